/*
 * Wires DeviceInfoActivity's views and click handlers. The constructor looks up each required view
 * by id and stores it in the activity's field. For clickable rows it also keeps the view in a
 * private field and attaches a DebouncingOnClickListener that forwards to the activity's
 * onViewClick. unbind reverses all of this: it clears the activity's fields, detaches every
 * listener, and can succeed only once. The one-argument constructor searches the window's decor
 * view, so the layout must already be set when it runs.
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

public class DeviceInfoActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind, which is how a second unbind is detected.
     */
    private DeviceInfoActivity target;

    @UiThread
    public DeviceInfoActivity_ViewBinding(DeviceInfoActivity target) {
        // Uses the decor view as root; any required view not yet inflated makes binding throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DeviceInfoActivity_ViewBinding(DeviceInfoActivity target, View source) {
        this.target = target;

        // Required lookups throw IllegalStateException, quoting the given description, when the id
        // is missing; the AsType form also checks the view's class.
        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'mTitleBar'", TitleBar.class);
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
        target.mTvOtaVersion = Utils.findRequiredViewAsType(source, R.id.tv_ota_version, "field 'mTvOtaVersion'", TextView.class);
        View view;
        // The raw view is reused for both the field cast and the listener. The description names
        // both uses so a lookup failure reports each.
        view = Utils.findRequiredView(source, R.id.layout_clean_record, "field 'cleanRecordLayout' and method 'onViewClick'");
        target.cleanRecordLayout = Utils.castView(view, R.id.layout_clean_record, "field 'cleanRecordLayout'", LinearLayout.class);
        // The view is also kept here so unbind can detach its listener after the activity's field
        // is cleared.
        cleanRecordClickView = view;
        // The debouncing listener ignores further clicks until it re-enables itself on the main
        // thread, so a fast double tap calls onViewClick only once.
        cleanRecordClickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        // The rename row both fills nameLayout and routes clicks; initData hides it for shared
        // devices.
        view = Utils.findRequiredView(source, R.id.layout_name, "field 'nameLayout' and method 'onViewClick'");
        target.nameLayout = Utils.castView(view, R.id.layout_name, "field 'nameLayout'", LinearLayout.class);
        nameClickView = view;
        nameClickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        // Dividers are only stored in fields, with no listener; initData toggles their visibility.
        target.lineView = Utils.findRequiredView(source, R.id.view_line, "field 'lineView'");
        target.lineCleanRecord = Utils.findRequiredView(source, R.id.line_clean_record, "field 'lineCleanRecord'");
        target.lineOta = Utils.findRequiredView(source, R.id.line_ota, "field 'lineOta'");
        // The OTA row's click checks upgradeStatus and battery in onViewClick.
        view = Utils.findRequiredView(source, R.id.layout_ota, "field 'otaLayout' and method 'onViewClick'");
        target.otaLayout = Utils.castView(view, R.id.layout_ota, "field 'otaLayout'", LinearLayout.class);
        otaClickView = view;
        otaClickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        // Delete and restore clicks only open confirmation dialogs; the cloud calls follow in the
        // activity.
        view = Utils.findRequiredView(source, R.id.tv_delete, "field 'mTvDelete' and method 'onViewClick'");
        target.mTvDelete = Utils.castView(view, R.id.tv_delete, "field 'mTvDelete'", TextView.class);
        deleteClickView = view;
        deleteClickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        target.mShareLine = Utils.findRequiredView(source, R.id.share_line, "field 'mShareLine'");
        view = Utils.findRequiredView(source, R.id.layout_share, "field 'mShareLayout' and method 'onViewClick'");
        target.mShareLayout = Utils.castView(view, R.id.layout_share, "field 'mShareLayout'", LinearLayout.class);
        shareClickView = view;
        shareClickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_restore_factory, "field 'mRestoreLayout' and method 'onViewClick'");
        target.mRestoreLayout = Utils.castView(view, R.id.layout_restore_factory, "field 'mRestoreLayout'", LinearLayout.class);
        restoreFactoryClickView = view;
        restoreFactoryClickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        // mLineOtaDown has no listener and no hide path in initData; it is only shown there.
        target.mLineOtaDown = Utils.findRequiredView(source, R.id.line_ota_down, "field 'mLineOtaDown'");
        target.vAppointment = Utils.findRequiredView(source, R.id.v_appointment, "field 'vAppointment'");
        // The appointment, disturb and instructions rows are bound for every device and hidden
        // later for ids outside D500List.
        view = Utils.findRequiredView(source, R.id.lay_appointment, "field 'layAppointment' and method 'onViewClick'");
        target.layAppointment = Utils.castView(view, R.id.lay_appointment, "field 'layAppointment'", LinearLayout.class);
        appointmentClickView = view;
        appointmentClickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        target.vDisturb = Utils.findRequiredView(source, R.id.v_disturb, "field 'vDisturb'");
        view = Utils.findRequiredView(source, R.id.lay_disturb, "field 'layDisturb' and method 'onViewClick'");
        target.layDisturb = Utils.castView(view, R.id.lay_disturb, "field 'layDisturb'", LinearLayout.class);
        disturbClickView = view;
        disturbClickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        target.lineInstructions = Utils.findRequiredView(source, R.id.line_instructions, "field 'lineInstructions'");
        view = Utils.findRequiredView(source, R.id.lay_instructions, "field 'layInstructions' and method 'onViewClick'");
        target.layInstructions = Utils.castView(view, R.id.lay_instructions, "field 'layInstructions'", LinearLayout.class);
        instructionsClickView = view;
        instructionsClickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        // Rows from here on have no field in the activity; only the private click view holds them.
        view = Utils.findRequiredView(source, R.id.layout_ip, "method 'onViewClick'");
        ipClickView = view;
        ipClickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_consumable, "method 'onViewClick'");
        consumableClickView = view;
        consumableClickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        // The find-device click sends a command straight to the device rather than opening a
        // screen.
        view = Utils.findRequiredView(source, R.id.lay_find_device, "method 'onViewClick'");
        findDeviceClickView = view;
        findDeviceClickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.lay_voice, "method 'onViewClick'");
        voiceClickView = view;
        voiceClickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        // The remote-control click forwards device details, mostly taken from DeviceManager.
        view = Utils.findRequiredView(source, R.id.lay_remote_control, "method 'onViewClick'");
        remoteControlClickView = view;
        remoteControlClickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is copied to a local before the field is cleared, so the activity fields can
        // still be reset below.
        DeviceInfoActivity target = this.target;
        // A second call throws rather than touching views that are already gone.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling these lets the activity's null check on mTvOtaVersion skip late OTA callbacks.
        target.mTitleBar = null;
        target.mTvName = null;
        target.mTvOtaVersion = null;
        target.cleanRecordLayout = null;
        target.nameLayout = null;
        target.lineView = null;
        target.lineCleanRecord = null;
        target.lineOta = null;
        target.otaLayout = null;
        target.mTvDelete = null;
        target.mShareLine = null;
        target.mShareLayout = null;
        target.mRestoreLayout = null;
        target.mLineOtaDown = null;
        target.vAppointment = null;
        target.layAppointment = null;
        target.vDisturb = null;
        target.layDisturb = null;
        target.lineInstructions = null;
        target.layInstructions = null;

        // Detaching listeners stops the views from holding this binding and, through it, the
        // activity.
        cleanRecordClickView.setOnClickListener(null);
        cleanRecordClickView = null;
        nameClickView.setOnClickListener(null);
        nameClickView = null;
        otaClickView.setOnClickListener(null);
        otaClickView = null;
        deleteClickView.setOnClickListener(null);
        deleteClickView = null;
        shareClickView.setOnClickListener(null);
        shareClickView = null;
        restoreFactoryClickView.setOnClickListener(null);
        restoreFactoryClickView = null;
        appointmentClickView.setOnClickListener(null);
        appointmentClickView = null;
        disturbClickView.setOnClickListener(null);
        disturbClickView = null;
        instructionsClickView.setOnClickListener(null);
        instructionsClickView = null;
        ipClickView.setOnClickListener(null);
        ipClickView = null;
        consumableClickView.setOnClickListener(null);
        consumableClickView = null;
        findDeviceClickView.setOnClickListener(null);
        findDeviceClickView = null;
        voiceClickView.setOnClickListener(null);
        voiceClickView = null;
        remoteControlClickView.setOnClickListener(null);
        remoteControlClickView = null;
    }

    /**
     * One field per clickable id; each is set in the constructor and nulled in unbind.
     */
    private View cleanRecordClickView;
    private View nameClickView;
    private View otaClickView;
    private View deleteClickView;
    private View shareClickView;
    private View restoreFactoryClickView;
    private View appointmentClickView;
    private View disturbClickView;
    private View instructionsClickView;
    private View ipClickView;
    private View consumableClickView;
    private View findDeviceClickView;
    private View voiceClickView;
    private View remoteControlClickView;
}
