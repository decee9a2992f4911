/** Stand-in for the Tuya Smart SDK's feedback entry (TuyaHomeSdk.getTuyaFeekback()) (public API, see stubs/java/standin). */
package com.tuya.smart.sdk.api;

public interface ITuyaFeedback {
    ITuyaFeedbackManager getFeedbackManager();
}
