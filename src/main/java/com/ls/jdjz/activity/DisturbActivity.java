/*
 * Shows and edits a device's do-not-disturb window, talking to the device through the Tuya device
 * object as hex-encoded JSON. On creation it sends a query with infoType 21002, and the reply
 * arrives later as an EventBus RawBean that parseData decodes. parseData splits the reply's
 * entries: inactive ones are the disturb window, whose times and switch state go on screen, and
 * active ones are kept as appointments. A switch toggle or a time picked in DisturbTimeDialog
 * rebuilds a single disturb entry from the on-screen labels. pingList then resends it together
 * with the kept appointments as an infoType 21001 message. Time labels are the shared state: they
 * hold "AM"/"PM" plus "hh:mm", and getTextStartTime/getTextEndTime turn them back into 24-hour
 * "HH:mm".
 */
package com.ls.jdjz.activity;

import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ralvefen.commonlibrary.ui.widget.TitleBar;

import com.google.gson.Gson;
import com.ls.jdjz.Constant;
import com.ls.jdjz.Iface.CommandListener;
import com.ls.jdjz.R;
import com.ls.jdjz.base.BaseActivity;
import com.ls.jdjz.bean.AppointmentBean;
import com.ls.jdjz.bean.GetDisturbBean;
import com.ls.jdjz.bean.RawBean;
import com.ls.jdjz.utils.CommandUtils;
import com.ls.jdjz.utils.HexTools;
import com.ls.jdjz.utils.LogUtil;
import com.ls.jdjz.utils.NetWorkUtils;
import com.ls.jdjz.utils.ParseUtils;
import com.ls.jdjz.webview.SwitchButton;
import com.ls.jdjz.widget.DisturbTimeDialog;
import com.ls.jdjz.widget.FaultDialog;
import com.ls.jdjz.widget.RegularTextView;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.ITuyaDevice;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements DisturbTimeDialog.FragmentInteraction, so the time dialog opened in onClick reports
 * the picked time through startTime or endTime.
 */
public class DisturbActivity extends BaseActivity implements DisturbTimeDialog.FragmentInteraction {
    @BindView(R.id.titlebar)
    TitleBar mTitleBar;
    @BindView(R.id.tv_start_time)
    TextView mTvStartTime;
    @BindView(R.id.tv_end_time)
    TextView mTvEndTime;
    @BindView(R.id.switch_button)
    SwitchButton mSwitchButton;
    @BindView(R.id.lay_disturb)
    LinearLayout layDisturb;
    @BindView(R.id.tv_again_network)
    RegularTextView tvAgainNetwork;
    @BindView(R.id.lay_no_network)
    RelativeLayout layNoNetwork;

    private Gson gson = new Gson();
    /**
     * Filled with 0 through 6 in initData and attached unchanged to every disturb entry this
     * screen sends.
     */
    ArrayList<Integer> period = new ArrayList<>();
    /**
     * Filled by parseData with the entries whose active flag is true, so that pingList can send
     * them back unchanged next to the new disturb entry.
     */
    List<AppointmentBean.DataBean.ValueBean> appointValueBeanList = new ArrayList<>();
    List<AppointmentBean.DataBean.ValueBean> disturbValueBeanList = new ArrayList<>();
    /**
     * Rebuilt on every send as appointments followed by the disturb entry.
     */
    List<AppointmentBean.DataBean.ValueBean> allValueBeanList = new ArrayList<>();

    private ITuyaDevice mDevice;
    private String devId;
    private boolean is24Hour;

    /**
     * Last 24-hour "HH:mm" values decoded from the labels; returned as-is when a label is empty or
     * carries neither prefix, and null before the first decode.
     */
    private String startTime;
    private String endTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before getDisturbInfo sends its query, so the RawBean reply can reach
        // getRawBean; onDestroy unregisters.
        EventBus.getDefault().register(this);
        mTitleBar.leftExit(this);
        initData();
        getDisturbInfo();
    }

    private void initData() {
        devId = getIntent().getStringExtra("devId");
        mDevice = TuyaHomeSdk.newDeviceInstance(devId);

        // A setting of "24" means 24-hour; null or any other value counts as 12-hour.
        String timeFormat = Settings.System.getString(getActivity().getContentResolver(), Settings.System.TIME_12_24);
        if(timeFormat != null && timeFormat.equals("24")) {
            is24Hour = true;
        } else {
            is24Hour = false;
        }

        period.add(0);
        period.add(1);
        period.add(2);
        period.add(3);
        period.add(4);
        period.add(5);
        period.add(6);

        // Both directions go to setDisturbSwitch, which sends the new state with the currently
        // shown times.
        mSwitchButton.setOnStateChangedListener(new SwitchButton.OnStateChangedListener() {
            @Override
            public void toggleToOn(SwitchButton switchButton) {
                setDisturbSwitch(switchButton,true);
            }

            @Override
            public void toggleToOff(SwitchButton switchButton) {
                setDisturbSwitch(switchButton,false);
            }
        });
    }

    /**
     * Sets the switch's look first, then sends only when the switch does not report itself as
     * pressed. The start and end labels are decoded to 24-hour strings and turned into seconds
     * after midnight before being passed to pingList.
     */
    public void setDisturbSwitch(SwitchButton switchButton,boolean isOn) {
        switchButton.toggleSwitch(isOn);
        if (!switchButton.isPressed()) {
            String[] s1 = getTextStartTime().split(":");
            // Seconds after midnight: "22:30" gives 22*3600 + 30*60 = 81000.
            int startTime = Integer.valueOf(s1[0]) * 3600
                    + Integer.valueOf(s1[1]) * 60;
            String[] s2 = getTextEndTime().split(":");
            int endTime = Integer.valueOf(s2[0]) * 3600 + Integer.valueOf(s2[1]) * 60;
            pingList(setDisturbMethod(isOn, startTime, endTime));
            if (isOn) {
                // The tip dialog appears only when turning the window on.
                new FaultDialog(getActivity(),getString(R.string.laser_disturb_ok_tips)).show();
            }
        }
    }

    /**
     * With a network, shows the settings panel and sends the 21002 query; without one, shows only
     * the retry panel, which calls this method again.
     */
    public void getDisturbInfo() {
        if (NetWorkUtils.isNetworkAvailable(this)) {
            layDisturb.setVisibility(View.VISIBLE);
            layNoNetwork.setVisibility(View.GONE);
            // Dismissed in parseData once a reply containing "21002" arrives.
            showWaitingDialog(R.string.loading, true);
            GetDisturbBean getDisturbBean = new GetDisturbBean();
            getDisturbBean.setInfoType(21002);
            GetDisturbBean.DataBean disturBean = new GetDisturbBean.DataBean();
            disturBean.setUserId("0");
            getDisturbBean.setData(disturBean);
            GetDisturbBean.DInfoBean dInfoBean = new GetDisturbBean.DInfoBean();
            dInfoBean.setTs(System.currentTimeMillis());
            dInfoBean.setUserId("0");
            getDisturbBean.setDInfo(dInfoBean);
            String arr = gson.toJson(getDisturbBean, GetDisturbBean.class);
            String hex = HexTools.str2HexStr(arr);
            Map<String, Object> raw = new HashMap<>();
            // Data point "127" carries the hex of the JSON query.
            raw.put("127", hex);
            CommandUtils.pushCommand(this, mDevice, raw);
        } else {
            layDisturb.setVisibility(View.GONE);
            layNoNetwork.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Runs on the main thread, so parseData can update views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getRawBean(RawBean msgInfo) {
        String data = msgInfo.getData();
        parseData(data);
    }

    private void parseData(String data) {
        // Only decoded payloads containing "21002" are handled; any other RawBean is ignored and
        // leaves the waiting dialog up.
        if (HexTools.hexStringToString(data).contains("21002")) {
            disturbValueBeanList.clear();
            appointValueBeanList.clear();
            allValueBeanList.clear();
            LogUtil.e("json",HexTools.hexStringToString(data));
            AppointmentBean disturbBean = gson.fromJson(HexTools.hexStringToString(data), AppointmentBean.class);
            // A null or empty entry list leaves all three lists empty and the labels and switch
            // unchanged, but still dismisses the dialog.
            if (disturbBean.getData().getValue() != null && disturbBean.getData().getValue().size() != 0) {
                for (int i = 0; i < disturbBean.getData().getValue().size(); i++) {
                    // An entry with active false is the disturb window; if there are several, the
                    // last one decides what is shown.
                    if (!disturbBean.getData().getValue().get(i).isActive()) {
                        long startTime = disturbBean.getData().getValue().get(i).getStartTime();
                        int endTime = ((AppointmentBean.DataBean.ValueBean) disturbBean.getData().getValue().get(i)).getEndTime();
                        // The entry's unlock flag holds the on/off state, matching
                        // setDisturbMethod, which stores the switch state there.
                        mSwitchButton.setOpened(disturbBean.getData().getValue().get(i).isUnlock());
                        mTvStartTime.setText(timeConversion(startTime));
                        mTvEndTime.setText(timeConversion(endTime));
                        disturbValueBeanList.add(disturbBean.getData().getValue().get(i));
                    } else {
                        appointValueBeanList.add(disturbBean.getData().getValue().get(i));
                    }
                }
            }
            dismissWaitingDialog();
        }
    }

    /**
     * The time rows open DisturbTimeDialog with the current 24-hour value and a "from" marker of
     * "start" or "end"; the retry text repeats the query.
     */
    @OnClick({R.id.lay_end_time,R.id.lay_start_time,R.id.tv_again_network})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lay_end_time:
                DisturbTimeDialog endTimeDialog = new DisturbTimeDialog();
                Bundle endTimeBundle = new Bundle();
                // getTextEndTime returns the 24-hour form decoded from the label, not the
                // "AM"/"PM" text shown.
                endTimeBundle.putString("time", getTextEndTime());
                endTimeBundle.putString("from", "end");
                endTimeDialog.setArguments(endTimeBundle);
                // 开始一个Fragment事务
                FragmentTransaction endTimeTransaction = getSupportFragmentManager().beginTransaction();
                // 设置淡入淡出过渡
                endTimeTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                // 展示
                endTimeDialog.show(endTimeTransaction, "df");
                break;
            case R.id.lay_start_time:
                DisturbTimeDialog startTimeDialog = new DisturbTimeDialog();
                Bundle startTimeBundle = new Bundle();
                startTimeBundle.putString("time", getTextStartTime());
                startTimeBundle.putString("from", "start");
                startTimeDialog.setArguments(startTimeBundle);
                // 开始一个Fragment事务
                FragmentTransaction startTimeTransaction = getSupportFragmentManager().beginTransaction();
                // 设置淡入淡出过渡
                startTimeTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                // 展示
                startTimeDialog.show(startTimeTransaction, "df");
                break;
            case R.id.tv_again_network:
                getDisturbInfo();
                break;
        }
    }

    /**
     * Turns seconds after midnight into a label of "AM"/"PM" plus two-digit hour and minute. 81000
     * gives hour 22 and minute 30, becomes 10, and returns "PM10:30"; 45000 gives "PM12:30"; 1800
     * takes the under-an-hour branch and returns "AM00:30". Seconds are computed but never appear
     * in the result.
     */
    public String timeConversion(long  s) {
        long hour = 0;
        long minute = 0;
        long second = 0;

        long remainder = s % 3600;
        if (s >= 3600) { //时
            hour = s / 3600;
            if (remainder != 0 && remainder >= 60) { //分
                minute = remainder / 60;
            }
        } else { // 分
            minute = s / 60;
            second = s % 60;
        }
        // Hours 13–23 lose 12 and get "PM", hour 12 keeps 12 with "PM", and hours 0–11 get "AM".
        if (hour > 12) {
            hour = hour - 12;
            return (hour < 10 ? "PM" + "0" + hour : "PM" + hour) + ":"
                    + (minute < 10 ? "0" + minute : minute);
        } else if (hour == 12) {
            return "PM" + hour + ":"
                    + (minute < 10 ? "0" + minute : minute);
        } else {
            return (hour < 10 ? "AM" + "0" + hour : "AM" + hour) + ":"
                    + (minute < 10 ? "0" + minute : minute);
        }
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_disturb;
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // The EventBus subscription goes first so that no late reply reaches this activity while
        // the device object is being torn down.
        mDevice.unRegisterDevListener();
        mDevice.onDestroy();
        super.onDestroy();
    }

    /**
     * Receives "HH:mm" from the dialog, writes it to the start label in the same "AM"/"PM" form
     * timeConversion uses, and sends the new window with the stored end time and current switch
     * state. "13:05" becomes "PM01:05" and 47100 seconds.
     */
    @Override
    public void startTime(String time) {
        String startTime = "";
        String[] s = time.split(":");
        if (Integer.valueOf(s[0]) > 12) {
            startTime = Integer.valueOf(s[0]) - 12 < 10 ?
                    "PM" + "0" + (Integer.valueOf(s[0]) - 12) + ":"
                            + (Integer.valueOf(s[1]) < 10 ? "0" + Integer.valueOf(s[1]): Integer.valueOf(s[1]))  :
                    "PM" + (Integer.valueOf(s[0]) - 12) + ":"
                            + (Integer.valueOf(s[1]) < 10 ? "0" + Integer.valueOf(s[1]): Integer.valueOf(s[1]));
        } else if (Integer.valueOf(s[0]) == 12) {
            startTime = "PM12" + ":"
                    + (Integer.valueOf(s[1]) < 10 ? "0" + Integer.valueOf(s[1]): Integer.valueOf(s[1]));
        } else {
            startTime = Integer.valueOf(s[0]) < 10 ?
                    "AM" + "0" + Integer.valueOf(s[0])  + ":"
                            + (Integer.valueOf(s[1]) < 10 ? "0" + Integer.valueOf(s[1]): Integer.valueOf(s[1]))  :
                    "AM" + Integer.valueOf(s[0]) + ":"
                            + (Integer.valueOf(s[1]) < 10 ? "0" + Integer.valueOf(s[1]): Integer.valueOf(s[1]));
        }
        // Computed from the picked string itself, since the label now holds the 12-hour form.
        int s1 = Integer.valueOf(s[0]) * 3600 + Integer.valueOf(s[1]) * 60;
        String[] s2 = getTextEndTime().split(":");
        int endTimes = Integer.valueOf(s2[0]) * 3600 + Integer.valueOf(s2[1]) * 60;
        mTvStartTime.setText(startTime);
        showWaitingDialog(R.string.loading, true);
        // The waiting dialog shown above is dismissed only by parseData on a 21002 reply.
        pingList(setDisturbMethod(mSwitchButton.isOpened(), s1, endTimes));

    }

    /**
     * Mirror of startTime for the end label: the picked time is sent with the start time decoded
     * from its label.
     */
    @Override
    public void endTime(String time) {
        String endTime = "";
        String[] s = time.split(":");
        if (Integer.valueOf(s[0]) > 12) {
            endTime = Integer.valueOf(s[0]) - 12 < 10 ?
                    "PM" + "0" + (Integer.valueOf(s[0]) - 12) + ":"
                            + (Integer.valueOf(s[1]) < 10 ? "0" + Integer.valueOf(s[1]): Integer.valueOf(s[1]))  :
                    "PM" + (Integer.valueOf(s[0]) - 12) + ":"
                            + (Integer.valueOf(s[1]) < 10 ? "0" + Integer.valueOf(s[1]): Integer.valueOf(s[1]));
        } else if (Integer.valueOf(s[0]) == 12) {
            endTime = "PM12" + ":"
                    + (Integer.valueOf(s[1]) < 10 ? "0" + Integer.valueOf(s[1]): Integer.valueOf(s[1]));
        } else {
            endTime = Integer.valueOf(s[0]) < 10 ?
                    "AM" + "0" + Integer.valueOf(s[0])  + ":"
                            + (Integer.valueOf(s[1]) < 10 ? "0" + Integer.valueOf(s[1]): Integer.valueOf(s[1]))  :
                    "AM" + Integer.valueOf(s[0]) + ":"
                            + (Integer.valueOf(s[1]) < 10 ? "0" + Integer.valueOf(s[1]): Integer.valueOf(s[1]));
        }
        int endTimes = Integer.valueOf(s[0]) * 3600 + Integer.valueOf(s[1]) * 60;
        String[] s1 = getTextStartTime().split(":");
        int startTimes = Integer.valueOf(s1[0]) * 3600 + Integer.valueOf(s1[1]) * 60;
        mTvEndTime.setText(endTime);
        showWaitingDialog(R.string.loading, true);
        pingList(setDisturbMethod(mSwitchButton.isOpened(), startTimes, endTimes));
    }

    /**
     * Reverses the label format: "AM08:30" yields "08:30", and "PM03:15" yields "15:15".
     */
    private String getTextStartTime() {
        if (!TextUtils.isEmpty(mTvStartTime.getText().toString())) {
            if (mTvStartTime.getText().toString().contains("AM")) {
                // Labels written by this class are always a two-letter prefix followed by five
                // characters, so characters 2 to 7 are "hh:mm".
                startTime = mTvStartTime.getText().toString().substring(2, 7);
            } else if (mTvStartTime.getText().toString().contains("PM")) {
                String tmpStartTime = mTvStartTime.getText().toString().substring(2,7);
                String[] newStartHour = tmpStartTime.split(":");
                // "PM12" stays 12 rather than becoming 24; a PM hour of 0 is also kept as written.
                if (Integer.valueOf(newStartHour[0]) == 12 || Integer.valueOf(newStartHour[0]) == 0) {
                    startTime = tmpStartTime;
                } else {
                    startTime = Integer.valueOf(newStartHour[0]) + 12 + ":" + newStartHour[1];
                }
            }
        }
        return startTime;
    }

    private String getTextEndTime() {
        if (!TextUtils.isEmpty(mTvEndTime.getText().toString())) {
            if (mTvEndTime.getText().toString().contains("AM")) {
                endTime = mTvEndTime.getText().toString().substring(2, 7);
            } else if (mTvEndTime.getText().toString().contains("PM")) {
                String tmpEndTime = mTvEndTime.getText().toString().substring(2, 7);
                String[] newEndHour = tmpEndTime.split(":");
                if (Integer.valueOf(newEndHour[0]) == 12 || Integer.valueOf(newEndHour[0]) == 0) {
                    endTime = tmpEndTime;
                } else {
                    endTime = Integer.valueOf(newEndHour[0]) + 12 + ":" + newEndHour[1];
                }
            }
        }
        return endTime;
    }

    /**
     * Whole hours of the zone's raw offset, daylight saving excluded; the int division truncates,
     * so +5:30 (19800000 ms) gives 5.
     */
    public int getZone() {
        Calendar cal = Calendar.getInstance(Locale.getDefault());
        TimeZone timeZone = cal.getTimeZone();
        return (int) ((timeZone.getRawOffset()) / 60 / 60 / 1000);
    }

    private AppointmentBean.DataBean.ValueBean setDisturbMethod(boolean active, int startTime, int endTime) {
        AppointmentBean.DataBean.ValueBean appointValueBean = new AppointmentBean.DataBean.ValueBean();
        // Always false, which is how parseData tells disturb entries apart from appointments; the
        // switch state goes into unlock instead.
        appointValueBean.setActive(false);
        appointValueBean.setUnlock(active);
        appointValueBean.setPeriod(period);
        appointValueBean.setStartTime(startTime);
        appointValueBean.setEndTime(endTime);
        return appointValueBean;
    }

    /**
     * Wraps the entries in an infoType 21001 message with user "0", a millisecond timestamp and
     * the time zone. It then sends the JSON as hex on the RAW data point.
     */
    private void setDisturb(List<AppointmentBean.DataBean.ValueBean> valueBeanList) {
        AppointmentBean appointmentBean = new AppointmentBean();
        AppointmentBean.DInfoBean dInfoBean = new AppointmentBean.DInfoBean();
        dInfoBean.setUserId("0");
        dInfoBean.setTs(String.valueOf(System.currentTimeMillis()));
        AppointmentBean.DataBean dataBean = new AppointmentBean.DataBean();
        dataBean.setTimeZone(getZone());
        // Offset in seconds, from ParseUtils' hour value times 3600.
        dataBean.setTimeZoneSec(ParseUtils.getZone() * 3600);
        dataBean.setValue(valueBeanList);
        appointmentBean.setDInfo(dInfoBean);
        appointmentBean.setInfoType(21001);
        appointmentBean.setData(dataBean);
        String arr = gson.toJson(appointmentBean,AppointmentBean.class);
        String hex = HexTools.str2HexStr(arr);
        LogUtil.e("mmmmmmmmm",arr);

        Map<String,Object> raw = new HashMap<>();
        raw.put(Constant.commandMap.get("RAW").getDp(), hex);
        CommandUtils.pushCommand(this, mDevice, raw, new CommandListener() {
            @Override
            public void onSuccess() {

            }
            @Override
            public void onFail(String error) {
            }
        });
    }

    /**
     * Replaces any previous disturb entry with the given one and sends it together with the
     * appointments from the last parsed reply. Before any reply has been parsed, the appointment
     * list is empty and only the disturb entry goes out.
     */
    public void pingList(AppointmentBean.DataBean.ValueBean newEntityBean) {
        disturbValueBeanList.clear();
        allValueBeanList.clear();
        disturbValueBeanList.add(newEntityBean);
        allValueBeanList.addAll(appointValueBeanList);
        allValueBeanList.addAll(disturbValueBeanList);
        setDisturb(allValueBeanList);
    }

}
