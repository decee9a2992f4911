/*
 * Shows a cleaning map for one device, first from its most recent stored map records and then from
 * live packets. onCreate registers on the EventBus and reads the intent extras. getLastMapPoint
 * requests the latest records through TuyaHomeSdk, and parseHistoryData draws them; only after
 * that does registerData open the device transfer channel. Each packet from that channel is
 * hex-encoded and posted on the EventBus, which delivers it on the main thread to getMapData and
 * so to parseMapData. Both parsers reuse the same two coordinate sets, clearing them before each
 * pass, and onDestroy unregisters and closes the channel.
 */
package com.ls.jdjz.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cn.ralvefen.commonlibrary.ui.widget.TitleBar;

import com.alibaba.fastjson.JSON;
import com.ls.jdjz.R;
import com.ls.jdjz.base.BaseActivity;
import com.ls.jdjz.bean.CleanArea;
import com.ls.jdjz.bean.CleanTime;
import com.ls.jdjz.bean.CoordinateBean;
import com.ls.jdjz.bean.FaultBean;
import com.ls.jdjz.bean.MapHistoryBean;
import com.ls.jdjz.utils.HexTools;
import com.ls.jdjz.utils.MapUtils;
import com.ls.jdjz.widget.ESeriesMapView;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.TransferDataBean;
import com.tuya.smart.home.sdk.callback.ITuyaSingleTransfer;
import com.tuya.smart.home.sdk.callback.ITuyaTransferCallback;
import com.tuya.smart.sdk.api.IRequestCallback;
import com.tuya.smart.sdk.api.ITuyaDataCallback;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MapActivity extends BaseActivity implements View.OnTouchListener {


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
     * Zero means no map seen yet: the first live packet stores its id without clearing the view.
     */
    private int mapId = 0;
    /**
     * Set only after the history request succeeds, so it stays null, and onDestroy skips closing
     * it, when that request fails or the screen closed first.
     */
    private ITuyaSingleTransfer singleTransfer;
    /**
     * With no integer digit in the pattern, values below one print without a leading zero: 0.5
     * gives ".5" and 0 gives ".0".
     */
    private DecimalFormat decimalFormat = new DecimalFormat(".0");


    /**
     * Each parse clears and refills these same instances before handing them to the map view, so
     * no point from one packet stays in these sets for the next.
     */
    private HashSet<CoordinateBean> wallHashSet = new HashSet();
    private HashSet<CoordinateBean> floorHashSet = new HashSet<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        mTitleBar.leftExit(this);
        initData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getFault(FaultBean bean) {

    }

    /**
     * The area is shown as received and, beside it, multiplied by 10.76 with one decimal: an area
     * of 12 gives 129.12, shown as "129.1".
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getCleanArea(CleanArea area) {
        mTvCleanArea.setText(String.valueOf(area.getArea()));
        mTvFt.setText(decimalFormat.format(area.getArea() * 10.76));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getCleanTime(CleanTime time) {
        mTvCleanTime.setText(String.valueOf(time.getTime()));
    }

    private void initData() {
        devId = getIntent().getStringExtra("devId");
        // area and time arrive as string extras; a missing or empty one leaves its text views
        // unchanged, and a non-empty area must parse as a float or Float.parseFloat throws.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("area"))) {
            mTvCleanArea.setText(getIntent().getStringExtra("area"));
            mTvFt.setText(decimalFormat.format(Float.parseFloat(getIntent().getStringExtra("area")) * 10.76));

        }
        if (!TextUtils.isEmpty(getIntent().getStringExtra("time"))) {
            mTvCleanTime.setText(getIntent().getStringExtra("time"));
        }
        // The history request is also what opens the live channel, so live updates start only if
        // it succeeds.
        getLastMapPoint();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // devId is the same id registerData subscribed with.
        if (singleTransfer != null) {
            singleTransfer.stopConnect();
            singleTransfer.unSubscribeDevice(devId);
        }
        super.onDestroy();
    }

    /**
     * Receives every String posted on the default EventBus while this activity is registered, not
     * only map packets; registerData's hex strings are the input it is written for.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMapData(String string) {
        parseMapData(string);
    }

    /**
     * Expects a hex string: the first four characters give the map id, characters up to index 26
     * are skipped, and the rest is a run of six-character points (x, y and type, one byte each). A
     * string shorter than 26 characters makes substring throw. A point run whose length is not a
     * multiple of six yields no points, yet the view still receives the emptied sets and a default
     * origin.
     */
    private void parseMapData(String string) {
        if (mapId == 0) {
            mapId = MapUtils.hexToDecimal(string.substring(0, 4));
        } else if (mapId != MapUtils.hexToDecimal(string.substring(0, 4))) {
            mapId = MapUtils.hexToDecimal(string.substring(0, 4));
            mCleanMapView.clearMap();
        }
        String data = string.substring(26);
        wallHashSet.clear();
        floorHashSet.clear();
        CoordinateBean originBean = new CoordinateBean();
        if (data.length() % 6 == 0) {
            int point1 = 0;
            while (point1 < data.length()) {
                int x = Integer.parseInt(data.substring(point1, point1 + 2), 16);
                // y is flipped against 255, so byte 00 becomes 255 and FF becomes 0: point
                // "0A1401" gives x=10, y=|20-255|=235, type 1.
                int y = Math.abs(Integer.parseInt(data.substring(point1 + 2, point1 + 4), 16) - 255);
                int type = Integer.parseInt(data.substring(point1 + 4, point1 + 6), 16);
                CoordinateBean coordinateBean = new CoordinateBean(x, y, type);
                point1 = point1 + 6;
                // Type 1 goes to the wall set, 2 to the floor set, and 0 sets the origin and is
                // also drawn as floor; any other type is dropped.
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
        mCleanMapView.addPointMap(wallHashSet, floorHashSet, originBean);

    }


    private void getLastMapPoint() {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("devId", devId);
        hashMap.put("start", "");
        hashMap.put("size", 500);

        TuyaHomeSdk.getRequestInstance().requestWithApiName("tuya.m.device.media.latest", "2.0", hashMap,
                new IRequestCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        // A screen left before the answer came opens no live channel.
                        if (isDestroyed()) return;
                        MapHistoryBean mapHistoryBean = JSON.parseObject(result.toString(), MapHistoryBean.class);
                        parseHistoryData(mapHistoryBean);
                        // Because the channel opens only here, live packets arrive only after the
                        // stored map has been drawn.
                        registerData();
                    }

                    @Override
                    public void onFailure(String errorCode, String errorMsg) {
                        // On failure nothing is drawn and no live channel is opened.
                        Log.i("Jim6", errorCode + errorMsg);
                    }

                });


    }

    /**
     * Each record string holds only six-character points, with no header, and is decoded as in
     * parseMapData. A record whose length is not a multiple of six is skipped on its own while the
     * others still draw. If several records hold a type-0 point, the last one read sets the
     * origin. A null record list draws nothing.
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

    private void registerData() {
        // The device is subscribed and the connection started before the callback is registered;
        // the data listener is added only once the connection succeeds.
        singleTransfer = TuyaHomeSdk.getTransferInstance();
        singleTransfer.subscribeDevice(devId);
        singleTransfer.startConnect();
        singleTransfer.registerTransferCallback(new ITuyaTransferCallback() {
            @Override
            public void onConnectSuccess() {

                singleTransfer.registerTransferDataListener(new ITuyaDataCallback<TransferDataBean>() {
                    @Override
                    public void onSuccess(TransferDataBean result) {
                        Log.i("Jim1", "收到信息:" + HexTools.bytesToHexString(result.getData()));
                        // EventBus hands the hex string to getMapData on the main thread, where
                        // the view is changed.
                        EventBus.getDefault().post(HexTools.bytesToHexString(result.getData()));
                    }

                    @Override
                    public void onError(String errorCode, String errorMessage) {
                        showOneToast(errorMessage);
                    }
                });
            }

            @Override
            public void onConnectError(String errorCode, String errorMsg) {
                showOneToast(errorMsg);
            }
        });
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_demo_map;
    }


    /**
     * Returns false so touches are not consumed here.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

}
