/*
 * Drives the saved-maps screen of a robot sweeper: it loads map history from the Tuya sweeper
 * cloud, parses each stored map file into a LaserMapBean and hands a newest-first list to the
 * IMyMapView. Save, replace, delete, switch and rename requests are built by operationMap as a
 * JSON command, hex-encoded and pushed to the device on data point 127. The device's reply arrives
 * as an EventBus RawBean and is routed by the pending operationType to one success or failure
 * handler, and a direct save also starts a 20-second timeout. A nested MapPresenter, bound with
 * this object as its IMapView, fetches the current path and history map. bindingView has to run
 * first, since it sets the context, the device and the EventBus registration that the other calls
 * rely on.
 */
package com.ls.jdjz.presenter;

import android.content.Context;
import android.os.Build;
import android.os.CountDownTimer;
import android.text.TextUtils;

import androidx.annotation.RequiresApi;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;
import com.ls.jdjz.Iface.CommandListener;
import com.ls.jdjz.R;
import com.ls.jdjz.base.BaseActivity;
import com.ls.jdjz.base.BasePresenter;
import com.ls.jdjz.bean.CleanSwtichBean;
import com.ls.jdjz.bean.Cmd21004;
import com.ls.jdjz.bean.GetDisturbBean;
import com.ls.jdjz.bean.LaserMapBean;
import com.ls.jdjz.bean.MultiMapSwitchBean;
import com.ls.jdjz.bean.MyMapBean;
import com.ls.jdjz.bean.RawBean;
import com.ls.jdjz.manager.DeviceManager;
import com.ls.jdjz.utils.CommandUtils;
import com.ls.jdjz.utils.DataUtils;
import com.ls.jdjz.utils.HexTools;
import com.ls.jdjz.utils.LogUtil;
import com.ls.jdjz.widget.CommonDialog;
import com.ls.jdjz.widget.HintDialog;
import com.tuya.smart.android.sweeper.ITuyaByteDataListener;
import com.tuya.smart.android.sweeper.ITuyaDelHistoryCallback;
import com.tuya.smart.android.sweeper.bean.SweeperByteData;
import com.tuya.smart.android.sweeper.bean.SweeperHistory;
import com.tuya.smart.android.sweeper.bean.SweeperHistoryBean;
import com.tuya.smart.android.sweeper.bean.SweeperPathBean;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.optimus.sdk.TuyaOptimusSdk;
import com.tuya.smart.optimus.sweeper.api.ITuyaSweeperKitSdk;
import com.tuya.smart.sdk.api.ITuyaDevice;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements IMyMapLoad to serve the view's map requests and IMapView so the child MapPresenter
 * can report its results back to this object.
 */
public class MyMapPresenter extends BasePresenter<IMyMapView> implements IMyMapLoad, IMapView {
    /**
     * Operation codes passed to operationMap and compared with operationType when a reply comes
     * in; SAVE_MAP_HINT only picks the dialog text and path inside saveNewMap and is not sent as
     * an operation by this class.
     */
    public final static int SAVE_MAP = 0;
    public final static int REPLACEE_MAP = 1;
    public final static int DELETE_MAP = 2;
    public final static int SWITCH_MAP = 3;
    public final static int EDIT_MAP_NAME = 4;
    public final static int SAVE_MAP_HINT = 5;
    /**
     * Same value as the infoType literal that operationMap sets on every command it builds.
     */
    public final static int OPERATE_MAP = 21031;

    /**
     * Page size for the history request; offset is never assigned in this class, so each load asks
     * for the first five entries only.
     */
    public final static int limit = 5;   //返回地图条数
    /**
     * Chooses how saveNewMap behaves: SAVE_MAP sends the save right away, while any other value
     * shows a confirmation dialog first.
     */
    private int saveType = 0;
    private int offset = 0;
    /**
     * mapId is recorded by operationMap; localMapId has to be set by the caller beforehand and is
     * only sent with a delete.
     */
    private int mapId, localMapId;
    /**
     * Cloud storage bucket from the Optimus config; it stays null until the first config succeeds,
     * and while null requestSweeperCurrentPath runs the config step first.
     */
    private String bucket;
    private SweeperPathBean sweeperPathBean;
    private String mapName;
    private String devId;
    private ITuyaDevice mDevice;

    /**
     * When set, answering the save dialog with either button also tells the device to cancel the
     * pending new-map state, after which the flag is cleared.
     */
    private boolean isHomeSaveHint;//主界面触发保存地图提示弹窗
    private Gson gson = new Gson();
    /** History entries of the current load that failed (no map data, unreadable or not fetched). */
    private int failedMaps;

    private MapPresenter mMapPresenter;
    private CommonDialog saveMapDialog, closeSaveMapDialog;
    /**
     * Created on the first save and restarted for each later one; any incoming RawBean stops it.
     */
    private CountDownTimer countDownTimer;

    /**
     * Registers this presenter on EventBus so device replies reach getRawBean and the other
     * subscriber methods, and binds the child MapPresenter with this object as its view, so the
     * path and history callbacks below land here.
     */
    public void bindingView(Context mContext, IMyMapView mPresenterView, String devId) {
        super.bindingView(mContext, mPresenterView);
        this.devId = devId;
        registerEventBus();

        mDevice = TuyaHomeSdk.newDeviceInstance(devId);
        mMapPresenter = new MapPresenter();
        mMapPresenter.bindingView(mContext, this, devId);
    }

    //解绑定
    public void unbundlingView() {
        // Undoes bindingView: once this runs, device replies no longer reach the subscriber
        // methods and the child presenter is unbound as well.
        super.unbundlingView();
        unregisterEventBus();
        mMapPresenter.unbundlingView();
    }

    /**
     * Requests one page of history and then fetches every entry's map file separately; the list
     * reaches the view from getSweeperDetail once each entry has either parsed or failed. A null
     * or empty history is reported as onMapList(null), and a request error ends the refresh and
     * hides the loading dialog.
     */
    public void getMapList() {
        getSweeperMultiMapHistoryData(new ITuyaResultCallback<SweeperHistory>() {
            @Override
            public void onSuccess(final SweeperHistory sweeperHistory) {
                LogUtil.e("mapList", (sweeperHistory == null || sweeperHistory.getDatas() == null ? 0 : sweeperHistory.getDatas().size()) + "");
                if (sweeperHistory != null && !DataUtils.isEmptyList(sweeperHistory.getDatas())) {
                    final ArrayList<LaserMapBean> mapList = new ArrayList<>();
                    // Reset for each load because getSweeperDetail compares the parsed plus failed
                    // count against the number of entries.
                    failedMaps = 0;
                    for (int i = 0; i < sweeperHistory.getDatas().size(); i++) {
                        final SweeperHistoryBean historyBean = sweeperHistory.getDatas().get(i);
                        // Hands over the total count so whichever fetch finishes last, in any
                        // order, can tell that the load is complete.
                        getSweeperDetail(historyBean, mapList, sweeperHistory.getDatas().size());
                    }
                } else {
                    if (getPresenterView() != null) {
                        getPresenterView().onMapList(null);
                    }
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                if (getPresenterView() != null) {
                    getPresenterView().hideDialog();
                }
            }
        });
    }

    /**
     * Wraps the SDK call with the shared limit and offset; on error it ends the view's refresh
     * before passing the error on, so callers need not do that themselves.
     */
    public void getSweeperMultiMapHistoryData(final ITuyaResultCallback<SweeperHistory> tuyaResultCallback) {
        TuyaOptimusSdk.getManager(ITuyaSweeperKitSdk.class).getSweeperInstance().getSweeperMultiMapHistoryData(devId, limit, offset, new ITuyaResultCallback<SweeperHistory>() {
            @Override
            public void onSuccess(SweeperHistory result) {
                if (tuyaResultCallback != null) {
                    tuyaResultCallback.onSuccess(result);
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                if (getPresenterView() != null) {
                    getPresenterView().finishRefresh();
                }
                if (tuyaResultCallback != null) {
                    tuyaResultCallback.onError(errorCode, errorMessage);
                }
            }
        });
    }

    /**
     * Fetches and parses one history entry, adding it to the shared mapList of this load or
     * counting it in failedMaps.
     */
    private void getSweeperDetail(final SweeperHistoryBean historyBean, final ArrayList<LaserMapBean> mapList, final int mapSize) {
        // The file field is a comma-separated list and the second element is the one fetched as
        // map data; an entry with fewer than two parts ends the refresh and counts as failed.
        final String[] files = historyBean.getFile().split(",");
        if (files != null && files.length >= 2) {
            TuyaOptimusSdk.getManager(ITuyaSweeperKitSdk.class).getSweeperInstance().getSweeperByteData(historyBean.getBucket(), files[1], new ITuyaByteDataListener() {
                @Override
                public void onSweeperByteData(final byte[] bytes) {
                    if (bytes != null) {
                        try {
                            // The bytes are turned into hex and back into text through HexTools
                            // before the text is parsed as JSON.
                            String str = HexTools.bytesToHexString(bytes);
                            String data = HexTools.hexStringToString(str);
                            LogUtil.e("SweeperDetail:data", data + "");

                            // Gson returns null for empty input, and laserMapBean.data may be
                            // absent; either throws here and lands in the catch, which counts the
                            // entry as failed.
                            LaserMapBean laserMapBean = gson.fromJson(data, LaserMapBean.class);
                            // Copies the cloud entry's time and id onto the parsed map; the id
                            // serves as bucketId and, as a string, as the fileId that deleteAllMap
                            // later uses to remove the entry.
                            laserMapBean.data.time = historyBean.getTime();
                            laserMapBean.data.bucketId = historyBean.getId();
                            laserMapBean.data.fileId = historyBean.getId() + "";

                            mapList.add(laserMapBean);
                        } catch (Exception e) {
                            e.printStackTrace();
                            failedMaps++;
                            if (getPresenterView() != null) {
                                getPresenterView().finishRefresh();
                                getPresenterView().hideDialog();
                            }
                        }
                    } else {
                        failedMaps++;
                        if (getPresenterView() != null) {
                            getPresenterView().finishRefresh();
                            getPresenterView().hideDialog();
                        }
                    }
                    // Completion is detected by count, not by arrival order: once every history
                    // entry has parsed or failed, the maps that parsed are sorted and delivered.
                    if (mapList.size() + failedMaps == mapSize && !mapList.isEmpty()) {
                        Collections.sort(mapList, new Comparator<LaserMapBean>() {
                            @Override
                            public int compare(LaserMapBean o1, LaserMapBean o2) {
                                // Newest first: for times 100 and 300, compare(100, 300) returns
                                // 200, so the entry with time 300 sorts ahead of the other.
                                return (int) (o2.data.time - o1.data.time);
                            }
                        });
                        if (getPresenterView() != null) {
                            getPresenterView().onMapList(mapList);
                        }
                    }
                }

                @Override
                public void onFailure(int code, String errorMsg) {
                    LogUtil.e("SweeperDetail:onFailure", code + "" + errorMsg);
                    // Ends the refresh and counts the entry as failed, as null bytes do.
                    onSweeperByteData(null);
                }
            });
        } else {
            failedMaps++;
            if (getPresenterView() != null) {
                getPresenterView().finishRefresh();
            }
        }

    }

    @Override
    public void onOptimusConfigSuccess(String bucket) {
        this.bucket = bucket;
        mMapPresenter.getSweeperCurrentPath(bucket);
        LogUtil.e("requestSweeperCurrentPath", "onConfigSuccess");
    }

    @Override
    public void onFailure(String errorCode, String errorMessage) {
        if (getPresenterView() != null) {
            getPresenterView().finishRefresh();
            getPresenterView().hideDialog();
        }
    }

    @Override
    public void onSweeperCurrentPath(String bucket, SweeperPathBean sweeperPathBean) {
        this.bucket = bucket;
        this.sweeperPathBean = sweeperPathBean;
        mMapPresenter.getHistoryMapData(bucket, sweeperPathBean);
    }


    @Override
    public void onSweeperByteData(SweeperByteData sweeperByteData) {
        if (sweeperByteData.getType() == 0) {
            final LaserMapBean laserMapBean = JSON.parseObject(new String(sweeperByteData.getData()), LaserMapBean.class);
            onHistoryMapData(laserMapBean);
        }
    }

    @Override
    public void onHistoryMapData(final LaserMapBean laserMapBean) {
        if (getPresenterView() != null) {
            getPresenterView().onHistoryMapData(laserMapBean);
        }
    }

    @Override
    public void requestSweeperCurrentPath() {
        if (bucket == null) {
            mMapPresenter.initOptimusCloudConfig(devId);
        } else {
            mMapPresenter.getSweeperCurrentPath(bucket);
        }
    }

    @Override
    public void saveNewMap(final int mapId) {
        if (saveType == SAVE_MAP) {
            if (getPresenterView() != null) {
                getPresenterView().showDialog();
                MachineLaserPresenter.sendSaveNewMapState(mContext, "apply", new CommandListener() {
                    @Override
                    public void onSuccess() {
                        operationMap(SAVE_MAP, mapId);
                    }

                    @Override
                    public void onFail(String code) {
                        if (getPresenterView() != null) {
                            getPresenterView().hideDialog();
                        }
                    }
                });
            }
        } else {
            if (saveMapDialog == null) {
                saveMapDialog = new CommonDialog(mContext);
            }
            // SAVE_MAP_HINT gets the save hint with an OK button; every other non-save type gets
            // the replace hint with a go-replace button.
            String title = saveType == SAVE_MAP_HINT ? mContext.getResources().getString(R.string.laser_save_my_map_hint) : mContext.getResources().getString(R.string.laser_replace_my_map_hint);
            String dialogConfirmText = saveType == SAVE_MAP_HINT ? mContext.getResources().getString(R.string.ok) : mContext.getResources().getString(R.string.laser_go_replace);
            saveMapDialog
                    .setDialogTitleText(title)
                    .setDialogCancelText(mContext.getResources().getString(R.string.cancel))
                    .setDialogCancelable(false)
                    .setDialogConfirmText(dialogConfirmText)
                    .setOnDialogClickListener(new CommonDialog.OnClickListener() {
                        @Override
                        public void onClick() {
                            // Replace hands over to the view's replaceMap; the pending new-map
                            // state is cancelled first only when the prompt was opened from the
                            // home screen.
                            if (saveType == REPLACEE_MAP) {
                                if(isHomeSaveHint){
                                    MachineLaserPresenter.sendSaveNewMapState(mContext, "cancel");
                                }
                                if (getPresenterView() != null) {
                                    getPresenterView().replaceMap();
                                }
                            } else {
                                // Any other type, SAVE_MAP_HINT included, follows the same
                                // apply-then-save steps as the direct SAVE_MAP path.
                                if (getPresenterView() != null) {
                                    getPresenterView().showDialog();
                                    MachineLaserPresenter.sendSaveNewMapState(mContext, "apply", new CommandListener() {
                                        @Override
                                        public void onSuccess() {
                                            operationMap(SAVE_MAP, mapId);
                                        }

                                        @Override
                                        public void onFail(String code) {
                                            if (getPresenterView() != null) {
                                                getPresenterView().hideDialog();
                                            }
                                        }
                                    });
                                }
                            }
                            // Cleared after either branch so that a later dialog does not send a
                            // stray cancel command.
                            isHomeSaveHint = false;
                        }

                        @Override
                        public void onCancel() {
                            if (isHomeSaveHint) {
                                MachineLaserPresenter.sendSaveNewMapState(mContext, "cancel");
                                isHomeSaveHint = false;
                            }
                        }
                    })
                    .showDialog();
        }
    }

    @Override
    public void replaceMap(final int mapId, String fileId) {
        if (isCloseDeviceWork()) {
            // Passes the operationType currently held, which is the one set by the last
            // operationMap call.
            showCloseDeviceWorkDialog(operationType);
        } else {
            if (getPresenterView() != null) {
                getPresenterView().showDialog();
            }
            ArrayList<String> historyBeans = new ArrayList<>();
            historyBeans.add(fileId);
            TuyaOptimusSdk.getManager(ITuyaSweeperKitSdk.class).getSweeperInstance().deleteSweeperHistoryData(devId, historyBeans, new ITuyaDelHistoryCallback() {
                @Override
                public void onSuccess() {
                    operationMap(REPLACEE_MAP, mapId);
                }

                @Override
                public void onError(String errorCode, String errorMessage) {
                    if (getPresenterView() != null) {
                        ToastUtils.show(errorMessage + errorCode);
                        getPresenterView().hideDialog();
                    }
                }
            });
        }
    }

    @Override
    public void showCloseSaveMapDialog() {
        if (closeSaveMapDialog == null) {
            closeSaveMapDialog = new CommonDialog(mContext);
        }
        closeSaveMapDialog
                .setDialogTitleText(mContext.getResources().getString(R.string.laser_close_save_my_map_hint))
                .setDialogCancelText(mContext.getResources().getString(R.string.cancel))
                .setDialogConfirmText(mContext.getResources().getString(R.string.ok))
                .setOnDialogClickListener(new CommonDialog.OnClickListener() {
                    @Override
                    public void onClick() {
                        if (getPresenterView() != null) {
                            getPresenterView().closeSaveMap();
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                })
                .showDialog();
    }

    @Override
    public void deleteMap(int mapId) {
        if (getPresenterView() != null) {
            getPresenterView().showDialog();
            operationMap(DELETE_MAP, mapId);
        }
    }

    @Override
    public void deleteAllMap(final ArrayList<LaserMapBean> mapList) {
        if (DataUtils.isEmptyList(mapList)) return;

        if (getPresenterView() != null) {
            getPresenterView().showDialog();
        }
        ArrayList<String> fileIds = new ArrayList<>();
        for (LaserMapBean laserMapBean : mapList) {
            fileIds.add(laserMapBean.data.fileId);
        }
        TuyaOptimusSdk.getManager(ITuyaSweeperKitSdk.class).getSweeperInstance().deleteSweeperHistoryData(devId, fileIds, new ITuyaDelHistoryCallback() {
            @Override
            public void onSuccess() {
                EventBus.getDefault().post(new MyMapBean());
                if (getPresenterView() != null) {
                    getPresenterView().onDeleteAllMapSuccess();
                    getPresenterView().hideDialog();
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                if (getPresenterView() != null) {
                    ToastUtils.show(errorMessage + errorCode);
                    getPresenterView().hideDialog();
                }
            }
        });
    }

    @Override
    public void editMapName(int mapId, String mapName) {
        if (getPresenterView() != null) {
            getPresenterView().showDialog();
            setMapName(mapName);
            operationMap(EDIT_MAP_NAME, mapId);
        }
    }

    @Override
    public void switchMap(int mapId) {
        if (getPresenterView() != null) {
            getPresenterView().showDialog();
            operationMap(SWITCH_MAP, mapId);
        }
    }

    //-------------------------------指令----------------------------
    public void operationMap(int type, int mapId) {
        // Records the type and map id before anything else so that the reply handler and the save
        // timeout can tell which operation is pending.
        setOperationType(type);
        setMapId(mapId);
        // Only a plain save is blocked while the robot is working; every other operation is sent
        // whatever the work mode is.
        if (isCloseDeviceWork() && type == 0) {
            if (getPresenterView() != null) {
                getPresenterView().hideDialog();
                getPresenterView().finishRefresh();
            }
            showCloseDeviceWorkDialog(type);
        } else {
            // Builds a command of info type 21031 whose data holds the map id, an operate verb and
            // an extra object; for example a switch to map 3 carries operate setMap with an extra
            // whose mapId is 3.
            GetDisturbBean getDisturbBean = new GetDisturbBean();
            getDisturbBean.setInfoType(21031);
            GetDisturbBean.DataBean dataBean = new GetDisturbBean.DataBean();
            dataBean.setMapId(mapId);
            GetDisturbBean.Extra extra = new GetDisturbBean.Extra();

            switch (type) {
                case SAVE_MAP:
                    dataBean.setOperate("save");
                    // Only a direct save starts the reply timeout; a replace sends the same save
                    // verb without one.
                    startCountDownTimer();
                    break;
                case REPLACEE_MAP:
                    dataBean.setOperate("save");
                    break;
                case DELETE_MAP:
                    // A delete carries both ids, taking localMapId from the last setLocalMapId
                    // call.
                    extra.setMapId(mapId);
                    extra.setLocalMapId(localMapId);
                    dataBean.setOperate("delete");
                    break;
                case SWITCH_MAP:
                    extra.setMapId(mapId);
                    dataBean.setOperate("setMap");
                    break;
                case EDIT_MAP_NAME:
                    extra.setMapId(mapId);
                    extra.setTag(mapName);
                    dataBean.setOperate("setMapInfo");
                    break;
                default:
                    break;
            }
            dataBean.setExtra(extra);
            getDisturbBean.setData(dataBean);
            String jsonStr = new Gson().toJson(getDisturbBean, GetDisturbBean.class);
            LogUtil.e("jsonStr", jsonStr);
            // The JSON text is hex-encoded and sent as the value of data point 127.
            String jsonMultiMapStateHex = HexTools.str2HexStr(jsonStr);
            HashMap<String, Object> multiMapState = new HashMap<>();
            multiMapState.put("127", jsonMultiMapStateHex);

            CommandUtils.pushCommand((BaseActivity) mContext, mDevice, multiMapState);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getRawBean(RawBean rawBean) {
        stopCountDownTimer();
        if (isOperation()) {
            String data = rawBean.getData();
            LogUtil.e("RawBean", HexTools.hexStringToString(data));
            callback(data);
            resetOperation();
        }
    }

    /**
     * Only logs the status it receives.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getCleanSwtich(CleanSwtichBean bean) {
        LogUtil.e("CleanSwtichBean", bean.getStatus() + "");
    }

    public void sendRoomDp() {
        // Sends a Cmd21004 request, serialized with fastjson and hex-encoded, on data point 127
        // like the map commands.
        LogUtil.e("RawBean", "发送指令");
        HashMap<String, Object> dps = new HashMap<String, Object>();
        dps.put("127", HexTools.str2HexStr(JSONObject.toJSONString(new Cmd21004())));
        CommandUtils.pushCommand((BaseActivity) mContext, mDevice, dps);
    }

    public void setMapSwitch(boolean isOpen) {
        // Turns the multi-map feature on or off through the boolean data point 146.
        HashMap<String, Object> multiMapStateSwitch = new HashMap<>();
        multiMapStateSwitch.put("146", isOpen);
        CommandUtils.pushCommand((BaseActivity) mContext, mDevice, multiMapStateSwitch);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMultiMapSwitch(MultiMapSwitchBean bean) {
        if (getPresenterView() != null) {
            getPresenterView().onMultiMapSwitch(bean.isSwitch());
        }
    }

    private void callback(final String data) {
        // Decodes the hex reply into a MyMapBean and dispatches it by the pending operationType to
        // the matching handler.
        MyMapBean myMapBean = gson.fromJson(HexTools.hexStringToString(data), MyMapBean.class);
        // A successful switch leaves the loading dialog open on purpose; hiding it is left to the
        // view after onSwitchMapSuccess.
        if (getPresenterView() != null && operationType != SWITCH_MAP) {
            getPresenterView().hideDialog();
        }
        // A success code is announced to other subscribers with an empty MyMapBean before the
        // handler for the pending operation runs.
        if (myMapBean.getData().getCode() == MyMapBean.SUCCESS) {
            EventBus.getDefault().post(new MyMapBean());
        }
        // A type outside the five handled codes matches no case and gets nothing beyond the steps
        // above.
        switch (operationType) {
            case SAVE_MAP:
                callbackSaveMap(myMapBean);
                break;
            case REPLACEE_MAP:
                callbackReplaceMap(myMapBean);
                break;
            case DELETE_MAP:
                callbackDeleteMap(myMapBean);
                break;
            case SWITCH_MAP:
                callbackSwitchMap(myMapBean);
                break;
            case EDIT_MAP_NAME:
                callbackEditMapName(myMapBean);
                break;
        }
    }

    private void callbackReplaceMap(MyMapBean myMapBean) {
        if (myMapBean.getData().getCode() == MyMapBean.SUCCESS) {
            if (getPresenterView() != null) {
                getPresenterView().onReplaceMapSuccess();
            }
        } else {
            ToastUtils.show(myMapBean.getMessage());
        }
    }

    private void callbackEditMapName(MyMapBean myMapBean) {
        if (myMapBean.getData().getCode() == MyMapBean.SUCCESS) {
            if (getPresenterView() != null) {
                getPresenterView().onEditMapNameSuccess();
            }
        } else {
            ToastUtils.show(myMapBean.getMessage());
        }
    }

    private void callbackSwitchMap(MyMapBean myMapBean) {
        // On failure, the dialog that callback left open for a switch is hidden here before the
        // message is shown.
        if (myMapBean.getData().getCode() == MyMapBean.SUCCESS) {
            if (getPresenterView() != null) {
                getPresenterView().onSwitchMapSuccess();
            }
        } else {
            if (getPresenterView() != null) {
                getPresenterView().hideDialog();
            }
            ToastUtils.show(myMapBean.getMessage());
        }
    }

    private void callbackDeleteMap(MyMapBean myMapBean) {
        if (myMapBean.getData().getCode() == MyMapBean.SUCCESS) {
            if (getPresenterView() != null) {
                getPresenterView().onDeleteMapSuccess();
            }
        } else {
            ToastUtils.show(myMapBean.getMessage());
        }
    }

    private void callbackSaveMap(MyMapBean myMapBean) {
        // A MAP_BEYOND_ERROR reply changes saveType to REPLACEE_MAP and calls saveNewMap again
        // with map id 0, which now shows the replace prompt instead of saving.
        if (myMapBean.getData().getCode() == MyMapBean.SUCCESS) {
            if (getPresenterView() != null) {
                getPresenterView().onSaveMapSuccess();
            }
        } else if (myMapBean.getData().getCode() == MyMapBean.MAP_BEYOND_ERROR) {
            setSaveType(MyMapPresenter.REPLACEE_MAP);
            saveNewMap(0);
        } else {
            ToastUtils.show(myMapBean.getMessage());
        }
    }

    public boolean isCloseDeviceWork() {
        // True when data point 105 holds one of ten working modes such as sweep, mop or tocharge;
        // a null or empty value counts as not working.
        String workMode = (String) DeviceManager.getInstance().getDB().getDps().get("105");
        LogUtil.e("workState", workMode + "");
        return !TextUtils.isEmpty(workMode) && ("pointing".equals(workMode) || "areaing".equals(workMode) || "totaling".equals(workMode) ||
                "selectroom".equals(workMode) || "sweep".equals(workMode) || "mop".equals(workMode) ||
                "curpointing".equals(workMode) || "tocharge".equals(workMode) || "remotectl".equals(workMode) || "dustCenter".equals(workMode));
    }

    public void showCloseDeviceWorkDialog(int type) {
        // Clears any pending operation, then on confirm asks the device to apply the new-map state
        // and, once that succeeds, stops the current task. The work mode is read again at that
        // moment: the eight cleaning and remote modes set data point 102 to true, while tocharge
        // and dustCenter set 103 to false. The view then gets the loading dialog and
        // onCloseDeviceWork(4000).
        resetOperation();
        String text = mContext.getResources().getString(R.string.laser_mop_tips1);
        HintDialog hintDialog = new HintDialog(mContext, text, new HintDialog.OnSelectListener() {
            @Override
            public void confirm(String content) {
                // 确定
                MachineLaserPresenter.sendSaveNewMapState(mContext, "apply", new CommandListener() {
                    @Override
                    public void onSuccess() {
                        String workMode = (String) DeviceManager.getInstance().getDB().getDps().get("105");
                        LogUtil.e("workState", workMode + "");
                        HashMap<String, Object> mode = new HashMap<String, Object>();
                        if ("pointing".equals(workMode) || "areaing".equals(workMode) || "totaling".equals(workMode) ||
                                "selectroom".equals(workMode) || "sweep".equals(workMode) || "mop".equals(workMode) ||
                                "curpointing".equals(workMode) || "remotectl".equals(workMode)) {
                            mode.put("102", true);
                        } else if ("tocharge".equals(workMode)) {//回充
                            mode.put("103", false);
                        } else if ("dustCenter".equals(workMode)) {
                            mode.put("103", false);
                        }
                        CommandUtils.pushCommand((BaseActivity) mContext, mDevice, mode);
                        if (getPresenterView() != null) {
                            getPresenterView().showDialog();
                            getPresenterView().onCloseDeviceWork(4 * 1000);
                        }
                    }

                    @Override
                    public void onFail(String code) {
                        if (getPresenterView() != null) {
                            getPresenterView().hideDialog();
                        }
                    }
                });
            }

            @Override
            public void cancel() {

            }
        });
        hintDialog.show();
    }

    public void startCountDownTimer() {
        // Counts down 20 seconds in one-second ticks that only log; a repeat call restarts the
        // same instance from 20 seconds.
        if (countDownTimer == null) {
            countDownTimer = new CountDownTimer(20 * 1000, 1 * 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    LogUtil.e("startCountDownTimer", millisUntilFinished + "");
                }

                @Override
                public void onFinish() {
                    // The timeout only reports failure when the current operation is still
                    // SAVE_MAP, that is, when an unanswered save is still the active operation.
                    if (operationType == SAVE_MAP) {
                        if (getPresenterView() != null) {
                            ToastUtils.show(mContext.getResources().getString(R.string.save_error));
                            getPresenterView().onDeleteAllMapSuccess();
                            getPresenterView().hideDialog();
                        }
                    }
                }
            };
        }
        countDownTimer.start();
    }

    public void stopCountDownTimer() {
        // Does nothing when no save has created the timer yet.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    //-------get,set-------
    public MapPresenter getMapPresenter() {
        return mMapPresenter;
    }

    public void setSaveType(int saveType) {
        // Has to be set before saveNewMap runs, because it picks which path that method takes.
        this.saveType = saveType;
    }

    public MyMapPresenter setLocalMapId(int localMapId) {
        // Returns this so it can be chained before deleteMap, which sends the value in the delete
        // command.
        this.localMapId = localMapId;
        return this;
    }

    public String getBucket() {
        return bucket;
    }

    public void setMapId(int mapId) {
        this.mapId = mapId;
    }

    public SweeperPathBean getSweeperPathBean() {
        return sweeperPathBean;
    }

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        // Changes only the stored id; mDevice and the child presenter keep the device given to
        // bindingView.
        this.devId = devId;
    }

    public MyMapPresenter setMapName(String mapName) {
        // Also set by editMapName; operationMap sends this value as the extra's tag.
        this.mapName = mapName;
        return this;
    }

    public ITuyaDevice getDevice() {
        return mDevice;
    }

    public MyMapPresenter setHomeSaveHint(boolean homeSaveHint) {
        // Marks the next saveNewMap dialog as opened from the home screen; the flag is cleared
        // once that dialog is answered.
        isHomeSaveHint = homeSaveHint;
        return this;
    }
}
