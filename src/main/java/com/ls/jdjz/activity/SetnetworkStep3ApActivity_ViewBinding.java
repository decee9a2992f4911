/*
 * Binds the title bar and the confirm button into the activity's fields and routes debounced
 * clicks on the button to onViewClick. unbind clears both fields and the listener, and it may run
 * only once.
 */
package com.ls.jdjz.activity;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ralvefen.commonlibrary.ui.widget.TitleBar;

import com.ls.jdjz.R;

/**
 * ButterKnife binding for the hotspot step of AP pairing, wiring the confirm button to onViewClick.
 */
public class SetnetworkStep3ApActivity_ViewBinding implements Unbinder {
  private SetnetworkStep3ApActivity target;

  private View viewBtnComfirm;

  @UiThread
  public SetnetworkStep3ApActivity_ViewBinding(SetnetworkStep3ApActivity target) {
    // Binds against the activity window's decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetnetworkStep3ApActivity_ViewBinding(SetnetworkStep3ApActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'mTitleBar'", TitleBar.class);
    // The description strings appear in the exception thrown when the id is missing from the
    // layout or has the wrong type.
    view = Utils.findRequiredView(source, R.id.btn_comfirm, "field 'mBtnConfirm' and method 'onViewClick'");
    target.mBtnConfirm = Utils.castView(view, R.id.btn_comfirm, "field 'mBtnConfirm'", Button.class);
    viewBtnComfirm = view;
    // DebouncingOnClickListener drops repeat clicks that come in quick succession.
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
    SetnetworkStep3ApActivity target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mBtnConfirm = null;

    viewBtnComfirm.setOnClickListener(null);
    viewBtnComfirm = null;
  }
}
