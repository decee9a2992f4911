/*
 * Checks the account text rules used by log-in, register and reset, and the time and date
 * conversions of the schedule screens. It also checks the repeat-day texts built from day lists
 * and from timer loop flags. The date checks change the default time zone and restore it in
 * finally, so later tests in the same JVM keep their zone.
 */
package com.ls.jdjz.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.ls.jdjz.R;

import java.util.Arrays;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The account checks of log-in, register and reset, and the schedule texts the schedule screens
 * show and read back.
 */
@RunWith(RobolectricTestRunner.class)
public class ParseUtilsTest {

    @Test
    public void accountRules() {
        // An e-mail address needs a dot in its domain, and a phone number is never accepted as
        // one.
        assertTrue(ParseUtils.isEmail("a.b@mail.example.com"));
        assertFalse(ParseUtils.isEmail("a.b@mail"));
        assertFalse(ParseUtils.isEmail("13800138000"));
        // isNumeric accepts digits only and rejects the empty string.
        assertTrue(ParseUtils.isNumeric("13800138000"));
        assertFalse(ParseUtils.isNumeric("138-0013"));
        assertFalse(ParseUtils.isNumeric(""));
        // A password passes with 6 to 16 characters that mix letters and digits. Letters only,
        // digits only, 5 or 17 characters, or a space all fail.
        assertTrue(ParseUtils.pwdMatcher("Abc123"));
        assertTrue(ParseUtils.pwdMatcher("abcdefgh12345678"));
        assertFalse(ParseUtils.pwdMatcher("abcdef"));
        assertFalse(ParseUtils.pwdMatcher("123456"));
        assertFalse(ParseUtils.pwdMatcher("abc12"));
        assertFalse(ParseUtils.pwdMatcher("abcdefgh123456789"));
        assertFalse(ParseUtils.pwdMatcher("abc 123"));
    }

    @Test
    public void scheduleTimes() {
        // "AM"/"PM" then hh:mm: the screens cut the time out of characters 2 to 7
        assertEquals("AM09:00", ParseUtils.timeConversion(32400));
        // Inputs are seconds of the day. 1800 is 30 min, giving AM00:30. 45000 is 12 h 30 min,
        // which reads PM12:30 rather than PM00:30.
        assertEquals("AM00:30", ParseUtils.timeConversion(1800));
        assertEquals("PM12:30", ParseUtils.timeConversion(45000));
        // The string overload takes a 24-hour hh:mm, so 13:05 becomes PM01:05.
        assertEquals("PM01:05", ParseUtils.timeConversion("13:05"));
        // 81000 s is 22 h 30 min, giving PM10:30. timeToStr gives a plain hh:mm, so 32700 s
        // becomes 09:05.
        assertEquals("PM10:30", DateUtils.timeConversionAtThe(81000));
        assertEquals("09:05", ParseUtils.timeToStr(32700));

        TimeZone saved = TimeZone.getDefault();
        try {
            // Pinning the zone to UTC+8 makes getZone return 8. It also makes the parsed millis
            // equal 01:00 UTC for the local 09:00.
            TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
            assertEquals(8, ParseUtils.getZone());
            long nine = DateUtils.getStringToDate("2021-03-04 09:00", "yyyy-MM-dd HH:mm");
            assertEquals(1614819600000L, nine);
            assertEquals("2021-03-04", DateUtils.getDateToString(nine, "yyyy-MM-dd"));
            assertEquals("2021-03-04 09:00", DateUtils.timeStamp2Date(nine / 1000, "yyyy-MM-dd HH:mm"));
        } finally {
            TimeZone.setDefault(saved);
        }
    }

    @Test
    public void repeatDays() {
        Context context = RuntimeEnvironment.getApplication();
        // timingPrompt takes day numbers with Sunday as 0, in any order. All seven days give the
        // everyday text, and 1 to 5 give the Monday-to-Friday text.
        assertEquals(context.getString(R.string.laser_Everyday),
                ParseUtils.timingPrompt(Arrays.asList(0, 1, 2, 3, 4, 5, 6), context));
        assertEquals(context.getString(R.string.laser_Mon_to_Fri),
                ParseUtils.timingPrompt(Arrays.asList(5, 4, 3, 2, 1), context));
        // Sunday is day 0 but is listed last
        assertEquals(context.getString(R.string.laser_Mon) + " " + context.getString(R.string.laser_Sun),
                ParseUtils.timingPrompt(Arrays.asList(0, 1), context));
        // a timer's loops text has one flag per day, Sunday first
        assertEquals(context.getString(R.string.laser_Mon) + " " + context.getString(R.string.laser_Sun),
                CommonUtils.getLooperMes(context, "1100000"));
        // With all seven flags off, the loops text is the never text.
        assertEquals(context.getString(R.string.laser_never), CommonUtils.getLooperMes(context, "0000000"));
    }
}
