/*
 * Each test seeds StandIn with one account and one robot, works through the laser screens by taps,
 * and asserts on what the robot received, read back from robot.commands(). setUp gives the robot a
 * published map and a respond handler. Commands whose raw text names an infoType get a canned
 * reply, while plain dp commands are echoed back as reported dps, with the work state (105) set
 * the way a robot would set it. The private helpers turn map cells into view coordinates (at, tap,
 * pixel) and search the command log (last, sent), so the assertions can ignore the path requests
 * the screen keeps sending.
 */
package com.ls.jdjz;

import static com.ls.jdjz.Phone.click;
import static com.ls.jdjz.Phone.confirm;
import static com.ls.jdjz.Phone.dialogFragment;
import static com.ls.jdjz.Phone.guardedClick;
import static com.ls.jdjz.Phone.layOut;
import static com.ls.jdjz.Phone.pickSuction;
import static com.ls.jdjz.Phone.raw;
import static com.ls.jdjz.Phone.reply;
import static com.ls.jdjz.Phone.text;
import static com.ls.jdjz.Phone.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.SystemClock;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ls.jdjz.activity.LaserCustomPatternActivity;
import com.ls.jdjz.activity.LaserDeviceDetailActivity;
import com.ls.jdjz.activity.LaserRoomEditActivity;
import com.ls.jdjz.activity.MachineLaserActivity;
import com.ls.jdjz.activity.VirtualWallActivity;
import com.ls.jdjz.widget.FaultDialog;
import com.ls.jdjz.widget.MapView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import standin.Robot;
import standin.StandIn;

/**
 * The laser robot's home screen and the map screens it leads to, each reached from
 * the launcher: main screen, tap on a laser robot. The robot serves an 8 x 6 map (walls round,
 * room 1 on the left, room 2 on the right), its rooms (21004) with one no-sweep zone, and answers
 * the commands as a robot does.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaserHomeJobsTest {
    private static final String ACCOUNT = "sam@mail.com";
    /**
     * These are the initial reported dps. 105 is the work state, starting idle; 106 is the battery
     * shown on the home screen; 109 is the suction that pickSuction changes; 144 is the switch the
     * custom pattern turns on.
     */
    private static final String DPS = "{\"101\":false,\"104\":\"smart\",\"105\":\"idle\",\"106\":80,\"109\":\"auto\",\"110\":\"mid\","
            + "\"119\":600,\"120\":600,\"121\":600,\"138\":false,\"144\":false}";
    /**
     * Corners of the single no-sweep zone in map cells, reused to check that every saved zone list
     * keeps this zone first and unchanged.
     */
    private static final String NO_SWEEP = "[[1,4],[3,4],[3,2],[1,2]]";
    /**
     * The 21004 reply describes map 7: room 1 is named and tagged, room 2 is only tagged, and the
     * value list holds the no-sweep zone in sweep mode.
     */
    private static final String ROOMS = "{\"infoType\":21004,\"data\":{\"mapId\":7,\"autoAreaValue\":[{\"id\":1,\"tag\":\"A\",\"name\":\"Hall\"},"
            + "{\"id\":2,\"tag\":\"B\"}],\"value\":[{\"name\":\"\",\"mode\":\"sweep\",\"points\":" + NO_SWEEP + "}]}}";

    private Robot robot;

    @Before
    public void setUp() {
        StandIn.reset();
        StandIn.addAccount("86", ACCOUNT, "abc12345");
        // Constant.D800List.get(1) is a product id that leads to MachineLaserActivity, which
        // home() requires.
        robot = Robot.inHome(ACCOUNT, Constant.D800List.get(1), "Sam", DPS);
        // The unmerged map is published before any screen opens, so every screen finds a map.
        robot.publishMap(map(false));
        robot.respond(cmd -> {
            // Requests are matched by the infoType number that appears in the command's raw text.
            String raw = raw(cmd);
            if (raw.contains("21004")) return reply(ROOMS);
            if (raw.contains("21002")) return reply("{\"infoType\":21002,\"data\":{\"value\":[]}}");
            if (raw.contains("21030")) return reply("{\"infoType\":21030,\"data\":{\"code\":0,\"operate\":\"merge\"}}");
            if (raw.contains("21003")) return reply("{\"infoType\":21003,\"message\":\"ok\",\"data\":{\"code\":0}}");
            // Any other command with raw text gets no reply; only commands whose raw text is empty
            // go on to be echoed as dps.
            if (!raw.isEmpty()) return null;
            // Echoes the sent dps and adds the state a robot would enter. Example: {"102":true} is
            // echoed with 105 set to pause.
            Map<String, Object> dps = new HashMap<>(cmd);
            if (cmd.containsKey("104")) dps.put("105", "sweep");
            if (Boolean.TRUE.equals(cmd.get("102"))) dps.put("105", "pause");
            if (Boolean.FALSE.equals(cmd.get("102"))) dps.put("105", "sweep");
            if (Boolean.TRUE.equals(cmd.get("103"))) dps.put("105", "tocharge");
            // This check runs last, so a command that stops the robot ends idle even if it also
            // carries one of the keys above.
            if (Boolean.FALSE.equals(cmd.get("101"))) dps.put("105", "idle");
            return dps;
        });
    }

    /** Signs in, starts the program and taps the laser robot on the main screen. */
    private MachineLaserActivity home() {
        return Phone.robotHome(ACCOUNT, MachineLaserActivity.class);
    }

    @Test
    public void mapAndPathAreDrawnAndCleanPauseDockAndReportsWork() {
        MachineLaserActivity home = home();
        MapView map = home.findViewById(R.id.laserMap);
        assertEquals(View.VISIBLE, map.getVisibility());
        // The map shows and the no-map tips stay hidden because setUp published a map.
        assertEquals(View.GONE, home.findViewById(R.id.lay_map_tips).getVisibility());
        // A three-point path that ends at cell (5,3), where the robot marker is checked below.
        robot.publishPath(("{\"data\":{\"pathID\":3,\"startPos\":0,\"pointCounts\":3,\"totalPoints\":3,"
                + "\"posArray\":[[2,2],[3,2],[5,3]]}}").getBytes());
        Phone.idle();
        waitFor(() -> pixel(map, 7, 1) == Color.parseColor("#FFF0F0F0"));  // wall, drawn off the main thread
        assertEquals(Color.parseColor("#FF2BA245"), pixel(map, 5, 3));     // the robot at the path's end

        click(home, R.id.lay_clean);
        // Starting a clean sends the mode in dp 104; the echoed sweep state turns the state text
        // to cleaning and the button to pause.
        assertCommand("{\"104\":\"smart\"}");
        assertEquals(home.getString(R.string.cleaning), text(home, R.id.tv_state));
        assertEquals(home.getString(R.string.laser_pause), text(home, R.id.tv_clean));
        click(home, R.id.lay_clean);
        // A second tap while cleaning pauses the robot with 102 true.
        assertCommand("{\"102\":true}");
        assertEquals(home.getString(R.string.laser_continue_clean), text(home, R.id.tv_clean));

        // docking while a clean is paused stops the clean first
        click(home, R.id.lay_charge);
        confirm(R.id.btn_ok);
        // Copies the log and drops the path requests (dp 123), then expects the last three
        // commands to be the 147 apply, the stop (101 false) and the dock (103 true), in that
        // order.
        List<String> commands = new java.util.ArrayList<>(robot.commands());
        commands.removeIf(command -> command.contains("\"123\""));
        assertEquals("[{\"147\":\"apply\"}, {\"101\":false}, {\"103\":true}]",
                commands.subList(commands.size() - 3, commands.size()).toString());
        assertEquals(home.getString(R.string.recharging), text(home, R.id.tv_state));

        // The report lowers the battery to 64 and sets dp 122 to 4, which opens a FaultDialog
        // about the driving wheel.
        robot.report("{\"106\":64,\"122\":4}");
        Phone.idle();
        assertEquals("64", text(home, R.id.tv_battery));
        FaultDialog fault = (FaultDialog) ShadowDialog.getLatestDialog();
        assertTrue(fault.isShowing());
        assertEquals(home.getString(R.string.laser_Abnormal_driving_wheel), text(fault, R.id.tv_title));
    }

    // Zone, spot and room cleaning, suction
    @Test
    public void zoneSpotAndRoomCleaningSendTheirCommands() {
        MachineLaserActivity home = home();
        MapView map = home.findViewById(R.id.laserMap);

        // Zone mode: the clean sends a 21003 carrying the zones and then a 21005.
        click(home, R.id.tv_blocks_to_clean);
        click(home, R.id.lay_clean);
        JSONArray zones = sent(21003).getJSONObject("data").getJSONArray("value");
        assertEquals("sweep", zones.getJSONObject(0).getString("mode"));     // the no-go zone goes first
        assertEquals(JSON.parseArray(NO_SWEEP), zones.getJSONObject(0).getJSONArray("points"));
        assertEquals("zone", zones.getJSONObject(1).getString("mode"));
        // sent throws when no 21005 was sent, so this call alone is the assertion.
        sent(21005);

        // Reporting idle ends the zone clean so that the next mode can be chosen.
        robot.report("{\"105\":\"idle\"}");
        Phone.idle();
        guardedClick(home, R.id.tv_iv_design_cleaning);
        // The spot mode first shows a dialog, which tv_refer closes before the map can be tapped.
        confirm(R.id.tv_refer);
        tap(map, 5, 2);
        click(home, R.id.lay_clean);
        JSONObject spot = sent(21003).getJSONObject("data").getJSONArray("value").getJSONObject(1);
        assertEquals("point", spot.getString("mode"));
        JSONArray corners = spot.getJSONArray("points");
        // Averages the four corners to find the spot's centre. Tapping cell (5,2) gives about
        // (5.5, 1.5), because that cell spans x 5 to 6 and y 1 to 2.
        double middleX = 0, middleY = 0;
        for (int i = 0; i < 4; i++) {
            middleX += corners.getJSONArray(i).getIntValue(0) / 4.0;
            middleY += corners.getJSONArray(i).getIntValue(1) / 4.0;
        }
        assertEquals(5.5, middleX, 1);   // around the cell tapped
        assertEquals(1.5, middleY, 1);  // cell y spans map y - 1 to y

        robot.report("{\"105\":\"idle\"}");
        Phone.idle();
        // Room mode: tapping cell (5,2) selects room 2, which is sent as segmentIds [2] in a
        // 21023.
        click(home, R.id.tv_room_clean);
        tap(map, 5, 2);
        click(home, R.id.lay_clean);
        assertEquals("[2]", sent(21023).getJSONObject("data").getJSONArray("segmentIds").toString());

        guardedClick(home, R.id.lay_suction);
        // After pickSuction with 3, the robot's echoed state holds max in dp 109.
        pickSuction(home, 3);
        assertEquals("max", robot.dps().get("109"));
    }

    @Test
    public void roomsAreRenamedAndMergedAndTheNewMapIsShown() {
        // Position 0 of the map edit actions opens room editing.
        LaserRoomEditActivity edit = (LaserRoomEditActivity) openFromMapEdit(0, LaserRoomEditActivity.class);
        MapView map = edit.findViewById(R.id.laserMap);
        // Selects room 1 and then picks the second name in the rename list; the 21003 that follows
        // carries the new name in the first autoAreaValue entry.
        tap(map, 2, 2);
        click(edit, R.id.lay_area_reset_name);
        RecyclerView names = dialogFragment(edit).getView().findViewById(R.id.rv_room_name);
        layOut(names);
        names.getChildAt(1).performClick();
        Phone.idle();
        JSONObject rename = sent(21003);
        assertEquals(edit.getString(R.string.laser_room_bedroom),
                rename.getJSONObject("data").getJSONArray("autoAreaValue").getJSONObject(0).getString("name"));
        assertEquals(edit.getString(R.string.laser_room_reName_success), Phone.lastToast());

        // Tapping room 2 while room 1 is still selected and then merging sends a 21030 with both
        // ids and the map's autoAreaId 9.
        tap(map, 5, 2);
        click(edit, R.id.lay_area_merge);
        JSONObject merge = sent(21030).getJSONObject("data");
        assertEquals("merge", merge.getString("operate"));
        assertEquals("[1,2]", merge.getJSONArray("areaIds").toString());
        assertEquals(9, merge.getIntValue("autoAreaId"));
        assertEquals(edit.getString(R.string.laser_room_merge_success), Phone.lastToast());

        // Publishing the merged map (id 8) replaces the map data the view holds.
        robot.publishMap(map(true));
        Phone.idle();
        assertEquals(8, map.getMapData().data.mapId);
    }

    @Test
    public void customPatternSavesEachRoomsSuctionAndSwitchesItOn() {
        // Position 2 of the map edit actions opens the custom pattern screen.
        LaserCustomPatternActivity custom = (LaserCustomPatternActivity) openFromMapEdit(2, LaserCustomPatternActivity.class);
        RecyclerView rooms = custom.findViewById(R.id.rv_room);
        layOut(rooms);
        assertEquals(2, rooms.getAdapter().getItemCount());
        Phone.pass(1);
        // Sets the second room's suction. Saving sends it as fanLevel max in the second
        // autoAreaValue entry, switches dp 144 on and closes the screen.
        rooms.getChildAt(1).performClick();
        pickSuction(custom, 3);
        click(custom, R.id.base_title_right_text);
        JSONObject saved = sent(21003);
        JSONArray areas = saved.getJSONObject("data").getJSONArray("autoAreaValue");
        assertEquals("max", areas.getJSONObject(1).getString("fanLevel"));
        assertEquals(true, robot.dps().get("144"));
        assertTrue(custom.isFinishing());
    }

    @Test
    public void noGoZonesAndWallsAreDrawnAndSavedAsTheMapsZones() {
        LaserDeviceDetailActivity settings = Phone.settings(home());
        click(settings, R.id.lay_forbid);
        VirtualWallActivity walls = Phone.next(settings, VirtualWallActivity.class);
        // Dismisses the dialog the wall screen opens with, before the map is read.
        confirm(R.id.tv_ok);
        MapView map = walls.findViewById(R.id.laserMap);
        // The loaded zone goes through JSON so that its points can be compared with NO_SWEEP as
        // arrays.
        assertEquals(JSON.parseArray(NO_SWEEP), JSON.parseArray(JSON.toJSONString(map.getForbidViewPosition().get(0).points)));

        // Adds one wall and saves; the 21003 carries the kept zone first and the new wall second.
        click(walls, R.id.tv_add_wall);
        click(walls, R.id.base_title_right_text);
        JSONArray zones = sent(21003).getJSONObject("data").getJSONArray("value");
        assertEquals(2, zones.size());
        assertEquals(JSON.parseArray(NO_SWEEP), zones.getJSONObject(0).getJSONArray("points"));
        assertEquals("wall", zones.getJSONObject(1).getString("mode"));
        assertEquals(walls.getString(R.string.laser_save_success), Phone.lastToast());
        assertTrue(walls.isFinishing());
    }

    /** The home screen's map edit dialog, its action at position, and the screen it opens. */
    private Activity openFromMapEdit(int position, Class<? extends Activity> screen) {
        // Always starts from home, so every screen opened this way sees the same robot and map.
        MachineLaserActivity home = home();
        guardedClick(home, R.id.lay_map_edit);
        RecyclerView actions = dialogFragment(home).getView().findViewById(R.id.rv_map_edit);
        layOut(actions);
        actions.getChildAt(position).performClick();
        return Phone.next(home, screen);
    }

    /** The robot's map: walls round, room 1 at x 1-3, room 2 at x 4-6 (merged: all room 1, map 8). */
    private static byte[] map(boolean merged) {
        // One byte per cell, row by row from y 0: 255 on the border and 1 or 2 for the room.
        // Example: x 4, y 2 is index 20, which holds 2 when unmerged and 1 when merged.
        byte[] cells = new byte[8 * 6];
        for (int y = 0; y < 6; y++) {
            for (int x = 0; x < 8; x++) {
                boolean wall = x == 0 || x == 7 || y == 0 || y == 5;
                // The ternary binds after ||, so (x <= 3 || merged) chooses room 1.
                cells[y * 8 + x] = (byte) (wall ? 255 : x <= 3 || merged ? 1 : 2);
            }
        }
        // The cells go into the JSON as Base64 without line breaks. Width 8 and height 6 match the
        // cell array, and autoAreaId 9 is the value the merge test expects back.
        return ("{\"data\":{\"mapId\":" + (merged ? 8 : 7) + ",\"pathId\":3,\"autoAreaId\":9,\"width\":8,\"height\":6,"
                + "\"resolution\":0.05,\"x_min\":0,\"map\":\"" + Base64.encodeToString(cells, Base64.NO_WRAP) + "\"}}").getBytes();
    }

    /** Where the middle of map cell (x, y) is on the map view. */
    private static float[] at(MapView map, int x, int y) {
        View content = map.getChildAt(0);
        float multiple = map.getMultiple();
        // multiple is view pixels per cell, and y is flipped so that map row y is drawn 6 - y
        // cells below the content's top. Example: with multiple 10 and content at 0, cell (5,2) is
        // at (55, 45).
        return new float[]{content.getLeft() + (x + 0.5f) * multiple, content.getTop() + (6 - y + 0.5f) * multiple};
    }

    private static void tap(MapView map, int x, int y) {
        float[] p = at(map, x, y);
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point, 50 ms apart, read as a tap; idle then runs whatever
        // the tap posted.
        map.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, p[0], p[1], 0));
        map.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, p[0], p[1], 0));
        Phone.idle();
    }

    private static int pixel(MapView map, int x, int y) {
        // Redraws the whole view into a fresh bitmap on every call, so waitFor can poll it until
        // the drawing done off the main thread lands.
        Bitmap bitmap = Bitmap.createBitmap(map.getWidth(), map.getHeight(), Bitmap.Config.ARGB_8888);
        map.draw(new Canvas(bitmap));
        float[] p = at(map, x, y);
        return bitmap.getPixel((int) p[0], (int) p[1]);
    }

    private void assertCommand(String json) {
        assertEquals(json, last());
    }

    /** The last command but the path requests (dp 123) sent while the robot works. */
    private String last() {
        List<String> commands = robot.commands();
        // Scans from the newest command and skips any that mention "123"; returns null when only
        // path requests were sent.
        for (int i = commands.size() - 1; i >= 0; i--) {
            if (!commands.get(i).contains("\"123\"")) return commands.get(i);
        }
        return null;
    }

    /** The last dp 127 command of infoType type (inside a multi-command too). */
    private JSONObject sent(int type) {
        List<String> commands = robot.commands();
        for (int i = commands.size() - 1; i >= 0; i--) {
            JSONObject json = JSON.parseObject(raw(commands.get(i)));
            // Commands whose raw text yields no JSON object are skipped.
            if (json == null) continue;
            if (json.getIntValue("infoType") == type) return json;
            // A multi-command keeps its parts as an array in data, so each part is checked as
            // well.
            Object cmds = json.get("data");
            for (int j = 0; cmds instanceof JSONArray && j < ((JSONArray) cmds).size(); j++) {
                JSONObject cmd = ((JSONArray) cmds).getJSONObject(j);
                if (cmd.getIntValue("infoType") == type) return cmd;
            }
        }
        // The failure message lists the whole log, which lets sent serve as the assertion that a
        // type was sent.
        throw new AssertionError("no " + type + " in " + commands);
    }
}
