/*
 * Picks the first real screen from a saved session string, then closes itself.
 */
package com.ls.jdjz.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.ralvefen.commonlibrary.utils.PrefUtil;

import com.ls.jdjz.login.LoginActivity;

/**
 * The launcher: opens the device list when a log-in session is saved, the log-in screen otherwise.
 */
public class LaunchActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing key and an empty value both read as signed out, since the default is the empty
        // string.
        boolean signedIn = !TextUtils.isEmpty(PrefUtil.getDefault().getString("Session", ""));
        startActivity(new Intent(this, signedIn ? MainActivity.class : LoginActivity.class));
        // finish() drops this screen, so Back from the next one does not return here.
        finish();
    }
}
