/*
 * Offline notice as a DialogFragment: onCreateDialog builds a centred window with the common
 * dialog style, and onCreateView inflates the notice and wires its one button.
 */
package com.ls.jdjz.widget;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import cn.ralvefen.commonlibrary.utils.DialogUtil;

import com.ls.jdjz.R;

/**
 * Tells the user that the robot went offline and what to check. Its button closes the dialog
 * and, when the host activity implements FragmentInteraction, calls Confirm so the host can
 * leave the device screen.
 */
public class OfflineDialog extends DialogFragment {

    /**
     * Optional for hosts, because the button checks for it only at click time.
     */
    public interface FragmentInteraction {
        void Confirm();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = DialogUtil.create(requireActivity(), R.style.CommonDialogStyle, Gravity.CENTER);
        // An outside tap does not close the window, so it can't skip the button.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.base_dialog_offline, container, false);
        view.findViewById(R.id.base_offline_ok).setOnClickListener(v -> {
            // Closes first, without throwing even when the host's state is already saved, and then
            // tells the host; a host without the interface only sees the dialog close.
            dismissAllowingStateLoss();
            if (getActivity() instanceof FragmentInteraction) {
                ((FragmentInteraction) getActivity()).Confirm();
            }
        });
        return view;
    }
}
