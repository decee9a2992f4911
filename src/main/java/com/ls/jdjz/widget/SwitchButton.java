/*
 * Custom-drawn toggle. onMeasure picks a default 48 by 28 dp size, onDraw paints a pill-shaped
 * track and a round knob from mChecked, and a touch ends in performClick, which applies the mode
 * flags before notifying the listener. mChecked is the only drawn state: setChecked repaints
 * without notifying, while performClick notifies after any flip.
 */
package com.ls.jdjz.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * On/off switch of the mode selection dialogs. setChecked only sets the state; a tap reports to
 * the OnCheckedChangeListener. After setClick(true) a tap leaves the state as it is and only
 * reports it, so the listener decides and sets the new state itself; otherwise a tap flips the
 * state first. setEnable(false) greys the switch out and ignores taps.
 */
public class SwitchButton extends View {
    /**
     * Track colours for on and off; the knob is always white.
     */
    private static final int COLOR_ON = Color.parseColor("#0E9F6E");
    private static final int COLOR_OFF = Color.parseColor("#D9D9D9");

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mTrack = new RectF();
    private boolean mChecked;
    /**
     * When true, performClick reports mChecked unchanged, and the listener has to call setChecked
     * itself.
     */
    private boolean mClick;
    private boolean mEnable = true;
    private OnCheckedChangeListener mOnCheckedChangeListener;

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    public boolean isChecked() {
        return mChecked;
    }

    public void setChecked(boolean checked) {
        mChecked = checked;
        invalidate();
    }

    /**
     * True: a tap does not flip the switch, it only reports the current state.
     */
    public void setClick(boolean click) {
        mClick = click;
    }

    public void setEnable(boolean enable) {
        mEnable = enable;
        // Only the look and the tap handling change; setChecked still works while the switch is
        // disabled.
        setAlpha(enable ? 1f : 0.4f);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        mOnCheckedChangeListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every release counts as a tap, and returning true for all events keeps the gesture so
        // its up event arrives here.
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            performClick();
        }
        return true;
    }

    @Override
    public boolean performClick() {
        // The base call runs any OnClickListener and the accessibility event first, even when the
        // switch is disabled.
        super.performClick();
        if (!mEnable) {
            return true;
        }
        if (!mClick) {
            // Flips first, so the listener gets the new state: off turns on and true is reported.
            setChecked(!mChecked);
        }
        if (mOnCheckedChangeListener != null) {
            mOnCheckedChangeListener.onCheckedChanged(this, mChecked);
        }
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // Defaults that apply when the parent allows them: 144 by 84 px at density 3; an exact
        // spec overrides them.
        setMeasuredDimension(resolveSize((int) (48 * density), widthMeasureSpec),
                resolveSize((int) (28 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        // Half the height rounds the track's ends into semicircles and also gives the knob's
        // centre line.
        float radius = h / 2;
        mTrack.set(0, 0, w, h);
        mPaint.setColor(mChecked ? COLOR_ON : COLOR_OFF);
        canvas.drawRoundRect(mTrack, radius, radius, mPaint);
        mPaint.setColor(Color.WHITE);
        // The knob's radius is 80 % of the track radius, and its centre sits one radius from one
        // end: at 144 by 84 px the radius is 42, the knob radius 33.6, and the centre x 42 when
        // off and 102 when on.
        canvas.drawCircle(mChecked ? w - radius : radius, radius, radius * 0.8f, mPaint);
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(SwitchButton view, boolean isChecked);
    }
}
