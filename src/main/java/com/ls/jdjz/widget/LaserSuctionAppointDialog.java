/*
 * Bottom sheet with three rows whose ids, labels and values live in parallel arrays: index i of
 * ROWS, MARKS, TEXTS, NAMES and VALUES belongs to the same row. onCreateView sets each label and
 * shows the check mark that matches the argument. onClick maps the tapped row back to its value
 * through the same index. It hands that value to the activity taken in onAttach.
 */
package com.ls.jdjz.widget;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import cn.ralvefen.commonlibrary.utils.DialogUtil;
import cn.ralvefen.commonlibrary.utils.ScreenUtil;

import com.ls.jdjz.R;

/**
 * Suction of a laser schedule: silence, standard (auto) or max. The "suctionType" argument marks
 * the current one; a tap hands the chosen value to the activity and closes.
 */
public class LaserSuctionAppointDialog extends DialogFragment implements View.OnClickListener {
    private static final int[] ROWS = {R.id.lay_silence, R.id.lay_low, R.id.lay_middle};
    private static final int[] MARKS = {R.id.iv_silence, R.id.iv_low, R.id.iv_middle};
    private static final int[] TEXTS = {R.id.tv_silence, R.id.tv_low, R.id.tv_middle};
    private static final int[] NAMES = {R.string.silence_mode, R.string.The_standard_model, R.string.Superstrength_mode};
    /**
     * The values handed on, e.g. the lay_middle row sends "max"; adding a row means adding one
     * entry to every array at the same index.
     */
    private static final String[] VALUES = {"silence", "auto", "max"};

    private FragmentInteraction listener;

    public interface FragmentInteraction {
        void getSuctionType(String suctionType);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must implement FragmentInteraction; attaching to any other activity fails at
        // once with IllegalArgumentException.
        if (activity instanceof FragmentInteraction) {
            listener = (FragmentInteraction) activity;
        } else {
            throw new IllegalArgumentException("activity must implements FragmentInteraction");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_suction, container, false);
        view.findViewById(R.id.iv_close).setOnClickListener(this);
        String current = getArguments() == null ? null : getArguments().getString("suctionType");
        for (int i = 0; i < ROWS.length; i++) {
            view.findViewById(ROWS[i]).setOnClickListener(this);
            ((TextView) view.findViewById(TEXTS[i])).setText(NAMES[i]);
            // Only the row whose value equals the argument shows its mark, and with no argument
            // none does; INVISIBLE keeps the hidden marks' space so the rows stay aligned.
            view.findViewById(MARKS[i]).setVisibility(VALUES[i].equals(current) ? View.VISIBLE : View.INVISIBLE);
        }
        return view;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = DialogUtil.create(getActivity(), R.style.BottomDialog, Gravity.BOTTOM);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    @Override
    public void onResume() {
        super.onResume();
        // style BottomDialog gives the transparent background and the slide-in animation
        getDialog().getWindow().setLayout((int) (ScreenUtil.getRealWidth() * 0.9), WindowManager.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onClick(View v) {
        // The close icon matches no row, so it reaches dismiss without a callback; a row tap calls
        // the activity first and then dismisses.
        for (int i = 0; i < ROWS.length; i++) {
            if (v.getId() == ROWS[i]) {
                listener.getSuctionType(VALUES[i]);
            }
        }
        dismiss();
    }
}
