/*
 * Application start-up: runs each library's init once, before any screen exists.
 */
package com.ls.jdjz;

import android.app.Application;

import cn.ralvefen.commonlibrary.utils.PrefUtil;

import com.hjq.toast.ToastUtils;
import com.ls.jdjz.utils.LanguageUtils;
import com.ls.jdjz.widget.ChooseCountryDialog;
import com.lzy.okgo.OkGo;
import com.tuya.smart.home.sdk.TuyaHomeSdk;

/**
 * Starts what every screen relies on: preferences, the Tuya SDK, toasts, OkGo, and the saved
 * language and country.
 */
public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs first so that later PrefUtil.getDefault calls do not throw.
        PrefUtil.init(this);
        TuyaHomeSdk.init(this);
        ToastUtils.init(this);
        OkGo.getInstance().init(this);
        LanguageUtils.setAppLanguage(this);
        // Both getters are called only for their effect; their values are dropped.
        ChooseCountryDialog.getCountryCode();
        ChooseCountryDialog.getCountryName();
    }
}
