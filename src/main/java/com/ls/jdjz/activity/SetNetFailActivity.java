/*
 * Lists what to check after a failed pairing; both retry and the title bar's exit just close this
 * screen.
 */
package com.ls.jdjz.activity;

import android.os.Bundle;

import cn.ralvefen.commonlibrary.ui.widget.TitleBar;

import com.ls.jdjz.R;
import com.ls.jdjz.base.BaseActivity;

/**
 * Shown when pairing ends in an error or times out: lists what to check; retry goes back to the
 * first step of the pairing flow, where the user may switch mode.
 */
public class SetNetFailActivity extends BaseActivity {

    @Override
    protected int getLayoutID() {
        return R.layout.activity_set_net_fail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TitleBar) findViewById(R.id.titlebar)).leftExit(this);
        findViewById(R.id.btn_retry).setOnClickListener(v -> finishActivity());
    }
}
