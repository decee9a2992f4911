/*
 * Reads the dock's emptying setting from the device bean held by DeviceManager and checks the
 * matching row. The user's choice, or an empty-now request, is written to the device with
 * CommandUtils.pushCommand. Later reports reach setDustStatus as DustCollectionBean events while
 * the activity is registered with EventBus, which lasts until onDestroy.
 */
package com.ls.jdjz.activity;

import android.widget.RadioGroup;

import cn.ralvefen.commonlibrary.ui.widget.TitleBar;

import com.ls.jdjz.R;
import com.ls.jdjz.base.BaseActivity;
import com.ls.jdjz.bean.DustCollectionBean;
import com.ls.jdjz.manager.DeviceManager;
import com.ls.jdjz.utils.CommandUtils;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.ITuyaDevice;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The auto-empty dock of a laser robot (extra devId): how often it empties the dust bin, dp 136 as
 * numeric text ("0" never, "1".."3" after that many cleanings), and "empty now", dp 135. The
 * checked row follows the robot's reports.
 */
public class DustActivity extends BaseActivity {
    /**
     * Row order equals the dp value: index 0 is sent as "0" and index 3 as "3", and a reported
     * status checks the row at that index.
     */
    private static final int[] ROWS = {R.id.rb_dust_never, R.id.rb_dust_once, R.id.rb_dust_twice, R.id.rb_dust_three};

    private RadioGroup mRgDust;
    private ITuyaDevice mDevice;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_dust;
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        EventBus.getDefault().register(this);
        ((TitleBar) findViewById(R.id.titlebar)).leftExit(this);
        mDevice = TuyaHomeSdk.newDeviceInstance(getIntent().getStringExtra("devId"));
        mRgDust = findViewById(R.id.rg_dust);
        // The last known value is read straight from the device bean. Its text form is parsed as
        // an int, so 2 or "2" both check the third row.
        Object status = DeviceManager.getInstance().getDB().getDps().get("136");
        if (status != null) {
            setDustStatus(new DustCollectionBean(Integer.valueOf(String.valueOf(status))));
        }
        for (int i = 0; i < ROWS.length; i++) {
            // Captured per row as text, since dp 136 carries the count as a string, not a number.
            final String value = String.valueOf(i);
            findViewById(ROWS[i]).setOnClickListener(v -> {
                HashMap<String, Object> map = new HashMap<>();
                map.put("136", value);
                CommandUtils.pushCommand(this, mDevice, map);
            });
        }
        findViewById(R.id.tv_dust_now).setOnClickListener(v -> {
            HashMap<String, Object> map = new HashMap<>();
            // Dp 135 is only ever set to true here; the screen does not track when emptying ends.
            map.put("135", true);
            CommandUtils.pushCommand(this, mDevice, map);
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setDustStatus(DustCollectionBean bean) {
        // Statuses outside 0..3 leave the current check untouched.
        if (bean.getStatus() >= 0 && bean.getStatus() < ROWS.length) {
            mRgDust.check(ROWS[bean.getStatus()]);
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // EventBus is unregistered before the device instance is destroyed.
        mDevice.onDestroy();
        super.onDestroy();
    }
}
