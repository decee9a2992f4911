/*
 * Opens a bottom-sheet time picker preset from the "time" argument. Saving rebuilds the timer's
 * single instruction from two parts: the model's clean value under the given dp, and the new time.
 * It then replaces the timer identified by timeId through updateTimerWithTask, passing the repeat
 * argument unchanged as its loops. Success refreshes listeners and closes the sheet. Failure shows
 * the message and keeps the sheet open.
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

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hjq.toast.ToastUtils;
import com.ls.jdjz.Constant;
import com.ls.jdjz.R;
import com.ls.jdjz.bean.RefreshData;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.IResultStatusCallback;

import java.util.Collections;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

/**
 * Changes the time of one day's timer of the "task01" schedule list (arguments time, repeat,
 * timeId, dpId, devId, pid). The timer keeps its day and starts the clean command of the model;
 * a saved change posts RefreshData so the list reloads.
 */
public class AppointScheduleDialog extends DialogFragment implements View.OnClickListener {
    private TimePicker mTimePicker;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_set_schedule, container, false);
        mTimePicker = view.findViewById(R.id.timepicker);
        view.findViewById(R.id.iv_close).setOnClickListener(this);
        view.findViewById(R.id.tv_add).setOnClickListener(this);
        String timeFormat = Settings.System.getString(getActivity().getContentResolver(), Settings.System.TIME_12_24);
        mTimePicker.setIs24HourView("24".equals(timeFormat));
        String time = getArguments().getString("time");
        // Expects "HH:mm": "08:30" splits to 8 and 30. Text without a colon leaves the picker at
        // its default; each side must be a plain integer or valueOf throws.
        if (time != null && time.contains(":")) {
            String[] split = time.split(":");
            // setCurrentHour and setCurrentMinute work below API 23 as well.
            mTimePicker.setCurrentHour(Integer.valueOf(split[0]));
            mTimePicker.setCurrentMinute(Integer.valueOf(split[1]));
        }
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
        // Any other registered view, here the close icon, dismisses without saving.
        if (v.getId() == R.id.tv_add) {
            save();
        } else {
            dismiss();
        }
    }

    private void save() {
        Bundle args = getArguments();
        int hour = Build.VERSION.SDK_INT >= 23 ? mTimePicker.getHour() : mTimePicker.getCurrentHour();
        int minute = Build.VERSION.SDK_INT >= 23 ? mTimePicker.getMinute() : mTimePicker.getCurrentMinute();
        // Locale.US keeps ASCII digits; 9:05 is sent as "09:05".
        String time = String.format(Locale.US, "%02d:%02d", hour, minute);
        JSONObject dps = new JSONObject();
        dps.put(args.getString("dpId"), cleanValue(args.getString("pid")));
        JSONObject instruct = new JSONObject();
        instruct.put("dps", dps);
        instruct.put("time", time);
        // The instruction list holds one item, so the timer ends as e.g.
        // [{"dps":{"<dpId>":"smart"},"time":"09:05"}].
        TuyaHomeSdk.getTimerManagerInstance().updateTimerWithTask("task01", args.getString("repeat"), args.getString("devId"),
                args.getString("timeId"), JSON.toJSONString(Collections.singletonList(instruct)), new IResultStatusCallback() {
                    @Override
                    public void onSuccess() {
                        EventBus.getDefault().post(new RefreshData());
                        // RefreshData is posted regardless; dismiss happens only while the
                        // fragment is still attached.
                        if (isAdded()) dismiss();
                    }

                    @Override
                    public void onError(String errorCode, String errorMsg) {
                        // On failure the sheet stays open with the picked time, ready for a retry.
                        ToastUtils.show(errorMsg);
                    }
                });
    }

    /** The clean command each model's schedule timers send (as AppointmentActivity creates them). */
    private static String cleanValue(String pid) {
        // The D800 and D900 lists are checked first, so a pid that is also in D200 still gets
        // "smart"; an unlisted pid falls to "clean_auto".
        if (Constant.D800List.contains(pid) || Constant.D900List.contains(pid)) return "smart";
        if (Constant.D200List.contains(pid)) return "random";
        return "clean_auto";
    }
}
