/*
 * Fetches the OTA info list for devId once, on create. It joins each module's current version into
 * one text block and keeps the first module whose upgrade status is 1 or 2 as the update on offer.
 * The update button is shown only when such a module exists; it opens OtaUpdataDialog with that
 * bean and a flag for whether the current product id is in the D800 list. The dialog's completion
 * callback is empty, so this screen does not reload the versions after an update. The OTA instance
 * is released in onDestroy.
 */
package com.ls.jdjz.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.ralvefen.commonlibrary.ui.widget.TitleBar;

import com.ls.jdjz.Constant;
import com.ls.jdjz.R;
import com.ls.jdjz.base.BaseActivity;
import com.ls.jdjz.widget.OtaUpdataDialog;
import com.tuya.smart.android.device.bean.UpgradeInfoBean;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.IGetOtaInfoCallback;
import com.tuya.smart.sdk.api.ITuyaOta;

import java.util.List;

/**
 * 固件升级: shows the firmware version of each module of the device "devId" and, when one has a
 * new version (upgrade status 1, or 2 = forced), offers it; the update itself runs in
 * OtaUpdataDialog, which holds the battery rule of each family (laser: at least 20% and charging;
 * others: at least 50%) and shows the progress and the result.
 */
public class OTAUpDataActivity extends BaseActivity {

    private TextView mTvCurrentVersion;
    private TextView mTvNewVersion;
    private TextView mTvUpdate;
    private String devId;
    private ITuyaOta iTuyaOta;
    /**
     * Null when no module needs updating; it is both the offer and the guard for the update
     * button.
     */
    private UpgradeInfoBean mUpgradeBean;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_ota_update;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TitleBar titleBar = findViewById(R.id.titlebar);
        mTvCurrentVersion = findViewById(R.id.tv_current_version);
        mTvNewVersion = findViewById(R.id.tv_new_version);
        mTvUpdate = findViewById(R.id.tv_update);
        titleBar.leftExit(this);
        devId = getIntent().getStringExtra("devId");
        mTvUpdate.setOnClickListener(v -> {
            if (mUpgradeBean != null) {
                // Constant.D800List.contains(Constant.curPid) tells the dialog which device
                // family's battery rule applies.
                new OtaUpdataDialog(this, getString(R.string.New_version_available_update_now), devId, mUpgradeBean,
                        Constant.D800List.contains(Constant.curPid), version -> {
                }).show();
            }
        });
        iTuyaOta = TuyaHomeSdk.newOTAInstance(devId);
        getUpdateVersion();
    }

    private void getUpdateVersion() {
        showWaitingDialog(R.string.loading, true);
        iTuyaOta.getOtaInfo(new IGetOtaInfoCallback() {
            @Override
            public void onSuccess(List<UpgradeInfoBean> list) {
                dismissWaitingDialog();
                StringBuilder versions = new StringBuilder();
                // Reset before scanning, so a later load never keeps an offer from an earlier one.
                mUpgradeBean = null;
                for (UpgradeInfoBean bean : list) {
                    if (bean.getCurrentVersion() != null) {
                        // A line break goes only between entries: two modules with versions
                        // produce two labelled lines and no leading blank line. Modules with a
                        // null current version are left out.
                        versions.append(versions.length() == 0 ? "" : "\n")
                                .append(getString(R.string.cur_firmware_version)).append(bean.getCurrentVersion());
                    }
                    // Only the first module with status 1 or 2 is kept; any later one is not
                    // offered.
                    if (mUpgradeBean == null && (bean.getUpgradeStatus() == 1 || bean.getUpgradeStatus() == 2)) {
                        mUpgradeBean = bean;
                    }
                }
                mTvCurrentVersion.setText(versions);
                if (mUpgradeBean == null) {
                    mTvNewVersion.setText(getString(R.string.no_ota_update));
                    // With nothing to update, the button is hidden and the text says there is no
                    // update.
                    mTvUpdate.setVisibility(View.GONE);
                } else {
                    mTvNewVersion.setText(getString(R.string.New_Version_of_MCU) + ":" + mUpgradeBean.getVersion());
                    mTvUpdate.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(String code, String error) {
                dismissWaitingDialog();
                // On failure the texts and the button keep whatever they showed before.
                showOneToast(error);
            }
        });
    }

    @Override
    protected void onDestroy() {
        iTuyaOta.onDestroy();
        super.onDestroy();
    }
}
