/*
 * Connects MachineActivity to its layout. The constructor looks up twenty-eight views and assigns
 * twenty-four of them to the activity's fields. Fifteen clickable views each get their own
 * debounced listener, and every listener forwards the tapped view to the activity's single onClick
 * method. Those fifteen views are also kept in this object's fields so that unbind can detach
 * their listeners; four of them have no activity field. unbind clears the activity fields, removes
 * every listener and nulls the target, so a second call throws.
 */
package com.ls.jdjz.activity;

import android.view.View;
import android.widget.ImageButton;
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

public class MachineActivity_ViewBinding implements Unbinder {
    /**
     * Set once in the constructor; unbind reads it and then nulls it, so a null value here means
     * the bindings were already cleared.
     */
    private MachineActivity target;

    /**
     * These fifteen fields match, one for one, the views that receive a click listener below, and
     * unbind detaches listeners through them in the same order.
     */
    private View view7f0900cc;
    private View view7f090113;
    private View view7f0900ef;
    private View view7f090130;
    private View view7f090110;
    private View view7f09011c;
    private View view7f0900fb;
    private View view7f09015c;
    private View view7f09019f;
    private View view7f090164;
    private View view7f090167;
    private View view7f090123;
    private View view7f09016d;
    private View view7f09017f;
    private View view7f090188;

    @UiThread
    public MachineActivity_ViewBinding(MachineActivity target) {
        // Uses the decor view as the search root, so setContentView must already have run for the
        // required lookups to find the layout's views.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MachineActivity_ViewBinding(final MachineActivity target, View source) {
        this.target = target;

        View view;
        // The description string appears in the exception message if ib_back is absent, naming
        // both the field and the click method tied to this view.
        view = Utils.findRequiredView(source, R.id.ib_back, "field 'mIbBack' and method 'onClick'");
        // castView checks the found view against ImageButton; if the layout declares another type,
        // binding fails with an error naming mIbBack.
        target.mIbBack = Utils.castView(view, R.id.ib_back, "field 'mIbBack'", ImageButton.class);
        view7f0900cc = view;
        // A tap on the back button reaches target.onClick with the button itself as the argument,
        // so onClick must branch on that view's ID.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        // Text views that are only read or updated by the activity get a field and no listener.
        target.mTvDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'mTvDeviceName'", TextView.class);
        target.mTvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'mTvState'", TextView.class);
        // The iv_map view is stored as mMapLayout and typed as ImageView; it also routes taps to
        // onClick.
        view = Utils.findRequiredView(source, R.id.iv_map, "field 'mMapLayout' and method 'onClick'");
        target.mMapLayout = Utils.castView(view, R.id.iv_map, "field 'mMapLayout'", ImageView.class);
        view7f090113 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        // The battery, area and clean-time views are display-only bindings with no click handling.
        target.mTvBattery = Utils.findRequiredViewAsType(source, R.id.tv_battery, "field 'mTvBattery'", TextView.class);
        target.mTvArea = Utils.findRequiredViewAsType(source, R.id.tv_clean_area, "field 'mTvArea'", TextView.class);
        target.mTvCleanTime = Utils.findRequiredViewAsType(source, R.id.tv_clean_time, "field 'mTvCleanTime'", TextView.class);
        target.mLayArea = Utils.findRequiredViewAsType(source, R.id.lay_area, "field 'mLayArea'", RelativeLayout.class);
        // This view is cast to LinearLayout, so the element behind iv_clean must be a LinearLayout
        // or one of its subclasses for the cast to pass.
        view = Utils.findRequiredView(source, R.id.iv_clean, "field 'mCleanLayout' and method 'onClick'");
        target.mCleanLayout = Utils.castView(view, R.id.iv_clean, "field 'mCleanLayout'", LinearLayout.class);
        view7f0900ef = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        // The four direction views (up, left, right, down) follow one pattern: each has its own
        // listener instance, but all four call the same onClick.
        view = Utils.findRequiredView(source, R.id.iv_up, "field 'mIvUp' and method 'onClick'");
        target.mIvUp = Utils.castView(view, R.id.iv_up, "field 'mIvUp'", ImageView.class);
        view7f090130 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_left, "field 'mIvLeft' and method 'onClick'");
        target.mIvLeft = Utils.castView(view, R.id.iv_left, "field 'mIvLeft'", ImageView.class);
        view7f090110 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_right, "field 'mIvRight' and method 'onClick'");
        target.mIvRight = Utils.castView(view, R.id.iv_right, "field 'mIvRight'", ImageView.class);
        view7f09011c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_down, "field 'mIvDown' and method 'onClick'");
        target.mIvDown = Utils.castView(view, R.id.iv_down, "field 'mIvDown'", ImageView.class);
        view7f0900fb = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        // Display-only text views for cleaning and charging; taps on them are not routed by this
        // binding.
        target.mTvClean = Utils.findRequiredViewAsType(source, R.id.tv_clean, "field 'mTvClean'", TextView.class);
        target.mTvCharge = Utils.findRequiredViewAsType(source, R.id.tv_dock, "field 'mTvCharge'", TextView.class);
        // The appointment row is cast to RelativeLayout and, like the other clickable rows,
        // forwards taps to onClick.
        view = Utils.findRequiredView(source, R.id.lay_appoint, "field 'mLayAppoint' and method 'onClick'");
        target.mLayAppoint = Utils.castView(view, R.id.lay_appoint, "field 'mLayAppoint'", RelativeLayout.class);
        view7f09015c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        // The suction row gets a field but no listener here, so taps on it reach onClick only if
        // the activity wires that up itself.
        target.mLaySuction = Utils.findRequiredViewAsType(source, R.id.lay_suction, "field 'mLaySuction'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.lay_water, "field 'mLayWater' and method 'onClick'");
        target.mLayWater = Utils.castView(view, R.id.lay_water, "field 'mLayWater'", RelativeLayout.class);
        view7f09019f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        // The border row is clickable, while its icon, bound next as mIvBorder, is field-only.
        view = Utils.findRequiredView(source, R.id.lay_border, "field 'mLayBorder' and method 'onClick'");
        target.mLayBorder = Utils.castView(view, R.id.lay_border, "field 'mLayBorder'", RelativeLayout.class);
        view7f090164 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        // Field-only bindings: the activity changes these views but does not receive their clicks
        // through this class.
        target.mIvBorder = Utils.findRequiredViewAsType(source, R.id.iv_border, "field 'mIvBorder'", ImageView.class);
        target.mTvDesignCleaning = Utils.findRequiredViewAsType(source, R.id.tv_design_cleaning, "field 'mTvDesignCleaning'", TextView.class);
        // The charge row is the last view in the constructor that has both an activity field and a
        // listener.
        view = Utils.findRequiredView(source, R.id.lay_charge, "field 'mLayCharge' and method 'onClick'");
        target.mLayCharge = Utils.castView(view, R.id.lay_charge, "field 'mLayCharge'", LinearLayout.class);
        view7f090167 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });

        // The pointing icon and the map view are bound as fields only; mCleanMapView must be the
        // project's MapView type for the cast to pass.
        target.ivPointing = Utils.findRequiredViewAsType(source, R.id.iv_pointing, "field 'ivPointing'", ImageView.class);
        target.mCleanMapView = Utils.findRequiredViewAsType(source, R.id.clean_map_view, "field 'mCleanMapView'", MapView.class);
        // From here on, the views have listeners but no activity field, so the stored view7f
        // fields are the only references that let unbind reach them.
        view = Utils.findRequiredView(source, R.id.iv_setting, "method 'onClick'");
        view7f090123 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        // The design-cleaning row takes taps, while its text, tv_design_cleaning, is bound
        // separately above as a field-only view.
        view = Utils.findRequiredView(source, R.id.lay_design_cleaning, "method 'onClick'");
        view7f09016d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        // The model row has a listener only and sends its taps to the same onClick.
        view = Utils.findRequiredView(source, R.id.lay_model, "method 'onClick'");
        view7f09017f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        // The pointing row is clickable, while its icon, iv_pointing, was bound above without a
        // listener.
        view = Utils.findRequiredView(source, R.id.lay_pointing, "method 'onClick'");
        view7f090188 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Works on a local copy so that the target field can be nulled first while the activity's
        // fields are still cleared below.
        MachineActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // From this point on, any further call to unbind throws the exception above.
        this.target = null;

        // All twenty-four activity fields set in the constructor are nulled, so the activity keeps
        // no references into the unbound layout.
        target.mIbBack = null;
        target.mTvDeviceName = null;
        target.mTvState = null;
        target.mMapLayout = null;
        target.mTvBattery = null;
        target.mTvArea = null;
        target.mTvCleanTime = null;
        target.mLayArea = null;
        target.mCleanLayout = null;
        target.mIvUp = null;
        target.mIvLeft = null;
        target.mIvRight = null;
        target.mIvDown = null;
        target.mTvClean = null;
        target.mTvCharge = null;
        target.mLayAppoint = null;
        target.mLaySuction = null;
        target.mLayWater = null;
        target.mLayBorder = null;
        target.mIvBorder = null;
        target.mTvDesignCleaning = null;
        target.mLayCharge = null;
        target.ivPointing = null;
        target.mCleanMapView = null;

        // Passing null removes the debounced listener, which captured the activity, and then the
        // stored view reference is dropped as well.
        view7f0900cc.setOnClickListener(null);
        view7f0900cc = null;

        view7f090113.setOnClickListener(null);
        view7f090113 = null;

        view7f0900ef.setOnClickListener(null);
        view7f0900ef = null;

        view7f090130.setOnClickListener(null);
        view7f090130 = null;

        view7f090110.setOnClickListener(null);
        view7f090110 = null;

        view7f09011c.setOnClickListener(null);
        view7f09011c = null;

        view7f0900fb.setOnClickListener(null);
        view7f0900fb = null;

        view7f09015c.setOnClickListener(null);
        view7f09015c = null;

        view7f09019f.setOnClickListener(null);
        view7f09019f = null;

        view7f090164.setOnClickListener(null);
        view7f090164 = null;

        view7f090167.setOnClickListener(null);
        view7f090167 = null;

        view7f090123.setOnClickListener(null);
        view7f090123 = null;

        view7f09016d.setOnClickListener(null);
        view7f09016d = null;

        view7f09017f.setOnClickListener(null);
        view7f09017f = null;

        // This is the last of the fifteen listener views; after it, this binding holds no view and
        // no activity.
        view7f090188.setOnClickListener(null);
        view7f090188 = null;

    }
}
