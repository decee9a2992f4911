/** Stand-in for the Tuya SDK's MVP model base: results go back to the presenter's handler as messages. */
package com.tuya.smart.android.mvp.model;

import android.content.Context;
import android.os.Message;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.bean.Result;

public abstract class BaseModel {
    protected Context mContext;
    protected SafeHandler mHandler;

    public BaseModel(Context context) {
        this(context, null);
    }

    public BaseModel(Context context, SafeHandler handler) {
        this.mContext = context;
        this.mHandler = handler;
    }

    public abstract void onDestroy();

    /** Sends what with a Result holding the error code and message ({code, msg}). */
    protected void resultError(int what, String errorCode, String errorMsg) {
        send(what, new String[]{errorCode, errorMsg});
    }

    protected void resultSuccess(int what, Object data) {
        send(what, data);
    }

    private void send(int what, Object data) {
        if (mHandler == null) {
            return;
        }
        Message msg = mHandler.obtainMessage(what);
        msg.obj = new Result(data);
        mHandler.sendMessage(msg);
    }
}
