/*
 * Runs a hold-to-move remote control screen for one cleaning robot, reached through the Tuya SDK.
 * initContentView registers this activity with EventBus, creates the device instance from the
 * "devId" intent extra, and attaches a listener that passes this device's data-point updates to
 * CommandUtils.parseCommand. initViewData uses that instance, so it has to run after
 * initContentView. The main-thread subscribers take WorkStatusBean, CleanSwtichBean and
 * CleanStatusBean events and update arrow visibility, the start/pause label and the spot-clean
 * icon. Touches and clicks send move, clean-switch and spot-clean commands through CommandUtils,
 * and onDestroy unregisters from EventBus and releases the device.
 */
package com.ls.jdjz.activity;

import android.annotation.SuppressLint;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import cn.ralvefen.commonlibrary.ui.widget.TitleBar;

import com.ls.jdjz.Constant;
import com.ls.jdjz.R;
import com.ls.jdjz.base.BaseActivity;
import com.ls.jdjz.bean.CleanStatusBean;
import com.ls.jdjz.bean.CleanSwtichBean;
import com.ls.jdjz.bean.RefreshBean;
import com.ls.jdjz.bean.WorkStatusBean;
import com.ls.jdjz.manager.DeviceManager;
import com.ls.jdjz.utils.CommandUtils;
import com.ls.jdjz.widget.OfflineDialog;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.IDevListener;
import com.tuya.smart.sdk.api.ITuyaDevice;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ESeriesRemControlActivity extends BaseActivity {
    /**
     * True only between ACTION_DOWN and ACTION_UP or ACTION_CANCEL on an arrow; while true, a "Cleaning" work
     * status keeps the arrows visible instead of hiding them under the finger.
     */
    private boolean isClickArrow = false;

    @BindView(R.id.iv_clean)
    LinearLayout mCleanLayout;
    @BindView(R.id.iv_up)
    ImageView mIvUp;
    @BindView(R.id.iv_left)
    ImageView mIvLeft;
    @BindView(R.id.iv_right)
    ImageView mIvRight;
    @BindView(R.id.iv_down)
    ImageView mIvDown;
    @BindView(R.id.tv_clean)
    TextView mTvClean;
    @BindView(R.id.lay_pointing)
    RelativeLayout layPointing;
    @BindView(R.id.iv_pointing)
    ImageView ivPointing;

    @BindView(R.id.titlebar)
    TitleBar titlebar;

    /**
     * Device id from the launching intent, used to create mDevice and to drop updates that belong
     * to other devices.
     */
    private String devId;
    private ITuyaDevice mDevice;
    private boolean isOnline = false;
    /**
     * Last clean-switch state reported by initCleanSwitch. It is false until the first
     * CleanSwtichBean arrives, so an early tap on the clean button sends the "open" command.
     */
    private boolean isStarting;
    /**
     * Latest clean mode from CleanStatusBean, used by pointingClean to decide between stopping and
     * starting a spot clean. While it is still empty, a tap always starts a spot clean.
     */
    private String curCleanModel = "";


    @Override
    protected void initContentView() {
        super.initContentView();
        EventBus.getDefault().register(this);

        devId = getIntent().getStringExtra("devId");
        // Every command and listener in this screen goes through this instance, and onDestroy
        // releases it.
        mDevice = TuyaHomeSdk.newDeviceInstance(devId);

        mDevice.registerDevListener(new IDevListener() {
            @Override
            public void onDpUpdate(String devId, String dpStr) {
                Log.i("Jim1", "deviceId" + ESeriesRemControlActivity.this.devId + "---devId:" + devId);

                // The listener parameter hides the field, so the field is named through the outer
                // instance. Only updates whose id matches this screen's device are parsed.
                if (ESeriesRemControlActivity.this.devId.equals(devId)) {
                    CommandUtils.parseCommand(dpStr, Constant.curPid);
                }
            }

            @Override
            public void onRemoved(String devId) {
                Log.i("Jim", "onRemoved----" + devId);

                if (devId.equals(devId)) {
                    // Removal shows a toast, opens MainActivity and posts a RefreshBean so that
                    // subscribers elsewhere can reload.
                    showOneToast(getResources().getString(R.string.device_remove));
                    startActivity(MainActivity.class);
                    EventBus.getDefault().post(new RefreshBean());
                }
            }

            @Override
            public void onStatusChanged(String devId, boolean online) {
                Log.i("Jim", "onStatusChanged----" + devId + "----" + online);
                // Each online or offline change restyles the clean button. Each offline report
                // also shows a new offline dialog.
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

    @Override
    public void initViewData() {
        super.initViewData();
        // Collects the dp ids of the work status, auto clean and clean switch commands from
        // Constant.commandMap and passes them to CommandUtils.sendDpList with this device.
        List<String> dpList = new ArrayList<>();
        dpList.add(Constant.commandMap.get("WORK_STATUS").getDp());
        dpList.add(Constant.commandMap.get("CLEAN_AUTO").getDp());
        dpList.add(Constant.commandMap.get("CLEAN_SWITCH").getDp());
        CommandUtils.sendDpList(mDevice, dpList);
        // Applies the online flag cached in DeviceManager's database, so the screen is styled
        // before the listener reports any status change.
        setOnLineState(DeviceManager.getInstance().getDB().getIsOnline());
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void initViewEvent() {
        super.initViewEvent();
        ESeriesRemControlActivity activity = this;
        // leftExit binds the title bar's left button to this activity.
        titlebar.leftExit(this);
        // Each arrow sends a move on press and MOVE_STOP on release or a cancelled gesture;
        // returning false leaves the touch unconsumed.
        mIvUp.setOnTouchListener((v, event) -> {
            // getAction() is compared without masking, so only the first pointer's down, up and
            // cancel events match. Secondary-pointer events send nothing.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                //前进
                CommandUtils.move(Constant.commandMap.get("FOWARD").getMethod(), activity, activity.mDevice);
                activity.isClickArrow = true;
            } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                //停止移动
                CommandUtils.move(Constant.commandMap.get("MOVE_STOP").getMethod(), activity, activity.mDevice);
                activity.isClickArrow = false;
            }
            return false;
        });
        mIvLeft.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                //左转
                CommandUtils.move(Constant.commandMap.get("LEFT").getMethod(), activity, activity.mDevice);
                activity.isClickArrow = true;
            } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                //停止移动
                CommandUtils.move(Constant.commandMap.get("MOVE_STOP").getMethod(), activity, activity.mDevice);
                activity.isClickArrow = false;

            }
            return false;
        });

        mIvRight.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                //向右移动
                CommandUtils.move(Constant.commandMap.get("RIGHT").getMethod(), activity, activity.mDevice);
                activity.isClickArrow = true;
            } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                //停止移动
                CommandUtils.move(Constant.commandMap.get("MOVE_STOP").getMethod(), activity, activity.mDevice);
                activity.isClickArrow = false;
            }
            return false;
        });
        mIvDown.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                //向后移动
                CommandUtils.move(Constant.commandMap.get("BACKWARD").getMethod(), activity, activity.mDevice);
                activity.isClickArrow = true;
            } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                //停止移动
                CommandUtils.move(Constant.commandMap.get("MOVE_STOP").getMethod(), activity, activity.mDevice);
                activity.isClickArrow = false;
            }
            return false;
        });

        mCleanLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cleaningSwitch();
            }
        });
        layPointing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pointingClean();
            }
        });

    }


    /**
     * Online uses the clickable selector background. Offline shows an OfflineDialog with the tag
     * "df" and a fade transition, then greys the button.
     */
    private void setOnLineState(boolean isOnline) {
        this.isOnline = isOnline;
        try {
            if (isOnline) {
                mCleanLayout.setBackgroundResource(R.drawable.selector_clean_btn_bg);
            } else {
                OfflineDialog dialog = new OfflineDialog();
                FragmentTransaction mFragTransaction = getSupportFragmentManager().beginTransaction();
                mFragTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                dialog.show(mFragTransaction, "df");
                mCleanLayout.setBackgroundResource(R.drawable.shape_d9d9d9_r144);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * MAIN thread mode lets the handler change view visibility directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getWorkStatus(WorkStatusBean bean) {
        Log.i("Jim11", "工作状态" + bean.getWorkStatus());
        set500WorkState(bean.getWorkStatus());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getCleanSwitch(CleanSwtichBean bean) {
        initCleanSwitch(bean.getStatus());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getCleanStatus(CleanStatusBean bean) {
        Log.i("Jim11", "清洁状态" + bean.getCleanStatus());
        // The mode is stored before setCleanState, so pointingClean has the latest value even for
        // products whose icon setCleanState leaves alone.
        curCleanModel = bean.getCleanStatus();
        setCleanState(bean.getCleanStatus());
    }

    /**
     * Complete, docking and charging states hide all four arrows, and Sleep and Standby show them.
     * "Cleaning" hides them unless isClickArrow is true. For example, a "Cleaning" report that
     * arrives while the up arrow is held leaves the arrows visible. Statuses not listed leave
     * visibility as it was.
     */
    private void set500WorkState(String workStatus) {
        switch (workStatus) {
            case "Clean_Comp":
            case "Charge_Comp":
            case "Docking":
            case "Charging_DC":
            case "Charging_Base":
                mIvDown.setVisibility(View.INVISIBLE);
                mIvUp.setVisibility(View.INVISIBLE);
                mIvLeft.setVisibility(View.INVISIBLE);
                mIvRight.setVisibility(View.INVISIBLE);
                break;
            case "Cleaning":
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
                break;
            case "Sleep":
            case "Standby":
                mIvDown.setVisibility(View.VISIBLE);
                mIvUp.setVisibility(View.VISIBLE);
                mIvLeft.setVisibility(View.VISIBLE);
                mIvRight.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * 初始化自动清洁开关状态
     */
    private void initCleanSwitch(Object status) {
        // D400 products report the switch as a number-like value, where "0" means off. Other
        // products report a boolean that is parsed from its string form. For example, status true
        // becomes "true", which gives the pause label and isStarting = true. A non-D400 value of 1
        // becomes "1", which Boolean.valueOf reads as false, so it shows the clean label.
        if (Constant.D400List.contains(Constant.curPid)) {
            if (String.valueOf(status).equals("0")) {
                mTvClean.setText(getString(R.string.laser_clean));
                isStarting = false;
            } else {
                //开启清扫
                mTvClean.setText(getString(R.string.laser_pause));
                isStarting = true;
            }
        } else {
            if (!Boolean.valueOf(String.valueOf(status))) {
                mTvClean.setText(getString(R.string.laser_clean));
                isStarting = false;
            } else {
                //开启清扫
                mTvClean.setText(getString(R.string.laser_pause));
                isStarting = true;
            }
        }
    }

    /**
     * 根据dp导航值设置扫地图提示
     */
    private void setCleanState(String cleanStatus) {
        // Only products in D500List change the spot-clean icon. Others keep whatever image is set.
        if (Constant.D500List.contains(Constant.curPid)) {
            set500CleanState(cleanStatus);
        }
    }

    /**
     * D500状态设置
     */
    private void set500CleanState(String cleanStatus) {
        // "spiral" selects ic_machine_stay_nor, and every other listed mode selects
        // ic_machine_stay. An unlisted mode leaves the icon unchanged.
        switch (cleanStatus) {
            case "wall_follow"://沿边
                ivPointing.setImageResource(R.drawable.ic_machine_stay);
                break;
            case "smart"://智能
                ivPointing.setImageResource(R.drawable.ic_machine_stay);
                break;
            case "random":
                ivPointing.setImageResource(R.drawable.ic_machine_stay);
                break;
            case "standby"://待命
                ivPointing.setImageResource(R.drawable.ic_machine_stay);
                break;
            case "chargego"://回充
                ivPointing.setImageResource(R.drawable.ic_machine_stay);
                break;
            case "spiral"://定点清扫
                ivPointing.setImageResource(R.drawable.ic_machine_stay_nor);
                break;

        }
    }

    /**
     * 定点清洁
     */
    private void pointingClean() {
        // Works as a toggle. The spot mode is called "spiral" for non-D400 products and
        // "clean_spot" for D400 products. If the device is already in that mode it gets the
        // switch-off command, otherwise it gets the CLEAN_SOPT method.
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

    /**
     * 清洁开关
     */
    private void cleaningSwitch() {
        // isStarting is the last reported switch state, so the button stops a running clean and
        // starts an idle one. The label changes only when the next CleanSwtichBean arrives.
        if (isStarting) {
            //停止清扫
            CommandUtils.pushCleanSwtichOff(this, mDevice);
        } else {
            //开启清扫
            CommandUtils.pushCleanSwtichOpen(this, mDevice);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops EventBus from delivering to a destroyed activity. mDevice.onDestroy
        // then releases the device instance used for commands and the listener.
        EventBus.getDefault().unregister(this);
        mDevice.onDestroy();
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_e_series_rem_control;
    }
}
