/** Stand-in for the Tuya SDK's subscriber contract for device (gateway) update events (delivered by name through TuyaSdk's event bus). */
package com.tuya.smart.interior.event;

public interface DevUpdateEvent {
    void onEventMainThread(DevUpdateEventModel event);
}
