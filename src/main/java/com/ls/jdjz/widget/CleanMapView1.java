/*
 * Draws a grid map of wall cells, floor cells and a robot marker into an offscreen bitmap, and
 * lets the user pan and pinch-zoom it. addPointMap merges new cells into the sets under a lock on
 * CleanMapView1.class, widens the bounds and invalidates. onDraw then hands drawRunnable to the
 * thread pool, which rebuilds the bitmap under the same lock and posts message 1 so mHandler shows
 * it with setImageBitmap. onMeasure must run first, since it sets width, height, pointWidth and
 * distance, and onDraw skips while width is 0. Touches change only the view's pivot and scale, not
 * the bitmap.
 */
package com.ls.jdjz.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.ls.jdjz.bean.CoordinateBean;
import com.ls.jdjz.utils.ThreadPool;

import java.util.HashSet;

public class CleanMapView1 extends AppCompatImageView implements DrawMap, View.OnTouchListener {
    /**
     * Cells are only added through addAll in addPointMap; nothing here removes them, so the map
     * grows across updates.
     */
    private HashSet<CoordinateBean> wallList = new HashSet<>();
    private HashSet<CoordinateBean> floorList = new HashSet<>();
    private CoordinateBean robotPosition = new CoordinateBean();
    private final int maxWidthPoint = 255;
    private int pointWidth; // 单位点的宽度
    private int width;
    private int height;

    private final float SCALE_MAX = 4f;
    private final float SCALE_MIN = 1f;

    private double moveDist;
    private double oldDist;
    private float startFocusX;
    private float startFocusY;
    /**
     * Turned off during a pinch so leftover one-finger moves do not pan; turned back on by
     * ACTION_UP or 900 ms after a finger lifts.
     */
    private boolean canMove = true;
    /**
     * Count of fingers down, kept by hand from the touch actions: set to 1 on ACTION_DOWN, raised
     * on each extra finger, lowered on each lift.
     */
    private int pointNum;


    /**
     * Replaced by a new width-by-height bitmap on every redraw and handed to setImageBitmap
     * through mHandler.
     */
    private Bitmap drawBitmap;
    private Canvas drawCanvas;


    public CleanMapView1(Context context) {
        super(context, null);
    }

    public CleanMapView1(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public CleanMapView1(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = MeasureSpec.getSize(widthMeasureSpec);
        height = MeasureSpec.getSize(heightMeasureSpec);
        calculateProportionOfPoint(width, height);
    }

    /**
     * The lock is the class object, so it is shared with drawRunnable and with every instance, and
     * the sets never change while a redraw walks them.
     */
    public void addPointMap(HashSet<CoordinateBean> wallSet, HashSet<CoordinateBean> floorSet, CoordinateBean robotPosition) {

        synchronized (CleanMapView1.class) {
            wallList.addAll(wallSet);
            floorList.addAll(floorSet);
            this.robotPosition = robotPosition;
            calculateDuty();
            invalidate();
        }
    }


    @Override
    public void calculateProportionOfPoint(int width, int height) {
        // Integer division by 255 then plus one; for example, a height of 1000 gives 1000 / 255 =
        // 3, so pointWidth is 4.
        pointWidth = height / 255;
        pointWidth++;
        // Cell pitch in pixels for the wall, floor and robot drawing; it stays 0 until the first
        // measure.
        distance=15;
        Log.i("Jim1", "点大小:" + pointWidth);
    }

    @Override
    public void drawWall(Canvas canvas, Paint paint) {
        // Walls and floors share one routine and differ only in their color and cell set.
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
        // The canvas passed in is only stored; the map is painted onto a fresh bitmap on a pool
        // thread.
        drawCanvas = canvas;
        ThreadPool.getInstance().run(drawRunnable);

    }

    private Handler mHandler;

    {
        // The no-argument Handler binds to the Looper of the thread that builds the view, so
        // setImageBitmap runs there and not on the pool thread.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 1:
                        setImageBitmap(drawBitmap);
                        break;
                }
            }
        };
    }


    //绘制地图线程
    Runnable drawRunnable = new Runnable() {
        @Override
        public void run() {
            synchronized (CleanMapView1.class) {
                drawBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(drawBitmap);
                Paint paint = new Paint();
                // Later layers paint over earlier ones: floor over wall, then path, then the robot
                // on top.
                drawWall(canvas, paint);
                drawFloor(canvas, paint);
                drawPath(canvas, paint);
                drawRobot(canvas, paint, robotPosition);
                 // The bitmap must reach the view through the handler, because the view may only
                 // be changed on its own thread.
                 mHandler.sendEmptyMessage(1);
            }
        }
    };

    /**
     * 绘制障碍物
     */
    private void drawWallOnly(String color, Canvas canvas, Paint paint, HashSet<CoordinateBean> pointSet) {
        // First pass paints a full white square for every cell, which shows as the grid lines
        // between the colored tiles drawn next.
        paint.reset();
        paint.setColor(Color.parseColor("#FFFFFF"));
        paint.setStrokeWidth(pointWidth);
        for (CoordinateBean coordinateBean : pointSet) {
            // In this white pass the y shift applies only to cells below minY's row (y > minY);
            // cells at or above it get no y shift.
            int z = coordinateBean.getY() > minY ? -1 : 0;

            // Each step in x moves a cell distance - 1 pixels, because of the -(x - minX) term;
            // with distance 15 and minX 5, x = 5 starts at 75 - 900 = -825 and x = 6 at 90 - 900 -
            // 1 = -811, 14 pixels later.
            Rect rect = new Rect(
                    coordinateBean.getX() * distance - 900 - (coordinateBean.getX() - minX),
                    coordinateBean.getY() * distance - 900 + z * (coordinateBean.getY() - minY),
                    coordinateBean.getX() * distance + distance - 900 - (coordinateBean.getX() - minX),
                    coordinateBean.getY() * distance + distance - 900 + z * (coordinateBean.getY() - minY)
            );
            canvas.drawRect(rect, paint);
        }
        paint.reset();
        paint.setColor(Color.parseColor(color));
        paint.setStrokeWidth(pointWidth);
        for (CoordinateBean coordinateBean : pointSet) {
            // Second pass fills four 6-by-6 colored tiles per cell, at offsets 1 to 7 and 8 to 14,
            // leaving 1-pixel white gaps between them.
            Rect rect = new Rect(
                    coordinateBean.getX() * distance + 1 - 900 - (coordinateBean.getX() - minX),
                    coordinateBean.getY() * distance + 1 - 900 - (coordinateBean.getY() - minY),
                    coordinateBean.getX() * distance + 7 - 900 - (coordinateBean.getX() - minX),
                    coordinateBean.getY() * distance + 7 - 900 - (coordinateBean.getY() - minY)
            );
            canvas.drawRect(rect, paint);
            Rect rect1 = new Rect(
                    coordinateBean.getX() * distance + 8 - 900 - (coordinateBean.getX() - minX),
                    coordinateBean.getY() * distance + 1 - 900 - (coordinateBean.getY() - minY),
                    coordinateBean.getX() * distance + 14 - 900 - (coordinateBean.getX() - minX),
                    coordinateBean.getY() * distance + 1 + 6 - 900 - (coordinateBean.getY() - minY)
            );
            canvas.drawRect(rect1, paint);
            Rect rect2 = new Rect(
                    coordinateBean.getX() * distance + 1 - 900 - (coordinateBean.getX() - minX),
                    coordinateBean.getY() * distance + 8 - 900 - (coordinateBean.getY() - minY),
                    coordinateBean.getX() * distance + 7 - 900 - (coordinateBean.getX() - minX),
                    coordinateBean.getY() * distance + 14 - 900 - (coordinateBean.getY() - minY)
            );
            canvas.drawRect(rect2, paint);
            Rect rect3 = new Rect(
                    coordinateBean.getX() * distance + 8 - 900 - (coordinateBean.getX() - minX),
                    coordinateBean.getY() * distance + 8 - 900 - (coordinateBean.getY() - minY),
                    coordinateBean.getX() * distance + 14 - 900 - (coordinateBean.getX() - minX),
                    coordinateBean.getY() * distance + 14 - 900 - (coordinateBean.getY() - minY)
            );
            canvas.drawRect(rect3, paint);



        }


    }

    /**
     * Lays cells on a plain pointWidth grid with no bounds shift: a white square, then the colored
     * square inset by 1 pixel on each side.
     */
    private void drawPoint(String color, Canvas canvas, Paint paint, HashSet<CoordinateBean> walls) {

        paint.reset();
        paint.setColor(Color.parseColor("#FFFFFF"));
        paint.setStrokeWidth(pointWidth);
        paint.setStrokeJoin(Paint.Join.BEVEL);
        paint.setAntiAlias(true);
        for (CoordinateBean coordinateBean : walls) {
            Rect rect = new Rect(
                    coordinateBean.getX() * pointWidth,
                    coordinateBean.getY() * pointWidth,
                    coordinateBean.getX() * pointWidth + pointWidth,
                    coordinateBean.getY() * pointWidth + pointWidth
            );
            canvas.drawRect(rect, paint);
        }
        paint.reset();
        paint.setColor(Color.parseColor(color));
        paint.setStrokeWidth(pointWidth);
        paint.setStrokeJoin(Paint.Join.BEVEL);
        paint.setAntiAlias(true);
        for (CoordinateBean coordinateBean : walls) {
            Rect rect = new Rect(
                    coordinateBean.getX() * pointWidth + 1,
                    coordinateBean.getY() * pointWidth + 1,
                    coordinateBean.getX() * pointWidth + pointWidth - 1,
                    coordinateBean.getY() * pointWidth + pointWidth - 1
            );
            canvas.drawRect(rect, paint);
        }


    }

    /**
     * 绘制路径
     */
    private void drawPath(String color, Canvas canvas, Paint paint, HashSet<CoordinateBean> paths) {
        paint.reset();
        paint.setColor(Color.parseColor(color));
        paint.setStrokeWidth(pointWidth);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setStrokeCap(Paint.Cap.SQUARE);
        paint.setStrokeJoin(Paint.Join.BEVEL);
        paint.setAntiAlias(true);
        Path dPath = new Path();
        boolean dPathMoveTo = false;
        // The first point starts the line and each later point extends it, in the set's iteration
        // order, which a HashSet does not tie to insertion.
        for (CoordinateBean coordinateBean : paths) {
            if (!dPathMoveTo) {
                dPath.moveTo(coordinateBean.getX() * pointWidth, coordinateBean.getY() * pointWidth);
                dPathMoveTo = true;
            } else {
                dPath.lineTo(coordinateBean.getX() * pointWidth, coordinateBean.getY() * pointWidth);
            }
        }
        canvas.drawPath(dPath, paint);
    }

    /**
     * 绘制扫地机
     */
    private void drawRobot(Canvas canvas, Paint paint, CoordinateBean robotPosition) {
        // An x of 0 skips the robot marker altogether.
        if (robotPosition.getX() == 0)
            return;
        paint.reset();
        paint.setColor(Color.RED);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.BEVEL);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);

        // The center uses the same cell mapping plus distance / 2 = 7; the radius is pointWidth *
        // 0.7 cut to an int, so pointWidth 4 gives 2.
        canvas.drawCircle(robotPosition.getX() * distance + (distance / 2)-900 - (robotPosition.getX() - minX),
                robotPosition.getY() * distance + (distance / 2)-900 - (robotPosition.getY() - minY),
                (int) (pointWidth * 0.7),
                paint);



    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Masking drops the pointer index, so an extra finger's down and up events match
        // ACTION_POINTER_DOWN and ACTION_POINTER_UP.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                //一根手指
                pointNum = 1;
                startFocusX = event.getX();
                startFocusY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // The starting finger gap, so the first pinch move measures its change from here.
                oldDist = spacing(event);
                pointNum++;

                break;
            case MotionEvent.ACTION_MOVE:
                // One finger pans by moving the pivot; the start point then moves to this event,
                // so each move adds only its own offset.
                if (pointNum == 1) {
                    if (canMove) {
                        // The start focus moves to this event, so the next event applies only
                        // its own offset.
                        float dx = startFocusX - event.getX();
                        float dy = startFocusY - event.getY();
                        setSelfPivot(dx, dy);
                        startFocusX = event.getX();
                        startFocusY = event.getY();
                    }
                } else if (pointNum == 2) {
                    //缩放
                    canMove = false;
                    moveDist = (double) spacing(event);

                    double value = moveDist - oldDist;
                    oldDist = moveDist;

                    // The gap change is scaled by the view width; widening the fingers by 100
                    // pixels on a 1000-pixel view adds 0.1 to the scale.
                    float scale = (float) (getScaleX() + value / getWidth());
                    // Values from 1 to 4 exclusive are applied, anything under 1 snaps to 1, and 4
                    // or more leaves the scale unchanged.
                    if (scale > 1 && scale < 4) {
                        setScale(scale);
                    } else if (scale < 1) {
                        setScale(1);
                    }
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:

                pointNum--;
                // The delay keeps the finger left on the screen after a pinch from panning right
                // away.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        canMove = true;
                    }
                }, 900);
                break;
            case MotionEvent.ACTION_UP:
                pointNum = 0;
                startFocusX = 0;
                startFocusY = 0;
                canMove = true;
                break;
        }


        // Every event is consumed, so this view keeps getting the move and up events of the
        // gesture.
        return true;
    }

    /**
     * 计算两点之间的距离
     */
    private double spacing(MotionEvent event) {
        // 多点触控
        if (event.getPointerCount() == 2) {
            float x = event.getX(0) - event.getX(1);
            float y = event.getY(0) - event.getY(1);
            return Math.sqrt(x * x + y * y);
        }
        return 0;
    }

    /**
     * 设置缩放
     */
    public void setScale(float scale) {
        setScaleX(scale);
        setScaleY(scale);
    }

    /**
     * The drag offset is applied reversed, as start minus current, and each pivot coordinate is
     * pinned between 0 and the view's width or height.
     */
    private void setSelfPivot(float dx, float dy) {
        float newPivotX;
        float newPivotY;
        float currentPivotX = getPivotX() + dx;
        float currentPivotY = getPivotY() + dy;
        if (currentPivotX < 0 && currentPivotY < 0) {
            newPivotX = 0;
            newPivotY = 0;
        } else if (currentPivotX > 0 && currentPivotY < 0) {
            if (currentPivotX > getWidth()) {
                newPivotX = getWidth();
                newPivotY = 0;
            } else {
                newPivotX = currentPivotX;
                newPivotY = 0;
            }
        } else if (currentPivotX < 0 && currentPivotY > 0) {
            if (currentPivotY > getHeight()) {
                newPivotX = 0;
                newPivotY = getHeight();
            } else {
                newPivotX = 0;
                newPivotY = currentPivotY;
            }
        } else {
            if (currentPivotX > getWidth()) {
                newPivotX = getWidth();
            } else {
                newPivotX = currentPivotX;
            }
            if (currentPivotY > getHeight()) {
                newPivotY = getHeight();
            } else {
                newPivotY = currentPivotY;
            }
        }
        setPivot(newPivotX, newPivotY);
    }

    public void setPivot(float px, float py) {
        setPivotX(px);
        setPivotY(py);
    }


    private int distance = 0;
    /**
     * Set by the first wall seen, so that wall seeds minX and minY instead of their starting 0.
     */
    private boolean hasBounds = false;
    private int minX = 0;
    /**
     * maxX and maxY start at 0 and are only raised.
     */
    private int maxX = 0;
    private int minY = 0;
    private int maxY = 0;

    /**
     * 计算地图尺寸
     */
    private void calculateDuty() {
        // Only walls set the bounds. The minimums take the first wall's value and later walls
        // only lower them; bounds are never reset, so they only widen across updates.
        for (CoordinateBean coordinateBean : wallList) {
            if (!hasBounds) {
                minX = coordinateBean.getX();
                minY = coordinateBean.getY();
                hasBounds = true;
            }
            if (coordinateBean.getX() < minX) {
                minX = coordinateBean.getX();
            }
            if (coordinateBean.getY() < minY) {
                minY = coordinateBean.getY();
            }
            if (coordinateBean.getX() > maxX) {
                maxX = coordinateBean.getX();
            }
            if (coordinateBean.getY() > maxY) {
                maxY = coordinateBean.getY();
            }


        }
    }


}
