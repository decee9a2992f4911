/*
 * Binds a CountryActivity's title bar, country list and search box from its layout, with no click
 * handlers. unbind may run once, and it nulls those three fields.
 */
package com.ls.jdjz.activity;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ralvefen.commonlibrary.ui.widget.TitleBar;

import com.ls.jdjz.R;

public class CountryActivity_ViewBinding implements Unbinder {
  private CountryActivity target;

  @UiThread
  public CountryActivity_ViewBinding(CountryActivity target) {
    // The decor view root lets lookups reach any view in the activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CountryActivity_ViewBinding(CountryActivity target, View source) {
    this.target = target;

    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'mTitleBar'", TitleBar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mEtSearch'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CountryActivity target = this.target;
    // target is null only after an earlier unbind, so a second call throws instead of clearing
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mRecyclerView = null;
    target.mEtSearch = null;
  }
}
