/*
 * The list screen calls getTimerList, deleteTimer and switchTimerState. The editor fills a
 * TimerBuild and calls setTimer, which posts RefreshData so that list screens reload, then closes
 * the editor activity. Every request is addressed by devId, so bindingView must run first. The dps
 * of a timer are built from Constant.commandMap, so keys and default values come from the device's
 * command table.
 */
package com.ls.jdjz.presenter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.hjq.toast.ToastUtils;
import com.ls.jdjz.Constant;
import com.ls.jdjz.base.BasePresenter;
import com.ls.jdjz.bean.ESeriesAppmtBean;
import com.ls.jdjz.bean.RefreshData;
import com.ls.jdjz.bean.CommandItem;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.IGetTimerWithTaskCallback;
import com.tuya.smart.sdk.api.IResultStatusCallback;
import com.tuya.smart.sdk.bean.Timer;
import com.tuya.smart.sdk.bean.TimerTask;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

/**
 * E-series cleaning schedules, kept as cloud timers of the device under the task "task01" (the
 * task the app's other schedule screens use). Each timer starts a clean with a suction and a water
 * level at a time of day, on the weekdays of its loops string ("0000000", Sunday first).
 */
public class ESeriesAppmtPresenter extends BasePresenter<IESeriesAppmtView> {
    public static final String TASK_NAME = "task01";
    /**
     * Set by bindingView; every timer call reads it.
     */
    public String devId;

    public void bindingView(Context context, IESeriesAppmtView view, String devId) {
        super.bindingView(context, view);
        this.devId = devId;
    }

    /**
     * Loads the device's timers into the bound list; a task without timers gives an empty list.
     */
    public void getTimerList() {
        TuyaHomeSdk.getTimerManagerInstance().getTimerWithTask(TASK_NAME, devId, new IGetTimerWithTaskCallback() {
            @Override
            public void onSuccess(TimerTask timerTask) {
                // The reply is asynchronous and the screen may have unbound in the meantime.
                if (getPresenterView() == null) return;
                // Filling a fresh list means a null task or a null timer list still gives the view
                // an empty list, never null.
                ArrayList<Timer> timers = new ArrayList<>();
                if (timerTask != null && timerTask.getTimerList() != null) {
                    timers.addAll(timerTask.getTimerList());
                }
                getPresenterView().setTimerList(timers);
            }

            @Override
            public void onError(String code, String error) {
                // Errors only show a toast; the list the view holds stays as it was.
                ToastUtils.show(error);
            }
        });
    }

    /**
     * Adds the built timer, or updates it when the build carries a timer id. On success the lists
     * reload (RefreshData) and the editing screen closes.
     */
    public void setTimer(TimerBuild timerBuild) {
        if (getPresenterView() != null) getPresenterView().showDialog();
        IResultStatusCallback callback = new IResultStatusCallback() {
            @Override
            public void onSuccess() {
                if (getPresenterView() == null) return;
                getPresenterView().hideDialog();
                EventBus.getDefault().post(new RefreshData());
                // Only an Activity context can be finished; with any other context the editor
                // stays open.
                if (mContext instanceof Activity) {
                    ((Activity) mContext).finish();
                }
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                if (getPresenterView() != null) getPresenterView().hideDialog();
                ToastUtils.show(errorMsg);
            }
        };
        // A null or empty timer id means a new timer is added; any other id updates that timer.
        if (TextUtils.isEmpty(timerBuild.getTimeId())) {
            TuyaHomeSdk.getTimerManagerInstance().addTimerWithTask(TASK_NAME, devId, timerBuild.getLoops(),
                    timerBuild.getDps(), timerBuild.getTime(), callback);
        } else {
            // The update call takes the instruction as JSON array text of one object with time and
            // dps, unlike the add call, which takes them as separate arguments.
            HashMap<String, Object> instruct = new HashMap<>();
            instruct.put("time", timerBuild.getTime());
            instruct.put("dps", timerBuild.getDps());
            TuyaHomeSdk.getTimerManagerInstance().updateTimerWithTask(TASK_NAME, timerBuild.getLoops(), devId,
                    timerBuild.getTimeId(), "[" + JSON.toJSONString(instruct) + "]", callback);
        }
    }

    public void deleteTimer(String timerId) {
        if (getPresenterView() != null) getPresenterView().showDialog();
        TuyaHomeSdk.getTimerManagerInstance().removeTimerWithTask(TASK_NAME, devId, timerId, new IResultStatusCallback() {
            @Override
            public void onSuccess() {
                if (getPresenterView() == null) return;
                getPresenterView().hideDialog();
                // After a delete, only this list reloads; unlike setTimer, no RefreshData is
                // posted.
                getTimerList();
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                if (getPresenterView() != null) getPresenterView().hideDialog();
                ToastUtils.show(errorMsg);
            }
        });
    }

    /**
     * Switches one timer on (1) or off (0). The list reloads either way, so a refused change shows
     * the timer's real state again.
     */
    public void switchTimerState(ESeriesAppmtBean appmtBean, int status) {
        // A status of 1 enables the timer; any other value disables it.
        TuyaHomeSdk.getTimerManagerInstance().updateTimerStatusWithTask(TASK_NAME, devId, String.valueOf(appmtBean.getTimeId()),
                status == 1, new IResultStatusCallback() {
                    @Override
                    public void onSuccess() {
                        // There is no view check here because getTimerList does its own.
                        getTimerList();
                    }

                    @Override
                    public void onError(String errorCode, String errorMsg) {
                        ToastUtils.show(errorMsg);
                        getTimerList();
                    }
                });
    }

    /**
     * The values of one schedule. A new one cleans at the current time of day, with gentle suction
     * ("small") and middle water, on no repeat days (once).
     */
    public static class TimerBuild {
        private String devId;
        private String fanMode = "small";
        private String waterMode = "middle";
        private String timeId;
        private String loops = "0000000";
        /**
         * The default is the time of day when the TimerBuild is created, in 24-hour HH:mm, for
         * example 14:05.
         */
        private String time = new SimpleDateFormat("HH:mm", Locale.US).format(new Date());

        public TimerBuild setDevId(String devId) {
            this.devId = devId;
            return this;
        }

        public TimerBuild setFanMode(String fanMode) {
            this.fanMode = fanMode;
            return this;
        }

        public TimerBuild setWaterMode(String waterMode) {
            this.waterMode = waterMode;
            return this;
        }

        public TimerBuild setTimeId(String timeId) {
            this.timeId = timeId;
            return this;
        }

        public TimerBuild setLoops(String loops) {
            this.loops = loops;
            return this;
        }

        public TimerBuild setTime(String time) {
            this.time = time;
            return this;
        }

        public String getFanMode() {
            return fanMode;
        }

        public String getWaterMode() {
            return waterMode;
        }

        public String getTimeId() {
            return timeId;
        }

        public String getLoops() {
            return loops;
        }

        public String getTime() {
            return time;
        }

        /**
         * The dps the timer sends: clean on, the suction and the water level (each only where the
         * device's command table has it).
         */
        public HashMap<String, Object> getDps() {
            HashMap<String, Object> dps = new HashMap<>();
            // With a null value, put falls back to the command table's getMethod() value for the
            // switch.
            put(dps, "CLEAN_SWITCH_ON", null);
            put(dps, "FAN_NORMAL", fanMode);
            put(dps, "WATER_NORNAL", waterMode);
            return dps;
        }

        private static void put(HashMap<String, Object> dps, String command, Object value) {
            CommandItem item = Constant.commandMap.get(command);
            // A command missing from Constant.commandMap is simply left out, so the dps may lack
            // suction or water.
            if (item == null) return;
            Object v = value != null ? value : item.getMethod();
            // Keys are the device's dp ids from the table, not the command names. When both the
            // given value and the method are null, nothing is put.
            if (v != null) dps.put(item.getDp(), v);
        }
    }
}
