/*
 * Presents a bottom-anchored time picker prefilled from the "time" argument and reports the chosen
 * time to the host activity. onAttach binds the activity as the listener, and onCreateDialog
 * builds the window. onCreateView sets the picker's 12/24-hour mode from the system setting and
 * then loads the initial time, and onResume resizes the window. Pressing add turns the picked hour
 * and minute into an "HH:mm" string plus seconds since midnight, hands both to the listener and
 * dismisses. Callers can show and hide a reusable waiting dialog.
 */
package com.ls.jdjz.widget;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.DialogFragment;

import cn.ralvefen.commonlibrary.ui.dialog.WaitingDialog;
import cn.ralvefen.commonlibrary.ui.dialog.WaitingDialogImpl;
import cn.ralvefen.commonlibrary.utils.ScreenUtil;

import com.ls.jdjz.R;

/**
 * 修改时间
 */
public class ModifyScheduleDialog extends DialogFragment implements View.OnClickListener {

    private TimePicker mTimePicker;
    private ImageView mIvClose;
    private TextView mTvAdd;
    /**
     * Set in onAttach; onClick relies on it being non-null.
     */
    private FragmentInteraction listener;
    private WaitingDialog mWaitingDialog;


    public interface FragmentInteraction {
        void getTime(int second, String str);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A host activity that does not implement FragmentInteraction fails at attach time.
        if (activity instanceof FragmentInteraction) {
            listener = (FragmentInteraction) activity;
        } else {
            throw new IllegalArgumentException("activity must implements FragmentInteraction");
        }

    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_set_schedule, container, false);
        mTimePicker = view.findViewById(R.id.timepicker);
        mIvClose = view.findViewById(R.id.iv_close);
        mTvAdd = view.findViewById(R.id.tv_add);
        mIvClose.setOnClickListener(this);
        mTvAdd.setOnClickListener(this);
        // The picker mode is set before initData writes the hour and minute.
        initTimePicker();
        initData();
        return view;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        //创建dialog样式
        Dialog dialog = new Dialog(getActivity(), R.style.BottomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(true);
        //获取dialog所在的window窗口
        Window window = dialog.getWindow();
        //属性设置，底部，撑满全屏
        WindowManager.LayoutParams params = window.getAttributes();
        // Anchors the dialog at the bottom with full width; onResume later replaces this size.
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        return dialog;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        //获取window的宽高
        Window window = getDialog().getWindow();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        //设置背景色透明
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        //获取Window的属性
        WindowManager.LayoutParams params = window.getAttributes();
        //设置出入动画
        params.windowAnimations = R.style.BottomInAndOutStyle;
        //重新设置窗口大小
        window.setLayout((int) (ScreenUtil.getRealWidth() * 0.9), (int) (ScreenUtil.getRealHeight() * 0.7));
        // Writes back the attributes carrying the animation style. setLayout above makes the
        // window 90% of the real screen width and 70% of its height; for example, 1080 by 2340 px
        // becomes 972 by 1638.
        window.setAttributes(params);
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.tv_add:
                // Hours and minutes below 10 get a leading zero, so 7 h 5 min gives "07:05". The
                // hour is read in 24-hour form even when the picker shows 12-hour mode.
                String str = (mTimePicker.getCurrentHour() >= 10 ? (mTimePicker.getCurrentHour() + "") : ("0" + mTimePicker.getCurrentHour())) + ":" + (mTimePicker.getCurrentMinute() >= 10 ? (mTimePicker.getCurrentMinute() + "") : ("0" + mTimePicker.getCurrentMinute()));
                // Seconds since midnight: 7:05 gives 7*3600 + 5*60 = 25500.
                int second = mTimePicker.getCurrentHour() * 3600 + mTimePicker.getCurrentMinute() * 60;
                listener.getTime(second, str);
                dismiss();
                break;
        }
    }

    /**
     * 初始化时间
     */
    private void initData() {
        // Expects the "time" argument as hour and minute separated by a colon, so "07:30" gives 7
        // and 30. A missing argument, a missing colon or a non-numeric part throws here.
        String dateString = getArguments().getString("time");
        String[] split = dateString.split(":");
        // API 23 added setHour and setMinute; older versions use the deprecated setters.
        if (Build.VERSION.SDK_INT >= 23) {
            mTimePicker.setHour(Integer.parseInt(split[0]));
            mTimePicker.setMinute(Integer.parseInt(split[1]));
        } else {
            mTimePicker.setCurrentHour(Integer.parseInt(split[0]));
            mTimePicker.setCurrentMinute(Integer.parseInt(split[1]));
        }

    }

    /**
     * 显示12小时或24小时
     */
    private void initTimePicker() {
        // A null value, or any value other than "24", gives a 12-hour display.
        String timeFormat = Settings.System.getString(getActivity().getContentResolver(), Settings.System.TIME_12_24);
        if (timeFormat != null && timeFormat.equals("24")) {
            mTimePicker.setIs24HourView(true); // true 为24小时制 false 为12小时制
        } else {
            mTimePicker.setIs24HourView(false);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    public void save() {

    }

    /**
     * Created lazily and reused. If it is already showing, it is closed first so that the new
     * message and cancelable flag take effect on the next show.
     */
    public void showWaitingDialog(String msg, boolean cancelAble) {
        if (mWaitingDialog == null) {
            mWaitingDialog = getWaitingDialogInstance();
        }

        if (mWaitingDialog.isShowing()) {
            mWaitingDialog.dismiss();
        }

        mWaitingDialog.setMessage(msg).setCancelable(cancelAble).show();
    }

    public void showWaitingDialog(int msgResId, boolean cancelAble) {
        showWaitingDialog(getString(msgResId), cancelAble);
    }

    public void dismissWaitingDialog() {
        if (mWaitingDialog != null && mWaitingDialog.isShowing()) {
            mWaitingDialog.dismiss();
        }
    }

    /**
     * Overridable, so subclasses can supply a different waiting dialog.
     */
    protected WaitingDialog getWaitingDialogInstance() {
        return WaitingDialogImpl.newDialog(getActivity());
    }
}
