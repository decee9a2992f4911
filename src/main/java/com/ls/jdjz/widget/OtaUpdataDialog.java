/*
 * A bottom firmware-update dialog for one device. It creates its own OTA instance from the device
 * id, fills version and description text from an UpgradeInfoBean, and drives the update UI from
 * OTA callbacks. Forced upgrades (status 2) start at once; optional ones (status 1) wait for the
 * update button, which first checks battery conditions. Progress arrives as what=1 messages to a
 * Handler, while success and failure rewrite the views on the UI thread, and failure swaps in a
 * new OTA instance so the user can retry. onStop unregisters from EventBus, destroys the OTA
 * instance and drops pending progress messages.
 */
package com.ls.jdjz.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.ralvefen.commonlibrary.utils.DialogUtil;

import com.alibaba.fastjson.JSON;
import com.hjq.toast.ToastUtils;
import com.ls.jdjz.Constant;
import com.ls.jdjz.R;
import com.ls.jdjz.bean.ElectricityBean;
import com.ls.jdjz.manager.DeviceManager;
import com.ls.jdjz.utils.CommandUtils;
import com.tuya.smart.android.device.bean.UpgradeInfoBean;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.IOtaListener;
import com.tuya.smart.sdk.api.ITuyaOta;
import com.tuya.smart.sdk.bean.OTAErrorMessageBean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OtaUpdataDialog extends Dialog {
    @BindView(R.id.tv_new_version_of_firmware)
    RegularTextView tvNewVersionOfFirmware;
    @BindView(R.id.tv_describe)
    RegularTextView tvDescribe;
    @BindView(R.id.tv_update)
    RegularTextView tvUpdate;
    @BindView(R.id.tv_no_update)
    RegularTextView tvNoUpdate;
    @BindView(R.id.progress)
    ProgressBar progressBar;
    @BindView(R.id.lay_all)
    RelativeLayout lay_all;
    @BindView(R.id.lay_progress)
    RelativeLayout layProgress;
    @BindView(R.id.tv_add)
    RegularTextView mBtnConfirm;
    @BindView(R.id.tv_cancel)
    RegularTextView mBtnDismiss;
    @BindView(R.id.view)
    View view;
    @BindView(R.id.tips)
    RegularTextView tvTips;
    @BindView(R.id.tv_progress)
    TextView tvProgress;
    @BindView(R.id.tv_Current_Firmware_Version)
    RegularTextView tvCurrentFirmwareVersion;
    @BindView(R.id.tv_power_tips)
    TextView mTvPowerTips;
    /**
     * Kept as an Activity so the dialog can finish it and post view work through runOnUiThread.
     */
    private final Activity mContext;
    /**
     * Copied from the bean in initData; the value 2 makes closing the dialog also finish the host
     * Activity.
     */
    private int upgradeType;
    /**
     * Not final because onFailure replaces it; every new instance needs setListener before its
     * callbacks arrive.
     */
    private ITuyaOta mITuyaOta;
    private String version;
    /**
     * Set true only in onSuccess and reset in onFailure; once true, the update button just
     * dismisses.
     */
    private boolean isUpdateSuccessful = false;
    private final String deviceId;

    public OtaUpdataDialog(@NonNull Activity context, String version, String deviceId, UpgradeInfoBean bean,boolean isFromD800,OnSelectListener onSelectListener) {
        super(context, R.style.CommonDialogStyle);

        setContentView(R.layout.dialog_update_ota);
        // ButterKnife.bind fills the @BindView fields from the inflated layout, so it must come
        // after setContentView and before any field is used.
        ButterKnife.bind(this);
        // Paired with unregister in onStop. EventBus.register requires at least one @Subscribe
        // method, here getElectricity.
        EventBus.getDefault().register(this);
        DialogUtil.adjustDialogLayout(this, true, false);
        DialogUtil.setGravity(this, Gravity.BOTTOM);
        setCanceledOnTouchOutside(false);
        this.deviceId = deviceId;
        // Created before initData, which calls startOta on it for forced upgrades.
        mITuyaOta = TuyaHomeSdk.newOTAInstance(deviceId);
        mContext = context;
        if (isFromD800) {
            mTvPowerTips.setVisibility(View.VISIBLE);
            mTvPowerTips.setText(mContext.getString(R.string.laser_power_tips));
        } else {
            mTvPowerTips.setVisibility(View.GONE);

        }
        initData(bean);
        setListener();

        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

                // With upgradeType 2 the host Activity is closed whenever the dialog goes away,
                // whatever caused the dismissal.
                if (upgradeType == 2) {
                    mContext.finish();
                }
            }
        });

        if (Constant.deviceBean != null) {
            // When a device bean is cached, its current data points are serialized to JSON and
            // passed to CommandUtils.parseCommand with the current product id.
            CommandUtils.parseCommand(JSON.toJSONString(Constant.deviceBean.getDps()), Constant.curPid);
        }

        mBtnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // After a successful update the dialog closes first; in both cases the callback
                // receives the target version from the bean.
                if (isUpdateSuccessful) {
                    dismiss();
                }
                onSelectListener.confirm(version);

            }
        });
        mBtnDismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (upgradeType == 2){
                    mContext.finish();
                }
            }
        });
        tvUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before success this button starts the update if the power checks pass; after
                // success it only closes the dialog.
                if (!isUpdateSuccessful) {
                    if (isFromD800){
                        // Reads dp "105" as a String and dp "106" as an int; other stored types
                        // would throw ClassCastException on these casts.
                        String chargingStatus = (String) Constant.deviceBean.getDps().get("105");
                        int battery = (int) Constant.deviceBean.getDps().get("106");
                        // Starts only with a value of at least 20 and a status of "chargring" or
                        // "fullcharge". For example, 35 with "fullcharge" starts the update, while
                        // 35 with any other status, or 15 with "fullcharge", only shows the power
                        // tip.
                        if(battery >=20 && ("chargring".equals(chargingStatus) || "fullcharge".equals(chargingStatus))){
                            // Hiding all three buttons and showing the progress row leaves no
                            // button that could start the update again while it runs.
                            tvUpdate.setVisibility(View.GONE);
                            mBtnConfirm.setVisibility(View.GONE);
                            mBtnDismiss.setVisibility(View.GONE);
                            view.setVisibility(View.VISIBLE);
                            layProgress.setVisibility(View.VISIBLE);
                            mTvPowerTips.setText(mContext.getString(R.string.laser_power_tips));
                            mITuyaOta.startOta();
                        } else {
                            ToastUtils.show(mContext.getString(R.string.laser_power_tips));
                            mTvPowerTips.setText(mContext.getString(R.string.laser_power_tips));
                        }
                    }else {
                        // Other devices read the value at the dp mapped to the ELECTRICITY command
                        // and need at least 50. For example, 49 shows the not-enough-power toast
                        // and leaves the layout unchanged.
                        int electricity = (int) DeviceManager.getInstance().getDps().get(Constant.commandMap.get("ELECTRICITY").getDp());
                        if (electricity >= 50) {
                            tvUpdate.setVisibility(View.GONE);
                            mBtnConfirm.setVisibility(View.GONE);
                            mBtnDismiss.setVisibility(View.GONE);
                            view.setVisibility(View.VISIBLE);
                            layProgress.setVisibility(View.VISIBLE);
                            mITuyaOta.startOta();
                        } else {
                            ToastUtils.show(mContext.getString(R.string.power_not_enougy));
                        }
                    }
                } else {
                    dismiss();
                }
            }
        });

    }


    /**
     * Receives progress from onProgress; a what=1 message carries the percent as a boxed int.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                // A null obj is dropped, because unboxing it would throw.
                if (msg.obj == null) {
                    return;
                }
                final int progress = (int) msg.obj;
                // runOnUiThread runs the block immediately when already on the UI thread,
                // otherwise it queues it there.
                mContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (OtaUpdataDialog.this.progressBar == null || OtaUpdataDialog.this.tvProgress == null) {
                            return;
                        }
                        OtaUpdataDialog.this.progressBar.setProgress(progress);
                        // For example, progress 60 shows the upgrading text followed by "60%".
                        OtaUpdataDialog.this.tvProgress.setText(mContext.getString(R.string.laser_Upgrading) + progress + "%");
                    }
                });
            }
        }
    };

    /**
     * Binds the callbacks to whichever instance mITuyaOta holds at the moment it runs, so it is
     * called once per instance.
     */
    private void setListener() {
        mITuyaOta.setOtaListener(new IOtaListener() {
            @Override
            public void onFailure(int type, String errCode, String errMsg) {
                Log.d("Jim11", "升级失败");
                // OTA callbacks are not assumed to be on the UI thread, so all view changes are
                // posted with runOnUiThread.
                mContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The failure state puts the failure text on the update button and shows
                        // it again along with the cancel button. Pressing it re-runs the power
                        // checks and starts the new instance.
                        tvTips.setText(mContext.getString(R.string.laser_ota_update_title));
                        tvUpdate.setText(mContext.getString(R.string.Firmware_upgrade_failed));
                        mBtnConfirm.setVisibility(View.GONE);
                        OtaUpdataDialog.this.mBtnDismiss.setVisibility(View.VISIBLE);
                        OtaUpdataDialog.this.view.setVisibility(View.GONE);
                        OtaUpdataDialog.this.layProgress.setVisibility(View.GONE);
                        OtaUpdataDialog.this.tvUpdate.setVisibility(View.VISIBLE);
                        OtaUpdataDialog.this.isUpdateSuccessful = false;
                        // A fresh OTA instance allows a retry after failure. The listener is
                        // attached again, so callbacks from a second attempt are received.
                        mITuyaOta = TuyaHomeSdk.newOTAInstance(deviceId);
                        setListener();
                    }
                });
            }

            @Override
            public void onFailureWithText(int i, String s, OTAErrorMessageBean otaErrorMessageBean) {
                Log.d("Jim11", "升级失败" + i + "---" + s);
            }

            @Override
            public void onProgress(int type, int progress) {
                // Views are not touched here; the percent is passed to mHandler in obj.
                Message message = new Message();
                message.what = 1;
                message.obj = progress;
                mHandler.sendMessage(message);

            }

            @Override
            public void onSuccess(int type) {
                Log.d("Jim11", "升级成功");
                mContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Success hides the progress row and the current-version text and shows
                        // the target version. Only the update button stays visible, now labeled
                        // completed, and its next press dismisses because the flag is set.
                        tvTips.setText(mContext.getString(R.string.upgrade_success));
                        tvUpdate.setText(mContext.getString(R.string.Firmware_upgrade_completed));
                        OtaUpdataDialog.this.tvCurrentFirmwareVersion.setVisibility(View.GONE);
                        tvNewVersionOfFirmware.setVisibility(View.VISIBLE);
                        tvNewVersionOfFirmware.setText(mContext.getString(R.string.no_app_update) + ":" + version);
                        mBtnConfirm.setVisibility(View.GONE);
                        OtaUpdataDialog.this.mBtnDismiss.setVisibility(View.GONE);
                        OtaUpdataDialog.this.view.setVisibility(View.VISIBLE);
                        OtaUpdataDialog.this.layProgress.setVisibility(View.GONE);
                        OtaUpdataDialog.this.tvUpdate.setVisibility(View.VISIBLE);
                        isUpdateSuccessful = true;
                    }
                });

            }

            @Override
            public void onTimeout(int i) {
                // After a timeout the instance is destroyed and the UI is handled as a failure.
                mITuyaOta.onDestroy();
                onFailure(i, null, null);
            }
        });
    }

    /**
     * 初始化数据
     *
     * @param upgradeInfoBean
     */
    private void initData(UpgradeInfoBean upgradeInfoBean) {
        // upgradeType and version are stored first because the dismiss handler, the confirm
        // callback and the success text read them later.
        upgradeType = upgradeInfoBean.getUpgradeType();
        this.version = upgradeInfoBean.getVersion();
        // Status 2 hides every button and starts the OTA at once. Status 1 shows the update button
        // when a version is known and the confirm button otherwise. Any other status keeps the
        // layout's default visibility.
        if (upgradeInfoBean.getUpgradeStatus() == 2) { //强制升级
            if (upgradeInfoBean.getVersion() != null) {
                tvCurrentFirmwareVersion.setVisibility(View.VISIBLE);
                tvNewVersionOfFirmware.setText(mContext.getString(R.string.New_Version_of_MCU) + ":" + upgradeInfoBean.getVersion());
            } else {
                tvNewVersionOfFirmware.setVisibility(View.GONE);
            }
            tvUpdate.setVisibility(View.GONE);
            mBtnConfirm.setVisibility(View.GONE);
            mBtnDismiss.setVisibility(View.GONE);
            view.setVisibility(View.VISIBLE);
            layProgress.setVisibility(View.VISIBLE);
            mITuyaOta.startOta();
        } else if (upgradeInfoBean.getUpgradeStatus() == 1) { //选择升级
            if (upgradeInfoBean.getVersion() != null) {
                tvCurrentFirmwareVersion.setVisibility(View.VISIBLE);
                tvUpdate.setVisibility(View.VISIBLE);
                mBtnConfirm.setVisibility(View.GONE);
                layProgress.setVisibility(View.GONE);
                tvNewVersionOfFirmware.setText(mContext.getString(R.string.New_Version_of_MCU) + ":" + upgradeInfoBean.getVersion());
            } else {
                tvNewVersionOfFirmware.setVisibility(View.GONE);
                tvUpdate.setVisibility(View.GONE);
                mBtnConfirm.setVisibility(View.VISIBLE);
                layProgress.setVisibility(View.GONE);
            }
        }
        if (TextUtils.isEmpty(upgradeInfoBean.getDesc())) {
            tvDescribe.setVisibility(View.GONE);
        } else {
            tvDescribe.setVisibility(View.VISIBLE);
            tvDescribe.setText(upgradeInfoBean.getDesc());
        }
        // Set for every status, including when its view is hidden, so onSuccess can hide it and
        // nothing has to fill it again.
        tvCurrentFirmwareVersion.setText(mContext.getString(R.string.Current_Firmware_Version) + ":" + upgradeInfoBean.getCurrentVersion());


    }

    /**
     * Runs on the main thread for each posted ElectricityBean; this method is what lets
     * EventBus.register accept the dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getElectricity(ElectricityBean bean) {
        bean.getElectricity();

    }

    /**
     * Runs once the dialog stops after being dismissed. Removing what=1 messages keeps queued
     * progress from reaching the views afterwards.
     */
    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
        if (mITuyaOta != null) {
            mITuyaOta.onDestroy();
        }
        if (mHandler != null) {
            mHandler.removeMessages(1);
        }
    }

    /**
     * confirm receives the target version taken from the UpgradeInfoBean.
     */
    public interface OnSelectListener {
        /**
         * 确认
         */
        void confirm(String version);

    }
}
