/*
 * Binds four views of SetNetworkStep3Activity by ID into its fields. No click listeners are set
 * here, so unbind only has to null those fields. A second unbind throws because the target is
 * cleared first.
 */
package com.ls.jdjz.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ralvefen.commonlibrary.ui.widget.TitleBar;

import com.ls.jdjz.R;

public class SetNetworkStep3Activity_ViewBinding implements Unbinder {
  private SetNetworkStep3Activity target;

  @UiThread
  public SetNetworkStep3Activity_ViewBinding(SetNetworkStep3Activity target) {
    // Searches from the decor view, so the content view must already be set; a missing required ID
    // throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetNetworkStep3Activity_ViewBinding(SetNetworkStep3Activity target, View source) {
    this.target = target;

    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'mTitleBar'", TitleBar.class);
    target.mIvConnectBg = Utils.findRequiredViewAsType(source, R.id.iv_connect_bg, "field 'mIvConnectBg'", ImageView.class);
    target.mIvProgress = Utils.findRequiredViewAsType(source, R.id.iv_connect_progress, "field 'mIvProgress'", ImageView.class);
    target.mTvStep = Utils.findRequiredViewAsType(source, R.id.tv_step, "field 'mTvStep'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetNetworkStep3Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mIvConnectBg = null;
    target.mIvProgress = null;
    target.mTvStep = null;
  }
}
