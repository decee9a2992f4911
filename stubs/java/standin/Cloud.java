/** Stand-in for the Tuya cloud and sign-in service behind the Tuya Smart SDK: accounts, homes, pairing, timers, requests, in memory. */
package standin;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.tuya.smart.android.device.bean.UpgradeInfoBean;
import com.tuya.smart.android.sweeper.ITuyaByteDataListener;
import com.tuya.smart.android.sweeper.ITuyaCloudConfigCallback;
import com.tuya.smart.android.sweeper.ITuyaDelHistoryCallback;
import com.tuya.smart.android.sweeper.ITuyaSweeper;
import com.tuya.smart.android.sweeper.ITuyaSweeperByteDataListener;
import com.tuya.smart.android.sweeper.ITuyaSweeperDataListener;
import com.tuya.smart.android.sweeper.bean.SweeperByteData;
import com.tuya.smart.android.sweeper.bean.SweeperDataBean;
import com.tuya.smart.android.sweeper.bean.SweeperHistory;
import com.tuya.smart.android.sweeper.bean.SweeperHistoryBean;
import com.tuya.smart.android.sweeper.bean.SweeperPathBean;
import com.tuya.smart.android.user.api.ILoginCallback;
import com.tuya.smart.android.user.api.ILogoutCallback;
import com.tuya.smart.android.user.api.IRegisterCallback;
import com.tuya.smart.android.user.api.IResetPasswordCallback;
import com.tuya.smart.android.user.api.ITuyaUser;
import com.tuya.smart.android.user.api.IValidateCallback;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.api.ITuyaActivatorInstance;
import com.tuya.smart.home.sdk.api.ITuyaHome;
import com.tuya.smart.home.sdk.api.ITuyaHomeDeviceShare;
import com.tuya.smart.home.sdk.api.ITuyaHomeManager;
import com.tuya.smart.home.sdk.api.ITuyaHomeStatusListener;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.ShareIdBean;
import com.tuya.smart.home.sdk.bean.SharedUserInfoBean;
import com.tuya.smart.home.sdk.bean.TransferDataBean;
import com.tuya.smart.home.sdk.builder.ActivatorBuilder;
import com.tuya.smart.home.sdk.callback.ITuyaGetHomeListCallback;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.home.sdk.callback.ITuyaSingleTransfer;
import com.tuya.smart.home.sdk.callback.ITuyaTransferCallback;
import com.tuya.smart.sdk.api.IDevListener;
import com.tuya.smart.sdk.api.IGetOtaInfoCallback;
import com.tuya.smart.sdk.api.IGetTimerWithTaskCallback;
import com.tuya.smart.sdk.api.IOtaListener;
import com.tuya.smart.sdk.api.IRequestCallback;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.IResultStatusCallback;
import com.tuya.smart.sdk.api.ITuyaActivator;
import com.tuya.smart.sdk.api.ITuyaActivatorGetToken;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.api.ITuyaFeedback;
import com.tuya.smart.sdk.api.ITuyaFeedbackManager;
import com.tuya.smart.sdk.api.ITuyaOta;
import com.tuya.smart.sdk.api.ITuyaPush;
import com.tuya.smart.sdk.api.ITuyaSmartRequest;
import com.tuya.smart.sdk.api.ITuyaTimer;
import com.tuya.smart.sdk.bean.Timer;
import com.tuya.smart.sdk.bean.TimerTask;
import com.tuya.smart.sdk.bean.feedback.FeedbackMsgBean;
import com.tuya.smart.sdk.bean.feedback.FeedbackTypeBean;
import com.tuya.smart.sdk.bean.feedback.FeedbackTypeRespBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Random;
import java.util.Set;
import java.util.function.Consumer;

/**
 * The SDK side of the stand-in. The public SDK entries (TuyaHomeSdk, TuyaOptimusSdk) hand out this
 * object or small objects bound to it; {@link Robot} and {@link StandIn} are the robot and test side.
 * Every answer goes out on the main looper, as the SDK's do.
 */
public final class Cloud implements ITuyaUser, ITuyaHomeManager, ITuyaActivatorInstance, ITuyaTimer, ITuyaSweeper,
        ITuyaSmartRequest, ITuyaHomeDeviceShare, ITuyaPush, ITuyaFeedback, ITuyaFeedbackManager {
    static final String TAG = "StandInCloud";
    private static final String NOT_SIGNED_IN = "USER_SESSION_INVALID";
    private static final String NO_DEVICE = "DEVICE_NOT_EXIST";
    private static Cloud instance = new Cloud();

    public static Cloud get() {
        return instance;
    }

    static Cloud reset() {
        instance = new Cloud();
        return instance;
    }

    static final class Account {
        final long id;
        final String name;
        String password;
        final User user = new User();

        Account(long id, String name, String password) {
            this.id = id;
            this.name = name;
            this.password = password;
        }
    }

    static final class Home {
        final HomeBean info = new HomeBean();
        final Account owner;
        final List<Robot> robots = new ArrayList<>();
        final List<ITuyaHomeStatusListener> listeners = new ArrayList<>();

        Home(Account owner) {
            this.owner = owner;
        }
    }

    /** A failed cloud call: code and message go to the caller's onError/onFailure. */
    static final class CloudError extends Exception {
        final String code;

        CloudError(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    private final Map<String, Account> accounts = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private Account current;
    private final Map<Long, Home> homes = new LinkedHashMap<>();
    final Map<String, Robot> robots = new LinkedHashMap<>();
    private final Map<String, Set<CloudDevice>> watchers = new HashMap<>();
    private final Map<String, Long> tokens = new HashMap<>();
    private final List<Activator> waiting = new ArrayList<>();
    private final List<ITuyaSweeperByteDataListener> byteChannel = new ArrayList<>();
    private final List<ITuyaSweeperDataListener> dataChannel = new ArrayList<>();
    private final Transfer transfer = new Transfer();
    final List<FeedbackMsgBean> feedback = new ArrayList<>();
    final Map<String, String> pushTokens = new LinkedHashMap<>();
    final Messages messages = new Messages(this);

    /** The message center (TuyaHomeSdk.getMessageInstance). */
    public com.tuya.smart.sdk.api.ITuyaMessage messages() {
        return messages;
    }

    private final Random random = new Random();
    /**
     * The last id handed out, kept in the JVM's properties: ids outlive a reset and every Robolectric
     * sandbox's copy of this class, so a screen or device handle of an earlier test never reaches a new robot.
     */
    private static final String SEQ = "standin.lastId";

    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    long nextId() {
        synchronized (System.getProperties()) {
            long id = Long.getLong(SEQ, 1000) + 1;
            System.setProperty(SEQ, Long.toString(id));
            return id;
        }
    }

    private static void ok(IResultCallback cb) {
        if (cb != null) post(cb::onSuccess);
    }

    private static void fail(IResultCallback cb, String code, String msg) {
        if (cb != null) post(() -> cb.onError(code, msg));
    }

    private static String key(String account) {
        return account == null ? "" : account.trim().toLowerCase(Locale.ROOT);
    }

    // ---- sign-in service ----

    String issueCode(String account) {
        String code = String.format(Locale.ROOT, "%06d", random.nextInt(1000000));
        codes.put(key(account), code);
        // The code is only logged and kept for lastCode, not sent by SMS or email as the real
        // sign-in service does.
        Log.i(TAG, "validation code for " + account + ": " + code);
        return code;
    }

    String lastCode(String account) {
        return codes.get(key(account));
    }

    private boolean takeCode(String account, String code) {
        if (code == null || !code.equals(codes.get(key(account)))) return false;
        codes.remove(key(account));
        return true;
    }

    Account account(String name) {
        return accounts.get(key(name));
    }

    Account addAccount(String countryCode, String name, String password) {
        Account a = new Account(nextId(), key(name), password);
        a.user.setUid("u" + a.id);
        if (name.contains("@")) a.user.setEmail(name.trim());
        else a.user.setMobile(countryCode + "-" + name.trim());
        accounts.put(a.name, a);
        return a;
    }

    User signIn(Account a) {
        current = a;
        a.user.setSid(Long.toHexString(random.nextLong()));
        return a.user;
    }

    @Override
    public void getRegisterEmailValidateCode(String countryCode, String email, IResultCallback cb) {
        if (account(email) != null) {
            fail(cb, "USER_NAME_IS_EXIST", "This account is already registered");
            return;
        }
        issueCode(email);
        ok(cb);
    }

    @Override
    public void getEmailValidateCode(String countryCode, String email, IValidateCallback cb) {
        if (account(email) == null) {
            post(() -> cb.onError("USER_NOT_EXISTS", "This account does not exist"));
            return;
        }
        issueCode(email);
        post(cb::onSuccess);
    }

    /** Phone codes serve both registration and password reset. */
    @Override
    public void getValidateCode(String countryCode, String phone, IValidateCallback cb) {
        issueCode(phone);
        post(cb::onSuccess);
    }

    @Override
    public void registerAccountWithEmail(String countryCode, String email, String passwd, String code, IRegisterCallback cb) {
        register(countryCode, email, passwd, code, cb);
    }

    @Override
    public void registerAccountWithPhone(String countryCode, String phone, String passwd, String code, IRegisterCallback cb) {
        register(countryCode, phone, passwd, code, cb);
    }

    private void register(String countryCode, String name, String passwd, String code, IRegisterCallback cb) {
        if (account(name) != null) {
            post(() -> cb.onError("USER_NAME_IS_EXIST", "This account is already registered"));
        } else if (!takeCode(name, code)) {
            post(() -> cb.onError("ILLEGAL_VALIDATE_CODE", "The validation code is wrong"));
        } else {
            User user = signIn(addAccount(countryCode, name, passwd));
            post(() -> cb.onSuccess(user));
        }
    }

    @Override
    public void loginWithEmail(String countryCode, String email, String passwd, ILoginCallback cb) {
        login(email, passwd, cb);
    }

    @Override
    public void loginWithPhonePassword(String countryCode, String phone, String passwd, ILoginCallback cb) {
        login(phone, passwd, cb);
    }

    private void login(String name, String passwd, ILoginCallback cb) {
        Account a = account(name);
        if (a == null) {
            post(() -> cb.onError("USER_NOT_EXISTS", "This account does not exist"));
        } else if (!a.password.equals(passwd)) {
            post(() -> cb.onError("USER_PASSWD_WRONG", "The password is wrong"));
        } else {
            User user = signIn(a);
            post(() -> cb.onSuccess(user));
        }
    }

    @Override
    public void resetEmailPassword(String countryCode, String email, String code, String newPasswd, IResetPasswordCallback cb) {
        resetPassword(email, code, newPasswd, cb);
    }

    @Override
    public void resetPhonePassword(String countryCode, String phone, String code, String newPasswd, IResetPasswordCallback cb) {
        resetPassword(phone, code, newPasswd, cb);
    }

    private void resetPassword(String name, String code, String newPasswd, IResetPasswordCallback cb) {
        Account a = account(name);
        if (a == null) {
            post(() -> cb.onError("USER_NOT_EXISTS", "This account does not exist"));
        } else if (!takeCode(name, code)) {
            post(() -> cb.onError("ILLEGAL_VALIDATE_CODE", "The validation code is wrong"));
        } else {
            a.password = newPasswd;
            post(cb::onSuccess);
        }
    }

    @Override
    public void logout(ILogoutCallback cb) {
        current = null;
        post(cb::onSuccess);
    }

    @Override
    public User getUser() {
        return current == null ? null : current.user;
    }

    // ---- homes ----

    Home newHome(Account owner) {
        Home h = new Home(owner);
        h.info.setHomeId(nextId());
        homes.put(h.info.getHomeId(), h);
        return h;
    }

    Home firstHome(Account owner) {
        for (Home h : homes.values()) if (h.owner == owner) return h;
        return null;
    }

    private HomeBean homeBean(Home h) {
        HomeBean b = h.info;
        List<com.tuya.smart.sdk.bean.DeviceBean> own = new ArrayList<>();
        for (Robot r : h.robots) {
            r.bean.isShare = false;
            own.add(r.bean);
        }
        List<com.tuya.smart.sdk.bean.DeviceBean> shared = new ArrayList<>();
        for (Robot r : robots.values()) {
            if (r.sharedWith.contains(h.owner)) {
                r.bean.isShare = true;
                shared.add(r.bean);
            }
        }
        b.setDeviceList(own);
        b.setSharedDeviceList(shared);
        return b;
    }

    @Override
    public void queryHomeList(ITuyaGetHomeListCallback cb) {
        if (current == null) {
            post(() -> cb.onError(NOT_SIGNED_IN, "Not signed in"));
            return;
        }
        List<HomeBean> list = new ArrayList<>();
        for (Home h : homes.values()) if (h.owner == current) list.add(homeBean(h));
        post(() -> cb.onSuccess(list));
    }

    @Override
    public void createHome(String name, double lon, double lat, String geoName, List<String> rooms, ITuyaHomeResultCallback cb) {
        if (current == null) {
            post(() -> cb.onError(NOT_SIGNED_IN, "Not signed in"));
            return;
        }
        HomeBean bean = homeBean(newHome(current));
        post(() -> cb.onSuccess(bean));
    }

    public ITuyaHome home(long homeId) {
        return new ITuyaHome() {
            @Override
            public void getHomeDetail(ITuyaHomeResultCallback cb) {
                Home h = homes.get(homeId);
                if (current == null || h == null || h.owner != current) {
                    post(() -> cb.onError("HOME_NOT_EXIST", "No such home"));
                    return;
                }
                HomeBean bean = homeBean(h);
                post(() -> cb.onSuccess(bean));
            }

            @Override
            public void registerHomeStatusListener(ITuyaHomeStatusListener listener) {
                Home h = homes.get(homeId);
                if (h != null && !h.listeners.contains(listener)) h.listeners.add(listener);
            }

            @Override
            public void unRegisterHomeStatusListener(ITuyaHomeStatusListener listener) {
                Home h = homes.get(homeId);
                if (h != null) h.listeners.remove(listener);
            }
        };
    }

    // ---- devices ----

    /** The robot if the signed-in user owns it or has it shared, else null. */
    Robot visible(String devId) {
        Robot r = robots.get(devId);
        if (r == null || r.home == null || current == null) return null;
        return r.home.owner == current || r.sharedWith.contains(current) ? r : null;
    }

    private boolean owns(Robot r) {
        return r.home != null && r.home.owner == current;
    }

    /** The cached bean of a device the signed-in user sees, or null (read by the com.tuya.sdk device cache). */
    public com.tuya.smart.sdk.bean.DeviceBean deviceBean(String devId) {
        Robot r = visible(devId);
        return r == null ? null : r.bean;
    }

    public boolean isOnline(String devId) {
        Robot r = robots.get(devId);
        return r != null && r.home != null && r.online;
    }

    void bind(Robot r, Home h) {
        r.pairing = false;
        r.online = true;
        r.home = h;
        h.robots.add(r);
        for (ITuyaHomeStatusListener l : new ArrayList<>(h.listeners)) post(() -> l.onDeviceAdded(r.devId));
    }

    /** Takes the robot out of its home; it resets its network and waits in pairing mode again. */
    private void unbind(Robot r, boolean factory) {
        Home h = r.home;
        h.robots.remove(r);
        r.home = null;
        r.sharedWith.clear();
        r.pairing = true;
        if (factory) r.factoryReset();
        tell(r.devId, l -> l.onRemoved(r.devId));
        for (ITuyaHomeStatusListener l : new ArrayList<>(h.listeners)) post(() -> l.onDeviceRemoved(r.devId));
        pairWaiting();
    }

    void watch(String devId, CloudDevice device) {
        watchers.computeIfAbsent(devId, k -> new HashSet<>()).add(device);
    }

    void unwatch(String devId, CloudDevice device) {
        Set<CloudDevice> set = watchers.get(devId);
        if (set != null) set.remove(device);
    }

    /** Sends an event to every listener registered on any instance of the device. */
    void tell(String devId, Consumer<IDevListener> event) {
        Set<CloudDevice> set = watchers.get(devId);
        if (set == null) return;
        for (CloudDevice d : new ArrayList<>(set)) {
            for (IDevListener l : d.listeners()) {
                post(() -> {
                    if (d.listeners().contains(l)) event.accept(l);
                });
            }
        }
    }

    public void publishDps(String devId, String dps, IResultCallback cb) {
        Robot r = visible(devId);
        if (r == null) {
            fail(cb, NO_DEVICE, "No such device");
            return;
        }
        if (!r.online) {
            fail(cb, "DEVICE_OFFLINE", "The device is offline");
            return;
        }
        JSONObject command;
        try {
            command = JSON.parseObject(dps, Feature.OrderedField);
        } catch (RuntimeException e) {
            command = null;
        }
        if (command == null || command.isEmpty()) {
            fail(cb, "PARAM_ILLEGAL", "The dps are not a JSON object: " + dps);
            return;
        }
        ok(cb);
        r.receive(dps, command);
    }

    public void getDpList(String devId, List<String> dpIds, IResultCallback cb) {
        Robot r = visible(devId);
        if (r == null) {
            fail(cb, NO_DEVICE, "No such device");
            return;
        }
        if (!r.online) {
            fail(cb, "DEVICE_OFFLINE", "The device is offline");
            return;
        }
        Map<String, Object> asked = new LinkedHashMap<>();
        for (String id : dpIds) if (r.bean.dps.containsKey(id)) asked.put(id, r.bean.dps.get(id));
        ok(cb);
        if (!asked.isEmpty()) {
            String json = JSON.toJSONString(asked);
            tell(devId, l -> l.onDpUpdate(devId, json));
        }
    }

    /** A data request ({"reqType":...}) to a device; the device answers over MQTT 203. */
    public void query(String devId, String request, IResultCallback cb) {
        Robot r = visible(devId);
        if (r == null) {
            fail(cb, NO_DEVICE, "No such device");
        } else if (!r.online) {
            fail(cb, "DEVICE_OFFLINE", "The device is offline");
        } else {
            ok(cb);
            r.request(request);
        }
    }

    void renameDevice(String devId, String name, IResultCallback cb) {
        Robot r = visible(devId);
        if (r == null || !owns(r)) {
            fail(cb, NO_DEVICE, "No such device of yours");
            return;
        }
        r.bean.name = name;
        ok(cb);
        tell(devId, l -> l.onDevInfoUpdate(devId));
    }

    void removeDevice(String devId, boolean factory, IResultCallback cb) {
        Robot r = visible(devId);
        if (r == null || !owns(r)) {
            fail(cb, NO_DEVICE, "No such device of yours");
            return;
        }
        if (factory && !r.online) {
            fail(cb, "DEVICE_OFFLINE", "The device is offline");
            return;
        }
        ok(cb);
        unbind(r, factory);
    }

    // ---- pairing ----

    @Override
    public void getActivatorToken(long homeId, ITuyaActivatorGetToken cb) {
        Home h = homes.get(homeId);
        if (current == null || h == null || h.owner != current) {
            post(() -> cb.onFailure("HOME_NOT_EXIST", "No such home"));
            return;
        }
        String token = Long.toHexString(random.nextLong() & Long.MAX_VALUE);
        tokens.put(token, homeId);
        post(() -> cb.onSuccess(token));
    }

    @Override
    public ITuyaActivator newMultiActivator(ActivatorBuilder builder) {
        return new Activator(builder);
    }

    @Override
    public ITuyaActivator newActivator(ActivatorBuilder builder) {
        return new Activator(builder);
    }

    /** Joins each running activator to a robot that waits in pairing mode on the network it gives. */
    void pairWaiting() {
        for (Activator a : new ArrayList<>(waiting)) {
            for (Robot r : robots.values()) {
                if (r.pairing && r.ssid != null && r.ssid.equals(a.builder.getSsid()) && Objects.equals(r.password, a.builder.getPassword())) {
                    a.activate(r);
                    break;
                }
            }
        }
    }

    private final Map<String, List<String>> tokenDevices = new HashMap<>();

    /**
     * A device in pairing mode that got the pairing token itself (a camera from the QR code, a
     * device from the Wi-Fi info sent over BLE) binds itself to the token's home; false when the
     * token is unknown.
     */
    boolean activateByToken(String token, Robot r) {
        Long homeId = tokens.get(token);
        if (homeId == null || !homes.containsKey(homeId) || !r.pairing) return false;
        bind(r, homes.get(homeId));
        tokenDevices.computeIfAbsent(token, k -> new ArrayList<>()).add(r.devId);
        return true;
    }

    /** Devices activated with the token, or with a token whose 8-character core (token[2..10]) it is. */
    public List<com.tuya.smart.interior.device.bean.GwDevResp> tokenDevices(String token) {
        List<com.tuya.smart.interior.device.bean.GwDevResp> out = new ArrayList<>();
        for (Map.Entry<String, List<String>> e : tokenDevices.entrySet()) {
            String t = e.getKey();
            if (!t.equals(token) && !(t.length() >= 10 && t.substring(2, 10).equals(token))) continue;
            for (String devId : e.getValue()) {
                com.tuya.smart.interior.device.bean.GwDevResp d = new com.tuya.smart.interior.device.bean.GwDevResp();
                d.id = devId;
                d.gwId = devId;
                d.isOnline = isOnline(devId);
                out.add(d);
            }
        }
        return out;
    }

    final class Activator implements ITuyaActivator {
        private final ActivatorBuilder builder;
        private final Handler handler = new Handler(Looper.getMainLooper());
        private final Runnable timeout;

        Activator(ActivatorBuilder builder) {
            this.builder = builder;
            timeout = () -> {
                waiting.remove(this);
                builder.getListener().onError("1006", "No device was activated before the timeout");
            };
        }

        @Override
        public void start() {
            Long homeId = tokens.get(builder.getToken());
            if (homeId == null || !homes.containsKey(homeId)) {
                post(() -> builder.getListener().onError("TOKEN_INVALID", "The pairing token is not valid"));
                return;
            }
            if (waiting.contains(this)) return;
            waiting.add(this);
            Log.i(TAG, builder.getActivatorModel() + " pairing started for home " + homeId);
            handler.postDelayed(timeout, builder.getTimeOut() * 1000);
            pairWaiting();
        }

        void activate(Robot r) {
            stop();
            bind(r, homes.get(tokens.get(builder.getToken())));
            post(() -> builder.getListener().onActiveSuccess(r.bean));
        }

        @Override
        public void stop() {
            waiting.remove(this);
            handler.removeCallbacks(timeout);
        }

        @Override
        public void onDestroy() {
            stop();
        }
    }

    // ---- timers ----

    private static String clock(String time) {
        if (time == null || !time.matches("\\d{1,2}:\\d{1,2}")) return null;
        String[] p = time.split(":");
        int h = Integer.parseInt(p[0]), m = Integer.parseInt(p[1]);
        return h < 24 && m < 60 ? String.format(Locale.ROOT, "%02d:%02d", h, m) : null;
    }

    private Timer timer(String devId, String task, String timerId) {
        Robot r = visible(devId);
        List<Timer> list = r == null ? null : r.timers.get(task);
        if (list != null) for (Timer t : list) if (t.getTimerId().equals(timerId)) return t;
        return null;
    }

    @Override
    public void addTimerWithTask(String taskName, String devId, String loops, Map<String, Object> dps, String time, IResultStatusCallback cb) {
        Robot r = visible(devId);
        String at = clock(time);
        if (r == null) {
            post(() -> cb.onError(NO_DEVICE, "No such device"));
        } else if (at == null || loops == null || !loops.matches("[01]{7}") || dps == null || dps.isEmpty()) {
            post(() -> cb.onError("PARAM_ILLEGAL", "Bad timer: " + loops + " " + time + " " + dps));
        } else {
            Timer t = new Timer();
            t.setTimerId(String.valueOf(nextId()));
            t.setLoops(loops);
            t.setTime(at);
            t.setValue(JSON.toJSONString(dps));
            t.setDpId(dps.keySet().iterator().next());
            t.setStatus(1);
            r.timers.computeIfAbsent(taskName, k -> new ArrayList<>()).add(t);
            post(cb::onSuccess);
        }
    }

    /** instruct is a JSON array whose first entry holds the new "time" and "dps". */
    @Override
    public void updateTimerWithTask(String taskName, String loops, String devId, String timerId, String instruct, IResultStatusCallback cb) {
        Timer t = timer(devId, taskName, timerId);
        String at = null;
        JSONObject dps = null;
        try {
            JSONObject first = JSONArray.parseArray(instruct).getJSONObject(0);
            at = clock(first.getString("time"));
            dps = first.getJSONObject("dps");
        } catch (RuntimeException ignored) {
            // left null: reported below
        }
        if (t == null) {
            post(() -> cb.onError("TIMER_NOT_EXIST", "No such timer"));
        } else if (at == null || dps == null || dps.isEmpty() || loops == null || !loops.matches("[01]{7}")) {
            post(() -> cb.onError("PARAM_ILLEGAL", "Bad timer: " + loops + " " + instruct));
        } else {
            t.setLoops(loops);
            t.setTime(at);
            t.setValue(dps.toJSONString());
            t.setDpId(dps.keySet().iterator().next());
            post(cb::onSuccess);
        }
    }

    @Override
    public void updateTimerStatusWithTask(String taskName, String devId, String timerId, boolean isOpen, IResultStatusCallback cb) {
        Timer t = timer(devId, taskName, timerId);
        if (t == null) {
            post(() -> cb.onError("TIMER_NOT_EXIST", "No such timer"));
            return;
        }
        t.setStatus(isOpen ? 1 : 0);
        post(cb::onSuccess);
    }

    @Override
    public void removeTimerWithTask(String taskName, String devId, String timerId, IResultStatusCallback cb) {
        Timer t = timer(devId, taskName, timerId);
        if (t == null) {
            post(() -> cb.onError("TIMER_NOT_EXIST", "No such timer"));
            return;
        }
        visible(devId).timers.get(taskName).remove(t);
        post(cb::onSuccess);
    }

    /** A task without timers has a null timer list, as the cloud sends none. */
    @Override
    public void getTimerWithTask(String taskName, String devId, IGetTimerWithTaskCallback cb) {
        Robot r = visible(devId);
        if (r == null) {
            post(() -> cb.onError(NO_DEVICE, "No such device"));
            return;
        }
        List<Timer> list = r.timers.get(taskName);
        TimerTask task = new TimerTask();
        task.setTimerList(list == null || list.isEmpty() ? null : new ArrayList<>(list));
        post(() -> cb.onSuccess(task));
    }

    // ---- cloud API by name ----

    private static int number(Object value, int otherwise) {
        try {
            return Integer.parseInt(String.valueOf(value));
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    private Object answer(String apiName, Map<String, Object> data) throws CloudError {
        Robot r = visible(String.valueOf(data.get("devId")));
        if (r == null) throw new CloudError(NO_DEVICE, "No such device");
        // Only these five API names are answered, and any other gives API_NOT_EXIST, while the
        // cloud serves many more.
        switch (apiName) {
            case "tuya.m.device.get":
                return r.info();
            case "tuya.m.device.media.latest":
                return r.media(r.latestMedia, number(data.get("start"), 0), number(data.get("size"), 500));
            case "tuya.m.device.media.detail":
                return r.media(String.valueOf(data.get("subRecordId")), number(data.get("start"), 0), number(data.get("size"), 500));
            case "m.smart.scale.history.get.list":
                Object ids = data.get("dpIds");
                List<?> dpIds = ids instanceof List ? (List<?>) ids : new ArrayList<>();
                return r.history(dpIds, number(data.get("offset"), 0), number(data.get("limit"), 20));
            case "m.smart.scale.history.delete":
                r.deleteHistory(Arrays.asList(String.valueOf(data.get("uuid")).split(",")));
                return Boolean.TRUE;
            default:
                throw new CloudError("API_NOT_EXIST", "Unknown API " + apiName);
        }
    }

    @Override
    public void requestWithApiName(String apiName, String version, Map<String, Object> postData, IRequestCallback cb) {
        // version is ignored, so every API name answers the same whatever version is asked for,
        // while the cloud serves each API name at a given version.
        try {
            Object result = answer(apiName, postData);
            post(() -> cb.onSuccess(result));
        } catch (CloudError e) {
            post(() -> cb.onFailure(e.code, e.getMessage()));
        }
    }

    @Override
    public <T> void requestWithApiName(String apiName, String version, Map<String, Object> postData, Class<T> clazz, ITuyaDataCallback<T> cb) {
        try {
            T result = JSON.parseObject(JSON.toJSONString(answer(apiName, postData)), clazz);
            post(() -> cb.onSuccess(result));
        } catch (CloudError e) {
            post(() -> cb.onError(e.code, e.getMessage()));
        }
    }

    // ---- firmware ----

    public ITuyaOta ota(String devId) {
        return new ITuyaOta() {
            private IOtaListener listener;

            @Override
            public void getOtaInfo(IGetOtaInfoCallback cb) {
                Robot r = visible(devId);
                if (r == null) {
                    post(() -> cb.onFailure(NO_DEVICE, "No such device"));
                    return;
                }
                List<UpgradeInfoBean> list = r.upgradeInfo();
                post(() -> cb.onSuccess(list));
            }

            @Override
            public void setOtaListener(IOtaListener listener) {
                this.listener = listener;
            }

            /** Each module with a newer version reports progress, then success with its new version in place. */
            @Override
            public void startOta() {
                Robot r = visible(devId);
                if (r == null || !r.online) {
                    post(() -> {
                        if (listener != null) listener.onFailure(0, "DEVICE_OFFLINE", "The device is offline");
                    });
                    return;
                }
                boolean any = false;
                for (Map.Entry<Integer, Robot.Firmware> e : r.firmware.entrySet()) {
                    int type = e.getKey();
                    Robot.Firmware fw = e.getValue();
                    if (!fw.pending()) continue;
                    any = true;
                    // Progress is reported as a fixed 0, 50 and 100, all posted at once, while a
                    // real upgrade reports progress as the device downloads and installs.
                    for (int progress : new int[]{0, 50, 100}) {
                        post(() -> {
                            if (listener != null) listener.onProgress(type, progress);
                        });
                    }
                    post(() -> {
                        fw.current = fw.offered;
                        fw.offered = null;
                        if (listener != null) listener.onSuccess(type);
                    });
                }
                if (!any) {
                    post(() -> {
                        if (listener != null) listener.onFailure(0, "NO_UPGRADE", "The firmware is up to date");
                    });
                }
            }

            @Override
            public void onDestroy() {
                listener = null;
            }
        };
    }

    // ---- sweeper files and channels ----

    @Override
    public void initCloudConfig(String devId, ITuyaCloudConfigCallback cb) {
        Robot r = visible(devId);
        if (r == null) post(() -> cb.onConfigError(NO_DEVICE, "No such device"));
        else post(() -> cb.onConfigSuccess(r.bucket()));
    }

    @Override
    public void getSweeperCurrentPath(String devId, ITuyaResultCallback<SweeperPathBean> cb) {
        Robot r = visible(devId);
        if (r == null) {
            post(() -> cb.onError(NO_DEVICE, "No such device"));
            return;
        }
        SweeperPathBean path = new SweeperPathBean();
        path.setMapPath(r.mapPath());
        post(() -> cb.onSuccess(path));
    }

    @Override
    public void getSweeperByteData(String bucket, String path, ITuyaByteDataListener listener) {
        byte[] data = null;
        for (Robot r : robots.values()) {
            if (r.bucket().equals(bucket) && visible(r.devId) != null) data = r.files.get(path);
        }
        byte[] found = data;
        if (found == null) post(() -> listener.onFailure(404, "No such file: " + path));
        else post(() -> listener.onSweeperByteData(found));
    }

    @Override
    public String getCloudFileUrl(String bucket, String path) {
        return "cloud://" + bucket + "/" + path;
    }

    @Override
    public void startConnectSweeperByteDataChannel(ITuyaSweeperByteDataListener listener) {
        byteChannel.add(listener);
    }

    @Override
    public void stopConnectSweeperByteDataChannel() {
        byteChannel.clear();
    }

    @Override
    public void startConnectSweeperDataChannel(ITuyaSweeperDataListener listener) {
        dataChannel.add(listener);
    }

    /** A robot uploaded a map (type 0) or path (type 1) file: the channels of the signed-in user hear of it. */
    void sweeperData(Robot r, int type, String path, byte[] data) {
        if (visible(r.devId) == null) return;
        SweeperByteData bytes = new SweeperByteData();
        bytes.setType(type);
        bytes.setData(data);
        SweeperDataBean file = new SweeperDataBean();
        file.setMapType(type);
        file.setMapPath(path);
        for (ITuyaSweeperByteDataListener l : new ArrayList<>(byteChannel)) post(() -> l.onSweeperByteData(bytes));
        for (ITuyaSweeperDataListener l : new ArrayList<>(dataChannel)) post(() -> l.onSweeperDataReceived(file));
    }

    private void page(String devId, boolean maps, int limit, int offset, ITuyaResultCallback<SweeperHistory> cb) {
        Robot r = visible(devId);
        if (r == null) {
            post(() -> cb.onError(NO_DEVICE, "No such device"));
            return;
        }
        List<SweeperHistoryBean> all = maps ? r.maps : r.records;
        SweeperHistory history = new SweeperHistory();
        history.setTotalCount(all.size());
        history.setDatas(new ArrayList<>(all.subList(Math.min(offset, all.size()), Math.min(offset + limit, all.size()))));
        post(() -> cb.onSuccess(history));
    }

    @Override
    public void getSweeperHistoryData(String devId, int limit, int offset, ITuyaResultCallback<SweeperHistory> cb) {
        page(devId, false, limit, offset, cb);
    }

    @Override
    public void getSweeperMultiMapHistoryData(String devId, int limit, int offset, ITuyaResultCallback<SweeperHistory> cb) {
        page(devId, true, limit, offset, cb);
    }

    @Override
    public void deleteSweeperHistoryData(String devId, List<String> fileIdList, ITuyaDelHistoryCallback cb) {
        Robot r = visible(devId);
        if (r == null) {
            post(() -> cb.onError(NO_DEVICE, "No such device"));
            return;
        }
        r.deleteRecords(r.records, fileIdList);
        r.deleteRecords(r.maps, fileIdList);
        post(cb::onSuccess);
    }

    @Override
    public void deleteAllHistoryData(String devId, ITuyaDelHistoryCallback cb) {
        Robot r = visible(devId);
        if (r == null) {
            post(() -> cb.onError(NO_DEVICE, "No such device"));
            return;
        }
        r.deleteRecords(r.records, null);
        post(cb::onSuccess);
    }

    // ---- transfer channel ----

    public ITuyaSingleTransfer transfer() {
        return transfer;
    }

    final class Transfer implements ITuyaSingleTransfer {
        private final Set<String> subscribed = new HashSet<>();
        private final List<ITuyaDataCallback<TransferDataBean>> listeners = new ArrayList<>();
        private ITuyaTransferCallback callback;
        private boolean connected;

        @Override
        public void subscribeDevice(String devId) {
            subscribed.add(devId);
        }

        @Override
        public void unSubscribeDevice(String devId) {
            subscribed.remove(devId);
        }

        @Override
        public void startConnect() {
            ITuyaTransferCallback cb = callback;
            if (current == null) {
                if (cb != null) post(() -> cb.onConnectError(NOT_SIGNED_IN, "Not signed in"));
                return;
            }
            connected = true;
            if (cb != null) post(cb::onConnectSuccess);
        }

        /** The connection's callback and data listeners go with it. */
        @Override
        public void stopConnect() {
            connected = false;
            callback = null;
            listeners.clear();
        }

        @Override
        public void registerTransferCallback(ITuyaTransferCallback cb) {
            callback = cb;
            if (connected) post(cb::onConnectSuccess);
        }

        @Override
        public void registerTransferDataListener(ITuyaDataCallback<TransferDataBean> listener) {
            listeners.add(listener);
        }

        void deliver(String devId, byte[] frame) {
            if (!connected || !subscribed.contains(devId) || visible(devId) == null) return;
            TransferDataBean bean = new TransferDataBean();
            bean.setData(frame);
            for (ITuyaDataCallback<TransferDataBean> l : new ArrayList<>(listeners)) post(() -> l.onSuccess(bean));
        }
    }

    // ---- sharing ----

    private static SharedUserInfoBean member(Account a) {
        SharedUserInfoBean b = new SharedUserInfoBean();
        b.setUserName(a.name);
        b.setMobile(a.user.getMobile());
        b.setRemarkName(a.user.getNickName() != null ? a.user.getNickName() : a.name);
        b.setIconUrl(a.user.getHeadPic());
        return b;
    }

    /**
     * The owner shares devices with another account: a device not the owner's, an unknown account,
     * the owner's own, or a device already shared with that account (DEVICE_ALREADY_SHARED) is refused.
     */
    @Override
    public void addShare(long homeId, String countryCode, String userAccount, ShareIdBean shareIdBean, boolean autoSharing,
                         ITuyaResultCallback<SharedUserInfoBean> cb) {
        Account a = account(userAccount);
        List<Robot> shared = new ArrayList<>();
        for (String devId : shareIdBean.getDevIds()) {
            Robot r = visible(devId);
            if (r == null || !owns(r)) {
                post(() -> cb.onError(NO_DEVICE, "No such device of yours"));
                return;
            }
            shared.add(r);
        }
        if (a == null) {
            post(() -> cb.onError("USER_NOT_EXISTS", "This account does not exist"));
            return;
        }
        if (a == current) {
            post(() -> cb.onError("SHARE_TO_SELF", "A device cannot be shared with its owner"));
            return;
        }
        for (Robot r : shared) {
            if (r.sharedWith.contains(a)) {
                post(() -> cb.onError("DEVICE_ALREADY_SHARED", "The device is already shared with " + userAccount));
                return;
            }
        }
        for (Robot r : shared) r.shareWith(a.name);
        SharedUserInfoBean bean = member(a);
        post(() -> cb.onSuccess(bean));
    }

    @Override
    public void removeReceivedDevShare(String devId, IResultCallback cb) {
        Robot r = robots.get(devId);
        if (r == null || current == null || !r.sharedWith.remove(current)) {
            fail(cb, NO_DEVICE, "No such shared device");
            return;
        }
        ok(cb);
    }

    @Override
    public void queryDevShareUserList(String devId, ITuyaResultCallback<List<SharedUserInfoBean>> cb) {
        Robot r = visible(devId);
        if (r == null || !owns(r)) {
            post(() -> cb.onError(NO_DEVICE, "No such device of yours"));
            return;
        }
        List<SharedUserInfoBean> list = new ArrayList<>();
        for (Account a : r.sharedWith) list.add(member(a));
        post(() -> cb.onSuccess(list));
    }

    // ---- push and feedback ----

    @Override
    public void registerDevice(String token, String pushProvider, IResultCallback cb) {
        if (current == null) {
            fail(cb, NOT_SIGNED_IN, "Not signed in");
            return;
        }
        // pushProvider is ignored, and the token is only recorded against the signed-in account,
        // so no push ever arrives, unlike the SDK, which registers the token with the cloud for
        // that provider.
        pushTokens.put(token, current.name);
        ok(cb);
    }

    @Override
    public ITuyaFeedbackManager getFeedbackManager() {
        return this;
    }

    /** The kinds feedback can be about: the app (hdType 0), then each device of the signed-in user (hdType 2). */
    @Override
    public void getFeedbackType(ITuyaDataCallback<List<FeedbackTypeRespBean>> cb) {
        if (current == null) {
            post(() -> cb.onError(NOT_SIGNED_IN, "Not signed in"));
            return;
        }
        List<FeedbackTypeBean> kinds = new ArrayList<>();
        kinds.add(feedbackType("0", 0));
        for (Robot r : robots.values()) if (visible(r.devId) != null) kinds.add(feedbackType(r.devId, 2));
        FeedbackTypeRespBean resp = new FeedbackTypeRespBean();
        resp.setList(kinds);
        List<FeedbackTypeRespBean> list = new ArrayList<>();
        list.add(resp);
        post(() -> cb.onSuccess(list));
    }

    private static FeedbackTypeBean feedbackType(String hdId, int hdType) {
        FeedbackTypeBean b = new FeedbackTypeBean();
        b.setHdId(hdId);
        b.setHdType(hdType);
        return b;
    }

    @Override
    public void addFeedback(String message, String contact, String hdId, int hdType, ITuyaDataCallback<FeedbackMsgBean> cb) {
        if (current == null) {
            post(() -> cb.onError(NOT_SIGNED_IN, "Not signed in"));
        } else if (message == null || message.trim().isEmpty()) {
            post(() -> cb.onError("PARAM_ILLEGAL", "The feedback is empty"));
        } else {
            // hdId and hdType are ignored, so stored feedback does not record which app or device
            // it is about, while the SDK files it under that kind.
            FeedbackMsgBean b = new FeedbackMsgBean();
            b.setContent(message);
            b.setContact(contact);
            feedback.add(b);
            post(() -> cb.onSuccess(b));
        }
    }
}
