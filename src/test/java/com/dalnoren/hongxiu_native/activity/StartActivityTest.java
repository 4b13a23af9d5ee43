/*
 * Drives StartActivity under Robolectric, both as a cold start from the launcher intent and as a
 * restart from a notification, then follows the intent it produces into MainActivity to check what
 * that screen opens next. launch and openMain record each ActivityController so tearDown can call
 * settle, take every recorded activity through pause, stop and destroy, and run
 * Global.clearAllData. relaunch records nothing and runs only create, so its activities stay
 * created. The countdown is reached by advancing main-looper time with idle rather than by waiting
 * in real time.
 */
package com.dalnoren.hongxiu_native.activity;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.dalnoren.hongxiu_native.AppTestCase;
import com.dalnoren.hongxiu_native.R;
import com.dalnoren.hongxiu_native.data.Global;
import com.dalnoren.hongxiu_native.nim.NimUtils;
import com.netease.nim.avchatkit.constant.AVChatExtras;
import com.netease.nimlib.sdk.avchat.AVChatActivity;
import com.netease.nimlib.sdk.msg.ChatActivity;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.tbruyelle.rxpermissions2.RxPermissions;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The splash: permissions, countdown 跳过 4…1 or skip, then the main screen; a start from an IM or call notification. */
public class StartActivityTest extends AppTestCase {
    /**
     * Extra key for the notification start's list of IMMessage. With several messages the intent
     * to MainActivity must not carry it on.
     */
    private static final String NOTIFY = "com.netease.nim.EXTRA.NOTIFY_CONTENT";
    /**
     * Holds the controllers built by launch and openMain so tearDown can end them; those built by
     * relaunch are not added.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void freshIm() {
    }

    @After
    public void tearDown() {
        settle();
        // pause, stop, destroy is the order Android expects when leaving a resumed activity, and
        // setup left each of these resumed.
        for (ActivityController<?> c : controllers) c.pause().stop().destroy();
        Global.clearAllData(context());
    }

    /**
     * Moves the paused main looper's clock forward by ms and runs every task due by then; idle(0)
     * runs only what is already due.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Asserts that the package manager's launcher intent names StartActivity before building from
     * it, so the manifest's launcher entry is checked too.
     */
    private StartActivity launch() {
        Intent launcher = context().getPackageManager().getLaunchIntentForPackage(context().getPackageName());
        assertEquals(StartActivity.class.getName(), launcher.getComponent().getClassName());
        ActivityController<StartActivity> c = Robolectric.buildActivity(StartActivity.class, launcher);
        controllers.add(c);
        // setup takes the activity through create, start and resume, the state a real cold start
        // reaches.
        return c.setup().get();
    }

    /** A start while the app's task exists: not the task root. */
    private StartActivity relaunch(Intent intent) {
        // A launcher restart finishes without inflating the splash, and the tests check that right
        // after create.
        ActivityController<StartActivity> c = Robolectric.buildActivity(StartActivity.class, intent);
        // setIsTaskRoot must be set before create, because create is where the task-root case
        // takes effect.
        shadowOf(c.get()).setIsTaskRoot(false);
        return c.create().get();
    }

    private MainActivity openMain(Intent intent) {
        // Building MainActivity from the very intent the splash produced passes its extras on,
        // such as a chat or a call.
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, intent);
        controllers.add(c);
        return c.setup().get();
    }

    @Test
    public void grantedCountsDownThenOpensMainWithTokenAndFix() {
        // The token is saved and the in-memory copy then cleared, so the assertion after launch
        // shows StartActivity reading it back into Global.mAppToken.
        Global.saveAppToken(context(), "tok-start");
        Global.mAppToken = null;
        // With both permissions granted up front, no permission dialog stands between launch and
        // the countdown.
        shadowOf(context()).grantPermissions(WRITE_EXTERNAL_STORAGE, ACCESS_COARSE_LOCATION);
        // The last known GPS location; the final assertions expect Global's home city, city adcode
        // and home latitude to be filled from it.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(22.5360);
        fix.setLongitude(113.9700);
        fix.setTime(System.currentTimeMillis());
        shadowOf(context().getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);

        StartActivity start = launch();
        assertEquals("tok-start", Global.mAppToken);
        View jump = start.findViewById(R.id.relative_start_jump);
        // The skip area starts invisible and is visible by 500 ms.
        assertEquals(View.INVISIBLE, jump.getVisibility());
        List<String> labels = new ArrayList<>();
        idle(500);
        assertEquals(View.VISIBLE, jump.getVisibility());
        // The label is sampled at 0.5, 1.5, 2.5 and 3.5 s and nothing is started at any of them.
        // The next idle reaches 4.5 s, when MainActivity has been started.
        for (int i = 0; i < 4; i++) {
            labels.add(((TextView) start.findViewById(R.id.tv_start_jump)).getText().toString());
            assertNull(shadowOf(start).getNextStartedActivity());
            idle(1000);
        }
        assertEquals(Arrays.asList("跳过 4", "跳过 3", "跳过 2", "跳过 1"), labels);
        assertEquals(View.VISIBLE, start.findViewById(R.id.progressbar_start).getVisibility());
        // Reading the next started activity consumes it. openMain then builds MainActivity from
        // that intent.
        openMain(shadowOf(start).getNextStartedActivity());
        assertTrue(start.isFinishing());
        assertEquals("深圳市", Global.mHomeCity);
        assertEquals("440305", Global.mLocationCityAdcode);
        assertEquals(22.5360, Global.mHomeLat, 1e-6);
    }

    @Test
    public void deniedStillCountsDownAndSkipOpensMainAtOnce() {
        // No permissions are granted, so the launch asks for them.
        StartActivity start = launch();
        idle(500);
        // Robolectric records the system permission dialog as a started activity with this action,
        // and reading it here clears the way for the MainActivity check below.
        assertEquals("the permission dialog", "android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(start).getNextStartedActivity().getAction());
        // The denial is handed straight to the RxPermissions fragment, found by its tag, the way
        // the system would deliver a result.
        RxPermissions.RequestFragment ask = (RxPermissions.RequestFragment) start.getFragmentManager().findFragmentByTag(RxPermissions.TAG);
        ask.onRequestPermissionsResult(42, new String[]{WRITE_EXTERNAL_STORAGE, ACCESS_COARSE_LOCATION},
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        // idle(0) runs only tasks already due. The label shows the countdown has begun at 4
        // despite the denial but has not stepped yet.
        idle(0);
        assertEquals("跳过 4", ((TextView) start.findViewById(R.id.tv_start_jump)).getText().toString());
        // Tapping the skip area starts MainActivity at once and finishes the splash.
        start.findViewById(R.id.relative_start_jump).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
        assertTrue(start.isFinishing());
        // Five more seconds covers the whole countdown, so a null here shows the tap cancelled it.
        idle(5000);
        assertNull("the cancelled countdown opens nothing more", shadowOf(start).getNextStartedActivity());
    }

    @Test
    public void backDuringCountdownOpensNothingAndARelaunchJustCloses() {
        shadowOf(context()).grantPermissions(WRITE_EXTERNAL_STORAGE, ACCESS_COARSE_LOCATION);
        StartActivity start = launch();
        // Back arrives 1.5 s into the countdown as a key-down and key-up pair, the way a real key
        // reaches dispatchKeyEvent.
        idle(1500);
        start.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        start.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // After the rest of the countdown nothing has been started, so back both finished the
        // splash and stopped the switch to MainActivity.
        idle(5000);
        assertTrue(start.isFinishing());
        assertNull(shadowOf(start).getNextStartedActivity());

        // Launcher intent again, but not as task root, as when the app's task already exists. The
        // splash finishes at once with no layout and no started activity.
        StartActivity again = relaunch(context().getPackageManager().getLaunchIntentForPackage(context().getPackageName()));
        assertTrue(again.isFinishing());
        assertNull(again.findViewById(R.id.relative_start_jump));
        assertNull(shadowOf(again).getNextStartedActivity());
        // a start without an action shows the splash
        assertNotNull(relaunch(new Intent(context(), StartActivity.class)).findViewById(R.id.relative_start_jump));
    }

    @Test
    public void messageNotificationOpensMainOnItsChat() {
        // One message from one account. The NOTIFY extra carries an ArrayList of IMMessage.
        ArrayList<IMMessage> one = new ArrayList<>(Arrays.asList(new IMMessage("friend-7", "在吗")));
        // With ACTION_VIEW and the message list, the splash skips its countdown, finishes and
        // starts MainActivity directly.
        StartActivity start = relaunch(new Intent(Intent.ACTION_VIEW).putExtra(NOTIFY, one));
        assertTrue(start.isFinishing());
        Intent toMain = shadowOf(start).getNextStartedActivity();
        // The second read being null shows MainActivity is started exactly once.
        assertNull("main opens once", shadowOf(start).getNextStartedActivity());
        MainActivity main = openMain(toMain);
        // mCurrentIndex is static, so it is read from the class after MainActivity's setup.
        assertEquals("the message tab", 1, MainActivity.mCurrentIndex);
        // MainActivity, not the splash, then opens the chat for the single message's account.
        Intent chat = shadowOf(main).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("friend-7", chat.getStringExtra(ChatActivity.EXTRA_ACCOUNT));

        // several messages: just the main screen
        one.add(new IMMessage("friend-8", "hi"));
        // Once a second account is in the list, MainActivity is opened plainly, with no NOTIFY
        // extra and so no single chat to open.
        Intent plain = shadowOf(relaunch(new Intent(Intent.ACTION_VIEW).putExtra(NOTIFY, one))).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), plain.getComponent().getClassName());
        assertFalse(plain.hasExtra(NOTIFY));
    }

    @Test
    public void callNotificationOpensMainThenTheCall() {
        // A call notification marks itself with EXTRA_FROM_NOTIFICATION and carries the peer
        // account and call type 2.
        Intent call = new Intent(Intent.ACTION_VIEW).putExtra(AVChatExtras.EXTRA_FROM_NOTIFICATION, true)
                .putExtra(AVChatActivity.EXTRA_ACCOUNT, "friend-9").putExtra(AVChatActivity.EXTRA_CALL_TYPE, 2);
        StartActivity start = relaunch(call);
        Intent toMain = shadowOf(start).getNextStartedActivity();
        // Only MainActivity is started, carrying the call extras. It then starts AVChatActivity
        // with the account and type unchanged.
        assertNull("main opens once, with the call", shadowOf(start).getNextStartedActivity());
        MainActivity main = openMain(toMain);
        Intent screen = shadowOf(main).getNextStartedActivity();
        assertEquals(AVChatActivity.class.getName(), screen.getComponent().getClassName());
        assertEquals("friend-9", screen.getStringExtra(AVChatActivity.EXTRA_ACCOUNT));
        assertEquals(2, screen.getIntExtra(AVChatActivity.EXTRA_CALL_TYPE, 0));
    }
}
