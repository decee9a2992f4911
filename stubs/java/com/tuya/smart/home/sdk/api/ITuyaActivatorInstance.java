/** Stand-in for the Tuya Smart SDK's activator entry (TuyaHomeSdk.getActivatorInstance()) (public API, see stubs/java/standin). */
package com.tuya.smart.home.sdk.api;

import com.tuya.smart.home.sdk.builder.ActivatorBuilder;
import com.tuya.smart.sdk.api.ITuyaActivator;
import com.tuya.smart.sdk.api.ITuyaActivatorGetToken;

public interface ITuyaActivatorInstance {
    void getActivatorToken(long homeId, ITuyaActivatorGetToken callback);
    ITuyaActivator newMultiActivator(ActivatorBuilder builder);
    ITuyaActivator newActivator(ActivatorBuilder builder);
}
