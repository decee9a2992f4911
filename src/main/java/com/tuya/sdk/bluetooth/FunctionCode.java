/*
 * Defines the integer function codes for commands the app sends and frames it receives, and turns
 * any code into a readable name. Send codes sit below 0x100, and receive codes start at 0x8000.
 */
package com.tuya.sdk.bluetooth;

/**
 * <p>
 * Function code
 * </p>
 */
public class FunctionCode {

    /**
     * 发送设备信息命令
     */
    public static final int SENDER_DEVICE_INFO = 0x00;
    /**
     * Alias with the same value as SENDER_DEVICE_INFO, so getCommandName gives it the same name.
     */
    public static final int SENDER_DEVICE_INFO_ALT = 0x00;
    /**
     * 发送BIND命令
     */
    public static final int SENDER_PAIR = 0x01;
    /**
     * 发送DPS命令
     */
    public static final int SENDER_DPS = 0x02;
    /**
     * Alias of SENDER_DPS; it also maps to "FUN_SENDER_DPS".
     */
    public static final int SENDER_DPS_ALT = 0x02;

    /**
     * 发送设备状态命令
     */
    public static final int SENDER_DEVICE_STATUS = 0x03;
    /**
     * 发送UNBIND
     */
    public static final int SENDER_UNBIND = 0x05;
    /**
     * 发送设备恢复出厂命令
     */
    public static final int SENDER_DEVICE_RESET = 0x06;
    /**
     * 发送固件升级开启命令
     */
    public static final int SENDER_OTA_START = 0x0C;
    /**
     * 发送固件升级文件命令
     */
    public static final int SENDER_OTA_FILE = 0x0D;
    /**
     * 发送固件升级命令
     */
    public static final int SENDER_OTA_UPGRADE = 0x0F;

    /**
     * OTA Offset
     */
    public static final int SENDER_OTA_OFFSET = 0x0E;

    public static final int SENDER_OTA_OVER = 0x10;

    public static final int SENDER_FORCE_UNBIND = 0x14;
    // APP → Device
    public static final int SENDER_WIFI_INFO = 0x21;
    // Device → APP
    public static final int RECEIVE_CONFIG_RESULT = 0x22;

    /**
     * A receive code, although it is declared above the receive divider.
     */
    public static final int RECEIVE_STATUS_TIME_DP = 0x8005;

    public static final int RECEIVE_TIME2_REQ = 0x8012;

    /**
     * CODE_35 and CODE_37 have no case in getCommandName, so they come back as "unknown code = 35"
     * and "unknown code = 37".
     */
    public static final int CODE_35 = 0x23;

    public static final int CODE_37 = 0x25;

    //-------------------------------RECEIVE CODE----------------------------------//
    public static final int RECEIVE_TIME_DP = 0x8003;
    public static final int RECEIVE_DP = 0x8001;

    /**
     * Written in decimal; 32785 equals 0x8011, which the switch matches.
     */
    public static final int RECEIVE_TIME1_REQ = 32785;

    public static final int RECEIVE_STATUS_DP = 0x8004;

    /**
     * Cases are written in decimal, so hex constants match by value: SENDER_OTA_START (0x0C) hits
     * case 12 and returns "FUN_SENDER_OTA_START". The method never returns null.
     */
    public static String getCommandName(int code) {
        switch(code) {
            case 0:
                return "FUN_SENDER_DEVICE_INFO";
            case 1:
                return "FUN_SENDER_PAIR";
            case 2:
                return "FUN_SENDER_DPS";
            case 3:
                return "FUN_SENDER_DEVICE_STATUS";
            case 5:
                return "FUN_SENDER_UNBIND";
            case 6:
                return "FUN_SENDER_DEVICE_RESET";
            case 12:
                return "FUN_SENDER_OTA_START";
            case 13:
                return "FUN_SENDER_OTA_FILE";
            case 14:
                return "FUN_SENDER_OTA_OFFSET";
            case 15:
                return "FUN_SENDER_OTA_UPGRADE";
            case 16:
                return "FUN_SENDER_OTA_OVER";
            case 20:
                return "FUN_SENDER_FORCE_UNBIND";
            case 33:
                return "FUN_SENDER_WIFI_INFO";
            case 34:
                return "FUN_RECEIVE_CONFIG_RESULT";
            case 32769:
                return "FUN_RECEIVE_DP";
            case 32771:
                return "FUN_RECEIVE_TIME_DP";
            case 32772:
                return "FUN_RECEIVE_STATUS_DP";
            case 32773:
                return "FUN_RECEIVE_STATUS_TIME_DP";
            case 32785:
                return "FUN_RECEIVE_TIME1_REQ";
            case 32786:
                return "FUN_RECEIVE_TIME2_REQ";
            // Any code without a case, including duplicates of no known value, returns this text
            // with the number appended.
            default:
                return "unknown code = " + code;
        }
    }
}
