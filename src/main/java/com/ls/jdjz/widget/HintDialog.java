/*
 * Shows a bottom-anchored dialog with a prefilled text and two buttons that report the choice to
 * an OnSelectListener. The listener must not be null, since both buttons call it. Confirm always
 * dismisses the dialog and passes the current text to the listener only when that text is not
 * empty. Cancel calls the listener first and then dismisses.
 */
package com.ls.jdjz.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.ralvefen.commonlibrary.utils.DialogUtil;

import com.ls.jdjz.R;

public class HintDialog extends Dialog {

    private TextView mEtContent;
    private TextView mBtnConfirm;
    private Button mBtnDismiss;

    public HintDialog(@NonNull Context context, String value, OnSelectListener onSelectListener) {
        super(context, R.style.CommonDialogStyle);
        DialogUtil.adjustDialogLayout(this, false, false);
        DialogUtil.setGravity(this, Gravity.BOTTOM);
        setContentView(R.layout.dialog_hint);
        mEtContent = findViewById(R.id.et_content);
        mBtnConfirm = findViewById(R.id.btn_ok);
        mBtnDismiss = findViewById(R.id.btn_cancel);
        mEtContent.setText(value);
        mBtnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty text closes the dialog without calling confirm, so the listener never
                // receives an empty string.
                if (TextUtils.isEmpty(mEtContent.getText().toString())) {
                    dismiss();
                } else {
                    dismiss();
                    onSelectListener.confirm(mEtContent.getText().toString());
                }
            }
        });

        mBtnDismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSelectListener.cancel();
                dismiss();
            }
        });
    }

    /**
     * Only confirm must be implemented; cancel defaults to doing nothing.
     */
    public interface OnSelectListener {
        void confirm(String value);

        default void cancel() {

        }
    }
}
