/*
 * Connects RegisterActivity's view fields and its click handler to views found under a root view.
 * The constructor looks up each required id, casts it into the matching target field, and gives
 * four views debouncing listeners that all forward to onViewClick. unbind reverses this by
 * clearing the fields and removing the listeners; a second call throws IllegalStateException.
 */
package com.ls.jdjz.login;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ls.jdjz.R;
import com.ls.jdjz.widget.MyEditText;

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  /**
   * Clickable views are kept only so unbind can remove their listeners.
   */
  private View tvSmsView;
  private View tvCountryView;
  private View btnRegisterView;
  private View ibBackView;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // Uses the window's decor view as the root, so the activity's layout must already be set or
    // the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    target.mEtSms = Utils.findRequiredViewAsType(source, R.id.et_sms, "field 'mEtSms'", EditText.class);
    // tv_sms is both a field and a click target, so one lookup serves the cast and the listener.
    view = Utils.findRequiredView(source, R.id.tv_sms, "field 'mTvSms' and method 'onViewClick'");
    target.mTvSms = Utils.castView(view, R.id.tv_sms, "field 'mTvSms'", TextView.class);
    tvSmsView = view;
    // The debouncing listener drops rapid repeat clicks before they reach onViewClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_country, "field 'mTvCountry' and method 'onViewClick'");
    target.mTvCountry = Utils.castView(view, R.id.tv_country, "field 'mTvCountry'", TextView.class);
    tvCountryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    target.mAccountLayout = Utils.findRequiredViewAsType(source, R.id.layout_account, "field 'mAccountLayout'", MyEditText.class);
    target.mPwdLayout = Utils.findRequiredViewAsType(source, R.id.layout_pwd, "field 'mPwdLayout'", MyEditText.class);
    target.mTvTips = Utils.findRequiredViewAsType(source, R.id.tv_checkbox, "field 'mTvTips'", TextView.class);
    target.mCheckbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'mCheckbox'", CheckBox.class);
    target.mTvRegisterTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'mTvRegisterTips'", TextView.class);
    // btn_register and ib_back have no fields; they are looked up only to attach and later remove
    // listeners.
    view = Utils.findRequiredView(source, R.id.btn_register, "method 'onViewClick'");
    btnRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_back, "method 'onViewClick'");
    ibBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call fail fast rather than clear the fields
    // twice.
    this.target = null;

    target.mEtSms = null;
    target.mTvSms = null;
    target.mTvCountry = null;
    target.mAccountLayout = null;
    target.mPwdLayout = null;
    target.mTvTips = null;
    target.mCheckbox = null;
    target.mTvRegisterTips = null;

    tvSmsView.setOnClickListener(null);
    tvSmsView = null;
    tvCountryView.setOnClickListener(null);
    tvCountryView = null;
    btnRegisterView.setOnClickListener(null);
    btnRegisterView = null;
    ibBackView.setOnClickListener(null);
    ibBackView = null;
  }
}
