/*
 * Lets callers show and hide a wait message without depending on the Android Dialog behind
 * WaitingDialogImpl.
 */
package cn.ralvefen.commonlibrary.ui.dialog;

/**
 * A modal "please wait" message. The setters return the dialog so that they can be chained before
 * show().
 */
public interface WaitingDialog {
    WaitingDialog setMessage(String message);

    WaitingDialog setCancelable(boolean cancelable);

    void show();

    void dismiss();

    boolean isShowing();
}
