/*
 * Thin wrappers over SimpleDateFormat with Locale.US, plus seconds-based forms built on these and
 * on ParseUtils.
 */
package com.ls.jdjz.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Conversions between timestamps and date texts, in the phone's time zone.
 */
public class DateUtils {

    /**
     * Milliseconds since the epoch as text in the given pattern, e.g. "yyyy-MM-dd".
     */
    public static String getDateToString(long millis, String pattern) {
        // A new formatter per call, since SimpleDateFormat is not thread-safe; Locale.US keeps
        // digits and month names the same on every phone.
        return new SimpleDateFormat(pattern, Locale.US).format(new Date(millis));
    }

    /**
     * The text read with the given pattern, in milliseconds since the epoch; 0 when it does not
     * match the pattern.
     */
    public static long getStringToDate(String date, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.US).parse(date).getTime();
        } catch (ParseException e) {
            // A text the pattern cannot read gives 0, the same as the epoch itself.
            return 0;
        }
    }

    /**
     * Seconds since midnight in the labels' 12-hour form, "AMhh:mm" or "PMhh:mm" (see
     * ParseUtils.timeConversion).
     */
    public static String timeConversionAtThe(long seconds) {
        return ParseUtils.timeConversion(seconds);
    }

    /**
     * A timestamp in seconds as text in the given pattern.
     */
    public static String timeStamp2Date(long seconds, String format) {
        // 1000L keeps the product in long; e.g. 60 seconds becomes 60000 ms.
        return getDateToString(seconds * 1000L, format);
    }
}
