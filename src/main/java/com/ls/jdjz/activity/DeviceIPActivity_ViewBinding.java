/*
 * Binds a DeviceIPActivity's title bar, status view and four text fields from its layout, with no
 * click handlers. unbind clears those six fields and may run only once.
 */
package com.ls.jdjz.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ralvefen.commonlibrary.ui.widget.TitleBar;

import com.ls.jdjz.R;

public class DeviceIPActivity_ViewBinding implements Unbinder {
  private DeviceIPActivity target;

  @UiThread
  public DeviceIPActivity_ViewBinding(DeviceIPActivity target) {
    // Passing the decor view makes the whole activity layout the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeviceIPActivity_ViewBinding(DeviceIPActivity target, View source) {
    this.target = target;

    // A missing id or a view of the wrong class throws here, so the layout must contain every
    // bound view.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'mTitleBar'", TitleBar.class);
    target.mTvID = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'mTvID'", TextView.class);
    target.mTvIP = Utils.findRequiredViewAsType(source, R.id.tv_ip, "field 'mTvIP'", TextView.class);
    target.mTvMAC = Utils.findRequiredViewAsType(source, R.id.tv_mac, "field 'mTvMAC'", TextView.class);
    target.mStatusView = Utils.findRequiredView(source, R.id.mStatusView, "field 'mStatusView'");
    target.mTvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'mTvType'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceIPActivity target = this.target;
    // Fails on a second call, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mTvID = null;
    target.mTvIP = null;
    target.mTvMAC = null;
    target.mStatusView = null;
    target.mTvType = null;
  }
}
