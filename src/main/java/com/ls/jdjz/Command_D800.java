/*
 * Holds the string keys and values exchanged with a robot cleaner. Numeric-looking identifiers
 * from "101" to "150" name each command or report, and lowercase words give the values those
 * points carry, such as work states, clean modes, fan and water levels, reset actions and
 * remote-control directions. There are no methods: every member is a public static final constant,
 * and the string ones are compile-time constants inlined wherever they are used. Several names
 * share one value: "curpointing" appears three times, "selectroom" twice and "mop" twice, so a
 * received value alone cannot tell which constant it came from.
 */
package com.ls.jdjz;

public class Command_D800 {
    /**
     * Consumable timers use 119 to 121 and the TOTAL_ identifiers use 116 to 118, so the numbers
     * do not follow declaration order.
     */
    public static final String COMMAND_SIDE_BRUSH_TIME = "119";
    public static final String COMMAND_MAIN_BRUSH_TIME = "120";
    public static final String COMMAND_HEPA_TIME = "121";
    public static final String COMMAND_TOTAL_CLEAN_TIME = "116";
    public static final String COMMAND_TOTAL_CLEAN_AREA = "117";
    public static final String COMMAND_TOTAL_CLEAN_COUNT = "118";
    public static final String COMMAND_ROBOT_STATE = "105";

    public static final String COMMAND_CLEAN_SWITCH = "101";
    public static final String COMMAND_CLEAN_PAUSE = "102";
    public static final String COMMAND_CHARGE_SWITCH = "103";

    public static final String COMMAND_CLEAN_MODE = "104";
    public static final String COMMAND_FAN_MODE = "109";
    public static final String COMMAND_WATER_MODE = "110";
    public static final String COMMAND_REMOTE_CTRL = "111";
    public static final String COMMAND_FIND_ROBOT = "112";
    public static final String COMMAND_DISTURB_SWITCH = "113";

    public static final String COMMAND_VOLUME = "114";
    public static final String COMMAND_MATERIAL_RESET = "115";

    public static final String COMMAND_FAULT = "122";

    public static final String COMMAND_PATH = "123";

    public static final String COMMAND_RAW = "127";

    public static final String COMMAND_MESSAGE = "128";


    public static final String COMMAND_RESET_MAP = "129";

    public static final String COMMAND_MACHINE_INFO = "132";
    /**
     * Two separate identifiers exist for dust collection, and the higher number, 136, is declared
     * first.
     */
    public static final String COMMAND_DUST_COLLECTION = "136";
    public static final String COMMAND_DUST_COLLECTION2 = "135";
    public static final String COMMAND_AUTOMATIC_CHARGING = "137";

    public static final String COMMAND_VOICE_ID = "133";


    /**
     * Distinct from the TOTAL_ identifiers 116 and 117 declared above.
     */
    public static final String COMMAND_CLEAN_TIME = "107";


    public static final String COMMAND_CLEAN_AREA = "108";

    public static final String COMMAND_MOP_INSTALLED = "138";

    public static final String COMMAND_DEPTH_CLEAN = "142";
    public static final String COMMAND_WALL_CLEAN = "143";
    public static final String COMMAND_CUSTOM_PATTERN = "144";
    public static final String COMMAND_FIND_CHG_MODE = "145";
    public static final String COMMAND_MULTI_MAP_SWITCH = "146";
    public static final String COMMAND_SAVE_MAP_STATE = "147";


    public static final String COMMAND_SENSOR_TIME = "150";

    public static final String COMMAND_BATTERY = "106";

    /**
     * Maps the two switch positions onto Java booleans, with true for on.
     */
    public static final boolean POWER_OPEN = true;
    public static final boolean POWER_OFF = false;

    public static final String FAULT_NONE = "FAULT_NONE";
    public static final String FAULT_BRUSH = "FAULT_BRUSH";
    public static final String FAULT_CLIFF = "FAULT_CLIFF";
    public static final String FAULT_FAN = "FAULT_FAN";
    public static final String FAULT_WHL = "FAULT_WHL";
    public static final String FAULT_LOWPOWER = "FAULT_LOWPOWER";
    /**
     * The name is FAULT_IMP, but its text is "FAULT_BUMP", so any match on the received text must
     * use that spelling.
     */
    public static final String FAULT_IMP = "FAULT_BUMP";
    public static final String FAULT_NODUST = "FAULT_NODUST";
    public static final String FAULT_ROLLBRUSH = "FAULT_ROLLBRUSH";
    //放弃充电，路径说明数据结束。

    public static final String FAULT_GIVEUP = "128";

    /**
     * Work-state values run from here down to WORK_SWEEP.
     */
    public static final String WORK_IDLE = "idle";


    public static final String WORK_REMOTE_CTRL = "remotectl";


    public static final String WORK_AREAING = "areaing";




    public static final String WORK_CHARGING = "chargring";
    public static final String WORK_PAUSE = "pause";
    public static final String WORK_FULL_CHARGE = "fullcharge";

    public static final String WORK_FAULT = "fault";


    public static final String WORK_DORMANT = "dormant";

    public static final String WORK_POINTING = "pointing";

    public static final String WORK_TOTALING = "totaling";
    /**
     * Same text as CLEAN_SELECT_ROOM, so one string serves both as a state and as a clean mode.
     */
    public static final String WORK_SELECT_ROOM = "selectroom";
    /**
     * Same text as CLEAN_SPOT and CLEAN_CURPOINTING.
     */
    public static final String WORK_CUR_POINGING = "curpointing";
    public static final String WORK_TO_CHARGE = "tocharge";

    /**
     * Mixed case "dustCenter" differs from DUSTCENTER's "dustcenter", so String.equals treats the
     * two as different values.
     */
    public static final String WORK_DUST_CENTER = "dustCenter";
    /**
     * Same text as FAN_MOP.
     */
    public static final String WORK_MOP = "mop";




    public static final String WORK_SWEEP = "sweep";

    public static final String CLEAN_CHARGEGO = "chargego";

    public static final String CLEAN_AUTO = "smart";
    public static final String CLEAN_ZONE = "zone";
    public static final String CLEAN_ONLY_LONG_WALL = "onlyalongwall";
    public static final String CLEAN_POSE = "pose";
    /**
     * Spot cleaning is cleaning in place, the mode the laser home screen sends as "curpointing".
     */
    public static final String CLEAN_SPOT = "curpointing";
    public static final String CLEAN_SELECT_ROOM = "selectroom";
    public static final String CLEAN_BACK_CHARGE = "backcharge";

    public static final String CLEAN_DEPTH_TOTAL = "depthtotal";
    public static final String CLEAN_CURPOINTING = "curpointing";

    /**
     * This is the four-letter word null, not a Java null reference.
     */
    public static final String CLEAN_NULL = "null";


    public static final String RESETSIDEBRUSH = "resetsidebrush";
    public static final String RESETMAINBRUSH = "resetmainbrush";
    public static final String RESETFILTER = "resetfilter";
    public static final String RESET_SENSOR = "resetsensors";

    public static final String GET_TIME = "gettime";
    public static final String LEFT = "left";
    public static final String RIGHT = "right";
    public static final String FOWARD = "forward";
    public static final String BACKWARD = "backward";
    public static final String STOP = "stop";

    /**
     * There are six fan values; FAN_SILENT ("quiet") and FAN_SILENCE ("silence") are different
     * strings.
     */
    public static final String FAN_SILENT = "quiet";
    public static final String FAN_NORMAL = "auto";
    public static final String FAN_MAX = "max";
    public static final String FAN_MOP = "mop";
    public static final String FAN_SILENCE = "silence";
    public static final String FAN_STRONG = "strong";

    /**
     * The integer water levels rise from 1 to 3, from min to max, next to the string forms low,
     * mid and high declared below.
     */
    public static final int WATER_MIN_TYPE = 0x01;
    public static final int WATER_NORMAL_TYPE = 0x02;
    public static final int WATER_MAX_TYPE = 0x03;

    public static final String WATER_MIN = "low";
    public static final String WATER_NORMAL = "mid";
    public static final String WATER_MAX = "high";
    public static final String NOMAL = "nomal";

    public static final String DUSTCENTER = "dustcenter";



}
