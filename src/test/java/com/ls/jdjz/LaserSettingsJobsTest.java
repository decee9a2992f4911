package com.ls.jdjz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.SystemClock;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.ralvefen.commonlibrary.utils.PrefUtil;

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
import com.ls.jdjz.utils.ClickUtils;
import com.ls.jdjz.utils.HexTools;
import com.ls.jdjz.webview.SwitchButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import standin.Robot;
import standin.StandIn;

/**
 * The laser robot's settings page and the screens it opens (J20, J31b, J32-J34, J36), each reached
 * from the launcher: main screen, the laser robot's home screen, its settings.
 */
@RunWith(RobolectricTestRunner.class)
public class LaserSettingsJobsTest {
    private static final String ACCOUNT = "lia@mail.com";
    private static final String DPS = "{\"101\":false,\"104\":\"smart\",\"105\":\"chargring\",\"106\":80,\"109\":\"auto\","
            + "\"110\":\"mid\",\"136\":\"1\",\"137\":false,\"138\":true,\"142\":false,\"143\":false,\"144\":false,\"146\":true}";

    private Robot robot;

    @Before
    public void setUp() throws Exception {
        StandIn.reset();
        Field last = ClickUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, SystemClock.elapsedRealtime() - 1000);
        StandIn.addAccount("86", ACCOUNT, "abc12345");
        robot = Robot.inHome(ACCOUNT, Constant.D800List.get(0), "Lia", DPS);
    }

    /** Signs in, taps the robot on the main screen, then the settings of its home screen. */
    private LaserDeviceDetailActivity settings() {
        PrefUtil.getDefault().saveString("Session", StandIn.signIn(ACCOUNT));
        Activity main = Phone.start();
        RecyclerView list = main.findViewById(R.id.recyclerView);
        layOut(list);
        list.getChildAt(0).performClick();
        MachineLaserActivity home = Phone.next(main, MachineLaserActivity.class);
        click(home, R.id.lay_setting);
        return Phone.next(home, LaserDeviceDetailActivity.class);
    }

    // J20
    @Test
    public void settingsSwitchesSendTheirDpsAndRowsOpenScreens() {
        LaserDeviceDetailActivity settings = settings();
        assertEquals("Lia", text(settings, R.id.tv_device_name));
        com.suke.widget.SwitchButton autoCharge = settings.findViewById(R.id.switch_automatic_charging);
        assertFalse(autoCharge.isChecked());
        click(settings, R.id.switch_automatic_charging);
        assertCommand("{\"137\":true}");
        assertTrue(autoCharge.isChecked());

        // depth cleaning first turns edge cleaning off
        click(settings, R.id.depth_clean_switch_icon);
        assertTrue(robot.commands().contains("{\"143\":false}"));
        assertCommand("{\"142\":true}");

        click(settings, R.id.lay_find_device);
        assertCommand("{\"112\":true}");

        click(settings, R.id.lay_reset_map);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        Phone.idle();
        assertCommand("{\"129\":true}");
        assertEquals(settings.getString(R.string.laser_reset_succuss), Phone.lastToast());
        assertTrue(MachineLaserActivity.isResetMap);

        click(settings, R.id.lay_dust);
        assertEquals(DustActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }

    // J20: delete from the list
    @Test
    public void deleteRemovesTheRobotAndClosesTheSettings() {
        LaserDeviceDetailActivity settings = settings();
        click(settings, R.id.tv_delete);
        ShadowDialog.getLatestDialog().findViewById(R.id.base_bottom_confirm).performClick();
        Phone.idle();
        assertEquals(settings.getString(R.string.device_remove), Phone.lastToast());
        assertTrue(settings.isFinishing());
        assertFalse(robot.isPaired());
    }

    // J31b
    @Test
    public void doNotDisturbShowsTheRobotsTimesAndWritesTheSwitch() {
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
        assertTrue(switchButton.isOpened());

        click(disturb, R.id.switch_button);
        assertFalse(switchButton.isOpened());
        JSONObject written = JSON.parseObject(raw(lastCommand()));
        assertEquals(21001, written.getIntValue("infoType"));
        List<JSONObject> values = written.getJSONObject("data").getJSONArray("value").toJavaList(JSONObject.class);
        assertEquals(2, values.size());
        assertTrue(values.get(0).getBooleanValue("active"));
        assertFalse(values.get(1).getBooleanValue("unlock"));
        assertEquals(79200, values.get(1).getIntValue("startTime"));
        assertEquals(25200, values.get(1).getIntValue("endTime"));
    }

    // J32
    @Test
    public void cleanRecordsListOpenAndDelete() {
        robot.addCleanRecord(record(12.5f, 1800));
        robot.addCleanRecord(record(20f, 2400));
        LaserDeviceDetailActivity settings = settings();
        click(settings, R.id.lay_device_record);
        LaserCleanRecordActivity records = Phone.next(settings, LaserCleanRecordActivity.class);
        RecyclerView list = records.findViewById(R.id.recyclerView);
        assertEquals(2, list.getAdapter().getItemCount());

        layOut(list);
        View first = list.getChildAt(0);
        String firstArea = ((TextView) first.findViewById(R.id.tv_clean_area)).getText().toString();
        first.performClick();
        CleanRecordDetailsActivity details = Phone.next(records, CleanRecordDetailsActivity.class);
        assertEquals(firstArea, text(details, R.id.tv_clean_area));

        first.performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        Phone.idle();
        assertEquals(records.getString(R.string.laser_delete_success), Phone.lastToast());
        assertEquals(1, list.getAdapter().getItemCount());

        click(records, R.id.base_title_right_text);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        Phone.idle();
        assertEquals(0, list.getAdapter().getItemCount());
    }

    // J33
    @Test
    public void schedulesListFromTheRobotAndANewOneIsSavedWithDaysAndRooms() {
        robot.publishMap(map(5, 2));
        List<Object> schedules = new ArrayList<>(JSON.parseArray("[{\"active\":true,\"unlock\":true,\"period\":[1,2],"
                + "\"startTime\":32400,\"mapid\":5,\"workNoisy\":\"auto\",\"waterPump\":2},{\"active\":false,\"unlock\":true,"
                + "\"period\":[0,1,2,3,4,5,6],\"startTime\":79200,\"endTime\":25200}]"));
        robot.respond(cmd -> {
            JSONObject json = JSON.parseObject(raw(cmd));
            int type = json == null ? 0 : json.getIntValue("infoType");
            if (type == 21004) {
                return reply("{\"infoType\":21004,\"data\":{\"autoAreaValue\":[{\"id\":2,\"tag\":\"2\",\"name\":\"Hall\"}]}}");
            } else if (type == 21001) {
                schedules.clear();
                schedules.addAll(json.getJSONObject("data").getJSONArray("value"));
            } else if (type != 21002) {
                return cmd;
            }
            JSONObject answer = new JSONObject();
            answer.put("infoType", type);
            answer.put("data", new JSONObject(Map.of("value", schedules)));
            return reply(answer.toJSONString());
        });
        LaserDeviceDetailActivity settings = settings();
        click(settings, R.id.lay_appointment);
        LaserAppointmentActivity appointments = Phone.next(settings, LaserAppointmentActivity.class);
        RecyclerView list = appointments.findViewById(R.id.recyclerView);
        layOut(list);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("09:00", ((TextView) list.getChildAt(0).findViewById(R.id.tv_appoint_time)).getText().toString());

        click(appointments, R.id.base_title_right_text);
        LaserAppointmentSettingActivity add = Phone.next(appointments, LaserAppointmentSettingActivity.class);
        click(add, R.id.lay_week);
        DialogFragment repeat = (DialogFragment) add.getSupportFragmentManager().findFragmentByTag("df");
        RecyclerView days = repeat.getView().findViewById(R.id.recyclerView);
        layOut(days);
        days.getChildAt(0).performClick();
        days.getChildAt(2).performClick();
        repeat.getView().findViewById(R.id.tv_add).performClick();
        Phone.idle();

        click(add, R.id.lay_leaning_scope);
        LaserAppointRoomEditActivity rooms = Phone.next(add, LaserAppointRoomEditActivity.class);
        View mapView = rooms.findViewById(R.id.laserMap);
        layOut(mapView);
        touch(mapView, MotionEvent.ACTION_DOWN);
        touch(mapView, MotionEvent.ACTION_UP);
        click(rooms, R.id.base_title_right_text);
        ShadowActivity shadowRooms = shadowOf(rooms);
        shadowOf(add).receiveResult(shadowOf(add).getNextStartedActivityForResult().intent,
                shadowRooms.getResultCode(), shadowRooms.getResultIntent());
        assertEquals("Hall", text(add, R.id.tv_cleaning_scope));

        Phone.pass(1); // the tap guard lets one tap through in half a second
        click(add, R.id.base_title_right_text);
        assertTrue(add.isFinishing());
        assertEquals(3, schedules.size());
        JSONObject saved = (JSONObject) schedules.get(1);
        assertEquals(JSON.parseArray("[1,3]"), saved.getJSONArray("period"));
        assertEquals(JSON.parseArray("[\"2\"]"), saved.getJSONArray("segmentTagIds"));

        ShadowActivity shadowAdd = shadowOf(add);
        shadowOf(appointments).receiveResult(shadowOf(appointments).getNextStartedActivityForResult().intent,
                shadowAdd.getResultCode(), shadowAdd.getResultIntent());
        Phone.idle();
        assertEquals(2, list.getAdapter().getItemCount());
    }

    // J34
    @Test
    public void savedMapsAreListedLoadedAndDeleted() {
        robot.addSavedMap(map(7, 127));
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
        list.getChildAt(0).findViewById(R.id.fl_edit_map).performClick();
        confirm();
        JSONObject load = JSON.parseObject(raw(lastCommand()));
        assertEquals("setMap", load.getJSONObject("data").getString("operate"));
        assertEquals(second, load.getJSONObject("data").getJSONObject("extra").getIntValue("mapId"));
        assertEquals(maps.getString(R.string.laser_replace_map_success), Phone.lastToast());

        click(maps, R.id.switch_multi_map);
        confirm();
        assertCommand("{\"146\":false}");
        assertEquals(0, list.getAdapter().getItemCount());
    }

    // J34: saving when the robot holds no more maps replaces the map picked
    @Test
    public void savingWhenFullReplacesTheMapPicked() {
        robot.publishMap(map(9, 127));
        robot.addSavedMap(map(7, 127));
        int[] saves = {0};
        robot.respond(cmd -> {
            JSONObject json = JSON.parseObject(raw(cmd));
            if (json == null || json.getIntValue("infoType") != 21031) return cmd;
            int code = saves[0]++ == 0 ? -1 : 0; // full at first
            return reply("{\"infoType\":21031,\"data\":{\"code\":" + code + "}}");
        });
        LaserDeviceDetailActivity settings = settings();
        click(settings, R.id.lay_my_map);
        MyMapActivity maps = Phone.next(settings, MyMapActivity.class);
        click(maps, R.id.tv_save_map);
        confirm();
        ReplaceMapActivity replace = Phone.next(maps, ReplaceMapActivity.class);
        RecyclerView list = replace.findViewById(R.id.recyclerView);
        layOut(list);
        list.getChildAt(0).findViewById(R.id.fl_edit_map).performClick();
        confirm();
        assertEquals("save", JSON.parseObject(raw(lastCommand())).getJSONObject("data").getString("operate"));
        assertTrue(replace.isFinishing());
        shadowOf(maps).receiveResult(shadowOf(maps).getNextStartedActivityForResult().intent,
                shadowOf(replace).getResultCode(), shadowOf(replace).getResultIntent());
        Phone.idle();
        // the replaced map's cloud record is gone
        assertEquals(0, ((RecyclerView) maps.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }

    // J36
    @Test
    public void dustStationAndRemoteControlSendTheirDps() {
        LaserDeviceDetailActivity settings = settings();
        click(settings, R.id.lay_dust);
        DustActivity dust = Phone.next(settings, DustActivity.class);
        assertTrue(((RadioButton) dust.findViewById(R.id.rb_dust_once)).isChecked());
        click(dust, R.id.rb_dust_three);
        assertCommand("{\"136\":\"3\"}");
        assertTrue(((RadioButton) dust.findViewById(R.id.rb_dust_three)).isChecked());
        click(dust, R.id.tv_dust_now);
        assertCommand("{\"135\":true}");

        click(settings, R.id.lay_remote_control);
        RemoteControlActivity remote = Phone.next(settings, RemoteControlActivity.class);
        touch(remote.findViewById(R.id.iv_left), MotionEvent.ACTION_DOWN);
        assertCommand("{\"111\":\"left\"}");
        touch(remote.findViewById(R.id.iv_left), MotionEvent.ACTION_UP);
        assertCommand("{\"111\":\"stop\"}");
    }

    // ---- helpers ----

    /** A clean record's map file: 4 x 3 floor cells and the run's totals. */
    private static byte[] record(float sweep, int cleanTime) {
        return ("{\"data\":{\"mapId\":5,\"width\":4,\"height\":3,\"map\":\"" + cells(127) + "\",\"sweep\":" + sweep
                + ",\"cleanTime\":" + cleanTime + "}}").getBytes();
    }

    /** A map file of 4 x 3 cells of one value (127 floor, else a room number). */
    private static byte[] map(int mapId, int cell) {
        return ("{\"data\":{\"mapId\":" + mapId + ",\"mapID\":" + mapId + ",\"width\":4,\"height\":3,\"map\":\""
                + cells(cell) + "\"}}").getBytes();
    }

    private static String cells(int cell) {
        byte[] cells = new byte[12];
        java.util.Arrays.fill(cells, (byte) cell);
        return Base64.encodeToString(cells, Base64.NO_WRAP);
    }

    /** The JSON a command carries hex-encoded on dp 127 ("" for none). */
    private static String raw(Map<String, Object> cmd) {
        Object hex = cmd.get("127");
        return hex == null ? "" : HexTools.hexStringToString((String) hex);
    }

    private String raw(String command) {
        return raw(JSON.parseObject(command));
    }

    private static Map<String, Object> reply(String json) {
        Map<String, Object> dps = new HashMap<>();
        dps.put("127", HexTools.str2HexStr(json));
        return dps;
    }

    private String lastCommand() {
        List<String> commands = robot.commands();
        assertFalse("no command", commands.isEmpty());
        return commands.get(commands.size() - 1);
    }

    private void assertCommand(String json) {
        Phone.idle();
        assertEquals(JSON.parseObject(json), JSON.parseObject(lastCommand()));
    }

    private static void confirm() {
        Phone.idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        dialog.findViewById(R.id.btn_ok).performClick();
        Phone.idle();
    }

    private static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        Phone.idle();
    }

    /** A touch at the middle of the view. */
    private static void touch(View view, int action) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, view.getWidth() / 2f, view.getHeight() / 2f, 0));
        Phone.idle();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }
}
