/*
 * Collects the Wi-Fi name and password for EZ-mode setup, requests an activation token from the
 * Tuya SDK, and passes name, password, type 1 and the token to SetNetworkStep3Activity. The SSID
 * is read from the current connection on every resume. Passwords are remembered per SSID in a map
 * stored as JSON under the "WifiMap" preference key; onCreate loads it and each successful token
 * request rewrites it. An empty password must be confirmed in a dialog before the token is
 * requested.
 */
package com.ls.jdjz.activity;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ralvefen.commonlibrary.ui.widget.TitleBar;
import cn.ralvefen.commonlibrary.utils.PrefUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ls.jdjz.Constant;
import com.ls.jdjz.R;
import com.ls.jdjz.base.BaseActivity;
import com.ls.jdjz.manager.MyWifiManager;
import com.ls.jdjz.widget.CommonDialog;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.ITuyaActivatorGetToken;

import java.util.HashMap;
import java.util.Map;

public class SetNetworkStep2Activity extends BaseActivity {

    @BindView(R.id.titlebar)
    TitleBar mTitleBar;
    @BindView(R.id.et_wifi_name)
    TextView mEtWifiName;
    @BindView(R.id.et_wifi_pwd)
    EditText mEtWifiPwd;
    @BindView(R.id.iv_pwd_state)
    ImageView mIvPwdState;

    private String tuyaToken;
    /**
     * Maps each SSID to the password last used with it. getWifiMap replaces the initial instance
     * in onCreate.
     */
    private Map<String, String> wifiMap = new HashMap<>();
    /**
     * Confirmation dialog for an empty password, created on first need and then reused.
     */
    private CommonDialog dialog;


    @Override
    protected int getLayoutID() {
        return R.layout.activity_setnet_2;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWifiMap();
        mTitleBar.leftExit(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning from the system Wi-Fi settings picks up a newly
        // joined network.
        initWifi();
    }

    private void initWifi() {
        mEtWifiName.setText(MyWifiManager.getSSID(this));
        // Prefills only when an SSID is known. An SSID with no saved entry passes null to setText,
        // which leaves the field empty.
        if (!TextUtils.isEmpty(mEtWifiName.getText().toString())) {
            String wifiPwd = wifiMap.get(mEtWifiName.getText().toString());
            mEtWifiPwd.setText(wifiPwd);
        }
    }

    @OnClick({R.id.layout_wifi, R.id.btn_confirm, R.id.iv_pwd_state})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.layout_wifi:
                startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                break;
            case R.id.btn_confirm:
                // An empty SSID stops here with a toast, and no token is requested.
                if (TextUtils.isEmpty(mEtWifiName.getText().toString())) {
                    showOneToast(getString(R.string.The_network_name_cannot_be_empty));
                    return;
                }

                if (TextUtils.isEmpty(mEtWifiPwd.getText().toString())) {
                    // The dialog's confirm callback continues with the same token request as the
                    // non-empty path; cancel does nothing.
                    if (dialog == null) {
                        dialog = new CommonDialog(this, getResources().getString(R.string.Empty_Password), new CommonDialog.OnClickListener() {
                            @Override
                            public void onClick() {
                                getTokenStartActivity();
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                    }
                    dialog.show();
                } else {
                    getTokenStartActivity();
                }

                break;
            case R.id.iv_pwd_state:
                // Toggles the password field between two input types, the bare password variation
                // and that variation combined with TYPE_CLASS_TEXT, and swaps the eye icon to
                // match.
                if (mEtWifiPwd.getInputType() == InputType.TYPE_TEXT_VARIATION_PASSWORD) {
                    mIvPwdState.setImageResource(R.drawable.eye_off_2);
                    mEtWifiPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                } else {
                    mIvPwdState.setImageResource(R.drawable.eye_on_2);
                    mEtWifiPwd.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                // Puts the cursor back at the end of the text after the input type changes.
                mEtWifiPwd.setSelection(mEtWifiPwd.getText().toString().length());
                break;
        }
    }

    private void saveWifiMap(Map<String, String> wifiMap) {
        // fastjson serializes the whole map into one string, which overwrites the previous stored
        // value.
        String json = JSON.toJSONString(wifiMap);
        PrefUtil.getDefault().saveString("WifiMap", json);
    }

    private void getWifiMap() {
        String json = PrefUtil.getDefault().getString("WifiMap", "");
        if (TextUtils.isEmpty(json)) {
            wifiMap = new HashMap<>();
        } else {
            // Parsed as a raw HashMap; initWifi reads its values as strings keyed by SSID.
            wifiMap = JSONObject.parseObject(json, HashMap.class);
        }
    }

    private void getTokenStartActivity() {
        // Does nothing, with no feedback, when the map is null.
        if (wifiMap == null) return;
        // The waiting dialog stays up until one of the two callbacks dismisses it.
        showWaitingDialog(R.string.loading, true);
        TuyaHomeSdk.getActivatorInstance()
                .getActivatorToken(Constant.homeId, new ITuyaActivatorGetToken() {
                    @Override
                    public void onSuccess(String token) {
                        dismissWaitingDialog();
                        tuyaToken = token;
                        // The password is stored only after a token arrives, so a failed request
                        // leaves the saved map unchanged.
                        wifiMap.put(mEtWifiName.getText().toString(), mEtWifiPwd.getText().toString());
                        saveWifiMap(wifiMap);
                        // Step three gets the name and password as they are when the token
                        // arrives, along with type 1 and the token.
                        SetNetworkStep2Activity.this.startActivity(new Intent(SetNetworkStep2Activity.this, SetNetworkStep3Activity.class)
                                .putExtra("wifiName", mEtWifiName.getText().toString())
                                .putExtra("wifiPwd", mEtWifiPwd.getText().toString())
                                .putExtra("type", 1)
                                .putExtra("token", tuyaToken)
                        );
                        // This screen is finished, so Back from step three does not return here.
                        finishActivity();
                        initWifi();
                    }

                    @Override
                    public void onFailure(String s, String s1) {
                        // On failure only the waiting dialog closes; the screen stays open for
                        // another try, and nothing is shown.
                        dismissWaitingDialog();
                    }
                });
    }

}
