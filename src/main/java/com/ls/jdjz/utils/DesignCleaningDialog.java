/*
 * Bottom sheet offering two spot-clean modes plus cancel; each choice closes the sheet before its
 * callback runs.
 */
package com.ls.jdjz.utils;

import android.app.Activity;
import android.widget.TextView;

import com.ls.jdjz.R;

import java.util.Locale;

/**
 * 定点清扫: either tap a point on the map to clean a square of distance x distance metres around
 * it (clickRefer), or clean where the robot stands now (clickDesign).
 */
public class DesignCleaningDialog extends BottomDialogBase {

    public DesignCleaningDialog(Activity activity, float distance, OnClickListener listener) {
        super(activity);
        setContentView(R.layout.dialog_design_cleaning);
        setCanceledOnTouchOutside(true);
        // One decimal with a dot whatever the phone's language, e.g. 1.5f gives "1.5" and 2f gives
        // "2.0".
        String size = String.format(Locale.US, "%.1f", distance);
        TextView tvRefer = findViewById(R.id.tv_refer);
        // The same size fills both sides of the square in the tip.
        tvRefer.setText(activity.getString(R.string.laser_designing_tips_1, size, size));
        tvRefer.setOnClickListener(v -> {
            dismiss();
            listener.clickRefer();
        });
        findViewById(R.id.tv_design).setOnClickListener(v -> {
            dismiss();
            listener.clickDesign();
        });
        // Cancel, or a touch outside, closes it without calling the listener.
        findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
    }

    @Override
    protected void onCreate() {

    }

    public interface OnClickListener {
        /** Tap a point on the map. */
        void clickRefer();

        /** Clean where the robot is. */
        void clickDesign();
    }
}
