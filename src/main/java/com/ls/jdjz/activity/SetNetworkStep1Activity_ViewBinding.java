/*
 * Binds the EZ step-one screen. It assigns the GIF, title bar and help text views, and sends
 * clicks on the help text and on the confirm button to onViewClick through debouncing listeners.
 * It keeps both clickable views, so unbind can remove their listeners and clear the activity's
 * fields.
 */
package com.ls.jdjz.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ralvefen.commonlibrary.ui.widget.TitleBar;

import com.ls.jdjz.R;

public class SetNetworkStep1Activity_ViewBinding implements Unbinder {
  private SetNetworkStep1Activity target;

  private View view7f090055;

  private View view7f090303;

  @UiThread
  public SetNetworkStep1Activity_ViewBinding(SetNetworkStep1Activity target) {
    // Binds from the window's decor view, so it requires the content view to be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetNetworkStep1Activity_ViewBinding(SetNetworkStep1Activity target, View source) {
    this.target = target;

    target.mIvGif = Utils.findRequiredViewAsType(source, R.id.iv_gif, "field 'mIvGif'", ImageView.class);
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'mTitleBar'", TitleBar.class);
    View view;
    // The help view is bound as a field and a click source: found once, then cast to TextView.
    view = Utils.findRequiredView(source, R.id.tv_help, "field 'mTvHelp' and method 'onViewClick'");
    target.mTvHelp = Utils.castView(view, R.id.tv_help, "field 'mTvHelp'", TextView.class);
    view7f090303 = view;
    // Quick repeated taps are filtered by the debouncing listener, so onViewClick runs once for
    // them.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // The confirm button is looked up only to attach a listener; the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.btn_comfirm, "method 'onViewClick'");
    view7f090055 = view;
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
    SetNetworkStep1Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // A second unbind throws because target is already null.
    this.target = null;

    target.mIvGif = null;
    target.mTitleBar = null;
    target.mTvHelp = null;

    // Removing the listeners releases the references to target held inside them.
    view7f090303.setOnClickListener(null);
    view7f090303 = null;
    view7f090055.setOnClickListener(null);
    view7f090055 = null;
  }
}
