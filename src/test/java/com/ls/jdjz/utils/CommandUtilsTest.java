/*
 * Feeds dp report JSON to CommandUtils.parseCommand under each model's product id and checks which
 * beans come out on the default EventBus. It then sends commands to two robots and checks the dp
 * id and value each robot received. The test instance is subscribed to every event for the length
 * of each test. parse empties the list before every report, and one picks out the single bean of a
 * type. Sending reads Constant.commandMap, so a model's map must be loaded before that model's
 * commands go out.
 */
package com.ls.jdjz.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.Gson;
import com.ls.jdjz.Constant;
import com.ls.jdjz.bean.CleanArea;
import com.ls.jdjz.bean.CleanSwtichBean;
import com.ls.jdjz.bean.ConsumableBean;
import com.ls.jdjz.bean.ESeriesDisturbInfoBean;
import com.ls.jdjz.bean.ElectricityBean;
import com.ls.jdjz.bean.FanStatusBean;
import com.ls.jdjz.bean.FaultBean;
import com.ls.jdjz.bean.FaultEvent;
import com.ls.jdjz.bean.MultiMapSwitchBean;
import com.ls.jdjz.bean.PressureBean;
import com.ls.jdjz.bean.RawBean;
import com.ls.jdjz.bean.RoomBean;
import com.ls.jdjz.bean.VolumeBean;
import com.ls.jdjz.bean.WaterStatusBean;
import com.ls.jdjz.bean.WorkStatusBean;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.ITuyaDevice;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.Robot;
import standin.StandIn;

/**
 * The robot's dp reports become the right beans for each model's dp table, and commands go out
 * with the dp id and value of the open model's table.
 */
@RunWith(RobolectricTestRunner.class)
public class CommandUtilsTest {
    /**
     * These are the product ids of five models. Each is passed as the pid that picks which dp
     * table a report is read with.
     */
    private static final String D900 = "qv442aix6nlsktmi", D200 = "cn2h3b6dwbndabx3", D800 = "mdqiqgtpolsuxo30",
            D500 = "modhla03lopnmad8", D400 = "wrfrkua2gtwik0sg";

    private final List<Object> posted = new ArrayList<>();

    /**
     * Subscribing to Object catches every event posted while the instance is registered, whatever
     * its type.
     */
    @Subscribe
    public void onEvent(Object event) {
        posted.add(event);
    }

    @Before
    public void register() {
        EventBus.getDefault().register(this);
    }

    @After
    public void unregister() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Fails if the last report posted no bean of this type, or more than one. Calling it twice for
     * the same type, as for ConsumableBean, returns the same bean.
     */
    private <T> T one(Class<T> type) {
        T found = null;
        for (Object o : posted) {
            if (type.isInstance(o)) {
                assertEquals("one " + type.getSimpleName(), null, found);
                found = type.cast(o);
            }
        }
        assertTrue("no " + type.getSimpleName(), found != null);
        return found;
    }

    private void parse(String json, String pid) {
        posted.clear();
        CommandUtils.parseCommand(json, pid);
    }

    @Test
    public void eachModelReadsItsOwnDpTable() {
        // dp 101 is water on D900, the clean switch on the laser robot, the work state on D400
        parse("{\"101\":\"4\",\"5\":\"Cleaning\",\"16\":125,\"14\":\"3\",\"107\":3,\"7\":80}", D900);
        assertEquals("4", one(WaterStatusBean.class).getWaterStatus());
        assertEquals("Cleaning", one(WorkStatusBean.class).getWorkStatus());
        // dp 16 = 125 comes out as an area of 12.5 on D900. D500 below reads dp 16 = 12 as 12.0,
        // and D400 reads dp 14 = 125 as 12.5.
        assertEquals(12.5f, one(CleanArea.class).getArea(), 0);
        assertEquals("3", one(FanStatusBean.class).getFanStatus());
        assertEquals(3, one(PressureBean.class).getPressure());
        // dp 7 = 80 becomes a consumable of type 1 with a life of 80. On D800, dp 150 gives type 4
        // instead.
        assertEquals(1, one(ConsumableBean.class).getType());
        assertEquals(80, one(ConsumableBean.class).getLife());

        parse("{\"2\":true,\"6\":77,\"18\":\"FAULT_NONE\",\"16\":125}", D200);
        assertEquals(true, one(CleanSwtichBean.class).getStatus());
        assertEquals(77, one(ElectricityBean.class).getElectricity());
        assertEquals("FAULT_NONE", one(FaultBean.class).getFaultStr());
        // dp 16 is in this report too, but D200 posts no bean for it. Only the three beans above
        // come out.
        assertEquals(3, posted.size());

        parse("{\"101\":false,\"105\":\"sweep\",\"106\":88,\"122\":3,\"146\":true,\"150\":50}", D800);
        assertEquals(false, one(CleanSwtichBean.class).getStatus());
        assertEquals("sweep", one(WorkStatusBean.class).getWorkStatus());
        assertEquals(88, one(ElectricityBean.class).getElectricity());
        assertEquals(3, one(FaultEvent.class).getFault());
        assertTrue(one(MultiMapSwitchBean.class).isSwitch());
        assertEquals(4, one(ConsumableBean.class).getType());
        // A battery value of 723456 posts nothing at all, not even an ElectricityBean.
        parse("{\"106\":723456}", D800);
        assertEquals(0, posted.size());

        parse("{\"16\":12,\"123\":\"1,79200,25200\",\"133\":60}", D500);
        assertEquals(12f, one(CleanArea.class).getArea(), 0);
        assertEquals("1,79200,25200", one(ESeriesDisturbInfoBean.class).disturbInfo);
        assertEquals(60, one(VolumeBean.class).getVolume());

        parse("{\"101\":\"CLEANING\",\"14\":125,\"112\":\"0\",\"108\":55}", D400);
        assertEquals("CLEANING", one(WorkStatusBean.class).getWorkStatus());
        assertEquals(12.5f, one(CleanArea.class).getArea(), 0);
        // On D400 the clean switch status is the string "0" taken from dp 112, not a boolean.
        assertEquals("0", one(CleanSwtichBean.class).getStatus());
        assertEquals(55, one(ElectricityBean.class).getElectricity());
    }

    @Test
    public void laserReplyComesBackAsRawBeanWithItsInfoType() {
        // The reply goes into dp 127 hex-encoded. The RawBean posted for it still holds hex data,
        // so the test decodes it and reads the info type, map id and room name with Gson.
        String reply = "{\"infoType\":21004,\"data\":{\"mapId\":7,\"autoAreaValue\":[{\"id\":2,\"name\":\"客厅\"}]}}";
        parse("{\"127\":\"" + HexTools.str2HexStr(reply) + "\"}", D800);
        RoomBean rooms = new Gson().fromJson(HexTools.hexStringToString(one(RawBean.class).getData()), RoomBean.class);
        assertEquals(21004, rooms.getInfoType());
        assertEquals(7, rooms.getData().getMapId());
        assertEquals("客厅", rooms.getData().getAutoAreaValue().get(0).getName());
    }

    @Test
    public void commandsGoOutWithTheOpenModelsDpAndValue() {
        StandIn.reset();
        StandIn.addAccount("1", "a@b.c", "pw123456");
        StandIn.signIn("a@b.c");
        Robot d400 = Robot.inHome("a@b.c", D400, "D400", "{\"112\":\"0\"}");
        Robot d900 = Robot.inHome("a@b.c", D900, "E30", "{\"2\":false}");
        ITuyaDevice device400 = TuyaHomeSdk.newDeviceInstance(d400.devId());
        ITuyaDevice device900 = TuyaHomeSdk.newDeviceInstance(d900.devId());

        // commandMap holds one model's table at a time. initD400Map must therefore run before the
        // D400 commands, and initD900Map before the D900 ones. LEFT and WATER_MAX are looked up in
        // whichever map is loaded at that moment.
        Constant.initD400Map();
        CommandUtils.pushCleanSwtichOpen(null, device400);
        CommandUtils.move(Constant.commandMap.get("LEFT").getMethod(), null, device400);
        Constant.initD900Map();
        CommandUtils.pushCleanSwtichOpen(null, device900);
        CommandUtils.selectWater(Constant.commandMap.get("WATER_MAX").getMethod(), null, device900);
        // Idling the main looper runs the queued sends, so the robots' command lists are complete
        // before they are read.
        shadowOf(Looper.getMainLooper()).idle();

        // The same clean-switch call goes out as dp 112 = "1" on D400 and as dp 2 = true on D900.
        assertEquals("[{\"112\":\"1\"}, {\"105\":\"MoveLeft\"}]", d400.commands().toString());
        assertEquals("[{\"2\":true}, {\"101\":\"4\"}]", d900.commands().toString());
        // Besides logging the command, the robot's dp state now holds the sent value.
        assertEquals(true, d900.dps().get("2"));
    }
}
