/*
 * Lets the user pick the app's display language from a list of rows, each with a check mark image
 * beside it. On creation, initData reads the saved "language" preference and shows the matching
 * check mark. A row click in onClick records a Locale in targetLocale, and setTips asks for
 * confirmation in a HintDialog. Only on confirm does setLanguage run. It saves the choice,
 * switches the Resources configuration, then logs the user out of the Tuya SDK and restarts at
 * LoginActivity in a fresh task, so the new language applies from the login screen onward.
 */
package com.ls.jdjz.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ralvefen.commonlibrary.ui.widget.TitleBar;
import cn.ralvefen.commonlibrary.utils.PrefUtil;

import com.google.firebase.iid.FirebaseInstanceId;
import com.ls.jdjz.R;
import com.ls.jdjz.base.BaseActivity;
import com.ls.jdjz.login.LoginActivity;
import com.ls.jdjz.widget.HintDialog;
import com.ls.jdjz.widget.RegularTextView;
import com.tuya.smart.android.user.api.ILogoutCallback;
import com.tuya.smart.home.sdk.TuyaHomeSdk;

import java.io.IOException;
import java.util.Locale;

public class LanguageSettingActivity extends BaseActivity {


    /**
     * Each iv_* image is the check mark beside one language row, and initData decides which of
     * them shows.
     */
    @BindView(R.id.titlebar)
    TitleBar mTitleBar;
    @BindView(R.id.iv_english)
    ImageView mIvEnglish;
    @BindView(R.id.iv_de)
    ImageView mIvDe;
    @BindView(R.id.iv_fr)
    ImageView mIvFr;
    @BindView(R.id.iv_it)
    ImageView mIvIt;
    @BindView(R.id.iv_es)
    ImageView mIvEs;
    @BindView(R.id.iv_ja)
    ImageView mIvJa;
    @BindView(R.id.iv_chinese)
    ImageView mIvChinese;
    @BindView(R.id.iv_ko)
    ImageView mIvKo;
    @BindView(R.id.iv_ar)
    ImageView mIvAr;
    @BindView(R.id.iv_pl)
    ImageView mIvPl;
    @BindView(R.id.tv_tips)
    TextView mTvTips;
    @BindView(R.id.tv_ar)
    RegularTextView tvAr;
    @BindView(R.id.iv_tr)
    ImageView mIvTr;
    @BindView(R.id.iv_ru)
    ImageView mIvRu;
    @BindView(R.id.iv_tw)
    ImageView mIvTw;
    /**
     * Locale picked by the last language row click. It stays null until a row is clicked and is
     * never reset afterwards, so it carries over from one click to the next.
     */
    private Locale targetLocale;

    /**
     * Layout inflated for this screen; every id bound above has to exist in it.
     */
    @Override
    protected int getLayoutID() {
        return R.layout.activity_language_setting;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTitleBar.leftExit(this);
        tvAr.setText(tvAr.unicodeWrap("عربى"));
        // The check marks are set only once here, because confirming a new language finishes this
        // screen through the logout path instead of returning to it.
        initData();

    }

    /**
     * Maps the stored language code to one visible check mark. The codes match what setLanguage
     * stores: Locale.getLanguage() values such as "en" or "es", plus "zh_tw". An unknown code
     * reaches default and leaves every image with the visibility the layout gives it.
     */
    private void initData() {
        String language = PrefUtil.getDefault().getString("language", "zh");
        switch (language) {

            // Each case hides all thirteen images except its own. The order of the calls differs
            // between cases, but only the final state of each image matters.
            case "en":
                mIvEnglish.setVisibility(View.VISIBLE);
                mIvDe.setVisibility(View.GONE);
                mIvFr.setVisibility(View.GONE);
                mIvIt.setVisibility(View.GONE);
                mIvEs.setVisibility(View.GONE);
                mIvJa.setVisibility(View.GONE);
                mIvChinese.setVisibility(View.GONE);
                mIvPl.setVisibility(View.GONE);
                mIvKo.setVisibility(View.GONE);
                mIvTr.setVisibility(View.GONE);
                mIvAr.setVisibility(View.GONE);
                mIvRu.setVisibility(View.GONE);
                mIvTw.setVisibility(View.GONE);
                break;

            case "de":
                mIvEnglish.setVisibility(View.GONE);
                mIvDe.setVisibility(View.VISIBLE);
                mIvFr.setVisibility(View.GONE);
                mIvIt.setVisibility(View.GONE);
                mIvEs.setVisibility(View.GONE);
                mIvJa.setVisibility(View.GONE);
                mIvTr.setVisibility(View.GONE);
                mIvChinese.setVisibility(View.GONE);
                mIvPl.setVisibility(View.GONE);
                mIvKo.setVisibility(View.GONE);
                mIvAr.setVisibility(View.GONE);
                mIvRu.setVisibility(View.GONE);
                mIvTw.setVisibility(View.GONE);
                break;

            case "fr":
                mIvEnglish.setVisibility(View.GONE);
                mIvDe.setVisibility(View.GONE);
                mIvFr.setVisibility(View.VISIBLE);
                mIvIt.setVisibility(View.GONE);
                mIvEs.setVisibility(View.GONE);
                mIvJa.setVisibility(View.GONE);
                mIvTr.setVisibility(View.GONE);
                mIvChinese.setVisibility(View.GONE);
                mIvPl.setVisibility(View.GONE);
                mIvKo.setVisibility(View.GONE);
                mIvAr.setVisibility(View.GONE);
                mIvRu.setVisibility(View.GONE);
                mIvTw.setVisibility(View.GONE);
                break;

            case "it":
                mIvEnglish.setVisibility(View.GONE);
                mIvDe.setVisibility(View.GONE);
                mIvFr.setVisibility(View.GONE);
                mIvIt.setVisibility(View.VISIBLE);
                mIvEs.setVisibility(View.GONE);
                mIvJa.setVisibility(View.GONE);
                mIvTr.setVisibility(View.GONE);
                mIvChinese.setVisibility(View.GONE);
                mIvPl.setVisibility(View.GONE);
                mIvKo.setVisibility(View.GONE);
                mIvAr.setVisibility(View.GONE);
                mIvRu.setVisibility(View.GONE);
                mIvTw.setVisibility(View.GONE);
                break;

            case "es":
                mIvEnglish.setVisibility(View.GONE);
                mIvDe.setVisibility(View.GONE);
                mIvFr.setVisibility(View.GONE);
                mIvIt.setVisibility(View.GONE);
                mIvEs.setVisibility(View.VISIBLE);
                mIvJa.setVisibility(View.GONE);
                mIvTr.setVisibility(View.GONE);
                mIvChinese.setVisibility(View.GONE);
                mIvPl.setVisibility(View.GONE);
                mIvKo.setVisibility(View.GONE);
                mIvAr.setVisibility(View.GONE);
                mIvRu.setVisibility(View.GONE);
                mIvTw.setVisibility(View.GONE);
                break;

            case "ja":
                mIvEnglish.setVisibility(View.GONE);
                mIvDe.setVisibility(View.GONE);
                mIvFr.setVisibility(View.GONE);
                mIvIt.setVisibility(View.GONE);
                mIvEs.setVisibility(View.GONE);
                mIvJa.setVisibility(View.VISIBLE);
                mIvTr.setVisibility(View.GONE);
                mIvChinese.setVisibility(View.GONE);
                mIvPl.setVisibility(View.GONE);
                mIvKo.setVisibility(View.GONE);
                mIvAr.setVisibility(View.GONE);
                mIvRu.setVisibility(View.GONE);
                mIvTw.setVisibility(View.GONE);
                break;

            // Also reached when no language was ever saved, because "zh" is the default read
            // above, so a first launch marks the Chinese row.
            case "zh":
                mIvEnglish.setVisibility(View.GONE);
                mIvDe.setVisibility(View.GONE);
                mIvFr.setVisibility(View.GONE);
                mIvIt.setVisibility(View.GONE);
                mIvEs.setVisibility(View.GONE);
                mIvJa.setVisibility(View.GONE);
                mIvChinese.setVisibility(View.VISIBLE);
                mIvPl.setVisibility(View.GONE);
                mIvKo.setVisibility(View.GONE);
                mIvTr.setVisibility(View.GONE);
                mIvAr.setVisibility(View.GONE);
                mIvRu.setVisibility(View.GONE);
                mIvTw.setVisibility(View.GONE);
                break;

            case "ko":
                mIvEnglish.setVisibility(View.GONE);
                mIvDe.setVisibility(View.GONE);
                mIvFr.setVisibility(View.GONE);
                mIvIt.setVisibility(View.GONE);
                mIvEs.setVisibility(View.GONE);
                mIvJa.setVisibility(View.GONE);
                mIvChinese.setVisibility(View.GONE);
                mIvPl.setVisibility(View.GONE);
                mIvAr.setVisibility(View.GONE);
                mIvTr.setVisibility(View.GONE);
                mIvRu.setVisibility(View.GONE);
                mIvTw.setVisibility(View.GONE);
                mIvKo.setVisibility(View.VISIBLE);
                break;

            // mIvAr is hidden in the list and then shown by the last call, so it ends visible.
            case "ar":
                mIvEnglish.setVisibility(View.GONE);
                mIvDe.setVisibility(View.GONE);
                mIvFr.setVisibility(View.GONE);
                mIvIt.setVisibility(View.GONE);
                mIvEs.setVisibility(View.GONE);
                mIvJa.setVisibility(View.GONE);
                mIvChinese.setVisibility(View.GONE);
                mIvKo.setVisibility(View.GONE);
                mIvPl.setVisibility(View.GONE);
                mIvAr.setVisibility(View.GONE);
                mIvTr.setVisibility(View.GONE);
                mIvRu.setVisibility(View.GONE);
                mIvTw.setVisibility(View.GONE);
                mIvAr.setVisibility(View.VISIBLE);
                break;

            case "pl":
                mIvEnglish.setVisibility(View.GONE);
                mIvDe.setVisibility(View.GONE);
                mIvFr.setVisibility(View.GONE);
                mIvIt.setVisibility(View.GONE);
                mIvEs.setVisibility(View.GONE);
                mIvJa.setVisibility(View.GONE);
                mIvChinese.setVisibility(View.GONE);
                mIvKo.setVisibility(View.GONE);
                mIvAr.setVisibility(View.GONE);
                mIvTr.setVisibility(View.GONE);
                mIvRu.setVisibility(View.GONE);
                mIvTw.setVisibility(View.GONE);
                mIvPl.setVisibility(View.VISIBLE);
                break;
            case "tr":
                mIvEnglish.setVisibility(View.GONE);
                mIvDe.setVisibility(View.GONE);
                mIvFr.setVisibility(View.GONE);
                mIvIt.setVisibility(View.GONE);
                mIvEs.setVisibility(View.GONE);
                mIvJa.setVisibility(View.GONE);
                mIvChinese.setVisibility(View.GONE);
                mIvKo.setVisibility(View.GONE);
                mIvAr.setVisibility(View.GONE);
                mIvPl.setVisibility(View.GONE);
                mIvRu.setVisibility(View.GONE);
                mIvTw.setVisibility(View.GONE);
                mIvTr.setVisibility(View.VISIBLE);
                break;
            case "ru":
                mIvEnglish.setVisibility(View.GONE);
                mIvDe.setVisibility(View.GONE);
                mIvFr.setVisibility(View.GONE);
                mIvIt.setVisibility(View.GONE);
                mIvEs.setVisibility(View.GONE);
                mIvJa.setVisibility(View.GONE);
                mIvChinese.setVisibility(View.GONE);
                mIvKo.setVisibility(View.GONE);
                mIvAr.setVisibility(View.GONE);
                mIvPl.setVisibility(View.GONE);
                mIvTr.setVisibility(View.GONE);
                mIvTw.setVisibility(View.GONE);
                mIvRu.setVisibility(View.VISIBLE);
                break;
            // setLanguage saves "zh_tw" for Traditional Chinese, so this case matches it.
            case "zh_tw":
                mIvEnglish.setVisibility(View.GONE);
                mIvDe.setVisibility(View.GONE);
                mIvFr.setVisibility(View.GONE);
                mIvIt.setVisibility(View.GONE);
                mIvEs.setVisibility(View.GONE);
                mIvJa.setVisibility(View.GONE);
                mIvChinese.setVisibility(View.GONE);
                mIvKo.setVisibility(View.GONE);
                mIvAr.setVisibility(View.GONE);
                mIvPl.setVisibility(View.GONE);
                mIvTr.setVisibility(View.GONE);
                mIvTw.setVisibility(View.VISIBLE);
                mIvRu.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * Bound to the thirteen language rows and to tv_tips. A row click sets targetLocale from the
     * row's id. For example, layout_es gives language "es" with region "ES", which setLanguage
     * later stores as "es".
     */
    @OnClick({R.id.layout_english, R.id.layout_de, R.id.layout_fr, R.id.layout_it, R.id.layout_es, R.id.layout_ja, R.id.layout_ko, R.id.layout_chinese, R.id.layout_tw,R.id.tv_tips, R.id.layout_ar, R.id.layout_pl, R.id.layout_tr, R.id.layout_ru})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_english:
                targetLocale = Locale.ENGLISH;
                break;

            case R.id.layout_de:
                targetLocale = Locale.GERMAN;
                break;

            case R.id.layout_fr:
                targetLocale = Locale.FRENCH;
                break;

            case R.id.layout_it:
                targetLocale = Locale.ITALIAN;
                break;

            case R.id.layout_es:
                targetLocale = new Locale("es", "ES");
                break;

            case R.id.layout_ja:
                targetLocale = Locale.JAPANESE;
                break;
            case R.id.layout_chinese:
                targetLocale = Locale.CHINESE;//zh
                break;
            case R.id.layout_ko:
                targetLocale = Locale.KOREAN;
                break;
            case R.id.layout_ar:
                targetLocale = new Locale("ar", "");
                break;
            case R.id.layout_pl:
                targetLocale = new Locale("pl", "");
                break;
            case R.id.layout_tw:
                // Language "zh" with region "TW". setLanguage saves it as "zh_tw", which initData
                // checks for.
                targetLocale = Locale.TRADITIONAL_CHINESE;
                break;
            case R.id.layout_tr:
                targetLocale = new Locale("tr", "");
                break;
            case R.id.layout_ru:
                targetLocale = new Locale("ru", "");
                break;
            // A tv_tips click lands here and leaves targetLocale unchanged. If a row was clicked
            // before, the dialog opens again for that locale; if not, targetLocale is still null
            // and nothing happens.
            default:
                break;
        }

        if (targetLocale != null) {
            setTips(targetLocale);
        }
    }

    /**
     * Shows the confirmation dialog with the language_tips text. The locale is captured by the
     * listener and applied only on confirm; cancel does nothing, so no preference or configuration
     * changes.
     */
    public void setTips(Locale locale) {

        HintDialog hintDialog = new HintDialog(this, getString(R.string.language_tips), new HintDialog.OnSelectListener() {
            @Override
            public void confirm(String content) {
                // The content argument passed by the dialog is not used.
                setLanguage(locale);
            }

            @Override
            public void cancel() {

            }
        });
        hintDialog.show();

    }


    /**
     * The preference is written before anything else, so initData and the next app start read the
     * new code even though the rest of this method is about ending the session.
     */
    private void setLanguage(Locale locale) {

        // Only the language part is stored, except Traditional Chinese, which is stored as "zh_tw".
        // For new Locale("es", "ES") this is "es", and for Locale.ENGLISH it is "en".
        PrefUtil.getDefault().saveString("language", Locale.TRADITIONAL_CHINESE.equals(locale) ? "zh_tw" : locale.getLanguage());
        // Changes the Configuration held by the current Resources and then applies it. From API 17
        // setLocale is used; older versions assign the public locale field.
        Configuration configuration = getResources().getConfiguration();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            configuration.setLocale(locale);
        } else {
            configuration.locale = locale;
        }

        final Resources resources = getResources();
        // Strings looked up through these Resources afterwards resolve in the chosen locale.
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());

        // The waiting dialog stays up until one of the logout callbacks dismisses it.
        showWaitingDialog(R.string.logouting, true);
        // deleteInstanceId runs synchronously on this thread. An IOException is only printed, and
        // the logout below goes ahead anyway.
        try {
            FirebaseInstanceId.getInstance().deleteInstanceId();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Both callbacks do the same work, so the user reaches LoginActivity whether the server
        // logout succeeds or fails.
        TuyaHomeSdk.getUserInstance().logout(new ILogoutCallback() {
            @Override
            public void onSuccess() {
                dismissWaitingDialog();
                // homeId 0 and an empty Session clear the saved home and session before the login
                // screen opens.
                PrefUtil.getDefault().saveLong("homeId", 0L);
                PrefUtil.getDefault().saveString("Session", "");

                Intent intent = new Intent(LanguageSettingActivity.this, LoginActivity.class);
                // NEW_TASK together with CLEAR_TASK removes the existing activities of the task,
                // so no screen built with the old language stays on the back stack.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finishActivity();

            }

            @Override
            public void onError(String code, String error) {
                dismissWaitingDialog();
                // Same reset as onSuccess: login state is cleared locally even when the SDK
                // reports an error.
                PrefUtil.getDefault().saveLong("homeId", 0L);
                PrefUtil.getDefault().saveString("Session", "");
                Intent intent = new Intent(LanguageSettingActivity.this, LoginActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finishActivity();
            }
        });

    }

}
