/*
 * Bottom-anchored dialog with take-photo, pick-local and cancel rows; the first two call the
 * matching OnSelectListener method and then dismiss, and cancel only dismisses.
 */
package com.ls.jdjz.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;

import androidx.annotation.NonNull;

import cn.ralvefen.commonlibrary.utils.DialogUtil;

import com.ls.jdjz.R;

public class TakePhotoDialog extends Dialog {

    public TakePhotoDialog(@NonNull Context context,
            OnSelectListener listener) {
        super(context, R.style.CommonDialogStyle);
        DialogUtil.adjustDialogLayout(this,true,false);
        DialogUtil.setGravity(this, Gravity.BOTTOM);
        setContentView(R.layout.dialog_take_photo);
        // The listener must be non-null for the two option rows, since it is called on every tap.
        findViewById(R.id.tv_take_photo).setOnClickListener(v -> {
            listener.clickSelectTakePhoto();
            dismiss();
        });
        findViewById(R.id.tv_select_local).setOnClickListener(v -> {
            listener.clickSelectLocal();
            dismiss();
        });
        findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            dismiss();
        });
    }

    public interface OnSelectListener{
        void clickSelectTakePhoto();
        void clickSelectLocal();
    }
}
