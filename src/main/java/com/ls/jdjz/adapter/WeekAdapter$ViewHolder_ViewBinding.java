/*
 * Binds the name text and the check image of a WeekAdapter row into its holder and nulls both on
 * unbind; unbind drops the holder reference first, so a second call throws.
 */
package com.ls.jdjz.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ls.jdjz.R;

public class WeekAdapter$ViewHolder_ViewBinding implements Unbinder {
  private WeekAdapter.ViewHolder target;

  @UiThread
  public WeekAdapter$ViewHolder_ViewBinding(WeekAdapter.ViewHolder target, View source) {
    this.target = target;

    // The lookup throws when the id is missing from the row layout or the view is not of the given
    // type.
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mIvCheck = Utils.findRequiredViewAsType(source, R.id.iv_check, "field 'mIvCheck'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WeekAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvName = null;
    target.mIvCheck = null;
  }
}
