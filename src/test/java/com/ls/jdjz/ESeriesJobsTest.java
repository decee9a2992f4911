/*
 * End-to-end Robolectric tests of the app's E-series robot screens: the home screen, the live map,
 * clean records, remote control, schedules, do-not-disturb and the settings page. setUp clears
 * StandIn and adds one account owning one robot with a fixed data-point snapshot, DPS. Every test
 * starts from home(), which signs in and opens the robot's MachineActivity. Each test drives the
 * UI through the Phone helpers and checks two things: the JSON commands the robot received,
 * through assertCommand, and the text the screens show after robot.report, always followed by
 * Phone.idle before the screen is read. The map tests switch to native graphics and count
 * floor-coloured pixels, polling with waitFor until the picture appears.
 */
package com.ls.jdjz;

import static com.ls.jdjz.Phone.assertCommand;
import static com.ls.jdjz.Phone.click;
import static com.ls.jdjz.Phone.confirm;
import static com.ls.jdjz.Phone.dialogFragment;
import static com.ls.jdjz.Phone.guardedClick;
import static com.ls.jdjz.Phone.layOut;
import static com.ls.jdjz.Phone.opened;
import static com.ls.jdjz.Phone.pickSuction;
import static com.ls.jdjz.Phone.settings;
import static com.ls.jdjz.Phone.tapRow;
import static com.ls.jdjz.Phone.text;
import static com.ls.jdjz.Phone.touch;
import static com.ls.jdjz.Phone.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TimePicker;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.ralvefen.commonlibrary.utils.PrefUtil;

import com.alibaba.fastjson.JSONObject;
import com.ls.jdjz.activity.AddESeriesAppmtActivity;
import com.ls.jdjz.activity.CleanRecordActivity;
import com.ls.jdjz.activity.ConsumableActivity;
import com.ls.jdjz.activity.DeviceIPActivity;
import com.ls.jdjz.activity.DeviceInfoActivity;
import com.ls.jdjz.activity.ESeriesAppmtActivity;
import com.ls.jdjz.activity.ESeriesDisturbActivity;
import com.ls.jdjz.activity.ESeriesRemControlActivity;
import com.ls.jdjz.activity.MachineActivity;
import com.ls.jdjz.activity.MapActivity;
import com.ls.jdjz.activity.MapRecordActivity;
import com.ls.jdjz.activity.ModifyNameActivity;
import com.ls.jdjz.activity.VolumeActivity;
import com.ls.jdjz.utils.CommandUtils;
import com.ls.jdjz.webview.SwitchButton;
import com.ls.jdjz.widget.ESeriesMapView;
import com.ls.jdjz.widget.FaultDialog;
import com.ls.jdjz.widget.MapView;
import com.ls.jdjz.widget.OtaUpdataDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

import standin.Robot;
import standin.StandIn;
import standin.VendorEndpoint;

/**
 * E-series robot jobs, each driven from the launcher: the main screen lists an
 * online E31 (a D500-table product, not a laser one) and a tap opens its home screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ESeriesJobsTest {
    /**
     * Sign-in name and robot owner; the vendor test also expects it back as ls_email.
     */
    private static final String ACCOUNT = "eve@mail.com";
    /**
     * Product id of the robot made in setUp; the vendor test reuses it for a second account's
     * robot.
     */
    private static final String PID = "modhla03lopnmad8";
    /**
     * Starting data points that later asserts depend on. "6":80 is the battery shown as "80".
     * "2":false makes the first clean tap send true. "20":"middle" is kept when suction is picked.
     * "123" holds the do-not-disturb switch and its start and end in seconds of the day: 79200 /
     * 3600 = 22, shown as PM10:00, and 25200 / 3600 = 7, shown as AM07:00.
     */
    private static final String DPS = "{\"2\":false,\"3\":\"standby\",\"5\":\"Standby\",\"6\":80,\"14\":\"small\","
            + "\"16\":0,\"17\":0,\"18\":\"0\",\"20\":\"middle\",\"123\":\"0,79200,25200\"}";

    /**
     * Recreated in every setUp, so reports and commands never carry over between tests.
     */
    private Robot robot;

    @Before
    public void setUp() {
        // StandIn is used only through static calls, so its accounts and robots outlive a test
        // unless reset here first.
        StandIn.reset();
        // Country code "86"; the vendor test shows a phone-number account is sent without it.
        StandIn.addAccount("86", ACCOUNT, "abc12345");
        robot = Robot.inHome(ACCOUNT, PID, "Eve", DPS);
    }

    /** Signs in, starts the program and taps the robot on the main screen. */
    private MachineActivity home() {
        // The class argument names the screen the robot row is expected to open for this product
        // id.
        return Phone.robotHome(ACCOUNT, MachineActivity.class);
    }

    @Test
    public void controlScreenSendsCommandsAndShowsReports() {
        // An offered firmware newer than the installed one makes the home screen open
        // OtaUpdataDialog as it starts.
        robot.firmware(1, "1.0.0").offerFirmware(1, "1.2.0", false, "Quieter fan");
        MachineActivity home = home();
        // Read straight after home() returns, so the update dialog must already be showing once
        // the screen has started.
        Dialog ota = ShadowDialog.getLatestDialog();
        assertTrue(ota instanceof OtaUpdataDialog && ota.isShowing());
        assertEquals(home.getString(R.string.New_Version_of_MCU) + ":1.2.0",
                text(ota, R.id.tv_new_version_of_firmware));
        // Dismissed so the later latest-dialog lookup finds the fault dialog and not this one.
        ota.dismiss();
        assertEquals("80", text(home, R.id.tv_battery));

        // The clean button toggles data point "2" from its current value: false in DPS, so true is
        // sent and the label turns to pause; a second tap sends false and restores it.
        click(home, R.id.iv_clean);
        assertCommand(robot, "{\"2\":true}");
        assertEquals(home.getString(R.string.laser_pause), text(home, R.id.tv_clean));
        click(home, R.id.iv_clean);
        assertCommand(robot, "{\"2\":false}");
        assertEquals(home.getString(R.string.laser_clean), text(home, R.id.tv_clean));
        click(home, R.id.lay_border);
        assertCommand(robot, "{\"3\":\"wall_follow\"}");
        click(home, R.id.lay_pointing);
        assertCommand(robot, "{\"3\":\"spiral\"}");
        click(home, R.id.lay_charge);
        assertCommand(robot, "{\"3\":\"chargego\"}");
        // Press and hold: ACTION_DOWN sends a move on data point "4" and ACTION_UP sends stop, so
        // a lost UP would leave the robot moving.
        touch(home.findViewById(R.id.iv_up), MotionEvent.ACTION_DOWN);
        assertCommand(robot, "{\"4\":\"foward\"}");
        touch(home.findViewById(R.id.iv_up), MotionEvent.ACTION_UP);
        assertCommand(robot, "{\"4\":\"stop\"}");

        // One report can change several points; here state "5" and battery "6" both refresh the
        // home screen.
        robot.report("{\"5\":\"Charging_Base\",\"6\":64}");
        Phone.idle();
        assertEquals(home.getString(R.string.charging), text(home, R.id.tv_state));
        assertEquals("64", text(home, R.id.tv_battery));
        // Fault code "2" in point "18" sets the state line to CommandUtils.getMsgByFault's text
        // and opens a FaultDialog with the same title.
        robot.report("{\"18\":\"2\"}");
        Phone.idle();
        String fault = CommandUtils.getMsgByFault(home, "2");
        assertEquals(fault, text(home, R.id.tv_state));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof FaultDialog && dialog.isShowing());
        assertEquals(fault, text(dialog, R.id.tv_title));

        click(home, R.id.lay_model);
        // Suction option 3 sends "strong" for "14" together with the unchanged "20" from DPS in
        // one command.
        pickSuction(home, 3);
        assertCommand(robot, "{\"14\":\"strong\",\"20\":\"middle\"}");
    }

    // A D400 robot (G1) shows the direction pad when it stands by, and an arrow moves it
    @Test
    public void d400HomeShowsTheDirectionPad() {
        // The second robot belongs to its own account, which must exist before Robot.inHome.
        StandIn.addAccount("86", "gil@mail.com", "abc12345");
        // The first id of Constant.D400List makes the home screen use the D400 controls.
        Robot g1 = Robot.inHome("gil@mail.com", Constant.D400List.get(0), "Gil", "{\"112\":\"0\"}");
        MachineActivity home = Phone.robotHome("gil@mail.com", MachineActivity.class);
        View left = home.findViewById(R.id.iv_left);
        assertEquals(View.VISIBLE, left.getVisibility());
        touch(left, MotionEvent.ACTION_DOWN);
        // This product drives with data point "105" and words such as MoveLeft, where the E-series
        // home screen uses "4".
        assertCommand(g1, "{\"105\":\"MoveLeft\"}");
        // a press the system cancels stops the robot as a lifted finger does
        touch(left, MotionEvent.ACTION_CANCEL);
        assertCommand(g1, "{\"105\":\"stop\"}");
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void liveMapDrawsStoredPointsAndTransferFrames() {
        // Stored map media the home screen loads when it opens; the hex content is passed through
        // unchanged.
        robot.addMedia(1, "404002" + "414002");
        MachineActivity home = home();
        // The home layout holds a MapView that wraps the ESeriesMapView drawn here.
        ESeriesMapView onHome = ((MapView) home.findViewById(R.id.clean_map_view)).getESeriesMapView();
        waitFor(() -> floorPixels(onHome) > 0);
        // Report "16" feeds the area fields and "17" the time. The asserts expect tv_ft at about
        // 10.76 times the area with the second decimal dropped: 12 × 10.76 ≈ 129.17 shows as
        // 129.1, and 20 gives 215.2.
        robot.report("{\"16\":12,\"17\":25}");
        Phone.idle();
        click(home, R.id.iv_map);
        MapActivity map = Phone.next(home, MapActivity.class);
        assertEquals("12.0", text(map, R.id.tv_clean_num));
        assertEquals("129.1", text(map, R.id.tv_ft));
        assertEquals("25", text(map, R.id.tv_time_num));

        ESeriesMapView view = map.findViewById(R.id.clean_map_view);
        waitFor(() -> floorPixels(view) > 0);
        // Baseline after the stored map, so growth past it can only come from the transferred
        // frame.
        int stored = floorPixels(view);
        // A live transfer frame, expected to add floor cells on top of the stored map.
        robot.transfer(hex("0001" + "0000000000000000000000" + "404202" + "404302" + "404402"));
        waitFor(() -> floorPixels(view) > stored);

        robot.report("{\"16\":20}");
        Phone.idle();
        // The map screen keeps taking reports while open: a new "16" updates both area fields.
        assertEquals("20.0", text(map, R.id.tv_clean_num));
        assertEquals("215.2", text(map, R.id.tv_ft));
    }

    // A map as wide as the robot reports (x 0 to 255) on a screen narrower than that in cells
    @Test
    @Config(qualifiers = "ldpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aWideMapDrawsOnASmallScreen() {
        // The ldpi qualifier gives a low-density screen with fewer pixels to fit the map into.
        robot.addMedia(1, "404002");
        ESeriesMapView onHome = ((MapView) home().findViewById(R.id.clean_map_view)).getESeriesMapView();
        waitFor(() -> floorPixels(onHome) > 0);
        // The frame spans the full width, so the view must redraw at a smaller scale. The later
        // check uses != because smaller cells can leave fewer floor pixels than before.
        int stored = floorPixels(onHome);
        robot.transfer(hex("0001" + "0000000000000000000000" + "004202" + "FF4202"));
        waitFor(() -> floorPixels(onHome) != stored); // drawn again, in smaller cells
    }

    // The map screen left before its stored map came follows no frames
    @Test
    public void mapScreenLeftEarlyOpensNoLiveChannel() {
        MachineActivity home = home();
        click(home, R.id.iv_map);
        // The MapActivity built from home's intent is only created and then destroyed, never
        // resumed, so it is gone before any stored map could arrive.
        Robolectric.buildActivity(MapActivity.class, opened(home, MapActivity.class)).create().destroy();
        Phone.idle();
        // Cleared so only log lines written after the screen is destroyed are counted.
        ShadowLog.clear();
        robot.transfer(hex("0001" + "0000000000000000000000" + "404202"));
        Phone.idle();
        // An empty "Jim1" log after the frame means nothing handled it.
        assertTrue(ShadowLog.getLogsForTag("Jim1").isEmpty());
    }

    @Test
    public void cleanRecordsListReplayAndDelete() {
        // report returns the robot, so the two clean-record reports chain; the list expects one
        // row per report.
        robot.report("{\"15\":\"0000000000000250400007\"}").report("{\"15\":\"0000000000000300200008\"}");
        // Map media under id 7 for the replay screen opened from a record.
        robot.addMedia(7, "404002");
        DeviceInfoActivity info = settings(home());
        click(info, R.id.layout_clean_record);
        CleanRecordActivity records = Phone.next(info, CleanRecordActivity.class);
        RecyclerView list = records.findViewById(R.id.recyclerView);
        // Rows exist as RecyclerView children only after the list is laid out, and getChildAt
        // depends on that.
        layOut(list);
        assertEquals(2, list.getAdapter().getItemCount());

        // Row 1 opens MapRecordActivity with that record's area and time.
        tapRow(list, 1);
        MapRecordActivity replay = Phone.next(records, MapRecordActivity.class);
        assertEquals("25", text(replay, R.id.tv_clean_num));
        assertEquals("40", text(replay, R.id.tv_time_num));

        // A long press deletes one record after its confirm dialog; the title's right text then
        // clears all of them and brings back the empty view.
        list.getChildAt(0).performLongClick();
        confirm(R.id.btn_ok);
        assertEquals(1, list.getAdapter().getItemCount());
        click(records, R.id.base_title_right_text);
        confirm(R.id.btn_ok);
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, records.findViewById(R.id.empty_view).getVisibility());
    }

    @Test
    public void remoteControlDrivesAndCleans() {
        DeviceInfoActivity info = settings(home());
        click(info, R.id.lay_remote_control);
        ESeriesRemControlActivity remote = Phone.next(info, ESeriesRemControlActivity.class);
        touch(remote.findViewById(R.id.iv_left), MotionEvent.ACTION_DOWN);
        // The remote screen sends turn_left on "4" while pressed and stop on release, like the
        // home pad.
        assertCommand(robot, "{\"4\":\"turn_left\"}");
        touch(remote.findViewById(R.id.iv_left), MotionEvent.ACTION_UP);
        assertCommand(robot, "{\"4\":\"stop\"}");
        click(remote, R.id.iv_clean);
        assertCommand(robot, "{\"2\":true}");
        assertEquals(remote.getString(R.string.laser_pause), text(remote, R.id.tv_clean));
        click(remote, R.id.lay_pointing);
        assertCommand(robot, "{\"3\":\"spiral\"}");
    }

    @Test
    public void schedulesAddEditSwitchDelete() {
        DeviceInfoActivity info = settings(home());
        click(info, R.id.lay_appointment);
        ESeriesAppmtActivity schedules = Phone.next(info, ESeriesAppmtActivity.class);
        RecyclerView list = schedules.findViewById(R.id.recyclerView);
        // No schedules yet, so the empty view shows before anything is added.
        assertEquals(View.VISIBLE, schedules.findViewById(R.id.empty_view).getVisibility());

        click(schedules, R.id.base_title_right_text);
        AddESeriesAppmtActivity add = Phone.next(schedules, AddESeriesAppmtActivity.class);
        // 24-hour input: 9:30 is shown as AM09:30 on the row.
        pickTime(add, R.id.lay_clean_time, 9, 30);
        guardedClick(add, R.id.lay_week);
        DialogFragment repeat = dialogFragment(add);
        RecyclerView days = repeat.getView().findViewById(R.id.recyclerView);
        layOut(days);
        days.getChildAt(0).performClick(); // Monday
        days.getChildAt(5).performClick(); // Saturday
        repeat.getView().findViewById(R.id.tv_add).performClick();
        Phone.idle();
        guardedClick(add, R.id.lay_suction_setting);
        ((ViewGroup) dialogFragment(add).getView().findViewById(R.id.ms_drag_water)).getChildAt(3).performClick(); // high
        // The suction pick follows the water pick in the same dialog; both end up in the row's
        // model text.
        pickSuction(add, 3);
        click(add, R.id.base_title_right_text);
        // Saving from the title bar closes the add screen and the new schedule shows in the list
        // below.
        assertTrue(add.isFinishing());

        layOut(list);
        assertEquals(1, list.getAdapter().getItemCount());
        View row = list.getChildAt(0);
        assertEquals("AM09:30", text(row, R.id.tv_time));
        assertEquals(schedules.getString(R.string.laser_Mon) + " " + schedules.getString(R.string.laser_Sat), text(row, R.id.tv_week));
        // The model text joins the suction name and the water name with a slash.
        String model = schedules.getString(R.string.Superstrength_mode) + "/" + schedules.getString(R.string.laser_high);
        assertEquals(model, text(row, R.id.tv_model));

        // The row's switch turns the schedule off. The list is laid out again because the row is
        // rebound with the new state.
        row.findViewById(R.id.sw_appointment).performClick();
        Phone.idle();
        layOut(list);
        assertFalse(((SwitchButton) list.getChildAt(0).findViewById(R.id.sw_appointment)).isOpened());

        // Tapping the row content opens the same add screen in edit mode for that schedule.
        list.getChildAt(0).findViewById(R.id.content).performClick();
        AddESeriesAppmtActivity edit = Phone.next(schedules, AddESeriesAppmtActivity.class);
        pickTime(edit, R.id.lay_clean_time, 21, 5);
        guardedClick(edit, R.id.lay_suction_setting);
        pickSuction(edit, 3); // the water level stays the schedule's own
        click(edit, R.id.base_title_right_text);
        layOut(list);
        assertEquals(1, list.getAdapter().getItemCount());
        // 21:05 becomes PM09:05: hours over 12 show with the PM prefix, minus 12, padded to two
        // digits. The row count stays 1, so editing replaces and does not add.
        assertEquals("PM09:05", text(list.getChildAt(0), R.id.tv_time));
        assertEquals(model, text(list.getChildAt(0), R.id.tv_model));

        // The delete view removes the row with no confirm dialog.
        list.getChildAt(0).findViewById(R.id.ll_delete).performClick();
        Phone.idle();
        assertEquals(0, list.getAdapter().getItemCount());
    }

    // The home screen's quick appointment
    @Test
    public void homeAppointmentJoinsTheScheduleList() {
        MachineActivity home = home();
        // The home screen's appointment row takes a time only; the schedule it makes has no repeat
        // days and shows the never text.
        pickTime(home, R.id.lay_appoint, 7, 45);
        DeviceInfoActivity info = settings(home);
        click(info, R.id.lay_appointment);
        ESeriesAppmtActivity schedules = Phone.next(info, ESeriesAppmtActivity.class);
        RecyclerView list = schedules.findViewById(R.id.recyclerView);
        layOut(list);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("AM07:45", text(list.getChildAt(0), R.id.tv_time));
        assertEquals(schedules.getString(R.string.laser_never), text(list.getChildAt(0), R.id.tv_week));
    }

    @Test
    public void doNotDisturbSendsSwitchAndTimesAndShowsReports() {
        DeviceInfoActivity info = settings(home());
        click(info, R.id.lay_disturb);
        ESeriesDisturbActivity disturb = Phone.next(info, ESeriesDisturbActivity.class);
        // Initial times come from DPS "123": 79200 s is 22:00 and 25200 s is 07:00.
        assertEquals("PM10:00", text(disturb, R.id.tv_start_time));
        assertEquals("AM07:00", text(disturb, R.id.tv_end_time));

        click(disturb, R.id.switch_button);
        // Turning the switch on resends the whole "123" string with only its first field changed
        // to 1.
        assertCommand(robot, "{\"123\":\"1,79200,25200\"}");
        assertTrue(((SwitchButton) disturb.findViewById(R.id.switch_button)).isOpened());
        pickTime(disturb, R.id.lay_end_time, 6, 15);
        // 6:15 is 6 × 3600 + 15 × 60 = 22500 seconds, written into the end field while the start
        // stays 79200.
        assertCommand(robot, "{\"123\":\"1,79200,22500\"}");

        // A report overwrites the screen: first field 0 turns the switch off, and 3600 and 7200
        // seconds show as AM01:00 and AM02:00.
        robot.report("{\"123\":\"0,3600,7200\"}");
        Phone.idle();
        assertFalse(((SwitchButton) disturb.findViewById(R.id.switch_button)).isOpened());
        assertEquals("AM01:00", text(disturb, R.id.tv_start_time));
        assertEquals("AM02:00", text(disturb, R.id.tv_end_time));
    }

    @Test
    public void settingsRowsOpenTheirScreensAndResetLeavesTheList() {
        MachineActivity home = home();
        DeviceInfoActivity info = settings(home);
        assertOpens(info, R.id.layout_clean_record, CleanRecordActivity.class);
        assertOpens(info, R.id.layout_consumable, ConsumableActivity.class);
        assertOpens(info, R.id.layout_ip, DeviceIPActivity.class);
        assertOpens(info, R.id.layout_name, ModifyNameActivity.class);
        assertOpens(info, R.id.lay_voice, VolumeActivity.class);
        assertOpens(info, R.id.lay_remote_control, ESeriesRemControlActivity.class);
        assertOpens(info, R.id.lay_appointment, ESeriesAppmtActivity.class);
        assertOpens(info, R.id.lay_disturb, ESeriesDisturbActivity.class);
        click(info, R.id.lay_find_device);
        // Find-device is a plain write of true to data point "13".
        assertCommand(robot, "{\"13\":true}");

        click(info, R.id.layout_restore_factory);
        // The factory reset confirm both closes settings and unpairs the robot, the same end as
        // delete below.
        confirm(R.id.base_bottom_confirm);
        assertTrue(info.isFinishing());
        assertFalse(robot.isPaired());
    }

    @Test
    public void deleteLeavesSettingsAndRefreshesTheList() {
        DeviceInfoActivity info = settings(home());
        click(info, R.id.tv_delete);
        confirm(R.id.base_bottom_confirm);
        assertTrue(info.isFinishing());
        assertFalse(robot.isPaired());
    }

    @Test
    public void homeScreenRegistersTheDeviceWithTheVendorOnce() throws Exception {
        // Gives the robot the IP and MAC the vendor record must carry as ls_ip and ls_mac.
        robot.address("192.168.1.20", "a4:cf:12:00:00:01");
        // The home screen is finished at once; the registration still completes, so it does not
        // depend on the screen staying open.
        home().finish();
        // Saving the device id under deviceIdList marks it as registered; waitFor polls because
        // the request runs off the main thread.
        waitFor(() -> PrefUtil.getDefault().getString("deviceIdList", "").contains(robot.devId()));
        List<JSONObject> received = VendorEndpoint.received();
        assertEquals(1, received.size());
        assertEquals("E31", received.get(0).getString("ls_model"));
        assertEquals(ACCOUNT, received.get(0).getString("ls_email"));
        assertEquals("192.168.1.20", received.get(0).getString("ls_ip"));
        assertEquals("a4:cf:12:00:00:01", received.get(0).getString("ls_mac"));

        // Opening the same robot again must not send a second record; the sleep gives a background
        // request time to reach the endpoint before counting.
        home();
        Thread.sleep(300);
        Phone.idle();
        assertEquals(1, VendorEndpoint.received().size());

        // a phone account's number goes without its country code
        StandIn.addAccount("86", "13800001111", "abc12345");
        // Same product id under the phone-number account, so its registration is the second record
        // received.
        Robot.inHome("13800001111", PID, "Pat", DPS);
        Phone.robotHome("13800001111", MachineActivity.class).finish();
        waitFor(() -> VendorEndpoint.received().size() == 2);
        assertEquals("13800001111", VendorEndpoint.received().get(1).getString("ls_phone"));
    }

    // ---- helpers ----

    private static void assertOpens(Activity from, int row, Class<? extends Activity> screen) {
        // Clicks the row, then opened checks that the next started activity is the given screen.
        click(from, row);
        opened(from, screen);
    }

    /** Opens a time dialog with the row, sets the picker and confirms. */
    private static void pickTime(Activity screen, int row, int hour, int minute) {
        // Shared by three screens; each row opens a DialogFragment holding the R.id.timepicker
        // picker.
        guardedClick(screen, row);
        DialogFragment dialog = dialogFragment(screen);
        TimePicker picker = dialog.getView().findViewById(R.id.timepicker);
        // setHour takes 0 to 23, so callers pass 21 for 9 PM.
        picker.setHour(hour);
        picker.setMinute(minute);
        dialog.getView().findViewById(R.id.tv_add).performClick();
        // Runs work posted by the confirm, so the screen and the commands are updated before the
        // caller asserts.
        Phone.idle();
    }

    /** Pixels of floor colour in the map's picture (the view draws it off the main thread). */
    private static int floorPixels(ESeriesMapView view) {
        // Returns 0 until the view holds a bitmap, so waitFor can poll before the first picture
        // exists.
        if (!(view.getDrawable() instanceof BitmapDrawable)) return 0;
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        int floor = Color.parseColor("#CEDDB5"), count = 0;
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                // Only exact colour matches count; blended edge pixels are left out.
                if (bitmap.getPixel(x, y) == floor) count++;
            }
        }
        return count;
    }

    private static byte[] hex(String text) {
        // Two hex digits per byte; an odd last digit is dropped by the integer division.
        byte[] bytes = new byte[text.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            // Parsed as 0 to 255 and cast to byte, so "0A" gives 10 and "FF" gives -1.
            bytes[i] = (byte) Integer.parseInt(text.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }
}
