/*
 * Runs MeFragment in a bare AppCompatActivity against the backend and checks the profile summary,
 * follow counts, badges, H5 rows, the 达人 apply and edit flow and real-name verification. Accounts
 * are made fresh through the SMS quick-login calls and saved into Global, where the fragment finds
 * the user. What the fragment loads also depends on the static MainActivity.mCurrentIndex, which
 * open sets and tearDown resets. summary() waits for the request the fragment sends 500 ms after
 * it shows, detecting its answer by a new mMeInfoMap object, and showAgain hides and shows the
 * fragment to ask again.
 */
package com.dalnoren.hongxiu_native.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.dalnoren.hongxiu_native.AppTestCase;
import com.dalnoren.hongxiu_native.R;
import com.dalnoren.hongxiu_native.activity.MainActivity;
import com.dalnoren.hongxiu_native.activity.WebActivity;
import com.dalnoren.hongxiu_native.data.DataUrl;
import com.dalnoren.hongxiu_native.data.Global;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

/** The Me tab's summary, its H5 rows, 达人 apply/edit and real-name verification. */
public class MeFragmentTest extends AppTestCase {
    /**
     * Added to the time-based number, so two accounts made in the same microsecond still get
     * different phones.
     */
    private static int seq;
    private AppCompatActivity activity;
    private MeFragment fragment;

    @After
    public void tearDown() {
        settle();  // late answers land in this test, not in the next one's user map
        shadowOf(Looper.getMainLooper()).idle();   // ButterKnife's click debounce
        // mCurrentIndex is static, so the tab set by open() would otherwise carry into the next
        // test.
        MainActivity.mCurrentIndex = -1;
        // Clearing Global logs the saved user out, so the next test starts with no account.
        Global.clearAllData(context());
    }

    /** A new account through quick login; with an avatar when it comes from a QQ sign-in bound to the phone. */
    @SuppressWarnings("unchecked")
    private Map<String, String> newUser(boolean avatar) throws Exception {
        // The phone is 1377 plus seven digits: microseconds plus seq, modulo 10^7; for example
        // nanoTime 123456789012345 gives 123456789012 µs, mod 10000000 is 6789012, so the phone is
        // 13776789012.
        String phone = String.format("1377%07d", (System.nanoTime() / 1000 + seq++) % 10000000);
        // With an avatar, a QQ account is made first with the phone as its openid, so the mobile
        // login below binds to it and returns its nickname and avatar.
        if (avatar) post("api/user/third", null, "platform", "qq", "openid", phone, "nickname", "新人", "avatar", "img/n.png");
        post("api/sms/send", null, "mobile", phone, "event", "mobilelogin");
        // lastSmsCode reads the code stored by the send above, so the send must come first.
        Map<String, Object> r = post("api/user/mobilelogin", null, "mobile", phone, "captcha", backend.lastSmsCode(phone, "mobilelogin"),
                "platform", avatar ? "qq" : "", "openid", avatar ? phone : "");
        // The user is response.userinfo of the login answer, cast to string values.
        Map<String, String> user = (Map<String, String>) ((Map<String, Object>) r.get("response")).get("userinfo");
        // Saving the user is what makes the fragment treat the test as logged in.
        Global.saveUserInfo(context(), user);
        return user;
    }

    /** In the app MeFragment sits in MainActivity as tab 3; here a plain AppCompatActivity hosts it. */
    private void open(int currentTab) {
        // Set before the fragment is added, since the test expects the summary to load only while
        // this index is 3.
        MainActivity.mCurrentIndex = currentTab;
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        fragment = MeFragment.newInstance();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
    }

    /** Waits for the summary asked 500 ms after the tab shows (a new one when one was there). */
    private void summary() {
        // Identity, not equality, is compared: an answer with the same contents still installs a
        // new map object.
        Object before = ReflectionHelpers.getField(fragment, "mMeInfoMap");
        // Advancing the looper clock by 500 ms releases the delayed request.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        waitFor("summary", () -> ReflectionHelpers.getField(fragment, "mMeInfoMap") != before);
    }

    /** Switches to another tab and back, as MainActivity does with hide/show. */
    private void showAgain() {
        // Two separate commitNow calls give the fragment a hidden change and then a shown change,
        // each applied at once.
        activity.getSupportFragmentManager().beginTransaction().hide(fragment).commitNow();
        activity.getSupportFragmentManager().beginTransaction().show(fragment).commitNow();
        summary();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private int visibility(int id) {
        return activity.findViewById(id).getVisibility();
    }

    /** Taps a view and returns the H5 address it opened, or null when nothing was started. */
    private String tap(int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        if (next == null) return null;
        assertEquals(WebActivity.class.getName(), next.getComponent().getClassName());
        return next.getStringExtra("url");
    }

    /**
     * Every H5 page lives under h5/ on the backend's base url.
     */
    private String h5(String key) {
        return backend.baseUrl() + "h5/" + key;
    }

    /** Presses 确定 or 取消 of the remind dialog, which must show the 达人 reminder. */
    private void answerRemind(boolean confirm) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(true, dialog.isShowing());
        assertEquals(activity.getString(R.string.apply_daren_remind),
                ((TextView) dialog.findViewById(R.id.tv_remind_dialog_content)).getText().toString());
        // confirm presses 确定, otherwise 取消.
        dialog.findViewById(confirm ? R.id.tv_remind_dialog_confirm : R.id.tv_remind_dialog_cancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Either button must close the dialog.
        assertEquals(false, dialog.isShowing());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void showsTheCachedUserAtOnceThenTheServersProfileAndCounts() throws Exception {
        // The new account follows the user made next, and that user then follows two seeded
        // accounts, giving the fans 1 and favs 2 checked below.
        Map<String, String> fan = newUser(false);
        Map<String, String> me = newUser(true);
        post("api/friend/guanzhu", fan.get("token"), "user_id", me.get("id"));
        for (String seed : new String[]{"13800000001", "13800000002"}) {
            Map<String, Object> r = post("api/user/login", null, "account", seed, "password", "abc12345");
            String id = ((Map<String, Map<String, String>>) r.get("response")).get("userinfo").get("id");
            post("api/friend/guanzhu", me.get("token"), "user_id", id);
        }
        // A copy with a stale name and bio replaces the saved user, so the first paint can be told
        // apart from the server's answer.
        Map<String, String> cached = new HashMap<>(Global.USERINFOMAP);
        cached.put("username", "旧名字");
        cached.put("bio", "旧签名");
        Global.USERINFOMAP = cached;

        DataUrl.BASE_URL = "http://127.0.0.1:1/";  // no answer can come before the cached user shows
        open(3);
        // The cached user shows before any request could answer.
        assertEquals("旧名字", text(R.id.tv_me_frag_name));
        assertEquals("红袖号: " + me.get("id"), text(R.id.tv_me_frag_id));
        assertEquals("旧签名", text(R.id.tv_me_frag_sign));

        DataUrl.BASE_URL = backend.baseUrl();
        showAgain();
        // Global.USERINFOMAP is replaced by a new object once the profile answer lands.
        waitFor("profile", () -> Global.USERINFOMAP != cached);
        assertEquals("新人", text(R.id.tv_me_frag_name));
        assertEquals("", text(R.id.tv_me_frag_sign));
        // Two follows out and one in, from the follows made at the start of the test.
        assertEquals("2", text(R.id.tv_me_frag_favs));
        assertEquals("1", text(R.id.tv_me_frag_fans));
        // nothing in progress or to review: both badges hidden but keeping their space
        assertEquals(View.INVISIBLE, visibility(R.id.relative_me_dangqi_jinxing));
        assertEquals(View.INVISIBLE, visibility(R.id.tv_me_dangqi_jinxing_num));
        assertEquals(View.INVISIBLE, visibility(R.id.relative_me_dangqi_pingjia));
        assertEquals(View.INVISIBLE, visibility(R.id.tv_me_dangqi_pingjia_num));
        // not a 达人 yet, not verified
        assertEquals("申请达人", text(R.id.tv_me_daren_apply_title));
        assertEquals("去申请", text(R.id.tv_me_daren_apply));
        assertEquals(View.VISIBLE, visibility(R.id.tv_me_daren_share_desc));
        assertEquals(View.GONE, visibility(R.id.linear_me_frag_dr_content));
        assertEquals(View.GONE, visibility(R.id.tv_me_my_renzheng_state));
    }

    @Test
    public void loadsNothingLoggedOutOrOnAnotherTabAndTapsWaitForTheSummary() throws Exception {
        open(3);   // logged out
        // Looper time moves past the 500 ms delay, real time passes for any answer on another
        // thread, and a last idle runs what it posted; the empty name shows nothing was loaded.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", text(R.id.tv_me_frag_name));
        // Logged out, these rows open no page, dialog or toast.
        assertNull(tap(R.id.relative_me_daren));
        assertNull(tap(R.id.tv_me_daren_share_desc));
        assertNull(tap(R.id.relative_me_my_renzheng));
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(ShadowToast.getTextOfLatestToast());

        // The second account follows the first and is the last one saved, so it is the user the
        // fragment shows.
        String other = newUser(false).get("id");
        post("api/friend/guanzhu", newUser(true).get("token"), "user_id", other);
        open(0);   // the tab index is not 3: the cached user only
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        // The follow made above stays unseen while the tab index is 0, so the count stays 0.
        assertEquals("0", text(R.id.tv_me_frag_favs));
        // Without a summary the verification row does nothing.
        assertNull(tap(R.id.relative_me_my_renzheng));

        MainActivity.mCurrentIndex = 3;
        showAgain();
        // With the index at 3, showing the fragment again loads the summary and the follow
        // appears.
        assertEquals("1", text(R.id.tv_me_frag_favs));
    }

    @Test
    public void eachRowOpensItsH5Page() {
        open(3);
        // Each pair is a view id and the H5 key its tap must open.
        Object[][] rows = {
                {R.id.relative_me_frag_userinfo, "edit"}, {R.id.linear_me_frag_fans, "fans"},
                {R.id.linear_me_frag_favs, "guanzhu"}, {R.id.linear_me_frag_level, "level"},
                {R.id.relative_me_my_dangqi, "dangqi"}, {R.id.tv_me_dq_jxz, "dangqi-on"},
                {R.id.tv_me_dq_dpj, "dangqi-evaing"}, {R.id.tv_me_dq_yjs, "dangqi-complete"},
                {R.id.tv_me_audio_video, "vvset"}, {R.id.relative_me_my_wechat, "wechat"},
                {R.id.tv_me_my_wallet, "money"}, {R.id.image_me_frag_setting, "setting"},
                {R.id.tv_me_kefu, "kefuurl"}, {R.id.linear_me_frag_dr_liulan, "mydata"},
                {R.id.linear_me_frag_dr_yuyue, "mydata"}, {R.id.tv_me_audio_my_invite, "invite"},
                {R.id.tv_me_my_video, "video"}};
        // These rows open their pages on the first tap, with no summary loaded.
        for (Object[] row : rows) assertEquals(h5((String) row[1]), tap((Integer) row[0]));
    }

    @Test
    public void darenAsksForAnAvatarFirstThenAppliesAndOnceADarenEdits() throws Exception {
        // This account has no avatar, which the 达人 rows check first.
        newUser(false);
        open(3);
        summary();
        // No page opens: the remind dialog shows instead.
        assertNull(tap(R.id.relative_me_daren));
        answerRemind(false);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertNull(tap(R.id.tv_me_daren_share_desc));
        // Confirming the reminder opens the profile edit page, where an avatar can be added.
        answerRemind(true);
        assertEquals(h5("edit"), shadowOf(activity).getNextStartedActivity().getStringExtra("url"));

        // The user with an avatar replaces the saved one, and a fresh activity and fragment pick
        // it up.
        Map<String, String> me = newUser(true);
        open(3);
        summary();
        assertEquals(h5("daren-apply"), tap(R.id.relative_me_daren));
        assertEquals(h5("daren-apply"), tap(R.id.tv_me_daren_share_desc));

        // Applying on the backend directly, then showAgain, tests that the fragment reflects the
        // new 达人 state on its next summary.
        assertEquals(1.0, post("api/user_ext/apply_daren", me.get("token")).get("code"));
        showAgain();
        assertEquals("我是达人", text(R.id.tv_me_daren_apply_title));
        assertEquals("修改达人信息", text(R.id.tv_me_daren_apply));
        assertEquals(View.GONE, visibility(R.id.tv_me_daren_sharetime));
        // Once a 达人, the share prompt is hidden and the viewed and booked counts show instead.
        assertEquals(View.GONE, visibility(R.id.tv_me_daren_share_desc));
        assertEquals(View.VISIBLE, visibility(R.id.linear_me_frag_dr_content));
        assertEquals("0", text(R.id.tv_me_frag_dr_liulan_num));
        assertEquals("0", text(R.id.tv_me_frag_dr_yuyue_num));
        assertEquals(h5("daren-edit"), tap(R.id.relative_me_daren));
    }

    @Test
    public void realNameOpensVerificationUntilVerifiedThenToasts() throws Exception {
        Map<String, String> me = newUser(false);
        open(3);
        activity.getSupportFragmentManager().beginTransaction().detach(fragment).commitNow();   // the view goes before the summary comes
        // The summary is awaited while no view exists, so its answer must not need one.
        summary();
        // Reattaching builds a new view, and a second summary fills it.
        activity.getSupportFragmentManager().beginTransaction().attach(fragment).commitNow();
        summary();
        assertEquals(h5("shiming"), tap(R.id.relative_me_my_renzheng));

        // Verification is done on the backend directly, so only the next summary can tell the
        // fragment.
        assertEquals(1.0, post("api/user_ext/realauth", me.get("token"), "name", "张三", "idcard", "11010519491231002X").get("code"));
        showAgain();
        assertEquals(View.VISIBLE, visibility(R.id.tv_me_my_renzheng_state));
        // Once verified, the row opens no page and only toasts.
        assertNull(tap(R.id.relative_me_my_renzheng));
        assertEquals("已认证", ShadowToast.getTextOfLatestToast());
    }
}
