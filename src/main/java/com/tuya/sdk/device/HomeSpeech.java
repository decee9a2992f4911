/*
 * Forwards speech requests to one shared SpeechApi and turns each Business.ResultListener reply
 * into the SDK callback type the caller passed. Audio is sent with its SHA-256 hash and fixed
 * format values, and text commands are sent with a home id. The list and guide requests take only
 * a callback or a guide type. On failure, every method reports the error code and message from the
 * BusinessResponse. One lazily created instance is shared through getInstance.
 */
package com.tuya.sdk.device;

import com.tuya.smart.android.common.utils.SHA256Util;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.home.sdk.api.ITuyaHomeSpeech;
import com.tuya.smart.home.sdk.bean.SpeechGuideBean;
import com.tuya.smart.home.sdk.bean.SpeechPhraseBean;
import com.tuya.smart.home.sdk.bean.VoiceCommandBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.sdk.api.ITuyaDataCallback;

import java.util.ArrayList;

public class HomeSpeech implements ITuyaHomeSpeech {

    /**
     * CHANNEL_COUNT, BIT_DEPTH, ASR_SERVICE_TYPE and APP_NAME go out with every audio request,
     * after the caller's own format values.
     */
    public static final String AUDIO_FORMAT_WAV = "wav";
    public static final String SAMPLE_RATE = "16000";
    public static final String CHANNEL_COUNT = "1";
    public static final String BIT_DEPTH = "2";
    public static final String ASR_SERVICE_TYPE = "asr";
    public static final String APP_NAME = "appHelper";

    public final SpeechApi speechApi = new SpeechApi();

    /**
     * Marked volatile so that the double-checked creation in getInstance hands other threads a
     * fully built object.
     */
    public static volatile HomeSpeech INSTANCE;

    // 静态的单例方法
    public static synchronized HomeSpeech getInstance() {

        // The method is itself synchronized on the class, so only one thread runs this check at a
        // time and at most one instance is created.
        if (INSTANCE == null) {
            synchronized (HomeSpeech.class) {
                if (INSTANCE == null) {
                    INSTANCE = new HomeSpeech();
                }
            }
        }
        return INSTANCE;
    }

    @Override
    public void convertToTextWithAudioData(byte[] audioData, String sampleRate, String channelCount, long bitDepth, ITuyaResultCallback<String> audioDataCallback) {
        // The hash covers the whole byte array and is sent with the request. audioDataCallback is
        // called without a null check, so it must be supplied.
        String audioSha256 = SHA256Util.sha256(audioData);
        // Order matters to the callee. The caller's bitDepth, channelCount and sampleRate come
        // first, then the two fixed constants, the audio, the service type, the app name and the
        // hash.
        speechApi.OooO00o(bitDepth, channelCount, sampleRate, CHANNEL_COUNT, BIT_DEPTH, audioData, ASR_SERVICE_TYPE, APP_NAME, audioSha256, new Business.ResultListener<String>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, String errorCode, String errorMsg) {
                audioDataCallback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
            }
            @Override
            public void onSuccess(BusinessResponse businessResponse, String s, String s1) {
                // Passes on the response's result rather than the listener's string arguments.
                audioDataCallback.onSuccess(businessResponse.getResult());
            }
        });
    }

    @Override
    public void executeCommandWithSpeechText(String text, long homeId, ITuyaDataCallback<VoiceCommandBean> voiceGuideTextDataCallback) {
        speechApi.OooO00o(homeId, text, new Business.ResultListener<VoiceCommandBean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, VoiceCommandBean voiceCommandBean, String s) {
                // A null callback is allowed. The request is still sent and its reply is dropped.
                if (voiceGuideTextDataCallback != null) {
                    voiceGuideTextDataCallback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, VoiceCommandBean voiceCommandBean, String s) {
                if (voiceGuideTextDataCallback != null) {
                    voiceGuideTextDataCallback.onSuccess(voiceCommandBean);
                }
            }
        });
    }

    @Override
    public void getVoiceGuideTipList(ITuyaDataCallback<SpeechGuideBean> voiceGuideListDataCallback) {
        // Takes no request arguments, and the SpeechGuideBean from the listener is passed straight
        // through.
        speechApi.OooO00o(new Business.ResultListener<SpeechGuideBean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, SpeechGuideBean speechGuideBean, String s) {
                if (voiceGuideListDataCallback != null) {
                    voiceGuideListDataCallback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, SpeechGuideBean speechGuideBean, String s) {
                if (voiceGuideListDataCallback != null) {
                    voiceGuideListDataCallback.onSuccess(speechGuideBean);
                }
            }
        });
    }

    @Override
    public void getVoicePhraseTipList(ITuyaDataCallback<ArrayList<SpeechPhraseBean>> voicePhraseListDataCallback) {
        // Uses the other SpeechApi entry point, OooO0O0, and hands back the phrase list just as
        // the listener received it.
        speechApi.OooO0O0(new Business.ResultListener<ArrayList<SpeechPhraseBean>>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, ArrayList<SpeechPhraseBean> speechPhraseBeans, String s) {
                if (voicePhraseListDataCallback != null) {
                    voicePhraseListDataCallback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, ArrayList<SpeechPhraseBean> speechPhraseBeans, String s) {
                if (voicePhraseListDataCallback != null) {
                    voicePhraseListDataCallback.onSuccess(speechPhraseBeans);
                }
            }
        });
    }

    /**
     * Not declared by ITuyaHomeSpeech. The guide type is passed unchanged, and the text arrives as
     * the listener's second argument.
     */
    public void getVoiceGuideText(String guideType, ITuyaDataCallback<String> voiceTipListDataCallback) {
        speechApi.OooO00o(guideType, new Business.ResultListener<String>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, String errorCode, String errorMsg) {
                if (voiceTipListDataCallback != null) {
                    // The listener's other arguments are the result and the api name, so the code
                    // and message are read from the BusinessResponse, as in the other methods.
                    voiceTipListDataCallback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, String s, String s1) {
                if (voiceTipListDataCallback != null) {
                    voiceTipListDataCallback.onSuccess(s);
                }
            }
        });
    }
}
