/*
 * Drives an account sign-up screen against the Tuya user SDK: the user picks a dialing code,
 * enters an account, password and verification code, and must tick the privacy agreement. The
 * dialing code decides whether the account is handled as a phone number (86, 852, 853) or as an
 * email address, which switches the hint texts and the registration call. Requesting a code sets
 * bSendSms to false until the SDK call fails or a 60-second CountDownTimer finishes, so taps in
 * between are ignored. A successful registration saves the session id to preferences, returns
 * RESULT_OK and closes the screen.
 */
package com.ls.jdjz.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ralvefen.commonlibrary.utils.PrefUtil;

import com.ls.jdjz.Constant;
import com.ls.jdjz.R;
import com.ls.jdjz.activity.CountryActivity;
import com.ls.jdjz.activity.WebViewActivity;
import com.ls.jdjz.base.BaseActivity;
import com.ls.jdjz.utils.LogUtil;
import com.ls.jdjz.utils.ParseUtils;
import com.ls.jdjz.widget.ChooseCountryDialog;
import com.ls.jdjz.widget.MyEditText;
import com.tuya.smart.android.user.api.IRegisterCallback;
import com.tuya.smart.android.user.api.IValidateCallback;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.IResultCallback;

public class RegisterActivity extends BaseActivity {

    @BindView(R.id.et_sms)
    EditText mEtSms;
    @BindView(R.id.tv_sms)
    TextView mTvSms;
    @BindView(R.id.tv_country)
    TextView mTvCountry;

    /**
     * Gate for the code-request button: false from the moment a request starts until it fails or
     * the countdown ends.
     */
    private boolean bSendSms = true;
    /**
     * Kept so that a new countdown and onDestroy can cancel the running one.
     */
    private CountDownTimer mCountDownTimer;
    /**
     * Bare dialing code without "+", first taken from ChooseCountryDialog and replaced by
     * CountryActivity's result; every SDK call and isChina use it.
     */
    private String countryCode;
    @BindView(R.id.layout_account)
    MyEditText mAccountLayout;
    @BindView(R.id.layout_pwd)
    MyEditText mPwdLayout;
    @BindView(R.id.checkbox)
    CheckBox mCheckbox;
    @BindView(R.id.tv_checkbox)
    TextView mTvTips;

    @BindView(R.id.tv_tips)
    TextView mTvRegisterTips;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();

    }

    /**
     * Sets the hints for the current country, then builds the agreement line as plain privacy_txt
     * followed by a clickable privacy_txt2 that opens the privacy page in WebViewActivity.
     */
    private void initData() {
        countryCode = ChooseCountryDialog.getCountryCode();

        initHint();
        SpannableString spanPrivacyPrefix2 = new SpannableString(getResources().getString(R.string.privacy_txt2));
        // The click span covers the whole of privacy_txt2, so any tap on that text opens the page.
        spanPrivacyPrefix2.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(RegisterActivity.this, WebViewActivity.class);
                intent.putExtra("param_url", getResources().getString(R.string.new_privacy_url));
                intent.putExtra("param_mode", 0);
                intent.putExtra("title", getResources().getString(R.string.app_name));
                intent.putExtra("clickTime", System.currentTimeMillis());
                // A negative request code makes this behave like startActivity, so no result comes
                // back to onActivityResult.
                startActivityForResult(intent, -1);
            }
        }, 0, spanPrivacyPrefix2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanPrivacyPrefix2.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.white)), 0, spanPrivacyPrefix2.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spanPrivacyPrefix2.setSpan(new BackgroundColorSpan(getResources().getColor(R.color.transparent)), 0, spanPrivacyPrefix2.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        mTvTips.append(getResources().getString(R.string.privacy_txt));
        mTvTips.append(spanPrivacyPrefix2);
        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpan.
        mTvTips.setMovementMethod(LinkMovementMethod.getInstance());
        // Shows the code with a leading plus sign, e.g. "86" appears as "+86".
        mTvCountry.setText("+" + ChooseCountryDialog.getCountryCode());
        mAccountLayout.setHintBackground(0);
        mAccountLayout.setInputPadding(0, 0, 0, 0);


    }

    /**
     * Runs at start and again after a country change, so the hints always match countryCode.
     */
    private void initHint() {
        //中国注册邮箱注册显示不同的提示
        if (isChina(countryCode)) {
            mAccountLayout.setHintText(getString(R.string.input_account2));
            mAccountLayout.setHintTitleText(getString(R.string.input_account2));
            mTvRegisterTips.setText(getString(R.string.register2));
        } else {
            mAccountLayout.setHintText(getString(R.string.email_address));
            mAccountLayout.setHintTitleText(getString(R.string.email_address));
            mTvRegisterTips.setText(getString(R.string.register_email_tips));
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so its callbacks don't update the label after the screen is gone.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_register;
    }


    /**
     * Single click handler for the four views wired up by the binding class; it branches on the
     * view id.
     */
    @OnClick({R.id.btn_register, R.id.tv_sms, R.id.tv_country, R.id.ib_back})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.btn_register://注册
                // The agreement check comes first, so no other field is validated until the box is
                // ticked.
                if (!mCheckbox.isChecked()) {
                    showOneToast(getResources().getString(R.string.Please_agree_with_the_User_Agreement_Privacy_Policy));
                    return;
                }
                String account = mAccountLayout.getEditTextValue();
                String sms = mEtSms.getText().toString();
                String password = mPwdLayout.getEditTextValue();
                //判断国家
                if (mTvCountry.getText().toString().equals(getString(R.string.select_country))) {
                    showOneToast(getResources().getString(R.string.choose_country));
                    return;
                }
                //判断帐号
                if (TextUtils.isEmpty(account)) {
                    showOneToast(getResources().getString(R.string.input_correct_account));
                    return;
                }
                //判断密码
                if (TextUtils.isEmpty(password)) {
                    showOneToast(getResources().getString(R.string.input_pwd));
                    return;
                }
                // Password length must be 6 to 16 inclusive: 5 characters are rejected here, 17
                // below, and 16 passes on to the pattern check.
                if (password.length() < 6) {
                    showOneToast(getResources().getString(R.string.pwd_simple));
                    return;
                }

                if (password.length() > 16) {
                    showOneToast(getResources().getString(R.string.The_password_is_too_long));
                    return;
                }

                if (!ParseUtils.pwdMatcher(password)) {
                    showOneToast(getString(R.string.pwd_tips));
                    return;
                }
                //判断验证码
                if (TextUtils.isEmpty(sms)) {
                    showOneToast(getResources().getString(R.string.sms_tips));
                    return;
                }


                // With a null countryCode the click ends after validation without registering or
                // showing a message.
                if (countryCode != null) {
                    // For China codes the account must be all digits and goes to phone
                    // registration; otherwise it must look like an email address.
                    if (isChina(countryCode)) {
                        if (!ParseUtils.isNumeric(account)) {
                            showOneToast(getString(R.string.mobile_phone));
                            return;
                        }
                        registerWithPhone(account, password, sms);
                    } else {
                        if (!ParseUtils.isEmail(account)) {
                            showOneToast(getString(R.string.email_address));
                            return;
                        }
                        registerWithEmail(account, password, sms);
                    }
                }


                break;
            case R.id.tv_sms://获取验证码
                // Ignored while a request is in flight or the countdown is running.
                if (!bSendSms) {
                    return;
                }

                String userName = mAccountLayout.getEditTextValue();
                if (TextUtils.isEmpty(userName)) {
                    showOneToast(getResources().getString(R.string.input_correct_account));
                    return;
                }
                // Here the account's format, not the country, picks the channel; the email test
                // runs first.
                if (ParseUtils.isEmail(userName)) {
                    sendEmailSms(userName);

                } else if (ParseUtils.isNumeric(userName)) {
                    sendPhoneSms(userName);
                } else {
                    showOneToast(getResources().getString(R.string.input_correct_account));
                }

                break;
            case R.id.tv_country://国家选择和帐号输入保持一致性
                // Request code 2; onActivityResult also expects result code 2 before it applies
                // the choice.
                startActivityForResult(new Intent(this, CountryActivity.class), 2);
                break;
            case R.id.ib_back:
                finishActivity();
                break;
            default:
                break;
        }
    }

    /**
     * 发送邮箱注册验证码
     */
    public void sendEmailSms(String userName) {
        showWaitingDialog("", true);
        bSendSms = false;
        TuyaHomeSdk.getUserInstance().getRegisterEmailValidateCode(countryCode, userName, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                bSendSms = true;
                dismissWaitingDialog();
                showOneToast(error);
                LogUtil.e("countryCode", countryCode + error);
            }

            @Override
            public void onSuccess() {
                dismissWaitingDialog();

                startSmsCountDownTimer();
            }
        });

    }

    /**
     * Cancels any earlier timer so two countdowns never write to the same label, then counts 60
     * seconds in 1-second ticks.
     */
    private void startSmsCountDownTimer() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        mCountDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division floors the remaining time, e.g. 59 400 ms shows "59s".
                mTvSms.setText(millisUntilFinished / 1000 + "s");
            }

            @Override
            public void onFinish() {
                // Reopens the gate and changes the label to the resend text once time runs out.
                bSendSms = true;
                mTvSms.setText(getResources().getString(R.string.resend));
            }
        };
        mCountDownTimer.start();
    }

    /**
     * 发送手机注册验证码
     */
    private void sendPhoneSms(String phone) {
        showWaitingDialog("", true);
        Log.e("countryCode", countryCode);
        bSendSms = false;
        TuyaHomeSdk.getUserInstance().getValidateCode(countryCode,
                phone, new IValidateCallback() {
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
                        LogUtil.e("countryCode", countryCode + error);
                    }
                });
    }

    /**
     * 邮箱注册
     */
    private void registerWithEmail(String account, String password, String sms) {
        showWaitingDialog(getResources().getString(R.string.registering), true);
        TuyaHomeSdk.getUserInstance().registerAccountWithEmail(countryCode, account, password, sms, new IRegisterCallback() {
            @Override
            public void onSuccess(User user) {
                dismissWaitingDialog();


                showOneToast(getResources().getString(R.string.register_success));
                PrefUtil.getDefault().saveString("Session", user.getSid());
                PrefUtil.getDefault().saveString("CountryCode", Constant.countryCode);
                setResult(RESULT_OK);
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
     * 手机号注册
     *
     * @param account  手机号
     * @param password 密码
     * @param sms      验证码
     */
    private void registerWithPhone(String account, String password, String sms) {
        showWaitingDialog("", true);
        TuyaHomeSdk.getUserInstance().registerAccountWithPhone(countryCode, account, password, sms, new IRegisterCallback() {
            @Override
            public void onSuccess(User user) {
                dismissWaitingDialog();

                PrefUtil.getDefault().saveString("Session", user.getSid());
                PrefUtil.getDefault().saveString("CountryCode", Constant.countryCode);
                PrefUtil.getDefault().saveString("CountryName", Constant.countryName);
                showOneToast(getResources().getString(R.string.register_success));
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onError(String code, String error) {
                dismissWaitingDialog();
                showOneToast(error);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a CountryActivity reply carrying data is applied: it replaces countryCode, the
        // label and the hints, e.g. "852" shows "+852" and switches to the phone hints.
        if (resultCode == 2 && requestCode == 2) {
            if (data != null) {
                String countryName = data.getStringExtra("countryName");
                countryCode = data.getStringExtra("countryCode");
                mTvCountry.setText("+" + countryCode);
                initHint();
            }
        }

    }

    /**
     * 判断是否为中国
     */
    public boolean isChina(String country) {
        // Codes must be bare digits: "+86" returns false while "86" returns true.
        return country.equals("86") || country.equals("852") || country.equals("853");
    }
}
