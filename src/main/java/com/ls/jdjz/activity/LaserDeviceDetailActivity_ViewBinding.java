/*
 * Fills LaserDeviceDetailActivity's view fields from a view tree and gives every tappable row one
 * listener. Each listener forwards the tapped view to the activity's single onClick, which must
 * then tell rows apart by the view it receives. The constructor can only work after the activity's
 * layout exists, because every lookup is required and throws when an id is absent or of the wrong
 * type. The private View fields keep the clickable views so unbind() can detach their listeners.
 * unbind() then releases both the activity's fields and those views, and may run only once.
 */
package com.ls.jdjz.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ralvefen.commonlibrary.ui.widget.TitleBar;

import com.ls.jdjz.R;
import com.ls.jdjz.widget.RegularTextView;
import com.suke.widget.SwitchButton;

/**
 * Binds the views of LaserDeviceDetailActivity and routes taps on its 22 rows (the ids its
 * @OnClick names by value, pinned in res/values/public.xml) to onClick.
 */
public class LaserDeviceDetailActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity, set by the constructor and cleared by unbind(), which reads null here as
   * proof of a second call.
   */
  private LaserDeviceDetailActivity target;
  /**
   * Each of these holds one clickable view only so unbind() can remove its listener. Several of
   * these views have no matching field in the activity, so for them this is the only reference
   * kept.
   */
  private View layDeviceIpView;
  private View layoutRestoreFactoryView;
  private View tvDeleteView;
  private View layMyMapView;
  private View layRemoteControlView;
  private View layVoiceView;
  private View layDeepCleanView;
  private View layBorderView;
  private View layDisturbView;
  private View layDeviceShareView;
  private View layInstructionsView;
  private View layAutomaticChargingView;
  private View layFindDeviceView;
  private View layDustView;
  private View layDeviceRecordView;
  private View layConsumableView;
  private View layOtaView;
  private View layResetMapView;
  private View layAppointmentView;
  private View layDeviceNameView;
  private View layForbidView;
  private View layIndicatorLightView;

  @UiThread
  public LaserDeviceDetailActivity_ViewBinding(LaserDeviceDetailActivity target) {
    // With no source view given, views are looked up in the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup searches beneath source. If a required id is missing, the constructor throws
   * partway through and this object is never returned, so nothing can unbind the fields and
   * listeners already set.
   */
  @UiThread
  public LaserDeviceDetailActivity_ViewBinding(final LaserDeviceDetailActivity target, View source) {
    this.target = target;

    // Scratch reference reused for each clickable view: found once, optionally cast into an
    // activity field, kept in a private field, then given its listener.
    View view;
    // findRequiredViewAsType throws IllegalStateException naming the quoted field when the id is
    // absent or the view is not a TitleBar.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'mTitleBar'", TitleBar.class);
    // The description string only feeds the exception message, and it names both the field and
    // onClick because this one view serves both.
    view = Utils.findRequiredView(source, R.id.lay_device_share, "field 'mLayDeviceShare' and method 'onClick'");
    // castView type-checks the view already found instead of searching again, so the activity
    // field and the click source are the same object.
    target.mLayDeviceShare = Utils.castView(view, R.id.lay_device_share, "field 'mLayDeviceShare'", LinearLayout.class);
    layDeviceShareView = view;
    // DebouncingOnClickListener runs doClick only while a flag shared by all its instances is set.
    // It clears the flag and posts its re-enable to the main thread, so two taps landing before
    // that post runs, even on different rows, reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The view passed on is the tapped row itself, so onClick can switch on its id.
        target.onClick(p0);
      }
    });
    // Fetched as a plain View with no cast, so any view type under this id satisfies the binding.
    target.view_line_1 = Utils.findRequiredView(source, R.id.view_line, "field 'view_line_1'");
    target.view_line_2 = Utils.findRequiredView(source, R.id.view_line_2, "field 'view_line_2'");
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'mTvName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lay_device_name, "field 'mLayDeviceName' and method 'onClick'");
    target.mLayDeviceName = Utils.castView(view, R.id.lay_device_name, "field 'mLayDeviceName'", LinearLayout.class);
    layDeviceNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.view_line_3 = Utils.findRequiredView(source, R.id.view_line_3, "field 'view_line_3'");
    view = Utils.findRequiredView(source, R.id.lay_ota, "field 'mLayOta' and method 'onClick'");
    target.mLayOta = Utils.castView(view, R.id.lay_ota, "field 'mLayOta'", LinearLayout.class);
    layOtaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvOtaVersion = Utils.findRequiredViewAsType(source, R.id.tv_ota_version, "field 'mTvOtaVersion'", TextView.class);
    target.view_line_4 = Utils.findRequiredView(source, R.id.view_line_4, "field 'view_line_4'");
    view = Utils.findRequiredView(source, R.id.layout_restore_factory, "field 'mLayRestoreFactory' and method 'onClick'");
    target.mLayRestoreFactory = Utils.castView(view, R.id.layout_restore_factory, "field 'mLayRestoreFactory'", LinearLayout.class);
    layoutRestoreFactoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The switches are bound as fields only; no listener is attached here, so their toggles reach
    // the activity only through listeners it registers itself.
    target.mSwitchAutomatic = Utils.findRequiredViewAsType(source, R.id.switch_automatic_charging, "field 'mSwitchAutomatic'", SwitchButton.class);
    view = Utils.findRequiredView(source, R.id.lay_disturb, "field 'mLayDisturb' and method 'onClick'");
    target.mLayDisturb = Utils.castView(view, R.id.lay_disturb, "field 'mLayDisturb'", LinearLayout.class);
    layDisturbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvMop = Utils.findRequiredViewAsType(source, R.id.tv_mop, "field 'mTvMop'", TextView.class);
    target.mSwitchMop = Utils.findRequiredViewAsType(source, R.id.switch_mop, "field 'mSwitchMop'", SwitchButton.class);
    target.vDust = Utils.findRequiredView(source, R.id.v_dust, "field 'vDust'");
    view = Utils.findRequiredView(source, R.id.lay_dust, "field 'layDust' and method 'onClick'");
    target.layDust = Utils.castView(view, R.id.lay_dust, "field 'layDust'", LinearLayout.class);
    layDustView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The delete entry is the one row cast to RegularTextView rather than LinearLayout, yet it
    // routes to the same onClick.
    view = Utils.findRequiredView(source, R.id.tv_delete, "field 'tvDelete' and method 'onClick'");
    target.tvDelete = Utils.castView(view, R.id.tv_delete, "field 'tvDelete'", RegularTextView.class);
    tvDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mDepthCleanSwitch = Utils.findRequiredViewAsType(source, R.id.depth_clean_switch_icon, "field 'mDepthCleanSwitch'", SwitchButton.class);
    target.mWallCleanSwitch = Utils.findRequiredViewAsType(source, R.id.wall_clean_switch_icon, "field 'mWallCleanSwitch'", SwitchButton.class);
    // From here on the rows exist only to be tapped: the description names just the method, no
    // activity field is assigned, and the private field is the sole holder.
    view = Utils.findRequiredView(source, R.id.lay_device_ip, "method 'onClick'");
    layDeviceIpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_my_map, "method 'onClick'");
    layMyMapView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_remote_control, "method 'onClick'");
    layRemoteControlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_voice, "method 'onClick'");
    layVoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_deep_clean, "method 'onClick'");
    layDeepCleanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_border, "method 'onClick'");
    layBorderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_instructions, "method 'onClick'");
    layInstructionsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_automatic_charging, "method 'onClick'");
    layAutomaticChargingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_find_device, "method 'onClick'");
    layFindDeviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_device_record, "method 'onClick'");
    layDeviceRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_consumable, "method 'onClick'");
    layConsumableView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_reset_map, "method 'onClick'");
    layResetMapView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_appointment, "method 'onClick'");
    layAppointmentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_forbid, "method 'onClick'");
    layForbidView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_indicator_light, "method 'onClick'");
    layIndicatorLightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * May run only once; a second call throws because target is already null.
   */
  @Override
  @CallSuper
  public void unbind() {
    LaserDeviceDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so even if a later step throws, a repeat call is refused
    // rather than half-running again.
    this.target = null;

    // Activity code that reads these view fields after unbinding, for example in a late callback,
    // gets null.
    target.mTitleBar = null;
    target.mLayDeviceShare = null;
    target.view_line_1 = null;
    target.view_line_2 = null;
    target.mTvName = null;
    target.mLayDeviceName = null;
    target.view_line_3 = null;
    target.mLayOta = null;
    target.mTvOtaVersion = null;
    target.view_line_4 = null;
    target.mLayRestoreFactory = null;
    target.mSwitchAutomatic = null;
    target.mLayDisturb = null;
    target.mTvMop = null;
    target.mSwitchMop = null;
    target.vDust = null;
    target.layDust = null;
    target.tvDelete = null;
    target.mDepthCleanSwitch = null;
    target.mWallCleanSwitch = null;

    // Removing each listener drops that view's hold on target; the private field then releases the
    // view. The order across rows does not matter.
    layDeviceIpView.setOnClickListener(null);
    layDeviceIpView = null;
    layoutRestoreFactoryView.setOnClickListener(null);
    layoutRestoreFactoryView = null;
    tvDeleteView.setOnClickListener(null);
    tvDeleteView = null;
    layMyMapView.setOnClickListener(null);
    layMyMapView = null;
    layRemoteControlView.setOnClickListener(null);
    layRemoteControlView = null;
    layVoiceView.setOnClickListener(null);
    layVoiceView = null;
    layDeepCleanView.setOnClickListener(null);
    layDeepCleanView = null;
    layBorderView.setOnClickListener(null);
    layBorderView = null;
    layDisturbView.setOnClickListener(null);
    layDisturbView = null;
    layDeviceShareView.setOnClickListener(null);
    layDeviceShareView = null;
    layInstructionsView.setOnClickListener(null);
    layInstructionsView = null;
    layAutomaticChargingView.setOnClickListener(null);
    layAutomaticChargingView = null;
    layFindDeviceView.setOnClickListener(null);
    layFindDeviceView = null;
    layDustView.setOnClickListener(null);
    layDustView = null;
    layDeviceRecordView.setOnClickListener(null);
    layDeviceRecordView = null;
    layConsumableView.setOnClickListener(null);
    layConsumableView = null;
    layOtaView.setOnClickListener(null);
    layOtaView = null;
    layResetMapView.setOnClickListener(null);
    layResetMapView = null;
    layAppointmentView.setOnClickListener(null);
    layAppointmentView = null;
    layDeviceNameView.setOnClickListener(null);
    layDeviceNameView = null;
    layForbidView.setOnClickListener(null);
    layForbidView = null;
    layIndicatorLightView.setOnClickListener(null);
    layIndicatorLightView = null;
  }
}
