/** Stand-in for the Tuya SDK's home speech API (implemented by com.tuya.sdk.device.HomeSpeech). */
package com.tuya.smart.home.sdk.api;

import com.tuya.smart.home.sdk.bean.SpeechGuideBean;
import com.tuya.smart.home.sdk.bean.SpeechPhraseBean;
import com.tuya.smart.home.sdk.bean.VoiceCommandBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.sdk.api.ITuyaDataCallback;

import java.util.ArrayList;

public interface ITuyaHomeSpeech {
    void convertToTextWithAudioData(byte[] audioData, String sampleRate, String channelCount, long bitDepth,
                                    ITuyaResultCallback<String> callback);

    void executeCommandWithSpeechText(String text, long homeId, ITuyaDataCallback<VoiceCommandBean> callback);

    void getVoiceGuideTipList(ITuyaDataCallback<SpeechGuideBean> callback);

    void getVoicePhraseTipList(ITuyaDataCallback<ArrayList<SpeechPhraseBean>> callback);
}
