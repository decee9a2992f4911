/*
 * Shows a bottom sheet holding a time picker. The add button reads the picked time and the robot's
 * last reported suction and water values into a TimerBuild, then asks the Tuya timer manager to
 * create the timer. Success posts RefreshData so lists reload and closes the sheet. An error only
 * shows its message and leaves the sheet open for another try.
 */
package com.ls.jdjz.widget;

import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import cn.ralvefen.commonlibrary.utils.DialogUtil;
import cn.ralvefen.commonlibrary.utils.ScreenUtil;

import com.hjq.toast.ToastUtils;
import com.ls.jdjz.Constant;
import com.ls.jdjz.R;
import com.ls.jdjz.bean.CommandItem;
import com.ls.jdjz.bean.RefreshData;
import com.ls.jdjz.manager.DeviceManager;
import com.ls.jdjz.presenter.ESeriesAppmtPresenter;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.IResultStatusCallback;

import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Quick appointment from the E-series home screen: picks a time of day and adds a one-time
 * schedule (no repeat days) that starts a clean with the robot's current suction and water level.
 * The arguments carry "devId" and "pid". The schedule joins the device's schedule list.
 */
public class AppointDialog extends DialogFragment implements View.OnClickListener {
    private TimePicker mTimePicker;
    /**
     * Read from the arguments in onCreateView; save relies on it having been set there.
     */
    private String devId;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_set_schedule, container, false);
        mTimePicker = view.findViewById(R.id.timepicker);
        view.findViewById(R.id.iv_close).setOnClickListener(this);
        view.findViewById(R.id.tv_add).setOnClickListener(this);
        devId = getArguments().getString("devId");
        String timeFormat = Settings.System.getString(getActivity().getContentResolver(), Settings.System.TIME_12_24);
        // The picker follows the system 12/24-hour setting: only the value "24" gives a 24-hour
        // view, so an unset setting shows a 12-hour one.
        mTimePicker.setIs24HourView("24".equals(timeFormat));
        return view;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = DialogUtil.create(getActivity(), R.style.BottomDialog, Gravity.BOTTOM);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    @Override
    public void onResume() {
        super.onResume();
        // style BottomDialog gives the transparent background and the slide-in animation
        getDialog().getWindow().setLayout((int) (ScreenUtil.getRealWidth() * 0.9), WindowManager.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.tv_add:
                save();
                break;
        }
    }

    private void save() {
        // getHour and getMinute exist from API 23; older systems fall back to the older getters,
        // which return the same values.
        int hour = Build.VERSION.SDK_INT >= 23 ? mTimePicker.getHour() : mTimePicker.getCurrentHour();
        int minute = Build.VERSION.SDK_INT >= 23 ? mTimePicker.getMinute() : mTimePicker.getCurrentMinute();
        // Locale.US keeps the digits ASCII, so 7:05 becomes "07:05".
        ESeriesAppmtPresenter.TimerBuild timerBuild = new ESeriesAppmtPresenter.TimerBuild()
                .setDevId(devId)
                .setTime(String.format(Locale.US, "%02d:%02d", hour, minute));
        // Each mode is set only when the robot has reported a value for it; otherwise TimerBuild
        // is left without it.
        String fan = currentValue("FAN_NORMAL");
        if (fan != null) timerBuild.setFanMode(fan);
        String water = currentValue("WATER_NORNAL");
        if (water != null) timerBuild.setWaterMode(water);
        TuyaHomeSdk.getTimerManagerInstance().addTimerWithTask(ESeriesAppmtPresenter.TASK_NAME, devId,
                timerBuild.getLoops(), timerBuild.getDps(), timerBuild.getTime(), new IResultStatusCallback() {
                    @Override
                    public void onSuccess() {
                        // Posted even when the sheet has already gone, so lists refresh either
                        // way; the toast and dismiss wait for isAdded because getString needs an
                        // attached fragment.
                        EventBus.getDefault().post(new RefreshData());
                        if (isAdded()) {
                            ToastUtils.show(getString(R.string.Schedules) + " " + timerBuild.getTime());
                            dismiss();
                        }
                    }

                    @Override
                    public void onError(String errorCode, String errorMsg) {
                        // The sheet stays open, so the user can pick another time and retry.
                        ToastUtils.show(errorMsg);
                    }
                });
    }

    /** The robot's last reported value of a command's dp, or null. */
    private String currentValue(String command) {
        // Returns null when the command is unknown, no device data is loaded, or the dp has no
        // value; otherwise the value as text, e.g. a stored Boolean true becomes "true".
        CommandItem item = Constant.commandMap.get(command);
        if (item == null || DeviceManager.getInstance().getDB() == null) return null;
        Map<String, Object> dps = DeviceManager.getInstance().getDps();
        Object value = dps == null ? null : dps.get(item.getDp());
        return value == null ? null : String.valueOf(value);
    }
}
