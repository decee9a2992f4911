/*
 * Robolectric tests of a laser robot's settings page and the screens it opens: switches, delete,
 * do-not-disturb, clean records, schedules, saved maps, the dust station and the remote. Plain
 * settings are written as data-point JSON and read back with assertCommand. Schedules, rooms and
 * maps travel as JSON messages tagged with infoType. robot.respond installs a handler that sees
 * each raw command and returns either a reply or the command unchanged; the schedule test's
 * handler keeps a list that a 21001 write replaces and a 21002 read returns, so a save makes a
 * round trip. The map and record byte files come from the record, map and cells helpers.
 */
package com.ls.jdjz;

import static com.ls.jdjz.Phone.assertCommand;
import static com.ls.jdjz.Phone.click;
import static com.ls.jdjz.Phone.confirm;
import static com.ls.jdjz.Phone.dialogFragment;
import static com.ls.jdjz.Phone.guardedClick;
import static com.ls.jdjz.Phone.lastCommand;
import static com.ls.jdjz.Phone.layOut;
import static com.ls.jdjz.Phone.opened;
import static com.ls.jdjz.Phone.raw;
import static com.ls.jdjz.Phone.reply;
import static com.ls.jdjz.Phone.returnResult;
import static com.ls.jdjz.Phone.text;
import static com.ls.jdjz.Phone.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioButton;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ls.jdjz.activity.CleanRecordDetailsActivity;
import com.ls.jdjz.activity.DisturbActivity;
import com.ls.jdjz.activity.DustActivity;
import com.ls.jdjz.activity.LaserAppointRoomEditActivity;
import com.ls.jdjz.activity.LaserAppointmentActivity;
import com.ls.jdjz.activity.LaserAppointmentSettingActivity;
import com.ls.jdjz.activity.LaserCleanRecordActivity;
import com.ls.jdjz.activity.LaserDeviceDetailActivity;
import com.ls.jdjz.activity.MachineLaserActivity;
import com.ls.jdjz.activity.MyMapActivity;
import com.ls.jdjz.activity.RemoteControlActivity;
import com.ls.jdjz.activity.ReplaceMapActivity;
import com.ls.jdjz.webview.SwitchButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import standin.Robot;
import standin.StandIn;

/**
 * The laser robot's settings page and the screens it opens, each reached
 * from the launcher: main screen, the laser robot's home screen, its settings.
 */
@RunWith(RobolectricTestRunner.class)
public class LaserSettingsJobsTest {
    private static final String ACCOUNT = "lia@mail.com";
    /**
     * Starting points the tests read: "137":false has auto-charging off, "136":"1" checks the
     * dust-once option, and "146":true has multi-map on, so turning it off sends false.
     */
    private static final String DPS = "{\"101\":false,\"104\":\"smart\",\"105\":\"chargring\",\"106\":80,\"109\":\"auto\","
            + "\"110\":\"mid\",\"136\":\"1\",\"137\":false,\"138\":true,\"142\":false,\"143\":false,\"144\":false,\"146\":true}";

    private Robot robot;

    @Before
    public void setUp() {
        StandIn.reset();
        StandIn.addAccount("86", ACCOUNT, "abc12345");
        // The first id of Constant.D800List makes the robot row open MachineLaserActivity.
        robot = Robot.inHome(ACCOUNT, Constant.D800List.get(0), "Lia", DPS);
    }

    /** Signs in, taps the robot on the main screen, then the settings of its home screen. */
    private LaserDeviceDetailActivity settings() {
        return Phone.settings(Phone.robotHome(ACCOUNT, MachineLaserActivity.class));
    }

    @Test
    public void settingsSwitchesSendTheirDpsAndRowsOpenScreens() {
        LaserDeviceDetailActivity settings = settings();
        assertEquals("Lia", text(settings, R.id.tv_device_name));
        // A different switch class from the imported webview SwitchButton, hence the full name.
        com.suke.widget.SwitchButton autoCharge = settings.findViewById(R.id.switch_automatic_charging);
        assertFalse(autoCharge.isChecked());
        click(settings, R.id.switch_automatic_charging);
        assertCommand(robot, "{\"137\":true}");
        assertTrue(autoCharge.isChecked());

        // depth cleaning first turns edge cleaning off
        click(settings, R.id.depth_clean_switch_icon);
        // Depth cleaning sends two commands, edge "143" off first and then "142" on. The first is
        // looked for anywhere in robot.commands(), and assertCommand checks the depth command.
        assertTrue(robot.commands().contains("{\"143\":false}"));
        assertCommand(robot, "{\"142\":true}");

        click(settings, R.id.lay_find_device);
        assertCommand(robot, "{\"112\":true}");

        click(settings, R.id.lay_reset_map);
        confirm(R.id.btn_ok);
        assertCommand(robot, "{\"129\":true}");
        assertEquals(settings.getString(R.string.laser_reset_succuss), Phone.lastToast());
        // Besides the "129" write and the toast, the reset sets the static
        // MachineLaserActivity.isResetMap flag.
        assertTrue(MachineLaserActivity.isResetMap);

        click(settings, R.id.lay_dust);
        opened(settings, DustActivity.class);
    }

    // Delete from the list
    @Test
    public void deleteRemovesTheRobotAndClosesTheSettings() {
        LaserDeviceDetailActivity settings = settings();
        click(settings, R.id.tv_delete);
        confirm(R.id.base_bottom_confirm);
        assertEquals(settings.getString(R.string.device_remove), Phone.lastToast());
        assertTrue(settings.isFinishing());
        assertFalse(robot.isPaired());
    }

    @Test
    public void doNotDisturbShowsTheRobotsTimesAndWritesTheSwitch() {
        // Any command whose raw text contains 21002 gets two entries: a schedule with a mapid, and
        // the do-not-disturb entry, which is the one with an endTime. All other commands pass
        // through.
        robot.respond(cmd -> raw(cmd).contains("21002")
                ? reply("{\"infoType\":21002,\"data\":{\"value\":[{\"active\":true,\"unlock\":true,\"period\":[1],\"startTime\":32400,"
                + "\"mapid\":3},{\"active\":false,\"unlock\":true,\"period\":[0,1,2,3,4,5,6],\"startTime\":79200,\"endTime\":25200}]}}")
                : cmd);
        LaserDeviceDetailActivity settings = settings();
        click(settings, R.id.lay_disturb);
        DisturbActivity disturb = Phone.next(settings, DisturbActivity.class);
        assertEquals("PM10:00", text(disturb, R.id.tv_start_time));
        assertEquals("AM07:00", text(disturb, R.id.tv_end_time));
        SwitchButton switchButton = disturb.findViewById(R.id.switch_button);
        // The switch follows the second entry's unlock flag, not its active flag: unlock true
        // shows on although active is false.
        assertTrue(switchButton.isOpened());

        click(disturb, R.id.switch_button);
        assertFalse(switchButton.isOpened());
        // Turning it off writes infoType 21001 with both entries. The schedule stays active, and
        // only the second entry's unlock turns false, with its times unchanged.
        JSONObject written = JSON.parseObject(raw(lastCommand(robot)));
        assertEquals(21001, written.getIntValue("infoType"));
        List<JSONObject> values = written.getJSONObject("data").getJSONArray("value").toJavaList(JSONObject.class);
        assertEquals(2, values.size());
        assertTrue(values.get(0).getBooleanValue("active"));
        assertFalse(values.get(1).getBooleanValue("unlock"));
        assertEquals(79200, values.get(1).getIntValue("startTime"));
        assertEquals(25200, values.get(1).getIntValue("endTime"));
    }

    @Test
    public void cleanRecordsListOpenAndDelete() {
        // Each record is a 4 × 3 map with its area and time; the list shows one row per record.
        robot.addCleanRecord(record(12.5f, 1800));
        robot.addCleanRecord(record(20f, 2400));
        LaserDeviceDetailActivity settings = settings();
        click(settings, R.id.lay_device_record);
        LaserCleanRecordActivity records = Phone.next(settings, LaserCleanRecordActivity.class);
        RecyclerView list = records.findViewById(R.id.recyclerView);
        assertEquals(2, list.getAdapter().getItemCount());

        layOut(list);
        View first = list.getChildAt(0);
        // Kept so the details screen can be checked against the row it was opened from.
        String firstArea = text(first, R.id.tv_clean_area);
        first.performClick();
        CleanRecordDetailsActivity details = Phone.next(records, CleanRecordDetailsActivity.class);
        assertEquals(firstArea, text(details, R.id.tv_clean_area));

        // A long press deletes one record after confirming; the title's right text then clears the
        // rest.
        first.performLongClick();
        confirm(R.id.btn_ok);
        assertEquals(records.getString(R.string.laser_delete_success), Phone.lastToast());
        assertEquals(1, list.getAdapter().getItemCount());

        click(records, R.id.base_title_right_text);
        confirm(R.id.btn_ok);
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void schedulesListFromTheRobotAndANewOneIsSavedWithDaysAndRooms() {
        // The current map is id 5 with every cell set to 2, the id of the one room answered for
        // 21004.
        robot.publishMap(map(5, 2));
        List<Object> schedules = new ArrayList<>(JSON.parseArray("[{\"active\":true,\"unlock\":true,\"period\":[1,2],"
                + "\"startTime\":32400,\"mapid\":5,\"workNoisy\":\"auto\",\"waterPump\":2},{\"active\":false,\"unlock\":true,"
                + "\"period\":[0,1,2,3,4,5,6],\"startTime\":79200,\"endTime\":25200}]"));
        robot.respond(cmd -> {
            JSONObject json = JSON.parseObject(raw(cmd));
            // Commands that are not JSON parse to null and get type 0, which falls to the last
            // branch and passes them through.
            int type = json == null ? 0 : json.getIntValue("infoType");
            if (type == 21004) {
                return reply("{\"infoType\":21004,\"data\":{\"autoAreaValue\":[{\"id\":2,\"tag\":\"2\",\"name\":\"Hall\"}]}}");
            } else if (type == 21001) {
                // A write replaces the whole list and then falls through, so it is answered with
                // the new list like a 21002 read.
                schedules.clear();
                schedules.addAll(json.getJSONObject("data").getJSONArray("value"));
            } else if (type != 21002) {
                return cmd;
            }
            JSONObject answer = new JSONObject();
            answer.put("infoType", type);
            // Map.of wraps the live list, so each reply carries its content at that moment.
            answer.put("data", new JSONObject(Map.of("value", schedules)));
            return reply(answer.toJSONString());
        });
        LaserDeviceDetailActivity settings = settings();
        click(settings, R.id.lay_appointment);
        LaserAppointmentActivity appointments = Phone.next(settings, LaserAppointmentActivity.class);
        RecyclerView list = appointments.findViewById(R.id.recyclerView);
        layOut(list);
        assertEquals(1, list.getAdapter().getItemCount());
        // 32400 s is 9 × 3600 and shows as 09:00 here, 24-hour with no AM/PM. Only the first entry
        // is listed, not the do-not-disturb one.
        assertEquals("09:00", text(list.getChildAt(0), R.id.tv_appoint_time));

        click(appointments, R.id.base_title_right_text);
        LaserAppointmentSettingActivity add = Phone.next(appointments, LaserAppointmentSettingActivity.class);
        click(add, R.id.lay_week);
        DialogFragment repeat = dialogFragment(add);
        RecyclerView days = repeat.getView().findViewById(R.id.recyclerView);
        layOut(days);
        days.getChildAt(0).performClick();
        // Day rows 0 and 2 are saved as period [1,3], so each row index is sent plus one.
        days.getChildAt(2).performClick();
        repeat.getView().findViewById(R.id.tv_add).performClick();
        Phone.idle();

        click(add, R.id.lay_leaning_scope);
        LaserAppointRoomEditActivity rooms = Phone.next(add, LaserAppointRoomEditActivity.class);
        View mapView = rooms.findViewById(R.id.laserMap);
        // Laid out so the touches land on a sized map; every cell holds room 2, so the touch picks
        // the room tagged "2".
        layOut(mapView);
        touch(mapView, MotionEvent.ACTION_DOWN);
        touch(mapView, MotionEvent.ACTION_UP);
        click(rooms, R.id.base_title_right_text);
        // Hands the room screen's result back to the add screen, which then shows the room name.
        returnResult(rooms, add);
        assertEquals("Hall", text(add, R.id.tv_cleaning_scope));

        guardedClick(add, R.id.base_title_right_text);
        assertTrue(add.isFinishing());
        // The new schedule is inserted at index 1, after the existing one and before the
        // do-not-disturb entry, making three.
        assertEquals(3, schedules.size());
        JSONObject saved = (JSONObject) schedules.get(1);
        assertEquals(JSON.parseArray("[1,3]"), saved.getJSONArray("period"));
        assertEquals(JSON.parseArray("[\"2\"]"), saved.getJSONArray("segmentTagIds"));

        // Back on the list, the new schedule joins the old one, while the do-not-disturb entry
        // stays hidden.
        returnResult(add, appointments);
        assertEquals(2, list.getAdapter().getItemCount());
    }

    @Test
    public void savedMapsAreListedLoadedAndDeleted() {
        robot.addSavedMap(map(7, 127));
        robot.addSavedMap(new byte[0]); // unreadable: the other maps are listed all the same
        // addSavedMap returns the map's id. The empty entry is skipped, so only the two readable
        // maps are listed.
        int second = robot.addSavedMap(map(8, 127));
        robot.respond(cmd -> {
            JSONObject json = JSON.parseObject(raw(cmd));
            return json != null && json.getIntValue("infoType") == 21031
                    ? reply("{\"infoType\":21031,\"data\":{\"code\":0}}") : cmd;
        });
        LaserDeviceDetailActivity settings = settings();
        click(settings, R.id.lay_my_map);
        MyMapActivity maps = Phone.next(settings, MyMapActivity.class);
        RecyclerView list = maps.findViewById(R.id.recyclerView);
        assertEquals(2, list.getAdapter().getItemCount());

        layOut(list);
        // Row 0 holds the map added last: the load command names second's id.
        list.getChildAt(0).findViewById(R.id.fl_edit_map).performClick();
        confirm(R.id.btn_ok);
        JSONObject load = JSON.parseObject(raw(lastCommand(robot)));
        assertEquals("setMap", load.getJSONObject("data").getString("operate"));
        assertEquals(second, load.getJSONObject("data").getJSONObject("extra").getIntValue("mapId"));
        assertEquals(maps.getString(R.string.laser_replace_map_success), Phone.lastToast());

        // Turning multi-map off after confirming sends "146" false and empties the list.
        click(maps, R.id.switch_multi_map);
        confirm(R.id.btn_ok);
        assertCommand(robot, "{\"146\":false}");
        assertEquals(0, list.getAdapter().getItemCount());
    }

    // Saving when the robot holds no more maps replaces the map picked
    @Test
    public void savingWhenFullReplacesTheMapPicked() {
        robot.publishMap(map(9, 127));
        robot.addSavedMap(map(7, 127));
        // An array so the lambda can change the count between calls.
        int[] saves = {0};
        robot.respond(cmd -> {
            JSONObject json = JSON.parseObject(raw(cmd));
            if (json == null || json.getIntValue("infoType") != 21031) return cmd;
            // The first 21031 reply is -1, which sends the app to the replace screen; later ones
            // are 0.
            int code = saves[0]++ == 0 ? -1 : 0; // full at first
            return reply("{\"infoType\":21031,\"data\":{\"code\":" + code + "}}");
        });
        LaserDeviceDetailActivity settings = settings();
        click(settings, R.id.lay_my_map);
        MyMapActivity maps = Phone.next(settings, MyMapActivity.class);
        click(maps, R.id.tv_save_map);
        confirm(R.id.btn_ok);
        ReplaceMapActivity replace = Phone.next(maps, ReplaceMapActivity.class);
        RecyclerView list = replace.findViewById(R.id.recyclerView);
        layOut(list);
        list.getChildAt(0).findViewById(R.id.fl_edit_map).performClick();
        confirm(R.id.btn_ok);
        // Picking a map to replace sends a save operation, not setMap.
        assertEquals("save", JSON.parseObject(raw(lastCommand(robot))).getJSONObject("data").getString("operate"));
        assertTrue(replace.isFinishing());
        returnResult(replace, maps);
        // the replaced map's cloud record is gone
        assertEquals(0, ((RecyclerView) maps.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }

    @Test
    public void dustStationAndRemoteControlSendTheirDps() {
        LaserDeviceDetailActivity settings = settings();
        click(settings, R.id.lay_dust);
        DustActivity dust = Phone.next(settings, DustActivity.class);
        // Checked from DPS "136":"1"; picking three writes "3".
        assertTrue(((RadioButton) dust.findViewById(R.id.rb_dust_once)).isChecked());
        click(dust, R.id.rb_dust_three);
        assertCommand(robot, "{\"136\":\"3\"}");
        assertTrue(((RadioButton) dust.findViewById(R.id.rb_dust_three)).isChecked());
        click(dust, R.id.tv_dust_now);
        assertCommand(robot, "{\"135\":true}");

        // The settings screen is still alive under the dust screen, so its remote row can be
        // clicked directly.
        click(settings, R.id.lay_remote_control);
        RemoteControlActivity remote = Phone.next(settings, RemoteControlActivity.class);
        touch(remote.findViewById(R.id.iv_left), MotionEvent.ACTION_DOWN);
        // The remote writes point "111" with left while pressed and stop on release.
        assertCommand(robot, "{\"111\":\"left\"}");
        touch(remote.findViewById(R.id.iv_left), MotionEvent.ACTION_UP);
        assertCommand(robot, "{\"111\":\"stop\"}");
    }

    // ---- helpers ----

    /** A clean record's map file: 4 x 3 floor cells and the run's totals. */
    private static byte[] record(float sweep, int cleanTime) {
        // The area and time go in as sweep and cleanTime; the list and details show them from
        // there.
        return ("{\"data\":{\"mapId\":5,\"width\":4,\"height\":3,\"map\":\"" + cells(127) + "\",\"sweep\":" + sweep
                + ",\"cleanTime\":" + cleanTime + "}}").getBytes();
    }

    /** A map file of 4 x 3 cells of one value (127 floor, else a room number). */
    private static byte[] map(int mapId, int cell) {
        // The id is written under both mapId and mapID keys.
        return ("{\"data\":{\"mapId\":" + mapId + ",\"mapID\":" + mapId + ",\"width\":4,\"height\":3,\"map\":\""
                + cells(cell) + "\"}}").getBytes();
    }

    private static String cells(int cell) {
        // 12 cells fill the 4 × 3 grid the helpers declare.
        byte[] cells = new byte[12];
        // The value is cast to a signed byte; 127 stays 127, while values above it would become
        // negative.
        java.util.Arrays.fill(cells, (byte) cell);
        // NO_WRAP keeps the Base64 on one line, so no line break ends up inside the JSON string.
        return Base64.encodeToString(cells, Base64.NO_WRAP);
    }
}
