/** Stand-in for the Tuya SDK's speech cloud API (obfuscated method names as the caller uses them): asks the stand-in speech cloud (standin.Speech) and answers on the main thread. */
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
        answer(listener, "speech.asr", () -> standin.Speech.recognize(audio, sha256, sampleRate, channelCount, bitDepth));
    }

    /** Runs a spoken command. */
    public void OooO00o(long homeId, String text, Business.ResultListener<VoiceCommandBean> listener) {
        answer(listener, "speech.command", () -> standin.Speech.command(homeId, text));
    }

    /** Voice guide list. */
    public void OooO00o(Business.ResultListener<SpeechGuideBean> listener) {
        answer(listener, "speech.guide", standin.Speech::guides);
    }

    /** Voice guide text of a type. */
    public void OooO00o(String guideType, Business.ResultListener<String> listener) {
        answer(listener, "speech.guide.text", () -> standin.Speech.guideText(guideType));
    }

    /** Phrase tips. */
    public void OooO0O0(Business.ResultListener<ArrayList<SpeechPhraseBean>> listener) {
        answer(listener, "speech.phrase", standin.Speech::phrases);
    }

    private interface Call<T> {
        T run() throws standin.Speech.Refusal;
    }

    private static <T> void answer(final Business.ResultListener<T> listener, final String api, final Call<T> call) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                T result;
                try {
                    result = call.run();
                } catch (standin.Speech.Refusal e) {
                    listener.onFailure(new BusinessResponse(false, null, e.code, e.getMessage()), null, api);
                    return;
                }
                listener.onSuccess(new BusinessResponse(true, result, null, null), result, api);
            }
        });
    }
}
