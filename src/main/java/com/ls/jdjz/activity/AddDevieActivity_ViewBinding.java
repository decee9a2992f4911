/*
 * Binds the add-device screen's title bar, grid list and status view from a root view into the
 * activity's fields, and clears them again in unbind. No click listeners are wired here, because
 * item clicks are set up in the activity through the adapter.
 */
package com.ls.jdjz.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ralvefen.commonlibrary.ui.widget.TitleBar;

import com.ls.jdjz.R;

public class AddDevieActivity_ViewBinding implements Unbinder {
  private AddDevieActivity target;

  @UiThread
  public AddDevieActivity_ViewBinding(AddDevieActivity target) {
    // With no root given, the window's decor view is searched, so the content view must be set
    // before this binder is created.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddDevieActivity_ViewBinding(AddDevieActivity target, View source) {
    this.target = target;

    target.mTitlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'mTitlebar'", TitleBar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // The status view is bound as a plain View, so no type check is made on it.
    target.mStatusView = Utils.findRequiredView(source, R.id.mStatusView, "field 'mStatusView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    AddDevieActivity target = this.target;
    // target is nulled on the first unbind, so calling it again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitlebar = null;
    target.recyclerView = null;
    target.mStatusView = null;
  }
}
