/** Stand-in for the Tuya Smart SDK's message center (TuyaHomeSdk.getMessageInstance; public API, see stubs/java/standin). */
package com.tuya.smart.sdk.api;

import com.tuya.smart.sdk.bean.message.MessageBean;

import java.util.List;

public interface ITuyaMessage {
    void getMessageList(ITuyaDataCallback<List<MessageBean>> callback);

    void deleteMessage(List<String> ids, IBooleanCallback callback);
}
