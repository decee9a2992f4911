/*
 * Fills five fields of MapRecordActivity from a view tree and releases them in unbind(); no
 * listeners are attached, so unbinding is only nulling.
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

/**
 * Binds MapRecordActivity's map, area, time and title views; a missing id or wrong type throws
 * while binding.
 */
public class MapRecordActivity_ViewBinding implements Unbinder {
  /**
   * Held so unbind() can reach the activity's fields and detect a second call.
   */
  private MapRecordActivity target;

  /**
   * Uses the decor view, so the content view must already be set.
   */
  @UiThread
  public MapRecordActivity_ViewBinding(MapRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MapRecordActivity_ViewBinding(MapRecordActivity target, View source) {
    this.target = target;

    // Each lookup type-checks its view. If clean_map_view were not an ESeriesMapView, binding
    // would stop here and no later field would be set.
    target.mCleanMapView = Utils.findRequiredViewAsType(source, R.id.clean_map_view, "field 'mCleanMapView'", ESeriesMapView.class);
    target.mTvFt = Utils.findRequiredViewAsType(source, R.id.tv_ft, "field 'mTvFt'", TextView.class);
    target.mTvCleanArea = Utils.findRequiredViewAsType(source, R.id.tv_clean_num, "field 'mTvCleanArea'", TextView.class);
    target.mTvCleanTime = Utils.findRequiredViewAsType(source, R.id.tv_time_num, "field 'mTvCleanTime'", TextView.class);
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'mTitleBar'", TitleBar.class);
  }

  /**
   * Callable once: target is nulled first, so a second call throws IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    MapRecordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCleanMapView = null;
    target.mTvFt = null;
    target.mTvCleanArea = null;
    target.mTvCleanTime = null;
    target.mTitleBar = null;
  }
}
