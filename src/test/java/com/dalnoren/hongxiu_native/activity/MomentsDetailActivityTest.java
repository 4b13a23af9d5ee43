/*
 * Robolectric tests for MomentsDetailActivity, opened with "id" and "type" extras ("img" or
 * "video") against the test backend. open() waits until the content text is filled, which shows
 * the detail answer arrived. view() lays the RecyclerView out before each lookup so its header
 * views can be found. tap() clicks and then idles the main looper. stored() settles pending
 * requests and reads the moment back from api/dynamic/info, so a test can check what the server
 * holds after a tap. tearDown idles the looper and clears Global data.
 */
package com.dalnoren.hongxiu_native.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalnoren.hongxiu_native.AppTestCase;
import com.dalnoren.hongxiu_native.R;
import com.dalnoren.hongxiu_native.adapter.CommentAdapter;
import com.dalnoren.hongxiu_native.data.DataUrl;
import com.dalnoren.hongxiu_native.data.Global;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.tencent.mm.opensdk.constants.ConstantsAPI;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import cn.jzvd.JzvdStd;
import me.jessyan.autosize.AutoSizeConfig;
import me.jessyan.autosize.utils.ScreenUtils;

/** The moment detail (images or video, comments paged): like, comment, follow, share/report/block, reward, homepage. */
public class MomentsDetailActivityTest extends AppTestCase {
    /**
     * Replaced by each open(), and some tests open several moments in turn.
     */
    private MomentsDetailActivity activity;

    @After
    public void tearDown() {
        // runs ButterKnife's posted re-enable, or its debounce would swallow the next test's clicks
        shadowOf(Looper.getMainLooper()).idle();
        // Drops the logged-in user and the rest of Global's data before the next test.
        Global.clearAllData(context());
    }

    private void open(String id, String type) {
        // id picks the moment and type picks the banner or the video player.
        Intent intent = new Intent(context(), MomentsDetailActivity.class).putExtra("id", id).putExtra("type", type);
        activity = Robolectric.buildActivity(MomentsDetailActivity.class, intent).setup().get();
        waitFor("detail", () -> text(R.id.tv_moments_detail_content).length() > 0);
    }

    /** A view of the list's header (laid out first so the header is attached) or of the screen. */
    private <T extends View> T view(int id) {
        RecyclerView rv = activity.findViewById(R.id.recycler_moments_detail);
        // Measures at an exact 1080 by 1920 so the header row is laid out and attached.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return activity.findViewById(id);
    }

    /** A tap as the user makes it: ButterKnife's debounce lets the next tap through once the looper ran. */
    private void tap(int id) {
        view(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    private CommentAdapter comments() {
        // The comment list's adapter, read through the same RecyclerView that holds the header.
        return (CommentAdapter) ((RecyclerView) activity.findViewById(R.id.recycler_moments_detail)).getAdapter();
    }

    @SuppressWarnings("unchecked")
    private Map<String, String> account(String mobile) throws Exception {
        // Logs an account in straight through the API and returns its userinfo (id and token),
        // without touching the screen.
        return (Map<String, String>) ((Map<String, Object>) post("api/user/login", null, "account", mobile, "password", "abc12345").get("response")).get("userinfo");
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> stored(String id, String token) throws Exception {
        settle();   // a request the screen sent, or should not have sent, has arrived
        // A null token reads the moment as a logged-out user; per-user fields such as is_guanzhu
        // and is_black come from the token given.
        return (Map<String, Object>) ((Map<String, Object>) post("api/dynamic/info", token, "id", id).get("response")).get("dynamic");
    }

    private int icon(ImageView image) {
        // The resource id the image's drawable was created from, used to tell the red heart from
        // the white one.
        return shadowOf(image.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void imageMomentShowsBannerTextPlaceAndComments() throws Exception {
        open("1", "img");
        assertEquals("今天的晚霞真好看", text(R.id.tv_moments_detail_content));
        // The place name is followed by two spaces.
        assertEquals("深圳湾公园  ", text(R.id.tv_moments_detail_distance));
        assertEquals(View.VISIBLE, view(R.id.banner_moments_detail).getVisibility());
        assertEquals(View.GONE, view(R.id.video_moments_detail).getVisibility());
        // The banner's first child is its ViewPager, which holds two pages for this moment.
        assertEquals(2, ((ViewPager) ((ViewGroup) view(R.id.banner_moments_detail)).getChildAt(0)).getAdapter().getCount());
        // Reads the count from the same first page the screen asks for, so the expected header
        // follows whatever the backend holds.
        Object count = ((Map<?, ?>) post("api/evas/getlist", null, "id", "1", "page", "1").get("response")).get("count");
        waitFor("comments", () -> text(R.id.tv_moments_detail_all_comments).equals("全部评论(" + count + ")"));
    }

    @Test
    public void videoMomentLoopsThroughTheCacheProxyAndCommentsPage() throws Exception {
        String token = account("13800000002").get("token");
        // nanoTime makes the video URL new on each run, so the cache proxy cannot have it yet.
        String url = backend.baseUrl() + "uploads/v" + System.nanoTime() + ".mp4";
        String id = (String) ((Map<?, ?>) post("api/dynamic/add", token, "content", "视频\n二\n三", "videourl", url).get("response")).get("id");
        // Eleven comments fill one page of ten plus one on page 2.
        for (int i = 0; i < 11; i++) post("api/evas/add", token, "id", id, "type", "dynamic", "content", "评论" + i);
        open(id, "video");
        JzvdStd video = view(R.id.video_moments_detail);
        assertEquals(View.VISIBLE, video.getVisibility());
        assertEquals(View.GONE, view(R.id.banner_moments_detail).getVisibility());
        assertEquals(url, video.jzDataSource.getCurrentUrl());   // not cached yet: the proxy hands the original
        assertTrue(video.jzDataSource.looping);
        View content = view(R.id.linear_moments_detail_content);
        // Expected height = screen height + status bar height − the measured height of the text
        // block; it is polled because the text block is measured only after layout.
        waitFor("header under the laid-out text", () -> video.getLayoutParams().height
                == AutoSizeConfig.getInstance().getScreenHeight() + ScreenUtils.getStatusBarHeight() - content.getMeasuredHeight());

        // The newest comment comes first, so "评论10", the last one added, is at index 0.
        waitFor("comments", () -> comments().getData().size() == 10);
        assertEquals("全部评论(11)", text(R.id.tv_moments_detail_all_comments));
        assertEquals("评论10", comments().getData().get(0).get("content"));
        RefreshLayout refresh = activity.findViewById(R.id.refresh_moments_detail);
        DataUrl.BASE_URL = "http://127.0.0.1:1/";   // page 2 fails: the next load-more asks for it again
        refresh.autoLoadMore();
        // Lets the failed page-2 request finish before the base URL is restored.
        settle();
        DataUrl.BASE_URL = backend.baseUrl();
        refresh.autoLoadMore();
        // The second load-more asks for page 2 again and adds the eleventh comment.
        waitFor("page 2", () -> comments().getData().size() == 11);
    }

    @Test
    public void commentGoesFirstInTheReloadedList() throws Exception {
        logIn("13800000002", "abc12345");
        open("1", "img");
        // Sending with an empty input only shows a toast.
        tap(R.id.tv_moments_detail_send);
        assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());

        // Tapping the comment bar opens the comment dialog.
        tap(R.id.relative_moments_detail_comment);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // nanoTime makes the text unique, so the check finds this run's comment.
        String mine = "真好看" + System.nanoTime();
        ((EditText) dialog.findViewById(R.id.edit_comment_dialog_content)).setText(mine);
        dialog.findViewById(R.id.tv_comment_dialog_send).performClick();
        // The list reloads with the new comment at position 0.
        waitFor("reload", () -> !comments().getData().isEmpty() && mine.equals(comments().getData().get(0).get("content")));
        Object count = ((Map<?, ?>) post("api/evas/getlist", null, "id", "1", "page", "1").get("response")).get("count");
        assertEquals("全部评论(" + count + ")", text(R.id.tv_moments_detail_all_comments));
    }

    @Test
    public void followHidesTheButton() throws Exception {
        Map<String, String> me = logIn("13800000001", "abc12345");
        // The follow endpoint toggles, so posting it once when already following makes the test
        // start unfollowed; moment 2 belongs to 13800000002.
        if ("1".equals(stored("2", me.get("token")).get("is_guanzhu"))) post("api/friend/guanzhu", me.get("token"), "user_id", account("13800000002").get("id"));
        open("2", "img");
        assertEquals(View.VISIBLE, view(R.id.tv_moments_detail_guanzhu).getVisibility());
        tap(R.id.tv_moments_detail_guanzhu);
        // A successful follow hides the button.
        waitFor("follow", () -> view(R.id.tv_moments_detail_guanzhu).getVisibility() == View.GONE);
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
        assertEquals("1", stored("2", me.get("token")).get("is_guanzhu"));
        post("api/friend/guanzhu", me.get("token"), "user_id", account("13800000002").get("id"));   // 取消关注
    }

    @Test
    public void likeTogglesCountAndIconButNotOnOnesOwnMomentNorLoggedOut() throws Exception {
        logIn("13800000002", "abc12345");
        open("1", "img");
        ImageView heart = view(R.id.image_moments_zan);
        TextView num = view(R.id.tv_moments_zan_num);
        // The like count before any tap, read as a logged-out user.
        int n = Integer.parseInt((String) stored("1", null).get("zans"));
        tap(R.id.relative_moments_detail_zan);
        waitFor("like", () -> icon(heart) == R.mipmap.pic_moments_zan_red_icon);
        // One like raises the count by exactly one.
        assertEquals(String.valueOf(n + 1), num.getText().toString());
        tap(R.id.relative_moments_detail_zan);
        waitFor("unlike", () -> icon(heart) != R.mipmap.pic_moments_zan_red_icon);
        // the page is still in its transparent title state: the white heart
        assertEquals(R.mipmap.pic_moments_zan_white_icon, icon(heart));
        // The count label is hidden when the count is zero.
        assertEquals(n == 0 ? View.GONE : View.VISIBLE, num.getVisibility());

        // Still logged in as the poster of moment 2, so a tap must not change its likes.
        open("2", "img");   // this user's own moment
        String own = (String) stored("2", null).get("zans");
        tap(R.id.relative_moments_detail_zan);
        assertEquals(own, stored("2", null).get("zans"));

        // Logged out, a tap leaves the count at n, the value after the like was undone.
        Global.clearAllData(context());
        open("1", "img");
        tap(R.id.relative_moments_detail_zan);
        assertEquals(String.valueOf(n), stored("1", null).get("zans"));
    }

    @Test
    public void shareSheetSharesReportsAndBlocksThenUnblocks() throws Exception {
        Map<String, String> me = logIn("13800000002", "abc12345");
        String poster = account("13800000001").get("id");
        open("1", "img");

        tap(R.id.image_moments_share);
        // The share sheet is the latest PopupWindow the application shows.
        PopupWindow sheet = shadowOf(activity.getApplication()).getLatestPopupWindow();
        assertTrue(sheet.isShowing());
        // The window is dimmed to 0.8 while the sheet shows and set back to 1 once it closes.
        assertEquals(0.8f, activity.getWindow().getAttributes().alpha, 0.001);
        sheet.getContentView().findViewById(R.id.tv_share_report).performClick();
        assertFalse(sheet.isShowing());
        assertEquals(1f, activity.getWindow().getAttributes().alpha, 0.001);
        Intent report = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), report.getComponent().getClassName());
        // Report opens WebActivity at h5/jubao with the poster's user id.
        assertEquals(backend.baseUrl() + "h5/jubao?user_id=" + poster, report.getStringExtra("url"));

        // share: WeChat friend through the WeChat stand-in (it answers at wxapi.WXEntryActivity), QQ through the QQ one
        tap(R.id.image_moments_share);
        shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_share_wechat).performClick();
        Intent wx = shadowOf(activity).getNextStartedActivity();
        assertEquals(activity.getPackageName() + ".wxapi.WXEntryActivity", wx.getComponent().getClassName());
        // The WeChat intent carries the send-message command as wx_type.
        assertEquals(ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX, wx.getIntExtra("wx_type", 0));
        tap(R.id.image_moments_share);
        shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_share_qq).performClick();
        // The QQ path ends with the 分享取消 toast.
        waitFor("qq", () -> "分享取消".equals(ShadowToast.getTextOfLatestToast()));

        // Each step holds the sheet's label, the confirm message, the toast and the expected
        // is_black; the label flips after blocking, so the second round unblocks and the account
        // ends unblocked.
        String[][] steps = {{"拉黑", "确定要拉黑吗？", "拉黑成功", "1"}, {"取消拉黑", "确定要取消拉黑吗？", "取消拉黑成功", "0"}};
        for (String[] step : steps) {
            tap(R.id.image_moments_share);
            TextView block = shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_share_lahei);
            assertEquals(step[0], block.getText().toString());
            block.performClick();
            AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals(step[1], shadowOf(confirm).getMessage().toString());
            // Confirming with the positive button sends the request.
            confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            waitFor("block", () -> step[2].equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(step[3], stored("1", me.get("token")).get("is_black"));
        }
    }

    @Test
    public void rewardTapAndAvatarOpenTheirPagesOnlyWhenLoggedIn() throws Exception {
        open("1", "img");   // logged out: the login screen opens instead
        tap(R.id.image_moments_avatar);
        // Logged out, the avatar opens the login screen.
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        logIn("13800000002", "abc12345");
        open("1", "img");
        tap(R.id.image_moments_avatar);
        String poster = account("13800000001").get("id");
        // Logged in, the avatar opens the poster's homepage.
        assertEquals(backend.baseUrl() + "h5/homepage?user_id=" + poster, shadowOf(activity).getNextStartedActivity().getStringExtra("url"));

        View reward = view(R.id.image_moments_detail_dashang);
        // A quick press and release counts as a tap and opens h5/dashang with this moment's id.
        touch(reward, MotionEvent.ACTION_DOWN);
        touch(reward, MotionEvent.ACTION_UP);
        assertEquals(backend.baseUrl() + "h5/dashang?id=1", shadowOf(activity).getNextStartedActivity().getStringExtra("url"));
        // held longer than 200 ms: a drag, no page
        touch(reward, MotionEvent.ACTION_DOWN);
        // 250 ms is past the 200 ms limit.
        Thread.sleep(250);
        touch(reward, MotionEvent.ACTION_UP);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    private void touch(View v, int action) {
        // Each event gets the current uptime as both down time and event time, so the gap between
        // a DOWN and its UP is the real time slept between the calls.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 10, 10, 0));
    }
}
