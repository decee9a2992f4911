/*
 * Login screen that signs a user in through TuyaHomeSdk with either an email or a numeric phone
 * number plus password. The account text picks the login call: email-shaped input goes to
 * loginWithEmail, digits to loginWithPhone, and anything else only shows a toast. Both logins save
 * the session id and country code to preferences, then open MainActivity and close this screen.
 * isChina reads the saved country code to choose between phone-style and email hints, both on
 * start and after a country is picked. Registration runs for a result, and a RESULT_OK return also
 * opens MainActivity.
 */
package com.ls.jdjz.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ralvefen.commonlibrary.utils.PrefUtil;

import com.ls.jdjz.Constant;
import com.ls.jdjz.R;
import com.ls.jdjz.activity.ForgetPwdActivity;
import com.ls.jdjz.activity.MainActivity;
import com.ls.jdjz.base.BaseActivity;
import com.ls.jdjz.utils.ClickUtils;
import com.ls.jdjz.utils.LanguageUtils;
import com.ls.jdjz.utils.ParseUtils;
import com.ls.jdjz.widget.ChooseCountryDialog;
import com.ls.jdjz.widget.MyEditText;
import com.tuya.smart.android.user.api.ILoginCallback;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.TuyaHomeSdk;

public class LoginActivity extends BaseActivity {

    /**
     * Views are assigned by LoginActivity_ViewBinding and must be bound before any method here
     * touches them.
     */
    @BindView(R.id.layout_account)
    MyEditText mEtAccount;
    @BindView(R.id.layout_pwd)
    MyEditText mEtPwd;
    @BindView(R.id.tv_country)
    TextView mTvCountry;
    @BindView(R.id.layout_country)
    LinearLayout mCountryLayout;
    @BindView(R.id.tv_no_username)
    TextView mTvNoUsername;
    @BindView(R.id.tv_register)
    TextView mTvRegister;
    @BindView(R.id.btn_login)
    TextView btnLogin;
    @BindView(R.id.tv_forget_pwd)
    TextView tvForgetPwd;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_login;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initHint sets the localized texts first, so the underline spans below wrap those texts;
        // running initHint afterwards would replace the spanned text with plain strings.
        initHint();
        SpannableString text = new SpannableString(mTvNoUsername.getText().toString());
        // Underlines the whole text; SPAN_INCLUSIVE_EXCLUSIVE extends the span over text inserted
        // at its start but not at its end.
        text.setSpan(new UnderlineSpan(), 0, text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        mTvNoUsername.setText(text);

        SpannableString text2 = new SpannableString(mTvRegister.getText().toString());
        text2.setSpan(new UnderlineSpan(), 0, text2.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        mTvRegister.setText(text2);
        // The country label shows the dialog's current code with a "+" prefix, e.g. "86" shows as
        // "+86".
        mTvCountry.setText("+" + ChooseCountryDialog.getCountryCode());

        mEtAccount.setHintBackground(0);
        mEtAccount.setInputPadding(0, 0, 0, 0);

    }

    /**
     * Country-dependent hint: codes 86, 852 and 853 get the account hint, any other code gets the
     * email-address hint.
     */
    private void initHint() {
        if (isChina()) {
            mEtAccount.setHintText(getString(R.string.input_account2));
            mEtAccount.setHintTitleText(getString(R.string.input_account2));
        } else {
            mEtAccount.setHintText(getString(R.string.email_address));
            mEtAccount.setHintTitleText(getString(R.string.email_address));
        }
        mEtPwd.setHintText(getString(R.string.input_pwd1));
        mTvRegister.setText(getString(R.string.no_register1));
        mTvNoUsername.setText(getString(R.string.no_register));
        tvForgetPwd.setText(getString(R.string.forget_pwd));
        btnLogin.setText(getString(R.string.login));
    }


    /**
     * One handler serves all six bound clickables; the three register-related views share a single
     * branch.
     */
    @OnClick({R.id.lay_register, R.id.tv_no_username, R.id.tv_register, R.id.btn_login, R.id.tv_country, R.id.tv_forget_pwd})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                /*登录*/
                String account = mEtAccount.getEditTextValue();
                String pwd = mEtPwd.getEditTextValue();
                // A label still showing the select-country placeholder counts as no country chosen
                // and blocks login.
                if (mTvCountry.getText().toString().equals(getString(R.string.select_country))) {
                    showOneToast(getResources().getString(R.string.choose_country));
                    return;
                }
                if (TextUtils.isEmpty(account)) {
                    showOneToast(getResources().getString(R.string.Account_cannot_be_empty));
                    return;
                }
                if (TextUtils.isEmpty(pwd)) {
                    showOneToast(getResources().getString(R.string.Password_cannot_be_empty));
                    return;
                }
                // Email-shaped input is checked before numeric input. Input that is neither fails
                // with a toast: the password-rules toast if pwdMatcher rejects the password,
                // otherwise the invalid-account toast. For example "abc" never starts a login.
                if (ParseUtils.isEmail(account)) {
                    loginWithEmail(account, pwd);

                } else if (ParseUtils.isNumeric(account)) {
                    loginWithPhone(account, pwd);

                } else {
                    if (!ParseUtils.pwdMatcher(pwd)) {
                        Toast.makeText(this, getString(R.string.pwd_tips), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    showOneToast(getResources().getString(R.string.input_correct_account));
                }
                break;
            case R.id.tv_no_username:
            case R.id.lay_register:
            case R.id.tv_register:
                // Request code 3; onActivityResult reacts to RESULT_OK alone, without checking
                // this code.
                startActivityForResult(RegisterActivity.class, 3);
                break;
            case R.id.tv_country:
                // The dialog opens only when ClickUtils.isFastClick() returns true.
                if (ClickUtils.isFastClick()) {
                    ChooseCountryDialog dialog = new ChooseCountryDialog(this, new ChooseCountryDialog.CountryListener() {
                        @Override
                        public void onCountryChoose(String name, String code) {
                            mTvCountry.setText("+" + code);
                            // isChina reads the saved "CountryCode" preference with
                            // Constant.countryCode as the fallback, so the hint follows what those
                            // hold after the choice, not the code argument directly.
                            if (isChina()) {
                                mEtAccount.setHintText(getString(R.string.input_account2));
                                mEtAccount.setHintTitleText(getString(R.string.input_account2));
                            } else {
                                mEtAccount.setHintText(getString(R.string.email_address));
                                mEtAccount.setHintTitleText(getString(R.string.email_address));
                            }
                        }
                    });
                    dialog.show();
                }
                break;
            case R.id.tv_forget_pwd:
                startActivity(ForgetPwdActivity.class);
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result of RESULT_OK, such as a finished registration, skips the login form and goes
        // straight to the main screen.
        if (resultCode == RESULT_OK) {
            startActivity(MainActivity.class);
            finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Reapplies the app language when the activity is brought back with a new intent.
        if (intent != null) {
            LanguageUtils.setAppLanguage(this);
        }
    }

    /**
     * Logs in with Constant.countryCode as the country; success stores the session id and country
     * code before leaving for MainActivity, and failure dismisses the dialog and toasts the SDK's
     * error text.
     */
    private void loginWithEmail(String email, String pwd) {
        showWaitingDialog(getResources().getString(R.string.logining), true);
        TuyaHomeSdk.getUserInstance().loginWithEmail(Constant.countryCode, email, pwd, new ILoginCallback() {
            @Override
            public void onSuccess(User user) {
                dismissWaitingDialog();
                PrefUtil.getDefault().saveString("Session", user.getSid());
                PrefUtil.getDefault().saveString("CountryCode", Constant.countryCode);

                startActivity(MainActivity.class);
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
     * Same flow as loginWithEmail through the phone-password API, with an empty waiting-dialog
     * message.
     */
    private void loginWithPhone(String phone, String pwd) {
        showWaitingDialog("", true);
        TuyaHomeSdk.getUserInstance().loginWithPhonePassword(Constant.countryCode, phone, pwd, new ILoginCallback() {
            @Override
            public void onSuccess(User user) {
                dismissWaitingDialog();
                PrefUtil.getDefault().saveString("Session", user.getSid());
                PrefUtil.getDefault().saveString("CountryCode", Constant.countryCode);
                startActivity(MainActivity.class);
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
     * True only for a saved code (or fallback) of "86", "852" or "853"; e.g. "1" returns false.
     */
    public boolean isChina() {
        if (PrefUtil.getDefault().getString("CountryCode", Constant.countryCode).equals("86")
                || PrefUtil.getDefault().getString("CountryCode", Constant.countryCode).equals("852")
                || PrefUtil.getDefault().getString("CountryCode", Constant.countryCode).equals("853")) {
            return true;
        }
        return false;
    }

}
