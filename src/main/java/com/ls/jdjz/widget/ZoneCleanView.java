/*
 * Draws a movable, rotatable and resizable rectangular zone over a map, with a translucent rounded
 * fill and border and four 48-pixel corner icons. Each ACTION_DOWN calls checkMode, which sets
 * MODE and pointPosition; later ACTION_MOVE events read both. A press inside the zone drags it by
 * changing translation. The top-right corner rotates it, the bottom-right corner resizes it, and
 * the top-left corner reports a delete. setViewData and getViewPosition convert between the view's
 * own geometry and a centre, size and angle that exclude the icon margin. ACTION_UP stores the
 * rotated corners of the drawn rectangle in four Point fields.
 */
package com.ls.jdjz.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import androidx.annotation.RequiresApi;
import androidx.appcompat.widget.AppCompatImageView;

import cn.ralvefen.commonlibrary.utils.ScreenUtil;

import com.ls.jdjz.R;
import com.ls.jdjz.utils.LogUtil;
import com.ls.jdjz.utils.MapUtils;

/**
 * Event getX/getY and the cover size are in the view's own coordinates. getRawX/getRawY and
 * translationX/translationY are screen positions.
 */
public class ZoneCleanView extends AppCompatImageView {
    /**
     * The rectangle is inset by this many pixels from each edge, so the corner icons sit partly
     * outside it.
     */
    private static final float DEFAULT_FRAME_PADDING = 24;

    /**
     * Starting cover size, used until a resize or setViewData changes mCoverWidth and
     * mCoverHeight.
     */
    private final int ORI_WIDTH = 233;
    private final int ORI_HEIGHT = 233;
    /**
     * Side of every corner icon. setViewData adds it to the given size and getViewPosition
     * subtracts it again.
     */
    private static final int mDrawableWidth = 48;
    /**
     * Set by setMapViewSize. While these are 0, the bounds test in the resize branch fails for any
     * positive touch coordinate, so the size cannot change.
     */
    private float viewWidth = 0;
    private float viewHeight = 0;

    /**
     * When false, every touch goes to the ImageView's default handling and the zone cannot be
     * edited.
     */
    private boolean canMove = true;
    /**
     * Controls whether icons are drawn. It also gates onDelete, which needs it true, and onTouch,
     * which needs it false.
     */
    private boolean showImg = true;

    private Drawable controlDrawable;
    private Drawable rotateDrawable;
    private Drawable removeDrawable;
    private Drawable ruleDrawable;
    private Paint mPaint;

    private PointF mPreMovePointF = new PointF();
    private PointF mCurMovePointF = new PointF();

    private float relativeX, relativeY;
    private float actionX, actionY;
    private float moveX, moveY;
    private float translationX, translationY;
    private float scaleX, scaleY;
    /**
     * Screen position from getX/getY at the previous resize step. The resize branch uses it to
     * accumulate scaleX and scaleY.
     */
    private float actionSX, actionSY;
    /**
     * 0 to 3 is the corner found by nearbyPoint (top-left, top-right, bottom-left, bottom-right).
     * 100 means no corner.
     */
    private int pointPosition;//点的位置或者非点的位置
    /**
     * Set only in checkMode, on ACTION_DOWN, and read by the later ACTION_MOVE events of the same
     * gesture.
     */
    private int MODE;
    private String zoneColor = "#339CBA1A";

    /**
     * Filled only on ACTION_UP by computeRect. They hold the rectangle's corners in view
     * coordinates, rotated about its centre by mDegree.
     */
    private Point mLTPoint;
    private Point mRTPoint;
    private Point mRBPoint;
    private Point mLBPoint;


    /**
     * Rotation in the unit setRotation takes. It grows by the change computed on each rotate move
     * and is replaced by setViewData.
     */
    private float mDegree = 0f;

    private float mCoverWidth;
    private float mCoverHeight;

    /**
     * Centre of the view in its own coordinates. The rotation geometry measures angles around it.
     */
    private PointF mCenterPoint = new PointF();

    private OnEventListener onEventListener;
    public void setOnEventListener(OnEventListener onEventListener){
        this.onEventListener = onEventListener;
    }
    /**
     * Touch modes chosen by checkMode. MODE_ILLEGAL is never assigned here.
     */
    private static final int MODE_OUTSIDE = 0xAA;
    private static final int MODE_INSIDE = 0xBB;
    private static final int MODE_POINT = 0xCC;
    private static final int MODE_ILLEGAL = 0xDD;

    public boolean getDepthCleanFlag() {
        return isDepthClean;
    }

    int[] location = new int[2];
    /**
     * Read on every draw, so a change shows at the next redraw. The setter does not request one.
     */
    private boolean isDepthClean = false;//深度清扫参数
    public void setDepthClean(boolean depthClean) {
        isDepthClean = depthClean;
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public ZoneCleanView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public ZoneCleanView(Context context, AttributeSet attrs) {
        // Runs init again after the three-argument constructor has already run it. Each run resets
        // the size, the position and the drawables.
        this(context, attrs, 0);
        init();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public ZoneCleanView(Context context) {
        this(context, null);
        init();
    }

    /**
     * Resets the zone to the starting size, horizontally centred on the screen and 500 pixels
     * down, and loads the icons. isDepthClean is still false while the constructors run, so the
     * plain rule icon is chosen here.
     */
    private void init() {
        mCoverWidth = ORI_WIDTH;
        mCoverHeight = ORI_HEIGHT;
        // ORI_WIDTH / 2 is integer division, giving 116. On a 1080-pixel-wide screen translationX
        // is 540 - 116 = 424.
        translationX = (ScreenUtil.getRealWidth() / 2) - (ORI_WIDTH / 2);
        translationY = 500;
        setTranslationX(translationX);
        setTranslationY(translationY);
        mPaint = new Paint();
        // Lays the view out at the cover size before it gets any parent layout pass.
        layout(0, 0, (int) mCoverWidth, (int) mCoverHeight);
        Log.e("Pivot", getPivotX() + "--" + getPivotY() + "---w" + mCoverWidth / 2 + "---" + mCoverHeight / 2);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(Color.WHITE);
        mPaint.setStrokeWidth(2);// 线宽
        mPaint.setAntiAlias(true);
        mCurMovePointF.x = 0;
        mCurMovePointF.y = 0;
        // Context.getDrawable needs API 21, which is why the constructors carry RequiresApi.
        controlDrawable = getContext().getDrawable(R.mipmap.remote);
        rotateDrawable = getContext().getDrawable(R.mipmap.rotate);
        removeDrawable = getContext().getDrawable(R.mipmap.delete);
        if (isDepthClean) {
            ruleDrawable = getContext().getDrawable(R.mipmap.twice);
        } else {
            ruleDrawable = getContext().getDrawable(R.mipmap.rule);
        }
    }

    /**
     * 画面适配
     *
     * @param width
     * @param height
     */
    public void setMapViewSize(float width, float height,int[] location) {
        // Stores the size of the map area, which later bounds resizing.
        this.viewWidth = width;
        this.viewHeight = height;
        if (location != null) {
            // Centres the zone on half of each coordinate in location. For {1080, 1600} the
            // translation becomes (540 - 116, 800 - 116) = (424, 684).
            translationX = (location[0] / 2) - (ORI_WIDTH / 2);
            translationY = (location[1] / 2) - (ORI_WIDTH / 2);
            setTranslationX(translationX);
            setTranslationY(translationY);
        }

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Recomputed before each draw so rotation measures around the current size.
        setCenterPoint();
        drawRect(canvas, mPaint);
    }

    private void drawRect(Canvas canvas, Paint paint) {
        // Chooses the bottom-left icon and fill colour from isDepthClean on every draw. The
        // depth-clean fill uses the same colour string as the border.
        if (isDepthClean) {
            ruleDrawable = getContext().getDrawable(R.mipmap.twice);
            zoneColor = "#66D5312D";
        } else {
            ruleDrawable = getContext().getDrawable(R.mipmap.rule);
            zoneColor="#33D5312D";
        }
        paint.reset();
        paint.setColor(Color.parseColor(zoneColor));
        paint.setStrokeJoin(Paint.Join.BEVEL);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        // The same RectF is drawn twice, once filled and once stroked, so the border outlines the
        // fill exactly.
        canvas.drawRoundRect(new RectF(DEFAULT_FRAME_PADDING, DEFAULT_FRAME_PADDING, (int) (mCoverWidth - DEFAULT_FRAME_PADDING), (int) (mCoverHeight - DEFAULT_FRAME_PADDING)), 6, 6, paint);
        paint.reset();
        paint.setColor(Color.parseColor("#66D5312D"));
        paint.setStrokeWidth(3);
        paint.setStrokeJoin(Paint.Join.BEVEL);
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        canvas.drawRoundRect(new RectF(DEFAULT_FRAME_PADDING, DEFAULT_FRAME_PADDING, (int) (mCoverWidth - DEFAULT_FRAME_PADDING), (int) (mCoverHeight - DEFAULT_FRAME_PADDING)), 6, 6, paint);

        if (showImg) {
            // Places the icons at the view's corners: control at bottom-right, rotate at
            // top-right, remove at top-left, rule at bottom-left. These match nearbyPoint
            // positions 3, 1, 0 and 2.
            controlDrawable.setBounds((int) (mCoverWidth - mDrawableWidth), (int) (mCoverHeight - mDrawableWidth), (int) mCoverWidth, (int) mCoverHeight);
            controlDrawable.draw(canvas);
            if (rotateDrawable != null) {
                rotateDrawable.setBounds((int) (mCoverWidth - mDrawableWidth), 0, (int) mCoverWidth, mDrawableWidth);
                rotateDrawable.draw(canvas);
            }
            if (removeDrawable != null) {
                removeDrawable.setBounds(0, 0, mDrawableWidth, mDrawableWidth);
                removeDrawable.draw(canvas);
            }
            if (ruleDrawable != null) {
                ruleDrawable.setBounds(0, (int) (mCoverHeight - mDrawableWidth), mDrawableWidth, (int) mCoverHeight);
                ruleDrawable.draw(canvas);
            }

        }
    }

    public float getCoverWidth() {
        return mCoverWidth;
    }

    public void setCoverWidth(float coverWidth) {
        mCoverWidth = coverWidth;
    }

    public float getCoverHeight() {
        return mCoverHeight;
    }

    public void setCoverHeight(float coverHeight) {
        mCoverHeight = coverHeight;
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        // With editing off, touches fall through to the default ImageView handling.
        if (!canMove) {
            return super.onTouchEvent(event);
        }
        // Masking drops the pointer index bits, so secondary-pointer actions do not match any case
        // below.
        final int actionMasked = event.getAction() & MotionEvent.ACTION_MASK;
        switch (actionMasked) {
            case MotionEvent.ACTION_DOWN:
                //按下
                moveX = event.getRawX();//按下点x
                moveY = event.getRawY();//按下点y
                actionX = event.getRawX();//按下点x
                actionY = event.getRawY();//按下点y
                relativeX = event.getX();
                relativeY = event.getY();
                mPreMovePointF.set(event.getX(), event.getY());
                // Classifies the press by its position in the view, which sets MODE and
                // pointPosition for the rest of the gesture.
                checkMode(relativeX, relativeY);

                // Fires onTouch only for a press away from every corner while the icons are
                // hidden.
                if (pointPosition > 4 && onEventListener != null && !showImg) {
                    onEventListener.onTouch();
                }
                switch (MODE) {
                    case MODE_OUTSIDE:
                        return super.onTouchEvent(event);
                    case MODE_INSIDE:
                        break;
                    case MODE_POINT:
                        // A press on the top-left icon triggers delete at once. Position 2 is
                        // routed here but moveByPoint does nothing for it.
                        if (pointPosition == 0 || pointPosition == 2) {
                            moveByPoint(relativeX, relativeY, event);
                        }
                        return true;
                    case MODE_ILLEGAL:
                        break;
                }
                break;
            case MotionEvent.ACTION_UP:

                // Uses the same padded rectangle that drawRect draws, truncated to int.
                computeRect((int) DEFAULT_FRAME_PADDING, (int) DEFAULT_FRAME_PADDING, (int) (mCoverWidth - DEFAULT_FRAME_PADDING), (int) (mCoverHeight - DEFAULT_FRAME_PADDING), mDegree);
                break;
            case MotionEvent.ACTION_MOVE:
                mCurMovePointF.set(event.getX(), event.getY());
                android.util.Log.i("Jim14", "mCurMovePointF.x:" + mCurMovePointF.x + "mCurMovePointF.y:" + mCurMovePointF.y);
                switch (MODE) {
                    case MODE_OUTSIDE:// 矩形外
                        break;
                    case MODE_INSIDE:
                        float pX = translationX;
                        float eX = event.getRawX();
                        float aX = actionX;
                        float pY = translationY;
                        float eY = event.getRawY();
                        float aY = actionY;
                        // Adds only the raw movement since the last event, because actionX and
                        // actionY are then reset. A press at x 300 followed by moves to 310 and
                        // 315 shifts the zone by +10 and then +5.
                        translationX += event.getRawX() - actionX;                setTranslationX(translationX);
                        translationY = translationY + event.getRawY() - actionY;
                        setTranslationY(translationY);
                        actionX = event.getRawX();
                        actionY = event.getRawY();
                        setCenterPoint();
                        break;
                    case MODE_POINT:
                    default:
                        // Any MODE not listed, including the initial 0 before any ACTION_DOWN,
                        // takes this branch.
                        if (pointPosition != 0) {
                            moveByPoint(mCurMovePointF.x, mCurMovePointF.y, event);
                        }
                        break;
                    case MODE_ILLEGAL:
                        break;

                }
                break;
        }
        return true;
    }

    private void setCenterPoint() {
        mCenterPoint.x = mCoverWidth / 2;
        mCenterPoint.y = mCoverHeight / 2;
    }

    private void setViewSize() {
        // The pivot is moved to the new centre so later rotations turn about the middle of the
        // resized zone.
        setPivotX(mCoverWidth / 2);
        setPivotY(mCoverHeight / 2);

        // The cast needs the parent to supply RelativeLayout.LayoutParams.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) getLayoutParams();
        layoutParams.width = (int) (mCoverWidth);
        layoutParams.height = (int) (mCoverHeight);
        setLayoutParams(layoutParams);
    }


    public interface OnEventListener {
        void onDelete();

        void onTouch();
    }


    /**
     * 计算多点触摸的距离
     *
     * @param event
     * @return
     */
    private float getSpacing(MotionEvent event) {
        // Needs at least two pointers in the event, because it reads index 1.
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * 点的位置
     *
     * @param x
     * @param y
     */
    private int nearbyPoint(float x, float y) {
        // Each corner is matched when the touch lies within ACCURACY pixels of it on both axes.
        // Corners are checked in the order 0 to 3, and the first match wins.
        int number = 100;
        if (Math.abs(x) <= ACCURACY && Math.abs(y) <= ACCURACY) {
            pointPosition = 0;
            number = pointPosition;
        } else if (Math.abs(mCoverWidth - x) <= ACCURACY && Math.abs(y) <= ACCURACY) {
            pointPosition = 1;
            number = pointPosition;

        } else if (Math.abs(x) <= ACCURACY && Math.abs(y - mCoverHeight) <= ACCURACY) {
            pointPosition = 2;
            number = pointPosition;

        } else if (Math.abs(mCoverWidth - x) <= ACCURACY && Math.abs(y - mCoverHeight) <= ACCURACY) {
            pointPosition = 3;
            number = pointPosition;
        } else {
            pointPosition = 100;
        }
        return number;
    }

    /**
     * 60 pixels covers a 48-pixel icon, with slack around it.
     */
    private static final int ACCURACY = 60;

    private void checkMode(float eventX, float eventY) {
        // Corner hits come first, so a touch inside the zone near a corner counts as a point
        // rather than a drag.
        if (nearbyPoint(eventX, eventY) < 4) {
            MODE = MODE_POINT;
        } else if (eventX > 0 && eventX < mCoverWidth && eventY > 0 && eventY < mCoverHeight) {
            MODE = MODE_INSIDE;
        } else {
            MODE = MODE_OUTSIDE;
        }
    }


    private void moveByPoint(float eventX, float eventY, MotionEvent event) {
        //移动
        switch (pointPosition) {
            case 0:
                LogUtil.e("moveByPointD:", "'left-up" + eventX + "--" + eventY);
                // Delete only fires while the icons are visible.
                if (onEventListener != null && showImg) {
                    onEventListener.onDelete();
                }
                break;
            case 1:
                //旋转，记录变化的圆心角
                double ABLen = distance4PointF(mCenterPoint, mPreMovePointF);
                double BCLen = distance4PointF(mPreMovePointF, mCurMovePointF);
                double ACLen = distance4PointF(mCenterPoint, mCurMovePointF);
                double cosB = (ABLen * ABLen + ACLen * ACLen - BCLen * BCLen) / (2 * ABLen * ACLen);
                // Rounding can push cosB slightly above 1, and acos would then return NaN.
                if (cosB >= 1.0) {
                    cosB = 1;
                }
                double radianB = Math.acos(cosB);
                float degreeT = (float) MapUtils.getDeg(radianB);
                PointF v1 = new PointF(mPreMovePointF.x - mCenterPoint.x, mPreMovePointF.y - mCenterPoint.y);
                PointF v2 = new PointF(mCurMovePointF.x - mCenterPoint.x, mCurMovePointF.y - mCenterPoint.y);
                // The z part of the cross product of the two centre vectors sets the direction. In
                // screen coordinates, with y growing downward, a positive value means a clockwise
                // turn, and positive setRotation values turn clockwise as well.
                float vp = v1.x * v2.y - v1.y * v2.x;
                //逆时针
                float changeDegree;
                if (vp < 0) {
                    changeDegree = -degreeT;
                } else {
                    changeDegree = degreeT;
                }
                mDegree += changeDegree;
                setRotation(mDegree);

                mCenterPoint.x = mCoverWidth / 2;
                mCenterPoint.y = mCoverHeight / 2;
                break;
            case 2:
                break;
            case 3:
                //改变宽度与高度
                float newScaleX = scaleX + getX() - actionSX;
                float newScaleY = scaleY + getY() - actionSY;
                // The new width is accepted only if that total stays between 0 and the room left
                // in the map width at the touch x.
                if (newScaleX >= 0 && newScaleX <= (viewWidth - eventX)) {
                    this.scaleX = newScaleX;
                    // The touch x becomes the new width only above 150. Dragging to x 200 gives
                    // width 200; dragging to x 120 leaves the width unchanged.
                    if (eventX > 150) {//限制大小
                        mCoverWidth = Math.abs(eventX);
                    }
                }
                if (newScaleY >= 0 && newScaleY <= (viewHeight - eventY)) {
                    this.scaleY = newScaleY;
                    if (eventY > 150) {//限制大小
                        mCoverHeight = Math.abs(eventY);
                    }
                }
                actionSX = getX();
                actionSY = getY();


                mCenterPoint.x = mCoverWidth / 2;
                mCenterPoint.y = mCoverHeight / 2;
                // Resizes the view from its top-left corner, then updates the pivot and the layout
                // params to match.
                layout(0, 0, (int) mCoverWidth, (int) mCoverHeight);
                setViewSize();
                invalidate();
                break;

        }
    }

    public PointF[] getViewPosition() {
        // The zone's centre on screen. With setViewData(500, 400, 200, 100, 30) this returns (124
        // + 376, 74 + 326) = (500, 400), and width and height go back to 200 and 100.
        PointF vertexPointF = new PointF(mCenterPoint.x + translationX, mCenterPoint.y + translationY);
        return MapUtils.getRotatePositionList(mCoverWidth - mDrawableWidth, mCoverHeight - mDrawableWidth, vertexPointF, mDegree);
    }

    public void setCanMove(boolean canMove) {
        this.canMove = canMove;
    }

    public void setViewData(float mCentreX, float mCentreY, int mCoverWidth, int mCoverHeight, float mDegree) {
        // The margin for the icons is added here so the caller's size refers to the inner zone.
        this.mCoverWidth = mCoverWidth + mDrawableWidth;
        this.mCoverHeight = mCoverHeight + mDrawableWidth;
        this.mCenterPoint.x = this.mCoverWidth / 2;
        this.mCenterPoint.y = this.mCoverHeight / 2;
        // Moves the view so its centre lands at (mCentreX, mCentreY). The subtraction is truncated
        // to int.
        this.translationX = (int) (mCentreX - this.mCoverWidth / 2);
        this.translationY = (int) (mCentreY - this.mCoverHeight / 2);
        this.mDegree = mDegree;
        setTranslationX(this.translationX);
        setTranslationY(this.translationY);
        setRotation(this.mDegree);
        postInvalidate();
    }

    public void setShowImg(boolean showImg) {
        // Redraws, because the icons appear or disappear, and requests a new layout pass.
        this.showImg = showImg;
        postInvalidate();
        requestLayout();
    }

    private void computeRect(int cornertopLeft_X, int cornerTopLeft_Y, int cornerRightBottom_X, int cornerRightBottom_Y, float angle) {
        // Builds the four corners and the centre in view coordinates. With the starting size of
        // 233 the corners are (24, 24) to (209, 209) and the centre is (116, 116).
        Point topLeft = new Point(cornertopLeft_X, cornerTopLeft_Y);
        Point topRight = new Point(cornerRightBottom_X, cornerTopLeft_Y);
        Point rightBottom = new Point(cornerRightBottom_X, cornerRightBottom_Y);
        Point leftBottom = new Point(cornertopLeft_X, cornerRightBottom_Y);
        Point center = new Point((cornertopLeft_X + cornerRightBottom_X) / 2, (cornerTopLeft_Y + cornerRightBottom_Y) / 2);
        mLTPoint = obtainRoationPoint(center, topLeft, angle);
        mRTPoint = obtainRoationPoint(center, topRight, angle);
        mRBPoint = obtainRoationPoint(center, rightBottom, angle);
        mLBPoint = obtainRoationPoint(center, leftBottom, angle);
    }

    //利用坐标系的原理求旋转后的点
    public Point obtainRoationPoint(Point base, Point trans, float angle) {
        // Turns trans about base by angle. The offset is converted to a length and an angle from
        // the positive x axis, angle is added, and the point is rebuilt.
        Point point = new Point();
        point.x = trans.x - base.x;
        point.y = trans.y - base.y;
        Point result = new Point();
        double hypotenuse = Math.sqrt(point.x * point.x + point.y * point.y);
        double rad = 0;
        // A point equal to base is returned as the base object itself.
        if (point.x == 0 && point.y == 0) {
            return base;
        }
        // The quadrant branches together equal atan2 mapped to 0 to 2π. For the offset (-3, 4) the
        // second-quadrant branch gives asin(3/5) + π/2, about 2.214 radians.
        if (point.x >= 0 && point.y >= 0) {
            //第一象限
            rad = Math.asin(((double) point.y) / hypotenuse);
        } else if ((point.x < 0 && point.y >= 0)) {
            //第二象限
            rad = Math.abs(point.x) / hypotenuse;
            rad = Math.asin(rad) + (Math.PI / 2);
        } else if ((point.x < 0 && point.y < 0)) {
            //第三象限
            rad = Math.abs(point.y) / hypotenuse;
            rad = Math.asin(rad) + Math.PI;
        } else if ((point.x >= 0 && point.y < 0)) {
            //第四象限
            rad = ((double) point.x) / hypotenuse;
            rad = Math.asin(rad) + (1.5f * Math.PI);
        }
        double deg = MapUtils.getDeg(rad);
        deg += angle;
        rad = MapUtils.getRadian(deg);
        // Rounding to int can move a corner by up to half a pixel on each axis.
        result.x = (int) Math.round(hypotenuse * Math.cos(rad));
        //因为还是以左上角为坐标系来的，所以Y的坐标应为正
        result.y = (int) Math.round(hypotenuse * Math.sin(rad));
        result.x = result.x + base.x;
        result.y = result.y + base.y;
        return result;
    }

    private float distance4PointF(PointF pF1, PointF pF2) {
        // Plain Euclidean distance in float. It returns 0 for identical points, which makes cosB
        // divide by zero when the press lands on the centre.
        float distance = (float) Math.sqrt((pF2.x - pF1.x) * (pF2.x - pF1.x) + (pF2.y - pF1.y) * (pF2.y - pF1.y));
        return distance;
    }
}
