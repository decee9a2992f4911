/*
 * Bottom-sheet dialog that lets the user pick a cleaner's suction level and marks the level the
 * device reports. onCreateView registers with EventBus and runs initData, which reads devId and
 * pid from the arguments, creates a Tuya device handle and requests the fan data point.
 * FanStatusBean events then mark one of three rows through setSilence, setLow or setMiddle, and
 * the status string is decoded differently for each product list. Tapping a row sends a fan
 * command through CommandUtils with the hosting MachineActivity. onDestroy unregisters and
 * releases the device handle that initData created.
 */
package com.ls.jdjz.widget;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import cn.ralvefen.commonlibrary.ui.dialog.WaitingDialog;
import cn.ralvefen.commonlibrary.ui.dialog.WaitingDialogImpl;
import cn.ralvefen.commonlibrary.utils.ScreenUtil;

import com.ls.jdjz.Constant;
import com.ls.jdjz.R;
import com.ls.jdjz.activity.MachineActivity;
import com.ls.jdjz.bean.FanStatusBean;
import com.ls.jdjz.utils.CommandUtils;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDevice;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 吸力等级弹窗
 */
public class SuctionDialog extends DialogFragment implements View.OnClickListener {
    private ImageView mIvClose;
    private LinearLayout mLaySilence;
    private LinearLayout mLayLow;
    private LinearLayout mLayMiddle;
    private RegularTextView mTvLow;
    private RegularTextView mTvDiddle;
    private TextView mTvSilence;
    private ImageView mIvSilence;
    private ImageView mIvLow;
    private ImageView mIvMiddle;
    /**
     * Created on first use by showWaitingDialog and reused after that.
     */
    private WaitingDialog mWaitingDialog;
    private String devId;
    private String pid;
    /**
     * Created in initData and destroyed in onDestroy, so onDestroy relies on initData having run.
     */
    private ITuyaDevice mDevice;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_suction, container, false);
        // Paired with the unregister in onDestroy. Events are delivered on the main thread, which
        // is busy here, so none can reach getWindPower before the row views below are assigned.
        EventBus.getDefault().register(this);
        // Needs the arguments bundle, because it reads devId and pid from it.
        initData();
        mIvClose = (ImageView) view.findViewById(R.id.iv_close);
        mIvClose.setOnClickListener(this);
        mLaySilence = (LinearLayout) view.findViewById(R.id.lay_silence);
        mLaySilence.setOnClickListener(this);
        mLayLow = (LinearLayout) view.findViewById(R.id.lay_low);
        mLayLow.setOnClickListener(this);
        mLayMiddle = (LinearLayout) view.findViewById(R.id.lay_middle);
        mLayMiddle.setOnClickListener(this);
        mTvSilence = (TextView) view.findViewById(R.id.tv_silence);
        mIvSilence = (ImageView) view.findViewById(R.id.iv_silence);
        mTvLow = (RegularTextView) view.findViewById(R.id.tv_low);
        mIvLow = (ImageView) view.findViewById(R.id.iv_low);
        mTvDiddle = (RegularTextView) view.findViewById(R.id.tv_middle);
        mIvMiddle = (ImageView) view.findViewById(R.id.iv_middle);
        return view;
    }

    //获取设备吸力状态
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getWindPower(FanStatusBean bean) {
        // Uses the pid argument to pick the encoding. For example, a D900 product reporting "3"
        // selects setLow. A string that matches no case leaves the marks unchanged.
        if (Constant.D900List.contains(pid)) {
            switch (bean.getFanStatus()) {
                case "4":
                    setMiddle();
                    break;
                case "3":
                    setLow();
                    break;
                case "2":
                    setSilence();
                    break;
            }
        } else if (Constant.D200List.contains(pid)) {
            switch (bean.getFanStatus()) {
                case "strong":
                    setMiddle();
                    break;
                case "normal":
                    setLow();
                    break;
                case "small":
                    setSilence();
                    break;
            }
        } else {
            switch (bean.getFanStatus()) {
                case "FANMAX":
                    setMiddle();
                    break;
                case "FANNORAM":
                    setLow();
                    break;
                case "FANHALTING":
                    setSilence();
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        Map<String, Object> map = new HashMap<>();
        switch (id) {
            // Only closes the dialog and sends no command.
            case R.id.iv_close:     //关闭
                // The display is not changed on tap. A row is marked only when a later
                // FanStatusBean event arrives.
                dismiss();
                break;
            case R.id.lay_silence: //静音
                // This check uses Constant.curPid, not the pid argument that getWindPower uses.
                // For D200 products the silence row sends FAN_NORMAL and the low row sends
                // FAN_STOP, the reverse of the other products.
                if (Constant.D200List.contains(Constant.curPid)) {        //如果是D200  无关闭档
                    CommandUtils.selectWindPower(Constant.commandMap.get("FAN_NORMAL").getMethod(), (MachineActivity) getActivity(), mDevice);
                } else {        //如果不是D200
                    CommandUtils.selectWindPower(Constant.commandMap.get("FAN_STOP").getMethod(), (MachineActivity) getActivity(), mDevice);
                }
                break;
            case R.id.lay_low:     //中
                if (Constant.D200List.contains(Constant.curPid)) {
                    CommandUtils.selectWindPower(Constant.commandMap.get("FAN_STOP").getMethod(), (MachineActivity) getActivity(), mDevice);
                } else {
                    CommandUtils.selectWindPower(Constant.commandMap.get("FAN_NORMAL").getMethod(), (MachineActivity) getActivity(), mDevice);
                }
                break;
            case R.id.lay_middle:     //大
                // Every product sends FAN_MAX for this row.
                CommandUtils.selectWindPower(Constant.commandMap.get("FAN_MAX").getMethod(), (MachineActivity) getActivity(), mDevice);
                break;
        }
    }

    //设置静音
    public void setSilence() {
        // The chosen row gets full alpha and the other two are dimmed to 0.6. Only the chosen
        // row's check image is visible.
        mTvSilence.setAlpha(1f);
        mTvLow.setAlpha(0.6f);
        mTvDiddle.setAlpha(0.6f);
        mIvSilence.setVisibility(View.VISIBLE);
        mIvLow.setVisibility(View.GONE);
        mIvMiddle.setVisibility(View.GONE);
    }

    //设置低
    public void setLow() {
        mTvSilence.setAlpha(0.6f);
        mTvLow.setAlpha(1f);
        mTvDiddle.setAlpha(0.6f);
        mIvSilence.setVisibility(View.GONE);
        mIvLow.setVisibility(View.VISIBLE);
        mIvMiddle.setVisibility(View.GONE);
    }

    //设置中档
    public void setMiddle() {
        mTvSilence.setAlpha(0.6f);
        mTvLow.setAlpha(0.6f);
        mTvDiddle.setAlpha(1f);
        mIvSilence.setVisibility(View.GONE);
        mIvLow.setVisibility(View.GONE);
        mIvMiddle.setVisibility(View.VISIBLE);
    }

    //设置高档
    public void setHigh() {
        // Dims all three rows and hides every check image. None of the status cases in
        // getWindPower calls it.
        mTvSilence.setAlpha(0.6f);
        mTvLow.setAlpha(0.6f);
        mTvDiddle.setAlpha(0.6f);
        mIvSilence.setVisibility(View.GONE);
        mIvLow.setVisibility(View.GONE);
        mIvMiddle.setVisibility(View.GONE);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Anchored to the bottom at full width with no title. Touching outside cancels the dialog.
        // onResume later resets the size.
        Dialog dialog = new Dialog(getActivity(), R.style.BottomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        //点击外部是否取消弹窗
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams p = window.getAttributes();
        //位置
        p.gravity = Gravity.BOTTOM;
        p.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(p);
        return dialog;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        Window dialogWindow = getDialog().getWindow();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // A transparent background, so only the inflated layout's own drawing shows.
        dialogWindow.setBackgroundDrawable(new ColorDrawable(0));
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        p.windowAnimations = R.style.BottomInAndOutStyle;
        // Sized from the real screen. For example, a 1080x2340 screen gives 1026 px width and 1708
        // px height (0.95 and 0.73 products, truncated by the int cast).
        dialogWindow.setLayout((int) (ScreenUtil.getRealWidth() * 0.95), (int) (ScreenUtil.getRealHeight() * 0.73));
        dialogWindow.setAttributes(p);
    }

    @Override
    public void onDestroy() {
        // Undoes the register in onCreateView, then releases the device handle from initData.
        EventBus.getDefault().unregister(this);
        mDevice.unRegisterDevListener();
        mDevice.onDestroy();
        super.onDestroy();
    }

    private void initData() {
        // Both strings are read from the arguments with no default, so the caller must supply the
        // bundle before the dialog is shown.
        devId = getArguments().getString("devId");
        pid = getArguments().getString("pid");
        mDevice = TuyaHomeSdk.newDeviceInstance(devId);
        List<String> dpIds = new ArrayList<>();     //DP点id 集合
        // Only the data point of the FAN_MAX command is requested. The callback logs success and
        // ignores errors, so nothing here updates the rows.
        dpIds.add(Constant.commandMap.get("FAN_MAX").getDp());
        mDevice.getDpList(dpIds, new IResultCallback() {
            @Override
            public void onSuccess() {
                Log.i("Jim", "获取状态成功");
            }

            @Override
            public void onError(String code, String error) {

            }
        });
    }

    public void showWaitingDialog(String strMsg, boolean cannel) {
        // Created lazily through the overridable factory below.
        if (mWaitingDialog == null) {
            mWaitingDialog = getWaitingDialogInstance();
        }
        // Dismisses before showing again, so one instance is reused with the new message and
        // cancel flag.
        if (mWaitingDialog.isShowing()) {
            mWaitingDialog.dismiss();
        }
        mWaitingDialog.setMessage(strMsg)
                .setCancelable(cannel)
                .show();
    }

    /**
     * Resolves the string resource and delegates to the String overload.
     */
    public void showWaitingDialog(int strResMsg, boolean cannel) {
        showWaitingDialog(getString(strResMsg), cannel);
    }

    /**
     * Does nothing when the dialog was never created or is not showing.
     */
    public void dismissWaitingDialog() {
        if (mWaitingDialog != null) {
            if (mWaitingDialog.isShowing()) {
                mWaitingDialog.dismiss();
            }
        }
    }

    /**
     * Factory that subclasses may override. showWaitingDialog calls it only while no instance
     * exists yet.
     */
    protected WaitingDialog getWaitingDialogInstance() {
        return WaitingDialogImpl.newDialog(getActivity());
    }
}
