/** Stand-in for the Tuya Smart SDK's sweeper (robot vacuum) service (public API, see stubs/java/standin). */
package com.tuya.smart.android.sweeper;

import com.tuya.smart.android.sweeper.bean.SweeperHistory;
import com.tuya.smart.android.sweeper.bean.SweeperPathBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import java.util.List;

public interface ITuyaSweeper {
    void initCloudConfig(String devId, ITuyaCloudConfigCallback callback);
    void getSweeperCurrentPath(String devId, ITuyaResultCallback<SweeperPathBean> callback);
    void getSweeperByteData(String bucket, String path, ITuyaByteDataListener listener);
    String getCloudFileUrl(String bucket, String path);
    void startConnectSweeperByteDataChannel(ITuyaSweeperByteDataListener listener);
    void stopConnectSweeperByteDataChannel();
    void startConnectSweeperDataChannel(ITuyaSweeperDataListener listener);
    void getSweeperHistoryData(String devId, int limit, int offset, ITuyaResultCallback<SweeperHistory> callback);
    void getSweeperMultiMapHistoryData(String devId, int limit, int offset, ITuyaResultCallback<SweeperHistory> callback);
    void deleteSweeperHistoryData(String devId, List<String> fileIdList, ITuyaDelHistoryCallback callback);
    void deleteAllHistoryData(String devId, ITuyaDelHistoryCallback callback);
}
