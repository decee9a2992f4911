/**
 * Stand-in for a ZigBee gateway on the Tuya cloud and the devices behind it. The gateway is a cloud
 * device of the account's home (a Robot record with a ZigBee product); its sub-devices are in the
 * phone's device cache (meshId = the gateway's devId, nodeId = their ZigBee node). It keeps groups
 * of its sub-devices: dps sent to a group change every member, and the cloud reports them over MQTT
 * 47; a removed group is reported over MQTT 37 (mode 0). It keeps local scenes: the scene id is
 * stored on each listed node it has. An offline gateway takes no command.
 */
package standin;

import com.alibaba.fastjson.JSON;
import com.tuya.sdk.device.DeviceCacheManager;
import com.tuya.sdk.scene.bean.LocalSceneResultBean;
import com.tuya.smart.home.sdk.bean.scene.SceneIdBean;
import com.tuya.smart.interior.device.confusebean.MQ_37_GroupChangedBean;
import com.tuya.smart.interior.device.confusebean.MQ_47_GroupDpsUpdateBean;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class Gateway {
    /** A node id the gateway does not have. */
    public static final int NO_SUCH_NODE = 1;
    private static final Map<String, Gateway> GATEWAYS = new ConcurrentHashMap<>();

    private final Robot robot;
    private final Map<String, DeviceBean> nodes = new LinkedHashMap<>();
    private final Map<Long, List<String>> groups = new HashMap<>();
    private final Map<String, List<SceneIdBean>> scenes = new HashMap<>();

    private Gateway(Robot robot) {
        this.robot = robot;
    }

    /** A gateway already in the account's first home, online. */
    public static Gateway inHome(String account, String name) {
        Robot r = Robot.inHome(account, "zigbeegateway", name, "{}");
        r.bean.productBean.zigBee = true;
        Gateway g = new Gateway(r);
        GATEWAYS.put(r.devId, g);
        return g;
    }

    /** The gateway with this devId in the current cloud, or null. */
    public static Gateway find(String devId) {
        Gateway g = devId == null ? null : GATEWAYS.get(devId);
        return g != null && Robot.find(devId) == g.robot ? g : null;
    }

    public String devId() {
        return robot.devId;
    }

    public Gateway online(boolean online) {
        robot.online(online);
        return this;
    }

    /** A ZigBee device paired to the gateway; the phone's device cache lists it. */
    public DeviceBean subDevice(String nodeId, String name, String dpsJson) {
        DeviceBean b = new DeviceBean();
        b.devId = robot.devId + "_" + nodeId;
        b.name = name;
        b.productId = "zigbeesub";
        b.meshId = robot.devId;
        b.parentId = robot.devId;
        b.nodeId = nodeId;
        b.productBean.wifi = false;
        b.productBean.zigBee = true;
        b.dps = JSON.parseObject(dpsJson == null ? "{}" : dpsJson);
        nodes.put(nodeId, b);
        DeviceCacheManager.getInstance().putDev(b);
        return b;
    }

    public Gateway group(long groupId, String... nodeIds) {
        groups.put(groupId, new ArrayList<>(Arrays.asList(nodeIds)));
        return this;
    }

    public void removeGroup(long groupId) {
        if (groups.remove(groupId) != null) {
            mqtt(new MQ_37_GroupChangedBean(groupId, 0));
        }
    }

    /** Scene ids stored on the node, oldest first. */
    public List<SceneIdBean> scenes(String nodeId) {
        List<SceneIdBean> list = scenes.get(nodeId);
        return list == null ? new ArrayList<SceneIdBean>() : new ArrayList<>(list);
    }

    // ---- what the SDK stand-ins send ----

    /** Group dps from the cloud. */
    public void publishGroup(long groupId, String dps, IResultCallback cb) {
        List<String> members = groups.get(groupId);
        Map<String, Object> command = JSON.parseObject(dps);
        if (!reachable()) {
            Cloud.post(() -> cb.onError("DEVICE_OFFLINE", "The gateway is offline"));
        } else if (members == null || command == null || command.isEmpty()) {
            Cloud.post(() -> cb.onError("GROUP_NOT_EXIST", "No such group or no dps: " + groupId));
        } else {
            for (String nodeId : members) {
                DeviceBean b = nodes.get(nodeId);
                if (b != null) b.dps.putAll(command);
            }
            Cloud.post(cb::onSuccess);
            mqtt(new MQ_47_GroupDpsUpdateBean(groupId, JSON.toJSONString(command), null));
        }
    }

    /** Local scene command; null when the gateway cannot be reached. */
    public LocalSceneResultBean addScene(SceneIdBean scene, List<String> nodeIds) {
        if (!reachable()) return null;
        List<String> ok = new ArrayList<>();
        List<String> failed = new ArrayList<>();
        Map<String, Integer> errors = new HashMap<>();
        for (String nodeId : nodeIds == null ? new ArrayList<String>() : nodeIds) {
            if (nodes.containsKey(nodeId)) {
                scenes.computeIfAbsent(nodeId, k -> new ArrayList<>()).add(scene);
                ok.add(nodeId);
            } else {
                failed.add(nodeId);
                errors.put(nodeId, NO_SUCH_NODE);
            }
        }
        return new LocalSceneResultBean(ok, failed, errors);
    }

    private boolean reachable() {
        return robot.online && robot.home != null;
    }

    private static void mqtt(Object message) {
        Cloud.post(() -> DeviceCacheManager.getInstance().dispatchMqttMessage(message));
    }
}
