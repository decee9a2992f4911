/*
 * Renders a grid-cell map into an offscreen bitmap on a background HandlerThread and shows the
 * finished copy in onDraw. Each setter (setMapData, setRoomData, setCleanDetailRoomData, setPoint)
 * stores its data and calls sendQueue, which starts the worker if needed and posts a BUFFER_DRAW
 * message. The handler clears the buffer and paints walls, zones, floor and then the selected
 * zones pixel by pixel. It then copies the buffer into mDrawBitmap and requests a redraw. Map
 * cells are scaled by multiple and flipped vertically against height. roomIdMap is shared between
 * the caller and worker threads under its own lock; stopThread ends the worker and frees both
 * bitmaps, and a later setter starts a new worker.
 */
package com.ls.jdjz.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ls.jdjz.R;
import com.ls.jdjz.activity.MachineLaserActivity;
import com.ls.jdjz.bean.CoordinateBean;
import com.ls.jdjz.bean.LaserMapBean;
import com.ls.jdjz.bean.RoomBean;
import com.ls.jdjz.bean.RoomTotalBean;
import com.ls.jdjz.manager.DeviceManager;
import com.ls.jdjz.utils.LogUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class TLaserMapView extends View {
    /**
     * handleMessage never checks msg.what, so any message posted to the worker triggers a full
     * repaint.
     */
    private static final int BUFFER_DRAW = 0;

    private List<CoordinateBean> wallList = new ArrayList<>();//外墙
    private List<CoordinateBean> floorList = new ArrayList<>();//空地
    private List<CoordinateBean> subAreaList = new ArrayList<>();//所有分区
    private List<CoordinateBean> noList = new ArrayList<>();
    private List<Integer> allList = new ArrayList<>();
    /**
     * Room ids to highlight; drawMapRect compares them with roomIdMap keys parsed as integers.
     */
    private List<Integer> selectList = new ArrayList<>();//选择的分区

    /**
     * Scratch arrays reused by getXYArray and getXYArrayInt; every call overwrites them, so a
     * returned array is valid only until the next call.
     */
    private float[] xyArray = new float[4];
    private int[] xyArrayInt = new int[4];
    private String wallColor = "#FFF0F0F0";        //外墙颜色
    private String floorColor = "#FF808080";        //空地颜色

    /**
     * Picked by the zone type's first-appearance position in valueList, modulo colors.length - 1 =
     * 8, so zone index 9 gets the second color.
     */
    private String[] colors = {
            "#FFB4DCF4",
            "#FFC8F0B4",
            "#FFFAC8BA",
            "#FF9696E6",
            "#FFD2C8FF",
            "#FFF6C39A",
            "#FFC8C8C8",
            "#FFFFD9BB",
            "#FF75C4FF",
        };    //分区颜色
    /**
     * Same indexing as colors, used to overpaint zones whose room id is in selectList.
     */
    private String[] colorsClicked = {
            "#FF78C8F4",
            "#FFB4DC96",
            "#FFF0A5BA",
            "#FF8C7DEB",
            "#FFBEAAFA",
            "#FFE6AA96",
            "#FFB4AAB4",
            "#FFFFBEA0",
            "#FF64AAFA"
        };    //选中的分区颜色
    /**
     * Zone types in the order first seen during a draw; the position gives both the normal and the
     * selected color index.
     */
    private List<String> valueList = new ArrayList<>();//分区类型
    /**
     * Room id string to display name, filled by setRoomData and setCleanDetailRoomData on the
     * caller's thread and copied under its lock by the worker.
     */
    private HashMap<String, String> roomIdMap = new HashMap<>();//分区
    /**
     * Zone type to a RoomTotalBean holding that zone's summed x, summed y and cell count, rebuilt
     * on each draw.
     */
    private HashMap<String, Object> hashMap = new HashMap<>();//分组的分区
    private Paint wallPaint, exploreAreaPaint, knownAreaPaint;//画笔
    private Paint clickAreaPaint;//点击的分区画笔
    private Paint clearCanvasPaint;//画笔
    private RectF mapRect = new RectF();//绘制用的矩形

    private List<RoomBean.DataBean.AutoAreaValueBean> autoAreaValue;
    private Context mContext;
    private int viewWidth;
    private int viewHeight;//控件尺寸
    /**
     * Left and right pixel edges spanned by the selected zones after the latest draw; left
     * unchanged when nothing is selected.
     */
    public float startX;
    public float endX;

    private HandlerThread mHandlerThread;//创建子线程
    private Handler mUIHandler;//创建消息队列
    private static final int QUEUE_WAITING_TIME = 1000;    //消息队列等待时间
    /**
     * Set after each posted request from the device task state; when true the next request waits
     * QUEUE_WAITING_TIME ms.
     */
    private boolean isSendQueue = false;                //是否延迟发送消息

    /**
     * Worker-thread drawing target; onDraw reads only the copy in mDrawBitmap, so the UI thread
     * does not draw the buffer while it is being painted.
     */
    private Bitmap mBufferBitmap;//缓冲画布对应的bitmap
    private Canvas mBufferCanvas;//缓冲画布
    private Bitmap mDrawBitmap;//真正需要绘画的bitmap

    private boolean isRecycle = true;

    /**
     * Buffer size in pixels, replaced by setMapBitmapSize; the buffer itself is created one pixel
     * smaller in each direction.
     */
    private int bitmapWidth = 1080;
    private int bitmapHeight = 1920;
    /**
     * Map height in cells, used to flip y so that larger map y values are drawn higher up.
     */
    private int height;

    public TLaserMapView(Context context) {
        super(context, null);
        init(context);
        LogUtil.e("LaserMapViewThread","线程初始化1");
    }

    public TLaserMapView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);
        init(context);
        LogUtil.e("LaserMapViewThread","线程初始化2");
    }

    public TLaserMapView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
        LogUtil.e("LaserMapViewThread","线程初始化3");
    }


    /**
     * Creates the paints only; the worker thread and bitmaps are created lazily by the first
     * setter that calls sendQueue.
     */
    private void init(Context context) {
        mContext = context;
        wallPaint = new Paint();
        wallPaint.setColor(Color.parseColor(wallColor));
        wallPaint.setStrokeWidth(1);
        wallPaint.setStrokeJoin(Paint.Join.BEVEL);
        wallPaint.setAntiAlias(true);
        wallPaint.setDither(true);

        exploreAreaPaint = new Paint();
        exploreAreaPaint.setColor(Color.parseColor(floorColor));
        exploreAreaPaint.setStrokeWidth(1);
        exploreAreaPaint.setStrokeJoin(Paint.Join.BEVEL);
        exploreAreaPaint.setAntiAlias(true);
        exploreAreaPaint.setDither(true);

        knownAreaPaint = new Paint();
        knownAreaPaint.setStrokeWidth(1);
        knownAreaPaint.setStrokeJoin(Paint.Join.BEVEL);
        knownAreaPaint.setAntiAlias(true);
        knownAreaPaint.setDither(true);

        clickAreaPaint = new Paint();
        clickAreaPaint.setTextSize(35);
        clickAreaPaint.setStrokeWidth(1);
        clickAreaPaint.setStrokeJoin(Paint.Join.BEVEL);
        clickAreaPaint.setAntiAlias(true);
        clickAreaPaint.setDither(true);

        // CLEAR mode makes drawPaint reset every pixel of the buffer to transparent before a
        // repaint.
        clearCanvasPaint = new Paint();
        PorterDuffXfermode porterDuffXfermode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
        clearCanvasPaint.setXfermode(porterDuffXfermode);

    }

    public void setRecycle(boolean isRecycle) {
        this.isRecycle = isRecycle;
    }

    /**
     * The worker and its Handler are created only while mHandlerThread is null, so repeated
     * sendQueue calls share one thread until stopThread.
     */
    private void startThread() {

        if (mHandlerThread == null) {
            mHandlerThread = new HandlerThread("LaserMapViewThread");//子线程名称
            mHandlerThread.start();
            mUIHandler = new Handler(mHandlerThread.getLooper()) {

                // Runs on the worker looper: the new immutable copy replaces mDrawBitmap only
                // after all layers are painted, and postInvalidate then asks the UI thread to show
                // it.
                @Override
                public void handleMessage(@NonNull Message msg) {
                    super.handleMessage(msg);

                    LogUtil.e("LaserMapViewThread","线程开始");
                    setMapBitmap();
                    drawMapRect(mBufferCanvas);

                    if(mBufferBitmap!=null && !mBufferBitmap.isRecycled()) {
                        mDrawBitmap = mBufferBitmap.copy(Bitmap.Config.ARGB_8888, false);
                    }

                    LogUtil.e("LaserMapViewThread","线程结束-----");

                    postInvalidate();//从子线程请求重绘
                }
            };
        }
    }

    /**
     * join waits for a paint in progress to finish before the bitmaps are recycled, so the worker
     * is not writing to a recycled buffer; InterruptedException and any other exception are caught
     * and printed.
     */
    public void stopThread(){
        try {
            if(mUIHandler!=null){
                mUIHandler.removeCallbacksAndMessages(null);
                mUIHandler = null;
            }
            if(mHandlerThread!=null){
                mHandlerThread.quitSafely();//quitSafely是安全的调用线程的终止方法，所以当有任务执行时，使用quit()方法可以直接终止程序，而使用quitSafely()方法的时候，程序会等任务执行完之后，再终止
                mHandlerThread.join();
                mHandlerThread = null;
            }

            if(mBufferBitmap!=null){
                mBufferBitmap.recycle();
                mBufferBitmap = null;
                mBufferCanvas = null;
            }
            if(mDrawBitmap!=null){
                mDrawBitmap.recycle();
                mDrawBitmap = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * 地图数据处理
     */
    private void drawMap() {
        LogUtil.e("LaserMapViewThread","线程初始化："+mUIHandler);
        if (mUIHandler != null) {

            // The delay flag comes from the previous call, so the first request after startup is
            // sent immediately.
            if (isSendQueue) {
                mUIHandler.sendEmptyMessageDelayed(BUFFER_DRAW, QUEUE_WAITING_TIME);
            } else {
                mUIHandler.sendEmptyMessage(BUFFER_DRAW);
            }
            // The value of data point "105" from DeviceManager's dps map is checked with
            // MachineLaserActivity.isEndTheCurrentTask to decide whether the next request is
            // delayed.
            if (MachineLaserActivity.isEndTheCurrentTask((String) (DeviceManager.getInstance().getDB().getDps().get("105")))) {
                isSendQueue = true;
            } else {
                isSendQueue = false;
            }
        }
    }

    private void setMapBitmap() {
        // A new buffer is allocated when none exists or when both its width and height differ from
        // bitmapWidth and bitmapHeight; otherwise the old one is reused after clearing.
        if (mBufferBitmap == null || (mBufferBitmap.getWidth() !=bitmapWidth && mBufferBitmap.getHeight() !=bitmapHeight) ) {

            mBufferBitmap = Bitmap.createBitmap(bitmapWidth-1, bitmapHeight-1, Bitmap.Config.ARGB_8888);
            LogUtil.e("TLaserMapView","TMapView"+viewWidth+":"+viewHeight);
            mBufferCanvas = new Canvas(mBufferBitmap);
        }
        mBufferCanvas.drawPaint(clearCanvasPaint);
    }

    /**
     * Only stores the size; the buffer is resized on the next worker draw. Fractions are
     * truncated, e.g. 1079.9 becomes 1079.
     */
    public void setMapBitmapSize(float width,float height) {
        bitmapWidth = (int) width;
        bitmapHeight = (int) height;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        try {
            // Draws the latest completed snapshot unscaled at the top-left; before the first
            // worker draw nothing is shown.
            if(mDrawBitmap!=null && !mDrawBitmap.isRecycled()) {
                canvas.drawBitmap(mDrawBitmap, 0, 0, null);
            }
        }catch (Exception e){
        }

    }

    @Override
    public void destroyDrawingCache() {
        super.destroyDrawingCache();
        LogUtil.e("TLaserMapView", "destroyDrawingCache");
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        LogUtil.e("TLaserMapView", "onDetachedFromWindow");
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The measured sizes are only logged; the bitmap size comes from setMapBitmapSize.
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = heightSize;
        viewWidth = widthSize;
        LogUtil.e("TLaserMapView", "onMeasure"+viewWidth+":"+viewHeight);
    }

    /**
     * Pixels per map cell, set by setMapData.
     */
    private float multiple;

    public float getMultiple() {
        return multiple;
    }

    /**
     * 地图坐标数据
     * @param height 真实地图的高度
     * @param multiple 放大系数
     * @param floorList 空地地图数据
     * @param wallList 墙壁地图数据
     * @param subAreaList 分区地图数据
     * @param allList 分区ID数据
     * @param noList 地图数据
     */
    public void setMapData(int height,float multiple,List<CoordinateBean> floorList, List<CoordinateBean> wallList, List<CoordinateBean> subAreaList , List<Integer> allList, List<CoordinateBean> noList) {
        // The lists are kept by reference and read later on the worker thread.
        this.floorList = floorList;
        this.wallList = wallList;
        this.subAreaList = subAreaList;
        this.allList = allList;
        this.noList = noList;
        this.multiple = multiple;
        this.height = height;
        sendQueue();
    }

    /**
     * 房间数据，主要获取房间的名称
     * @param bean 房间数据
     */
    public void setRoomData(RoomBean bean) {
        // Ignored until map data with zone cells has arrived; these room names are not kept for
        // later.
        if(subAreaList.size()==0){
            return;
        }
        autoAreaValue = bean.getData().getAutoAreaValue();
        // Ids are stored as strings; an empty name falls back to the tag, and existing entries are
        // overwritten but not removed here.
        synchronized (roomIdMap) {
            for (int i = 0; i < autoAreaValue.size(); i++) {
                String id = autoAreaValue.get(i).getId() + "";
                if (!TextUtils.isEmpty(autoAreaValue.get(i).getName())) {

                    roomIdMap.put(id, autoAreaValue.get(i).getName());
                } else {
                    roomIdMap.put(id, autoAreaValue.get(i).getTag());
                }
            }
        }
        sendQueue();
    }

    /**
     * 房间数据，主要获取房间的名称
     */
    public void setCleanDetailRoomData(List<LaserMapBean.AutoAreaValue> list) {
        if(subAreaList.size()==0){
            return;
        }
        synchronized (roomIdMap) {
            for (int i = 0; i < list.size(); i++) {
                String id = list.get(i).id + "";
                if (!TextUtils.isEmpty(list.get(i).name)) {

                    roomIdMap.put(id, list.get(i).name);
                } else {
                    // Unnamed rooms get the localized laser_room string followed by the id.
                    roomIdMap.put(id, getResources().getString(R.string.laser_room) + id);
                }
            }
        }
        sendQueue();
    }

    /**
     * 设置选择好的ID
     *
     */
    public void setPoint(List<Integer> selectList) {
        // A non-null list is stored by reference; null empties the current list instead of storing
        // null.
        if (selectList != null) {
            this.selectList = selectList;
        } else {
            this.selectList.clear();
        }
        sendQueue();
    }

    /**
     * Single entry point for repaint requests from every setter.
     */
    private void sendQueue() {

        startThread();
        drawMap();
    }


    /**
     * 设置地图区域
     */
    private void drawMapRect(Canvas bufferCanvas) {
        // Layers are painted in the order walls, zones, floor, then selected zones, each writing
        // pixels over earlier ones, so floor cells hide any zone cell at the same position and
        // selected colors end on top.
        valueList.clear();
        hashMap.clear();
        int index = 0;
        String every;
        for (CoordinateBean bean : wallList) {
            onDrawRect(bean.getX(), bean.getY(), wallColor);
        }
        for (CoordinateBean bean : subAreaList) {
            if (!valueList.contains(bean.getZoneType())) {
                valueList.add(bean.getZoneType());
                RoomTotalBean totalBean = new RoomTotalBean();
                hashMap.put(bean.getZoneType(), totalBean);
            }
            index = valueList.indexOf(bean.getZoneType());
            every = colors[(index % (colors.length - 1))];
            RoomTotalBean totalBean = (RoomTotalBean) hashMap.get(bean.getZoneType());
            int xx = bean.getX();
            int yy = bean.getY();
            // Accumulates per-zone sums; e.g. cells (2,3) and (4,5) of one zone leave totalX 6,
            // totalY 8, count 2.
            if (totalBean != null) {
                int count = totalBean.getCount();
                int x = totalBean.getTotalX();
                int y = totalBean.getTotalY();
                x = x + xx;
                y = y + yy;
                totalBean.setTotalX(x);
                totalBean.setTotalY(y);
                totalBean.setCount(count + 1);
            }
            onDrawRect(bean.getX(), bean.getY(), every);
        }
        for (CoordinateBean bean : floorList) {
            onDrawRect(bean.getX(), bean.getY(), floorColor);
        }

        ArrayList<Integer> listX = new ArrayList<>();
        ArrayList<Integer> listY = new ArrayList<>();
        HashMap<String, String> rooms;
        synchronized (roomIdMap) {
            // Snapshot under the lock so the caller thread can update roomIdMap while this loop
            // runs.
            rooms = new HashMap<>(roomIdMap);
        }
        Iterator<String> iter = rooms.keySet().iterator();
        while (iter.hasNext()) {
            String key = iter.next();
            // Keys are built from numeric ids converted to strings, so parseInt matches them
            // against the integers in selectList.
            if (selectList != null && selectList.contains(Integer.parseInt(key))) {
                index = valueList.indexOf(key);
                // If the key is not a zone type, index is -1 and the key is skipped.
                if (index < 0) {
                    continue;
                }
                every = colorsClicked[(index % (colorsClicked.length - 1))];
                // Every cell of the selected zone is repainted; its left (index 0) and right
                // (index 2) pixel edges are collected before the next onDrawRect call overwrites
                // the shared array.
                for (CoordinateBean bean : subAreaList) {
                    if (bean.getZoneType().equals(key)) {
                        int[] xyInt = onDrawRect(bean.getX(), bean.getY(), every);
                        listX.add(xyInt[0]);
                        listY.add(xyInt[2]);
                    }
                }
            }

        }
        // startX becomes the smallest left edge and endX the largest right edge, since listY holds
        // the index 2 values.
        if(listX.size()>0 && listY.size()>0){
            startX = Collections.min(listX);
            endX = Collections.max(listY);
        }
    }


    /**
     * 按 x,y 点绘制边长为 multiple 的矩形
     *
     * @param x 地图坐标中的x
     * @param y 地图坐标中的y
     */
    private float[] onDrawRect(Canvas canvas, Paint paint, float x, float y) {
        float[] fl = getXYArray(x, y);
        mapRect.set(fl[0], fl[1], fl[2], fl[3]);
        canvas.drawRect(mapRect, paint);
        return fl;
    }

    /**
     * 按 x,y 点在缓冲bitmap上逐像素填充边长为 multiple 的矩形
     *
     * @param x 地图坐标中的x
     * @param y 地图坐标中的y
     */
    private int[] onDrawRect(float x, float y, @NonNull String color) {
        // Fills the half-open pixel range [left, right) by [top, bottom); a pixel outside the
        // buffer makes setPixel throw, which is caught per pixel so the rest are still painted.
        xyArrayInt = getXYArrayInt(x, y);
        for (int i = xyArrayInt[0]; i < xyArrayInt[2]; i++) {
            for (int j = xyArrayInt[1]; j < xyArrayInt[3]; j++) {
                try {
                    if( mBufferBitmap!=null && !mBufferBitmap.isRecycled()) {

                        mBufferBitmap.setPixel(i, j, Color.parseColor(color));
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
        return xyArrayInt;
    }

    /**
     * 计算 x,y 点对应的边长为 multiple 的矩形坐标
     *
     * @param x 地图坐标中的x
     * @param y 地图坐标中的y
     */
    private float[] getXYArray(float x, float y) {

        float mul = multiple;
        int hei = height;

        // Example: height 100, multiple 2.5 and cell (10, 30) give left 25, top 175, right 27.5,
        // bottom 177.5.
        xyArray[0] = x * mul;
        xyArray[1] = (hei - y) * mul;
        xyArray[2] = x * mul + mul;
        xyArray[3] = (hei - y) * mul + mul;
        return xyArray;
    }

    /**
     * 计算 x,y 点对应的边长为 multiple 的矩形整数坐标
     *
     * @param x 地图坐标中的x
     * @param y 地图坐标中的y
     */
    private int[] getXYArrayInt(float x, float y) {

        float mul = multiple;
        int hei = height;

        // Casts truncate, so the same cell (10, 30) at multiple 2.5 and height 100 yields 25, 175,
        // 27, 177, a 2x2 pixel block; with multiple below 1 some cells cover no pixel.
        xyArrayInt[0] = (int)(x * mul);
        xyArrayInt[1] = (int)((hei - y) * mul);
        xyArrayInt[2] = (int)(x * mul + mul);
        xyArrayInt[3] = (int)((hei - y) * mul + mul);
        return xyArrayInt;
    }


}
