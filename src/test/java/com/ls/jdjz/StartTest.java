/*
 * With nothing signed in, the launcher must land on the log-in screen. Tapping log-in with the
 * fields left empty must then toast the empty-account message.
 */
package com.ls.jdjz;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.ls.jdjz.login.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandIn;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() {
        // Runs before every test, so each test starts from StandIn's reset state with no account
        // added or signed in.
        StandIn.reset();
    }

    @Test
    public void withoutSessionTheLauncherOpensLogInWhichAsksForTheAccount() {
        Activity login = Phone.start();
        assertEquals(LoginActivity.class, login.getClass());

        login.findViewById(R.id.btn_login).performClick();
        assertEquals(login.getString(R.string.Account_cannot_be_empty), Phone.lastToast());
    }
}
