/*
 * Backs WaitingDialog with an Android Dialog built from base_dialog_waiting. Each newDialog call
 * makes a separate dialog tied to the given activity, and every method forwards to that dialog or
 * to its message view.
 */
package cn.ralvefen.commonlibrary.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ls.jdjz.R;

/**
 * WaitingDialog shown as a small centred dialog with a spinner and the message; an empty message
 * shows the spinner alone.
 */
public class WaitingDialogImpl implements WaitingDialog {
    private final Dialog mDialog;
    private final TextView mTvMessage;

    private WaitingDialogImpl(Activity activity) {
        mDialog = new Dialog(activity, R.style.CommonDialogStyle);
        mDialog.setContentView(R.layout.base_dialog_waiting);
        // Outside taps never close it, but Back still does until setCancelable(false) is called,
        // since a Dialog starts cancelable.
        mDialog.setCanceledOnTouchOutside(false);
        // setMessage uses this view without a null check, so the layout must contain this id.
        mTvMessage = mDialog.findViewById(R.id.base_waiting_message);
    }

    public static WaitingDialog newDialog(Activity activity) {
        return new WaitingDialogImpl(activity);
    }

    @Override
    public WaitingDialog setMessage(String message) {
        mTvMessage.setText(message);
        // isEmpty covers both null and an empty string.
        mTvMessage.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
        return this;
    }

    @Override
    public WaitingDialog setCancelable(boolean cancelable) {
        mDialog.setCancelable(cancelable);
        return this;
    }

    @Override
    public void show() {
        mDialog.show();
    }

    @Override
    public void dismiss() {
        mDialog.dismiss();
    }

    @Override
    public boolean isShowing() {
        return mDialog.isShowing();
    }
}
