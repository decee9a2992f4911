/*
 * Each voice-assistant row opens WebViewActivity with a URL and a title, both taken from string
 * resources.
 */
package com.ls.jdjz.activity;

import android.content.Intent;
import android.os.Bundle;

import cn.ralvefen.commonlibrary.ui.widget.TitleBar;

import com.ls.jdjz.R;
import com.ls.jdjz.base.BaseActivity;

/**
 * 语音服务: the voice assistants that can control the robots; each row opens its set-up page.
 */
public class MoreHelpActivity extends BaseActivity {

    @Override
    protected int getLayoutID() {
        return R.layout.activity_more_help;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TitleBar titleBar = findViewById(R.id.titlebar);
        titleBar.leftExit(this);
        findViewById(R.id.layout_alexa).setOnClickListener(v -> openPage(R.string.alexa_url, R.string.Amazon_Alexa));
        findViewById(R.id.layout_google).setOnClickListener(v -> openPage(R.string.google_url, R.string.google_Assistant));
    }

    /**
     * Both parameters are string resource ids and are resolved here. param_mode is always 0, and
     * clickTime records the tap moment in milliseconds for WebViewActivity.
     */
    private void openPage(int url, int title) {
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("param_url", getResources().getString(url));
        intent.putExtra("param_mode", 0);
        intent.putExtra("title", getResources().getString(title));
        intent.putExtra("clickTime", System.currentTimeMillis());
        startActivity(intent);
    }
}
