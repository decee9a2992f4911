/*
 * Wraps one SharedPreferences file behind a static default instance. init builds it, getDefault
 * hands it out and throws until init has run, and the getters and save methods forward to the
 * file, using the caller's default for missing keys.
 */
package cn.ralvefen.commonlibrary.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's default SharedPreferences. init must run once (the Application does it) before
 * getDefault is used.
 */
public class PrefUtil {
    /**
     * Each init call replaces the instance.
     */
    private static PrefUtil sDefault;
    private final SharedPreferences mPreferences;

    private PrefUtil(SharedPreferences preferences) {
        mPreferences = preferences;
    }

    /**
     * Binds the default instance to the app's "<package>_preferences" file.
     */
    public static void init(Context context) {
        // The application context lives as long as the process, so the static instance keeps no
        // activity alive.
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // This name matches the file that PreferenceManager uses for its default preferences, so
        // both read the same values.
        sDefault = new PrefUtil(app.getSharedPreferences(app.getPackageName() + "_preferences", Context.MODE_PRIVATE));
    }

    public static PrefUtil getDefault() {
        if (sDefault == null) {
            throw new IllegalStateException("PrefUtil.init(Context) has not been called");
        }
        return sDefault;
    }

    public String getString(String key, String defValue) {
        // Returns defValue when the key is absent.
        return mPreferences.getString(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return mPreferences.getBoolean(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return mPreferences.getInt(key, defValue);
    }

    public long getLong(String key, long defValue) {
        return mPreferences.getLong(key, defValue);
    }

    public void saveString(String key, String value) {
        // apply changes memory at once and writes to disk later, reporting no failure.
        mPreferences.edit().putString(key, value).apply();
    }

    public void saveBoolean(String key, boolean value) {
        mPreferences.edit().putBoolean(key, value).apply();
    }

    public void saveInt(String key, int value) {
        mPreferences.edit().putInt(key, value).apply();
    }

    public void saveLong(String key, long value) {
        mPreferences.edit().putLong(key, value).apply();
    }

    /**
     * Unlike the save methods this returns the editor; nothing is stored until the caller commits.
     */
    public SharedPreferences.Editor putString(String key, String value) {
        return mPreferences.edit().putString(key, value);
    }
}
