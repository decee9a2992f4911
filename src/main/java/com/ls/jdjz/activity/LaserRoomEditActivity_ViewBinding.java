/*
 * Connects LaserRoomEditActivity to its layout. The constructor looks up fifteen views in the
 * source tree and assigns thirteen of them to the activity's fields. It also gives five clickable
 * views debounced listeners that all forward to the activity's onViewClicked. Those five views are
 * kept in this object's own fields because unbind needs them to detach the listeners, and two of
 * them have no activity field at all. unbind clears the activity fields, removes the listeners and
 * nulls the target, so it can run once only; a second call throws.
 */
package com.ls.jdjz.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ralvefen.commonlibrary.ui.widget.TitleBar;

import com.ls.jdjz.R;
import com.ls.jdjz.widget.MapView;
import com.ls.jdjz.widget.RegularTextView;

public class LaserRoomEditActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind uses null here to detect that the bindings
     * were already cleared.
     */
    private LaserRoomEditActivity target;

    /**
     * Each of these five fields holds a view that received a click listener, so unbind can remove
     * exactly those listeners later.
     */
    private View view7f09015f;
    private View view7f090161;
    private View view7f090160;
    private View view7f0901dc;
    private View view7f0901dd;

    @UiThread
    public LaserRoomEditActivity_ViewBinding(LaserRoomEditActivity target) {
        // Binds against the window's whole decor view, so the activity's content view must already
        // be set when this runs, or the required lookups below fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LaserRoomEditActivity_ViewBinding(final LaserRoomEditActivity target, View source) {
        this.target = target;

        View view;
        // The required lookups throw an exception naming the described field when the ID is not
        // found under source, so a missing layout view fails binding at once instead of leaving a
        // null field.
        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'mTitleBar'", TitleBar.class);
        target.mMapView = Utils.findRequiredViewAsType(source, R.id.laserMap, "field 'mMapView'", MapView.class);
        target.mStatusView = Utils.findRequiredView(source, R.id.mStatusView, "field 'mStatusView'");
        target.layoutMap = Utils.findRequiredViewAsType(source, R.id.layout_map, "field 'layoutMap'", RelativeLayout.class);
        target.imgMerge = Utils.findRequiredViewAsType(source, R.id.img_merge, "field 'imgMerge'", ImageView.class);
        // The view is fetched once and then cast, so the same object goes to both the typed
        // activity field and the untyped field that unbind uses.
        view = Utils.findRequiredView(source, R.id.lay_area_merge, "field 'layAreaMerge' and method 'onViewClicked'");
        target.layAreaMerge = Utils.castView(view, R.id.lay_area_merge, "field 'layAreaMerge'", RelativeLayout.class);
        view7f09015f = view;
        // The debouncing listener ignores repeat taps in quick succession, and every listener here
        // passes the tapped view to the same onViewClicked, which must tell the buttons apart by
        // the view's ID.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.imgSegment = Utils.findRequiredViewAsType(source, R.id.img_segment, "field 'imgSegment'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.lay_area_segment, "field 'layAreaSegment' and method 'onViewClicked'");
        target.layAreaSegment = Utils.castView(view, R.id.lay_area_segment, "field 'layAreaSegment'", RelativeLayout.class);
        view7f090161 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.imgResetName = Utils.findRequiredViewAsType(source, R.id.img_reset_name, "field 'imgResetName'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.lay_area_reset_name, "field 'layAreaResetName' and method 'onViewClicked'");
        target.layAreaResetName = Utils.castView(view, R.id.lay_area_reset_name, "field 'layAreaResetName'", RelativeLayout.class);
        view7f090160 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.tvAreaEditTips = Utils.findRequiredViewAsType(source, R.id.tv_area_edit_tips, "field 'tvAreaEditTips'", RegularTextView.class);
        target.mLayoutSplit = Utils.findRequiredViewAsType(source, R.id.split_submit, "field 'mLayoutSplit'", LinearLayout.class);
        target.mBottomLayout = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'mBottomLayout'", LinearLayout.class);
        // Only a listener is bound for this view, with no activity field, so the view7f0901dc
        // field is the only handle unbind has on it.
        view = Utils.findRequiredView(source, R.id.layout_split_cancel, "method 'onViewClicked'");
        view7f0901dc = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // Same as the cancel view: it has a listener only, and it is reached through the same
        // onViewClicked handler.
        view = Utils.findRequiredView(source, R.id.layout_split_ok, "method 'onViewClicked'");
        view7f0901dd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copies the target into a local before clearing the field, so the code below can still
        // null the activity's fields after this binding marks itself cleared.
        LaserRoomEditActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing this first makes any later call to unbind hit the exception above.
        this.target = null;

        // Nulling these fields stops the activity from holding on to views that belong to a layout
        // that is going away.
        target.mTitleBar = null;
        target.mMapView = null;
        target.mStatusView = null;
        target.layoutMap = null;
        target.imgMerge = null;
        target.layAreaMerge = null;
        target.imgSegment = null;
        target.layAreaSegment = null;
        target.imgResetName = null;
        target.layAreaResetName = null;
        target.tvAreaEditTips = null;
        target.mLayoutSplit = null;
        target.mBottomLayout = null;

        // Removing each listener drops the anonymous listener's captured reference to the
        // activity, then the stored view is released too.
        view7f09015f.setOnClickListener(null);
        view7f09015f = null;

        view7f090161.setOnClickListener(null);
        view7f090161 = null;

        view7f090160.setOnClickListener(null);
        view7f090160 = null;

        view7f0901dc.setOnClickListener(null);
        view7f0901dc = null;

        view7f0901dd.setOnClickListener(null);
        // After this line every field of this object is null, so the object holds neither the
        // activity nor any of its views.
        view7f0901dd = null;

    }
}
