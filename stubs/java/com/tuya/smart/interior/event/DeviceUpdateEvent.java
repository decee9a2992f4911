/** Stand-in for the Tuya SDK's subscriber contract for device removed/changed events (delivered by name through TuyaSdk's event bus). */
package com.tuya.smart.interior.event;

public interface DeviceUpdateEvent {
    void onEventMainThread(DeviceUpdateEventModel event);
}
