/*
 * Holds SIG Mesh session state for the whole process in one shared instance: sequence number, IV
 * index, MTU, local unicast address, the provisioned node, hex app and net keys, and the
 * MeshNetwork used to process messages. Either init method must run before mesh traffic. It
 * decodes the keys, builds network key index 0, initializes the MeshNetwork with IV index 0, and
 * installs a node callback. That callback takes each control message whose source matches the
 * local unicast address, processes it through the MeshNetwork, and sends the result to the current
 * node's MAC.
 */
package com.tuya.sdk.bluetooth;

import com.tuya.sdk.sigmesh.bean.ControlMessage;
import com.tuya.sdk.sigmesh.bean.NetworkKey;
import com.tuya.sdk.sigmesh.bean.ProvisionedMeshNode;

import java.nio.ByteBuffer;

public class SigMeshLocalManager {

    public static final String TAG = "SigMeshLocalManager";
    /**
     * Created eagerly when the class loads; getInstance always returns this object.
     */
    public static final SigMeshLocalManager INSTANCE = new SigMeshLocalManager();

    /**
     * Static counter shared by all users; the sequence field caches the last value taken from or
     * written to it.
     */
    public static final SequenceCounter SEQUENCE = new SequenceCounter();
    public int sequence;

    public byte[] ivIndex;

    /**
     * Usable payload size; setMtu stores the given value minus 3, so passing 23 keeps the default
     * 20.
     */
    public int mtu = 20;

    public byte[] unicastAddress = {0, -86};
    public ProvisionedMeshNode meshNode;

    public String appKey;
    public String netKey;

    public MeshNetwork meshSender = new MeshNetwork(MeshConfigProvider.getInstance());

    public MeshMessageSender messageSender;

    public static SigMeshLocalManager getInstance() {
        return INSTANCE;
    }

    public int getSequence() {
        return sequence;
    }

    /**
     * Creates four big-endian zero bytes on first use and returns a copy, so callers cannot change
     * the stored array.
     */
    public byte[] getIvIndex() {
        if (ivIndex == null) {
            ivIndex = ByteBuffer.allocate(4)
                    .putInt(0)
                    .array();
        }
        return ivIndex.clone();
    }

    public MeshNetwork getMeshSender() {
        return meshSender;
    }

    public String getNetKey() {
        return netKey;
    }

    public int getMtu() {
        return mtu;
    }

    public ProvisionedMeshNode getMeshNode() {
        return meshNode;
    }

    /**
     * Returns a copy so the stored address cannot be changed through the result.
     */
    public byte[] getUnicastAddress() {
        if (unicastAddress != null) {
            return unicastAddress.clone();
        } else {
            return new byte[]{};
        }
    }

    /**
     * Advances the shared counter and caches the new value in sequence.
     */
    public int refreshSequence() {
        sequence = SEQUENCE.increment();
        return sequence;
    }

    public void setMtu(int mtu) {
        this.mtu = mtu - 3;
    }

    public void setUnicastAddress(byte[] unicastAddressByte) {
        // Keeps the caller's array without copying, unlike the init methods, which clone the
        // address.
        unicastAddress = unicastAddressByte;
    }

    public void setNetKey(String netKey) {
        this.netKey = netKey;
    }

    public String getAppKey() {
        return appKey;
    }

    public MeshMessageSender getMessageSender() {
        return messageSender;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void initSigMeshLocalManager(ProvisionedMeshNode node, String appKey,
                                        String netKey, byte[] address, MeshNodeCallback callback) {
        meshNode = node;
        this.appKey = appKey;
        this.netKey = netKey;

        // This IV index is always zero, whatever setIvIndex stored in the field.
        byte[] ivIndex = ByteBuffer.allocate(4)
                .putInt(0)
                .array();
        byte[] appKeyBytes = MeshKeyUtils.hexToBytes(appKey);
        unicastAddress = address.clone();
        Logger.debug(TAG, "initSigMeshLocalManager");
        // The network key always gets index 0 and the hex netKey decoded to bytes.
        NetworkKey networkKey = new NetworkKey(0, MeshKeyUtils.hexToBytes(this.netKey));
        meshSender.initialize(networkKey, meshNode, ivIndex, appKeyBytes);
        ((MeshNetworkImpl) meshSender).setNodeCallback(new MeshNodeCallback() {
            @Override
            public void onMessage(ControlMessage message) {
                Logger.debug(TAG, "sendSegmentAcknowledgementMessage ");
                byte[] tempMac = SigMeshLocalManager.getInstance().getUnicastAddress();
                // Both addresses are compared as hex text, and messages from any other source are
                // ignored.
                if (!MeshKeyUtils.bytesToHex(message.getSrc(), false).equals(MeshKeyUtils.bytesToHex(SigMeshLocalManager.getInstance().getUnicastAddress(), false))) {
                    Logger.warn(TAG, "not target src skip");
                    return;
                }
                // Reads the first two destination bytes big-endian and clears the low three bits,
                // so 0x0105 becomes 0x0100. The reply is sent only if the outer callback returns
                // non-null for that address.
                int dst = ByteBuffer.wrap(message.getDst()).getShort() & 0xFFF8;
                if (callback.processBytes(MeshAddressUtil.addressToBytes(dst)) != null) {
                    ControlMessage outputMessage = getMeshSender().processMessage(message);
                    sendPlainMessage(outputMessage);
                }
            }

            @Override
            public byte[] processBytes(byte[] inputLockCode) {
                // Byte processing is passed straight to the caller's callback.
                return callback.processBytes(inputLockCode);
            }
        });
    }

    public void setIvIndex(int ivIndexInt) {
        ivIndex = ByteBuffer.allocate(4)
                .putInt(ivIndexInt)
                .array();
    }

    public void setMeshSender(MeshNetwork meshNetwork) {
        meshSender = meshNetwork;
    }

    public void setSequence(int currentSequence) {
        sequence = currentSequence;
        // Also resets the shared counter so later refreshSequence calls continue from this value.
        SEQUENCE.counter.set(sequence);
    }

    public void setMessageSender(MeshMessageSender messageSender) {
        this.messageSender = messageSender;
    }

    public void setMeshNode(ProvisionedMeshNode meshNode) {
        this.meshNode = meshNode;
    }

    /**
     * Same setup as initSigMeshLocalManager, but this callback answers every message from the
     * local address without the destination check. It replies through a MeshNodeMessageSender.
     */
    public void initSigMeshFastLocalManager(ProvisionedMeshNode node, String appKey,
                                            String netKey, byte[] address, MeshNodeCallback callback) {
        meshNode = node;
        this.appKey = appKey;
        this.netKey = netKey;

        byte[] ivIndex = ByteBuffer.allocate(4)
                .putInt(0)
                .array();
        byte[] appKeyBytes = MeshKeyUtils.hexToBytes(appKey);
        unicastAddress = address.clone();
        Logger.debug(TAG, "initSigMeshFastLocalManager");
        NetworkKey meshNetworkKey = new NetworkKey(0, MeshKeyUtils.hexToBytes(this.netKey));
        meshSender.initialize(meshNetworkKey, meshNode, ivIndex, appKeyBytes);
        ((MeshNetworkImpl) meshSender).setNodeCallback(new MeshNodeCallback() {
            @Override
            public void onMessage(ControlMessage message) {
                Logger.debug(TAG, "sendSegmentAcknowledgementMessage ");
                if (!MeshKeyUtils.bytesToHex(message.getSrc(), false).equals(MeshKeyUtils.bytesToHex(SigMeshLocalManager.getInstance().getUnicastAddress(), false))) {
                    Logger.warn(TAG, "not target src skip");
                    return;
                }
                ControlMessage outputMessage  = getMeshSender().processMessage(message);
                sendMessage(outputMessage);
            }

            @Override
            public byte[] processBytes(byte[] inputLockCode) {
                return callback.processBytes(inputLockCode);
            }
        });
    }

    /**
     * Returns silently when no node is set. A new sender bound to the node's MAC is built for each
     * call, and its callbacks are empty, so success and failure are both ignored.
     */
    private void sendMessage(ControlMessage message) {
        ProvisionedMeshNode node = getInstance().getMeshNode();
        if (node == null) {
            return;
        }
        MeshMessageSender messageSender = new MeshNodeMessageSender(node.getNodeMac(),
                new MeshCallbacks.ActionCallback() {
                    @Override
                    public void onFailure(String errorCode, String errorMessage) {

                    }

                    @Override
                    public void onSuccess() {

                    }
                }, meshSender);
        // flush after send pushes the queued message out through meshSender.
        messageSender.send(message);
        messageSender.flush();
    }

    /**
     * Sends the message to the current node through a plain MeshMessageSender.
     */
    private void sendPlainMessage(ControlMessage message) {
        // Does nothing if no node is set.
        ProvisionedMeshNode node = getInstance().getMeshNode();
        if (node == null) {
            return;
        }
        // A new sender is created per call instead of using the messageSender field. Its callbacks
        // are empty, so the outcome is discarded.
        MeshMessageSender messageSender = new MeshMessageSender(node.getNodeMac(),
                new MeshCallbacks.ActionCallback() {
                    @Override
                    public void onFailure(String errorCode, String errorMessage) {

                    }

                    @Override
                    public void onSuccess() {

                    }
                }, meshSender);
        messageSender.send(message);
        messageSender.flush();
    }
}
