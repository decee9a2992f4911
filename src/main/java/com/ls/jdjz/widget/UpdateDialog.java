/*
 * Bottom-anchored confirmation dialog that passes the url given at construction to
 * OnSelectListener.confirm when the tv_add view is tapped; tv_cancel only closes it.
 */
package com.ls.jdjz.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.ralvefen.commonlibrary.utils.DialogUtil;

import com.ls.jdjz.R;

public class UpdateDialog extends Dialog {
    private TextView mBtnConfirm, mBtnDismiss;

    public UpdateDialog(@NonNull Context context, String url,OnSelectListener onSelectListener) {
        super(context, R.style.CommonDialogStyle);
        DialogUtil.adjustDialogLayout(this,true,false);
        DialogUtil.setGravity(this, Gravity.BOTTOM);
        setContentView(R.layout.dialog_update);

        mBtnConfirm = findViewById(R.id.tv_add);
        mBtnDismiss=findViewById(R.id.tv_cancel);

        mBtnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismiss runs before confirm, so the dialog is already closing when the listener
                // receives the url.
                dismiss();
                onSelectListener.confirm(url);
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
        void confirm(String filePath);
    }

}
