/*
 * Shows and edits a device's do-not-disturb setting, which is held in one DISTURB_INFO data point
 * as "flag,startSeconds,endSeconds". On creation it parses the cached dp value from DeviceManager
 * and requests the dp from the device. It parses again whenever an ESeriesDisturbInfoBean arrives
 * over EventBus. The two time TextViews are the working state: dialog callbacks write AM/PM text
 * into them, and getTextStartTime/getTextEndTime turn that text back into 24-hour "HH:mm" for the
 * seconds that are sent. Each time change, and each switch change the view reports as not pressed,
 * rebuilds the whole string and pushes it while a waiting dialog is shown.
 */
package com.ls.jdjz.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ralvefen.commonlibrary.ui.widget.TitleBar;

import com.ls.jdjz.Constant;
import com.ls.jdjz.Iface.CommandListener;
import com.ls.jdjz.R;
import com.ls.jdjz.base.BaseActivity;
import com.ls.jdjz.bean.ESeriesDisturbInfoBean;
import com.ls.jdjz.bean.ESeriesDisturbSwitchBean;
import com.ls.jdjz.manager.DeviceManager;
import com.ls.jdjz.utils.CommandUtils;
import com.ls.jdjz.utils.DateUtils;
import com.ls.jdjz.utils.LogUtil;
import com.ls.jdjz.utils.NetWorkUtils;
import com.ls.jdjz.webview.SwitchButton;
import com.ls.jdjz.widget.DisturbTimeDialog;
import com.ls.jdjz.widget.FaultDialog;
import com.ls.jdjz.widget.RegularTextView;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.ITuyaDevice;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements DisturbTimeDialog.FragmentInteraction, so the startTime and endTime methods below are
 * the callbacks for the time dialogs opened in onClick.
 */
public class ESeriesDisturbActivity extends BaseActivity implements DisturbTimeDialog.FragmentInteraction {

    @BindView(R.id.titlebar)
    TitleBar mTitleBar;
    @BindView(R.id.tv_start_time)
    TextView mTvStartTime;//免打扰时间
    @BindView(R.id.tv_end_time)
    TextView mTvEndTime;
    @BindView(R.id.switch_button)
    SwitchButton mSwitchButton;//开关
    @BindView(R.id.lay_disturb)
    LinearLayout layDisturb;//免打扰正常
    @BindView(R.id.tv_again_network)
    RegularTextView tvAgainNetwork;//再次加载
    @BindView(R.id.lay_no_network)
    RelativeLayout layNoNetwork;//无网络
    /**
     * Hold the last 24-hour "HH:mm" values derived from the text views; they start as null and are
     * returned unchanged when a text view is empty or has neither AM nor PM.
     */
    private String startTime;
    private String endTime;
    private String devId;
    /**
     * Built from devId in initData and released in onDestroy; every dp request and push goes
     * through it.
     */
    private ITuyaDevice mDevice;

    /**
     * Values for the first field of the dp string: parserData treats only 1 as on, and any other
     * number as off.
     */
    private static final int OPEN = 1;
    private static final int CLOSE = 0;

    private static final String END_TIME_KEY = "endTime";
    private static final String START_TIME_KEY = "startTime";
    private static final String DISTURB_SWITCH_KEY = "disturbSwitch";

    @Override
    protected int getLayoutID() {
        return R.layout.activity_e_series_disturb;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering before initData means the subscriber is already active when the dp request
        // goes out.
        EventBus.getDefault().register(this);
        mTitleBar.leftExit(this);
        initData();
        getDisturbInfo();
    }

    private void initData() {
        devId = getIntent().getStringExtra("devId");
        mDevice = TuyaHomeSdk.newDeviceInstance(devId);

        mSwitchButton.setOnStateChangedListener(new SwitchButton.OnStateChangedListener() {
            @Override
            public void toggleToOn(SwitchButton view) {
                setDisturbSwitch(view, true);

            }

            @Override
            public void toggleToOff(SwitchButton view) {
                setDisturbSwitch(view, false);
            }
        });
        // Seeds the UI from the cached dp value; the map value is cast to String, and parserData
        // ignores null or empty input.
        parserData((String) DeviceManager.getInstance().getDps().get(Constant.commandMap.get("DISTURB_INFO").getDp()));
        // Asks the device for the DISTURB_INFO dp so that a current value can replace the cached
        // one.
        CommandUtils.sendDpList(mDevice, Constant.commandMap.get("DISTURB_INFO").getDp());
    }

    public void setDisturbSwitch(SwitchButton view, boolean open) {
        // The view is flipped first so that sendDisturbDp reads the new isOpened state; the send
        // and the tip dialog run only when the view reports it is not pressed.
        view.toggleSwitch(open);
        if (!view.isPressed()) {
            sendDisturbDp();
            if (open) {
                FaultDialog faultDialog = new FaultDialog(getActivity(), getString(R.string.laser_disturb_ok_tips));
                faultDialog.show();
            }
        }
    }

    public void getDisturbInfo() {
        // Only switches between the normal layout and the no-network panel; the retry button calls
        // this again, and no data is reloaded here.
        if (NetWorkUtils.isNetworkAvailable(this)) {
            layDisturb.setVisibility(View.VISIBLE);
            layNoNetwork.setVisibility(View.GONE);
        } else {
            layDisturb.setVisibility(View.GONE);
            layNoNetwork.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Delivered on the main thread, so parserData can update views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getESeriesDisturbInfoBean(ESeriesDisturbInfoBean bean) {
        parserData(bean.disturbInfo);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getESeriesDisturbSwitchBean(ESeriesDisturbSwitchBean bean) { }

    @OnClick({R.id.lay_start_time, R.id.lay_end_time,R.id.tv_again_network})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.lay_start_time:
                DisturbTimeDialog disturbTimeDialog = new DisturbTimeDialog();
                Bundle bundle = new Bundle();
                // Passes the current start as 24-hour "HH:mm", or the cached value (possibly null)
                // if the text is empty; "from" tells the dialog which field it edits.
                bundle.putString("time", getTextStartTime());
                bundle.putString("from", "start");
                disturbTimeDialog.setArguments(bundle);
                FragmentManager fm = getSupportFragmentManager();
                FragmentTransaction mFragmentTransaction = fm.beginTransaction();
                mFragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                disturbTimeDialog.show(mFragmentTransaction, "df");
                break;
            case R.id.lay_end_time:
                DisturbTimeDialog disturbTimeDialog1 = new DisturbTimeDialog();
                Bundle bundle1 = new Bundle();
                bundle1.putString("time", getTextEndTime());
                bundle1.putString("from", "end");
                disturbTimeDialog1.setArguments(bundle1);
                FragmentManager fm1 = getSupportFragmentManager();
                FragmentTransaction mFragmentTransaction1 = fm1.beginTransaction();
                mFragmentTransaction1.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                disturbTimeDialog1.show(mFragmentTransaction1, "df");
                break;

            case R.id.tv_again_network:
                getDisturbInfo();
                break;
        }

    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // The device listener is removed and the device instance is destroyed before the
        // superclass teardown.
        mDevice.unRegisterDevListener();
        mDevice.onDestroy();
        super.onDestroy();
    }

    @Override
    public void startTime(String time) {
        String strCurrentTime;
        // Expects "H:mm" with the hour first; a non-numeric part throws NumberFormatException.
        // Examples: "14:05" becomes "PM02:05", "12:30" becomes "PM12:30" and "00:15" becomes
        // "AM00:15", with minutes zero-padded.
        String[] tempStartTime = time.split(":");
        if (Integer.valueOf(tempStartTime[0]) > 12) {
            int startHour = Integer.valueOf(tempStartTime[0]) - 12;
            strCurrentTime = (startHour < 10 ? "PM0" + startHour : "PM" + startHour) + ":" + (Integer.valueOf(tempStartTime[1]) < 10 ? "0" + Integer.valueOf(tempStartTime[1]) : Integer.valueOf(tempStartTime[1]));
        } else if (Integer.valueOf(tempStartTime[0]) == 12) {
            strCurrentTime = "PM" + 12 + ":" + (Integer.valueOf(tempStartTime[1]) < 10 ? "0" + Integer.valueOf(tempStartTime[1]) : Integer.valueOf(tempStartTime[1]));
        } else {
            strCurrentTime = (Integer.valueOf(tempStartTime[0]) < 10 ? "AM0" + Integer.valueOf(tempStartTime[0]) : "AM" + Integer.valueOf(tempStartTime[0])) + ":" + (Integer.valueOf(tempStartTime[1]) < 10 ? "0" + Integer.valueOf(tempStartTime[1]) : Integer.valueOf(tempStartTime[1]));

        }
        mTvStartTime.setText(strCurrentTime);
        // Sends the full dp string again, reading both times back from the text views.
        sendDisturbDp();
    }

    @Override
    public void endTime(String time) {
        String strCurrentTime;
        // Same conversion as startTime but writes the end text; for example "23:45" becomes
        // "PM11:45".
        String[] tempEndTime = time.split(":");
        if (Integer.valueOf(tempEndTime[0]) > 12) {
            int endHour = Integer.valueOf(tempEndTime[0]) - 12;
            strCurrentTime = (endHour < 10 ? "PM0" + endHour : "PM" + endHour) + ":" + (Integer.valueOf(tempEndTime[1]) < 10 ? "0" + Integer.valueOf(tempEndTime[1]) : Integer.valueOf(tempEndTime[1]));
        } else if (Integer.valueOf(tempEndTime[0]) == 12) {
            strCurrentTime = "PM" + 12 + ":" + (Integer.valueOf(tempEndTime[1]) < 10 ? "0" + Integer.valueOf(tempEndTime[1]) : Integer.valueOf(tempEndTime[1]));
        } else {
            strCurrentTime = (Integer.valueOf(tempEndTime[0]) < 10 ? "AM0" + Integer.valueOf(tempEndTime[0]) : "AM" + Integer.valueOf(tempEndTime[0])) + ":" + (Integer.valueOf(tempEndTime[1]) < 10 ? "0" + Integer.valueOf(tempEndTime[1]) : Integer.valueOf(tempEndTime[1]));
        }
        mTvEndTime.setText(strCurrentTime);
        sendDisturbDp();
    }

    /**
     * 获取总起始时间
     */
    private int getAllStartTime() {
        int startAllTime;
        String[] tempStartTime = getTextStartTime().split(":");
        // Seconds since midnight from the 24-hour start; for example "22:00" gives 22*3600 =
        // 79200.
        startAllTime = Integer.valueOf(tempStartTime[0]) * 3600 + Integer.valueOf(tempStartTime[1]) * 60;
        return startAllTime;
    }

    /**
     * 获取总的终止时间
     */
    private int getAllEndTime() {
        int endAllTime;
        String[] tempEndTime = getTextEndTime().split(":");
        // For example "07:30" gives 7*3600 + 30*60 = 27000.
        endAllTime = Integer.valueOf(tempEndTime[0]) * 3600 + Integer.valueOf(tempEndTime[1]) * 60;
        return endAllTime;
    }

    /**
     * 获取起始时间
     */
    private String getTextStartTime() {
        // substring(2, 7) assumes a two-letter prefix followed by "hh:mm". AM text is kept as is,
        // so "AM00:15" gives "00:15". PM adds 12 except for hours 12 and 0, so "PM02:05" gives
        // "14:05" and "PM12:30" stays "12:30".
        if (!TextUtils.isEmpty(mTvStartTime.getText().toString())) {
            if (mTvStartTime.getText().toString().contains("AM"))
                startTime = mTvStartTime.getText().toString().substring(2, 7);
            else if (mTvStartTime.getText().toString().contains("PM")) {
                String endTime = mTvStartTime.getText().toString().substring(2, 7);
                String[] temp = endTime.split(":");
                if (Integer.valueOf(temp[0]) == 12 || Integer.valueOf(temp[0]) == 0) {
                    startTime = endTime;
                } else {
                    startTime = (Integer.valueOf(temp[0]) + 12) + ":" + temp[1];
                }
            }
        }
        return startTime;
    }

    /**
     * 获取终止时间
     */
    private String getTextEndTime() {
        if (!TextUtils.isEmpty(mTvEndTime.getText().toString())) {
            if (mTvEndTime.getText().toString().contains("AM"))
                endTime = mTvEndTime.getText().toString().substring(2, 7);
            else if (mTvEndTime.getText().toString().contains("PM")) {
                // This local variable shadows the field, so the field has to be assigned through
                // this.endTime.
                String endTime = mTvEndTime.getText().toString().substring(2, 7);
                String[] temp = endTime.split(":");
                if (Integer.valueOf(temp[0]) == 12 || Integer.valueOf(temp[0]) == 0) {
                    this.endTime = endTime;
                } else {
                    this.endTime = (Integer.valueOf(temp[0]) + 12) + ":" + temp[1];
                }
            }
        }
        return endTime;
    }

    /**
     * 获取时区
     */
    public int getZone() {
        // ZONE_OFFSET is the raw offset in milliseconds without daylight saving; the integer
        // division truncates, so +5:30 (19800000 ms) gives 5 and -3:30 gives -3.
        Calendar cal = Calendar.getInstance(Locale.getDefault());
        int zoneOffset = cal.get(Calendar.ZONE_OFFSET);
        return zoneOffset / 60 / 60 / 1000;
    }

    private void sendDisturbDp() {
        StringBuilder sb = new StringBuilder();
        // With the switch on and times of 22:00 to 07:30, this builds "1,79200,27000"; changing
        // one time resends the other unchanged.
        sb.append(mSwitchButton.isOpened() ? OPEN : CLOSE)
                .append(",")
                .append(getAllStartTime())
                .append(",")
                .append(getAllEndTime());
        HashMap<String, Object> values = new HashMap<>();
        values.put(Constant.commandMap.get("DISTURB_INFO").getDp(), sb.toString());
        LogUtil.e("mmmmmmmmm", sb.toString());
        // The waiting dialog is dismissed in both onFail and onSuccess, so it cannot stay open
        // after a reply.
        showWaitingDialog("", false);
        CommandUtils.pushCommand(this, mDevice, values, new CommandListener() {
            @Override
            public void onFail(String errorMsg) {
                LogUtil.e("mmmmmmmmm", errorMsg + "-------");
                dismissWaitingDialog();
            }

            @Override
            public void onSuccess() {
                LogUtil.e("mmmmmmmmm", "成功了");
                dismissWaitingDialog();
            }
        });
    }

    private void parserData(String disturbInfo) {
        if (TextUtils.isEmpty(disturbInfo)) return;
        try {
            // Needs at least three comma-separated numbers. Missing parts or non-numeric values
            // throw and are swallowed, and any field set before the failure keeps its new value.
            String[] infos = disturbInfo.split(",");
            if (Integer.valueOf(infos[0]) == OPEN) {
                mSwitchButton.setOpened(true);
            } else {
                mSwitchButton.setOpened(false);
            }

            // The seconds are turned into display text by DateUtils.timeConversionAtThe;
            // getTextStartTime later reads that text with the two-letter-prefix "hh:mm" layout.
            mTvStartTime.setText(DateUtils.timeConversionAtThe(Long.valueOf(infos[1])));
            mTvEndTime.setText(DateUtils.timeConversionAtThe(Long.valueOf(infos[2])));
        } catch (Exception e) {

        }
    }
}
