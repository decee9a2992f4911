/*
 * Binds the setting screen's views into LaserAppointmentSettingActivity and makes four rows
 * clickable. Each tap goes to the same onViewClicked with the tapped row as its argument, so the
 * activity tells the rows apart by the view it receives. Each row is found once and kept both as a
 * LinearLayout field on the activity and in a private field here, which unbind uses to detach its
 * listener. A lookup fails when its id is missing, and unbind may run only once.
 */
package com.ls.jdjz.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ralvefen.commonlibrary.ui.widget.TitleBar;

import com.ls.jdjz.R;
import com.ls.jdjz.widget.RegularTextView;

public class LaserAppointmentSettingActivity_ViewBinding implements Unbinder {
    private LaserAppointmentSettingActivity target;

    /**
     * There is one field per clickable row, in the order they are bound: repeat, clean time,
     * suction, cleaning scope.
     */
    private View view7f0901a0;

    private View view7f090169;

    private View view7f090195;

    private View view7f090179;

    @UiThread
    public LaserAppointmentSettingActivity_ViewBinding(LaserAppointmentSettingActivity target) {
        // Searching from the decor view covers all of the window's content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LaserAppointmentSettingActivity_ViewBinding(final LaserAppointmentSettingActivity target,
            View source) {
        this.target = target;

        View view;
        target.mStatusView = Utils.findRequiredView(source, R.id.mStatusView, "field 'mStatusView'");
        target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", TitleBar.class);
        // The repeat label is found by the tv_week id; the field name plays no part in which view
        // is found.
        target.tvRepeatType = Utils.findRequiredViewAsType(source, R.id.tv_week, "field 'tvRepeatType'", RegularTextView.class);
        // The message names both the field and the method, so a missing view is reported against
        // both uses.
        view = Utils.findRequiredView(source, R.id.lay_week, "field 'layRepeat' and method 'onViewClicked'");
        // castView checks that the view already found is a LinearLayout instead of looking it up
        // again.
        target.layRepeat = Utils.castView(view, R.id.lay_week, "field 'layRepeat'", LinearLayout.class);
        view7f0901a0 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvCleanTime = Utils.findRequiredViewAsType(source, R.id.tv_clean_time, "field 'tvCleanTime'", RegularTextView.class);
        view = Utils.findRequiredView(source, R.id.lay_clean_time, "field 'layCleanTime' and method 'onViewClicked'");
        target.layCleanTime = Utils.castView(view, R.id.lay_clean_time, "field 'layCleanTime'", LinearLayout.class);
        view7f090169 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvSuctionSetting = Utils.findRequiredViewAsType(source, R.id.tv_suction_setting, "field 'tvSuctionSetting'", RegularTextView.class);
        view = Utils.findRequiredView(source, R.id.lay_suction_setting, "field 'laySuctionSetting' and method 'onViewClicked'");
        target.laySuctionSetting = Utils.castView(view, R.id.lay_suction_setting, "field 'laySuctionSetting'", LinearLayout.class);
        view7f090195 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvCleaningScope = Utils.findRequiredViewAsType(source, R.id.tv_cleaning_scope, "field 'tvCleaningScope'", RegularTextView.class);
        // The id and field are spelled lay_leaning_scope and layLeaningScope; the row bound is
        // whichever view carries that id.
        view = Utils.findRequiredView(source, R.id.lay_leaning_scope, "field 'layLeaningScope' and method 'onViewClicked'");
        target.layLeaningScope = Utils.castView(view, R.id.lay_leaning_scope, "field 'layLeaningScope'", LinearLayout.class);
        view7f090179 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        LaserAppointmentSettingActivity target = this.target;
        // Guards against a second unbind, which would otherwise null fields on an activity that
        // was already released.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mStatusView = null;
        target.titlebar = null;
        target.tvRepeatType = null;
        target.layRepeat = null;
        target.tvCleanTime = null;
        target.layCleanTime = null;
        target.tvSuctionSetting = null;
        target.laySuctionSetting = null;
        target.tvCleaningScope = null;
        target.layLeaningScope = null;

        // Each listener holds the activity, so it is removed before the reference to its view is
        // dropped.
        view7f0901a0.setOnClickListener(null);
        view7f0901a0 = null;
        view7f090169.setOnClickListener(null);
        view7f090169 = null;
        view7f090195.setOnClickListener(null);
        view7f090195 = null;
        view7f090179.setOnClickListener(null);
        view7f090179 = null;
    }
}
