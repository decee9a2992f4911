/*
 * Binds MachineLaserFragment's views and click handling. The constructor looks up eighteen views
 * in the inflated layout and stores them on the fragment. It also attaches a debouncing click
 * listener to ten views, all of which forward to the single target.onClick, so that method must
 * tell them apart by the view it receives. The ten clicked views are also kept in fields of this
 * binder, which unbind uses to detach the listeners after clearing the fragment's fields. unbind
 * works once per binder.
 */
package com.ls.jdjz.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ls.jdjz.R;
import com.ls.jdjz.widget.MapView;
import com.ls.jdjz.widget.RegularTextView;

public class MachineLaserFragment_ViewBinding implements Unbinder {
    /**
     * The fragment that receives the views; unbind sets this to null, which marks the binding as
     * cleared.
     */
    private MachineLaserFragment target;

    /**
     * Each of these holds one view that has a click listener, so unbind can remove it. Three of
     * them, the layout_charge, lay_switch and layout_suction views, are held only here and not on
     * the fragment.
     */
    private View view7f0900f9;
    private View view7f0900eb;
    private View view7f0900f7;
    private View view7f0900e7;
    private View view7f090122;
    private View view7f0900fc;
    private View view7f0900e5;
    private View view7f0901aa;
    private View view7f090197;
    private View view7f0901df;

    @UiThread
    public MachineLaserFragment_ViewBinding(final MachineLaserFragment target, View source) {
        this.target = target;

        // Reused for each view that needs both a fragment field and a listener, so each id is
        // looked up once.
        View view;
        // Each required lookup throws if the id is absent from the layout or the view is of
        // another class. The quoted text names the field or method for that error.
        target.mLaserMapView = Utils.findRequiredViewAsType(source, R.id.laserMap, "field 'mLaserMapView'", MapView.class);
        target.mIvWifi = Utils.findRequiredViewAsType(source, R.id.iv_wifi, "field 'mIvWifi'", ImageView.class);
        target.mIvPower = Utils.findRequiredViewAsType(source, R.id.iv_power, "field 'mIvPower'", ImageView.class);
        // findRequiredView followed by castView gives the same type check as
        // findRequiredViewAsType, but keeps the untyped View for attaching the listener.
        view = Utils.findRequiredView(source, R.id.iv_device_detail, "field 'mIvDeviceDetail' and method 'onClick'");
        target.mIvDeviceDetail = Utils.castView(view, R.id.iv_device_detail, "field 'mIvDeviceDetail'", ImageView.class);
        view7f0900f9 = view;
        // DebouncingOnClickListener ignores a rapid second click, so a double tap calls onClick
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mIvError = Utils.findRequiredViewAsType(source, R.id.iv_error, "field 'mIvError'", ImageView.class);
        target.mTvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'mTvTips'", RegularTextView.class);
        view = Utils.findRequiredView(source, R.id.iv_change_map, "field 'mIvChangeMap' and method 'onClick'");
        target.mIvChangeMap = Utils.castView(view, R.id.iv_change_map, "field 'mIvChangeMap'", ImageView.class);
        view7f0900eb = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_design_cleaning, "field 'mIvDesignCleaning' and method 'onClick'");
        target.mIvDesignCleaning = Utils.castView(view, R.id.iv_design_cleaning, "field 'mIvDesignCleaning'", ImageView.class);
        view7f0900f7 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_area_clean, "field 'mIvAreaClean' and method 'onClick'");
        target.mIvAreaClean = Utils.castView(view, R.id.iv_area_clean, "field 'mIvAreaClean'", ImageView.class);
        view7f0900e7 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_set_box, "field 'mIvSetBox' and method 'onClick'");
        target.mIvSetBox = Utils.castView(view, R.id.iv_set_box, "field 'mIvSetBox'", ImageView.class);
        view7f090122 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_dust, "field 'mIvDust' and method 'onClick'");
        target.mIvDust = Utils.castView(view, R.id.iv_dust, "field 'mIvDust'", ImageView.class);
        view7f0900fc = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_appoint, "field 'mIvAppoint' and method 'onClick'");
        target.mIvAppoint = Utils.castView(view, R.id.iv_appoint, "field 'mIvAppoint'", ImageView.class);
        view7f0900e5 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // These six views get no listener here; only their fragment fields are set.
        target.mIvCharge = Utils.findRequiredViewAsType(source, R.id.iv_charge, "field 'mIvCharge'", ImageView.class);
        target.mTvCharge = Utils.findRequiredViewAsType(source, R.id.tv_charge, "field 'mTvCharge'", RegularTextView.class);
        target.mIvStart = Utils.findRequiredViewAsType(source, R.id.iv_start, "field 'mIvStart'", ImageView.class);
        target.mTvStart = Utils.findRequiredViewAsType(source, R.id.tv_start, "field 'mTvStart'", RegularTextView.class);
        target.mIvSuction = Utils.findRequiredViewAsType(source, R.id.iv_suction, "field 'mIvSuction'", ImageView.class);
        target.mTvSuction = Utils.findRequiredViewAsType(source, R.id.tv_suction, "field 'mTvSuction'", RegularTextView.class);
        // These three views have no field on the fragment. The description names only the method,
        // and the view is kept solely in this binder.
        view = Utils.findRequiredView(source, R.id.layout_charge, "method 'onClick'");
        view7f0901aa = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.lay_switch, "method 'onClick'");
        view7f090197 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_suction, "method 'onClick'");
        view7f0901df = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MachineLaserFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls the eighteen fragment fields so the fragment keeps no views after its view is
        // gone.
        target.mLaserMapView = null;
        target.mIvWifi = null;
        target.mIvPower = null;
        target.mIvDeviceDetail = null;
        target.mIvError = null;
        target.mTvTips = null;
        target.mIvChangeMap = null;
        target.mIvDesignCleaning = null;
        target.mIvAreaClean = null;
        target.mIvSetBox = null;
        target.mIvDust = null;
        target.mIvAppoint = null;
        target.mIvCharge = null;
        target.mTvCharge = null;
        target.mIvStart = null;
        target.mTvStart = null;
        target.mIvSuction = null;
        target.mTvSuction = null;

        // Detaching each listener removes the anonymous listeners, which hold the fragment, from
        // the views. The binder's own reference to each view is then cleared.
        view7f0900f9.setOnClickListener(null);
        view7f0900f9 = null;
        view7f0900eb.setOnClickListener(null);
        view7f0900eb = null;
        view7f0900f7.setOnClickListener(null);
        view7f0900f7 = null;
        view7f0900e7.setOnClickListener(null);
        view7f0900e7 = null;
        view7f090122.setOnClickListener(null);
        view7f090122 = null;
        view7f0900fc.setOnClickListener(null);
        view7f0900fc = null;
        view7f0900e5.setOnClickListener(null);
        view7f0900e5 = null;
        view7f0901aa.setOnClickListener(null);
        view7f0901aa = null;
        view7f090197.setOnClickListener(null);
        view7f090197 = null;
        view7f0901df.setOnClickListener(null);
        view7f0901df = null;
    }
}
