/*
 * Drives Wi-Fi pairing from the main screen's add-device button through to the home list, for the
 * two flows the add-device tiles lead to. The EZ flow reaches its progress screen through
 * ezUpToProgress. The AP flow passes through Wi-Fi settings and the robot's hotspot, and switches
 * networks by changing the Wi-Fi the shadow WifiManager reports. Each test then has Robot.pairing
 * announce a robot with a network name and password. The progress screen either moves to the
 * success screen, whose delayed move to the main screen assertListed follows, or times out to the
 * failure screen.
 */
package com.ls.jdjz;

import static com.ls.jdjz.Phone.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.location.LocationManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.ralvefen.commonlibrary.utils.PrefUtil;

import com.ls.jdjz.activity.AddDevieActivity;
import com.ls.jdjz.activity.AddWifiActivity;
import com.ls.jdjz.activity.MainActivity;
import com.ls.jdjz.activity.SetNetFailActivity;
import com.ls.jdjz.activity.SetNetSuccessActivity;
import com.ls.jdjz.activity.SetNetWorkStepActivity;
import com.ls.jdjz.activity.SetNetworkStep1APActivity;
import com.ls.jdjz.activity.SetNetworkStep2Activity;
import com.ls.jdjz.activity.SetNetworkStep2ApActivity;
import com.ls.jdjz.activity.SetNetworkStep3Activity;
import com.ls.jdjz.activity.SetnetworkStep3ApActivity;
import com.ls.jdjz.fragment.SetNetWorkStep1Fragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWifiInfo;

import standin.Robot;
import standin.StandIn;

@RunWith(RobolectricTestRunner.class)
public class PairingJobsTest {

    @Before
    public void setUp() {
        // Every test starts from an empty StandIn with location permission granted and GPS on, so
        // that neither is missing when a pairing screen looks at them.
        StandIn.reset();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    @Test
    public void ezPairingListsTheNewRobot() {
        SetNetworkStep3Activity progress = ezUpToProgress();
        // Confirming the Wi-Fi step saves the password under its network name in the saved
        // "WifiMap".
        assertEquals("{\"Home\":\"secret\"}", PrefUtil.getDefault().getString("WifiMap", ""));

        // A robot with the same network name and password pairs, so the success screen follows.
        Robot.pairing(Constant.D400List.get(0), "Kitchen robot", "{}", "Home", "secret");
        assertListed(Phone.next(progress, SetNetSuccessActivity.class), "Kitchen robot");
    }

    @Test
    public void ezPairingWithAnotherWifiPasswordFailsAfterItsTimeout() {
        SetNetworkStep3Activity progress = ezUpToProgress();
        Robot robot = Robot.pairing(Constant.D400List.get(0), "Kitchen robot", "{}", "Home", "secret2");
        // The progress screen gives up between 87 and 88 s: after 87 nothing has opened, and one
        // more second opens the failure screen while the robot with the other password stays
        // unpaired.
        Phone.pass(87);
        assertNull(shadowOf(progress).getNextStartedActivity());
        Phone.pass(1);
        Phone.next(progress, SetNetFailActivity.class);
        assertFalse(robot.isPaired());
    }

    @Test
    public void apPairingFromNoWifiThroughTheHotspotListsTheNewRobot() {
        AddDevieActivity add = addDevice(Phone.signedIn("ap@example.com", "pass1234"));
        tapTile(add, 0); // S31, laser series: AP flow, but the phone is on no Wi-Fi
        // Built by hand instead of with Phone.next, so the test can stop it while Wi-Fi settings
        // are open and restart it on return; it then finds the Home Wi-Fi and opens step one.
        ActivityController<AddWifiActivity> noWifi = Robolectric.buildActivity(AddWifiActivity.class,
                shadowOf(add).getNextStartedActivity()).setup();
        noWifi.get().findViewById(R.id.btn_confirm).performClick();
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(noWifi.get()).getNextStartedActivity().getAction());
        noWifi.pause().stop();
        joinWifi("Home");
        noWifi.restart().resume();

        SetNetworkStep1APActivity step1 = Phone.next(noWifi.get(), SetNetworkStep1APActivity.class);
        step1.findViewById(R.id.btn_comfirm).performClick();
        SetNetworkStep2ApActivity wifi = Phone.next(step1, SetNetworkStep2ApActivity.class);
        wifi.findViewById(R.id.btn_confirm).performClick(); // no password: the code asks first
        Dialog asked = ShadowDialog.getLatestDialog();
        // An empty password only brings up a question; OK continues to the hotspot step with the
        // password still empty, which is why the robot below pairs with an empty one.
        assertEquals(wifi.getString(R.string.Empty_Password), text(asked, R.id.tv_title));
        asked.findViewById(R.id.btn_ok).performClick();

        SetnetworkStep3ApActivity hotspot = Phone.next(wifi, SetnetworkStep3ApActivity.class);
        hotspot.findViewById(R.id.btn_comfirm).performClick(); // still on the home Wi-Fi
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(hotspot).getNextStartedActivity().getAction());
        // Runs what the first tap posted before the phone joins the robot's hotspot; the second
        // tap, made on the hotspot, opens the progress screen at step 4.
        Phone.idle();
        joinWifi("SmartLife-5F2A");
        hotspot.findViewById(R.id.btn_comfirm).performClick();
        SetNetworkStep3Activity progress = Phone.next(hotspot, SetNetworkStep3Activity.class);
        assertEquals("STEP 04", text(progress, R.id.tv_step));

        Robot.pairing(Constant.D800List.get(0), "Hall robot", "{}", "Home", "");
        assertListed(Phone.next(progress, SetNetSuccessActivity.class), "Hall robot");
    }

    /** Signed in on the "Home" Wi-Fi, an E-series tile, the EZ tab, name and password: the progress screen. */
    private SetNetworkStep3Activity ezUpToProgress() {
        // Joined before the add-device screen opens, so the Wi-Fi step shows Home as the network
        // name.
        joinWifi("Home");
        AddDevieActivity add = addDevice(Phone.signedIn("ez@example.com", "pass1234"));
        tapTile(add, 3); // E31, gyroscope series: EZ tabs
        SetNetWorkStepActivity steps = Phone.next(add, SetNetWorkStepActivity.class);
        // The step screen holds its pages as fragments, and the confirm that moves on belongs to
        // the step-1 page, found by type rather than by position.
        for (Fragment page : steps.getSupportFragmentManager().getFragments()) {
            if (page instanceof SetNetWorkStep1Fragment) {
                page.requireView().findViewById(R.id.btn_comfirm).performClick();
            }
        }
        SetNetworkStep2Activity wifi = Phone.next(steps, SetNetworkStep2Activity.class);
        assertEquals("Home", text(wifi, R.id.et_wifi_name));
        ((EditText) wifi.findViewById(R.id.et_wifi_pwd)).setText("secret");
        wifi.findViewById(R.id.btn_confirm).performClick();
        return Phone.next(wifi, SetNetworkStep3Activity.class);
    }

    private static AddDevieActivity addDevice(Activity main) {
        main.findViewById(R.id.layout_add_device).performClick();
        return Phone.next(main, AddDevieActivity.class);
    }

    private static void tapTile(AddDevieActivity add, int position) {
        RecyclerView tiles = add.findViewById(R.id.recyclerView);
        tiles.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private static void joinWifi(String ssid) {
        // The shadow WifiManager then reports this network name as the connected Wi-Fi; the AP
        // test switches networks by calling this again.
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
    }

    /** The success screen leads to the home screen after 3.5 s, which lists the robot. */
    private static void assertListed(SetNetSuccessActivity success, String name) {
        // Four seconds cover the 3.5 s delay; the home list must then hold exactly the new robot,
        // visible under its name.
        Phone.pass(4);
        MainActivity main = Phone.next(success, MainActivity.class);
        RecyclerView list = main.findViewById(R.id.recyclerView);
        assertEquals(1, list.getAdapter().getItemCount());
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(name, text(row, R.id.tv_name));
        assertTrue(row.isShown());
    }
}
