/*
 * Connects the date and area text views of a CleanRecordAdapter.ViewHolder to the views under its
 * row, and sets them back to null on unbind.
 */
package com.ls.jdjz.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ls.jdjz.R;

public class CleanRecordAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CleanRecordAdapter.ViewHolder target;

  @UiThread
  public CleanRecordAdapter$ViewHolder_ViewBinding(CleanRecordAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Both lookups are required and throw at bind time if the id is missing or the view is not a
    // TextView.
    target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tv_clean_date, "field 'mTvDate'", TextView.class);
    target.mTvArea = Utils.findRequiredViewAsType(source, R.id.tv_clean_area, "field 'mTvArea'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CleanRecordAdapter.ViewHolder target = this.target;
    // Clearing the target first means a repeated unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvDate = null;
    target.mTvArea = null;
  }
}
