/*
 * Swipe-to-reveal container that moves its own scrollX between 0 and the menu's width. onMeasure
 * and onLayout place the children in one horizontal strip. onInterceptTouchEvent decides whether a
 * gesture is a sideways swipe and, once it is, passes the rest of the gesture to onTouchEvent,
 * which follows the finger and settles the scroll on release. downX, downY, lastX and dragging are
 * shared by both handlers and set again on each ACTION_DOWN.
 */
package com.ls.jdjz.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * A list row that swipes left to show a menu: the first child is the row, the second the menu,
 * laid out to the right of the row and pulled in by the swipe. A swipe past half the menu's width
 * opens it, a shorter one springs back; resetStatus() closes it.
 */
public class MyEasySwipeMenuLayout extends ViewGroup {
    /**
     * Platform distance in pixels a finger may move before it counts as a drag; smaller sideways
     * moves stay taps for the children.
     */
    private final int touchSlop;
    private float downX, downY, lastX;
    private boolean dragging;

    public MyEasySwipeMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = child.getLayoutParams();
            // The row is forced to the full width; other children may be at most that wide and
            // follow their own layout_width, so a wrap_content menu takes only what it needs.
            int childWidth = i == 0 ? MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY)
                    : getChildMeasureSpec(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST), 0, lp.width);
            // A match_parent child gets an exact height only when this view's own height is exact;
            // otherwise its spec is derived the normal way.
            child.measure(childWidth, lp.height == LayoutParams.MATCH_PARENT && MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
                    ? MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec), MeasureSpec.EXACTLY)
                    : getChildMeasureSpec(heightMeasureSpec, 0, lp.height));
            height = Math.max(height, child.getMeasuredHeight());
        }
        // Height is the tallest child within the parent's limit, while the width always takes the
        // spec's size whatever its mode.
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Every child spans the full height and starts where the previous one ended, e.g. with
            // a 1080 px row the menu starts at x 1080 and shows only after scrolling.
            child.layout(left, 0, left + child.getMeasuredWidth(), getHeight());
            left += child.getMeasuredWidth();
        }
    }

    private int menuWidth() {
        // Only the second child's width bounds the scroll; with a single child the range is 0, so
        // a swipe moves nothing.
        return getChildCount() > 1 ? getChildAt(1).getMeasuredWidth() : 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                downY = event.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(event.getX() - downX);
                // A drag starts only once the finger has passed the slop and moved more sideways
                // than up or down, so vertical list scrolling still reaches the parent.
                if (dx > touchSlop && dx > Math.abs(event.getY() - downY)) {
                    dragging = true;
                    // Keeps the parent list from taking the gesture back while the row is being
                    // swiped.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
        }
        // Returning true takes the rest of the gesture from the children; lastX still holds the
        // down position, so the first move seen by onTouchEvent catches up the whole distance
        // travelled.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Reached when no child took the down event; claiming it keeps the following moves
                // coming here.
                downX = lastX = event.getX();
                return true;
            case MotionEvent.ACTION_MOVE:
                // A finger moving left raises the scroll: scrollX 0, lastX 300 and x 260 give 40,
                // which is then clamped to 0..menuWidth.
                int scroll = (int) (getScrollX() + lastX - event.getX());
                scrollTo(Math.max(0, Math.min(menuWidth(), scroll)), 0);
                lastX = event.getX();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Settles at once with no animation: with a 200 px menu, a scroll of 120 opens to
                // 200 and a scroll of 80 closes to 0.
                scrollTo(getScrollX() > menuWidth() / 2 ? menuWidth() : 0, 0);
                dragging = false;
                return true;
        }
        return super.onTouchEvent(event);
    }

    /** Closes the menu. */
    public void resetStatus() {
        scrollTo(0, 0);
    }
}
