/*
 * Loads the param_url page into a WebView bound by ButterKnife and shows its loading progress in a
 * bar that hides once the page finishes. It also logs the time since the caller's tap. Both the
 * system back key and the header's back icon walk back through the page history before closing the
 * screen.
 */
package com.ls.jdjz.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ls.jdjz.R;
import com.ls.jdjz.base.BaseActivity;
import com.ls.jdjz.utils.LogUtil;

/**
 * Shows a web page (agreements, privacy, help, shop) inside the app. Callers pass param_url (the
 * page), param_mode (0, a page loaded by its URL, the only mode they use), title (shown in the
 * header) and clickTime (the moment of the tap, to log how long the page took to show).
 */
public class WebViewActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.progress)
    ProgressBar mProgress;
    @BindView(R.id.webview)
    WebView mWebView;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_web_view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTvTitle.setText(getIntent().getStringExtra("title"));
        String url = getIntent().getStringExtra("param_url");
        // Without a clickTime extra, the time defaults to now, so the logged delay then counts
        // from onCreate.
        long clickTime = getIntent().getLongExtra("clickTime", System.currentTimeMillis());
        // JavaScript and DOM storage are turned on for pages that rely on scripts and local
        // storage.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        // Links open in this view rather than in the phone's browser.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String pageUrl) {
                // The bar hides when a page finishes and is never shown again for later
                // navigation, although onProgressChanged keeps updating its value.
                mProgress.setVisibility(View.GONE);
                LogUtil.i("WebViewActivity", pageUrl + " shown " + (System.currentTimeMillis() - clickTime) + " ms after the tap");
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                mProgress.setProgress(newProgress);
            }
        });
        mWebView.loadUrl(url);
    }

    @OnClick(R.id.iv_back)
    public void onViewClick(View view) {
        // Routes the header's back icon through onBackPressed, so it also steps back through the
        // page history first.
        onBackPressed();
    }

    /**
     * Back walks the page history first and closes the screen at its first page.
     */
    @Override
    public void onBackPressed() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before super.onDestroy, because BaseActivity's onDestroy
        // unbinds and WebViewActivity_ViewBinding then sets mWebView to null.
        mWebView.destroy();
        super.onDestroy();
    }
}
