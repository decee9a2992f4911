/*
 * Hit testing for buttons with an irregular shape. onTouch maps each down event from view
 * coordinates into image pixels with toImage, tests that point against the outline with contains,
 * and only on a hit claims the gesture and calls the subclass. The pressed flag links the down
 * event to the later up or cancel, so onTouchUp fires once and only after onTouchDown.
 */
package com.ls.jdjz.widget;

import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * Touch listener for a button whose touchable part is a shape inside its image: the outline is
 * given as points {x, y} in the image's own pixels. A press inside the outline calls onTouchDown()
 * and keeps the gesture, so its release (or cancel) calls onTouchUp(); a press outside is ignored.
 */
public abstract class PathOnTouchListener implements View.OnTouchListener {
    /**
     * Outline vertices in order, each {x, y}, with the last one joined back to the first; an empty
     * array contains no point, so every press is ignored.
     */
    private final float[][] path;
    private boolean pressed;

    public PathOnTouchListener(float[][] path) {
        this.path = path;
    }

    protected abstract void onTouchDown();

    protected abstract void onTouchUp();

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float[] point = toImage(v, event.getX(), event.getY());
                if (!contains(point[0], point[1])) {
                    // Returning false lets the view or its parent handle a press outside the
                    // shape.
                    return false;
                }
                pressed = true;
                v.setPressed(true);
                onTouchDown();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pressed) {
                    pressed = false;
                    v.setPressed(false);
                    onTouchUp();
                }
                return true;
            default:
                // Moves are kept only while a press inside the shape is active.
                return pressed;
        }
    }

    /** Maps a point of the view to the pixels of the image it shows (same point for other views). */
    private float[] toImage(View v, float x, float y) {
        // ImageView draws its content offset by the padding, so the padding comes off before the
        // matrix is undone.
        float[] point = {x - v.getPaddingLeft(), y - v.getPaddingTop()};
        if (v instanceof ImageView && ((ImageView) v).getDrawable() != null) {
            Matrix inverse = new Matrix();
            // The inverse undoes scaling and offset: for an image drawn at half size, content
            // point (50, 40) maps to (100, 80). A matrix with no inverse leaves the point as it
            // is.
            if (((ImageView) v).getImageMatrix().invert(inverse)) {
                inverse.mapPoints(point);
            }
        }
        return point;
    }

    /** Even-odd ray casting over the outline's edges. */
    private boolean contains(float x, float y) {
        boolean inside = false;
        for (int i = 0, j = path.length - 1; i < path.length; j = i++) {
            float xi = path[i][0], yi = path[i][1], xj = path[j][0], yj = path[j][1];
            // Counts the edges crossed by a ray running right from the point. The first test
            // ensures yi differs from yj, so the division never divides by zero. For the square
            // (0,0), (10,0), (10,10), (0,10) and the point (5,5), only the edge at x 10 lies to
            // the right, one crossing, so the point is inside.
            if ((yi > y) != (yj > y) && x < (xj - xi) * (y - yi) / (yj - yi) + xi) {
                inside = !inside;
            }
        }
        return inside;
    }
}
