/*
 * Holds a second set of robot data-point identifiers and values. Here the identifiers are small
 * numbers from "2" to "18", plus 101 to 107 and 999. Work states are capitalised words with
 * underscores, and water and fan levels are numeric strings. Everything is a public static final
 * constant with no behaviour. Many names match Command_D800 while their values differ, so each
 * value has to be read against the class it was taken from.
 */
package com.ls.jdjz;

public class Command_D900 {
    /**
     * Unlike the lowercase work states in Command_D800, these are capitalised.
     */
    public static final String WORK_SLEEP = "Sleep";

    public static final String WORK_CLEANING = "Cleaning";
    public static final String WORK_CLEANING_AUTO = "Cleaning_Auto";
    public static final String WORK_CLEAN_EDGE = "Cleaning_Edge";
    public static final String WORK_CLEAN_SROOM = "Cleaning_Sroom";
    public static final String WORK_CLEAN_SPOT = "Cleaning_Spot";
    public static final String WORK_CLEAN_RANDOM = "Cleaning_Random";
    public static final String WORK_DOCKING = "Docking";
    public static final String WORK_HALTING = "Standby";
    public static final String WORK_CHARG_COMP = "Charge_Comp";
    public static final String WORK_CLEAN_COMP = "Clean_Comp";
    public static final String WORK_CHARGING_BASE = "Charging_Base";
    public static final String WORK_CHARGING_DC = "Charging_DC";

    public static final boolean POWER_OPEN = true;
    public static final boolean POWER_OFF = false;

    /**
     * Identifiers are not declared in numeric order; 2 through 18 are interleaved with 101 to 107
     * and with 999.
     */
    public static final String COMMAND_CLEAN_SWITCH = "2";
    public static final String COMMAND_ROBOT_MODEL = "102";
    public static final String COMMAND_WATER_CTRL = "101";
    public static final String COMMAND_TIME_SETTING = "106";

    public static final String COMMAND_CARPET_PRESS = "107";

    public static final String COMMAND_TEST = "105";

    public static final String COMMAND_MOVE_DIRECT = "4";

    public static final String COMMAND_WORK_STATUS = "5";

    public static final String COMMAND_CLEAN_MODE = "3";
    public static final String COMMAND_FIND_ROBOT = "13";
    public static final String COMMAND_FANS_STATUS = "14";
    public static final String COMMAND_ELECTRICITY = "6";
    public static final String COMMAND_MATERIAL_LIFE_BRUSH = "7";
    public static final String COMMAND_MATERIAL_LIFE_ROLLBRU = "8";
    public static final String COMMAND_MATERIAL_LIFE_HEPA = "9";

    public static final String COMMAND_RESET_BRUSH = "10";
    public static final String COMMAND_RESET_ROLLBRU = "11";
    public static final String COMMAND_RESET_HEPA = "12";

    public static final String COMMAND_CLEAN_AREA = "16";
    public static final String COMMAND_CLEAN_TIME = "17";


    public static final String COMMAND_FALUT = "18";
    public static final String COMMAND_DATA_SAMPLE = "999";

    //电机锁转
    public static final String FAULT_IMP = "FAULT_BUMP";
    //顶盘翻转
    public static final String FAULT_FAN = "FAULT_FAN";
    //跌落
    public static final String FAULT_CLIFF = "FAULT_CLIFF";
    //电量低
    public static final String FAULT_LOWPOWER = "FAULT_LOWPOWER";
    //吸口堵塞
    public static final String FAULT_NODUST = "FAULT_NODUST";
    //轮子悬空或者主轮电机故障
    public static final String FAULT_WHL = "FAULT_WHL";
    //磨刷电机故障
    public static final String FAULT_BRUSH = "FAULT_BRUSH";
    //放弃充电，路径说明数据结束。
    public static final String FAULT_GIVEUP = "FAULT_GIVEUP";

    /**
     * FAULT_NONE and FAULT_ROLLBRUSH carry the same text as in Command_D800.
     */
    public static final String FAULT_NONE = "FAULT_NONE";

    public static final String FAULT_ROLLBRUSH = "FAULT_ROLLBRUSH";




    /**
     * Water levels are ordered min "2", normal "3" and max "4". The fan values below reuse these
     * same three strings, so a value on its own does not tell a water setting from a fan setting.
     */
    public static final String WATER_NORMAL = "3";

    public static final String WATER_MAX = "4";

    public static final String WATER_MIN = "2";

    public static final String FAN_STOP = "2";

    public static final String FAN_NORMAL = "3";

    public static final String FAN_MAX = "4";

    public static final String CLEAN_AUTO = "smart";

    /**
     * The empty clean mode here is the lowercase word standby, while WORK_HALTING carries
     * "Standby" with a capital, so an exact comparison keeps the two apart.
     */
    public static final String CLEAN_NULL = "standby";

    public static final String CLEAN_CHARGGO = "chargego";

    public static final String CLEAN_PARTIAL_BOW = "partial_bow";

    public static final String CLEAN_WALL = "wall_follow";

    public static final String CLEAN_SROOM = "sroom";

    public static final String CLEAN_RANDOM = "random";

    /**
     * Spot cleaning is "spiral" here, not the "curpointing" used in Command_D800.
     */
    public static final String CLEAN_SPOT = "spiral";

    public static final String CLEAN_MOP = "mop";

    /**
     * Turn directions use "turn_right" and "turn_left" here, where Command_D800 uses plain "right"
     * and "left".
     */
    public static final String RIGHT = "turn_right";

    public static final String LEFT = "turn_left";

    public static final String FOWARD = "foward";

    public static final String BACKWARD = "backward";

    public static final String STOP = "stop";

}
