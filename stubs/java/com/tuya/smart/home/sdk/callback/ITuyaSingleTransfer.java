/** Stand-in for the Tuya Smart SDK's transfer channel (TuyaHomeSdk.getTransferInstance()) (public API, see stubs/java/standin). */
package com.tuya.smart.home.sdk.callback;

import com.tuya.smart.home.sdk.bean.TransferDataBean;
import com.tuya.smart.sdk.api.ITuyaDataCallback;

public interface ITuyaSingleTransfer {
    void subscribeDevice(String devId);
    void unSubscribeDevice(String devId);
    void startConnect();
    void stopConnect();
    void registerTransferCallback(ITuyaTransferCallback callback);
    void registerTransferDataListener(ITuyaDataCallback<TransferDataBean> listener);
}
