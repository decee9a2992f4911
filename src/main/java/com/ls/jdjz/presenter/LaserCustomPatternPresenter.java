/*
 * Presenter for a per-room custom cleaning pattern screen. It listens on EventBus from bind to
 * unbind for RawBean events and decodes each hex payload; a 21004 room report is stored as
 * roomBean, turned into a room-id-to-name map and a set of already-configured rooms, and the view
 * is notified, while other room payloads trigger a fresh room request over dp "127". The user's
 * per-room fan, water and mode choices, partly gathered through the shared selection dialog, are
 * merged into the stored roomBean by sendSaveCustomPatterDp and pushed back as one dp "127"
 * command. setDevice and setDevId must be called first, because commands use mDevice and the
 * dialog reads devId when it is first built.
 */
package com.ls.jdjz.presenter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cn.ralvefen.commonlibrary.utils.PrefUtil;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.PropertyFilter;
import com.google.gson.Gson;
import com.ls.jdjz.Constant;
import com.ls.jdjz.Iface.CommandListener;
import com.ls.jdjz.R;
import com.ls.jdjz.activity.LaserDeviceDetailActivity;
import com.ls.jdjz.base.BaseActivity;
import com.ls.jdjz.base.BasePresenter;
import com.ls.jdjz.bean.Cmd21004;
import com.ls.jdjz.bean.CmdCustomPattern;
import com.ls.jdjz.bean.LaserMapBean;
import com.ls.jdjz.bean.RawBean;
import com.ls.jdjz.bean.RoomBean;
import com.ls.jdjz.utils.ClickUtils;
import com.ls.jdjz.utils.CommandUtils;
import com.ls.jdjz.utils.DataUtils;
import com.ls.jdjz.utils.HexTools;
import com.ls.jdjz.utils.LogUtil;
import com.ls.jdjz.widget.CommonDialog;
import com.ls.jdjz.widget.SSeriesModelSelectionDialog;
import com.tuya.smart.sdk.api.ITuyaDevice;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LaserCustomPatternPresenter extends BasePresenter<ILaserCustomPattern> {
    private Gson gson = new Gson();
    /**
     * Room id as a string mapped to its display name; cleared and rebuilt from each room report.
     */
    private HashMap<String, String> roomIdMap = new HashMap<>();
    /**
     * Ids of rooms that already have a setting; never cleared, only added to by room reports and
     * by mode selections.
     */
    private Map<String, String> roomSaveIdMap = new HashMap<>();
    /**
     * Last parsed room payload; null until the first one arrives, and sendSaveCustomPatterDp does
     * nothing while it is null.
     */
    private RoomBean roomBean;
    private ITuyaDevice mDevice;
    private String devId;
    // 房间
    private List<RoomBean.DataBean.AutoAreaValueBean> autoAreaValue;
    private LaserMapBean laserMapBean;

 @Override
    public void bindingView(Context context, ILaserCustomPattern baseView) {
        super.bindingView(context, baseView);
        // getRawBean receives events only between this registration and the unregister in
        // unbundlingView.
        registerEventBus();
    }

    @Override
    public void unbundlingView() {
        super.unbundlingView();
        unregisterEventBus();
    }


    /**
     * Built once on first use and reused, so its builder settings are fixed at that moment.
     */
    private SSeriesModelSelectionDialog modeSelectionDialog;


    /**
     * 发送房间信息
     */
    public void sendRoomDataDp() {
        // The request is serialized to JSON and hex-encoded into dp "127"; the reply arrives
        // through getRawBean.
        Cmd21004 cmdRoom = new Cmd21004();
        HashMap<String, Object> mapRoom = new HashMap<>();
        mapRoom.put("127", HexTools.str2HexStr(JSONObject.toJSONString(cmdRoom)));
        CommandUtils.pushCommand((BaseActivity) mContext, mDevice, mapRoom);
    }

    /**
     * 下发自定义自动建图模式
     *
     * @param roomFanMap  储存房间风力
     * @param waterPumpMap  储存房间水量
     * @param activeMap  储存模式
     */
    public void sendSaveCustomPatterDp(final HashMap<String, String> roomFanMap, final HashMap<String, String> waterPumpMap, final HashMap<String, String> activeMap) {
        if (roomBean == null) {
            return;
        }
        // Mutates the stored report in place, so getRoomBean returns the merged values afterwards.
        for (RoomBean.DataBean.AutoAreaValueBean autoAreaValueBean : roomBean.getData().getAutoAreaValue()) {
            autoAreaValueBean.setWorkNoisy(null);
            // An empty fan map clears the fan level of every room; otherwise only rooms whose id
            // matches a key change, e.g. {"3":"strong"} sets only room 3 and leaves the others as
            // received. Keys must be numeric or Integer.valueOf throws.
            if (DataUtils.isEmptyMap(roomFanMap)) {
                autoAreaValueBean.setFanLevel(null);
            } else {
                for (String roomId : roomFanMap.keySet()) {
                    if (autoAreaValueBean.getId() == Integer.valueOf(roomId)) {
                        autoAreaValueBean.setFanLevel(roomFanMap.get(roomId));
                    }
                }
            }
            if (DataUtils.isEmptyMap(waterPumpMap)) {
                // -1 marks a room with no water value; the property filter below skips waterPump
                // when it is -1.
                autoAreaValueBean.setWaterPump(-1);
            } else {
                for (String roomId : waterPumpMap.keySet()) {
                    if (autoAreaValueBean.getId() == Integer.valueOf(roomId)) {
                        autoAreaValueBean.setWaterPump(Integer.valueOf(waterPumpMap.get(roomId)));
                    }
                }
            }
            if (DataUtils.isEmptyMap(activeMap)) {
                // With no mode map every room is reset to "normal".
                autoAreaValueBean.setActive("normal");
            } else {
                for (String roomId : activeMap.keySet()) {
                    if (autoAreaValueBean.getId() == Integer.valueOf(roomId)) {
                        autoAreaValueBean.setActive(activeMap.get(roomId));
                    }
                }
            }

        }
        // Drops null properties and a waterPump of -1; it is applied only to the logged JSON,
        // while hexStr is built without it.
        PropertyFilter profilter = new PropertyFilter() {
            @Override
            public boolean apply(Object object, String name, Object value) {
                if (value == null) {
                    return false;
                } else if ("waterPump".equalsIgnoreCase(name) && (int) value == -1) {
                    return false;
                } else {
                    return true;
                }
            }
        };
        // The command carries the map id, the merged room list and the report's value list.
        CmdCustomPattern cmd = new CmdCustomPattern(roomBean.getData().getMapId(),
                (ArrayList) roomBean.getData().getAutoAreaValue(),
                (ArrayList) roomBean.getData().getValue());
        HashMap<String, Object> map = new HashMap<>();
        String hexStr = HexTools.str2HexStr(JSONObject.toJSONString(cmd));
        LogUtil.e("sendSaveCustomPatterDp",JSONObject.toJSONString(cmd,profilter));
        map.put("127", hexStr);
        // Only success is handled here: it sends the custom pattern dp, adds the mop dp when fan
        // levels were given, stores the flag and closes the screen.
        CommandUtils.pushCommand((BaseActivity) mContext, mDevice, map, new CommandListener() {
            @Override
            public void onSuccess() {
                boolean needSend = !DataUtils.isEmptyMap(roomFanMap);
                SSeriesModelSelectionDialog.sendCustomPatternDp((Activity) mContext, mDevice, needSend);
                if (needSend) {
                    LaserDeviceDetailActivity.sendMopDp(mContext, mDevice, false);
                }
                LogUtil.e("sendSaveCustomPatterDp",""+needSend);
                // Stores whether any fan level was supplied under "noSetCustomPattern".
                PrefUtil.getDefault().saveBoolean("noSetCustomPattern", needSend);
                ((Activity) mContext).finish();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getRawBean(RawBean rawBean) {
        String data = rawBean.getData();
        parseRoomData(data);
    }

    private void parseRoomData(String data) {
        // Payloads whose decoded text lacks "autoAreaValue" are ignored entirely.
        String s = HexTools.hexStringToString(data);
        if (s.contains("autoAreaValue")) {
            LogUtil.e("autoAreaValueBean", s);
            // roomBean is replaced even when infoType is not 21004.
            roomBean = gson.fromJson(s, RoomBean.class);
            roomIdMap.clear();
            if (roomBean.getInfoType() == 21004) {
                autoAreaValue = roomBean.getData().getAutoAreaValue();
                for (int i = 0; i < autoAreaValue.size(); i++) {
                    RoomBean.DataBean.AutoAreaValueBean autoAreaValueBean = autoAreaValue.get(i);
                    String key = autoAreaValueBean.getId() + "";
                    if (!TextUtils.isEmpty(autoAreaValueBean.getName())) {
                        roomIdMap.put(key, autoAreaValueBean.getName());
                    }else{
                        // An unnamed room gets the room label plus its id, e.g. id 5 becomes the
                        // label text followed by "5".
                        roomIdMap.put(key,mContext.getResources().getString(R.string.laser_room)+key);
                    }
                    // A room counts as configured when it has a fan level and a water pump value
                    // other than 0.
                    if(!TextUtils.isEmpty(autoAreaValueBean.getFanLevel())&&autoAreaValueBean.getWaterPump()!=0){
                        roomSaveIdMap.put(key,key);
                    }
                }
                if(getPresenterView()!=null) {
                    getPresenterView().onRoomData();
                }
            } else {
                sendRoomDataDp();
            }
        }
    }

    /**
     * 保存自定义模式
     */
    public void saveCustomPatternDialog() {
        // Confirm asks the view to save and then closes the screen; any exception from the view is
        // swallowed so the finish still runs. Cancel closes without saving.
        CommonDialog commonDialog = new CommonDialog(mContext, mContext.getString(R.string.laser_virtual_wall_tips), new CommonDialog.OnClickListener() {
            @Override
            public void onClick() {
                try {
                    if(getPresenterView()!=null) {
                        getPresenterView().onSaveCustomPatter(false);
                    }
                } catch (Exception e) {

                }
                ((Activity) mContext).finish();

            }

            @Override
            public void onCancel() {
                ((Activity) mContext).finish();
            }
        });
        commonDialog.setConfirmText(mContext.getString(R.string.save));
        commonDialog.show();
    }

    /**
     * 请设置完成自定义模式提示弹窗
     */
    public void noSetCustomPatternDialog() {
        // Same save-or-close flow as saveCustomPatternDialog, with a prompt that the pattern is
        // not fully set.
        CommonDialog commonDialog = new CommonDialog(mContext, mContext.getString(R.string.no_set_custom_pattern_hint), new CommonDialog.OnClickListener() {
            @Override
            public void onClick() {
                try {
                    if(getPresenterView()!=null) {
                        getPresenterView().onSaveCustomPatter(false);
                    }
                } catch (Exception e) {

                }
                ((Activity) mContext).finish();

            }

            @Override
            public void onCancel() {
                ((Activity) mContext).finish();
            }
        });
        commonDialog.setConfirmText(mContext.getString(R.string.save));
        commonDialog.show();
    }

    /**
     * 清空自定义模式
     */
    public void clearCustomPatternDialog() {
        // Confirm only forwards to the view and does not close the screen.
        CommonDialog commonDialog = new CommonDialog(mContext, mContext.getString(R.string.clear_custom_pattarn_hint), new CommonDialog.OnClickListener() {
            @Override
            public void onClick() {
                if(getPresenterView()!=null) {
                    getPresenterView().onClearCustomPattern();
                }
            }

        });
        commonDialog.setConfirmText(mContext.getString(R.string.empty));
        commonDialog.show();
    }

    /**
     * 选择模式弹窗
     */
    public void showModelSelectedDialog(String areaId, RoomBean.DataBean.AutoAreaValueBean autoAreaValueBean) {
        // The dialog opens only when ClickUtils.isFastClick() returns true.
        if (ClickUtils.isFastClick()) {
            if (this.modeSelectionDialog == null) {
                this.modeSelectionDialog = new SSeriesModelSelectionDialog();
                // devId and pid are read here once, so later setDevId calls do not reach the
                // reused dialog.
                modeSelectionDialog.setDevId(devId)
                        .setPid(Constant.curPid)
                        .setAppoinModeSelected(true)
                        .setModelTitle(mContext.getResources().getString(R.string.custom_pattern))
                        .setDeepClean(true)
                        .setModelSelected(new SSeriesModelSelectionDialog.OnAppointmentModelSelected() {
                            @Override
                            public void onSelected(String areaId, String modelId, String modelName) {
                                // The area is recorded as configured before the view check, so it
                                // is kept even without a view.
                                roomSaveIdMap.put(areaId,areaId);
                                if(getPresenterView()!=null) {
                                    // The dialog's deep-clean flag becomes "depth", otherwise
                                    // "normal".
                                    String mode = modeSelectionDialog.isDeepClean() ? "depth" : "normal";
                                    getPresenterView().onModelSelected(areaId, modelId, modelName, mode);
                                }
                            }
                        });

            }
            // Updated on every call so the reused dialog shows the tapped room.
            modeSelectionDialog.setAutoAreaValue(autoAreaValueBean);
            modeSelectionDialog.setAreaId(areaId);

            FragmentManager fragmentManager = ((BaseActivity) mContext).getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
            modeSelectionDialog.showDialogFragment(transaction, "df");
        }
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }


    public List<RoomBean.DataBean.AutoAreaValueBean> getAutoAreaValue() {
        return autoAreaValue;
    }

    public HashMap<String, String> getRoomIdMap() {
        return roomIdMap;
    }
    public Map<String, String> getRoomSaveIdMap() {
        return roomSaveIdMap;
    }

    public RoomBean getRoomBean() {
        return roomBean;
    }


    public void setDevice(ITuyaDevice mDevice) {
        this.mDevice = mDevice;
    }

    /**
     * Only stored here for later reads through getLaserMapBean.
     */
    public void  setLaserMapBean(LaserMapBean mapBean) {
        this.laserMapBean =mapBean;
    }
    public LaserMapBean  getLaserMapBean() {
        return  laserMapBean;
    }
}
