/*
 * Robolectric tests that drive MainActivity through an ActivityController against the test
 * backend. Each test starts logged out through loggedOut(), and most build the screen with open().
 * tearDown settles pending answers, runs the activity through the rest of its lifecycle, resets
 * the static exit flag and context list, and clears stored data again. The tests cover tab
 * switching, the publish popup and its media results, the EventBus messages the screen answers,
 * the chosen home city and double back to exit.
 */
package com.dalnoren.hongxiu_native.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.cjt2325.cameralibrary.activity.CameraActivity;
import com.dalnoren.hongxiu_native.AppTestCase;
import com.dalnoren.hongxiu_native.R;
import com.dalnoren.hongxiu_native.bean.EventBus.MessageEvent;
import com.dalnoren.hongxiu_native.data.Global;
import com.dalnoren.hongxiu_native.fragment.FindFragment;
import com.dalnoren.hongxiu_native.fragment.HomeFragment;
import com.dalnoren.hongxiu_native.fragment.MeFragment;
import com.dalnoren.hongxiu_native.fragment.MsgFragment;
import com.dalnoren.hongxiu_native.view.BottomNavImageView;
import com.dalnoren.hongxiu_native.view.widget.FabuMomentPopup;
import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** The main screen: four tabs, the publish button, the events it answers, the home city, double back to exit. */
public class MainActivityTest extends AppTestCase {
    /**
     * JUnit makes a new instance for each test, so this is null when a test never calls open(),
     * and tearDown then skips the lifecycle calls.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @Before
    public void loggedOut() {
        Global.clearAllData(context());
        NIMClient.getService(AuthService.class).logout();
    }

    @After
    public void tearDown() {
        settle();   // answers come while the screen is there, as the tests expect
        // Pauses, stops and destroys the activity only when a test built it.
        if (controller != null) controller.pause().stop().destroy();
        // Runs whatever the teardown calls posted to the paused main looper.
        shadowOf(Looper.getMainLooper()).idle();
        // isExit is static, so it outlives the activity; resetting it keeps one test's first back
        // press from counting in the next test.
        ReflectionHelpers.setStaticField(BaseFragmentActivity.class, "isExit", false);
        // Recreated as an empty list when a test left it null.
        if (BaseActivity.CONTEXTLIST == null) BaseActivity.CONTEXTLIST = new ArrayList<>();
        Global.clearAllData(context());
    }

    private void open() {
        // setup() runs create, start, postCreate, resume and visible in order.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
    }

    private void idle(long ms) {
        // Advances the paused looper's clock by ms and runs every task that falls due in that
        // span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private String text(int id) {
        // Throws ClassCastException if the id is not a TextView.
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    @Test
    public void tabsSwitchWithTheirIconsLabelsAndIndexes() {
        open();
        // The five arrays are parallel and ordered as the bar shows them: home, find, messages,
        // me.
        int[] navs = {R.id.main_bottom_home, R.id.main_bottom_find, R.id.main_bottom_msg, R.id.main_bottom_me};
        int[] on = {R.mipmap.nav_home_b_icon, R.mipmap.nav_find_b_icon, R.mipmap.nav_msg_b_icon, R.mipmap.nav_me_b_icon};
        int[] off = {R.mipmap.nav_home_a_icon, R.mipmap.nav_find_a_icon, R.mipmap.nav_msg_a_icon, R.mipmap.nav_me_a_icon};
        List<String> labels = Arrays.asList("首页", "发现", "消息", "我的");
        List<Class<?>> tabs = Arrays.asList(HomeFragment.class, FindFragment.class, MsgFragment.class, MeFragment.class);
        // The activity's own index order differs from the bar order: clicking the messages tab
        // (position 2) is expected to set mCurrentIndex to 1, and find (position 1) to set 2.
        int[] index = {0, 2, 1, 3};
        // Visits each tab and then returns to home, so a fragment that was hidden is shown again
        // and reuse can be checked.
        for (int tab : new int[]{0, 1, 2, 3, 0}) {
            main.findViewById(navs[tab]).performClick();
            assertEquals(index[tab], MainActivity.mCurrentIndex);
            for (int i = 0; i < 4; i++) {
                BottomNavImageView nav = main.findViewById(navs[i]);
                // Only the clicked tab is selected; the other three are not.
                assertEquals(i == tab, nav.isSelected());
                assertEquals(labels.get(i), ((TextView) nav.getChildAt(1)).getText().toString());
                // Compares the resource the icon was inflated from: the selected tab uses its on
                // icon, every other tab its off icon.
                assertEquals(i == tab ? on[i] : off[i], shadowOf(((ImageView) nav.getChildAt(0)).getDrawable()).getCreatedFromResId());
            }
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                // indexOf gives -1 for a fragment that is not a tab, so such a fragment must be
                // invisible; the message names the class that failed.
                assertEquals(f.getClass().getSimpleName(), tabs.indexOf(f.getClass()) == tab, f.isVisible());
            }
        }
        int made = 0;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (tabs.contains(f.getClass())) made++;
        // Exactly four tab fragments after five clicks means returning to home reused the existing
        // HomeFragment rather than adding another.
        assertEquals("each tab is made once", 4, made);
    }

    @Test
    public void publishNeedsLoginThenPicksMediaAndOpensTheEditor() throws Exception {
        open();
        // Logged out, the publish button opens the login screen and never creates the popup.
        main.findViewById(R.id.main_bottom_fabu).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertNull(ReflectionHelpers.getField(main, "mFabuPopup"));

        logIn("13800000001", "abc12345");
        main.findViewById(R.id.main_bottom_fabu).performClick();
        FabuMomentPopup popup = ReflectionHelpers.getField(main, "mFabuPopup");
        assertTrue(popup.isShowing());
        // The gallery entry starts the picture selector for a result with CHOOSE_REQUEST.
        popup.getContentView().findViewById(R.id.linear_fabu_moment_gallery).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(PictureSelectorActivity.class.getName(), pick.intent.getComponent().getClassName());
        assertEquals(PictureConfig.CHOOSE_REQUEST, pick.requestCode);
        ArrayList<LocalMedia> picked = new ArrayList<>(Arrays.asList(new LocalMedia("/sdcard/DCIM/a.jpg", "image/jpeg"),
                new LocalMedia("/sdcard/DCIM/b.jpg", "image/jpeg")));
        // Feeds back two images; the screen forwards them in order as "data" to the editor, so
        // index 1 is b.jpg.
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra(PictureConfig.EXTRA_RESULT_SELECTION, picked));
        Intent editor = shadowOf(main).getNextStartedActivity();
        assertEquals(FabuMomentsActivity.class.getName(), editor.getComponent().getClassName());
        List<LocalMedia> data = (List<LocalMedia>) editor.getSerializableExtra("data");
        assertEquals(2, data.size());
        assertEquals("/sdcard/DCIM/b.jpg", data.get(1).getPath());

        // 拍照: the camera asks its permissions first; a cancelled shot opens nothing
        idle(1000);
        // Grants both permissions so the camera entry gets past its permission request.
        shadowOf(context()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        main.findViewById(R.id.main_bottom_fabu).performClick();
        popup.getContentView().findViewById(R.id.linear_fabu_moment_image).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(CameraActivity.class.getName(), camera.intent.getComponent().getClassName());
        // The camera is started with the extra type set to 1.
        assertEquals(1, camera.intent.getIntExtra("type", 0));
        while (shadowOf(main).getNextStartedActivity() != null) ;
        // The queue of started activities was drained just above, so a cancelled result that
        // starts nothing leaves it empty.
        shadowOf(main).receiveResult(camera.intent, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(main).getNextStartedActivity());
        // Result code 100 with a "path" extra becomes a single LocalMedia whose picture type
        // starts with "image".
        shadowOf(main).receiveResult(camera.intent, 100, new Intent().putExtra("path", "/data/IMG_1.jpg"));
        data = (List<LocalMedia>) shadowOf(main).getNextStartedActivity().getSerializableExtra("data");
        assertEquals("/data/IMG_1.jpg", data.get(0).getPath());
        assertTrue(data.get(0).getPictureType().startsWith("image"));
    }

    @Test
    public void restoresTheSavedUserAndAnswersLogoutAndCustomerService() throws Exception {
        Map<String, String> user = logIn("13800000002", "abc12345");
        // Dropping the in-memory user makes open() restore it from what the login saved.
        Global.USERINFOMAP = null;
        open();
        assertEquals(user.get("id"), Global.USERINFOMAP.get("id"));
        // The restored user also logs in to the IM service.
        waitFor("IM login", () -> NIMClient.getStatus() == StatusCode.LOGINED);

        // SHOW_KEFU_FRAGMENT opens WebActivity at the backend's h5/kefuurl page.
        EventBus.getDefault().post(new MessageEvent(MessageEvent.SHOW_KEFU_FRAGMENT));
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(backend.baseUrl() + "h5/kefuurl", web.getStringExtra("url"));

        // LOGOUT clears the in-memory user, the serialized "userinfo" and the IM login.
        EventBus.getDefault().post(new MessageEvent(MessageEvent.LOGOUT));
        assertNull(Global.USERINFOMAP);
        assertNull(Global.readSerializeData(context(), "userinfo"));
        assertEquals(StatusCode.UNLOGIN, NIMClient.getStatus());
    }

    @Test
    public void loginSuccessRefreshesTheMeTab() throws Exception {
        open();
        // The me tab is shown before logging in, so its name is still the logged-out one.
        main.findViewById(R.id.main_bottom_me).performClick();
        Map<String, String> user = logIn("13800000001", "abc12345");
        // A second of idling shows the name stays stale until the event arrives.
        idle(1000);
        assertFalse(user.get("username").equals(text(R.id.tv_me_frag_name)));
        // LOGIN_SUCCESS makes the me tab reload and show the username.
        EventBus.getDefault().post(new MessageEvent(MessageEvent.LOGIN_SUCCESS));
        waitFor("my name", () -> user.get("username").equals(text(R.id.tv_me_frag_name)));
    }

    @Test
    public void cityChosenFromHomeGoesToTheHomeTab() {
        open();
        // The city label in the home fragment starts the chooser for a result.
        main.findViewById(R.id.tv_home_frag_city).performClick();
        Intent chooser = shadowOf(main).getNextStartedActivityForResult().intent;
        // Answers with code 1001 and province, city and citycode, the same shape
        // RegisterAddressActivity returns.
        shadowOf(main).receiveResult(chooser, 1001, new Intent().putExtra("province", "北京市").putExtra("city", "北京市").putExtra("citycode", "110100"));
        assertEquals("北京市", Global.mHomeCity);
        assertEquals("110100", Global.mHomeCityCode);
        assertEquals("北京市", text(R.id.tv_home_frag_city));
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() throws Exception {
        open();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first press only shows a toast.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        // 2.3 s is past the 2 s window, so the next press counts as a first press again.
        Thread.sleep(2300);
        // Clearing the toasts makes the next assertion see only the new toast.
        ShadowToast.reset();
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals("a press after 2 s only warns again", "再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // A third press within the window finishes the activity and kills the process.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(main.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
