/*
 * Shows a centered dialog with a title and confirm and cancel buttons, built from the
 * dialog_common layout. Both constructors go through initDialog, which lays out the window, binds
 * the views and wires each button to dismiss first and then call the listener's onClick or
 * onCancel. The background dim is set to 0.6 when shown and reset to 0 on dismiss. The setters
 * return the dialog for chaining and ignore empty text.
 */
package com.ls.jdjz.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.ralvefen.commonlibrary.utils.DialogUtil;

import com.ls.jdjz.R;

public class CommonDialog extends Dialog {
    TextView mTvTitle;
    private RegularTextView btnOk;
    private RegularTextView btnCancel;
    /**
     * Read when a button is clicked, so a listener set later through setOnDialogClickListener
     * still takes effect; null means the buttons only dismiss.
     */
    private OnClickListener onDialogClickListener;

    public CommonDialog(@NonNull Context context) {
        super(context, R.style.CommonDialogStyle);
        initDialog(null,null);
    }

    public CommonDialog(@NonNull Context context, String title, OnClickListener onDialogClickListener) {
        super(context, R.style.CommonDialogStyle);
        this.initDialog(title, onDialogClickListener);
    }

    private void initDialog(String title, OnClickListener onDialogClickListener){
        this.onDialogClickListener = onDialogClickListener;
        DialogUtil.adjustDialogLayout(CommonDialog.this,false,false);
        DialogUtil.setGravity(CommonDialog.this, Gravity.CENTER);// 设置窗口显示的位置
        // The content view must be set before findViewById, or the button lookups return null and
        // the listener wiring fails.
        setContentView(R.layout.dialog_common);
        mTvTitle = findViewById(R.id.tv_title);
        btnOk = findViewById(R.id.btn_ok);
        btnCancel = findViewById(R.id.btn_cancel);
        setBackgroundDimAmount(0.6f);
        if (!TextUtils.isEmpty(title)){
            mTvTitle.setText(title);

        }
        // Dismiss runs before the callback, so the dismiss listener has already cleared the dim
        // when onClick runs.
        btnOk.setOnClickListener(view -> {
            this.dismiss();
            if (this.onDialogClickListener!=null){
                this.onDialogClickListener.onClick();
            }
        });
        btnCancel.setOnClickListener(view -> {
            this.dismiss();
            if (this.onDialogClickListener!=null){
                this.onDialogClickListener.onCancel();
            }
        });

        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                setBackgroundDimAmount(0f);
            }
        });

    }
    /**
     * @param msg 确认按钮文字
     */
    public void setConfirmText(String msg) {
        // Unlike setDialogConfirmText, this sets the text even when it is empty.
        btnOk.setText(msg);
    }
    /**
     * @param title 标题
     */
    public CommonDialog setDialogTitleText(String title) {
        if (!TextUtils.isEmpty(title)){
            mTvTitle.setText(title);

        }

        return this;
    }
    /**
     * @param onDialogClickListener 监听
     */
    public CommonDialog setOnDialogClickListener(OnClickListener onDialogClickListener) {
        this.onDialogClickListener = onDialogClickListener;
        return this;
    }
    /**
     * @param okText 确定文字
     */
    public CommonDialog setDialogConfirmText(String okText) {
        if (!TextUtils.isEmpty(okText))
            btnOk.setText(okText);
        return this;
    }
    /**
     * @param cancelText 取消按钮文字
     */
    public CommonDialog setDialogCancelText(String cancelText) {
        if (!TextUtils.isEmpty(cancelText))
            btnCancel.setText(cancelText);
        return this;
    }
    /**
     * @param isBol 是否隐藏确定按钮
     */
    public CommonDialog hideConfirmButton(boolean isBol) {
        if (isBol) {
            btnOk.setVisibility(View.GONE);
        } else {
            btnOk.setVisibility(View.VISIBLE);
        }

        return this;
    }
    /**
     * @param isBol 是否隐藏取消按钮
     */
    public CommonDialog hideCancelButton(boolean isBol) {
        if (isBol) {
            btnCancel.setVisibility(View.GONE);
        } else {
            btnCancel.setVisibility(View.VISIBLE);
        }
        return this;
    }
    /**
     * @param isBol 是否可取消
     */
    public CommonDialog setDialogCancelable(boolean isBol) {
        this.setCancelable(isBol);
        this.setCanceledOnTouchOutside(isBol);
        return this;
    }
    /**
     * 显示弹窗
     */
    public void showDialog() {
        // Already showing is a no-op; otherwise the dim is set again, since the dismiss listener
        // set it to 0.
        if (this.isShowing()){
            return;
        }
        setBackgroundDimAmount(0.6f);
        this.show();
    }
    /**
     * 隐藏弹窗
     */
    public void dismissDialog() {
        if (!this.isShowing()){
            return;
        }
        this.dismiss();
    }
    /**
     * onCancel has an empty default, so a listener needs only onClick.
     */
    public interface OnClickListener {
        /**
         * 点击确定
         */
        void onClick();
        /**
         * 点击取消
         */
        default void onCancel() {
        }
    }
    private void setBackgroundDimAmount(float amount) {
        // Any failure, such as a missing window, is caught and dropped, so the dialog still shows
        // without the dim change.
        try {
            final Window window = getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.dimAmount = amount;
            window.setAttributes(lp);
        } catch (Exception e) {

        }
    }
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        final Window window = getWindow();
        if (hasFocus) {
            if (window != null) {
                // 窗口尺寸为0时重新布局
                View decorView = window.getDecorView();
                if (decorView.getHeight() == 0 || decorView.getWidth() == 0) {
                    decorView.requestLayout();
                }
            }
        }
    }
    /**
     * Gives callers the confirm button itself for changes the setters do not cover.
     */
    public RegularTextView getBtnOk() {
        return btnOk;
    }
}
