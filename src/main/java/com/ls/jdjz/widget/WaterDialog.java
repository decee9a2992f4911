/*
 * Shows a bottom-sheet dialog for choosing one of three water levels on a Tuya device, and
 * highlights the level the device reports. initData reads "devId" and "pid" from the arguments,
 * creates the device handle and asks the device to report its water data point. Reported levels
 * arrive as WaterStatusBean events over EventBus and select the highlighted option. Tapping an
 * option sends the matching command through CommandUtils. The EventBus registration in
 * onCreateView and the device handle are both released in onDestroy.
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
import com.ls.jdjz.bean.WaterStatusBean;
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
 * Three rows ("silence", "low", "middle") stand for the minimum, normal and maximum water
 * commands, so the view names do not match the levels they show.
 */
public class WaterDialog extends DialogFragment implements View.OnClickListener{
    private TextView mTvSilence;
    private TextView mTvTitle;
    private ImageView mIvClose;
    private ImageView mIvSilence;
    private RegularTextView mTvLow;
    private ImageView mIvLow;
    private RegularTextView mTvDiddle;
    private ImageView mIvMiddle;
    private LinearLayout mLaySilence;
    private LinearLayout mLayLow;
    private LinearLayout mLayMiddle;
    /**
     * Created on first use in showWaitingDialog and reused after that.
     */
    private WaitingDialog mWaitingDialog;
    /**
     * Gates status events, because initWaterState only updates the display when this pid is in
     * Constant.D900List.
     */
    private String pid;

    /**
     * Created in initData for devId, and its listener and instance are released in onDestroy.
     */
    public ITuyaDevice mDevice;

    private String devId;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.dialog_suction, container, false);
        // Paired with unregister in onDestroy, so events reach getWaterStatus only while the
        // fragment lives.
        EventBus.getDefault().register(this);
        // Needs arguments holding "devId" and "pid", and runs before any view field is bound.
        initData();
        mTvTitle = inflate.findViewById(R.id.title);
        mTvTitle.setText(getString(R.string.water_level));

        mIvClose = inflate.findViewById(R.id.iv_close);
        mIvClose.setOnClickListener(this);

        mLaySilence = inflate.findViewById(R.id.lay_silence);
        mLaySilence.setOnClickListener(this);

        mLayLow = inflate.findViewById(R.id.lay_low);
        mLayLow.setOnClickListener(this);

        mLayMiddle = inflate.findViewById(R.id.lay_middle);
        mLayMiddle.setOnClickListener(this);

        mTvSilence = inflate.findViewById(R.id.tv_silence);
        mIvSilence = inflate.findViewById(R.id.iv_silence);
        mTvLow = inflate.findViewById(R.id.tv_low);
        mIvLow = inflate.findViewById(R.id.iv_low);
        mTvDiddle = inflate.findViewById(R.id.tv_middle);
        mIvMiddle = inflate.findViewById(R.id.iv_middle);

        return inflate;
    }

    /**
     * MAIN thread mode delivers the event on the UI thread, so the view changes in initWaterState
     * are allowed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getWaterStatus(WaterStatusBean waterStatusbean){
        initWaterState(waterStatusbean.getWaterStatus());
    }

    /**
     * Maps the reported code to an option, so "2" selects setSilence, "3" setLow and "4"
     * setMiddle; any other code leaves the display as it is.
     */
    private void initWaterState(String waterStatus) {
        if(Constant.D900List.contains(pid)){
        switch (waterStatus) {
            case "2":
                setSilence();
                break;
            case "3":
                setLow();
                break;
            case "4":
                setMiddle();
                break;
        }
    }
    }

    @Override
    public void onClick(View v) {
        Map<String, String> param = new HashMap<>();
        switch (v.getId()) {
            // A click does not change the highlight itself; the display follows only the status
            // events that arrive later.
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.lay_silence:
                // Sends the method of the named command, and the cast requires the host activity
                // to be a MachineActivity or it throws ClassCastException.
                CommandUtils.selectWater(Constant.commandMap.get("WATER_MIN").getMethod(),(MachineActivity) getActivity(), mDevice);
                break;
            case R.id.lay_low:
                CommandUtils.selectWater(Constant.commandMap.get("WATER_NORNAL").getMethod(),(MachineActivity) getActivity(), mDevice);
                break;
            case R.id.lay_middle:
                CommandUtils.selectWater(Constant.commandMap.get("WATER_MAX").getMethod(),(MachineActivity) getActivity(), mDevice);
                break;
            default:
                break;
        }
    }

    /**
     * The chosen row gets full opacity and a visible check image, while the other two are dimmed
     * to 0.6 and their images set to GONE; setLow and setMiddle follow the same pattern.
     */
    public void setSilence() {
        mTvSilence.setAlpha(1);
        mTvLow.setAlpha(0.6f);
        mTvDiddle.setAlpha(0.6f);
        mIvSilence.setVisibility(View.VISIBLE);
        mIvLow.setVisibility(View.GONE);
        mIvMiddle.setVisibility(View.GONE);
    }

    public void setLow() {
        mTvSilence.setAlpha(0.6f);
        mTvLow.setAlpha(1);
        mTvDiddle.setAlpha(0.6f);
        mIvSilence.setVisibility(View.GONE);
        mIvLow.setVisibility(View.VISIBLE);
        mIvMiddle.setVisibility(View.GONE);
    }

    public void setMiddle() {
        mTvSilence.setAlpha(0.6f);
        mTvLow.setAlpha(0.6f);
        mTvDiddle.setAlpha(1);
        mIvSilence.setVisibility(View.GONE);
        mIvLow.setVisibility(View.GONE);
        mIvMiddle.setVisibility(View.VISIBLE);
    }

    /**
     * Dims all three rows and hides every image, so no option appears selected.
     */
    public void setHigh() {
        mTvSilence.setAlpha(0.6f);
        mTvLow.setAlpha(0.6f);
        mTvDiddle.setAlpha(0.6f);
        mIvSilence.setVisibility(View.GONE);
        mIvLow.setVisibility(View.GONE);
        mIvMiddle.setVisibility(View.GONE);
    }

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The BottomDialog style, with the bottom gravity and full width set below, anchors the
        // sheet to the screen's lower edge.
        Dialog dialog = new Dialog(getActivity(), R.style.BottomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // A tap outside the sheet cancels it.
        dialog.setCanceledOnTouchOutside(true);

        Window window = dialog.getWindow();
        WindowManager.LayoutParams attrs = window.getAttributes();
        attrs.gravity = Gravity.BOTTOM;
        attrs.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(attrs);
        return dialog;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume and resizes the window to 95% of the real screen width and 73% of
        // its height, for example 1080x2340 becomes 1026x1708.
        Window window = getDialog().getWindow();
        DisplayMetrics outMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        // A transparent window background leaves only the layout's own background visible.
        window.setBackgroundDrawable(new ColorDrawable(0x00000000));
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.windowAnimations = R.style.BottomInAndOutStyle;
        window.setLayout((int) (ScreenUtil.getRealWidth() * 0.95), (int) (ScreenUtil.getRealHeight() * 0.73));
        // Applies the animation set on lp; setAttributes comes after setLayout and writes back the
        // width and height that setLayout stored in the same attributes.
        window.setAttributes(lp);
    }

    @Override
    public void onDestroy() {
        // Unregisters before the device is torn down, so no late event reaches a destroyed dialog.
        EventBus.getDefault().unregister(this);
        mDevice.unRegisterDevListener();
        mDevice.onDestroy();
        super.onDestroy();
    }

    private void initData() {
        // getArguments() must be non-null here, or initData throws.
        devId = getArguments().getString("devId");
        pid = getArguments().getString("pid");
        mDevice = TuyaHomeSdk.newDeviceInstance(devId);
        List<String> dpCodeList = new ArrayList<>();
        // Only the data point of the WATER_NORNAL command is requested, and the success callback
        // just logs.
        dpCodeList.add( Constant.commandMap.get("WATER_NORNAL").getDp());
        mDevice.getDpList(dpCodeList, new IResultCallback() {
            @Override
            public void onSuccess() {
                Log.i("Jim","获取状态成功");
            }

            @Override
            public void onError(String code, String error) {

            }
        });
    }

    /**
     * Any message already showing is dismissed first, then the shared dialog is shown again with
     * the new text and cancel setting.
     */
    public void showWaitingDialog(String message, boolean cancelable) {
        if (null == mWaitingDialog) {
            mWaitingDialog = getWaitingDialogInstance();
        }
        if (mWaitingDialog.isShowing()) {
            mWaitingDialog.dismiss();
        }

        mWaitingDialog.setMessage(message).setCancelable(cancelable).show();
    }

    /**
     * Resolves the string resource, then uses the String overload.
     */
    public void showWaitingDialog(int resId, boolean cancelable) {
        this.showWaitingDialog(getString(resId), cancelable);
    }

    /**
     * Safe to call when nothing was ever shown, because of the null check.
     */
    public void dismissWaitingDialog() {
        if (null != mWaitingDialog && mWaitingDialog.isShowing()) {
            mWaitingDialog.dismiss();
        }
    }

    /**
     * Subclasses can override this to supply another WaitingDialog.
     */
    protected WaitingDialog getWaitingDialogInstance() {
        return WaitingDialogImpl.newDialog(getActivity());
    }

}
