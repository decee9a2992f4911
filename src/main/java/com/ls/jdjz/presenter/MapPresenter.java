/*
 * Bridges the sweeper and home SDKs to an IMapView, one asynchronous step per method:
 * initOptimusCloudConfig yields a bucket, getSweeperCurrentPath uses the stored devId to find the
 * map path, and getHistoryMapData reads the map bytes from that bucket and path. The steps do not
 * call each other; each result goes to the view, which must pass the bucket and path into the next
 * call. Every answer and error is delivered only while a view is bound. Home change events travel
 * on a separate track through the single home listener.
 */
package com.ls.jdjz.presenter;

import android.content.Context;

import com.ls.jdjz.base.BasePresenter;
import com.ls.jdjz.utils.LogUtil;
import com.tuya.smart.android.sweeper.ITuyaByteDataListener;
import com.tuya.smart.android.sweeper.ITuyaCloudConfigCallback;
import com.tuya.smart.android.sweeper.bean.SweeperByteData;
import com.tuya.smart.android.sweeper.bean.SweeperPathBean;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.api.ITuyaHome;
import com.tuya.smart.home.sdk.api.ITuyaHomeStatusListener;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.optimus.sdk.TuyaOptimusSdk;
import com.tuya.smart.optimus.sweeper.api.ITuyaSweeperKitSdk;

/**
 * 涂鸦设备管理: watches the home for added or removed devices, and loads a laser robot's stored map
 * from the sweeper cloud (config -> current path -> map file). Answers go to the bound IMapView.
 */
public class MapPresenter extends BasePresenter<IMapView> {
    /**
     * Set by bindingView or initOptimusCloudConfig; getSweeperCurrentPath reads it, so one of
     * those must run first.
     */
    private String devId;
    /**
     * The home the listener is on; null before the first registeredHomeStatus and after
     * unbundlingView.
     */
    private ITuyaHome mHome;

    /**
     * One shared instance, so the same object can later be unregistered from the old home. Both
     * add and remove just ask the view to refresh.
     */
    private final ITuyaHomeStatusListener homeStatusListener = new ITuyaHomeStatusListener() {
        @Override
        public void onDeviceAdded(String devId) {
            if (getPresenterView() != null) {
                getPresenterView().onHomeStatusUpdate();
            }
        }

        @Override
        public void onDeviceRemoved(String devId) {
            if (getPresenterView() != null) {
                getPresenterView().onHomeStatusUpdate();
            }
        }
    };

    public void bindingView(Context context, IMapView presenterView, String devId) {
        super.bindingView(context, presenterView);
        this.devId = devId;
    }

    /**
     * Listens to one home at a time; each call (the home list is reloaded on every refresh) drops
     * the listener of the previous call.
     */
    public void registeredHomeStatus(long homeId) {
        if (mHome != null) {
            // Unregister first, else the old home keeps delivering events to this listener.
            mHome.unRegisterHomeStatusListener(homeStatusListener);
        }
        mHome = TuyaHomeSdk.newHomeInstance(homeId);
        mHome.registerHomeStatusListener(homeStatusListener);
    }

    @Override
    public void unbundlingView() {
        super.unbundlingView();
        // Dropping the listener here stops home events reaching a presenter whose view is gone.
        if (mHome != null) {
            mHome.unRegisterHomeStatusListener(homeStatusListener);
            mHome = null;
        }
    }

    public void initOptimusCloudConfig(String devId) {
        this.devId = devId;
        TuyaOptimusSdk.getManager(ITuyaSweeperKitSdk.class).getSweeperInstance().initCloudConfig(devId, new ITuyaCloudConfigCallback() {
            @Override
            public void onConfigSuccess(String bucket) {
                // Callbacks arrive later, maybe after the view was unbound; a null view drops the
                // result.
                if (getPresenterView() != null) {
                    getPresenterView().onOptimusConfigSuccess(bucket);
                }
            }

            @Override
            public void onConfigError(String errorCode, String errorMessage) {
                LogUtil.e("initCloudConfig", errorCode + errorMessage);
                if (getPresenterView() != null) {
                    getPresenterView().onFailure(errorCode, errorMessage);
                }
            }
        });
    }

    public void getSweeperCurrentPath(final String bucket) {
        // bucket is captured so it can be handed back with the path for the getHistoryMapData
        // call.
        TuyaOptimusSdk.getManager(ITuyaSweeperKitSdk.class).getSweeperInstance().getSweeperCurrentPath(devId, new ITuyaResultCallback<SweeperPathBean>() {
            @Override
            public void onSuccess(SweeperPathBean result) {
                if (getPresenterView() != null) {
                    getPresenterView().onSweeperCurrentPath(bucket, result);
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                if (getPresenterView() != null) {
                    getPresenterView().onFailure(errorCode, errorMessage);
                }
            }
        });
    }

    /**
     * Fetches the map file of the current path and hands it on as type 0 (map) byte data.
     */
    public void getHistoryMapData(String bucket, SweeperPathBean sweeperPathBean) {
        // A null path means no stored map; it is reported as error "-1" without touching the SDK.
        if (sweeperPathBean == null) {
            if (getPresenterView() != null) {
                getPresenterView().onFailure("-1", "no map");
            }
            return;
        }
        TuyaOptimusSdk.getManager(ITuyaSweeperKitSdk.class).getSweeperInstance().getSweeperByteData(bucket, sweeperPathBean.getMapPath(), new ITuyaByteDataListener() {
            @Override
            public void onSweeperByteData(byte[] bytes) {
                if (getPresenterView() != null) {
                    // Only raw bytes come back from the SDK, so they are wrapped here for the
                    // view.
                    SweeperByteData byteData = new SweeperByteData();
                    byteData.setType(0);
                    byteData.setData(bytes);
                    getPresenterView().onSweeperByteData(byteData);
                }
            }

            @Override
            public void onFailure(int code, String errorMsg) {
                if (getPresenterView() != null) {
                    getPresenterView().onFailure(String.valueOf(code), errorMsg);
                }
            }
        });
    }
}
