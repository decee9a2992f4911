/*
 * Wires the consumable screen's views into a ConsumableActivity and tears them down again. The
 * constructor looks up each required view by id and stores it in the target's package-visible
 * fields. It also gives four reset views a debouncing click listener that forwards to
 * target.onClick. unbind reverses this. It may run only once, and afterwards the target's view
 * fields are null and the reset views hold no listener.
 */
package com.ls.jdjz.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ralvefen.commonlibrary.ui.widget.TitleBar;

import com.ls.jdjz.R;

public class ConsumableActivity_ViewBinding implements Unbinder {
  /**
   * Held only so unbind can clear it; a null value here is how a repeated unbind call is detected.
   */
  private ConsumableActivity target;

  /**
   * The four reset views are kept so unbind can detach their listeners, because the activity has
   * no field for them.
   */
  private View viewResetBrush;

  private View viewResetRoll;

  private View viewResetHepa;

  private View viewResetSensor;

  @UiThread
  public ConsumableActivity_ViewBinding(ConsumableActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConsumableActivity_ViewBinding(final ConsumableActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent from source or the view is not of the given
    // class, and the quoted description names the field in that error.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'mTitleBar'", TitleBar.class);
    target.mTvBrushLife = Utils.findRequiredViewAsType(source, R.id.tv_brush_life, "field 'mTvBrushLife'", TextView.class);
    target.mTvRollBrushLife = Utils.findRequiredViewAsType(source, R.id.tv_rollbrush_life, "field 'mTvRollBrushLife'", TextView.class);
    target.mTvHepaLife = Utils.findRequiredViewAsType(source, R.id.tv_hepa_life, "field 'mTvHepaLife'", TextView.class);
    target.mStatusView = Utils.findRequiredView(source, R.id.mStatusView, "field 'mStatusView'");
    target.tvSensorLife = Utils.findRequiredViewAsType(source, R.id.tv_sensor_life, "field 'tvSensorLife'", TextView.class);
    target.mTvDay = Utils.findRequiredViewAsType(source, R.id.tv_day, "field 'mTvDay'", TextView.class);
    target.mTvRollBrushDay = Utils.findRequiredViewAsType(source, R.id.tv_rollbrush_day, "field 'mTvRollBrushDay'", TextView.class);
    target.mTvHepaDay = Utils.findRequiredViewAsType(source, R.id.tv_hepa_day, "field 'mTvHepaDay'", TextView.class);
    target.tvSensorDay = Utils.findRequiredViewAsType(source, R.id.tv_sensor_day, "field 'tvSensorDay'", TextView.class);
    target.layoutSensor = Utils.findRequiredViewAsType(source, R.id.layout_sensor, "field 'layoutSensor'", RelativeLayout.class);
    target.viewSensor = Utils.findRequiredView(source, R.id.view_sensor, "field 'viewSensor'");
    // The description names the handler rather than a field, because this view is wired only for
    // clicks.
    view = Utils.findRequiredView(source, R.id.tv_reset_brush, "method 'onClick'");
    viewResetBrush = view;
    // The debouncing listener ignores further clicks until the re-enable it posts has run, so a
    // fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All four reset views share this handler, and the tapped view v is the only thing that
        // tells them apart.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_reset_roll, "method 'onClick'");
    viewResetRoll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_reset_hepa, "method 'onClick'");
    viewResetHepa = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_reset_sensor, "method 'onClick'");
    viewResetSensor = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ConsumableActivity target = this.target;
    // Because this.target was cleared by the first call, a second call fails here before touching
    // the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mTvBrushLife = null;
    target.mTvRollBrushLife = null;
    target.mTvHepaLife = null;
    target.mStatusView = null;
    target.tvSensorLife = null;
    target.mTvDay = null;
    target.mTvRollBrushDay = null;
    target.mTvHepaDay = null;
    target.tvSensorDay = null;
    target.layoutSensor = null;
    target.viewSensor = null;

    // Removing the listeners drops the anonymous listeners' captured reference to the target, so
    // these views can no longer call into it.
    viewResetBrush.setOnClickListener(null);
    viewResetBrush = null;
    viewResetRoll.setOnClickListener(null);
    viewResetRoll = null;
    viewResetHepa.setOnClickListener(null);
    viewResetHepa = null;
    viewResetSensor.setOnClickListener(null);
    viewResetSensor = null;
  }
}
