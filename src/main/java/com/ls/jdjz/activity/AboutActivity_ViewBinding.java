/*
 * Wires AboutActivity's annotated fields and its click method to views in the layout, in the form
 * ButterKnife generates. The constructor looks up each required view by id and casts it to the
 * field's type. It gives the version label and the upgrade, service and privacy rows debouncing
 * listeners that forward to onViewClick. It keeps the clickable views so that unbind() can detach
 * their listeners; unbind also nulls the activity's fields and may be called only once.
 */
package com.ls.jdjz.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ralvefen.commonlibrary.ui.widget.TitleBar;

import com.ls.jdjz.R;

public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  private View mTvVersionView;

  private View mLayoutUpgradeView;

  private View mLayoutServiceView;

  private View mLayoutPrivacyView;

  @UiThread
  public AboutActivity_ViewBinding(AboutActivity target) {
    // Binds against the window's decor view, so the content view must already be set, or the
    // required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing; the description string names the field or
    // method in that error.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'mTitleBar'", TitleBar.class);
    view = Utils.findRequiredView(source, R.id.tv_version, "field 'mTvVersion' and method 'onViewClick'");
    // This view serves as both a field and a click source, so it is found once and then cast
    // separately.
    target.mTvVersion = Utils.castView(view, R.id.tv_version, "field 'mTvVersion'", TextView.class);
    mTvVersionView = view;
    // The debouncing listener filters rapid repeat clicks before it calls doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.mTvCheckVersion = Utils.findRequiredViewAsType(source, R.id.tv_check_version, "field 'mTvCheckVersion'", TextView.class);
    target.mIvGo = Utils.findRequiredViewAsType(source, R.id.iv_go, "field 'mIvGo'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.layout_upgrade, "method 'onViewClick'");
    mLayoutUpgradeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_service, "method 'onViewClick'");
    mLayoutServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_privacy, "method 'onViewClick'");
    mLayoutPrivacyView = view;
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
    AboutActivity target = this.target;
    // A second call throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mTvVersion = null;
    target.mTvCheckVersion = null;
    target.mIvGo = null;

    // Removing the listeners stops the views from holding anonymous classes that capture the
    // activity.
    mTvVersionView.setOnClickListener(null);
    mTvVersionView = null;
    mLayoutUpgradeView.setOnClickListener(null);
    mLayoutUpgradeView = null;
    mLayoutServiceView.setOnClickListener(null);
    mLayoutServiceView = null;
    mLayoutPrivacyView.setOnClickListener(null);
    mLayoutPrivacyView = null;
  }
}
