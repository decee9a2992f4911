/*
 * Finds the setup screen's title bar, tab layout and ViewPager in the given root view and stores
 * them in the activity's fields. unbind nulls those fields and releases the activity reference.
 */
package com.ls.jdjz.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ralvefen.commonlibrary.ui.widget.TitleBar;

import com.google.android.material.tabs.TabLayout;
import com.ls.jdjz.R;

public class SetNetWorkStepActivity_ViewBinding implements Unbinder {
  private SetNetWorkStepActivity target;

  @UiThread
  public SetNetWorkStepActivity_ViewBinding(SetNetWorkStepActivity target) {
    // Uses the window's decor view as the root, so this only works after the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetNetWorkStepActivity_ViewBinding(SetNetWorkStepActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has the wrong type; the message text
    // names the field.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'mTitleBar'", TitleBar.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetNetWorkStepActivity target = this.target;
    // Calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mTabLayout = null;
    target.mViewPager = null;
  }
}
