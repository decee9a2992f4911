/*
 * Shows one stored cleaning-map record. initData reads the device id, record id, area and time
 * from the intent, fills the text views, and requests that record's details through TuyaHomeSdk.
 * parseHistoryData turns the answer into wall and floor coordinate sets plus an origin and hands
 * them to the map view in a single call. Unlike the live map screen, this one listens for no
 * device packets and no EventBus events.
 */
package com.ls.jdjz.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cn.ralvefen.commonlibrary.ui.widget.TitleBar;

import com.alibaba.fastjson.JSON;
import com.ls.jdjz.R;
import com.ls.jdjz.base.BaseActivity;
import com.ls.jdjz.bean.CoordinateBean;
import com.ls.jdjz.bean.MapHistoryBean;
import com.ls.jdjz.widget.ESeriesMapView;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.IRequestCallback;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public class MapRecordActivity extends BaseActivity implements View.OnTouchListener {


    @BindView(R.id.clean_map_view)
    ESeriesMapView mCleanMapView;

    @BindView(R.id.tv_ft)
    TextView mTvFt;

    @BindView(R.id.tv_clean_num)
    TextView mTvCleanArea;

    @BindView(R.id.tv_time_num)
    TextView mTvCleanTime;

    @BindView(R.id.titlebar)
    TitleBar mTitleBar;
    private String devId;
    /**
     * Sent as subRecordId; -1 when the intent carries no mapId.
     */
    private int mapId;
    private int cleanArea;
    private int cleanTime;
    private HashSet<CoordinateBean> wallHashSet = new HashSet();
    private HashSet<CoordinateBean> floorHashSet = new HashSet<>();
    private DecimalFormat decimalFormat = new DecimalFormat(".0");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTitleBar.leftExit(this);
        initData();

    }

    private void initData() {
        devId = getIntent().getStringExtra("devId");
        mapId = getIntent().getIntExtra("mapId", -1);
        // Here area and time are int extras defaulting to 0, unlike the live screen's string
        // extras; an area of 0 shows as "0" and ".0".
        cleanArea = getIntent().getIntExtra("area", 0);
        // An area of 5 shows "53.8" (5 × 10.76); an area extra stored as a string reads as the
        // default 0.
        mTvFt.setText(decimalFormat.format(cleanArea * 10.76));
        cleanTime = getIntent().getIntExtra("time", 0);
        mTvCleanArea.setText(String.valueOf(cleanArea));
        mTvCleanTime.setText(String.valueOf(cleanTime));
        getLastMapPoint();
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
    }

    private void getLastMapPoint() {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("devId", devId);
        hashMap.put("subRecordId", mapId);
        hashMap.put("start", "");
        hashMap.put("size", 1000);

        TuyaHomeSdk.getRequestInstance().requestWithApiName("tuya.m.device.media.detail", "2.0", hashMap,
                new IRequestCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        // The reply is parsed directly in the callback; a reply whose data list is
                        // null draws nothing.
                        MapHistoryBean mapHistoryBean = JSON.parseObject(result.toString(), MapHistoryBean.class);
                        parseHistoryData(mapHistoryBean);

                    }

                    @Override
                    public void onFailure(String errorCode, String errorMsg) {
                        Log.i("Jim6", errorMsg);
                    }

                });


    }

    /**
     * Uses the same record layout as the live screen's history: runs of six-character points with
     * x, y flipped against 255, and type. Type 1 goes to the wall set, 2 to the floor set, and 0
     * marks the origin, also drawn as floor. Records whose length is not a multiple of six are
     * skipped, and the last origin read wins.
     */
    private void parseHistoryData(MapHistoryBean mapHistoryBean) {
        wallHashSet.clear();
        floorHashSet.clear();
        CoordinateBean originBean = new CoordinateBean();
        List<String> dataList = mapHistoryBean.getDataList();
        if (dataList != null) {
            for (int i = 0; i < dataList.size(); i++) {
                String data = dataList.get(i);
                if (data.length() % 6 == 0) {
                    int point1 = 0;
                    while (point1 < data.length()) {
                        int x = Integer.parseInt(data.substring(point1, point1 + 2), 16);
                        int y = Math.abs(Integer.parseInt(data.substring(point1 + 2, point1 + 4), 16) - 255);
                        int type = Integer.parseInt(data.substring(point1 + 4, point1 + 6), 16);
                        point1 = point1 + 6;
                        CoordinateBean coordinateBean = new CoordinateBean(x, y, type);
                        if (type == 1) {
                            wallHashSet.add(coordinateBean);
                        } else if (type == 2) {
                            floorHashSet.add(coordinateBean);
                        } else if (type == 0) {
                            originBean.setX(x);
                            originBean.setY(y);
                            floorHashSet.add(new CoordinateBean(x, y, 2));
                        }
                    }
                }
            }
            if (mCleanMapView != null && wallHashSet != null && floorHashSet != null) {
                mCleanMapView.addPointMap(wallHashSet, floorHashSet, originBean);
            }

        }
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_demo_map;
    }


    /**
     * Returns false so touches pass on unconsumed.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

}
