/** Stand-in for the Tuya SDK's group dp subscriber contract (delivered by name through TuyaSdk's event bus). */
package com.tuya.sdk.device;

public interface GroupEventHandler {
    void onEventMainThread(GroupDpsEvent event);
}
