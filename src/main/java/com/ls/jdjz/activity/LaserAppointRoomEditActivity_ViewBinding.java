/*
 * Binds the four view fields of LaserAppointRoomEditActivity to views in its layout by id, and
 * unbind sets them back to null.
 */
package com.ls.jdjz.activity;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ralvefen.commonlibrary.ui.widget.TitleBar;

import com.ls.jdjz.R;
import com.ls.jdjz.widget.MapView;

public class LaserAppointRoomEditActivity_ViewBinding implements Unbinder {
  private LaserAppointRoomEditActivity target;

  @UiThread
  public LaserAppointRoomEditActivity_ViewBinding(LaserAppointRoomEditActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LaserAppointRoomEditActivity_ViewBinding(LaserAppointRoomEditActivity target, View source) {
    this.target = target;

    // Throws if the id is absent or the view has the wrong type; the quoted field name goes into
    // that error.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'mTitleBar'", TitleBar.class);
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.laserMap, "field 'mMapView'", MapView.class);
    target.mStatusView = Utils.findRequiredView(source, R.id.mStatusView, "field 'mStatusView'");
    target.layoutMap = Utils.findRequiredViewAsType(source, R.id.layout_map, "field 'layoutMap'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LaserAppointRoomEditActivity target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mMapView = null;
    target.mStatusView = null;
    target.layoutMap = null;
  }
}
