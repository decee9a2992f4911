/*
 * Connects a LaserCleanRecordAdapter.ViewHolder to its row by finding the date and area text views
 * by id in the source view, and clears both fields on unbind. A missing or mistyped view makes
 * construction throw, and a second unbind throws IllegalStateException.
 */
package com.ls.jdjz.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ls.jdjz.R;

public class LaserCleanRecordAdapter$ViewHolder_ViewBinding implements Unbinder {
  private LaserCleanRecordAdapter.ViewHolder target;

  @UiThread
  public LaserCleanRecordAdapter$ViewHolder_ViewBinding(LaserCleanRecordAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tv_clean_date, "field 'mTvDate'", TextView.class);
    target.mTvArea = Utils.findRequiredViewAsType(source, R.id.tv_clean_area, "field 'mTvArea'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LaserCleanRecordAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvDate = null;
    target.mTvArea = null;
  }
}
