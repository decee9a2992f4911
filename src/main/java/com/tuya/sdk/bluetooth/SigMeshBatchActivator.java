/*
 * Activates a batch of mesh devices through a single connected device. It gets one node address
 * per device from the server, logs in to the first device, raises the MTU and enables
 * notifications. It then assigns each device its address one at a time, broadcasts provisioning
 * data, collects confirmations with timed retries, broadcasts network parameters and registers
 * each confirmed device with the cloud. Progress is driven by callbacks, by delayed runnables on
 * the inherited handler and by notifications parsed into address and confirmation states.
 * ProvisionItem objects hold per-device progress in deviceList order, and the group finishes once
 * cloud callbacks account for every confirmed device.
 */
package com.tuya.sdk.bluetooth;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.tuya.sdk.blelib.model.BleGattService;
import com.tuya.sdk.sigmesh.bean.AccessMessage;
import com.tuya.sdk.sigmesh.bean.ControlMessage;
import com.tuya.sdk.sigmesh.bean.Message;
import com.tuya.sdk.sigmesh.bean.TuyaSigMeshBean;
import com.tuya.sdk.sigmesh.provisioner.fast.FastConfirmProvisionState;
import com.tuya.sdk.sigmesh.provisioner.fast.FastSetAddressModelState;
import com.tuya.sdk.sigmesh.util.ExtendedInvalidCipherTextException;
import com.tuya.smart.android.blemesh.bean.SearchDeviceBean;
import com.tuya.smart.android.blemesh.bean.SigMeshSearchDeviceBean;
import com.tuya.smart.android.common.utils.HexUtil;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.sdk.api.bluemesh.IAddSubDevCallback;
import com.tuya.smart.sdk.api.bluemesh.ITuyaBlueMesh;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.SigMeshBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Sig Mesh Batch Activator Implementation
 * 
 * This class manages the batch activation process for multiple Sig Mesh devices.
 * It handles the workflow from device connection to network provisioning:
 * 
 * 1. Device Connection & MAC Address Assignment
 * 2. Mesh Network Key Distribution  
 * 3. Provision Confirmation
 * 4. Network Parameter Updates
 * 5. Cloud Registration
 * 
 */
public class SigMeshBatchActivator extends SigBatchActivator
        implements BatchActivatorCallback {

    public static final String TAG = "SigMeshBatchActivatorIm";
    /**
     * How long the confirmation phase waits after each confirm send, or after a confirmation that
     * still leaves devices outstanding, before onConfirmTimeout retries or ends the phase.
     */
    public final static int CONFIRM_TIMEOUT_MS = 6 * 1000;
    /**
     * Wait for one address-assignment attempt; when it expires, macTimeoutRunnable retries the
     * same device or moves to the next.
     */
    public final static int MAC_TIMEOUT_MS = 10 * 1000;
    
    // Network keys
    public static String appKey = "YOUR_FAST_PROVISION_APP_KEY";
    /**
     * Both static keys seed the fast local manager in onConnected and are passed as the key
     * argument to every mesh action sent by this class.
     */
    public static String netWorkKey = "YOUR_FAST_PROVISION_NETWORK_KEY";

    // Core components
    public List<SigMeshSearchDeviceBean> deviceList;
    /**
     * Taken from the local manager on connect and used to decode every notification PDU in
     * parseNotifications.
     */
    public MeshNetwork meshNetwork;
    /**
     * MAC of the one device that was logged in to; every later mesh action is sent through it.
     */
    public String macAddress = null;
    public final ITuyaBlueMesh tuyaBlueMesh;
    public SigMeshService sigMeshService;
    public SigMeshBean sigMeshBean;
    public SigMeshConnector deviceConnector;
    public AccessMessageConverter accessMessageConverter;
    
    // Mesh protocol actions
    public FastProvisionAction fastProvisionAction;
    public ConfirmProvisionAction confirmProvisionAction;
    public UpdateNetParamAction updateNetParamAction;

    // Device management
    public ProvisionItem currentItem = null;
    /**
     * Devices the cloud accepted; together with failedDevices this is compared with pendingCount
     * to decide when the group is done.
     */
    public CopyOnWriteArrayList<DeviceBean> connectedDevices = new CopyOnWriteArrayList<>();
    /**
     * Holds only cloud registration failures; devices that failed locally are reported through
     * onPerFail2 but never added here, so the count stays comparable with pendingCount.
     */
    public CopyOnWriteArrayList<SigMeshSearchDeviceBean> failedDevices = new CopyOnWriteArrayList<>();
    /**
     * Number of confirmed devices sent to the cloud, set in checkProvisionResults before any
     * registration starts.
     */
    public int pendingCount = 0;
    /**
     * Set once results are tallied so that late confirmation notifications are ignored.
     */
    private volatile boolean resultsChecked = false;

    /**
     * Provision Item - Internal state tracking for each device
     */
    public static class ProvisionItem {
        /**
         * With a limit of 2, a device gets up to three address attempts (the first plus two
         * retries) and up to two unicast confirm retries after the broadcast.
         */
        public final static int MAX_ATTEMPTS = 2;
        public SigMeshSearchDeviceBean device;
        public boolean confirmed = false;     // Provision confirmation received
        public boolean addressSet = false;    // MAC address set successfully
        public int index = 0;                 // Device index in list
        public int macTryCount = 0;          // Provision confirmation retry count
        public int step1TryCount = 0;        // Step1 timeout retry count

        public void incrementStep1TryCount() {
            step1TryCount++;
        }

        public void incrementMacTryCount() {
            macTryCount++;
        }

        public boolean hasMacTriesLeft() {
            return macTryCount < MAX_ATTEMPTS;
        }

        public boolean hasStep1TriesLeft() {
            return step1TryCount < MAX_ATTEMPTS;
        }
    }
    
    /**
     * Rebuilt by setDeviceMacAddresses in deviceList order, so each item's index equals its list
     * position, which setNextDeviceMacAddress uses to find the next item.
     */
    public List<ProvisionItem> provisionItems;

    public SigMeshBatchActivator(SigMeshBean sigMeshBean, List<SigMeshSearchDeviceBean> deviceList){
        super(deviceList);
        this.sigMeshBean = sigMeshBean;
        this.sigMeshService = new SigMeshService();
        this.deviceConnector = new SigMeshConnector(this);
        this.accessMessageConverter = new AccessMessageConverter();
        // The cloud registration client is bound to the mesh id of the bean given here.
        tuyaBlueMesh = new TuyaBlueMeshImpl(sigMeshBean.getMeshId());
    }

    @Override
    public void activateGroup(List<SigMeshSearchDeviceBean> deviceList) {
        if (deviceList == null || deviceList.size() == 0) {
            onGroupFinish();
            return;
        }

        // Clears results and the step-1 cursor from any earlier group before starting over.
        this.deviceList = deviceList;
        this.connectedDevices.clear();
        this.failedDevices.clear();
        this.currentItem = null;

        getNodeIdFromServer();
    }

    @Override
    public void release() {
        if (deviceConnector != null) {
            deviceConnector.destroy();
        }
    }

    /**
     * Same teardown as release, called when a step fails mid-run.
     */
    public void resetConnector() {
        if (deviceConnector != null) {
            deviceConnector.destroy();
        }
    }

    private void getNodeIdFromServer() {
        int deviceCount = deviceList.size();
        // Asks the server for exactly one node id per device in the group.
        sigMeshService.getSigMeshNodeId(sigMeshBean.getMeshId(), deviceCount, new Business.ResultListener<ArrayList<Integer>>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, ArrayList<Integer> integers, String errorMessage) {
                L.i(TAG,"----prepare1----getNodeIdFromServer onFailure code = "+bizResponse.getErrorCode()+",msg = "+bizResponse.getErrorMsg());
                // Cancellation suppresses both the failure report and the rest of the flow.
                if (isCancelled()) {
                    return;
                }
                onGroupFail2(deviceList, bizResponse.getErrorCode(), bizResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, ArrayList<Integer> integers, String errorMessage) {
                if (isCancelled()) {
                    return;
                }

                // A short or long reply fails the whole group, because addresses are matched to
                // devices purely by position.
                if (integers.size() != deviceCount) {
                    onGroupFail2(deviceList, "error", "nodeId is not enough");
                    return;
                }

                // Node ids are assigned by index, e.g. the second returned id goes to
                // deviceList.get(1).
                for (int i = 0; i < deviceCount; i++) {
                    SigMeshSearchDeviceBean searchDeviceBean = deviceList.get(i);
                    searchDeviceBean.setMeshAddress(integers.get(i));
                    L.i(TAG,"----prepare1----getNodeIdFromServer mac["+searchDeviceBean.getMacAdress()+"] nodeId:"+ MeshByteUtil.toHex(MeshByteUtil.toBytes(integers.get(i))));
                }

                // Only the first device is logged in to; it relays all mesh traffic for the whole
                // group.
                connectDevice(deviceList.get(0));
            }
        });
    }

    private void connectDevice(SearchDeviceBean searchDeviceBean) {
        L.i(TAG, "----prepare2---connectDevice: bean = " + searchDeviceBean.getMacAdress());
        deviceConnector.setResultCallback(this);
        deviceConnector.startLogin(searchDeviceBean);
    }
    @Override
    public void onStep(SearchDeviceBean bean, String state) {

    }

    @Override
    public void onConnected(SearchDeviceBean bean, boolean isReConnect) {
        // Records the relay device's MAC and takes the mesh sender before any notification can
        // arrive.
        L.i(TAG, "----prepare3----connectDevice: onSuccess = " + bean.getMacAdress() + ", isReConnect = " + isReConnect);
        macAddress = bean.getMacAdress();
        meshNetwork = SigMeshLocalManager.getInstance().getMeshSender();

        // This local bean shadows the field and carries only the static keys; the field keeps the
        // group's own keys, which sendProvisionData uses later.
        SigMeshBean sigMeshBean = new SigMeshBean();
        sigMeshBean.setAppkey(appKey);
        sigMeshBean.setNetWorkkey(netWorkKey);
        TuyaSigMeshBean tuyaSigMeshBean = TuyaSigMeshFactory.create(sigMeshBean,bean,null);
        SigMeshLocalManager.getInstance().initSigMeshFastLocalManager(tuyaSigMeshBean.getProvisionedMeshNode(),
                sigMeshBean.getAppkey(), sigMeshBean.getNetWorkkey(), new byte[]{98, 0}, new MeshNodeCallback() {
                    @Override
                    public byte[] processBytes(byte[] data) {
                        return null;
                    }
                    @Override
                    public void onMessage(ControlMessage controlMessage) {

                    }
                });

        // MTU setup is the next step; notification setup waits for its success.
        configMtu(macAddress);

    }

    @Override
    public void onError(SearchDeviceBean bean, String errorCode, String errorMsg) {
        L.d(TAG, "onFail() called with: searchDeviceBean = [" + bean + "], errorCode = [" + errorCode + "], errorMsg = [" + errorMsg + "]");
        // Any connection error fails every device in the group together.
        onGroupFail2(deviceList, errorCode, errorMsg);
    }

    private void configMtu(String macAddress) {

        // Requests an MTU of 517; the size the device grants is stored on the local manager before
        // notifications are enabled.
        MtuConfigAction mtuConfigAction = new MtuConfigAction(macAddress, 517, new MtuConfigAction.MtuCallback() {
            @Override
            public void onMtuChanged(Integer mtu) {
                L.i(TAG,"----prepare4----mtuConfig  mtu = "+mtu);
                SigMeshLocalManager.getInstance().setMtu(mtu);
                enableNotifications();
            }

            @Override
            public void onFailure(String code, String error) {
                // Drops the connection before reporting failure so that no further callbacks drive
                // the flow.
                resetConnector();
                onGroupFail2(deviceList, code, error);
            }
        });
        mtuConfigAction.start();
    }

    private void enableNotifications() {
        NotifyEnabler notifyEnabler=new NotifyEnabler(macAddress, new NotifyEnabler.NotifyCallback() {
            @Override
            public void onSuccess() {

            }
            @Override
            public void onFailure(String code, String error) {
                onGroupFail2(deviceList, code, error);
            }

            @Override
            public void onEnableSuccess(String type) {

                L.i(TAG,"----prepare6----enableNotificationSuccess: type = "+type);
                // Only the TYPE_DEVICE_MAC enable starts step 1, one second later; other types are
                // only logged.
                if (TextUtils.equals(type, NotifyEnabler.TYPE_DEVICE_MAC)){
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            setDeviceMacAddresses();
                        }
                    }, 1000);
                }

            }

            @Override
            public void onUnSecretNotify(byte[] pdu) {
                L.d(TAG, "Notify onUnSecretNotify pdu --> " + ByteFormatter.join(pdu, ":"));
                parseNotifications(pdu);
            }
        });

        // Notifications are enabled one second after the MTU change.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                L.i(TAG,"----prepare5----enableFastProvisionNotification");
                notifyEnabler.start();
            }
        },1000);
    }


    private void parseNotifications(byte[] pdu) {
        // Expects at least one byte. A first byte of 0x03 is dropped, 0x00 is decoded as a mesh
        // network PDU, and any other value is ignored.
        if (pdu[0] == 0x03) {
            return;
        }

        if (pdu[0] == 0x00) {
            try {
                // A null result means a segmented message is still being reassembled, so nothing
                // is handled until the last segment arrives.
                Message message = meshNetwork.parseMessage(pdu);
                if (message != null) {
                    // Control messages are accepted but not acted on; only access messages carry
                    // the states handled below.
                    if (message instanceof ControlMessage) {

                    } else {
                        MeshMessage meshMessage = accessMessageConverter.parseAccessMessage((AccessMessage) message);
                        if (meshMessage != null) {
                            receiveMeshMessage(meshMessage);
                        } else {
                            L.d(TAG, "parseNotifications parse access message is fail");
                        }
                    }
                } else {
                    L.v(TAG, "parseNotifications Message reassembly may not be completed yet!");
                }

            } catch (ExtendedInvalidCipherTextException ex) {
                L.e(TAG, "Decryption failed in " + ex.getTag() + " : " + ex.getMessage());
            }
        }
    }

    private void receiveMeshMessage(MeshMessage meshMessage) {
        L.i(TAG, "ReceiveMessage: meshMessage src = 0x" + MeshByteUtil.toHex(meshMessage.getSrc()) +
                ",dst = 0x" + MeshByteUtil.toHex(meshMessage.getDst()));

        // Only address-set and confirm-provision states drive the flow; any other decoded message
        // is dropped.
        if (meshMessage instanceof FastSetAddressModelState) {
            handleSetAddressState((FastSetAddressModelState) meshMessage);
        } else if (meshMessage instanceof FastConfirmProvisionState) {
            handleConfirmProvisionState((FastConfirmProvisionState) meshMessage);
        }
    }

    private void handleSetAddressState(FastSetAddressModelState state) {
        // Accepts a reply only for the device currently being addressed and only the first time,
        // so stale or repeated replies cannot advance the cursor twice.
        if (currentItem.device.getMeshAddress() != state.getMeshAddress()
                || currentItem.addressSet
                ) {
            L.e(TAG, "----step1---receiveDeviceMacAddress: wrong index mesh address = "+MeshByteUtil.toHex(MeshByteUtil.toBytes(state.getMeshAddress())));
            return;
        }

        L.e(TAG, "----step1----receiveDeviceMacAddress mac = "+currentItem.device.getMacAdress()+",mesh = "+MeshByteUtil.toHex(MeshByteUtil.toBytes(state.getMeshAddress())));

        // Cancels the pending timeout, which would otherwise call setNextDeviceMacAddress a second
        // time for this device.
        handler.removeCallbacks(macTimeoutRunnable);
        currentItem.addressSet = true;
        // The identity fields reported by the device are kept on its bean and read later by
        // addSubDeviceToCloud.
        currentItem.device.setProductIdentifier(state.getProductIdentifier());
        currentItem.device.setVersionIdentifier(state.getVersion());
        currentItem.device.setProductId(state.getProductKey());
        currentItem.device.setCompanyIdentifier(0);

        // Because addressSet is now true, this moves on to the next device instead of retrying.
        setNextDeviceMacAddress();
    }

    /**
     * Synchronized so the result tally cannot run twice; once resultsChecked is set, further
     * confirmations are discarded.
     */
    private synchronized void handleConfirmProvisionState(FastConfirmProvisionState state) {
        if (resultsChecked) return;

        handler.removeCallbacks(confirmTimeoutRunnable);

        // A confirmation counts only for devices that already received an address, matched by the
        // sender's source address.
        for (ProvisionItem item : provisionItems) {
            if (!item.addressSet) continue;

            int deviceAddress = state.getSrcAddress();
            if (deviceAddress == item.device.getMeshAddress()) {
                item.confirmed = true;
            }
        }

        // Example: A and B received addresses and C did not. A confirm from A leaves B pending, so
        // the timeout is re-armed; a later confirm from B ends the phase, and C is reported failed
        // in checkProvisionResults.
        boolean waitingForMore = false;
        for (ProvisionItem item : provisionItems) {
            if (item.addressSet && !item.confirmed) {
                waitingForMore = true;
                break;
            }
        }

        if (waitingForMore) {
            handler.postDelayed(confirmTimeoutRunnable, CONFIRM_TIMEOUT_MS);
        } else {
            checkProvisionResults();
        }
    }

    public Runnable confirmTimeoutRunnable = new Runnable() {
        @Override
        public void run() {
            onConfirmTimeout();
        }
    };

    public Runnable macTimeoutRunnable = new Runnable() {
        @Override
        public void run() {
            // Fires when a device does not answer within MAC_TIMEOUT_MS; setNextDeviceMacAddress
            // then retries it or skips it.
            L.e(TAG, "run: setMacAddressTimeoutRunnable item.index = "+currentItem.index+",mac = "+currentItem.device.getMacAdress());
            setNextDeviceMacAddress();
        }
    };

    @Override
    public void onServicesDiscovered(List<BleGattService> services) {

    }

    /**
     * Builds fresh items with cleared flags and counters, indexed in deviceList order, and resets
     * resultsChecked before step 1 starts.
     */
    private void setDeviceMacAddresses() {
        int size = deviceList.size();
        provisionItems = new ArrayList<>(size);
        resultsChecked = false;
        int index = 0;
        for (SigMeshSearchDeviceBean device : deviceList) {
            ProvisionItem provisionItem=new ProvisionItem();
            provisionItem.step1TryCount = 0;
            provisionItem.macTryCount = 0;
            provisionItem.device = device;
            provisionItem.confirmed = false;
            provisionItem.addressSet = false;
            provisionItem.index = index;
            this.provisionItems.add(provisionItem);
            index++;
        }
        L.i(TAG, "-------------step1----setDeviceMacAddress----start--------------");
        setNextDeviceMacAddress();
    }

    private void setNextDeviceMacAddress() {
        if (isCancelled()) return;
        // Step-1 state machine: the first call takes item 0; an unanswered item is retried while
        // it has tries left; otherwise the cursor advances, and past the last item step 2 starts
        // after one second.
        if (currentItem == null) currentItem = provisionItems.get(0);
        else if (!currentItem.addressSet && currentItem.hasStep1TriesLeft()) {
            currentItem.incrementStep1TryCount();
            L.e(TAG, "doSetNextDeviceMacAddress: try again  tryIndexStep1 = "+currentItem.step1TryCount);
        } else {
            // The next item is found by index, which works because items were added in order.
            if (currentItem.index + 1 < provisionItems.size()) {
                currentItem = provisionItems.get(currentItem.index + 1);
            } else {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        L.i(TAG, "-------------step1----setDeviceMacAddress----end--------------");
                        sendProvisionData();
                    }
                },1000);
                return;
            }
        }

        // Each attempt waits two seconds, then arms the timeout before sending so that a lost
        // reply still advances the flow.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                handler.postDelayed(macTimeoutRunnable, MAC_TIMEOUT_MS);
                setDeviceAddress(currentItem.device, currentItem.index);
            }
        },2000);
    }

    /**
     * 设置地址
     */
    private void setDeviceAddress(SigMeshSearchDeviceBean deviceBean, int index) {
        L.i(TAG,  "step1SetDeviceAddress mac = "+deviceBean.getMacAdress()+" index = "+index+", total = "+provisionItems.size());
        // The mesh address is sent with the two bytes from addressToBytes swapped, and the MAC is
        // parsed as hex after its colons are removed.
        if (isCancelled()) return;

        byte[] macBytes = HexUtil.hexStringToBytes(deviceBean.getMacAdress().replace(":", ""));
        byte[] deviceaddress = MeshAddressUtil.addressToBytes(deviceBean.getMeshAddress());
        FastAddAddressAction fastAddAddressAction = new FastAddAddressAction(macBytes, new byte[]{deviceaddress[1], deviceaddress[0]});

        // Sent to 0xFFFF, the Bluetooth mesh all-nodes address, through the relay device. The
        // callback only logs; the outcome arrives as a FastSetAddressModelState notification or as
        // the timeout.
        fastAddAddressAction.execute(macAddress, appKey, meshNetwork,
                SigMeshLocalManager.getInstance().getMeshSender(), new byte[]{(byte) 0xff, (byte) 0xff},
                new MeshCallbacks.ActionCallback() {
                    @Override
                    public void onSuccess() {
                        L.i(TAG, "step1fastAddAddressAction onSuccess: deviceBean mac= "+deviceBean.getMacAdress());
                    }

                    @Override
                    public void onFailure(String code, String error) {
                        L.d(TAG, "step1fastAddAddressAction onFailure() code = [" + code + "], error = [" + error + "]");
                    }
                });
    }
    private void onConfirmTimeout() {
        L.e(TAG, "-------------step3----onProvisionDataConfirm----timeout-------------");
        ProvisionItem item = null;
        // Picks the first addressed, unconfirmed item that still has confirm tries left; items are
        // retried one per timeout, in list order.
        for (ProvisionItem provisionItem : provisionItems) {
            if (provisionItem.addressSet
                    && !provisionItem.confirmed
                    && provisionItem.hasMacTriesLeft()) {
                item = provisionItem;
                break;
            }
        }
        if (item != null) {
            // retry
            item.incrementMacTryCount();
            // The retry is sent unicast to that device's own address, and confirmProvisionData
            // re-arms the timeout.
            confirmProvisionData(MeshAddressUtil.addressToBytes(item.device.getMeshAddress()));
        } else {
            // no retries left, finish with the current results
            checkProvisionResults();
        }
    }

    private void sendProvisionData() {
        L.i(TAG, "-------------step2----sendProvisionData---------------");
        if (isCancelled()) return;
        // Provisioning data is built from the group's own network and app keys, parsed from hex.
        fastProvisionAction = new FastProvisionAction(
                MeshByteUtil.hexToBytes(sigMeshBean.getNetWorkkey()),
                MeshByteUtil.hexToBytes(sigMeshBean.getAppkey()));

        fastProvisionAction.execute(macAddress, appKey, meshNetwork,
                SigMeshLocalManager.getInstance().getMeshSender(),
                new byte[]{(byte) 0xff, (byte) 0xff},
                new MeshCallbacks.ActionCallback() {
                    @Override
                    public void onSuccess() {
                        L.i(TAG, "step2fastProvisionDataAction onSuccess: ");

                        // After a successful send, the broadcast confirm waits three seconds.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                confirmProvisionData(new byte[]{(byte) 0xff, (byte) 0xff});
                            }
                        },3000);
                    }

                    @Override
                    public void onFailure(String code, String error) {
                        L.d(TAG, "step2fastProvisionDataAction onFailure() called with: code = [" + code + "], error = [" + error + "]");
                        // A send failure ends the whole group: the connector is torn down and
                        // every device is reported failed.
                        if (isCancelled()) return;
                        resetConnector();
                        onGroupFail2(deviceList, code, error);
                    }
                });
    }

    private void confirmProvisionData(byte[] dst) {
        L.i(TAG, "-------------step3----ConfirmProvisionData---------------dst = 0x"+ MeshByteUtil.toHex(dst));
        // The timeout is armed before sending, so silence from any device still ends in
        // onConfirmTimeout.
        handler.postDelayed(confirmTimeoutRunnable, CONFIRM_TIMEOUT_MS);
        confirmProvisionAction = new ConfirmProvisionAction();
        confirmProvisionAction.execute(macAddress, appKey, meshNetwork, SigMeshLocalManager.getInstance().getMeshSender(),
                dst,
                new MeshCallbacks.ActionCallback() {
                    @Override
                    public void onSuccess() {
                        L.i(TAG, "step3confirmProvisionAction onSuccess: ");
                    }

                    @Override
                    public void onFailure(String code, String error) {
                        L.d(TAG, "step3confirmProvisionAction onFailure() called with: code = [" + code + "], error = [" + error + "]");
                    }
                });
    }

    private void checkProvisionResults() {
        L.i(TAG, "-------------step3----ConfirmProvisionData----end--------------");
        // Set before the cancel check so that late confirmations are ignored in either case.
        resultsChecked = true;
        if (isCancelled()) return;
        // Clears every pending runnable on the handler, including both timeouts and any delayed
        // step, so nothing re-enters the earlier steps.
        handler.removeCallbacksAndMessages(null);

        // The network-parameter broadcast is fire-and-forget; its outcome does not affect the
        // tally below.
        updateNetworkParam();

        // pendingCount counts the confirmed devices, and the devices that failed locally are
        // reported first. The group finishes once the cloud callbacks account for all confirmed
        // devices. If every device fails locally it is 0, and the group is finished here directly.
        pendingCount = 0;
        // pendingCount is counted in full before any cloud call starts, so a quick callback cannot
        // find a partial count and finish the group early. Example: 4 items with 3 confirmed gives
        // pendingCount 3 and one local failure.
        for (ProvisionItem provisionItem : provisionItems) {
            if (provisionItem.addressSet && provisionItem.confirmed) {
                pendingCount++;
            } else {
                onPerFail2(provisionItem.device.getMacAdress(), "error", "not accept device data or provision data");
            }
        }
        for (ProvisionItem provisionItem : provisionItems) {
            if (provisionItem.addressSet && provisionItem.confirmed) {
                // succ
                addDevice(provisionItem.device);
            }
        }
        // With no confirmed devices, no cloud callback will ever arrive, so the group is finished
        // here.
        if (pendingCount == 0) onServiceRegistered();
    }

    private void updateNetworkParam() {
        L.i(TAG, "-------------step4----UpdateNetworkParam--------------");

        updateNetParamAction = new UpdateNetParamAction();
        // Broadcast to all nodes; success and failure are only logged.
        updateNetParamAction.execute(macAddress, appKey, meshNetwork, SigMeshLocalManager.getInstance().getMeshSender(),
                new byte[]{(byte) 0xff, (byte) 0xff},
                new MeshCallbacks.ActionCallback() {
                    @Override
                    public void onSuccess() {
                        L.i(TAG, "step4updateNetParamAction onSuccess: ");
                    }

                    @Override
                    public void onFailure(String code, String error) {
                        L.d(TAG, "step4updateNetParamAction onFailure() called with: code = [" + code + "], error = [" + error + "]");
                    }
                });
    }
    /**
     * Wraps cloud registration so that each outcome is recorded, reported per device and then
     * counted toward finishing the group.
     */
    private void addDevice(SigMeshSearchDeviceBean deviceBean) {
        addSubDeviceToCloud(deviceBean, new IAddSubDevCallback() {
            @Override
            public void onSuccess(DeviceBean devBean) {
                    connectedDevices.add(devBean);
                    onPerSuccess2(deviceBean.getMacAdress(), devBean);
                    onServiceRegistered();
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                    failedDevices.add(deviceBean);
                    onPerFail2(deviceBean.getMacAdress(), errorCode, errorMsg);
                    onServiceRegistered();
            }
        });
    }

    private void onServiceRegistered() {
        // Finishes and tears down the connector once the cloud results reach pendingCount; earlier
        // calls only log the progress.
        int registered = connectedDevices.size() + failedDevices.size();
        if (registered >= pendingCount) {
            onGroupFinish();
            if (deviceConnector != null) deviceConnector.destroy();
        } else {
            L.w(TAG, "on Service Register: already register size = " + registered);
        }
    }

    private void addSubDeviceToCloud(SigMeshSearchDeviceBean sigSearchBean, IAddSubDevCallback callback) {

        // Node id is the mesh address as four lowercase hex digits, e.g. 0x0102 gives "0102".
        String nodeId = String.format("%04x", sigSearchBean.getMeshAddress());
        String meshMac = MacFormatter.formatMac(sigSearchBean.getMacAdress());
        int categoryModel = sigSearchBean.getProductIdentifier();
        String productId = MeshByteUtil.bytesToHex(sigSearchBean.getProductId());
        // Without a product id the device is rejected before any cloud call, and it still counts
        // toward finishing through the wrapped callback.
        if (TextUtils.isEmpty(productId)) {
            callback.onError("210026", "product is null");
            return;
        }
        String version = "";
        byte[] versionBytes = MeshByteUtil.toBytes(sigSearchBean.getVersionIdentifier());
        // The version is built from the first two bytes that toBytes yields for the version
        // identifier, e.g. bytes 0x01 and 0x02 give "01.02".
        version = MeshByteUtil.bytesToHex(new byte[]{versionBytes[0]}) + "." + MeshByteUtil.bytesToHex(new byte[]{versionBytes[1]});
        String category = "";
        String companyId = "07d0";

        L.d(TAG, String.format("registCustomCodeForFinale: nodeId:%s mac:%s devcieKey:%s productKey:%s productIdentifier:%d   version:%s  company:%s  categoryModel:%s",
                nodeId, meshMac, category, productId, categoryModel, version, companyId, companyId));

        Map<String, Object> map = new HashMap<>();
        // isFK is true only when the product identifier equals 0x0001; the same company string is
        // sent as both companyId and vendorId.
        map.put("isFK", categoryModel == 0x0001);
        map.put("companyId", companyId);
        map.put("vendorId", companyId);

        JSONObject json = new JSONObject(map);
        // The formatted MAC is passed both as the device identifier and in the later MAC position,
        // with the extra attributes serialized as JSON.
        tuyaBlueMesh.addSubDev(meshMac, nodeId, productId, version,
                "", meshMac, json.toJSONString(),
                new IAddSubDevCallback() {
                    @Override
                    public void onSuccess(DeviceBean devBean) {
                        L.d(TAG, "addNodeIdToCloud onSuccess devBean:name"+devBean.getName()+"  mac:"+sigSearchBean.getMacAdress());
                         // The location update is started without waiting for its result before
                         // success is reported.
                         new SigMeshService().gwLocationUpdate(devBean.getDevId());
                        callback.onSuccess(devBean);
                    }

                    @Override
                    public void onError(String errorCode, String errorMsg) {
                        L.d(TAG, "addNodeIdToCloud onError:" + errorCode + "  " + errorMsg);
                        // Cloud errors are reported under a single fixed code, with the server's
                        // code passed along as the message.
                        callback.onError("210026", errorCode);
                    }
                });
    }
}
