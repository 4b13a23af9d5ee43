/*
 * Opens AVChatActivity the way a web page asks for a video call, then works the call screen's 美颜
 * popup and its elapsed-time label. callFromPage grants the camera, storage and audio permissions,
 * builds a WebActivity, hands it an open_new_window action for account 2, and sets up whatever
 * activity the page started. Each controller goes into screens so that hangUp can tear them all
 * down and log out after each test. Call-screen views are found by the start of their text, and
 * beauty keeps the content view of the popup it opens. One test checks that filter settings are
 * saved per account and restored; the other advances the main looper and reads the call counter.
 */
package com.netease.nim.avchatkit.custom;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.RECORD_AUDIO;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dalnoren.hongxiu_native.AppTestCase;
import com.dalnoren.hongxiu_native.activity.WebActivity;
import com.dalnoren.hongxiu_native.data.DataUrl;
import com.netease.nim.avchatkit.R;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.avchat.AVChatActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** A page opens a video call; on the call screen 美颜 picks a filter, and the call counts 30-s steps. */
public class CallScreenTest extends AppTestCase {
    /**
     * Every call screen set up during a test, so hangUp can pause, stop and destroy each one.
     */
    private final List<ActivityController<AVChatActivity>> screens = new ArrayList<>();
    private AVChatActivity screen;
    /**
     * Content view of the most recent 美颜 popup; replaced on each call to beauty.
     */
    private View popup;

    @After
    public void hangUp() {
        for (ActivityController<AVChatActivity> c : screens) c.pause().stop().destroy();
        // Logs out so that the account of one test is not carried into the next.
        NIMClient.getService(AuthService.class).logout();
    }

    /** What a page does for a video call with account 2; the call screen then opens. */
    private void callFromPage() {
        shadowOf(context()).grantPermissions(CAMERA, WRITE_EXTERNAL_STORAGE, RECORD_AUDIO);
        WebActivity page = Robolectric.buildActivity(WebActivity.class, new Intent(context(), WebActivity.class)
                .putExtra("url", DataUrl.BASE_URL + "h5/test")).setup().get();
        // The action asks the page to open a new window tagged open_video for user id 2. The
        // activity it starts is picked up below from the shadow's next started intent.
        appAction(page, "{protocol:'open_new_window',callback:'cb',data:{newtag:'open_video',id:'2'}}");
        screens.add(Robolectric.buildActivity(AVChatActivity.class, shadowOf(page).getNextStartedActivity()).setup());
        screen = screens.get(screens.size() - 1).get();
    }

    /** The call screen's view whose text starts so (the stand-in builds its views in code). */
    private TextView label(String prefix) {
        // Matched by prefix because these labels carry changing values after fixed words, for
        // example "已通话 4 × 30 秒".
        return (TextView) find(screen.getWindow().getDecorView(), v -> v instanceof TextView && ((TextView) v).getText().toString().startsWith(prefix));
    }

    private void beauty() {
        label("美颜").performClick();
        PopupWindow window = shadowOf(context()).getLatestPopupWindow();
        assertTrue(window.isShowing());
        popup = window.getContentView();
    }

    private boolean checked(int id) {
        return ((RadioButton) popup.findViewById(id)).isChecked();
    }

    private void slide(int id, int progress) {
        SeekBar bar = popup.findViewById(id);
        bar.setProgress(progress);
        // setProgress alone does not act as a finished drag, so the listener's onStopTrackingTouch
        // is called by hand to make the screen react as if the bar were released.
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
    }

    private void advance(Duration d) {
        shadowOf(Looper.getMainLooper()).idleFor(d);
    }

    @Test
    public void beautyIsShownOnTheCallSavedPerAccountAndRestored() {
        // Logs in before the call, so settings are saved and looked up under beauty-a.
        NIMClient.getService(AuthService.class).login(new LoginInfo("beauty-a", "t"));
        callFromPage();
        beauty();
        assertTrue(checked(R.id.normal));   // nothing saved: 原图
        // The strength controls stay hidden while 原图 is chosen and appear once a filter such as
        // clean is picked.
        assertEquals(View.GONE, popup.findViewById(R.id.beauty_strength).getVisibility());
        ((RadioButton) popup.findViewById(R.id.clean)).setChecked(true);
        assertEquals(View.VISIBLE, popup.findViewById(R.id.beauty_strength).getVisibility());
        slide(R.id.beauty_dip_strength_control, 45);
        slide(R.id.beauty_contrast_strength_control, 35);
        popup.findViewById(R.id.video_beauty_button_confirm).performClick();
        assertFalse(shadowOf(context()).getLatestPopupWindow().isShowing());
        // The strength 0.35 follows from the contrast slider: progress 35 out of 100.
        assertEquals("滤镜 2，美颜 2，强度 0.35", label("滤镜").getText().toString());

        beauty();
        assertTrue(checked(R.id.clean));
        assertEquals(40, ((SeekBar) popup.findViewById(R.id.beauty_dip_strength_control)).getProgress());
        assertEquals(35, ((SeekBar) popup.findViewById(R.id.beauty_contrast_strength_control)).getProgress());
        ((RadioButton) popup.findViewById(R.id.normal)).setChecked(true);   // 原图 sends zero strengths
        popup.findViewById(R.id.video_beauty_button_confirm).performClick();
        assertEquals("滤镜 0，美颜 0，强度 0.0", label("滤镜").getText().toString());
        beauty();
        ((RadioButton) popup.findViewById(R.id.whiten)).setChecked(true);
        popup.findViewById(R.id.video_beauty_button_cancel).performClick();   // nothing applied or saved
        assertEquals("滤镜 0，美颜 0，强度 0.0", label("滤镜").getText().toString());
        beauty();
        // Cancel left whiten unsaved, so reopening still shows 原图.
        assertTrue(checked(R.id.normal));

        // Switches to beauty-b while the popup is still open, so the clean filter confirmed next
        // is saved for beauty-b only. Switching back must then find beauty-a's 原图.
        NIMClient.getService(AuthService.class).login(new LoginInfo("beauty-b", "t"));
        ((RadioButton) popup.findViewById(R.id.clean)).setChecked(true);
        popup.findViewById(R.id.video_beauty_button_confirm).performClick();
        NIMClient.getService(AuthService.class).login(new LoginInfo("beauty-a", "t"));
        callFromPage();
        beauty();
        assertTrue(checked(R.id.normal));   // each account has its own
    }

    @Test
    public void theCallCountsThirtySecondStepsUntilHungUpAndForTwoHoursAtMost() {
        callFromPage();
        advance(Duration.ofSeconds(1));
        // Counts started 30-second steps. 1 s gives 1, and after a further 90 s (91 s in all)
        // 91/30 rounded up gives 4.
        assertEquals("已通话 1 × 30 秒", label("已通话").getText().toString());
        advance(Duration.ofSeconds(90));
        assertEquals("已通话 4 × 30 秒", label("已通话").getText().toString());
        label("挂断").performClick();
        assertTrue(screen.isFinishing());
        // The finished screen is destroyed here and removed from screens, so hangUp does not
        // destroy it a second time.
        screens.get(0).pause().stop().destroy();
        screens.clear();
        advance(Duration.ofMinutes(10));
        // Ten more minutes on the hung-up call leave the count at 4, so counting stopped with the
        // hang-up.
        assertEquals("已通话 4 × 30 秒", label("已通话").getText().toString());

        callFromPage();   // counts anew, and ends after two hours
        advance(Duration.ofHours(3));
        // Three hours are advanced, but the count stops at the two-hour cap: 7200 s / 30 = 240.
        assertEquals("已通话 240 × 30 秒", label("已通话").getText().toString());
    }
}
