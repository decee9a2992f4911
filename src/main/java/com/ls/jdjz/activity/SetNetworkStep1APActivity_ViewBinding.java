/*
 * Binds the AP step-one screen. It assigns the GIF, title bar and help text views, and sends
 * clicks on the help text and on the confirm button to onViewClick through debouncing listeners.
 * The two clickable views are kept in fields, so unbind can remove their listeners as well as null
 * the activity's fields.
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

public class SetNetworkStep1APActivity_ViewBinding implements Unbinder {
  private SetNetworkStep1APActivity target;

  private View view7f090055;

  private View view7f090303;

  @UiThread
  public SetNetworkStep1APActivity_ViewBinding(SetNetworkStep1APActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetNetworkStep1APActivity_ViewBinding(SetNetworkStep1APActivity target, View source) {
    this.target = target;

    target.mIvGif = Utils.findRequiredViewAsType(source, R.id.iv_gif, "field 'mIvGif'", ImageView.class);
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'mTitleBar'", TitleBar.class);
    View view;
    // The help view is both a bound field and a click source, so it is found once and then cast to
    // TextView.
    view = Utils.findRequiredView(source, R.id.tv_help, "field 'mTvHelp' and method 'onViewClick'");
    target.mTvHelp = Utils.castView(view, R.id.tv_help, "field 'mTvHelp'", TextView.class);
    view7f090303 = view;
    // Butter Knife's DebouncingOnClickListener ignores taps that follow in quick succession, so a
    // rapid double tap reaches onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // The confirm button has no field in the activity; it is found only to attach the click
    // handler.
    view = Utils.findRequiredView(source, R.id.btn_comfirm, "method 'onViewClick'");
    view7f090055 = view;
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
    SetNetworkStep1APActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a repeated call fails at the check above.
    this.target = null;

    target.mIvGif = null;
    target.mTitleBar = null;
    target.mTvHelp = null;

    // Removing the listeners drops the anonymous listeners, which each hold a reference to target.
    view7f090303.setOnClickListener(null);
    view7f090303 = null;
    view7f090055.setOnClickListener(null);
    view7f090055 = null;
  }
}
