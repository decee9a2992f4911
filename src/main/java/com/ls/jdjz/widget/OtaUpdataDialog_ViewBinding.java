/*
 * ButterKnife view binding for OtaUpdataDialog. A constructor looks up each of the dialog's view
 * fields by id in a source view and stores it, and unbind clears them again. Binding from the
 * window's decor view means the dialog's content must already be set, or the required lookups fail
 * with an exception naming the field. unbind may run once per binding; after it, the fields hold
 * no views.
 */
package com.ls.jdjz.widget;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ls.jdjz.R;

/**
 * Binds the firmware dialog's views from its window; every view is required.
 */
public class OtaUpdataDialog_ViewBinding implements Unbinder {
  /**
   * Held only between binding and unbind; null marks the binding as cleared.
   */
  private OtaUpdataDialog target;

  @UiThread
  public OtaUpdataDialog_ViewBinding(OtaUpdataDialog target) {
    // Searches the whole dialog window, so this constructor suits a dialog whose content view is
    // already set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OtaUpdataDialog_ViewBinding(OtaUpdataDialog target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the given class, and the
    // quoted text names the field in that message; most of these views must be RegularTextView in
    // the layout, not a plain TextView.
    target.tvNewVersionOfFirmware = Utils.findRequiredViewAsType(source, R.id.tv_new_version_of_firmware, "field 'tvNewVersionOfFirmware'", RegularTextView.class);
    target.tvDescribe = Utils.findRequiredViewAsType(source, R.id.tv_describe, "field 'tvDescribe'", RegularTextView.class);
    target.tvUpdate = Utils.findRequiredViewAsType(source, R.id.tv_update, "field 'tvUpdate'", RegularTextView.class);
    target.tvNoUpdate = Utils.findRequiredViewAsType(source, R.id.tv_no_update, "field 'tvNoUpdate'", RegularTextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progressBar'", ProgressBar.class);
    target.lay_all = Utils.findRequiredViewAsType(source, R.id.lay_all, "field 'lay_all'", RelativeLayout.class);
    target.layProgress = Utils.findRequiredViewAsType(source, R.id.lay_progress, "field 'layProgress'", RelativeLayout.class);
    // The confirm and dismiss buttons come from the ids tv_add and tv_cancel, not from ids named
    // after the fields.
    target.mBtnConfirm = Utils.findRequiredViewAsType(source, R.id.tv_add, "field 'mBtnConfirm'", RegularTextView.class);
    target.mBtnDismiss = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'mBtnDismiss'", RegularTextView.class);
    // Kept as a plain View, so any view type fits this id.
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tips, "field 'tvTips'", RegularTextView.class);
    target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tvProgress'", TextView.class);
    target.tvCurrentFirmwareVersion = Utils.findRequiredViewAsType(source, R.id.tv_Current_Firmware_Version, "field 'tvCurrentFirmwareVersion'", RegularTextView.class);
    target.mTvPowerTips = Utils.findRequiredViewAsType(source, R.id.tv_power_tips, "field 'mTvPowerTips'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OtaUpdataDialog target = this.target;
    // A second call fails here, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once the references are dropped, these fields must not be used until the dialog is bound
    // again.
    target.tvNewVersionOfFirmware = null;
    target.tvDescribe = null;
    target.tvUpdate = null;
    target.tvNoUpdate = null;
    target.progressBar = null;
    target.lay_all = null;
    target.layProgress = null;
    target.mBtnConfirm = null;
    target.mBtnDismiss = null;
    target.view = null;
    target.tvTips = null;
    target.tvProgress = null;
    target.tvCurrentFirmwareVersion = null;
    target.mTvPowerTips = null;
  }
}
