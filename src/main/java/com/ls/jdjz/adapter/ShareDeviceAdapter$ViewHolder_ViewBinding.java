/*
 * Binds the avatar, name and phone views of a shared-user row into ShareDeviceAdapter.ViewHolder
 * and nulls them on unbind. unbind drops the holder reference before clearing the fields, so
 * calling it twice throws IllegalStateException.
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

public class ShareDeviceAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ShareDeviceAdapter.ViewHolder target;

  @UiThread
  public ShareDeviceAdapter$ViewHolder_ViewBinding(ShareDeviceAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing from the row layout or
    // the view has another type.
    target.mIvUser = Utils.findRequiredViewAsType(source, R.id.iv_user, "field 'mIvUser'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'mTvPhone'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareDeviceAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvUser = null;
    target.mTvName = null;
    target.mTvPhone = null;
  }
}
