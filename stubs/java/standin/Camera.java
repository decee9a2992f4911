/**
 * Stand-in for a Wi-Fi camera waiting to be paired by QR code, and the Wi-Fi network it sees.
 * Shown a QR code it reads the JSON {"p": password, "s": ssid, "t": pairing token}; when ssid and
 * password are those of the network in range it joins it and, JOIN_MS later, activates itself in
 * the cloud with the token (it joins the token's home). A wrong network or password, or a code it
 * cannot read, leaves it waiting.
 */
package standin;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

public final class Camera {
    public static final long JOIN_MS = 3000;

    private final Robot robot;

    private Camera(Robot robot) {
        this.robot = robot;
    }

    /** A camera in pairing mode next to the Wi-Fi network ssid/password. */
    public static Camera waiting(String productId, String name, String ssid, String password) {
        return new Camera(Robot.pairing(productId, name, "{}", ssid, password));
    }

    public String devId() {
        return robot.devId;
    }

    public boolean isPaired() {
        return robot.isPaired();
    }

    /** Holds the QR code in front of the camera; true when it can read it and join that network. */
    public boolean show(String qrCode) {
        JSONObject code;
        try {
            code = JSON.parseObject(qrCode);
        } catch (RuntimeException e) {
            return false;
        }
        if (code == null || !robot.ssid.equals(code.getString("s")) || !robot.password.equals(code.getString("p"))) {
            return false;
        }
        String token = code.getString("t");
        // Once ssid and password match, joining always succeeds after exactly JOIN_MS, while a
        // real camera takes a varying time and can fail to join.
        new Handler(Looper.getMainLooper()).postDelayed(() -> Cloud.get().activateByToken(token, robot), JOIN_MS);
        return true;
    }
}
