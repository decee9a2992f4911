package com.ls.jdjz;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import butterknife.internal.DebouncingOnClickListener;

import cn.ralvefen.commonlibrary.utils.PrefUtil;

import com.ls.jdjz.activity.LaunchActivity;
import com.ls.jdjz.utils.ClickUtils;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;

import standin.StandIn;

/**
 * Drives the app from its launcher as a person would, for the job tests: follows the screens it
 * opens and lets the main looper run the stand-in SDK's answers.
 */
public final class Phone {

    private Phone() {
    }

    /** Starts the program at its launcher and returns the screen it opens. */
    public static Activity start() {
        // Each test starts with a new clock and main looper, while static click guards live on: the
        // app's double-tap guard and ButterKnife's (which a post on the old looper would re-enable)
        // must not block the new test's first taps.
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
            Field lastClick = ClickUtils.class.getDeclaredField("lastClickTime");
            lastClick.setAccessible(true);
            lastClick.setLong(null, Long.MIN_VALUE / 2);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        return next(Robolectric.buildActivity(LaunchActivity.class).setup().get(), Activity.class);
    }

    /** An account that has logged in before (SDK session and the saved "Session"), then the start. */
    public static Activity signedIn(String account, String password) {
        StandIn.addAccount("86", account, password);
        PrefUtil.getDefault().saveString("Session", StandIn.signIn(account));
        return start();
    }

    /** The screen that {@code from} opened last, created and shown; it must be a {@code type}. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        idle();
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen was opened from " + from.getClass().getSimpleName(), intent);
        Class<? extends Activity> opened;
        try {
            opened = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        if (type != Activity.class) {
            assertEquals(type, opened);
        }
        T screen = type.cast(Robolectric.buildActivity(opened, intent).setup().get());
        idle();
        return screen;
    }

    /** Runs what is due on the main looper (the stand-in SDK answers there). */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets {@code seconds} pass on the main looper (timeouts, countdowns, delayed screens). */
    public static void pass(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** The text of the last toast shown. */
    public static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
