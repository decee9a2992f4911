/*
 * Gives the job tests a person's view of the app under Robolectric: start, signedIn and robotHome
 * boot from the launcher, and next follows whatever a screen started by building it from the
 * recorded intent. All waiting happens on the main looper through idle, pass and waitFor, so SDK
 * answers, delays and posted clicks run only when a helper calls them, and most taps idle straight
 * after. The text, confirm, dialogFragment, opened and returnResult helpers read and act on
 * screens. lastCommand, assertCommand, raw and reply turn the robot's dp maps into the JSON
 * carried on dp 127 and back.
 */
package com.ls.jdjz;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;

import cn.ralvefen.commonlibrary.utils.PrefUtil;

import com.alibaba.fastjson.JSON;
import com.ls.jdjz.activity.DeviceInfoActivity;
import com.ls.jdjz.activity.LaserDeviceDetailActivity;
import com.ls.jdjz.activity.LaunchActivity;
import com.ls.jdjz.activity.MachineActivity;
import com.ls.jdjz.activity.MachineLaserActivity;
import com.ls.jdjz.manager.DeviceManager;
import com.ls.jdjz.utils.ClickUtils;
import com.ls.jdjz.utils.CommandUtils;
import com.ls.jdjz.utils.HexTools;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import standin.Robot;
import standin.StandIn;

/**
 * Drives the app from its launcher as a person would, for the job tests: follows the screens it
 * opens and lets the main looper run the stand-in SDK's answers. Also the taps, looks and checks
 * that the job tests share.
 */
public final class Phone {

    private Phone() {
    }

    /** Starts the program at its launcher and returns the screen it opens. */
    public static Activity start() {
        // A phone starts the program in a new process; the tests share one, with a new clock and main
        // looper each, so the statics that outlive a test go back to their first values: the click
        // guards (the app's and ButterKnife's, which a post on the old looper would re-enable), the
        // EventBus with the screens of earlier tests on it, and the open robot's state.
        put(DebouncingOnClickListener.class, "enabled", true);
        // Half of Long.MIN_VALUE rather than Long.MIN_VALUE itself: subtracting it from any
        // non-negative time stays positive, whereas 1000 - Long.MIN_VALUE would wrap to a negative
        // number.
        put(ClickUtils.class, "lastClickTime", Long.MIN_VALUE / 2);
        put(EventBus.class, "defaultInstance", null);
        put(DeviceManager.class, "instance", null);
        put(CommandUtils.class, "suctionType", 0);
        put(MachineLaserActivity.class, "cleanMode", null);
        put(MachineLaserActivity.class, "workState", "");
        MachineLaserActivity.isResetMap = false;
        Constant.curPid = null;
        Constant.deviceBean = null;
        Constant.mDevice = null;
        Constant.homeId = 0;
        Constant.messageValue = 0;
        // Passing Activity.class lets next accept whichever screen the launcher opens.
        return next(Robolectric.buildActivity(LaunchActivity.class).setup().get(), Activity.class);
    }

    private static void put(Class<?> type, String field, Object value) {
        try {
            // getDeclaredField also finds private fields; the null target in set works only
            // because every field reset here is static. A missing field fails the test with an
            // AssertionError.
            Field f = type.getDeclaredField(field);
            f.setAccessible(true);
            f.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** An account that has logged in before (SDK session and the saved "Session"), then the start. */
    public static Activity signedIn(String account, String password) {
        StandIn.addAccount("86", account, password);
        return signedIn(account);
    }

    /** The same for an account the stand-in cloud holds already (with the robots in its home). */
    public static Activity signedIn(String account) {
        // The session string that StandIn.signIn returns is saved under "Session" before start, so
        // the launcher finds it there.
        PrefUtil.getDefault().saveString("Session", StandIn.signIn(account));
        return start();
    }

    /** Signed in, the tap on the first robot of the main screen: its home screen, a {@code type}. */
    public static <T extends Activity> T robotHome(String account, Class<T> type) {
        Activity main = signedIn(account);
        // Row 0 of the main list; the home screen it opens must be exactly of the given type.
        tapRow(main.findViewById(R.id.recyclerView), 0);
        return next(main, type);
    }

    /** The settings page of an E-series robot's home screen. */
    public static DeviceInfoActivity settings(MachineActivity home) {
        // The two overloads differ in the button: iv_setting on an E-series home screen,
        // lay_setting on a laser one.
        click(home, R.id.iv_setting);
        return next(home, DeviceInfoActivity.class);
    }

    /** The settings page of a laser robot's home screen. */
    public static LaserDeviceDetailActivity settings(MachineLaserActivity home) {
        click(home, R.id.lay_setting);
        return next(home, LaserDeviceDetailActivity.class);
    }

    /** The screen that {@code from} opened last, created and shown; it must be a {@code type}. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        // Runs posted work first, so that a start posted from a callback or an SDK answer has
        // already happened.
        idle();
        // getNextStartedActivity removes the intent it returns, so each started screen is followed
        // once and the next call sees the one after.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen was opened from " + from.getClass().getSimpleName(), intent);
        Class<? extends Activity> opened;
        try {
            opened = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        // Activity.class accepts any screen; otherwise the opened class must equal type exactly,
        // and a subclass fails.
        if (type != Activity.class) {
            assertEquals(type, opened);
        }
        // Built with the intent so that its extras reach the screen; setup runs it up to resumed,
        // and the second idle handles what it posted while starting.
        T screen = type.cast(Robolectric.buildActivity(opened, intent).setup().get());
        idle();
        return screen;
    }

    /** Runs what is due on the main looper (the stand-in SDK answers there). */
    public static void idle() {
        // Runs only tasks due at the looper's current clock; delayed ones wait for pass.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets {@code seconds} pass on the main looper (timeouts, countdowns, delayed screens). */
    public static void pass(int seconds) {
        // Moves the paused looper clock forward, running each task as it comes due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** The text of the last toast shown. */
    public static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Runs the main looper until {@code done} holds (work on other threads posts back to it); fails after 5 s. */
    public static void waitFor(BooleanSupplier done) {
        // At most 200 rounds of a 25 ms sleep, 200 × 25 = 5000 ms of real time for other threads
        // to post back, with the looper run after each round.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            idle();
        }
        // Checked once more, so a condition that never held fails here instead of passing
        // silently.
        assertTrue(done.getAsBoolean());
    }

    /** A tap on the view {@code id} of a screen, and what it starts. */
    public static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        idle();
    }

    /** The same for a row that lets one tap through in half a second (ClickUtils): half a second later. */
    public static void guardedClick(Activity screen, int id) {
        // One second on the looper clock is past the half-second window since the previous tap.
        pass(1);
        click(screen, id);
    }

    /** A touch of {@code action} at the middle of the view. */
    public static void touch(View view, int action) {
        // Down time and event time 0 and no meta state; the point is the view's centre, so a view
        // that was never laid out gets 0, 0.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, view.getWidth() / 2f, view.getHeight() / 2f, 0));
        idle();
    }

    /** Measures and lays out the view as a 1080 x 1920 screen would (lists then hold their rows). */
    public static void layOut(View view) {
        // EXACTLY makes the view take the full size whatever it asks for.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    /** Taps the row at {@code position} of a list after laying it out. */
    public static void tapRow(RecyclerView list, int position) {
        layOut(list);
        // getChildAt counts laid-out rows only, so the position must fall within the first 1920
        // pixels of the list.
        list.getChildAt(position).performClick();
        idle();
    }

    /** The text of the text view {@code id} of a screen. */
    public static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The text of the text view {@code id} inside a view (a row). */
    public static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The text of the text view {@code id} of a dialog. */
    public static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** Taps {@code button} on the dialog shown last, and what it starts. */
    public static void confirm(int button) {
        // Idles first so that a dialog opened by posted work is showing before the lookup.
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", dialog);
        dialog.findViewById(button).performClick();
        idle();
    }

    /** The dialog fragment a screen shows (they all use the tag "df"). */
    public static DialogFragment dialogFragment(Activity screen) {
        idle();
        // The screen must be a FragmentActivity, or the cast fails.
        DialogFragment dialog = (DialogFragment) ((FragmentActivity) screen).getSupportFragmentManager().findFragmentByTag("df");
        assertNotNull(dialog);
        return dialog;
    }

    /** Picks the suction at {@code position} in the suction dialog the screen shows, and confirms it. */
    public static void pickSuction(Activity screen, int position) {
        DialogFragment mode = dialogFragment(screen);
        ((ViewGroup) mode.getView().findViewById(R.id.ms_suction)).getChildAt(position).performClick();
        mode.getView().findViewById(R.id.btn_ok).performClick();
        idle();
    }

    /** The intent of the screen that {@code from} opened last (not created); it must be a {@code type}. */
    public static Intent opened(Activity from, Class<? extends Activity> type) {
        // Like next, it consumes the intent, but it compares names only, so the screen is never
        // created.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen was opened from " + from.getClass().getSimpleName(), intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Hands the result {@code from} finished with back to the screen {@code to} that started it. */
    public static void returnResult(Activity from, Activity to) {
        // from's own intent names the request, which Robolectric pairs with to's
        // startActivityForResult call; the code and data are whatever from set before finishing.
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        idle();
    }

    /** The last command the robot got. */
    public static String lastCommand(Robot robot) {
        List<String> commands = robot.commands();
        assertFalse("no command", commands.isEmpty());
        return commands.get(commands.size() - 1);
    }

    /** Runs what is due, then checks the robot's last command against the JSON {@code json}. */
    public static void assertCommand(Robot robot, String json) {
        idle();
        // Compared as parsed objects, so key order and spacing in either string don't matter.
        assertEquals(JSON.parseObject(json), JSON.parseObject(lastCommand(robot)));
    }

    /** The JSON a command carries hex-encoded on dp 127 ("" for none). */
    public static String raw(Map<String, Object> dps) {
        Object hex = dps.get("127");
        // Decodes the hex on dp 127 with HexTools; reply is the inverse.
        return hex == null ? "" : HexTools.hexStringToString((String) hex);
    }

    /** The same for a command as the robot got it (JSON text). */
    public static String raw(String command) {
        // Parses the command text into its dp map first.
        return raw(JSON.parseObject(command));
    }

    /** A robot's answer that carries {@code json} hex-encoded on dp 127. */
    public static Map<String, Object> reply(String json) {
        Map<String, Object> dps = new HashMap<>();
        // Encodes the JSON as hex under dp 127, the form raw decodes.
        dps.put("127", HexTools.str2HexStr(json));
        return dps;
    }
}
