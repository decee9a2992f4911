/*
 * Shows a device's id, model label, IP address and MAC address. onCreate reads the device id from
 * the launching intent and maps the global current product id to a model label. It then asks the
 * Tuya cloud for the device record and fills the IP and MAC fields from the response, with a
 * waiting dialog shown meanwhile.
 */
package com.ls.jdjz.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cn.ralvefen.commonlibrary.ui.widget.TitleBar;

import com.alibaba.fastjson.JSON;
import com.ls.jdjz.Constant;
import com.ls.jdjz.R;
import com.ls.jdjz.base.BaseActivity;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.IRequestCallback;

import java.util.HashMap;
import java.util.Map;

public class DeviceIPActivity extends BaseActivity {

    @BindView(R.id.titlebar)
    TitleBar mTitleBar;
    @BindView(R.id.mStatusView)
    View mStatusView;
    @BindView(R.id.tv_id)
    TextView mTvID;
    @BindView(R.id.tv_mac)
    TextView mTvMAC;
    @BindView(R.id.tv_ip)
    TextView mTvIP;
    @BindView(R.id.tv_type)
    TextView mTvType;

    /**
     * Taken from the intent extra "devId", this value is both displayed and sent as the request
     * parameter.
     */
    private String devId;
    // type
    public static final String D3="xeselnauytaabjt6";
    public static final String E30="qv442aix6nlsktmi";
    public static final String E31="modhla03lopnmad8";
    public static final String E20="i6hyjg3af7doaswm";
    public static final String S31="mdqiqgtpolsuxo30";
    public static final String D6="gjmw1vx08fqhhpds";
    public static final String R1="cn2h3b6dwbndabx3";
    public static final String G1="wrfrkua2gtwik0sg";
    public static final String E312="xxidisxu1wnckfs8";
    public static final String E302="8yjp7pifdnwobdd3";
    public static final String JZZN_Z9H="tncjc2vsnlybvg3h";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        devId = getIntent().getStringExtra("devId");
        mTitleBar.leftExit(this);
        mTvID.setText(devId);
        // With no current product id, or one matching none of the constants, the type field keeps
        // its layout text. Example: a curPid equal to E302 shows "E30".
        if (Constant.curPid != null) {
            if (Constant.curPid.equals(DeviceIPActivity.E31) || Constant.curPid.equals(DeviceIPActivity.E312)) {
                mTvType.setText("E31");
            } else if (Constant.curPid.equals(DeviceIPActivity.E30) || Constant.curPid.equals(DeviceIPActivity.E302)) {
                mTvType.setText("E30");
            } else if (Constant.curPid.equals(DeviceIPActivity.E20)) {
                mTvType.setText("E20");
            } else if (Constant.curPid.equals(DeviceIPActivity.S31)) {
                mTvType.setText("S31");
            } else if (Constant.curPid.equals(DeviceIPActivity.D6)) {
                mTvType.setText("D6");
            } else if (Constant.curPid.equals(DeviceIPActivity.D3)) {
                mTvType.setText("D3");
            } else if (Constant.curPid.equals(DeviceIPActivity.R1)) {
                mTvType.setText("R1");
            } else if (Constant.curPid.equals(DeviceIPActivity.G1)) {
                mTvType.setText("G1");
            }else if (Constant.curPid.equals(DeviceIPActivity.JZZN_Z9H)) {
                // This model's label comes from a string resource rather than a literal.
                mTvType.setText(getResources().getString(R.string.JZZN_Z9));
            }
        }

        initData();
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_device_ip;
    }

    private void initData() {
        // Both callbacks dismiss this dialog, so it closes whether the request succeeds or fails.
        showWaitingDialog(R.string.loading, true);

        Map<String, Object> map = new HashMap<>();
        map.put("devId", devId);
        TuyaHomeSdk.getRequestInstance().requestWithApiName("tuya.m.device.get", "1.0", map, new IRequestCallback() {
            @Override
            public void onSuccess(Object result) {
                dismissWaitingDialog();
                // The response is parsed again from its string form into a map, and a missing "ip"
                // or "mac" key leaves that field unchanged.
                Map map1 = JSON.parseObject(result.toString(), HashMap.class);
                if (map1.get("ip") != null) {
                    mTvIP.setText((String) map1.get("ip"));
                }
                if (map1.get("mac") != null) {
                    mTvMAC.setText((String) map1.get("mac"));
                }
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                dismissWaitingDialog();
                // The error code and message are joined with no separator.
                showOneToast(errorCode + errorMsg);
            }
        });
    }
}
