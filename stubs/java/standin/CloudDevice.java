/** Stand-in for the Tuya Smart SDK's cloud (Wi-Fi) device object behind TuyaHomeSdk.newDeviceInstance. */
package standin;

import com.tuya.sdk.device.DeviceControlModel;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.IDevListener;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDevice;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** One handle on a device; the listeners registered here hear the robot until unregistered. */
public class CloudDevice implements ITuyaDevice {
    private final String devId;
    private final List<IDevListener> listeners = new CopyOnWriteArrayList<>();

    public CloudDevice(String devId) {
        this.devId = devId;
    }

    List<IDevListener> listeners() {
        return listeners;
    }

    @Override
    public void registerDevListener(IDevListener listener) {
        if (listener != null && !listeners.contains(listener)) listeners.add(listener);
        Cloud.get().watch(devId, this);
    }

    @Override
    public void unRegisterDevListener() {
        listeners.clear();
        Cloud.get().unwatch(devId, this);
    }

    @Override
    public void publishDps(String dps, IResultCallback callback) {
        new DeviceControlModel(TuyaHomeSdk.getApplication(), devId).send(dps, callback);
    }

    @Override
    public void getDpList(List<String> dpIds, IResultCallback callback) {
        new DeviceControlModel(TuyaHomeSdk.getApplication(), devId).getDpList(dpIds, callback);
    }

    @Override
    public void renameDevice(String name, IResultCallback callback) {
        Cloud.get().renameDevice(devId, name, callback);
    }

    @Override
    public void removeDevice(IResultCallback callback) {
        Cloud.get().removeDevice(devId, false, callback);
    }

    @Override
    public void resetFactory(IResultCallback callback) {
        Cloud.get().removeDevice(devId, true, callback);
    }

    @Override
    public void onDestroy() {
        unRegisterDevListener();
    }
}
