/*
 * Shows the settings screen for one laser robot vacuum and turns its switches and rows into device
 * commands or into navigation to other screens. onCreate registers for EventBus and runs initData,
 * which reads the device id and room object from the intent, passes the cached data points to
 * CommandUtils.parseCommand, wires the switch listeners and starts the sweeper cloud chain that
 * fills mapBean. Switch states arrive as EventBus events (work state, depth and wall cleaning, fan
 * mode, mop fitted, auto charging), which are handled on the main thread and kept in fields.
 * Several rows depend on that shared state: the virtual-wall row needs mapBean and workState, and
 * the OTA row needs upgradeStatus from getUpdateVersion. onDestroy undoes the registration and
 * releases the device handle.
 */
package com.ls.jdjz.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ralvefen.commonlibrary.ui.widget.TitleBar;

import com.alibaba.fastjson.JSON;
import com.hjq.toast.ToastUtils;
import com.ls.jdjz.Constant;
import com.ls.jdjz.Iface.CommandListener;
import com.ls.jdjz.R;
import com.ls.jdjz.base.BaseActivity;
import com.ls.jdjz.bean.AutomaticChargingBean;
import com.ls.jdjz.bean.CleanStatusBean;
import com.ls.jdjz.bean.DepthCleanSwtichBean;
import com.ls.jdjz.bean.FanStatusBean;
import com.ls.jdjz.bean.LaserMapBean;
import com.ls.jdjz.bean.ModifyDeviceBean;
import com.ls.jdjz.bean.MopInstalledBean;
import com.ls.jdjz.bean.PathBean;
import com.ls.jdjz.bean.RefreshBean;
import com.ls.jdjz.bean.RoomBean;
import com.ls.jdjz.bean.WallCleanSwtichBean;
import com.ls.jdjz.bean.WorkStatusBean;
import com.ls.jdjz.manager.DeviceManager;
import com.ls.jdjz.presenter.MachineLaserPresenter;
import com.ls.jdjz.utils.BottomDialog;
import com.ls.jdjz.utils.CommandUtils;
import com.ls.jdjz.widget.HintDialog;
import com.ls.jdjz.widget.OKDialog;
import com.ls.jdjz.widget.RegularTextView;
import com.ls.jdjz.widget.SSeriesModelSelectionDialog;
import com.suke.widget.SwitchButton;
import com.tuya.smart.android.device.bean.UpgradeInfoBean;
import com.tuya.smart.android.sweeper.ITuyaByteDataListener;
import com.tuya.smart.android.sweeper.ITuyaCloudConfigCallback;
import com.tuya.smart.android.sweeper.ITuyaSweeperByteDataListener;
import com.tuya.smart.android.sweeper.ITuyaSweeperDataListener;
import com.tuya.smart.android.sweeper.bean.SweeperByteData;
import com.tuya.smart.android.sweeper.bean.SweeperDataBean;
import com.tuya.smart.android.sweeper.bean.SweeperPathBean;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.sdk.api.IGetOtaInfoCallback;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDevice;
import com.tuya.smart.sdk.api.ITuyaOta;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LaserDeviceDetailActivity extends BaseActivity {

    @BindView(R.id.titlebar)
    TitleBar mTitleBar;

    @BindView(R.id.lay_device_share)
    LinearLayout mLayDeviceShare;
    @BindView(R.id.view_line)
    View view_line_1;
    @BindView(R.id.view_line_2)
    View view_line_2;
    @BindView(R.id.tv_device_name)
    TextView mTvName;
    @BindView(R.id.lay_device_name)
    LinearLayout mLayDeviceName;
    @BindView(R.id.view_line_3)
    View view_line_3;
    @BindView(R.id.lay_ota)
    LinearLayout mLayOta;
    @BindView(R.id.tv_ota_version)
    TextView mTvOtaVersion;
    @BindView(R.id.view_line_4)
    View view_line_4;
    @BindView(R.id.layout_restore_factory)
    LinearLayout mLayRestoreFactory;
    @BindView(R.id.switch_automatic_charging)
    SwitchButton mSwitchAutomatic;
    @BindView(R.id.lay_disturb)
    LinearLayout mLayDisturb;
    @BindView(R.id.tv_mop)
    TextView mTvMop;
    @BindView(R.id.switch_mop)
    SwitchButton mSwitchMop;
    @BindView(R.id.v_dust)
    View vDust;
    @BindView(R.id.lay_dust)
    LinearLayout layDust;
    @BindView(R.id.tv_delete)
    RegularTextView tvDelete;
    @BindView(R.id.depth_clean_switch_icon)
    SwitchButton mDepthCleanSwitch;
    @BindView(R.id.wall_clean_switch_icon)
    SwitchButton mWallCleanSwitch;

    /**
     * Prompt for the virtual-wall row, built on the first busy-state tap in doBoxArea and reused
     * on later taps; setTips uses its own local dialog instead of this field.
     */
    private HintDialog hintDialog;
    /**
     * Parsed map, written by the one-off map download and by the live byte channel; stays null
     * until one of them parses, and doBoxArea refuses the virtual-wall screen while it or its data
     * is null.
     */
    private LaserMapBean mapBean;
    private String devId;
    private Boolean wallStatus;
    private Boolean depthStatus;
    /**
     * Latest work status from WorkStatusBean events; null until the first event arrives, which
     * keeps the depth and wall switches disabled in their event handlers.
     */
    private String workState;
    private String fanStatus;
    /**
     * Paired with fanStatus in setMopVisible; both default to "not installed" and null until their
     * events arrive.
     */
    private boolean isMopInstall;
    private boolean isOpen;
    private ITuyaOta iTuyaOta;
    private String cleanMode;//当前清扫状态
    /**
     * Received from the launching intent and handed on unchanged to the appointment screen.
     */
    private RoomBean roomBean;//区域保存对象

    /**
     * Status of the OTA entry picked in getUpdateVersion; stays 0 until that query answers, and
     * the OTA row only checks battery and charging when it is 1 or 2.
     */
    private int upgradeStatus;
    /**
     * Device handle built from devId in initData, used for every command sent from this screen and
     * released in onDestroy.
     */
    private ITuyaDevice mDevice;

    @Override
    protected int getLayoutID() {
        return R.layout.acticity_device_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before initData and unregistered in onDestroy; the @Subscribe handlers below
        // only receive events in between.
        EventBus.getDefault().register(this);
        initData();
    }

    private void initData() {
        mTitleBar.leftExit(this);
        // The launching intent must carry extras with devId; without them bundle is null and the
        // next line throws.
        Bundle bundle = getIntent().getExtras();
        devId = bundle.getString("devId");
        roomBean = (RoomBean) bundle.getSerializable("roomBean");
        mDevice = TuyaHomeSdk.newDeviceInstance(devId);
        // The same null check guards the name, the data-point parse and the shared-device layout,
        // so with no cached device all three are skipped.
        if (Constant.deviceBean != null) {
            mTvName.setText(Constant.deviceBean.name);
        }

        if (Constant.deviceBean != null) {
            // Keys 147 and 128 are removed from the data-point map before the rest is serialized
            // to JSON and parsed with the current product id.
            Map<String, Object> dps = Constant.deviceBean.getDps();
            dps.remove("147");
            dps.remove("128");
            CommandUtils.parseCommand(JSON.toJSONString(dps), Constant.curPid);
        }
        if (Constant.deviceBean != null) {
            // For a device shared with this user, the share, rename, OTA and factory-reset rows
            // and their dividers are hidden, and the OTA query is only made for devices the user
            // owns.
            if (Constant.deviceBean.getIsShare()) {
                mLayDeviceShare.setVisibility(View.GONE);
                view_line_2.setVisibility(View.GONE);
                mLayDeviceName.setVisibility(View.GONE);
                view_line_3.setVisibility(View.GONE);
                mLayOta.setVisibility(View.GONE);
                view_line_4.setVisibility(View.GONE);
                mLayRestoreFactory.setVisibility(View.GONE);
            } else {
                //OTA信息
                getUpdateVersion();
            }
        }

        // Auto charging goes out as DP 137 with the new switch state; the mop, depth and wall
        // switches use sendMopDp, depthClean and wallClean below.
        mSwitchAutomatic.setOnCheckedChangeListener((view, isChecked) -> {
            if (!view.isPressed()) {
                HashMap<String, Object> requestMap = new HashMap<>();
                requestMap.put("137", isChecked);
                CommandUtils.pushCommand(this, mDevice, requestMap);
            }
        });

        mSwitchMop.setOnCheckedChangeListener((view, isChecked) -> {
            if (!view.isPressed()) {
                sendMopDp(this, mDevice, isChecked);
            }
        });
        //深度清洁
        mDepthCleanSwitch.setOnCheckedChangeListener((view, isChecked) -> {
            if (!view.isPressed()) {
                depthClean(isChecked);
            }
        });
        //沿墙清扫
        mWallCleanSwitch.setOnCheckedChangeListener((view, isChecked) -> {
            if (!view.isPressed()) {
                wallClean(isChecked);
            }
        });

        // 扫拖机器人没有集尘DP自动隐藏该入口
        if (DeviceManager.getInstance().getDB().getDps().get("136") == null) {
            // The dust-collection row and its divider are hidden when DeviceManager's device has
            // no value for DP 136.
            vDust.setVisibility(View.GONE);
            layDust.setVisibility(View.GONE);
        }

        // Three nested async steps: the cloud config yields a bucket name, the current-path call
        // yields the map file path, and only then is the map fetched and the two live channels
        // opened. A failure at the config or path stage shows a toast and nothing after it runs.
        TuyaHomeSdk.getSweeperInstance().initCloudConfig(devId, new ITuyaCloudConfigCallback() {
            @Override
            public void onConfigSuccess(String myBucket) {
                TuyaHomeSdk.getSweeperInstance().getSweeperCurrentPath(devId, new ITuyaResultCallback<SweeperPathBean>() {
                    @Override
                    public void onSuccess(SweeperPathBean result) {
                        // One-off download of the current map file; its bytes are parsed as JSON
                        // into mapBean, and a parse error is printed and leaves mapBean as it was.
                        TuyaHomeSdk.getSweeperInstance().getSweeperByteData(myBucket, result.getMapPath(), new ITuyaByteDataListener() {
                            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                            @Override
                            public void onSweeperByteData(byte[] data) {
                                try {
                                    mapBean = JSON.parseObject(new String(data), LaserMapBean.class);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onFailure(int code, String error) {
                                showOneToast(error);
                            }
                        });
                        TuyaHomeSdk.getSweeperInstance().startConnectSweeperByteDataChannel(new ITuyaSweeperByteDataListener() {
                            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                            @Override
                            public void onSweeperByteData(SweeperByteData byteData) {
                                try {
                                    // Type 0 frames replace mapBean; any other type is parsed as a
                                    // path and posted on EventBus, and this screen has no PathBean
                                    // handler of its own.
                                    if (byteData.getType() == 0) {
                                        // 地图数据
                                        mapBean = JSON.parseObject(new String(byteData.getData()), LaserMapBean.class);
                                    } else {
                                        //路径数据
                                        PathBean pathBean = JSON.parseObject(new String(byteData.getData()), PathBean.class);
                                        EventBus.getDefault().post(pathBean);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onFailure(int code, String error) {
                                Log.i("Jim11", "实时数据失败--" + error);
                            }
                        });
                        TuyaHomeSdk.getSweeperInstance().startConnectSweeperDataChannel(new ITuyaSweeperDataListener() {
                            //数据回调
                            @Override
                            public void onSweeperDataReceived(SweeperDataBean sweeperDataBean) {
                                // Frames with a non-zero map type only have their cloud file URL
                                // logged; nothing is stored.
                                if (sweeperDataBean.getMapType() != 0) {
                                    String url = TuyaHomeSdk.getSweeperInstance().getCloudFileUrl(myBucket, sweeperDataBean.getMapPath());
                                    Log.i("Jim19", url);
                                }
                            }
                        });
                    }

                    @Override
                    public void onError(String errorCode, String errorMessage) {
                        showOneToast(errorMessage);
                    }
                });
            }

            @Override
            public void onConfigError(String errorCode, String errorMessage) {
                Log.i("Jim11", "注册失败" + errorMessage);
                showOneToast(errorMessage);
            }
        });

    }

    /**
     * 下发拖布DP
     *
     * @param isOpen true->开启拖布模式；false->关闭拖布模式
     */
    public static void sendMopDp(Context context, ITuyaDevice iTuyaDevice, boolean isOpen) {
        // DP 109 carries "mop" when mop mode is turned on and "auto" when it is turned off. The
        // context must be a BaseActivity, since the push call casts it.
        HashMap<String, Object> requestMap = new HashMap<>();
        if (isOpen) {
            // 开启拖布模式
            requestMap.put("109", "mop");
        } else {
            // 关闭拖布模式
            requestMap.put("109", "auto");
        }
        CommandUtils.pushCommand((BaseActivity) context, iTuyaDevice, requestMap, 0);
    }

    /**
     * 沿墙清扫
     *
     * @param isOpen
     */
    private void wallClean(boolean isOpen) {
        // Turning wall cleaning on first sends custom pattern off and depth cleaning off, then DP
        // 143 true; turning it off sends only DP 143 false. depthClean(false) skips its own
        // branch, so the two methods never call each other in a loop.
        if (isOpen) {
            showOneToast(getString(R.string.laser_wall_tips));
            //关闭自定义模式
            SSeriesModelSelectionDialog.sendCustomPatternDp(getActivity(), mDevice, false);
            //关闭深度清扫
            depthClean(false);
        }
        sendWallCleanDp(this, mDevice, isOpen);
    }

    /**
     * 沿墙清扫DP下发
     */
    public static void sendWallCleanDp(Context context, ITuyaDevice iTuyaDevice, boolean isOpen) {
        HashMap<String, Object> requestMap = new HashMap<>();
        requestMap.put("143", isOpen);
        CommandUtils.pushCommand((BaseActivity) context, iTuyaDevice, requestMap);
    }

    /**
     * 深度清扫
     *
     * @param isOpen
     */
    private void depthClean(boolean isOpen) {
        // Worked case: depthClean(true) sends custom pattern off, then wallClean(false), which
        // sends only DP 143 false, then DP 142 true. Because the inner call passes false, the
        // recursion stops after one level.
        if (isOpen) {
            //关闭自定义模式
            SSeriesModelSelectionDialog.sendCustomPatternDp(getActivity(), mDevice, false);
            //关闭沿墙清扫
            wallClean(false);
        }
        sendDepthCleanDp(this, mDevice, isOpen);
    }

    /**
     * 深度清扫DP下发
     */
    public static void sendDepthCleanDp(Context context, ITuyaDevice iTuyaDevice, boolean isOpen) {
        HashMap<String, Object> requestMap = new HashMap<>();
        requestMap.put("142", isOpen);
        CommandUtils.pushCommand((BaseActivity) context, iTuyaDevice, requestMap);
    }

    @OnClick({2131296622, 2131296723, 2131297002, 2131296642, 2131296652, 2131296670, 2131296620, 2131296613,
            2131296626, 2131296625, 2131296634, 2131296610, 2131296629, 2131296627, 2131296624, 2131296618, 2131296647,
            2131296653, 2131296605, 2131296623, 2131296630, 2131296632})
    public void onClick(View v) {
        // Most rows open a screen with devId as an extra; restore, delete and map reset confirm in
        // a dialog first, find-device sends a command, and the virtual-wall and OTA rows go
        // through checks.
        switch (v.getId()) {
            case R.id.lay_device_ip:
                startActivity(new Intent(this, DeviceIPActivity.class).putExtra("devId", devId));
                break;
            case R.id.lay_disturb:
                startActivity(new Intent(this, DisturbActivity.class).putExtra("devId", devId));
                break;
            case R.id.lay_dust:
                startActivity(new Intent(this, DustActivity.class).putExtra("devId", devId));
                break;
            case R.id.lay_device_name:
                // Request code 1; the edited name comes back through onActivityResult.
                startActivityForResult(new Intent(this, ModifyNameActivity.class).putExtra("name", mTvName.getText().toString())
                        .putExtra("isFromDevice", true).putExtra("devId", devId), 1);
                break;
            case R.id.lay_device_record:
                startActivity(new Intent(this, LaserCleanRecordActivity.class).putExtra("devId", devId));
                break;
            case R.id.lay_consumable:
                startActivity(new Intent(this, ConsumableActivity.class).putExtra("devId", devId));
                break;
            case R.id.lay_remote_control:
                startActivity(new Intent(this, RemoteControlActivity.class).putExtra("devId", devId));
                break;
            case R.id.lay_voice:
                startActivity(new Intent(this, VolumeActivity.class).putExtra("devId", devId));
                break;
            case R.id.layout_restore_factory:
                // restoreFactory and deleteDevice are only reached through the callback given to
                // BottomDialog.
                new BottomDialog(this, getResources().getString(R.string.restore_factory_title), () -> restoreFactory()).show();
                break;
            case R.id.tv_delete:
                new BottomDialog(this, getResources().getString(R.string.delete_device_title), () -> deleteDevice()).show();
                break;
            case R.id.lay_forbid:
                doBoxArea();
                break;
            case R.id.lay_instructions:
                startActivity(LaserInstructionPDFActivity.class);
                break;
            case R.id.lay_device_share:
                startActivity(new Intent(this, ShareDeviceActivity.class).putExtra("devId", devId));
                break;
            case R.id.lay_my_map:
                Map<String, Object> map = new HashMap<>();
                map.put("devId", devId);
                startActivity(MyMapActivity.class, map);
                break;
            case R.id.lay_reset_map:
                // 重置地图
                setTips();
                break;
            case R.id.lay_ota:
                //OTA  有新版本时，设备需在充电中并且电量不低于20%才可升级
                String workStatus = (String) Constant.deviceBean.getDps().get(Constant.commandMap.get("WORK_STATUS").getDp());
                int battery_level = (Integer) Constant.deviceBean.getDps().get(Constant.commandMap.get("ELECTRICITY").getDp());
                if (upgradeStatus == 1 || upgradeStatus == 2) {
                    if (battery_level >= 20 && "chargring".equals(workStatus)) {
                        Intent mIntent = new Intent(LaserDeviceDetailActivity.this, OTAUpDataActivity.class);
                        mIntent.putExtra("devId", devId);
                        startActivity(mIntent);
                    } else {
                        OKDialog okDialog = new OKDialog(LaserDeviceDetailActivity.this, getString(R.string.laser_power_tips));
                        okDialog.show();
                    }
                } else {
                    Intent mIntent = new Intent(LaserDeviceDetailActivity.this, OTAUpDataActivity.class);
                    mIntent.putExtra("devId", devId);
                    startActivity(mIntent);
                }
                break;
            case R.id.lay_find_device:
                HashMap<String, Object> requestMap = new HashMap<>();
                // The data point for FIND_ROBOT is looked up in Constant.commandMap and set to
                // true.
                requestMap.put(Constant.commandMap.get("FIND_ROBOT").getDp(), true);
                CommandUtils.pushCommand(this, mDevice, requestMap);
                break;
            case R.id.lay_appointment:
                // roomBean goes in a Bundle as a Serializable, the same form initData reads it in.
                Intent mIntent = new Intent(LaserDeviceDetailActivity.this, LaserAppointmentActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("devId", devId);
                bundle.putSerializable("roomBean", roomBean);
                mIntent.putExtras(bundle);
                startActivity(mIntent);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the rename row starts a screen for a result, so any RESULT_OK is treated as a
        // rename: the name is posted as ModifyDeviceBean for other subscribers and shown here.
        if (resultCode == RESULT_OK) {
            String name = data.getStringExtra("name");
            EventBus.getDefault().post(new ModifyDeviceBean(name));
            mTvName.setText(name);
        }
    }

    /**
     * 重置地图
     */
    public void setTips() {
        // Confirming sends DP 129 true; on success the static MachineLaserActivity.isResetMap flag
        // is set and a success toast shown, on failure only a failure toast.
        HintDialog hintDialog = new HintDialog(this, getString(R.string.laser_reset_map_tips), new HintDialog.OnSelectListener() {
            @Override
            public void confirm(String content) {
                HashMap<String, Object> requestMap = new HashMap<>();
                requestMap.put("129", true);
                CommandUtils.pushCommand(LaserDeviceDetailActivity.this,
                        mDevice, requestMap, new CommandListener() {
                            @Override
                            public void onFail(String errorMsg) {
                                showOneToast(getString(R.string.laser_reset_map_failed));
                            }

                            @Override
                            public void onSuccess() {
                                MachineLaserActivity.isResetMap = true;
                                showOneToast(getString(R.string.laser_reset_succuss));
                            }
                        });
            }
        });
        hintDialog.show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void AutomaticChargingEvent(AutomaticChargingBean eventBus) {
        // Mirrors the reported auto-charging state onto the switch.
        isOpen = eventBus.isOpen();
        mSwitchAutomatic.setChecked(isOpen);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getDepthCleanEvent(DepthCleanSwtichBean depthBean) {
        // The switch shows the reported state and is enabled only while workState is fullcharge,
        // idle, chargring, tocharge or dormant; before any work state arrives it stays disabled.
        depthStatus = (Boolean) depthBean.getStatus();
        mDepthCleanSwitch.setChecked(depthStatus);
        //返回主界面，如果是空闲中，充电中，去充电中，充满电，休眠
        if (workState == null) {
            mDepthCleanSwitch.setEnabled(false);
        } else if ("fullcharge".equals(workState) || "idle".equals(workState) ||
                "chargring".equals(workState) || "tocharge".equals(workState) || "dormant".equals(workState)) {
            mDepthCleanSwitch.setEnabled(true);
        } else {
            mDepthCleanSwitch.setEnabled(false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getWallCleanEvent(WallCleanSwtichBean wallBean) {
        // Same rule as getDepthCleanEvent, applied to the wall-cleaning switch.
        wallStatus = (Boolean) wallBean.getStatus();
        mWallCleanSwitch.setChecked(wallStatus);
        //返回主界面，如果是空闲中，充电中，去充电中，充满电，休眠
        if (workState == null) {
            mWallCleanSwitch.setEnabled(false);
        } else if ("fullcharge".equals(workState) || "idle".equals(workState) ||
                "chargring".equals(workState) || "tocharge".equals(workState) || "dormant".equals(workState)) {
            mWallCleanSwitch.setEnabled(true);
        } else {
            mWallCleanSwitch.setEnabled(false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getFanStatusBean(FanStatusBean fanStatusBean) {
        // Fan-status and mop-installed events both re-run setMopVisible with the latest pair of
        // values, so the order they arrive in does not matter.
        fanStatus = fanStatusBean.getFanStatus();
        setMopVisible();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void isMopInstalled(MopInstalledBean mopInstalledBean) {
        isMopInstall = mopInstalledBean.isInstalled();
        setMopVisible();
    }

    //更新拖布
    public void setMopVisible() {
        // With a mop fitted the switch is enabled and checked only for fan status "mop"; "auto",
        // null or any other value leaves it unchecked. Without a mop it is unchecked, made
        // unclickable and disabled.
        if (isMopInstall) {
            mSwitchMop.setEnabled(true);
            if ("mop".equals(fanStatus)) {
                mSwitchMop.setChecked(true);
            } else if ("auto".equals(fanStatus)) {
                mSwitchMop.setChecked(false);
            } else {
                mSwitchMop.setChecked(false);
            }
        } else {
            mSwitchMop.setClickable(false);
            mSwitchMop.setChecked(false);
            mSwitchMop.setEnabled(false);
        }
    }

    /**
     * 删除设备
     */
    private void deleteDevice() {
        // Owned devices are removed outright; shared ones by dropping the received share. Both
        // paths dismiss the waiting dialog, and on success close this screen and post RefreshBean
        // so subscribers can reload.
        if (!Constant.deviceBean.getIsShare()) {
            showWaitingDialog(R.string.deleting, true);
            // Local handle built from Constant.deviceBean.devId, separate from the mDevice field.
            ITuyaDevice mDevice = TuyaHomeSdk.newDeviceInstance(Constant.deviceBean.devId);
            mDevice.removeDevice(new IResultCallback() {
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
            TuyaHomeSdk.getDeviceShareInstance().removeReceivedDevShare(Constant.deviceBean.devId, new IResultCallback() {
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

    /**
     * 恢复出厂设置
     */
    private void restoreFactory() {
        // On success RefreshBean is posted before the screen closes; on error only a toast is
        // shown and the screen stays.
        showWaitingDialog(R.string.restoring, true);
        mDevice.resetFactory(new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                dismissWaitingDialog();
                showOneToast(error);
            }

            @Override
            public void onSuccess() {
                dismissWaitingDialog();
                EventBus.getDefault().post(new RefreshBean());
                finishActivity();
            }
        });
    }

    /**
     * 获取升级初始化信息
     */
    private void getUpdateVersion() {
        // Only called for owned devices, so shared devices keep upgradeStatus at 0.
        iTuyaOta = TuyaHomeSdk.newOTAInstance(devId);
        iTuyaOta.getOtaInfo(new IGetOtaInfoCallback() {
            @Override
            public void onSuccess(List<UpgradeInfoBean> list) {
                if (mTvOtaVersion != null && list.size() > 1) {
                    // The current version label reads the second list entry, so this line is
                    // skipped when there are fewer than two upgrade entries.
                    mTvOtaVersion.setText(getResources().getString(R.string.cur_firmware_version) + list.get(1).getCurrentVersion());
                }

                // Walks entries in order and stops at the first with status 1 (new-firmware label)
                // or 2 (ota_tips2 label). upgradeStatus is overwritten at each step, so it ends as
                // the stopping entry's status or the last entry's: [0, 1, 0] gives 1, [0, 0] gives
                // 0, and an empty list leaves it unchanged.
                for (int j = 0; j < list.size(); j++) {
                    final UpgradeInfoBean infoBean = list.get(j);
                    upgradeStatus = infoBean.getUpgradeStatus();
                    if (infoBean.getUpgradeStatus() == 1/*有新版本*/) {
                        mTvOtaVersion.setText(getResources().getString(R.string.new_firmware_version));
                        return;
                    }
                    if (infoBean.getUpgradeStatus() == 2) {
                        mTvOtaVersion.setText(getResources().getString(R.string.ota_tips2));
                        return;
                    }
                }
            }

            @Override
            public void onFailure(String s, String s1) {
                showOneToast(s1);
            }
        });
    }


    /**
     * EventBus   工作状态WorkStatusBean
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void setWorkState(WorkStatusBean workStatusBean) {
        // Stores the status for the depth and wall handlers and for doBoxArea, then applies it to
        // both switches.
        workState = workStatusBean.getWorkStatus();
        setWorkState(workState);
    }

    /**
     * Same enable rule as the switch event handlers, applied to both switches at once; a null
     * status falls to the else branch and disables both.
     */
    private void setWorkState(String status) {
        // 是否允许操作深度清扫,返回主界面，如果是空闲中，充电中，去充电中，充满电，休眠
        if ("fullcharge".equals(status) || "idle".equals(status) ||
                "chargring".equals(status) || "tocharge".equals(status) || "dormant".equals(status)) {
            mDepthCleanSwitch.setEnabled(true);
            mWallCleanSwitch.setEnabled(true);
        } else {
            mDepthCleanSwitch.setEnabled(false);
            mWallCleanSwitch.setEnabled(false);
        }
    }

    /**
     * EventBus   当前清扫模式
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void getCleanMode(CleanStatusBean cleanBean) {
        // Only stored here; go2VirtualWallActivity passes it on as an extra.
        cleanMode = cleanBean.getCleanStatus();
    }

    @Override
    protected void onDestroy() {
        // Undoes the registration from onCreate; mDevice is destroyed here, so nothing may use it
        // afterwards.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        mDevice.unRegisterDevListener();
        mDevice.onDestroy();
    }

    /**
     * 进入虚拟墙/禁区界面
     */
    private void doBoxArea() {
        // A missing status becomes "", which matches none of the busy states below, so with a
        // usable map the virtual-wall screen opens directly.
        if (workState == null) workState = "";
        if (mapBean == null || mapBean.data == null) {
            showOneToast(getString(R.string.laser_map_tips));
            return;
        }
        // 是否显示虚拟墙界面（画线/保存地图）
        if (mapBean.data.height > 1) {
            // In any of these states the user gets the prompt instead of the screen. Confirming
            // sends "apply" through MachineLaserPresenter.sendSaveNewMapState; a failure there is
            // ignored, and the virtual-wall screen is not opened from this path.
            if ("pointing".equals(workState) || "areaing".equals(workState)
                    || "totaling".equals(workState) || "selectroom".equals(workState)
                    || "sweep".equals(workState) || "mop".equals(workState)
                    || "curpointing".equals(workState) || "tocharge".equals(workState)
                    || "remotectl".equals(workState) || "dustCenter".equals(workState)) {
                //1.异常状态：curpointing，手控remotectl，dustCenter集尘位于返回中,tocharge
                //2.自动扫拖mop，扫地sweep
                //3.直线区域areaing，总体规划totaling，选区selectroom，点清pointing
                if (hintDialog == null)
                    hintDialog = new HintDialog(this, getString(R.string.laser_tips), new HintDialog.OnSelectListener() {
                        @Override
                        public void confirm(String content) {
                            //去保存地图
                            MachineLaserPresenter.sendSaveNewMapState(mContext, "apply",
                                    new CommandListener() {
                                        @Override
                                        public void onSuccess() {
                                            //保存地图成功
                                            HashMap<String, Object> requestMap = new HashMap<>();
                                            // After the save succeeds, DP 101 is sent as false;
                                            // only a failure of this second command shows a toast.
                                            requestMap.put("101", false);
                                            CommandUtils.pushCommand(LaserDeviceDetailActivity.this, mDevice, requestMap, new CommandListener() {
                                                @Override
                                                public void onSuccess() {

                                                }

                                                @Override
                                                public void onFail(String errorMsg) {
                                                    ToastUtils.show(errorMsg);
                                                }
                                            });
                                        }

                                        @Override
                                        public void onFail(String errorMsg) {

                                        }
                                    });
                        }
                    });
                hintDialog.show();
            } else {
                go2VirtualWallActivity();
            }
        } else {
            showOneToast(getString(R.string.laser_map_tips));
        }
    }

    public void go2VirtualWallActivity() {
        Intent mIntent = new Intent(LaserDeviceDetailActivity.this,
                VirtualWallActivity.class);
        // cleanMode is null here if no CleanStatusBean event has arrived yet.
        mIntent.putExtra("devId", devId).putExtra("workState", workState)
                .putExtra("cleanMode", cleanMode);
        startActivity(mIntent);
    }
}
