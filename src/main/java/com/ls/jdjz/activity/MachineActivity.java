/*
 * Runs the control screen for one cleaning robot: it picks a command table from the product id in
 * Constant.curPid, opens the device through the Tuya SDK, asks it for a set of data points and
 * listens for its updates. Raw data-point updates go to CommandUtils.parseCommand. Values for
 * battery, area, time, work status, clean mode, switch, fault and pressure arrive as EventBus
 * events handled on the main thread. Those handlers fill fields such as curCleanModel, isStarting,
 * curFault and isClickArrow, which the button handlers and the status switches read later to
 * decide between a start and a stop command and which text, icons and arrows to show.
 * Product-family lists (D200, D300, D400, D500, D800, D900) choose the branch almost everywhere,
 * and onDestroy releases the bus, the device listener, the map presenter and Constant.deviceBean.
 */
package com.ls.jdjz.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.ls.jdjz.Constant;
import com.ls.jdjz.R;
import com.ls.jdjz.base.BaseActivity;
import com.ls.jdjz.bean.CleanArea;
import com.ls.jdjz.bean.CleanStatusBean;
import com.ls.jdjz.bean.CleanSwtichBean;
import com.ls.jdjz.bean.CleanTime;
import com.ls.jdjz.bean.ElectricityBean;
import com.ls.jdjz.bean.FaultBean;
import com.ls.jdjz.bean.ModifyDeviceBean;
import com.ls.jdjz.bean.PressureBean;
import com.ls.jdjz.bean.RefreshBean;
import com.ls.jdjz.bean.WorkStatusBean;
import com.ls.jdjz.http.submitequipment.SubmitEquipmentRequest;
import com.ls.jdjz.manager.DeviceManager;
import com.ls.jdjz.presenter.ESeriesMapPresenter;
import com.ls.jdjz.presenter.IESeriesMapView;
import com.ls.jdjz.utils.ClickUtils;
import com.ls.jdjz.utils.CommandUtils;
import com.ls.jdjz.utils.LogUtil;
import com.ls.jdjz.widget.AppointDialog;
import com.ls.jdjz.widget.ESeriesModelSelectionDialog;
import com.ls.jdjz.widget.FaultDialog;
import com.ls.jdjz.widget.MapView;
import com.ls.jdjz.widget.OfflineDialog;
import com.ls.jdjz.widget.OtaUpdataDialog;
import com.ls.jdjz.widget.WaterDialog;
import com.tuya.smart.android.device.bean.UpgradeInfoBean;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.IDevListener;
import com.tuya.smart.sdk.api.IGetOtaInfoCallback;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDevice;
import com.tuya.smart.sdk.api.ITuyaOta;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Confirm() is the OfflineDialog callback and closes the screen, while IESeriesMapView lets
 * ESeriesMapPresenter draw into this activity's map view after bindingView.
 */
public class MachineActivity extends BaseActivity implements OfflineDialog.FragmentInteraction, IESeriesMapView {
    @BindView(R.id.ib_back)
    ImageButton mIbBack;
    @BindView(R.id.tv_device_name)
    TextView mTvDeviceName;
    @BindView(R.id.tv_clean_area)
    TextView mTvArea;
    @BindView(R.id.tv_clean_time)
    TextView mTvCleanTime;
    @BindView(R.id.tv_battery)
    TextView mTvBattery;
    @BindView(R.id.tv_state)
    TextView mTvState;
    @BindView(R.id.tv_dock)
    TextView mTvCharge;
    @BindView(R.id.tv_clean)
    TextView mTvClean;
    @BindView(R.id.iv_clean)
    LinearLayout mCleanLayout;
    @BindView(R.id.lay_border)
    RelativeLayout mLayBorder;
    @BindView(R.id.lay_suction)
    RelativeLayout mLaySuction;
    @BindView(R.id.lay_water)
    RelativeLayout mLayWater;
    @BindView(R.id.iv_map)
    ImageView mMapLayout;
    @BindView(R.id.lay_area)
    RelativeLayout mLayArea;
    @BindView(R.id.tv_design_cleaning)
    TextView mTvDesignCleaning;
    @BindView(R.id.iv_border)
    ImageView mIvBorder;
    @BindView(R.id.iv_pointing)
    ImageView ivPointing;
    @BindView(R.id.lay_charge)
    LinearLayout mLayCharge;
    @BindView(R.id.lay_appoint)
    RelativeLayout mLayAppoint;
    @BindView(R.id.clean_map_view)
    MapView mCleanMapView;
    @BindView(R.id.iv_up)
    ImageView mIvUp;
    @BindView(R.id.iv_left)
    ImageView mIvLeft;
    @BindView(R.id.iv_right)
    ImageView mIvRight;
    @BindView(R.id.iv_down)
    ImageView mIvDown;
    /**
     * Created in registerDevice and used by every command sent from this screen; it is null until
     * onCreate reaches registerDevice, and onDestroy detaches its listener and destroys it.
     */
    public ITuyaDevice mDevice;
    private String devId;
    /**
     * Updated only through setOnLineState and handed to DeviceInfoActivity when the settings
     * button is tapped.
     */
    private boolean isOnline = false;
    private int electricity;
    /**
     * Mirrors the last clean-switch event: true after a nonzero (D400) or "true" (other families)
     * status, so cleaningSwitch sends a stop; false at start, so the first tap sends a start.
     */
    private boolean isStarting;
    /**
     * Both flags are set only for D900 products, from bits of the pressure value in
     * initPreesureState.
     */
    private boolean hasWater;
    private boolean pressureState;
    /**
     * curWorkModel starts null, but curCleanModel starts as an empty string, so the equals calls
     * on it in the button handlers and status switches work before the first clean-status event
     * arrives.
     */
    private String curWorkModel, curCleanModel = "";
    /**
     * The text "0" means no fault; status texts are written only while this holds "0", so a fault
     * message shown in mTvState is not overwritten by a later work-status event.
     */
    private String curFault = "0";
    /**
     * Created on the first nonzero fault and then reused, with only its message replaced on later
     * faults.
     */
    private FaultDialog faultDialog;
    private ESeriesMapPresenter mMapPresenter;
    /**
     * True between onResume and onPause; a fault dialog is shown only while this is true, so
     * faults received in the background update the text without popping a dialog.
     */
    private boolean isShow;
    /**
     * Both strings stay null until the first area or time event and are passed as they are to
     * MapActivity.
     */
    private String mCleanArea;
    private String mCleanTime;
    /**
     * True from ACTION_DOWN to ACTION_UP or ACTION_CANCEL on any arrow; the Cleaning branches read
     * it to keep the arrows visible while one is held.
     */
    private boolean isClickArrow = false;
    /**
     * Built once in showModelSelected and reused, so the dialog keeps the devId and pid it was
     * given on first use.
     */
    private ESeriesModelSelectionDialog modeSelectionDialog;
    private ITuyaOta iTuyaOta;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_machine;
    }

    /**
     * Order matters here: the bus is registered before any request goes out so replies are caught,
     * the command table is loaded before initListener and getCommandMsg read Constant.commandMap,
     * and views are used right after super.onCreate, so they must be bound by then.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        // The first list containing curPid wins; for example a pid found in D800List loads the
        // D800 table and skips every later test.
        if (Constant.D800List.contains(Constant.curPid)) {
            Constant.initD800Map();
        } else if (Constant.D900List.contains(Constant.curPid)) {
            Constant.initD900Map();
        } else if (Constant.D200List.contains(Constant.curPid)) {
            Constant.initD200Map();
        }
        // Otherwise a D500 product loads the D500 table and every other product the D400 table.
        else if (Constant.D500List.contains(Constant.curPid)) {
            Constant.initD500Map();
        } else {
            Constant.initD400Map();
        }
        // The presenter must exist before bindingView, and bindingView must run before it is given
        // the map view and asked for the last map point.
        mMapPresenter = new ESeriesMapPresenter();
        // The title is set only when a device bean with a name is cached; otherwise the layout
        // text remains.
        if (Constant.deviceBean != null && Constant.deviceBean.getName() != null) {
            mTvDeviceName.setText(Constant.deviceBean.getName());
        }
        // The device id comes only from the launching intent; every command, the presenter and the
        // OTA check use it.
        devId = getIntent().getStringExtra("devId");
        // D300 and D200 products get neither the map button nor the area block, so MapActivity
        // cannot be opened from here for them.
        if (Constant.D300List.contains(Constant.curPid) || Constant.D200List.contains(Constant.curPid)) {
            mMapLayout.setVisibility(View.GONE);
            mLayArea.setVisibility(View.GONE);
        }
        mMapPresenter.bindingView(this, this, devId);
        mMapPresenter.setCleanMapView(mCleanMapView.getESeriesMapView());
        mMapPresenter.getLastMapPoint();
        initListener();
        // registerDevice has to come before getCommandMsg, which calls getDpList on the mDevice
        // that registerDevice creates.
        registerDevice();
        getCommandMsg();
        SubmitEquipmentRequest.getInstance().submitEquipment(this, devId, null);
        // The firmware check runs only for a device bean that has a name and is not shared with
        // this account.
        if (Constant.deviceBean != null && Constant.deviceBean.getName() != null)
            if (!Constant.deviceBean.getIsShare()) {
                getUpdateVersion();
            }
    }


    /**
     * One handler for all bound click ids; intent is filled only by the two navigation cases, and
     * both dialog cases build a fresh fragment on each tap.
     */
    @OnClick({R.id.ib_back, R.id.iv_map, R.id.iv_setting, R.id.iv_clean, R.id.lay_design_cleaning, R
            .id.lay_border, R.id.lay_pointing, R.id.lay_charge, R.id.lay_model, R.id.lay_appoint, R.id.lay_water})
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.ib_back:

                finish();
                break;
            // Area and time are sent as the last strings received from events, which may still be
            // null if no event has come in yet.
            case R.id.iv_map:
                intent = new Intent(getActivity(), MapActivity.class);
                intent.putExtra("devId", devId);
                intent.putExtra("area", mCleanArea);
                intent.putExtra("time", mCleanTime);
                startActivity(intent);
                break;
            // The pid, share flag and name come from DeviceManager rather than from Constant,
            // while the online flag is this screen's own isOnline.
            case R.id.iv_setting:
                intent = new Intent(getActivity(), DeviceInfoActivity.class);
                intent.putExtra("devId", devId);
                intent.putExtra("pid", DeviceManager.getInstance().getCurrentPid());
                intent.putExtra("isShare", DeviceManager.getInstance().getDB().isShare);
                intent.putExtra("devName", DeviceManager.getInstance().getDB().name);
                intent.putExtra("isOnline", isOnline);
                startActivity(intent);
                break;
            // The clean button and the designated-cleaning row both toggle the same switch through
            // cleaningSwitch.
            case R.id.iv_clean:
                cleaningSwitch();

                break;
            case R.id.lay_design_cleaning:
                cleaningSwitch();

                break;
            case R.id.lay_border:
                wallClean();

                break;
            case R.id.lay_pointing:
                pointingClean();

                break;
            case R.id.lay_charge:
                charge();

                break;
            case R.id.lay_model:
                showModelSelected();

                break;
            // The appointment dialog gets devId and pid in its arguments; it and the water dialog
            // use the same fragment tag "df" as the other dialogs here.
            case R.id.lay_appoint:
                AppointDialog appointDialog = new AppointDialog();
                Bundle bundle = new Bundle();
                bundle.putString("devId", devId);
                bundle.putString("pid", Constant.curPid);
                appointDialog.setArguments(bundle);
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                appointDialog.show(fragmentTransaction, "df");
                break;
            case R.id.lay_water:
                WaterDialog waterDialog = new WaterDialog();
                Bundle bundle1 = new Bundle();
                bundle1.putString("pid", Constant.curPid);
                bundle1.putString("devId", devId);
                waterDialog.setArguments(bundle1);
                FragmentTransaction fragmentTransaction1 = getSupportFragmentManager().beginTransaction();
                fragmentTransaction1.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                waterDialog.show(fragmentTransaction1, "df");
                break;

        }
    }

    /**
     * 沿边清扫
     */
    private void wallClean() {
        // D400 products report wall mode as "clean_wall" and the others as "wall_follow"; when the
        // robot is already in that mode the tap sends a stop, otherwise it sends the CLEAN_WALL
        // method. Example: a non-D400 robot with curCleanModel "wall_follow" gets
        // pushCleanSwtichOff.
        if (!Constant.D400List.contains(Constant.curPid)) {
            if (curCleanModel.equals("wall_follow")) {
                CommandUtils.pushCleanSwtichOff((BaseActivity) getActivity(), mDevice);
            } else {
                CommandUtils.startClean(Constant.commandMap.get("CLEAN_WALL").getMethod(), this, mDevice);
            }
        } else {
            if (curCleanModel.equals("clean_wall")) {
                CommandUtils.pushCleanSwtichOff((BaseActivity) getActivity(), mDevice);
            } else {
                CommandUtils.startClean(Constant.commandMap.get("CLEAN_WALL").getMethod(), this, mDevice);
            }
        }
    }

    /**
     * 选择模式
     */
    private void showModelSelected() {
        // The dialog opens only when ClickUtils.isFastClick returns true; on false the tap is
        // ignored.
        if (!ClickUtils.isFastClick())return;

        if (modeSelectionDialog == null) {
            modeSelectionDialog = new ESeriesModelSelectionDialog();
            modeSelectionDialog.setDevId(devId).setPid(Constant.curPid);
        }
        // A dialog still attached from an earlier tap is removed first, so the same fragment
        // instance is not added a second time by showDialogFragment.
        if (modeSelectionDialog.isAdded()) {
            getSupportFragmentManager().beginTransaction().remove(modeSelectionDialog).commit();
        }
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        modeSelectionDialog.showDialogFragment(fragmentTransaction, "df");
    }

    /**
     * 全屋清扫
     */
    private void cleaningSwitch() {
        // The choice rests only on isStarting from the last clean-switch event, not on the work
        // status, so it reflects what the device last reported.
        if (isStarting) {
            CommandUtils.pushCleanSwtichOff(this, mDevice);
        } else {
            CommandUtils.pushCleanSwtichOpen(this, mDevice);
        }
    }

    /**
     * 回充
     */
    private void charge() {
        // The recharge button toggles like the other mode buttons: D400 reports docking as
        // "find_sta" and other families as "chargego"; a matching mode sends a stop, any other
        // sends the FIND_STA method.
        if (!Constant.D400List.contains(Constant.curPid)) {
            if (curCleanModel.equals("chargego")) {
                CommandUtils.pushCleanSwtichOff(this, mDevice);
            } else {
                CommandUtils.startClean(Constant.commandMap.get("FIND_STA").getMethod(), this, mDevice);
            }
        } else {
            if (curCleanModel.equals("find_sta")) {
                CommandUtils.pushCleanSwtichOff(this, mDevice);
            } else {
                CommandUtils.startClean(Constant.commandMap.get("FIND_STA").getMethod(), this, mDevice);
            }
        }
    }


    /**
     * 定点清扫
     */
    private void pointingClean() {
        // Spot cleaning follows the same pattern, with "clean_spot" for D400 and "spiral" for the
        // others; the command is looked up under the key "CLEAN_SOPT".
        if (!Constant.D400List.contains(Constant.curPid)) {
            if (curCleanModel.equals("spiral")) {
                CommandUtils.pushCleanSwtichOff(this, mDevice);
            } else {
                CommandUtils.startClean(Constant.commandMap.get("CLEAN_SOPT").getMethod(), this, mDevice);
            }
        } else {
            if (curCleanModel.equals("clean_spot")) {
                CommandUtils.pushCleanSwtichOff(this, mDevice);
            } else {
                CommandUtils.startClean(Constant.commandMap.get("CLEAN_SOPT").getMethod(), this, mDevice);
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initListener() {
        // A MOVE_STOP is sent on ACTION_UP and on a cancelled gesture, ACTION_CANCEL.
        // Returning false lets the view keep its normal touch handling.
        mIvUp.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                CommandUtils.move(Constant.commandMap.get("FOWARD").getMethod(), MachineActivity.this, mDevice);
                isClickArrow = true;
            } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                CommandUtils.move(Constant.commandMap.get("MOVE_STOP").getMethod(), MachineActivity.this, mDevice);
                isClickArrow = false;
            }
            return false;
        });
        mIvLeft.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                CommandUtils.move(Constant.commandMap.get("LEFT").getMethod(), MachineActivity.this, mDevice);
                isClickArrow = true;
            } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                CommandUtils.move(Constant.commandMap.get("MOVE_STOP").getMethod(), MachineActivity.this, mDevice);
                isClickArrow = false;
            }
            return false;
        });
        mIvRight.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                CommandUtils.move(Constant.commandMap.get("RIGHT").getMethod(), MachineActivity.this, mDevice);
                isClickArrow = true;
            } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                CommandUtils.move(Constant.commandMap.get("MOVE_STOP").getMethod(), MachineActivity.this, mDevice);
                isClickArrow = false;
            }
            return false;
        });
        mIvDown.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                CommandUtils.move(Constant.commandMap.get("BACKWARD").getMethod(), MachineActivity.this, mDevice);
                isClickArrow = true;
            } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                CommandUtils.move(Constant.commandMap.get("MOVE_STOP").getMethod(), MachineActivity.this, mDevice);
                isClickArrow = false;
            }
            return false;
        });
    }

    /**
     * 注册设备回调
     */
    private void registerDevice() {
        // A new device handle is made for devId; its listener callbacks are the only path by which
        // raw data-point updates reach this screen.
        mDevice = TuyaHomeSdk.newDeviceInstance(devId);
        mDevice.registerDevListener(new IDevListener() {
            @Override
            public void onDpUpdate(String devId, final String dps) {
                Log.i("Jim1", "deviceId" + MachineActivity.this.devId + "---devId:" + devId);
                // Updates are parsed only when they belong to this screen's device, and the
                // current pid is passed so the values are read with the right family's meaning.
                if (MachineActivity.this.devId.equals(devId)) {
                    CommandUtils.parseCommand(dps, Constant.curPid);
                }
            }

            @Override
            public void onRemoved(String devId) {
                Log.i("Jim", "onRemoved----" + devId);
                if (devId.equals(devId)) {
                    showOneToast(getResources().getString(R.string.device_remove));
                    startActivity(MainActivity.class);
                    RefreshBean refreshBean = new RefreshBean();
                    EventBus.getDefault().post(refreshBean);
                }

            }

            @Override
            public void onStatusChanged(String devId, boolean online) {
                Log.i("Jim", "onStatusChanged----" + devId + "----" + online);
                setOnLineState(online);
            }

            @Override
            public void onNetworkStatusChanged(String devId, boolean status) {
                Log.i("Jim", "onNetworkStatusChanged----" + devId + "-----" + status);
            }

            @Override
            public void onDevInfoUpdate(String devId) {
                Log.i("Jim", "onDevInfoUpdate----" + devId);
            }

        });
    }

    /**
     * Online sets the status text and the active clean-button background; offline shows a new
     * OfflineDialog, whose Confirm closes this screen, and greys the button. The catch keeps an
     * exception, for example from showing a dialog after the activity state was saved, from
     * escaping the callback.
     */
    private void setOnLineState(boolean online) {
        this.isOnline = online;
        try {
            if (online) {
                mTvState.setText(getString(R.string.online));
                mCleanLayout.setBackgroundResource(R.drawable.selector_clean_btn_bg);
            } else {
                OfflineDialog offlineDialog = new OfflineDialog();
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                //设置过度的动画
                fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                offlineDialog.show(fragmentTransaction, "df");
                mTvState.setText(getString(R.string.no_network));
                mCleanLayout.setBackgroundResource(R.drawable.shape_d9d9d9_r144);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Collects the data-point ids of the needed commands and asks the device for them; onSuccess
     * only logs, so no values are returned through this callback.
     */
    public void getCommandMsg() {
        try {
            initDeviceData();
            ArrayList<String> dpList = new ArrayList<>();
            dpList.add(Constant.commandMap.get("FAULT").getDp());
            dpList.add(Constant.commandMap.get("WORK_STATUS").getDp());
            dpList.add(Constant.commandMap.get("ELECTRICITY").getDp());
            // The list size depends on the family: six entries for most products, seven for D400
            // and D500 with CLEAN_AREA, and eight for D900, which also gets CLEAN_AREA and
            // PRESSURE_STATE_OPEN.
            if (Constant.D900List.contains(Constant.curPid) || Constant.D400List.contains(Constant.curPid) || Constant
                    .D500List.contains(Constant.curPid)) {
                dpList.add(Constant.commandMap.get("CLEAN_AREA").getDp());
            }
            dpList.add(Constant.commandMap.get("CLEAN_TIME").getDp());
            dpList.add(Constant.commandMap.get("CLEAN_AUTO").getDp());
            dpList.add(Constant.commandMap.get("CLEAN_SWITCH").getDp());
            if (Constant.D900List.contains(Constant.curPid)) {
                dpList.add(Constant.commandMap.get("PRESSURE_STATE_OPEN").getDp());
            }
            mDevice.getDpList(dpList, new IResultCallback() {
                @Override
                public void onError(String code, String error) {
                    showOneToast(error);
                }

                @Override
                public void onSuccess() {
                    Log.i("Jim", "获取状态成功");
                }
            });
            // The first online state comes from the cached Constant.deviceBean; any exception in
            // this method, such as a missing command entry or a null bean, is caught and printed
            // so the screen still opens.
            setOnLineState(Constant.deviceBean.getIsOnline());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only D500 products prefill battery, area and time from the data points cached in
     * DeviceManager; the area value is passed through CleanArea.cleanArea first, and other
     * families wait for the bus events.
     */
    @SuppressLint("SetTextI18n")
    private void initDeviceData() {
        if (Constant.D500List.contains(Constant.curPid)) {
            mTvBattery.setText("" + DeviceManager.getInstance().getDps().get("6"));
            mTvArea.setText("" + CleanArea.cleanArea(DeviceManager.getInstance().getDps().get("16")));
            mTvCleanTime.setText("" + DeviceManager.getInstance().getDps().get("17"));
        }

    }

    /**
     * The battery value is stored and shown as the plain integer it arrives as, without a unit or
     * formatting.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getElectricity(ElectricityBean electricityBean) {
        LogUtil.e("Jim11", electricityBean.getElectricity() + "剩余电量");
        electricity = electricityBean.getElectricity();
        mTvBattery.setText(String.valueOf(electricity));
    }

    /**
     * A string copy of the area is kept so the map button can pass it on to MapActivity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getCleanArea(CleanArea cleanArea) {
        LogUtil.e("Jim11", cleanArea.getArea() + "清扫面积");

        mCleanArea = String.valueOf(cleanArea.getArea());
        mTvArea.setText(String.valueOf(cleanArea.getArea()));
    }

    /**
     * The time is kept as a string for MapActivity and shown as the plain integer received.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getCleanTime(CleanTime cleanTime) {
        mCleanTime = String.valueOf(cleanTime.getTime());
        int cleanTime1 = cleanTime.getTime();
        LogUtil.e("Jim11", cleanTime.getTime() + "清扫时间");
        mTvCleanTime.setText("" + cleanTime1);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getWorkStatus(WorkStatusBean workStatusBean) {
        Log.i("Jim11", "工作状态" + workStatusBean.getWorkStatus());
        setWorkState(workStatusBean.getWorkStatus());
    }

    /**
     * curCleanModel is updated before setCleanState, and later work-status events read it to
     * decide whether the generic cleaning text may overwrite the mode-specific one.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getCleanStatus(CleanStatusBean cleanStatusBean) {
        Log.i("Jim11", "清洁状态" + cleanStatusBean.getCleanStatus());
        curCleanModel = cleanStatusBean.getCleanStatus();
        setCleanState(cleanStatusBean.getCleanStatus());
    }

    /**
     * Only the switch label and isStarting depend on this event, through initCleanSwitch.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getCleanSwitch(CleanSwtichBean cleanSwtichBean) {
        initCleanSwitch(cleanSwtichBean.getStatus());
    }

    /**
     * Every fault event is recorded, including "0"; a "0" only records the cleared state and
     * leaves the status text to the next work or clean status event. A nonzero code is turned into
     * a message by CommandUtils.getMsgByFault, shown in mTvState, and shown in the dialog too when
     * the screen is in the foreground.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getFault(FaultBean faultBean) {
        curFault = faultBean.getFaultStr();
        if (!faultBean.getFaultStr().equals("0")) {
            String msgByFault = CommandUtils.getMsgByFault(getActivity(), faultBean.getFaultStr());
            mTvState.setText(msgByFault);
            if (faultDialog == null) {
                faultDialog = new FaultDialog(getActivity(), msgByFault);
            } else {
                faultDialog.setValue(msgByFault);
            }
            if (isShow)
                faultDialog.show();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getPressureState(PressureBean pressureBean) {
        initPreesureState(pressureBean.getPressure());
    }

    /**
     * A rename event changes only the title; the cached Constant.deviceBean is left as it was.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshLayout(ModifyDeviceBean refreshBean) {
        mTvDeviceName.setText(refreshBean.getName());
    }

    /**
     * Reads two bits of the pressure value, for D900 only. Example: 3 (binary 11) sets
     * pressureState and hasWater and shows the water row; 1 sets pressureState, clears hasWater
     * and shows the suction row instead; 0 clears both.
     */
    private void initPreesureState(int pressureValue) {
        if (Constant.D900List.contains(Constant.curPid)) {
            if ((pressureValue & 1) == 1) {
                pressureState = true;
            } else {
                pressureState = false;
            }
            if ((pressureValue & 2) == 2) {
                hasWater = true;
                mLayWater.setVisibility(View.VISIBLE);
                mLaySuction.setVisibility(View.GONE);
            } else {
                hasWater = false;
                mLayWater.setVisibility(View.GONE);
                mLaySuction.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Each family reports its own status strings, so the branch is chosen by pid first and D500 is
     * passed to set500WorkState. In every branch the status text is written only when curFault is
     * "0", the charge button is disabled only for charging statuses, and a status string matching
     * no case leaves the views unchanged.
     */
    private void setWorkState(String workStatus) {
        this.curWorkModel = workStatus;
        if (Constant.D500List.contains(Constant.curPid)) {
            set500WorkState(workStatus);
        } else if (Constant.D400List.contains(Constant.curPid)) {
            // D400 statuses are upper case; SLEEP, CLEAN_COMP and HALTING share the waiting text.
            switch (workStatus) {
                case "SLEEP":
                case "CLEAN_COMP":
                case "HALTING":
                    if (curFault.equals("0")) {
                        mTvState.setText(getString(R.string.clean_mode_wait));
                    }
                    mTvCharge.setText(getString(R.string.charger_back));
                    mTvCharge.setTextColor(getResources().getColor(R.color.color_2C3335));
                    setChargeClickable(true);
                    break;
                case "CHARG_COMP":
                    if (curFault.equals("0")) {
                        mTvState.setText(getString(R.string.ready_to_clean));
                    }
                    mTvCharge.setText(getString(R.string.charger_back));
                    mTvCharge.setTextColor(getResources().getColor(R.color.color_2C3335));
                    setChargeClickable(true);
                    break;
                case "FIND_STA":
                    if (curFault.equals("0")) {
                        mTvState.setText(getString(R.string.recharging));
                    }
                    mTvCharge.setText(getString(R.string.laser_charging));
                    mTvCharge.setTextColor(getResources().getColor(R.color.color_theme));
                    setChargeClickable(true);
                    break;
                case "CHARGING_STA":
                case "CHARGING_DC":
                    if (curFault.equals("0")) {
                        mTvState.setText(getString(R.string.charging));
                    }
                    mTvCharge.setText(getString(R.string.charging));
                    mTvCharge.setTextColor(getResources().getColor(R.color.color_theme));
                    setChargeClickable(false);

                    break;
                // The generic cleaning text is written only when curCleanModel is none of the four
                // named D400 modes, for which setCleanState has already set the text. Example:
                // with "clean_spot" the text from setCleanState stays.
                case "CLEANING":
                    if (!curCleanModel.equals("clean_wall") && !curCleanModel.equals("clean_spot") && !curCleanModel.equals("clean_auto") && !curCleanModel.equals("clean_random")) {
                        if (curFault.equals("0")) {
                            mTvState.setText(getString(R.string.cleaning));
                        }
                    }
                    mTvCharge.setText(getString(R.string.charger_back));
                    mTvCharge.setTextColor(getResources().getColor(R.color.color_2C3335));
                    setChargeClickable(true);
                    break;
            }
        } else if (Constant.D200List.contains(Constant.curPid)) {
            // D200 statuses are mostly lower case; all five cleaning statuses share one case and
            // use the non-D400 mode names in the check.
            switch (workStatus) {
                case "standby":
                case "Sleep":
                    if (curFault.equals("0")) {
                        mTvState.setText(getString(R.string.clean_mode_wait));
                    }
                    mTvCharge.setText(getString(R.string.charger_back));
                    mTvCharge.setTextColor(getResources().getColor(R.color.color_2C3335));
                    setChargeClickable(true);
                    break;
                case "charge_done":
                    if (curFault.equals("0")) {
                        mTvState.setText(getString(R.string.ready_to_clean));
                    }
                    mTvCharge.setText(getString(R.string.charger_back));
                    mTvCharge.setTextColor(getResources().getColor(R.color.color_2C3335));
                    setChargeClickable(true);
                    break;
                // Docking colours the charge label with the theme colour and keeps the button
                // enabled, so a second tap can send the stop from charge().
                case "goto_charge":
                    if (curFault.equals("0")) {
                        mTvState.setText(R.string.recharging);
                    }
                    mTvCharge.setText(getString(R.string.laser_charging));
                    mTvCharge.setTextColor(getResources().getColor(R.color.color_theme));
                    setChargeClickable(true);
                    break;
                case "charging":
                    if (curFault.equals("0")) {
                        mTvState.setText(R.string.charging);
                    }
                    mTvCharge.setText(getString(R.string.charger_back));
                    mTvCharge.setTextColor(getResources().getColor(R.color.color_theme));
                    setChargeClickable(false);

                    break;
                case "wall_clean":
                case "spot_clean":
                case "smart_clean":
                case "random_clean":
                case "Cleaning":
                    if (!curCleanModel.equals("wall_follow") && !curCleanModel.equals("spiral") && !curCleanModel.equals("smart") && !curCleanModel.equals("random")) {
                        if (curFault.equals("0")) {
                            mTvState.setText(getString(R.string.cleaning));
                        }
                    }

                    mTvCharge.setText(getString(R.string.charger_back));
                    mTvCharge.setTextColor(getResources().getColor(R.color.color_2C3335));
                    setChargeClickable(true);
                    break;
            }
        } else {
            // Covers every family not matched above; unlike the D400 and D200 branches it also
            // controls the arrows, which are visible in Sleep and Standby and hidden in the other
            // named statuses, Cleaning excepted.
            switch (workStatus) {
                case "Sleep":
                case "Standby":
                    if (curFault.equals("0")) {
                        mTvState.setText(R.string.clean_mode_wait);
                    }
                    mTvCharge.setText(getString(R.string.charger_back));
                    mTvCharge.setTextColor(getResources().getColor(R.color.color_2C3335));
                    mIvDown.setVisibility(View.VISIBLE);
                    mIvUp.setVisibility(View.VISIBLE);
                    mIvLeft.setVisibility(View.VISIBLE);
                    mIvRight.setVisibility(View.VISIBLE);
                    setChargeClickable(true);
                    break;
                case "Clean_Comp":
                    if (curFault.equals("0")) {
                        mTvState.setText(R.string.clean_mode_wait);
                    }
                    mTvCharge.setText(getString(R.string.charger_back));
                    mTvCharge.setTextColor(getResources().getColor(R.color.color_2C3335));
                    mIvDown.setVisibility(View.INVISIBLE);
                    mIvUp.setVisibility(View.INVISIBLE);
                    mIvLeft.setVisibility(View.INVISIBLE);
                    mIvRight.setVisibility(View.INVISIBLE);
                    setChargeClickable(true);
                    break;
                case "Charge_Comp":
                    if (curFault.equals("0")) {
                        mTvState.setText(R.string.ready_to_clean);
                    }
                    mTvCharge.setText(getString(R.string.charger_back));
                    mTvCharge.setTextColor(getResources().getColor(R.color.color_2C3335));
                    mIvDown.setVisibility(View.INVISIBLE);
                    mIvUp.setVisibility(View.INVISIBLE);
                    mIvLeft.setVisibility(View.INVISIBLE);
                    mIvRight.setVisibility(View.INVISIBLE);
                    setChargeClickable(true);
                    break;
                case "Docking":
                    if (curFault.equals("0")) {
                        mTvState.setText(getString(R.string.recharging));
                    }
                    mTvCharge.setText(getString(R.string.laser_charging));
                    mTvCharge.setTextColor(getResources().getColor(R.color.color_theme));
                    mIvDown.setVisibility(View.INVISIBLE);
                    mIvUp.setVisibility(View.INVISIBLE);
                    mIvLeft.setVisibility(View.INVISIBLE);
                    mIvRight.setVisibility(View.INVISIBLE);
                    setChargeClickable(true);
                    break;
                case "Charging_Base":
                case "Charging_DC":
                    if (curFault.equals("0")) {
                        mTvState.setText(getString(R.string.charging));
                    }
                    mTvCharge.setText(getString(R.string.charger_back));
                    mTvCharge.setTextColor(getResources().getColor(R.color.color_2C3335));
                    mIvDown.setVisibility(View.INVISIBLE);
                    mIvUp.setVisibility(View.INVISIBLE);
                    mIvLeft.setVisibility(View.INVISIBLE);
                    mIvRight.setVisibility(View.INVISIBLE);
                    setChargeClickable(false);

                    break;
                case "Cleaning":
                    if (!curCleanModel.equals("wall_follow") && !curCleanModel.equals("spiral") && !curCleanModel.equals("smart") && !curCleanModel.equals("random")) {
                        if (curFault.equals("0")) {
                            mTvState.setText(getString(R.string.cleaning));
                        }
                    }
                    // While an arrow is held, a Cleaning status keeps all four arrows visible, so
                    // the arrow under the finger does not vanish before its ACTION_UP sends
                    // MOVE_STOP; otherwise they are hidden during cleaning.
                    if (isClickArrow) {
                        mIvDown.setVisibility(View.VISIBLE);
                        mIvUp.setVisibility(View.VISIBLE);
                        mIvLeft.setVisibility(View.VISIBLE);
                        mIvRight.setVisibility(View.VISIBLE);
                    } else {
                        mIvDown.setVisibility(View.INVISIBLE);
                        mIvUp.setVisibility(View.INVISIBLE);
                        mIvLeft.setVisibility(View.INVISIBLE);
                        mIvRight.setVisibility(View.INVISIBLE);
                    }
                    mTvCharge.setText(getString(R.string.charger_back));
                    mTvCharge.setTextColor(getResources().getColor(R.color.color_2C3335));
                    setChargeClickable(true);
                    break;
            }
        }

    }

    /**
     * Handles the same status strings with the same text, charge-button and arrow changes as the
     * last branch of setWorkState, for D500 products.
     */
    private void set500WorkState(String workStatus) {
        switch (workStatus) {
            case "Sleep":
            case "Standby":
                if (curFault.equals("0")) {
                    mTvState.setText(R.string.clean_mode_wait);
                }
                mTvCharge.setText(getString(R.string.charger_back));
                mTvCharge.setTextColor(getResources().getColor(R.color.color_2C3335));
                mIvDown.setVisibility(View.VISIBLE);
                mIvUp.setVisibility(View.VISIBLE);
                mIvLeft.setVisibility(View.VISIBLE);
                mIvRight.setVisibility(View.VISIBLE);
                setChargeClickable(true);
                break;
            case "Clean_Comp":
                if (curFault.equals("0")) {
                    mTvState.setText(R.string.clean_mode_wait);
                }
                mTvCharge.setText(getString(R.string.charger_back));
                mTvCharge.setTextColor(getResources().getColor(R.color.color_2C3335));
                mIvDown.setVisibility(View.INVISIBLE);
                mIvUp.setVisibility(View.INVISIBLE);
                mIvLeft.setVisibility(View.INVISIBLE);
                mIvRight.setVisibility(View.INVISIBLE);
                setChargeClickable(true);
                break;
            case "Charge_Comp":
                if (curFault.equals("0")) {
                    mTvState.setText(R.string.ready_to_clean);
                }
                mTvCharge.setText(getString(R.string.charger_back));
                mTvCharge.setTextColor(getResources().getColor(R.color.color_2C3335));
                mIvDown.setVisibility(View.INVISIBLE);
                mIvUp.setVisibility(View.INVISIBLE);
                mIvLeft.setVisibility(View.INVISIBLE);
                mIvRight.setVisibility(View.INVISIBLE);
                setChargeClickable(true);
                break;
            case "Docking":
                if (curFault.equals("0")) {
                    mTvState.setText(getString(R.string.recharging));
                }
                mTvCharge.setText(getString(R.string.laser_charging));
                mTvCharge.setTextColor(getResources().getColor(R.color.color_theme));
                mIvDown.setVisibility(View.INVISIBLE);
                mIvUp.setVisibility(View.INVISIBLE);
                mIvLeft.setVisibility(View.INVISIBLE);
                mIvRight.setVisibility(View.INVISIBLE);
                setChargeClickable(true);
                break;
            case "Charging_Base":
            case "Charging_DC":
                if (curFault.equals("0")) {
                    mTvState.setText(getString(R.string.charging));
                }
                mTvCharge.setText(getString(R.string.charger_back));
                mTvCharge.setTextColor(getResources().getColor(R.color.color_2C3335));
                mIvDown.setVisibility(View.INVISIBLE);
                mIvUp.setVisibility(View.INVISIBLE);
                mIvLeft.setVisibility(View.INVISIBLE);
                mIvRight.setVisibility(View.INVISIBLE);
                setChargeClickable(false);

                break;
            case "Cleaning":
                if (!curCleanModel.equals("wall_follow") && !curCleanModel.equals("spiral") && !curCleanModel.equals("smart") && !curCleanModel.equals("random")) {
                    if (curFault.equals("0")) {
                        mTvState.setText(getString(R.string.cleaning));
                    }
                }
                if (isClickArrow) {
                    mIvDown.setVisibility(View.VISIBLE);
                    mIvUp.setVisibility(View.VISIBLE);
                    mIvLeft.setVisibility(View.VISIBLE);
                    mIvRight.setVisibility(View.VISIBLE);
                } else {
                    mIvDown.setVisibility(View.INVISIBLE);
                    mIvUp.setVisibility(View.INVISIBLE);
                    mIvLeft.setVisibility(View.INVISIBLE);
                    mIvRight.setVisibility(View.INVISIBLE);
                }
                mTvCharge.setText(getString(R.string.charger_back));
                mTvCharge.setTextColor(getResources().getColor(R.color.color_2C3335));
                setChargeClickable(true);
                break;
        }
    }

    /**
     * D400 reports the switch as a number, where "0" means stopped; the other families report a
     * boolean, and Boolean.valueOf is true only for the text "true" in any case, so null or any
     * other value counts as stopped. Example: D400 status 1 shows the pause label and sets
     * isStarting.
     */
    private void initCleanSwitch(Object status) {
        if (Constant.D400List.contains(Constant.curPid)) {
            if (String.valueOf(status).equals("0")) {
                mTvClean.setText(getString(R.string.laser_clean));
                mTvDesignCleaning.setText(getString(R.string.laser_clean));
                isStarting = false;
            } else {
                mTvClean.setText(getString(R.string.laser_pause));
                mTvDesignCleaning.setText(getString(R.string.laser_pause));
                isStarting = true;
            }
        } else {
            if (!Boolean.valueOf(String.valueOf(status))) {
                mTvClean.setText(getString(R.string.laser_clean));
                mTvDesignCleaning.setText(getString(R.string.laser_clean));
                isStarting = false;
            } else {
                mTvClean.setText(getString(R.string.laser_pause));
                mTvDesignCleaning.setText(getString(R.string.laser_pause));
                isStarting = true;

            }
        }
    }

    /**
     * Mode names differ by family as in the button handlers. The wall mode swaps in the
     * highlighted border icon; the spot mode swaps in the highlighted pointing icon and dims the
     * suction and water rows to 0.7 and blocks their taps, and each other listed mode restores
     * them. Unlisted values change nothing.
     */
    private void setCleanState(String clean_status) {
        if (Constant.D500List.contains(Constant.curPid)) {
            set500CleanState(clean_status);
        } else if (Constant.D400List.contains(Constant.curPid)) {
            switch (clean_status) {
                case "clean_auto":
                case "clean_random":
                    mTvState.setText(getString(R.string.cleaning));
                    mIvBorder.setImageResource(R.drawable.ic_machine_border);
                    ivPointing.setImageResource(R.drawable.ic_machine_stay);
                    mLaySuction.setAlpha(1.0f);
                    mLaySuction.setClickable(true);
                    mLayWater.setAlpha(1.0f);
                    mLayWater.setClickable(true);
                    break;
                case "find_sta":
                    mTvState.setText(getString(R.string.recharging));
                    mIvBorder.setImageResource(R.drawable.ic_machine_border);
                    ivPointing.setImageResource(R.drawable.ic_machine_stay);
                    mLaySuction.setAlpha(1.0f);
                    mLaySuction.setClickable(true);
                    mLayWater.setAlpha(1.0f);
                    mLayWater.setClickable(true);
                    break;
                case "clean_wall":
                    mTvState.setText(getString(R.string.cleaning));
                    mIvBorder.setImageResource(R.drawable.ic_machine_border_nor);
                    ivPointing.setImageResource(R.drawable.ic_machine_stay);
                    mLaySuction.setAlpha(1.0f);
                    mLaySuction.setClickable(true);
                    mLayWater.setAlpha(1.0f);
                    mLayWater.setClickable(true);
                    break;
                case "clean_spot":
                    mTvState.setText(getString(R.string.cleaning));
                    mIvBorder.setImageResource(R.drawable.ic_machine_border);
                    ivPointing.setImageResource(R.drawable.ic_machine_stay_nor);
                    mLaySuction.setAlpha(0.7f);
                    mLaySuction.setClickable(false);
                    mLayWater.setAlpha(0.7f);
                    mLayWater.setClickable(false);
                    break;
                // The literal "null" entry restores icons and rows without touching the status
                // text, like "standby" in the other branch.
                case"null":
                    mIvBorder.setImageResource(R.drawable.ic_machine_border);
                    ivPointing.setImageResource(R.drawable.ic_machine_stay);
                    mLaySuction.setAlpha(1.0f);
                    mLaySuction.setClickable(true);
                    mLayWater.setAlpha(1.0f);
                    mLayWater.setClickable(true);
                    break;
            }
        } else {
            switch (clean_status) {
                case "smart":
                case "random":
                    mTvState.setText(getString(R.string.cleaning));
                    mIvBorder.setImageResource(R.drawable.ic_machine_border);
                    ivPointing.setImageResource(R.drawable.ic_machine_stay);
                    mLaySuction.setAlpha(1.0f);
                    mLaySuction.setClickable(true);
                    mLayWater.setAlpha(1.0f);
                    mLayWater.setClickable(true);
                    break;
                case "chargego":
                    mTvState.setText(getString(R.string.recharging));
                    mIvBorder.setImageResource(R.drawable.ic_machine_border);
                    ivPointing.setImageResource(R.drawable.ic_machine_stay);
                    mLaySuction.setAlpha(1.0f);
                    mLaySuction.setClickable(true);
                    mLayWater.setAlpha(1.0f);
                    mLayWater.setClickable(true);
                    break;
                case "wall_follow":
                    mTvState.setText(getString(R.string.cleaning));
                    mIvBorder.setImageResource(R.drawable.ic_machine_border_nor);
                    ivPointing.setImageResource(R.drawable.ic_machine_stay);
                    mLaySuction.setAlpha(1.0f);
                    mLaySuction.setClickable(true);
                    mLayWater.setAlpha(1.0f);
                    mLayWater.setClickable(true);
                    break;
                case "spiral":
                    mTvState.setText(getString(R.string.cleaning));
                    mIvBorder.setImageResource(R.drawable.ic_machine_border);
                    ivPointing.setImageResource(R.drawable.ic_machine_stay_nor);
                    mLaySuction.setAlpha(0.7f);
                    mLaySuction.setClickable(false);
                    mLayWater.setAlpha(0.7f);
                    mLayWater.setClickable(false);
                    break;
                case "standby":
                    mIvBorder.setImageResource(R.drawable.ic_machine_border);
                    ivPointing.setImageResource(R.drawable.ic_machine_stay);
                    mLaySuction.setAlpha(1.0f);
                    mLaySuction.setClickable(true);
                    mLayWater.setAlpha(1.0f);
                    mLayWater.setClickable(true);
                    break;
            }
        }
    }

    /**
     * Same mode names and the same icon, alpha and clickability changes as the non-D400 branch of
     * setCleanState, for D500 products.
     */
    private void set500CleanState(String clean_status) {
        switch (clean_status) {
            case "smart":
            case "random":
                mTvState.setText(getString(R.string.cleaning));
                mIvBorder.setImageResource(R.drawable.ic_machine_border);
                ivPointing.setImageResource(R.drawable.ic_machine_stay);
                mLaySuction.setAlpha(1.0f);
                mLaySuction.setClickable(true);
                mLayWater.setAlpha(1.0f);
                mLayWater.setClickable(true);
                break;
            case "chargego":
                mTvState.setText(getString(R.string.recharging));
                mIvBorder.setImageResource(R.drawable.ic_machine_border);
                ivPointing.setImageResource(R.drawable.ic_machine_stay);
                mLaySuction.setAlpha(1.0f);
                mLaySuction.setClickable(true);
                mLayWater.setAlpha(1.0f);
                mLayWater.setClickable(true);
                break;
            case "wall_follow":
                mTvState.setText(getString(R.string.cleaning));
                mIvBorder.setImageResource(R.drawable.ic_machine_border_nor);
                ivPointing.setImageResource(R.drawable.ic_machine_stay);
                mLaySuction.setAlpha(1.0f);
                mLaySuction.setClickable(true);
                mLayWater.setAlpha(1.0f);
                mLayWater.setClickable(true);
                break;
            case "spiral":
                mTvState.setText(getString(R.string.cleaning));
                mIvBorder.setImageResource(R.drawable.ic_machine_border);
                ivPointing.setImageResource(R.drawable.ic_machine_stay_nor);
                mLaySuction.setAlpha(0.7f);
                mLaySuction.setClickable(false);
                mLayWater.setAlpha(0.7f);
                mLayWater.setClickable(false);
                break;
            case "standby":
                mIvBorder.setImageResource(R.drawable.ic_machine_border);
                ivPointing.setImageResource(R.drawable.ic_machine_stay);
                mLaySuction.setAlpha(1.0f);
                mLaySuction.setClickable(true);
                mLayWater.setAlpha(1.0f);
                mLayWater.setClickable(true);
                break;
        }
    }

    /**
     * Despite the parameter name, true enables the charge row at full opacity and false dims it to
     * 0.6 and blocks taps; the work-state switches pass false only for charging statuses.
     */
    public void setChargeClickable(boolean charging) {
        if (charging) {
            mLayCharge.setAlpha(1.0f);
            mLayCharge.setClickable(true);
        } else {
            mLayCharge.setAlpha(0.6f);
            mLayCharge.setClickable(false);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // isShow gates the fault dialog in getFault, so it tracks the foreground span between
        // onResume and onPause.
        isShow = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        isShow = false;
    }

    /**
     * Teardown undoes onCreate: the bus is unregistered, the device listener is removed before the
     * device handle is destroyed, the presenter is unbound and dropped, and Constant.deviceBean is
     * cleared, so code reading it after this screen closes gets null.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        mDevice.unRegisterDevListener();
        mDevice.onDestroy();
        mMapPresenter.unbundlingView();
        mMapPresenter = null;
        Constant.deviceBean = null;
    }

    /**
     * Called back by OfflineDialog; confirming it closes this screen.
     */
    @Override
    public void Confirm() {
        finish();
    }

    /**
     * Fetches firmware info for this device; the first entry whose upgrade status is 1 or 2 opens
     * an OtaUpdataDialog and the loop returns, so at most one dialog appears, while an empty list
     * shows nothing and a failure only shows the error in a toast.
     */
    private void getUpdateVersion() {
        iTuyaOta = TuyaHomeSdk.newOTAInstance(devId);
        iTuyaOta.getOtaInfo(new IGetOtaInfoCallback() {
            @Override
            public void onSuccess(List<UpgradeInfoBean> upgradeInfoBeanList) {
                for (int i = 0; i < upgradeInfoBeanList.size(); i++) {
                    UpgradeInfoBean upgradeInfoBean = upgradeInfoBeanList.get(i);
                    if (upgradeInfoBean.getUpgradeStatus() == 1 || upgradeInfoBean.getUpgradeStatus() == 2) {
                        new OtaUpdataDialog(MachineActivity.this, getString(R.string
                                .New_version_available_update_now),devId, upgradeInfoBean,false, new OtaUpdataDialog.OnSelectListener() {
                            @Override
                            public void confirm(String msg) {

                            }
                        }).show();
                        return;
                    }
                }

            }

            @Override
            public void onFailure(String code, String error) {
                showOneToast(error);
            }
        });
    }
}
