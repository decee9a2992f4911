/*
 * Turns a laser map from the robot into a zoomable, pannable picture with editable overlays, and
 * reads those overlays back as map-cell coordinates. setMapData decodes the cell grid, fitMap
 * picks the pixels-per-cell factor, and each overlay is placed by converting its map-cell corners
 * to layer pixels through toScreen. getZoneViewPosition, getForbidViewPosition,
 * getSpotViewPosition and getSplitPoints convert the other way. allList, multiple, mapWidth and
 * mapHeight are shared by the drawing, placement and tap code, so setMapData must run before
 * overlays are added or read. Touches zoom and pan the whole content layer, and a tap, mapped back
 * through the layer's transform, places the spot or picks a room.
 */
package com.ls.jdjz.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.RelativeLayout;

import cn.ralvefen.commonlibrary.utils.ScreenUtil;

import com.ls.jdjz.R;
import com.ls.jdjz.activity.MachineLaserActivity;
import com.ls.jdjz.bean.CoordinateBean;
import com.ls.jdjz.bean.LaserMapBean;
import com.ls.jdjz.bean.PathBean;
import com.ls.jdjz.bean.RoomBean;
import com.ls.jdjz.bean.ZoneCleanBean;
import com.ls.jdjz.utils.CommonUtils;
import com.ls.jdjz.utils.MapUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The map view of the robot screens. A laser map (LaserMapBean: one byte per cell, 0 unknown, 127
 * floor, 255 wall, other values room numbers) is painted by a TLaserMapView inside a content layer
 * of the map's size, where map cell (x, y) sits at (x * multiple, (height - y) * multiple) as
 * MapUtils has it; the path, the robot, room names, and the zone, no-go, spot and split overlays
 * live in that layer too. The E-series screens draw into the ESeriesMapView that
 * getESeriesMapView() adds.
 */
public class MapView extends RelativeLayout {
    /**
     * Cell values are compared with these in setMapData, isRoom and cellAt. Any value that is none
     * of the three is taken as a room number.
     */
    public static final int CELL_UNKNOWN = 0;
    public static final int CELL_FLOOR = 127;
    public static final int CELL_WALL = 255;
    /** Side of a new spot-clean square, in px of the map layer (DesignCleaningDialog's 160). */
    private static final int SPOT_SIZE = 160;
    /**
     * The pinch zoom keeps the content layer's scale between 1 (fitted, no zoom) and this value.
     */
    private static final float MAX_SCALE = 4f;

    /**
     * The layer that holds the map and every overlay. It is scaled and translated as one piece, so
     * overlays stay on their cells while zooming and panning.
     */
    private RelativeLayout mContent;
    private TLaserMapView mLaserMapView;
    private MarkLayer mMarkLayer;
    private SplitView mSplitView;
    private ESeriesMapView mESeriesMapView;
    private SpotCleanView mSpotCleanView;
    /**
     * The zone views the user drew, in the order they were added. remoreZoneView takes from the
     * end, and setMapData pairs them by index with the positions it captured.
     */
    private final List<ZoneCleanView> zoneViews = new ArrayList<>();
    /**
     * The no-go and wall views, in order. setMapData pairs this order by index with the list it
     * captured from getForbidViewPosition.
     */
    private final List<ForbidView> forbidViews = new ArrayList<>();

    private LaserMapBean mapBean;
    private RoomBean roomBean;
    /**
     * Every cell value in row-major order, so cell (x, y) is at index y * mapWidth + x. This list
     * is replaced whole on each setMapData, never edited in place.
     */
    private List<Integer> allList = new ArrayList<>();
    /**
     * Picked room numbers in pick order. getCheckRoomData reads the first one, and the list is
     * handed to the laser view so picked rooms are marked.
     */
    private final List<Integer> selectList = new ArrayList<>();
    /**
     * Path points in map cells, appended by each setPath until clearPath empties the list.
     */
    private final List<PointF> pathList = new ArrayList<>();
    /**
     * Zones of the robot's current zone or spot job, from setRoomData. They are only drawn, never
     * edited.
     */
    private final List<ZoneCleanBean> zoneData = new ArrayList<>();
    /**
     * Pixels of the map layer per map cell, set by fitMap.
     */
    private float multiple = 1;
    /** The map was fitted to the view (multiple, map layer size); overlays are placed after it. */
    private boolean fitted;
    /**
     * Both are at least 1 once a map is set, so the divisions in fitMap and the modulo in the
     * decode loop never divide by zero.
     */
    private int mapWidth, mapHeight;
    private int viewHeight;

    /**
     * canScale gates both pinch zoom and one-finger panning. showForbid sets the visibility of
     * every no-go view, including ones added later.
     */
    private boolean isRecycle, canScale = true, isCheckedRoom, isEditView, showForbid = true, editForbid;
    private boolean spotCleanFlag, splitFlag, showCustomPattern = true, homeCustomPattern, scaleForbidText;
    private String workState, cleanMode;

    private ScaleGestureDetector scaleDetector;
    /**
     * downX and downY are where the finger went down, used for the tap threshold. lastX and lastY
     * are the previous move, used to pan by the difference.
     */
    private float downX, downY, lastX, lastY;
    private boolean moved;

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The content layer turns off child clipping so edit handles that stick out past the map's
        // edge are still drawn.
        mContent = new RelativeLayout(context);
        mContent.setClipChildren(false);
        // The layer starts at 0 x 0 and gets the map's pixel size, centred, from fitMap.
        addView(mContent, new LayoutParams(0, 0));
        mLaserMapView = new TLaserMapView(context);
        mContent.addView(mLaserMapView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mMarkLayer = new MarkLayer(context);
        mContent.addView(mMarkLayer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The detector is fed only while canScale is on, in onTouchEvent.
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The new scale multiplies the current one, then is clamped to [1, MAX_SCALE]. For
                // example, a current scale of 3.5 and a factor of 1.5 give 5.25, which is held at
                // 4.
                float scale = Math.max(1f, Math.min(MAX_SCALE, mContent.getScaleX() * detector.getScaleFactor()));
                mContent.setScaleX(scale);
                mContent.setScaleY(scale);
                return true;
            }
        });
    }

    /** The view the E-series presenter draws its point map into; made on first use. */
    public ESeriesMapView getESeriesMapView() {
        // Created lazily and added over the whole view above the content layer, so screens that
        // never ask for it pay nothing.
        if (mESeriesMapView == null) {
            mESeriesMapView = new ESeriesMapView(getContext());
            addView(mESeriesMapView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        return mESeriesMapView;
    }

    /** True: the map bitmaps are freed when the view leaves the window (one big live map). */
    public void setRecycle(boolean isRecycle) {
        this.isRecycle = isRecycle;
        // The laser view gets the same flag, so it can free its bitmaps on its own side as well.
        mLaserMapView.setRecycle(isRecycle);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (isRecycle) {
            // The drawing thread is stopped only for recycling maps. Other maps keep theirs across
            // detach and reattach.
            mLaserMapView.stopThread();
        }
    }

    /** A fixed height to fit the map into before the view is laid out (list thumbnails). */
    public void setViewHeight(int viewHeight) {
        this.viewHeight = viewHeight;
    }

    public void setCanScale(boolean canScale) {
        this.canScale = canScale;
        // Turning zoom off also resets the scale to 1, so no zoomed state is left that can no
        // longer be undone by a pinch.
        if (!canScale) {
            mContent.setScaleX(1f);
            mContent.setScaleY(1f);
        }
    }

    public void setScaleForbidText(boolean scaleForbidText) {
        this.scaleForbidText = scaleForbidText;
        // The flag is also passed to each new ForbidView in addForbidView, and it picks the
        // smaller room-name size in drawRoomNames.
        for (ForbidView forbidView : forbidViews) {
            forbidView.setScaleForbidText(scaleForbidText);
        }
    }

    //-------------------------------地图----------------------------

    public void setMapData(LaserMapBean bean) {
        // A bean without data is ignored, and the current map stays as it was.
        if (bean == null || bean.data == null) {
            return;
        }
        // A different map id means the old room numbers may name other rooms, so the picks are
        // dropped. A refresh of the same map keeps them.
        if (mapBean != null && mapBean.data.mapId != bean.data.mapId) {
            selectList.clear();
        }
        // No-go, zone and spot views already placed keep their place in map cells when the cell size changes.
        List<ZoneCleanBean> forbidZones = mapBean == null ? null : getForbidViewPosition();
        List<ZoneCleanBean> cleanZones = mapBean == null ? null : getZoneViewPosition();
        ZoneCleanBean spot = mapBean == null ? null : getSpotViewPosition();
        mapBean = bean;
        mapWidth = Math.max(bean.data.width, 1);
        mapHeight = Math.max(bean.data.height, 1);
        List<CoordinateBean> floorList = new ArrayList<>();
        List<CoordinateBean> wallList = new ArrayList<>();
        List<CoordinateBean> subAreaList = new ArrayList<>();
        List<CoordinateBean> noList = new ArrayList<>();
        List<Integer> cells = new ArrayList<>();
        String decodeMap = CommonUtils.decodeMap(bean);
        // The decoded string is read as two hex digits per cell. A trailing odd digit is skipped
        // by the i + 1 bound. Cells are row-major: position 402 on a 200-wide map is x = 2, y = 2.
        for (int i = 0; i + 1 < decodeMap.length(); i += 2) {
            int value = Integer.parseInt(decodeMap.substring(i, i + 2), 16);
            int position = i / 2;
            int x = position % mapWidth;
            int y = position / mapWidth;
            CoordinateBean cell = new CoordinateBean(x, y, value + "");
            if (value == CELL_UNKNOWN) {
                noList.add(cell);
            } else if (value == CELL_FLOOR) {
                floorList.add(cell);
            } else if (value == CELL_WALL) {
                wallList.add(cell);
            } else {
                subAreaList.add(cell);
            }
            cells.add(value);
        }
        allList = cells;
        // With no width and no fixed height there is nothing to fit to yet. The decoded cells are
        // kept and onSizeChanged calls this method again.
        if (getWidth() == 0 && viewHeight == 0) {
            // drawn once the view has its size (onSizeChanged)
            return;
        }
        // fitMap must run first, because the laser view, the split view and all placement below
        // use the new multiple.
        fitMap();
        mLaserMapView.setMapData(mapHeight, multiple, floorList, wallList, subAreaList, allList, noList);
        mLaserMapView.setPoint(selectList);
        if (roomBean != null) {
            mLaserMapView.setRoomData(roomBean);
        }
        if (mSplitView != null) {
            mSplitView.setMapData(allList, mapWidth, mapHeight, multiple);
        }
        // Only views already placed, whose tag was cleared by layoutOverlays, get their saved
        // map-cell zone back. layoutOverlays below then re-places them at the new scale. Views
        // still holding a tag keep it.
        for (int i = 0; forbidZones != null && i < forbidViews.size(); i++) {
            if (forbidViews.get(i).getTag() == null) {
                forbidViews.get(i).setTag(forbidZones.get(i));
            }
        }
        // Each zone view is rebuilt from its four saved corners: centre as the mean of the
        // corners, width and height as the lengths of its first two edges, and the angle of the
        // first edge rounded to whole degrees. For example, corners (0,0), (100,0), (100,50),
        // (0,50) give centre (50,25), size 100 x 50 and angle 0.
        for (int i = 0; cleanZones != null && i < zoneViews.size(); i++) {
            PointF[] p = toScreen(cleanZones.get(i));
            ZoneCleanView zoneView = zoneViews.get(i);
            float width = distance(p[0], p[1]);
            float height = distance(p[0], p[3]);
            zoneView.setMapViewSize(mapWidth * multiple, (mapHeight + 1) * multiple, null);
            zoneView.setViewData((p[0].x + p[1].x + p[2].x + p[3].x) / 4, (p[0].y + p[1].y + p[2].y + p[3].y) / 4,
                    (int) width, (int) height, Math.round((float) Math.toDegrees(Math.atan2(p[1].y - p[0].y, p[1].x - p[0].x))));
            LayoutParams params = (LayoutParams) zoneView.getLayoutParams();
            // The layout is 48 px larger than the zone on each axis, the same margin addZoneView
            // uses.
            params.width = (int) width + 48;
            params.height = (int) height + 48;
            zoneView.setLayoutParams(params);
        }
        // The spot keeps its centre, the midpoint of its diagonal corners, at the new scale. Its
        // size in pixels stays SPOT_SIZE.
        if (spot != null) {
            PointF[] p = toScreen(spot);
            placeSpot((p[0].x + p[2].x) / 2, (p[0].y + p[2].y) / 2);
        }
        layoutOverlays();
        mMarkLayer.invalidate();
    }

    public LaserMapBean getMapData() {
        return mapBean;
    }

    public int getMapId() {
        // 0 stands for no map.
        return mapBean == null ? 0 : mapBean.data.mapId;
    }

    public int getAutoAreaId() {
        return mapBean == null ? 0 : mapBean.data.autoAreaId;
    }

    public float getMultiple() {
        return multiple;
    }

    /** True when the robot has divided the map into rooms. */
    public boolean isAutoSplit() {
        // Stops at the first room value. The result is false when no map has been set, because
        // allList then starts empty.
        for (int value : allList) {
            if (isRoom(value)) {
                return true;
            }
        }
        return false;
    }

    private static boolean isRoom(int value) {
        return value != CELL_UNKNOWN && value != CELL_FLOOR && value != CELL_WALL;
    }

    /** Picks the cell size so that the whole map fits the view, and sizes the map layer. */
    private void fitMap() {
        // Falls back to the screen width before layout, and to a fixed viewHeight or half the
        // screen height for the height.
        int width = getWidth() > 0 ? getWidth() : ScreenUtil.getScreenWidth(getContext());
        int height = viewHeight > 0 ? viewHeight : getHeight() > 0 ? getHeight() : ScreenUtil.getScreenHeight(getContext()) / 2;
        // The map takes mapHeight + 1 rows of height. The smaller of the two ratios is used so
        // that both sides fit, and the floor of 0.1 keeps huge maps visible. For example, a 1080 x
        // 755 view and a 200 x 150 map give min(5.4, 755 / 151 = 5.0) = 5, so the layer is 1000 x
        // 755.
        multiple = Math.max(0.1f, Math.min((float) width / mapWidth, (float) height / (mapHeight + 1)));
        int contentWidth = Math.max(1, (int) (mapWidth * multiple));
        int contentHeight = Math.max(1, (int) ((mapHeight + 1) * multiple));
        // The bitmap is one pixel larger than the layer on each side.
        mLaserMapView.setMapBitmapSize(contentWidth + 1, contentHeight + 1);
        LayoutParams params = new LayoutParams(contentWidth, contentHeight);
        params.addRule(CENTER_IN_PARENT);
        mContent.setLayoutParams(params);
        // Until this is set, layoutOverlays leaves no-go views unplaced and keeps their tags.
        fitted = true;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Refits only when the size really changes. The call is posted so the refit and its
        // layout-param changes run after the current layout pass, not inside it.
        if (mapBean != null && (w != oldw || h != oldh)) {
            post(() -> setMapData(mapBean));
        }
    }

    private PointF toScreen(float x, float y) {
        return MapUtils.mapToScreenPoint(x, y, mapWidth, mapHeight, multiple);
    }

    private List<Integer> toMap(PointF point) {
        PointF mapPoint = MapUtils.screenToMapPoint(point.x, point.y, mapWidth, mapHeight, multiple);
        List<Integer> list = new ArrayList<>();
        // Rounds to whole cells, so points read back from views snap to the grid.
        list.add(Math.round(mapPoint.x));
        list.add(Math.round(mapPoint.y));
        return list;
    }

    private ZoneCleanBean toZone(PointF[] corners, String mode, String name) {
        ZoneCleanBean bean = new ZoneCleanBean();
        bean.mode = mode;
        bean.name = name;
        bean.points = new ArrayList<>();
        // Corner order is kept as given. The placement code reads points 0, 1 and 3 as one corner
        // and its two neighbours.
        for (PointF corner : corners) {
            bean.points.add(toMap(corner));
        }
        return bean;
    }

    /** The cell value under a point of the map layer, -1 outside the map. */
    private int cellAt(float px, float py) {
        // Map rows count upward while pixels count downward, so the row is mapHeight minus the
        // pixel row. For example, with multiple 5 and height 150, the point (12, 740) gives x = 2,
        // y = 150 - 148 = 2, which is index 402 on a 200-wide map.
        int x = (int) Math.floor(px / multiple);
        int y = mapHeight - (int) Math.floor(py / multiple);
        int index = y * mapWidth + x;
        // Points outside the grid, and grids shorter than width * height, give -1, which is
        // neither a known cell nor a room for the callers.
        if (x < 0 || y < 0 || x >= mapWidth || y >= mapHeight || index >= allList.size()) {
            return -1;
        }
        return allList.get(index);
    }

    //-------------------------------路径----------------------------

    public void setPath(PathBean pathBean) {
        if (pathBean == null || pathBean.data == null || pathBean.data.posArray == null) {
            return;
        }
        // Points are added to the existing path, so each call extends it. Entries with fewer than
        // two numbers are skipped.
        for (List<Integer> pos : pathBean.data.posArray) {
            if (pos != null && pos.size() >= 2) {
                pathList.add(new PointF(pos.get(0), pos.get(1)));
            }
        }
        mMarkLayer.invalidate();
    }

    public void clearPath() {
        pathList.clear();
        mMarkLayer.invalidate();
    }

    public void setWorkState(String workState) {
        this.workState = workState;
        // The work state decides in layoutOverlays whether overlays may move, so the views are
        // updated at once.
        layoutOverlays();
    }

    public void setCleanMode(String cleanMode) {
        this.cleanMode = cleanMode;
        // Only the redraw is needed, because MarkLayer reads cleanMode to decide whether to draw
        // the job zones.
        mMarkLayer.invalidate();
    }

    //-------------------------------房间----------------------------

    /** Room names, the rooms' own settings, and the zones the robot keeps for this map. */
    public void setRoomData(RoomBean bean) {
        if (bean == null || bean.getData() == null) {
            return;
        }
        roomBean = bean;
        // Room names go to the laser view only when the bean has them. MarkLayer also checks for
        // them before drawing names.
        if (bean.getData().getAutoAreaValue() != null) {
            mLaserMapView.setRoomData(bean);
        }
        // The robot's list replaces all no-go views, so any that are shown or unsaved are removed
        // first.
        for (ForbidView forbidView : forbidViews) {
            mContent.removeView(forbidView);
        }
        forbidViews.clear();
        zoneData.clear();
        if (bean.getData().getValue() != null) {
            for (ZoneCleanBean zone : bean.getData().getValue()) {
                // Zones with fewer than four points are dropped, because placement and toScreen
                // read four corners.
                if (zone == null || zone.points == null || zone.points.size() < 4) {
                    continue;
                }
                // Zone and point jobs are only drawn, from zoneData. Every other mode becomes an
                // editable ForbidView.
                if ("zone".equals(zone.mode) || "point".equals(zone.mode)) {
                    zoneData.add(zone);
                } else {
                    addForbidView(zone);
                }
            }
        }
        layoutOverlays();
        mMarkLayer.invalidate();
    }

    public void setIsCheckedRoom(boolean isCheckedRoom) {
        this.isCheckedRoom = isCheckedRoom;
        // Leaving room picking clears any picks, so a later action does not pick up stale rooms.
        if (!isCheckedRoom && !selectList.isEmpty()) {
            clearSelectList();
        }
    }

    public void setEditView(boolean isEditView) {
        this.isEditView = isEditView;
        mMarkLayer.invalidate();
    }

    public List<Integer> getSelectList() {
        return selectList;
    }

    public List<Integer> getCheckedRoomData() {
        return selectList;
    }

    /** The room picked first, 0 when none. */
    public int getCheckRoomData() {
        // Returns the first room picked, not the last.
        return selectList.isEmpty() ? 0 : selectList.get(0);
    }

    public void clearSelectList() {
        selectList.clear();
        mLaserMapView.setPoint(selectList);
        mMarkLayer.invalidate();
    }

    private void toggleRoom(int room) {
        // A second tap on a picked room removes it. Integer.valueOf makes remove drop the value,
        // not an index.
        if (selectList.contains(room)) {
            selectList.remove(Integer.valueOf(room));
        } else {
            selectList.add(room);
        }
        mLaserMapView.setPoint(selectList);
        mMarkLayer.invalidate();
    }

    public void setHomeCustomPattern(boolean homeCustomPattern) {
        this.homeCustomPattern = homeCustomPattern;
        mMarkLayer.invalidate();
    }

    public void setShowCustomPattern(boolean showCustomPattern) {
        this.showCustomPattern = showCustomPattern;
        mMarkLayer.invalidate();
    }

    /** The custom pattern is on and may be shown in the current clean mode. */
    public boolean isCustomPattern() {
        return homeCustomPattern && showCustomPattern;
    }

    //-------------------------------分割----------------------------

    /** Shows a split line across the picked room (dragging its ends moves it), or hides it. */
    public void setSplitFlag(boolean flag) {
        splitFlag = flag;
        // The split view is created on first use and then only shown or hidden.
        if (mSplitView == null) {
            mSplitView = new SplitView(getContext());
            mContent.addView(mSplitView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        mSplitView.setMapData(allList, mapWidth, mapHeight, multiple);
        mSplitView.setSelectArea(getCheckRoomData());
        // Scans every cell of the picked room for its left and right pixel edges and the mean of
        // its cell centres' y. The line starts across the room at that height. If no cell matches,
        // because no room is picked or the map is empty, the plain call below is used.
        float minX = Float.MAX_VALUE, maxX = 0, sumY = 0;
        int count = 0;
        for (int i = 0; i < allList.size(); i++) {
            if (allList.get(i) == getCheckRoomData()) {
                // The row is passed unflipped here, and toScreen does the flip.
                PointF point = toScreen(i % mapWidth, i / mapWidth);
                minX = Math.min(minX, point.x);
                maxX = Math.max(maxX, point.x + multiple);
                sumY += point.y + multiple / 2;
                count++;
            }
        }
        if (flag && count > 0) {
            mSplitView.setSplitFlag(true, minX, sumY / count, maxX, mapWidth, mapHeight);
        } else {
            mSplitView.setSplitFlag(flag);
        }
        mSplitView.setVisibility(flag ? VISIBLE : GONE);
    }

    /** The two ends of the split line in map cells, null when not splitting. */
    public PointF[] getSplitPoints() {
        if (!splitFlag || mSplitView == null) {
            return null;
        }
        // The split view's ends are in layer pixels and are converted back to map units without
        // rounding.
        PointF[] points = mSplitView.getMapPoints();
        return new PointF[]{MapUtils.screenToMapPoint(points[0].x, points[0].y, mapWidth, mapHeight, multiple),
                MapUtils.screenToMapPoint(points[1].x, points[1].y, mapWidth, mapHeight, multiple)};
    }

    //-------------------------------划区----------------------------

    /** Adds a clean zone in the middle of the map. */
    public void addZoneView() {
        ZoneCleanView zoneView = new ZoneCleanView(getContext());
        zoneView.setMapViewSize(mapWidth * multiple, (mapHeight + 1) * multiple, null);
        // The side is a third of the map's shorter side, but never under four cells. With multiple
        // 5 on a 200 x 150 map that is max(20, 250) = 250 px, in a 298 px layout.
        int size = (int) Math.max(multiple * 4, Math.min(mapWidth, mapHeight) * multiple / 3);
        mContent.addView(zoneView, new LayoutParams(size + 48, size + 48));
        // The zone starts unrotated at the layer's centre.
        zoneView.setViewData(mapWidth * multiple / 2, (mapHeight + 1) * multiple / 2, size, size, 0);
        zoneView.setOnEventListener(new ZoneCleanView.OnEventListener() {
            @Override
            public void onDelete() {
                // Deleting from the view removes it from both the layer and the list, so
                // getAddZoneCount and the saved positions stay in step.
                mContent.removeView(zoneView);
                zoneViews.remove(zoneView);
            }

            @Override
            public void onTouch() {
            }
        });
        zoneViews.add(zoneView);
    }

    /** Takes the zone added last off the map. */
    public void remoreZoneView() {
        if (!zoneViews.isEmpty()) {
            // Removes the newest zone first.
            mContent.removeView(zoneViews.remove(zoneViews.size() - 1));
        }
    }

    public int getAddZoneCount() {
        return zoneViews.size();
    }

    public int getAllViewCount() {
        // Counts user-drawn zones and no-go views, not the robot's job zones in zoneData.
        return zoneViews.size() + forbidViews.size();
    }

    public void removeAllZoneCleanView() {
        for (ZoneCleanView zoneView : zoneViews) {
            mContent.removeView(zoneView);
        }
        zoneViews.clear();
    }

    public ArrayList<ZoneCleanBean> getZoneViewPosition() {
        ArrayList<ZoneCleanBean> list = new ArrayList<>();
        for (ZoneCleanView zoneView : zoneViews) {
            // Mode "zone" with an empty name, in map cells rounded by toMap.
            list.add(toZone(zoneView.getViewPosition(), "zone", ""));
        }
        return list;
    }

    /** Forgets the zones of the robot's last zone or spot job (a new job replaces them). */
    public void cleanMapZoneData() {
        zoneData.clear();
        mMarkLayer.invalidate();
    }

    //-------------------------------定点----------------------------

    /** On: a tap on the map puts the spot to clean there. Off: the spot is taken away. */
    public void setSpotCleanFlag(boolean spotCleanFlag) {
        this.spotCleanFlag = spotCleanFlag;
        // Turning the flag off deletes the spot, so a later spot job starts without one.
        if (!spotCleanFlag) {
            removeSpotView();
        }
    }

    private void placeSpot(float x, float y) {
        // Only one spot exists at a time. A later tap moves it instead of adding another.
        if (mSpotCleanView == null) {
            mSpotCleanView = new SpotCleanView(getContext());
            // The spot's own delete button clears the field too, so getSpotViewPosition then
            // returns null.
            mSpotCleanView.setOnDeleteListener(this::removeSpotView);
            mContent.addView(mSpotCleanView, new LayoutParams(SPOT_SIZE + 66, SPOT_SIZE + 66));
        }
        // The view is given SPOT_SIZE + 33 and laid out at SPOT_SIZE + 66.
        mSpotCleanView.setViewData(x, y, SPOT_SIZE + 33, SPOT_SIZE + 33, 0);
    }

    private void removeSpotView() {
        if (mSpotCleanView != null) {
            mContent.removeView(mSpotCleanView);
            mSpotCleanView = null;
        }
    }

    /** The spot square in map cells, null when no spot was placed. */
    public ZoneCleanBean getSpotViewPosition() {
        if (mSpotCleanView == null) {
            return null;
        }
        // Mode "point" marks a spot in the robot's zone list, as setRoomData also reads it.
        return toZone(mSpotCleanView.getViewPosition(), "point", "");
    }

    //-------------------------------禁区----------------------------

    public void setShowFirbod(boolean showForbid) {
        this.showForbid = showForbid;
        for (ForbidView forbidView : forbidViews) {
            // Only existing views are changed here. New ones read showForbid when they are added.
            forbidView.setVisibility(showForbid ? VISIBLE : GONE);
        }
    }

    /** On: the no-go zones and walls can be moved, turned, resized and deleted. */
    public void setEditForbid(boolean editForbid) {
        this.editForbid = editForbid;
        layoutOverlays();
    }

    /** Adds a virtual wall ("wall") or a no-go zone ("sweep", "mop" or "all") in the middle. */
    public void addForbidView(String mode) {
        // A quarter of the shorter map side, at least four cells. The square is built in layer
        // pixels and stored in map cells, so it goes through the same tag placement as zones
        // loaded from the robot.
        float size = Math.max(multiple * 4, Math.min(mapWidth, mapHeight) * multiple / 4);
        float centerX = mapWidth * multiple / 2;
        float centerY = (mapHeight + 1) * multiple / 2;
        // Corners run clockwise from top-left in screen terms, so edge 0-1 is the width and edge
        // 0-3 is the height, as layoutOverlays reads them.
        float[] x = {centerX - size / 2, centerX + size / 2, centerX + size / 2, centerX - size / 2};
        float[] y = {centerY - size / 2, centerY - size / 2, centerY + size / 2, centerY + size / 2};
        ZoneCleanBean zone = new ZoneCleanBean();
        zone.mode = mode;
        zone.name = "";
        zone.points = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            zone.points.add(toMap(new PointF(x[i], y[i])));
        }
        addForbidView(zone);
        // Places the new view now. A new view has a tag and a 1 x 1 layout until then.
        layoutOverlays();
    }

    private void addForbidView(ZoneCleanBean zone) {
        boolean isWall = "wall".equals(zone.mode);
        ForbidView forbidView = new ForbidView(getContext(), isWall);
        // Walls get no type. No-go zones keep their mode as the type that getForbidViewPosition
        // reads back.
        forbidView.setMapViewSize(mapWidth * multiple, (mapHeight + 1) * multiple, null, isWall ? null : zone.mode);
        forbidView.setScaleForbidText(scaleForbidText);
        forbidView.setViewText(TextUtils.isEmpty(zone.name) ? null : zone.name);
        // The tag holds the zone in map cells until layoutOverlays places the view and clears it.
        forbidView.setTag(zone);
        forbidView.setOnEventListener(new ForbidView.OnEventListener() {
            @Override
            public void onTouch() {
            }

            @Override
            public void onDelete() {
                mContent.removeView(forbidView);
                forbidViews.remove(forbidView);
            }
        });
        forbidView.setVisibility(showForbid ? VISIBLE : GONE);
        // The 1 x 1 layout is a placeholder that layoutOverlays replaces with the zone's size.
        mContent.addView(forbidView, new LayoutParams(1, 1));
        forbidViews.add(forbidView);
    }

    /** The no-go zones and walls, in map cells, named as shown. */
    public List<ZoneCleanBean> getForbidViewPosition() {
        List<ZoneCleanBean> list = new ArrayList<>();
        for (ForbidView forbidView : forbidViews) {
            // A wall view reads back as "wall", any other as the type it was made with.
            String mode = forbidView.getWallFlag() ? "wall" : forbidView.getForbidType();
            String name = forbidView.getViewText() == null ? "" : forbidView.getViewText();
            list.add(toZone(forbidView.getViewPosition(), mode, name));
        }
        return list;
    }

    /**
     * Puts the no-go views where their zones lie on the current map (the cell size may have
     * changed), and lets them move only while they are edited and the robot is not at work.
     */
    private void layoutOverlays() {
        // Decides, through an activity-level check on workState, whether the overlays must be
        // locked.
        boolean busy = MachineLaserActivity.isEndTheCurrentTask(workState);
        for (ForbidView forbidView : forbidViews) {
            ZoneCleanBean zone = (ZoneCleanBean) forbidView.getTag();
            // Only views still holding a tag are placed, and only after a fit, so a view is placed
            // once per tag and never from a stale scale.
            if (zone != null && fitted) {
                PointF[] p = toScreen(zone);
                float centerX = (p[0].x + p[1].x + p[2].x + p[3].x) / 4;
                float centerY = (p[0].y + p[1].y + p[2].y + p[3].y) / 4;
                float width = distance(p[0], p[1]);
                float height = distance(p[0], p[3]);
                float degree = (float) Math.toDegrees(Math.atan2(p[1].y - p[0].y, p[1].x - p[0].x));
                LayoutParams params = (LayoutParams) forbidView.getLayoutParams();
                if (forbidView.getWallFlag()) {
                    // A wall view reports its length 40 px and its angle 1 degree short.
                    forbidView.setViewData(centerX, centerY, 0, (int) height + 40, degree + 1);
                    // A wall's layout is a fixed 155 px wide, and its height is the wall length
                    // plus the same 40 px and 48 px margins.
                    params.width = 155;
                    params.height = (int) height + 40 + 48;
                } else {
                    forbidView.setViewData(centerX, centerY, (int) width, (int) height, degree);
                    params.width = (int) width + 48;
                    params.height = (int) height + 48;
                }
                forbidView.setLayoutParams(params);
                // Clearing the tag marks the view as placed. setMapData sets it again when the
                // cell size changes.
                forbidView.setTag(null);
            }
            // No-go views can be moved only in edit mode and when the check is false. Drawn zones
            // follow the check alone.
            forbidView.setCanMove(editForbid && !busy);
            forbidView.setShowImg(editForbid && !busy);
        }
        for (ZoneCleanView zoneView : zoneViews) {
            zoneView.setCanMove(!busy);
            zoneView.setShowImg(!busy);
        }
    }

    /** The four corners of a zone, in pixels of the current map. */
    private PointF[] toScreen(ZoneCleanBean zone) {
        PointF[] p = new PointF[4];
        for (int i = 0; i < 4; i++) {
            // Reads exactly the first four points. Callers make sure a zone has at least four.
            p[i] = toScreen(zone.points.get(i).get(0), zone.points.get(i).get(1));
        }
        return p;
    }

    private static float distance(PointF a, PointF b) {
        return (float) Math.hypot(b.x - a.x, b.y - a.y);
    }

    //-------------------------------触摸----------------------------

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without a map the view takes no gestures, and the parent's handling applies.
        if (mapBean == null) {
            return super.onTouchEvent(event);
        }
        if (canScale) {
            // The detector sees every event, so pinch zoom works alongside the pan and tap logic
            // below.
            scaleDetector.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                downY = lastY = event.getY();
                moved = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                // Once the finger travels more than 20 px from where it went down, the gesture is
                // a drag for good and can no longer end as a tap.
                if (Math.hypot(event.getX() - downX, event.getY() - downY) > 20) {
                    moved = true;
                }
                // Panning works only with one finger, after the drag threshold, and only while
                // zoomed in, so a fitted map cannot be pushed off centre.
                if (canScale && event.getPointerCount() == 1 && moved && mContent.getScaleX() > 1f) {
                    mContent.setTranslationX(mContent.getTranslationX() + event.getX() - lastX);
                    mContent.setTranslationY(mContent.getTranslationY() + event.getY() - lastY);
                }
                lastX = event.getX();
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_POINTER_DOWN:
                // A second finger marks the gesture as moved, so lifting after a pinch is never
                // taken as a tap.
                moved = true;
                return true;
            case MotionEvent.ACTION_UP:
                if (!moved) {
                    onTap(event.getX(), event.getY());
                }
                return true;
            default:
                return true;
        }
    }

    /** A tap at a point of this view: places the spot, or picks and unpicks a room. */
    private void onTap(float x, float y) {
        // Tap coordinates are made relative to the layer's layout position. The inverse of the
        // layer's scale and translation then gives the point in unzoomed layer pixels, the units
        // cellAt uses.
        float[] point = {x - mContent.getLeft(), y - mContent.getTop()};
        Matrix inverse = new Matrix();
        mContent.getMatrix().invert(inverse);
        inverse.mapPoints(point);
        if (spotCleanFlag) {
            // The spot goes only on a known cell, meaning floor, wall or room. Unknown cells and
            // taps off the map (-1) are ignored.
            if (cellAt(point[0], point[1]) > CELL_UNKNOWN) {
                placeSpot(point[0], point[1]);
            }
        } else if (isCheckedRoom) {
            int cell = cellAt(point[0], point[1]);
            // Only room cells toggle. Floor, wall, unknown and off-map taps leave the picks as
            // they are.
            if (isRoom(cell)) {
                toggleRoom(cell);
            }
        }
    }

    /**
     * Draws over the map: the zones of the robot's zone or spot job (while it runs one), the path with the robot at its
     * end (not while editing rooms), and each room's name (with its custom suction and water when
     * the custom pattern is on) at the room's middle.
     */
    private class MarkLayer extends View {
        /**
         * One paint is reused for all layers, so each block sets its own style, width and colour
         * before drawing.
         */
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        MarkLayer(Context context) {
            super(context);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if (mapBean == null) {
                return;
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(3);
            paint.setColor(Color.parseColor("#665C92FF"));
            // Job zones are drawn only while the clean mode is one of these three. In other modes
            // they stay in zoneData but are not shown.
            boolean zoneJob = "zone".equals(cleanMode) || "pose".equals(cleanMode) || "curpointing".equals(cleanMode);
            for (ZoneCleanBean zone : zoneJob ? zoneData : new ArrayList<ZoneCleanBean>()) {
                Path path = new Path();
                // The zone is drawn as a closed polygon through all its points, not only the first
                // four.
                for (int i = 0; i < zone.points.size(); i++) {
                    PointF p = toScreen(zone.points.get(i).get(0), zone.points.get(i).get(1));
                    if (i == 0) {
                        path.moveTo(p.x, p.y);
                    } else {
                        path.lineTo(p.x, p.y);
                    }
                }
                path.close();
                canvas.drawPath(path, paint);
            }
            if (!isEditView && !pathList.isEmpty()) {
                paint.setColor(Color.WHITE);
                // The line width follows the cell size but is never under 1 px.
                paint.setStrokeWidth(Math.max(1, multiple / 3));
                Path path = new Path();
                for (int i = 0; i < pathList.size(); i++) {
                    // Each point is shifted half a cell right and half a cell down in map terms,
                    // so the line runs through cell centres.
                    PointF p = toScreen(pathList.get(i).x + 0.5f, pathList.get(i).y - 0.5f);
                    if (i == 0) {
                        path.moveTo(p.x, p.y);
                    } else {
                        path.lineTo(p.x, p.y);
                    }
                }
                canvas.drawPath(path, paint);
                // The robot is drawn at the last path point, with a radius of 1.5 cells and at
                // least 6 px.
                PointF robot = pathList.get(pathList.size() - 1);
                PointF p = toScreen(robot.x + 0.5f, robot.y - 0.5f);
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(Color.parseColor("#FF2BA245"));
                canvas.drawCircle(p.x, p.y, Math.max(6, multiple * 1.5f), paint);
            }
            drawRoomNames(canvas);
        }

        private void drawRoomNames(Canvas canvas) {
            if (roomBean == null || roomBean.getData() == null || roomBean.getData().getAutoAreaValue() == null) {
                return;
            }
            // Sums the x, y and count of cells for every value in one pass, so each room's label
            // goes at the mean position of its cells. For example, cells (2,3) and (4,5) of one
            // room put its label at cell (3,4), moved to the cell centre.
            Map<Integer, float[]> sums = new HashMap<>();
            for (int i = 0; i < allList.size(); i++) {
                float[] sum = sums.get(allList.get(i));
                if (sum == null) {
                    sum = new float[3];
                    sums.put(allList.get(i), sum);
                }
                sum[0] += i % mapWidth;
                sum[1] += i / mapWidth;
                sum[2]++;
            }
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.parseColor("#FF242628"));
            paint.setTextSize(scaleForbidText ? 20 : 30);
            paint.setTextAlign(Paint.Align.CENTER);
            for (RoomBean.DataBean.AutoAreaValueBean room : roomBean.getData().getAutoAreaValue()) {
                float[] sum = sums.get(room.getId());
                // Rooms with no cells on this map are skipped.
                if (sum == null) {
                    continue;
                }
                // The label is the room's name, else its tag, else the room string followed by the
                // id.
                String name = !TextUtils.isEmpty(room.getName()) ? room.getName()
                        : !TextUtils.isEmpty(room.getTag()) ? room.getTag()
                        : getResources().getString(R.string.laser_room) + room.getId();
                PointF p = toScreen(sum[0] / sum[2] + 0.5f, sum[1] / sum[2] - 0.5f);
                canvas.drawText(name, p.x, p.y, paint);
                // When the custom pattern is on, a second line one text height lower shows the fan
                // level and water pump, but only if the room has a fan level.
                if (isCustomPattern() && !TextUtils.isEmpty(room.getFanLevel())) {
                    canvas.drawText(room.getFanLevel() + " / " + room.getWaterPump(), p.x, p.y + paint.getTextSize(), paint);
                }
            }
        }
    }
}
