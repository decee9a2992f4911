/*
 * Binds MapActivity's title bar, map view and three text views by id under the given root, and
 * sets them to null again in unbind. The one-argument constructor searches the window's decor
 * view. Each lookup throws if its id is missing or names a view of another class.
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
import com.ls.jdjz.widget.ESeriesMapView;

public class MapActivity_ViewBinding implements Unbinder {
  private MapActivity target;

  @UiThread
  public MapActivity_ViewBinding(MapActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MapActivity_ViewBinding(MapActivity target, View source) {
    this.target = target;

    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'mTitleBar'", TitleBar.class);
    target.mCleanMapView = Utils.findRequiredViewAsType(source, R.id.clean_map_view, "field 'mCleanMapView'", ESeriesMapView.class);
    target.mTvCleanArea = Utils.findRequiredViewAsType(source, R.id.tv_clean_num, "field 'mTvCleanArea'", TextView.class);
    target.mTvCleanTime = Utils.findRequiredViewAsType(source, R.id.tv_time_num, "field 'mTvCleanTime'", TextView.class);
    target.mTvFt = Utils.findRequiredViewAsType(source, R.id.tv_ft, "field 'mTvFt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MapActivity target = this.target;
    // target is cleared before the fields, so a repeated unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mCleanMapView = null;
    target.mTvCleanArea = null;
    target.mTvCleanTime = null;
    target.mTvFt = null;
  }
}
