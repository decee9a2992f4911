/*
 * Drives a robot's home screen end to end. A signed-up account owns a robot with seeded dps, and
 * the robot's home screen opens. The test then checks the labels filled in from the robot's dp
 * answer and the command that a clean tap sends.
 */
package com.ls.jdjz;

import static com.ls.jdjz.Phone.assertCommand;
import static com.ls.jdjz.Phone.click;
import static com.ls.jdjz.Phone.text;
import static org.junit.Assert.assertEquals;

import com.ls.jdjz.activity.MachineActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.Robot;
import standin.StandIn;

/**
 * Issue 14: the app's robot control runs through the SDK part of the first commit
 * (TuyaHomeSdk.newDeviceInstance hands out com.tuya.sdk.bluetooth.TuyaWifiBleDevice, which sends
 * through com.tuya.sdk.device.DeviceControlModel).
 */
@RunWith(RobolectricTestRunner.class)
public class SdkPartJobsTest {
    private static final String ACCOUNT = "sdk@mail.com";

    @Test
    public void eSeriesControlRunsThroughTheSdkPart() {
        StandIn.reset();
        StandIn.addAccount("86", ACCOUNT, "abc12345");
        // The dp JSON is the robot's starting state. dp 6 is what the battery label shows (57) and
        // dp 17 is what the clean time label shows (34).
        Robot robot = Robot.inHome(ACCOUNT, "qv442aix6nlsktmi", "Eve",
                "{\"2\":false,\"5\":\"Standby\",\"6\":57,\"16\":12,\"17\":34,\"18\":\"0\"}");
        MachineActivity home = Phone.robotHome(ACCOUNT, MachineActivity.class);

        // An E30 screen seeds no labels from the cache: they come from the robot's answer to the
        // dp query that DeviceControlModel.getDpList makes of the screen's dp list.
        assertEquals("57", text(home, R.id.tv_battery));
        assertEquals("34", text(home, R.id.tv_clean_time));

        // The tap sends only dp 2 as true, the robot records it, and the button label then reads
        // the pause text.
        click(home, R.id.iv_clean);
        assertCommand(robot, "{\"2\":true}");
        assertEquals(home.getString(R.string.laser_pause), text(home, R.id.tv_clean));
    }
}
