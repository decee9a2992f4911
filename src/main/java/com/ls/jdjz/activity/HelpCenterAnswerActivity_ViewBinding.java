/*
 * Connects HelpCenterAnswerActivity's title bar and answer text fields to views found by id, and
 * clears them again in unbind. Neither view takes clicks here, so no listeners are stored or
 * removed.
 */
package com.ls.jdjz.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ralvefen.commonlibrary.ui.widget.TitleBar;

import com.ls.jdjz.R;

public class HelpCenterAnswerActivity_ViewBinding implements Unbinder {
  private HelpCenterAnswerActivity target;

  @UiThread
  public HelpCenterAnswerActivity_ViewBinding(HelpCenterAnswerActivity target) {
    // This form searches the whole window's decor view for the ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HelpCenterAnswerActivity_ViewBinding(HelpCenterAnswerActivity target, View source) {
    this.target = target;

    // The lookups are required, so a layout missing either id fails at bind time instead of
    // leaving a null field.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titleBar'", TitleBar.class);
    target.tvAnswer = Utils.findRequiredViewAsType(source, R.id.tv_answer, "field 'tvAnswer'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HelpCenterAnswerActivity target = this.target;
    // A second call throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to the views after unbinding.
    target.titleBar = null;
    target.tvAnswer = null;
  }
}
