/*
 * Connects ForgetPwdActivity's annotated fields and its click method to the layout. The
 * constructor looks up each required view by id, stores the code label, code input, password and
 * account layouts and tip label in the activity, and routes clicks on the code label, submit
 * button and back button to onViewClick. unbind undoes all of this and may run only once.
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

import com.ls.jdjz.R;
import com.ls.jdjz.widget.MyEditText;

public class ForgetPwdActivity_ViewBinding implements Unbinder {
  private ForgetPwdActivity target;

  /**
   * The clickable views are kept so that unbind can detach their listeners.
   */
  private View viewTvSms;

  private View viewBtnRegister;

  private View viewIbBack;

  @UiThread
  public ForgetPwdActivity_ViewBinding(ForgetPwdActivity target) {
    // This form searches the whole window's decor view for the ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgetPwdActivity_ViewBinding(final ForgetPwdActivity target, View source) {
    this.target = target;

    View view;
    target.mEtSms = Utils.findRequiredViewAsType(source, R.id.et_sms, "field 'mEtSms'", EditText.class);
    // tv_sms is both a bound field and a click target, so it is found once and used for both.
    view = Utils.findRequiredView(source, R.id.tv_sms, "field 'mTvSms' and method 'onViewClick'");
    target.mTvSms = Utils.castView(view, R.id.tv_sms, "field 'mTvSms'", TextView.class);
    viewTvSms = view;
    // Rapid repeat clicks are filtered by the debouncing listener before onViewClick is reached.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.mPwdLayout = Utils.findRequiredViewAsType(source, R.id.layout_pwd, "field 'mPwdLayout'", MyEditText.class);
    target.mAccountLayout = Utils.findRequiredViewAsType(source, R.id.layout_account, "field 'mAccountLayout'", MyEditText.class);
    target.mTvForgetTips = Utils.findRequiredViewAsType(source, R.id.tv_forget_tips, "field 'mTvForgetTips'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_register, "method 'onViewClick'");
    viewBtnRegister = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_back, "method 'onViewClick'");
    viewIbBack = view;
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
    ForgetPwdActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtSms = null;
    target.mTvSms = null;
    target.mPwdLayout = null;
    target.mAccountLayout = null;
    target.mTvForgetTips = null;

    // Removing the listeners stops the views from holding the activity through the anonymous
    // classes.
    viewTvSms.setOnClickListener(null);
    viewTvSms = null;
    viewBtnRegister.setOnClickListener(null);
    viewBtnRegister = null;
    viewIbBack.setOnClickListener(null);
    viewIbBack = null;
  }
}
