/** Stand-in for the Tuya cloud, test side: reset it, make accounts, sign in, read what the cloud issued or received. */
package standin;

import com.tuya.sdk.blelib.BluetoothClient;
import com.tuya.sdk.blescan.TuyaBleScanner;
import com.tuya.sdk.bluetooth.SigMeshService;
import com.tuya.sdk.device.DeviceCacheManager;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.sdk.bean.feedback.FeedbackMsgBean;

import java.util.ArrayList;
import java.util.List;

import store.PlayStorePage;

public final class StandIn {
    private StandIn() {
    }

    /**
     * Forgets every account, home, robot, code and listener, the BLE devices in range and the scans
     * that hear them, and the outside servers' state (call before each test).
     */
    public static void reset() {
        Cloud.reset();
        VendorEndpoint.reset();
        PlayStorePage.stop();
        BluetoothClient.reset();
        TuyaBleScanner.reset();
        Business.reset();
        DeviceCacheManager.getInstance().reset();
        SigMeshService.reset();
    }

    /** The last validation code issued for the account and not used yet (also logged under tag StandInCloud). */
    public static String lastCode(String account) {
        return Cloud.get().lastCode(account);
    }

    /** Registers an account as if it had signed up; an account with '@' is an email account, else a phone one. */
    public static void addAccount(String countryCode, String account, String password) {
        Cloud.get().addAccount(countryCode, account, password);
    }

    /** Starts a session for the account, as a successful log-in does; returns the session id. */
    public static String signIn(String account) {
        Cloud.Account a = Cloud.get().account(account);
        if (a == null) throw new IllegalArgumentException("no account " + account);
        return Cloud.get().signIn(a).getSid();
    }

    /** Feedback received by the cloud, oldest first. */
    public static List<FeedbackMsgBean> feedback() {
        return new ArrayList<>(Cloud.get().feedback);
    }

    /** A message from the cloud in the account's message center (type 0 system, 4 alarm); returns its id. */
    public static String message(String account, int type, String content) {
        Cloud.Account a = Cloud.get().account(account);
        if (a == null) throw new IllegalArgumentException("no account " + account);
        return Cloud.get().messages.add(a, type, content).getId();
    }

    /** Push token of each registered phone, with the account it belongs to. */
    public static String pushAccount(String token) {
        return Cloud.get().pushTokens.get(token);
    }
}
