/*
 * Reads the installed version name and turns version texts into longs that sort in the same order
 * as the versions, so two versions can be compared with plain < and >.
 */
package com.ls.jdjz.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * The installed version and version comparison.
 */
public class VersionCodeUtils {

    /**
     * The installed versionName, e.g. "1.0.2"; "" when it cannot be read.
     */
    public static String packageCode(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * A version text as one number that orders like the version: each of the first four
     * dot-separated parts counts 1000 times the next, non-digits are ignored, e.g. "1.0.2" gives
     * 1000002000 and "1.0.10" gives 1000010000.
     */
    public static long getVersionCode(String version) {
        long code = 0;
        // Null gives no parts and so 0; a blank string gives one empty part, which also counts 0.
        String[] parts = version == null ? new String[0] : version.trim().split("\\.");
        for (int i = 0; i < 4; i++) {
            long part = 0;
            if (i < parts.length) {
                String digits = parts[i].replaceAll("[^0-9]", "");
                if (!digits.isEmpty()) {
                    // A part longer than three digits clamps to 999 so it can't spill into the
                    // next part, e.g. "1.1000" scores like "1.999".
                    part = digits.length() > 3 ? 999 : Long.parseLong(digits);
                }
            }
            code = code * 1000 + part;
        }
        return code;
    }
}
