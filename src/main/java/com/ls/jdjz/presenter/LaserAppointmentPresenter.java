/*
 * getDeviceAppointment sends the 21002 query and sets isWaiting. The robot's answer arrives as a
 * RawBean on EventBus, and getRawBean takes the first reply containing 21002, splitting it into
 * appointmentList and disturbList. For a room edit, isContainsAppointment gathers the affected
 * schedules and showClearAppointment asks the user; on OK it empties their rooms and writes
 * everything back through saveAppointment. A write needs a prior query to set mDevice, and a
 * BaseActivity as the bound context.
 */
package com.ls.jdjz.presenter;

import android.content.Context;

import com.google.gson.Gson;
import com.ls.jdjz.Constant;
import com.ls.jdjz.R;
import com.ls.jdjz.base.BaseActivity;
import com.ls.jdjz.base.BasePresenter;
import com.ls.jdjz.bean.AppointmentBean;
import com.ls.jdjz.bean.GetDisturbBean;
import com.ls.jdjz.bean.LaserMapBean;
import com.ls.jdjz.bean.RawBean;
import com.ls.jdjz.bean.RoomBean;
import com.ls.jdjz.utils.CommandUtils;
import com.ls.jdjz.utils.HexTools;
import com.ls.jdjz.utils.ParseUtils;
import com.ls.jdjz.widget.CommonDialog;
import com.ls.jdjz.widget.MapView;
import com.tuya.smart.sdk.api.ITuyaDevice;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The laser robot's schedules, kept on the robot: queried with infoType 21002 and written back
 * whole with infoType 21001, both hex JSON on dp 127. The list holds the cleaning schedules
 * (active) and the do-not-disturb entry (not active), which every write sends back untouched.
 * operationType is the room edit waiting for the query: 0 merge, 1 split, -1 none.
 */
public class LaserAppointmentPresenter extends BasePresenter<ILaserAppointmentView> {
    private final Gson gson = new Gson();
    /**
     * Set only by getDeviceAppointment, so a query must run before saveAppointment.
     */
    private ITuyaDevice mDevice;
    private LaserMapBean mapBean;
    /**
     * True from sending the query until its reply arrives; RawBeans received outside that window
     * are ignored.
     */
    private boolean isWaiting;
    /**
     * Set once a room edit has rewritten schedules; the screen reads it through isPrompt.
     */
    private boolean isPrompt;
    private List<AppointmentBean.DataBean.ValueBean> appointmentList = new ArrayList<>();
    private List<AppointmentBean.DataBean.ValueBean> disturbList = new ArrayList<>();
    /**
     * Filled by isContainsAppointment and used by showClearAppointment's OK action. These are the
     * same objects as in appointmentList, so changes to them show up there too.
     */
    private final List<AppointmentBean.DataBean.ValueBean> roomAppointments = new ArrayList<>();

    @Override
    public void bindingView(Context context, ILaserAppointmentView presenterView) {
        super.bindingView(context, presenterView);
        // Without registration, getRawBean never receives the robot's replies.
        registerEventBus();
    }

    @Override
    public void unbundlingView() {
        super.unbundlingView();
        unregisterEventBus();
    }

    /**
     * Asks the robot for its schedules; type is the room edit that waits for them (-1 none).
     */
    public void getDeviceAppointment(ITuyaDevice device, int type) {
        mDevice = device;
        // Stored in the base presenter; showClearAppointment reads it back to choose between the
        // merge and split text.
        setOperationType(type);
        isWaiting = true;
        GetDisturbBean bean = new GetDisturbBean();
        bean.setInfoType(21002);
        GetDisturbBean.DataBean dataBean = new GetDisturbBean.DataBean();
        dataBean.setUserId("0");
        bean.setData(dataBean);
        GetDisturbBean.DInfoBean dInfoBean = new GetDisturbBean.DInfoBean();
        dInfoBean.setTs(System.currentTimeMillis());
        dInfoBean.setUserId("0");
        bean.setDInfo(dInfoBean);
        HashMap<String, Object> dps = new HashMap<>();
        // The JSON is hex-encoded and sent on dp 127 given directly, whereas saveAppointment takes
        // the dp from the RAW entry of Constant.commandMap.
        dps.put("127", HexTools.str2HexStr(gson.toJson(bean, GetDisturbBean.class)));
        // Throws ClassCastException unless the bound context is a BaseActivity.
        CommandUtils.pushCommand((BaseActivity) mContext, mDevice, dps);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getRawBean(RawBean rawBean) {
        // Every RawBean is decoded before the checks, including unrelated ones.
        String json = HexTools.hexStringToString(rawBean.getData());
        // This is a plain substring test on the decoded text, so any reply that contains 21002
        // anywhere is accepted.
        if (!isWaiting || !json.contains("21002")) return;
        // Cleared at once so that a repeated reply is not processed twice.
        isWaiting = false;
        AppointmentBean bean = gson.fromJson(json, AppointmentBean.class);
        // New lists, so a reply without data leaves both lists empty instead of keeping old
        // entries.
        appointmentList = new ArrayList<>();
        disturbList = new ArrayList<>();
        if (bean.getData() != null && bean.getData().getValue() != null) {
            for (AppointmentBean.DataBean.ValueBean value : bean.getData().getValue()) {
                if (value.isActive()) {
                    appointmentList.add(value);
                } else {
                    disturbList.add(value);
                }
            }
        }
        if (getPresenterView() != null) {
            getPresenterView().dismissDialog();
            getPresenterView().onDpUpdate();
        }
    }

    /**
     * Writes the cleaning schedules (with the do-not-disturb entry kept) to the robot as 21001.
     */
    public void saveAppointment(List<AppointmentBean.DataBean.ValueBean> appointments) {
        // Copies the caller's list, so later changes to that list do not alter what is kept here.
        appointmentList = new ArrayList<>(appointments);
        List<AppointmentBean.DataBean.ValueBean> all = new ArrayList<>(appointmentList);
        // The do-not-disturb entries from the last query go after the schedules, so the robot gets
        // the whole list back.
        all.addAll(disturbList);
        AppointmentBean appointmentBean = new AppointmentBean();
        AppointmentBean.DInfoBean dInfoBean = new AppointmentBean.DInfoBean();
        dInfoBean.setUserId("0");
        // Here ts is text, unlike the numeric ts of the query.
        dInfoBean.setTs(System.currentTimeMillis() + "");
        AppointmentBean.DataBean dataBean = new AppointmentBean.DataBean();
        dataBean.setTimeZone(ParseUtils.getZone());
        // If getZone() returns 8, timeZoneSec is 28800.
        dataBean.setTimeZoneSec(ParseUtils.getZone() * 3600);
        dataBean.setValue(all);
        appointmentBean.setData(dataBean);
        appointmentBean.setDInfo(dInfoBean);
        appointmentBean.setInfoType(21001);
        HashMap<String, Object> dps = new HashMap<>();
        // Throws NullPointerException if the command table has no RAW entry.
        dps.put(Constant.commandMap.get("RAW").getDp(), HexTools.str2HexStr(gson.toJson(appointmentBean, AppointmentBean.class)));
        CommandUtils.pushCommand((BaseActivity) mContext, mDevice, dps);
    }

    /**
     * True when a schedule of the current map cleans one of the rooms picked on the map; those
     * schedules are kept for showClearAppointment.
     */
    public boolean isContainsAppointment(RoomBean roomBean, MapView mapView) {
        // Cleared first, so a false result always leaves the list empty.
        roomAppointments.clear();
        if (roomBean == null || roomBean.getData() == null || roomBean.getData().getAutoAreaValue() == null) return false;
        List<String> tags = new ArrayList<>();
        for (RoomBean.DataBean.AutoAreaValueBean room : roomBean.getData().getAutoAreaValue()) {
            // a schedule names its rooms by the ids the room picker returns, or by their tags
            if (mapView.getCheckedRoomData().contains(room.getId())) {
                tags.add(String.valueOf(room.getId()));
                tags.add(room.getTag());
            }
        }
        for (AppointmentBean.DataBean.ValueBean value : appointmentList) {
            // When a map bean is set, schedules for other map ids are skipped; without one, every
            // schedule is checked.
            if (mapBean != null && mapBean.data != null && value.getMapid() != mapBean.data.mapId) continue;
            if (value.getSegmentTagIds() == null) continue;
            for (String tag : tags) {
                if (value.getSegmentTagIds().contains(tag)) {
                    roomAppointments.add(value);
                    // One match is enough; the break keeps a schedule from being added twice.
                    break;
                }
            }
        }
        return !roomAppointments.isEmpty();
    }

    /**
     * Tells the user that the schedules of the edited rooms become whole-home schedules; on OK
     * they are written so and the edit goes on.
     */
    public void showClearAppointment() {
        if (getPresenterView() != null) {
            getPresenterView().dismissDialog();
        }
        // 0 picks the merge text; any other value, including -1, picks the split text.
        int text = getOperationType() == 0 ? R.string.laser_merge_area : R.string.laser_segmentation_area;
        new CommonDialog(mContext, mContext.getString(text), new CommonDialog.OnClickListener() {
            @Override
            public void onClick() {
                for (AppointmentBean.DataBean.ValueBean value : roomAppointments) {
                    // An empty room list makes the schedule a whole-home one.
                    value.setSegmentTagIds(new ArrayList<>());
                }
                // The write goes out before onEditArea, so the edit continues without waiting for
                // the robot to confirm.
                saveAppointment(appointmentList);
                setPrompt(true);
                if (getPresenterView() != null) {
                    getPresenterView().onEditArea();
                    getPresenterView().onShowPrompt();
                }
            }

            @Override
            public void onCancel() {
                // Nothing is written to the robot on cancel.
                resetOperation();
            }
        }).show();
    }

    public List<AppointmentBean.DataBean.ValueBean> getAppointmentList() {
        // Returns the live list, not a copy.
        return appointmentList;
    }

    public void setMapBean(LaserMapBean mapBean) {
        // isContainsAppointment uses it to filter schedules by map id.
        this.mapBean = mapBean;
    }

    public boolean isPrompt() {
        return isPrompt;
    }

    public void setPrompt(boolean prompt) {
        isPrompt = prompt;
    }
}
