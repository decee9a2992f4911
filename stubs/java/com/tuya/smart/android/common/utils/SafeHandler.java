/** Stand-in for the Tuya SDK's SafeHandler: a Handler whose callback errors are logged instead of ending the looper. */
package com.tuya.smart.android.common.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class SafeHandler extends Handler {
    public SafeHandler(Looper looper, Handler.Callback callback) {
        super(looper, callback);
    }

    @Override
    public void dispatchMessage(Message msg) {
        try {
            super.dispatchMessage(msg);
        } catch (RuntimeException e) {
            L.e("SafeHandler", "message " + msg.what + " failed: " + e);
        }
    }
}
