/** Stand-in for the suke SwitchButton widget (com.suke.widget.SwitchButton): a checkable on/off switch that tells its listener. */
package com.suke.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Checkable;

public class SwitchButton extends View implements Checkable {
    public interface OnCheckedChangeListener {
        void onCheckedChanged(SwitchButton view, boolean isChecked);
    }

    private static final int COLOR_ON = Color.rgb(0x51, 0xD3, 0x67);
    private static final int COLOR_OFF = Color.rgb(0xDD, 0xDD, 0xDD);

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private boolean checked;
    private OnCheckedChangeListener listener;

    public SwitchButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * XML attributes are not read, so sb_checked or custom colors in a layout are ignored, unlike
     * the library.
     */
    public SwitchButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClickable(true);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    /** A change of state, by the user or by code, is reported to the listener; the same state is not. */
    @Override
    public void setChecked(boolean checked) {
        if (this.checked == checked) {
            return;
        }
        this.checked = checked;
        invalidate();
        if (listener != null) {
            listener.onCheckedChanged(this, checked);
        }
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    /** A tap flips the switch, unless it is disabled or made not clickable. */
    @Override
    public boolean performClick() {
        if (isEnabled() && isClickable()) {
            toggle();
        }
        return super.performClick();
    }

    /** Taps are handled here, without the pressed state, so listeners see isPressed() false. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The library also lets the thumb be dragged; here only a tap ending inside the bounds
        // flips it.
        if (!isEnabled() || !isClickable()) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP && event.getX() >= 0 && event.getX() <= getWidth()
                && event.getY() >= 0 && event.getY() <= getHeight()) {
            performClick();
        }
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (48 * density), widthMeasureSpec),
                resolveSize((int) (28 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight();
        float w = getWidth();
        paint.setColor(checked ? COLOR_ON : COLOR_OFF);
        paint.setAlpha(isEnabled() ? 255 : 110);
        rect.set(0, 0, w, h);
        canvas.drawRoundRect(rect, h / 2, h / 2, paint);
        paint.setColor(Color.WHITE);
        paint.setAlpha(isEnabled() ? 255 : 180);
        float radius = h / 2 - h / 14;
        // The thumb jumps between ends, without the library's animation.
        canvas.drawCircle(checked ? w - h / 2 : h / 2, h / 2, radius, paint);
    }
}
