/*
 * Shows the settings screen for one device, chosen by intent extras, and sends each tapped row to
 * another screen or to a cloud call. initData reads the extras, creates the Tuya device handle,
 * and shows or hides rows based on whether the product id is in one of two Constant lists and
 * whether the device is shared. On every resume, getCommandMsg asks the device for its battery
 * data point and getUpdateVersion fetches OTA info; that sets upgradeStatus and the firmware
 * label, which the OTA row click reads later. Delete and factory reset first ask for confirmation
 * in a BottomDialog, then finish the screen and post a RefreshBean on success. EventBus
 * registration in onCreate is paired with unregistration in onDestroy.
 */
package com.ls.jdjz.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ralvefen.commonlibrary.ui.widget.TitleBar;

import com.ls.jdjz.Constant;
import com.ls.jdjz.R;
import com.ls.jdjz.base.BaseActivity;
import com.ls.jdjz.bean.ElectricityBean;
import com.ls.jdjz.bean.ModifyDeviceBean;
import com.ls.jdjz.bean.RefreshBean;
import com.ls.jdjz.manager.DeviceManager;
import com.ls.jdjz.utils.BottomDialog;
import com.ls.jdjz.utils.CommandUtils;
import com.ls.jdjz.widget.OKDialog;
import com.tuya.smart.android.device.bean.UpgradeInfoBean;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.IGetOtaInfoCallback;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDevice;
import com.tuya.smart.sdk.api.ITuyaOta;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DeviceInfoActivity extends BaseActivity {
    @BindView(R.id.titlebar)
    TitleBar mTitleBar;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_ota_version)
    TextView mTvOtaVersion;
    @BindView(R.id.layout_clean_record)
    LinearLayout cleanRecordLayout;
    @BindView(R.id.view_line)
    View lineView;
    @BindView(R.id.layout_name)
    LinearLayout nameLayout;
    @BindView(R.id.line_clean_record)
    View lineCleanRecord;
    @BindView(R.id.line_ota)
    View lineOta;
    @BindView(R.id.layout_ota)
    LinearLayout otaLayout;
    @BindView(R.id.tv_delete)
    TextView mTvDelete;
    @BindView(R.id.share_line)
    View mShareLine;
    @BindView(R.id.layout_share)
    LinearLayout mShareLayout;
    @BindView(R.id.layout_restore_factory)
    LinearLayout mRestoreLayout;
    @BindView(R.id.line_ota_down)
    View mLineOtaDown;
    @BindView(R.id.v_appointment)
    View vAppointment;
    @BindView(R.id.lay_appointment)
    LinearLayout layAppointment;
    @BindView(R.id.v_disturb)
    View vDisturb;
    @BindView(R.id.lay_disturb)
    LinearLayout layDisturb;
    @BindView(R.id.line_instructions)
    View lineInstructions;
    @BindView(R.id.lay_instructions)
    LinearLayout layInstructions;
    /**
     * Read from the intent and only passed on to the remote control screen.
     */
    private boolean isOnline;
    /**
     * Created in initData and released in onDestroy, so onDestroy assumes initData has run.
     */
    public ITuyaDevice mDevice;
    /**
     * Set only by getElectricity from EventBus posts; the OTA row reads battery from
     * Constant.deviceBean instead.
     */
    private int curPower = 0;
    /**
     * Starts at 0 and is set only when an OTA entry reports status 1. The OTA click treats 1 and 2
     * as needing enough battery.
     */
    private int upgradeStatus;
    private String pid;

    /**
     * Runs on the main thread, and only while registered, that is between onCreate and onDestroy.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getElectricity(ElectricityBean bean) {
        curPower = bean.getElectricity();
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_device_info;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy; EventBus throws if the same subscriber registers
        // twice.
        EventBus.getDefault().register(this);
        mTitleBar.leftExit(this);
        initData();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // The listener is removed before the device handle is destroyed.
        mDevice.unRegisterDevListener();
        mDevice.onDestroy();
        super.onDestroy();
    }

    /**
     * devId, name and isShare come from the intent; name is replaced after a rename returns.
     */
    String devId;
    String name;
    boolean isShare = false;

    /**
     * 初始化界面
     */
    private void initData() {
        isOnline = getIntent().getBooleanExtra("isOnline", false);
        devId = getIntent().getStringExtra("devId");
        name = getIntent().getStringExtra("devName");
        pid = getIntent().getStringExtra("pid");
        isShare = getIntent().getBooleanExtra("isShare", false);
        mTvName.setText(name);
        // The handle is built from devId, but deleteDevice uses Constant.deviceBean.devId instead.
        mDevice = TuyaHomeSdk.newDeviceInstance(devId);
        // For product ids in either list, the clean record and OTA rows and their dividers are
        // made visible. Other ids keep the layout's defaults.
        if (Constant.D900List.contains(pid) || Constant.D500List.contains(pid)) {
            cleanRecordLayout.setVisibility(View.VISIBLE);
            lineCleanRecord.setVisibility(View.VISIBLE);
            otaLayout.setVisibility(View.VISIBLE);
            lineOta.setVisibility(View.VISIBLE);
            mLineOtaDown.setVisibility(View.VISIBLE);
        }

        // Runs after the block above, so it overrides it. Example: a shared D500 device first gets
        // the OTA row shown, then hidden here, while the clean record row and mLineOtaDown stay
        // visible.
        if (Constant.D900List.contains(pid) || Constant.D500List.contains(pid)) {
            if (isShare) {
                nameLayout.setVisibility(View.GONE);
                lineView.setVisibility(View.GONE);
                otaLayout.setVisibility(View.GONE);
                lineOta.setVisibility(View.GONE);
                mShareLayout.setVisibility(View.GONE);
                mShareLine.setVisibility(View.GONE);
                mRestoreLayout.setVisibility(View.GONE);
            } else {
                nameLayout.setVisibility(View.VISIBLE);
                lineView.setVisibility(View.VISIBLE);
                otaLayout.setVisibility(View.VISIBLE);
                lineOta.setVisibility(View.VISIBLE);
                mShareLayout.setVisibility(View.VISIBLE);
                mShareLine.setVisibility(View.VISIBLE);
                mRestoreLayout.setVisibility(View.VISIBLE);
            }
        }


        // Appointment, do-not-disturb and instructions rows stay only for D500List ids; D900 ids
        // and unknown ids lose them.
        if (!Constant.D500List.contains(pid)){
            vAppointment.setVisibility(View.GONE);
            layAppointment.setVisibility(View.GONE);
            vDisturb.setVisibility(View.GONE);
            layDisturb.setVisibility(View.GONE);
            lineInstructions.setVisibility(View.GONE);
            layInstructions.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK result is treated as a rename. The new name is broadcast as
        // ModifyDeviceBean so other screens can update, then shown here.
        if (resultCode == RESULT_OK) {
            name = data.getStringExtra("name");
            EventBus.getDefault().post(new ModifyDeviceBean(name));
            mTvName.setText(name);
        }
    }

    /**
     * Each listed id is wired to this method by DeviceInfoActivity_ViewBinding.
     */
    @OnClick({R.id.layout_share, R.id.tv_delete, R.id.layout_consumable, R.id.layout_restore_factory, R.id.layout_clean_record, R.id.layout_ip, R.id.layout_name, R.id.layout_ota, R.id.lay_appointment, R.id.lay_disturb, R.id.lay_instructions, R.id.lay_voice, R.id.lay_find_device, R.id.lay_remote_control})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.layout_clean_record:
                Intent intent = new Intent(this, CleanRecordActivity.class);
                intent.putExtra("devId", devId);
                startActivity(intent);
                break;
            case R.id.layout_consumable:
                intent = new Intent(this, ConsumableActivity.class);
                intent.putExtra("devId", devId);
                startActivity(intent);
                break;
            case R.id.layout_ip:
                intent = new Intent(this, DeviceIPActivity.class);
                intent.putExtra("devId", devId);
                startActivity(intent);
                break;
            case R.id.layout_name:
                intent = new Intent(this, ModifyNameActivity.class);
                intent.putExtra("name", mTvName.getText().toString());
                intent.putExtra("isFromDevice", true);
                intent.putExtra("devId", devId);
                startActivityForResult(intent, 1);
                break;
            case R.id.layout_ota:
                // Battery is read from the cached device bean's dps, using the ELECTRICITY dp id,
                // and cast to int. With upgradeStatus 1 or 2, a battery of 49 shows the low-power
                // dialog and 50 opens the OTA screen. Any other status opens it directly.
                int power = (int) Constant.deviceBean.getDps().get(Constant.commandMap.get("ELECTRICITY").getDp());
                if (upgradeStatus == 1 || upgradeStatus == 2) {
                    if (power < 50) {
                        OKDialog okDialog = new OKDialog(this, getString(R.string.power_not_enougy));
                        okDialog.show();
                        return;
                    } else {
                        intent = new Intent(this, OTAUpDataActivity.class);
                        intent.putExtra("devId", devId);
                        startActivity(intent);
                    }

                } else {
                    intent = new Intent(this, OTAUpDataActivity.class);
                    intent.putExtra("devId", devId);
                    startActivity(intent);
                }

                break;

            case R.id.tv_delete:

                // Deletion runs only through the dialog's confirm callback.
                BottomDialog bottomDialog = new BottomDialog(this, getResources().getString(R.string.delete_device_title), () -> deleteDevice());
                bottomDialog.show();
                break;
            case R.id.layout_share:

                intent = new Intent(this, ShareDeviceActivity.class);
                intent.putExtra("devId", devId);
                startActivity(intent);
                break;
            case R.id.layout_restore_factory://恢复出厂设置
                // Factory reset also waits for confirmation before calling the cloud.
                bottomDialog = new BottomDialog(this, getResources().getString(R.string.restore_factory_title), () -> restoreFactory());
                bottomDialog.show();
                break;
            case R.id.lay_voice:
                startActivity(VolumeActivity.class);
                break;
            case R.id.lay_find_device:
                HashMap<String, Object> mMap = new HashMap<>();
                // Sends the FIND_ROBOT data point set to true through CommandUtils.
                mMap.put(Constant.commandMap.get("FIND_ROBOT").getDp(), true);
                CommandUtils.pushCommand((BaseActivity) getActivity(), mDevice, mMap);
                break;
            case R.id.lay_remote_control:
                // pid, isShare and name here come from DeviceManager's current device, not from
                // this screen's fields; only isOnline comes from this screen.
                intent = new Intent(getActivity(), ESeriesRemControlActivity.class);
                intent.putExtra("devId", devId);
                intent.putExtra("pid", DeviceManager.getInstance().getCurrentPid());
                intent.putExtra("isShare", DeviceManager.getInstance().getDB().isShare);
                intent.putExtra("devName", DeviceManager.getInstance().getDB().name);
                intent.putExtra("isOnline", isOnline);
                startActivity(intent);
                break;
            case R.id.lay_appointment:

                intent = new Intent(this, ESeriesAppmtActivity.class);
                intent.putExtra("devId", devId);
                startActivity(intent);
                break;
            case R.id.lay_disturb:

                intent = new Intent(this, ESeriesDisturbActivity.class);
                intent.putExtra("devId", devId);
                startActivity(intent);
                break;
            case R.id.lay_instructions:
                startActivity(LaserInstructionPDFActivity.class);
                break;
        }
    }

    /**
     * Replaced on each getUpdateVersion call for an owned device.
     */
    private ITuyaOta iTuyaOta;

    //获取最新的固件版本
    private void getUpdateVersion() {

        // Shared devices skip the lookup, so the label keeps its layout text and upgradeStatus
        // stays 0.
        if (!isShare) {
            iTuyaOta = TuyaHomeSdk.newOTAInstance(devId);
            iTuyaOta.getOtaInfo(new IGetOtaInfoCallback() {

                @Override
                public void onSuccess(List<UpgradeInfoBean> list) {
                    // The label is null once view bindings are cleared, so a late callback does
                    // nothing.
                    if (mTvOtaVersion != null) {
                        // Index 1 is read only when the list holds at least two entries. That
                        // element's current version is shown as the base text.
                        if (list.size() > 1 && list.get(1).getCurrentVersion() != null) {
                            mTvOtaVersion.setText(getResources().getString(R.string.cur_firmware_version) + list.get(1).getCurrentVersion());
                            // The first entry with status 1 or 2 sets the label and stops the
                            // loop; status 2 leaves upgradeStatus as it was. Example: statuses [0,
                            // 1] show the new-firmware text and set upgradeStatus to 1. If none
                            // match, the current version text stays.
                            for (int i = 0; i < list.size(); i++) {
                                UpgradeInfoBean upgradeInfoBean = list.get(i);
                                if (upgradeInfoBean.getUpgradeStatus() == 1) {
                                    upgradeStatus = upgradeInfoBean.getUpgradeStatus();
                                    mTvOtaVersion.setText(getResources().getString(R.string.new_firmware_version));
                                    return;
                                } else if (upgradeInfoBean.getUpgradeStatus() == 2) {
                                    mTvOtaVersion.setText(getResources().getString(R.string.ota_tips2));
                                    return;
                                }

                            }
                        }
                    }
                }

                @Override
                public void onFailure(String code, String error) {
                    // Errors only show a toast; the label and upgradeStatus keep their previous
                    // values.
                    showOneToast(error);
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both queries run on every resume, so returning from the OTA screen refreshes the label.
        getCommandMsg();
        getUpdateVersion();
    }

    @Override
    public void onBackPressed() {
        // Back always returns the shown name to the caller as RESULT_OK.
        Intent intent = new Intent();
        intent.putExtra("name", mTvName.getText().toString());
        setResult(RESULT_OK, intent);
        super.onBackPressed();
    }

    //恢复出厂设置
    private void restoreFactory() {
        // The waiting dialog is dismissed in both callbacks. On success the screen closes and a
        // RefreshBean tells listeners to reload.
        showWaitingDialog(R.string.restoring, true);
        mDevice.resetFactory(new IResultCallback() {
            @Override
            public void onError(String s, String s1) {
                dismissWaitingDialog();
                showOneToast(s1);
            }

            @Override
            public void onSuccess() {
                dismissWaitingDialog();
                finishActivity();
                EventBus.getDefault().post(new RefreshBean());
            }
        });
    }

    /**
     * 删除设备
     * 若设备不是共享的话，调用该方法，若是共享的话，调用：本地通过接收邀请的设备方式添加的共享设备
     */
    private void deleteDevice() {
        // Chooses the path by Constant.deviceBean's share flag, not this screen's isShare. Owners
        // remove the device, and shared devices drop the received share. Both paths then handle
        // results the same way.
        if (!Constant.deviceBean.getIsShare()) {
            showWaitingDialog(R.string.deleting, true);
            TuyaHomeSdk.newDeviceInstance(Constant.deviceBean.devId).removeDevice(new IResultCallback() {
                @Override
                public void onError(String code, String error) {
                    dismissWaitingDialog();
                    showOneToast(error);
                }

                @Override
                public void onSuccess() {
                    dismissWaitingDialog();
                    showOneToast(getResources().getString(R.string.device_remove));
                    finishActivity();
                    EventBus.getDefault().post(new RefreshBean());
                }
            });
        } else {
            showWaitingDialog(R.string.deleting, true);
            TuyaHomeSdk.getDeviceShareInstance()
                    .removeReceivedDevShare(Constant.deviceBean.devId, new IResultCallback() {
                        @Override
                        public void onError(String code, String error) {
                            dismissWaitingDialog();
                            showOneToast(error);
                        }

                        @Override
                        public void onSuccess() {
                            dismissWaitingDialog();
                            showOneToast(getResources().getString(R.string.device_remove));
                            finishActivity();
                            EventBus.getDefault().post(new RefreshBean());
                        }
                    });
        }
    }

    private void getCommandMsg() {
        // Any exception, such as a missing ELECTRICITY entry in commandMap, is printed and ignored
        // so resume continues.
        try {
            ArrayList<String> list = new ArrayList<>();
            // Only the ELECTRICITY data point is requested.
            list.add(Constant.commandMap.get("ELECTRICITY").getDp());
            // This callback carries no dp value; it only reports whether the request succeeded,
            // and errors are ignored.
            mDevice.getDpList(list, new IResultCallback() {
                @Override
                public void onSuccess() {
                    Log.i("Jim", "获取状态成功");
                }

                @Override
                public void onError(String s, String s1) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
