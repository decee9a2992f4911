/*
 * Robolectric tests that walk the account flows screen by screen: log in, country choice,
 * registration, password reset, language change, log out, the privacy page, the store version
 * check and push notifications. Each test drives real activities through the Phone helpers and
 * checks the visible texts, toasts, saved preferences and the Tuya user session. Accounts, codes
 * and push registrations come from StandIn, which is reset before every test. PlayStorePage serves
 * the store version for the update test and is stopped after each test.
 */
package com.ls.jdjz;

import static com.ls.jdjz.Phone.click;
import static com.ls.jdjz.Phone.returnResult;
import static com.ls.jdjz.Phone.tapRow;
import static com.ls.jdjz.Phone.text;
import static com.ls.jdjz.Phone.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.iid.FirebaseInstanceId;

import cn.ralvefen.commonlibrary.utils.PrefUtil;

import com.ls.jdjz.activity.AboutActivity;
import com.ls.jdjz.activity.CountryActivity;
import com.ls.jdjz.activity.ForgetPwdActivity;
import com.ls.jdjz.activity.LanguageSettingActivity;
import com.ls.jdjz.activity.MainActivity;
import com.ls.jdjz.activity.SettingActivity;
import com.ls.jdjz.activity.WebViewActivity;
import com.ls.jdjz.login.LoginActivity;
import com.ls.jdjz.login.RegisterActivity;
import com.suke.widget.SwitchButton;
import com.tuya.smart.home.sdk.TuyaHomeSdk;

import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.StandIn;
import store.PlayStorePage;

@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    @Before
    public void setUp() {
        // Each test starts from the same StandIn state, whatever the previous test added.
        StandIn.reset();
    }

    @After
    public void tearDown() {
        // Runs after every test, passing or failing, so the store page started by the update test
        // never outlives it.
        PlayStorePage.stop();
    }

    private static void type(View screen, int id, String text) {
        View field = screen.findViewById(id);
        // A field is either a plain EditText or an input row whose inner EditText has the id
        // base_edit_input, the id MyEditText looks up, so both kinds can be typed into.
        EditText edit = field instanceof EditText ? (EditText) field : field.findViewById(R.id.base_edit_input);
        edit.setText(text);
    }

    private static void type(Activity screen, int id, String text) {
        // The decor view covers the whole window, so ids inside included layouts are found too.
        type(screen.getWindow().getDecorView(), id, text);
    }

    /** Signs in, picks the language row {@code row} in the settings and confirms: the log-in screen it leads to. */
    private static Activity chooseLanguage(int row) {
        Activity setting = settings();
        click(setting, R.id.tv_language);
        Activity language = Phone.next(setting, LanguageSettingActivity.class);
        click(language, row);
        // Confirms the change with btn_ok; the app then returns to the log-in screen, which is
        // what next() waits for.
        Phone.confirm(R.id.btn_ok);
        return Phone.next(language, LoginActivity.class);
    }

    private static String session() {
        // An empty string means no session has been saved.
        return PrefUtil.getDefault().getString("Session", "");
    }

    private static Activity settings() {
        // Every settings test starts signed in with the same account.
        Activity main = Phone.signedIn("dora@mail.com", "abc123");
        click(main, R.id.tv_setting);
        return Phone.next(main, SettingActivity.class);
    }

    // A wrong password shows the cloud's error; the right one opens the device list.
    @Test
    public void logInWithTheRightPasswordOpensTheDeviceListAndSavesTheSession() {
        StandIn.addAccount("86", "anna@mail.com", "abc123");
        Activity login = Phone.start();
        type(login, R.id.layout_account, "anna@mail.com");
        // Differs from the stored password only in its last character.
        type(login, R.id.layout_pwd, "abc124");
        click(login, R.id.btn_login);
        assertEquals("The password is wrong", Phone.lastToast());
        // A failed log-in saves no session.
        assertEquals("", session());

        type(login, R.id.layout_pwd, "abc123");
        click(login, R.id.btn_login);
        Phone.next(login, MainActivity.class);
        // The saved session is the session id of the signed-in Tuya user.
        assertEquals(TuyaHomeSdk.getUserInstance().getUser().getSid(), session());
        // The log-in screen closes once the device list opens.
        assertTrue(login.isFinishing());
    }

    // The country picked in the log-in dialog is the one shown and saved, and asks for email.
    @Test
    public void theCountryPickedOnLogInIsShownAndSaved() {
        Activity login = Phone.start();
        click(login, R.id.tv_country);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // a name of two words is found by its whole name
        type(dialog.getWindow().getDecorView(), R.id.et_search, "united states");
        assertEquals(1, ((RecyclerView) dialog.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        type(dialog.getWindow().getDecorView(), R.id.et_search, "japan");
        // Taps the only row left after filtering by "japan".
        tapRow(dialog.findViewById(R.id.recyclerView), 0);

        assertEquals("+81", text(login, R.id.tv_country));
        // The code is saved without the plus sign that the label shows.
        assertEquals("81", PrefUtil.getDefault().getString("CountryCode", ""));
        // Picking this country switches the account field's hint to the email one.
        assertEquals(login.getString(R.string.email_address),
                ((EditText) login.findViewById(R.id.layout_account).findViewById(R.id.base_edit_input)).getHint().toString());
    }

    // A country outside China registers by email with the issued code, then the device list.
    @Test
    public void registerWithTheIssuedCodeOpensTheDeviceList() {
        Activity login = Phone.start();
        click(login, R.id.tv_register);
        Activity register = Phone.next(login, RegisterActivity.class);
        click(register, R.id.tv_country);
        Activity countries = Phone.next(register, CountryActivity.class);
        type(countries, R.id.et_search, "kingdom");
        tapRow(countries.findViewById(R.id.recyclerView), 0);
        // Hands the country screen's result back to the register screen, as the system would when
        // it finishes.
        returnResult(countries, register);
        assertEquals("+44", text(register, R.id.tv_country));

        type(register, R.id.layout_account, "ben@mail.com");
        click(register, R.id.tv_sms);
        // Right after sending, the code button turns into a countdown; once 60 seconds have
        // passed, it offers a resend.
        assertEquals("59s", text(register, R.id.tv_sms));
        Phone.pass(60);
        assertEquals(register.getString(R.string.resend), text(register, R.id.tv_sms));
        // Reads back the code issued for this account so the test can type it.
        String code = StandIn.lastCode("ben@mail.com");
        assertEquals(register.getString(R.string.input_pwd),
                ((EditText) register.findViewById(R.id.layout_pwd).findViewById(R.id.base_edit_input)).getHint().toString());
        type(register, R.id.layout_pwd, "abc123");
        ((CheckBox) register.findViewById(R.id.checkbox)).setChecked(true);
        // A code with one extra digit is refused with the cloud's message.
        type(register, R.id.et_sms, code + "1");
        click(register, R.id.btn_register);
        assertEquals("The validation code is wrong", Phone.lastToast());

        type(register, R.id.et_sms, code);
        click(register, R.id.btn_register);
        assertEquals(register.getString(R.string.register_success), Phone.lastToast());
        // Registration finishes with RESULT_OK, and once that result reaches the log-in screen,
        // the device list opens.
        assertEquals(Activity.RESULT_OK, shadowOf(register).getResultCode());
        returnResult(register, login);
        Phone.next(login, MainActivity.class);
        assertEquals(TuyaHomeSdk.getUserInstance().getUser().getSid(), session());
    }

    // The reset password is the one the account logs in with afterwards.
    @Test
    public void aResetPasswordIsTheOneThatLogsIn() {
        StandIn.addAccount("86", "carl@mail.com", "old123");
        Activity login = Phone.start();
        click(login, R.id.tv_forget_pwd);
        Activity forget = Phone.next(login, ForgetPwdActivity.class);
        type(forget, R.id.layout_account, "carl@mail.com");
        click(forget, R.id.tv_sms);
        type(forget, R.id.layout_pwd, "new456");
        // Codes are read per account, so this is the one issued for the reset.
        type(forget, R.id.et_sms, StandIn.lastCode("carl@mail.com"));
        click(forget, R.id.btn_register);
        assertEquals(forget.getString(R.string.modify_success), Phone.lastToast());
        // The reset screen closes on success, leaving the log-in screen below it.
        assertTrue(forget.isFinishing());

        type(login, R.id.layout_account, "carl@mail.com");
        type(login, R.id.layout_pwd, "new456");
        click(login, R.id.btn_login);
        Phone.next(login, MainActivity.class);
    }

    // Choosing Chinese logs out to a log-in screen in Chinese.
    @Test
    public void switchingLanguageLogsOutToALogInScreenInThatLanguage() {
        Activity login = chooseLanguage(R.id.layout_chinese);

        // Switching language signs out both in the saved preferences and in the Tuya SDK.
        assertEquals("", session());
        assertNull(TuyaHomeSdk.getUserInstance().getUser());
        // The log-in screen is rebuilt in Chinese, so its button shows the Chinese text.
        assertEquals("登录", text(login, R.id.btn_login));
    }

    // Traditional Chinese is applied as language zh, region TW, the form its texts are found by.
    @Test
    public void switchingToTraditionalChineseAppliesTheTaiwanLocale() {
        Activity login = chooseLanguage(R.id.layout_tw);
        // The configuration's first locale is the one resources are resolved with.
        assertEquals(Locale.TRADITIONAL_CHINESE, login.getResources().getConfiguration().getLocales().get(0));
    }

    // The log-out row ends the session; the next start is the log-in screen.
    @Test
    public void logOutEndsTheSession() {
        Activity setting = settings();
        click(setting, R.id.tv_logout);
        Phone.next(setting, LoginActivity.class);
        assertEquals("", session());
        // A fresh start after log-out lands on the log-in screen again.
        assertEquals(LoginActivity.class, Phone.start().getClass());
    }

    // The privacy notice opens in the in-app web page with the app's name as its title.
    @Test
    public void thePrivacyNoticeOpensInTheWebPage() {
        Activity setting = settings();
        click(setting, R.id.tv_about);
        Activity about = Phone.next(setting, AboutActivity.class);
        click(about, R.id.layout_privacy);
        Activity web = Phone.next(about, WebViewActivity.class);
        // The page's title is the app name, and the address loaded is the privacy one from the
        // app's strings.
        assertEquals(web.getString(R.string.app_name), text(web, R.id.tv_title));
        assertEquals(web.getString(R.string.new_privacy_url),
                shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    // The store is opened only when its version is newer than the installed one.
    @Test
    public void aboutOpensTheStoreOnlyForANewerVersion() throws Exception {
        // 1.0.0 counts as not newer than the installed app, so the about screen shows the
        // up-to-date text.
        PlayStorePage.start("1.0.0");
        Activity setting = settings();
        click(setting, R.id.tv_about);
        Activity about = Phone.next(setting, AboutActivity.class);
        String latest = about.getString(R.string.no_app_update);
        // The version check completes later, so the test waits for the text to appear.
        waitFor(() -> latest.equals(text(about, R.id.tv_check_version)));

        click(about, R.id.layout_upgrade);
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        // getNextStartedActivity also consumes the started intent, so the later check only sees
        // starts made after this one.
        assertNull(shadowOf(about).getNextStartedActivity());

        PlayStorePage.start("1.0.1");
        click(about, R.id.layout_upgrade);
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        // A newer store version starts an activity for this app's page in the store.
        assertTrue(shadowOf(about).getNextStartedActivity().getData().toString().endsWith("details?id=com.ls.jdjz"));
    }

    // Settings: switching app notifications on registers this phone for the account's pushes.
    @Test
    public void switchingNotificationsOnRegistersForPushes() {
        // Notifications start off, so the click switches them on.
        PrefUtil.getDefault().saveBoolean("notify", false);
        Activity setting = settings();
        String token = FirebaseInstanceId.getInstance().getToken();
        // Before the switch, no account is registered for this phone's push token.
        assertNull(StandIn.pushAccount(token));

        SwitchButton notify = setting.findViewById(R.id.switch_notify);
        notify.performClick();
        // Lets pending work finish before the checks.
        Phone.idle();
        assertTrue(PrefUtil.getDefault().getBoolean("notify", false));
        // The token is now tied to the signed-in account.
        assertEquals("dora@mail.com", StandIn.pushAccount(token));
    }
}
