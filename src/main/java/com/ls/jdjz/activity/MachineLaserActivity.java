/*
 * Drives the main control screen for a Tuya sweeper: it shows the live map, cleaning path,
 * battery, cleaned area, cleaning time and state, and turns button taps into data-point commands.
 * onCreate registers the activity on EventBus, then initData destroys older device instances,
 * registers a fresh device listener, opens the cloud map channels, parses the cached data points
 * and binds the two presenters. Data-point updates are handed to CommandUtils.parseCommand, and
 * the beans delivered through EventBus reach the @Subscribe handlers on the main thread. Those
 * handlers update the shared workState, cleanMode, fanStatus and isMopInstall fields and the
 * selection flags, which the click handlers read to pick the command map to push. Path points are
 * fetched in chunks tracked by pathId and startPos.
 */
package com.ls.jdjz.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ralvefen.commonlibrary.utils.PrefUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.ls.jdjz.Constant;
import com.ls.jdjz.Iface.CommandListener;
import com.ls.jdjz.R;
import com.ls.jdjz.base.BaseActivity;
import com.ls.jdjz.bean.CleanArea;
import com.ls.jdjz.bean.CleanBean;
import com.ls.jdjz.bean.CleanStatusBean;
import com.ls.jdjz.bean.CleanTime;
import com.ls.jdjz.bean.Cmd21003;
import com.ls.jdjz.bean.Cmd21004;
import com.ls.jdjz.bean.Cmd21005;
import com.ls.jdjz.bean.Cmd21023;
import com.ls.jdjz.bean.ConsumableBean;
import com.ls.jdjz.bean.CustomPatternBean;
import com.ls.jdjz.bean.DepthCleanSwtichBean;
import com.ls.jdjz.bean.ElectricityBean;
import com.ls.jdjz.bean.FanStatusBean;
import com.ls.jdjz.bean.FaultEvent;
import com.ls.jdjz.bean.LaserMapBean;
import com.ls.jdjz.bean.MessageBean;
import com.ls.jdjz.bean.ModifyDeviceBean;
import com.ls.jdjz.bean.MopInstalledBean;
import com.ls.jdjz.bean.MultCmd;
import com.ls.jdjz.bean.PathBean;
import com.ls.jdjz.bean.RawBean;
import com.ls.jdjz.bean.RefreshBean;
import com.ls.jdjz.bean.RoomBean;
import com.ls.jdjz.bean.RoomMessageBean;
import com.ls.jdjz.bean.SaveMapState;
import com.ls.jdjz.bean.WallCleanSwtichBean;
import com.ls.jdjz.bean.WorkStatusBean;
import com.ls.jdjz.bean.ZoneCleanBean;
import com.ls.jdjz.manager.DeviceManager;
import com.ls.jdjz.presenter.IMachineLaserView;
import com.ls.jdjz.presenter.IMyMapView;
import com.ls.jdjz.presenter.MachineLaserPresenter;
import com.ls.jdjz.presenter.MyMapPresenter;
import com.ls.jdjz.utils.AreaBottomDialog;
import com.ls.jdjz.utils.ClickUtils;
import com.ls.jdjz.utils.CommandUtils;
import com.ls.jdjz.utils.DesignCleaningDialog;
import com.ls.jdjz.utils.HexTools;
import com.ls.jdjz.utils.LogUtil;
import com.ls.jdjz.utils.MapUtils;
import com.ls.jdjz.widget.DustDialog;
import com.ls.jdjz.widget.FaultDialog;
import com.ls.jdjz.widget.HintDialog;
import com.ls.jdjz.widget.MapEditDialog;
import com.ls.jdjz.widget.MapView;
import com.ls.jdjz.widget.OKDialog;
import com.ls.jdjz.widget.OfflineDialog;
import com.ls.jdjz.widget.OtaUpdataDialog;
import com.ls.jdjz.widget.SSeriesModelSelectionDialog;
import com.ls.jdjz.widget.SwitchMapDialog;
import com.tuya.smart.android.device.bean.UpgradeInfoBean;
import com.tuya.smart.android.sweeper.ITuyaByteDataListener;
import com.tuya.smart.android.sweeper.ITuyaCloudConfigCallback;
import com.tuya.smart.android.sweeper.ITuyaSweeperByteDataListener;
import com.tuya.smart.android.sweeper.ITuyaSweeperDataListener;
import com.tuya.smart.android.sweeper.bean.SweeperByteData;
import com.tuya.smart.android.sweeper.bean.SweeperDataBean;
import com.tuya.smart.android.sweeper.bean.SweeperPathBean;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.sdk.api.IDevListener;
import com.tuya.smart.sdk.api.IGetOtaInfoCallback;
import com.tuya.smart.sdk.api.ITuyaDevice;
import com.tuya.smart.sdk.api.ITuyaOta;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The three interfaces make this activity the target of the offline dialog's Confirm and the view
 * side of MyMapPresenter and MachineLaserPresenter. Both presenters are bound in initData with
 * this activity and devId.
 */
public class MachineLaserActivity extends BaseActivity implements OfflineDialog.FragmentInteraction, IMyMapView, IMachineLaserView {
    @BindView(R.id.laserMap)
    MapView mMapView;
    @BindView(R.id.lay_add_area)
    LinearLayout mLayAddArea;
    @BindView(R.id.lay_trash)
    LinearLayout mLayTrash;
    @BindView(R.id.iv_vlean)
    ImageView mIvLaserClean;
    @BindView(R.id.tv_iv_design_cleaning)
    TextView mTvSpotClean;
    @BindView(R.id.tv_device_name)
    TextView mTvDeviceName;
    @BindView(R.id.tv_battery)
    TextView mTvBattery;
    @BindView(R.id.tv_clean_area)
    TextView mTvArea;
    @BindView(R.id.tv_clean_time)
    TextView mTvCleanTime;
    @BindView(R.id.tv_state)
    TextView mTvState;
    @BindView(R.id.tv_room_clean)
    TextView mTvRoomCleaning;
    @BindView(R.id.tv_clean)
    TextView mTvclean;
    @BindView(R.id.tv_dock)
    TextView mTvDock;
    @BindView(R.id.tv_blocks_to_clean)
    TextView mTvAreaClean;
    @BindView(R.id.mStatusView)
    View mStatusView;
    @BindView(R.id.layout_title)
    RelativeLayout mTitleLayout;
    @BindView(R.id.layout_clean_info)
    LinearLayout mCleanInfoLayout;
    @BindView(R.id.lay_back)
    FrameLayout mFlBack;
    @BindView(R.id.lay_setting)
    FrameLayout mFlSetting;
    @BindView(R.id.iv_suction)
    ImageView mIvSuction;
    @BindView(R.id.lay_suction)
    LinearLayout mLaySuction;
    @BindView(R.id.lay_room_edit)
    LinearLayout mLayoutRoomEdit;
    @BindView(R.id.lay_custom)
    LinearLayout mLayCustom;
    @BindView(R.id.lay_map_tips)
    LinearLayout mLayMapTips;
    @BindView(R.id.tv_no_map_tips)
    TextView mTvNoMapTips;

    /**
     * Cloud storage bucket returned by initCloudConfig. It is needed together with a map path to
     * download map bytes or to build a cloud file URL.
     */
    private String myBucket;
    /**
     * Both fields are static so the static isEndTheCurrentTask can read cleanMode. workState
     * starts as an empty string and cleanMode as null. String comparisons in this class put the
     * literal first, so a null cleanMode simply matches no mode.
     */
    private static String cleanMode, workState = "";
    private FaultDialog faultDialog;
    private HintDialog hintDialog;
    private String devId, devName;
    private int electricity;
    private OtaUpdataDialog otaUpdataDialog;
    private ITuyaOta iTuyaOta;
    /**
     * Last raw fault code passed to setFault. getFaultEvent drops an event that carries the same
     * code, so a repeated report does not reopen the dialog. It is set back to 0 only in initData.
     */
    private int errorType;
    private LaserMapBean mapBean;
    private RoomBean roomBean;
    private MapEditDialog mapEditDialog;
    private SSeriesModelSelectionDialog modeSelectionDialog;
    /**
     * The first MessageBean after opening is only recorded in Constant.messageValue as a baseline.
     * From the second one on, setMessage compares against that baseline and shows a dialog only
     * for a changed value.
     */
    private boolean isFromDevice = true;
    private int curMessageType = 0;
    //装水和拖地布
    private boolean isMopInstall;
    /**
     * Device instance used for most pushes from this screen. It is separate from the
     * Constant.mDevice made in registerDevice; registerData also stores it in DeviceManager, where
     * doChargeStopWork reads it back.
     */
    ITuyaDevice mDevice;
    private Gson gson = new Gson();
    /**
     * isShowConsumable and isShowTakeMop are cleared when the settings screen is opened and set
     * again in onResume, so those two presenter dialogs stay suppressed while settings is in
     * front. isShowSaveMap is set by a "new" save-map event and consumed by the initial cloud map
     * callback.
     */
    private boolean isShowConsumable;
    private boolean isShowTakeMop;
    private boolean isShowSaveMap;

    /**
     * Public and static, so code outside this instance can set it. When true, the next map data
     * from either map callback clears the drawn path and sets the flag back to false.
     */
    public static boolean isResetMap;

    /**
     * Repeating timer that calls requestPath every 2000 ms while an active cleaning status is
     * reported. startPathTimer replaces it and stopPathTimer cancels it.
     */
    private Timer pathTimer;
    private TimerTask pathTimerTask;
    /**
     * startPos is the index of the next path point to request: each accepted chunk advances it by
     * its pointCounts, and clearPath sets it back to 0. pathId is the id of the path being
     * assembled, with 0 meaning no chunk has been adopted yet.
     */
    private int startPos = 0;
    private int pathId = 0;
    private MyMapPresenter myMapPresenter;
    private MachineLaserPresenter mPresenter;
    /**
     * Compared with "dustcenter" in doClean. When it matches, resuming from pause or fault sends
     * key 135 instead of key 102.
     */
    private String findChargeMode;
    private Boolean wallCleanStatus, depthStatus;
    /**
     * Posts the delayed follow-up path request from getMapPath. Being static, it is shared by
     * every instance of this activity.
     */
    private static Handler mHandler = new Handler();
    /**
     * Indices for setClickState. CLICK_ values mark a selection made by the user, and WORK_ values
     * highlight the button of a task the device is running. WORK_SPOT and WORK_AREA equal
     * CLEAN_MODE_SPOT and CLEAN_MODE_AREA (1 and 2), so passing those constants to setClickState
     * selects the same cases.
     */
    public final int WORK_SPOT = 1;
    public final int WORK_AREA = 2;
    public final int CLICK_SPOT = 3;
    public final int CLICK_AREA = 4;
    public final int CLICK_NONE = 5;
    public final int CLICK_ROOM_CLEAN = 6;
    public final int WORK_ROOM_CLEAN = 7;
    /**
     * Indices for setCleanModeFault, which restores the selection of a task interrupted by a
     * fault. A value not listed falls into its CLEAN_MODE_NONE branch.
     */
    public final int CLEAN_MODE_SPOT = 1;
    public final int CLEAN_MODE_AREA = 2;
    public final int CLEAN_MODE_NONE = 3;
    public final int CLEAN_ROOM_CLEAN = 4;
    public final int CLEAN_MODE_AUTO = 5;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        initData();
    }

    /**
     * The order of steps matters. Old device instances are destroyed before new ones are made, and
     * the data-point table for the product id is chosen before any data point is parsed. The
     * presenters are created last, after the asynchronous SDK callbacks that call into them have
     * been registered.
     */
    private void initData() {
        mMapView.setRecycle(true);
        // Reset to -1, a value none of the setMessage cases use, before any MessageBean arrives.
        Constant.messageValue = -1;
        // Releases the device held by DeviceManager from an earlier screen. registerData replaces
        // it with a new instance for devId.
        if (DeviceManager.getInstance().getDevice() != null)
            DeviceManager.getInstance().getDevice().onDestroy();
        PrefUtil.getDefault().saveBoolean("noSetCustomPattern", false);
        if (Constant.mDevice != null) {
            // The previous shared instance is destroyed before registerDevice assigns a new one to
            // Constant.mDevice.
            Constant.mDevice.onDestroy();
        }
        errorType = 0;
        // Raising the z order of the status bar, title and cleaning-info layouts keeps them drawn
        // above the map view.
        mStatusView.setZ(1.0f);
        mTitleLayout.setZ(1.0f);
        mCleanInfoLayout.setZ(1.0f);
        Intent intent = getIntent();
        devId = intent.getStringExtra("devId");
        // Picks the data-point table by product id. The D800 list is checked first, then the D900
        // list, and the D400 table is the default.
        if (Constant.D800List.contains(Constant.curPid)) {
            Constant.initD800Map();
        } else if (Constant.D900List.contains(Constant.curPid)) {
            Constant.initD900Map();
        } else {
            Constant.initD400Map();
        }
        if (Constant.deviceBean != null && !TextUtils.isEmpty(Constant.deviceBean.getName()))
            mTvDeviceName.setText(Constant.deviceBean.getName());
        Log.e("devId", devId);
        iTuyaOta = TuyaHomeSdk.newOTAInstance(devId);
        // The OTA check runs only for a device that has a name and is not marked as shared.
        if (Constant.deviceBean != null && Constant.deviceBean.getName() != null && !Constant.deviceBean.getIsShare()) {
            getUpdateVersion();
        }
        // registerDevice and registerData run before getCommandMsg and before the presenters are
        // built. registerData sets mDevice, and requestPath and requestRoomValue skip or depend on
        // it being non-null.
        registerDevice();
        registerData();
        getCommandMsg();
        isResetMap = false;
        myMapPresenter = new MyMapPresenter();
        myMapPresenter.bindingView(this, this, devId);
        mPresenter = new MachineLaserPresenter();
        mPresenter.bindingView(this, this, devId);
        // The presenter receives the state label and the trash layout so it can update them
        // itself.
        mPresenter.getiMachineLaserState().setDepthAndWallCleanView(mTvState, mLayTrash);
        mPresenter.setMyMapPresenter(myMapPresenter);
        mapEditDialog = new MapEditDialog();
        mapEditDialog.setDevId(devId);
        mPresenter.onUpdateVersion();
    }

    private void registerDevice() {
        // Creates the shared Constant.mDevice. Its listener passes every data-point update for
        // devId to CommandUtils.parseCommand with the current product id.
        Constant.mDevice = TuyaHomeSdk.newDeviceInstance(devId);

        Log.i("Rex1", "得到mDevice:" + Constant.mDevice.toString());
        Constant.mDevice.registerDevListener(new IDevListener() {
            @Override
            public void onDpUpdate(String devId, String dpStr) {
                Log.i("Rex1", "得到mDevice:" + devId + "," + MachineLaserActivity.this.devId);
                // Updates for other device ids are ignored, so only this device's data points
                // reach the parser.
                if (MachineLaserActivity.this.devId.equals(devId)) {
                    CommandUtils.parseCommand(dpStr, Constant.curPid);
                }
            }

            @Override
            public void onRemoved(String devId) {
                Log.i("Rex", "onRemoved----" + MachineLaserActivity.this.devId);
                // When this device is removed, a toast is shown, MainActivity is started and a
                // RefreshBean is posted for other subscribers.
                if (MachineLaserActivity.this.devId.equals(devId)) {
                    showOneToast(getResources().getString(R.string.device_remove));
                    startActivity(MainActivity.class);
                    EventBus.getDefault().post(new RefreshBean());
                }
            }

            @Override
            public void onStatusChanged(String devId, boolean online) {
                Log.i("Rex", "onStatusChanged----" + devId + "----" + online);
                // Not filtered by devId. setOnLineState acts only on false, showing the offline
                // dialog.
                setOnLineState(online);
            }

            @Override
            public void onNetworkStatusChanged(String devId, boolean online) {
                Log.i("Rex", "onNetworkStatusChanged----" + devId + "-----" + online);
            }

            @Override
            public void onDevInfoUpdate(String devId) {
                Log.i("Rex", "onDevInfoUpdate----" + devId);
            }
        });
    }

    /**
     * Runs a chain of SDK calls. initCloudConfig yields the bucket, getSweeperCurrentPath yields
     * the current map path, then the map file is downloaded and both live channels are opened.
     * Nothing after a failed step runs. The three setup failures are toasted with the prefixes
     * 1--, 2-- and 3--, except a 404 on the map download.
     */
    private void registerData() {
        // A second instance for the same devId, distinct from Constant.mDevice. This is the one
        // published through DeviceManager.
        mDevice = TuyaHomeSdk.newDeviceInstance(devId);
        DeviceManager.getInstance().setDevice(mDevice);
        TuyaHomeSdk.getSweeperInstance().initCloudConfig(devId, new ITuyaCloudConfigCallback() {
            @Override
            public void onConfigSuccess(String bucket) {
                // Stored so the byte download below and later cloud calls can reuse it.
                myBucket = bucket;
                TuyaHomeSdk.getSweeperInstance().getSweeperCurrentPath(devId, new ITuyaResultCallback<SweeperPathBean>() {
                    @Override
                    public void onSuccess(SweeperPathBean result) {
                        Log.e("codeData", "myBucket--" + myBucket);
                        //根据返回的对象再获取本次清扫的地图数据
                        TuyaHomeSdk.getSweeperInstance().getSweeperByteData(myBucket, result.getMapPath(), new ITuyaByteDataListener() {
                            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                            @Override
                            public void onSweeperByteData(byte[] bytes) {
                                // First map load. The presenter dialog checks run with null before
                                // anything is parsed. A parse failure or a missing data block
                                // throws and is caught at the end, so the map view keeps whatever
                                // it showed before.
                                try {
                                    mPresenter.showMaterialUsedUpDialog(null);
                                    mPresenter.showTakeMopDialog(null);
                                    if (isResetMap) {
                                        mMapView.clearPath();
                                        isResetMap = false;
                                    }
                                    LogUtil.e("strDatahMap", "地图数据0");
                                    // The file bytes are JSON text, parsed by fastjson into
                                    // LaserMapBean.
                                    mapBean = JSON.parseObject(new String(bytes), LaserMapBean.class);
                                    LogUtil.e("strDatahMap", "地图数据1");
                                    mPresenter.setMapBean(mapBean);
                                    LogUtil.e("strDatahMap", "地图数据2");
                                    // The map id is persisted under the preference key mapId
                                    // before the map view is updated.
                                    PrefUtil.getDefault().saveInt("mapId", mapBean.data.mapId);
                                    mMapView.setMapData(mapBean);
                                    mapEditDialog.setMapBean(mapBean);
                                    mapEditDialog.setPartition(mMapView.isAutoSplit());
                                    // The save-map dialog is shown once more here when a "new"
                                    // save-map event arrived before this first map load.
                                    if (isShowSaveMap) {
                                        mPresenter.getiMachineLaserState().showSaveNewMapDialog();
                                        isShowSaveMap = false;
                                    }
                                    // A height of 1 or less is treated as no map, so the tips
                                    // layout takes the place of the map view.
                                    if (mapBean.data.height > 1) {
                                        mLayMapTips.setVisibility(View.GONE);
                                        mMapView.setVisibility(View.VISIBLE);
                                    } else {
                                        mLayMapTips.setVisibility(View.VISIBLE);
                                        mMapView.setVisibility(View.GONE);
                                    }
                                    // With a map loaded, path points and room data are requested
                                    // once. Further path requests come from getMapPath and the
                                    // path timer.
                                    requestPath();
                                    requestRoomValue();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }

                            @Override
                            public void onFailure(int code, String error) {
                                Log.e("codeData", "code--" + code + "--" + error);
                                // A 404 is not toasted. Every other download error is shown with
                                // the 3-- prefix.
                                if (code != 404)
                                    showOneToast("3--" + error);
                            }
                        });

                        //开启实时通道，返回地图数据和路径
                        TuyaHomeSdk.getSweeperInstance().startConnectSweeperByteDataChannel(new ITuyaSweeperByteDataListener() {
                            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                            @Override
                            public void onSweeperByteData(SweeperByteData bytes) {
                                try {
                                    // Live frames also honour the reset flag, so whichever map
                                    // data arrives first after a reset clears the old path.
                                    if (isResetMap) {
                                        mMapView.clearPath();
                                        isResetMap = false;
                                    }
                                    // Type 0 frames carry map JSON, and room data is re-requested
                                    // before each one is parsed, so that request goes out even
                                    // when parsing fails. Any other type is parsed as a PathBean
                                    // and posted on EventBus, so getMapPath handles it on the main
                                    // thread.
                                    if (bytes.getType() == 0) {
                                        //地图数据
                                        requestRoomValue();
                                        mapBean = JSON.parseObject(new String(bytes.getData()), LaserMapBean.class);
                                        LogUtil.e("strDatahMap", "地图数据1");
                                        mPresenter.setMapBean(mapBean);
                                        // The map id is saved and the view updated only when the
                                        // parse produced a bean and the view exists.
                                        if (mapBean != null && mMapView != null) {
                                            PrefUtil.getDefault().saveInt("mapId", mapBean.data.mapId);
                                            mMapView.setMapData(mapBean);
                                            // When the map is not auto-split, the
                                            // noSetCustomPattern preference is reset to false.
                                            if (!mMapView.isAutoSplit())
                                                PrefUtil.getDefault().saveBoolean("noSetCustomPattern", false);
                                        }
                                        // The edit dialog gets the new map only while it is not
                                        // hidden. Otherwise the map-edit click handler passes the
                                        // latest map when it opens the dialog.
                                        if (!mapEditDialog.isHidden()) {
                                            mapEditDialog.setMapBean(mapBean);
                                            mapEditDialog.setPartition(mMapView.isAutoSplit());
                                        }
                                        // With no map, or with a map whose path id differs from
                                        // the one being assembled, the drawn path is cleared and
                                        // startPos returns to 0. Requests then start again from
                                        // the first point.
                                        if (mMapView.getMapData() == null || mMapView.getMapData().data.pathId != pathId) {
                                            clearPath();
                                        }
                                        if (mapBean.data.height > 1) {
                                            // In the fault, dormant or idle status the handler
                                            // returns before touching visibility, so the map view
                                            // and tips keep their current visibility.
                                            if (workState != null) {
                                                switch (workState) {
                                                    case "fault":
                                                    case "dormant":
                                                    case "idle":
                                                        return;
                                                }
                                            }
                                            mLayMapTips.setVisibility(View.GONE);
                                            mMapView.setVisibility(View.VISIBLE);
                                        } else {
                                            mLayMapTips.setVisibility(View.VISIBLE);
                                            mMapView.setVisibility(View.GONE);
                                        }
                                    } else {
                                        //路径信息
                                        PathBean pathBean = JSON.parseObject(new String(bytes.getData()), PathBean.class);
                                        //分发事件
                                        EventBus.getDefault().post(pathBean);
                                    }
                                } catch (Exception exception) {
                                    exception.printStackTrace();
                                }
                            }

                            @Override
                            public void onFailure(int code, String message) {
                                Log.i("Rex11", "实时数据失败--" + message);
                            }
                        });
                        // This second live channel only logs the cloud file URL for frames whose
                        // map type is not 0.
                        TuyaHomeSdk.getSweeperInstance().startConnectSweeperDataChannel(new ITuyaSweeperDataListener() {
                            @Override
                            public void onSweeperDataReceived(SweeperDataBean sweeperDataBean) {
                                if (sweeperDataBean.getMapType() != 0) {
                                    Log.i("Rex19",TuyaHomeSdk.getSweeperInstance().getCloudFileUrl(bucket,sweeperDataBean.getMapPath()));
                                }
                            }
                        });
                    }

                    @Override
                    public void onError(String errorCode, String errorMessage) {
                        // Reached when the current map path cannot be fetched. Neither the map
                        // download nor the live channels are started in that case.
                        showOneToast("2--" + errorMessage);
                    }
                });
            }

            @Override
            public void onConfigError(String errorCode, String errorMessage) {
                //注册失败
                Log.i("Rex11", "注册失败" + errorMessage);
                showOneToast("1--" + errorMessage);
            }
        });
    }

    private void getCommandMsg() {
        // Parses the data points cached on Constant.deviceBean, so labels reflect the last known
        // state before live updates arrive. Any parse error is swallowed.
        try {
            if (Constant.deviceBean != null)
                CommandUtils.parseCommand(JSON.toJSONString(Constant.deviceBean.getDps()), Constant.curPid);
        } catch (Exception e) {

        }
    }

    private void startPathTimer() {
        // The previous task and timer are cancelled first, so only one repeating request runs.
        // setWorkState calls this on every active status event.
        if (pathTimerTask != null)
            pathTimerTask.cancel();
        if (pathTimer != null)
            pathTimer.cancel();

        pathTimer = new Timer();
        pathTimerTask = new TimerTask() {
            @Override
            public void run() {
                requestPath();
            }
        };
        // Runs with no initial delay and a 2000 ms period. requestPath therefore runs on the
        // timer's background thread.
        pathTimer.schedule(pathTimerTask, 0, 2000);
    }

    //请求路径信息
    private void requestPath() {
        // Builds a CleanBean for startPos, serialises it to JSON, hex-encodes it and sends it
        // under key 123. For example, with startPos 200 it asks for path points from index 200 on.
        // Nothing is sent until registerData has set mDevice.
        HashMap<String, Object> map = new HashMap<>();
        String json = JSONObject.toJSONString(new CleanBean(startPos));
        Log.i("Rex17", "请求路径" + json);
        map.put("123", HexTools.str2HexStr(json));
        if (mDevice != null) {
            CommandUtils.pushCommand(this, mDevice, map);
        }
    }

    /**
     * Updates the title whenever a ModifyDeviceBean is posted with a new device name.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshLayout(ModifyDeviceBean modifyDeviceBean) {
        mTvDeviceName.setText(modifyDeviceBean.getName());
    }

    /**
     * Assembles the cleaning path from chunks. Example: the map's pathId is 7 and the first chunk
     * has pathID 7, startPos 0, pointCounts 100 and totalPoints 250. pathId becomes 7, startPos
     * becomes 100, the points are drawn and another request is posted after 2 s. Chunks of 100 and
     * 50 points then bring startPos to 250, which equals totalPoints, so chaining stops.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMapPath(PathBean pathBean) {
        if (pathBean == null)
            return;
        Log.i("Rex17", "返回路径" + JSONObject.toJSONString(pathBean.data));
        // The first chunk adopts its path id only when it starts at point 0. A chunk whose id
        // differs from a known path clears the drawn path and restarts from 0.
        if (pathId == 0 && pathBean.data.startPos == 0) {
            pathId = pathBean.data.pathID;
        } else if (pathId != 0 && pathId != pathBean.data.pathID) {
            Log.i("pathBean", "清空startPos");
            pathId = pathBean.data.pathID;
            clearPath();
        }
        // A chunk is dropped unless it belongs to the map now shown, starts exactly at startPos
        // and carries points. A repeated or out-of-order reply for a range already drawn is
        // therefore ignored; both the timer and the delayed request can ask for the same range.
        if (mMapView.getMapData() == null || pathBean.data.pathID != mMapView.getMapData().data.pathId) {
            return;
        } else if (pathBean.data.startPos != startPos || pathBean.data.pointCounts <= 0) {
            return;
        }
        Log.i("pathBean", "我进来了");
        pathId = pathBean.data.pathID;
        // The next request starts right after the last point received: startPos + pointCounts.
        startPos = pathBean.data.startPos + pathBean.data.pointCounts;
        mMapView.setPath(pathBean);
        // Follow-up requests chain only until the received points reach totalPoints.
        if (startPos != pathBean.data.totalPoints) {
            mHandler.postDelayed(() -> requestPath(), 2000);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getCustomPatternBean(CustomPatternBean customPatternBean) {
        LogUtil.e("CustomPatternH", customPatternBean.isOpen() + "");
        mMapView.setHomeCustomPattern(customPatternBean.isOpen());
    }

    private void clearPath() {
        // Resetting startPos together with the drawing means the next request asks for the path
        // from point 0.
        startPos = 0;
        mMapView.clearPath();
    }

    /**
     * Handles every work-status change. setCleanValue and the string setWorkState run before
     * setDepthAndWallClean, so the workState field it receives already holds the new status.
     * Active cleaning statuses keep the path timer running and all others stop it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void setWorkState(WorkStatusBean workStatusBean) {
        Log.i("CleanStatusBean", "工作状态来了：" + workStatusBean.getWorkStatus());
        setCleanValue(workStatusBean.getWorkStatus());
        // Stores workState and updates the label. The selection flags set here are what later
        // clicks test.
        setWorkState(workStatusBean.getWorkStatus());
        mMapView.setWorkState(workStatusBean.getWorkStatus());
        // The take-mop check runs only while the screen is resumed and settings has not been
        // opened.
        if (isShowTakeMop) {
            mPresenter.showTakeMopDialog(workStatusBean.getWorkStatus());
        }
        setDepthAndWallClean(cleanMode, workState);
        // Statuses in this list restart the 2000 ms path polling. Any other status, including
        // pause, fault and the charging ones, stops it.
        switch (workStatusBean.getWorkStatus()) {
            case "areaing":
            case "curpointing":
            case "mop":
            case "pointing":
            case "sweep":
            case "tocharge":
            case "totaling":
            case "selectroom":
                startPathTimer();
                break;
            default:
                stopPathTimer();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void getCleanMode(CleanStatusBean cleanStatusBean) {
        Log.i("Rex255", "CleanStatusBean:" + cleanStatusBean.getCleanStatus());
        // Stored first, so the label and fault refresh below see the new mode together with the
        // last workState.
        cleanMode = cleanStatusBean.getCleanStatus();
        mMapView.setCleanMode(cleanMode);
        setDepthAndWallClean(cleanMode, workState);
        setFaultState(workState, cleanMode);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getConsumable(ConsumableBean consumableBean) {
        LogUtil.e("ConsumableBean", "进来了");
        // Consumable warnings go to the presenter only while the screen is resumed and settings
        // has not been opened.
        if (isShowConsumable) {
            mPresenter.showMaterialUsedUpDialog(consumableBean);
        }
    }

    /**
     * Sets the state label and button highlight for a mode and status pair. Custom pattern display
     * is turned off only for the zone, pose and curpointing modes. The label variant follows the
     * mop flags: no mop with fan not "mop" gives plain text, a mop with another fan value gives
     * the sweep text, and a mop with fan "mop" gives the mop text. A "mop" fan without a mop falls
     * back to plain, except in wall mode, where the label is left as it was.
     */
    private void setDepthAndWallClean(String cleanMode, String workState) {
        Log.e("nnnnnnnn", cleanMode + "," + isMopInstall + "," + fanStatus + "," + workState);

        if ("zone".equals(cleanMode) || "pose".equals(cleanMode) || "curpointing".equals(cleanMode)) {
            mMapView.setShowCustomPattern(false);
        } else {
            mMapView.setShowCustomPattern(true);
        }
        if ("depthtotal".equals(cleanMode)) {
            // Fault and pause only change the label text, keeping the current button highlight.
            // Other statuses go through setButtonVisibleOrGone with CLICK_NONE, which also clears
            // the selection.
            if ("fault".equals(workState)) {
                mTvState.setText(getString(R.string.laser_fault));
            } else if ("pause".equals(workState)) {
                mTvState.setText(getString(R.string.laser_pause));
            } else if ("dustCenter".equals(workState)) {
                setButtonVisibleOrGone(CLICK_NONE, getResources().getString(R.string.laser_dust_center_tips));
            } else if ("idle".equals(workState)) {
                setButtonVisibleOrGone(CLICK_NONE, getResources().getString(R.string.idle));
            } else if (!isMopInstall && !"mop".equals(fanStatus)) {
                setButtonVisibleOrGone(CLICK_NONE, getResources().getString(R.string.laser_depth_clean));
            } else if (isMopInstall && !"mop".equals(fanStatus)) {
                setButtonVisibleOrGone(CLICK_NONE, getResources().getString(R.string.laser_depth_sweep_clean));
            } else if (isMopInstall && "mop".equals(fanStatus)) {
                setButtonVisibleOrGone(CLICK_NONE, getResources().getString(R.string.laser_depth_mop_clean));
            } else {
                setButtonVisibleOrGone(CLICK_NONE, getResources().getString(R.string.laser_depth_clean));
            }
        } else if ("onlyalongwall".equals(cleanMode)) {
            if ("fault".equals(workState)) {
                mTvState.setText(getString(R.string.laser_fault));
            } else if ("pause".equals(workState)) {
                mTvState.setText(getString(R.string.laser_pause));
            } else if ("dustCenter".equals(workState)) {
                setButtonVisibleOrGone(CLICK_NONE, getResources().getString(R.string.laser_dust_center_tips));
            } else if ("idle".equals(workState)) {
                setButtonVisibleOrGone(CLICK_NONE, getResources().getString(R.string.idle));
            } else if (!isMopInstall && !"mop".equals(fanStatus)) {
                setButtonVisibleOrGone(CLICK_NONE, getResources().getString(R.string.laser_wall_clean));
            } else if (isMopInstall && !"mop".equals(fanStatus)) {
                setButtonVisibleOrGone(CLICK_NONE, getResources().getString(R.string.laser_wall_sweep_clean));
            } else if (isMopInstall && "mop".equals(fanStatus)) {
                setButtonVisibleOrGone(CLICK_NONE, getResources().getString(R.string.laser_wall_mop_clean));
            }
        } else if ("smart".equals(cleanMode)) {
            // Smart mode only updates for dust-centre, totaling or pause. Example: workState
            // "totaling", isMopInstall true and fanStatus "" give laser_total_sweep_in_drag with
            // no button highlighted.
            if ("dustCenter".equals(workState) || "totaling".equals(workState) || "pause".equals(workState)) {
                if ("dustCenter".equals(workState)) {
                    setButtonVisibleOrGone(CLICK_NONE, getResources().getString(R.string.laser_dust_center_tips));
                } else if (!isMopInstall && !"mop".equals(fanStatus)) {
                    setButtonVisibleOrGone(CLICK_NONE, getResources().getString(R.string.laser_total_cleaning));
                } else if (isMopInstall && !"mop".equals(fanStatus)) {
                    setButtonVisibleOrGone(CLICK_NONE, getResources().getString(R.string.laser_total_sweep_in_drag));
                } else if (isMopInstall && "mop".equals(fanStatus)) {
                    setButtonVisibleOrGone(CLICK_NONE, getResources().getString(R.string.laser_total_mop));
                } else {
                    setButtonVisibleOrGone(CLICK_NONE, getResources().getString(R.string.laser_total_cleaning));
                }
                // The pause text is set after the variant, so it overrides it while the highlight
                // chosen above stays.
                if ("pause".equals(workState)) {
                    mTvState.setText(getString(R.string.laser_pause));
                }
            }
        } else if ("selectroom".equals(cleanMode)
                && ("dustCenter".equals(workState) || "selectroom".equals(workState) || "pause".equals(workState))) {
            // The room, zone, spot and pose branches apply only while the status matches their
            // mode, dust-centre or pause. They highlight the matching button through
            // WORK_ROOM_CLEAN, WORK_AREA or WORK_SPOT.
            if ("dustCenter".equals(workState)) {
                setButtonVisibleOrGone(WORK_ROOM_CLEAN, getResources().getString(R.string.laser_dust_center_tips));
            } else if (!isMopInstall && !"mop".equals(fanStatus)) {
                setButtonVisibleOrGone(WORK_ROOM_CLEAN, getResources().getString(R.string.laser_room_clean));
            } else if (isMopInstall && !"mop".equals(fanStatus)) {
                setButtonVisibleOrGone(WORK_ROOM_CLEAN, getResources().getString(R.string.laser_room_sweep_clean));
            } else if (isMopInstall && "mop".equals(fanStatus)) {
                setButtonVisibleOrGone(WORK_ROOM_CLEAN, getResources().getString(R.string.laser_room_mop_clean));
            } else {
                setButtonVisibleOrGone(WORK_ROOM_CLEAN, getResources().getString(R.string.laser_room_clean));
            }
            if ("pause".equals(workState)) {
                mTvState.setText(getString(R.string.laser_pause));
            }
        } else if ("zone".equals(cleanMode)
                && ("dustCenter".equals(workState) || "areaing".equals(workState) || "pause".equals(workState))) {
            if ("dustCenter".equals(workState)) {
                setButtonVisibleOrGone(WORK_AREA, getResources().getString(R.string.laser_dust_center_tips));
            } else if (!isMopInstall && !"mop".equals(fanStatus)) {
                setButtonVisibleOrGone(WORK_AREA, getResources().getString(R.string.laser_area_cleaning));
            } else if (isMopInstall && !"mop".equals(fanStatus)) {
                setButtonVisibleOrGone(WORK_AREA, getResources().getString(R.string.laser_area_sweep_in_drag));
            } else if (isMopInstall && "mop".equals(fanStatus)) {
                setButtonVisibleOrGone(WORK_AREA, getResources().getString(R.string.laser_area_mop));
            } else {
                setButtonVisibleOrGone(WORK_AREA, getResources().getString(R.string.laser_area_cleaning));
            }
            if ("pause".equals(workState))
                mTvState.setText(getString(R.string.laser_pause));
        } else if ("curpointing".equals(cleanMode)
                && ("dustCenter".equals(workState) || "curpointing".equals(workState) || "pause".equals(workState))) {
            if ("dustCenter".equals(workState)) {
                setButtonVisibleOrGone(WORK_SPOT, getResources().getString(R.string.laser_dust_center_tips));
            } else if (!isMopInstall && !"mop".equals(fanStatus)) {
                setButtonVisibleOrGone(WORK_SPOT, getResources().getString(R.string.laser_spot_cleaning));
            } else if (isMopInstall && !"mop".equals(fanStatus)) {
                setButtonVisibleOrGone(WORK_SPOT, getResources().getString(R.string.laser_spot_sweep_in_drag));
            } else if (isMopInstall && "mop".equals(fanStatus)) {
                setButtonVisibleOrGone(WORK_SPOT, getResources().getString(R.string.laser_spot_mop));
            } else {
                setButtonVisibleOrGone(WORK_SPOT, getResources().getString(R.string.laser_spot_cleaning));
            }
            if ("pause".equals(workState))
                mTvState.setText(getString(R.string.laser_pause));
        } else if ("pose".equals(cleanMode)
                && ("dustCenter".equals(workState) || "pointing".equals(workState) || "pause".equals(workState))) {
            if ("dustCenter".equals(workState)) {
                setButtonVisibleOrGone(WORK_SPOT, getResources().getString(R.string.laser_dust_center_tips));
            } else if (!isMopInstall && !"mop".equals(fanStatus)) {
                setButtonVisibleOrGone(WORK_SPOT, getResources().getString(R.string.laser_pose_cleaning));
            } else if (isMopInstall && !"mop".equals(fanStatus)) {
                setButtonVisibleOrGone(WORK_SPOT, getResources().getString(R.string.laser_pose_sweep_in_drag));
            } else if (isMopInstall && "mop".equals(fanStatus)) {
                setButtonVisibleOrGone(WORK_SPOT, getResources().getString(R.string.laser_pose_mop));
            } else {
                setButtonVisibleOrGone(WORK_SPOT, getResources().getString(R.string.laser_pose_cleaning));
            }
            if ("pause".equals(workState))
                mTvState.setText(getString(R.string.laser_pause));
        } else {
            // For any other mode, only the totaling status sets a label here.
            if ("totaling".equals(workState)) {
                if (!isMopInstall && !"mop".equals(fanStatus))
                    setButtonVisibleOrGone(CLICK_NONE, getResources().getString(R.string.laser_total_cleaning));
                else if (isMopInstall && !"mop".equals(fanStatus))
                    setButtonVisibleOrGone(CLICK_NONE, getResources().getString(R.string.laser_total_sweep_in_drag));
                else if (isMopInstall && "mop".equals(fanStatus))
                    setButtonVisibleOrGone(CLICK_NONE, getResources().getString(R.string.laser_total_mop));
                else
                    setButtonVisibleOrGone(CLICK_NONE, getResources().getString(R.string.laser_total_cleaning));
            }
            if ("fault".equals(workState) || "null".equals(cleanMode)) {

            }
        }
        if ("dustcenter".equals(findChargeMode)) {

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getElectricity(ElectricityBean electricityBean) {
        electricity = electricityBean.getElectricity();
        mTvBattery.setText("" + electricity);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getCleanArea(CleanArea cleanArea) {
        mTvArea.setText(String.valueOf(cleanArea.getArea()));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getCleanTime(CleanTime cleanTime) {
        // Integer division by 60 drops the remainder, so a value of 150 shows as 2.
        int time = cleanTime.getTime() / 60;
        mTvCleanTime.setText("" + time);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getSaveMapStateEvent(SaveMapState saveMapState) {
        // Only the state "new" opens the save dialog. The flag is consumed by the initial map
        // callback, which shows the dialog again if it runs afterwards.
        if ("new".equals(saveMapState.getState())) {
            isShowSaveMap = true;
            mPresenter.getiMachineLaserState().showSaveNewMapDialog();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getFaultEvent(FaultEvent faultEvent) {
        // Only a change of fault code reaches setFault. The same code reported twice in a row is
        // dropped.
        if (errorType == faultEvent.getFault())
            return;
        errorType = faultEvent.getFault();
        setFault(faultEvent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMessageBean(MessageBean messageBean) {
        Log.e("MessageBean", "" + messageBean.getMessage());
        // The first message only sets the baseline, so a message value already present when the
        // screen opens does not pop up a dialog.
        if (isFromDevice) {
            Constant.messageValue = messageBean.getMessage();
            isFromDevice = false;
        } else {
            setMessage(messageBean);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getFanStatusBean(FanStatusBean fanStatusBean) {
        // Only type 0 beans update fanStatus. The stored status is then replayed through
        // setWorkState so the label switches between its sweep and mop texts at once. The mode
        // label is refreshed for every bean type.
        if (fanStatusBean.getType() == 0) {
            fanStatus = fanStatusBean.getFanStatus();
            setIsSuctionButtonClicked();
            setWorkState(workState);
        }
        setDepthAndWallClean(cleanMode, workState);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void isMopInstalled(MopInstalledBean mopInstalledBean) {
        LogUtil.e("MopInstalled", mopInstalledBean.isInstalled() + "首页");
        // The mop flag feeds every sweep/mop label choice. Replaying setWorkState with the stored
        // status refreshes the current label.
        isMopInstall = mopInstalledBean.isInstalled();
        setIsSuctionButtonClicked();
        setWorkState(workState);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getRawBean(RawBean rawBean) {
        // Room selections on the map are cleared before the payload is parsed, whichever kind it
        // turns out to be.
        mMapView.clearSelectList();
        parseRoomData(rawBean.getData());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getDepthCleanEvent(DepthCleanSwtichBean depthCleanSwtichBean) {
        depthStatus = (Boolean) depthCleanSwtichBean.getStatus();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getWallCleanEvent(WallCleanSwtichBean wallCleanSwtichBean) {
        wallCleanStatus = (Boolean) wallCleanSwtichBean.getStatus();
    }

    private void setWorkState(String type) {
        // The field is written first because setDepthAndWallClean and setFaultState, called from
        // several cases below, are passed the field.
        workState = type;
        switch (type) {
            case "sweep":
                setButtonVisibleOrGone(CLICK_NONE, getResources().getString(R.string.cleaning));
                break;
            case "pause":
                // Pausing keeps the interrupted task's button highlighted. Spot modes pass
                // CLEAN_MODE_SPOT, whose value 1 selects WORK_SPOT in setClickState, and zone
                // passes value 2 for WORK_AREA. Room selection is restored inline, and any other
                // mode clears the selection.
                if ("curpointing".equals(cleanMode) || "pose".equals(cleanMode)) {
                    setClickState(CLEAN_MODE_SPOT);
                } else if ("zone".equals(cleanMode)) {
                    setClickState(CLEAN_MODE_AREA);
                } else if ("selectroom".equals(cleanMode)) {
                    isCheckSetArea = false;
                    isClickSpot = false;
                    isCheckRoom = true;
                    mMapView.setIsCheckedRoom(true);
                    mTvSpotClean.setBackground(null);
                    mTvAreaClean.setBackground(null);
                    mTvSpotClean.setTextColor(getResources().getColor(R.color.color_area_selected));
                    mTvAreaClean.setTextColor(getResources().getColor(R.color.color_area_selected));
                    mLayAddArea.setVisibility(View.GONE);
                    mMapView.removeAllZoneCleanView();
                    mTvRoomCleaning.setTextColor(getResources().getColor(R.color.color_theme));
                    mTvRoomCleaning.setBackground(getResources().getDrawable(R.drawable.shape_green_r35));
                    mLayoutRoomEdit.setVisibility(View.GONE);
                    mLayCustom.setVisibility(View.GONE);
                    LogUtil.e("LayCustom", "LayCustom1");
                } else {
                    LogUtil.e("LayCustom", "LayCustom20");
                    setClickState(CLICK_NONE);
                }
                // The mode label is refreshed first and then overwritten with the pause text, so
                // the pause label is the one shown.
                setDepthAndWallClean(cleanMode, workState);
                mTvState.setText(getResources().getString(R.string.laser_pause));
                break;
            case "pointing":
                if (!isMopInstall && !"mop".equals(fanStatus))
                    setButtonVisibleOrGone(WORK_SPOT, getResources().getString(R.string.laser_pose_cleaning));
                else if (isMopInstall && !"mop".equals(fanStatus))
                    setButtonVisibleOrGone(WORK_SPOT, getResources().getString(R.string.laser_pose_sweep_in_drag));
                else if (isMopInstall && "mop".equals(fanStatus))
                    setButtonVisibleOrGone(WORK_SPOT, getResources().getString(R.string.laser_pose_mop));
                else
                    setButtonVisibleOrGone(WORK_SPOT, getResources().getString(R.string.laser_pose_cleaning));
                setDepthAndWallClean(cleanMode, workState);
                break;
            case "totaling":
                setDepthAndWallClean(cleanMode, workState);
                break;
            case "areaing":
                if (!isMopInstall && !"mop".equals(fanStatus))
                    setButtonVisibleOrGone(WORK_AREA, getResources().getString(R.string.laser_area_cleaning));
                else if (isMopInstall && !"mop".equals(fanStatus))
                    setButtonVisibleOrGone(WORK_AREA, getResources().getString(R.string.laser_area_sweep_in_drag));
                else if (isMopInstall && "mop".equals(fanStatus))
                    setButtonVisibleOrGone(WORK_AREA, getResources().getString(R.string.laser_area_mop));
                else
                    setButtonVisibleOrGone(WORK_AREA, getResources().getString(R.string.laser_area_cleaning));
                setDepthAndWallClean(cleanMode, workState);
                break;
            case "selectroom":
                setSelectRoomWorkState();
                setDepthAndWallClean(cleanMode, workState);
                break;
            case "curpointing":
                if (!isMopInstall && !"mop".equals(fanStatus))
                    setButtonVisibleOrGone(WORK_SPOT, getResources().getString(R.string.laser_spot_cleaning));
                else if (isMopInstall && !"mop".equals(fanStatus))
                    setButtonVisibleOrGone(WORK_SPOT, getResources().getString(R.string.laser_spot_sweep_in_drag));
                else if (isMopInstall && "mop".equals(fanStatus))
                    setButtonVisibleOrGone(WORK_SPOT, getResources().getString(R.string.laser_spot_mop));
                else
                    setButtonVisibleOrGone(WORK_SPOT, getResources().getString(R.string.laser_spot_cleaning));
                break;
            case "tocharge":
                setButtonVisibleOrGone(CLICK_NONE, getResources().getString(R.string.recharging));
                break;
            case "chargring":
                setButtonVisibleOrGone(CLICK_NONE, getResources().getString(R.string.charging));
                break;
            case "fullcharge":
                setButtonVisibleOrGone(CLICK_NONE, getResources().getString(R.string.fullcharge));
                break;
            case "remotectl":
                setButtonVisibleOrGone(CLICK_NONE, getResources().getString(R.string.remotectl));
                break;
            // During dust collection the main button is relabelled as pause, matching what doClean
            // does for this status.
            case "dustCenter":
                mTvState.setText(getString(R.string.laser_dust_center_tips));
                mTvclean.setText(getResources().getString(R.string.laser_pause));
                mTvclean.setTextColor(getResources().getColor(R.color.color_theme));
                mIvLaserClean.setBackgroundResource(R.drawable.clean_pause);
                break;
            case "fault":
                setDepthAndWallClean(cleanMode, workState);
                setFaultState(workState, cleanMode);
                break;
            case "idle":
                // While room selection is active, the idle update leaves both the selection and
                // the label alone.
                if (!isCheckRoom)
                    setButtonVisibleOrGone(CLICK_NONE, getResources().getString(R.string.idle));
                break;
            case "dormant":
                setButtonVisibleOrGone(CLICK_NONE, getResources().getString(R.string.dormant));
                break;
        }
    }

    /**
     * The first switch sets the main clean button and the second sets the dock button. Example:
     * "tocharge" takes the default of the first switch (plain clean label) and the charging text
     * on the dock button.
     */
    public void setCleanValue(String mode) {
        switch (mode) {
            case "pointing":
            case "areaing":
            case "totaling":
            case "sweep":
            case "selectroom":
            case "mop":
            case "curpointing":
                mTvclean.setText(getResources().getString(R.string.laser_pause));
                mTvclean.setTextColor(getResources().getColor(R.color.color_theme));
                mIvLaserClean.setBackgroundResource(R.drawable.clean_pause);
                break;
            case "pause":
                // A paused task offers continue unless cleanMode is "backcharge" or the literal
                // string "null". In those cases the button keeps its previous text.
                if (!"backcharge".equals(cleanMode) && !"null".equals(cleanMode)) {
                    mTvclean.setText(getResources().getString(R.string.laser_continue_clean));
                    mTvclean.setTextColor(getResources().getColor(R.color.color_theme));
                    mIvLaserClean.setBackgroundResource(R.drawable.clean_pause);
                }
                break;
            // Fault leaves the main button unchanged; setFaultState sets it from the mode.
            case "fault":

                break;
            default:
                mTvclean.setText(getResources().getString(R.string.laser_clean));
                mIvLaserClean.setBackgroundResource(R.drawable.clean_pause);
                mTvclean.setTextColor(getResources().getColor(R.color.color_2C3335));
                break;
        }
        switch (mode) {
            case "chargring":
                mTvDock.setText(getResources().getString(R.string.laser_charing));
                mTvDock.setTextColor(getResources().getColor(R.color.color_theme));
                break;
            case "tocharge":
                mTvDock.setText(getResources().getString(R.string.laser_charging));
                mTvDock.setTextColor(getResources().getColor(R.color.color_theme));
                break;
            default:
                mTvDock.setText(getResources().getString(R.string.charger_back));
                mTvDock.setTextColor(getResources().getColor(R.color.color_2C3335));
                break;
        }
    }

    private void setOnLineState(boolean state) {
        // Only going offline does something: a new offline dialog is shown and the label reports
        // no network. Errors while showing the dialog are caught and printed.
        if (!state) {
            try {
                OfflineDialog offlineDialog = new OfflineDialog();
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                offlineDialog.show(transaction, "df");
                mTvState.setText(getString(R.string.no_network));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void setFault(FaultEvent faultEvent) {
        // MapUtils.getFault turns the raw code into a case from 1 to 30. Any other result shows
        // nothing.
        switch (MapUtils.getFault(faultEvent.getFault())) {
            case 1:
                setFaultDialog(getString(R.string.laser_Low_battery_start_rechargin));
                break;
            case 2:
                setFaultDialog(getString(R.string.laser_Low_battery_shut_down));
                break;
            case 3:
                setFaultDialog(getString(R.string.laser_Abnormal_driving_wheel));
                break;
            case 4:
                setFaultDialog(getString(R.string.laser_Do_not_meet_the_upgrade_conditions_please_charge));
                break;
            case 5:
                setFaultDialog(getString(R.string.laser_Abnormal_collision_sensor));
                break;
            case 6:
                setFaultDialog(getString(R.string.laser_The_designated_area_cannot_be_reached));
                break;
            case 7:
                setFaultDialog(getString(R.string.laser_Machine_tilt));
                break;
            case 8:
                setFaultDialog(getString(R.string.laser_Radar_cover_is_stuck));
                break;
            case 9:
                setFaultDialog(getString(R.string.laser_Abnormal_radar_speed));
                break;
            case 10:
                setFaultDialog(getString(R.string.laser_Radar_data_is_abnormal));
                break;
            case 11:
                setFaultDialog(getString(R.string.laser_Wall_inspection_sensor_is_dirty));
                break;
            case 12:
                setFaultDialog(getString(R.string.laser_Dirty_sensor_along_the_wall));
                break;
            case 13:
                setFaultDialog(getString(R.string.laser_Abnormal_middle_brush));
                break;
            case 14:
                setFaultDialog(getString(R.string.laser_Abnormal_side_brush));
                break;
            case 15:
                setFaultDialog(getString(R.string.laser_Fan_abnormal));
                break;
            case 16:
                setFaultDialog(getString(R.string.laser_The_dust_box_is_taken_out));
                break;
            // This code opens a DustDialog of its own instead of the shared fault dialog.
            case 17:
                DustDialog dustDialog = new DustDialog();
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                dustDialog.show(transaction, "df");
                break;
            case 18:
                setFaultDialog(getString(R.string.laser_The_dust_box_does_not_work_when_it_is_take));
                break;
            case 19:
                setFaultDialog(getString(R.string.laser_The_dust_box_is_taken_out_when_the_dust_is_full));
                break;
            case 20:
                setFaultDialog(getString(R.string.laser_The_machine_is_trappe));
                break;
            case 21:
                setFaultDialog(getString(R.string.laser_Being_picked_up_at_work));
                break;
            case 22:
                setFaultDialog(getString(R.string.laser_The_water_tank_is_gone));
                break;
            case 23:
                setFaultDialog(getString(R.string.laser_If_the_amount_of_water_is_insufficient_please_add_water));
                break;
            case 24:
                setFaultDialog(getString(R.string.laser_Please_move_out_of_the_restricted_area_and_start_again));
                break;
            case 25:
                setFaultDialog(getString(R.string.laser_Ask_the_owner_to_wipe_the_cliff_sensor_and_start_it_away_from_the_cliff));
                break;
            case 26:
                setFaultDialog(getString(R.string.laser_Recharge_failed));
                break;
            case 27:
                setFaultDialog(getString(R.string.laser_Charging_failed));
                break;
            case 28:
                setFaultDialog(getString(R.string.laser_Abnormal_main_wheel));
                break;
            case 29:
                setFaultDialog(getString(R.string.laser_Radar_anomaly));
                break;
            case 30:
                setFaultDialog(getString(R.string.laser_Pump_abnormality));
                break;
        }
    }

    public void setFaultCleanValue() {
        // Unless cleanMode is backcharge or chargego, the button offers continue. Otherwise it
        // returns to the plain clean label.
        if (!"backcharge".equals(cleanMode) && !"chargego".equals(cleanMode) && !"backcharge".equals(cleanMode)) {
            mTvclean.setText(getResources().getString(R.string.laser_continue_clean));
            mTvclean.setTextColor(getResources().getColor(R.color.color_theme));
            mIvLaserClean.setBackgroundResource(R.drawable.clean_pause);
        } else {
            mTvclean.setText(getResources().getString(R.string.laser_clean));
            mIvLaserClean.setBackgroundResource(R.drawable.clean_pause);
            mTvclean.setTextColor(getResources().getColor(R.color.color_2C3335));
        }
    }

    private void setMessage(MessageBean messageBean) {
        int newMessage = messageBean.getMessage();
        // Equal values are dropped, so a device message shows its dialog once even if it is
        // reported again. An unlisted value is still stored as the new baseline but shows nothing.
        if (Constant.messageValue == newMessage)
            return;
        Constant.messageValue = newMessage;
        switch (newMessage) {
            case 1:
                // Message 1 also clears the current selection before its dialog opens.
                setClickState(CLICK_NONE);
                setFaultDialog(getString(R.string.laser_message_1));
                break;
            case 2:
                setFaultDialog(getString(R.string.laser_message_2));
                break;
            case 4:
                setFaultDialog(getString(R.string.laser_message_4));
                break;
            case 9:
                setFaultDialog(getString(R.string.laser_message_9));
                break;
            case 11:
                setFaultDialog(getString(R.string.laser_message_11));
                break;
            case 12:
                setFaultDialog(getString(R.string.laser_message_12));
                break;
            case 14:
                setFaultDialog(getString(R.string.laser_message_14));
                break;
            case 15:
                setFaultDialog(getString(R.string.laser_message_15));
                break;
            case 17:
                setFaultDialog(getString(R.string.laser_message_17));
                break;
            case 18:
                setFaultDialog(getString(R.string.laser_message_18));
                break;
        }
    }

    private void setFaultDialog(String content) {
        // One dialog instance is reused: a new text replaces the old one, and show is called only
        // when the dialog is not already on screen.
        if (faultDialog == null)
            faultDialog = new FaultDialog(this, content);
        else
            faultDialog.setValue(content);

        if (!faultDialog.isShowing())
            faultDialog.show();
    }

    @OnClick({R.id.lay_custom, R.id.lay_room_edit, R.id.lay_add_area, R.id.lay_setting, R.id.lay_map_edit,
            R.id.lay_clean, R.id.lay_charge, R.id.lay_back, R.id.tv_iv_design_cleaning, R.id.tv_blocks_to_clean, R.id.lay_suction, R.id.fl_selected_map, R.id.tv_room_clean})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.lay_back:
                finish();
                break;
            case R.id.lay_setting:
                LogUtil.e("setting", "setting");
                // Opening settings refreshes the map visibility and removes drawn zones. It also
                // clears the selection unless a task is in progress.
                if (mapBean != null && mapBean.data != null) {
                    if (mapBean.data.height > 1) {
                        mLayMapTips.setVisibility(View.GONE);
                        mMapView.setVisibility(View.VISIBLE);
                    } else {
                        mLayMapTips.setVisibility(View.VISIBLE);
                        mTvNoMapTips.setText(getString(R.string.laser_no_map_tips2));
                        mMapView.setVisibility(View.GONE);
                    }
                    mMapView.removeAllZoneCleanView();
                    if (!isEndTheCurrentTask(workState)) {
                        setClickState(CLICK_NONE);
                    }
                }
                // The dialog flags stay false until onResume. roomBean is passed along only after
                // room data has arrived.
                isShowConsumable = false;
                isShowTakeMop = false;
                Intent intent = new Intent(this, LaserDeviceDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("devId", devId);
                bundle.putString("devName", devName);
                if (roomBean != null)
                    bundle.putSerializable("roomBean", roomBean);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.lay_charge:
                doCharge();
                break;
            case R.id.lay_clean:
                doClean();
                break;
            case R.id.lay_add_area:
                // The add-zone button refuses more than 15 views on the map. doAddArea adds its
                // own limit of 5 zones.
                if (mMapView.getAllViewCount() > 15)
                    showOneToast(getResources().getString(R.string.laser_forbid_count_max));
                else
                    doAddArea();
                break;
            case R.id.tv_iv_design_cleaning:
                // Proceeds only when ClickUtils.isFastClick() returns true. While a task runs, the
                // stop-task prompt is shown instead of the spot setup.
                if (ClickUtils.isFastClick()) {
                    if (isEndTheCurrentTask(workState)) {
                        setTips();
                    } else {
                        doDesignCleaning();
                    }
                }
                break;
            case R.id.tv_blocks_to_clean:
                doBlocksToClean();
                break;
            case R.id.lay_map_edit:
                // The spot flag is cleared before the fast-click check, so it is cleared even when
                // the tap is ignored.
                mMapView.setSpotCleanFlag(false);
                if (ClickUtils.isFastClick()) {
                    if (mapBean == null)
                        return;
                    if (mapEditDialog == null)
                        mapEditDialog = new MapEditDialog();
                    mapEditDialog.setDevId(devId);
                    mapEditDialog.setPartition(mMapView.isAutoSplit());
                    mapEditDialog.setMapBean(mapBean);
                    // A dialog fragment that is already added is removed before show, since
                    // showing an added fragment again throws IllegalStateException.
                    if (mapEditDialog.isAdded())
                        getSupportFragmentManager().beginTransaction().remove(mapEditDialog).commit();
                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                    mapEditDialog.show(transaction, "df");
                }
                break;
            case R.id.lay_suction:
                mMapView.setSpotCleanFlag(false);
                if (ClickUtils.isFastClick()) {
                    // Created once and reused. devId and the product id are set only when the
                    // dialog is created.
                    if (modeSelectionDialog == null) {
                        modeSelectionDialog = new SSeriesModelSelectionDialog();
                        modeSelectionDialog.setDevId(devId).setPid(Constant.curPid);
                    }
                    if (modeSelectionDialog.isAdded()) {
                        getSupportFragmentManager().beginTransaction().remove(modeSelectionDialog).commit();
                    }
                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                    modeSelectionDialog.showDialogFragment(transaction, "df");
                }
                break;
            case R.id.tv_room_clean:
                // Room mode toggles, and a second tap clears the room selection. On an auto-split
                // map the map stays visible while room mode is on. Otherwise the map is hidden
                // behind the no-map tip. Nothing happens until room data has arrived.
                if (isEndTheCurrentTask(workState)) {
                    setTips();
                } else {
                    if (roomBean != null) {
                        try {
                            if (mMapView.isAutoSplit()) {
                                mLayMapTips.setVisibility(View.GONE);
                                mTvNoMapTips.setText(getString(R.string.laser_no_map_tips));
                                mMapView.setVisibility(View.VISIBLE);
                                if (isCheckRoom) {
                                    mMapView.setIsCheckedRoom(false);
                                    isCheckRoom = false;
                                    mMapView.removeAllZoneCleanView();
                                    setClickState(CLICK_NONE);
                                } else {
                                    setClickState(CLICK_ROOM_CLEAN);
                                }
                            } else {
                                // Turning room mode off on a map without auto-split restores the
                                // map and chooses the tip text from the map height.
                                if (isCheckRoom) {
                                    if (mapBean.data.height > 1) {
                                        mLayMapTips.setVisibility(View.GONE);
                                    } else {
                                        mLayMapTips.setVisibility(View.VISIBLE);
                                        mTvNoMapTips.setText(getString(R.string.laser_no_map_tips2));
                                    }
                                    mMapView.setIsCheckedRoom(false);
                                    isCheckRoom = false;
                                    mMapView.removeAllZoneCleanView();
                                    setClickState(CLICK_NONE);
                                    mMapView.setVisibility(View.VISIBLE);
                                } else {
                                    mLayMapTips.setVisibility(View.VISIBLE);
                                    mTvNoMapTips.setText(getString(R.string.laser_no_map_tips));
                                    mMapView.setVisibility(View.GONE);
                                    setClickState(CLICK_ROOM_CLEAN);
                                    mLayoutRoomEdit.setVisibility(View.GONE);
                                    mLayCustom.setVisibility(View.GONE);
                                    LogUtil.e("LayCustom", "LayCustom2");
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
            case R.id.fl_selected_map:
                // A new map-switch dialog is built on each tap, tagged "selectedMap".
                SwitchMapDialog switchMapDialog = new SwitchMapDialog();
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                switchMapDialog.show(transaction, "selectedMap");
                break;
            case R.id.lay_room_edit:
                // Both editors first put the screen into room selection, then open their activity
                // for devId.
                setClickState(CLICK_ROOM_CLEAN);
                Intent roomEditIntent = new Intent(this, LaserRoomEditActivity.class);
                roomEditIntent.putExtra("devId", devId);
                startActivity(roomEditIntent);
                break;
            case R.id.lay_custom:
                setClickState(CLICK_ROOM_CLEAN);
                Intent customIntent = new Intent(this, LaserCustomPatternActivity.class);
                customIntent.putExtra("devId", devId);
                startActivity(customIntent);
                break;
        }
    }

    /**
     * Zone button, which needs a map taller than 1. While a task runs, confirming the prompt sends
     * save-map state "apply", then key 101 false, and clears the selection only after both
     * succeed. Failures leave everything as it is. With zone editing already on, a tap turns it
     * off. Otherwise one zone view is added and zone editing starts.
     */
    private void doBlocksToClean() {
        if (mapBean != null && mapBean.data != null) {
            if (mapBean.data.height > 1) {
                mMapView.setSpotCleanFlag(false);
                if (isEndTheCurrentTask(workState)) {
                    // A dialog of its own is built here, so its confirm action always stops the
                    // running task.
                    HintDialog stopTaskDialog =
                        new HintDialog(this, getString(R.string.laser_tips), content -> {
                            // Key 101 is pushed only from the success callback, so it is sent only
                            // after the "apply" state has been sent successfully.
                            MachineLaserPresenter.sendSaveNewMapState(mContext, "apply", new CommandListener() {
                                @Override
                                public void onSuccess() {
                                    HashMap<String, Object> map = new HashMap<>();
                                    map.put("101", false);
                                    CommandUtils.pushCommand(MachineLaserActivity.this, mDevice, map, new CommandListener() {
                                        @Override
                                        public void onSuccess() {
                                            setClickState(CLICK_NONE);
                                        }

                                        @Override
                                        public void onFail(String msg) {

                                        }
                                    });
                                }

                                @Override
                                public void onFail(String msg) {

                                }
                            });
                        });
                    stopTaskDialog.show();
                } else if (isCheckSetArea) {
                    mMapView.removeAllZoneCleanView();
                    setClickState(CLICK_NONE);
                } else {
                    changeZoneImage(false);
                    if (mapBean.data.height > 1) {
                        mLayMapTips.setVisibility(View.GONE);
                        mMapView.setVisibility(View.VISIBLE);
                    } else {
                        mLayMapTips.setVisibility(View.VISIBLE);
                        mMapView.setVisibility(View.GONE);
                    }
                    setClickState(CLICK_AREA);
                }
            } else {
                showOneToast(getString(R.string.laser_map_tips));
            }
        } else {
            showOneToast(getString(R.string.laser_map_tips));
        }
    }

    //是否是编辑区域状态
    private boolean isCheckSetArea = false, isClickSpot = false, isCheckRoom = false;
    /**
     * fanStatus starts empty, so it never equals "mop" before the first fan bean. The three
     * selection flags declared just above are kept mutually exclusive: setClickState,
     * setCleanModeFault and setSelectRoomWorkState set all three on every call.
     */
    private String fanStatus = "";

    private void doAddArea() {
        // The first tap ever only shows the intro dialog and stores isFirstArea as false. Its OK
        // button calls changeZoneImage(true), which removes a zone view. Later taps are refused
        // while a task runs and stop at 5 added zones.
        if (PrefUtil.getDefault().getBoolean("isFirstArea", true)) {
            PrefUtil.getDefault().saveBoolean("isFirstArea", false);
            new AreaBottomDialog(getActivity(), true, new AreaBottomDialog.OnClickListener() {
                @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                @Override
                public void clickOk() {
                    changeZoneImage(true);
                }
            }).show();
        } else if (isEndTheCurrentTask(workState)) {
            setTips();
        } else {
            if (mMapView.getAddZoneCount() >= 5) {
                showOneToast(getString(R.string.laser_zone_count_max));
            } else {
                mMapView.addZoneView();
            }
        }
    }

    private void doCharge() {
        HashMap<String, Object> map = new HashMap<>();
        // Nothing is sent while workState is null. Outside the active statuses, drawn zones and
        // the spot flag are cleared first. Active statuses always go through the stop prompt in
        // doChargeStopWork.
        if (workState != null) {
            if (!"pointing".equals(workState) && !"areaing".equals(workState) && !"totaling".equals(workState) &&
                    !"sweep".equals(workState) && !"mop".equals(workState) && !"curpointing".equals(workState) && !"selectroom".equals(workState) &&
                    !"dustCenter".equals(workState)) {
                mMapView.removeAllZoneCleanView();
                mMapView.setSpotCleanFlag(false);
                // Pause or fault in a task mode asks to stop the task first. Pause or fault in any
                // other mode sends key 103 true.
                if ("pause".equals(workState) || "fault".equals(workState)) {
                    if ("smart".equals(cleanMode) || "pose".equals(cleanMode) || "zone".equals(cleanMode) || "curpointing".equals(cleanMode)
                            || "selectroom".equals(cleanMode) || "depthtotal".equals(cleanMode) || "onlyalongwall".equals(cleanMode))
                        doChargeStopWork();
                    else
                        map.put("103", true);
                } else if ("tocharge".equals(workState) || "fullcharge".equals(workState) || "chargring".equals(workState)) {
                    // The charging statuses send key 103 false. Any other status clears the
                    // selection and sends 103 true.
                    map.put("103", false);
                } else {
                    setClickState(CLICK_NONE);
                    map.put("103", true);
                }
                CommandUtils.pushCommand(this, mDevice, map);
            } else {
                doChargeStopWork();
            }
        }
    }

    /**
     * Stop-then-dock sequence. After confirmation a waiting dialog shows, save-map state "apply"
     * is sent, then key 101 false. Only after that succeeds is the same map cleared and reused to
     * send key 103 true. Each failure just hides the waiting dialog, and cancel does nothing.
     */
    private void doChargeStopWork() {
        new HintDialog(this, getString(R.string.laser_tips_2), new HintDialog.OnSelectListener() {
            @Override
            public void confirm(String content) {
                showDialog();
                MachineLaserPresenter.sendSaveNewMapState(mContext, "apply", new CommandListener() {
                    @Override
                    public void onSuccess() {
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("101", false);
                        CommandUtils.pushCommand(MachineLaserActivity.this, DeviceManager.getInstance().getDevice(), map, new CommandListener() {
                            @Override
                            public void onSuccess() {
                                hideDialog();
                                // The map still holds key 101, so it is cleared before key 103 is
                                // added and sent on its own.
                                map.clear();
                                map.put("103", true);
                                CommandUtils.pushCommand(MachineLaserActivity.this, DeviceManager.getInstance().getDevice(), map);
                                mMapView.setSpotCleanFlag(false);
                                setClickState(CLICK_NONE);
                            }

                            @Override
                            public void onFail(String msg) {
                                hideDialog();
                            }
                        });
                    }

                    @Override
                    public void onFail(String msg) {
                        hideDialog();
                    }
                });
            }

            @Override
            public void cancel() {

            }
        }).show();
    }

    /**
     * Sets the three selection flags and the button highlights for one index. The CLICK_NONE case
     * shares its body with default, so any unknown index clears the selection. Case labels after
     * default are still matched by value.
     */
    public void setClickState(int index) {
        switch (index) {
            case CLICK_AREA:
                isCheckSetArea = true;
                isClickSpot = false;
                isCheckRoom = false;
                mMapView.setIsCheckedRoom(false);
                mTvSpotClean.setBackground(null);
                mTvAreaClean.setTextColor(getResources().getColor(R.color.color_theme));
                mTvAreaClean.setBackground(getResources().getDrawable(R.drawable.shape_green_r35));
                mLayAddArea.setVisibility(View.VISIBLE);
                mMapView.setSpotCleanFlag(false);
                mTvRoomCleaning.setBackground(null);
                mLayoutRoomEdit.setVisibility(View.GONE);
                mLayCustom.setVisibility(View.GONE);
                LogUtil.e("LayCustom", "LayCustom6");
                mTvRoomCleaning.setTextColor(getResources().getColor(R.color.color_area_selected));
                mTvSpotClean.setTextColor(getResources().getColor(R.color.color_area_selected));
                break;
            case CLICK_NONE:
            default:
                isCheckSetArea = false;
                isClickSpot = false;
                isCheckRoom = false;
                // After a reset, room checking in the map view follows whether custom pattern is
                // on.
                mMapView.setIsCheckedRoom(mMapView.isCustomPattern());
                mTvSpotClean.setBackground(null);
                mTvAreaClean.setBackground(null);
                mLayAddArea.setVisibility(View.GONE);
                mMapView.removeAllZoneCleanView();
                mMapView.setSpotCleanFlag(false);
                mTvRoomCleaning.setBackground(null);
                mTvAreaClean.setTextColor(getResources().getColor(R.color.color_area_selected));
                mTvSpotClean.setTextColor(getResources().getColor(R.color.color_area_selected));
                mTvRoomCleaning.setTextColor(getResources().getColor(R.color.color_area_selected));
                mLayoutRoomEdit.setVisibility(View.GONE);
                mLayCustom.setVisibility(View.GONE);
                LogUtil.e("LayCustom", "LayCustom8");
                break;
            case CLICK_SPOT:
                isClickSpot = true;
                isCheckSetArea = false;
                isCheckRoom = false;
                mMapView.setIsCheckedRoom(false);
                mTvSpotClean.setTextColor(getResources().getColor(R.color.color_theme));
                mTvSpotClean.setBackground(getResources().getDrawable(R.drawable.shape_green_r35));
                mTvAreaClean.setBackground(null);
                mLayAddArea.setVisibility(View.GONE);
                mMapView.removeAllZoneCleanView();
                mTvRoomCleaning.setBackground(null);
                mLayoutRoomEdit.setVisibility(View.GONE);
                mLayCustom.setVisibility(View.GONE);
                LogUtil.e("LayCustom", "LayCustom4");
                mTvRoomCleaning.setTextColor(getResources().getColor(R.color.color_area_selected));
                mTvAreaClean.setTextColor(getResources().getColor(R.color.color_area_selected));
                break;
            // WORK_ cases highlight the running task's button. Unlike CLICK_AREA, they keep the
            // add-zone button hidden.
            case WORK_AREA:
                isCheckSetArea = false;
                isClickSpot = false;
                isCheckRoom = false;
                mMapView.setIsCheckedRoom(false);
                mTvSpotClean.setBackground(null);
                mTvAreaClean.setTextColor(getResources().getColor(R.color.color_theme));
                mTvAreaClean.setBackground(getResources().getDrawable(R.drawable.shape_green_r35));
                mLayAddArea.setVisibility(View.GONE);
                mTvRoomCleaning.setBackground(null);
                mLayoutRoomEdit.setVisibility(View.GONE);
                mLayCustom.setVisibility(View.GONE);
                LogUtil.e("LayCustom", "LayCustom5");
                mTvRoomCleaning.setTextColor(getResources().getColor(R.color.color_area_selected));
                mTvSpotClean.setTextColor(getResources().getColor(R.color.color_area_selected));
                break;
            case WORK_SPOT:
                isCheckSetArea = false;
                isClickSpot = false;
                isCheckRoom = false;
                mMapView.setIsCheckedRoom(false);
                mTvSpotClean.setTextColor(getResources().getColor(R.color.color_theme));
                mTvSpotClean.setBackground(getResources().getDrawable(R.drawable.shape_green_r35));
                mTvAreaClean.setBackground(null);
                mLayAddArea.setVisibility(View.GONE);
                mTvRoomCleaning.setBackground(null);
                mLayoutRoomEdit.setVisibility(View.GONE);
                mLayCustom.setVisibility(View.GONE);
                LogUtil.e("LayCustom", "LayCustom3");
                mTvRoomCleaning.setTextColor(getResources().getColor(R.color.color_area_selected));
                mTvAreaClean.setTextColor(getResources().getColor(R.color.color_area_selected));
                break;
            case WORK_ROOM_CLEAN:
                isCheckSetArea = false;
                isClickSpot = false;
                isCheckRoom = false;
                mMapView.setIsCheckedRoom(false);
                mMapView.setSpotCleanFlag(false);
                mTvSpotClean.setBackground(null);
                mTvAreaClean.setBackground(null);
                mLayAddArea.setVisibility(View.GONE);
                mMapView.removeAllZoneCleanView();
                mTvRoomCleaning.setTextColor(getResources().getColor(R.color.color_theme));
                mTvRoomCleaning.setBackground(getResources().getDrawable(R.drawable.shape_green_r35));
                mLayoutRoomEdit.setVisibility(View.GONE);
                mLayCustom.setVisibility(View.GONE);
                LogUtil.e("LayCustom", "LayCustom7");
                mTvAreaClean.setTextColor(getResources().getColor(R.color.color_area_selected));
                mTvSpotClean.setTextColor(getResources().getColor(R.color.color_area_selected));
                break;
            // The only case that sets room checking in the map view to true regardless of custom
            // pattern.
            case CLICK_ROOM_CLEAN:
                isCheckSetArea = false;
                isClickSpot = false;
                isCheckRoom = true;
                mMapView.setIsCheckedRoom(true);
                mMapView.setSpotCleanFlag(false);
                mTvSpotClean.setBackground(null);
                mTvAreaClean.setBackground(null);
                mLayAddArea.setVisibility(View.GONE);
                mMapView.removeAllZoneCleanView();
                mTvRoomCleaning.setTextColor(getResources().getColor(R.color.color_theme));
                mTvRoomCleaning.setBackground(getResources().getDrawable(R.drawable.shape_green_r35));
                mTvAreaClean.setTextColor(getResources().getColor(R.color.color_area_selected));
                mTvSpotClean.setTextColor(getResources().getColor(R.color.color_area_selected));
                break;
        }
    }

    private void doDesignCleaning() {
        // A tap while spot mode is on simply clears spot mode.
        if (isClickSpot) {
            setClickState(CLICK_NONE);
        } else {
            // Without a map taller than 1 the tip is shown, but the spot dialog still opens.
            if (mapBean == null || mapBean.data == null || mapBean.data.height <= 1) {
                mLayMapTips.setVisibility(View.VISIBLE);
                mTvNoMapTips.setText(getString(R.string.laser_no_map_tips2));
                mMapView.setVisibility(View.GONE);
            } else {
                mLayMapTips.setVisibility(View.GONE);
                mMapView.setVisibility(View.VISIBLE);
            }
            setClickState(CLICK_NONE);
            HashMap<String, Object> hashMap = new HashMap<>();
            // Derives a length as 160 / multiple * resolution; x_min is added and then subtracted
            // again. For multiple 2 and resolution 0.05 the dialog gets about 4.0. Without map
            // data it gets 0.
            float distance = mMapView.getMapData() != null ?
                    (float) (160.0f / mMapView.getMultiple() * mMapView.getMapData().data.resolution + mMapView.getMapData().data.x_min)
                            - (float) mMapView.getMapData().data.x_min : 0;
            new DesignCleaningDialog(MachineLaserActivity.this, Math.abs(distance), new DesignCleaningDialog.OnClickListener() {
                @Override
                public void clickRefer() {
                    // The refer option enables spot placement only when no task runs, but it
                    // always switches the buttons to spot selection.
                    if (isEndTheCurrentTask(workState)) {
                        setTips();
                    } else {
                        mMapView.setSpotCleanFlag(true);
                    }
                    setClickState(CLICK_SPOT);
                    mMapView.removeAllZoneCleanView();
                }

                @Override
                public void clickDesign() {
                    mMapView.setSpotCleanFlag(false);
                    // If a spot task is already running, the design option sends the
                    // clean-switch-off command. Otherwise it sends key 104 with "curpointing"
                    // through Constant.mDevice.
                    if ("curpointing".equals(workState))
                        CommandUtils.pushCleanSwtichOff(MachineLaserActivity.this, Constant.mDevice);
                    else {
                        hashMap.put("104", "curpointing");
                        CommandUtils.pushCommand(MachineLaserActivity.this, Constant.mDevice, hashMap);
                    }
                    setClickState(CLICK_SPOT);
                    mMapView.removeAllZoneCleanView();
                }
            }).show();
        }
    }

    public void setIsSuctionButtonClicked() {
    }


    public void changeZoneImage(boolean flag) {
        // true removes a zone view; false adds one unless more than 15 views exist.
        if (flag) {
            mMapView.remoreZoneView();
        } else {
            if (mMapView.getAllViewCount() > 15) {
                showOneToast(getResources().getString(R.string.laser_forbid_count_max));
            } else {
                mMapView.addZoneView();
            }
        }
    }

    /**
     * Main clean button. Pause resumes, active statuses send key 102 true, dust-centre sends 103
     * false, a fault inside a task mode resumes, and any other status starts a new task from the
     * current selection. Resuming sends 135 true when findChargeMode is "dustcenter", otherwise
     * 102 false.
     */
    private void doClean() {
        HashMap<String, Object> map = new HashMap<>();
        if ("pause".equals(workState)) {
            if (findChargeMode != null) {
                if ("dustcenter".equals(findChargeMode)) {
                    map.put("135", true);
                } else {
                    map.put("102", false);
                }
            } else {
                map.put("102", false);
            }
            CommandUtils.pushCommand(this, mDevice, map);
        } else if ("sweep".equals(workState) || "pointing".equals(workState) || "areaing".equals(workState) || "totaling".equals(workState) ||
                "selectroom".equals(workState) || "mop".equals(workState) || "curpointing".equals(workState)) {
            map.put("102", true);
            CommandUtils.pushCommand(this, mDevice, map);
        } else if ("dustCenter".equals(workState)) {
            map.put("103", false);
            CommandUtils.pushCommand(this, mDevice, map);
        } else if ("fault".equals(workState) && ("smart".equals(cleanMode) || "pose".equals(cleanMode) || "zone".equals(cleanMode) ||
                "curpointing".equals(cleanMode) || "selectroom".equals(cleanMode)
                || "depthtotal".equals(cleanMode) || "onlyalongwall".equals(cleanMode))) {
            if (findChargeMode != null) {
                if ("dustcenter".equals(findChargeMode)) {
                    map.put("135", true);
                } else {
                    map.put("102", false);
                }
            } else {
                map.put("102", false);
            }
            CommandUtils.pushCommand(this, mDevice, map);
        } else {
            // Zone positions are read before the zone views are removed and the path is cleared.
            ArrayList<ZoneCleanBean> zoneCleanBeans = mMapView.getZoneViewPosition();
            Log.i("pathBean", "清空startPos1");
            mMapView.clearPath();
            mMapView.removeAllZoneCleanView();
            if (isCheckSetArea) {
                mMapView.cleanMapZoneData();
                // An empty zone list only shows the add-zone prompt. Otherwise forbidden areas
                // come first and zones after them in one list for Cmd21003. That list is bundled
                // with Cmd21023 and Cmd21005 for the current map id, serialised to JSON,
                // hex-encoded and sent under key 127.
                if (zoneCleanBeans == null || zoneCleanBeans.size() == 0) {
                    OKDialog okDialog = new OKDialog(this, getString(R.string.laser_add_zone));
                    okDialog.show();
                } else {
                    //编辑区域
                    ArrayList zoneCleanBeanArrayList = new ArrayList();
                    List bordersBeanList = mMapView.getForbidViewPosition();
                    for (int index = 0; index < bordersBeanList.size(); index++) {
                        zoneCleanBeanArrayList.add(bordersBeanList.get(index));
                    }
                    for (int index = 0; index < zoneCleanBeans.size(); index++) {
                        zoneCleanBeanArrayList.add(zoneCleanBeans.get(index));
                    }
                    Cmd21003 cmd21003 = new Cmd21003(mMapView.getMapData().data.mapId, zoneCleanBeanArrayList);
                    Cmd21023 cmd21023 = new Cmd21023(mMapView.getMapData().data.mapId);
                    MultCmd rawBean = new MultCmd(cmd21003, cmd21023, new Cmd21005());
                    String json = HexTools.str2HexStr(JSONObject.toJSONString(rawBean));
                    LogUtil.e("huaqujson", json);
                    map.put("127", json);
                    CommandUtils.pushCommand(MachineLaserActivity.this, mDevice, map);
                    mMapView.setSpotCleanFlag(false);
                }

            } else if (isClickSpot) {
                // With no spot placed, only a prompt is shown and nothing is sent.
                ZoneCleanBean zoneCleanBean = mMapView.getSpotViewPosition();
                if (zoneCleanBean == null) {
                    OKDialog okDialog = new OKDialog(this, getString(R.string.laser_add_spot));
                    okDialog.show();
                } else {
                    ArrayList zoneCleanBeanArrayList = new ArrayList();
                    List bordersBeanList = mMapView.getForbidViewPosition();
                    for (int index = 0; index < bordersBeanList.size(); index++) {
                        zoneCleanBeanArrayList.add(bordersBeanList.get(index));
                    }
                    zoneCleanBean = mMapView.getSpotViewPosition();
                    // The spot goes out as a zone entry with mode "point" and an empty name, after
                    // the forbidden areas. It is the same object that was added to the list, so
                    // setting its name after the add still takes effect.
                    zoneCleanBean.mode = "point";
                    zoneCleanBeanArrayList.add(zoneCleanBean);
                    zoneCleanBean.name ="";
                    Cmd21003 cmd21003 = new Cmd21003(mMapView.getMapData().data.mapId, zoneCleanBeanArrayList);
                    Cmd21023 cmd21023 = new Cmd21023(mMapView.getMapData().data.mapId);
                    MultCmd multCmd = new MultCmd(cmd21003, cmd21023, new Cmd21005());
                    map.put("127", HexTools.str2HexStr(JSONObject.toJSONString(multCmd)));
                    CommandUtils.pushCommand(MachineLaserActivity.this, mDevice, map);
                    mMapView.setSpotCleanFlag(false);
                }
            } else if (isCheckRoom && roomBean != null) {
                // With rooms selected, only Cmd21023 with the room numbers and Cmd21005 are sent.
                // With no selection on an auto-split map, the user is prompted.
                if (mMapView.getSelectList().size() != 0) {
                    for (int roomNumber : mMapView.getSelectList()) {
                        LogUtil.e("Cmd21023", roomNumber + "");
                    }
                    Cmd21023 cmd21023 = new Cmd21023(mMapView.getMapData().data.mapId, mMapView.getSelectList());
                    MultCmd rawBean = new MultCmd(cmd21023, new Cmd21005());
                    map.put("127", HexTools.str2HexStr(JSONObject.toJSONString(rawBean)));
                    CommandUtils.pushCommand(MachineLaserActivity.this, mDevice, map);
                } else if (mMapView.isAutoSplit()) {
                    OKDialog okDialog = new OKDialog(this, getString(R.string.laser_please_choose_room_clean));
                    okDialog.show();
                } else {
                    // On a map without auto-split and no room selected, a smart clean starts
                    // instead, unless the status is fault.
                    if (!"fault".equals(workState)) {
                        mMapView.setVisibility(View.VISIBLE);
                        mLayMapTips.setVisibility(View.GONE);
                        map.put("104", "smart");
                        CommandUtils.pushCommand(this, mDevice, map);
                        mMapView.setSpotCleanFlag(false);
                    }
                }
            } else {
                // With no selection mode active, a tap starts a smart clean through key 104.
                map.put("104", "smart");
                CommandUtils.pushCommand(this, mDevice, map);
                mMapView.setSpotCleanFlag(false);
            }
        }
    }

    /**
     * The dialog is built once and reused. Confirming only sends save-map state "apply" and clears
     * the selection on success. Unlike the zone button's own prompt, it does not send key 101.
     */
    public void setTips() {
        if (hintDialog == null)
            hintDialog = new HintDialog(this, getString(R.string.laser_tips), content -> MachineLaserPresenter.sendSaveNewMapState(mContext, "apply", new CommandListener() {
                @Override
                public void onSuccess() {
                    setClickState(CLICK_NONE);
                }

                @Override
                public void onFail(String msg) {

                }
            }));
        hintDialog.show();
    }

    public void stopPathTimer() {
        // Both are cancelled and nulled, so a later startPathTimer builds fresh objects; a
        // cancelled Timer cannot be scheduled again.
        if (pathTimerTask != null) {
            pathTimerTask.cancel();
            pathTimerTask = null;
        }
        if (pathTimer != null) {
            pathTimer.cancel();
            pathTimer = null;
        }
    }

    @Override
    public void Confirm() {
        // Called by the offline dialog: a RefreshBean is posted and this screen closes.
        EventBus.getDefault().post(new RefreshBean());
        finishActivity();
    }

    /**
     * Returns true while a task is running or paused, while docking, in remote control or dust
     * collection, and for a fault while cleanMode is a task mode. Example: "fault" with cleanMode
     * "smart" gives true, "fault" with "backcharge" gives false, and "idle" gives false. It reads
     * only its argument and the static cleanMode.
     */
    public static boolean isEndTheCurrentTask(String workStatus) {
        boolean isEndTheCurrentTask = false;
        if ("pointing".equals(workStatus) ||
                "areaing".equals(workStatus) ||
                "totaling".equals(workStatus) ||
                "selectroom".equals(workStatus) ||
                "sweep".equals(workStatus) ||
                "mop".equals(workStatus) ||
                "curpointing".equals(workStatus) ||
                "tocharge".equals(workStatus) ||
                "remotectl".equals(workStatus) ||
                "pause".equals(workStatus) ||
                "dustCenter".equals(workStatus)
                || ("fault".equals(workStatus) && ("smart".equals(cleanMode) || "pose".equals(cleanMode) || "zone".equals(cleanMode) ||
                "curpointing".equals(cleanMode) || "selectroom".equals(cleanMode)
                || "depthtotal".equals(cleanMode) || "onlyalongwall".equals(cleanMode)))) {
            isEndTheCurrentTask = true;
        }
        return isEndTheCurrentTask;
    }

    private void setButtonVisibleOrGone(int index, String workState) {
        // The second parameter is the label text, not a status; it shadows the workState field
        // only inside this method. The highlight is set before the text.
        setClickState(index);
        mTvState.setText(workState);
    }

    private void parseRoomData(String data) {
        try {
            // The payload is hex text. One containing "autoAreaValue" is room layout for the map
            // view and is kept in roomBean. Anything else is a reply handled by setRoomMessage.
            // Parse errors are printed and leave roomBean unchanged.
            String strDatahh = HexTools.hexStringToString(data);
            LogUtil.e("strDatahha", strDatahh);
            if (!strDatahh.contains("autoAreaValue")) {
                setRoomMessage(gson.fromJson(strDatahh, RoomMessageBean.class));
            } else {
                roomBean = gson.fromJson(strDatahh, RoomBean.class);
                mMapView.setRoomData(roomBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getUpdateVersion() {
        // Only the entry at index 1 of the OTA list is checked. Upgrade status 1 or 2 opens the
        // update dialog and ends the loop, so a list with a single entry never shows it.
        iTuyaOta = TuyaHomeSdk.newOTAInstance(devId);
        iTuyaOta.getOtaInfo(new IGetOtaInfoCallback() {
            @Override
            public void onSuccess(List<UpgradeInfoBean> list) {
                for (int i = 0; i < list.size(); i++) {
                    if (i == 1) {
                        UpgradeInfoBean upgradeBean = list.get(i);
                        if (upgradeBean.getUpgradeStatus() == 1 || upgradeBean.getUpgradeStatus() == 2) {
                            otaUpdataDialog =
                                    new OtaUpdataDialog(MachineLaserActivity.this,
                                            getString(R.string.New_version_available_update_now),
                                            devId, upgradeBean, true, new OtaUpdataDialog.OnSelectListener() {
                                        @Override
                                        public void confirm(String content) {
                                        }
                                    });
                            otaUpdataDialog.show();
                            break;
                        }
                    }
                }
            }

            @Override
            public void onFailure(String s, String s1) {
                showOneToast(s1);
            }
        });
    }

    public void setSelectRoomWorkState() {
        // Picks the room-clean label variant, then marks room selection as active with the room
        // button highlighted. Unlike CLICK_ROOM_CLEAN, it leaves room checking in the map view
        // off.
        if (!isMopInstall && !"mop".equals(fanStatus))
            mTvState.setText(getResources().getString(R.string.laser_room_clean));
        else if (isMopInstall && !"mop".equals(fanStatus))
            mTvState.setText(getResources().getString(R.string.laser_room_sweep_clean));
        else if (isMopInstall && "mop".equals(fanStatus))
            mTvState.setText(getResources().getString(R.string.laser_room_mop_clean));
        else
            mTvState.setText(getResources().getString(R.string.laser_room_clean));
        isCheckRoom = true;
        isCheckSetArea = false;
        isClickSpot = false;
        isCheckRoom = true;
        mMapView.setIsCheckedRoom(false);
        mTvSpotClean.setBackground(null);
        mTvAreaClean.setBackground(null);
        mLayAddArea.setVisibility(View.GONE);
        mMapView.removeAllZoneCleanView();
        mTvRoomCleaning.setTextColor(getResources().getColor(R.color.color_theme));
        mTvRoomCleaning.setBackground(getResources().getDrawable(R.drawable.shape_green_r35));
        mLayoutRoomEdit.setVisibility(View.GONE);
        mLayCustom.setVisibility(View.GONE);
        LogUtil.e("LayCustom", "LayCustom9");
        mTvAreaClean.setTextColor(getResources().getColor(R.color.color_area_selected));
        mTvSpotClean.setTextColor(getResources().getColor(R.color.color_area_selected));
    }

    public void setMapViewAndTipsVisibility(int state) {
        // Needs mapBean to be loaded. The selection is cleared only when the map is shown.
        if (mapBean.data.height > 1) {
            mLayMapTips.setVisibility(View.GONE);
            mMapView.setVisibility(View.VISIBLE);
            setClickState(CLICK_NONE);
        } else {
            mLayMapTips.setVisibility(View.VISIBLE);
            mMapView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-enables the consumable and take-mop dialogs that were cleared when settings was
        // opened.
        isShowConsumable = true;
        isShowTakeMop = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        onActivityDestroy();
    }

    private void onActivityDestroy() {
        // Unregisters from EventBus, closes the live byte channel and cancels path polling, so no
        // timer keeps sending requests after the screen is gone.
        EventBus.getDefault().unregister(this);
        TuyaHomeSdk.getSweeperInstance().stopConnectSweeperByteDataChannel();
        stopPathTimer();
    }

    private void requestRoomValue() {
        LogUtil.e("strDatahha", "请求房间信息了");
        HashMap<String, Object> hashMap = new HashMap<>();
        // Room data request: a Cmd21004 sent as hex-encoded JSON under key 127. Room data parsed
        // in parseRoomData arrives through RawBean events.
        Cmd21004 cmd21004 = new Cmd21004();
        hashMap.put("127", HexTools.str2HexStr(JSONObject.toJSONString(cmd21004)));
        CommandUtils.pushCommand(MachineLaserActivity.this, mDevice, hashMap);
    }

    private void setRoomMessage(RoomMessageBean roomMessageBean) {
        int infoType = roomMessageBean.getInfoType();
        // Only infoType 21003 with message "ok" is acted on, by requesting room data again. Every
        // other reply is ignored.
        switch (infoType) {
            case 21003:
                if (roomMessageBean.getMessage().equals("ok")) {
                    requestRoomValue();
                }
                break;
        }
    }

    private void setFaultState(String workState, String cleanMode) {
        // Runs only for the fault status. A literal "null" mode resets everything through
        // CLEAN_MODE_NONE. A task mode offers continue and restores that task's selection. Any
        // other mode shows the plain clean and dock labels.
        if ("fault".equals(workState)) {
            mTvState.setText(getResources().getString(R.string.laser_fault));
            if (!"null".equals(cleanMode)) {
                if ("smart".equals(cleanMode) || "pose".equals(cleanMode) || "zone".equals(cleanMode) ||
                        "curpointing".equals(cleanMode) || "selectroom".equals(cleanMode)
                        || "depthtotal".equals(cleanMode) || "onlyalongwall".equals(cleanMode)) {
                    mTvState.setText(getResources().getString(R.string.laser_fault));
                    mTvclean.setText(getResources().getString(R.string.laser_continue_clean));
                    mTvclean.setTextColor(getResources().getColor(R.color.color_theme));
                    mIvLaserClean.setBackgroundResource(R.drawable.clean_pause);
                    if ("pose".equals(cleanMode) || "curpointing".equals(cleanMode)) {
                        setCleanModeFault(CLEAN_MODE_SPOT);
                    } else if ("zone".equals(cleanMode)) {
                        setCleanModeFault(CLEAN_MODE_AREA);
                    } else if ("selectroom".equals(cleanMode)) {
                        setCleanModeFault(CLEAN_ROOM_CLEAN);
                    } else {
                        setCleanModeFault(CLEAN_MODE_AUTO);
                    }
                } else {
                    mTvclean.setText(getResources().getString(R.string.laser_clean));
                    mIvLaserClean.setBackgroundResource(R.drawable.clean_pause);
                    mTvclean.setTextColor(getResources().getColor(R.color.color_2C3335));
                    mTvDock.setText(getResources().getString(R.string.charger_back));
                    mTvDock.setTextColor(getResources().getColor(R.color.color_2C3335));
                }
            } else {
                setCleanModeFault(CLEAN_MODE_NONE);
            }
        }
    }

    /**
     * Restores the selection of a task interrupted by a fault, in parallel with setClickState. The
     * area case sets isCheckSetArea but keeps the add-zone button hidden. CLEAN_MODE_NONE and
     * unknown indices also reset the main button. CLEAN_MODE_AUTO clears the selection but leaves
     * text colours as they were.
     */
    public void setCleanModeFault(int index) {
        switch (index) {
            case CLEAN_MODE_SPOT:
                isCheckSetArea = false;
                isClickSpot = true;
                isCheckRoom = false;
                mMapView.setIsCheckedRoom(false);
                mTvSpotClean.setTextColor(getResources().getColor(R.color.color_theme));
                mTvSpotClean.setBackground(getResources().getDrawable(R.drawable.shape_green_r35));
                mTvAreaClean.setBackground(null);
                mLayAddArea.setVisibility(View.GONE);
                mTvRoomCleaning.setBackground(null);
                mLayoutRoomEdit.setVisibility(View.GONE);
                mLayCustom.setVisibility(View.GONE);
                LogUtil.e("LayCustom", "LayCustom10");
                mTvAreaClean.setTextColor(getResources().getColor(R.color.color_area_selected));
                mTvRoomCleaning.setTextColor(getResources().getColor(R.color.color_area_selected));
                break;
            case CLEAN_MODE_AREA:
                // Marks zone mode as active while the add-zone button stays hidden.
                isCheckSetArea = true;
                isClickSpot = false;
                isCheckRoom = false;
                mMapView.setIsCheckedRoom(false);
                mTvSpotClean.setBackground(null);
                mTvAreaClean.setTextColor(getResources().getColor(R.color.color_theme));
                mTvAreaClean.setBackground(getResources().getDrawable(R.drawable.shape_green_r35));
                mTvSpotClean.setTextColor(getResources().getColor(R.color.color_area_selected));
                mTvRoomCleaning.setTextColor(getResources().getColor(R.color.color_area_selected));
                mLayAddArea.setVisibility(View.GONE);
                mTvRoomCleaning.setBackground(null);
                mLayoutRoomEdit.setVisibility(View.GONE);
                mLayCustom.setVisibility(View.GONE);
                LogUtil.e("LayCustom", "LayCustom11");
                break;
            case CLEAN_ROOM_CLEAN:
                isCheckSetArea = false;
                isClickSpot = false;
                isCheckRoom = true;
                mMapView.setIsCheckedRoom(true);
                mMapView.setSpotCleanFlag(false);
                mTvSpotClean.setBackground(null);
                mTvAreaClean.setBackground(null);
                mTvSpotClean.setTextColor(getResources().getColor(R.color.color_area_selected));
                mTvAreaClean.setTextColor(getResources().getColor(R.color.color_area_selected));
                mLayAddArea.setVisibility(View.GONE);
                mMapView.removeAllZoneCleanView();
                mTvRoomCleaning.setTextColor(getResources().getColor(R.color.color_theme));
                mTvRoomCleaning.setBackground(getResources().getDrawable(R.drawable.shape_green_r35));
                mLayoutRoomEdit.setVisibility(View.GONE);
                mLayCustom.setVisibility(View.GONE);
                LogUtil.e("LayCustom", "LayCustom12");
                break;
            case CLEAN_MODE_NONE:
            default:
                isCheckSetArea = false;
                isClickSpot = false;
                isCheckRoom = false;
                mMapView.setIsCheckedRoom(false);
                mTvSpotClean.setBackground(null);
                mTvAreaClean.setBackground(null);
                mLayAddArea.setVisibility(View.GONE);
                mMapView.removeAllZoneCleanView();
                mMapView.setSpotCleanFlag(false);
                mTvRoomCleaning.setBackground(null);
                mLayoutRoomEdit.setVisibility(View.GONE);
                mLayCustom.setVisibility(View.GONE);
                LogUtil.e("LayCustom", "LayCustom14");
                mTvclean.setText(getResources().getString(R.string.laser_clean));
                mIvLaserClean.setBackgroundResource(R.drawable.clean_pause);
                mTvclean.setTextColor(getResources().getColor(R.color.color_2C3335));
                break;
            case CLEAN_MODE_AUTO:
                isCheckSetArea = false;
                isClickSpot = false;
                isCheckRoom = false;
                mMapView.setIsCheckedRoom(false);
                mMapView.setSpotCleanFlag(false);
                mTvSpotClean.setBackground(null);
                mTvAreaClean.setBackground(null);
                mLayAddArea.setVisibility(View.GONE);
                mMapView.removeAllZoneCleanView();
                mLayoutRoomEdit.setVisibility(View.GONE);
                mLayCustom.setVisibility(View.GONE);
                LogUtil.e("LayCustom", "LayCustom13");
                break;
        }
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_device_home;
    }

    @Override
    public void onSaveMapSuccess() {
        // The waiting dialog is hidden 3000 ms after the save succeeds. It is posted on a view, so
        // it runs on the main thread.
        mTvclean.postDelayed(new Runnable() {
            @Override
            public void run() {
                hideDialog();
            }
        }, 3000);
    }

    @Override
    public void replaceMap() {
        Map<String, Object> map = new HashMap<>();
        map.put("devId", devId);
        // Opens the map replacement screen with request code 2, passing devId and the current map
        // id; mapBean must already be loaded.
        map.put("MapID", mapBean.data.mapId);
        startActivityForResult(ReplaceMapActivity.class, map, 2);
    }

    @Override
    public void showDialog() {
        showWaitingDialog("", true);
    }

    @Override
    public void hideDialog() {
        dismissWaitingDialog();
    }
}
