/** Stand-in for the Tuya SDK's speech cloud API (obfuscated method names as the caller uses them); speech is not served by the stand-in cloud, so every call fails. */
package com.tuya.sdk.device;

import android.os.Handler;
import android.os.Looper;

import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.home.sdk.bean.SpeechGuideBean;
import com.tuya.smart.home.sdk.bean.SpeechPhraseBean;
import com.tuya.smart.home.sdk.bean.VoiceCommandBean;

import java.util.ArrayList;

public class SpeechApi {
    /** Speech to text. */
    public void OooO00o(long bitDepth, String channelCount, String sampleRate, String channels, String depth, byte[] audio, String service,
                        String app, String sha256, Business.ResultListener<String> listener) {
        fail(listener, "speech.asr");
    }

    /** Runs a spoken command. */
    public void OooO00o(long homeId, String text, Business.ResultListener<VoiceCommandBean> listener) {
        fail(listener, "speech.command");
    }

    /** Voice guide list. */
    public void OooO00o(Business.ResultListener<SpeechGuideBean> listener) {
        fail(listener, "speech.guide");
    }

    /** Voice guide text of a type. */
    public void OooO00o(String guideType, Business.ResultListener<String> listener) {
        fail(listener, "speech.guide.text");
    }

    /** Phrase tips. */
    public void OooO0O0(Business.ResultListener<ArrayList<SpeechPhraseBean>> listener) {
        fail(listener, "speech.phrase");
    }

    private static <T> void fail(final Business.ResultListener<T> listener, final String api) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onFailure(new BusinessResponse(false, null, CloudDeviceControl.NOT_SERVED, api + " not served"), null, api);
            }
        });
    }
}
