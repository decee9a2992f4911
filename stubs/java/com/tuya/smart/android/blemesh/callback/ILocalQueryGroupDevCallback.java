/** Stand-in for the Tuya SDK's mesh group member query callback. */
package com.tuya.smart.android.blemesh.callback;

import java.util.List;

public interface ILocalQueryGroupDevCallback {
    void onSuccess(List<String> nodeIds);

    void onError(String code, String msg);
}
