/*
 * Shows one laser cleaning robot on screen, with its map and cleaning path, battery, fault, online
 * and work state, and sends it commands from the buttons. When the fragment becomes visible, a
 * worker thread waits for onViewCreated; then, on the handler's thread, initData reads the
 * arguments, registerDevice and registerData create two device handles and open the transfer and
 * sweeper channels, and getCommandMsg asks for current data points. Map data and path chunks go
 * straight to the MapView. The subscriber methods receive beans over EventBus and update the views
 * and the isCleaning and isChargeing flags, which the buttons read when choosing which data-point
 * value to send. A timer started after the first map load sends the next expected path index every
 * 2 seconds. Hiding the fragment after creation releases both device handles and the channels;
 * onDestroy releases the timer, mDevice and the channels.
 */
package com.ls.jdjz.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ralvefen.commonlibrary.utils.PrefUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ls.jdjz.Constant;
import com.ls.jdjz.R;
import com.ls.jdjz.activity.LaserDeviceDetailActivity;
import com.ls.jdjz.activity.MainActivity;
import com.ls.jdjz.base.BaseActivity;
import com.ls.jdjz.base.BaseFragment;
import com.ls.jdjz.bean.CleanBean;
import com.ls.jdjz.bean.CleanModeBean;
import com.ls.jdjz.bean.CleanSwtichBean;
import com.ls.jdjz.bean.ElectricityBean;
import com.ls.jdjz.bean.FaultBean;
import com.ls.jdjz.bean.LaserMapBean;
import com.ls.jdjz.bean.PathBean;
import com.ls.jdjz.bean.RefreshBean;
import com.ls.jdjz.bean.WorkStatusBean;
import com.ls.jdjz.utils.AreaBottomDialog;
import com.ls.jdjz.utils.CommandUtils;
import com.ls.jdjz.utils.DesignCleaningDialog;
import com.ls.jdjz.utils.HexTools;
import com.ls.jdjz.widget.AppointDialog;
import com.ls.jdjz.widget.LaserSuctionDialog;
import com.ls.jdjz.widget.MapView;
import com.ls.jdjz.widget.RegularTextView;
import com.tuya.smart.android.sweeper.ITuyaByteDataListener;
import com.tuya.smart.android.sweeper.ITuyaCloudConfigCallback;
import com.tuya.smart.android.sweeper.ITuyaSweeperByteDataListener;
import com.tuya.smart.android.sweeper.bean.SweeperByteData;
import com.tuya.smart.android.sweeper.bean.SweeperPathBean;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.TransferDataBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.home.sdk.callback.ITuyaSingleTransfer;
import com.tuya.smart.home.sdk.callback.ITuyaTransferCallback;
import com.tuya.smart.sdk.api.IDevListener;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.api.ITuyaDevice;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MachineLaserFragment extends BaseFragment {
    /**
     * Receives the whole map from the cloud fetch and from the realtime channel, plus path chunks
     * in order. Area cleaning also adds zone views to it once the first-time tip has been seen.
     */
    @BindView(R.id.laserMap)
    //地图
            MapView mLaserMapView;
    @BindView(R.id.iv_error)
    ImageView mIvError;
    @BindView(R.id.iv_power)
    ImageView mIvPower;
    @BindView(R.id.tv_tips)
    RegularTextView mTvTips;
    @BindView(R.id.iv_wifi)
    ImageView mIvWifi;
    @BindView(R.id.iv_start)
    ImageView mIvStart;
    @BindView(R.id.tv_start)
    RegularTextView mTvStart;
    @BindView(R.id.iv_suction)
    ImageView mIvSuction;
    @BindView(R.id.tv_suction)
    RegularTextView mTvSuction;
    @BindView(R.id.iv_dust)
    ImageView mIvDust;
    @BindView(R.id.iv_charge)
    ImageView mIvCharge;
    @BindView(R.id.tv_charge)
    RegularTextView mTvCharge;

    @BindView(R.id.iv_design_cleaning)
    ImageView mIvDesignCleaning;//设计清扫
    @BindView(R.id.iv_appoint)
    ImageView mIvAppoint;//预约清扫
    @BindView(R.id.iv_area_clean)
    ImageView mIvAreaClean;
    @BindView(R.id.iv_change_map)
    ImageView mIvChangeMap;
    @BindView(R.id.iv_set_box)
    ImageView mIvSetBox;
    @BindView(R.id.iv_device_detail)
    ImageView mIvDeviceDetail;

    /**
     * Second device handle, made in registerData, whose listener also parses data-point updates
     * and calls finishActivity on removal. The path timer and onDestroy use this handle, while
     * button commands go through Constant.mDevice.
     */
    private ITuyaDevice mDevice;
    /**
     * deviceId, deviceName and pid are filled from the fragment arguments by initData, so they
     * stay null until the fragment is first shown and set up.
     */
    String deviceId;
    private String deviceName;
    private String pid;
    /**
     * Built without a looper argument, so it posts to the looper of the thread that constructs the
     * fragment; the visibility thread uses it to move setup back onto that thread.
     */
    Handler mHandler = new Handler();
    /**
     * Set in onViewCreated and never reset here. The visibility thread polls it so setup never
     * touches unbound views, and hiding runs teardown only once it is true.
     */
    boolean isCreate = false;
    private boolean isCleaning;//清扫开关
    private boolean isChargeing;//是否正在充电
    private boolean isOnline = false;
    /**
     * curWorkModel holds the last state string passed to setWorkState and is checked by the
     * design-cleaning dialog. curFault starts as "0" in onViewCreated and afterwards holds the raw
     * fault string from getFault.
     */
    private String curWorkModel, curFault = "";
    /**
     * Last battery level from getElectricity; it is only used to pick the battery icon.
     */
    private int curPower;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Registers when the fragment becomes visible and is not registered yet, and
            // unregisters only when it is hidden after creation, or in onDestroy.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
            // The hint can arrive before the view exists, so a worker thread polls isCreate every
            // millisecond before anything touches views or arguments.
            new Thread() {
                @Override
                public void run() {
                    while (!isCreate) {
                        SystemClock.sleep(1);
                    }
                    // Posting with zero delay moves the setup onto the handler's thread, where
                    // views can be changed. The order matters: registerData needs deviceId from
                    // initData and singleTransfer set just before it, and getCommandMsg uses the
                    // Constant.mDevice made by registerDevice.
                    mHandler.postDelayed(() -> {
                        initData();
                        singleTransfer = TuyaHomeSdk.getTransferInstance();
                        singleTransfer.subscribeDevice(deviceId);
                        registerDevice();//注册监听

                        registerData();
                        getCommandMsg();
                    }, 0);
                }
            }.start();
        }else {
            // Hiding before onViewCreated skips teardown entirely.
            if (isCreate){
                if (pathTimer != null) {
                    pathTimer.cancel();
                }
                // Because the releases share one try block, an exception in one, such as a null
                // mDevice when registerData has not run, skips the ones after it and is only
                // printed.
                try {
                    EventBus.getDefault().unregister(this);
                    // This releases the device held in Constant.mDevice and the separate mDevice
                    // made in registerData, and closes the channels registerData opened; the next
                    // time the fragment is shown opens them again.
                    Constant.mDevice.unRegisterDevListener();
                    Constant.mDevice.onDestroy();
                    mDevice.unRegisterDevListener();
                    mDevice.onDestroy();
                    singleTransfer.stopConnect();
                    singleTransfer.unSubscribeDevice(deviceId);
                    TuyaHomeSdk.getSweeperInstance().stopConnectSweeperByteDataChannel();
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        }
    }

    /**
     * Reads the device id, name and product id from the arguments and picks which model tables in
     * Constant to initialise. A pid in D800List picks D800, otherwise one in D900List picks D900,
     * and any other pid falls back to D400.
     */
    final void initData() {
        deviceId = getArguments().getString("id");
        deviceName = getArguments().getString("name");
        pid = getArguments().getString("pid");
        Constant.curPid = pid;
        if (Constant.D800List.contains(pid)) {
            Constant.initD800Map();
        } else if (Constant.D900List.contains(pid)) {
            Constant.initD900Map();
        } else {
            Constant.initD400Map();
        }
    }

    /**
     * Creates the shared device handle in Constant.mDevice and sets the wifi icon from the cached
     * device bean. It then listens for data-point, removal and online changes; data-point updates
     * reach CommandUtils.parseCommand only when the reported id equals this fragment's deviceId.
     */
    final void registerDevice() {
        Constant.mDevice = TuyaHomeSdk.newDeviceInstance(deviceId);
        Log.i("Dev1", "得到mDevice:" + Constant.mDevice.toString());
        if (Constant.deviceBean.getIsOnline()) {
            mIvWifi.setBackgroundResource(R.drawable.wifi);
        } else {
            mIvWifi.setBackgroundResource(R.drawable.wifi_off);
        }
        Constant.mDevice.registerDevListener(new IDevListener() {
            @Override
            public void onDpUpdate(String devId, String dpStr) {
                Log.i("Dev1", "deviceId" + deviceId + "---devId:" + devId);
                if (deviceId.equals(devId)) {
                    CommandUtils.parseCommand(dpStr, pid);
                }
            }

            @Override
            public void onRemoved(String devId) {
                Log.i("Dev", "onRemoved----" + devId);
                if (devId.equals(devId)) {
                    showOneToast(getResources().getString(R.string.device_remove));
                    EventBus.getDefault().post(new RefreshBean());
                }
            }

            @Override
            public void onStatusChanged(String devId, boolean online) {
                Log.i("Dev", "onStatusChanged----" + devId + "----" + online);
                // Online changes go through setOnLineState, which also stores the flag and
                // recolours the start label.
                setOnLineState(online);
            }

            @Override
            public void onNetworkStatusChanged(String devId, boolean status) {
                Log.i("Dev", "onNetworkStatusChanged----" + devId + "-----" + status);
            }

            @Override
            public void onDevInfoUpdate(String devId) {
                Log.i("Dev", "onDevInfoUpdate----" + devId);
            }
        });
    }

    /**
     * Transfer channel for this device. It is taken from TuyaHomeSdk in the visibility setup just
     * before registerData, which needs it set.
     */
    ITuyaSingleTransfer singleTransfer;


    /**
     * Opens three feeds: the transfer channel, whose payloads are posted on EventBus as hex
     * strings; a second device handle, whose data-point updates go to the same parser; and the
     * sweeper cloud setup, which loads the current map and then streams map and path updates. The
     * cloud steps are nested because each needs the previous result: the bucket from
     * initCloudConfig, then the map path from getSweeperCurrentPath, then the bytes.
     */
    final void registerData() {
        singleTransfer.startConnect();
        singleTransfer.registerTransferCallback(new ITuyaTransferCallback() {
            @Override
            public void onConnectSuccess() {
                // The data listener is registered only inside onConnectSuccess, so if the connect
                // fails no payloads are posted.
                singleTransfer.registerTransferDataListener(new ITuyaDataCallback<TransferDataBean>() {
                    @Override
                    public void onSuccess(TransferDataBean result) {
                        Log.i("Dev1", "收到信息:" + HexTools.bytesToHexString(result.getData()));
                        // Payloads are re-encoded with HexTools and posted as a plain String
                        // event, so EventBus delivers them to subscribers that take a String.
                        EventBus.getDefault().post(HexTools.bytesToHexString(result.getData()));
                    }

                    @Override
                    public void onError(String errorCode, String errorMessage) {
                        Log.i("Dev1", errorMessage);

                    }
                });
            }

            @Override
            public void onConnectError(String errorCode, String errorMessage) {

            }
        });
        mDevice = TuyaHomeSdk.newDeviceInstance(deviceId);
        mDevice.registerDevListener(new IDevListener() {
            @Override
            public void onDpUpdate(String devId, String dpStr) {
                if (devId.equals(devId)) {
                    CommandUtils.parseCommand(dpStr, pid);
                }
            }

            @Override
            public void onRemoved(String devId) {
                if (devId.equals(devId)) {
                    showOneToast(getResources().getString(R.string.device_remove));
                    // Where the registerDevice listener posts a RefreshBean on removal, this one
                    // calls finishActivity after the toast.
                    finishActivity();
                }
            }

            @Override
            public void onStatusChanged(String devId, boolean online) {

            }

            @Override
            public void onNetworkStatusChanged(String devId, boolean status) {

            }

            @Override
            public void onDevInfoUpdate(String devId) {


            }
        });
        TuyaHomeSdk.getSweeperInstance().initCloudConfig(deviceId, new ITuyaCloudConfigCallback() {

            @Override
            public void onConfigSuccess(String bucket) {
                // Kept in a field because the nested byte-data request reads it.
                myBucket = bucket;
                TuyaHomeSdk.getSweeperInstance().getSweeperCurrentPath(deviceId, new ITuyaResultCallback<SweeperPathBean>() {
                    @Override
                    public void onSuccess(SweeperPathBean result) {
                        TuyaHomeSdk.getSweeperInstance().getSweeperByteData(myBucket, result.getMapPath(), new ITuyaByteDataListener() {
                            @Override
                            public void onSweeperByteData(byte[] bytes) {
                                // The bytes are decoded with the platform default charset and
                                // parsed by fastjson into LaserMapBean. The path timer starts only
                                // after this first full map is set, so path requests begin only
                                // once the cloud map load succeeds.
                                LaserMapBean laserMapBean = JSON.parseObject(new String(bytes), LaserMapBean.class);
                                mLaserMapView.setMapData(laserMapBean);
                                startPathTimer();

                            }

                            @Override
                            public void onFailure(int errorCode, String errorMessage) {
                                showOneToast(errorMessage);
                            }
                        });

                        // The realtime channel opens once the current-path lookup succeeds,
                        // whether or not the map bytes load. Type 0 carries a whole map, and any
                        // other type carries a path chunk.
                        TuyaHomeSdk.getSweeperInstance().startConnectSweeperByteDataChannel(new ITuyaSweeperByteDataListener() {
                            @Override
                            public void onSweeperByteData(SweeperByteData sweeperByteData) {
                                if (sweeperByteData.getType() == 0) {
                                    //地图实时更新

                                    LaserMapBean laserMapBean = JSON.parseObject(new String(sweeperByteData.getData()), LaserMapBean.class);
                                    // A null bean or an unbound view drops the update instead of
                                    // throwing.
                                    if (laserMapBean != null && mLaserMapView != null) {
                                        mLaserMapView.setMapData(laserMapBean);
                                    }
                                } else {
                                    //路径实时更新

                                    PathBean pathBean = JSON.parseObject(new String(sweeperByteData.getData()), PathBean.class);
                                    // Chunks are accepted only in order. startPos is the index of
                                    // the next expected point; a chunk is applied only if it
                                    // begins there, and startPos then moves past its points.
                                    // Example: with startPos 0, a chunk with startPos 0 and
                                    // pointCounts 120 is drawn and startPos becomes 120. A
                                    // repeated chunk starting at 0 is then ignored, and so is one
                                    // starting at 200 until the chunk at 120 has arrived.
                                    if (pathBean != null && pathBean.data.startPos == startPos) {
                                        startPos = pathBean.data.startPos + pathBean.data.pointCounts;
                                        // The view can be unbound when a chunk arrives, so the
                                        // path is set only while the view exists.
                                        if (mLaserMapView != null) {
                                            mLaserMapView.setPath(pathBean);
                                        }
                                    }
                                }
                            }

                            @Override
                            public void onFailure(int errorCode, String errorMessage) {
                                Log.i("Dev11", "实时数据失败--" + errorMessage);
                            }
                        });
                    }

                    @Override
                    public void onError(String errorCode, String errorMessage) {
                        showOneToast(errorMessage);
                    }
                });
            }

            @Override
            public void onConfigError(String errorCode, String errorMessage) {
                Log.i("Dev11", "注册失败" + errorMessage);
            }
        });

    }

    /**
     * Restarts the path request loop. Any previous task and timer are cancelled first, so repeated
     * map loads do not leave two timers sending. Each tick sends data point 123 through mDevice,
     * carrying a CleanBean built from the current startPos, serialised to JSON and converted with
     * HexTools.str2HexStr.
     */
    private void startPathTimer() {
        if (pathTimerTask != null) {
            pathTimerTask.cancel();
        }
        if (pathTimer != null) {
            pathTimer.cancel();
        }

        pathTimer = new Timer();
        pathTimerTask = new TimerTask() {
            @Override
            public void run() {
                // The task runs on the Timer's own thread, not the main thread. A fresh map per
                // tick means each command carries only data point 123, and startPos is read at run
                // time, so it reflects the chunks accepted so far.
                HashMap<String, Object> map = new HashMap<>();
                map.put("123", HexTools.str2HexStr(JSONObject.toJSONString(new CleanBean(startPos))));
                CommandUtils.pushCommand((MainActivity) getActivity(), mDevice, map);
            }
        };

        // Runs at once and then every 2000 ms until the timer is cancelled, which happens when
        // startPathTimer runs again or the fragment is hidden or destroyed.
        pathTimer.schedule(pathTimerTask, 0, 2000);
    }

    private String myBucket;
    private TimerTask pathTimerTask;
    private Timer pathTimer;
    /**
     * Index of the next expected path point. It starts at 0, advances only in the realtime path
     * handler, and is what the path timer sends.
     */
    private int startPos;

    /**
     * Stores the flag and updates the wifi icon, tip text and start-label colour; any exception
     * while changing views is printed and ignored. Offline always overwrites the tip with the
     * no-network text and dims the label to white at alpha 0x66, about 40 percent. Online restores
     * the waiting tip only while curFault still equals "0", which holds from onViewCreated until a
     * FaultBean replaces it.
     */
    private void setOnLineState(boolean isOnline) {
        this.isOnline = isOnline;
        try {
            if (isOnline) {
                mIvWifi.setBackgroundResource(R.drawable.wifi);
                if (curFault.equals("0")) {
                    mTvTips.setText(R.string.clean_mode_wait);
                }
                mTvStart.setTextColor(Color.parseColor("#FFFFFF"));
            } else {
                mIvWifi.setBackgroundResource(R.drawable.wifi_off);
                mTvTips.setText(R.string.no_network);
                mTvStart.setTextColor(Color.parseColor("#66FFFFFF"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Asks the device to report data points 105, 106, 122, 104 and 101. The callback only logs,
     * and the values are not read here. The cached online flag is then applied so the wifi icon
     * and tip are set before any status change arrives.
     */
    final void getCommandMsg() {
        ArrayList<String> strings = new ArrayList<>();
        strings.add("105");
        strings.add("106");
        strings.add("122");
        strings.add("104");
        strings.add("101");
        Constant.mDevice.getDpList(strings, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
            }

            @Override
            public void onSuccess() {
                Log.i("Dev", "获取状态成功");
            }
        });
        setOnLineState(Constant.deviceBean.getIsOnline());
    }

    /**
     * All subscribers use ThreadMode.MAIN, so EventBus calls them on the main thread where views
     * can be changed; they receive events only while registered from setUserVisibleHint.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getWorkStatus(WorkStatusBean workStatusBean) {
        Log.i("Dev11", "工作状态" + workStatusBean.getWorkStatus());
        setWorkState(workStatusBean.getWorkStatus());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getFault(FaultBean falt) {
        curFault = falt.getFaultStr();
        // Any fault string other than FAULT_NONE shows the error icon and a message looked up by
        // CommandUtils.getMsgByFault. FAULT_NONE only hides the icon and leaves the tip text as it
        // was.
        if (!falt.getFaultStr().equals("FAULT_NONE")) {
            String msg = CommandUtils.getMsgByFault(getActivity(), falt.getFaultStr());
            mIvError.setVisibility(View.VISIBLE);
            mTvTips.setText(msg);
        } else {
            if (mIvError != null) {
                mIvError.setVisibility(View.GONE);
            }

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getElectricity(ElectricityBean bean) {
        curPower = bean.getElectricity();
        initPower(curPower);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getCleanSwtich(CleanSwtichBean bean) {
        // Boolean.TRUE.equals treats a null status as off, so a missing value shows the start
        // icon. The isCleaning set here decides what the start button and the design-cleaning
        // dialog send next.
        if (!Boolean.TRUE.equals(bean.getStatus())) {
            isCleaning = false;
            mIvStart.setImageResource(R.mipmap.icon_start);
            mTvStart.setText(getString(R.string.main_clean));
        } else {
            isCleaning = true;
            mIvStart.setImageResource(R.mipmap.pause);
            mTvStart.setText(getString(R.string.pause));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getCleanMode(CleanModeBean bean) {
        // Only mode chargego shows the pressed charge icon; every other mode shows the normal one.
        if (bean.getMode().equals("chargego")) {
            mIvCharge.setImageResource(R.drawable.home_charge_press);
        } else {
            mIvCharge.setImageResource(R.drawable.home_charge);
        }
    }

    /**
     * Each known work state sets the tip text, the charge and design-cleaning icons, and
     * isChargeing. Only tocharge sets isChargeing true and shows the pressed charge icon, so the
     * charge button then sends 103 false; the design-cleaning icon is pressed only for totaling
     * and sweep. An unknown state still updates curWorkModel but leaves the views and isChargeing
     * as they were.
     */
    private void setWorkState(String workState) {
        Log.d("nnnnnnnn", workState);
        this.curWorkModel = workState;
        switch (workState) {
            case "idle"://待机中
                mTvTips.setText(getString(R.string.idle));
                mIvCharge.setImageResource(R.drawable.home_charge);
                mIvDesignCleaning.setImageResource(R.mipmap.design_cleaning);
                isChargeing = false;
                break;
            case "pointing": {//定点清扫
                mTvTips.setText(getString(R.string.pointing));
                mIvCharge.setImageResource(R.drawable.home_charge);
                mIvDesignCleaning.setImageResource(R.mipmap.design_cleaning);
                isChargeing = false;
                break;
            }
            case "areaing":
                mTvTips.setText(getString(R.string.areaing));
                mIvCharge.setImageResource(R.drawable.home_charge);
                mIvDesignCleaning.setImageResource(R.mipmap.design_cleaning);
                isChargeing = false;
                break;
            case "totaling":
                mTvTips.setText(getString(R.string.totaling));
                mIvCharge.setImageResource(R.drawable.home_charge);
                mIvDesignCleaning.setImageResource(R.mipmap.design_cleaning_press);
                isChargeing = false;
                break;
            case "sweep"://扫地
                mTvTips.setText(getString(R.string.cleaning));
                mIvCharge.setImageResource(R.drawable.home_charge);
                mIvDesignCleaning.setImageResource(R.mipmap.design_cleaning_press);
                isChargeing = false;
                break;
            case "mop"://拖地
                mTvTips.setText(getString(R.string.ctrl_clean_mop));
                mIvCharge.setImageResource(R.drawable.home_charge);
                mIvDesignCleaning.setImageResource(R.mipmap.design_cleaning);
                isChargeing = false;
                break;
            case "fault"://故障
                mTvTips.setText(getString(R.string.fault_none));
                mIvCharge.setImageResource(R.drawable.home_charge);
                mIvDesignCleaning.setImageResource(R.mipmap.design_cleaning);
                isChargeing = false;
                break;
            case "pause"://暂停清扫
                mTvTips.setText(getString(R.string.pause));
                mIvCharge.setImageResource(R.drawable.home_charge);
                mIvDesignCleaning.setImageResource(R.mipmap.design_cleaning);
                isChargeing = false;
                break;
            case "chargring": //充电中
                mTvTips.setText(getString(R.string.charging));
                mIvCharge.setImageResource(R.drawable.home_charge);
                mIvDesignCleaning.setImageResource(R.mipmap.design_cleaning);
                isChargeing = false;
                break;
            case "tocharge"://一键回充
                mTvTips.setText(getString(R.string.recharging));
                mIvCharge.setImageResource(R.drawable.home_charge_press);
                mIvDesignCleaning.setImageResource(R.mipmap.design_cleaning);
                isChargeing = true;
                break;
            case "fullcharge":
                mTvTips.setText(getString(R.string.fullcharge));
                mIvCharge.setImageResource(R.drawable.home_charge);
                mIvDesignCleaning.setImageResource(R.mipmap.design_cleaning);
                isChargeing = false;
                break;
            case "remotectl":
                mTvTips.setText(getString(R.string.remotectl));
                mIvCharge.setImageResource(R.drawable.home_charge);
                mIvDesignCleaning.setImageResource(R.mipmap.design_cleaning);
                isChargeing = false;
                break;
            case "dormant":
                mTvTips.setText(getString(R.string.dormant));
                mIvCharge.setImageResource(R.drawable.home_charge);
                mIvDesignCleaning.setImageResource(R.mipmap.design_cleaning);
                isChargeing = false;
                break;
            case "curpointing":
                mTvTips.setText(getString(R.string.curpointing));
                mIvCharge.setImageResource(R.drawable.home_charge);
                mIvDesignCleaning.setImageResource(R.mipmap.design_cleaning);
                isChargeing = false;
                break;
            default:
                break;
        }
    }

    /**
     * Sets curFault to "0" before isCreate, so the setup released by isCreate, which calls
     * setOnLineState, sees "0" and can show the waiting tip.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.curFault = "0";
        isCreate = true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_machine_laser;
    }

    @Override
    public void onDestroy() {
        // Final cleanup for the timer, mDevice and the channels; each release has a null check
        // because setup may never have run.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (pathTimer != null) {
            pathTimer.cancel();
        }
        if (mDevice != null) {
            mDevice.unRegisterDevListener();
            mDevice.onDestroy();
        }
        if (singleTransfer != null) {
            singleTransfer.stopConnect();
            singleTransfer.unSubscribeDevice(deviceId);
            TuyaHomeSdk.getSweeperInstance().stopConnectSweeperByteDataChannel();
        }

    }

    /**
     * Maps a battery percentage to one of five icons by strict lower bounds: 91 and up shows full,
     * 76 to 90 the 75 icon, 51 to 75 the 50 icon, 21 to 50 the 20 icon, and 20 or less, negatives
     * included, the 16 icon. For example, 90 shows mybattery_75 because the test is greater than
     * 90.
     */
    private void initPower(int electricity) {
        if (electricity > 90) {
            mIvPower.setBackgroundResource(R.drawable.battery_100);
        } else if (electricity > 75) {
            mIvPower.setBackgroundResource(R.drawable.mybattery_75);
        } else if (electricity > 50) {
            mIvPower.setBackgroundResource(R.drawable.mybattery_50);
        } else if (electricity > 20) {
            mIvPower.setBackgroundResource(R.drawable.mybattery_20);
        } else {
            mIvPower.setBackgroundResource(R.drawable.mybattery_16);
        }
    }

    @OnClick({R.id.iv_appoint, R.id.iv_change_map, R.id.iv_device_detail, R.id.iv_design_cleaning, R.id.iv_set_box, R.id.iv_area_clean, R.id.lay_switch, R.id.layout_suction, R.id.layout_charge})
    public void onClick(View view) {
        // Every branch that sends a command puts one data-point id and value into this map and
        // passes it to CommandUtils.pushCommand with Constant.mDevice, casting the activity to
        // MainActivity.
        HashMap<String, Object> data = new HashMap<>();
        switch (view.getId()) {
            case R.id.iv_appoint:
                // The appointment dialog gets the device id and product id as arguments and is
                // shown with a fade transition under the tag df.
                AppointDialog dialog = new AppointDialog();
                Bundle bundle = new Bundle();
                bundle.putString("devId", deviceId);
                bundle.putString("pid", pid);
                dialog.setArguments(bundle);
                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                dialog.show(transaction, "df");
                break;
            case R.id.iv_change_map:
                break;
            case R.id.iv_device_detail:
                startActivity(new Intent(getActivity(), LaserDeviceDetailActivity.class).putExtra("devId", deviceId));
                break;
            case R.id.iv_design_cleaning:
                // If the last work state is smart, CommandUtils.pushCleanSwtichOff is sent.
                // Otherwise a running clean gets 101 false and an idle robot gets 104 set to
                // smart.
                DesignCleaningDialog designCleaningDialog = new DesignCleaningDialog(getActivity(),
                        0.0f, new DesignCleaningDialog.OnClickListener() {
                    @Override
                    public void clickDesign() {
                        if ("smart".equals(curWorkModel)) {
                            CommandUtils.pushCleanSwtichOff((BaseActivity) getActivity(), Constant.mDevice);
                        } else {
                            if (isCleaning) {                   //正在清扫
                                data.put("101", false);
                            } else {
                                data.put("104", "smart");
                            }
                            CommandUtils.pushCommand((MainActivity) getActivity(), Constant.mDevice, data);
                        }
                    }

                    @Override
                    public void clickRefer() {

                    }
                });
                designCleaningDialog.show();
                break;
            case R.id.iv_set_box:
                // The flag is saved as false before the tip dialog is shown, so the tip appears
                // only on the first tap, and later taps do nothing in this branch.
                if (PrefUtil.getDefault().getBoolean("isFirstBan", true)) {
                    //首次进入提示
                    PrefUtil.getDefault().saveBoolean("isFirstBan", false);

                    AreaBottomDialog areaBottomDialogBan = new AreaBottomDialog(getActivity(), false, new AreaBottomDialog.OnClickListener() {
                        @Override
                        public void clickOk() {
                        }
                    });
                    areaBottomDialogBan.show();
                }
                break;
            case R.id.iv_area_clean:
                // The first tap only shows the area tip and clears isFirstArea; every later tap
                // adds a zone view to the map.
                if (PrefUtil.getDefault().getBoolean("isFirstArea", true)) {
                    //首次进入提示
                    PrefUtil.getDefault().saveBoolean("isFirstArea", false);

                    AreaBottomDialog areaBottomDialog = new AreaBottomDialog(getActivity(), true, new AreaBottomDialog.OnClickListener() {
                        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                        @Override
                        public void clickOk() {
                        }
                    });
                    areaBottomDialog.show();
                }else {
                    mLaserMapView.addZoneView();
                }
                break;
            //工作状态开关
            case R.id.lay_switch:
                //开始工作
                if (isCleaning) {
                    // Data point 101 is sent as the opposite of isCleaning, which changes only
                    // when a CleanSwtichBean arrives.
                    data.put("101", false);
                } else {
                    data.put("101", true);
                }

                CommandUtils.pushCommand((MainActivity) getActivity(), Constant.mDevice, data);
                break;
            //吸力设置
            case R.id.layout_suction:
                // The suction dialog receives pid and devId like the appointment dialog, under the
                // same tag df.
                LaserSuctionDialog laserSuctionDialog = new LaserSuctionDialog();
                Bundle bundles = new Bundle();
                bundles.putString("pid", pid);
                bundles.putString("devId", deviceId);
                laserSuctionDialog.setArguments(bundles);
                FragmentTransaction transactions = getActivity().getSupportFragmentManager().beginTransaction();
                transactions.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                laserSuctionDialog.show(transactions, "df");
                break;
            //一键回充
            case R.id.layout_charge:
                // Data point 103 is sent as the opposite of isChargeing, which setWorkState sets
                // true only for the tocharge state.
                if (isChargeing) {
                    data.put("103", false);
                } else {
                    data.put("103", true);
                }
                CommandUtils.pushCommand((MainActivity) getActivity(), Constant.mDevice, data);
                break;
            default:
                break;
        }
    }
}
