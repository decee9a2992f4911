/*
 * Shows a bottom dialog whose wheel picker lists the strings of a string-array resource. OK passes
 * the string at the wheel's current position to the listener and then closes the dialog. Cancel
 * only closes it.
 */
package com.ls.jdjz.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.ralvefen.commonlibrary.utils.DialogUtil;

import com.aigestudio.wheelpicker.WheelPicker;
import com.ls.jdjz.R;

import java.util.Arrays;
import java.util.List;

public class WheelPickerDialog extends Dialog {
    private WheelPicker wheelPicker;
    private List<String> dataList;
    private TextView mTvTitle;

    public interface OnSelectListener{
        void select(String msg);
    }

    /**
     * title is a string resource id and holderId a string-array resource id, and the layout is
     * built at once in the constructor.
     */
    public WheelPickerDialog(@NonNull Context context ,int title , int holderId,OnSelectListener onSelectListener) {
        super(context,R.style.CommonDialogStyle);

        setContentView(R.layout.pop_select_clean_mode);

        DialogUtil.adjustDialogLayout(this,true,false);
        DialogUtil.setGravity(this,Gravity.BOTTOM);

        wheelPicker = findViewById(R.id.wheelpicker);

        mTvTitle = findViewById(R.id.tv_title);
        mTvTitle.setText(title);

        // The same list is passed to setData, so the wheel's position indexes directly into it.
        dataList = Arrays.asList(context.getResources().getStringArray(holderId));

        wheelPicker.setData(dataList);

        findViewById(R.id.tv_ok)
                .setOnClickListener(v->{ String msg = dataList.get(wheelPicker.getCurrentItemPosition());
                    onSelectListener.select(msg);
                    dismiss();
                });
        findViewById(R.id.tv_cancel).setOnClickListener(v->{
            dismiss();
        });
    }
}
