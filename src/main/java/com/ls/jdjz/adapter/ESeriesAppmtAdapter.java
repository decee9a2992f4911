/*
 * Renders a list of Tuya timers as appointment rows. Each row shows the repeat days decoded from
 * the loops string, the switch state, the cleaning mode read from the timer's JSON value, and the
 * time formatted for 12- or 24-hour display. A row click opens AddESeriesAppmtActivity with the
 * timer copied into an ESeriesAppmtBean, while delete and switch changes go to the presenter.
 * setmAppmentPresenter must be called before any of these clicks, since the delete and row clicks
 * use the presenter without a null check.
 */
package com.ls.jdjz.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.ls.jdjz.Constant;
import com.ls.jdjz.R;
import com.ls.jdjz.activity.AddESeriesAppmtActivity;
import com.ls.jdjz.base.BaseActivity;
import com.ls.jdjz.base.adapter.BaseViewHolder;
import com.ls.jdjz.base.adapter.RvCommonAdapter;
import com.ls.jdjz.bean.ESeriesAppmtBean;
import com.ls.jdjz.presenter.ESeriesAppmtPresenter;
import com.ls.jdjz.utils.CommonUtils;
import com.ls.jdjz.utils.DataUtils;
import com.ls.jdjz.utils.ParseUtils;
import com.ls.jdjz.webview.SwitchButton;
import com.ls.jdjz.widget.ESeriesModelSelectionDialog;
import com.ls.jdjz.widget.MyEasySwipeMenuLayout;
import com.ls.jdjz.widget.RegularTextView;
import com.tuya.smart.sdk.bean.Timer;

import java.util.ArrayList;
import java.util.Map;

public class ESeriesAppmtAdapter extends RvCommonAdapter<Timer, BaseViewHolder> {

    private ESeriesAppmtPresenter mAppmentPresenter;

    public ESeriesAppmtAdapter(Context context) {
        super(context, R.layout.item_e_series_appmt);
    }

    @Override
    public void convertViewHolder(BaseViewHolder baseViewHolder, Timer timer, int i) {
        RegularTextView tvWeek = baseViewHolder.getView(R.id.tv_week);
        SwitchButton swAppointment = baseViewHolder.getView(R.id.sw_appointment);
        RegularTextView tvModel = baseViewHolder.getView(R.id.tv_model);
        RegularTextView tvTime = baseViewHolder.getView(R.id.tv_time);
        RelativeLayout content = baseViewHolder.getView(R.id.content);
        LinearLayout ll_delete = baseViewHolder.getView(R.id.ll_delete);
        MyEasySwipeMenuLayout myEasy = baseViewHolder.getView(R.id.my_easy);
        // Each '1' in the loops string becomes a day index; an empty result shows the "never"
        // label instead of a day list.
        ArrayList<Integer> weekIdList = getWeekIdList(timer.getLoops());

        if (!DataUtils.isEmptyList(weekIdList)) {
            tvWeek.setText(ParseUtils.timingPrompt(weekIdList, mContext));
        } else {
            tvWeek.setText(mContext.getString(R.string.laser_never));
        }
        // Only status 1 shows the switch as on; any other value shows it off.
        if (timer.getStatus() == 1) {
            swAppointment.setOpened(true);
        } else {
            swAppointment.setOpened(false);
        }

        // The timer value is JSON keyed by DP id; the fan and water values are joined as
        // "fan/water" to look up the mode label, taking element 0 of the returned array.
        Map<String, Object> map = JSON.parseObject(timer.getValue());
        if (Constant.commandMap.get("FAN_NORMAL").getDp() != null) {
            tvModel.setText(ESeriesModelSelectionDialog.getAppoinModel(mContext, map.get(Constant.commandMap.get("FAN_NORMAL").getDp()) + "/" + map.get(Constant.commandMap.get("WATER_NORNAL").getDp()))[0]);
        }

        final String[] water_Model = mContext.getResources().getStringArray(R.array.clean_mode);
        // Concatenating with "" turns a missing WORK_STATUS key into the text "null", which
        // matches no case below and leaves the fan/water label in place.
        String model = JSON.parseObject(timer.getValue()).get(Constant.commandMap.get("WORK_STATUS").getDp()) + "";

        if (model != null) {
            // A recognised work mode overrides the label set above, mapping smart, random, spiral
            // and wall_follow to clean_mode entries 0 to 3 in that order.
            switch (model) {
                case "smart":
                    tvModel.setText(water_Model[0]);
                    break;
                case "random":
                    tvModel.setText(water_Model[1]);
                    break;
                case "spiral":
                    tvModel.setText(water_Model[2]);
                    break;
                case "wall_follow":
                    tvModel.setText(water_Model[3]);
                    break;
            }
        }

        //删除
        ll_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mAppmentPresenter.deleteTimer(timer.getTimerId());
            }
        });
        tvTime.setText(getTime(mContext, timer.getTime()));
        content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                myEasy.resetStatus();
                // The editor receives id, time, loops and value under "ModelData", with the device
                // id as a separate extra; Long.valueOf throws NumberFormatException if the timer
                // id is not numeric.
                ESeriesAppmtBean ESeriesAppmtBean = new ESeriesAppmtBean();
                ESeriesAppmtBean.setTimeId(Long.valueOf(timer.getTimerId()));
                ESeriesAppmtBean.setTime(timer.getTime());
                ESeriesAppmtBean.setLoops(timer.getLoops());
                ESeriesAppmtBean.setValue(timer.getValue());
                Intent intent = new Intent(mContext, AddESeriesAppmtActivity.class);
                intent.putExtra("ModelData", ESeriesAppmtBean);
                intent.putExtra("devId", mAppmentPresenter.devId);
                mContext.startActivity(intent);
            }
        });
        swAppointment.setOnStateChangedListener(new SwitchButton.OnStateChangedListener() {
            @Override
            public void toggleToOn(SwitchButton view) {
                // The switch is moved to its new visual state first, then status 1 (on) or 0 (off)
                // is sent through switchTimerState.
                swAppointment.toggleSwitch(true);
                switchTimerState(timer, 1);
            }

            @Override
            public void toggleToOff(SwitchButton view) {
                swAppointment.toggleSwitch(false);
                switchTimerState(timer, 0);
            }
        });

    }

    /**
     * Builds a full bean, including the presenter's devId and the new open state, for the
     * presenter's switch call; does nothing when no presenter has been set.
     */
    private void switchTimerState(Timer timer, int status) {
        if (mAppmentPresenter != null) {
            ESeriesAppmtBean ESeriesAppmtBean = new ESeriesAppmtBean();
            ESeriesAppmtBean.setTime(timer.getTime());
            ESeriesAppmtBean.setTimeId(Long.parseLong(timer.getTimerId()));
            ESeriesAppmtBean.setDevId(mAppmentPresenter.devId);
            ESeriesAppmtBean.setLoops(timer.getLoops());
            ESeriesAppmtBean.setIsOpen(status);
            ESeriesAppmtBean.setValue(timer.getValue());
            mAppmentPresenter.switchTimerState(ESeriesAppmtBean, status);
        }
    }


    /**
     * 通过上下午模式，获取时间
     */
    public static String getTime(Context mContext, String time) {
        // The context must be a BaseActivity, or this cast throws ClassCastException. In 24-hour
        // mode the "HH:mm" string is returned unchanged.
        if (CommonUtils.is24Hour((BaseActivity) mContext)) {
            return time;
        } else {
            String[] times = time.split(":");
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(CommonUtils.returnPM(time));
            int hour = Integer.parseInt(times[0]);
            int hours = hour * 60;
            // Comparing minutes against 780 is the same as hour >= 13. For example, "15:30"
            // becomes the returnPM prefix plus "03:30", "12:45" keeps "12:45", and "00:10" keeps
            // "00:10".
            if (hours >= 13 * 60) {
                int new_hour = hour - 12;
                if (new_hour >= 10) {
                    stringBuilder.append(new_hour + ":" + times[1]);
                } else {
                    stringBuilder.append("0" + new_hour + ":" + times[1]);
                }
            } else {
                stringBuilder.append(time);
            }
            return stringBuilder.toString();
        }
    }


    /**
     * Returns the zero-based positions of '1' characters, so "0100010" gives [1, 5]; a null or
     * empty string gives an empty list, and any other character is skipped.
     */
    public static ArrayList<Integer> getWeekIdList(String weekStr) {
        ArrayList<Integer> weekIdList = new ArrayList<>();
        if (!TextUtils.isEmpty(weekStr)) {
            StringBuilder stringBuilder = new StringBuilder(weekStr);
            for (int i = 0; i < stringBuilder.length(); i++) {
                if (stringBuilder.charAt(i) == '1') {
                    weekIdList.add(i);
                }
            }
        }
        return weekIdList;
    }

    public void setmAppmentPresenter(ESeriesAppmtPresenter mAppmentPresenter) {
        this.mAppmentPresenter = mAppmentPresenter;
    }
}
