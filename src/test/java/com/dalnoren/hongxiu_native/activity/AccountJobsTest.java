/*
 * Each test builds account screens with Robolectric, types into fields, clicks buttons and then,
 * through waitFor, lets the app's requests to the local backend answer. It then checks the user
 * saved in Global, the IM account, EventBus events, toasts and which activities were started. SMS
 * codes are read back with lastSmsCode, and some set-up posts straight to the backend API. Every
 * test starts with cleared user data and a registered Events collector.
 */
package com.dalnoren.hongxiu_native.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.TextView;

import com.dalnoren.hongxiu_native.AppTestCase;
import com.dalnoren.hongxiu_native.R;
import com.dalnoren.hongxiu_native.bean.EventBus.MessageEvent;
import com.dalnoren.hongxiu_native.bean.EventBus.RegisterEvent;
import com.dalnoren.hongxiu_native.data.DataUrl;
import com.dalnoren.hongxiu_native.data.Global;
import com.dalnoren.hongxiu_native.view.TimingView;
import com.dalnoren.hongxiu_native.wxapi.WXEntryActivity;
import com.netease.nimlib.sdk.NIMClient;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * Account jobs from their screens against the backend stand-in: password, QQ, WeChat and SMS login, binding a
 * phone, registering and resetting the password.
 */
public class AccountJobsTest extends AppTestCase {
    /** Event tags posted on the EventBus during a test. */
    public static class Events {
        /**
         * Tags in the order they were posted; tests compare them with singleton lists, so an extra
         * or repeated event fails.
         */
        final List<Integer> messages = new ArrayList<>(), registers = new ArrayList<>();

        @Subscribe
        public void on(MessageEvent e) {
            messages.add(e.getEventTag());
        }

        @Subscribe
        public void on(RegisterEvent e) {
            registers.add(e.getEventTag());
        }
    }

    /**
     * JUnit makes a new instance per test, so each test's lists start empty.
     */
    private final Events events = new Events();

    @Before
    public void start() {
        // Clears saved user data so no login from an earlier test carries over;
        // assertNull(Global.USERINFOMAP) relies on it.
        Global.clearAllData(context());
        EventBus.getDefault().register(events);
    }

    @After
    public void stop() {
        // EventBus.getDefault is shared across tests, so a collector left registered would keep
        // receiving later tests' events.
        EventBus.getDefault().unregister(events);
    }

    private static String newPhone() {
        // nextInt(89999999) gives 0 to 89999998; adding 10000000 yields 10000000 to 99999998, so
        // the result is always 11 digits and a fresh number in each test.
        return "139" + (10000000 + new Random().nextInt(89999999));
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void type(Activity a, int id, String value) {
        ((TextView) a.findViewById(id)).setText(value);
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    private LoginActivity loginScreen() {
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private Intent nextStarted(Activity a, Class<?> screen) {
        // Peeks first so the intent stays queued, then takes it; the class check fails if a
        // different screen was opened first.
        waitFor(screen.getSimpleName(), () -> shadowOf(a).peekNextStartedActivity() != null);
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static boolean noDialogShowing() {
        // Looks at every dialog shown so far, not just the latest, so any loading dialog left open
        // fails the check.
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing()) return false;
        return true;
    }

    /** Quick login on an (already opened) phone login screen: code from the stand-in's log, then log in. */
    private void smsLogin(Activity screen, String phone) {
        type(screen, R.id.edit_login_phone, phone);
        click(screen, R.id.tv_fast_login_get_veri_code);
        TimingView timer = screen.findViewById(R.id.tv_fast_login_get_veri_code);
        // The countdown starts only after the code request is accepted, so waiting for the
        // disabled button also waits for the backend.
        waitFor("countdown", () -> !timer.isEnabled());
        assertEquals("60s", timer.getText().toString());
        // Uses the code the backend recorded for this phone under the mobilelogin event.
        type(screen, R.id.edit_login_phone_code, backend.lastSmsCode(phone, "mobilelogin"));
        click(screen, R.id.tv_login_login);
        waitFor("mobile login", screen::isFinishing);
    }

    @Test
    public void passwordLoginSavesUserLogsInImAndCloses() {
        LoginActivity login = loginScreen();
        type(login, R.id.edit_login_phone, "13800000001");
        type(login, R.id.edit_login_pwd, "abc12345");
        click(login, R.id.tv_login_login);
        waitFor("login", login::isFinishing);
        assertEquals("13800000001", Global.USERINFOMAP.get("mobile"));
        // Both the app token and the IM login come from the saved user: its token sits in
        // mAppToken and its id is the IM account.
        assertEquals(Global.USERINFOMAP.get("token"), Global.mAppToken);
        assertEquals(Global.USERINFOMAP.get("id"), NIMClient.getCurrentAccount());
        assertEquals(Collections.singletonList(MessageEvent.LOGIN_SUCCESS), events.messages);
        assertTrue(noDialogShowing());
        // A second screen taken through its whole lifecycle must have left EventBus by the time it
        // is destroyed.
        LoginActivity closed = Robolectric.buildActivity(LoginActivity.class).setup().pause().stop().destroy().get();
        assertFalse(EventBus.getDefault().isRegistered(closed));
    }

    @Test
    public void emptyOrMalformedInputGetsItsToastAndSendsNothing() {
        LoginActivity login = loginScreen();
        // Validation runs field by field: an empty phone, then an empty password, then the
        // three-character "abc", each stopping at the first bad field with its own toast.
        click(login, R.id.tv_login_login);
        assertEquals(login.getString(R.string.login_phone_hint), ShadowToast.getTextOfLatestToast());
        type(login, R.id.edit_login_phone, "13800000001");
        click(login, R.id.tv_login_login);
        assertEquals(login.getString(R.string.login_pwd_hint), ShadowToast.getTextOfLatestToast());
        type(login, R.id.edit_login_pwd, "abc");
        click(login, R.id.tv_login_login);
        assertEquals(login.getString(R.string.pwd_limit_remind), ShadowToast.getTextOfLatestToast());
        // No dialog ever appeared and the screen stayed open across all three clicks.
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(login.isFinishing());
    }

    @Test
    public void qqLoginBindsAPhoneFirstThenLogsInDirectly() {
        // Random openid and phone, so the QQ account is unbound and the phone unknown to the
        // backend.
        String openid = "qq" + newPhone(), phone = newPhone();
        // Sets the openid, nickname and avatar that the QQ login will report.
        Tencent.setStandInUser(openid, "小Q", "http://127.0.0.1/q.png");
        LoginActivity login = loginScreen();
        click(login, R.id.image_login_qq);
        // An unbound openid sends login to the phone screen, carrying the platform and openid as
        // extras.
        Intent bind = nextStarted(login, PhoneLoginActivity.class);
        assertEquals("qq", bind.getStringExtra("platform"));
        assertEquals(openid, bind.getStringExtra("openid"));
        assertTrue(noDialogShowing());

        PhoneLoginActivity phoneLogin = Robolectric.buildActivity(PhoneLoginActivity.class, bind).setup().get();
        assertEquals("绑定手机号", text(phoneLogin, R.id.tv_phonecode_title));
        smsLogin(phoneLogin, phone);
        // the QQ nickname completed the new account's profile, so no editor opens
        assertEquals("小Q", Global.USERINFOMAP.get("username"));
        assertEquals(Collections.singletonList(MessageEvent.LOGIN_SUCCESS), events.messages);
        assertEquals(Collections.singletonList(101), events.registers);
        // Finishing the bind also closes the first login screen.
        assertTrue(login.isFinishing());

        // Second round with data cleared: the openid is now bound to the phone, so QQ login
        // finishes without the phone screen.
        Global.clearAllData(context());
        LoginActivity again = loginScreen();
        click(again, R.id.image_login_qq);
        waitFor("QQ login", again::isFinishing);
        assertEquals(phone, Global.USERINFOMAP.get("mobile"));
    }

    @Test
    public void weChatLoginGoesThroughTheEntryScreenToBindingOrLogin() throws Exception {
        String openid = "wx" + newPhone(), phone = newPhone();
        WXAPIFactory.setStandInUser(openid);
        LoginActivity login = loginScreen();
        click(login, R.id.image_login_wechat);
        // Building the entry screen with the started intent runs the authorization callback, which
        // leads on to the phone screen.
        Robolectric.buildActivity(WXEntryActivity.class, nextStarted(login, WXEntryActivity.class)).setup();
        Intent bind = nextStarted(login, PhoneLoginActivity.class);
        assertEquals("wechat", bind.getStringExtra("platform"));
        assertEquals(openid, bind.getStringExtra("openid"));

        // Binds the openid straight through the API by requesting a code and logging in by phone
        // with platform and openid, so the next WeChat login finds it bound.
        post("api/sms/send", null, "mobile", phone, "event", "mobilelogin");
        post("api/user/mobilelogin", null, "mobile", phone, "captcha", backend.lastSmsCode(phone, "mobilelogin"),
                "platform", "wechat", "openid", openid);
        click(login, R.id.image_login_wechat);
        Robolectric.buildActivity(WXEntryActivity.class, nextStarted(login, WXEntryActivity.class)).setup();
        waitFor("WeChat login", login::isFinishing);
        assertEquals(phone, Global.USERINFOMAP.get("mobile"));
    }

    @Test
    public void quickLoginOfANewPhoneOpensTheProfileEditorAndClosesLogin() {
        String phone = newPhone();
        LoginActivity login = loginScreen();
        // Opened while the login screen is still alive, to check that a finished phone login
        // closes it.
        PhoneLoginActivity quick = Robolectric.buildActivity(PhoneLoginActivity.class).setup().get();
        click(quick, R.id.tv_fast_login_get_veri_code);
        assertEquals(quick.getString(R.string.input_phone_hint), ShadowToast.getTextOfLatestToast());

        smsLogin(quick, phone);
        assertEquals(phone, Global.USERINFOMAP.get("mobile"));
        // A new phone gives a register event but no LOGIN_SUCCESS message.
        assertTrue(events.messages.isEmpty());
        assertEquals(Collections.singletonList(101), events.registers);
        assertTrue(login.isFinishing());
        Intent editor = nextStarted(quick, EditUserInfoActivity.class);

        EditUserInfoActivity edit = Robolectric.buildActivity(EditUserInfoActivity.class, editor).setup().get();
        // The editor opens a web page at BASE_URL plus h5/edit and finishes itself.
        assertEquals(DataUrl.BASE_URL + "h5/edit", nextStarted(edit, WebActivity.class).getStringExtra("url"));
        assertTrue(edit.isFinishing());
    }

    @Test
    public void registerStepsBackAndForthThenCreatesTheAccount() {
        String phone = newPhone();
        // The controller is kept so recreate can rebuild the screen as a configuration change
        // would.
        ActivityController<RegisterActivity> screen = Robolectric.buildActivity(RegisterActivity.class).setup();
        RegisterActivity register = screen.get();
        type(register, R.id.edit_register_phone, phone);
        click(register, R.id.tv_register_get_code);
        TimingView timer = register.findViewById(R.id.tv_register_get_code);
        waitFor("countdown", () -> !timer.isEnabled());
        type(register, R.id.edit_register_phone_code, backend.lastSmsCode(phone, "register"));
        click(register, R.id.tv_register_next);
        // Running the main looper lets the step change complete before the password field is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(register.findViewById(R.id.edit_register_pwd).isShown());
        register = screen.recreate().get();   // a rotation keeps step two, over no new step one
        assertEquals(2, register.getSupportFragmentManager().getFragments().size());
        assertTrue(register.findViewById(R.id.edit_register_pwd).isShown());
        type(register, R.id.edit_register_pwd, "secret99");

        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // onKeyDown returns true here because back steps to the first page instead of closing the
        // screen.
        assertTrue(register.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(register.findViewById(R.id.edit_register_phone).isShown());
        assertEquals("", text(register, R.id.edit_register_pwd));

        // Going forward again reuses the code already entered, with no new request.
        click(register, R.id.tv_register_next);
        shadowOf(Looper.getMainLooper()).idle();
        type(register, R.id.edit_register_pwd, "secret99");
        click(register, R.id.tv_register_two_next);
        waitFor("register", register::isFinishing);
        assertEquals(phone, Global.USERINFOMAP.get("mobile"));
        assertEquals(Global.USERINFOMAP.get("id"), NIMClient.getCurrentAccount());
        assertEquals(Collections.singletonList(101), events.registers);
        nextStarted(register, EditUserInfoActivity.class);
    }

    @Test
    public void resetPasswordInTwoStepsThenOnlyTheNewOneLogsIn() throws Exception {
        String phone = newPhone();
        // Set-up through the API: registers the phone with oldpass1, using the code the backend
        // logged for the register event.
        post("api/sms/send", null, "mobile", phone, "event", "register");
        post("api/user/register", null, "mobile", phone, "password", "oldpass1",
                "code", backend.lastSmsCode(phone, "register"));

        // Built and recreated at once; the restored screen must hold a single step fragment.
        ForgetPwdActivity forget = Robolectric.buildActivity(ForgetPwdActivity.class).setup().recreate().get();
        assertEquals(1, forget.getSupportFragmentManager().getFragments().size());
        type(forget, R.id.edit_forget_pwd_phone, phone);
        click(forget, R.id.tv_forget_pwd_next);
        // The code field may not exist until step two is added, hence the null check before
        // isShown.
        waitFor("step two", () -> forget.findViewById(R.id.edit_forget_pwd_code) != null
                && forget.findViewById(R.id.edit_forget_pwd_code).isShown());
        assertTrue(text(forget, R.id.tv_forget_pwd_phone).contains(phone));
        type(forget, R.id.edit_forget_pwd_code, backend.lastSmsCode(phone, "resetpwd"));
        type(forget, R.id.edit_forget_pwd_new, "newpass2");
        click(forget, R.id.tv_forget_pwd_finish);
        waitFor("reset", forget::isFinishing);

        // Checked directly against the API: the old password is refused, and the new one gives
        // code 1, read as 1.0 because Gson turns JSON numbers in a Map into Double.
        assertEquals("密码错误", post("api/user/login", null, "account", phone, "password", "oldpass1").get("msg"));
        assertEquals(1.0, post("api/user/login", null, "account", phone, "password", "newpass2").get("code"));
    }

    @Test
    public void refusalsShowTheStandInsReasonAndLeaveTheScreenOpen() {
        LoginActivity login = loginScreen();
        type(login, R.id.edit_login_phone, "13800000001");
        type(login, R.id.edit_login_pwd, "wrong123");
        click(login, R.id.tv_login_login);
        // The backend's refusal arrives as a toast, while the screen stays open and no user is
        // saved.
        waitFor("refusal", () -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(noDialogShowing());
        assertFalse(login.isFinishing());
        assertNull(Global.USERINFOMAP);

        // an SMS code that is refused starts no countdown; a wrong code logs nobody in
        PhoneLoginActivity quick = Robolectric.buildActivity(PhoneLoginActivity.class).setup().get();
        // A three-digit phone is refused by the backend, so the code button stays enabled.
        type(quick, R.id.edit_login_phone, "123");
        click(quick, R.id.tv_fast_login_get_veri_code);
        waitFor("refusal", () -> "手机号格式不正确".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(quick.findViewById(R.id.tv_fast_login_get_veri_code).isEnabled());
        // A code that was never issued is refused, leaving the screen open with no dialog.
        type(quick, R.id.edit_login_phone_code, "0000");
        click(quick, R.id.tv_login_login);
        waitFor("refusal", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(noDialogShowing());
        assertFalse(quick.isFinishing());

        // a registered phone gets no register code
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // This number is already registered in the backend, so the register code request is
        // refused.
        type(register, R.id.edit_register_phone, "13800000002");
        click(register, R.id.tv_register_get_code);
        waitFor("refusal", () -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(register.findViewById(R.id.tv_register_get_code).isEnabled());
    }
}
