/*
 * Lets a user reset a forgotten password by first requesting a verification code for an email or
 * phone account, then submitting the account, new password and code to the Tuya user service.
 * initData picks the hint and tip texts from the stored country code and language. onViewClick
 * routes the code button to sendEmailSms or sendPhoneSms and the submit button to resetWithEmail
 * or resetWithPhone; each shows a waiting dialog that its callback dismisses. The bSendSms flag,
 * shared with the countdown timer, blocks a second code request from the moment one is sent until
 * it fails or the 60-second countdown ends.
 */
package com.ls.jdjz.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ralvefen.commonlibrary.utils.PrefUtil;

import com.ls.jdjz.Constant;
import com.ls.jdjz.R;
import com.ls.jdjz.base.BaseActivity;
import com.ls.jdjz.utils.ParseUtils;
import com.ls.jdjz.widget.MyEditText;
import com.tuya.smart.android.user.api.IResetPasswordCallback;
import com.tuya.smart.android.user.api.IValidateCallback;
import com.tuya.smart.home.sdk.TuyaHomeSdk;

/**
 * desc   : 忘记密码页面
 */
public class ForgetPwdActivity extends BaseActivity {

    @BindView(R.id.et_sms)
    EditText mEtSms;
    @BindView(R.id.tv_sms)
    TextView mTvSms;
    @BindView(R.id.layout_pwd)
    MyEditText mPwdLayout;
    @BindView(R.id.layout_account)
    MyEditText mAccountLayout;
    @BindView(R.id.tv_forget_tips)
    TextView mTvForgetTips;
    /**
     * Only one timer exists at a time: startSmsCountDownTimer replaces it and onDestroy cancels
     * it, so its ticks stop writing to mTvSms once the page is gone.
     */
    private CountDownTimer mCountDownTimer;
    /**
     * True while a new code may be requested; cleared when a request starts and set again only by
     * a request error or the timer's onFinish.
     */
    private boolean bSendSms = true;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_foreget_pwd;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData writes to the bound view fields, so it must run after super.onCreate.
        initData();
    }

    @Override
    protected void onDestroy() {
        // The timer is still null if no code request has ever succeeded.
        if(mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Texts are chosen in priority order: country code 86, 852 or 853 gets the account hint and
     * title; otherwise any non-empty stored country code gets the email hint; only when that code
     * is empty does the stored language decide, with "zh" (also the default) getting the account
     * texts. For example, a stored code of "1" gives the email address hint.
     */
    private void initData(){
        if(isChina()) {
            mAccountLayout.setHintText(getString(R.string.input_account2));
            mAccountLayout.setHintTitleText(getString(R.string.input_account2));

            mTvForgetTips.setText(getString(R.string.register3));
        }else if(PrefUtil.getDefault().getString("CountryCode", Constant.countryCode)!= null && !PrefUtil.getDefault().getString("CountryCode", Constant.countryCode).equals("")){
            mAccountLayout.setHintText(getString(R.string.email_address));
            mTvForgetTips.setText(getString(R.string.forget_email_tips));
        }else if(PrefUtil.getDefault().getString("language","zh").equals("zh")  ){
            mAccountLayout.setHintText(getString(R.string.input_account2));
            mAccountLayout.setHintTitleText(getString(R.string.input_account2));

            mTvForgetTips.setText(getString(R.string.register3));
        }else {
            mAccountLayout.setHintText(getString(R.string.email_address));
            mTvForgetTips.setText(getString(R.string.forget_email_tips));
        }
    }

    @OnClick({R.id.btn_register,R.id.tv_sms, R.id.ib_back})
    public void onViewClick(View v){
        switch (v.getId()){
            case R.id.tv_sms:
                // Taps are ignored while a code request is in flight or the countdown is running.
                if(!bSendSms){
                 return;
                }
                String strAccount = mAccountLayout.getEditTextValue();
                if(TextUtils.isEmpty(strAccount)){
                    showOneToast(getResources().getString(R.string.input_correct_account));
                    return;
                }
                // The email check runs first; an all-digit account is treated as a phone number;
                // anything else is rejected with a toast. For example, "12345678" goes to
                // sendPhoneSms.
                if(ParseUtils.isEmail(strAccount)) {
                    sendEmailSms(strAccount);
                } else if(ParseUtils.isNumeric(strAccount)){
                    sendPhoneSms(strAccount);
                }else {
                    showOneToast(getResources().getString(R.string.input_correct_account));
                    return;
                }
                break;
            case R.id.btn_register:
                // Checks run in this order, and the first failure shows a toast and stops: account
                // not empty, password not empty, length from 6 to 16, pattern match, code not
                // empty. A 5-character password therefore gets the too-short message before the
                // pattern is checked.
                String account = mAccountLayout.getEditTextValue();
                String strSms = mEtSms.getText().toString();
                String pwd = mPwdLayout.getEditTextValue();
                if(TextUtils.isEmpty(account)){
                    showOneToast(getResources().getString(R.string.input_correct_account));
                    return;
                }
                if(TextUtils.isEmpty(pwd)){
                    showOneToast(getResources().getString(R.string.input_pwd));
                    return;
                }

                if(pwd.length() > 16){
                    showOneToast(getResources().getString(R.string.The_password_is_too_long));
                    return;
                }

                if(pwd.length() < 6){
                    showOneToast(getResources().getString(R.string.The_password_is_too_short));
                    return;
                }

                if (!ParseUtils.pwdMatcher(pwd)) {
                    showOneToast(getString(R.string.pwd_tips));
                    return;
                }
                if(TextUtils.isEmpty(strSms)){
                    showOneToast(getResources().getString(R.string.input_sms));
                    return;
                }
                // Uses the same email, then digits, dispatch as the code button, so the same
                // account picks the same channel for both steps.
                if(ParseUtils.isEmail(account)) {
                    resetWithEmail(account, pwd, strSms);
                } else if(ParseUtils.isNumeric(account)){
                    resetWithPhone(account, pwd, strSms);
                }else {
                    showOneToast(getResources().getString(R.string.input_correct_account));
                    return;
                }
                break;
            case R.id.ib_back:
                finishActivity();
                break;
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
    }


    /**
     * The flag is cleared before the network call so repeat taps are dropped. On success the
     * countdown starts; on error the button is re-enabled and the toast shows the error code and
     * message joined by "--".
     */
    public void sendEmailSms(String email) {
        showWaitingDialog(getResources().getString(R.string.send_sms_ing), true);
        bSendSms = false;
        TuyaHomeSdk.getUserInstance().getEmailValidateCode(Constant.countryCode, email, new IValidateCallback() {
            @Override
            public void onError(String code, String error) {
                bSendSms = true;
                dismissWaitingDialog();
                showOneToast(getResources().getString(R.string.error_msg) + code + "--" + error);
            }

            @Override
            public void onSuccess() {
                dismissWaitingDialog();
                startSmsCountDownTimer();
            }
        });
    }

    /**
     * Any earlier timer is cancelled first so that two timers never write to the label. The label
     * counts 60 000 ms in 1000 ms ticks and shows whole seconds by integer division, e.g. 59 999
     * ms shows "59s"; onFinish re-enables sending and shows the resend text.
     */
    private void startSmsCountDownTimer(){
        if(mCountDownTimer != null){
            mCountDownTimer.cancel();
        }
        mCountDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mTvSms.setText(millisUntilFinished/1000 + "s");
            }

            @Override
            public void onFinish() {
                bSendSms = true;
                mTvSms.setText(getResources().getString(R.string.resend));
            }
        };
        mCountDownTimer.start();
    }

    /**
     * Works like sendEmailSms but requests a phone code, and its error toast shows only the
     * message.
     */
    private void sendPhoneSms(String account){
        showWaitingDialog(getResources().getString(R.string.send_sms_ing), true);
        bSendSms = false;
        TuyaHomeSdk.getUserInstance().getValidateCode(Constant.countryCode, account, new IValidateCallback() {
            @Override
            public void onSuccess() {
                dismissWaitingDialog();
                startSmsCountDownTimer();
            }

            @Override
            public void onError(String code, String error) {
                bSendSms = true;
                dismissWaitingDialog();
                showOneToast(error);
            }
        });
    }

    /**
     * The code typed by the user is passed as the SDK's code argument. On success a toast is shown
     * and finish closes the page; on error the page stays open with the message, so the user can
     * correct the input and submit again.
     */
    private void resetWithEmail(String account, String pwd, String code) {
        showWaitingDialog(getResources().getString(R.string.commiting), true);
        TuyaHomeSdk.getUserInstance().resetEmailPassword(Constant.countryCode, account, code, pwd,
                new IResetPasswordCallback() {
            @Override
            public void onSuccess() {
                dismissWaitingDialog();

                Toast.makeText(ForgetPwdActivity.this,getResources().getString(R.string.modify_success),Toast.LENGTH_SHORT).show();
                finish();
            }

            @Override
            public void onError(String code, String error) {
                dismissWaitingDialog();
                showOneToast(error);
            }
        });
    }

    /**
     * Works like resetWithEmail but for a phone account; the success toast is shown before the
     * dialog is dismissed.
     */
    private void resetWithPhone(String account, String pwd, String code){
        showWaitingDialog(getResources().getString(R.string.commiting), true);
        TuyaHomeSdk.getUserInstance().resetPhonePassword(Constant.countryCode, account, code, pwd, new IResetPasswordCallback() {
            @Override
            public void onSuccess() {
                Toast.makeText(ForgetPwdActivity.this,getResources().getString(R.string.modify_success),Toast.LENGTH_SHORT).show();
                dismissWaitingDialog();
                finish();
            }

            @Override
            public void onError(String code, String error) {
                dismissWaitingDialog();
                showOneToast(error);
            }
        });
    }

    /**
     * True only for a stored country code of 86, 852 or 853; when the key is absent,
     * Constant.countryCode is compared instead.
     */
    public boolean isChina(){
        if (PrefUtil.getDefault().getString("CountryCode", Constant.countryCode).equals("86") ||  PrefUtil.getDefault().getString("CountryCode", Constant.countryCode).equals("852")||PrefUtil.getDefault().getString("CountryCode", Constant.countryCode).equals("853")) {
            return true;
        } else {
            return false;
        }
    }


}
