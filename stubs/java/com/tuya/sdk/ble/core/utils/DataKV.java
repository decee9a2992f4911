/** Stand-in for the Tuya BLE module's small persistent key-value store (the app's SharedPreferences file "tuya_ble_kv"). */
package com.tuya.sdk.ble.core.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.tuya.smart.sdk.TuyaSdk;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public enum DataKV {
    INSTANCE;

    private final Map<String, Object> memory = new ConcurrentHashMap<>();

    public void saveV(String key, String value) {
        SharedPreferences sp = prefs();
        if (sp != null) {
            sp.edit().putString(key, value).apply();
        } else if (key != null && value != null) {
            memory.put(key, value);
        }
    }

    public void saveUpdateTime(String key, long time) {
        SharedPreferences sp = prefs();
        if (sp != null) {
            sp.edit().putLong(key, time).apply();
        } else if (key != null) {
            memory.put(key, time);
        }
    }

    public String getV(String key) {
        SharedPreferences sp = prefs();
        if (sp != null) {
            return sp.getString(key, null);
        }
        Object v = key == null ? null : memory.get(key);
        return v instanceof String ? (String) v : null;
    }

    private SharedPreferences prefs() {
        Context app = TuyaSdk.getApplication();
        return app == null ? null : app.getSharedPreferences("tuya_ble_kv", Context.MODE_PRIVATE);
    }
}
