/*
 * Connects the time, date, AM/PM text views and the on/off switch of an
 * AppointmentAdapter.ViewHolder to the views under its row. The unbind method sets all four fields
 * back to null.
 */
package com.ls.jdjz.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ls.jdjz.R;
import com.suke.widget.SwitchButton;

public class AppointmentAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AppointmentAdapter.ViewHolder target;

  @UiThread
  public AppointmentAdapter$ViewHolder_ViewBinding(AppointmentAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // All four lookups are required. Each one throws if its id is missing from the row or the view
    // is not of the expected class, so the constructor returns only with every field set.
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mTvDate'", TextView.class);
    target.mSwitch = Utils.findRequiredViewAsType(source, R.id.switch_icon, "field 'mSwitch'", SwitchButton.class);
    target.mTvAM = Utils.findRequiredViewAsType(source, R.id.tv_am, "field 'mTvAM'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppointmentAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is set to null first, so any later unbind call fails the null check and throws.
    this.target = null;

    target.mTvTime = null;
    target.mTvDate = null;
    target.mSwitch = null;
    target.mTvAM = null;
  }
}
