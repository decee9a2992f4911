/*
 * Binds a HelpDeviceAdapter.ViewHolder's mTvName to the required tv_name TextView in the row view,
 * and clears that reference again on unbind.
 */
package com.ls.jdjz.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ls.jdjz.R;

public class HelpDeviceAdapter$ViewHolder_ViewBinding implements Unbinder {
  private HelpDeviceAdapter.ViewHolder target;

  @UiThread
  public HelpDeviceAdapter$ViewHolder_ViewBinding(HelpDeviceAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HelpDeviceAdapter.ViewHolder target = this.target;
    // unbind works once; because target is nulled, a second call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvName = null;
  }
}
