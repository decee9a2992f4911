/*
 * Yes/no sheet built from the shared bottom layout; only confirm reaches the caller's code.
 */
package com.ls.jdjz.utils;

import android.content.Context;
import android.widget.TextView;

import com.ls.jdjz.R;

/**
 * Bottom confirm sheet: the question as title, a confirm and a cancel button. Confirm closes the
 * sheet and then calls the listener; cancel only closes it.
 */
public class BottomDialog extends BottomDialogBase {

    public BottomDialog(Context context, String title, OnConfirmListener listener) {
        super(context);
        setContentView(R.layout.base_dialog_bottom);
        // Unlike the area note, a tap outside closes it, the same as cancel.
        setCanceledOnTouchOutside(true);
        TextView tvTitle = findViewById(R.id.base_bottom_title);
        tvTitle.setText(title);
        findViewById(R.id.base_bottom_confirm).setOnClickListener(v -> {
            dismiss();
            // A null listener is allowed; confirm then just closes the sheet.
            if (listener != null) {
                listener.onConfirm();
            }
        });
        findViewById(R.id.base_bottom_cancel).setOnClickListener(v -> dismiss());
    }

    /**
     * All setup happens in the constructor, so nothing is left for first show.
     */
    @Override
    protected void onCreate() {

    }

    public interface OnConfirmListener {
        void onConfirm();
    }
}
