/*
 * getLastMapPoint fetches the stored map and draws it, and only then does registerData open the
 * transfer channel, whose frames parseMapData draws. Both paths decode through addPoints into the
 * same two hash sets, which every draw clears and refills before handing them to the view. Nothing
 * is drawn until setCleanMapView has given a view, though parsing still runs. unbundlingView
 * closes the channel.
 */
package com.ls.jdjz.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.ls.jdjz.base.BasePresenter;
import com.ls.jdjz.bean.CoordinateBean;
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

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * Live map of the E-series home screen: draws the latest stored map points from the cloud, then
 * follows the device's transfer channel and adds each frame, as MapActivity does full screen.
 * Points are six hex digits each (x, y, type: 1 wall, 2 floor, 0 robot); a live frame carries a
 * four-digit map id in front and its points from character 26.
 */
public class ESeriesMapPresenter extends BasePresenter<IESeriesMapView> {
    public String devId;
    private ESeriesMapView mCleanMapView;
    private ITuyaSingleTransfer singleTransfer;
    /**
     * 0 means no frame has been seen yet, so the first frame never clears the map.
     */
    private int mapId = 0;
    /**
     * Shared by the history and live paths; cleared before each draw.
     */
    private HashSet<CoordinateBean> wallHashSet = new HashSet<>();
    private HashSet<CoordinateBean> floorHashSet = new HashSet<>();

    public void bindingView(Context context, IESeriesMapView view, String devId) {
        super.bindingView(context, view);
        this.devId = devId;
    }

    public void setCleanMapView(ESeriesMapView cleanMapView) {
        mCleanMapView = cleanMapView;
    }

    /**
     * Asks for the latest stored map; once it is drawn the live channel is opened.
     */
    public void getLastMapPoint() {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("devId", devId);
        hashMap.put("start", "");
        // Asks for at most 500 stored records.
        hashMap.put("size", 500);
        TuyaHomeSdk.getRequestInstance().requestWithApiName("tuya.m.device.media.latest", "2.0", hashMap,
                new IRequestCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        if (getPresenterView() == null) return;
                        // The result is read as JSON text through toString.
                        MapHistoryBean mapHistoryBean = JSON.parseObject(result.toString(), MapHistoryBean.class);
                        // All records are decoded into one pair of sets, so together they form a
                        // single drawing with one origin.
                        parseHistoryData(mapHistoryBean.getDataList());
                        // The live channel opens only after a successful history load. On failure
                        // nothing is drawn and no channel is opened.
                        registerData();
                    }

                    @Override
                    public void onFailure(String errorCode, String errorMsg) {
                    }
                });
    }

    private void parseHistoryData(List<String> dataList) {
        if (dataList == null) return;
        wallHashSet.clear();
        floorHashSet.clear();
        CoordinateBean originBean = new CoordinateBean();
        for (String data : dataList) {
            addPoints(data, originBean);
        }
        drawPoints(originBean);
    }

    private void registerData() {
        // The device is subscribed before connecting, and the data listener is registered only
        // once the connection succeeds.
        singleTransfer = TuyaHomeSdk.getTransferInstance();
        singleTransfer.subscribeDevice(devId);
        singleTransfer.startConnect();
        singleTransfer.registerTransferCallback(new ITuyaTransferCallback() {
            @Override
            public void onConnectSuccess() {
                singleTransfer.registerTransferDataListener(new ITuyaDataCallback<TransferDataBean>() {
                    @Override
                    public void onSuccess(TransferDataBean result) {
                        if (getPresenterView() != null) {
                            // The bytes become hex text with two characters per byte, so the
                            // offsets below count hex digits.
                            parseMapData(HexTools.bytesToHexString(result.getData()));
                        }
                    }

                    @Override
                    public void onError(String errorCode, String errorMessage) {
                    }
                });
            }

            @Override
            public void onConnectError(String errorCode, String errorMsg) {
            }
        });
    }

    /**
     * A frame of another map id clears the drawing first; a frame too short for its header is
     * dropped.
     */
    private void parseMapData(String frame) {
        // The header is 26 hex digits, or 13 bytes; its first 4 digits are the map id.
        if (frame == null || frame.length() < 26) return;
        int frameMapId = MapUtils.hexToDecimal(frame.substring(0, 4));
        // Only a change away from a known id clears the view. The first frame, and frames with the
        // same id, draw without clearing.
        if (mapId != 0 && mapId != frameMapId && mCleanMapView != null) {
            mCleanMapView.clearMap();
        }
        mapId = frameMapId;
        // Only this frame's points are passed to the view, not the history.
        wallHashSet.clear();
        floorHashSet.clear();
        CoordinateBean originBean = new CoordinateBean();
        // Each frame starts a fresh origin. If the frame has no type 0 point, the origin stays as
        // new CoordinateBean() left it.
        addPoints(frame.substring(26), originBean);
        drawPoints(originBean);
    }

    private void addPoints(String data, CoordinateBean originBean) {
        // A string whose length is not a multiple of 6 is skipped whole. A non-hex digit throws
        // NumberFormatException.
        if (data == null || data.length() % 6 != 0) return;
        for (int i = 0; i < data.length(); i += 6) {
            int x = Integer.parseInt(data.substring(i, i + 2), 16);
            // y is flipped within 0..255. For example, "0a" (10) becomes 245 and "ff" becomes 0.
            int y = Math.abs(Integer.parseInt(data.substring(i + 2, i + 4), 16) - 255);
            int type = Integer.parseInt(data.substring(i + 4, i + 6), 16);
            if (type == 1) {
                wallHashSet.add(new CoordinateBean(x, y, type));
            } else if (type == 2) {
                floorHashSet.add(new CoordinateBean(x, y, type));
            } else if (type == 0) {
                originBean.setX(x);
                originBean.setY(y);
                // The robot's own cell is also drawn as floor, typed 2. Any other type is ignored.
                floorHashSet.add(new CoordinateBean(x, y, 2));
            }
        }
    }

    private void drawPoints(CoordinateBean originBean) {
        if (mCleanMapView != null) {
            mCleanMapView.addPointMap(wallHashSet, floorHashSet, originBean);
        }
    }

    /**
     * Also leaves the transfer channel, which this presenter opened.
     */
    @Override
    public void unbundlingView() {
        super.unbundlingView();
        if (singleTransfer != null) {
            // The connection is stopped before the device is unsubscribed. Clearing the reference
            // makes a second unbind do nothing.
            singleTransfer.stopConnect();
            singleTransfer.unSubscribeDevice(devId);
            singleTransfer = null;
        }
        mCleanMapView = null;
    }
}
