/*
 * Connects HelpCenterActivity's title bar and list fields to the layout and routes clicks on the
 * feedback row to onViewClick; unbind clears the fields and the listener and may run only once.
 */
package com.ls.jdjz.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ralvefen.commonlibrary.ui.widget.TitleBar;

import com.ls.jdjz.R;

public class HelpCenterActivity_ViewBinding implements Unbinder {
  private HelpCenterActivity target;

  /**
   * Kept so that unbind can remove the feedback row's click listener.
   */
  private View viewLayoutFeedback;

  @UiThread
  public HelpCenterActivity_ViewBinding(HelpCenterActivity target) {
    // This form searches the whole window's decor view for the ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HelpCenterActivity_ViewBinding(final HelpCenterActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'mTitleBar'", TitleBar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // The feedback row is only a click target, so it is not stored in the activity.
    view = Utils.findRequiredView(source, R.id.layout_feedback, "method 'onViewClick'");
    viewLayoutFeedback = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HelpCenterActivity target = this.target;
    // A second call throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.recyclerView = null;

    // Detaching the listener stops the row from holding the activity after unbinding.
    viewLayoutFeedback.setOnClickListener(null);
    viewLayoutFeedback = null;
  }
}
