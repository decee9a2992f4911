/*
 * Bottom note whose title and text are picked by isArea; pressing OK dismisses it and then reports
 * back.
 */
package com.ls.jdjz.utils;

import android.app.Activity;
import android.widget.TextView;

import com.ls.jdjz.R;

/**
 * First-use note at the bottom of the screen, for zone cleaning (isArea) or for no-go zones and
 * virtual walls; OK closes it and calls clickOk.
 */
public class AreaBottomDialog extends BottomDialogBase {

    public AreaBottomDialog(Activity activity, boolean isArea, OnClickListener listener) {
        super(activity);
        setContentView(R.layout.dialog_area_bottom);
        // Touches outside do not close it, so the note stays until a button or back press.
        setCanceledOnTouchOutside(false);
        TextView tvTitle = findViewById(R.id.tv_title);
        TextView tvContent = findViewById(R.id.tv_content);
        tvTitle.setText(isArea ? R.string.laser_area_clean : R.string.laser_forbid);
        tvContent.setText(isArea ? R.string.laser_area_tips : R.string.laser_forbid_count_max);
        // Dismiss comes first so the listener acts with the note already closing; listener must
        // not be null.
        findViewById(R.id.tv_ok).setOnClickListener(v -> {
            dismiss();
            listener.clickOk();
        });
    }

    @Override
    protected void onCreate() {

    }

    public interface OnClickListener {
        void clickOk();
    }
}
