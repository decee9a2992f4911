/*
 * A centred dialog whose constructor builds everything: it sets the title, fills the field with
 * the given name and wires both buttons. Confirm never closes the dialog by itself, so the
 * listener decides whether the name is taken. setEditText can refill the field at any later point.
 */
package com.ls.jdjz.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.ralvefen.commonlibrary.utils.DialogUtil;

import com.ls.jdjz.R;

/**
 * 名称输入弹层 (room or map name). Confirm hands the text to the listener, which closes the dialog
 * when it takes the name; cancel closes it.
 */
public class ChangeRoomNameDialog extends Dialog {
    private EditText mEtContent;

    public ChangeRoomNameDialog(@NonNull Context context, int titleId, String name, OnSelectListener onSelectListener) {
        super(context, R.style.CommonDialogStyle);
        DialogUtil.adjustDialogLayout(this, false, false);
        DialogUtil.setGravity(this, Gravity.CENTER);
        setContentView(R.layout.dialog_modify);
        TextView tvTitle = findViewById(R.id.tv_title);
        mEtContent = findViewById(R.id.et_content);
        Button btnConfirm = findViewById(R.id.btn_ok);
        Button btnDismiss = findViewById(R.id.btn_cancel);
        tvTitle.setText(titleId);
        setEditText(name);
        // The text is trimmed, so "  Kitchen " reaches the listener as "Kitchen" and a blank field
        // as an empty string; the listener must not be null, as it is called on every tap.
        btnConfirm.setOnClickListener(v -> onSelectListener.confirm(mEtContent.getText().toString().trim()));
        btnDismiss.setOnClickListener(v -> dismiss());
    }

    public void setEditText(String name) {
        mEtContent.setText(name);
        // Puts the cursor after the last character, so typing appends to the name.
        mEtContent.setSelection(mEtContent.getText().length());
    }

    public interface OnSelectListener {
        void confirm(String value);
    }
}
