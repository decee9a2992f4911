/*
 * Robolectric tests that drive the app from sign-in through a robot's settings page to each
 * feature both families share: consumables, voice and volume, rename, firmware update, sharing,
 * network info and the manual. Each test builds a home with one robot through Robot.inHome and
 * opens its home screen with Phone helpers. It then clicks rows, confirms dialogs and checks both
 * the dp commands the robot received and the text the screens show. Robot.respond installs a reply
 * function for commands, so a reset or query sees the robot's answer before the assertions run.
 */
package com.ls.jdjz;

import static com.ls.jdjz.Phone.assertCommand;
import static com.ls.jdjz.Phone.click;
import static com.ls.jdjz.Phone.confirm;
import static com.ls.jdjz.Phone.lastCommand;
import static com.ls.jdjz.Phone.layOut;
import static com.ls.jdjz.Phone.raw;
import static com.ls.jdjz.Phone.returnResult;
import static com.ls.jdjz.Phone.settings;
import static com.ls.jdjz.Phone.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.github.barteksc.pdfviewer.PDFView;
import com.ls.jdjz.activity.ConsumableActivity;
import com.ls.jdjz.activity.DeviceIPActivity;
import com.ls.jdjz.activity.DeviceInfoActivity;
import com.ls.jdjz.activity.LaserDeviceDetailActivity;
import com.ls.jdjz.activity.LaserInstructionPDFActivity;
import com.ls.jdjz.activity.MachineActivity;
import com.ls.jdjz.activity.MachineLaserActivity;
import com.ls.jdjz.activity.ModifyNameActivity;
import com.ls.jdjz.activity.OTAUpDataActivity;
import com.ls.jdjz.activity.ShareDeviceActivity;
import com.ls.jdjz.activity.VolumeActivity;
import com.ls.jdjz.utils.HexTools;
import com.ls.jdjz.widget.OKDialog;
import com.ls.jdjz.widget.OtaUpdataDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.Robot;
import standin.StandIn;

/**
 * Device features shared by both families, each reached from the launcher through
 * the robot's settings page.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceFeatureJobsTest {
    private static final String ACCOUNT = "fay@mail.com";
    /** E31: a D500-table product (E series). */
    private static final String E31 = "modhla03lopnmad8";
    /**
     * Data points the E31 starts with, keyed by dp number; the battery test swaps dp 6 from 80 to
     * 49 by plain text replace, so the "6":80 fragment must stay spelled exactly as it is here.
     */
    private static final String E31_DPS = "{\"2\":false,\"3\":\"standby\",\"5\":\"Standby\",\"6\":80,\"7\":120,\"8\":300,\"9\":0,"
            + "\"14\":\"small\",\"16\":0,\"17\":0,\"18\":\"0\",\"20\":\"middle\",\"132\":1,\"133\":200}";
    /** S31: a laser robot (D800 table). */
    private static final String S31 = "mdqiqgtpolsuxo30";
    /**
     * Laser data points; dp 105 holds the state string that the charging test replaces with idle,
     * and dp 133 names the voice pack in use, so the voice test expects pack 1 to be in use before
     * any report.
     */
    private static final String S31_DPS = "{\"101\":false,\"104\":\"smart\",\"105\":\"chargring\",\"106\":80,\"107\":0,\"108\":0,"
            + "\"109\":\"auto\",\"110\":\"mid\",\"114\":200,\"119\":270000,\"120\":0,\"121\":540000,\"150\":54000,"
            + "\"133\":\"1\",\"137\":true,\"138\":false,\"142\":false,\"143\":false,\"144\":false,\"146\":false}";

    /**
     * Set inside each test rather than in setUp, because the E-series tests and the laser tests
     * need different products.
     */
    private Robot robot;

    @Before
    public void setUp() {
        // Every test starts from a cleared StandIn and one registered account, so no robot or
        // share from an earlier test carries over.
        StandIn.reset();
        StandIn.addAccount("86", ACCOUNT, "abc12345");
    }

    @Test
    public void consumablesShowLifeLeftAndReset() {
        robot = Robot.inHome(ACCOUNT, E31, "Fay", E31_DPS);
        DeviceInfoActivity info = settings(eSeriesHome());
        click(info, R.id.layout_consumable);
        ConsumableActivity consumables = Phone.next(info, ConsumableActivity.class);
        assertEquals("80%", text(consumables, R.id.tv_brush_life));
        assertEquals(consumables.getString(R.string.consumab_life, "120"), text(consumables, R.id.tv_day));
        assertEquals("100%", text(consumables, R.id.tv_rollbrush_life));
        assertEquals("0%", text(consumables, R.id.tv_hepa_life));
        assertEquals(View.GONE, consumables.findViewById(R.id.layout_sensor).getVisibility());

        // The hepa reset is answered with dp 9 set to 150 instead of an echo; with dp 9 at 0 the
        // filter read 0%, so the 100% checked below comes from this reply. Any other command is
        // echoed back unchanged.
        robot.respond(cmd -> cmd.containsKey("12") ? JSON.parseObject("{\"9\":150}") : cmd);
        click(consumables, R.id.tv_reset_hepa);
        confirm(R.id.base_bottom_confirm);
        // The reset is sent only after the dialog's confirm button, so the command check has to
        // follow confirm.
        assertCommand(robot, "{\"12\":true}");
        assertEquals("100%", text(consumables, R.id.tv_hepa_life));
        assertEquals(consumables.getString(R.string.reset_success), Phone.lastToast());
    }

    // On the laser robot: seconds of use, sensors, resets by name on dp 115
    @Test
    public void laserConsumablesCountUseAndResetByName() {
        robot = Robot.inHome(ACCOUNT, S31, "Sam", S31_DPS);
        LaserDeviceDetailActivity settings = laserSettings();
        click(settings, R.id.lay_consumable);
        ConsumableActivity consumables = Phone.next(settings, ConsumableActivity.class);
        assertEquals("50%", text(consumables, R.id.tv_brush_life));
        assertEquals(consumables.getString(R.string.consumab_life, "75"), text(consumables, R.id.tv_day));
        assertEquals("0%", text(consumables, R.id.tv_hepa_life));
        assertEquals("50%", text(consumables, R.id.tv_sensor_life));
        assertEquals(consumables.getString(R.string.sensor_life, "30"), text(consumables, R.id.tv_sensor_day));

        // Only a dp 115 command naming resetsensors gets the reply that sets dp 150 to 0; the
        // sensors then read 100%, so a zero use count is what shows as full life.
        robot.respond(cmd -> "resetsensors".equals(cmd.get("115")) ? JSON.parseObject("{\"150\":0}") : cmd);
        click(consumables, R.id.tv_reset_sensor);
        confirm(R.id.base_bottom_confirm);
        // Laser resets go by part name on dp 115, where the E series sends a boolean on its own dp
        // such as 12.
        assertCommand(robot, "{\"115\":\"resetsensors\"}");
        assertEquals("100%", text(consumables, R.id.tv_sensor_life));
        assertEquals(consumables.getString(R.string.reset_success), Phone.lastToast());
    }

    // On the laser robot: the voice packs it lists on dp 127 and a download
    @Test
    public void voicePacksListedByTheRobotAndDownloaded() {
        robot = Robot.inHome(ACCOUNT, S31, "Sam", S31_DPS);
        // The list the robot returns: pack 1 has no download link, while pack 2 carries the URL
        // and checksum that the download request must echo back.
        String packs = "{\"infoType\":21025,\"data\":[{\"languageId\":\"1\",\"languageTitle\":\"English\"},"
                + "{\"languageId\":\"2\",\"languageTitle\":\"Deutsch\",\"languageUrl\":\"http://127.0.0.1/de.bin\",\"languageMd5\":\"9e1f\"}]}";
        // Voice traffic on dp 127 carries a hex-encoded JSON payload, read here through raw. A
        // query with infoType 21025 is answered with the hex of the list, other dp 127 requests
        // get null and so no reply, and any other dp is echoed. The responder is set before the
        // screen opens because the list is already present once it does.
        robot.respond(cmd -> cmd.containsKey("127") ? JSON.parseObject(raw(cmd)).getIntValue("infoType") == 21025
                ? JSON.parseObject("{\"127\":\"" + HexTools.str2HexStr(packs) + "\"}") : null : cmd);
        LaserDeviceDetailActivity settings = laserSettings();
        click(settings, R.id.lay_voice);
        VolumeActivity voice = Phone.next(settings, VolumeActivity.class);
        RecyclerView list = voice.findViewById(R.id.rv_language);
        // The recycler has no children until it is measured and laid out, so getChildAt would
        // return null without this step.
        layOut(list);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Deutsch", text(list.getChildAt(1), R.id.tv_language));
        // Row 0 is pack 1, which the starting dp 133 value reports as in use.
        assertEquals(voice.getString(R.string.in_the_use), text(list.getChildAt(0), R.id.tv_state));

        // Tapping pack 2's state sends infoType 21024, whose id, downUrl and md5sum are taken from
        // that pack's languageId, languageUrl and languageMd5.
        list.getChildAt(1).findViewById(R.id.tv_state).performClick();
        Phone.idle();
        JSONObject download = JSON.parseObject(raw(lastCommand(robot)));
        assertEquals(JSON.parseObject("{\"infoType\":21024,\"data\":{\"id\":\"2\",\"downUrl\":\"http://127.0.0.1/de.bin\",\"md5sum\":\"9e1f\"}}"), download);
        layOut(list);
        // Until the robot reports a new dp 133, the tapped row stays in the downloading state.
        assertEquals(voice.getString(R.string.in_the_download), text(list.getChildAt(1), R.id.tv_state));

        // Reporting 133 as 2 moves the in-use label to pack 2 and returns pack 1 to the download
        // label.
        robot.report("{\"133\":\"2\"}");
        Phone.idle();
        layOut(list);
        assertEquals(voice.getString(R.string.in_the_use), text(list.getChildAt(1), R.id.tv_state));
        assertEquals(voice.getString(R.string.download), text(list.getChildAt(0), R.id.tv_state));
    }

    // E series: volume on dp 133
    @Test
    public void volumeShowsTheLevelAndSendsTheChosenOne() {
        robot = Robot.inHome(ACCOUNT, E31, "Fay", E31_DPS);
        DeviceInfoActivity info = settings(eSeriesHome());
        click(info, R.id.lay_voice);
        VolumeActivity voice = Phone.next(info, VolumeActivity.class);
        ViewGroup levels = voice.findViewById(R.id.volume_view);
        // The E31 starts with dp 133 at 200, which lights the second level in white; tapping the
        // third level sends 300 and moves the highlight there.
        assertEquals(Color.WHITE, ((TextView) levels.getChildAt(1)).getCurrentTextColor());
        levels.getChildAt(2).performClick();
        assertCommand(robot, "{\"133\":300}");
        assertEquals(Color.WHITE, ((TextView) levels.getChildAt(2)).getCurrentTextColor());
        assertFalse(Color.WHITE == ((TextView) levels.getChildAt(1)).getCurrentTextColor());
    }

    @Test
    public void renameSavesTheNameAndShowsItOnTheHomeScreen() {
        robot = Robot.inHome(ACCOUNT, E31, "Fay", E31_DPS);
        MachineActivity home = eSeriesHome();
        DeviceInfoActivity info = settings(home);
        click(info, R.id.layout_name);
        ModifyNameActivity rename = Phone.next(info, ModifyNameActivity.class);
        EditText name = rename.findViewById(R.id.et_name);
        assertEquals("Fay", name.getText().toString());

        // A name made only of spaces counts as empty: a toast appears and the screen stays open.
        name.setText("  ");
        click(rename, R.id.base_title_right_text);
        assertEquals(rename.getString(R.string.The_name_can_t_be_empty), Phone.lastToast());
        assertFalse(rename.isFinishing());

        name.setText("Kitchen");
        click(rename, R.id.base_title_right_text);
        assertTrue(rename.isFinishing());
        // Hands the finished screen's result back to settings, which then shows the new name; the
        // home screen and Constant.deviceBean are checked as updated too.
        returnResult(rename, info);
        assertEquals("Kitchen", text(info, R.id.tv_name));
        assertEquals("Kitchen", text(home, R.id.tv_device_name));
        assertEquals("Kitchen", Constant.deviceBean.name);
    }

    @Test
    public void firmwareUpdateShowsVersionProgressAndSuccess() {
        robot = Robot.inHome(ACCOUNT, E31, "Fay", E31_DPS);
        // Firmware channel 1 is at 1.0.0 with 1.2.0 offered, so settings shows the new-version
        // label before any click.
        robot.firmware(1, "1.0.0").offerFirmware(1, "1.2.0", false, "Quieter fan");
        DeviceInfoActivity info = settings(eSeriesHome());
        assertEquals(info.getString(R.string.new_firmware_version), text(info, R.id.tv_ota_version));
        click(info, R.id.layout_ota);
        OTAUpDataActivity ota = Phone.next(info, OTAUpDataActivity.class);
        assertEquals(ota.getString(R.string.New_Version_of_MCU) + ":1.2.0", text(ota, R.id.tv_new_version));

        click(ota, R.id.tv_update);
        // The update is confirmed inside the dialog; after idling, the same dialog shows success
        // and the robot reports the new version.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof OtaUpdataDialog);
        dialog.findViewById(R.id.tv_update).performClick();
        Phone.idle();
        assertEquals(ota.getString(R.string.upgrade_success), text(dialog, R.id.tips));
        assertEquals("1.2.0", robot.firmwareVersion(1));
    }

    // An E-series robot under 50% is not updated
    @Test
    public void firmwareUpdateNeedsHalfBatteryOnTheESeries() {
        // Battery dp 6 is set to 49, just under half, so tapping the firmware row starts no
        // screen, shows an OKDialog and leaves the version at 1.0.0.
        robot = Robot.inHome(ACCOUNT, E31, "Fay", E31_DPS.replace("\"6\":80", "\"6\":49"));
        robot.firmware(1, "1.0.0").offerFirmware(1, "1.2.0", false, "");
        DeviceInfoActivity info = settings(eSeriesHome());
        click(info, R.id.layout_ota);
        assertNull(shadowOf(info).getNextStartedActivity());
        assertTrue(ShadowDialog.getLatestDialog() instanceof OKDialog);
        assertEquals("1.0.0", robot.firmwareVersion(1));
    }

    // A laser robot is updated only while charging
    @Test
    public void firmwareUpdateNeedsChargingOnTheLaserRobot() {
        // State dp 105 is changed from the charging string to idle, so the update is refused with
        // an OKDialog instead of opening the update screen.
        robot = Robot.inHome(ACCOUNT, S31, "Sam", S31_DPS.replace("\"chargring\"", "\"idle\""));
        robot.firmware(1, "1.0.0").offerFirmware(1, "1.2.0", false, "");
        LaserDeviceDetailActivity settings = laserSettings();
        click(settings, R.id.lay_ota);
        assertNull(shadowOf(settings).getNextStartedActivity());
        assertTrue(ShadowDialog.getLatestDialog() instanceof OKDialog);
    }

    // The owner shares the robot from its share screen; the other account then has it
    @Test
    public void shareAddsAnAccountThatThenSeesAndOpensTheRobot() {
        StandIn.addAccount("86", "gus@mail.com", "abc12345");
        // The second account signs in once before the share, so its home exists to receive the
        // robot.
        Phone.signedIn("gus@mail.com"); // his first start makes his home
        robot = Robot.inHome(ACCOUNT, E31, "Fay", E31_DPS);
        DeviceInfoActivity info = settings(eSeriesHome());
        click(info, R.id.layout_share);
        ShareDeviceActivity share = Phone.next(info, ShareDeviceActivity.class);
        EditText account = share.findViewById(R.id.et_account);

        // An empty field gives the share hint, an unknown account a fixed message, a known account
        // success and one list row, and the same account again the already-shared toast.
        click(share, R.id.btn_add_share);
        assertEquals(share.getString(R.string.share_tips), Phone.lastToast());
        account.setText("nobody@mail.com");
        click(share, R.id.btn_add_share);
        assertEquals("This account does not exist", Phone.lastToast());
        account.setText("gus@mail.com");
        click(share, R.id.btn_add_share);
        assertEquals(share.getString(R.string.share_success), Phone.lastToast());
        RecyclerView list = share.findViewById(R.id.rv_share);
        layOut(list);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(share.getString(R.string.share_tips2, "gus@mail.com"), text(list.getChildAt(0), R.id.tv_phone));
        account.setText("gus@mail.com");
        click(share, R.id.btn_add_share);
        assertEquals(share.getString(R.string.This_device_has_been_shared), Phone.lastToast());

        // Opening the second account's robot home yields the same devId, which shows the share
        // reached that account.
        assertEquals(robot.devId(), Phone.robotHome("gus@mail.com", MachineActivity.class).getIntent().getStringExtra("devId"));
    }

    @Test
    public void networkInfoShowsAddressAndModel() {
        // address sets the IP and MAC the network screen shows; the type row shows the model E31
        // and the id row shows the devId.
        robot = Robot.inHome(ACCOUNT, E31, "Fay", E31_DPS).address("192.168.1.31", "a4:cf:12:00:00:31");
        DeviceInfoActivity info = settings(eSeriesHome());
        click(info, R.id.layout_ip);
        DeviceIPActivity ip = Phone.next(info, DeviceIPActivity.class);
        assertEquals("192.168.1.31", text(ip, R.id.tv_ip));
        assertEquals("a4:cf:12:00:00:31", text(ip, R.id.tv_mac));
        assertEquals("E31", text(ip, R.id.tv_type));
        assertEquals(robot.devId(), text(ip, R.id.tv_id));
    }

    @Test
    public void manualOpensTheShippedPdf() {
        robot = Robot.inHome(ACCOUNT, E31, "Fay", E31_DPS);
        DeviceInfoActivity info = settings(eSeriesHome());
        click(info, R.id.lay_instructions);
        LaserInstructionPDFActivity manual = Phone.next(info, LaserInstructionPDFActivity.class);
        // A page count of one shows the PDF was actually loaded into the viewer.
        assertEquals(1, ((PDFView) manual.findViewById(R.id.pdfView)).getPageCount());
    }

    // ---- helpers ----

    /** Signs in, starts the program and taps the (only) robot on the main screen. */
    private MachineActivity eSeriesHome() {
        return Phone.robotHome(ACCOUNT, MachineActivity.class);
    }

    /** Signs in, starts the program, taps the laser robot and opens its settings page. */
    private LaserDeviceDetailActivity laserSettings() {
        // The laser home is opened first, and settings then taps through to its detail page.
        return settings(Phone.robotHome(ACCOUNT, MachineLaserActivity.class));
    }
}
