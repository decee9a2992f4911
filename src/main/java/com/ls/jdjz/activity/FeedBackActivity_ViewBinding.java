/*
 * Binds FeedBackActivity's views and click handlers using Butter Knife. The constructor looks up
 * four fields by id and routes clicks on the commit button and the device chooser to
 * target.onViewClick, which switches on the view id. It keeps both clicked views so unbind can
 * remove their listeners. unbind nulls the fields and listeners and can run only once.
 */
package com.ls.jdjz.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ralvefen.commonlibrary.ui.widget.TitleBar;

import com.ls.jdjz.R;

public class FeedBackActivity_ViewBinding implements Unbinder {
  private FeedBackActivity target;

  /**
   * Kept only so unbind can detach this view's click listener.
   */
  private View view2131296684;

  private View view2131296993;

  @UiThread
  public FeedBackActivity_ViewBinding(FeedBackActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedBackActivity_ViewBinding(final FeedBackActivity target, View source) {
    this.target = target;

    View view;
    target.mTvDevice = Utils.findRequiredViewAsType(source, R.id.tv_device, "field 'mTvDevice'", TextView.class);
    target.mEtContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mEtContent'", EditText.class);
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'mTitleBar'", TitleBar.class);
    target.mStatusView = Utils.findRequiredView(source, R.id.mStatusView, "field 'mStatusView'");
    view = Utils.findRequiredView(source, R.id.tv_commit, "method 'onViewClick'");
    view2131296993 = view;
    // DebouncingOnClickListener drops extra clicks that come in before the current one has been
    // handled, so a quick double tap does not submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_choose_dev, "method 'onViewClick'");
    view2131296684 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedBackActivity target = this.target;
    // Clearing target first makes a second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvDevice = null;
    target.mEtContent = null;
    target.mTitleBar = null;
    target.mStatusView = null;

    // Removing the listeners drops their references to the activity once the binder is released.
    view2131296684.setOnClickListener(null);
    view2131296684 = null;
    view2131296993.setOnClickListener(null);
    view2131296993 = null;
  }
}
