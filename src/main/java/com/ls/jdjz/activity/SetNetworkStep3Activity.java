/*
 * Activates a device with the SSID, password and token passed in the intent. It uses EZ mode when
 * the type extra is 1, the default, and AP mode otherwise. onCreate reads the extras, starts the
 * activator and starts two frame animations as progress feedback. On success the listener posts a
 * RefreshBean on EventBus and opens SetNetSuccessActivity; on error it stops the activator and
 * opens SetNetFailActivity. Leaving through the title bar asks for confirmation and stops
 * activation, and onDestroy releases the activator.
 */
package com.ls.jdjz.activity;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.ralvefen.commonlibrary.ui.widget.TitleBar;

import com.ls.jdjz.Constant;
import com.ls.jdjz.R;
import com.ls.jdjz.base.BaseActivity;
import com.ls.jdjz.bean.RefreshBean;
import com.ls.jdjz.widget.ModifyDialog;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.builder.ActivatorBuilder;
import com.tuya.smart.sdk.api.ITuyaActivator;
import com.tuya.smart.sdk.api.ITuyaSmartActivatorListener;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.enums.ActivatorModelEnum;

import org.greenrobot.eventbus.EventBus;

/**
 * 配网页面
 */
public class SetNetworkStep3Activity extends BaseActivity {

    @BindView(R.id.titlebar)
    TitleBar mTitleBar;
    @BindView(R.id.iv_connect_bg)
    ImageView mIvConnectBg;
    @BindView(R.id.iv_connect_progress)
    ImageView mIvProgress;
    @BindView(R.id.tv_step)
    TextView mTvStep;

    private String wifiName;
    private String wifiPwd;
    /**
     * type picks the mode (1 is EZ, anything else AP). outTime is passed to setTimeOut in both
     * modes.
     */
    private int type, outTime = 88;
    private String token;
    /**
     * Only the progress animation is kept in a field; the background animation is a local inside
     * the delayed runnable.
     */
    private AnimationDrawable animationDrawable1;
    /**
     * Assigned by setNetWork during onCreate; the back-confirm dialog and both error callbacks
     * call stop on it.
     */
    ITuyaActivator mTuyaActivator;
    private int numberOfFrames;   //动画页数

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTitleBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Confirming stops activation before finishing.
                new ModifyDialog(SetNetworkStep3Activity.this, getString(R.string.Cancel_the_WiFi_connection), new ModifyDialog.OnSelectListener() {
                    @Override
                    public void confirm(String name) {
                        mTuyaActivator.stop();
                        finishActivity();
                    }
                }).show();
            }
        });
        initData();
        // Must follow initData so wifiName, wifiPwd, type and token are set when the builder reads
        // them.
        setNetWork(type);
        // The AP flow sets step4 to true, which changes the label; the EZ flow keeps the layout's
        // label.
        if (getIntent().getBooleanExtra("step4", false)) {
            mTvStep.setText("STEP 04");
        }
        // mHandler is created as a field on the main thread, so this runnable runs on the UI
        // thread 500 ms after creation.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mIvConnectBg.setBackgroundResource(R.drawable.connect_bg_anim);
                AnimationDrawable animationDrawable = (AnimationDrawable) mIvConnectBg.getBackground();
                animationDrawable.start();
            }
        }, 500);
        // The cast relies on connect_progress_anim being an animation drawable; this animation
        // starts immediately.
        mIvProgress.setBackgroundResource(R.drawable.connect_progress_anim);
        animationDrawable1 = (AnimationDrawable) mIvProgress.getBackground();
        animationDrawable1.start();
    }

    private void initData() {
        wifiName = getIntent().getStringExtra("wifiName");
        wifiPwd = getIntent().getStringExtra("wifiPwd");
        type = getIntent().getIntExtra("type", 1);
        token = getIntent().getStringExtra("token");
    }


    @Override
    protected int getLayoutID() {
        return R.layout.activity_setnet_3;
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * getToken does not fetch a token. It only picks the mode by type and passes the token taken
     * from the intent.
     */
    private void setNetWork(int type) {
        getToken(type);
    }

    //根据配网类型选择EZ或AP模式配网
    private void getToken(int type) {
        if (type == 1) {
            setNetWorkByEZ(token);
        } else {
            setNetWorkByAP(token);
        }
    }

    private void setNetWorkByEZ(String token) {
        Log.i("Kai11", "开始配网");
        // EZ mode is built with newMultiActivator and TY_EZ; the listener callbacks decide which
        // screen follows.
        mTuyaActivator = TuyaHomeSdk.getActivatorInstance().newMultiActivator(
                new ActivatorBuilder()
                        .setSsid(wifiName)
                        .setContext(SetNetworkStep3Activity.this)
                        .setPassword(wifiPwd)
                        .setActivatorModel(ActivatorModelEnum.TY_EZ)
                        .setTimeOut(outTime)
                        .setToken(token)
                        .setListener(new ITuyaSmartActivatorListener() {

                            @Override
                            public void onError(String errorCode, String errorMsg) {
                                Log.i("Kai11", "进度:" + errorMsg);
                                // Stops the activator before moving to the fail screen; errorCode
                                // is not used.
                                mTuyaActivator.stop();
                                startActivity(SetNetFailActivity.class);
                                finishActivity();
                            }

                            @Override
                            public void onActiveSuccess(DeviceBean devResp) {
                                // Stores the activated device in the static Constant.deviceBean,
                                // where other code can read it.
                                Constant.deviceBean = devResp;
                                bindSuccess();
                                // Posting with zero delay defers the navigation to a later
                                // main-thread message instead of running it inside the SDK
                                // callback.
                                mHandler.postDelayed(() -> {
                                    startActivity(SetNetSuccessActivity.class);
                                    finishActivity();
                                }, 0);
                            }

                            @Override
                            public void onStep(String step, Object data) {
                                Log.i("Kai11", "进度:" + step + "--" + data.toString());
                            }
                        }));
        mTuyaActivator.start();
    }


    private void setNetWorkByAP(String token) {
        Log.i("Kai", "start AP activation");
        // AP mode uses newActivator with TY_AP; otherwise the setup matches the EZ path, including
        // the same timeout and token.
        mTuyaActivator = TuyaHomeSdk.getActivatorInstance().newActivator(
                new ActivatorBuilder()
                        .setSsid(wifiName)
                        .setContext(SetNetworkStep3Activity.this)
                        .setPassword(wifiPwd)
                        .setActivatorModel(ActivatorModelEnum.TY_AP)
                        .setTimeOut(outTime)
                        .setToken(token)
                        .setListener(new ITuyaSmartActivatorListener() {

                            @Override
                            public void onError(String errorCode, String errorMsg) {
                                mTuyaActivator.stop();
                                startActivity(SetNetFailActivity.class);
                                finishActivity();
                            }

                            @Override
                            public void onActiveSuccess(DeviceBean devResp) {
                                Constant.deviceBean = devResp;
                                bindSuccess();
                                mHandler.postDelayed(() -> {
                                    startActivity(SetNetSuccessActivity.class);
                                    finishActivity();
                                }, 0);
                            }

                            @Override
                            public void onStep(String step, Object data) {

                                Log.i("Kai11", "进度:" + step);

                            }
                        }));
        mTuyaActivator.start();
    }


    @Override
    protected void onDestroy() {
        // Guards against the activator never having been created; otherwise releases it before the
        // activity is torn down.
        if (mTuyaActivator != null) {
            mTuyaActivator.onDestroy();
        }
        super.onDestroy();

    }


    Handler mHandler = new Handler();

    /**
     * Posts a new RefreshBean on the default EventBus, before either success callback navigates
     * away.
     */
    final void bindSuccess() {
        EventBus.getDefault().post(new RefreshBean());
    }


}
