/*
 * Holds, as public static final constants, the command IDs and their value strings for this
 * command set. These include cleaning modes, fan levels, wet-mop levels, move directions, work
 * statuses, switch flags and numeric fault codes. It extends the Command_D200 layout with extra
 * IDs and values and reuses Command_D400's fault numbering. There are no methods or state, and
 * every value is matched by exact text.
 */
package com.ls.jdjz;

public class Command_D500
{
    /**
     * IDs 1 to 14 follow Command_D200, except that the fan ID is named COMMAND_FAN_MODE here
     * instead of COMMAND_FANS_STATUS. Code written against one class's name will not compile
     * against the other. IDs 16, 20, 122, 123, 132 and 133 are added. IDs 118, 119 and 121 carry
     * the same values as in Command_D400.
     */
    public static final String COMMAND_LAMP = "1";                     //LED指示灯
    public static final String COMMAND_CLEAN_SWITCH = "2";             //清扫开关
    public static final String COMMAND_CLEAN_MODE = "3";               //清扫方式
    public static final String COMMAND_WORK_STATUS = "5";              //清扫状态
    public static final String COMMAND_ELECTRICITY = "6";              //电池电量百分比
    public static final String COMMAND_MATERIAL_LIFE_BRUSH = "7";      //边刷寿命
    public static final String COMMAND_MATERIAL_LIFE_ROLLBRU = "8";    //滚刷寿命
    public static final String COMMAND_MATERIAL_LIFE_HEPA = "9";       //滤网寿命
    public static final String COMMAND_RESET_BRUSH = "10";             //重置边刷寿命
    public static final String COMMAND_RESET_ROLLBRU = "11";           //重置滚刷寿命
    public static final String COMMAND_RESET_HEPA = "12";              //重置滤网寿命
    public static final String COMMAND_FIND_ROBOT = "13";              //寻找机器人
    public static final String COMMAND_FAN_MODE = "14";                  //风机模式
    public static final String COMMAND_CLEAN_AREA = "16";            //清扫面积
    public static final String COMMAND_FALUT = "18";                   //故障原因
    public static final String COMMAND_CLEAN_TIME = "17";                //清扫时间
    public static final String COMMAND_MOVE_DIRECT = "4";
    public static final String COMMAND_WATER_MODE = "20";              //湿拖控制
    public static final String COMMAND_DISTURB_SWITCH = "122";         //打扰权限
    public static final String COMMAND_DISTURB_INFO = "123";           //免打扰信息
    public static final String COMMAND_VOICE_ID = "132";               //语音库
    public static final String COMMAND_VOLUME = "133";                 //音量
    public static final String COMMAND_ROBOT_MODEL = "118";
    public static final String COMMAND_TEST = "121";
    public static final String COMMAND_DATA_SAMPLE = "119";
    //无效值
    public static final String CLEAN_NULL = "standby";
    public static final String CLEAN_AUTO = "smart";
    public static final String CLEAN_SPOT = "spiral";
    public static final String CLEAN_WALL = "wall_follow";
    public static final String CLEAN_CHARGGO = "chargego";
    public static final String CLEAN_RANDOM = "random";
    public static final String CLEAN_SROOM = "sroom";
    /**
     * CLEAN_MOP and FAN_MOP both hold "mop", so the text alone does not show which group a value
     * belongs to. The command ID it arrives with has to decide.
     */
    public static final String CLEAN_MOP = "mop";
    public static final String CLEAN_PARTIAL_BOW = "partial_bow";//分区顺势
    //风机转速
    public static final String FAN_NORMAL = "small";
    public static final String FAN_SILENT = "quiet";
    public static final String FAN_STRONG = "normal";
    public static final String FAN_MAX = "strong";
    public static final String FAN_MOP = "mop";
    public static final String FAN_SILENCE = "silence";
    //湿拖
    public static final String WATER_CLOSE = "closed";
    public static final String WATER_MIN = "low";
    public static final String WATER_NORMAL = "middle";
    public static final String WATER_MAX = "high";
    //运动方向
    public static final String FOWARD = "foward";
    public static final String BACKWARD = "backward";
    public static final String LEFT = "turn_left";
    public static final String RIGHT = "turn_right";
    public static final String STOP = "stop";
    //清扫状态
    public static final String WORK_CLEANING_AUTO = "Cleaning_Auto";
    public static final String WORK_CLEAN_RANDOM = "Cleaning_Random";
    public static final String WORK_CLEAN_SPOT = "Cleaning_Spot";
    public static final String WORK_CLEAN_EDGE = "Cleaning_Edge";
    public static final String WORK_CLEAN_SROOM = "Cleaning_Sroom";
    public static final String WORK_CLEAN_COMP = "Clean_Comp";
    public static final String WORK_CLEANING = "Cleaning";
    public static final String WORK_CHARGING_BASE = "Charging_Base";
    public static final String WORK_CHARGING_DC = "Charging_DC";
    public static final String WORK_DOCKING = "Docking";
    public static final String WORK_CHARG_COMP = "Charge_Comp";
    public static final String WORK_HALTING = "Standby";
    public static final String WORK_SLEEP = "Sleep";
    //开关
    public static final boolean POWER_OPEN = true;
    public static final boolean POWER_OFF = false;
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
