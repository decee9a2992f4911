/** Stand-in for a Wi-Fi robot vacuum on the Tuya cloud: its state there, and the robot side that tests and runs drive. */
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.tuya.smart.android.device.bean.UpgradeInfoBean;
import com.tuya.smart.android.sweeper.bean.SweeperHistoryBean;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.Timer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.function.Function;

/**
 * One robot. The static entries make it; the instance methods act as the robot (see README-ROBOT.md).
 * By default the robot answers each command by reporting the dps it was sent.
 */
public final class Robot {
    /** Firmware of one module: 0 = Wi-Fi module, 1 = MCU. */
    static final class Firmware {
        String current = "1.0.0";
        String offered;
        boolean forced;
        String desc;

        boolean pending() {
            return offered != null && newer(offered, current);
        }
    }

    private static final int HISTORY_LIMIT = 1000;

    final Cloud cloud;
    final String devId;
    final DeviceBean bean = new DeviceBean();
    private final Map<String, Object> factoryDps;
    Cloud.Home home;
    boolean pairing;
    /** The Wi-Fi network the robot can reach (null when unknown). */
    String ssid;
    String password;
    boolean online;
    final Set<Cloud.Account> sharedWith = new LinkedHashSet<>();
    final Map<String, List<Timer>> timers = new HashMap<>();
    private final List<JSONObject> dpHistory = new ArrayList<>();
    private final Map<String, List<String>> mediaRecords = new LinkedHashMap<>();
    String latestMedia;
    final Map<Integer, Firmware> firmware = new TreeMap<>();
    final Map<String, byte[]> files = new HashMap<>();
    final List<SweeperHistoryBean> records = new ArrayList<>();
    final List<SweeperHistoryBean> maps = new ArrayList<>();
    private final List<String> commands = new ArrayList<>();
    private Function<Map<String, Object>, Map<String, Object>> responder = command -> command;
    private String ip;
    private String mac;

    private Robot(Cloud cloud, String productId, String name, String dpsJson) {
        this.cloud = cloud;
        long n = cloud.nextId();
        devId = "sd" + n;
        bean.devId = devId;
        bean.name = name;
        bean.productId = productId;
        bean.dps = dpsJson == null ? new LinkedHashMap<>() : JSON.parseObject(dpsJson, Feature.OrderedField);
        factoryDps = new LinkedHashMap<>(bean.dps);
        ip = "10.0." + (n / 250 % 250) + "." + (n % 250 + 2);
        mac = String.format("02:00:00:%02x:%02x:%02x", (n >> 16) & 0xff, (n >> 8) & 0xff, n & 0xff);
        firmware.put(0, new Firmware());
        firmware.put(1, new Firmware());
        cloud.robots.put(devId, this);
    }

    // ---- making robots ----

    /**
     * A robot waiting in pairing mode (EZ or AP) next to the Wi-Fi network ssid/password; a running
     * activator that gives it that network picks it up at once.
     */
    public static Robot pairing(String productId, String name, String dpsJson, String ssid, String password) {
        Robot r = new Robot(Cloud.get(), productId, name, dpsJson);
        r.ssid = ssid;
        r.password = password;
        r.pairing = true;
        r.cloud.pairWaiting();
        return r;
    }

    /** A robot already paired into the first home of the account (a home is made if it has none), online. */
    public static Robot inHome(String account, String productId, String name, String dpsJson) {
        Cloud cloud = Cloud.get();
        Cloud.Account a = cloud.account(account);
        if (a == null) throw new IllegalArgumentException("no account " + account);
        Cloud.Home h = cloud.firstHome(a);
        Robot r = new Robot(cloud, productId, name, dpsJson);
        cloud.bind(r, h != null ? h : cloud.newHome(a));
        return r;
    }

    public static Robot find(String devId) {
        return Cloud.get().robots.get(devId);
    }

    public String devId() {
        return devId;
    }

    public boolean isPaired() {
        return home != null;
    }

    // ---- acting as the robot ----

    /** The robot's dp state (live). */
    public Map<String, Object> dps() {
        return Collections.unmodifiableMap(bean.dps);
    }

    /** The dps JSON of every command the robot received, oldest first. */
    public List<String> commands() {
        return Collections.unmodifiableList(commands);
    }

    /** How the robot answers a command: the dps it then reports (null or empty: none). */
    public Robot respond(Function<Map<String, Object>, Map<String, Object>> responder) {
        this.responder = responder;
        return this;
    }

    public Robot online(boolean online) {
        boolean changed = this.online != online;
        this.online = online;
        if (changed && home != null) cloud.tell(devId, l -> l.onStatusChanged(devId, online));
        return this;
    }

    /** Reports dps as the robot: its state changes and every registered IDevListener hears onDpUpdate. */
    public Robot report(String dpsJson) {
        return report(JSON.parseObject(dpsJson, Feature.OrderedField));
    }

    Robot report(Map<String, Object> dps) {
        bean.dps.putAll(dps);
        for (Map.Entry<String, Object> e : dps.entrySet()) {
            JSONObject entry = new JSONObject(true);
            entry.put("uuid", "h" + cloud.nextId());
            entry.put("dpId", e.getKey());
            entry.put("gmtCreate", System.currentTimeMillis());
            entry.put("dps", Collections.singletonList(JSON.toJSONString(Collections.singletonMap(e.getKey(), e.getValue()))));
            dpHistory.add(0, entry);
        }
        while (dpHistory.size() > HISTORY_LIMIT) dpHistory.remove(dpHistory.size() - 1);
        if (home != null) {
            String json = JSON.toJSONString(dps);
            cloud.tell(devId, l -> l.onDpUpdate(devId, json));
        }
        return this;
    }

    void receive(String json, Map<String, Object> command) {
        commands.add(json);
        Map<String, Object> answer = responder.apply(command);
        if (answer != null && !answer.isEmpty()) report(answer);
    }

    private int signal = -55;

    /** The Wi-Fi signal (dBm) the robot measures and tells a signal query. */
    public Robot signal(int dBm) {
        signal = dBm;
        return this;
    }

    /** A data request from the cloud; a signal query ("sigQry") is answered over MQTT 203. */
    void request(String json) {
        JSONObject req = JSON.parseObject(json);
        if (req == null || !"sigQry".equals(req.getString("reqType"))) return;
        JSONObject reply = new JSONObject(true);
        reply.put("reqType", "sigQry");
        reply.put("data", Collections.singletonMap("signal", signal));
        String text = reply.toJSONString();
        Cloud.post(() -> com.tuya.sdk.device.DeviceCacheManager.getInstance()
                .dispatchMqttMessage(new com.tuya.smart.interior.device.confusebean.MQ_203_DataReceivedBean(text)));
    }

    /** Sends a frame on the transfer channel (E-series live map). */
    public Robot transfer(byte[] frame) {
        ((Cloud.Transfer) cloud.transfer()).deliver(devId, frame);
        return this;
    }

    /** Uploads the current map file (laser robots); open sweeper channels get it as type 0. */
    public Robot publishMap(byte[] data) {
        files.put(mapPath(), data);
        cloud.sweeperData(this, 0, mapPath(), data);
        return this;
    }

    /** Uploads the current path file; open sweeper channels get it as type 1. */
    public Robot publishPath(byte[] data) {
        files.put(routePath(), data);
        cloud.sweeperData(this, 1, routePath(), data);
        return this;
    }

    /** Stores a clean record (its map file) in the sweeper history; returns its id. */
    public int addCleanRecord(byte[] map) {
        return addRecord(records, map);
    }

    /** Stores a saved map in the multi-map history; its file field reads "path,map". Returns its id. */
    public int addSavedMap(byte[] map) {
        return addRecord(maps, map);
    }

    private int addRecord(List<SweeperHistoryBean> list, byte[] map) {
        int id = (int) cloud.nextId();
        String file = "record/" + id + "/map";
        files.put(file, map);
        if (list == maps) {
            String path = "record/" + id + "/path";
            files.put(path, files.containsKey(routePath()) ? files.get(routePath()) : new byte[0]);
            file = path + "," + file;
        }
        SweeperHistoryBean b = new SweeperHistoryBean();
        b.setId(id);
        b.setBucket(bucket());
        b.setFile(file);
        b.setTime(System.currentTimeMillis() / 1000);
        list.add(0, b);
        return id;
    }

    /** Adds point entries to a stored media record (E-series clean map); it becomes the latest one. */
    public Robot addMedia(int subRecordId, String... entries) {
        latestMedia = String.valueOf(subRecordId);
        mediaRecords.computeIfAbsent(latestMedia, k -> new ArrayList<>()).addAll(Arrays.asList(entries));
        return this;
    }

    public Robot firmware(int type, String current) {
        firmware.computeIfAbsent(type, k -> new Firmware()).current = current;
        return this;
    }

    /** Offers a newer firmware for a module (0 Wi-Fi module, 1 MCU); forced ones report upgrade status 2. */
    public Robot offerFirmware(int type, String version, boolean forced, String desc) {
        Firmware fw = firmware.computeIfAbsent(type, k -> new Firmware());
        fw.offered = version;
        fw.forced = forced;
        fw.desc = desc;
        return this;
    }

    public String firmwareVersion(int type) {
        return firmware.get(type).current;
    }

    public Robot address(String ip, String mac) {
        this.ip = ip;
        this.mac = mac;
        return this;
    }

    /** Shares the robot with another account (as its owner would). */
    public Robot shareWith(String account) {
        Cloud.Account a = cloud.account(account);
        if (a == null || home == null || a == home.owner) throw new IllegalArgumentException("cannot share with " + account);
        sharedWith.add(a);
        cloud.messages.add(a, 1, home.owner.name + " shared the device \"" + bean.name + "\" with you");
        return this;
    }

    // ---- what the cloud reads ----

    String bucket() {
        return "bucket-" + devId;
    }

    String mapPath() {
        return devId + "/map";
    }

    String routePath() {
        return devId + "/route";
    }

    JSONObject info() {
        JSONObject o = new JSONObject(true);
        o.put("devId", devId);
        o.put("name", bean.name);
        o.put("productId", bean.productId);
        o.put("ip", ip);
        o.put("mac", mac);
        o.put("isOnline", online);
        o.put("verSw", firmware.get(0).current);
        return o;
    }

    JSONObject media(String subRecordId, int start, int size) {
        List<String> all = subRecordId == null ? null : mediaRecords.get(subRecordId);
        if (all == null) all = new ArrayList<>();
        int from = Math.min(start, all.size()), to = Math.min(start + size, all.size());
        JSONObject o = new JSONObject(true);
        o.put("subRecordId", subRecordId);
        o.put("dataList", new ArrayList<>(all.subList(from, to)));
        o.put("startRow", to);
        o.put("hasNext", to < all.size());
        return o;
    }

    JSONObject history(List<?> dpIds, int offset, int limit) {
        Set<String> wanted = new LinkedHashSet<>();
        for (Object id : dpIds) wanted.add(String.valueOf(id));
        List<JSONObject> hits = new ArrayList<>();
        for (JSONObject e : dpHistory) if (wanted.isEmpty() || wanted.contains(e.getString("dpId"))) hits.add(e);
        int from = Math.min(offset, hits.size()), to = Math.min(offset + limit, hits.size());
        JSONObject o = new JSONObject(true);
        o.put("datas", new ArrayList<>(hits.subList(from, to)));
        o.put("total", hits.size());
        o.put("hasNext", to < hits.size());
        return o;
    }

    void deleteHistory(Collection<String> uuids) {
        dpHistory.removeIf(e -> uuids.contains(e.getString("uuid")));
    }

    /** Removes the records whose ids are listed (all when ids is null), with their files. */
    void deleteRecords(List<SweeperHistoryBean> list, Collection<String> ids) {
        list.removeIf(b -> {
            if (ids != null && !ids.contains(String.valueOf(b.getId()))) return false;
            for (String f : b.getFile().split(",")) files.remove(f);
            return true;
        });
    }

    List<UpgradeInfoBean> upgradeInfo() {
        List<UpgradeInfoBean> list = new ArrayList<>();
        for (Map.Entry<Integer, Firmware> e : firmware.entrySet()) {
            Firmware fw = e.getValue();
            UpgradeInfoBean b = new UpgradeInfoBean();
            b.setCurrentVersion(fw.current);
            b.setVersion(fw.pending() ? fw.offered : fw.current);
            b.setUpgradeStatus(fw.pending() ? (fw.forced ? 2 : 1) : 0);
            b.setUpgradeType(fw.pending() && fw.forced ? 2 : 0);
            b.setDesc(fw.pending() ? fw.desc : null);
            list.add(b);
        }
        return list;
    }

    /** Back to the state it was made in: first dps, no timers, records or files; firmware stays. */
    void factoryReset() {
        bean.dps.clear();
        bean.dps.putAll(factoryDps);
        timers.clear();
        dpHistory.clear();
        mediaRecords.clear();
        latestMedia = null;
        files.clear();
        records.clear();
        maps.clear();
    }

    static boolean newer(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? Integer.parseInt(x[i].replaceAll("\\D", "0")) : 0;
            int q = i < y.length ? Integer.parseInt(y[i].replaceAll("\\D", "0")) : 0;
            if (p != q) return p > q;
        }
        return false;
    }
}
