/*
 * Draws a translucent rounded rectangle that marks a no-go area, or a narrower wall strip, with
 * three corner icons and a centered title, and lets the user drag it, resize it from the
 * bottom-right corner, rotate it from the top-right corner and delete it from the top-left corner.
 * On ACTION_DOWN, onTouchEvent classifies the press through checkMode and nearbyPoint and stores
 * the result in MODE and pointPosition. Later ACTION_MOVE events either shift the view's
 * translation or go to moveByPoint, which picks the action by corner index. Size lives in
 * mCoverWidth/mCoverHeight, position in translationX/Y and angle in mDegree. getViewPosition turns
 * this state into rotated corner points through MapUtils, and setViewData restores the state from
 * a center, content size and angle.
 */
package com.ls.jdjz.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

import androidx.annotation.RequiresApi;

import cn.ralvefen.commonlibrary.utils.ScreenUtil;

import com.ls.jdjz.R;
import com.ls.jdjz.utils.LogUtil;
import com.ls.jdjz.utils.MapUtils;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Timer;

/**
 * 可旋转大小可移动UI界面
 */
public class ForbidView extends View {
    /**
     * Touch mode chosen by checkMode on ACTION_DOWN from the MODE_ constants and read by every
     * later ACTION_MOVE of the same gesture.
     */
    private int MODE;
    /**
     * Half-size in pixels of the square hit zone around each corner used by nearbyPoint; a touch
     * is on a corner when both axis distances are at most 60.
     */
    private static final int ACCURACY = 60;
    //顶点的位置
    private int pointPosition;
    /**
     * mPreMovePointF holds the ACTION_DOWN point and mCurMovePointF the latest move point, both in
     * view coordinates; rotatingView measures the angle between them about mCenterPoint.
     */
    private PointF mPreMovePointF = new PointF();
    private PointF mCurMovePointF = new PointF();
    private boolean isWall = false;
    private String title;          //区域名称
    /**
     * scaleX/scaleY and actionSX/actionSY are only used by scaleView to follow the view's x and y
     * position between resize steps.
     */
    private float scaleX, scaleY;
    private float actionSX, actionSY;
    private int ORI_WIDTH = 233;
    private int ORI_HEIGHT = 233;
    private Drawable controlDrawable;//控制按钮的背景图
    private Drawable rotateDrawable;  //旋转选区的背景图
    private Drawable removeDrawable;  //删除选区的背景图
    private float mCoverWidth;   //边框的宽
    private float mCoverHeight;   //边框的高
    /**
     * Map size set by setMapViewSize; scaleView keeps the resized box inside it, so while both
     * stay 0 no resize with positive touch coordinates passes its bound check.
     */
    private float viewWidth = 0;
    private float viewHeight = 0;
    /**
     * Inset in pixels between the view edge and the drawn rectangle, leaving room for the 48-pixel
     * corner icons; a 233-pixel view draws its rectangle from 24 to 209.
     */
    private static float DEFAULT_FRAME_PADDING = 24;
    private boolean canMove = true;
    private boolean showImg = true;
    private Paint mPaint;
    private Handler mHandler = new Handler();
    private float mDegree = 0f;  //默认角度
    private PointF mCenterPoint = new PointF();//默认矩形中心点
    /**
     * Side of each square corner icon, also the distance threshold in JudgeStatus and the amount
     * getViewPosition subtracts.
     */
    private final static int mDrawableWidth = 48;      //图标的宽和高
    private RectF mRectF;
    private boolean isScaleForbidText;
    private OnEventListener onEventListener;

    boolean isLongClickModule = false;
    private int mLastMotionX;      //按下时的X坐标
    private int mLastMotionY;      //按下时的Y坐标
    /**
     * Mode codes; checkMode assigns only OUTSIDE, POINT and INSIDE.
     */
    private final static int MODE_OUTSIDE = 0xaa;
    private final static int MODE_POINT = 0xcc;
    private final static int MODE_INSIDE = 0xbb;
    private final static int MODE_ILLEGAL = 0xdd;
    /**
     * Mirror of the view's translation properties, kept as fields so drags can add onto them and
     * getViewPosition can add them to the local center.
     */
    private float translationX;
    private float translationY;
    private String forbidType;
    private float actionX;
    private float actionY;
    /**
     * Raw-pixel distance from the ACTION_DOWN point beyond which a gesture counts as moved and the
     * pending long press is cancelled.
     */
    private static final int TOUCH_SLOP = 3;
    private float moveX;
    private float moveY;
    private float clickX;
    private float clickY;
    private float relativeX;
    private float relativeY;
    private boolean isMoved;
    /**
     * Corners of the padded rectangle rotated by the angle passed to computeRect, which caches
     * them; JudgeStatus reads three of them.
     */
    private Point mLTPoint;
    private Point mRTPoint;
    private Point mRBPoint;
    private Point mLBPoint;
    /**
     * Center of the rotated corners' bounding box, written by computeRect.
     */
    private Point viewCenterPoint;
    Timer timer;
    private Runnable mLongPressRunnable;// 长按的runnable
    private OnLongClickListener onLongClickListener;

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public ForbidView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();

    }

    /**
     * The constructors chain and each one calls init, so init runs once per constructor in the
     * chain and later runs overwrite earlier state.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public ForbidView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        init();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public ForbidView(Context context, boolean isWall) {
        this(context, null);
        // isWall is set after the chained init calls and before the last one below, so only that
        // last init applies the wall size.
        this.isWall = isWall;
        // Fired 1000 ms after an ACTION_DOWN inside the box unless onTouchEvent removes it on
        // movement past TOUCH_SLOP or on ACTION_UP; only this constructor creates it.
        mLongPressRunnable = new Runnable() {
            @Override
            public void run() {
                if (onLongClickListener != null) {
                    onLongClickListener.onLongClick();
                    LogUtil.e("moveByPoint:", "XY" + translationX + "---" + translationY);
                }
            }
        };
        init();
    }

    private void init() {

        // Centers the box horizontally on ScreenUtil.getRealWidth() using the default 233 width,
        // 500 pixels down; this runs before the wall size below replaces ORI_WIDTH.
        translationX = (ScreenUtil.getRealWidth()/2 - ORI_WIDTH/2 );
        translationY = 500;
        setTranslationX(translationX);
        setTranslationY(translationY);
        if (isWall) {
            ORI_WIDTH = 155;
            ORI_HEIGHT = 387;
        }
        // Full view size including padding, later changed by scaleView and setViewData.
        mCoverWidth = ORI_WIDTH;
        mCoverHeight = ORI_HEIGHT;
        mPaint = new Paint();
        mRectF = new RectF();
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(Color.WHITE);
        mPaint.setStrokeWidth(2);
        mPaint.setAntiAlias(true);
        mCurMovePointF.x = 0;
        mCurMovePointF.y = 0;
        Context context = getContext();
        controlDrawable = context.getDrawable(R.mipmap.remote);
        rotateDrawable = context.getDrawable(R.mipmap.rotate);
        removeDrawable = context.getDrawable(R.mipmap.delete);
        // Seeds the rotated corner cache with the padded rectangle at the current angle, for
        // example 24,24 to 209,209 for the default box.
        computeRect((int) DEFAULT_FRAME_PADDING, (int) DEFAULT_FRAME_PADDING, (int) (mCoverWidth - DEFAULT_FRAME_PADDING), (int) (mCoverHeight - DEFAULT_FRAME_PADDING), mDegree);
    }

    /**
     * 设置当前view的尺寸大小
     *
     * @param viewWidth  地图宽
     * @param viewHeight 地图高
     */
    public void setMapViewSize(float viewWidth, float viewHeight, int[] ycFirstPoint, String forbidType) {
        this.viewWidth = viewWidth;
        this.viewHeight = viewHeight;
        this.forbidType = forbidType;
        if (ycFirstPoint != null) {
            // ycFirstPoint is halved and the box centered on it with integer division: (800, 1200)
            // gives 400 - 116 = 284 and 600 - 116 = 484.
            translationX = (ycFirstPoint[0] / 2 - ORI_WIDTH / 2 );
            translationY = (ycFirstPoint[1] / 2 - ORI_HEIGHT / 2 );
            setTranslationX(translationX);
            setTranslationY(translationY);
        }
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Recomputed on every frame because scaleView and setViewData change the size that the
        // title is centered on.
        setCenterPoint();
        drawRect(canvas, mPaint);

    }

    private void setViewSize() {
        // The cast needs the parent to be a RelativeLayout, otherwise it throws
        // ClassCastException; copying the cover size into the params makes the layout pass match
        // the new size.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) getLayoutParams();
        layoutParams.width = (int) mCoverWidth;
        layoutParams.height = (int) mCoverHeight;
        setLayoutParams(layoutParams);
        LogUtil.e("moveByPoint:", "XYD" + translationX + "---" + translationY);
    }

    public void setScaleForbidText(boolean isScaleForbidText) {
        this.isScaleForbidText = isScaleForbidText;
    }

    private void drawRect(Canvas canvas, Paint paint) {
        // Three passes share one Paint and each starts with reset(): a translucent fill whose
        // first hex pair is the alpha, an outline for non-wall boxes, then the icons and the
        // title.
        paint.reset();
        paint.setColor(Color.parseColor("#99CB2121"));
        paint.setStrokeJoin(Paint.Join.BEVEL);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        if (isWall) {
            // The wall fill is inset a further 49 pixels horizontally and 20 vertically, so a 155
            // by 387 wall fills only from x 73 to 82 and y 44 to 343.
            RectF rectF = new RectF((int) (DEFAULT_FRAME_PADDING + 49), (int) (DEFAULT_FRAME_PADDING + 20), (int) (mCoverWidth - DEFAULT_FRAME_PADDING - 49), (int) (mCoverHeight - DEFAULT_FRAME_PADDING - 20));
            canvas.drawRoundRect(rectF, 6, 6, paint);
        } else {
            // The fill color follows forbidType: "sweep", "mop", or anything else including null.
            if ("sweep".equals(forbidType)) {
                paint.setColor(Color.parseColor("#99CB2121"));
            } else if ("mop".equals(forbidType)) {
                paint.setColor(Color.parseColor("#99FF7B29"));
            } else {
                paint.setColor(Color.parseColor("#99E02020"));
            }
            RectF rectF = new RectF((int) DEFAULT_FRAME_PADDING, (int) DEFAULT_FRAME_PADDING, (int) (mCoverWidth - DEFAULT_FRAME_PADDING), (int) (mCoverHeight - DEFAULT_FRAME_PADDING));
            canvas.drawRoundRect(rectF, 6, 6, paint);
        }

        paint.reset();
        paint.setStrokeWidth(3);
        paint.setStrokeJoin(Paint.Join.BEVEL);
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        if (!isWall) {
            if ("sweep".equals(forbidType)) {
                paint.setColor(Color.parseColor("#CB2121"));
            } else if ("mop".equals(forbidType)) {
                paint.setColor(Color.parseColor("#FF7B29"));
            } else {
                paint.setColor(Color.parseColor("#E02020"));
            }
            RectF rectF = new RectF((int) DEFAULT_FRAME_PADDING, (int) DEFAULT_FRAME_PADDING, (int) (mCoverWidth - DEFAULT_FRAME_PADDING), (int) (mCoverHeight - DEFAULT_FRAME_PADDING));
            canvas.drawRoundRect(rectF, 6, 6, paint);
        }

        if (showImg) {
            // The wall outline reuses the stroke setup from the pass above and only changes its
            // color; it is drawn only while the icons are shown.
            if (isWall) {
                paint.setColor(Color.parseColor("#D5312D"));
                RectF rectF = new RectF((int) DEFAULT_FRAME_PADDING, (int) DEFAULT_FRAME_PADDING, (int) (mCoverWidth - DEFAULT_FRAME_PADDING), (int) (mCoverHeight - DEFAULT_FRAME_PADDING));
                canvas.drawRoundRect(rectF, 6, 6, paint);
            }
            // The icons sit in the view corners outside the padded rectangle: control at
            // bottom-right, rotate at top-right, remove at top-left, matching corner indexes 3, 1
            // and 0 in nearbyPoint.
            controlDrawable.setBounds((int) (mCoverWidth - mDrawableWidth), (int) (mCoverHeight - mDrawableWidth), (int) (mCoverWidth), (int) (mCoverHeight));
            controlDrawable.draw(canvas);

            if (rotateDrawable != null) {
                rotateDrawable.setBounds((int) (mCoverWidth - mDrawableWidth), 0, (int) mCoverWidth, mDrawableWidth);
                rotateDrawable.draw(canvas);
            }
            if (removeDrawable != null) {
                removeDrawable.setBounds(0, 0, mDrawableWidth, mDrawableWidth);
                removeDrawable.draw(canvas);
            }
        }

        paint.reset();
        // Text size is 35, or 20 when isScaleForbidText is set; the baseline is placed at
        // mCenterPoint.
        int textSize = 35;
        if (isScaleForbidText) {
            textSize = 20;
        }
        paint.setTextSize(textSize);
        paint.setColor(Color.WHITE);
        //文字居中
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setAntiAlias(true);
        if (title != null) {
            if (!isScaleForbidText) {
                Rect rect = new Rect();
                paint.getTextBounds(title, 0, title.length(), rect);
                int measureWidth = rect.width();
                if (mCoverWidth <= measureWidth) {
                    // Keeps mCoverWidth / 33 - 3 characters, clamped to 0 through the title
                    // length, before the ellipsis: a 233-pixel box keeps 4 characters.
                    int measureText = Math.min(title.length(), Math.max(0, (int) (mCoverWidth / 33) - 3));
                    String name = title.substring(0, measureText);
                    name = name + "...";

                    canvas.drawText(name, mCenterPoint.x, mCenterPoint.y, paint);
                } else {
                    canvas.drawText(title, mCenterPoint.x, mCenterPoint.y, paint);
                }
            } else {
                int measureWidth = (int) paint.measureText(title);
                String text = title;
                // Ellipsizes to the box width less three text sizes, which is 233 - 60 = 173
                // pixels at size 20.
                if (mCoverWidth <= measureWidth) {
                    //从后/末尾开始计算，截断显示的标题
                    text = TextUtils.ellipsize(title, new TextPaint(paint), mCoverWidth - textSize * 3, TextUtils.TruncateAt.END).toString();
                }
                canvas.drawText(text, mCenterPoint.x, mCenterPoint.y, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While the view is movable, every event first notifies onTouch; when it is not, false is
        // returned so the view takes no part in the gesture.
        if (canMove) {
            if (onEventListener != null) {
                onEventListener.onTouch();
            }
        } else {
            LogUtil.e("moveByPoint:", "'canMove'");
            return false;
        }
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                LogUtil.e("moveByPoint:", "'ACTION_DOWN'");
                // Local coordinates pick the mode and the corner, while raw screen coordinates
                // drive dragging and the slop test, because local ones shift as the translation
                // changes.
                moveX = event.getX();
                moveY = event.getY();
                this.actionX = event.getRawX();
                this.actionY = event.getRawY();
                clickX = event.getRawX();
                clickY = event.getRawY();
                relativeX = event.getX();
                relativeY = event.getY();
                mPreMovePointF.set(event.getX(), event.getY());

                checkMode(relativeX, relativeY);
                switch (MODE) {
                    case MODE_POINT:
                        LogUtil.e("moveByPoint:", "'MODE_POINT'" + pointPosition);
                        // Corner 0 deletes at once on press; other corners wait for ACTION_MOVE,
                        // which reaches the default branch below because MODE_POINT has no case
                        // there.
                        if (pointPosition == 0) {
                            moveByPoint(relativeX, relativeY);
                            return true;    //拦截事件
                        }
                        break;
                    case MODE_OUTSIDE:
                        LogUtil.e("moveByPoint:", "'MODE_OUTSIDE'");
                        return super.onTouchEvent(event);
                    case MODE_INSIDE:
                        LogUtil.e("moveByPoint:", "'MODE_INSIDE'" + ViewConfiguration.getLongPressTimeout());
                        mLastMotionX = (int) relativeX;
                        mLastMotionY = (int) relativeY;
                        isMoved = false;
                        // The long press is posted only for presses inside the box.
                        postDelayed(mLongPressRunnable, 1000L);
                        break;
                    case MODE_ILLEGAL:
                        break;
                }
                break;

            case MotionEvent.ACTION_MOVE:
                mCurMovePointF.set(event.getX(), event.getY());
                switch (MODE) {
                    case MODE_OUTSIDE:
                        LogUtil.e("moveByPoint:", "'MODE_OUTSIDE'");
                        break;
                    case MODE_INSIDE:
                        // Adds the raw-coordinate change since the previous event to the stored
                        // translation, then resets the reference point so each move adds only its
                        // own step.
                        float rawX = event.getRawX() - actionX;
                        float rawY = event.getRawY() - actionY;
                        translationX = translationX;
                        translationY = translationY;
                        translationX += event.getRawX() - actionX;
                        setTranslationX(translationX);
                        translationY += event.getRawY() - actionY;
                        setTranslationY(translationY);
                        actionX = event.getRawX();
                        actionY = event.getRawY();
                        setCenterPoint();
                        break;
                    case MODE_ILLEGAL:
                        LogUtil.e("moveByPoint:", "'MODE_ILLEGAL'");
                        break;
                    default:
                        LogUtil.e("moveByPoint:", "'moveByPoint'");
                        // Reached for MODE_POINT; corners 1, 2 and 3 go to moveByPoint with the
                        // current local point.
                        if (pointPosition != 0) {
                            moveByPoint(mCurMovePointF.x, mCurMovePointF.y);
                        }
                        break;
                }
                //判断长按松手的时候，是否移动  这里是为了防止，长按时无意识抖动或者滑动
                if (Math.abs(clickX - event.getRawX()) > TOUCH_SLOP || Math.abs(clickY - event.getRawY()) > TOUCH_SLOP) {
                    isMoved = true;
                    removeCallbacks(mLongPressRunnable);
                    LogUtil.e("moveByPoint:", "'mLastMotionX'");
                }
                break;
            case MotionEvent.ACTION_UP:
                LogUtil.e("moveByPoint:", "'ACTION_UP'");
                isLongClickModule = false;
                // Refreshes the rotated corner cache from the final size and angle once the
                // gesture ends.
                computeRect((int) DEFAULT_FRAME_PADDING, (int) DEFAULT_FRAME_PADDING, (int) (mCoverWidth - DEFAULT_FRAME_PADDING), (int) (mCoverHeight - DEFAULT_FRAME_PADDING), mDegree);
                removeCallbacks(mLongPressRunnable);
                break;
            case MotionEvent.ACTION_OUTSIDE:
            default:
                // Other actions, such as ACTION_CANCEL, clear the long-click flag and cancel timer
                // if one is set.
                LogUtil.e("moveByPoint:", "'isMoved'");
                isLongClickModule = false;
                if (timer != null) {
                    timer.cancel();
                    timer = null;
                }
                break;
        }
        return true;
    }

    private void setCenterPoint() {
        // Center in the view's own coordinates, taken from the current size only.
        mCenterPoint.x = mCoverWidth / 2;
        mCenterPoint.y = mCoverHeight / 2;
    }

    private float distance4PointF(PointF pF1, PointF pF2) {
        float disX = pF2.x - pF1.x;
        float disY = pF2.y - pF1.y;
        return (float) Math.sqrt(disX * disX + disY * disY);
    }

    /**
     * 触摸事件处理
     */
    public void setOnEventListener(OnEventListener onEventListener) {
        this.onEventListener = onEventListener;
    }

    /**
     * Distance between the first two pointers; index 1 needs a second pointer to be down.
     */
    private float getSpacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * 判断触摸位置靠近哪个顶点，不靠近任何顶点时返回100
     */
    private int nearbyPoint(float x, float y) {
        // Corners are tested in the order top-left, top-right, bottom-left, bottom-right and the
        // first match wins, which matters when a side is under 120 pixels and the zones overlap.
        // Example: (220, 10) in a 233-wide box has |233 - 220| = 13 and |10| ≤ 60, giving 1.
        // pointPosition is set as a side effect, with 100 meaning no corner.
        if (Math.abs(x) <= ACCURACY && Math.abs(y) <= ACCURACY) { //左上角
            pointPosition = 0;
            return 0;
        } else if (Math.abs(mCoverWidth - x) <= ACCURACY && Math.abs(y) <= ACCURACY) { //右上角
            LogUtil.e("moveByPoint:", "'pointPosition'" + mCoverWidth + "--" + mCoverHeight);
            pointPosition = 1;
            return 1;
        } else if (Math.abs(x) <= ACCURACY && Math.abs(y - mCoverHeight) <= ACCURACY) { //左下角
            pointPosition = 2;
            return 2;
        } else if (Math.abs(mCoverWidth - x) <= ACCURACY && Math.abs(y - mCoverHeight) <= ACCURACY) { //右下角
            pointPosition = 3;
            return 3;
        }
        pointPosition = 100;
        return 100;
    }

    //判断当点击右下角，左上角，右上角 的情况
    private int JudgeStatus(float x, float y) {
        // Reads the corner cache, so computeRect must have run first. Returns 1, 2 or 3 for a
        // touch within 48 pixels of bottom-right, top-left or top-right, checked in that order,
        // else 4.
        PointF TouchPF = new PointF(x, y);
        PointF TopLeftF = new PointF(mLTPoint);
        PointF TopRightF = new PointF(mRTPoint);
        float distance2Right = distance4PointF(TouchPF, new PointF(mRBPoint));
        float distance2Left = distance4PointF(TouchPF, TopLeftF);
        float distance2Top = distance4PointF(TouchPF, TopRightF);
        if (distance2Right < Math.min(mDrawableWidth, mDrawableWidth)) return 1;
        if (distance2Left < Math.min(mDrawableWidth, mDrawableWidth)) return 2;
        if (distance2Top < Math.min(mDrawableWidth, mDrawableWidth)) return 3;
        return 4;
    }

    /**
     * 检查模式
     */
    private void checkMode(float x, float y) {
        LogUtil.e("moveByPoint:", "'checkMode");
        int i = nearbyPoint(x, y);
        // Any corner index from 0 to 3 is below 4, while the no-corner value 100 is not. Inside
        // needs coordinates strictly between 0 and the size, so edge points outside the corner
        // zones count as outside.
        if (i < 4) {
            MODE = MODE_POINT;
            LogUtil.e("moveByPoint:", "'矩形点上");
        } else if (x > 0 && x < mCoverWidth && y > 0 && y < mCoverHeight) {
            MODE = MODE_INSIDE;
            LogUtil.e("moveByPoint:", "'矩形内部");
        } else {
            MODE = MODE_OUTSIDE;
            LogUtil.e("moveByPoint:", "'矩形外部");
        }
    }

    private void moveByPoint(float x, float y) {
        LogUtil.e("moveByPoint:", "'pointPosition'" + pointPosition);
        // Corner 2 has no action.
        switch (pointPosition) {
            case 0:
                deleteView();
                break;
            case 1:
                rotatingView();
                break;
            case 2:
                break;
            case 3:
                scaleView(x, y);
                break;
        }
    }

    //旋转
    private void rotatingView() {
// 从判定到的移动事件中构造出三组边长
        double a = distance4PointF(mCenterPoint, mPreMovePointF);
        double b = distance4PointF(mPreMovePointF, mCurMovePointF);
        double c = distance4PointF(mCenterPoint, mCurMovePointF);
        // Law of cosines for the angle at the center between the press point and the current
        // point: center (116, 116), press (216, 116) and current (116, 216) give a = c = 100, b ≈
        // 141.4 and cos = 0, a 90-degree angle.
        double cosb = (a * a + c * c - b * b) / (2 * a * c);
        // Rounding can push the ratio slightly above 1, where Math.acos returns NaN, which would
        // then be added to mDegree.
        if (cosb >= 1) {
            cosb = 1f;
        }
        double radian = Math.acos(cosb);
        float newDegree = (float) MapUtils.getDeg(radian);

        // 求a->c的方向，顺时针or逆时针
        PointF centerToPreVector = new PointF(mPreMovePointF.x - mCenterPoint.x, mPreMovePointF.y - mCenterPoint.y);
        PointF centerToCurVector = new PointF(mCurMovePointF.x - mCenterPoint.x, mCurMovePointF.y - mCenterPoint.y);
        // The sign of the 2D cross product gives the turn direction; in the example it is 100 ×
        // 100 = 10000, positive, so the angle stays positive, a clockwise turn on screen.
        float cross = centerToPreVector.x * centerToCurVector.y - centerToPreVector.y * centerToCurVector.x;
        if (cross < 0) {    // 这里应该是小于0，当屏幕坐标系Y轴向下的时候
            newDegree = -newDegree;
        }
        // mPreMovePointF is set only on ACTION_DOWN, so each move measures its angle from the
        // press point, and the result is added to the running mDegree.
        mDegree += newDegree;
        // 旋转
        setRotation(mDegree);
        // 布局
        layout(0, 0, (int) mCoverWidth, (int) mCoverHeight);
        //设置中心点坐标
        setCenterPoint();
    }

    /**
     * 删除事件
     */
    private void deleteView() {
        // Delete fires only while the icons are shown, so hiding them also disables it.
        if (onEventListener != null && showImg) {
            onEventListener.onDelete();
        }
    }

    //缩放
    private void scaleView(float x, float y) {
        if (showImg) {
            // nowScaleX adds the change in getX() since the previous call onto scaleX; actionSX
            // starts at 0, so the first call yields getX() itself, the box's left edge in the
            // parent.
            float nowScaleX = scaleX + getX() - actionSX;
            float nowScaleY = scaleY + getY() - actionSY;
            if (!isWall) {
                // The touch x becomes the new width when that offset plus x fits within viewWidth,
                // for example offset 300 and x 500 in a 1000-wide map. Widths of 150 or less are
                // ignored, so the box never shrinks to 150 or below, and walls skip the width
                // entirely.
                if (nowScaleX >= 0 && nowScaleX <= viewWidth - x) {
                    scaleX = nowScaleX;
                    if (x > 150) {
                        mCoverWidth = Math.abs(x);
                    }
                }
            }
            // Height follows the same rule for walls and boxes alike.
            if (nowScaleY >= 0 && nowScaleY <= viewHeight - y) {
                scaleY = nowScaleY;
                LogUtil.e("MoveTo", "我进来了" + y);
                if (y > 150) {
                    mCoverHeight = Math.abs(y);
                }
            }
            actionSX = getX();
            actionSY = getY();

            //设置中心点坐标
            setCenterPoint();
            // 布局
            layout(0, 0, (int) mCoverWidth, (int) mCoverHeight);
            // The center, layout bounds and layout params are all updated so that drawing, hit
            // tests and the parent agree on the new size.
            setViewSize();
            invalidate();
        }
    }

    /**
     * 触摸与删除事件回调
     */
    public interface OnEventListener {

        void onTouch();

        void onDelete();

    }

    public String getForbidType() {
        return forbidType;
    }

    /**
     * 根据旋转角度获取自身区域的顶点坐标
     */
    public PointF[] getViewPosition() {
        LogUtil.e("Degree", "" + mDegree);
        // The center in parent coordinates is the local center plus the translation. The size
        // passed is that of the drawn rectangle: the view size less 2 × 24 padding, and for walls
        // also less 2 × 49 and 2 × 20, the fill insets. A 155 by 387 wall therefore passes 9 and
        // 299, with the angle reduced by 1.
        if (isWall) {
            PointF centerPoint = new PointF(mCenterPoint.x + translationX, mCenterPoint.y + translationY);
            float leftTopX = mCoverWidth - mDrawableWidth - 98;
            float leftTopY = mCoverHeight - mDrawableWidth - 40;
            PointF[] points = MapUtils.getRotatePositionList(leftTopX, leftTopY, centerPoint, mDegree - 1);
            return points;
        } else {
            PointF centerPoint = new PointF(mCenterPoint.x + translationX, mCenterPoint.y + translationY);
            // A 233 by 233 box passes 185 by 185.
            float leftTopX = mCoverWidth - mDrawableWidth;
            float leftTopY = mCoverHeight - mDrawableWidth;
            PointF[] points = MapUtils.getRotatePositionList(leftTopX, leftTopY, centerPoint, mDegree);
            return points;
        }
    }

    public void setWall(boolean wall) {
        this.isWall = wall;
    }

    public boolean getWallFlag() {
        return this.isWall;
    }

    /**
     * 编辑数据用于初始
     *
     * @param centerX     中点X坐标
     * @param centerY     中点Y坐标
     * @param mCoverWidth 内容区域宽
     * @param mCoverHeigh 内容区域高
     * @param degree      旋转角度
     */
    public void setViewData(float centerX, float centerY, int mCoverWidth, int mCoverHeigh, float degree) {
        // Works as the inverse of getViewPosition: padding is added back to the content size,
        // walls keep their width, and the translation puts the given center at the view center.
        // For example, center x 400 with width 185 gives width 233 and translation (int)(400 -
        // 116.5) = 283.
        if (!isWall) {
            this.mCoverWidth = mCoverWidth + DEFAULT_FRAME_PADDING * 2;
        }
        this.mCoverHeight = mCoverHeigh + DEFAULT_FRAME_PADDING * 2;
        mCenterPoint.x = this.mCoverWidth / 2;
        mCenterPoint.y = this.mCoverHeight / 2;
        translationX = (int) (centerX - this.mCoverWidth / 2);
        translationY = (int) (centerY - this.mCoverHeight / 2);
        mDegree = degree;
        setTranslationX(translationX);
        setTranslationY(translationY);
        setRotation(mDegree);
        LogUtil.e("Degree", "" + degree);
        postInvalidate();
    }

    public void setOnLongClickListener(OnLongClickListener onLongClickListener) {
        this.onLongClickListener = onLongClickListener;
    }

    public interface OnLongClickListener {

        void onLongClick();
    }

    public void setViewText(String viewText) {
        this.title = viewText;
        postInvalidate();
    }

    public String getViewText() {
        return title;
    }

    public void setCanMove(boolean canMove) {
        this.canMove = canMove;
    }

    public boolean isCanMove() {
        return canMove;
    }

    public void setShowImg(boolean showImg) {
        // Redraws and re-lays out so the icons and the wall outline appear or disappear.
        this.showImg = showImg;
        postInvalidate();
        requestLayout();
    }

    //围绕中心点旋转的坐标系
    public Point obtainRoationPoint(Point center, Point source, float degree) {
        //the current adjutancy Point with the center point;
        Point currentPoint = new Point();
        //获取当前点和旋转中心点坐标的距离
        currentPoint.x = source.x - center.x;
        currentPoint.y = source.y - center.y;
        //转换后的点
        Point resultPoint = new Point();
        //求出距离
        double distance = Math.sqrt(currentPoint.x * currentPoint.x + currentPoint.y * currentPoint.y);
        //如果在圆心，就返回中心点
        if (currentPoint.x == 0 && currentPoint.y == 0) {
            // Returns the center object itself when source coincides with it, which also keeps a
            // zero distance out of the divisions below.
            return center;
        }
        //获取当前点在圆上的弧度
        double currentRad = 0;
        //第一象限
        if (currentPoint.x >= 0 && currentPoint.y >= 0) {
            // In screen axes, with y pointing down, each quadrant measures a base angle with asin
            // and adds that quadrant's start of 0, π/2, π or 3π/2. For example, offset (-30, 40)
            // has distance 50, asin(30 / 50) ≈ 0.6435 and 0.6435 + π/2 ≈ 2.214. That angle passes
            // through MapUtils.getDeg, has degree added and goes back through MapUtils.getRadian
            // before cos and sin.
            double initDeg = Math.asin(currentPoint.y / distance);
            currentRad = MapUtils.getRadian(MapUtils.getDeg(initDeg) + degree);
        }
        //第二象限
        else if (currentPoint.x < 0 && currentPoint.y >= 0) {
            double initDeg = Math.asin(Math.abs(currentPoint.x) / distance);
            currentRad = MapUtils.getRadian(MapUtils.getDeg(initDeg + Math.PI / 2) + degree);
        }
        //第三象限
        else if (currentPoint.x < 0 && currentPoint.y < 0) {
            double initDeg = Math.asin(Math.abs(currentPoint.y) / distance);
            currentRad = MapUtils.getRadian(MapUtils.getDeg(initDeg + Math.PI) + degree);
        }
        //第四象限
        else if (currentPoint.x >= 0 && currentPoint.y < 0) {
            double initDeg = Math.asin(Math.abs(currentPoint.x) / distance);
            currentRad = MapUtils.getRadian(MapUtils.getDeg(initDeg + Math.PI * 3 / 2) + degree);
        }
        //获取旋转后的x,y
        resultPoint.x = (int) Math.round(distance * Math.cos(currentRad));
        resultPoint.y = (int) Math.round(distance * Math.sin(currentRad));
        //设置到对应中心点的坐标的距离
        resultPoint.x = resultPoint.x + center.x;
        resultPoint.y = resultPoint.y + center.y;
        return resultPoint;
    }

    private void computeRect(int left, int top, int right, int bottom, float degree) {
        // Rotates each corner of the rectangle about its integer center, for example (24 + 209) /
        // 2 = 116 for the default box.
        Point mLeftTopSP = new Point(left, top);
        Point mRightTopSP = new Point(right, top);
        Point mRightBottomSP = new Point(right, bottom);
        int centerSPX = (left + right) / 2;
        int centerSPY = (top + bottom) / 2;
        Point mScreenCenter = new Point(centerSPX, centerSPY);
        //获取实际屏幕坐标系中的点
        mLTPoint = obtainRoationPoint(mScreenCenter, mLeftTopSP, degree);
        mRTPoint = obtainRoationPoint(mScreenCenter, mRightTopSP, degree);
        mRBPoint = obtainRoationPoint(mScreenCenter, mRightBottomSP, degree);
        mLBPoint = obtainRoationPoint(mScreenCenter, new Point(left, bottom), degree);

        int maxValue = getMaxValue(mLTPoint.x, mRTPoint.x, mRBPoint.x, mLBPoint.x);
        int minValue = getMinValue(mLTPoint.x, mRTPoint.x, mRBPoint.x, mLBPoint.x);
        int maxValue1 = getMaxValue(mLTPoint.y, mRTPoint.y, mRBPoint.y, mLBPoint.y);
        int minValue1 = getMinValue(mLTPoint.y, mRTPoint.y, mRBPoint.y, mLBPoint.y);

        // viewCenterPoint is the midpoint of the bounding box of the four rotated corners, using
        // integer division.
        int x = (maxValue + minValue) / 2;
        int y = (maxValue1 + minValue1) / 2;
        Point centerPoint = new Point(x, y);
        viewCenterPoint = centerPoint;
    }

    public int getMaxValue(Integer... param) {
        // Arrays.asList gives a fixed-size list backed by the argument array, which sort reorders
        // in place; at least one argument is needed, or get throws.
        List<Integer> list = Arrays.asList(param);
        Collections.sort(list);
        return list.get(list.size() - 1);
    }

    public int getMinValue(Integer... param) {
        List<Integer> list = Arrays.asList(param);
        Collections.sort(list);
        return list.get(0);
    }
}
