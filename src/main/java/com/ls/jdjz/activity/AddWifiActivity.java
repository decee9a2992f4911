/*
 * Sends the user to the system Wi-Fi settings and moves on once the phone reports a network name.
 * The check runs in onResume, so it fires on the first show and again on every return from the
 * settings screen. A phone that is already on Wi-Fi therefore leaves this screen at once. The flag
 * read in onCreate picks which setup screen comes next.
 */
package com.ls.jdjz.activity;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;

import cn.ralvefen.commonlibrary.ui.widget.TitleBar;

import com.ls.jdjz.R;
import com.ls.jdjz.base.BaseActivity;
import com.ls.jdjz.manager.MyWifiManager;

/**
 * Shown by AddDevieActivity when the phone is on no Wi-Fi: its button opens the system Wi-Fi
 * settings, and once the phone is back with a network name the chosen flow goes on
 * (isFromDeviceFlag true: AP flow, false: SetNetWorkStepActivity).
 */
public class AddWifiActivity extends BaseActivity {

    private boolean isFromDeviceFlag;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_add_wifi;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without the extra the flag is false, so the SetNetWorkStepActivity path is taken.
        isFromDeviceFlag = getIntent().getBooleanExtra("isFromDeviceFlag", false);
        ((TitleBar) findViewById(R.id.titlebar)).leftExit(this);
        findViewById(R.id.btn_confirm).setOnClickListener(v -> startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS)));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Back from the Wi-Fi settings: go on only when the phone now has a network name.
        if (!TextUtils.isEmpty(MyWifiManager.getSSID(this))) {
            startActivity(isFromDeviceFlag ? SetNetworkStep1APActivity.class : SetNetWorkStepActivity.class);
            // Finished after forwarding, so back from the next step does not land here again.
            finishActivity();
        }
    }
}
