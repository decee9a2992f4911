/*
 * Saves a language code under the "language" preference and checks that
 * LanguageUtils.setAppLanguage makes the context return that language's cancel text.
 */
package com.ls.jdjz.utils;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import cn.ralvefen.commonlibrary.utils.PrefUtil;

import com.ls.jdjz.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The language setting saves a language code; applying it switches the app's texts.
 */
@RunWith(RobolectricTestRunner.class)
public class LanguageUtilsTest {

    @Test
    public void savedLanguageSwitchesTexts() {
        Context context = RuntimeEnvironment.getApplication();
        // PrefUtil.getDefault needs this init to have run first.
        PrefUtil.init(context);

        PrefUtil.getDefault().saveString("language", "zh");
        LanguageUtils.setAppLanguage(context);
        assertEquals("取消", context.getString(R.string.cancel));

        // Switching to English on the same context shows that each call reapplies the saved
        // setting, not only the first call.
        PrefUtil.getDefault().saveString("language", "en");
        LanguageUtils.setAppLanguage(context);
        assertEquals("Cancel", context.getString(R.string.cancel));
    }
}
