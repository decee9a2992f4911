/*
 * Holds, as public static final constants, the command IDs, mode, fan, direction and work-status
 * strings, string switch values and numeric fault codes for this command set. Many names match
 * Command_D200 and Command_D500, but most values differ. There are no methods or state, and
 * comparisons rely on exact String.equals matches against these texts.
 */
package com.ls.jdjz;

public class Command_D400
{
    /**
     * The same number can mean different things in different places. "14" is the cleaning-area ID
     * here but the fan ID in Command_D200. Within this class, "1" is also the value of FAULT_CLIFF
     * and POWER_OPEN, so an ID should only be compared against the command-ID group.
     */
    public static final String COMMAND_LAMP = "1";
    public static final String COMMAND_WORK_STATUS = "101";//状态
    public static final String COMMAND_CLEAN_MODE = "102";//清扫模式
    public static final String COMMAND_FANS_STATUS = "104";
    public static final String COMMAND_MOVE_DIRECT = "105";
    public static final String COMMAND_ELECTRICITY = "108";//剩余电量
    public static final String COMMAND_CLEAN_TIME = "107";
    public static final String COMMAND_MATERIAL_LIFE_BRUSH = "109";    //边刷寿命
    public static final String COMMAND_MATERIAL_LIFE_ROLLBRU = "110";  //滚刷寿命
    public static final String COMMAND_MATERIAL_LIFE_HEPA = "111";     //滤网寿命
    public static final String COMMAND_CLEAN_SWITCH = "112";
    public static final String COMMAND_RESET_BRUSH = "113";
    public static final String COMMAND_RESET_ROLLBRU = "114";
    public static final String COMMAND_RESET_HEPA = "115";
    public static final String COMMAND_FIND_ROBOT = "116";
    public static final String COMMAND_ROBOT_MODEL = "118";
    public static final String COMMAND_CLEAN_AREA = "14";
    public static final String COMMAND_FALUT = "17";
    public static final String COMMAND_DATA_SAMPLE = "119";
    public static final String COMMAND_TEST = "121";
    //无效值
    public static final String CLEAN_NULL = "null";
    public static final String CLEAN_FIND_STA = "find_sta";  //找充电座
    public static final String CLEAN_AUTO = "clean_auto";
    public static final String CLEAN_SPOT = "clean_spot";
    public static final String CLEAN_WALL = "clean_wall";
    public static final String CLEAN_RANDOM = "clean_random";
    //风机转速
    public static final String FAN_NORMAL = "FANNORAM";
    public static final String FAN_STOP = "FANHALTING";
    public static final String FAN_MAX = "FANMAX";
    //运动方向
    public static final String MOVE_FORWARD = "MoveForward";
    public static final String MOVE_BACK = "MoveBackward";
    public static final String MOVE_LEFT = "MoveLeft";
    public static final String MOVE_RIGHT = "MoveRight";
    public static final String MOVE_STOP = "stop";
    //清扫状态
    public static final String WORK_FIND_STA = "FIND_STA";
    public static final String WORK_CLEANING = "CLEANING";
    public static final String WORK_CHARGING_STA = "CHARGING_STA";
    public static final String WORK_CLEAN_COMP = "CLEAN_COMP";
    public static final String WORK_CHARGING_DC = "CHARGING_DC";
    public static final String WORK_CHARG_COMP = "CHARG_COMP";
    public static final String WORK_HALTING = "HALTING";
    public static final String WORK_SLEEP = "SLEEP";
    //开关
    public static final String POWER_OPEN = "1";
    public static final String POWER_OFF = "0";
    //故障状态
    public final static String FAULT_CLIFF = "1";         //跌落
    public final static String FAULT_IMP = "2";           //碰撞
    public final static String FAULT_WHL = "4";           //行走故障
    public final static String FAULT_FAN = "16";          //风机故障
    public final static String FAULT_BRUSH = "8";         //边刷故障
    public final static String FAULT_ROLLBRUSH = "32";    //滚刷故障
    public final static String FAULT_LOWPOWER = "64";     //低电量故障
    public final static String FAULT_GIVEUP = "128";      //沙尘未清扫完成故障
    public final static String FAULT_NODUST = "256";      //沙尘过少需要放飞扬板
    public final static String FAULT_NONE = "0";           //正常
}
