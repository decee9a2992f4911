/*
 * Binds a ControlDeviceActivity's title bar, list and five image buttons from its layout. Clicks
 * on the start button go through a debouncing listener to target.onViewClick. unbind may run only
 * once, and it nulls those fields and removes that listener.
 */
package com.ls.jdjz.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ralvefen.commonlibrary.ui.widget.TitleBar;

import com.ls.jdjz.R;

public class ControlDeviceActivity_ViewBinding implements Unbinder {
  private ControlDeviceActivity target;

  /**
   * Kept only so unbind can remove the start button's click listener.
   */
  private View viewStart;

  @UiThread
  public ControlDeviceActivity_ViewBinding(ControlDeviceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ControlDeviceActivity_ViewBinding(final ControlDeviceActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'mTitleBar'", TitleBar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    // The start button is both a bound field and a click source, so it is looked up once as a
    // plain View and then cast. A view that is not an ImageView makes the cast throw.
    view = Utils.findRequiredView(source, R.id.btn_start, "field 'mIvStart' and method 'onViewClick'");
    target.mIvStart = Utils.castView(view, R.id.btn_start, "field 'mIvStart'", ImageView.class);
    viewStart = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    // The four direction buttons are bound as fields only and receive no listener in this binding.
    target.mIvUp = Utils.findRequiredViewAsType(source, R.id.btn_up, "field 'mIvUp'", ImageView.class);
    target.mIvLeft = Utils.findRequiredViewAsType(source, R.id.btn_left, "field 'mIvLeft'", ImageView.class);
    target.mIvDown = Utils.findRequiredViewAsType(source, R.id.btn_down, "field 'mIvDown'", ImageView.class);
    target.mIvRight = Utils.findRequiredViewAsType(source, R.id.btn_right, "field 'mIvRight'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ControlDeviceActivity target = this.target;
    // A second unbind call throws here, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mRecyclerView = null;
    target.mIvStart = null;
    target.mIvUp = null;
    target.mIvLeft = null;
    target.mIvDown = null;
    target.mIvRight = null;

    viewStart.setOnClickListener(null);
    viewStart = null;
  }
}
