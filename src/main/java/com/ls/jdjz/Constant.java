/*
 * Holds the process-wide state of the open robot and the command table that screens use to drive
 * it. Each init*Map first clears commandMap, then fills it with fixed key names such as FAN_MAX or
 * WORK_STATUS, each mapped to that model's dp id and value, so a caller looks up the same key
 * whatever the model. Keys a model lacks are simply absent, and HashMap.get returns null for them.
 * All fields are mutable statics shared by every screen for the life of the process.
 */
package com.ls.jdjz;

import com.ls.jdjz.bean.CommandItem;
import com.tuya.smart.sdk.api.ITuyaDevice;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * App-wide state: the open device, the user's home and country, and the command table of the
 * open device's model. The model (series) is known only by product id, through the lists below.
 */
public class Constant {

    /**
     * Command name to dp id and value for the open device's model. Filled by one of the init*Map
     * methods, each taking its ids and values from the matching Command_D* class.
     */
    public static Map<String, CommandItem> commandMap = new HashMap<>();

    //随机机型 R1
    public static List<String> D200List = Arrays.asList("cn2h3b6dwbndabx3");
    //E20
    public static List<String> D300List = Arrays.asList("i6hyjg3af7doaswm");
    /**
     * G1 and Z9H are in no other list, so parseCommand reads them with the D400 ids; listing them
     * here makes the screens read the D400 values as well.
     */
    public static List<String> D400List = Arrays.asList("wrfrkua2gtwik0sg", "tngzw8quahhngr1m");
    //E31, E312
    public static List<String> D500List = Arrays.asList("modhla03lopnmad8", "xxidisxu1wnckfs8");
    //激光机型 S31, D6, D3
    public static List<String> D800List = Arrays.asList("mdqiqgtpolsuxo30", "gjmw1vx08fqhhpds", "xeselnauytaabjt6");
    //E30, E302, and the two models without water tank
    public static List<String> D900List = Arrays.asList("qv442aix6nlsktmi", "8yjp7pifdnwobdd3", "yh2elfi6y0i4nhxr", "aaphkejk50gag4hn");

    /**
     * Null until assigned; this is the product id that the model lists are matched against.
     */
    public static String curPid;
    /**
     * Null until a device is opened; nothing in this class clears it.
     */
    public static DeviceBean deviceBean;
    /**
     * Device handle from the Tuya SDK; null until set.
     */
    public static ITuyaDevice mDevice;
    /**
     * 0, the long default, until a home is set.
     */
    public static long homeId;
    /**
     * Both null until assigned.
     */
    public static String countryCode;
    public static String countryName;
    /**
     * Last laser message code shown, so the same message does not pop up twice.
     */
    public static int messageValue;

    /**
     * A name already present is overwritten, so within one init the last put for a key wins.
     */
    private static void put(String name, String dp, Object method) {
        // Each entry pairs the dp id with the value to send; the value is null for entries that
        // give only the id.
        commandMap.put(name, new CommandItem(dp, method));
    }

    /**
     * Table for the D200List ids; it has no CLEAN_AREA, water or pressure keys, so those lookups
     * return null while it is loaded.
     */
    public static void initD200Map() {
        // Clearing first means no key from the previously loaded model survives, e.g. WATER_MAX
        // left by initD900Map.
        commandMap.clear();
        // CLEAN_SWITCH and CLEAN_SWITCH_ON hold the same dp and value, so either name gives the
        // same entry.
        put("CLEAN_SWITCH", Command_D200.COMMAND_CLEAN_SWITCH, Command_D200.POWER_OPEN);
        put("CLEAN_SWITCH_ON", Command_D200.COMMAND_CLEAN_SWITCH, Command_D200.POWER_OPEN);
        put("CLEAN_SWITCH_OFF", Command_D200.COMMAND_CLEAN_SWITCH, Command_D200.POWER_OFF);
        put("CLEAN_AUTO", Command_D200.COMMAND_CLEAN_MODE, Command_D200.CLEAN_AUTO);
        put("CLEAN_RANDOM", Command_D200.COMMAND_CLEAN_MODE, Command_D200.CLEAN_RANDOM);
        // The key is spelled CLEAN_SOPT in every table; a lookup with any other spelling gets
        // null.
        put("CLEAN_SOPT", Command_D200.COMMAND_CLEAN_MODE, Command_D200.CLEAN_SPOT);
        put("CLEAN_WALL", Command_D200.COMMAND_CLEAN_MODE, Command_D200.CLEAN_WALL);
        // FIND_STA is a clean-mode value here, sent on the same dp as the other modes.
        put("FIND_STA", Command_D200.COMMAND_CLEAN_MODE, Command_D200.CLEAN_CHARGGO);
        // FOWARD is the key spelling in every table.
        put("FOWARD", Command_D200.COMMAND_MOVE_DIRECT, Command_D200.FOWARD);
        put("BACKWARD", Command_D200.COMMAND_MOVE_DIRECT, Command_D200.BACKWARD);
        put("LEFT", Command_D200.COMMAND_MOVE_DIRECT, Command_D200.LEFT);
        put("RIGHT", Command_D200.COMMAND_MOVE_DIRECT, Command_D200.RIGHT);
        put("MOVE_STOP", Command_D200.COMMAND_MOVE_DIRECT, Command_D200.STOP);
        // All fan levels share one dp, with three steps here: FAN_NORMAL, FAN_STOP and FAN_MAX.
        put("FAN_NORMAL", Command_D200.COMMAND_FANS_STATUS, Command_D200.FAN_NORMAL);
        put("FAN_STOP", Command_D200.COMMAND_FANS_STATUS, Command_D200.FAN_STOP);
        put("FAN_MAX", Command_D200.COMMAND_FANS_STATUS, Command_D200.FAN_MAX);
        // From here on, the status keys carry a null value and give only the dp id.
        put("WORK_STATUS", Command_D200.COMMAND_WORK_STATUS, null);
        put("ELECTRICITY", Command_D200.COMMAND_ELECTRICITY, null);
        put("CLEAN_TIME", Command_D200.COMMAND_CLEAN_TIME, null);
        put("FAULT", Command_D200.COMMAND_FALUT, null);
        // FIND_ROBOT's value is the Boolean true rather than a Command_D200 constant, and it is
        // the same in every table.
        put("FIND_ROBOT", Command_D200.COMMAND_FIND_ROBOT, true);
    }

    /**
     * Also the table of any model not in the other lists.
     */
    public static void initD400Map() {
        // Clearing drops any water keys that a D500, D800 or D900 table left behind, since this
        // table has none.
        commandMap.clear();
        // This table has the same keys as initD200Map plus CLEAN_AREA; only the constants differ.
        put("CLEAN_SWITCH", Command_D400.COMMAND_CLEAN_SWITCH, Command_D400.POWER_OPEN);
        put("CLEAN_SWITCH_ON", Command_D400.COMMAND_CLEAN_SWITCH, Command_D400.POWER_OPEN);
        put("CLEAN_SWITCH_OFF", Command_D400.COMMAND_CLEAN_SWITCH, Command_D400.POWER_OFF);
        put("CLEAN_AUTO", Command_D400.COMMAND_CLEAN_MODE, Command_D400.CLEAN_AUTO);
        put("CLEAN_RANDOM", Command_D400.COMMAND_CLEAN_MODE, Command_D400.CLEAN_RANDOM);
        put("CLEAN_SOPT", Command_D400.COMMAND_CLEAN_MODE, Command_D400.CLEAN_SPOT);
        put("CLEAN_WALL", Command_D400.COMMAND_CLEAN_MODE, Command_D400.CLEAN_WALL);
        // FIND_STA takes CLEAN_FIND_STA here, where the other tables use a CHARGGO or CHARGEGO
        // constant.
        put("FIND_STA", Command_D400.COMMAND_CLEAN_MODE, Command_D400.CLEAN_FIND_STA);
        // The values are named MOVE_* in Command_D400, but the keys stay FOWARD, BACKWARD, LEFT,
        // RIGHT and MOVE_STOP, as in the other tables.
        put("FOWARD", Command_D400.COMMAND_MOVE_DIRECT, Command_D400.MOVE_FORWARD);
        put("BACKWARD", Command_D400.COMMAND_MOVE_DIRECT, Command_D400.MOVE_BACK);
        put("LEFT", Command_D400.COMMAND_MOVE_DIRECT, Command_D400.MOVE_LEFT);
        put("RIGHT", Command_D400.COMMAND_MOVE_DIRECT, Command_D400.MOVE_RIGHT);
        put("MOVE_STOP", Command_D400.COMMAND_MOVE_DIRECT, Command_D400.MOVE_STOP);
        put("FAN_NORMAL", Command_D400.COMMAND_FANS_STATUS, Command_D400.FAN_NORMAL);
        put("FAN_STOP", Command_D400.COMMAND_FANS_STATUS, Command_D400.FAN_STOP);
        put("FAN_MAX", Command_D400.COMMAND_FANS_STATUS, Command_D400.FAN_MAX);
        put("WORK_STATUS", Command_D400.COMMAND_WORK_STATUS, null);
        put("ELECTRICITY", Command_D400.COMMAND_ELECTRICITY, null);
        // CLEAN_AREA appears in every table except the D200 one.
        put("CLEAN_AREA", Command_D400.COMMAND_CLEAN_AREA, null);
        put("CLEAN_TIME", Command_D400.COMMAND_CLEAN_TIME, null);
        put("FAULT", Command_D400.COMMAND_FALUT, null);
        put("FIND_ROBOT", Command_D400.COMMAND_FIND_ROBOT, true);
    }

    /**
     * The four suction keys follow the E-series mode dialog's steps quiet, small, normal, strong;
     * FAN_STOP, the lowest of the three-step dialogs, is quiet.
     */
    public static void initD500Map() {
        // Clearing drops PRESSURE_STATE_OPEN, PRESSURE_STATE_OFF and TIME_SET if initD900Map ran
        // before.
        commandMap.clear();
        put("CLEAN_SWITCH", Command_D500.COMMAND_CLEAN_SWITCH, Command_D500.POWER_OPEN);
        put("CLEAN_SWITCH_ON", Command_D500.COMMAND_CLEAN_SWITCH, Command_D500.POWER_OPEN);
        put("CLEAN_SWITCH_OFF", Command_D500.COMMAND_CLEAN_SWITCH, Command_D500.POWER_OFF);
        put("CLEAN_AUTO", Command_D500.COMMAND_CLEAN_MODE, Command_D500.CLEAN_AUTO);
        put("CLEAN_RANDOM", Command_D500.COMMAND_CLEAN_MODE, Command_D500.CLEAN_RANDOM);
        put("CLEAN_SOPT", Command_D500.COMMAND_CLEAN_MODE, Command_D500.CLEAN_SPOT);
        put("CLEAN_WALL", Command_D500.COMMAND_CLEAN_MODE, Command_D500.CLEAN_WALL);
        put("FIND_STA", Command_D500.COMMAND_CLEAN_MODE, Command_D500.CLEAN_CHARGGO);
        put("FOWARD", Command_D500.COMMAND_MOVE_DIRECT, Command_D500.FOWARD);
        put("BACKWARD", Command_D500.COMMAND_MOVE_DIRECT, Command_D500.BACKWARD);
        put("LEFT", Command_D500.COMMAND_MOVE_DIRECT, Command_D500.LEFT);
        put("RIGHT", Command_D500.COMMAND_MOVE_DIRECT, Command_D500.RIGHT);
        put("MOVE_STOP", Command_D500.COMMAND_MOVE_DIRECT, Command_D500.STOP);
        // Suction goes on COMMAND_FAN_MODE here, where the D200, D400 and D900 tables use
        // COMMAND_FANS_STATUS.
        put("FAN_SILENCE", Command_D500.COMMAND_FAN_MODE, Command_D500.FAN_SILENT);
        put("FAN_SMALL", Command_D500.COMMAND_FAN_MODE, Command_D500.FAN_NORMAL);
        put("FAN_NORMAL", Command_D500.COMMAND_FAN_MODE, Command_D500.FAN_STRONG);
        put("FAN_MAX", Command_D500.COMMAND_FAN_MODE, Command_D500.FAN_MAX);
        put("FAN_STOP", Command_D500.COMMAND_FAN_MODE, Command_D500.FAN_SILENT);
        // WATER_CLOSE exists only in this table.
        put("WATER_CLOSE", Command_D500.COMMAND_WATER_MODE, Command_D500.WATER_CLOSE);
        put("WATER_MIN", Command_D500.COMMAND_WATER_MODE, Command_D500.WATER_MIN);
        // WATER_NORNAL is the key spelling in every table that has water keys; its value here is
        // WATER_NORMAL.
        put("WATER_NORNAL", Command_D500.COMMAND_WATER_MODE, Command_D500.WATER_NORMAL);
        put("WATER_MAX", Command_D500.COMMAND_WATER_MODE, Command_D500.WATER_MAX);
        put("WORK_STATUS", Command_D500.COMMAND_WORK_STATUS, null);
        put("ELECTRICITY", Command_D500.COMMAND_ELECTRICITY, null);
        put("CLEAN_AREA", Command_D500.COMMAND_CLEAN_AREA, null);
        put("CLEAN_TIME", Command_D500.COMMAND_CLEAN_TIME, null);
        put("FAULT", Command_D500.COMMAND_FALUT, null);
        put("FIND_ROBOT", Command_D500.COMMAND_FIND_ROBOT, true);
        // DISTURB_INFO exists only in this table and, like the status keys, has a null value.
        put("DISTURB_INFO", Command_D500.COMMAND_DISTURB_INFO, null);
    }

    /**
     * Table for the D800List ids; it has no CLEAN_RANDOM or FAN_STOP key, so those lookups return
     * null while it is loaded.
     */
    public static void initD800Map() {
        commandMap.clear();
        put("CLEAN_SWITCH", Command_D800.COMMAND_CLEAN_SWITCH, Command_D800.POWER_OPEN);
        put("CLEAN_SWITCH_ON", Command_D800.COMMAND_CLEAN_SWITCH, Command_D800.POWER_OPEN);
        put("CLEAN_SWITCH_OFF", Command_D800.COMMAND_CLEAN_SWITCH, Command_D800.POWER_OFF);
        put("CLEAN_AUTO", Command_D800.COMMAND_CLEAN_MODE, Command_D800.CLEAN_AUTO);
        put("CLEAN_SOPT", Command_D800.COMMAND_CLEAN_MODE, Command_D800.CLEAN_SPOT);
        // CLEAN_WALL sends CLEAN_ONLY_LONG_WALL for this model.
        put("CLEAN_WALL", Command_D800.COMMAND_CLEAN_MODE, Command_D800.CLEAN_ONLY_LONG_WALL);
        put("FIND_STA", Command_D800.COMMAND_CLEAN_MODE, Command_D800.CLEAN_CHARGEGO);
        // Movement goes on COMMAND_REMOTE_CTRL here instead of a COMMAND_MOVE_DIRECT dp.
        put("FOWARD", Command_D800.COMMAND_REMOTE_CTRL, Command_D800.FOWARD);
        put("BACKWARD", Command_D800.COMMAND_REMOTE_CTRL, Command_D800.BACKWARD);
        put("LEFT", Command_D800.COMMAND_REMOTE_CTRL, Command_D800.LEFT);
        put("RIGHT", Command_D800.COMMAND_REMOTE_CTRL, Command_D800.RIGHT);
        put("MOVE_STOP", Command_D800.COMMAND_REMOTE_CTRL, Command_D800.STOP);
        // Three suction steps: FAN_SILENCE, FAN_NORMAL and FAN_MAX.
        put("FAN_SILENCE", Command_D800.COMMAND_FAN_MODE, Command_D800.FAN_SILENCE);
        put("FAN_NORMAL", Command_D800.COMMAND_FAN_MODE, Command_D800.FAN_NORMAL);
        put("FAN_MAX", Command_D800.COMMAND_FAN_MODE, Command_D800.FAN_MAX);
        put("WATER_MIN", Command_D800.COMMAND_WATER_MODE, Command_D800.WATER_MIN);
        put("WATER_NORNAL", Command_D800.COMMAND_WATER_MODE, Command_D800.WATER_NORMAL);
        put("WATER_MAX", Command_D800.COMMAND_WATER_MODE, Command_D800.WATER_MAX);
        // The shared status keys point at this model's own dp names: ROBOT_STATE, BATTERY and
        // FAULT.
        put("WORK_STATUS", Command_D800.COMMAND_ROBOT_STATE, null);
        put("ELECTRICITY", Command_D800.COMMAND_BATTERY, null);
        put("CLEAN_AREA", Command_D800.COMMAND_CLEAN_AREA, null);
        put("CLEAN_TIME", Command_D800.COMMAND_CLEAN_TIME, null);
        put("FAULT", Command_D800.COMMAND_FAULT, null);
        put("FIND_ROBOT", Command_D800.COMMAND_FIND_ROBOT, true);
        // RAW exists only in this table, with a null value.
        put("RAW", Command_D800.COMMAND_RAW, null);
    }

    /**
     * Table for the D900List ids; it is the only one with PRESSURE_STATE_OPEN, PRESSURE_STATE_OFF
     * and TIME_SET.
     */
    public static void initD900Map() {
        // Clearing drops WATER_CLOSE and DISTURB_INFO if initD500Map ran before.
        commandMap.clear();
        put("CLEAN_SWITCH", Command_D900.COMMAND_CLEAN_SWITCH, Command_D900.POWER_OPEN);
        put("CLEAN_SWITCH_ON", Command_D900.COMMAND_CLEAN_SWITCH, Command_D900.POWER_OPEN);
        put("CLEAN_SWITCH_OFF", Command_D900.COMMAND_CLEAN_SWITCH, Command_D900.POWER_OFF);
        put("CLEAN_AUTO", Command_D900.COMMAND_CLEAN_MODE, Command_D900.CLEAN_AUTO);
        put("CLEAN_RANDOM", Command_D900.COMMAND_CLEAN_MODE, Command_D900.CLEAN_RANDOM);
        put("CLEAN_SOPT", Command_D900.COMMAND_CLEAN_MODE, Command_D900.CLEAN_SPOT);
        put("CLEAN_WALL", Command_D900.COMMAND_CLEAN_MODE, Command_D900.CLEAN_WALL);
        put("FIND_STA", Command_D900.COMMAND_CLEAN_MODE, Command_D900.CLEAN_CHARGGO);
        put("FOWARD", Command_D900.COMMAND_MOVE_DIRECT, Command_D900.FOWARD);
        put("BACKWARD", Command_D900.COMMAND_MOVE_DIRECT, Command_D900.BACKWARD);
        put("LEFT", Command_D900.COMMAND_MOVE_DIRECT, Command_D900.LEFT);
        put("RIGHT", Command_D900.COMMAND_MOVE_DIRECT, Command_D900.RIGHT);
        put("MOVE_STOP", Command_D900.COMMAND_MOVE_DIRECT, Command_D900.STOP);
        // Three suction steps on COMMAND_FANS_STATUS, as in the D200 and D400 tables.
        put("FAN_STOP", Command_D900.COMMAND_FANS_STATUS, Command_D900.FAN_STOP);
        put("FAN_NORMAL", Command_D900.COMMAND_FANS_STATUS, Command_D900.FAN_NORMAL);
        put("FAN_MAX", Command_D900.COMMAND_FANS_STATUS, Command_D900.FAN_MAX);
        // Water levels go on COMMAND_WATER_CTRL here, not on a water-mode dp.
        put("WATER_MIN", Command_D900.COMMAND_WATER_CTRL, Command_D900.WATER_MIN);
        put("WATER_NORNAL", Command_D900.COMMAND_WATER_CTRL, Command_D900.WATER_NORMAL);
        put("WATER_MAX", Command_D900.COMMAND_WATER_CTRL, Command_D900.WATER_MAX);
        // The carpet pressure dp reuses POWER_OPEN and POWER_OFF as its on and off values.
        put("PRESSURE_STATE_OPEN", Command_D900.COMMAND_CARPET_PRESS, Command_D900.POWER_OPEN);
        put("PRESSURE_STATE_OFF", Command_D900.COMMAND_CARPET_PRESS, Command_D900.POWER_OFF);
        // TIME_SET has a null value, so the entry gives only the dp id.
        put("TIME_SET", Command_D900.COMMAND_TIME_SETTING, null);
        put("WORK_STATUS", Command_D900.COMMAND_WORK_STATUS, null);
        put("ELECTRICITY", Command_D900.COMMAND_ELECTRICITY, null);
        put("CLEAN_AREA", Command_D900.COMMAND_CLEAN_AREA, null);
        put("CLEAN_TIME", Command_D900.COMMAND_CLEAN_TIME, null);
        put("FAULT", Command_D900.COMMAND_FALUT, null);
        put("FIND_ROBOT", Command_D900.COMMAND_FIND_ROBOT, true);
    }
}
