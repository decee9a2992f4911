/*
 * Presenter for the laser robot's main device screen. Binding stores devId and creates the state
 * helper, and unbinding drops it. Decisions read the device's current dp values from
 * DeviceManager's DB: whether to offer an OTA update, whether to ask for the mop to be removed
 * while returning to charge, and whether a consumable is used up. Commands go through CommandUtils
 * to DeviceManager's current device: stop cleaning as dp "101", map state as dp "147" and room
 * data requests as dp "127". A 21003 room message of "ok" leads to a room request, whose answer
 * arrives as a 21004 report.
 */
package com.ls.jdjz.presenter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.fastjson.JSON;
import com.hjq.toast.ToastUtils;
import com.ls.jdjz.Iface.CommandListener;
import com.ls.jdjz.R;
import com.ls.jdjz.activity.ConsumableActivity;
import com.ls.jdjz.base.BaseActivity;
import com.ls.jdjz.base.BasePresenter;
import com.ls.jdjz.bean.Cmd21004;
import com.ls.jdjz.bean.ConsumableBean;
import com.ls.jdjz.bean.LaserMapBean;
import com.ls.jdjz.bean.RoomMessageBean;
import com.ls.jdjz.manager.DeviceManager;
import com.ls.jdjz.utils.ClickUtils;
import com.ls.jdjz.utils.CommandUtils;
import com.ls.jdjz.utils.HexTools;
import com.ls.jdjz.widget.FaultDialog;
import com.ls.jdjz.widget.HintDialog;
import com.ls.jdjz.widget.LaserSuctionDialog;
import com.ls.jdjz.widget.OtaUpdataDialog;
import com.tuya.smart.android.device.bean.UpgradeInfoBean;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.IGetOtaInfoCallback;
import com.tuya.smart.sdk.api.ITuyaOta;

import java.util.HashMap;
import java.util.List;

public class MachineLaserPresenter extends BasePresenter<IMachineLaserView> {
    /**
     * Map state strings sent as the value of dp "147" by sendSaveNewMapState.
     */
    public static final String MAP_STATE_NORMAL = "normal";// 正常
    public static final String MAP_STATE_NEW = "new";// 新建
    public static final String MAP_STATE_APPLY = "apply";// 应用
    public static final String MAP_STATE_CANCEL = "cancel";// 取消
    public static final int CLEAN_MODE_SPOT = 1;// 定点
    public static final int CLEAN_MODE_AREA = 2;// 区域
    public static final int CLEAN_MODE_NONE = 3;
    public static final int CLEAN_ROOM_CLEAN = 4;// 房间清扫
    public static final int CLEAN_MODE_AUTO = 5;

    /**
     * Shares the value 5 with CLEAN_MODE_AUTO; click, work and clean mode constants are separate
     * value sets.
     */
    public static final int CLICK_NONE = 5;

    // work state
    public static final int WORK_SPOT = 1;//定点
    public static final int WORK_AREA = 2;// 区域
    public static final int WORK_ROOM_CLEAN = 7;// 房间清扫


    // click state
    public static final int CLICK_SPOT = 3;//定点
    public static final int CLICK_AREA = 4;// 区域
    public static final int CLICK_ROOM_CLEAN = 6;// 房间清扫
    /**
     * Exists only between bindingView and unbundlingView; the getter returns null outside that
     * window.
     */
    private IMachineLaserState iMachineLaserState;
    private ITuyaOta iTuyaOta;
    private String devId;
    private OtaUpdataDialog otaUpdataDialog;
    private HintDialog hintDialog;
    private FaultDialog materialUsedUpDialog;
    private FaultDialog takeMopDialog;
    private LaserMapBean mapBean;
    private MyMapPresenter myMapPresenter;

    /**
     * devId must be set here before onUpdateVersion, since the OTA instance is built from it.
     */
    public void bindingView(Context context, IMachineLaserView baseView, String devId) {
        super.bindingView(context, baseView);
        this.devId = devId;
        iMachineLaserState = new MachineLaserStateImpl(this);
    }

    @Override
    public void unbundlingView() {
        super.unbundlingView();
        iMachineLaserState = null;
    }

    /**
     * 获取版本更新
     */
    public void onUpdateVersion() {
        // Without device data nothing is checked, and shared devices never get an update prompt.
        if (DeviceManager.getInstance().getDB() == null) {
            return;
        }
        if (DeviceManager.getInstance().getDB() != null && !DeviceManager.getInstance().getDB().getIsShare()) {
            getUpdateVersion();
        }
    }

    private void getUpdateVersion() {
        // A new OTA instance is made on every check.
        iTuyaOta = TuyaHomeSdk.newOTAInstance(devId);
        iTuyaOta.getOtaInfo(new IGetOtaInfoCallback() {

            @Override
            public void onSuccess(List<UpgradeInfoBean> list) {
                for (int position = 0; position < list.size(); position++) {
                    UpgradeInfoBean upgradeB = list.get(position);
                    // Statuses 1 and 2 open the dialog, and break stops the loop so only the first
                    // matching item is shown.
                    if (upgradeB.getUpgradeStatus() == 1 || upgradeB.getUpgradeStatus() == 2) {
                        otaUpdataDialog = new OtaUpdataDialog((Activity) mContext, mContext.getResources().getString(R.string.New_version_available_update_now), devId, upgradeB, true, new OtaUpdataDialog.OnSelectListener() {
                            @Override
                            public void confirm(String value) {

                            }

                        });
                        otaUpdataDialog.show();
                        break;
                    }
                }
            }

            @Override
            public void onFailure(String code, String error) {
                // The SDK's error text is shown as a toast.
                ToastUtils.show(error);
            }
        });
    }

    /**
     * 显示吸力弹窗
     */
    public void showSuctionDialog() {
        if (ClickUtils.isFastClick()) {
            // A new dialog is built on every accepted click.
            LaserSuctionDialog suctionDialog = new LaserSuctionDialog();
            FragmentManager fragmentManager = ((BaseActivity) mContext).getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
            suctionDialog.show(transaction, "df");
        }
    }

    /**
     * 显示关闭清扫提示
     */
    public void showCloseCleaningTips() {
        // Built once and reused. Confirm sends dp "101" as false to DeviceManager's current device
        // and on success resets the view's click state to CLICK_NONE; cancel does nothing.
        if (hintDialog == null) {
            hintDialog = new HintDialog(mContext, mContext.getResources().getString(R.string.laser_tips), new HintDialog.OnSelectListener() {
                @Override
                public void confirm(String value) {
                    HashMap<String, Object> hashMap = new HashMap<>();
                    hashMap.put("101", false);
                    CommandUtils.pushCommand((BaseActivity)(mContext), DeviceManager.getInstance().getDevice(), hashMap, new CommandListener() {
                        @Override
                        public void onFail(String error) {
                            ToastUtils.show(error);
                        }

                        @Override
                        public void onSuccess() {
                            if(getPresenterView()!=null) {
                                getPresenterView().onClickState(CLICK_NONE);
                            }
                        }
                    });

                }

                @Override
                public void cancel() {

                }

            });
        }
        hintDialog.show();
    }

    /**
     * 房间消息为21003且成功时请求房间数据
     */

    public void setRoomMessage(RoomMessageBean roomMessageBean){
        int infoType = roomMessageBean.getInfoType();
        if (infoType == 21003) {
            String msg = roomMessageBean.getMessage();
            // The message must be non-null here; only "ok" triggers the room request.
            if (msg.equals("ok")) {
                requestRoomValue();
            }
        }
    }

    /**
     * 加载数据,将dps转成指令集
     */
    public void getCommandMsg() {
        // Serializes the whole dps map to JSON and parses it for the current pid; any exception is
        // swallowed, so a failed parse leaves state unchanged.
        try {
            if (DeviceManager.getInstance().getDB() != null) {
                String json=JSON.toJSONString(DeviceManager.getInstance().getDB().getDps());
                CommandUtils.parseCommand(json, DeviceManager.getInstance().getCurrentPid());
            }
        } catch (Exception e) {

        }
    }

    /**
     * 修改地图状态
     */
    public static void sendSaveNewMapState(Context context, String mapState) {
        // e.g. MAP_STATE_APPLY sends dp "147" = "apply"; the overload below does the same and
        // reports the result to a listener.
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("147", mapState);
        CommandUtils.pushCommand((BaseActivity) context, DeviceManager.getInstance().getDevice(), hashMap);
    }
    public static void sendSaveNewMapState(Context context, String mapState, CommandListener commandListener) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("147", mapState);
        CommandUtils.pushCommand((BaseActivity) context, DeviceManager.getInstance().getDevice(), hashMap, commandListener);
    }


    /**
     * 发送获取房间指令集(第一次获取事件信息为21003,第二次为21004)
     */
    public void requestRoomValue() {
        // Same dp "127" request as in LaserCustomPatternPresenter, but sent to DeviceManager's
        // current device.
        Cmd21004 cmdRoom = new Cmd21004();
        HashMap<String, Object> mapRoom = new HashMap<>();
        mapRoom.put("127", HexTools.str2HexStr(JSON.toJSONString(cmdRoom)));
        CommandUtils.pushCommand((BaseActivity)(mContext), DeviceManager.getInstance().getDevice(), mapRoom);
    }

    /**
     * 完成或者终止当前任务
     *
     */
    public boolean isEndTheCurrentTask(String workState, String suspendState) {
        // True for any listed active work state; "fault" counts only when suspendState names one
        // of the listed task types. e.g. ("fault", "smart") gives true, while ("fault", null) and
        // any unlisted work state give false.
        if ("pointing".equals(workState)
                || "areaing".equals(workState)
                || "totaling".equals(workState)
                || "selectroom".equals(workState)
                || "sweep".equals(workState)
                || "mop".equals(workState)
                || "curpointing".equals(workState)
                // 去充电
                || "tocharge".equals(workState)
                // 遥控
                || "remotectl".equals(workState)
                // 暂停
                || "pause".equals(workState)
                // 回集尘仓
                || "dustCenter".equals(workState)
                || ("fault".equals(workState) && (
                "smart".equals(suspendState)
                        || "pose".equals(suspendState)
                        || "zone".equals(suspendState)
                        // 定点清扫
                        || "curpointing".equals(suspendState)
                        // 房间清扫
                        || "selectroom".equals(suspendState)
                        // 全局清扫
                        || "depthtotal".equals(suspendState)
                        // 只沿墙清扫
                        || "onlyalongwall".equals(suspendState))
        )) {
            return true;
        }
        return false;
    }

    /**
     * 显示取抹布弹窗
     */
    public void showTakeMopDialog(String workState) {
        // 当前为回充状态或者有点击回充
        if ("tocharge".equals(TextUtils.isEmpty(workState) ? (String) DeviceManager.getInstance().getDB().getDps().get("105") : workState)
                && isMopInstalled()) {
            // Created once and shown only if it is not already showing, so repeated calls never
            // stack dialogs.
            if(takeMopDialog==null) {
                takeMopDialog = new FaultDialog(mContext, mContext.getString(R.string.take_the_mop_hint));
            }
            if(!takeMopDialog.isShowing()) {
                takeMopDialog.show();
            }
        }
    }


    /**
     * 是否安装抹布
     *
     */
    public boolean isMopInstalled() {
        // Dp "138" must be present as a Boolean, or the unboxing throws.
        return (Boolean) DeviceManager.getInstance().getDB().getDps().get("138");
    }

    /**
     * 显示耗材用完弹窗
     */
    public void showMaterialUsedUpDialog(ConsumableBean consumableBean) {
        // Dps "119", "120" and "121" must be present, since parsing "null" throws; dp "150" is
        // optional and defaults to -1.
        int duster = Integer.parseInt(DeviceManager.getInstance().getDB().getDps().get("119") + "");
        int mainBrush = Integer.parseInt(DeviceManager.getInstance().getDB().getDps().get("120") + "");
        int sideBrush = Integer.parseInt(DeviceManager.getInstance().getDB().getDps().get("121") + "");
        int filter = -1;
        if (DeviceManager.getInstance().getDB().getDps().get("150") != null)
            filter = Integer.parseInt(DeviceManager.getInstance().getDB().getDps().get("150") + "");
        // A fresh consumable report overrides one dp value: type 1 duster, 2 main brush, 3 side
        // brush, 4 filter; other types change nothing.
        if (consumableBean != null)
            switch (consumableBean.getType()) {
                case 1:
                    duster = consumableBean.getLife();
                    break;
                case 2:
                    mainBrush = consumableBean.getLife();
                    break;
                case 3:
                    sideBrush = consumableBean.getLife();
                    break;
                case 4:
                    filter = consumableBean.getLife();
                    break;
            }
        // The dialog appears when any part's percentage of its total (540000, 1080000, 540000 or
        // 108000) is 0.
        if (ConsumableActivity.getLifePercentage(duster, 540000) == 0
                || ConsumableActivity.getLifePercentage(mainBrush, 1080000) == 0
                || ConsumableActivity.getLifePercentage(sideBrush, 540000) == 0
                || ConsumableActivity.getLifePercentage(filter, 108000) == 0) {
            // Created once and shown only when not already visible.
            if(materialUsedUpDialog==null) {
                materialUsedUpDialog = new FaultDialog(mContext, mContext.getString(R.string.materials_used_up));
            }

            if(!materialUsedUpDialog.isShowing()) {
                materialUsedUpDialog.show();
            }
        }
    }

    public IMachineLaserState getiMachineLaserState() {
        return iMachineLaserState;
    }

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public LaserMapBean getMapBean() {
        return mapBean;
    }

    public void setMapBean(LaserMapBean mapBean) {
        this.mapBean = mapBean;
    }

    public void setMyMapPresenter(MyMapPresenter myMapPresenter) {
        this.myMapPresenter = myMapPresenter;
    }

    public MyMapPresenter getMyMapPresenter() {
        return myMapPresenter;
    }
}
