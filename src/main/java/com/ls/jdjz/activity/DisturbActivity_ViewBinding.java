/*
 * Connects DisturbActivity's annotated fields and click handler to its layout views. The
 * constructor looks up each required view and assigns it to the activity's field; lookup fails if
 * a view is missing or of the wrong type. Every clickable view gets a debouncing listener that
 * forwards the click to the activity's onClick. unbind nulls the fields and detaches the
 * listeners, and may be called only once.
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

public class DisturbActivity_ViewBinding implements Unbinder {
  private DisturbActivity target;

  private View tvAgainNetworkView;

  private View layStartTimeView;

  private View layEndTimeView;

  @UiThread
  public DisturbActivity_ViewBinding(DisturbActivity target) {
    // With no source view given, lookups search the whole window under the activity's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DisturbActivity_ViewBinding(final DisturbActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'mTitleBar'", TitleBar.class);
    target.mTvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'mTvStartTime'", TextView.class);
    target.mTvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'mTvEndTime'", TextView.class);
    target.mSwitchButton = Utils.findRequiredViewAsType(source, R.id.switch_button, "field 'mSwitchButton'", SwitchButton.class);
    target.layDisturb = Utils.findRequiredViewAsType(source, R.id.lay_disturb, "field 'layDisturb'", LinearLayout.class);
    // The retry text is needed both as a field and as a click source, so it is found once and then
    // cast.
    view = Utils.findRequiredView(source, R.id.tv_again_network, "field 'tvAgainNetwork' and method 'onClick'");
    target.tvAgainNetwork = Utils.castView(view, R.id.tv_again_network, "field 'tvAgainNetwork'", RegularTextView.class);
    tvAgainNetworkView = view;
    // DebouncingOnClickListener forwards to onClick, which dispatches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.layNoNetwork = Utils.findRequiredViewAsType(source, R.id.lay_no_network, "field 'layNoNetwork'", RelativeLayout.class);
    // The start and end time rows are only click sources, so they are kept in this object alone,
    // for unbind.
    view = Utils.findRequiredView(source, R.id.lay_start_time, "method 'onClick'");
    layStartTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_end_time, "method 'onClick'");
    layEndTimeView = view;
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
    DisturbActivity target = this.target;
    // A second call finds target already null and throws, so the bindings cannot be cleared twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mTvStartTime = null;
    target.mTvEndTime = null;
    target.mSwitchButton = null;
    target.layDisturb = null;
    target.tvAgainNetwork = null;
    target.layNoNetwork = null;

    // Listeners are removed so the views no longer point back to the cleared activity.
    tvAgainNetworkView.setOnClickListener(null);
    tvAgainNetworkView = null;
    layStartTimeView.setOnClickListener(null);
    layStartTimeView = null;
    layEndTimeView.setOnClickListener(null);
    layEndTimeView = null;
  }
}
