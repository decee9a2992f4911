/** Stand-in for the Tuya SDK's voice phrase tip. */
package com.tuya.smart.home.sdk.bean;

public class SpeechPhraseBean {
}
