/*
 * Draws a dashed dividing line between two round handles onto an off-screen bitmap, and shows that
 * bitmap as this view's image. setSplitFlag places or clears the two endpoints and schedules
 * drawRunnable on ThreadPool. drawRunnable paints through drawFloor and drawWallOnly, then posts
 * message 1 so that mHandler calls setImageBitmap on its own looper. While split mode is on,
 * ACTION_DOWN picks the handle nearest the finger and ACTION_MOVE drags it and redraws. drawBitmap
 * is guarded by a lock on SplitView.class, which both the worker and the handler hold.
 */
package com.ls.jdjz.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PointF;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

import cn.ralvefen.commonlibrary.utils.ScreenUtil;

import com.ls.jdjz.utils.LogUtil;
import com.ls.jdjz.utils.MapUtils;
import com.ls.jdjz.utils.ThreadPool;

import java.util.ArrayList;
import java.util.List;

/**
 * 绘制分区
 */

public class SplitView extends AppCompatImageView implements DrawMap {
    /**
     * Filled from the measure spec in onMeasure, and used to size the bitmap and place the default
     * handles.
     */
    private int viewWidth;
    private int viewHeight;
    /**
     * Map cell list passed to MapUtils.getEndPoints, together with selectArea, mapWidth, mapHeight
     * and multiple, inside calEndPoints.
     */
    private List<Integer> allList = new ArrayList<>();
    private boolean isSplitFlag = false;
    private Bitmap drawBitmap;
    private PointF startPoint = new PointF();
    private PointF endPoint = new PointF();
    private PointF[] points;
    private int selectArea = 0;
    private int mapWidth;
    private int mapHeight;
    private float multiple;
    private float endActionY;
    private PointF[] mapPoints;
    /**
     * Set on each ACTION_DOWN to the result of nearByPoint: 1 is the start handle, 2 the end
     * handle, and 3 neither.
     */
    private int curTouchPoint = 0;

    public SplitView(Context context) {
        super(context, null);

    }

    public SplitView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public SplitView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setSelectArea(int selectArea) {
        this.selectArea = selectArea;
    }

    /**
     * Turning the flag off zeroes both endpoints, which makes drawWallOnly paint nothing, so the
     * redraw shows an empty bitmap.
     */
    public void setSplitFlag(boolean flag) {
        this.isSplitFlag = flag;
        if (!isSplitFlag) {
            startPoint.x = 0;
            startPoint.y = 0;
            endPoint.x = 0;
            endPoint.y = 0;
            points = null;
            ThreadPool.getInstance().run(drawRunnable);
        } else {

            // Centres a 360-pixel horizontal line in the view using integer division; for example,
            // 1080x1920 gives a start of (360, 960) and an end of (720, 960). New PointF objects
            // replace the old ones, so arrays returned earlier by getMapPoints no longer track the
            // handles.
            startPoint = new PointF(viewWidth / 2 - 180, viewHeight / 2);
            endPoint = new PointF(viewWidth / 2 + 180, viewHeight / 2);

            ThreadPool.getInstance().run(drawRunnable);
        }
    }

    /**
     * The map size is truncated to int and kept for the screen/map conversions in calEndPoints.
     */
    public void setSplitFlag(boolean flag, float mapStartX, float mapStartY, float mapEndX, float mapWidth, float mapHeight) {
        this.isSplitFlag = flag;
        this.mapWidth = (int) mapWidth;
        this.mapHeight = (int) mapHeight;
        if (!isSplitFlag) {
            startPoint.x = 0;
            startPoint.y = 0;
            endPoint.x = 0;
            endPoint.y = 0;
            points = null;
            ThreadPool.getInstance().run(drawRunnable);
        } else {
            // Both ends use mapStartY, so the line starts out horizontal, 10 pixels inside each
            // map edge.
            startPoint = new PointF(mapStartX + 10, mapStartY);
            endPoint = new PointF(mapEndX - 10, mapStartY);

            ThreadPool.getInstance().run(drawRunnable);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Stores the spec sizes, not the measured dimensions, as the bitmap size.
        int heightSpecSize =MeasureSpec.getSize(heightMeasureSpec);
        int widthSpecSize =  MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = heightSpecSize;
        viewWidth = widthSpecSize;
        Log.i("viewHeight","viewHeight:"+heightSpecSize+"--widthSpecSize:"+widthSpecSize);
    }

    @Override
    public void calculateProportionOfPoint(int currentX, int currentY) {

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                synchronized (SplitView.class) {
                    setImageBitmap(drawBitmap);
                }
            }
        }
    };

    @Override
    public void drawFloor(Canvas canvas, Paint paint) {
        drawWallOnly(canvas, paint);
    }

    @Override
    public void drawWall(Canvas canvas, Paint paint) {

    }

    @Override
    public void drawRobbotPosition(Canvas canvas, Paint paint) {

    }

    @Override
    public void drawPath(Canvas canvas, Paint paint) {

    }


    /**
     * Keeps a reference to the caller's list rather than a copy.
     */
    public void setMapData(List<Integer> list, int width, int height, float multiple) {
        this.allList = list;
        mapWidth = width;
        mapHeight = height;
        this.multiple = multiple;
    }

    Runnable drawRunnable = new Runnable() {
        public void run() {
            synchronized (SplitView.class) {
                // Before the first measure pass both sizes are 0, so a fixed 1080x1920 bitmap is
                // used instead; a zero size would make createBitmap fail.
                if (viewWidth == 0 && viewHeight == 0) {
                    drawBitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
                } else {
                    drawBitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);
                }
                Log.i("Jim11","width:"+viewWidth+"--height:"+viewHeight);
                Canvas canvas = new Canvas(drawBitmap);
                Paint paint = new Paint();
                drawFloor(canvas, paint);
                // The bitmap is handed over by message because the view can only be updated on its
                // looper thread.
                mHandler.sendEmptyMessage(1);
            }
        }
    };

    private void drawWallOnly(Canvas canvas, Paint paint) {
        // A coordinate of exactly 0 is treated as "no line", which is the state
        // setSplitFlag(false) leaves behind.
        if (startPoint.x == 0 || startPoint.y == 0 || endPoint.x == 0 || endPoint.y == 0) {
            return;
        }
        // Each handle is an outer circle of radius 39 with a circle of radius 37 drawn over it,
        // leaving a 2-pixel rim.
        paint.reset();
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(39);
        paint.setStrokeJoin(Paint.Join.BEVEL);
        paint.setAntiAlias(true);
        paint.setColor(Color.parseColor("#FFFFFF"));
        canvas.drawCircle(startPoint.x, startPoint.y, 39, paint);

        paint.reset();
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(39);
        paint.setStrokeJoin(Paint.Join.BEVEL);
        paint.setAntiAlias(true);
        paint.setColor(Color.parseColor("#9CBA1A"));
        canvas.drawCircle(startPoint.x, startPoint.y, 37, paint);

        paint.reset();
        paint.setStrokeWidth(5);
        paint.setStrokeJoin(Paint.Join.BEVEL);
        paint.setAntiAlias(true);
        paint.setColor(Color.parseColor("#9CBA1A"));
        paint.setStyle(Paint.Style.STROKE);
        // Dash pattern of 15 pixels drawn, 10 skipped.
        paint.setPathEffect(new DashPathEffect(new float[]{15, 10}, 0));
        canvas.drawLine(startPoint.x, startPoint.y, endPoint.x, endPoint.y, paint);

        paint.reset();
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(39);
        paint.setStrokeJoin(Paint.Join.BEVEL);
        paint.setAntiAlias(true);
        paint.setColor(Color.parseColor("#FFFFFF"));
        canvas.drawCircle(endPoint.x, endPoint.y, 39, paint);

        paint.reset();
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(39);
        paint.setStrokeJoin(Paint.Join.BEVEL);
        paint.setAntiAlias(true);
        paint.setColor(Color.parseColor("#9CBA1A"));
        canvas.drawCircle(endPoint.x, endPoint.y, 37, paint);

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isSplitFlag) {
            return super.onTouchEvent(event);
        }
        // Masking removes the pointer index bits so that multi-touch actions compare equal to the
        // base constants.
        int action = event.getAction() & MotionEvent.ACTION_MASK;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                curTouchPoint = nearByPoint(new PointF(event.getX(), event.getY()));
                break;
            case MotionEvent.ACTION_MOVE:
                // The limits are in raw screen coordinates. x must lie between 39 and the screen
                // width minus 39 (for example, 40 to 1040 on a 1080-wide screen). y must lie below
                // the status bar plus 78 pixels plus 48dp, and above the screen height minus 68dp.
                int startActionY = ScreenUtil.getScreenHeight(getContext()) - ScreenUtil.dip2px(getContext(), 68);
                int mapWidth = ScreenUtil.getScreenWidth(getContext()) - 39;//真实地图最大宽度
                int mapHeight = ScreenUtil.getStatusHeight() + 78 + ScreenUtil.dip2px(getContext(), 48);//真实地图最小高度
                int moveX = (int) event.getRawX();
                int moveY = (int) event.getRawY();
                // Each axis is checked on its own, so a handle still slides along one axis when
                // the other is out of range. The raw position is tested, but the view-local
                // getX/getY is stored.
                if (curTouchPoint == 1) {
                    if (moveX > 39 && moveX < mapWidth) {
                        startPoint.x = event.getX();
                    }
                    if (moveY > mapHeight && moveY < startActionY) {
                        startPoint.y = event.getY();
                    }
                    LogUtil.e("mapWidth:", "39-----" + mapWidth + "---" + event.getRawX());
                } else if (curTouchPoint == 2) {
                    if (moveX > 39 && moveX < mapWidth) {
                        endPoint.x = event.getX();
                    }
                    if (moveY > mapHeight && moveY < startActionY) {
                        endPoint.y = event.getY();
                    }
                }
                // Runs on every move, even when curTouchPoint is 3 and nothing moved.
                ThreadPool.getInstance().run(drawRunnable);
                break;
        }

        // Consuming every event in split mode keeps the MOVE events coming after DOWN.
        return true;
    }

    /**
     * Returns the live endpoint objects in view coordinates, so later drags show through the
     * returned array.
     */
    public PointF[] getMapPoints(){
        PointF[] touchArr = new PointF[]{startPoint,endPoint};
        return touchArr;
    }

    private static final float STATE_NEAR = 40;//靠近点

    /**
     * The start handle is tested first, so a touch within 40 pixels of both handles selects the
     * start. For example, 30 pixels from the start and 10 from the end still returns 1.
     */
    private int nearByPoint(PointF point) {
        float startPointDistance = getSpacing(startPoint, point);//手指到起点的距离
        float endPointDistance = getSpacing(endPoint, point);//手指到终点的距离

        if (startPointDistance < STATE_NEAR) {//拖动起点
            return 1;
        } else if (endPointDistance < STATE_NEAR) {//拖动终点
            return 2;
        } else {//未靠近任何端点
            return 3;
        }
    }

    /**
     * Straight-line distance, computed with the Pythagorean formula.
     */
    private float getSpacing(PointF startPoint, PointF point) {
        float x = startPoint.x - point.x;
        float y = startPoint.y - point.y;
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * Converts both screen points to map cells, asks MapUtils.getEndPoints for the two boundary
     * points inside selectArea, and converts them back to screen coordinates. Returns null when
     * fewer than two are found.
     */
    private PointF[] calEndPoints(PointF startMap, PointF endMap) {
        PointF screenPoint = new PointF(startMap.x, startMap.y);
        PointF mapStartPoint = MapUtils.screenToMapPoint(screenPoint.x, screenPoint.y, mapWidth, mapHeight, multiple);
        PointF mapEndPoint = MapUtils.screenToMapPoint(endMap.x, endMap.y, mapWidth, mapHeight, multiple);
        mapPoints = MapUtils.getEndPoints(allList, selectArea, mapStartPoint, mapEndPoint, mapWidth, mapHeight);
        if (mapPoints == null || mapPoints.length < 2) {
            return null;
        }
        //转换为屏幕坐标
        PointF endPreScreenPoint = MapUtils.mapToScreenPoint(mapPoints[0].x, mapPoints[0].y, mapWidth, mapHeight, multiple);
        PointF endNextScreenPoint = MapUtils.mapToScreenPoint(mapPoints[1].x, mapPoints[1].y, mapWidth, mapHeight, multiple);
        PointF[] point = new PointF[]{endPreScreenPoint, endNextScreenPoint};
        return point;
    }
}
