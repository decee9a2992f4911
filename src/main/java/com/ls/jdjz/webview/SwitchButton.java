/*
 * Custom view that keeps one on/off flag, paints it in onDraw and routes every tap through
 * performClick. The drawn state changes only through setOpened, so a listener that declines a
 * change simply never calls toggleSwitch and the switch stays as it was.
 */
package com.ls.jdjz.webview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * On/off switch drawn as a rounded track with a round knob. A tap does not flip it by itself: it
 * asks the OnStateChangedListener (toggleToOn when off, toggleToOff when on), which decides and
 * calls toggleSwitch. Without a listener a tap flips it. setOpened sets the state without asking.
 */
public class SwitchButton extends View {
    private static final int COLOR_ON = Color.parseColor("#0E9F6E");
    private static final int COLOR_OFF = Color.parseColor("#D9D9D9");

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mTrack = new RectF();
    /**
     * The only state; onDraw reads it, and every change goes through setOpened, which also
     * requests a redraw.
     */
    private boolean mOpened;
    private OnStateChangedListener mOnStateChangedListener;

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    public boolean isOpened() {
        return mOpened;
    }

    public void setOpened(boolean opened) {
        mOpened = opened;
        invalidate();
    }

    /**
     * Moves the switch to the given state.
     */
    public void toggleSwitch(boolean opened) {
        setOpened(opened);
    }

    public void setOnStateChangedListener(OnStateChangedListener listener) {
        mOnStateChangedListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled switch returns false, so it neither consumes the gesture nor reacts to it.
        if (!isEnabled()) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            performClick();
        }
        // All events of an enabled switch are consumed; without claiming ACTION_DOWN the view
        // would never receive the ACTION_UP that triggers the click.
        return true;
    }

    @Override
    public boolean performClick() {
        // Lets a plain OnClickListener and accessibility still see the click before the state
        // logic runs.
        super.performClick();
        if (mOnStateChangedListener == null) {
            toggleSwitch(!mOpened);
        } else if (mOpened) {
            mOnStateChangedListener.toggleToOff(this);
        } else {
            mOnStateChangedListener.toggleToOn(this);
        }
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // Asks for 48 by 28 dp unless the parent's spec says otherwise, e.g. 144 by 84 px at
        // density 3.
        setMeasuredDimension(resolveSize((int) (48 * density), widthMeasureSpec),
                resolveSize((int) (28 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        float radius = h / 2;
        mTrack.set(0, 0, w, h);
        mPaint.setColor(mOpened ? COLOR_ON : COLOR_OFF);
        canvas.drawRoundRect(mTrack, radius, radius, mPaint);
        mPaint.setColor(Color.WHITE);
        // The knob sits one radius in from the left or right end: with w = 144 and h = 84 it is
        // centred at x 42 (off) or 102 (on), with radius 33.6.
        float cx = mOpened ? w - radius : radius;
        canvas.drawCircle(cx, radius, radius * 0.8f, mPaint);
    }

    public interface OnStateChangedListener {
        void toggleToOn(SwitchButton view);

        void toggleToOff(SwitchButton view);
    }
}
