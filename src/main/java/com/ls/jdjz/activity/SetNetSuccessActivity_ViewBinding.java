/*
 * Finds the success screen's title bar and GIF view in the given root view and assigns them to the
 * activity's fields. unbind clears those fields and may run only once.
 */
package com.ls.jdjz.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ralvefen.commonlibrary.ui.widget.TitleBar;

import com.ls.jdjz.R;

public class SetNetSuccessActivity_ViewBinding implements Unbinder {
  private SetNetSuccessActivity target;

  @UiThread
  public SetNetSuccessActivity_ViewBinding(SetNetSuccessActivity target) {
    // Binds against the whole window, so the activity's layout must already be set before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetNetSuccessActivity_ViewBinding(SetNetSuccessActivity target, View source) {
    this.target = target;

    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'mTitleBar'", TitleBar.class);
    target.mIvGif = Utils.findRequiredViewAsType(source, R.id.iv_gif, "field 'mIvGif'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetNetSuccessActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mIvGif = null;
  }
}
