/** Stand-in for the Tuya Smart SDK's TuyaOptimusSdk kit registry (public API; state lives in standin.Cloud). */
package com.tuya.smart.optimus.sdk;

import com.tuya.smart.optimus.sweeper.api.ITuyaSweeperKitSdk;

import standin.Cloud;

public class TuyaOptimusSdk {
    /** The only kit the app asks for is the sweeper kit; its sweeper is the cloud's. */
    @SuppressWarnings("unchecked")
    public static <T> T getManager(Class<T> kit) {
        if (kit == ITuyaSweeperKitSdk.class) {
            return (T) (ITuyaSweeperKitSdk) Cloud::get;
        }
        throw new IllegalArgumentException("no such kit: " + kit.getName());
    }
}
