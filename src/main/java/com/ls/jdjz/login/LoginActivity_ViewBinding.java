/*
 * Binds LoginActivity's annotated fields to views found in a root view and routes clicks on six
 * views to onViewClick. Each clickable view is kept in a field so unbind can detach its listener.
 * Construction must happen on the UI thread after the layout is set, since every lookup requires
 * the view to exist. unbind clears the target's fields and listeners and may run only once.
 */
package com.ls.jdjz.login;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ls.jdjz.R;
import com.ls.jdjz.widget.MyEditText;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * Views holding a listener, kept so unbind can remove each one.
   */
  private View view7f0902e3;

  private View view7f090333;

  private View view7f09033b;

  private View view7f09005e;

  private View view7f0902ff;

  private View view7f09018b;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // The window's decor view serves as the root for all view lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has the wrong type.
    target.mEtAccount = Utils.findRequiredViewAsType(source, R.id.layout_account, "field 'mEtAccount'", MyEditText.class);
    target.mEtPwd = Utils.findRequiredViewAsType(source, R.id.layout_pwd, "field 'mEtPwd'", MyEditText.class);
    view = Utils.findRequiredView(source, R.id.tv_country, "field 'mTvCountry' and method 'onViewClick'");
    target.mTvCountry = Utils.castView(view, R.id.tv_country, "field 'mTvCountry'", TextView.class);
    view7f0902e3 = view;
    // DebouncingOnClickListener drops repeat clicks arriving in quick succession before forwarding
    // to onViewClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    // mCountryLayout is bound as a field only; it gets no click listener.
    target.mCountryLayout = Utils.findRequiredViewAsType(source, R.id.layout_country, "field 'mCountryLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_no_username, "field 'mTvNoUsername' and method 'onViewClick'");
    target.mTvNoUsername = Utils.castView(view, R.id.tv_no_username, "field 'mTvNoUsername'", TextView.class);
    view7f090333 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_register, "field 'mTvRegister' and method 'onViewClick'");
    target.mTvRegister = Utils.castView(view, R.id.tv_register, "field 'mTvRegister'", TextView.class);
    view7f09033b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onViewClick'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", TextView.class);
    view7f09005e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forget_pwd, "field 'tvForgetPwd' and method 'onViewClick'");
    target.tvForgetPwd = Utils.castView(view, R.id.tv_forget_pwd, "field 'tvForgetPwd'", TextView.class);
    view7f0902ff = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    // lay_register has no field on the activity; it is looked up only to attach the shared click
    // handler.
    view = Utils.findRequiredView(source, R.id.lay_register, "method 'onViewClick'");
    view7f09018b = view;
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
    LoginActivity target = this.target;
    // A second unbind fails here because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the activity from holding views after unbinding.
    target.mEtAccount = null;
    target.mEtPwd = null;
    target.mTvCountry = null;
    target.mCountryLayout = null;
    target.mTvNoUsername = null;
    target.mTvRegister = null;
    target.btnLogin = null;
    target.tvForgetPwd = null;

    view7f0902e3.setOnClickListener(null);
    view7f0902e3 = null;
    view7f090333.setOnClickListener(null);
    view7f090333 = null;
    view7f09033b.setOnClickListener(null);
    view7f09033b = null;
    view7f09005e.setOnClickListener(null);
    view7f09005e = null;
    view7f0902ff.setOnClickListener(null);
    view7f0902ff = null;
    view7f09018b.setOnClickListener(null);
    view7f09018b = null;
  }
}
