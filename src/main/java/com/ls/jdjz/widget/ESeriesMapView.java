/*
 * Renders a grid map of floor cells and a robot icon into an off-screen bitmap and shows it as
 * this view's image. Callers feed cells through addPointMap, which merges them into the point sets
 * and the xMap/yMap indexes. Once the view has a measured size, calculateDuty recomputes the cell
 * size and centring offset, and drawRunnable is submitted to ThreadPool. The runnable paints under
 * the class-object lock and signals mHandler, which calls setImageBitmap on the handler's thread.
 * The class object guards the point sets and bounds, and the wallColor String is locked around
 * submitting draws and setting the bitmap.
 */
package com.ls.jdjz.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

import com.ls.jdjz.R;
import com.ls.jdjz.bean.CoordinateBean;
import com.ls.jdjz.utils.ThreadPool;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class ESeriesMapView extends AppCompatImageView implements DrawMap {

    /**
     * Wall cells merged across addPointMap calls; within this class only drawWall paints them, so
     * drawRunnable's bitmap leaves them out.
     */
    private HashSet<CoordinateBean> wallList = new HashSet<>();
    /**
     * Floor cells merged across calls and emptied only by clearMap; calculateDuty takes its bounds
     * from them and drawFloor paints them.
     */
    private HashSet<CoordinateBean> floorList = new HashSet<>();
    private CoordinateBean robotPosition = new CoordinateBean();
    private String wallColor = "#80A42B";
    private String floorColor = "#CEDDB5";

    private int height;
    private int width;
    private final float SCALE_MAX = 6.0f;
    private final float SCALE_MIN = 0.5f;
    private float scale = 1f;
    private Bitmap drawBitmap;
    /**
     * Floor cells indexed by column: each x maps to the y values present at that x. yMap is the
     * transpose, each y to its x values. drawWallOnly uses them to test whether a cell's upper,
     * lower, left or right neighbour exists.
     */
    private Map<Integer, Set<Integer>> xMap = new HashMap<>();
    private Map<Integer, Set<Integer>> yMap = new HashMap<>();

    public ESeriesMapView(Context context) {
        this(context, null);
    }

    /**
     * The one-argument constructor delegates here, so every constructor builds wallPaint.
     */
    public ESeriesMapView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        wallPaint = new Paint();
        wallPaint.setColor(Color.parseColor(wallColor));
        wallPaint.setStrokeWidth(1f);
        wallPaint.setStrokeJoin(Paint.Join.BEVEL);
        wallPaint.setAntiAlias(true);
    }

    public ESeriesMapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        wallPaint = new Paint();
        wallPaint.setColor(Color.parseColor(wallColor));
        wallPaint.setStrokeWidth(1f);
        wallPaint.setStrokeJoin(Paint.Join.BEVEL);
        wallPaint.setAntiAlias(true);
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that builds the view, so
     * handleMessage runs there. wallColor is not reassigned in this class, so its String object
     * serves as one shared lock.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                synchronized (wallColor) {
                    setImageBitmap(drawBitmap);
                }
            }
        }
    };

    /**
     * Side of one grid cell in pixels, set by calculateDuty to width / (map span + 10), never
     * below 1.
     */
    private int pointWidth;// 单位长度
    /**
     * Centring offsets computed by calculateDuty; translationX is the value applied to the view.
     */
    private float translationX;
    private float translationY;

    private boolean isFirst = true;

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Points that came before the view had a size are laid out and drawn now.
        synchronized (ESeriesMapView.class) {
            // oldw == 0 limits this to the first layout that gives a size; later resizes do not
            // recompute the cell size here.
            if (oldw == 0 && width > 0 && height > 0 && !floorList.isEmpty()) {
                calculateDuty(floorList);
                ThreadPool.getInstance().run(drawRunnable);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The spec sizes are stored, and drawRunnable uses them as the bitmap size and
        // calculateDuty as the pixel budget for cells.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        this.width = width;
        this.height = height;
        calculateProportionOfPoint(this.width, this.height);
    }

    /**
     * Empties all point data under the class lock, then submits a redraw that paints a bitmap with
     * no floor cells. The bounds in minX..maxY are left as they are.
     */
    public void clearMap() {
        synchronized (ESeriesMapView.class) {
            wallList.clear();
            floorList.clear();
            xMap.clear();
            yMap.clear();
            robotPosition = new CoordinateBean();
        }
        synchronized (wallColor) {
            ThreadPool.getInstance().run(drawRunnable);
        }
    }

    /**
     * coordinateBean must not be null, since drawRobot calls getX on it. Points are added to the
     * existing sets, so repeated cells collapse as far as CoordinateBean's equals and hashCode
     * allow.
     */
    public void addPointMap(HashSet<CoordinateBean> wallPoints, HashSet<CoordinateBean> floorPoints, CoordinateBean coordinateBean) {
        synchronized (ESeriesMapView.class) {
            wallList.addAll(wallPoints);

            floorList.addAll(floorPoints);
            robotPosition = coordinateBean;
            // x坐标相同的，存同一个set，key是坐标值，value是set
            for (CoordinateBean obj :floorPoints) {
                if (xMap.containsKey(obj.getX())) {
                    xMap.get(obj.getX()).add(obj.getY());
                } else {
                    Set<Integer> set = new HashSet<>();
                    set.add(obj.getY());
                    xMap.put(obj.getX(), set);
                }
                if (yMap.containsKey(obj.getY())) {
                    yMap.get(obj.getY()).add(obj.getX());
                } else {
                    Set<Integer> set = new HashSet<>();
                    set.add(obj.getX());
                    yMap.put(obj.getY(), set);
                }
            }
            isFirst = !isFirst;
            if (width == 0 || height == 0) {
                return; // not measured yet: onSizeChanged draws them
            }

            // Bounds are recomputed over the whole merged floorList, not just the new points, so
            // the cell size can shrink as the map grows.
            calculateDuty(floorList);

            // The submitted run blocks on the class lock, which this thread holds until the method
            // returns, so it draws the fully merged state.
            synchronized (wallColor) {
                ThreadPool.getInstance().run(drawRunnable);
            }
        }
    }

    /**
     * Runs on the pool thread. The bitmap is as wide as the view. The
     * result is handed to the main thread through mHandler, because setImageBitmap must run on the
     * UI thread.
     */
    Runnable drawRunnable = new Runnable() {
        @Override
        public void run() {
            // Holding the class lock keeps addPointMap and clearMap from changing the sets, bounds
            // or pointWidth mid-draw.
            synchronized (ESeriesMapView.class) {
                if (width == 0 || height == 0) {
                    return; // not measured yet
                }
                // A new bitmap per draw; at 4 bytes per pixel a 1080 by 1920 view needs about 8.3
                // MB each time.
                drawBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(drawBitmap);
                Paint paint = new Paint();
                drawFloor(canvas, paint);
                // Drawn after the floor so the icon sits on top of the cells.
                drawRobot(canvas, paint, robotPosition);
                // What 1 is the code handleMessage checks before calling setImageBitmap.
                mHandler.sendEmptyMessage(1);
            }
        }
    };

    /**
     * Left empty; onMeasure calls it after storing the size, and cell sizing happens in
     * calculateDuty.
     */
    @Override
    public void calculateProportionOfPoint(int width, int height) {
    }

    @Override
    public void drawWall(Canvas canvas, Paint paint) {
        // Paints wallList in a fixed dark colour; drawWallOnly also draws the floor edges from
        // xMap and yMap.
        drawWallOnly("#2F4F4F", canvas, paint, wallList);
    }

    /**
     * One-pixel edge paint in wallColor, used for the floor outline segments.
     */
    Paint wallPaint;

    @Override
    public void drawFloor(Canvas canvas, Paint paint) {
        // Floor cells are filled in floorColor and then outlined through xMap and yMap.
        drawWallOnly(floorColor, canvas, paint, floorList);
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
    }

    /**
     * Fills each cell as a pointWidth square shifted so the map's minimum corner lands at pixel
     * (1, 1). With minX 3, minY 5 and pointWidth 54, cell (4, 6) covers 55..109 on both axes.
     */
    private void drawWallOnly(String color, Canvas canvas, Paint paint, HashSet<CoordinateBean> points) {
        // The same Paint is shared with drawRobot in one run, so it is reset before new settings
        // are applied.
        paint.reset();
        paint.setColor(Color.parseColor(color));
        paint.setStrokeWidth(pointWidth);
        paint.setStrokeJoin(Paint.Join.BEVEL);
        paint.setAntiAlias(true);
        for (CoordinateBean obj :points) {
            canvas.drawRect(new Rect((obj.getX() - minX) * pointWidth + 1,
                    (obj.getY() - minY) * pointWidth + 1,
                    ((obj.getX() - minX) * pointWidth) + pointWidth + 1,
                    ((obj.getY() - minY) * pointWidth) + pointWidth + 1),
                    paint);
        }

        // A floor cell gets a one-pixel edge in wallPaint on any side whose neighbour is missing.
        // xMap finds the top and bottom edges, and yMap finds the left and right ones. wallPaint
        // is set up by the constructors that take an AttributeSet.
        for (Integer obj : xMap.keySet()) {
            Set<Integer> list = xMap.get(obj);
            for (Integer obj2 : list) {
                // No cell above: a one-pixel strip along the cell's top, one row above its fill.
                // For cell (4, 6) in the example, that is row 54, x 55..109.
                if (!list.contains(obj2 - 1)) {
                    canvas.drawRect(new Rect(
                            (obj - minX) * pointWidth + 1,
                            (obj2 - minY) * pointWidth,
                            (obj - minX) * pointWidth + pointWidth + 1,
                            (obj2 - minY) * pointWidth + 1
                            ),
                            wallPaint);
                }
                // No cell below: a strip on the row just under the fill, row 109 in the example.
                if (!list.contains(obj2 + 1)) {
                    canvas.drawRect(new Rect(
                            (obj - minX) * pointWidth + 1,
                            (obj2 - minY) * pointWidth + 1 + pointWidth,
                            (obj - minX) * pointWidth + 1 + pointWidth,
                            (obj2 - minY) * pointWidth + 1 + pointWidth + 1),
                            wallPaint);
                }
            }
        }
        for (Integer obj : yMap.keySet()) {
            Set<Integer> list = yMap.get(obj);
            for (Integer obj2 : list) {
                // yMap gives the x values in one row, so a missing x - 1 puts a one-pixel strip at
                // the cell's left, column 54 in the example.
                if (!list.contains(obj2 - 1)) {
                    canvas.drawRect(new Rect(
                            (obj2 - minX) * pointWidth,
                            (obj - minY) * pointWidth + 1,
                            (obj2 - minX) * pointWidth + 1,
                            (obj - minY) * pointWidth + pointWidth + 1),
                            wallPaint);
                }
                // A missing x + 1 puts the strip on the column just right of the fill, column 109
                // in the example.
                if (!list.contains(obj2 + 1)) {
                    canvas.drawRect(new Rect(
                            (obj2 - minX) * pointWidth + 1 + pointWidth,
                            (obj - minY) * pointWidth + 1,
                            (obj2 - minX) * pointWidth + 1 + pointWidth + 1,
                            (obj - minY) * pointWidth + 1 + pointWidth),
                            wallPaint);
                }
            }
        }
    }

    /**
     * Paints each cell white over its full square, then in color inset by one pixel, leaving a
     * one-pixel white border. Cells are placed from the grid origin, without subtracting minX and
     * minY.
     */
    private void drawPoint(String color, Canvas canvas, Paint paint, HashSet<CoordinateBean> points) {
        paint.reset();
        paint.setColor(Color.parseColor("#FFFFFF"));
        paint.setStrokeWidth(pointWidth);
        paint.setStrokeJoin(Paint.Join.BEVEL);
        paint.setAntiAlias(true);
        for (CoordinateBean obj :points) {
            canvas.drawRect(new Rect(obj.getX() * pointWidth, obj.getY() * pointWidth, (obj.getX() * pointWidth) + pointWidth, (obj.getY() * pointWidth) + pointWidth), paint);
        }
        paint.reset();
        paint.setColor(Color.parseColor(color));
        paint.setStrokeWidth(pointWidth);
        paint.setStrokeJoin(Paint.Join.BEVEL);
        paint.setAntiAlias(true);
        for (CoordinateBean obj :points) {
            canvas.drawRect(new Rect((obj.getX() * pointWidth) + 1, (obj.getY() * pointWidth) + 1, (obj.getX() * pointWidth) + pointWidth - 1, (obj.getY() * pointWidth) + pointWidth - 1), paint);
        }
    }

    /**
     * Joins the points with one stroked path, starting with moveTo at the first point. Points are
     * placed from the grid origin, without the minX and minY shift.
     */
    private void drawPath(String color, Canvas canvas, Paint paint, HashSet<CoordinateBean> points){
        paint.reset();
        paint.setColor(Color.parseColor(color));
        paint.setStrokeWidth(pointWidth);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setStrokeCap(Paint.Cap.SQUARE);
        paint.setStrokeJoin(Paint.Join.BEVEL);
        paint.setAntiAlias(true);
        Path path =new Path();
        int count = 0 ;
        // Points are visited in HashSet iteration order, which is what sets the order of the
        // segments.
        for (CoordinateBean obj :points) {
            //在起点
            if(count ==0){
                path.moveTo(obj.getX() * pointWidth, obj.getY() * pointWidth);
                count ++;
            }else{
                path.lineTo(obj.getX() *pointWidth, obj.getY() * pointWidth);
            }
        }
        canvas.drawPath(path,paint);
    }

    /**
     * Scales the robot drawable to one cell and centres it on the robot's cell.
     */
    private void drawRobot(Canvas canvas, Paint paint, CoordinateBean position){
        // An x of 0 is taken as no position and nothing is drawn.
        if (position.getX() == 0) {
            return;
        }
        paint.reset();
        paint.setColor(Color.RED);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.BEVEL);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        // With minX 3, minY 5 and pointWidth 54, position (4, 6) gives centre (81, 81), radius 27,
        // and the icon's top-left at (54, 54).
        int x_ = (position.getX() - minX) * pointWidth + pointWidth / 2;
        int y_ = (position.getY() - minY) * pointWidth + pointWidth / 2;
        // The drawable is decoded from resources on each draw.
        Bitmap bitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.robot);
        int radius = (int) (pointWidth * 0.5);
        Bitmap bitmap1 = getNewBitmap(bitmap, radius * 2, radius * 2);  //缩放bitmap
        canvas.drawBitmap(bitmap1, x_ - radius, y_ - radius, paint); //把缩放后的图片绘制到画布上
    }

    /**
     * Scales the whole source bitmap to the requested size through a Matrix, with filtering on. A
     * 200 by 200 source asked for 54 by 54 is scaled by 0.27 on both axes.
     */
    public Bitmap getNewBitmap(Bitmap bitmap, int newWidth, int newHeight) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        //计算缩放比例
        float scaleWidth = ((float) newWidth) / width;
        float scaleheight = ((float) newHeight) / height;
        //取得想要缩放的matrix参数
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleheight);
        //得到新的图片
        Bitmap newBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
        return newBitmap;
    }

    /**
     * Needs an event with at least two pointers. Pointers at (0, 0) and (30, 40) give 50.
     */
    private float getSpacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);//两点间距离
    }

    /**
     * s is applied as given to both axes of the view's own scale.
     */
    public void setScale(float s) {
        setScaleX(s);
        setScaleY(s);
    }

    /**
     * Map bounds in cell units. The minimums are seeded from the first point ever seen, and maxX
     * and maxY start at 0 and only grow, so the bounds only widen.
     */
    private boolean hasBounds = false;
    private int minX = 0;
    private int maxX = 0;
    private int minY = 0;
    private int maxY = 0;

    /**
     * Widens the bounds over points, then sizes cells so the larger span plus a 10-cell margin
     * fits the width, and shifts the view to centre the map. Example: x 3..12, y 5..9 gives spans
     * 9 and 4, raised to 10, then 20 cells; a 1080 by 1920 view gives pointWidth 54.
     */
    private void calculateDuty(HashSet<CoordinateBean> points) {
        for (CoordinateBean obj :points) {
            // The minimums take the first point's value; later points only lower them.
            if (!hasBounds) {
                minX = obj.getX();
                minY = obj.getY();
                hasBounds = true;
            }

            if (obj.getX() < minX) {
                minX = obj.getX();
            }
            if (obj.getY() < minY) {
                minY = obj.getY();
            }

            if (obj.getX() > maxX) {
                maxX = obj.getX();
            }
            if (obj.getY() > maxY) {
                maxY = obj.getY();
            }
        }
        int xCenter = (maxX - minX) / 2;
        int yCneter = (maxY - minY) / 2;

        int xx = 0;
        if ((maxX - minX) > (maxY - minY)) {
            xx = (maxX - minX);
        } else {
            xx = (maxY - minY);
        }

        // Spans under 10 cells are treated as 10, and the centre is set to (5, 5) instead of half
        // the real spans.
        if (xx < 10) {
            xCenter = 5;
            yCneter = 5;
            xx = 10;
        }

        int add = 10;
        xx += add;
        // Integer division; only called once the view is measured, so width is not 0. A map
        // wider in cells than the view in pixels still gets cells of one pixel.
        pointWidth = Math.max(1, width / xx);

        // Cells that fit on each axis: 1080 / 54 = 20 and 1920 / 54 = 35 in the example.
        int x = width / pointWidth;
        int y = height / pointWidth;

        // In the example, (20 / 2 - 5) * 54 * 1 = 270 pixels.
        translationX = (x / 2 - xCenter) * pointWidth * scale;
        // height / width is integer division: 1920 / 1080 gives 1, so the example applies (35 / 2
        // - 5) * 54 = 648, while a view wider than it is tall gives 0 and no vertical shift.
        translationY = ((height / width) * (y / 2 - yCneter)) * pointWidth * scale;
        setTranslationX(translationX);
        setTranslationY(translationY);
        // The field keeps the value without the height / width factor, which can differ from the
        // translation just applied.
        translationY = (y / 2 - yCneter) * pointWidth * scale;
    }
}
