/*
 * Shows a bottom-anchored dialog where the user picks an hour and minute, starting from an "H:M"
 * time argument and a "from" argument that picks start or end mode. On confirm it passes the
 * picked time to the host activity through FragmentInteraction and closes. save() can instead send
 * the time to the Tuya timer manager: it adds a new task when timeId is empty and updates the
 * existing one otherwise. While that request runs a waiting dialog is shown, and success posts
 * RefreshData on EventBus. The host must implement FragmentInteraction, and the arguments must be
 * set before the view is created.
 */
package com.ls.jdjz.widget;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.DialogFragment;

import cn.ralvefen.commonlibrary.ui.dialog.WaitingDialog;
import cn.ralvefen.commonlibrary.ui.dialog.WaitingDialogImpl;
import cn.ralvefen.commonlibrary.utils.ScreenUtil;

import com.ls.jdjz.R;
import com.ls.jdjz.bean.RefreshData;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.IResultStatusCallback;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class DisturbTimeDialog extends DialogFragment implements View.OnClickListener {

    private WaitingDialog mWaitingDialog;
    private Map<String, Object> commandMap = new HashMap<>();
    /**
     * Passed unchanged as the repeat argument to both timer calls in save.
     */
    private String repeatStr = "0000000";
    /**
     * Built from the picker without zero padding, so hour 9 and minute 5 give "9:5".
     */
    private String time = "";
    private String devId;
    private String dpId;
    private String timeId;
    private String autoMode = "";
    private String pid = "";
    /**
     * Read from the "from" argument; only "start" or "end" set a title and reach the listener.
     */
    private String fromStr;
    private FragmentInteraction listener;

    private TimePicker mTimePicker;
    private ImageView mIvClose;
    private TextView mTvAdd;
    private TextView mTvTitle;


    /**
     * Rejects any host activity that does not implement FragmentInteraction with
     * IllegalArgumentException, so onClick can rely on the listener being set once the dialog is
     * attached.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (!(activity instanceof FragmentInteraction)) {
            throw new IllegalArgumentException("activity must implements FragmentInteraction");
        }
        listener = (FragmentInteraction) activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the activity reference so the fragment does not hold it after detaching.
        listener = null;
    }

    /**
     * The views are looked up before initData and initTimePicker run, because both write into
     * mTvTitle and mTimePicker.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_disturb_time, container, false);
        mTvTitle = view.findViewById(R.id.title);
        mTimePicker = view.findViewById(R.id.timepicker);
        mIvClose = view.findViewById(R.id.iv_close);
        mIvClose.setOnClickListener(this);
        mTvAdd = view.findViewById(R.id.tv_add);
        mTvAdd.setOnClickListener(this);
        initData();
        initTimePicker();
        return view;
    }

    /**
     * Builds the window with the BottomDialog style, pinned to the bottom at full width; onResume
     * later resizes it.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.BottomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = LinearLayout.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        return dialog;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        Window window = getDialog().getWindow();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.windowAnimations = R.style.BottomInAndOutStyle;
        // Sizes the window to 90% of the real screen width and 75% of its height, so 1080x2340
        // becomes 972x1755; this is applied again on every resume.
        window.setLayout((int) (ScreenUtil.getRealWidth() * 0.9), (int) (ScreenUtil.getRealHeight() * 0.75));
        window.setAttributes(lp);
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.tv_add:
                // getCurrentHour returns 0 to 23 even in 12-hour view, so 2:07 PM gives "14:7".
                time = mTimePicker.getCurrentHour() + ":" + mTimePicker.getCurrentMinute();
                if (fromStr.equals("start")) {
                    listener.startTime(time);
                } else if (fromStr.equals("end")) {
                    listener.endTime(time);
                }
                // Closes the dialog in every case, including when fromStr matches neither mode.
                dismiss();
                break;
        }
    }

    /**
     * Expects "time" as two numeric parts split by a colon, e.g. "08:30" sets hour 8 and minute
     * 30; a value without a colon or with non-numeric parts throws.
     */
    private void initData() {
        String timeStr = getArguments().getString("time");
        String[] split = timeStr.split(":");
        fromStr = getArguments().getString("from");
        if (fromStr.equals("start")) {
            mTvTitle.setText(getString(R.string.The_start_time));
        } else if (fromStr.equals("end")) {
            mTvTitle.setText(getString(R.string.The_end_of_time));
        }


        // setHour and setMinute exist only from API 23; older releases use the deprecated setters.
        if (Build.VERSION.SDK_INT >= 23) {
            mTimePicker.setHour(Integer.parseInt(split[0]));
            mTimePicker.setMinute(Integer.parseInt(split[1]));
        } else {
            mTimePicker.setCurrentHour(Integer.parseInt(split[0]));
            mTimePicker.setCurrentMinute(Integer.parseInt(split[1]));
        }

    }

    private void initTimePicker() {
        // 获取系统时间的12/24小时制， 部分手机时间调整界面没有12/24小时制的选项
        String strTimeFormat = android.provider.Settings.System.getString(getActivity().getContentResolver(),
                android.provider.Settings.System.TIME_12_24);

        if (strTimeFormat != null && strTimeFormat.equals("24")) {
            mTimePicker.setIs24HourView(true);
        } else {
            mTimePicker.setIs24HourView(false);
        }
    }

    /**
     * Picks between adding and updating by timeId; both requests share the same waiting-dialog,
     * refresh-event and dismiss handling on success.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void save() {
        if (TextUtils.isEmpty(timeId)) {
            String desc = "task01";
            time = mTimePicker.getCurrentHour() + ":" + mTimePicker.getCurrentMinute();
            showWaitingDialog(getResources().getString(R.string.uploading), true);
            // On this path the command payload is commandMap rather than a JSON string.
            TuyaHomeSdk.getTimerManagerInstance().addTimerWithTask(desc, devId, repeatStr, commandMap, time, new IResultStatusCallback() {
                @Override
                public void onSuccess() {
                    dismissWaitingDialog();
                    EventBus.getDefault().post(new RefreshData());
                    dismiss();
                }

                @Override
                public void onError(String errorCode, String errorMsg) {
                    dismissWaitingDialog();
                    // The callback can arrive after the fragment has left its activity, so the
                    // toast is shown only while it is still attached.
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), errorMsg, Toast.LENGTH_SHORT).show();
                    }
                    Log.i("Jim", errorCode + errorMsg);
                }
            });
        } else {
            String taskid = "task01";
            if (mTimePicker.is24HourView()) {
                time = mTimePicker.getCurrentHour() + ":" + mTimePicker.getCurrentMinute();
            } else {
                time = mTimePicker.getCurrentHour() + ":" + mTimePicker.getCurrentMinute();
            }

            // Builds a one-element JSON array by concatenation, e.g. time "7:30", dpId "104" and
            // autoMode "auto" give [{"time":"7:30","dps":{"104":"auto"}}].
            String st = "[{\"time\":\"" + time + "\",\"dps\":{\"" + dpId + "\":\"" + autoMode + "\"}}]";
            showWaitingDialog(getResources().getString(R.string.uploading), true);
            // Updates the task identified by timeId with the JSON string st instead of a map.
            TuyaHomeSdk.getTimerManagerInstance().updateTimerWithTask(taskid, repeatStr, devId, timeId, st, new IResultStatusCallback() {
                @Override
                public void onSuccess() {
                    dismissWaitingDialog();
                    EventBus.getDefault().post(new RefreshData());
                    dismiss();
                }

                @Override
                public void onError(String errCode, String errMsg) {
                    dismissWaitingDialog();
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), errMsg, Toast.LENGTH_SHORT).show();
                    }
                    Log.i("Jim", errCode + errMsg);
                }

            });
        }


    }


    /**
     * Creates the waiting dialog lazily and hides one that is already showing, so the new message
     * and cancelable flag apply when it is shown again.
     */
    public void showWaitingDialog(String msg, boolean cancelable) {
        if (mWaitingDialog == null) {
            mWaitingDialog = getWaitingDialogInstance();
        }

        if (mWaitingDialog.isShowing()) {
            mWaitingDialog.dismiss();
        }

        mWaitingDialog
                .setMessage(msg)
                .setCancelable(cancelable)
                .show();
    }

    /**
     * Resolves the string resource, then delegates to the String overload.
     */
    public void showWaitingDialog(int msgResId, boolean cancelable) {
        String msg = getString(msgResId);
        showWaitingDialog(msg, cancelable);
    }


    /**
     * Does nothing when the dialog was never created or is already hidden.
     */
    public void dismissWaitingDialog() {
        if (mWaitingDialog != null && mWaitingDialog.isShowing()) {
            mWaitingDialog.dismiss();
        }
    }

    /**
     * Subclasses can override this to supply another WaitingDialog; it is called only once per
     * fragment, on first show.
     */
    protected WaitingDialog getWaitingDialogInstance() {
        return WaitingDialogImpl.newDialog(getActivity());
    }

    /**
     * The host receives the picked time as an unpadded "H:M" string.
     */
    public interface FragmentInteraction {
        void startTime(String startTime);

        void endTime(String endTime);
    }
}
