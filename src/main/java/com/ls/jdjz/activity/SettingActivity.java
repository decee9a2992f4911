/*
 * mTitleBar and mSwitchNotify are used right after super.onCreate, which relies on the ButterKnife
 * binding having run by then. The notify switch stores its state under "notify" and posts
 * NotifyEvent only when it is turned on. Log-out calls the Tuya logout and goes through toLogin
 * whether it succeeds or fails.
 */
package com.ls.jdjz.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ralvefen.commonlibrary.ui.widget.TitleBar;
import cn.ralvefen.commonlibrary.utils.PrefUtil;

import com.ls.jdjz.R;
import com.ls.jdjz.base.BaseActivity;
import com.ls.jdjz.bean.NotifyEvent;
import com.ls.jdjz.login.LoginActivity;
import com.suke.widget.SwitchButton;
import com.tuya.smart.android.user.api.ILogoutCallback;
import com.tuya.smart.home.sdk.TuyaHomeSdk;

import org.greenrobot.eventbus.EventBus;

/**
 * 设置: the app notification switch, the language and about pages, and log-out. Reached from the
 * main screen's drawer.
 */
public class SettingActivity extends BaseActivity {

    @BindView(R.id.titlebar)
    TitleBar mTitleBar;
    @BindView(R.id.switch_notify)
    SwitchButton mSwitchNotify;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_setting;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTitleBar.leftExit(this);
        // "notify" defaults to true, as MainActivity.initPush reads it.
        mSwitchNotify.setChecked(PrefUtil.getDefault().getBoolean("notify", true));
        mSwitchNotify.setOnCheckedChangeListener((view, isChecked) -> {
            PrefUtil.getDefault().saveBoolean("notify", isChecked);
            // MainActivity registers the push token on this event; switched off, the next start
            // of MainActivity no longer registers it.
            if (isChecked) {
                EventBus.getDefault().post(new NotifyEvent());
            }
        });
    }

    @OnClick({R.id.tv_language, R.id.tv_about, R.id.tv_logout})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.tv_language:
                startActivity(LanguageSettingActivity.class);
                break;
            case R.id.tv_about:
                startActivity(AboutActivity.class);
                break;
            case R.id.tv_logout:
                // The waiting dialog is dismissed in toLogin, on both outcomes.
                showWaitingDialog(R.string.logouting, true);
                TuyaHomeSdk.getUserInstance().logout(new ILogoutCallback() {
                    @Override
                    public void onSuccess() {
                        toLogin();
                    }

                    @Override
                    public void onError(String code, String error) {
                        // An error still signs out locally.
                        toLogin();
                    }
                });
                break;
        }
    }

    /**
     * Clears the session and home whether or not the server logout succeeded, and opens the login
     * screen on a new task so no signed-in screen stays reachable with Back.
     */
    private void toLogin() {
        dismissWaitingDialog();
        PrefUtil.getDefault().saveLong("homeId", 0L);
        PrefUtil.getDefault().saveString("Session", "");
        Intent intent = new Intent(this, LoginActivity.class);
        // FLAG_ACTIVITY_CLEAR_TASK takes effect only together with FLAG_ACTIVITY_NEW_TASK.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finishActivity();
    }
}
