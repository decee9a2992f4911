/*
 * A custom view that draws a cell map of wall cells, floor cells and a robot marker, and lets the
 * user pan with one finger and pinch-zoom with two. addPointMap merges new cells into the sets,
 * recomputes the wall bounds that every drawn position is offset by, and requests a redraw.
 * onMeasure derives pointWidth from the view height, and pointWidth sizes the robot marker. Touch
 * handling never changes drawn coordinates; it only changes the View's scale and pivot properties,
 * which Android applies around the pivot.
 */
package com.ls.jdjz.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.ls.jdjz.bean.CoordinateBean;

import java.util.HashSet;

public class CleanMapView extends View implements DrawMap, View.OnTouchListener {
    /**
     * 画板的宽和高
     */
    private int width, height;
    /**
     * 行/列最大点数
     */
    private final int maxWidthPoint = 255;
    /**
     * 触摸点的个数
     */
    private int pointNum;
    /**
     * 每个点大小
     */
    private int pointWidth;
    /**
     * 起始焦点
     */
    private float startFocusX;
    private float startFocusY;
    /**
     * 两个手指间距
     */
    private double moveDist;
    /**
     * 之前的两指间距
     */
    private double oldDist;
    /**
     * 放大最大倍数
     */
    private final float SCALE_MAX = 4.0f;
    /**
     * 缩小最小倍数
     */
    private final float SCALE_MIN = 1f;

    /**
     * Cleared while two fingers are zooming and restored later, so a leftover finger does not pan
     * the map straight after a pinch.
     */
    private boolean canMove = true;

    private Handler mHandler = new Handler();
    /**
     * The pixel step per cell used by the wall, floor and robot drawing. It is set to 15 in
     * calculateProportionOfPoint.
     */
    private int distance = 0;

    /**
     * 墙列表
     */
    private HashSet<CoordinateBean> wallList = new HashSet<>();
    /**
     * 地板列表
     */
    private HashSet<CoordinateBean> floorList = new HashSet<>();

    /**
     * 机器人
     */
    private CoordinateBean robotPosition = new CoordinateBean();

    public CleanMapView(Context context) {
        super(context, null);
    }

    public CleanMapView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public CleanMapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int proWidth = MeasureSpec.getSize(widthMeasureSpec);
        int proHeight = MeasureSpec.getSize(heightMeasureSpec);
        width = proWidth;
        height = proHeight;
        // Sizes are only known after measuring, and onDraw draws nothing while width is still 0.
        calculateProportionOfPoint(width, height);
    }

    /**
     * 添加点位置到集合里
     */
    public void addPointMap(HashSet<CoordinateBean> wallList, HashSet<CoordinateBean> floorList, CoordinateBean robotPosition) {
        // New cells are merged into the existing sets rather than replacing them. The robot
        // position, however, is replaced.
        this.wallList.addAll(wallList);
        this.floorList.addAll(floorList);
        this.robotPosition = robotPosition;
        // Bounds must be updated before invalidate, because the drawing offsets read minX and
        // minY.
        calculateDuty();
        invalidate();
    }

    @Override
    public void calculateProportionOfPoint(int proWidth, int proHeight) {
        // Only the height is used. For example, a 1000 px tall view gives 1000 / 255 = 3 by
        // integer division, plus 1, so pointWidth is 4. The +1 keeps it at least 1 on views
        // shorter than 255 px.
        pointWidth = proHeight / maxWidthPoint;
        pointWidth += 1;
        distance = 15;
        Log.i("Jim1", "点大小:" + pointWidth);
    }

    @Override
    public void drawWall(Canvas canvas, Paint paint) {
        drawWallOnly("#2F4F4F", canvas, paint, wallList);
    }

    @Override
    public void drawFloor(Canvas canvas, Paint paint) {
        drawWallOnly("#75CEC5", canvas, paint, floorList);
    }


    @Override
    public void drawPath(Canvas canvas, Paint paint) {

    }

    @Override
    public void drawRobbotPosition(Canvas canvas, Paint paint) {

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (width == 0) {
            return;
        }
        Paint mPaint = new Paint();
        drawWall(canvas, mPaint);
        // Floors are drawn after walls, so a cell in both sets shows the floor colour.
        drawFloor(canvas, mPaint);
        drawPath(canvas, mPaint);
        drawRobot(canvas, mPaint, robotPosition);
    }

    /**
     * Bounds of all wall cells added so far. hasBounds stays true after the first wall, so later
     * calls can only lower minX and minY.
     */
    private boolean hasBounds = false;
    private int minX = 0;
    private int maxX = 0;
    private int minY = 0;
    private int maxY = 0;

    /**
     * Draws each cell twice. The first pass draws a white square 15 px wide. The second pass draws
     * four 6 x 6 squares in the given colour at offsets 1 to 7 and 8 to 14, leaving white 1 px
     * lines between and around them.
     */
    private void drawWallOnly(String color, Canvas canvas, Paint paint, HashSet<CoordinateBean> wallList) {
        paint.reset();
        paint.setColor(Color.parseColor("#FFFFFF"));
        paint.setStrokeWidth(pointWidth);
        for (CoordinateBean p : wallList) {
            // bl is -1 above minY and 0 at it. Either way this gives the same top as the colour
            // pass, minus (y - minY), for any cell with y at or above minY.
            int bl = p.getY() > minY ? -1 : 0;
            // Subtracting (x - minX) shrinks the effective step to 14 px, so neighbouring cells
            // share one white column. With minX = 10, cell 10 starts at 150 - 900 = -750 and cell
            // 11 starts at 165 - 900 - 1 = -736. The fixed -900 shifts the whole map up and left.
            int left = p.getX() * distance - 900 - (p.getX() - minX);
            int top = p.getY() * distance - 900 + (p.getY() - minY) * bl;

            int right = p.getX() * distance + distance - 900 - (p.getX() - minX);
            int bottom = p.getY() * distance + distance - 900 + bl * (p.getY() - minY);
            canvas.drawRect(new Rect(left, top, right, bottom), paint);
        }


        paint.reset();
        paint.setColor(Color.parseColor(color));
        paint.setStrokeWidth(pointWidth);
        for (CoordinateBean p : wallList) {
            int left = p.getX() * distance + 1 - 900 - (p.getX() - minX);
            int top = p.getY() * distance + 1 - 900 - (p.getY() - minY);
            int right = p.getX() * distance + 7 - 900 - (p.getX() - minX);
            int bottom = p.getY() * distance + 7 - 900 - (p.getY() - minY);
            canvas.drawRect(new Rect(left, top, right, bottom), paint);

            int left1 = p.getX() * distance + 8 - 900 - (p.getX() - minX);
            int top1 = p.getY() * distance + 1 - 900 - (p.getY() - minY);
            int right1 = p.getX() * distance + 14 - 900 - (p.getX() - minX);
            int bottom1 = p.getY() * distance + 1 + 6 - 900 - (p.getY() - minY);
            canvas.drawRect(new Rect(left1, top1, right1, bottom1), paint);


            int left2 = p.getX() * distance + 1 - 900 - (p.getX() - minX);
            int top2 = p.getY() * distance + 8 - 900 - (p.getY() - minY);
            int right2 = p.getX() * distance + 7 - 900 - (p.getX() - minX);
            int bottom2 = p.getY() * distance + 14 - 900 - (p.getY() - minY);
            canvas.drawRect(new Rect(left2, top2, right2, bottom2), paint);


            int left3 = p.getX() * distance + 8 - 900 - (p.getX() - minX);
            int top3 = p.getY() * distance + 8 - 900 - (p.getY() - minY);
            int right3 = p.getX() * distance + 14 - 900 - (p.getX() - minX);
            int bottom3 = p.getY() * distance + 14 - 900 - (p.getY() - minY);
            canvas.drawRect(new Rect(left3, top3, right3, bottom3), paint);

        }
    }


    private void drawPoint(String color, Canvas canvas, Paint paint, HashSet<CoordinateBean> wallList) {
        paint.reset();
        paint.setColor(Color.parseColor("#FFFFFF"));
        paint.setStrokeWidth(pointWidth);
        paint.setStrokeJoin(Paint.Join.BEVEL);
        paint.setAntiAlias(true);
        for (CoordinateBean p : wallList) {
            int left = p.getX() * pointWidth;
            int top = p.getY() * pointWidth;
            int right = p.getX() * pointWidth + pointWidth;
            int bottom = p.getY() * pointWidth + pointWidth;
            canvas.drawRect(new Rect(left, top, right, bottom), paint);
        }
        paint.reset();
        paint.setColor(Color.parseColor(color));
        paint.setStrokeWidth(pointWidth);
        paint.setStrokeJoin(Paint.Join.BEVEL);
        paint.setAntiAlias(true);
        for (CoordinateBean p : wallList) {
            int left = p.getX() * pointWidth + 1;
            int top = p.getY() * pointWidth + 1;
            int right = p.getX() * pointWidth + pointWidth - 1;
            int bottom = p.getY() * pointWidth + pointWidth - 1;
            canvas.drawRect(new Rect(left, top, right, bottom), paint);
        }
    }

    private void drawPath(String color, Canvas canvas, Paint paint, HashSet<CoordinateBean> pathList) {
        paint.reset();
        paint.setColor(Color.parseColor(color));
        paint.setStrokeWidth(pointWidth);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setStrokeCap(Paint.Cap.SQUARE);
        paint.setStrokeJoin(Paint.Join.BEVEL);
        paint.setAntiAlias(true);
        boolean isFirst = false;
        Path path = new Path();
        for (CoordinateBean p : pathList) {
            if (!isFirst) {
                path.moveTo(p.getX() * pointWidth, p.getY() * pointWidth);
                isFirst = !isFirst;
            } else {
                path.lineTo(p.getX() * pointWidth, p.getY() * pointWidth);
            }
        }
        canvas.drawPath(path, paint);
    }

    private void drawRobot(Canvas canvas, Paint paint, CoordinateBean robotPosition) {
        // An x of 0 is treated as no robot position, so nothing is drawn.
        if (robotPosition.getX() == 0) {
            return;
        }
        paint.reset();
        paint.setColor(Color.RED);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.BEVEL);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        // The centre follows the same 14 px step and -900 shift as the cells, plus half of the 15
        // px step. The radius is 70% of pointWidth, truncated, so pointWidth 4 gives 2 px.
        canvas.drawCircle(robotPosition.getX() * distance + distance / 2 - 900 - (robotPosition.getX() - minX), robotPosition.getY() * distance + distance / 2 - 900 - (robotPosition.getY() - minY), (int) (pointWidth * 0.7), paint);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN: //单点触摸
                //移动
                pointNum = 1;
                startFocusX = event.getX();
                startFocusY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_DOWN: //多点触摸
                //放大或缩小
                oldDist = spacing(event);
                // A third finger makes the count 3, which matches neither move branch, so the map
                // stays still.
                pointNum++;
                break;
            case MotionEvent.ACTION_MOVE:
                if (pointNum == 1) {

                    if (canMove) {
                        float disX = startFocusX - event.getX();
                        float disY = startFocusY - event.getY();
                        // The drag offset is added to the pivot. Because scaling happens around
                        // the pivot, moving it pans the zoomed content.
                        setSelfPivot(disX, disY);
                        // The start focus moves to this event, so the next event applies only
                        // its own offset.
                        startFocusX = event.getX();
                        startFocusY = event.getY();
                    }

                } else if (pointNum == 2) {

                    canMove = false;
                    //双点触摸，获取两个点之间的距离
                    moveDist = spacing(event);
                    //获取两个点距离的之差，之差可能为负数，
                    double distance = moveDist - oldDist;
                    oldDist = moveDist;
                    //获取缩放的倍率
                    float scale = (float) (getScaleX() + (distance / getWidth()));
                    //判断缩放的倍率
                    if ((scale > SCALE_MIN) && (scale < SCALE_MAX)) {
                        setScale(scale);
                    } else {
                        // Results below SCALE_MIN snap to it. Results at or above SCALE_MAX, or
                        // exactly equal to SCALE_MIN, leave the current scale unchanged.
                        if (scale < SCALE_MIN) {
                            setScale(SCALE_MIN);
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_POINTER_UP: //有手指离开
                //结束放大或者缩小
                pointNum--;
                // After a finger lifts, panning is re-enabled only after 900 ms. ACTION_UP
                // re-enables it at once.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        canMove = true;
                    }
                }, 900);

                break;
            case MotionEvent.ACTION_UP: //所有手指离开
                pointNum = 0;
                startFocusX = 0;
                startFocusY = 0;
                canMove = true;
                //结束移动
                break;

        }
        // Returning true keeps this view receiving the rest of every gesture.
        return true;
    }

    //放大和缩小
    private double spacing(MotionEvent event) {
        //两点的距离
        double x = 0;
        // Returns 0 unless exactly two pointers are down.
        if (event.getPointerCount() == 2) {
            float util = event.getX(0) - event.getX(1);
            float vil = event.getY(0) - event.getY(1);
            x = Math.sqrt(util * util + vil * vil);
        }
        return x;
    }

    //对缩放的比例进行调整
    public void setScale(float scale) {
        setScaleX(scale);
        setScaleY(scale);
    }

    //对一些图片边界的自适应
    private void setSelfPivot(float disX, float disY) {
        float pivotX = getPivotX() + disX;
        float pivotY = getPivotY() + disY;
        // The quadrant branches pull a negative coordinate up to 0 and cap a positive one at the
        // view width or height. The last branch only caps. For example, on a 1000 px wide view,
        // pivot 990 plus a drag of 30 gives 1020, which is capped to 1000.
        if (pivotX < 0 && pivotY < 0) {
            pivotX = 0;
            pivotY = 0;
        } else if (pivotX > 0 && pivotY < 0) {
            if (pivotX > getWidth()) {
                pivotX = getWidth();
                pivotY = 0;
            } else {
                pivotY = 0;
            }
        } else if (pivotX < 0 && pivotY > 0) {
            if (pivotY > getHeight()) {
                pivotY = getHeight();
                pivotX = 0;
            } else {
                pivotX = 0;
            }
        } else {
            if (pivotX > getWidth()) {
                pivotX = getWidth();
            }
            if (pivotY > getHeight()) {
                pivotY = getHeight();
            }
        }
        setPivot(pivotX, pivotY);
    }

    //对缩放中心的位置进行调整
    public void setPivot(float pivotX, float pivotY) {
        setPivotX(pivotX);
        setPivotY(pivotY);
    }

    /**
     * 计算墙体坐标的边界
     */
    private void calculateDuty() {
        for (CoordinateBean p : wallList) {
            // The minimums take the first wall's value; later walls only lower them.
            if (!hasBounds) {
                minX = p.getX();
                minY = p.getY();
                hasBounds = true;
            }
            if (p.getX() < minX) {
                minX = p.getX();
            }
            if (p.getY() < minY) {
                minY = p.getY();
            }
            if (p.getX() > maxX) {
                maxX = p.getX();
            }
            if (p.getY() > maxY) {
                maxY = p.getY();
            }
        }

    }

}
