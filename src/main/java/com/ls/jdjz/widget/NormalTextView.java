/*
 * An AppCompatTextView that draws its text slightly heavier: before each draw it sets the text
 * paint to fill and stroke with a 0.1 px stroke, then lets the superclass draw with that paint.
 */
package com.ls.jdjz.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

public class NormalTextView extends AppCompatTextView {

    public NormalTextView(Context context) {
        super(context);
    }

    public NormalTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NormalTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Set on every draw rather than once, so the style is reapplied even if the paint was
        // changed elsewhere in between.
        TextPaint paint = getPaint();
        paint.setStrokeWidth(0.1f);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        super.onDraw(canvas);
    }
}
