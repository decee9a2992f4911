/** Stand-in for the Tuya SDK's result of a spoken command. */
package com.tuya.smart.home.sdk.bean;

public class VoiceCommandBean {
    public String answer;
}
