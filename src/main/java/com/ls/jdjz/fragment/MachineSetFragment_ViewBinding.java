/*
 * Built with the fragment and its root view. It looks up each view by id, stores it into the
 * fragment's fields, and keeps the clickable ones in its own fields so unbind can detach their
 * listeners later. Every lookup is required, so a layout missing any id throws at construction
 * rather than leaving a null field. unbind must be called once, when the view goes away; it nulls
 * the fragment's fields and the listeners so the old views are no longer held.
 */
package com.ls.jdjz.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ls.jdjz.R;

/**
 * Binds MachineSetFragment's views (all required) and routes its ten clickable rows to the single
 * onViewClick(View), which tells them apart by view id.
 */
public class MachineSetFragment_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null target marks the bindings as already released.
     */
    private MachineSetFragment target;
    /**
     * Kept only so unbind can remove its listener; the fragment holds the same view as
     * mWallLayout.
     */
    private View view_layout_wall;
    private View view_layout_auto;
    private View view_layout_spot;
    /**
     * The suction and water rows have no field in the fragment, so this binding is the only holder
     * that unbind can reach them through.
     */
    private View view_layout_xili_1;
    private View view_layout_xili_2;
    private View view_layout_xili_3;
    private View view_layout_water_1;
    private View view_layout_water_2;
    private View view_layout_water_3;
    /**
     * The same goes for the find-robot row, which has a click handler but no fragment field.
     */
    private View view_layout_find_robot;

    @UiThread
    public MachineSetFragment_ViewBinding(final MachineSetFragment target, View source) {
        this.target = target;

        // Reused for each clickable row: the row is found, stored, given its listener, then saved
        // in the matching view_ field.
        View view;
        // Throws IllegalStateException, with the quoted text in its message, when the id is
        // missing or the view is not an ImageView.
        target.mIvAuto = Utils.findRequiredViewAsType(source, R.id.iv_auto, "field 'mIvAuto'", ImageView.class);
        target.mIvWall = Utils.findRequiredViewAsType(source, R.id.iv_wall, "field 'mIvWall'", ImageView.class);
        target.mIvSpot = Utils.findRequiredViewAsType(source, R.id.iv_spot, "field 'mIvSpot'", ImageView.class);
        target.mTvAuto = Utils.findRequiredViewAsType(source, R.id.tv_auto, "field 'mTvAuto'", TextView.class);
        target.mIvSuction1 = Utils.findRequiredViewAsType(source, R.id.iv_xili_1, "field 'mIvSuction1'", ImageView.class);
        target.mIvSuction2 = Utils.findRequiredViewAsType(source, R.id.iv_xili_2, "field 'mIvSuction2'", ImageView.class);
        target.mIvSuction3 = Utils.findRequiredViewAsType(source, R.id.iv_xili_3, "field 'mIvSuction3'", ImageView.class);
        // The description names both the field and the method, so an error for a missing view
        // mentions both uses.
        view = Utils.findRequiredView(source, R.id.layout_wall, "field 'mWallLayout' and method 'onViewClick'");
        // castView checks that the found view is a LinearLayout before the field takes it.
        target.mWallLayout = Utils.castView(view, R.id.layout_wall, "field 'mWallLayout'", LinearLayout.class);
        view_layout_wall = view;
        // DebouncingOnClickListener ignores further clicks until the main thread has handled the
        // first one, so a quick double tap calls onViewClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClick(clickedView);
            }
        });
        // Auto row: the same steps as the wall row, with the view stored in mAutoLayout.
        view = Utils.findRequiredView(source, R.id.layout_auto, "field 'mAutoLayout' and method 'onViewClick'");
        target.mAutoLayout = Utils.castView(view, R.id.layout_auto, "field 'mAutoLayout'", LinearLayout.class);
        view_layout_auto = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClick(clickedView);
            }
        });
        // Spot row, bound the same way as the wall and auto rows.
        view = Utils.findRequiredView(source, R.id.layout_spot, "field 'mSpotLayout' and method 'onViewClick'");
        target.mSpotLayout = Utils.castView(view, R.id.layout_spot, "field 'mSpotLayout'", LinearLayout.class);
        view_layout_spot = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClick(clickedView);
            }
        });
        // The suction and water containers are looked up but get no listener; only their numbered
        // rows below are clickable.
        target.mXiliLayout = Utils.findRequiredViewAsType(source, R.id.layout_xili, "field 'mXiliLayout'", LinearLayout.class);
        target.mWaterLayout = Utils.findRequiredViewAsType(source, R.id.layout_water, "field 'mWaterLayout'", LinearLayout.class);
        target.mIvWater1 = Utils.findRequiredViewAsType(source, R.id.iv_water_1, "field 'mIvWater1'", ImageView.class);
        target.mIvWater2 = Utils.findRequiredViewAsType(source, R.id.iv_water_2, "field 'mIvWater2'", ImageView.class);
        target.mIvWater3 = Utils.findRequiredViewAsType(source, R.id.iv_water_3, "field 'mIvWater3'", ImageView.class);
        // mFanLayout and mTvFan are found for the fragment and get no click handling either.
        target.mFanLayout = Utils.findRequiredViewAsType(source, R.id.layout_fan, "field 'mFanLayout'", LinearLayout.class);
        target.mTvFan = Utils.findRequiredViewAsType(source, R.id.tv_fan, "field 'mTvFan'", TextView.class);
        // From here on the rows exist only for clicks: the description names just the method, and
        // the view goes to a view_ field, not the fragment.
        view = Utils.findRequiredView(source, R.id.layout_xili_1, "method 'onViewClick'");
        view_layout_xili_1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_xili_2, "method 'onViewClick'");
        view_layout_xili_2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_xili_3, "method 'onViewClick'");
        view_layout_xili_3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClick(clickedView);
            }
        });
        // Water rows 1 to 3 are bound the same way as the suction rows.
        view = Utils.findRequiredView(source, R.id.layout_water_1, "method 'onViewClick'");
        view_layout_water_1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_water_2, "method 'onViewClick'");
        view_layout_water_2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_water_3, "method 'onViewClick'");
        view_layout_water_3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClick(clickedView);
            }
        });
        // Find-robot row, the last clickable view, found and wired like the rows above.
        view = Utils.findRequiredView(source, R.id.layout_find_robot, "method 'onViewClick'");
        view_layout_find_robot = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClick(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copies the target first and then nulls this.target, so a second call to unbind sees null
        // and throws.
        MachineSetFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears every field the constructor set on the fragment, so its old views can be
        // collected once the view is destroyed.
        target.mIvAuto = null;
        target.mIvWall = null;
        target.mIvSpot = null;
        target.mTvAuto = null;
        target.mIvSuction1 = null;
        target.mIvSuction2 = null;
        target.mIvSuction3 = null;
        target.mWallLayout = null;
        target.mAutoLayout = null;
        target.mSpotLayout = null;
        target.mXiliLayout = null;
        target.mWaterLayout = null;
        target.mIvWater1 = null;
        target.mIvWater2 = null;
        target.mIvWater3 = null;
        target.mFanLayout = null;
        target.mTvFan = null;

        // Removes each stored listener before dropping the reference. The listeners capture the
        // fragment as target and would otherwise keep it reachable from the views.
        view_layout_wall.setOnClickListener(null);
        view_layout_wall = null;
        view_layout_auto.setOnClickListener(null);
        view_layout_auto = null;
        view_layout_spot.setOnClickListener(null);
        view_layout_spot = null;
        view_layout_xili_1.setOnClickListener(null);
        view_layout_xili_1 = null;
        view_layout_xili_2.setOnClickListener(null);
        view_layout_xili_2 = null;
        view_layout_xili_3.setOnClickListener(null);
        view_layout_xili_3 = null;
        view_layout_water_1.setOnClickListener(null);
        view_layout_water_1 = null;
        view_layout_water_2.setOnClickListener(null);
        view_layout_water_2 = null;
        view_layout_water_3.setOnClickListener(null);
        view_layout_water_3 = null;
        view_layout_find_robot.setOnClickListener(null);
        view_layout_find_robot = null;
    }
}
