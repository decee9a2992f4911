/*
 * Binds LaserCleanRecordActivity's title bar, list, refresh layout and empty view into its fields
 * from a root view, with no click handlers. unbind clears those fields again and may run only
 * once.
 */
package com.ls.jdjz.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ralvefen.commonlibrary.ui.widget.EmptyView;
import cn.ralvefen.commonlibrary.ui.widget.TitleBar;

import com.ls.jdjz.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class LaserCleanRecordActivity_ViewBinding implements Unbinder {
    private LaserCleanRecordActivity target;

    @UiThread
    public LaserCleanRecordActivity_ViewBinding(LaserCleanRecordActivity target) {
        // Using the decor view as root lets the lookups reach every view in the activity's window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LaserCleanRecordActivity_ViewBinding(LaserCleanRecordActivity target, View source) {
        this.target = target;

        target.titleBar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titleBar'", TitleBar.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        // The refresh layout is typed as the RefreshLayout interface, which the activity uses for
        // its refresh and load-more calls.
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", RefreshLayout.class);
        target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", EmptyView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LaserCleanRecordActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes any later unbind throw; the activity's callbacks check
        // mRefreshLayout, which is nulled below, before using it.
        this.target = null;

        target.titleBar = null;
        target.recyclerView = null;
        target.mRefreshLayout = null;
        target.emptyView = null;
    }
}
