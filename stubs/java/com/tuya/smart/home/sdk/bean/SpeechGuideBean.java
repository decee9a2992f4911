/** Stand-in for the Tuya SDK's voice guide list. */
package com.tuya.smart.home.sdk.bean;

import java.util.List;

public class SpeechGuideBean {
    public String title;
    public List<String> tips;
}
