/*
 * Holds, as public static final constants, the command IDs, mode, fan, direction and work-status
 * strings, switch flags and fault names used for this command set. There are no methods and no
 * mutable state. The same constant names recur in Command_D400 and Command_D500 with different
 * values. Callers must therefore take IDs and values from one class together.
 */
package com.ls.jdjz;

public class Command_D200
{
    /**
     * Command IDs are decimal numbers stored as strings. They are not declared in ascending order,
     * since 18 comes before 17. IDs 15 and 16 have no constant in this class.
     */
    public static final String COMMAND_LAMP = "1";                      //LED指示灯
    public static final String COMMAND_CLEAN_SWITCH = "2";
    public static final String COMMAND_CLEAN_MODE = "3";                //清扫方式
    public static final String COMMAND_MOVE_DIRECT = "4";               //运动方式
    public static final String COMMAND_WORK_STATUS = "5";
    public static final String COMMAND_ELECTRICITY = "6";               //电池电量
    public static final String COMMAND_MATERIAL_LIFE_BRUSH = "7";       //边刷寿命
    public static final String COMMAND_MATERIAL_LIFE_ROLLBRU = "8";     //滚刷寿命
    public static final String COMMAND_MATERIAL_LIFE_HEPA = "9";        //滤网寿命
    public static final String COMMAND_RESET_BRUSH = "10";
    public static final String COMMAND_RESET_ROLLBRU = "11";
    public static final String COMMAND_RESET_HEPA = "12";
    public static final String COMMAND_FIND_ROBOT = "13";
    public static final String COMMAND_FANS_STATUS = "14";              //风机模式
    public static final String COMMAND_FALUT = "18";                    //故障原因
    public static final String COMMAND_CLEAN_TIME = "17";               //清扫时间
    //无效值
    public static final String CLEAN_NULL = "standby";
    //清扫方式
    public static final String CLEAN_AUTO = "smart";
    public static final String CLEAN_SPOT = "spiral";
    public static final String CLEAN_WALL = "wall_follow";
    public static final String CLEAN_CHARGGO = "chargego";
    public static final String CLEAN_RANDOM = "random";
    //风机转速
    public static final String FAN_NORMAL = "small";
    public static final String FAN_STOP = "normal";
    public static final String FAN_MAX = "strong";
    //运动方向
    public static final String FOWARD = "foward";
    public static final String BACKWARD = "backward";
    public static final String LEFT = "turn_left";
    public static final String RIGHT = "turn_right";
    public static final String STOP = "stop";
    //清扫状态
    public static final String WORK_CLEANING_AUTO = "smart_clean";
    public static final String WORK_CLEAN_SPOT = "spot_clean";
    public static final String WORK_CLEAN_EDGE = "wall_clean";
    public static final String WORK_CLEANING = "Cleaning";
    public static final String WORK_CHARGING = "charging";
    public static final String WORK_DOCKING = "goto_charge";
    public static final String WORK_CLEAN_RANDOM = "random_clean";
    public static final String WORK_CHARG_COMP = "charge_done";
    public static final String WORK_HALTING = "standby";
    public static final String WORK_SLEEP = "Sleep";
    public static final String WORK_FAULT = "fault";
    //开关
    public static final boolean POWER_OPEN = true;
    public static final boolean POWER_OFF = false;
    //故障状态
    public final static String FAULT_CLIFF = "FAULT_CLIFF";         //跌落
    public final static String FAULT_VWALL = "FAULT_VWALL";         //虚拟墙
    public final static String FAULT_FAN = "FAULT_FAN";             //风机故障
    public final static String FAULT_ROLLBRUSH = "FAULT_ROLLBRUSH";//滚刷故障
    public final static String FAULT_WHL = "FAULT_WHL";             //行走故障
    public final static String FAULT_IMP = "FAULT_BUMP";            //碰撞故障
    public final static String FAULT_LOWPOWER = "FAULT_LOWPOWER";   //低电量故障
    public final static String FAULT_GIVEUP = "FAULT_GIVEUP";       //沙尘未清扫完成故障
    public final static String FAULT_BRUSH = "FAULT_BRUSH";         //边刷故障
    public final static String FAULT_NODUST = "FAULT_NODUST";       //沙尘过少需要放飞扬板
    public final static String FAULT_NONE = "FAULT_NONE";           //正常
}
