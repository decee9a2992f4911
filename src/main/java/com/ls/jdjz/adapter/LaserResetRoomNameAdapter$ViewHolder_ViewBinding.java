/*
 * Connects a LaserResetRoomNameAdapter.ViewHolder to its row by finding the room-name text view by
 * id and clears it on unbind. A missing or mistyped view makes construction throw, and unbinding
 * twice throws IllegalStateException.
 */
package com.ls.jdjz.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ls.jdjz.R;

public class LaserResetRoomNameAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind so that a repeated call is detected.
   */
  private LaserResetRoomNameAdapter.ViewHolder target;

  @UiThread
  public LaserResetRoomNameAdapter$ViewHolder_ViewBinding(LaserResetRoomNameAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mTvRoomName = Utils.findRequiredViewAsType(source, R.id.tv_room_name, "field 'mTvRoomName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LaserResetRoomNameAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvRoomName = null;
  }
}
