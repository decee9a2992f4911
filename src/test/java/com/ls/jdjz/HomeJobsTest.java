/*
 * Robolectric tests of the main screen and the pages reached from its menu: the device list,
 * removing robots, drawer rows, the message center, push notifications, the store version check,
 * help and feedback. setUp clears StandIn and adds two accounts, so a robot can be owned by one
 * account and shared with the other. Robots and messages are placed before home() signs in, since
 * the main screen loads them as it starts. list() lays the RecyclerView out on every call, so
 * row() can find views by adapter position after each change. Tests that start PlayStorePage rely
 * on tearDown to stop it.
 */
package com.ls.jdjz;

import static com.ls.jdjz.Phone.click;
import static com.ls.jdjz.Phone.confirm;
import static com.ls.jdjz.Phone.layOut;
import static com.ls.jdjz.Phone.opened;
import static com.ls.jdjz.Phone.text;
import static com.ls.jdjz.Phone.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.iid.FirebaseInstanceId;
import com.ls.jdjz.activity.FeedBackActivity;
import com.ls.jdjz.activity.FeedBackResultActivity;
import com.ls.jdjz.activity.HelpCenterActivity;
import com.ls.jdjz.activity.HelpCenterAnswerActivity;
import com.ls.jdjz.activity.MachineActivity;
import com.ls.jdjz.activity.MachineLaserActivity;
import com.ls.jdjz.activity.MessageActivity;
import com.ls.jdjz.activity.MoreHelpActivity;
import com.ls.jdjz.activity.PersonInfoActivity;
import com.ls.jdjz.activity.SettingActivity;
import com.ls.jdjz.activity.WebViewActivity;
import com.ls.jdjz.googlepush.MyFirebaseMessagingService;
import com.ls.jdjz.widget.UpdateDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.Robot;
import standin.StandIn;
import store.PlayStorePage;

@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {
    private static final String ME = "me@example.com";
    /**
     * Second account, used to own robots that are shared with ME.
     */
    private static final String FRIEND = "friend@example.com";
    /**
     * Product id whose rows open MachineLaserActivity.
     */
    private static final String LASER = "mdqiqgtpolsuxo30";
    /**
     * Product id whose rows open MachineActivity and show the R.drawable.e30 icon.
     */
    private static final String GYRO = "qv442aix6nlsktmi";

    @Before
    public void setUp() {
        StandIn.reset();
        StandIn.addAccount("86", ME, "secret12");
        StandIn.addAccount("86", FRIEND, "secret12");
    }

    @After
    public void tearDown() {
        // Stopped after every test; stopping is expected to be harmless in tests that never
        // started it.
        PlayStorePage.stop();
    }

    /** The start of the program for ME, logged in before (robots are put in its home first). */
    private static Activity home() {
        return Phone.signedIn(ME);
    }

    private static RecyclerView list(Activity screen) {
        RecyclerView rv = screen.findViewById(R.id.recyclerView);
        // Laid out on every call so rows added or removed since the last call are reflected before
        // lookups.
        layOut(rv);
        return rv;
    }

    private static View row(Activity screen, int position) {
        // findViewHolderForAdapterPosition gives null for a position that is not laid out, so a
        // wrong position fails here with a NullPointerException.
        return list(screen).findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void deviceListShowsRobotsAndOpensTheScreenOfTheirSeries() {
        Robot laser = Robot.inHome(ME, LASER, "Laser", "{}");
        Robot gyro = Robot.inHome(ME, GYRO, "Gyro", "{}");
        // The third robot is offline; rows follow the order robots are added, so it is row 2.
        Robot.inHome(ME, GYRO, "Asleep", "{}").online(false);
        Activity main = home();

        assertEquals(3, list(main).getAdapter().getItemCount());
        assertEquals("Laser", text(row(main, 0), R.id.tv_name));
        assertEquals(main.getString(R.string.online), text(row(main, 0), R.id.tv_state));
        assertEquals(main.getString(R.string.offline), text(row(main, 2), R.id.tv_state));
        // The add-device prompt hides while the list has rows and shows again once it is empty.
        assertEquals(View.GONE, main.findViewById(R.id.layout_add_device).getVisibility());
        assertEquals(R.drawable.e30, shadowOf(row(main, 1).findViewById(R.id.iv_icon).getBackground()).getCreatedFromResId());

        // An offline row only toasts the offline text and starts no screen.
        row(main, 2).performClick();
        assertEquals(main.getString(R.string.offline), Phone.lastToast());
        assertNull(shadowOf(main).getNextStartedActivity());

        row(main, 0).performClick();
        // The intent carries devId and the row position, and opening a row also stores its product
        // id in Constant.curPid.
        Intent intent = opened(main, MachineLaserActivity.class);
        assertEquals(laser.devId(), intent.getStringExtra("devId"));
        assertEquals(0, intent.getIntExtra("position", -1));
        assertEquals(LASER, Constant.curPid);

        row(main, 1).performClick();
        assertEquals(gyro.devId(), opened(main, MachineActivity.class).getStringExtra("devId"));
    }

    @Test
    public void longPressRemovesOwnAndSharedRobotsAfterConfirming() {
        Robot mine = Robot.inHome(ME, LASER, "Mine", "{}");
        // Owned by FRIEND and shared with ME, so it is row 1 in ME's list.
        Robot lent = Robot.inHome(FRIEND, GYRO, "Lent", "{}").shareWith(ME);
        Activity main = home();
        assertEquals(2, list(main).getAdapter().getItemCount());

        // held until the long press acts, then lifted: no robot screen opens behind the dialog
        View lentRow = row(main, 1);
        Phone.touch(lentRow, MotionEvent.ACTION_DOWN);
        // Time passes while the finger is down so the long press fires before ACTION_UP; the UP
        // must then not count as a tap.
        Phone.pass(1);
        Phone.touch(lentRow, MotionEvent.ACTION_UP);
        assertNull(shadowOf(main).getNextStartedActivity());
        confirm(R.id.btn_ok);
        assertEquals(1, list(main).getAdapter().getItemCount());
        // Removing a shared robot only drops it from ME's list; the owner's pairing stays.
        assertTrue(lent.isPaired());

        row(main, 0).performLongClick();
        confirm(R.id.btn_ok);
        assertEquals(0, list(main).getAdapter().getItemCount());
        // Removing an own robot unpairs it.
        assertFalse(mine.isPaired());
        assertEquals(View.VISIBLE, main.findViewById(R.id.layout_add_device).getVisibility());
    }

    @Test
    public void drawerRowsOpenTheirScreens() {
        Activity main = home();

        click(main, R.id.layout_person_info);
        PersonInfoActivity info = Phone.next(main, PersonInfoActivity.class);
        assertEquals(ME, text(info, R.id.tv_account));

        click(main, R.id.tv_more_service);
        MoreHelpActivity more = Phone.next(main, MoreHelpActivity.class);
        click(more, R.id.layout_alexa);
        // The more-services row opens WebViewActivity with R.string.alexa_url in the param_url
        // extra.
        assertEquals(more.getString(R.string.alexa_url), opened(more, WebViewActivity.class).getStringExtra("param_url"));

        click(main, R.id.tv_message_center);
        Phone.next(main, MessageActivity.class);
        click(main, R.id.tv_setting);
        opened(main, SettingActivity.class);
        click(main, R.id.tv_web);
        // The web row is only checked for a URL containing "mall".
        assertTrue(opened(main, WebViewActivity.class).getStringExtra("param_url").contains("mall"));
    }

    @Test
    public void messageCenterListsTheCloudMessagesAndDeletesOne() {
        Robot.inHome(FRIEND, GYRO, "Lent", "{}").shareWith(ME);
        // A message of type 4 for ME; together with the share it makes two entries, the alarm one
        // first.
        StandIn.message(ME, 4, "Dust bag missing");
        Activity main = home();
        click(main, R.id.tv_message_center);
        MessageActivity messages = Phone.next(main, MessageActivity.class);

        assertEquals(2, list(messages).getAdapter().getItemCount());
        assertEquals(messages.getString(R.string.gaojingxinxi), text(row(messages, 0), R.id.tv_title));
        assertEquals("Dust bag missing", text(row(messages, 0), R.id.tv_content));
        assertEquals(messages.getString(R.string.share_device), text(row(messages, 1), R.id.tv_title));

        // Deletes the first message through its right-hand view.
        row(messages, 0).findViewById(R.id.right).performClick();
        Phone.idle();
        assertEquals(1, list(messages).getAdapter().getItemCount());
        // A fresh MessageActivity loads from StandIn again, so a count of 1 shows the delete
        // reached the cloud and not just the adapter.
        MessageActivity again = Robolectric.buildActivity(MessageActivity.class).setup().get();
        Phone.idle();
        assertEquals(1, list(again).getAdapter().getItemCount());
    }

    @Test
    public void pushTokenIsRegisteredAndAMessageBecomesANotification() {
        Activity main = home();
        // Signing in registers the current push token under ME.
        assertEquals(ME, StandIn.pushAccount(FirebaseInstanceId.getInstance().getToken()));

        // The action and the gcm.n extras follow the Firebase Cloud Messaging message format that
        // the service reads title and body from.
        Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE");
        push.putExtra("gcm.n.title", "Cleaning done");
        push.putExtra("gcm.n.body", "Laser finished 20 m2");
        Robolectric.buildService(MyFirebaseMessagingService.class, push).create().startCommand(0, 1);
        Phone.idle();

        NotificationManager manager = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is expected under id 0 and on channel "0".
        Notification notification = shadowOf(manager).getNotification(0);
        assertEquals("Cleaning done", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Laser finished 20 m2", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals("0", notification.getChannelId());
    }

    @Test
    public void newerStoreVersionShowsTheUpdateDialogThatOpensTheStore() throws Exception {
        // The store page reports a version newer than the app, so the update dialog must appear;
        // waitFor polls because the check runs off the main thread.
        PlayStorePage.start("9.9.9");
        Activity main = home();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof UpdateDialog);
        dialog.findViewById(R.id.tv_add).performClick();
        // The dialog's button starts an ACTION_VIEW intent to the app's store details page.
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString().endsWith("details?id=com.ls.jdjz"));
    }

    @Test
    public void sameStoreVersionShowsNoDialog() throws Exception {
        PlayStorePage.start("1.0.0");
        home();
        // Waiting for a request proves the check ran, and the sleep lets its reply be handled
        // before asserting that no dialog appeared.
        waitFor(() -> PlayStorePage.requests() > 0);
        Thread.sleep(300);
        Phone.idle();
        assertFalse(ShadowDialog.getLatestDialog() instanceof UpdateDialog);
    }

    @Test
    public void helpCentreShowsTheAnswerOfATappedQuestion() {
        Activity main = home();
        click(main, R.id.tv_help);
        HelpCenterActivity help = Phone.next(main, HelpCenterActivity.class);
        // Fourteen questions; row 2 shows laser_question_3, so row index n shows question n + 1.
        assertEquals(14, list(help).getAdapter().getItemCount());
        assertEquals(help.getString(R.string.laser_question_3), text(row(help, 2), R.id.tv_name));

        row(help, 2).performClick();
        HelpCenterAnswerActivity answer = Phone.next(help, HelpCenterAnswerActivity.class);
        assertEquals(help.getString(R.string.laser_answer_3), text(answer, R.id.tv_answer));
    }

    @Test
    public void feedbackNeedsTextAndReachesTheCloud() {
        Activity main = home();
        click(main, R.id.tv_help);
        HelpCenterActivity help = Phone.next(main, HelpCenterActivity.class);
        click(help, R.id.layout_feedback);
        FeedBackActivity form = Phone.next(help, FeedBackActivity.class);

        click(form, R.id.layout_choose_dev);
        // The device chooser is a plain Dialog; its first entry's text is copied into tv_device.
        TextView first = ShadowDialog.getLatestDialog().findViewById(R.id.tv_dev_1);
        first.performClick();
        assertEquals(first.getText().toString(), text(form, R.id.tv_device));

        // Empty content only toasts input_feedback and sends nothing.
        click(form, R.id.tv_commit);
        assertEquals(form.getString(R.string.input_feedback), Phone.lastToast());
        assertTrue(StandIn.feedback().isEmpty());

        ((EditText) form.findViewById(R.id.tv_content)).setText("The robot stops at the carpet");
        click(form, R.id.tv_commit);
        assertEquals("The robot stops at the carpet", StandIn.feedback().get(0).getContent());
        // The feedback's contact is the signed-in account.
        assertEquals(ME, StandIn.feedback().get(0).getContact());
        FeedBackResultActivity result = Phone.next(form, FeedBackResultActivity.class);
        assertTrue(form.isFinishing());

        // The result screen closes itself once the given time has passed.
        Phone.pass(3);
        assertTrue(result.isFinishing());
    }
}
