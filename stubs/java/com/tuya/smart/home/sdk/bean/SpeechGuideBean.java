/** Stand-in for the Tuya SDK's voice guide list. */
package com.tuya.smart.home.sdk.bean;

public class SpeechGuideBean {
}
