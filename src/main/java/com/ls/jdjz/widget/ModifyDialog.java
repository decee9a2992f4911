/*
 * Shows a centered dialog with a title and a text field, and passes the entered text to the
 * supplied listener when the user confirms.
 */
package com.ls.jdjz.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.ralvefen.commonlibrary.utils.DialogUtil;

import com.ls.jdjz.R;

/**
 * 修改弹层
 */
public class ModifyDialog extends Dialog {


    private TextView mTvTitle;
    private EditText mEtContent;
    private Button mBtnConfirm;
    private Button mBtnDismiss;

    /**
     * The listener and title are fixed at construction; there is no setter to change them later.
     */
    public ModifyDialog(@NonNull Context context, String title, OnSelectListener onSelectListener) {
        super(context, R.style.CommonDialogStyle);
        DialogUtil.adjustDialogLayout(this, false, false);
        DialogUtil.setGravity(this, Gravity.CENTER);
        setContentView(R.layout.dialog_modify);

        mTvTitle = findViewById(R.id.tv_title);
        mEtContent = findViewById(R.id.et_content);
        mBtnConfirm = findViewById(R.id.btn_ok);
        mBtnDismiss = findViewById(R.id.btn_cancel);

        mTvTitle.setText(title);

        mBtnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is passed as typed, possibly empty, and the dialog closes after the
                // callback returns; the cancel button closes it without calling the listener.
                onSelectListener.confirm(mEtContent.getText().toString());
                dismiss();
            }
        });

        mBtnDismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }

    public interface OnSelectListener {
        void confirm(String modifyStr);
    }

}
