package com.ls.jdjz;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.ralvefen.commonlibrary.utils.PrefUtil;

import com.ls.jdjz.activity.MachineActivity;
import com.ls.jdjz.utils.ClickUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.List;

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
    public void eSeriesControlRunsThroughTheSdkPart() throws Exception {
        StandIn.reset();
        Field last = ClickUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, SystemClock.elapsedRealtime() - 1000);
        StandIn.addAccount("86", ACCOUNT, "abc12345");
        Robot robot = Robot.inHome(ACCOUNT, "qv442aix6nlsktmi", "Eve",
                "{\"2\":false,\"5\":\"Standby\",\"6\":57,\"16\":12,\"17\":34,\"18\":\"0\"}");
        PrefUtil.getDefault().saveString("Session", StandIn.signIn(ACCOUNT));
        Activity main = Phone.start();
        RecyclerView list = main.findViewById(R.id.recyclerView);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.getChildAt(0).performClick();
        MachineActivity home = Phone.next(main, MachineActivity.class);

        // An E30 screen seeds no labels from the cache: they come from the robot's answer to the
        // dp query that DeviceControlModel.getDpList makes of the screen's dp list.
        assertEquals("57", ((TextView) home.findViewById(R.id.tv_battery)).getText().toString());
        assertEquals("34", ((TextView) home.findViewById(R.id.tv_clean_time)).getText().toString());

        home.findViewById(R.id.iv_clean).performClick();
        Phone.idle();
        List<String> commands = robot.commands();
        assertEquals("{\"2\":true}", commands.get(commands.size() - 1));
        assertEquals(home.getString(R.string.laser_pause), ((TextView) home.findViewById(R.id.tv_clean)).getText().toString());
    }
}
