/*
 * Binds WebViewActivity's title, progress bar and WebView into its fields and sends taps on the
 * back icon to onViewClick. unbind clears the fields and the listener, and it may run only once.
 */
package com.ls.jdjz.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ls.jdjz.R;

public class WebViewActivity_ViewBinding implements Unbinder {
  private WebViewActivity target;

  private View mIvBackView;

  @UiThread
  public WebViewActivity_ViewBinding(WebViewActivity target) {
    // Views are found under the window's decor view, so the content view must already be set, as
    // BaseActivity does before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebViewActivity_ViewBinding(final WebViewActivity target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mProgress'", ProgressBar.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebView'", WebView.class);
    // A layout without iv_back fails here with an exception naming the method the view was meant
    // for.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClick'");
    mIvBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WebViewActivity target = this.target;
    // A second unbind throws instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mProgress = null;
    target.mWebView = null;

    mIvBackView.setOnClickListener(null);
    mIvBackView = null;
  }
}
