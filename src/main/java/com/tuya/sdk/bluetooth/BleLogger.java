/*
 * Formats BLE, upgrade and channel log lines and passes each one, with a file name per day and per
 * device, to the single BleLogCallback held by the shared instance. Nothing is output while no
 * callback is set.
 */
package com.tuya.sdk.bluetooth;

import com.tuya.smart.android.ble.api.BleLogCallback;

import java.text.SimpleDateFormat;
import java.util.Date;

public class BleLogger {

    public static final String LOG_FILE_EXT = ".txt";

    public static final BleLogger instance = new BleLogger();


    public SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd");

    public SimpleDateFormat timeFormat = new SimpleDateFormat("MM-dd HH:mm:ss");

    /**
     * One slot only: setCallback replaces any earlier callback, and setting null silences all
     * three log methods.
     */
    public BleLogCallback callback;

    public void setCallback(BleLogCallback callback) {
        this.callback = callback;
    }

    public void logBleMessage(String devId, String messageItem) {

        StringBuilder log = new StringBuilder();
        log.append("[").append(timeFormat.format(new Date())).append("]");
        log.append(messageItem).append("\n");
        String logTag = "ble_";
        // The file name is the tag, the yyyy-MM-dd day, an underscore, devId and .txt, for example
        // ble_<day>_dev1.txt. Each device therefore gets a new file every day.
        String fileName = logTag + dayFormat.format(new Date()) + "_" + devId + LOG_FILE_EXT;

        // The field is read once, so the null check and the call use the same reference even if
        // setCallback runs in between.
        BleLogCallback callback = this.callback;
        if (callback != null) {
            callback.onLogPrint(fileName, log.toString());
        }
    }

    /**
     * Same as logBleMessage, except that the file name starts with upgrade_.
     */
    public void logUpgradeMessage(String devId, String messageItem) {
        StringBuilder log = new StringBuilder();
        log.append("[").append(timeFormat.format(new Date())).append("]");
        log.append(messageItem).append("\n");
        String logTag = "upgrade_";
        String fileName = logTag + dayFormat.format(new Date()) + "_" + devId + LOG_FILE_EXT;
        BleLogCallback callback = this.callback;
        if (callback != null) {
            callback.onLogPrint(fileName, log.toString());
        }
    }

    /**
     * Same again, with the file prefix channel_.
     */
    public void logChannelMessage(String devId, String messageItem) {
        StringBuilder log = new StringBuilder();
        log.append("[").append(timeFormat.format(new Date())).append("]");
        log.append(messageItem).append("\n");
        String logTag = "channel_";
        String fileName = logTag + dayFormat.format(new Date()) + "_" + devId + LOG_FILE_EXT;
        BleLogCallback callback = this.callback;
        if (callback != null) {
            callback.onLogPrint(fileName, log.toString());
        }
    }
}
