/** Stand-in for the Tuya SDK's subscriber contract for sub-device relation events (delivered by name through TuyaSdk's event bus). */
package com.tuya.smart.interior.event;

public interface SubDeviceRelationUpdateEvent {
    void onEventMainThread(SubDeviceRelationUpdateEventModel event);
}
