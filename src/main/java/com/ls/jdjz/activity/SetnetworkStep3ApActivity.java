/*
 * Asks the user to join the device's own hotspot. Once the phone's current SSID starts with one of
 * four fixed prefixes, it passes the Wi-Fi name, password and token from the previous step to
 * SetNetworkStep3Activity in AP mode. Otherwise the confirm button opens the system Wi-Fi settings
 * instead.
 */
package com.ls.jdjz.activity;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ralvefen.commonlibrary.ui.widget.TitleBar;

import com.ls.jdjz.R;
import com.ls.jdjz.base.BaseActivity;
import com.ls.jdjz.manager.MyWifiManager;

public class SetnetworkStep3ApActivity extends BaseActivity {


    private static final String TAG = "SetnetworkStep3ApActivity";
    @BindView(R.id.titlebar)
    TitleBar mTitleBar;
    @BindView(R.id.btn_comfirm)
    Button mBtnConfirm;

    private String wifiName;
    private String wifiPwd;
    private String tuyaToken;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTitleBar.leftExit(this);
        wifiName = getIntent().getStringExtra("wifiName");
        wifiPwd = getIntent().getStringExtra("wifiPwd");
        tuyaToken = getIntent().getStringExtra("token");
    }

    @Override
    protected void onResume() {
        super.onResume();
        
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onRestart runs when the user comes back, for example from the system Wi-Fi settings, so
        // the button shows the next label after the first visit.
        mBtnConfirm.setText(getString(R.string.next));
    }

    @OnClick({R.id.btn_comfirm})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.btn_comfirm:
                judgeWifi();


                break;
        }
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_setnet_3_ap;
    }


    //判断当前连接的Wi-Fi是否为设备热点，不是则打开Wi-Fi设置
    private void judgeWifi() {
        String ssid = MyWifiManager.getSSID(this);
        // A null SSID is handled the same way as a non-matching one.
        if (ssid == null) {
            startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
            return;
        }
        // The nested checks let the SSID pass if it starts with any one of the four prefixes. For
        // example, an SSID beginning with the third prefix falls through every check to the launch
        // below.
        if (!ssid.startsWith("Smart")) {
            if (!ssid.startsWith("KYVOL")) {
                if (!ssid.startsWith("Lydsto")) {
                    if (!ssid.startsWith("JZZN")) {
                        startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                        return;
                    }
                }
            }
        }
        Intent intent = new Intent(this, SetNetworkStep3Activity.class);
        intent.putExtra("wifiName", wifiName);
        intent.putExtra("wifiPwd", wifiPwd);
        // Type 2 selects AP mode in SetNetworkStep3Activity, and step4 switches its step label.
        intent.putExtra("type", 2);
        intent.putExtra("token", tuyaToken);
        intent.putExtra("step4", true);
        startActivity(intent);
        finishActivity();
    }
}
