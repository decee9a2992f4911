/*
 * Shows a robot cleaner's settings screen, sends cleaning-mode, suction, water-level and
 * find-robot commands to the shared device, and redraws itself from state events. Taps in
 * onViewClick only send commands through CommandUtils; the selected icons, dimming and row
 * visibility change later, when the EventBus subscribers receive the device's reported values and
 * hand them to the init and setCleanState helpers. Each helper first checks whether pid is in
 * Constant.D900List, because the two model groups report modes, fan levels and the run switch in
 * different formats. initData asks the device for the datapoints these subscribers render, so the
 * screen fills in without user action.
 */
package com.ls.jdjz.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.ls.jdjz.Constant;
import com.ls.jdjz.R;
import com.ls.jdjz.base.BaseActivity;
import com.ls.jdjz.base.BaseFragment;
import com.ls.jdjz.bean.CleanStatusBean;
import com.ls.jdjz.bean.CleanSwtichBean;
import com.ls.jdjz.bean.FanStatusBean;
import com.ls.jdjz.bean.FaultBean;
import com.ls.jdjz.bean.PressureBean;
import com.ls.jdjz.bean.WaterStatusBean;
import com.ls.jdjz.utils.CommandUtils;
import com.ls.jdjz.widget.FaultDialog;
import com.tuya.smart.sdk.api.IResultCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The host activity must be a BaseActivity, because every command call casts getActivity() to it,
 * and the fragment arguments must contain "pid", which decides every model branch below.
 */
public class MachineSetFragment extends BaseFragment {

    @BindView(R.id.iv_auto)
    ImageView mIvAuto;
    @BindView(R.id.iv_wall)
    ImageView mIvWall;
    @BindView(R.id.iv_spot)
    ImageView mIvSpot;
    @BindView(R.id.tv_auto)
    TextView mTvAuto;
    @BindView(R.id.iv_xili_1)
    ImageView mIvSuction1;
    @BindView(R.id.iv_xili_2)
    ImageView mIvSuction2;
    @BindView(R.id.iv_xili_3)
    ImageView mIvSuction3;
    @BindView(R.id.layout_wall)
    LinearLayout mWallLayout;
    @BindView(R.id.layout_auto)
    LinearLayout mAutoLayout;
    @BindView(R.id.layout_spot)
    LinearLayout mSpotLayout;
    @BindView(R.id.layout_xili)
    LinearLayout mXiliLayout;
    @BindView(R.id.layout_water)
    LinearLayout mWaterLayout;
    @BindView(R.id.iv_water_1)
    ImageView mIvWater1;
    @BindView(R.id.iv_water_2)
    ImageView mIvWater2;
    @BindView(R.id.iv_water_3)
    ImageView mIvWater3;
    @BindView(R.id.layout_fan)
    LinearLayout mFanLayout;
    @BindView(R.id.tv_fan)
    TextView mTvFan;
    /**
     * Read from the arguments but not used anywhere else in this class; commands go to
     * Constant.mDevice instead.
     */
    private String devId;
    private String pid;
    /**
     * Last mode string from a CleanStatusBean. It starts as "" so the equals checks in onViewClick
     * work before the first report arrives, and "" matches no mode.
     */
    private String curCleanModel = "";
    private FaultDialog faultDialog;
    /**
     * Whether the device reports its clean switch as on, set only by initCleanSwitch; D900 wall,
     * spot and auto taps use it to choose stop or start.
     */
    private boolean isStarting;
    /**
     * Set only by initPreesureState from the pressure bit and read by setCleanState, so the
     * suction row stays hidden in D900 smart or idle mode while that bit is set.
     */
    private boolean hasWater = false;

    /**
     * A fault string of "0" shows nothing. Any other code is turned into a message, and one dialog
     * is created on first use and then reused with the new text, so repeated faults do not stack
     * dialogs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getFault(FaultBean bean) {
        if (!bean.getFaultStr().equals("0")) {
            String msg = CommandUtils.getMsgByFault(getActivity(), bean.getFaultStr());
            if (faultDialog == null) {
                faultDialog = new FaultDialog(getActivity(), msg);
            } else {
                faultDialog.setValue(msg);
            }
            faultDialog.show();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_setting;
    }

    /**
     * Registers for EventBus before initData sends its request, so reports that arrive from that
     * request find this fragment subscribed; onDestroyView unregisters, keeping the two calls
     * paired for each view.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        EventBus.getDefault().register(this);
        devId = getArguments().getString("devId");
        pid = getArguments().getString("pid");
        // Water row starts visible only for D900 pids, and one listed pid is excluded by its
        // literal value; for D900 models initPreesureState may later change this from the pressure
        // bit.
        if (!Constant.D900List.contains(pid) || "qv442aix6nlsktmi".equals(pid)) {
            mWaterLayout.setVisibility(View.GONE);
        } else {
            mWaterLayout.setVisibility(View.VISIBLE);
        }
        mTvAuto.setText(R.string.clean_auto);
        initData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Sends one command per tap and leaves the icons to the status events. Non-D900 mode rows
     * toggle: tapping the mode in curCleanModel stops cleaning, and any other mode starts. For
     * D900 models the choice depends on isStarting: if the switch is on, the wall or spot row
     * stops cleaning; otherwise it starts that mode.
     */
    @OnClick({R.id.layout_wall, R.id.layout_auto, R.id.layout_spot, R.id.layout_xili_1, R.id.layout_xili_2, R.id.layout_xili_3, R.id.layout_water_1, R.id.layout_water_2, R.id.layout_water_3, R.id.layout_find_robot})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.layout_xili_1:
                // Suction buttons one to three map to the FAN_STOP, FAN_NORMAL and FAN_MAX command
                // methods.
                CommandUtils.selectWindPower(Constant.commandMap.get("FAN_STOP").getMethod(), (BaseActivity) getActivity(), Constant.mDevice);
                break;
            case R.id.layout_xili_2:
                CommandUtils.selectWindPower(Constant.commandMap.get("FAN_NORMAL").getMethod(), (BaseActivity) getActivity(), Constant.mDevice);
                break;
            case R.id.layout_xili_3:
                CommandUtils.selectWindPower(Constant.commandMap.get("FAN_MAX").getMethod(), (BaseActivity) getActivity(), Constant.mDevice);
                break;
            case R.id.layout_wall:
                if (!Constant.D900List.contains(pid)) {
                    if (curCleanModel.equals("clean_wall")) {
                        CommandUtils.pushCleanSwtichOff((BaseActivity) getActivity(), Constant.mDevice);
                    } else {
                        CommandUtils.startClean(Constant.commandMap.get("CLEAN_WALL").getMethod(), (BaseActivity) getActivity(), Constant.mDevice);
                    }
                } else {
                    if (curCleanModel.equals("smart")) {

                    } else {
                        if (isStarting) {
                            CommandUtils.pushCleanSwtichOff((BaseActivity) getActivity(), Constant.mDevice);
                        } else {
                            CommandUtils.startClean(Constant.commandMap.get("CLEAN_WALL").getMethod(), (BaseActivity) getActivity(), Constant.mDevice);
                        }
                    }
                }
                break;
            case R.id.layout_spot:
                if (!Constant.D900List.contains(pid)) {
                    if (curCleanModel.equals("clean_spot")) {
                        CommandUtils.pushCleanSwtichOff((BaseActivity) getActivity(), Constant.mDevice);
                    } else {
                        CommandUtils.startClean(Constant.commandMap.get("CLEAN_SOPT").getMethod(), (BaseActivity) getActivity(), Constant.mDevice);
                    }
                } else {
                    if (curCleanModel.equals("smart")) {

                    } else {
                        if (isStarting) {
                            CommandUtils.pushCleanSwtichOff((BaseActivity) getActivity(), Constant.mDevice);
                        } else {
                            CommandUtils.startClean(Constant.commandMap.get("CLEAN_SOPT").getMethod(), (BaseActivity) getActivity(), Constant.mDevice);
                        }
                    }
                }

                break;
            case R.id.layout_auto:
                if (!Constant.D900List.contains(pid)) {
                    if (curCleanModel.equals("clean_auto")) {
                        CommandUtils.pushCleanSwtichOff((BaseActivity) getActivity(), Constant.mDevice);
                    } else {
                        CommandUtils.startClean(Constant.commandMap.get("CLEAN_AUTO").getMethod(), (BaseActivity) getActivity(), Constant.mDevice);
                    }
                } else {
                    // D900 auto: in smart mode the tap stops the robot and restores wall and spot
                    // to full opacity at once, before the next status report; otherwise a running
                    // robot is stopped, or a stopped one starts auto with wall and spot dimmed to
                    // 0.2.
                    if (curCleanModel.equals("smart")) {
                        Log.i("Test", "执行机器停止方法");
                        mWallLayout.setAlpha(1f);
                        mSpotLayout.setAlpha(1f);
                        CommandUtils.pushCleanSwtichOff((BaseActivity) getActivity(), Constant.mDevice);
                    } else {
                        if (isStarting) {
                            CommandUtils.pushCleanSwtichOff((BaseActivity) getActivity(), Constant.mDevice);
                        } else {
                            mWallLayout.setAlpha(0.2f);
                            mSpotLayout.setAlpha(0.2f);
                            CommandUtils.startClean(Constant.commandMap.get("CLEAN_AUTO").getMethod(), (BaseActivity) getActivity(), Constant.mDevice);
                        }
                    }
                }


                break;
            case R.id.layout_water_1:
                CommandUtils.selectWater(Constant.commandMap.get("WATER_MIN").getMethod(), (BaseActivity) getActivity(), Constant.mDevice);
                break;
            case R.id.layout_water_2:
                CommandUtils.selectWater(Constant.commandMap.get("WATER_NORNAL").getMethod(), (BaseActivity) getActivity(), Constant.mDevice);
                break;
            case R.id.layout_water_3:
                CommandUtils.selectWater(Constant.commandMap.get("WATER_MAX").getMethod(), (BaseActivity) getActivity(), Constant.mDevice);
                break;
            case R.id.layout_find_robot:
                HashMap<String, Object> map = new HashMap<>();
                // Find-robot writes true to the FIND_ROBOT datapoint id directly through
                // pushCommand, not through a CommandUtils mode or level helper.
                map.put(Constant.commandMap.get("FIND_ROBOT").getDp(), true);
                CommandUtils.pushCommand((BaseActivity) getActivity(), Constant.mDevice, map);
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getPressureState(PressureBean bean) {
        initPreesureState(bean.getPressure());
    }

    /**
     * Stores the mode before redrawing so the next tap in onViewClick compares against the latest
     * report.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getCleanStatus(CleanStatusBean bean) {
        curCleanModel = bean.getCleanStatus();
        setCleanState(bean.getCleanStatus());
    }

    /**
     * Only updates isStarting; no view changes here, so the next mode tap decides between stop and
     * start from this value.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getCleanSwtich(CleanSwtichBean bean) {
        initCleanSwitch(bean.getStatus());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getWaterStatus(WaterStatusBean bean) {
        initWaterState(bean.getWaterStatus());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getWindPower(FanStatusBean bean) {
        initWindPower(bean.getFanStatus());

    }

    /**
     * Acts only for D900 pids, testing bit 1 of the pressure value. For example, pressure 3 gives
     * 3 & 2 = 2, so water is on: the water row is shown and suction hidden. Pressure 5 gives 0, so
     * the suction row comes back and the water row is hidden.
     */
    private void initPreesureState(int pressure) {
        if (Constant.D900List.contains(pid)) {
            // 2：清洗水开
            if ((pressure & 0b00000010) == 2) {
                hasWater = true;
                mWaterLayout.setVisibility(View.VISIBLE);
                mXiliLayout.setVisibility(View.GONE);
            } else {
                hasWater = false;
                mWaterLayout.setVisibility(View.GONE);
                mXiliLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Redraws the mode icons from a reported mode. Active wall or spot mode hides the fan label,
     * fan row and suction row. Auto (D900 "smart", others "clean_auto") highlights auto, dims wall
     * and spot to 0.2 and shows the fan. Any unlisted value, including idle, resets all three
     * icons to normal at full opacity.
     */
    private void setCleanState(String cleanStatus) {
        if (Constant.D900List.contains(pid)) {
            switch (cleanStatus) {
                case "wall_follow":
                    mIvAuto.setBackgroundResource(R.drawable.set_auto);
                    mIvWall.setBackgroundResource(R.drawable.yanbian_press);
                    mWallLayout.setAlpha(1f);
                    mSpotLayout.setAlpha(1f);
                    mIvSpot.setBackgroundResource(R.drawable.set_spot);
                    mTvFan.setVisibility(View.GONE);
                    mFanLayout.setVisibility(View.GONE);
                    mXiliLayout.setVisibility(View.GONE);
                    break;
                case "spiral":
                    mIvAuto.setBackgroundResource(R.drawable.set_auto);
                    mIvWall.setBackgroundResource(R.drawable.set_yanbian);
                    mWallLayout.setAlpha(1f);
                    mSpotLayout.setAlpha(1f);
                    mIvSpot.setBackgroundResource(R.drawable.set_spot_press);
                    mTvFan.setVisibility(View.GONE);
                    mFanLayout.setVisibility(View.GONE);
                    mXiliLayout.setVisibility(View.GONE);
                    break;
                case "smart":
                    mIvAuto.setBackgroundResource(R.drawable.set_auto_press);
                    mIvWall.setBackgroundResource(R.drawable.set_yanbian);
                    Log.d("kkkkk", "1");
                    mWallLayout.setAlpha(0.2f);
                    mSpotLayout.setAlpha(0.2f);
                    mIvSpot.setBackgroundResource(R.drawable.set_spot);
                    mTvFan.setVisibility(View.VISIBLE);
                    mFanLayout.setVisibility(View.VISIBLE);
                    // In D900 smart and default states suction shows only when water is off, so a
                    // pressure report that arrives first decides this row here.
                    if (hasWater) {
                        mXiliLayout.setVisibility(View.GONE);
                    } else {
                        mXiliLayout.setVisibility(View.VISIBLE);
                    }
                    break;
                default:
                    mIvAuto.setBackgroundResource(R.drawable.set_auto);
                    mIvWall.setBackgroundResource(R.drawable.set_yanbian);
                    mWallLayout.setAlpha(1f);
                    mSpotLayout.setAlpha(1f);
                    mIvSpot.setBackgroundResource(R.drawable.set_spot);
                    mTvFan.setVisibility(View.VISIBLE);
                    mFanLayout.setVisibility(View.VISIBLE);
                    if (hasWater) {
                        mXiliLayout.setVisibility(View.GONE);
                    } else {
                        mXiliLayout.setVisibility(View.VISIBLE);
                    }
                    break;
            }
        } else {
            // Non-D900 models report "clean_auto", "clean_wall" and "clean_spot", the same strings
            // onViewClick compares curCleanModel against; here the suction row shows in auto or
            // idle whatever hasWater says.
            switch (cleanStatus) {
                case "clean_auto":
                    mIvAuto.setBackgroundResource(R.drawable.set_auto_press);
                    mIvWall.setBackgroundResource(R.drawable.set_yanbian);
                    mWallLayout.setAlpha(0.2f);
                    mSpotLayout.setAlpha(0.2f);
                    mIvSpot.setBackgroundResource(R.drawable.set_spot);
                    mTvFan.setVisibility(View.VISIBLE);
                    mFanLayout.setVisibility(View.VISIBLE);
                    mXiliLayout.setVisibility(View.VISIBLE);
                    break;
                case "clean_wall":
                    mIvAuto.setBackgroundResource(R.drawable.set_auto);
                    mIvWall.setBackgroundResource(R.drawable.yanbian_press);
                    mWallLayout.setAlpha(1f);
                    mSpotLayout.setAlpha(1f);
                    mIvSpot.setBackgroundResource(R.drawable.set_spot);
                    mTvFan.setVisibility(View.GONE);
                    mFanLayout.setVisibility(View.GONE);
                    mXiliLayout.setVisibility(View.GONE);
                    break;
                case "clean_spot":
                    mIvAuto.setBackgroundResource(R.drawable.set_auto);
                    mIvWall.setBackgroundResource(R.drawable.set_yanbian);
                    mWallLayout.setAlpha(1f);
                    mSpotLayout.setAlpha(1f);
                    mIvSpot.setBackgroundResource(R.drawable.set_spot_press);
                    mTvFan.setVisibility(View.GONE);
                    mFanLayout.setVisibility(View.GONE);
                    mXiliLayout.setVisibility(View.GONE);
                    break;
                default:
                    mIvAuto.setBackgroundResource(R.drawable.set_auto);
                    mIvWall.setBackgroundResource(R.drawable.set_yanbian);
                    mIvSpot.setBackgroundResource(R.drawable.set_spot);
                    mWallLayout.setAlpha(1f);
                    mSpotLayout.setAlpha(1f);
                    mTvFan.setVisibility(View.VISIBLE);
                    mFanLayout.setVisibility(View.VISIBLE);
                    mXiliLayout.setVisibility(View.VISIBLE);

                    break;
            }
        }
    }

    /**
     * D900 models send a boolean-like value: only text equal to "true", in any letter case, counts
     * as running, so "1" or null means stopped. Other models count anything except "0" as running,
     * so null, read as "null", means running.
     */
    private void initCleanSwitch(Object status) {
        if (Constant.D900List.contains(pid)) {
            if (!Boolean.valueOf(String.valueOf(status))) {
                isStarting = false;
            } else {
                isStarting = true;
            }
        } else {
            if (String.valueOf(status).equals("0")) {
                isStarting = false;
            } else {
                isStarting = true;
            }
        }
    }

    /**
     * D900 only: codes "2", "3" and "4" highlight water buttons one, two and three; any other code
     * leaves the icons as they were, and other models are ignored.
     */
    private void initWaterState(String waterStatus) {
        if (Constant.D900List.contains(pid)) {
            switch (waterStatus) {
                case "2":
                    mIvWater1.setBackgroundResource(R.drawable.water_1_press);
                    mIvWater2.setBackgroundResource(R.drawable.water_2);
                    mIvWater3.setBackgroundResource(R.drawable.water_3);
                    break;
                case "3":
                    mIvWater1.setBackgroundResource(R.drawable.water_1);
                    mIvWater2.setBackgroundResource(R.drawable.water_2_press);
                    mIvWater3.setBackgroundResource(R.drawable.water_3);
                    break;
                case "4":
                    mIvWater1.setBackgroundResource(R.drawable.water_1);
                    mIvWater2.setBackgroundResource(R.drawable.water_2);
                    mIvWater3.setBackgroundResource(R.drawable.water_3_press);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * D900 models report the fan level as "2", "3" or "4"; other models report named levels. Both
     * map to suction buttons one to three, and unknown values leave the icons unchanged.
     */
    private void initWindPower(String fanStatus) {
        if (Constant.D900List.contains(pid)) {
            switch (fanStatus) {
                case "2":
                    mIvSuction1.setBackgroundResource(R.drawable.xili_1_press);
                    mIvSuction2.setBackgroundResource(R.drawable.xili_2);
                    mIvSuction3.setBackgroundResource(R.drawable.xili_3);
                    break;
                case "3":
                    mIvSuction1.setBackgroundResource(R.drawable.xili_1);
                    mIvSuction2.setBackgroundResource(R.drawable.xili_2_press);
                    mIvSuction3.setBackgroundResource(R.drawable.xili_3);
                    break;
                case "4":
                    mIvSuction1.setBackgroundResource(R.drawable.xili_1);
                    mIvSuction2.setBackgroundResource(R.drawable.xili_2);
                    mIvSuction3.setBackgroundResource(R.drawable.xili_3_press);
                    break;
                default:
                    break;
            }
        } else {
            switch (fanStatus) {
                case "FANHALTING":
                    mIvSuction1.setBackgroundResource(R.drawable.xili_1_press);
                    mIvSuction2.setBackgroundResource(R.drawable.xili_2);
                    mIvSuction3.setBackgroundResource(R.drawable.xili_3);
                    break;
                case "FANNORAM":
                    mIvSuction1.setBackgroundResource(R.drawable.xili_1);
                    mIvSuction2.setBackgroundResource(R.drawable.xili_2_press);
                    mIvSuction3.setBackgroundResource(R.drawable.xili_3);
                    break;
                case "FANMAX":
                    mIvSuction1.setBackgroundResource(R.drawable.xili_1);
                    mIvSuction2.setBackgroundResource(R.drawable.xili_2);
                    mIvSuction3.setBackgroundResource(R.drawable.xili_3_press);
                    break;
                default:
                    break;
            }

        }
    }


    /**
     * Builds a list of datapoint ids from these command entries and asks the device to report
     * them, plus the water and pressure ids for D900 models. The values come back through the
     * subscribers above, not through this callback, which only logs on success and shows the error
     * text as a toast.
     */
    private void initData() {
        // If any key is missing from Constant.commandMap, getDp throws, the exception is printed,
        // and no request is sent, so the screen waits for reports from elsewhere.
        try {
            List<String> list = new ArrayList<>();
            list.add(Constant.commandMap.get("FAN_MAX").getDp());
            list.add(Constant.commandMap.get("WORK_STATUS").getDp());
            list.add(Constant.commandMap.get("CLEAN_WALL").getDp());
            list.add(Constant.commandMap.get("CLEAN_SWITCH").getDp());
            if (Constant.D900List.contains(pid)) {
                list.add(Constant.commandMap.get("WATER_NORNAL").getDp());
                list.add(Constant.commandMap.get("PRESSURE_STATE_OPEN").getDp());
            }
            if (list.size() != 0) {
                Constant.mDevice.getDpList(list, new IResultCallback() {
                    @Override
                    public void onError(String code, String error) {
                        showOneToast(error);
                    }

                    @Override
                    public void onSuccess() {
                        Log.i("Jim", "获取状态成功");
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
