/*
 * Shows how much life each consumable has left and lets the user reset it. onCreate picks the life
 * dps for the model, shows what the cached device bean already holds and then asks the device for
 * fresh values. ConsumableBean events reaching getConsumable are turned into seconds left, a
 * percentage and whole hours. Reset buttons open a confirmation dialog and push the reset dp
 * through CommandUtils. The activity stays an EventBus subscriber from onCreate until onDestroy.
 */
package com.ls.jdjz.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ralvefen.commonlibrary.ui.widget.TitleBar;

import com.alibaba.fastjson.JSON;
import com.ls.jdjz.Command_D200;
import com.ls.jdjz.Command_D400;
import com.ls.jdjz.Command_D500;
import com.ls.jdjz.Command_D800;
import com.ls.jdjz.Command_D900;
import com.ls.jdjz.Constant;
import com.ls.jdjz.R;
import com.ls.jdjz.base.BaseActivity;
import com.ls.jdjz.bean.ConsumableBean;
import com.ls.jdjz.utils.BottomDialog;
import com.ls.jdjz.utils.CommandUtils;
import com.tuya.smart.sdk.api.ITuyaDevice;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 耗材维护: life left of the side brush, roll brush, filter and (laser only) sensors, each with a
 * reset. Opened with the extra "devId". The life dps and reset dps per model come from the
 * Command_D* tables, chosen by Constant.curPid in CommandUtils.parseCommand's order (D900, D200,
 * D800, D500, else D400). The laser robot reports seconds of use, the others hours of life left;
 * parts are numbered as the tables list them: 1 side brush, 2 roll brush, 3 filter, 4 sensor.
 */
public class ConsumableActivity extends BaseActivity {
    @BindView(R.id.titlebar)
    TitleBar mTitleBar;
    @BindView(R.id.mStatusView)
    View mStatusView;
    @BindView(R.id.tv_brush_life)
    TextView mTvBrushLife;
    @BindView(R.id.tv_day)
    TextView mTvDay;
    @BindView(R.id.tv_rollbrush_life)
    TextView mTvRollBrushLife;
    @BindView(R.id.tv_rollbrush_day)
    TextView mTvRollBrushDay;
    @BindView(R.id.tv_hepa_life)
    TextView mTvHepaLife;
    @BindView(R.id.tv_hepa_day)
    TextView mTvHepaDay;
    @BindView(R.id.tv_sensor_life)
    TextView tvSensorLife;
    @BindView(R.id.tv_sensor_day)
    TextView tvSensorDay;
    @BindView(R.id.layout_sensor)
    RelativeLayout layoutSensor;
    @BindView(R.id.view_sensor)
    View viewSensor;

    /**
     * Full life of each part in seconds (side brush 150 h, roll brush 300 h, filter 150 h, sensors
     * cleaned every 30 h), the values MachineLaserPresenter checks for a used-up part.
     */
    private static final int[] FULL_LIFE = {540000, 1080000, 540000, 108000};

    private String devId;
    private ITuyaDevice mDevice;
    /**
     * True when Constant.curPid is in D800List. It decides whether the sensor row shows, which
     * unit the reported life is in and how resets are sent.
     */
    private boolean isLaser;
    /**
     * The life dps of this model, in part order.
     */
    private List<String> lifeDps;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_consumable;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before any value is parsed or requested, so getConsumable is already
        // subscribed when results come in.
        EventBus.getDefault().register(this);
        mTitleBar.leftExit(this);
        devId = getIntent().getStringExtra("devId");
        isLaser = Constant.D800List.contains(Constant.curPid);
        if (isLaser) {
            lifeDps = Arrays.asList(Command_D800.COMMAND_SIDE_BRUSH_TIME, Command_D800.COMMAND_MAIN_BRUSH_TIME,
                    Command_D800.COMMAND_HEPA_TIME, Command_D800.COMMAND_SENSOR_TIME);
        } else {
            // Only the laser robot has sensors to clean.
            layoutSensor.setVisibility(View.GONE);
            viewSensor.setVisibility(View.GONE);
            // These checks run in the same order as resetDps, so the life dps and the reset dps
            // always come from the same table.
            if (Constant.D900List.contains(Constant.curPid)) {
                lifeDps = Arrays.asList(Command_D900.COMMAND_MATERIAL_LIFE_BRUSH, Command_D900.COMMAND_MATERIAL_LIFE_ROLLBRU, Command_D900.COMMAND_MATERIAL_LIFE_HEPA);
            } else if (Constant.D200List.contains(Constant.curPid)) {
                lifeDps = Arrays.asList(Command_D200.COMMAND_MATERIAL_LIFE_BRUSH, Command_D200.COMMAND_MATERIAL_LIFE_ROLLBRU, Command_D200.COMMAND_MATERIAL_LIFE_HEPA);
            } else if (Constant.D500List.contains(Constant.curPid)) {
                lifeDps = Arrays.asList(Command_D500.COMMAND_MATERIAL_LIFE_BRUSH, Command_D500.COMMAND_MATERIAL_LIFE_ROLLBRU, Command_D500.COMMAND_MATERIAL_LIFE_HEPA);
            } else {
                lifeDps = Arrays.asList(Command_D400.COMMAND_MATERIAL_LIFE_BRUSH, Command_D400.COMMAND_MATERIAL_LIFE_ROLLBRU, Command_D400.COMMAND_MATERIAL_LIFE_HEPA);
            }
        }
        mDevice = newParsedDevice(devId);
        // Cached values are shown first so the screen is not blank; sendDpList then asks the
        // device for the listed dps.
        showCachedLife();
        CommandUtils.sendDpList(mDevice, lifeDps);
    }

    /**
     * The last values the device reported, from the bean the device list handed over; only the life
     * dps are parsed, so no other screen hears the other dps again.
     */
    private void showCachedLife() {
        // Without a device bean or its dp map, nothing is shown until the device answers.
        if (Constant.deviceBean == null || Constant.deviceBean.getDps() == null) {
            return;
        }
        Map<String, Object> cached = new HashMap<>();
        // Only dps with a non-null value are copied; if none has one, parseCommand is not called
        // at all.
        for (String dp : lifeDps) {
            if (Constant.deviceBean.getDps().get(dp) != null) {
                cached.put(dp, Constant.deviceBean.getDps().get(dp));
            }
        }
        if (!cached.isEmpty()) {
            // The cached subset goes out as one JSON object keyed by dp id and is parsed against
            // the current pid.
            CommandUtils.parseCommand(JSON.toJSONString(cached), Constant.curPid);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getConsumable(ConsumableBean bean) {
        int part = bean.getType();
        // Types outside 1..4 have no FULL_LIFE entry and are dropped.
        if (part < 1 || part > FULL_LIFE.length) {
            return;
        }
        int full = FULL_LIFE[part - 1];
        // Laser: seconds used; other models: hours left.
        long left = Math.max(0, Math.min(full, isLaser ? (long) full - bean.getLife() : (long) bean.getLife() * 3600));
        // Example for the side brush (full 540000). The laser reports 180000 s used, which gives
        // left 360000, percentage 67 and hours 100. Another model reports 50 h left, which gives
        // left 180000, percentage 34 and hours 50.
        int percentage = getLifePercentage((int) (full - left), full);
        // Whole hours, rounded down: 5400 s left shows 1.
        String hours = String.valueOf(left / 3600);
        switch (part) {
            case 1:
                mTvBrushLife.setText(percentage + "%");
                mTvDay.setText(getString(R.string.consumab_life, hours));
                break;
            case 2:
                mTvRollBrushLife.setText(percentage + "%");
                mTvRollBrushDay.setText(getString(R.string.consumab_life, hours));
                break;
            case 3:
                mTvHepaLife.setText(percentage + "%");
                mTvHepaDay.setText(getString(R.string.consumab_life, hours));
                break;
            case 4:
                tvSensorLife.setText(percentage + "%");
                // The sensor row shows the cleaning interval, full divided by 3600, not the hours
                // left.
                tvSensorDay.setText(getString(R.string.sensor_life, String.valueOf(full / 3600)));
                break;
        }
    }

    /**
     * Life left in percent after {@code used} of {@code total} (same unit); 0 only once the part is
     * used up, a negative (unreported) use counts as none.
     */
    public static int getLifePercentage(int used, int total) {
        // Clamping keeps left between 0 and total, even when used is below 0 or above total. total
        // must be positive, as every FULL_LIFE entry is.
        long left = Math.min(total, Math.max(0L, (long) total - used));
        // Adding total - 1 before dividing rounds up, so any life left shows at least 1%; used
        // 539999 of 540000 leaves 1, which gives 1%.
        return (int) ((left * 100 + total - 1) / total);
    }

    @OnClick({R.id.tv_reset_brush, R.id.tv_reset_roll, R.id.tv_reset_hepa, R.id.tv_reset_sensor})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_reset_brush:
                // The last argument is the part's index counted from 0, used for resetDps. The
                // sensor index 3 is reached only on the laser, the only model whose sensor row is
                // visible.
                confirmReset(R.string.reset_brush, Command_D800.RESETSIDEBRUSH, 0);
                break;
            case R.id.tv_reset_roll:
                confirmReset(R.string.reset_rollbrush, Command_D800.RESETMAINBRUSH, 1);
                break;
            case R.id.tv_reset_hepa:
                confirmReset(R.string.reset_heap, Command_D800.RESETFILTER, 2);
                break;
            case R.id.tv_reset_sensor:
                confirmReset(R.string.reset_sensor, Command_D800.RESET_SENSOR, 3);
                break;
        }
    }

    /**
     * The laser robot takes the part's name on dp 115; the others have one reset dp per part (10-12,
     * D400 113-115) set to true.
     */
    private void confirmReset(int titleId, String laserValue, int part) {
        new BottomDialog(this, getString(titleId), () -> {
            HashMap<String, Object> map = new HashMap<>();
            // The laser branch ignores part; the other branch looks part up in resetDps, which has
            // only three entries.
            if (isLaser) {
                map.put(Command_D800.COMMAND_MATERIAL_RESET, laserValue);
            } else {
                map.put(resetDps().get(part), true);
            }
            CommandUtils.resetConsumable(this, mDevice, map);
        }).show();
    }

    private List<String> resetDps() {
        // Same model order as the life dps in onCreate; D400 is the fallback for any other pid.
        if (Constant.D900List.contains(Constant.curPid)) {
            return Arrays.asList(Command_D900.COMMAND_RESET_BRUSH, Command_D900.COMMAND_RESET_ROLLBRU, Command_D900.COMMAND_RESET_HEPA);
        } else if (Constant.D200List.contains(Constant.curPid)) {
            return Arrays.asList(Command_D200.COMMAND_RESET_BRUSH, Command_D200.COMMAND_RESET_ROLLBRU, Command_D200.COMMAND_RESET_HEPA);
        } else if (Constant.D500List.contains(Constant.curPid)) {
            return Arrays.asList(Command_D500.COMMAND_RESET_BRUSH, Command_D500.COMMAND_RESET_ROLLBRU, Command_D500.COMMAND_RESET_HEPA);
        }
        return Arrays.asList(Command_D400.COMMAND_RESET_BRUSH, Command_D400.COMMAND_RESET_ROLLBRU, Command_D400.COMMAND_RESET_HEPA);
    }

    @Override
    protected void onDestroy() {
        // Unsubscribed first so no event reaches the views during teardown; the device's listener
        // is removed before the instance is destroyed.
        EventBus.getDefault().unregister(this);
        mDevice.unRegisterDevListener();
        mDevice.onDestroy();
        super.onDestroy();
    }
}
