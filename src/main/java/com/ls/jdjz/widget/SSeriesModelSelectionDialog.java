/*
 * Bottom-sheet dialog for picking a robot's suction level, mop water level, laser-mop switch and
 * custom-pattern switch, in one of two modes fixed before it is shown. In normal mode it reads the
 * device's dps from DeviceManager (109 fan, 110 water, 138 via isMopInstalled, 144 custom
 * pattern), keeps the controls in step with EventBus events while open, and on confirm pushes the
 * chosen dps through CommandUtils. In appointment mode it starts from values given by
 * setAutoAreaValue, sends nothing to the device, and hands a label/key pair from getAppoinModel to
 * the OnAppointmentModelSelected callback. The fields fanStatus and fanType carry the fan string
 * between rendering, listeners and sending.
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

import com.ls.jdjz.Iface.CommandListener;
import com.ls.jdjz.R;
import com.ls.jdjz.activity.LaserDeviceDetailActivity;
import com.ls.jdjz.activity.MachineLaserActivity;
import com.ls.jdjz.base.BaseActivity;
import com.ls.jdjz.bean.CustomPatternBean;
import com.ls.jdjz.bean.FanStatusBean;
import com.ls.jdjz.bean.MopInstalledBean;
import com.ls.jdjz.bean.RoomBean;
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
 * 激光清洁模式选择
 */

public class SSeriesModelSelectionDialog extends DialogFragment {

    /**
     * Last known fan string ("quiet", "auto", "strong", "max" or "mop"); set from dp 109,
     * setAutoAreaValue, fan events and the fan selector, and read by setLaserMop and
     * sendFanStatusDp.
     */
    private String fanStatus;
    /**
     * Water level as a name ("low"/"mid"/"high") in normal mode, or as a number string ("1"–"3")
     * when filled by setAutoAreaValue.
     */
    private String waterStatus;
    private ModelSelectionView msFan;
    private ModelSelectionView msDragWater;
    private Button btnOk;
    private RegularTextView tvFan;
    private RegularTextView tvDragWater;
    private RegularTextView tvModelTitle;
    private RegularTextView tvPleaseSet;
    private SwitchButton swCustomModel;
    private SwitchButton swLaserMop;
    private SwitchButton swDepthClean;
    private RelativeLayout rlAreaCustom;
    private LinearLayout llDeepClean;
    private RelativeLayout rlLaserMop;
    private String pid;
    /**
     * Chooses appointment mode over normal mode; read once in initView and again by the confirm
     * button and the event handlers.
     */
    private boolean isAppoinModeSelected = false;
    /**
     * Appointment water level 1–3, default 2; it becomes the number after the slash in the string
     * given to getAppoinModel.
     */
    private int waterType = 2;
    /**
     * Current fan choice used for the appointment result and for the laser-mop switch state; "mop"
     * means laser-mop mode.
     */
    private String fanType = "auto";
    private String areaId;
    private String modelTitle;
    /**
     * Only makes the deep-clean row visible in appointment mode; it does not set the switch.
     */
    private boolean isDeepClean = false;
    private String active;// 清洁方式（"depth" 为深度清洁）

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Every view must be bound before initView runs, because the setup methods write to these
        // fields directly.
        View view = inflater.inflate(R.layout.dialog_s_series_mode_selection, container, false);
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
        // Registration here is paired with unregister in onDestroy; the @Subscribe handlers below
        // touch views, so it happens after they are bound.
        EventBus.getDefault().register(this);
        initView();
        // initEvent runs after initView, so the setChecked and setModel calls made during setup
        // happen before any listener is attached.
        initEvent();

        return view;
    }

    private void initView() {
        // Reset on every view creation so confirm sends dp 144 only if the custom switch was
        // touched during this showing.
        isRunCustomModel = false;
        // Type 0 is the fan selector and type 1 the water selector; both get a fixed row height
        // before init.
        msFan.setModelType(0).setModelViewHeight(48).init();
        msDragWater.setModelType(1).setModelViewHeight(48).init();
        if (isAppoinModeSelected) {
            appoinModeSelected();
        } else {
            sSeriesModel();
        }

    }

    private void sSeriesModel() {
        swCustomModel.setClick(true);
        // mDevice is built from devId, so setDevId must be called before the dialog is shown;
        // confirm and setTips push commands through it.
        mDevice = TuyaHomeSdk.newDeviceInstance(devId);
        rlAreaCustom.setVisibility(View.VISIBLE);
        rlLaserMop.setVisibility(View.VISIBLE);
        // Fan and water are read from dps 109 and 110 only when the device data and its dp map
        // exist; otherwise the selectors keep their init state.
        if (DeviceManager.getInstance().getDB() != null && DeviceManager.getInstance().getDB().getDps() != null) {
            fanStatus = (String) DeviceManager.getInstance().getDB().getDps().get("109");
            setFanStatus(fanStatus);
            waterStatus = (String) DeviceManager.getInstance().getDB().getDps().get("110");
            setWaterStatus(waterStatus);
        }
        if (isContainsCustom()) {
            // Dp 144 is read as a boolean only after isContainsCustom has confirmed it is present.
            boolean b = (boolean) DeviceManager.getInstance().getDB().getDps().get("144");
            swCustomModel.setChecked(b);
            setCustomPattern(b);
        }
        setMopButton();
        // Without a mop the water selector is greyed to half alpha and disabled, on top of what
        // setWaterStatus already did.
        if (!isMopInstalled()) {
            msDragWater.setEnabledView(false);
            msDragWater.setAlpha(0.5f);
        }
    }


    private void appoinModeSelected() {
        // With no stored fan value, defaults are used: waterType 2 and fanType "auto", shown as
        // position 1 on both selectors.
        if (!TextUtils.isEmpty(fanStatus)) {
            // waterStatus here is expected as a number string from setAutoAreaValue, e.g. "3";
            // Integer.valueOf throws NumberFormatException on anything else.
            waterType = Integer.valueOf(waterStatus);
            fanType = fanStatus;
            if (!TextUtils.isEmpty(active)) {
                // Only the exact string "depth" checks the deep-clean switch; any other non-empty
                // value unchecks it.
                boolean checked = "depth".equals(active);
                swDepthClean.setChecked(checked);
            }
            setFanStatus(fanStatus);
            setWaterIntegerStatus(waterStatus);
        } else {
            waterType = 2;
            fanType = "auto";
            msDragWater.setModel(1);
            msFan.setModel(1);
        }
        // Appointment mode hides the custom-pattern row, so dp 144 plays no part here.
        rlAreaCustom.setVisibility(View.GONE);
        if (isDeepClean) {
            llDeepClean.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(modelTitle))
            tvModelTitle.setText(modelTitle);

        // In appointment mode a missing mop only shows a note; the water selector stays usable
        // because the choice is stored, not sent.
        if (!isMopInstalled()) {
            LogUtil.e("MopInstalled", "我进来了");
            tvDragWater.setText(getResources().getString(R.string.mop_water_take_effect));
            tvDragWater.setVisibility(View.VISIBLE);
        }
    }

    private void initEvent() {
        btnOk.setOnClickListener(v -> {
            if (isAppoinModeSelected) {
                if (modelSelected != null) {
                    // Builds e.g. "strong/3", which getAppoinModel turns into the display label at
                    // index 0 and the key "strong/3" at index 1.
                    String[] appoinModel = getAppoinModel(getContext(), fanType + "/" + waterType + "");
                    // getAppoinModel returns a two-element array whenever it returns, so this
                    // passes whenever the array is non-null.
                    if (appoinModel != null && appoinModel.length > 0) {
                        // An empty areaId uses the two-argument callback; otherwise the area id is
                        // passed first.
                        if (TextUtils.isEmpty(areaId))
                            modelSelected.onSelected(appoinModel[0], appoinModel[1]);
                        else modelSelected.onSelected(areaId, appoinModel[0], appoinModel[1]);
                    }
                }
            } else {
                // When the custom switch was touched and isStopWork finds a running task, the
                // click stops here: nothing is sent and the dialog stays open behind the hint.
                if (isRunCustomModel && isStopWork()) return;
                // Laser-mop on sends the mop dp instead of a fan level; otherwise the fan level
                // comes from the selector position.
                if (swLaserMop.isChecked()) {
                    LaserDeviceDetailActivity.sendMopDp(getActivity(), mDevice, swLaserMop.isChecked());
                } else {
                    sendFanStatusDp();
                }
                // Water is sent in both branches, taken from the water selector position.
                sendWaterStatusDp();
                if (isRunCustomModel) {
                    sendCustomPatternDp(getActivity(), mDevice, swCustomModel.isChecked());
                }
            }
            // Reached on every path except the early return above.
            dismiss();
        });
        // Selector positions 0–3 map to quiet, auto, strong and max, the same order setFanStatus
        // uses when rendering.
        msFan.setOnModeSelectionSelected(position -> {
            switch (position) {
                case 0:
                    tvFan.setText(getResources().getString(R.string.silence_mode));
                    fanType = "quiet";
                    break;
                case 1:
                    tvFan.setText(getResources().getString(R.string.Gentle_mode));
                    fanType = "auto";
                    break;
                case 2:
                    tvFan.setText(getResources().getString(R.string.The_standard_model));
                    fanType = "strong";
                    break;
                case 3:
                    tvFan.setText(getResources().getString(R.string.Superstrength_mode));
                    fanType = "max";
                    break;
                default:
                    break;
            }
            // Kept in step so sendFanStatusDp and setLaserMop see the user's pick rather than the
            // value loaded at start.
            fanStatus = fanType;
        });

        // Positions 0–2 map to waterType 1–3; e.g. position 2 gives waterType 3 and a "…/3"
        // appointment string.
        msDragWater.setOnModeSelectionSelected(position -> {
            switch (position) {
                case 0:
                    waterType = 1;
                    break;
                case 1:
                    waterType = 2;
                    break;
                case 2:
                    waterType = 3;
                    break;
                default:
                    break;
            }
        });
        swCustomModel.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Without a stored custom pattern the switch only shows the "please set" hint and
            // nothing else changes.
            if (!isContainsCustom()) {
                tvPleaseSet.setVisibility(View.VISIBLE);
                return;
            }
            tvPleaseSet.setVisibility(View.INVISIBLE);
            // Marks that dp 144 must be pushed on confirm.
            isRunCustomModel = true;
            // A checked reading clears both switches and re-enables the selectors; otherwise
            // laser-mop is switched off first if on, then custom mode is turned on and the
            // selectors are greyed out.
            if (swCustomModel.isChecked()) {
                swLaserMop.setChecked(false);
                swCustomModel.setChecked(false);
                setCustomPattern(false);
            } else {
                if (swLaserMop.isChecked()) {
                    setLaserMop();
                }
                swCustomModel.setChecked(true);
                setCustomPattern(true);
            }
            // Re-applies the rule that custom mode disables the laser-mop switch.
            setMopButton();
        });
        swLaserMop.setClick(true);
        swLaserMop.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Laser-mop changes are applied only with a mop installed and custom mode off.
            if (isMopInstalled() && !swCustomModel.isChecked()) {
                setLaserMop();
            }
        });
        swDepthClean.setClick(true);
        swDepthClean.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (swDepthClean.isChecked()) {
                swDepthClean.setChecked(false);
            } else {
                swDepthClean.setChecked(true);
            }
        });
    }

    private void setLaserMop() {
        // Turning laser-mop off restores "auto" at position 1; a stored fanStatus of "mop" is also
        // replaced with "auto" so setFanStatus re-renders a real level, e.g. "mop" becomes "auto"
        // and shows the gentle label.
        if (swLaserMop.isChecked()) {
            swLaserMop.setChecked(false);
            fanType = "auto";
            msFan.setEnabledView(true);
            msFan.setModel(1);
            if ("mop".equals(fanStatus)) {
                fanStatus = "auto";
            }
            setFanStatus(fanStatus);
        } else {
            // Turning it on clears the fan selection (position -1) and disables the selector, so
            // fanType "mop" is the only fan choice left.
            fanType = "mop";
            msFan.setModel(-1);
            msFan.setEnabledView(false);
            swLaserMop.setChecked(true);
        }
    }

    private boolean isStopWork() {
        boolean isTips = false;
        // Dp 105 holds the work state; MachineLaserActivity decides from it whether the current
        // task has to end first.
        String workState = (String) DeviceManager.getInstance().getDB().getDps().get("105");
        LogUtil.e("workState", workState);
        isTips = MachineLaserActivity.isEndTheCurrentTask(workState);
        if (isTips) setTips();
        return isTips;
    }

    /**
     * On confirm the hint sends a save-new-map "apply" command, and only after that succeeds
     * pushes dp 101 as false.
     */
    public void setTips() {
        new HintDialog(getActivity(), getString(R.string.laser_tips), v -> {
            MachineLaserPresenter.sendSaveNewMapState(getActivity(), "apply", new CommandListener() {
                @Override
                public void onSuccess() {
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("101", false);
                    CommandUtils.pushCommand((BaseActivity) getActivity(), mDevice, params, () -> {
                    });
                }
            });
        }).show();
    }

    /**
     * Appointment mode starts from these values, so this must run before the view is created; the
     * water pump number becomes a string such as "2".
     */
    public void setAutoAreaValue(RoomBean.DataBean.AutoAreaValueBean autoAreaValue) {
        fanStatus = autoAreaValue.getFanLevel();
        waterStatus = autoAreaValue.getWaterPump() + "";
        active = autoAreaValue.getActive();
    }

    /**
     * The final block disables the mop switch while custom mode is on; otherwise the switch is
     * enabled only when a mop is installed.
     */
    public void setMopButton() {
        if (isMopInstalled()) {
            swLaserMop.setEnable(true);
            // The switch mirrors fanType: checked only when it is "mop".
            if ("mop".equals(fanType)) {
                swLaserMop.setChecked(true);
            } else {
                swLaserMop.setChecked(false);
            }
        } else {
            swLaserMop.setEnable(false);
            swLaserMop.setChecked(false);
        }
        // This runs last, so custom mode disables the switch even when a mop is installed.
        if (swCustomModel.isChecked()) {
            swLaserMop.setEnable(false);
        } else if (isMopInstalled()) {
            swLaserMop.setEnable(true);
        }
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Bottom gravity and full width are set here; onResume later narrows the width to 95% of
        // the screen.
        Dialog dialog = new Dialog(getActivity(), R.style.BottomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        return dialog;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }


    /**
     * Live fan updates are ignored in appointment mode, where the dialog edits stored values
     * rather than the device.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getFanStatusBean(FanStatusBean fanStatusBean) {
        if (!isAppoinModeSelected) {
            fanStatus = fanStatusBean.getFanStatus();
            setFanStatus(fanStatusBean.getFanStatus());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getWaterStatusBean(WaterStatusBean waterStatusBean) {
        // Same rule as fan updates: appointment mode ignores live water changes.
        if (!isAppoinModeSelected)
            setWaterStatus(waterStatusBean.getWaterStatus());
    }

    /**
     * Applied in both modes: the selectors are greyed or restored first, then the switch is set to
     * match.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getCustomPatternBean(CustomPatternBean customPatternBean) {
        setCustomPattern(customPatternBean.isOpen());
        swCustomModel.setChecked(customPatternBean.isOpen());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void isMopInstalled(MopInstalledBean mopInstalledBean) {
        // A removed mop in normal mode disables the laser-mop switch, re-renders the fan row and
        // greys the water selector with a notice; in appointment mode only the notice is shown.
        if (!mopInstalledBean.isInstalled()) {
            if (isAppoinModeSelected) {
                tvDragWater.setText(getResources().getString(R.string.mop_water_take_effect));
                tvDragWater.setVisibility(View.VISIBLE);
            } else {
                setMopButton();
                setFanStatus(fanStatus);
                msDragWater.setAlpha(0.5f);
                msDragWater.setEnabledView(false);
                tvDragWater.setText(getResources().getString(R.string.no_mop_installed));
                tvDragWater.setVisibility(View.VISIBLE);
            }
        } else {
            LogUtil.e("fanStatus", "我进来了" + fanStatus);
            // An installed mop enables the laser-mop switch unchecked and hides the notice.
            swLaserMop.setEnable(true);
            swLaserMop.setChecked(false);
            tvDragWater.setVisibility(View.GONE);
            // In normal mode custom pattern keeps the water selector disabled even with a mop
            // present.
            if (!isAppoinModeSelected && swCustomModel.isChecked()) return;
            msDragWater.setAlpha(1.0f);
            msDragWater.setEnabledView(true);
        }
    }

    private void setCustomPattern(boolean isCustomPattern) {
        // Custom mode greys both selectors; turning it off restores the fan selector always and
        // the water selector only when a mop is installed.
        if (isCustomPattern) {
            msFan.setEnabledView(false);
            msDragWater.setEnabledView(false);
            msFan.setAlpha(0.5f);
            msDragWater.setAlpha(0.5f);
        } else {
            msFan.setEnabledView(true);
            msFan.setAlpha(1.0f);
            if (isMopInstalled()) {
                msDragWater.setEnabledView(true);
                msDragWater.setAlpha(1.0f);
            }
        }
    }

    /**
     * 获取对应最小的吸力图标
     */
    public static int getFanMinIcon(String fanStatus) {
        // Unknown values and "mop" keep the quiet icon set first; a null argument throws
        // NullPointerException in the string switch.
        int drawableId = R.drawable.ic_model_2_min_sel;
        switch (fanStatus) {
            case "quiet":
                drawableId = R.drawable.ic_model_2_min_sel;
                break;
            case "auto":
                drawableId = R.drawable.ic_model_3_min_sel;
                break;
            case "strong":
                drawableId = R.drawable.ic_model_4_min_sel;
                break;
            case "max":
                drawableId = R.drawable.ic_model_5_min_sel;
                break;
            case "mop":
                break;
            default:
                break;
        }
        return drawableId;
    }



    public static String getFanState(String fanStatus) {
        // Every case leaves state unchanged, so the result equals the argument.
        String state = fanStatus;
        switch (fanStatus) {
            case "quiet":

                break;
            case "auto":

                break;
            case "strong":

                break;
            case "max":

                break;
            default:
                break;
        }
        return state;

    }

    public static int getWaterMinIcon(String waterStatus) {
        // Takes the number form "1"–"3"; any other value keeps the icon of level "1".
        int drawableId = R.drawable.ic_water_2_min_sel;

        switch (waterStatus) {
            case "1":
                drawableId = R.drawable.ic_water_2_min_sel;
                break;
            case "2":
                drawableId = R.drawable.ic_water_3_min_sel;
                break;
            case "3":
                drawableId = R.drawable.ic_water_4_min_sel;
                break;
            default:
                break;
        }
        return drawableId;
    }

    public static String getWaterState(String waterStatus) {
        // Converts water names to the number form used by getWaterMinIcon, e.g. "high" gives "3";
        // other strings, including numbers, are returned as given.
        String state = waterStatus;
        switch (waterStatus) {
            case "mid":
                state = "2";
                break;
            case "low":
                state = "1";
                break;
            case "high":
                state = "3";
                break;
            default:
                break;
        }
        return state;
    }


    public void setFanStatus(String fanStatus) {
        // Also rewrites fanType, so any caller switches the current choice, e.g. "mop" makes the
        // laser-mop switch checked through setMopButton.
        fanType = fanStatus;
        LogUtil.e("fanStatus", fanStatus);
        // Label and colour are reset first so an unknown value leaves an empty label in the theme
        // colour.
        tvFan.setText("");
        msFan.setEnabledView(true);
        tvFan.setTextColor(getResources().getColor(R.color.color_theme));
        switch (fanStatus) {
            case "quiet":
                msFan.setModel(0);
                tvFan.setText(getResources().getString(R.string.silence_mode));
                break;
            case "auto":
                msFan.setModel(1);
                tvFan.setText(getResources().getString(R.string.Gentle_mode));
                break;
            case "strong":
                msFan.setModel(2);
                tvFan.setText(getResources().getString(R.string.The_standard_model));
                break;
            case "max":
                msFan.setModel(3);
                tvFan.setText(getResources().getString(R.string.Superstrength_mode));
                break;
            case "mop":
                msFan.setModel(-1);
                msFan.setEnabledView(false);
                tvFan.setTextColor(Color.parseColor("#B6BDCA"));
                tvFan.setText(getResources().getString(R.string.laser_mop));
                break;
            default:
                break;
        }
        // Custom mode overrides the enable from the switch above.
        if (swCustomModel.isChecked()) msFan.setEnabledView(false);

        setMopButton();
    }

    /**
     * Number form "1"–"3" maps to selector positions 0–2; other values leave the selector as it
     * was.
     */
    public void setWaterIntegerStatus(String waterStatus) {
        switch (waterStatus) {
            case "1":
                msDragWater.setModel(0);
                break;
            case "2":
                msDragWater.setModel(1);
                break;
            case "3":
                msDragWater.setModel(2);
                break;
            default:
                break;
        }
    }


    public void setWaterStatus(String waterStatus) {
        // The water row is first shown as enabled-looking; the mop check at the end greys it again
        // when no mop is installed.
        msDragWater.setAlpha(1.0f);
        tvDragWater.setVisibility(View.GONE);
        // Name form maps to positions: low 0, mid 1, high 2.
        switch (waterStatus) {
            case "mid":
                msDragWater.setModel(1);
                break;
            case "low":
                msDragWater.setModel(0);
                break;
            case "high":
                msDragWater.setModel(2);
                break;
            default:
                break;
        }
        this.waterStatus = waterStatus;
        if (!isMopInstalled()) {
            msDragWater.setAlpha(0.5f);
            msDragWater.setEnabledView(false);
            tvDragWater.setText(getResources().getString(R.string.no_mop_installed));
            tvDragWater.setVisibility(View.VISIBLE);
        }
    }

    private boolean isMopInstalled() {
        // Dp 138 is cast straight to boolean, so it must be present in the dp map before any
        // method that calls this runs.
        return (boolean) DeviceManager.getInstance().getDB().getDps().get("138");
    }

    private boolean isContainsCustom() {
        // The preference flag read here is one of the two conditions returned below.
        boolean b = PrefUtil.getDefault().getBoolean("noSetCustomPattern", false);
        LogUtil.e("isContainsCustom", (DeviceManager.getInstance().getDB() != null) + "1");
        LogUtil.e("isContainsCustom", (DeviceManager.getInstance().getDB() != null && DeviceManager.getInstance().getDB().getDps().get("144") != null) + "2");
        LogUtil.e("isContainsCustom", b + "3");
        // This is true only when dp 144 exists and the saved preference flag is set. The log lines
        // above check getDB() before reading dp 144.
        return (DeviceManager.getInstance().getDB() != null
                && DeviceManager.getInstance().getDB().getDps().get("144") != null)
                && PrefUtil.getDefault().getBoolean("noSetCustomPattern", false);
    }

    public static void sendCustomPatternDp(Activity activity, ITuyaDevice mDevice, boolean isLaser) {
        // Turning the pattern on first switches off wall clean and depth clean, then dp 144
        // carries the new state in either direction.
        if (isLaser) {
            LaserDeviceDetailActivity.sendWallCleanDp(activity, mDevice, false);
            LaserDeviceDetailActivity.sendDepthCleanDp(activity, mDevice, false);
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("144", isLaser);
        CommandUtils.pushCommand((BaseActivity) activity, mDevice, params);
    }

    /**
     * 选中的风扇状态
     */
    public void sendFanStatusDp() {
        HashMap<String, Object> params = new HashMap<>();
        // "mop" is sent only when the stored fan string is "mop" and the switch is checked;
        // otherwise the selector position picks the level.
        if ("mop".equals(fanStatus) && swLaserMop.isChecked()) {
            params.put("109", "mop");
        } else {
            // A position outside 0–3, such as -1 after laser-mop was chosen, adds no dp 109 entry.
            switch (msFan.getSelectionPosition()) {
                case 0:
                    params.put("109", "quiet");
                    break;
                case 1:
                    params.put("109", "auto");
                    break;
                case 2:
                    params.put("109", "strong");
                    break;
                case 3:
                    params.put("109", "max");
                    break;

            }
        }
        // getActivity() is cast to MachineLaserActivity, so this dialog must be hosted by that
        // activity when confirming in normal mode.
        CommandUtils.pushCommand((MachineLaserActivity) getActivity(), mDevice, params, 1);
    }

    /**
     * 选中的水箱状态
     */
    public void sendWaterStatusDp() {
        HashMap<String, Object> params = new HashMap<>();
        // Positions 0–2 map to "low", "mid" and "high", the inverse of setWaterStatus.
        switch (msDragWater.getSelectionPosition()) {
            case 0:
                params.put("110", "low");
                break;
            case 1:
                params.put("110", "mid");
                break;
            case 2:
                params.put("110", "high");
                break;
        }
        CommandUtils.pushCommand((MachineLaserActivity) getActivity(), mDevice, params, 1);
    }

    @Override
    public void onResume() {
        super.onResume();
        Window window = getDialog().getWindow();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Runs after onCreateDialog on each resume, so the 95% width here replaces the full width
        // set there.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.windowAnimations = R.style.BottomInAndOutStyle;
        int width = (int) (ScreenUtil.getRealWidth() * 0.95);
        window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setAttributes(lp);
    }

    /**
     * Both overloads default to no-ops, so a caller implements only the one it needs; the
     * three-argument form gets the area id first.
     */
    public interface OnAppointmentModelSelected {
        default void onSelected(String modelType, String WaterLevel) {
        }

        default void onSelected(String key, String modelType, String WaterLevel) {
        }
    }

    public void setModelSelected(OnAppointmentModelSelected modelSelected) {
        this.modelSelected = modelSelected;
    }

    public OnAppointmentModelSelected modelSelected;

    ITuyaDevice mDevice;
    private boolean isRunCustomModel;

    /**
     * Turns "fan/level" into {display label, key}; e.g. "auto/1" gives the gentle label + "/" +
     * low label and "auto/1".
     */
    public static String[] getAppoinModel(Context c, String pointmodeType) {
        LogUtil.e("CustomPatternPointmodeType", pointmodeType);
        String[] key = new String[2];
        int values = 2;
        String model = "";
        String modelKey = "";
        String waterType = "";
        // A null input returns two empty strings without splitting.
        if (pointmodeType == null) {
            key[0] = model;
            key[1] = waterType;
            return key;
        }
        String[] split = pointmodeType.split("/");
        if (split != null && split.length >= 2) {
            // An unknown fan name such as "mop" leaves model and modelKey empty, e.g. "mop/2"
            // yields key "/2".
            switch (split[0]) {
                case "quiet":
                    model = c.getResources().getString(R.string.silence_mode);
                    modelKey = "quiet";
                    break;
                case "auto":
                    model = c.getResources().getString(R.string.Gentle_mode);
                    modelKey = "auto";
                    break;
                case "strong":
                    model = c.getResources().getString(R.string.The_standard_model);
                    modelKey = "strong";
                    break;
                case "max":
                    model = c.getResources().getString(R.string.Superstrength_mode);
                    modelKey = "max";
                    break;
            }
            // A non-numeric level throws NumberFormatException; an unknown number keeps values 2
            // with an empty label, e.g. "max/5" yields key "max/2".
            switch (Integer.valueOf(split[1])) {
                case 1:
                    values = 1;
                    waterType = c.getResources().getString(R.string.laser_low);
                    break;
                case 2:
                    values = 2;
                    waterType = c.getResources().getString(R.string.laser_medium);
                    break;
                case 3:
                    values = 3;
                    waterType = c.getResources().getString(R.string.laser_high);
                    break;
            }
            key[0] = model + "/" + waterType;
            key[1] = modelKey + "/" + values;
        } else {
            key[0] = "";
            key[1] = "";
            return key;
        }
        return key;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreateView.
        EventBus.getDefault().unregister(this);
    }

    public SSeriesModelSelectionDialog setDevId(String devId) {
        this.devId = devId;
        return this;
    }

    public SSeriesModelSelectionDialog setPid(String pid) {
        this.pid = pid;
        return this;
    }

    public SSeriesModelSelectionDialog setAppoinModeSelected(boolean appoinModeSelected) {
        isAppoinModeSelected = appoinModeSelected;
        return this;
    }

    private String devId;


    /**
     * Returns this so a caller can keep the dialog reference after showing it.
     */
    public SSeriesModelSelectionDialog showDialogFragment(FragmentTransaction transaction, String tag) {
        show(transaction, tag);
        return this;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public void setWaterType(int waterType) {
        this.waterType = waterType;
    }

    public SSeriesModelSelectionDialog setModelTitle(String modelTitle) {
        this.modelTitle = modelTitle;
        return this;
    }

    public boolean isDeepClean() {
        // Reads the switch, so it needs the view created; before onCreateView the field is still
        // null.
        return swDepthClean.isChecked();
    }

    public SSeriesModelSelectionDialog setDeepClean(boolean deepClean) {
        isDeepClean = deepClean;
        return this;
    }
}
