/*
 * Shows a centred message dialog whose text comes from the constructor and can be replaced with
 * setValue; its OK button only dismisses it. When the window gains focus with a zero-size decor
 * view, it asks for another layout pass.
 */
package com.ls.jdjz.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.ralvefen.commonlibrary.utils.DialogUtil;

import com.ls.jdjz.R;

public class FaultDialog extends Dialog {

    TextView mTvTitle;

    public FaultDialog(@NonNull Context context, String value) {
        super(context, R.style.CommonDialogStyle);
        // Layout and gravity are set before setContentView, and findViewById works only after it.
        DialogUtil.adjustDialogLayout(this, false, false);
        DialogUtil.setGravity(this, Gravity.CENTER);
        setContentView(R.layout.dialog_fault);
        mTvTitle = findViewById(R.id.tv_title);
        mTvTitle.setText(value);
        findViewById(R.id.btn_ok).setOnClickListener(v -> dismiss());
    }


    public void setValue(String value) {
        mTvTitle.setText(value);
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        Window dialogWindow = getWindow();
        if (!hasFocus || null == dialogWindow) {
            return;
        }
        View decorView = dialogWindow.getDecorView();
        // A zero width or height means the decor view has not been laid out yet, so a layout is
        // requested.
        if (decorView.getHeight() == 0 || decorView.getWidth() == 0) {
            decorView.requestLayout();
        }
    }

}
