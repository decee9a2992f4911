/*
 * Window helpers for dialogs. create builds a title-less dialog at a chosen gravity, and
 * adjustDialogLayout sizes an existing one against the context's screen width. Both leave the
 * window alone when the dialog has none.
 */
package cn.ralvefen.commonlibrary.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.view.WindowManager;

/**
 * Window settings for the app's dialogs. adjustDialogLayout removes the title when called before
 * setContentView.
 */
public class DialogUtil {
    /**
     * Part of the screen width a dialog takes when it does not fill the width.
     */
    private static final float WIDTH_RATIO = 0.85f;

    /**
     * Removes the title bar and sizes the window: the full width, or 85% of it; the full height,
     * or as high as its content.
     */
    public static void adjustDialogLayout(Dialog dialog, boolean matchWidth, boolean matchHeight) {
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        // OtaUpdataDialog and WheelPickerDialog call this after setContentView, when a feature can
        // no longer be requested; their style already has no title.
        if (window.peekDecorView() == null) {
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        WindowManager.LayoutParams lp = window.getAttributes();
        // On a screen 1080 px wide, a width that does not match the parent is (int)(1080 * 0.85) =
        // 918 px.
        lp.width = matchWidth ? WindowManager.LayoutParams.MATCH_PARENT
                : (int) (ScreenUtil.getScreenWidth(dialog.getContext()) * WIDTH_RATIO);
        lp.height = matchHeight ? WindowManager.LayoutParams.MATCH_PARENT
                : WindowManager.LayoutParams.WRAP_CONTENT;
        // Writing the params back is what applies the new size.
        window.setAttributes(lp);
    }

    /**
     * A dialog of the given style without title, placed by gravity: what the app's DialogFragments
     * return from onCreateDialog.
     */
    public static Dialog create(Context context, int style, int gravity) {
        Dialog dialog = new Dialog(context, style);
        // Requested right after construction and before any content, while the feature may still
        // be set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setGravity(dialog, gravity);
        return dialog;
    }

    /**
     * Places the window, e.g. Gravity.BOTTOM or Gravity.CENTER.
     */
    public static void setGravity(Dialog dialog, int gravity) {
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(gravity);
        }
    }
}
