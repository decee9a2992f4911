/*
 * Binds SetNetworkStep2ApActivity's views: the title bar, the Wi-Fi name and password fields, and
 * the password-visibility icon. It sends clicks on that icon, the confirm button and the Wi-Fi row
 * to onViewClick through debouncing listeners. The clickable views are kept in fields so unbind
 * can take their listeners off and drop every reference exactly once.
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

public class SetNetworkStep2ApActivity_ViewBinding implements Unbinder {
  private SetNetworkStep2ApActivity target;

  private View view7f09011b;

  private View view7f090057;

  private View view7f0901eb;

  @UiThread
  public SetNetworkStep2ApActivity_ViewBinding(SetNetworkStep2ApActivity target) {
    // The decor view is the search root, so this must run after the activity sets its content. A
    // required ID that is not found throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetNetworkStep2ApActivity_ViewBinding(final SetNetworkStep2ApActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'mTitleBar'", TitleBar.class);
    target.mEtWifiName = Utils.findRequiredViewAsType(source, R.id.et_wifi_name, "field 'mEtWifiName'", TextView.class);
    target.mEtWifiPwd = Utils.findRequiredViewAsType(source, R.id.et_wifi_pwd, "field 'mEtWifiPwd'", EditText.class);
    // One lookup serves both the mIvPwdState field and the click wiring, so the cast view and the
    // listened view are the same object.
    view = Utils.findRequiredView(source, R.id.iv_pwd_state, "field 'mIvPwdState' and method 'onViewClick'");
    target.mIvPwdState = Utils.castView(view, R.id.iv_pwd_state, "field 'mIvPwdState'", ImageView.class);
    view7f09011b = view;
    // The debouncing base class ignores repeated taps until the main thread re-enables it, so
    // onViewClick is not run twice for one burst of taps.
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
    SetNetworkStep2ApActivity target = this.target;
    // target is nulled before anything else, which turns a repeated unbind into an
    // IllegalStateException rather than a second cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mEtWifiName = null;
    target.mEtWifiPwd = null;
    target.mIvPwdState = null;

    // Detaches the listeners that capture the activity, then forgets the views.
    view7f09011b.setOnClickListener(null);
    view7f09011b = null;
    view7f090057.setOnClickListener(null);
    view7f090057 = null;
    view7f0901eb.setOnClickListener(null);
    view7f0901eb = null;
  }
}
