/*
 * Holds shared constant values in nested groups, each with opaque event id strings and lowercase
 * type labels. ABILITY_CODE is sent as the ability field by DeviceApiBusiness when it registers or
 * activates a device. OTA_STAT_EVENT_ID is the id under which BleConfigStatHelper2 uploads its
 * records.
 */
package com.tuya.sdk.bluetooth;

public class BleConfigConstants {

    /**
     * Event ids are opaque keys and are used exactly as written. The type strings beside them are
     * labels that can be stored as the type of a statistics record.
     */
    public static final String BLE_CONFIG_STAT_EVENT_ID = "c0430632c2629824f8f6f5ed7db11287";
    public static final String WIFI_CONFIG_STAT_EVENT_ID = "a5edb7fb59a6b10ff6959150ddf73388";
    public static final String BLE_CONFIG_TYPE = "ble_config_ble";
    public static final String BLE_CONFIG_SECURITY_TYPE = "ble_config_ble_security";

    /**
     * Sent unchanged as the ability post field by both registerDevice and activateDevice in
     * DeviceApiBusiness, on the V1 and V2 paths alike.
     */
    public static final int ABILITY_CODE = 5;

    /**
     * The mode values skip 5 and are not declared in order, so they do not form a contiguous
     * range.
     */
    public static final int CONFIG_MODE_2 = 2;
    public static final int CONFIG_MODE_1 = 1;
    public static final int CONFIG_MODE_3 = 3;
    public static final int CONFIG_MODE_4 = 4;
    public static final int CONFIG_MODE_6 = 6;

    /**
     * Connection group; direct and non-direct types each have a plain variant and a security
     * variant.
     */
    public static class BleConnectConstants {
        public static final String CONNECT_STAT_EVENT_ID = "c29bb3a9fe300fcc9dee70068309a5c5";
        public static final String CONNECT_BLE_TYPE = "ble_connect_ble";
        public static final String DIRECT_CONNECT_BLE_TYPE = "ble_direct_connect_ble";
        public static final String CONNECT_BLE_SECURITY_TYPE = "ble_connect_ble_security";
        public static final String DIRECT_CONNECT_BLE_SECURITY_TYPE = "ble_direct_connect_ble_security";
    }

    public static class BleWifiConfigConstants {
        public static final String WIFI_STAT_EVENT_ID = "9bdc5e88ec8589fbe7fd49847ef5bc61";
        public static final String WIFI_CONFIG_TYPE = "wifi_config_ble_wifi";
        public static final String WIFI_CONFIG_TYPE_2 = "wifi_config_ble_wifi_2";
        /**
         * Short lowercase step labels, kept in the same group as this group's event ids but
         * distinct from them.
         */
        public static final String TOKEN = "token";
        public static final String ONLINE = "online";
        public static final String TOKEN_FAILURE = "token_failure";
        public static final String UPDATE_DEVICE = "update_device";
        public static final String UPDATE_DEVICE_FAILURE = "update_device_failure";
        public static final String ERROR = "error";

        public static final String WIFI_EVENT_ID_2 = "bc78b0af622a504d8d1d7dc12bf84f0c";
        public static final String WIFI_EVENT_ID_3 = "3c99d3ab3debaf41d896296b490d2a85";
        public static final String WIFI_EVENT_ID_4 = "f22f53893cedc95aa34844b792f341ba";

    }

    /**
     * BleConfigStatHelper2 uploads every OTA record under OTA_STAT_EVENT_ID. The type strings can
     * be given to its startConfigStat.
     */
    public static class BleOtaConstants {
        public static final String OTA_STAT_EVENT_ID = "09ab59808da00453664333dcf339af58";
        public static final String OTA_V1_TYPE = "ble_ota_v1";
        public static final String OTA_V1_PRO_TYPE = "ble_ota_v1_pro";
        public static final String OTA_V1_PLUS_TYPE = "ble_ota_v1_plus";
        public static final String OTA_MCU_V2_TYPE = "ble_ota_mcu_v2";
        public static final String OTA_V2_TYPE = "ble_ota_v2";


        /**
         * Upper-case BLE_OTA_ failure labels, suitable as the errorMsg argument of
         * BleConfigStatHelper2.otaStatFail.
         */
        public static final String OTA_RESULT_FAIL = "BLE_OTA_RESULT_FAIL";
        public static final String OTA_FILE_LOAD_FAIL = "BLE_OTA_FILE_LOAD_FAIL";
        public static final String OTA_SEND_FAIL = "BLE_OTA_SEND_FAIL";
        public static final String OTA_ACK_FAIL = "BLE_OTA_ACK_FAIL";
        public static final String OTA_DEVICE_STATE_FAIL = "BLE_OTA_DEVICE_STATE_FAIL";
        public static final String OTA_DEVICE_FILE_CHECK_FAIL = "BLE_OTA_DEVICE_FILE_CHECK_FAIL";
        public static final String OTA_TIME_OUT = "BLE_OTA_TIME_OUT";
        public static final String OTA_OFFSET_INDEX_FAIL = "BLE_OTA_OFFSET_INDEX_FAIL";
        public static final String OTA_UNKNOWN = "BLE_OTA_UNKNOWN";

    }
}
