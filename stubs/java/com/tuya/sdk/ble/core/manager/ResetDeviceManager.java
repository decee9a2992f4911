/**
 * Stand-in for the Tuya BLE module's reset check: a device that advertises itself as bound while
 * the cloud no longer has it bound was removed while out of reach and needs a factory reset. Such
 * devices queue on one DeviceResetThread, which calls resetDevice for each.
 */
package com.tuya.sdk.ble.core.manager;

import com.tuya.sdk.ble.core.bean.BLEScanDevBean;
import com.tuya.sdk.bluetooth.DeviceApiBusiness;
import com.tuya.sdk.bluetooth.DeviceResetThread;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.business.BusinessResult;
import com.tuya.smart.android.network.http.BusinessResponse;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public enum ResetDeviceManager {
    INSTANCE;

    public interface CheckResetCallback {
        void onCheckResult(boolean ifNeedReset);
    }

    private final DeviceApiBusiness api = new DeviceApiBusiness();
    private DeviceResetThread resetThread;
    /** uuids the reset thread has handled. */
    public final List<String> resetUuids = new CopyOnWriteArrayList<>();

    public void checkDeviceForReset(final BLEScanDevBean bean) {
        checkDeviceForReset(bean, new CheckResetCallback() {
            @Override
            public void onCheckResult(boolean ifNeedReset) {
                if (ifNeedReset) {
                    thread().addDevice(bean, "scan");
                }
            }
        });
    }

    public void checkDeviceForReset(BLEScanDevBean bean, final CheckResetCallback callback) {
        api.getBindStatus(bean.devUuId, bean.productId, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, Boolean bound, String apiName) {
                callback.onCheckResult(false);
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, Boolean bound, String apiName) {
                callback.onCheckResult(bound != null && !bound);
            }
        });
    }

    /** null when the cloud could not be asked. */
    public Boolean syncCheckDeviceForReset(BLEScanDevBean bean) {
        BusinessResult<Boolean> result = api.getBindStatusSync(bean.devUuId, bean.productId);
        if (!result.getResponse().isSuccess() || result.getBizResult() == null) {
            return null;
        }
        return !result.getBizResult();
    }

    /** Runs on the reset thread for its current device. */
    public void resetDevice() {
        String uuid = resetThread == null ? null : resetThread.getCurrentDevUuid();
        L.d("ResetDeviceManager", "reset " + uuid + " at " + (resetThread == null ? null : resetThread.getCurrentAddress()));
        if (uuid != null) {
            resetUuids.add(uuid);
        }
    }

    private synchronized DeviceResetThread thread() {
        if (resetThread == null) {
            resetThread = new DeviceResetThread();
            resetThread.setResetManager(this);
            resetThread.setDaemon(true);
            resetThread.start();
        }
        return resetThread;
    }
}
