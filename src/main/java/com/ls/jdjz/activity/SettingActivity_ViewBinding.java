/*
 * Wires SettingActivity's views for ButterKnife: the constructor puts the title bar and
 * notification switch into the activity's fields and sends taps on the language, about and logout
 * rows to its onViewClick. It keeps each row so that unbind can detach the row's listener. unbind
 * reverses all of this once and throws if it runs again.
 */
package com.ls.jdjz.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ralvefen.commonlibrary.ui.widget.TitleBar;

import com.ls.jdjz.R;
import com.suke.widget.SwitchButton;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  private View mTvLanguageView;

  private View mTvAboutView;

  private View mTvLogoutView;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // This form searches the whole window through its decor view, so it only works after the
    // activity's content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'mTitleBar'", TitleBar.class);
    target.mSwitchNotify = Utils.findRequiredViewAsType(source, R.id.switch_notify, "field 'mSwitchNotify'", SwitchButton.class);
    // findRequiredView throws an exception naming "method 'onViewClick'" if the layout lacks this
    // id, so a missing row shows up at bind time rather than on the first tap.
    view = Utils.findRequiredView(source, R.id.tv_language, "method 'onViewClick'");
    mTvLanguageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_about, "method 'onViewClick'");
    mTvAboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_logout, "method 'onViewClick'");
    mTvLogoutView = view;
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
    SettingActivity target = this.target;
    // Checking and then nulling target makes a second unbind fail loudly instead of touching the
    // views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mSwitchNotify = null;

    // Clearing the listener drops the anonymous listener, which holds a reference to the activity
    // through target.
    mTvLanguageView.setOnClickListener(null);
    mTvLanguageView = null;
    mTvAboutView.setOnClickListener(null);
    mTvAboutView = null;
    mTvLogoutView.setOnClickListener(null);
    mTvLogoutView = null;
  }
}
