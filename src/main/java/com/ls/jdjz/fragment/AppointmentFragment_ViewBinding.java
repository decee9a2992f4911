/*
 * Binds AppointmentFragment's views. The constructor finds the RecyclerView and the refresh layout
 * in the inflated view and stores them on the fragment, and unbind clears them again.
 */
package com.ls.jdjz.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ls.jdjz.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class AppointmentFragment_ViewBinding implements Unbinder {
    private AppointmentFragment target;

    @UiThread
    public AppointmentFragment_ViewBinding(AppointmentFragment target, View source) {
        this.target = target;

        // Throws when the id is missing or the view is of another type; the quoted text names the
        // field in that error.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", RefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AppointmentFragment target = this.target;
        // A second unbind throws, because target is set to null on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Afterwards the fragment's view fields are null, which is why its asynchronous callbacks
        // check mRefreshLayout before using it.
        target.recyclerView = null;
        target.mRefreshLayout = null;
    }
}
