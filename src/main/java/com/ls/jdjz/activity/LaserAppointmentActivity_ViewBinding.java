/*
 * Looks up LaserAppointmentActivity's views by id under a root view, stores them in the activity's
 * fields, and sends taps on the retry view to the activity's onViewClicked. The constructor must
 * run after the layout is set, because each lookup fails when its id is missing. unbind then
 * undoes every assignment and removes the click listener.
 */
package com.ls.jdjz.activity;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ralvefen.commonlibrary.ui.widget.EmptyView;
import cn.ralvefen.commonlibrary.ui.widget.TitleBar;

import com.ls.jdjz.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class LaserAppointmentActivity_ViewBinding implements Unbinder {
    private LaserAppointmentActivity target;

    /**
     * Kept only so that unbind can detach the listener from the retry view that is bound below.
     */
    private View view7f0902bb;

    @UiThread
    public LaserAppointmentActivity_ViewBinding(LaserAppointmentActivity target) {
        // The window's decor view is the root, so ids are searched across the whole activity
        // layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LaserAppointmentActivity_ViewBinding(final LaserAppointmentActivity target, View source) {
        this.target = target;

        View view;
        target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", TitleBar.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", EmptyView.class);
        target.mStatusView = Utils.findRequiredView(source, R.id.mStatusView, "field 'mStatusView'");
        target.layAppointment = Utils.findRequiredViewAsType(source, R.id.lay_appointment, "field 'layAppointment'", RelativeLayout.class);
        target.layNoNetwork = Utils.findRequiredViewAsType(source, R.id.lay_no_network, "field 'layNoNetwork'", RelativeLayout.class);
        // The retry view is not stored on the activity; it is looked up only to attach its click
        // handler.
        view = Utils.findRequiredView(source, R.id.tv_again_network, "method 'onViewClicked'");
        view7f0902bb = view;
        // The debouncing listener drops repeated taps that arrive before the first tap is handled,
        // then passes the tapped view to onViewClicked.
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
        LaserAppointmentActivity target = this.target;
        // A second call fails at once instead of nulling fields on an activity that was already
        // cleared.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.titlebar = null;
        target.recyclerView = null;
        target.refreshLayout = null;
        target.emptyView = null;
        target.mStatusView = null;
        target.layAppointment = null;
        target.layNoNetwork = null;

        // The anonymous listener holds the activity, so removing it breaks the reference from the
        // view back to the activity.
        view7f0902bb.setOnClickListener(null);
        view7f0902bb = null;
    }
}
