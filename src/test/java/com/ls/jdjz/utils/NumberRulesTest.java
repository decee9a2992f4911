/*
 * Checks number helpers with fixed inputs and expected outputs. These cover the MapUtils fault
 * bits, hex parsing, zone corner rotation and the screen-to-map point round trip, plus how
 * VersionCodeUtils orders version strings.
 */
package com.ls.jdjz.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.PointF;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The laser fault bits, the corners a zone reports and the version order of the update prompt.
 */
@RunWith(RobolectricTestRunner.class)
public class NumberRulesTest {

    @Test
    public void laserFaultAndZoneCorners() {
        assertEquals(0, MapUtils.getFault(0));
        assertEquals(1, MapUtils.getFault(1));
        assertEquals(3, MapUtils.getFault(4 | 64));
        assertEquals(255, MapUtils.hexToDecimal("00ff"));

        // a 100 x 40 zone centred at (200, 300), turned 90 degrees clockwise on screen
        PointF[] corners = MapUtils.getRotatePositionList(100, 40, new PointF(200, 300), 90);
        // The corner offset (-50, -20) from the centre turns 90 degrees clockwise, with y pointing
        // down, into (20, -50), which gives (220, 250). The opposite offset (50, 20) gives (180,
        // 350).
        assertEquals(220, corners[0].x, 0.01);
        assertEquals(250, corners[0].y, 0.01);
        assertEquals(180, corners[2].x, 0.01);
        assertEquals(350, corners[2].y, 0.01);

        PointF screen = MapUtils.mapToScreenPoint(10, 30, 200, 100, 2);
        assertEquals(20, screen.x, 0.01);
        assertEquals(140, screen.y, 0.01);
        // Feeding the screen point back with the same 200, 100 and scale 2 undoes mapToScreenPoint
        // and returns (10, 30).
        PointF map = MapUtils.screenToMapPoint(screen.x, screen.y, 200, 100, 2);
        assertEquals(10, map.x, 0.01);
        assertEquals(30, map.y, 0.01);
    }

    @Test
    public void versionOrder() {
        // Parts compare as numbers, not as text, so 10 ranks above both 2 and 9. A missing part
        // counts as 0, and an earlier part outweighs any later ones.
        assertTrue(VersionCodeUtils.getVersionCode("1.0.2") < VersionCodeUtils.getVersionCode("1.0.10"));
        assertTrue(VersionCodeUtils.getVersionCode("1.9.0") < VersionCodeUtils.getVersionCode("1.10"));
        assertTrue(VersionCodeUtils.getVersionCode("1.2") == VersionCodeUtils.getVersionCode("1.2.0"));
        assertTrue(VersionCodeUtils.getVersionCode("2.0") > VersionCodeUtils.getVersionCode("1.99.99"));
    }
}
