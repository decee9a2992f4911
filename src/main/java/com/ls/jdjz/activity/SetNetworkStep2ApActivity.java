/*
 * Collects the Wi-Fi name and password for AP-mode pairing and hands them, with an activation
 * token from TuyaHomeSdk, to SetnetworkStep3ApActivity. onCreate loads a saved SSID-to-password
 * map from preferences and shows a loading dialog. Each onResume requests a token and fills the
 * SSID from the current connection and the password from that map, and the token callback fills
 * the form again. Confirming needs a non-empty name and a token, and asks first when the password
 * is empty. It then stores and persists the pair before navigating.
 */
package com.ls.jdjz.activity;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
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

public class SetNetworkStep2ApActivity extends BaseActivity {

    @BindView(R.id.titlebar)
    TitleBar mTitleBar;
    @BindView(R.id.et_wifi_name)
    TextView mEtWifiName;
    @BindView(R.id.et_wifi_pwd)
    EditText mEtWifiPwd;
    @BindView(R.id.iv_pwd_state)
    ImageView mIvPwdState;
    /**
     * Set only by getToken's success callback and empty until then; confirm is refused while it is
     * empty.
     */
    private String tuyaToken;
    /**
     * Created on the first empty-password confirm and reused afterwards. Its listener reads the
     * text fields at click time, so it always uses the current input.
     */
    private CommonDialog dialog;

    /**
     * Maps SSID to password. getWifiMap loads it from preference key WifiMap, and saveWifiMap
     * rewrites it whole.
     */
    private Map<String,String> wifiMap = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before onResume calls initWifi, so the password lookup sees the stored map.
        getWifiMap();
        // Both getToken callbacks dismiss this dialog.
        showWaitingDialog(R.string.loading,true);
        mTitleBar.leftExit(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, for example after returning from the system Wi-Fi settings, so the
        // token and SSID are refreshed each time.
        getToken();
        initWifi();
    }


    @OnClick({R.id.iv_pwd_state, R.id.btn_confirm,R.id.layout_wifi})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.layout_wifi:
                startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                break;
            case R.id.iv_pwd_state:
                // Any input type other than exactly 0x80, including the layout's initial one,
                // takes the else branch. So the first tap always switches to 0x80 and the eye_on_2
                // icon. 0x81 is TYPE_CLASS_TEXT (0x1) combined with TYPE_TEXT_VARIATION_PASSWORD
                // (0x80).
                if (mEtWifiPwd.getInputType() == 0x80) {//输入类型为可见密码
                    mIvPwdState.setImageResource(R.drawable.eye_off_2);
                    mEtWifiPwd.setInputType(0x81);//再设置回密码模式
                } else {//密码模式，输入类型为不可见密码
                    mIvPwdState.setImageResource(R.drawable.eye_on_2);
                    mEtWifiPwd.setInputType(0x80);//设置为可见模式
                }
                //把光标放置最后
                mEtWifiPwd.setSelection(mEtWifiPwd.getText().toString().length());
                break;
            case R.id.btn_confirm:
                //判断Wi-Fi名称是否为空
                if (TextUtils.isEmpty(mEtWifiName.getText().toString())) {
                    showOneToast(getString(R.string.The_network_name_cannot_be_empty));
                    return;
                }

                //判断是否获取到Tuya Token
                if (TextUtils.isEmpty(tuyaToken)) {
                    showOneToast(getString(R.string.get_token_fail));
                    // Starts a new token request so a later tap can succeed; this press itself is
                    // abandoned.
                    getToken();
                    return;
                }

                // An empty password is allowed only after the user confirms the dialog. Both
                // branches then do the same save and launch.
                if (TextUtils.isEmpty(mEtWifiPwd.getText().toString())) {
                    if (dialog == null) {
                        dialog = new CommonDialog(this, getResources().getString(R.string.Empty_Password), new CommonDialog.OnClickListener() {
                            @Override
                            public void onClick() {
                                // Saves the empty password as well, so a later resume on this SSID
                                // fills in an empty field.
                                wifiMap.put(mEtWifiName.getText().toString(),mEtWifiPwd.getText().toString());
                                saveWifiMap(wifiMap);
                                Intent intent = new Intent(SetNetworkStep2ApActivity.this, SetnetworkStep3ApActivity.class);
                                intent.putExtra("wifiName", mEtWifiName.getText().toString());
                                intent.putExtra("wifiPwd", mEtWifiPwd.getText().toString());
                                intent.putExtra("token", tuyaToken);
                                startActivity(intent);
                                finishActivity();
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                    }
                    dialog.show();
                } else {
                    wifiMap.put(mEtWifiName.getText().toString(),mEtWifiPwd.getText().toString());
                    saveWifiMap(wifiMap);
                    Intent intent = new Intent(this, SetnetworkStep3ApActivity.class);
                    intent.putExtra("wifiName", mEtWifiName.getText().toString());
                    intent.putExtra("wifiPwd", mEtWifiPwd.getText().toString());
                    intent.putExtra("token", tuyaToken);
                    startActivity(intent);
                    finishActivity();
                }
                break;
        }
    }


    @Override
    protected int getLayoutID() {
        return R.layout.activity_setnet_2;
    }

    private void initWifi() {
        // A null SSID leaves whatever text the field already had.
        if (MyWifiManager.getSSID(this)!=null){
            mEtWifiName.setText(MyWifiManager.getSSID(this));
        }
        // If the SSID has no saved entry, get returns null and setText(null) clears the password
        // field.
        if (!TextUtils.isEmpty(mEtWifiName.getText().toString())){
            String pwd = wifiMap.get(mEtWifiName.getText().toString());
            mEtWifiPwd.setText(pwd);
        }
    }

    private void getToken() {
        TuyaHomeSdk.getActivatorInstance().getActivatorToken(Constant.homeId, new ITuyaActivatorGetToken() {
            @Override
            public void onSuccess(String token) {
                dismissWaitingDialog();
                tuyaToken = token;
                // Filling the form again here overwrites any password typed since resume with the
                // saved one, whenever the name field is non-empty.
                initWifi();
            }

            @Override
            public void onFailure(String s, String s1) {
                dismissWaitingDialog();
                // Shows s1 as the toast text; tuyaToken keeps its previous value.
                showOneToast(s1);
            }
        });
    }

    private void saveWifiMap(Map<String,String> map){
        // The whole map is written each time, so entries build up per SSID and a repeated SSID
        // replaces its password.
        String mapString = JSON.toJSONString(map);
        PrefUtil.getDefault().saveString("WifiMap",mapString);
    }

    private void getWifiMap(){
        String mapString = PrefUtil.getDefault().getString("WifiMap","");
        if (TextUtils.isEmpty(mapString)){
            wifiMap = new HashMap<>();
        }else {
            // Parsed as a raw HashMap; saveWifiMap only ever writes String values into it.
            wifiMap = JSONObject.parseObject(mapString,HashMap.class);
        }
    }
}
