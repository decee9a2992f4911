/*
 * Connects a LaserAppointmentViewHolder to the views of one inflated row and later detaches it.
 * The constructor looks up each view by id inside the given source view, casts it to the field's
 * type and stores it on the holder, and unbind clears those same fields. Build one per holder on
 * the UI thread and call unbind at most once.
 */
package com.ls.jdjz.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ls.jdjz.R;
import com.ls.jdjz.webview.SwitchButton;
import com.ls.jdjz.widget.RegularTextView;

public class LaserAppointmentAdapter$LaserAppointmentViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled here; unbind sets this to null, which is how a repeated unbind
   * is detected.
   */
  private LaserAppointmentAdapter.LaserAppointmentViewHolder target;

  @UiThread
  public LaserAppointmentAdapter$LaserAppointmentViewHolder_ViewBinding(
      LaserAppointmentAdapter.LaserAppointmentViewHolder target, View source) {
    this.target = target;

    // Each lookup is required: if the id is absent from source or the view has another type,
    // construction throws with the quoted field name in the message rather than leaving a null
    // field.
    target.tvAppointName = Utils.findRequiredViewAsType(source, R.id.tv_appoint_name, "field 'tvAppointName'", RegularTextView.class);
    target.tvAppointTime = Utils.findRequiredViewAsType(source, R.id.tv_appoint_time, "field 'tvAppointTime'", RegularTextView.class);
    target.tvAppointWeek = Utils.findRequiredViewAsType(source, R.id.tv_appoint_week, "field 'tvAppointWeek'", RegularTextView.class);
    target.appointSwitchIcon = Utils.findRequiredViewAsType(source, R.id.appoint_switch_icon, "field 'appointSwitchIcon'", SwitchButton.class);
    target.layTime = Utils.findRequiredViewAsType(source, R.id.lay_time, "field 'layTime'", LinearLayout.class);
    target.tvAppointCleanMode = Utils.findRequiredViewAsType(source, R.id.tv_appoint_clean_mode, "field 'tvAppointCleanMode'", RegularTextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", RelativeLayout.class);
    target.right = Utils.findRequiredViewAsType(source, R.id.right, "field 'right'", LinearLayout.class);
    target.tvAppointNotUse = Utils.findRequiredViewAsType(source, R.id.tv_appoint_not_use, "field 'tvAppointNotUse'", RegularTextView.class);
    // The tvAmOrPm field is filled from the tv_am_or_pms id, so the row layout must carry that
    // exact id.
    target.tvAmOrPm = Utils.findRequiredViewAsType(source, R.id.tv_am_or_pms, "field 'tvAmOrPm'", RegularTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LaserAppointmentAdapter.LaserAppointmentViewHolder target = this.target;
    // A second call finds target already null and throws instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAppointName = null;
    target.tvAppointTime = null;
    target.tvAppointWeek = null;
    target.appointSwitchIcon = null;
    target.layTime = null;
    target.tvAppointCleanMode = null;
    target.content = null;
    target.right = null;
    target.tvAppointNotUse = null;
    target.tvAmOrPm = null;
  }
}
