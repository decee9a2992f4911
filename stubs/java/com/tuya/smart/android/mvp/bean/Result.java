/** Stand-in for the Tuya SDK's MVP message payload (com.tuya.smart.android.mvp.bean.Result). */
package com.tuya.smart.android.mvp.bean;

public class Result {
    private final Object obj;

    public Result(Object obj) {
        this.obj = obj;
    }

    public Object getObj() {
        return obj;
    }
}
