/*
 * Stateless static helpers; most read resources or settings through the passed Context or
 * activity, and loadCurrentMap chains three asynchronous sweeper SDK calls, each started from the
 * previous one's success callback, ending in the caller's listener.
 */
package com.ls.jdjz.utils;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;

import com.ls.jdjz.R;
import com.ls.jdjz.base.BaseActivity;
import com.ls.jdjz.bean.LaserMapBean;
import com.tuya.smart.android.sweeper.ITuyaByteDataListener;
import com.tuya.smart.android.sweeper.ITuyaCloudConfigCallback;
import com.tuya.smart.android.sweeper.bean.SweeperPathBean;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Helpers shared by the screens: the bundled country list, schedule texts, the clock format and
 * the laser robot's current map.
 */
public class CommonUtils {

    /**
     * The bundled country list (res/raw/country), a JSON array of CountryBean; "" when it cannot be
     * read.
     */
    public static String getFromRaw(Context context) {
        // Both streams are closed by try-with-resources, also when reading fails.
        try (InputStream in = context.getResources().openRawResource(R.raw.country);
             ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            byte[] buffer = new byte[8192];
            int n;
            // read returns -1 at the end; each chunk of up to 8192 bytes is copied only as far as
            // it was filled.
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            // A read failure is turned into an empty result rather than thrown.
            return "";
        }
    }

    /**
     * The repeat days of a timer's loops text ("0100000": one flag per day, Sunday first) as text;
     * no day set gives "never".
     */
    public static String getLooperMes(Context context, String loops) {
        List<Integer> days = new ArrayList<>();
        if (loops != null) {
            // Only the first seven characters count and any character but '1' means off, so
            // "0100010" gives days 1 and 5, which timingPrompt names as Monday and Friday.
            for (int i = 0; i < loops.length() && i < 7; i++) {
                if (loops.charAt(i) == '1') {
                    days.add(i);
                }
            }
        }
        if (days.isEmpty()) {
            return context.getString(R.string.laser_never);
        }
        return ParseUtils.timingPrompt(days, context);
    }

    /**
     * The cells of a laser map as two hex digits each, row after row (width cells per row). The
     * map's "map" field carries the cells Base64-encoded, one byte per cell: 0, 127 and 255 belong
     * to no room, other values are room numbers. "" when the map has no cells.
     */
    public static String decodeMap(LaserMapBean mapBean) {
        if (mapBean == null || mapBean.data == null || TextUtils.isEmpty(mapBean.data.map)) {
            return "";
        }
        // Base64.decode throws IllegalArgumentException on text that is not Base64.
        byte[] cells = Base64.decode(mapBean.data.map, Base64.DEFAULT);
        StringBuilder hex = new StringBuilder(cells.length * 2);
        for (byte cell : cells) {
            // The 0xF masks drop the sign a byte carries, so cell 255 (byte -1) gives "ff" and
            // cell 5 gives "05".
            hex.append(Character.forDigit((cell >> 4) & 0xF, 16)).append(Character.forDigit(cell & 0xF, 16));
        }
        return hex.toString();
    }

    /**
     * "AM" before noon and "PM" from noon on, for a 24-hour "HH:mm" text.
     */
    public static String returnPM(String time) {
        // Only the hour before the first colon is read, e.g. "12:00" gives 12 and so "PM"; a text
        // without a number there throws NumberFormatException.
        int hour = Integer.parseInt(time.trim().split(":")[0]);
        return hour < 12 ? "AM" : "PM";
    }

    /**
     * True when the phone is set to the 24-hour clock; no setting counts as 12-hour.
     */
    public static boolean is24Hour(BaseActivity activity) {
        // The setting is null when never set, which the constant-first equals turns into false.
        String format = Settings.System.getString(activity.getContentResolver(), Settings.System.TIME_12_24);
        return "24".equals(format);
    }

    /**
     * Fetches the laser robot's current map file from the sweeper cloud (cloud config, current
     * path, map file) for the listener; a config or path error is shown as a toast.
     */
    public static void loadCurrentMap(BaseActivity activity, String devId, ITuyaByteDataListener listener) {
        // The path lookup starts only after the cloud config gives the bucket that the byte fetch
        // needs.
        TuyaHomeSdk.getSweeperInstance().initCloudConfig(devId, new ITuyaCloudConfigCallback() {
            @Override
            public void onConfigSuccess(String bucket) {
                TuyaHomeSdk.getSweeperInstance().getSweeperCurrentPath(devId, new ITuyaResultCallback<SweeperPathBean>() {
                    @Override
                    public void onSuccess(SweeperPathBean result) {
                        if (result == null) {
                            // no stored map yet, told as the file server tells a missing map
                            listener.onFailure(404, "No map");
                            return;
                        }
                        // The listener gets the SDK's own byte and failure callbacks unchanged.
                        TuyaHomeSdk.getSweeperInstance().getSweeperByteData(bucket, result.getMapPath(), listener);
                    }

                    @Override
                    public void onError(String errorCode, String errorMessage) {
                        // Config and path errors stop at the toast; the listener hears only the
                        // missing-path case and the byte fetch.
                        activity.showOneToast(errorMessage);
                    }
                });
            }

            @Override
            public void onConfigError(String errorCode, String errorMessage) {
                activity.showOneToast(errorMessage);
            }
        });
    }
}
