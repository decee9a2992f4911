/*
 * Wires ESeriesDisturbActivity's annotated fields and click handlers to views. The constructor
 * looks up each required view by id, casts it to the field's type, and attaches a debouncing click
 * listener to the retry text and to both time rows, each forwarding to target.onClick. It keeps
 * those three views so that unbind can detach their listeners and clear every field. unbind may
 * run only once.
 */
package com.ls.jdjz.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ralvefen.commonlibrary.ui.widget.TitleBar;

import com.ls.jdjz.R;
import com.ls.jdjz.webview.SwitchButton;
import com.ls.jdjz.widget.RegularTextView;

public class ESeriesDisturbActivity_ViewBinding implements Unbinder {
  private ESeriesDisturbActivity target;

  private View view7f0902bb;

  private View view7f090193;

  private View view7f090174;

  @UiThread
  public ESeriesDisturbActivity_ViewBinding(ESeriesDisturbActivity target) {
    // Uses the window's decor view as the lookup root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ESeriesDisturbActivity_ViewBinding(final ESeriesDisturbActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'mTitleBar'", TitleBar.class);
    target.mTvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'mTvStartTime'", TextView.class);
    target.mTvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'mTvEndTime'", TextView.class);
    target.mSwitchButton = Utils.findRequiredViewAsType(source, R.id.switch_button, "field 'mSwitchButton'", SwitchButton.class);
    target.layDisturb = Utils.findRequiredViewAsType(source, R.id.lay_disturb, "field 'layDisturb'", LinearLayout.class);
    // tv_again_network is both a bound field and a click target, so it is found once as a View and
    // then cast.
    view = Utils.findRequiredView(source, R.id.tv_again_network, "field 'tvAgainNetwork' and method 'onClick'");
    target.tvAgainNetwork = Utils.castView(view, R.id.tv_again_network, "field 'tvAgainNetwork'", RegularTextView.class);
    view7f0902bb = view;
    // Rapid repeat clicks are suppressed before they are forwarded to target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.layNoNetwork = Utils.findRequiredViewAsType(source, R.id.lay_no_network, "field 'layNoNetwork'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.lay_start_time, "method 'onClick'");
    view7f090193 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_end_time, "method 'onClick'");
    view7f090174 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ESeriesDisturbActivity target = this.target;
    // A second call fails because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mTvStartTime = null;
    target.mTvEndTime = null;
    target.mSwitchButton = null;
    target.layDisturb = null;
    target.tvAgainNetwork = null;
    target.layNoNetwork = null;

    // Removing the listeners stops these views from keeping the activity reachable through their
    // click handlers.
    view7f0902bb.setOnClickListener(null);
    view7f0902bb = null;
    view7f090193.setOnClickListener(null);
    view7f090193 = null;
    view7f090174.setOnClickListener(null);
    view7f090174 = null;
  }
}
