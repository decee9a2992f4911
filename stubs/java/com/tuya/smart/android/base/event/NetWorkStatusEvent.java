/** Stand-in for the Tuya SDK's network status subscriber contract (delivered by name through TuyaSdk's event bus). */
package com.tuya.smart.android.base.event;

public interface NetWorkStatusEvent {
    void onEvent(NetWorkStatusEventModel model);
}
