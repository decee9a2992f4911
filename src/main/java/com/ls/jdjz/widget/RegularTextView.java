/*
 * Text view that thickens its glyphs by also stroking their outlines on every draw, plus a helper
 * that wraps text for mixed writing directions.
 */
package com.ls.jdjz.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.text.BidiFormatter;

/**
 * Text view drawn with a light stroke, the regular weight of MyRegularEditText.
 */
public class RegularTextView extends AppCompatTextView {

    public RegularTextView(Context context) {
        super(context);
    }

    public RegularTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RegularTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Marks text of the other writing direction (e.g. Arabic among left-to-right labels) so it is
     * shown in its own order.
     */
    public String unicodeWrap(String text) {
        // Uses the writing direction of the default locale; the caller still has to pass the
        // result to setText.
        return BidiFormatter.getInstance().unicodeWrap(text);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        TextPaint paint = getPaint();
        // The width is in pixels, not scaled by density, and it goes on the paint the view itself
        // uses for its text, so the setting stays for later draws.
        paint.setStrokeWidth(0.7f);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        super.onDraw(canvas);
    }
}
