/*
 * Turns the integer status constants into text in three ways. mapToDpCode gives a short numeric
 * text code for failure statuses. describe gives the constant's name, and describeWithHint adds a
 * note to that name for two statuses. Status integers and text codes are separate numberings that
 * often disagree. A new status must be added to each switch that should know it; otherwise it
 * falls through to that method's unknown text.
 */
package com.tuya.sdk.bluetooth;

/**
 * Status codes reported during BLE configuration, connection, OTA and Wi-Fi provisioning,
 * with their text forms.
 */
public class BleStatusCodes {


    /**
     * Statuses not listed, including every success or progress status, yield "unknown[<status>]".
     * For example, CONFIG_DEVICE_INFO_GET_SUCCESS (0x66) gives "unknown[102]".
     */
    public static String mapToDpCode(int status) {
        String tempStatus = "unknown[" + status + "]";
        // Every case label is a constant from this class, so giving two listed constants the same
        // value would stop this switch from compiling.
        switch (status) {
            // CONNECT_ERROR_STAT (200) and CONNECT_AUTO_DISCONNECT (208) both give "101", so the
            // text code alone cannot tell them apart.
            case CONNECT_ERROR_STAT:
                tempStatus = CODE_TEXT_101;
                break;
            case CONFIG_DEVICE_INFO_GET_ERROR:
                //获取设备信息失败
                tempStatus = CODE_TEXT_104;
                break;
            case CONFIG_SERVER_REGISTER_ERROR:
                tempStatus = CODE_TEXT_111;
                break;
            case CONFIG_SERVER_ACTIVE_ERROR:
                //服务器激活设备失败,
                tempStatus = CODE_TEXT_112;
                break;
            // There is no break here: CONFIG_DEVICE_PAIR_ERROR falls through to the next case, so
            // pairing failures and password-reset failures both give "105".
            case CONFIG_DEVICE_PAIR_ERROR:
                //配对失败
            case CONFIG_DEVICE_RESET_PWD_ERROR:
                tempStatus = CODE_TEXT_105;
                break;
            case CONFIG_SERVER_ALREADY_BIND:
                //重复绑定
                tempStatus = CODE_TEXT_113;
                break;
            case CONFIG_ERROR_AUTH_KEY:
                //获取AuthKey失败
                tempStatus = CODE_TEXT_109;
                break;
            case CONFIG_DEVICE_NOT_FOUND:
                tempStatus = CODE_TEXT_110;
                break;
            case CONFIG_SERVER_DEVICE_DETAIL_ERROR:
                tempStatus = CODE_TEXT_115;
                break;
            // CONFIG_TIME_OUT is 0x6f, which is 111, yet it maps to "106". The text "111" belongs
            // to CONFIG_SERVER_REGISTER_ERROR (0x67, which is 103).
            case CONFIG_TIME_OUT:
                tempStatus = CODE_TEXT_106;
                break;
            // CONFIG_DEVICE_INFO_TIMEOUT (121) gives "120", while CONFIG_DEVICE_NOT_FOUND (120)
            // gives "110" above. A status number is therefore no guide to its text code.
            case CONFIG_DEVICE_INFO_TIMEOUT:
                tempStatus = CODE_TEXT_120;
                break;
            // CONFIG_CANCEL (0x71, which is 113) gives "100", while "113" is the text for
            // CONFIG_SERVER_ALREADY_BIND.
            case CONFIG_CANCEL:
                tempStatus = CODE_TEXT_100;
                break;
            case CONNECT_TAKE_DISCONNECT:
                tempStatus = CODE_TEXT_114;
                break;
            case CONNECT_AUTO_DISCONNECT:
                tempStatus = CODE_TEXT_101;
                break;
            case CONNECT_ERROR_DISCOVER_SERVICE:
                tempStatus = CODE_TEXT_102;
                break;
            case CONNECT_ERROR_NOTIFY:
                tempStatus = CODE_TEXT_103;
                break;
            // WIFI_PARAM_ERROR (400) gives "119".
            case WIFI_PARAM_ERROR:
                //wifi配网入参错误
                tempStatus = CODE_TEXT_119;
                break;
            case WIFI_CONFIG_INFO_SENDER_FAIL:
                //wifi配网信息下发失败
                tempStatus = CODE_TEXT_107;
                break;
            case WIFI_CONFIG_CHECK_TOKEN_EXPIRE:
                //wifi权限过期
                tempStatus = CODE_TEXT_108;
                break;
            // The six Wi-Fi result statuses, 409 to 414, map in order to the single digits "1" to
            // "6", not to a CODE_TEXT value.
            case WIFI_RESULT_CODE_409:
                tempStatus = STATUS_TEXT_1;
                break;
            case WIFI_RESULT_CODE_410:
                tempStatus = STATUS_TEXT_2;
                break;
            case WIFI_RESULT_CODE_411:
                tempStatus = STATUS_TEXT_3;
                break;
            case WIFI_RESULT_CODE_412:
                tempStatus = STATUS_TEXT_4;
                break;
            case WIFI_RESULT_CODE_413:
                tempStatus = STATUS_TEXT_5;
                break;
            case WIFI_RESULT_CODE_414:
                tempStatus = STATUS_TEXT_6;
                break;
            // Of the OTA statuses, only upgrade failure and timeout have text codes: "117" and
            // "118".
            case BZS_OTA_UPGRADE_FAIL:
                tempStatus = CODE_TEXT_117;
                break;
            case BZS_OTA_TIMEOUT:
                tempStatus = CODE_TEXT_118;
                break;
        }
        return tempStatus;
    }

    /**
     * Describes a status, with a hint appended for some statuses.
     */
    public static String describeWithHint(int status) {

        String hint = describe(status);
        switch (status) {
            case CONFIG_DEVICE_NOT_FOUND:
                // The hint starts with a space so that it reads as a separate phrase after the
                // name.
                hint += " you need request scan before config,or uuid is wrong";
                break;
            case CONNECT_AUTO_DISCONNECT:
                hint += " auto disconnect";
                break;
            default:
                break;
        }
        return hint;
    }

    /**
     * Returns the constant's name for every status this class defines except the six
     * WIFI_RESULT_CODE values. Those, like any undefined number, give "unknown <status>", for
     * example "unknown 409". This unknown form lacks the brackets that mapToDpCode uses.
     */
    public static String describe(int status) {

        String describe = "unknown " + status;
        // Each case returns its constant's name as a string literal, so renaming a constant leaves
        // this text unchanged unless the literal is edited too.
        switch (status) {
            case CONFIG_DEVICE_INFO_GET_ERROR:
                describe = "CONFIG_DEVICE_INFO_GET_ERROR";
                break;
            case CONFIG_SERVER_REGISTER_ERROR:
                describe = "CONFIG_SERVER_REGISTER_ERROR";
                break;
            case CONFIG_SERVER_ACTIVE_ERROR:
                describe = "CONFIG_SERVER_ACTIVE_ERROR";
                break;
            case CONFIG_DEVICE_PAIR_ERROR:
                describe = "CONFIG_DEVICE_PAIR_ERROR";
                break;
            case CONFIG_DEVICE_RESET_PWD_ERROR:
                describe = "CONFIG_DEVICE_RESET_PWD_ERROR";
                break;
            case CONFIG_DEVICE_NOT_FOUND:
                describe = "CONFIG_DEVICE_NOT_FOUND";
                break;
            case CONFIG_SERVER_DEVICE_DETAIL_ERROR:
                describe = "CONFIG_SERVER_DEVICE_DETAIL_ERROR";
                break;
            case CONFIG_TIME_OUT:
                describe = "CONFIG_TIME_OUT";
                break;
            case CONFIG_DEVICE_INFO_TIMEOUT:
                describe = "CONFIG_DEVICE_INFO_TIMEOUT";
                break;
            case CONFIG_CANCEL:
                describe = "CONFIG_CANCEL";
                break;
            // CONNECT_DIRECTLY_ERROR and CONNECT_PAIR_NO_CONNECT_ERROR have names here but no text
            // code in mapToDpCode.
            case CONNECT_DIRECTLY_ERROR:
                describe = "CONNECT_DIRECTLY_ERROR";
                break;
            case CONNECT_PAIR_NO_CONNECT_ERROR:
                describe = "CONNECT_PAIR_NO_CONNECT_ERROR";
                break;
            case CONNECT_AUTO_DISCONNECT:
                describe = "CONNECT_AUTO_DISCONNECT";
                break;
            case CONNECT_TAKE_DISCONNECT:
                describe = "CONNECT_TAKE_DISCONNECT";
                break;
            // The two notify statuses and CONNECT_DISCOVER_SERVICE report progress, and none of
            // them gets a text code in mapToDpCode.
            case CONNECT_NOTIFY_ONE:
                describe = "CONNECT_NOTIFY_ONE";
                break;
            case CONNECT_NOTIFY_TWO:
                describe = "CONNECT_NOTIFY_TWO";
                break;
            case CONNECT_ERROR_DISCOVER_SERVICE:
                describe = "CONNECT_ERROR_DISCOVER_SERVICE";
                break;
            case CONNECT_DISCOVER_SERVICE:
                describe = "CONNECT_DISCOVER_SERVICE";
                break;
            case CONNECT_ERROR_NOTIFY:
                describe = "CONNECT_ERROR_NOTIFY";
                break;
            case CONNECT_ERROR_STAT:
                describe = "CONNECT_ERROR_STAT";
                break;
            case CONFIG_DEVICE_INFO_GET_SUCCESS:
                describe = "CONFIG_DEVICE_INFO_GET_SUCCESS";
                break;
            case CONFIG_DEVICE_PAIR_SUCCESS:
                describe = "CONFIG_DEVICE_PAIR_SUCCESS";
                break;
            case CONFIG_SERVER_ACTIVE_SUCCESS:
                describe = "CONFIG_SERVER_ACTIVE_SUCCESS";
                break;
            case CONFIG_SERVER_REGISTER_SUCCESS:
                describe = "CONFIG_SERVER_REGISTER_SUCCESS";
                break;
            case CONFIG_READY_FOR_PAIR:
                describe = "CONFIG_READY_FOR_PAIR";
                break;
            case CONFIG_ERROR_AUTH_KEY:
                describe = "CONFIG_ERROR_AUTH_KEY";
                break;
            case CONFIG_UNBIND_SUCCESS:
                describe = "CONFIG_UNBIND_SUCCESS";
                break;
            case CONFIG_SERVER_ALREADY_BIND:
                describe = "CONFIG_SERVER_ALREADY_BIND";
                break;
            case DESTROY_CALLED:
                describe = "DESTROY_CALLED";
                break;
            case BZS_DPS_UPDATE:
                describe = "BZS_DPS_UPDATE";
                break;
            case BZS_OTA_START:
                describe = "BZS_OTA_START";
                break;
            case BZS_OTA_FILE_READY:
                describe = "BZS_OTA_FILE_READY";
                break;
            case BZS_OTA_FILE_FAIL:
                describe = "BZS_OTA_FILE_FAIL";
                break;
            case BZS_OTA_UPGRADE_FAIL:
                describe = "BZS_OTA_UPGRADE_FAIL";
                break;
            case BZS_OTA_UPGRADE_SUCCESS:
                describe = "BZS_OTA_UPGRADE_SUCCESS";
                break;
            case BZS_OTA_UPGRADE_PERCENT:
                describe = "BZS_OTA_UPGRADE_PERCENT";
                break;
            case BZS_OTA_TIMEOUT:
                describe = "BZS_OTA_TIMEOUT";
                break;
            //wifi配网部分
            case WIFI_PARAM_ERROR:
                describe = "WIFI_PARAM_ERROR";
                break;
            case WIFI_CONFIG_INFO_SENDER_SUCCESS:
                describe = "WIFI_CONFIG_INFO_SENDER_SUCCESS";
                break;
            case WIFI_CONFIG_INFO_SENDER_FAIL:
                describe = "WIFI_CONFIG_INFO_SENDER_FAIL";
                break;
            case WIFI_CONFIG_CHECK_RESULT:
                describe = "WIFI_CONFIG_CHECK_RESULT";
                break;
            case WIFI_CONFIG_CHECK_RESULT_SUCCESS:
                describe = "WIFI_CONFIG_CHECK_RESULT_SUCCESS";
                break;
            case WIFI_CONFIG_CHECK_TOKEN_EXPIRE:
                describe = "WIFI_CONFIG_CHECK_TOKEN_EXPIRE";
                break;
            case WIFI_CONFIG_CONNECT_SUCCESS:
                describe = "WIFI_CONFIG_CONNECT_SUCCESS";
                break;
            default:
                break;
        }
        return describe;
    }

    /**
     * DESTROY_CALLED is 1, far below the range from 101 up that the other statuses use.
     */
    public static final int DESTROY_CALLED = 1;

    //配置设备失败，网络中没有此设备
    public static final int CONFIG_DEVICE_NOT_FOUND = 120;

    /**
     * 121 comes just after CONFIG_DEVICE_NOT_FOUND (120). The other configuration statuses use
     * 0x65 to 0x74 (101 to 116) and 117.
     */
    public static final int CONFIG_DEVICE_INFO_TIMEOUT = 121;

    //配网准备就绪
    public static final int CONFIG_READY_FOR_PAIR = 117;
    //配置设备失败，获取设备信息失败
    public static final int CONFIG_DEVICE_INFO_GET_ERROR = 0x65;
    //配置设备成功，获取设备信息成功
    public static final int CONFIG_DEVICE_INFO_GET_SUCCESS = 0x66;
    //配置设备失败，注册到服务器失败
    public static final int CONFIG_SERVER_REGISTER_ERROR = 0x67;
    //配置设备成功，注册到服务器成功
    public static final int CONFIG_SERVER_REGISTER_SUCCESS = 0x68;
    //配置设备失败，服务器激活设备失败
    public static final int CONFIG_SERVER_ACTIVE_ERROR = 0x69;
    //配置设备成功，服务器激活设备成功
    public static final int CONFIG_SERVER_ACTIVE_SUCCESS = 0x6a;
    //配置设备失败，配对失败
    public static final int CONFIG_DEVICE_PAIR_ERROR = 0x6b;
    //配置设备成功，配对成功
    public static final int CONFIG_DEVICE_PAIR_SUCCESS = 0x6c;
    //配置设备失败，获取设备详细信息失败
    public static final int CONFIG_SERVER_DEVICE_DETAIL_ERROR = 0x74;
    //配置设备失败，重置密码失败
    public static final int CONFIG_DEVICE_RESET_PWD_ERROR = 0x73;
    //配置设备失败，获取authkey失败
    public static final int CONFIG_ERROR_AUTH_KEY = 0x6e;
    //配置设备失败，设备超时未配网
    public static final int CONFIG_TIME_OUT = 0x6f;
    //配置设备失败，对方已经被解绑
    public static final int CONFIG_UNBIND_SUCCESS = 0x70;
    //取消配置设备
    public static final int CONFIG_CANCEL = 0x71;
    //配置设备失败，重复绑定
    public static final int CONFIG_SERVER_ALREADY_BIND = 0x72;
    //连接失败，无法连接
    public static final int CONNECT_ERROR_STAT = 0xc8;
    //发现服务失败
    public static final int CONNECT_ERROR_DISCOVER_SERVICE = 0xc9;
    //发现服务成功
    public static final int CONNECT_DISCOVER_SERVICE = 0xca;
    //打开推送失败
    public static final int CONNECT_ERROR_NOTIFY = 0xcb;
    //打开推送成功
    public static final int CONNECT_NOTIFY_ONE = 0xcc;
    //打开推送成功
    public static final int CONNECT_NOTIFY_TWO = 0xcd;
    //直接连接失败
    public static final int CONNECT_DIRECTLY_ERROR = 0xce;
    /**
     * Value 207; mapToDpCode gives "114", and describeWithHint adds nothing.
     */
    public static final int CONNECT_TAKE_DISCONNECT = 0xcf;
    /**
     * Value 208; this gives "101", like CONNECT_ERROR_STAT, and describeWithHint appends " auto
     * disconnect".
     */
    public static final int CONNECT_AUTO_DISCONNECT = 0xd0;
    //配对的时候出现无连接
    public static final int CONNECT_PAIR_NO_CONNECT_ERROR = 0xd1;
    /**
     * The BZS group runs from 0x12c to 0x133, which is 300 to 307, and covers DP updates and OTA
     * progress.
     */
    public static final int BZS_DPS_UPDATE = 0x12c;
    public static final int BZS_OTA_START = 0x12d;
    public static final int BZS_OTA_FILE_READY = 0x12e;
    public static final int BZS_OTA_FILE_FAIL = 0x12f;
    public static final int BZS_OTA_UPGRADE_FAIL = 0x130;
    public static final int BZS_OTA_UPGRADE_SUCCESS = 0x131;
    public static final int BZS_OTA_UPGRADE_PERCENT = 0x132;
    public static final int BZS_OTA_TIMEOUT = 0x133;
    /**
     * The Wi-Fi group runs from 0x190 to 0x19E, which is 400 to 414; no constant here has the
     * value 404 or 408.
     */
    public static final int WIFI_PARAM_ERROR = 0x190;
    public static final int WIFI_CONFIG_INFO_SENDER_SUCCESS = 0x191;
    public static final int WIFI_CONFIG_INFO_SENDER_FAIL = 0x192;
    public static final int WIFI_CONFIG_CHECK_RESULT = 0x193;
    public static final int WIFI_CONFIG_CHECK_RESULT_SUCCESS = 0x195;
    public static final int WIFI_CONFIG_CHECK_TOKEN_EXPIRE = 0x196;
    public static final int WIFI_CONFIG_CONNECT_SUCCESS = 0x197;
    /**
     * Each hex value equals the decimal number in the name; for example, 0x199 is 409.
     */
    public static final int WIFI_RESULT_CODE_409 = 0x199;
    public static final int WIFI_RESULT_CODE_410 = 0x19A;
    public static final int WIFI_RESULT_CODE_411 = 0x19B;
    public static final int WIFI_RESULT_CODE_412 = 0x19C;
    public static final int WIFI_RESULT_CODE_413 = 0x19D;
    public static final int WIFI_RESULT_CODE_414 = 0x19E;
    /**
     * STATUS_TEXT_1 to STATUS_TEXT_6 are returned only by mapToDpCode, for WIFI_RESULT_CODE_409 to
     * WIFI_RESULT_CODE_414.
     */
    public static final String STATUS_TEXT_1 = "1";
    public static final String STATUS_TEXT_2 = "2";
    public static final String STATUS_TEXT_3 = "3";
    public static final String STATUS_TEXT_4 = "4";
    public static final String STATUS_TEXT_5 = "5";
    public static final String STATUS_TEXT_6 = "6";

    //取消配网
    public static final String CODE_TEXT_100 = "100";
    /**
     * Returned for both CONNECT_ERROR_STAT and CONNECT_AUTO_DISCONNECT.
     */
    public static final String CODE_TEXT_101 = "101";
    //发现服务失败
    public static final String CODE_TEXT_102 = "102";
    //打开通道失败
    public static final String CODE_TEXT_103 = "103";
    //配置设备失败，获取设备信息失败
    public static final String CODE_TEXT_104 = "104";
    //配对失败或重置密码失败
    public static final String CODE_TEXT_105 = "105";
    //配置设备失败，设备超时未配网
    public static final String CODE_TEXT_106 = "106";
    //wifi配网信息下发失败
    public static final String CODE_TEXT_107 = "107";
    //wifi权限过期
    public static final String CODE_TEXT_108 = "108";
    //配置设备失败，获取authKey失败
    public static final String CODE_TEXT_109 = "109";
    //配置设备失败，网络中没有此设备
    public static final String CODE_TEXT_110 = "110";
    //配置设备失败，注册到服务器失败
    public static final String CODE_TEXT_111 = "111";
    //配置设备失败，服务器激活设备失败
    public static final String CODE_TEXT_112 = "112";
    //配置设备失败，重复绑定
    public static final String CODE_TEXT_113 = "113";
    /**
     * Returned for CONNECT_TAKE_DISCONNECT.
     */
    public static final String CODE_TEXT_114 = "114";
    //配置设备失败，获取设备详细信息失败
    public static final String CODE_TEXT_115 = "115";
    public static final String CODE_TEXT_116 = "116";
    //配网入参错误
    public static final String CODE_TEXT_119 = "119";
    //配置设备失败，设备信息获取超时
    public static final String CODE_TEXT_120 = "120";
    //升级失败
    public static final String CODE_TEXT_117 = "117";
    //升级超时
    public static final String CODE_TEXT_118 = "118";
}
