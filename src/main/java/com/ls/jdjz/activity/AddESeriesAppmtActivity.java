/*
 * Creates or edits a timed cleaning schedule with a start time, repeat days and a fan/water mode.
 * If the "ModelData" extra holds a bean, the fields, labels and TimerBuild are prefilled from it,
 * including its timer id; otherwise TimerBuild's defaults are used. Three dialogs report back
 * through getTime, getChooseWeek and onSelected, which update the stored values and labels. The
 * title bar's right button runs setTimer, which builds the seven-character loops string, copies
 * time and modes into TimerBuild and passes it to the presenter. The presenter is bound in
 * initContentView and unbound in onDestroy.
 */
package com.ls.jdjz.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ralvefen.commonlibrary.ui.widget.TitleBar;

import com.alibaba.fastjson.JSON;
import com.ls.jdjz.R;
import com.ls.jdjz.adapter.ESeriesAppmtAdapter;
import com.ls.jdjz.base.BaseActivity;
import com.ls.jdjz.bean.ESeriesAppmtBean;
import com.ls.jdjz.manager.DeviceManager;
import com.ls.jdjz.presenter.ESeriesAppmtPresenter;
import com.ls.jdjz.presenter.IESeriesAppmtView;
import com.ls.jdjz.utils.ClickUtils;
import com.ls.jdjz.utils.DataUtils;
import com.ls.jdjz.utils.LogUtil;
import com.ls.jdjz.utils.ParseUtils;
import com.ls.jdjz.widget.ESeriesModelSelectionDialog;
import com.ls.jdjz.widget.ModifyScheduleDialog;
import com.ls.jdjz.widget.RegularTextView;
import com.ls.jdjz.widget.RepeatDialog;

import java.util.ArrayList;

public class AddESeriesAppmtActivity extends BaseActivity implements RepeatDialog.FragmentInteraction, ESeriesModelSelectionDialog.OnAppointmentModelSelected, ModifyScheduleDialog.FragmentInteraction, IESeriesAppmtView {

    @BindView(R.id.titlebar)
    TitleBar titlebar;
    @BindView(R.id.lay_clean_time)
    LinearLayout layCleanTime;
    @BindView(R.id.tv_clean_time)
    RegularTextView tvCleanTime;
    @BindView(R.id.lay_week)
    LinearLayout layWeek;
    @BindView(R.id.tv_week)
    RegularTextView tvWeek;
    @BindView(R.id.lay_suction_setting)
    LinearLayout laySuctionSetting;
    @BindView(R.id.tv_suction_setting)
    RegularTextView tvSuctionSetting;
    @BindView(R.id.mStatusView)
    View mStatusView;

    /**
     * Zero-based indices of the selected repeat days; setTimer turns each index i into a '1' at
     * position i of the loops string.
     */
    private ArrayList<Integer> weekIdList;
    private String fanLevel;  //风扇转速值
    private String waterPump; //水泵转速值
    private String time;      //时间字符串
    private ESeriesModelSelectionDialog modeSelectionDialog;
    private ESeriesAppmtPresenter mPresenter;
    private ESeriesAppmtPresenter.TimerBuild timerBuild;
    private ESeriesAppmtBean appmtBean;  //编辑数据
    private String devId;

    @Override
    protected void initContentView() {
        super.initContentView();
        weekIdList = new ArrayList<>();
        appmtBean = (ESeriesAppmtBean) getIntent().getSerializableExtra("ModelData");
        devId = getIntent().getStringExtra("devId");
        timerBuild = new ESeriesAppmtPresenter.TimerBuild();
        mPresenter = new ESeriesAppmtPresenter();
        // The presenter gets the view and the device id before any user action can call setTimer.
        mPresenter.bindingView(this, this, devId);

        if (appmtBean != null) {
            LogUtil.e("appmtBean", JSON.toJSONString(appmtBean));
            fanLevel = appmtBean.getFanLevel();
            waterPump = appmtBean.getWaterPump();
            time = appmtBean.getTime();
            //获取时间段
            for (int i = 0; i < appmtBean.getLoops().length(); i++) {
                // Collects the positions of '1' characters, e.g. loops "1010000" gives weekIdList
                // [0, 2].
                if (appmtBean.getLoops().charAt(i) == '1') {
                    weekIdList.add(i);
                }
            }

            // The edited timer's id and device are put into TimerBuild here, and setTimer later
            // overwrites only time, modes and loops, so both are kept for the save.
            timerBuild.setDevId(devId)
                    .setFanMode(fanLevel)
                    .setWaterMode(waterPump)
                    .setTimeId(appmtBean.getTimeId() + "")
                    .setLoops(appmtBean.getLoops())
                    .setTime(appmtBean.getTime());

            // Fan and water values are joined as "fan/water", the same format onSelected splits,
            // and element 0 of the lookup is the display name.
            String fan = fanLevel + "/" + waterPump;
            String modelName = ESeriesModelSelectionDialog.getAppoinModel(mContext, fan)[0];
            LogUtil.e("appmtBean", time + "----" + fanLevel + "---" + waterPump);
            tvSuctionSetting.setText(modelName);
            tvCleanTime.setText(ESeriesAppmtAdapter.getTime(this, appmtBean.getTime()));
            ArrayList<Integer> weekList = ESeriesAppmtAdapter.getWeekIdList(appmtBean.getLoops());
            if (!DataUtils.isEmptyList(weekList)) {
                tvWeek.setText(ParseUtils.timingPrompt(weekList, mContext));
            } else {
                tvWeek.setText(mContext.getString(R.string.laser_never));
            }
        } else {
            // For a new schedule the values come from a fresh TimerBuild, while the mode label is
            // composed directly from the Gentle_mode and laser_medium strings.
            fanLevel = timerBuild.getFanMode();
            waterPump = timerBuild.getWaterMode();
            time = timerBuild.getTime();

            tvCleanTime.setText(timerBuild.getTime());
            tvSuctionSetting.setText(getResources().getString(R.string.Gentle_mode) + "/" + getResources().getString(R.string.laser_medium));
        }
    }

    @Override
    public void initViewData() {
        super.initViewData();
    }

    @Override
    public void initViewEvent() {
        super.initViewEvent();
        titlebar.setRightOnClickListener(
                v -> AddESeriesAppmtActivity.this.setTimer());

        titlebar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 制定定时
     */
    private void setTimer() {
        // Starts from all zeros and sets each chosen index, e.g. weekIdList [1, 6] gives
        // "0100001"; an empty list leaves "0000000".
        StringBuilder repeat = new StringBuilder("0000000");
        if (!DataUtils.isEmptyList(weekIdList)) {
            //时间重复段
            for (Integer value : weekIdList) {
                repeat.replace(value, value + 1, "1");
            }
        }

        // The time is parsed back from the label instead of taken from the time field, which holds
        // the dialog's display string.
        timerBuild.setTime(getTextTime())
                .setFanMode(fanLevel)
                .setWaterMode(waterPump)
                .setLoops(repeat.toString());
        mPresenter.setTimer(timerBuild);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_add_s_series_appmt;
    }

    @OnClick({R.id.lay_clean_time, R.id.lay_week, R.id.lay_suction_setting})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.lay_clean_time://扫地时间
                // Each dialog opens only when ClickUtils.isFastClick() returns true.
                if (ClickUtils.isFastClick()) {
                    ModifyScheduleDialog modifyScheduleDialog = new ModifyScheduleDialog();
                    Bundle bundle_date = new Bundle();
                    // The current time string presets the schedule dialog.
                    bundle_date.putString("time", time);
                    modifyScheduleDialog.setArguments(bundle_date);
                    FragmentTransaction ft = this.getSupportFragmentManager().beginTransaction();
                    ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                    modifyScheduleDialog.show(ft, "df");
                }
                break;
            case R.id.lay_week://循环周期
                if (ClickUtils.isFastClick()) {
                    RepeatDialog repeatDialog = new RepeatDialog();
                    Bundle bundle = new Bundle();
                    // The list object itself goes into the bundle, and getChooseWeek later clears
                    // and refills it.
                    bundle.putIntegerArrayList("period", weekIdList);
                    repeatDialog.setArguments(bundle);
                    FragmentTransaction ft = this.getSupportFragmentManager().beginTransaction();
                    ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                    repeatDialog.show(ft, "df");
                }
                break;
            case R.id.lay_suction_setting: //吸尘设置
                if (ClickUtils.isFastClick()) {
                    // The mode dialog is created once and reused, and each opening refreshes its
                    // selection from the current fan and water values.
                    if (modeSelectionDialog == null) {
                        modeSelectionDialog = new ESeriesModelSelectionDialog();
                        modeSelectionDialog.setDevId(devId)
                                .setPid(DeviceManager.getInstance().getCurrentPid())
                                .setAppoinModeSelected(true)
                                .setModelSelected(this);
                    }

                    ESeriesAppmtBean appmtBean = new ESeriesAppmtBean();
                    appmtBean.setFanLevel(fanLevel);
                    appmtBean.setWaterPump(waterPump);
                    //更新当前点选模式
                    modeSelectionDialog.setAppmtValue(appmtBean);

                    FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                    ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                    modeSelectionDialog.showDialogFragment(ft, "df");
                }
                break;
        }
    }

    /**
     * 获取时间
     */
    private String getTextTime() {
        // Expects the label to start with a two-character AM or PM marker followed by "HH:mm" at
        // positions 2 to 7, e.g. "PM03:30" gives hour 3 and then 3 + 12 = 15, so "15:30";
        // "AM08:15" stays "08:15" and "PM12:10" stays "12:10". An empty label, or one without
        // either marker, falls back to TimerBuild's time.
        String getTime = null;
        if (!TextUtils.isEmpty(tvCleanTime.getText().toString())) {
            if (tvCleanTime.getText().toString().contains("AM")) {
                getTime = tvCleanTime.getText().toString().substring(2, 7);
            } else if (tvCleanTime.getText().toString().contains("PM")) {
                String pmTime = tvCleanTime.getText().toString().substring(2, 7);
                String[] strResult = pmTime.split(":");
                if (Integer.valueOf(strResult[0]) == 12 || Integer.valueOf(strResult[0]) == 0) {
                    getTime = pmTime;
                } else {
                    getTime = Integer.valueOf(strResult[0]) + 12 + ":" + strResult[1];
                }
            }
        }

        return getTime == null ? timerBuild.getTime() : getTime;
    }

    /**
     * 重复时间
     *
     * @param periodList
     */
    @Override
    public void getChooseWeek(ArrayList<Integer> periodList) {
        // Clearing first drops deselected days, and an empty selection shows "never" and leaves
        // loops all zeros.
        weekIdList.clear();
        if (!DataUtils.isEmptyList(periodList)) {
            weekIdList.addAll(periodList);
            tvWeek.setText(ParseUtils.timingPrompt(periodList, this));
        } else {
            tvWeek.setText(getString(R.string.laser_never));
        }
    }

    /**
     * 模式选择
     *
     * @param modeName      当前模式
     * @param operationMode 运行模式码
     */
    @Override
    public void onSelected(String modeName, String operationMode) {
        tvSuctionSetting.setText(modeName);
        // operationMode has the form "fan/water", so element 0 becomes the fan level and element 1
        // the water pump value.
        String[] value = operationMode.split("/");
        this.fanLevel = value[0];
        this.waterPump = value[1];
        LogUtil.e("onSelected", fanLevel + ":" + waterPump);
    }

    /**
     * 扫地时间
     *
     * @param time
     * @param showTime
     */
    @Override
    public void getTime(int time, final String showTime) {
        // The field keeps the dialog's display string to preset the dialog next time, while the
        // label gets the converted form of the integer time that getTextTime parses.
        this.time = showTime;
        tvCleanTime.setText(ParseUtils.timeConversion(time));
    }

    @Override
    public void showDialog() {
        // These two view callbacks show and hide the blocking waiting dialog while the presenter
        // works.
        showWaitingDialog("", false);
    }

    @Override
    public void hideDialog() {
        dismissWaitingDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is detached and dropped so it no longer refers to the destroyed activity.
        mPresenter.unbundlingView();
        mPresenter = null;
    }
}
