/*
 * A bottom dialog where the user picks a suction level and a mop water level for an E-series
 * robot, plus optional switches for custom pattern, laser mop and deep clean. It works in two
 * modes, chosen by setAppoinModeSelected before the dialog is shown. In direct mode, it reads the
 * current fan and water values from DeviceManager's cached dps and keeps them updated from
 * FanStatusBean and WaterStatusBean events. On OK it pushes the chosen levels to the device. In
 * appointment mode, it starts from values given through setAppmtValue and, on OK, returns a
 * display string and a raw "fan/water" string through OnAppointmentModelSelected instead of
 * sending anything.
 */
package com.ls.jdjz.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;

import cn.ralvefen.commonlibrary.utils.PrefUtil;
import cn.ralvefen.commonlibrary.utils.ScreenUtil;

import com.alibaba.fastjson.JSON;
import com.ls.jdjz.Constant;
import com.ls.jdjz.Iface.CommandListener;
import com.ls.jdjz.R;
import com.ls.jdjz.activity.LaserDeviceDetailActivity;
import com.ls.jdjz.activity.MachineActivity;
import com.ls.jdjz.activity.MachineLaserActivity;
import com.ls.jdjz.base.BaseActivity;
import com.ls.jdjz.bean.CustomPatternBean;
import com.ls.jdjz.bean.ESeriesAppmtBean;
import com.ls.jdjz.bean.FanStatusBean;
import com.ls.jdjz.bean.MopInstalledBean;
import com.ls.jdjz.bean.WaterStatusBean;
import com.ls.jdjz.manager.DeviceManager;
import com.ls.jdjz.presenter.MachineLaserPresenter;
import com.ls.jdjz.utils.CommandUtils;
import com.ls.jdjz.utils.LogUtil;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.ITuyaDevice;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * E系模式选择dialog
 */

public class ESeriesModelSelectionDialog extends DialogFragment {

    private RegularTextView tvFan,tvPleaseSet;
    private ModelSelectionView msFan;
    private RelativeLayout rlLaserMop,rlAreaCustom;
    private SwitchButton swLaserMop,swDepthClean, swCustomModel;
    private LinearLayout llDeepClean;
    private RegularTextView tvDragWater;
    private ModelSelectionView msDragWater;
    private Button btnOk;
    /**
     * active is read only in appointment mode, where the value "depth" checks the deep-clean
     * switch. fanStatus and waterStatus hold the last level strings taken from the device, from
     * setAppmtValue or from the user.
     */
    private String active,fanStatus,waterStatus,pid;
    private String areaId,devId;
    /**
     * isRunCustomModel turns true once the custom switch is toggled while a custom pattern exists.
     * After that, OK also sends dp 144 in direct mode.
     */
    private boolean isAppoinModeSelected = false,isRunCustomModel;
    /**
     * These are the raw level words joined into "fan/water" for getAppoinModel on OK. setFanStatus
     * and setLaserMop also overwrite fanType, so it can hold "mop" or "auto", which getAppoinModel
     * does not map.
     */
    private String waterType = "middle",fanType = "small";
    /**
     * Created from devId only in eSeriesModel, so it stays null in appointment mode.
     */
    ITuyaDevice mDevice;
    /**
     * When true, the deep-clean row is made visible in appointment mode. isDeepClean() reads the
     * switch, not this flag.
     */
    private boolean isDeepClean = false;
    private String modelTitle;
    private RegularTextView tvModelTitle;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Every view must be bound before initView and initEvent run, because both use them. The
        // EventBus registration made here is paired with the unregister in onDestroy.
        View view = inflater.inflate(R.layout.dialog_e_series_mode_selection, container, false);
        tvFan = view.findViewById(R.id.tv_suction);
        msFan = view.findViewById(R.id.ms_suction);
        rlLaserMop = view.findViewById(R.id.rl_laser_mop);
        swLaserMop = view.findViewById(R.id.sw_laser_mop);
        llDeepClean = view.findViewById(R.id.lay_deep_clean);
        swDepthClean = view.findViewById(R.id.depth_clean_switch_icon);
        tvDragWater = view.findViewById(R.id.tv_drag_water);
        msDragWater = view.findViewById(R.id.ms_drag_water);
        swCustomModel = view.findViewById(R.id.sw_custom_model);
        rlAreaCustom = view.findViewById(R.id.rl_area_custom);
        btnOk = view.findViewById(R.id.btn_ok);
        tvPleaseSet = view.findViewById(R.id.tv_please_set);
        tvModelTitle = view.findViewById(R.id.tv_model_title);
        EventBus.getDefault().register(this);

        // The initial slider state is applied first, and the listeners are attached after it.
        initView();
        initEvent();
        return view;
    }

    private void initView() {
        // Reset on each view creation, so OK sends the custom pattern dp only if the switch was
        // toggled during this showing.
        isRunCustomModel = false;
        msFan.setModelType(0).setModelViewHeight(48).init();
        msDragWater.setDeviceSeries(1).setModelType(1).setModelViewHeight(48).init();
        if(isAppoinModeSelected){
            appoinModeSelected();
        }else{
            eSeriesModel();
        }
    }

    private void eSeriesModel() {
        // The device is created from devId. The cached fan and water dp values place the sliders.
        // The sendDpList call then requests those two dp ids from the device. If the cache has no
        // device bean or dps, the sliders keep the positions set by init.
        swCustomModel.setClick(true);
        mDevice = TuyaHomeSdk.newDeviceInstance(devId);
        if(DeviceManager.getInstance().getDB() != null && DeviceManager.getInstance().getDB().getDps() != null){
            fanStatus = (String) DeviceManager.getInstance().getDps().get(Constant.commandMap.get("FAN_MAX").getDp());
            setFanStatus(fanStatus);
            waterStatus =  (String) DeviceManager.getInstance().getDps().get(Constant.commandMap.get("WATER_MIN").getDp());
            setWaterStatus(waterStatus);
        }
        LogUtil.e("eSeriesModel",fanStatus+"---"+waterStatus);
        CommandUtils.sendDpList(mDevice, Constant.commandMap.get("FAN_MAX").getDp(),Constant.commandMap.get("WATER_MIN").getDp());
    }

    private void appoinModeSelected() {
        // fanStatus is non-empty only when a value was preset, normally through setAppmtValue. The
        // water value can be a word or a digit, so both water setters are called and only the one
        // whose case matches moves the slider. For "2", setWaterStatus matches nothing and
        // setWaterIntegerStatus selects position 1. waterType still becomes "2" until the user
        // moves the water slider, and getAppoinModel then falls back to "middle".
        if(!TextUtils.isEmpty(fanStatus)){
            fanType = fanStatus;
            waterType = waterStatus;
            if(!TextUtils.isEmpty(active)){
                boolean isDepthClean = "depth".equals(active);
                swDepthClean.setChecked(isDepthClean);
            }
            setFanStatus(fanStatus);
            setWaterStatus(waterStatus);
            setWaterIntegerStatus(waterStatus);
        }else{
            // With no preset, the raw defaults are "small" and "middle", and both sliders are
            // placed at position 1.
            waterType = "middle";
            fanType = "small";
            msDragWater.setModel(1);
            msFan.setModel(1);
        }
        rlAreaCustom.setVisibility(View.GONE);// 预约模式下不让选择区域定制
        if(isDeepClean){
            llDeepClean.setVisibility(View.VISIBLE);
        }
        if(!TextUtils.isEmpty(modelTitle)){
            tvModelTitle.setText(modelTitle);
        }
    }

    private void initEvent() {
        btnOk.setOnClickListener(view ->{
            // In direct mode, the current slider positions are sent to the device. In appointment
            // mode, getAppoinModel always returns a two-element array, so the callback fires
            // whenever one is set. Example: fanType "normal" and waterType "high" give the
            // localized "standard/high" text and the raw "normal/high". A non-empty areaId selects
            // the three-argument callback. The dialog is dismissed in every case.
            if(!isAppoinModeSelected){
                sendStatusDp();
                if(isRunCustomModel){
                    sendCustomPatternDp(getActivity(), mDevice, swCustomModel.isChecked());
                }
            }else if(modelSelected != null){
                String[] appoinModel = getAppoinModel(getContext(),fanType+"/"+waterType);
                if(null != appoinModel && appoinModel.length>0){
                    if(TextUtils.isEmpty(areaId)){
                        modelSelected.onSelected(appoinModel[0],appoinModel[1]);
                    }else{
                        modelSelected.onSelected(areaId,appoinModel[0],appoinModel[1]);
                    }
                }
            }
            dismiss();
        });
        // Positions 0 to 3 map to quiet, small, normal and strong, the same order setFanStatus
        // uses. fanStatus mirrors the choice, so setLaserMop can later restore it. A position
        // outside 0 to 3 leaves fanType as it was, but still copies it into fanStatus.
        msFan.setOnModeSelectionSelected(position->{
            switch (position) {
                case 0:
                    //静音模式
                    tvFan.setText(getResources().getString(R.string.silence_mode));
                    fanType = "quiet";
                    break;
                case 1:
                    //柔风模式
                    tvFan.setText(getResources().getString(R.string.Gentle_mode));
                    fanType = "small";
                    break;
                case 2:
                    //标准模式
                    tvFan.setText(getResources().getString(R.string.The_standard_model));
                    fanType = "normal";
                    break;
                case 3:
                    //超强模式
                    tvFan.setText(getResources().getString(R.string.Superstrength_mode));
                    fanType = "strong";
                    break;
            }
            fanStatus = fanType;
        });
        // Positions 0 to 3 map to closed, low, middle and high, the same order as setWaterStatus.
        // Only waterType changes here; waterStatus and the label stay untouched.
        msDragWater.setOnModeSelectionSelected(position->{
            switch (position) {
                case 0:
                    //关闭
                    waterType = "closed";
                    break;
                case 1:
                    //低水量
                    waterType = "low";
                    break;
                case 2:
                    //中水量
                    waterType = "middle";
                    break;
                case 3:
                    //高水量
                    waterType = "high";
                    break;
            }

        });
        swCustomModel.setOnCheckedChangeListener((buttonView,isChecked)->{
            // Without a custom pattern, isContainsCustom fails, the "please set" hint is shown and
            // nothing else changes.
            if(!isContainsCustom()){
                tvPleaseSet.setVisibility(View.VISIBLE);
                return;
            }
            tvPleaseSet.setVisibility(View.INVISIBLE);
            isRunCustomModel = true;
            // The switch state is inverted here by hand. If it reads checked, custom mode and the
            // laser mop are both turned off and the sliders are enabled again. Otherwise, an
            // active laser mop is turned off through setLaserMop, then custom mode is turned on
            // and both sliders are greyed out. setMopButton then recomputes the mop switch from
            // fanType.
            if(swCustomModel.isChecked()){
                swLaserMop.setChecked(false);
                swCustomModel.setChecked(false);
                setCustomPattern(false);
            }else{
                if(swLaserMop.isChecked()){
                    setLaserMop();
                }
                swCustomModel.setChecked(true);
                setCustomPattern(true);
            }
            setMopButton();

        });
        swLaserMop.setClick(true);
        // The laser mop toggles only when dp 138 reports a mop installed and custom mode is off.
        swLaserMop.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            if(isMopInstalled()&&!swCustomModel.isChecked()){
                setLaserMop();
            }
        });

        swDepthClean.setClick(true);
        // This switch flips its own checked state. The result is read later through isDeepClean().
        swDepthClean.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if(swDepthClean.isChecked()){
                swDepthClean.setChecked(false);
            }else{
                swDepthClean.setChecked(true);
            }
        });
    }

    private void setLaserMop() {
        // Turning the mop off puts fanType at "auto" and the slider back at position 1. A stored
        // "mop" becomes "auto". Because setFanStatus has no "auto" case, the label is left empty
        // and the slider stays at 1. Turning it on sets fanType to "mop", clears the slider
        // selection and disables the slider.
        if (swLaserMop.isChecked()) {
            swLaserMop.setChecked(false);
            fanType = "auto";
            msFan.setEnabledView(true);
            msFan.setModel(1);
            if("mop".equals(fanStatus)){
                fanStatus = "auto";
            }
            setFanStatus(fanStatus);
        } else {
            fanType = "mop";
            msFan.setModel(-1);
            msFan.setEnabledView(false);
            swLaserMop.setChecked(true);
        }
    }

    private boolean isStopWork() {
        // Reads work-state dp "105" from the cached dps. When MachineLaserActivity judges that the
        // current task must end, the confirmation hint is shown and true is returned.
        String workState = (String) DeviceManager.getInstance().getDB().getDps().get("105");
        LogUtil.e("workState",workState);
        if(MachineLaserActivity.isEndTheCurrentTask(workState)){
            setTips();
            return true;
        }
        return false;
    }
    public void setTips(){
        // On confirm, the map state is saved with "apply". Only after that succeeds is dp "101"
        // pushed as false, with an empty completion callback. The host activity must be a
        // BaseActivity for the cast.
        new HintDialog(getActivity(), getString(R.string.laser_tips), v -> {
            MachineLaserPresenter.sendSaveNewMapState(getActivity(), "apply", new CommandListener() {
                @Override
                public void onSuccess() {
                    HashMap<String, Object> paras = new HashMap<>();
                    paras.put("101",false);
                    CommandUtils.pushCommand((BaseActivity) getActivity(), mDevice, paras, ()->{});
                }
            });
        }).show();
    }

    public void setAppmtValue(ESeriesAppmtBean eSeriesAppmtBean){
        // Must be called before the view is created, because appoinModeSelected reads these fields
        // during initView.
        fanStatus = eSeriesAppmtBean.getFanLevel();
        // The pump value arrives as a word such as "middle" or as numeric text such as "2";
        // appoinModeSelected sets the slider through setWaterStatus for words and
        // setWaterIntegerStatus for digits.
        waterStatus = eSeriesAppmtBean.getWaterPump()+"";
    }

    public void setMopButton() {
        // The switch mirrors fanType: it is checked only when fanType is "mop", and it is always
        // unchecked and disabled when no mop is installed.
        if(isMopInstalled()){
            swLaserMop.setEnable(true);
            if("mop".equals(fanType)){
                swLaserMop.setChecked(true);
            }else{
                swLaserMop.setChecked(false);
            }
        }else{
            swLaserMop.setEnable(false);
            swLaserMop.setChecked(false);
        }
        // Custom mode locks the switch; otherwise it is enabled only when a mop is installed.
        if(swCustomModel.isChecked()){
            swLaserMop.setEnable(false);
        }else if(isMopInstalled()){
            swLaserMop.setEnable(true);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The dialog sits at the bottom with no title and closes on an outside touch. A width of
        // -1 is MATCH_PARENT, but onResume later narrows the window to 95% of the screen.
        Dialog dialog = new Dialog(getActivity(), R.style.BottomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        //设置在底部
        attributes.gravity = Gravity.BOTTOM;
        //设置宽度铺满屏幕
        attributes.width = -1;
        window.setAttributes(attributes);
        return dialog;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }


    /**
     * Each handler runs on the main thread because of ThreadMode.MAIN.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getCustomPatternBean(CustomPatternBean dpsBean){
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getFanStatusBean(FanStatusBean dpsBean){
        // Device reports are ignored in appointment mode, so they cannot overwrite the preset fan
        // value.
        if(!isAppoinModeSelected){
            fanStatus = dpsBean.getFanStatus();
            setFanStatus(dpsBean.getFanStatus());
            LogUtil.e("eSeriesModel",fanStatus+"---"+waterStatus);
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void isMopInstalled(MopInstalledBean bean){
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getWaterStatusBean(WaterStatusBean dpsBean){
        // As with the fan handler, device reports are skipped in appointment mode. setWaterStatus
        // also stores the value in waterStatus.
        if(!isAppoinModeSelected){
            setWaterStatus(dpsBean.getWaterStatus());
            LogUtil.e("eSeriesModel",fanStatus+"---"+waterStatus);
        }
    }

    private void setCustomPattern(boolean bln) {
        // Custom mode disables both sliders and dims them to half opacity. The other branch fully
        // restores both.
        if(bln){//设为灰色
            msFan.setEnabledView(false);
            msDragWater.setEnabledView(false);
            msFan.setAlpha(0.5f);
            msDragWater.setAlpha(0.5f);
        }else{
            msFan.setEnabledView(true);
            msFan.setAlpha(1);
            msDragWater.setEnabledView(true);
            msDragWater.setAlpha(1);
        }
    }

    public static int getFanMinIcon(String fanStatus){
        // Maps a fan level to its small icon. "small", "normal" and any unknown value fall back to
        // the quiet icon. As with every String switch here, a null argument throws
        // NullPointerException.
        switch (fanStatus){
            case "quiet":
                return R.drawable.ic_model_2_min_sel;
            case "auto":
                return R.drawable.ic_model_3_min_sel;
            case "strong":
                return R.drawable.ic_model_4_min_sel;
            case "max":
                return R.drawable.ic_model_5_min_sel;
        }
        return R.drawable.ic_model_2_min_sel;
    }
    public static String getFanState(String fanStatus){
        // Returns the argument unchanged in every case.
        switch (fanStatus){
            case "quiet":
            case "auto":
            case "strong":
            case "max":
                return fanStatus;
        }
        return fanStatus;
    }
    public static int getWaterMinIcon(String waterStatus){
        // Takes the digit form of the water level. Any other value gets the "1" icon.
        switch (waterStatus){
            case "1":
                return R.drawable.ic_water_2_min_sel;
            case "2":
                return R.drawable.ic_water_3_min_sel;
            case "3":
                return R.drawable.ic_water_4_min_sel;
        }
        return R.drawable.ic_water_2_min_sel;
    }
    public static String getWaterState(String waterStatus){
        // Converts a word to the digit form: "low" gives "1", "mid" gives "2" and "high" gives
        // "3". Any other word, including "middle", is returned unchanged.
        switch (waterStatus){
            case "low":
                return "1";
            case "mid":
                return "2";
            case "high":
                return "3";
        }
        return waterStatus;
    }
    /**
     * 设置吸力标准
     */
    public void setFanStatus(String fanStatus) {
        // fanType is overwritten with the argument even when no case matches. The label is cleared
        // and turned blue first, so an unmapped value such as "auto" or "max" leaves an empty
        // label and the slider where it was. "mop" clears the selection, disables the slider and
        // greys the label.
        this.fanType = fanStatus;
        LogUtil.e("fanStatus",fanStatus);
        tvFan.setText("");
        msFan.setEnabledView(true);
        tvFan.setTextColor(Color.parseColor("#5C92FF"));
        switch (fanStatus){
            case "quiet":
                msFan.setModel(0);
                tvFan.setText(getResources().getString(R.string.silence_mode));
                break;
            case "small":
                msFan.setModel(1);
                tvFan.setText(getResources().getString(R.string.Gentle_mode));
                break;
            case "normal":
                msFan.setModel(2);
                tvFan.setText(getResources().getString(R.string.The_standard_model));
                break;
            case "strong":
                msFan.setModel(3);
                tvFan.setText(getResources().getString(R.string.Superstrength_mode));
                break;
            case "mop":
                msFan.setModel(-1);
                msFan.setEnabledView(false);
                tvFan.setTextColor(Color.parseColor("#B6BDCA"));
                tvFan.setText(getResources().getString(R.string.laser_mop));
                break;

        }
    }

    public void setWaterIntegerStatus(String waterStatus) {
        // Digits map to positions one below them: "1" to 0, "2" to 1 and "3" to 2. Unlike
        // setWaterStatus, it does not store the value or change the label.
        switch (waterStatus){
            case "1":
                msDragWater.setModel(0);
                break;
            case "2":
                msDragWater.setModel(1);
                break;
            case "3":
                msDragWater.setModel(2);
                break;
        }
    }
    public void setWaterStatus(String waterStatus) {
        // Restores full opacity and hides the water label, then maps closed, low, middle and high
        // to positions 0 to 3. The argument is stored in waterStatus even when no case matches.
        LogUtil.e("waterStatus",waterStatus);
        msDragWater.setAlpha(1);
        tvDragWater.setVisibility(View.GONE);
        switch (waterStatus){
            case "closed":
                msDragWater.setModel(0);
                break;
            case "low":
                msDragWater.setModel(1);
                break;
            case "middle":
                msDragWater.setModel(2);
                break;
            case "high":
                msDragWater.setModel(3);
                break;
        }
        this.waterStatus = waterStatus;
    }


    /**
     * 拖把检测
     */
    private boolean isMopInstalled() {
        // Expects dp "138" to be cached as a Boolean, because the cast unboxes it directly.
        return (boolean)DeviceManager.getInstance().getDB().getDps().get("138");
    }


    private boolean isContainsCustom(){
        // True only when the device bean exists, dp "144" has a value and the "noSetCustomPattern"
        // preference is true, which defaults to false.
        return DeviceManager.getInstance().getDB() != null
                && DeviceManager.getInstance().getDB().getDps().get("144") != null
                && PrefUtil.getDefault().getBoolean("noSetCustomPattern", false);
    }
    public static void sendCustomPatternDp(Activity activity,ITuyaDevice mDevice,boolean value){
        // When enabling, the wall-clean and depth-clean dps are first sent as off. After that, dp
        // "144" carries the value. The activity must be a BaseActivity.
        if(value){// 开启时同时关闭沿墙清扫和深度清洁
            LaserDeviceDetailActivity.sendWallCleanDp(activity,mDevice,false);
            LaserDeviceDetailActivity.sendDepthCleanDp(activity,mDevice,false);
        }
        HashMap<String, Object> paras = new HashMap<>();
        paras.put("144", value);
        CommandUtils.pushCommand((BaseActivity) activity, mDevice, paras);
    }

    public void sendStatusDp() {
        // One map carries both the fan and water commands, picked by slider position. Fan position
        // 3 sends the FAN_MAX command. In mop mode the fan position is -1, so no fan entry is
        // added. The host must be a MachineActivity for the push cast.
        HashMap<String, Object> paras = new HashMap<>();
        switch (msFan.getSelectionPosition()) {
            case 0:
                paras.put(Constant.commandMap.get("FAN_SILENCE").getDp(), Constant.commandMap.get("FAN_SILENCE").getMethod());
                break;
            case 1:
                paras.put(Constant.commandMap.get("FAN_SMALL").getDp(), Constant.commandMap.get("FAN_SMALL").getMethod());
                break;
            case 2:
                paras.put(Constant.commandMap.get("FAN_NORMAL").getDp(), Constant.commandMap.get("FAN_NORMAL").getMethod());
                break;
            case 3:
                paras.put(Constant.commandMap.get("FAN_MAX").getDp(), Constant.commandMap.get("FAN_MAX").getMethod());
                break;
        }
        switch (msDragWater.getSelectionPosition()) {
            case 0:
                paras.put(Constant.commandMap.get("WATER_CLOSE").getDp(), Constant.commandMap.get("WATER_CLOSE").getMethod());
                break;
            case 1:
                paras.put(Constant.commandMap.get("WATER_MIN").getDp(), Constant.commandMap.get("WATER_MIN").getMethod());
                break;
            case 2:
                paras.put(Constant.commandMap.get("WATER_NORNAL").getDp(), Constant.commandMap.get("WATER_NORNAL").getMethod());
                break;
            case 3:
                paras.put(Constant.commandMap.get("WATER_MAX").getDp(), Constant.commandMap.get("WATER_MAX").getMethod());
                break;
        }
        LogUtil.e("json", JSON.toJSONString(paras));
        CommandUtils.pushCommand((MachineActivity) getActivity(), mDevice, paras);
    }
    public void sendWaterStatusDp() {
        // Builds only the water part of sendStatusDp and passes an extra argument of 1 to
        // pushCommand.
        HashMap<String, Object> paras = new HashMap<>();
        switch (msDragWater.getSelectionPosition()) {
            case 0:
                paras.put(Constant.commandMap.get("WATER_CLOSE").getDp(), Constant.commandMap.get("WATER_CLOSE").getMethod());
                break;
            case 1:
                paras.put(Constant.commandMap.get("WATER_MIN").getDp(), Constant.commandMap.get("WATER_MIN").getMethod());
                break;
            case 2:
                paras.put(Constant.commandMap.get("WATER_NORNAL").getDp(), Constant.commandMap.get("WATER_NORNAL").getMethod());
                break;
            case 3:
                paras.put(Constant.commandMap.get("WATER_MAX").getDp(), Constant.commandMap.get("WATER_MAX").getMethod());
                break;
        }
        LogUtil.e("json", JSON.toJSONString(paras));
        CommandUtils.pushCommand((MachineActivity) getActivity(), mDevice, paras, 1);
    }


    @Override
    public void onResume() {
        super.onResume();
        // The window gets a transparent background and the slide animation style. Its width is set
        // to 95% of the real screen width with wrap-content height; for example, 1080 px gives
        // 1026 px.
        Window window = getDialog().getWindow();
        DisplayMetrics d = new DisplayMetrics();
        // 获得屏幕的宽
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(d);
        window.setBackgroundDrawable(new ColorDrawable(0));
        WindowManager.LayoutParams p = window.getAttributes();  //获取对话框当前的参数值
        p.windowAnimations = R.style.BottomInAndOutStyle;
        int width = (int) (ScreenUtil.getRealWidth() * 0.95);
        window.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setAttributes(p);     //设置生效
    }


    /**
     * Both methods are no-op defaults, so an implementer overrides only the form it needs. The
     * three-argument form is used when an areaId was set.
     */
    public interface OnAppointmentModelSelected {
        default void onSelected(String servogas, String splashWater) {}
        default void onSelected(String area,String servogas, String splashWater) {}
    }

    /**
     * When this is null, OK in appointment mode only dismisses the dialog.
     */
    public OnAppointmentModelSelected modelSelected;

    public void setModelSelected(OnAppointmentModelSelected modelSelected) {
        this.modelSelected = modelSelected;
    }

    /**
     * Returns the display text and the raw value, each as "fan/water". A null input, or one with
     * no "/", gives two empty strings. An unknown fan word gives an empty label and an empty raw
     * fan part. An unknown water word gives an empty label and a raw "middle". Example: "auto/2"
     * yields "/" and "/middle".
     */
    public static String[] getAppoinModel(Context context,String modeType) {
        LogUtil.e("CustomPatternPointmodeType",modeType);
        String []modes = new String[2];
        if (modeType == null) {
            modes[0] = "";
            modes[1]= "";
            return modes;
        }
        String[] split = modeType.split("/");

        if(split != null && split.length >=2 ){
            String mode = "";
            String bool = "";
            String waterMode = "";
            String waterAppmt = "middle";
            switch (split[0]) {
                case "quiet":
                    mode = context.getResources().getString(R.string.silence_mode);
                    bool = "quiet";
                    break;
                case "small":
                    mode = context.getResources().getString(R.string.Gentle_mode);
                    bool = "small";
                    break;
                case "normal":
                    mode = context.getResources().getString(R.string.The_standard_model);
                    bool = "normal";
                    break;
                case "strong":
                    mode = context.getResources().getString(R.string.Superstrength_mode);
                    bool = "strong";
                    break;
                default:
                    break;
            }
            switch (split[1]) {
                case "closed":
                    waterMode = context.getResources().getString(R.string.laser_close);
                    waterAppmt = "closed";
                    break;
                case "low":
                    waterMode = context.getResources().getString(R.string.laser_low);
                    waterAppmt = "low";
                    break;
                case "middle":
                    waterMode = context.getResources().getString(R.string.laser_medium);
                    waterAppmt = "middle";
                    break;
                case "high":
                    waterMode = context.getResources().getString(R.string.laser_high);
                    waterAppmt = "high";
                    break;
                default:
                    break;
            }
            modes[0] = mode+"/"+waterMode;
            modes[1]= bool+"/"+waterAppmt;
            return modes;
        }
        modes[0] = "";
        modes[1]= "";
        return modes;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the registration made in onCreateView.
        EventBus.getDefault().unregister(this);
    }

    /**
     * The builder setters return this for chaining. They must run before the dialog is shown,
     * because onCreateView reads devId and the mode flag.
     */
    public ESeriesModelSelectionDialog setDevId(String devId){
        this.devId = devId;
        return this;
    }

    public ESeriesModelSelectionDialog setPid(String pid){
        this.pid = pid;
        return this;
    }
    public ESeriesModelSelectionDialog setAppoinModeSelected(boolean isAppoinModeSelected){
        this.isAppoinModeSelected = isAppoinModeSelected;
        return this;
    }

    /**
     * DialogFragment.show with a transaction commits that transaction itself.
     */
    public ESeriesModelSelectionDialog showDialogFragment(FragmentTransaction transaction, String tag){
        this.show(transaction,tag);
        return this;
    }

    /**
     * A non-empty area id makes OK use the three-argument callback.
     */
    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public void setWaterType(String waterAppmt) {
        // In appointment mode, initView reassigns waterType in both branches. So this only changes
        // the OK result when called after the view exists.
        this.waterType = waterAppmt;
    }

    public ESeriesModelSelectionDialog setModelTitle(String modelTitle) {
        this.modelTitle = modelTitle;
        return this;
    }

    public ESeriesModelSelectionDialog setDeepClean(boolean deepClean) {
        isDeepClean = deepClean;
        return this;
    }

    public boolean isDeepClean() {
        // Reads the switch directly, so it needs the view to have been created.
        return swDepthClean.isChecked();
    }
}
