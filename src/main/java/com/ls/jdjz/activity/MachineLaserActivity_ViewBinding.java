/*
 * Connects MachineLaserActivity to its laid-out views. The constructor looks up each required id
 * beneath a root view, type-checks it into the activity's field, and for tappable ones attaches a
 * listener that hands the tapped view to the activity's onClick. Tappable views without an
 * activity field are still kept in private fields, so unbind() can later detach every listener and
 * null all references exactly once. Any missing id or wrong type stops binding with an
 * IllegalStateException.
 */
package com.ls.jdjz.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ls.jdjz.R;
import com.ls.jdjz.widget.MapView;

/**
 * Binds the views and click handlers of the laser home screen to its activity's fields, and undoes
 * that in unbind(). All thirteen clickable views share the activity's onClick.
 */
public class MachineLaserActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind(), which uses its null value to reject a second
     * call.
     */
    private MachineLaserActivity target;
    /**
     * One per tappable view, named after its id and held only for unbind(). For lay_map_edit,
     * lay_clean, lay_charge and fl_selected_map this is the only reference, since the activity
     * gets no field for them.
     */
    private View view_lay_custom;
    private View view_lay_room_edit;
    private View view_lay_add_area;
    private View view_lay_setting;
    private View view_lay_map_edit;
    private View view_lay_clean;
    private View view_lay_charge;
    private View view_lay_back;
    private View view_tv_iv_design_cleaning;
    private View view_tv_blocks_to_clean;
    private View view_lay_suction;
    private View view_fl_selected_map;
    private View view_tv_room_clean;

    /**
     * Searches the whole window, so the activity's content view must be set before this runs or
     * the first required lookup throws.
     */
    @UiThread
    public MachineLaserActivity_ViewBinding(MachineLaserActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * A failure midway leaves the earlier fields filled and their listeners attached, and no
     * Unbinder comes back to undo them.
     */
    @UiThread
    public MachineLaserActivity_ViewBinding(final MachineLaserActivity target, View source) {
        this.target = target;

        View view;
        // The cast check rejects any view under laserMap that is not this MapView, with an
        // IllegalStateException naming mMapView.
        target.mMapView = Utils.findRequiredViewAsType(source, R.id.laserMap, "field 'mMapView'", MapView.class);
        // The message names both a field and a method because this one view fills mLayAddArea and
        // also triggers onClick.
        view = Utils.findRequiredView(source, R.id.lay_add_area, "field 'mLayAddArea' and method 'onClick'");
        target.mLayAddArea = Utils.castView(view, R.id.lay_add_area, "field 'mLayAddArea'", LinearLayout.class);
        view_lay_add_area = view;
        // These listeners share one debounce flag. After any of them fires, all ignore clicks
        // until the main thread runs the posted re-enable, so tapping clean and charge in the same
        // frame runs only the first.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // onClick receives the tapped view, so it must tell the thirteen sources apart by
                // id.
                target.onClick(clickedView);
            }
        });
        // Display-only views: they are bound without listeners, so taps on them do nothing here.
        target.mLayTrash = Utils.findRequiredViewAsType(source, R.id.lay_trash, "field 'mLayTrash'", LinearLayout.class);
        target.mIvLaserClean = Utils.findRequiredViewAsType(source, R.id.iv_vlean, "field 'mIvLaserClean'", ImageView.class);
        // Field mTvSpotClean is bound to id tv_iv_design_cleaning, so matching in onClick must use
        // this id, not one derived from the field name.
        view = Utils.findRequiredView(source, R.id.tv_iv_design_cleaning, "field 'mTvSpotClean' and method 'onClick'");
        target.mTvSpotClean = Utils.castView(view, R.id.tv_iv_design_cleaning, "field 'mTvSpotClean'", TextView.class);
        view_tv_iv_design_cleaning = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.mTvDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'mTvDeviceName'", TextView.class);
        target.mTvBattery = Utils.findRequiredViewAsType(source, R.id.tv_battery, "field 'mTvBattery'", TextView.class);
        target.mTvArea = Utils.findRequiredViewAsType(source, R.id.tv_clean_area, "field 'mTvArea'", TextView.class);
        target.mTvCleanTime = Utils.findRequiredViewAsType(source, R.id.tv_clean_time, "field 'mTvCleanTime'", TextView.class);
        target.mTvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'mTvState'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_room_clean, "field 'mTvRoomCleaning' and method 'onClick'");
        target.mTvRoomCleaning = Utils.castView(view, R.id.tv_room_clean, "field 'mTvRoomCleaning'", TextView.class);
        view_tv_room_clean = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.mTvclean = Utils.findRequiredViewAsType(source, R.id.tv_clean, "field 'mTvclean'", TextView.class);
        target.mTvDock = Utils.findRequiredViewAsType(source, R.id.tv_dock, "field 'mTvDock'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_blocks_to_clean, "field 'mTvAreaClean' and method 'onClick'");
        target.mTvAreaClean = Utils.castView(view, R.id.tv_blocks_to_clean, "field 'mTvAreaClean'", TextView.class);
        view_tv_blocks_to_clean = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        // Taken as a plain View, so any view type under mStatusView satisfies the binding.
        target.mStatusView = Utils.findRequiredView(source, R.id.mStatusView, "field 'mStatusView'");
        target.mTitleLayout = Utils.findRequiredViewAsType(source, R.id.layout_title, "field 'mTitleLayout'", RelativeLayout.class);
        target.mCleanInfoLayout = Utils.findRequiredViewAsType(source, R.id.layout_clean_info, "field 'mCleanInfoLayout'", LinearLayout.class);
        // Back and settings must be FrameLayouts; castView stops binding if the layout gives
        // either another type.
        view = Utils.findRequiredView(source, R.id.lay_back, "field 'mFlBack' and method 'onClick'");
        target.mFlBack = Utils.castView(view, R.id.lay_back, "field 'mFlBack'", FrameLayout.class);
        view_lay_back = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.lay_setting, "field 'mFlSetting' and method 'onClick'");
        target.mFlSetting = Utils.castView(view, R.id.lay_setting, "field 'mFlSetting'", FrameLayout.class);
        view_lay_setting = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.mIvSuction = Utils.findRequiredViewAsType(source, R.id.iv_suction, "field 'mIvSuction'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.lay_suction, "field 'mLaySuction' and method 'onClick'");
        target.mLaySuction = Utils.castView(view, R.id.lay_suction, "field 'mLaySuction'", LinearLayout.class);
        view_lay_suction = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.lay_room_edit, "field 'mLayoutRoomEdit' and method 'onClick'");
        target.mLayoutRoomEdit = Utils.castView(view, R.id.lay_room_edit, "field 'mLayoutRoomEdit'", LinearLayout.class);
        view_lay_room_edit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.lay_custom, "field 'mLayCustom' and method 'onClick'");
        target.mLayCustom = Utils.castView(view, R.id.lay_custom, "field 'mLayCustom'", LinearLayout.class);
        view_lay_custom = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.mLayMapTips = Utils.findRequiredViewAsType(source, R.id.lay_map_tips, "field 'mLayMapTips'", LinearLayout.class);
        target.mTvNoMapTips = Utils.findRequiredViewAsType(source, R.id.tv_no_map_tips, "field 'mTvNoMapTips'", TextView.class);
        // The remaining tappable views have no field: the description names only onClick, and the
        // private field keeps each view for unbind().
        view = Utils.findRequiredView(source, R.id.lay_map_edit, "method 'onClick'");
        view_lay_map_edit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.lay_clean, "method 'onClick'");
        view_lay_clean = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.lay_charge, "method 'onClick'");
        view_lay_charge = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.fl_selected_map, "method 'onClick'");
        view_fl_selected_map = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    /**
     * Call once; a second call throws IllegalStateException.
     */
    @Override
    @CallSuper
    public void unbind() {
        MachineLaserActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulled first, so a repeat call is refused even if a later line throws.
        this.target = null;

        // All 25 activity view fields are cleared, so activity code running after unbind, such as
        // a late callback, reads null.
        target.mMapView = null;
        target.mLayAddArea = null;
        target.mLayTrash = null;
        target.mIvLaserClean = null;
        target.mTvSpotClean = null;
        target.mTvDeviceName = null;
        target.mTvBattery = null;
        target.mTvArea = null;
        target.mTvCleanTime = null;
        target.mTvState = null;
        target.mTvRoomCleaning = null;
        target.mTvclean = null;
        target.mTvDock = null;
        target.mTvAreaClean = null;
        target.mStatusView = null;
        target.mTitleLayout = null;
        target.mCleanInfoLayout = null;
        target.mFlBack = null;
        target.mFlSetting = null;
        target.mIvSuction = null;
        target.mLaySuction = null;
        target.mLayoutRoomEdit = null;
        target.mLayCustom = null;
        target.mLayMapTips = null;
        target.mTvNoMapTips = null;

        // Each listener refers to the activity; removing it before dropping the view ends that
        // link from the view tree.
        view_lay_custom.setOnClickListener(null);
        view_lay_custom = null;
        view_lay_room_edit.setOnClickListener(null);
        view_lay_room_edit = null;
        view_lay_add_area.setOnClickListener(null);
        view_lay_add_area = null;
        view_lay_setting.setOnClickListener(null);
        view_lay_setting = null;
        view_lay_map_edit.setOnClickListener(null);
        view_lay_map_edit = null;
        view_lay_clean.setOnClickListener(null);
        view_lay_clean = null;
        view_lay_charge.setOnClickListener(null);
        view_lay_charge = null;
        view_lay_back.setOnClickListener(null);
        view_lay_back = null;
        view_tv_iv_design_cleaning.setOnClickListener(null);
        view_tv_iv_design_cleaning = null;
        view_tv_blocks_to_clean.setOnClickListener(null);
        view_tv_blocks_to_clean = null;
        view_lay_suction.setOnClickListener(null);
        view_lay_suction = null;
        view_fl_selected_map.setOnClickListener(null);
        view_fl_selected_map = null;
        view_tv_room_clean.setOnClickListener(null);
        view_tv_room_clean = null;
    }
}
