/*
 * A bottom dialog with six device rows and a cancel row. Tapping a device row closes the dialog
 * and passes that row's displayed text to the listener. Cancel only closes it.
 */
package com.ls.jdjz.widget;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ls.jdjz.R;
import com.ls.jdjz.utils.BottomDialogBase;

public class ChooseDeviceDialog extends BottomDialogBase implements View.OnClickListener {

    public ChooseDeviceDialog(Context mContext, OnChooseListener onChooseListener) {
        super(mContext);
        setContentView(R.layout.dialog_choose_device);
        mOnChooseListener = onChooseListener;
        findViewById(R.id.tv_dev_1).setOnClickListener(this);
        findViewById(R.id.tv_dev_2).setOnClickListener(this);
        findViewById(R.id.tv_dev_3).setOnClickListener(this);
        findViewById(R.id.tv_dev_4).setOnClickListener(this);
        findViewById(R.id.tv_dev_5).setOnClickListener(this);
        findViewById(R.id.tv_dev_6).setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
    }

    @Override
    protected void onCreate() {

    }

    @Override
    public void onClick(View v) {
        // Dismissing before the switch means every click, on a device row or cancel, closes the
        // dialog before any listener work runs.
        dismiss();
        switch (v.getId()) {
            case R.id.tv_dev_1:
            case R.id.tv_dev_2:
            case R.id.tv_dev_3:
            case R.id.tv_dev_4:
            case R.id.tv_dev_5:
            case R.id.tv_dev_6:
                // The value passed is the row's visible label, so changing a label in the layout
                // changes what the listener receives. The cast requires these six ids to be
                // TextViews.
                mOnChooseListener.choose(((TextView) v).getText().toString());
                break;
            case R.id.tv_cancel:
                dismiss();
                break;
        }

    }

    /**
     * Set from the constructor argument. It must be non-null when a device row is tapped.
     */
    public OnChooseListener mOnChooseListener;

    public interface OnChooseListener {
        void choose(String content);
    }
}
