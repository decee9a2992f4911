/*
 * Connects the name text view and device image view of an AddDeviceAdapter.ViewHolder to the views
 * under a row's root view. The binding keeps the holder so that unbind can set both fields back to
 * null.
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

public class AddDeviceAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AddDeviceAdapter.ViewHolder target;

  @UiThread
  public AddDeviceAdapter$ViewHolder_ViewBinding(AddDeviceAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup is required. If the id is missing from the row, or the view has the wrong class,
    // the constructor throws instead of leaving a field null.
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mIvDevice = Utils.findRequiredViewAsType(source, R.id.iv_device, "field 'mIvDevice'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddDeviceAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so a second unbind hits the null check above and
    // throws.
    this.target = null;

    target.mTvName = null;
    target.mIvDevice = null;
  }
}
