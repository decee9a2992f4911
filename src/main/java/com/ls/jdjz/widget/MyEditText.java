/*
 * Compound input row that inflates its title and field from base_my_edit_text into itself, then
 * copies the layout's attributes onto the inner EditText and TextView once, in the constructor.
 * The public setters change the same two views later, and getEditTextValue reads the field for the
 * calling screen.
 */
package com.ls.jdjz.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ls.jdjz.R;

/**
 * Input row of the account screens: a small title over an edit field. The field takes the
 * android:inputType of the layout, so a password row hides its text, and the hint and title that the
 * layout gives (app:hintText, app:hintTitleText).
 */
public class MyEditText extends LinearLayout {
    private final TextView mTvHintTitle;
    private final EditText mEtInput;

    public MyEditText(Context context) {
        this(context, null);
    }

    public MyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // attachToRoot true puts the inflated views inside this layout, where the two lookups
        // below find them.
        LayoutInflater.from(context).inflate(R.layout.base_my_edit_text, this, true);
        mTvHintTitle = findViewById(R.id.base_edit_title);
        mEtInput = findViewById(R.id.base_edit_input);
        // A one-entry attribute array puts android:inputType at index 0; TYPE_NULL as the default
        // marks it as not given, so the inflated field keeps its own input type.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.inputType});
        int inputType = a.getInt(0, InputType.TYPE_NULL);
        // Recycled before the variable is reused for the custom attributes.
        a.recycle();
        if (inputType != InputType.TYPE_NULL) {
            mEtInput.setInputType(inputType);
        }
        a = context.obtainStyledAttributes(attrs, R.styleable.MyEditText);
        // getString gives null for an attribute the layout leaves out, and that null is what gets
        // set.
        mEtInput.setHint(a.getString(R.styleable.MyEditText_hintText));
        mTvHintTitle.setText(a.getString(R.styleable.MyEditText_hintTitleText));
        a.recycle();
    }

    /**
     * The trimmed text typed in the field.
     */
    public String getEditTextValue() {
        // Surrounding spaces are dropped: "  abc " gives "abc", and a field holding only spaces
        // gives an empty string.
        return mEtInput.getText().toString().trim();
    }

    /**
     * The hint inside the empty field.
     */
    public void setHintText(String hint) {
        mEtInput.setHint(hint);
    }

    /**
     * The title over the field.
     */
    public void setHintTitleText(String title) {
        mTvHintTitle.setText(title);
    }

    /**
     * Background drawable of the field; 0 removes it.
     */
    public void setHintBackground(int resId) {
        // 0 is no valid resource id, so it is taken to mean no background at all.
        if (resId == 0) {
            mEtInput.setBackground(null);
        } else {
            mEtInput.setBackgroundResource(resId);
        }
    }

    public void setInputPadding(int left, int top, int right, int bottom) {
        // Values are in pixels and apply to the field only, not to the title above it.
        mEtInput.setPadding(left, top, right, bottom);
    }
}
