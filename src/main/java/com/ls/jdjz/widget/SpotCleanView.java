/*
 * Draws a translucent rounded rectangle marking a spot-cleaning area, with a delete icon at its
 * top-right corner and a spot icon in its centre. setViewData sizes, moves and rotates the view so
 * its centre lands on a given screen point. onDraw then re-reads the laid-out size and recomputes
 * the centre from the stored translation. Touches are classified on ACTION_DOWN by checkMode: a
 * tap near the top-right corner calls OnDeleteListener while the icons are shown, a touch outside
 * goes to View.onTouchEvent, and anything else is consumed. getViewPosition turns the stored
 * centre, size and angle into corner points through MapUtils.
 */
package com.ls.jdjz.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.RequiresApi;

import com.ls.jdjz.R;
import com.ls.jdjz.utils.MapUtils;

public class SpotCleanView extends View {
    /**
     * 按在删除按钮上
     */
    private static final int MODE_POINT = 0xCC;
    /**
     * 按在视图外
     */
    private static final int MODE_OUTSIDE = 0XAA;
    /**
     * 按在视图内
     */
    private static final int MODE_INSIDE = 0xBB;
    private static final int MODE_ILLEGAL = 0xDD;

    /**
     * Side of the square that holds the delete icon, and the inset subtracted in getViewPosition.
     */
    private static final int mDrawableWidth = 66;
    private static final int ACCURACY = 66;
    private Drawable removeDrawable;
    private Drawable spotDrawable;
    /**
     * Inset of the frame from every edge. It is also the amount added to the size in setViewData.
     */
    private static final float DEFAULT_FRAME_PADDING = 33f;
    private int MODE;
    private float mCoverWidth;
    private float mCoverHeight;
    private Paint mPaint;
    private OnDeleteListener onDeleteListener;
    /**
     * Recorded on ACTION_DOWN. The move handling reads neither this nor the relative touch point.
     */
    private PointF mPreMovePointF = new PointF();
    private float relativeX;
    private float relativeY;
    /**
     * Stored but not used in drawing.
     */
    private float mScale = 1.0f;
    private float mDegree = 0;
    private float spacing;
    private int pointPosition;

    /**
     * 屏幕中的中心点
     */
    private PointF mCenterPoint = new PointF();
    private RectF mRectF;

    //父视图偏移量
    private float parentTranslateX = 0;
    private float parentTranslateY = 0;
    private float translationX;
    private float translationY;
    private int moveType;

    private boolean canMove = true;
    /**
     * When false, neither icon is drawn and the delete callback is suppressed.
     */
    private boolean showImg = true;

    int[] location = new int[2];

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public SpotCleanView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public SpotCleanView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        init();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public SpotCleanView(Context context) {
        this(context, null);
        init();
    }

    public void setScale(float scale) {
        mScale = scale;
    }


    /**
     * 初始化各类变量
     */
    private void init() {
        // Starts at no offset, so the centre is half the view size until setViewData is called.
        translationX = 0;
        translationY = 0;

        setTranslationX(translationX);
        setTranslationY(translationY);

        mPaint = new Paint();
        mRectF = new RectF();

        removeDrawable = getContext().getDrawable(R.drawable.ic_spot_delete);
        spotDrawable = getContext().getDrawable(R.drawable.spot_point);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The laid-out size overrides the values set by setViewData before each draw.
        mCoverWidth = getWidth();
        mCoverHeight = getHeight();

        setCenterPoint();
        drawRect(canvas, mPaint);

    }


    /**
     * 绘制区域框、删除按钮和中心图标
     */
    private void drawRect(Canvas canvas, Paint paint) {
        paint.reset();
        paint.setColor(Color.parseColor("#335C92FF"));
        paint.setStrokeJoin(Paint.Join.BEVEL);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        // For example, a 200-wide view gives a frame from x=33 to x=167.
        canvas.drawRoundRect(new RectF((int) DEFAULT_FRAME_PADDING, (int) DEFAULT_FRAME_PADDING, (int) (mCoverWidth - DEFAULT_FRAME_PADDING), (int) (mCoverHeight - DEFAULT_FRAME_PADDING)), 8f, 8f, paint);

        paint.reset();
        paint.setColor(Color.parseColor("#665C92FF"));
        paint.setStrokeWidth(3);
        paint.setStrokeJoin(Paint.Join.BEVEL);
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        canvas.drawRoundRect(new RectF((int) DEFAULT_FRAME_PADDING, (int) DEFAULT_FRAME_PADDING, (int) (mCoverWidth - DEFAULT_FRAME_PADDING), (int) (mCoverHeight - DEFAULT_FRAME_PADDING)), 8f, 8f, paint);

        if (showImg) {
            if (removeDrawable != null) {
                // A 66x66 square at the top-right corner; its centre sits on the frame's corner.
                // Width 200 gives bounds 134 to 200 across and 0 to 66 down, centred on (167, 33).
                removeDrawable.setBounds((int) (mCoverWidth - mDrawableWidth), 0, (int) mCoverWidth, mDrawableWidth);
                removeDrawable.draw(canvas);
            }
            if (spotDrawable!= null) {
                // Centres the icon using its intrinsic size, and each half-size is rounded down by
                // integer division.
                spotDrawable.setBounds((int) (mCoverWidth/2 - spotDrawable.getIntrinsicWidth()/2), (int) (mCoverHeight/2 - spotDrawable.getIntrinsicHeight()/2), (int) (mCoverWidth/2 + spotDrawable.getIntrinsicWidth()/2), (int) (mCoverHeight/2 + spotDrawable.getIntrinsicHeight()/2));
                spotDrawable.draw(canvas);
            }
        }

    }

    /**
     * 按下时判断触摸位置，按在删除按钮上则回调删除。
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = MotionEvent.ACTION_MASK & event.getAction();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                relativeX = event.getX();
                relativeY = event.getY();
                mPreMovePointF.set(event.getX(), event.getY());
                checkMode(relativeX, relativeY);//按下时决定属于哪一种模式。

                // Returns the default View result here, so the touch is not necessarily consumed.
                if (MODE == MODE_OUTSIDE) {
                    return super.onTouchEvent(event);
                }

                // Any other DOWN falls through into the ACTION_MOVE case, which only breaks, so
                // the event is consumed.
                if (MODE == MODE_POINT && pointPosition == 1) {//点击了删除按钮
                    moveByPoint(relativeX, relativeY);
                    break;
                }

            case MotionEvent.ACTION_MOVE:

                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
            case MotionEvent.ACTION_UP:
                break;

        }
        return true;
    }

    /**
     * 依据当前的view的偏移量和宽高得到其中心位置在屏幕中坐标
     */
    private void setCenterPoint() {
        // Translation plus half the size gives the centre in the parent's coordinates.
        mCenterPoint.x = translationX + mCoverWidth / 2;
        mCenterPoint.y = translationY + mCoverHeight / 2;
    }

    public void setOnDeleteListener(OnDeleteListener onDeleteListener) {
        this.onDeleteListener = onDeleteListener;
    }

    /**
     * 计算触摸的两点之间的距离。勾股定理
     */
    private float getSpacing(MotionEvent event) {
        // Needs at least two pointers, because it reads pointer index 1.
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }




    /**
     * 判断是否按在右上角的删除按钮上
     */
    private int nearbyPoint(float x, float y) {
        // The y test uses the absolute value, so a touch up to 66 pixels above the view also
        // counts. The method returns 1 on a hit and 100 otherwise.
        if ((Math.abs(mCoverWidth - x) <= 66) && (Math.abs(y) <= 66)) {
            pointPosition = 1;
            return pointPosition;
        }
        pointPosition = 100;
        return pointPosition;
    }


    private void checkMode(float x, float y) {
        // The corner is tested before the bounds, so a tap on the delete icon inside the view is
        // MODE_POINT, not MODE_INSIDE.
        if (nearbyPoint(x, y) < 4) {
            MODE = MODE_POINT;
        } else if (x > 0 && x < mCoverWidth && y > 0 && y < mCoverHeight) {
            MODE = MODE_INSIDE;
        } else {
            MODE = MODE_OUTSIDE;
        }

    }

    private void moveByPoint(float x, float y) {
        if (pointPosition == 1 && onDeleteListener != null) {

            if (showImg) {
                onDeleteListener.onDelete();
            }

        }

    }

    public PointF[] getViewPosition() {
        // Passes the size minus the icon inset on both axes, with the centre and rotation angle,
        // to MapUtils.
        return MapUtils.getRotatePositionList(mCoverWidth - mDrawableWidth, mCoverHeight - mDrawableWidth, mCenterPoint, mDegree);
    }

    public void setViewData(float x, float y, int width, int height, float degree) {
        mCenterPoint.x = x;
        mCenterPoint.y = y;
        // For example, a width of 100 at x=300 gives a cover width of 133 and a translation of
        // 233.5, which is truncated to 233.
        mCoverWidth = width+DEFAULT_FRAME_PADDING;
        mCoverHeight = height+DEFAULT_FRAME_PADDING;
        translationX = (int) (x - mCoverWidth / 2);
        translationY = (int) (y - mCoverHeight / 2);
        mDegree = degree;
        setTranslationX(translationX);
        setTranslationY(translationY);
        // setRotation turns the view about its pivot, which defaults to its centre.
        setRotation(mDegree);
        invalidate();

    }


    /**
     * Called from moveByPoint when the delete corner is pressed and the icons are shown.
     */
    public interface OnDeleteListener {
        void onDelete();
    }


}
