/*
 * Base for the bottom sheets: the constructor fixes window placement and animation, and subclasses
 * build their views in their own constructors after super().
 */
package com.ls.jdjz.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.ls.jdjz.R;

/**
 * Dialog that sits at the bottom of the screen across its width and slides in from below.
 * Subclasses set their content in the constructor; onCreate() runs when the dialog is first shown.
 */
public abstract class BottomDialogBase extends Dialog {

    public BottomDialogBase(Context context) {
        super(context, R.style.BottomDialog);
        // Guarded so a dialog without a window still builds, only unplaced.
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.BottomInAndOutStyle);
            // Full width, height from content.
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs the subclass hook after the Dialog's own onCreate.
        onCreate();
    }

    protected abstract void onCreate();
}
