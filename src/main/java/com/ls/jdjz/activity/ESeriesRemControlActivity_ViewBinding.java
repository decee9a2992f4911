/*
 * Binds ESeriesRemControlActivity's annotated view fields using Butter Knife. The two-argument
 * constructor looks up each id under the given root view and casts it to the field's type. A
 * missing or mistyped view makes findRequiredViewAsType fail instead of leaving the field null.
 * unbind nulls every field and can run only once per binder.
 */
package com.ls.jdjz.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ralvefen.commonlibrary.ui.widget.TitleBar;

import com.ls.jdjz.R;

public class ESeriesRemControlActivity_ViewBinding implements Unbinder {
  private ESeriesRemControlActivity target;

  @UiThread
  public ESeriesRemControlActivity_ViewBinding(ESeriesRemControlActivity target) {
    // When no root is given, the activity window's decor view is used, so every view in the
    // activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ESeriesRemControlActivity_ViewBinding(ESeriesRemControlActivity target, View source) {
    this.target = target;

    // The string argument names the field in the error raised when the view is missing or has
    // another type.
    target.mCleanLayout = Utils.findRequiredViewAsType(source, R.id.iv_clean, "field 'mCleanLayout'", LinearLayout.class);
    target.mIvUp = Utils.findRequiredViewAsType(source, R.id.iv_up, "field 'mIvUp'", ImageView.class);
    target.mIvLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'mIvLeft'", ImageView.class);
    target.mIvRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'mIvRight'", ImageView.class);
    target.mIvDown = Utils.findRequiredViewAsType(source, R.id.iv_down, "field 'mIvDown'", ImageView.class);
    target.mTvClean = Utils.findRequiredViewAsType(source, R.id.tv_clean, "field 'mTvClean'", TextView.class);
    target.layPointing = Utils.findRequiredViewAsType(source, R.id.lay_pointing, "field 'layPointing'", RelativeLayout.class);
    target.ivPointing = Utils.findRequiredViewAsType(source, R.id.iv_pointing, "field 'ivPointing'", ImageView.class);
    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", TitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ESeriesRemControlActivity target = this.target;
    // target is cleared first, so a second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCleanLayout = null;
    target.mIvUp = null;
    target.mIvLeft = null;
    target.mIvRight = null;
    target.mIvDown = null;
    target.mTvClean = null;
    target.layPointing = null;
    target.ivPointing = null;
    target.titlebar = null;
  }
}
