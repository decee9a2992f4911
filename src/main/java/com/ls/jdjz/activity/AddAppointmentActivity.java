/*
 * Lets the user pick a time on a TimePicker and either creates a new device timer or updates an
 * existing one through the Tuya timer manager. Intent extras decide the mode: a non-empty "timeId"
 * means editing, and "pid" decides which data point and mode value the timer command carries.
 * initData fills the command map and mode before save reads them. repeatStr starts as seven zeros
 * and is replaced only by a result returned to onActivityResult. A successful call closes the
 * screen, while an error shows a toast and keeps it open.
 */
package com.ls.jdjz.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TimePicker;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ralvefen.commonlibrary.ui.widget.TitleBar;

import com.ls.jdjz.Constant;
import com.ls.jdjz.R;
import com.ls.jdjz.base.BaseActivity;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.IResultStatusCallback;

import java.util.HashMap;
import java.util.Map;

public class AddAppointmentActivity extends BaseActivity {

    @BindView(R.id.timepicker)
    TimePicker mTimePicker;

    @BindView(R.id.titlebar)
    TitleBar mTitleBar;

    private String devId;
    private String timeId;
    private String dpId;

    private Map<String, Object> commandMap = new HashMap<>();

    /**
     * Seven-character repeat pattern handed to the timer calls; it stays all zeros unless an edit
     * extra or an activity result replaces it.
     */
    private String repeatStr = "0000000";
    private String time = "";
    private String autoMode = "";
    private String pid = "";

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTitleBar.leftExit(this);

        pid = getIntent().getStringExtra("pid");
        initData();
        initTimePicker();
    }

    private void initData() {
        // Membership of pid in D900List picks data point "3" with "smart", and any other pid gets
        // "102" with "clean_auto"; autoMode keeps the same value so the update command string in
        // save matches the map used for adding.
        if (Constant.D900List.contains(pid)) {
            commandMap.put("3", "smart");
            autoMode = "smart";
        } else {
            commandMap.put("102", "clean_auto");
            autoMode = "clean_auto";
        }

        devId = getIntent().getStringExtra("devId");
        // A non-empty timeId switches the screen to edit mode, so time, repeat and dpId come from
        // the extras and the picker is preset, e.g. "08:30" splits into hour 8 and minute 30.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("timeId"))) {
            timeId = getIntent().getStringExtra("timeId");
            time = getIntent().getStringExtra("time");
            repeatStr = getIntent().getStringExtra("repeat");
            dpId = getIntent().getStringExtra("dpId");
            String[] splitStr = getIntent().getStringExtra("time").split(":");

            // setHour and setMinute exist only from API 23, so older releases use the deprecated
            // setCurrentHour and setCurrentMinute.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                mTimePicker.setHour(Integer.parseInt(splitStr[0]));
                mTimePicker.setMinute(Integer.parseInt(splitStr[1]));
            } else {
                mTimePicker.setCurrentHour(Integer.parseInt(splitStr[0]));
                mTimePicker.setCurrentMinute(Integer.parseInt(splitStr[1]));
            }
        }
    }

    private void initTimePicker() {
        // The system 12/24 setting may be null or "12", and anything other than "24" gives the
        // 12-hour view.
        String timeFormat = Settings.System.getString(getContentResolver(), Settings.System.TIME_12_24);
        if (timeFormat != null && timeFormat.equals("24")) {
            mTimePicker.setIs24HourView(true);
        } else {
            mTimePicker.setIs24HourView(false);
        }
    }

    @OnClick({R.id.tv_add})
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.tv_add:
                save();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK replaces the repeat pattern; a cancelled result keeps the previous one.
        if (resultCode == RESULT_OK) {
            repeatStr = data.getStringExtra("result");
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private void save() {
        // An empty timeId means a new timer is added with the command map, and otherwise the
        // existing timer is updated with a JSON command string.
        if (TextUtils.isEmpty(timeId)) {
            // Hour and minute are joined without zero padding, so 8:05 on the picker becomes
            // "8:5".
            time = mTimePicker.getCurrentHour() + ":" + mTimePicker.getCurrentMinute();

            showWaitingDialog(getResources().getString(R.string.uploading), true);
            TuyaHomeSdk.getTimerManagerInstance().addTimerWithTask("task01", devId, repeatStr, commandMap, time, new IResultStatusCallback() {
                @Override
                public void onSuccess() {
                    dismissWaitingDialog();
                    showOneToast(AddAppointmentActivity.this.getString(R.string.add_success));
                    finish();
                }

                @Override
                public void onError(String errorCode, String errorMsg) {
                    dismissWaitingDialog();
                    showOneToast(errorCode + errorMsg);
                    Log.i("Jim", errorCode + errorMsg);
                }
            });
        } else {
            time = mTimePicker.getCurrentHour() + ":" + mTimePicker.getCurrentMinute();

            String repeatStr = this.repeatStr;
            String devId = this.devId;
            String timeId = this.timeId;
            // A single-entry JSON array built by hand, e.g. time "8:5", dpId "3" and autoMode
            // "smart" give [{"time":"8:5","dps":{"3":"smart"}}]; the data point comes from the
            // "dpId" extra, not from commandMap.
            String commandStr = "[{\"time\":\"" + time + "\",\"dps\":{\"" + dpId + "\":\"" + autoMode + "\"}}]";

            showWaitingDialog(getResources().getString(R.string.uploading), true);
            // Here the repeat pattern comes before the device id, the reverse of the order used in
            // addTimerWithTask.
            TuyaHomeSdk.getTimerManagerInstance().updateTimerWithTask("task01", repeatStr, devId, timeId, commandStr, new IResultStatusCallback() {
                @Override
                public void onSuccess() {
                    dismissWaitingDialog();
                    showOneToast(AddAppointmentActivity.this.getString(R.string.add_success));
                    finish();
                }

                @Override
                public void onError(String errorCode, String errorMsg) {
                    dismissWaitingDialog();
                    showOneToast(errorCode + errorMsg);
                    Log.i("Jim", errorCode + errorMsg);
                }
            });
        }
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_add_appointment;
    }
}
