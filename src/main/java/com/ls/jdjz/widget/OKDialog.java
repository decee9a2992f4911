/*
 * A bottom-anchored message dialog that shows the given text and closes when its button is
 * pressed. The constructor runs its steps in order: window layout and gravity are adjusted, the
 * layout is inflated, and then views are looked up. findViewById must follow setContentView,
 * otherwise the views are not yet present.
 */
package com.ls.jdjz.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.ralvefen.commonlibrary.utils.DialogUtil;

import com.ls.jdjz.R;

public class OKDialog extends Dialog {

    private TextView mEtContent;
    private TextView mBtnConfirm;

    public OKDialog(@NonNull Context context, String content) {
        super(context, R.style.CommonDialogStyle);

        DialogUtil.adjustDialogLayout(this, false, false);
        DialogUtil.setGravity(this, Gravity.BOTTOM);

        setContentView(R.layout.dialog_ok);

        mEtContent = findViewById(R.id.et_content);
        mBtnConfirm = findViewById(R.id.btn_ok);

        mEtContent.setText(content);

        mBtnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty and non-empty text both lead to dismiss(), so the content does not change
                // what the button does.
                if (TextUtils.isEmpty(mEtContent.getText().toString())) {
                    dismiss();
                } else {
                    dismiss();
                }

            }
        });
    }

    public interface OnSelectListener {
        /**
         * 确认
         *
         * @param content 输入的内容
         */
        void confirm(String content);

    }
}
