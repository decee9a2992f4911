/*
 * An AppCompatEditText that restyles itself on focus changes. Gaining focus sets the text and hint
 * to the #2C3335 color and the background to shape_f1f4f5_r29; losing focus sets white text and
 * hint and the shape_white_r29 background. Each of the three constructors installs the same
 * listener right after the superclass is built, so the styling applies however the view is
 * created. Drawing also strokes the glyphs so text looks heavier.
 */
package com.ls.jdjz.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;

import com.ls.jdjz.R;

public class MyRegularEditText extends AppCompatEditText {
    public MyRegularEditText(Context context) {
        super(context);
        MyRegularEditText editText=MyRegularEditText.this;
        // A View keeps a single focus listener, so a later setOnFocusChangeListener call from
        // outside replaces this one and the restyling stops. Until the first focus change, colors
        // and background come from attributes or defaults.
        editText.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) { // 获焦
                editText.setTextColor(Color.parseColor("#2C3335"));
                editText.setHintTextColor(Color.parseColor("#2C3335"));
                editText.setBackground((editText.getResources().getDrawable(R.drawable.shape_f1f4f5_r29)));
            } else {
                editText.setTextColor(Color.parseColor("#FFFFFF"));
                editText.setHintTextColor(Color.parseColor("#FFFFFF"));
                editText.setBackground((editText.getResources().getDrawable(R.drawable.shape_white_r29)));
            }
        });
    }

    public MyRegularEditText(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        MyRegularEditText editText=MyRegularEditText.this;
        // Same listener as in the one-argument constructor, so views inflated from XML get
        // identical focus styling.
        editText.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) { // 获焦
                editText.setTextColor(Color.parseColor("#2C3335"));
                editText.setHintTextColor(Color.parseColor("#2C3335"));
                editText.setBackground((editText.getResources().getDrawable(R.drawable.shape_f1f4f5_r29)));
            } else {
                editText.setTextColor(Color.parseColor("#FFFFFF"));
                editText.setHintTextColor(Color.parseColor("#FFFFFF"));
                editText.setBackground((editText.getResources().getDrawable(R.drawable.shape_white_r29)));
            }
        });
    }

    public MyRegularEditText(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        MyRegularEditText editText=MyRegularEditText.this;
        // Repeated here because this constructor does not chain to the others.
        editText.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) { // 获焦
                editText.setTextColor(Color.parseColor("#2C3335"));
                editText.setHintTextColor(Color.parseColor("#2C3335"));
                editText.setBackground((editText.getResources().getDrawable(R.drawable.shape_f1f4f5_r29)));
            } else {
                editText.setTextColor(Color.parseColor("#FFFFFF"));
                editText.setHintTextColor(Color.parseColor("#FFFFFF"));
                editText.setBackground((editText.getResources().getDrawable(R.drawable.shape_white_r29)));
            }
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // getPaint returns the paint used for the text. FILL_AND_STROKE with a 0.7 px stroke
        // outlines each glyph on top of filling it. It is set before super.onDraw, which draws
        // with this paint.
        TextPaint paint = getPaint();
        paint.setStrokeWidth(0.7f);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        super.onDraw(canvas);
    }
}
