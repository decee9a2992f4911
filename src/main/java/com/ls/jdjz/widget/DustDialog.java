/*
 * Centred notice with one button; the layout carries all the text and the button only closes it.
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
 * 集尘袋已满: the dust station's bag is full and must be replaced (laser fault 17).
 */
public class DustDialog extends DialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // requireActivity throws if the dialog is built while detached, rather than building it
        // with null.
        return DialogUtil.create(requireActivity(), R.style.CommonDialogStyle, Gravity.CENTER);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_dust, container, false);
        // dismissAllowingStateLoss lets the tap close the dialog even after the host has saved its
        // state, where dismiss would throw.
        view.findViewById(R.id.btn_ok).setOnClickListener(v -> dismissAllowingStateLoss());
        return view;
    }
}
