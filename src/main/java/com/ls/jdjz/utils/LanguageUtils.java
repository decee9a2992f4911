/*
 * Reads one saved preference and pushes its locale into resource configurations; nothing else is
 * kept.
 */
package com.ls.jdjz.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;

import cn.ralvefen.commonlibrary.utils.PrefUtil;

import java.util.Locale;

/**
 * Applies the language chosen in the language setting (the "language" pref, a language code such
 * as "en" or "zh", or "zh_tw" for Traditional Chinese) to the app's resources.
 */
public class LanguageUtils {

    /**
     * With no saved language the phone's language stays in force.
     */
    public static void setAppLanguage(Context context) {
        String language = PrefUtil.getDefault().getString("language", "");
        if (TextUtils.isEmpty(language)) {
            return;
        }
        // Only "zh_tw" is mapped by hand; any other code is passed to Locale as a language, so
        // "en" gives English.
        Locale locale = "zh_tw".equals(language) ? Locale.TRADITIONAL_CHINESE : new Locale(language);
        apply(context.getResources(), locale);
        Context app = context.getApplicationContext();
        // The app context may hold its own Resources; updating both keeps strings read through
        // either one in the same language, and the identity check avoids updating the same object
        // twice.
        if (app != null && app.getResources() != context.getResources()) {
            apply(app.getResources(), locale);
        }
    }

    private static void apply(Resources resources, Locale locale) {
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
