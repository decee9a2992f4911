/*
 * Binds SetNetworkStep2Activity's views and click handling. The constructor looks up four views by
 * ID from a root view and stores them in the activity's fields. It attaches debouncing listeners
 * to three clickable views, and each listener forwards to onViewClick. Those three views are also
 * kept in fields so unbind can detach their listeners later, and unbind may run only once per
 * binding.
 */
package com.ls.jdjz.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ralvefen.commonlibrary.ui.widget.TitleBar;

import com.ls.jdjz.R;

public class SetNetworkStep2Activity_ViewBinding implements Unbinder {
  private SetNetworkStep2Activity target;

  private View view7f09011b;

  private View view7f090057;

  private View view7f0901eb;

  @UiThread
  public SetNetworkStep2Activity_ViewBinding(SetNetworkStep2Activity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set. A required view that is missing makes the lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetNetworkStep2Activity_ViewBinding(final SetNetworkStep2Activity target, View source) {
    this.target = target;

    View view;
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'mTitleBar'", TitleBar.class);
    target.mEtWifiName = Utils.findRequiredViewAsType(source, R.id.et_wifi_name, "field 'mEtWifiName'", TextView.class);
    target.mEtWifiPwd = Utils.findRequiredViewAsType(source, R.id.et_wifi_pwd, "field 'mEtWifiPwd'", EditText.class);
    // The password-eye icon is both a bound field and a click target. It is fetched once as a
    // plain View, then cast for the field, and the same instance receives the listener.
    view = Utils.findRequiredView(source, R.id.iv_pwd_state, "field 'mIvPwdState' and method 'onViewClick'");
    target.mIvPwdState = Utils.castView(view, R.id.iv_pwd_state, "field 'mIvPwdState'", ImageView.class);
    view7f09011b = view;
    // DebouncingOnClickListener drops further clicks until it re-enables itself on the main
    // thread, so a quick double tap reaches onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onViewClick'");
    view7f090057 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_wifi, "method 'onViewClick'");
    view7f0901eb = view;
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
    SetNetworkStep2Activity target = this.target;
    // Clearing target before the field resets makes a second unbind fail with
    // IllegalStateException instead of touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mEtWifiName = null;
    target.mEtWifiPwd = null;
    target.mIvPwdState = null;

    // Removing the listeners means the views no longer hold anonymous classes that capture the
    // activity.
    view7f09011b.setOnClickListener(null);
    view7f09011b = null;
    view7f090057.setOnClickListener(null);
    view7f090057 = null;
    view7f0901eb.setOnClickListener(null);
    view7f0901eb = null;
  }
}
