/*
 * Calls each protocol key of the page-to-app JS bridge from a WebActivity opened on a test page of
 * the app's own backend. call first loads about:blank, so the last loaded URL no longer holds an
 * earlier callback, then invokes the bridge with the protocol, the callback name cb and the data.
 * answer parses the arguments of the callback URL the app loads in reply. Results from other
 * activities are fed back with receiveResult, dialogs and popups are found through Robolectric
 * shadows, and background work such as uploads is awaited with waitFor. Some tests set static
 * Global fields, and a few reset them at the end.
 */
package com.dalnoren.hongxiu_native.data;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.RECORD_AUDIO;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalnoren.hongxiu_native.AppTestCase;
import com.dalnoren.hongxiu_native.R;
import com.dalnoren.hongxiu_native.activity.ChooseAddressActivity;
import com.dalnoren.hongxiu_native.activity.LoginActivity;
import com.dalnoren.hongxiu_native.activity.MainActivity;
import com.dalnoren.hongxiu_native.activity.MomentsDetailActivity;
import com.dalnoren.hongxiu_native.activity.VideoPlayActivity;
import com.dalnoren.hongxiu_native.activity.WebActivity;
import com.dalnoren.hongxiu_native.bean.EventBus.MessageEvent;
import com.dalnoren.hongxiu_native.view.MyWebView;
import com.dalnoren.hongxiu_native.wxapi.WXEntryActivity;
import com.dalnoren.hongxiu_native.wxapi.WXPayEntryActivity;
import com.google.gson.Gson;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.netease.nimlib.sdk.avchat.AVChatActivity;
import com.netease.nimlib.sdk.msg.ChatActivity;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Each key of the JS bridge driven as a page drives it: CocoObj.AppAction({protocol, callback, data}); the page's
 * answer is the javascript:c3_navtive_user.callback(...) URL the app loads.
 */
public class BridgeKeysTest extends AppTestCase {
    /**
     * Set again by every open, which replaces the previous activity's references.
     */
    private WebActivity page;
    private MyWebView myWebView;
    private ShadowWebView web;

    private void open() {
        page = Robolectric.buildActivity(WebActivity.class, new Intent(context(), WebActivity.class)
                .putExtra("url", DataUrl.BASE_URL + "h5/test")).setup().get();
        myWebView = page.findViewById(R.id.view_my_webview);
        web = shadowOf((WebView) myWebView.getCurrWebview().getView());
    }

    /** What a page does: CocoObj.AppAction with callback "cb" and data (lenient JSON). */
    private void call(String protocol, String data) {
        // Loading about:blank first resets the last loaded URL, so answer returns null unless this
        // call made the app load a callback.
        myWebView.execJsUrl("about:blank");
        // data is pasted in as written, so it can use single quotes or be an array.
        appAction(page, "{protocol:'" + protocol + "',callback:'cb',data:" + data + "}");
    }

    /** The arguments of the callback the app gave the page since the last call, or null. */
    @SuppressWarnings("unchecked")
    private List<String> answer() {
        String url = web.getLastLoadedUrl();
        if (!url.contains("c3_navtive_user.callback(")) return null;
        // 9 is the length of "callback(", so the substring runs from just after that parenthesis
        // to the last ")". The arguments are wrapped in brackets and parsed as a JSON array:
        // callback("cb","2") gives [cb, 2].
        return new Gson().fromJson("[" + url.substring(url.indexOf("callback(") + 9, url.lastIndexOf(')')) + "]", List.class);
    }

    @SuppressWarnings("unchecked")
    private static Map<String, String> json(String s) {
        // A raw Map from Gson keeps strings as strings but would turn untyped numbers into Double,
        // so these assertions rely on the app sending strings.
        return new Gson().fromJson(s, Map.class);
    }

    /**
     * Runs whatever the click posted to the main looper, for handlers that answer in a later task.
     */
    private static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void grant(String... permissions) {
        // Permissions go to the application, which is where the app's permission checks read them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
    }

    /**
     * Consumes the next activity started for result and pins both its class and its request code,
     * the code receiveResult is later routed by.
     */
    private IntentForResult started(Class<?> activity, int requestCode) {
        IntentForResult r = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(activity.getName(), r.intent.getComponent().getClassName());
        assertEquals(requestCode, r.requestCode);
        return r;
    }

    private File file(String name) throws Exception {
        File f = new File(context().getCacheDir(), name);
        // A real 4 x 4 PNG, so pickers and uploads get an existing, decodable file. The video test
        // reuses it under an .mp4 name and supplies the metadata through
        // ShadowMediaMetadataRetriever.
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }

    /**
     * Static because the subscriber class has no reference to the test. The logout test clears it
     * before use.
     */
    private static List<Integer> events = new ArrayList<>();

    public static class Events {
        @Subscribe
        public void on(MessageEvent e) {
            events.add(e.getEventTag());
        }
    }

    @Test
    public void logoutAndLoginKeysPostTheEventsAndClose() {
        // The subscriber registers and the list is cleared before any key runs, so only this
        // test's posts are recorded.
        Events subscriber = new Events();
        EventBus.getDefault().register(subscriber);
        events.clear();
        // A live MainActivity receives the events, and the activities it starts are checked below.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        open();
        // logout answers with only the callback name.
        call("logout", "{}");
        assertEquals(Collections.singletonList("cb"), answer());
        // newtag kefu finishes the page and posts SHOW_KEFU_FRAGMENT.
        call("close_open_new_window", "{newtag:'kefu'}");
        assertTrue(page.isFinishing());
        open();
        // newtag nologin answers, finishes and posts LOGOUT again.
        call("close_open_new_window", "{newtag:'nologin'}");
        assertEquals(Collections.singletonList("cb"), answer());
        assertTrue(page.isFinishing());
        assertEquals(Arrays.asList(MessageEvent.LOGOUT, MessageEvent.SHOW_KEFU_FRAGMENT, MessageEvent.LOGOUT), events);
        List<String> opened = new ArrayList<>();   // by the main screen: login after each logout
        // Drains MainActivity's started activities in order: a login screen after each LOGOUT and
        // a WebActivity for the kefu event.
        for (Intent i; (i = shadowOf(main.get()).getNextStartedActivity()) != null; ) opened.add(i.getComponent().getShortClassName());
        assertEquals(Arrays.asList(".activity.LoginActivity", ".activity.WebActivity", ".activity.LoginActivity"), opened);
        settle();
        // MainActivity is torn down here, so the login key below runs without it.
        main.pause().stop().destroy();
        open();
        // newtag login starts LoginActivity at once but finishes the page only after a delay that
        // is past within one second of looper time.
        call("open_new_window", "{newtag:'login'}");
        assertEquals(LoginActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertFalse(page.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(page.isFinishing());
        EventBus.getDefault().unregister(subscriber);
    }

    @Test
    public void startChatOpensTheChatWithThatAccount() {
        open();
        // contentid becomes the chat account.
        call("start_chat", "{contentid:'2',nickname:'小红'}");
        Intent chat = shadowOf(page).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("2", chat.getStringExtra(ChatActivity.EXTRA_ACCOUNT));
    }

    @Test
    public void videoAndVoiceCallsNeedTheirPermissions() {
        open();
        // All three permissions are granted, so both call keys start AVChatActivity without
        // asking.
        grant(CAMERA, WRITE_EXTERNAL_STORAGE, RECORD_AUDIO);
        // id is the peer account. open_video gives call type 2, and open_voice below gives type 1.
        call("open_new_window", "{newtag:'open_video',id:'2'}");
        Intent call = shadowOf(page).getNextStartedActivity();
        assertEquals(AVChatActivity.class.getName(), call.getComponent().getClassName());
        assertEquals("2", call.getStringExtra(AVChatActivity.EXTRA_ACCOUNT));
        assertEquals(2, call.getIntExtra(AVChatActivity.EXTRA_CALL_TYPE, 0));
        call("open_new_window", "{newtag:'open_voice',id:'2'}");
        assertEquals(1, shadowOf(page).getNextStartedActivity().getIntExtra(AVChatActivity.EXTRA_CALL_TYPE, 0));

        // With audio recording denied, the key requests permissions again. Once the denial reaches
        // the RxPermissions fragment, there is a toast and no call screen: only the permission
        // dialog was started.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(RECORD_AUDIO);
        call("open_new_window", "{newtag:'open_voice',id:'2'}");
        ((RxPermissions.RequestFragment) page.getFragmentManager().findFragmentByTag(RxPermissions.TAG))
                .onRequestPermissionsResult(42, new String[]{RECORD_AUDIO}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("需要相机、读写文件和录音权限", ShadowToast.getTextOfLatestToast());
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(page).getNextStartedActivity().getAction());
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    @Test
    public void openGalleryUploadsThePickedPhotosAndAnswersTheirUrls() throws Exception {
        // The token comes from a real login and is then cleared from Global. The call's data
        // carries it, and the following assertion shows open_gallery stores it back.
        String token = logIn("13800000001", "abc12345").get("token");
        Global.mAppToken = null;
        open();
        grant(CAMERA);
        call("open_gallery", "{need_nums:'2',token:'" + token + "'}");
        assertEquals(token, Global.mAppToken);
        // need_nums opens the picture selector for result with request code 188.
        IntentForResult pick = started(com.luck.picture.lib.PictureSelectorActivity.class, 188);
        ArrayList<LocalMedia> picked = new ArrayList<>(Arrays.asList(
                new LocalMedia(file("a.png").getPath(), "image/png"), new LocalMedia(file("b.png").getPath(), "image/png")));
        // The two PNGs come back as the selection, and the upload then runs in the background.
        shadowOf(page).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra(PictureConfig.EXTRA_RESULT_SELECTION, picked));
        waitFor("the upload", () -> answer() != null);
        // The second argument is the uploaded URLs joined by commas, one per picked file, each
        // under the backend's uploads folder with .png kept.
        String[] urls = answer().get(1).split(",");
        assertEquals(2, urls.length);
        assertTrue(urls[1], urls[1].startsWith(DataUrl.BASE_URL + "uploads/") && urls[1].endsWith(".png"));

        // A one-element array lets the lambda store the chosen URIs.
        Uri[][] chosen = new Uri[1][];
        // The page's own file input goes through onShowFileChooser, not the bridge. An image
        // accept type leads to an ACTION_PICK gallery started with MyWebView.REQUEST_SELECT_FILE.
        web.getWebChromeClient().onShowFileChooser((WebView) myWebView.getCurrWebview().getView(), uris -> chosen[0] = uris,
                new android.webkit.WebChromeClient.FileChooserParams() {
                    public int getMode() { return MODE_OPEN; }
                    public String[] getAcceptTypes() { return new String[]{"image/*"}; }
                    public boolean isCaptureEnabled() { return false; }
                    public CharSequence getTitle() { return null; }
                    public String getFilenameHint() { return null; }
                    public Intent createIntent() { return null; }
                });
        IntentForResult gallery = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
        assertEquals(MyWebView.REQUEST_SELECT_FILE, gallery.requestCode);

        // is_shoot '1' opens the selector in camera mode, again with 188. An OK result with no
        // selection shows the failure toast instead of uploading.
        call("open_gallery", "{is_shoot:'1'}");
        IntentForResult camera = started(com.luck.picture.lib.PictureSelectorActivity.class, 188);
        shadowOf(page).receiveResult(camera.intent, Activity.RESULT_OK, new Intent());
        assertEquals("选择头像失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void uploadVideoFromTheCameraAnswersUrlCoverDurationAndScale() throws Exception {
        logIn("13800000001", "abc12345");
        open();
        grant(CAMERA, WRITE_EXTERNAL_STORAGE, RECORD_AUDIO);
        String clip = file("clip.mp4").getPath();
        // Metadata says 1920 by 1080, rotated 90 degrees, lasting 12500 ms.
        ShadowMediaMetadataRetriever.addMetadata(clip, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "1920");
        ShadowMediaMetadataRetriever.addMetadata(clip, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "1080");
        ShadowMediaMetadataRetriever.addMetadata(clip, MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION, "90");
        ShadowMediaMetadataRetriever.addMetadata(clip, MediaMetadataRetriever.METADATA_KEY_DURATION, "12500");
        // The frame at time 0 is what the app saves and uploads as the .jpg cover.
        ShadowMediaMetadataRetriever.addFrame(clip, 0, Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        call("upload_video", "{}");
        // upload_video first shows a choice popup. Taking a picture opens the camera library's
        // activity for result 100 with type 2.
        PopupWindow choose = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        choose.getContentView().findViewById(R.id.tv_picture_choose_take_pic).performClick();
        IntentForResult camera = started(com.cjt2325.cameralibrary.activity.CameraActivity.class, 100);
        assertEquals(2, camera.intent.getIntExtra("type", 0));
        // The camera reports a recording with result code 101 and the file in the path extra.
        shadowOf(page).receiveResult(camera.intent, 101, new Intent().putExtra("path", clip));
        waitFor("the upload", () -> answer() != null);
        Map<String, String> video = json(answer().get(1));
        assertTrue(video.get("url").endsWith(".mp4"));
        assertTrue(video.get("thumb").endsWith(".jpg"));
        // duration is in whole seconds, so 12500 ms gives 12. scale is width*height after
        // rotation, and 90 degrees turns 1920 x 1080 into 1080*1920.
        assertEquals("12", video.get("duration"));
        assertEquals("1080*1920", video.get("scale"));

        call("upload_video", "{}");
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tv_picture_choose_choose_pic).performClick();
        IntentForResult gallery = started(com.luck.picture.lib.PictureSelectorActivity.class, 1006);
        // Another upload_video call before the result arrives does not stop that gallery result
        // from being uploaded and answered.
        call("upload_video", "{}");
        shadowOf(page).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().putExtra(PictureConfig.EXTRA_RESULT_SELECTION,
                new ArrayList<>(Collections.singletonList(new LocalMedia(clip, "video/mp4")))));
        waitFor("the upload", () -> answer() != null);
        assertEquals("12", json(answer().get(1)).get("duration"));
    }

    @Test
    public void getMapAddressAnswersThePlacePickedNearby() {
        open();
        call("get_map_address", "{}");
        // get_map_address opens ChooseAddressActivity for result with request code 24.
        IntentForResult choose = started(ChooseAddressActivity.class, 24);
        // The chooser lists places near Global's current location, set here and reset to 0 at the
        // end.
        Global.mLocationLat = 39.9060;
        Global.mLocationLng = 116.3975;
        ChooseAddressActivity chooser = Robolectric.buildActivity(ChooseAddressActivity.class, choose.intent).setup().get();
        // Runs the posted nearby results so the list is filled.
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = chooser.findViewById(R.id.list_choose_address);
        // Each row shows the place name, a line break, then its address.
        assertEquals("天安门广场\n东城区东长安街", list.getItemAtPosition(0));
        shadowOf(list).performItemClick(0);
        // Picking a row sets result code 1004. Its intent is handed back to the page the way a
        // finished chooser would deliver it.
        assertEquals(1004, shadowOf(chooser).getResultCode());
        shadowOf(page).receiveResult(choose.intent, 1004, shadowOf(chooser).getResultIntent());
        // The answer is one JSON argument with the place name as address, its city code, lat and
        // lng as strings, and returnTag set to the callback name.
        Map<String, String> place = json(answer().get(1));
        assertEquals("天安门广场", place.get("address"));
        assertEquals("110101", place.get("citycode"));
        assertEquals("39.9055", place.get("lat"));
        assertEquals("116.3976", place.get("lng"));
        assertEquals("cb", place.get("returnTag"));
        Global.mLocationLat = Global.mLocationLng = 0;
    }

    @Test
    public void openContactAnswersEachPickedNumberAndName() {
        open();
        call("open_contact", "{}");
        // open_contact starts a phone-number picker for result with request code 1005.
        IntentForResult pick = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(1005, pick.requestCode);
        assertEquals("vnd.android.cursor.item/phone_v2", pick.intent.getType());
        Uri contact = Uri.parse("content://com.android.contacts/data/7");
        // The picked row supplies the number in data1 and the name in display_name.
        RoboCursor cursor = new RoboCursor();
        cursor.setColumnNames(Arrays.asList("data1", "display_name"));
        cursor.setResults(new Object[][]{{"138 0000 0002", "小红"}});
        shadowOf(context().getContentResolver()).setCursor(contact, cursor);
        // The answer below still goes to cb, so the pending pick keeps its own callback name
        // rather than the latest call's.
        appAction(page, "{protocol:'get_patt',callback:'other'}");   // another call while picking
        shadowOf(page).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(contact));
        assertEquals("cb", answer().get(0));
        Map<String, String> picked = json(answer().get(1));
        // Spaces are removed from the number before it is answered.
        assertEquals("13800000002", picked.get("phone"));
        assertEquals("小红", picked.get("name"));
    }

    @Test
    public void payOnlineAlipayAnswersOnlyWhenPaid() {
        open();
        // With alipay and no completed payment, the app shows a failure toast and answers nothing.
        // Only a successful payment reaches the page.
        call("payonline", "{payment:'alipay',data:'app_id=1&biz_content=x&sign=y'}");
        waitFor("the pay answer", () -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(answer());

        // weixin starts WXPayEntryActivity, and nothing is answered until that activity runs.
        call("payonline", "{payment:'weixin',appid:'wx1',partnerid:'p1',prepayid:'pre1',package:'Sign=WXPay',noncestr:'n',timestamp:'1',sign:'s'}");
        Intent wxAnswer = shadowOf(page).getNextStartedActivity();
        assertEquals(WXPayEntryActivity.class.getName(), wxAnswer.getComponent().getClassName());
        assertNull(answer());
        appAction(page, "{protocol:'get_patt',callback:'other'}");   // another call while paying
        // Setting the entry activity up delivers the payment result. The answer goes to cb, the
        // callback kept from when paying began, not to other.
        Robolectric.buildActivity(WXPayEntryActivity.class, wxAnswer).setup();
        assertEquals(Collections.singletonList("cb"), answer());

        WebView view = (WebView) myWebView.getCurrWebview().getView();
        // Payment-app scheme links loaded in the page are passed on. When no app is installed,
        // each gets its own install toast.
        web.getWebViewClient().shouldOverrideUrlLoading(view, "alipays://platformapi/startApp?appId=20000067");
        assertEquals("请检查是否安装了\"支付宝\"", ShadowToast.getTextOfLatestToast());
        web.getWebViewClient().shouldOverrideUrlLoading(view, "weixin://wap/pay?prepayid=pre1");
        assertEquals("请检查是否安装了\"微信\"", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareOpensTheShareChoicesAndAnswersOnATap() {
        open();
        // is_black '1' sets the block item's label to 取消拉黑.
        call("share", "{url:'" + DataUrl.BASE_URL + "h5/share?id=1',title:'标题',content:'内容',user_id:'2',is_black:'1'}");
        PopupWindow share = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(share.isShowing());
        assertEquals("取消拉黑", ((TextView) share.getContentView().findViewById(R.id.tv_share_lahei)).getText().toString());
        // Nothing is answered until a target is tapped. Tapping QQ dismisses the popup and answers
        // cb immediately, before the share itself completes.
        assertNull(answer());
        share.getContentView().findViewById(R.id.tv_share_qq).performClick();
        assertFalse(share.isShowing());
        assertEquals(Collections.singletonList("cb"), answer());
        // The share outcome arrives in a later main-looper task, here reported as cancelled.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("分享取消", ShadowToast.getTextOfLatestToast());

        // Without user_id or is_black, tapping moments also answers cb, then starts
        // WXEntryActivity.
        call("share", "{url:'" + DataUrl.BASE_URL + "h5/share?id=1',title:'标题'}");
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tv_share_moments).performClick();
        assertEquals(Collections.singletonList("cb"), answer());
        assertEquals(WXEntryActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void alertConfirmAndPromptDialogsAnswerThePage() {
        open();
        // open_alert only toasts its msg.
        call("open_alert", "{msg:'已保存'}");
        assertEquals("已保存", ShadowToast.getTextOfLatestToast());
        // All three keys show the message in an alert. Only open_alert_dialog hides the negative
        // button, and the positive button answers cb.
        for (String key : new String[]{"open_alert_dialog", "confirm", "open_confirm_dialog"}) {
            call(key, "{title:'提示',message:'确定删除吗？'}");
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("确定删除吗？", shadowOf(dialog).getMessage().toString());
            assertEquals(key.equals("open_alert_dialog"), dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility() != View.VISIBLE);
            click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
            assertEquals(Collections.singletonList("cb"), answer());
        }

        boolean[] refreshed = {false};
        // Records whether a local broadcast with the return_update_flag action is sent.
        LocalBroadcastManager.getInstance(context()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent i) {
                refreshed[0] = true;
            }
        }, new IntentFilter("return_update_flag"));
        // A radio prompt. primaryValues holds URL-encoded id and name pairs, and defaultValue '2'
        // checks the row at position 1.
        call("prompt", "{format:'radio',defaultValue:'2',primaryValues:'%5B%7B%22id%22%3A%221%22%2C%22name%22%3A%22%E7%94%B7%22%7D%2C%7B%22id%22%3A%222%22%2C%22name%22%3A%22%E5%A5%B3%22%7D%5D'}");
        AlertDialog radio = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("女", shadowOf(radio).getItems()[1].toString());
        assertEquals(1, radio.getListView().getCheckedItemPosition());
        // The chosen row's id is answered in a posted task, and the return_update_flag broadcast
        // is sent too.
        shadowOf(radio).clickOnItem(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("cb", "1"), answer());
        assertTrue(refreshed[0]);
        // Ids given as JSON numbers still come back as plain strings, 2 and not 2.0.
        call("prompt", "{format:'radio',primaryValues:'" + Uri.encode("[{\"id\":1,\"name\":\"男\"},{\"id\":2,\"name\":\"女\"}]") + "'}");
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals(Arrays.asList("cb", "2"), answer());   // numeric ids, no default

        // A text prompt fills its edit field with defaultValue. The answer is the edited text
        // trimmed, so the trailing space is dropped.
        call("prompt", "{format:'text',defaultValue:'小明'}");
        AlertDialog text = ShadowAlertDialog.getLatestAlertDialog();
        EditText edit = (EditText) find(text.getWindow().getDecorView(), v -> v instanceof EditText);
        assertEquals("小明", edit.getText().toString());
        edit.setText("小红 ");
        click(text.getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals(Arrays.asList("cb", "小红"), answer());

        // With type yyyy-MM-dd a date picker opens instead. 1990-5-20 shows as month index 4
        // because DatePicker months count from 0.
        call("prompt", "{format:'text',type:'yyyy-MM-dd',defaultValue:'1990-5-20'}");
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        assertEquals(4, date.getDatePicker().getMonth());
        date.getDatePicker().updateDate(1991, 0, 2);
        click(date.getButton(DatePickerDialog.BUTTON_POSITIVE));
        // The date 1991, 0, 2 is answered zero-padded as 1991-01-02.
        assertEquals(Arrays.asList("cb", "1991-01-02"), answer());
    }

    @Test
    public void addEvasAsksForACommentAndAnswersIt() {
        open();
        // add_evas opens the comment dialog with content as its hint. Send answers the typed text.
        call("add_evas", "{content:'说点什么'}");
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText edit = dialog.findViewById(R.id.edit_comment_dialog_content);
        assertEquals("说点什么", edit.getHint().toString());
        edit.setText("写得好");
        dialog.findViewById(R.id.tv_comment_dialog_send).performClick();
        assertEquals(Arrays.asList("cb", "写得好"), answer());
    }

    @Test
    public void loadAlbumPreviewsTheImagesFromTheIndex() {
        open();
        // pic is a comma-separated list and index is where the preview starts. Index 1 opens at
        // the second URL.
        call("load_album", "{pic:'http://h/1.png,http://h/2.png',index:'1'}");
        PictureSelectionConfig config = (PictureSelectionConfig) shadowOf(page).getNextStartedActivity()
                .getSerializableExtra("picture_selection_config");
        assertEquals(1, config.position);
        assertEquals("http://h/2.png", config.selectionMedias.get(1).getPath());
    }

    @Test
    public void downloadImageGallerySavesEachImageThenAnswers() {
        open();
        // Three images, two of them named a.png. Three files in Download shows the clashing name
        // does not overwrite. The answer comes after all are saved, along with a success toast.
        call("download_image_gallery", "{images:'" + DataUrl.BASE_URL + "img/a.png," + DataUrl.BASE_URL + "img/b.png," + DataUrl.BASE_URL + "img/x/a.png'}");
        waitFor("the downloads", () -> answer() != null);
        assertEquals(Collections.singletonList("cb"), answer());
        File folder = new File(Environment.getExternalStorageDirectory(), "Download");
        assertEquals(3, folder.list().length);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("成功保存到"));
    }

    @Test
    public void openVideoPlaysTheUrlOrRefusesAnEmptyOne() {
        open();
        // open_video passes url and thumb to VideoPlayActivity as extras, and the player is
        // checked to hold the URL unchanged.
        call("open_video", "{url:'" + DataUrl.BASE_URL + "img/v.mp4',thumb:'" + DataUrl.BASE_URL + "img/t.png'}");
        Intent play = shadowOf(page).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(DataUrl.BASE_URL + "img/v.mp4", play.getStringExtra("videourl"));
        assertEquals(DataUrl.BASE_URL + "img/t.png", play.getStringExtra("videothumb"));
        VideoPlayActivity player = Robolectric.buildActivity(VideoPlayActivity.class, play).setup().get();
        assertEquals(DataUrl.BASE_URL + "img/v.mp4", ((cn.jzvd.JzvdStd) player.findViewById(R.id.jc_video)).jzDataSource.getCurrentUrl());
        // An empty url only toasts, and nothing is started.
        call("open_video", "{url:''}");
        assertEquals("视频无效", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    @Test
    public void goLocationOpensAMapOrTheWebMap() {
        open();
        // golocation starts a web map marker URI whose position is lng first, then lat, with 目的地
        // encoded as its name.
        call("golocation", "{lat:'39.9055',lng:'116.3976'}");
        assertEquals("https://uri.amap.com/marker?position=116.3976,39.9055&name=" + Uri.encode("目的地"),
                shadowOf(page).getNextStartedActivity().getDataString());
    }

    @Test
    public void bindThirdAnswersTheQqOrWeChatIdentity() {
        open();
        // The QQ SDK's user is set before the call and cleared afterwards.
        Tencent.setStandInUser("qq-openid-9", "QQ小红", "http://h/q.png");
        // bind_third with qq answers at once with openid, nickName and avatarUrl in one JSON
        // argument.
        call("bind_third", "{type:'qq'}");
        Map<String, String> qq = json(answer().get(1));
        assertEquals("qq-openid-9", qq.get("openid"));
        assertEquals("QQ小红", qq.get("nickName"));
        assertEquals("http://h/q.png", qq.get("avatarUrl"));
        Tencent.setStandInUser(null, null, null);

        WXAPIFactory.setStandInUser("wx-openid-9");
        // For wechat the app starts WXEntryActivity. Setting it up delivers the login, and the
        // answer's code comes from it.
        call("bind_third", "{type:'wechat'}");
        Robolectric.buildActivity(WXEntryActivity.class, shadowOf(page).getNextStartedActivity()).setup();
        assertEquals("wx-openid-9", json(answer().get(1)).get("code"));
        WXAPIFactory.setStandInUser(null);
    }

    @Test
    public void pageNavigationKeys() {
        open();
        // gotopage decodes a URL-encoded url. With target self it loads in this page.
        call("gotopage", "{url:'" + Uri.encode(DataUrl.BASE_URL + "h5/fans?a=1") + "',target:'self'}");
        assertEquals(DataUrl.BASE_URL + "h5/fans?a=1", web.getLastLoadedUrl());
        call("gotopage", "{url:'" + DataUrl.BASE_URL + "h5/level',target:'blank'}");
        // target blank opens a new WebActivity for result with request code 103 and the url extra.
        assertEquals(DataUrl.BASE_URL + "h5/level", started(WebActivity.class, 103).intent.getStringExtra("url"));
        // ban_refresh with self also loads in place, sending a timestamp header.
        call("ban_refresh", "{url:'" + DataUrl.BASE_URL + "h5/money',target:'self'}");
        assertEquals(DataUrl.BASE_URL + "h5/money", web.getLastLoadedUrl());
        assertTrue(web.getLastAdditionalHttpHeaders().containsKey("timestamp"));
        call("ban_refresh", "{url:'" + DataUrl.BASE_URL + "h5/money',target:'blank'}");
        // With blank, the child page gets BAN_REFRESH_TAG set to true.
        assertTrue(started(WebActivity.class, 103).intent.getBooleanExtra(WebActivity.BAN_REFRESH_TAG, false));
        call("ban_refresh", "{url:'" + DataUrl.BASE_URL + "h5/wallet'}");   // no target: loads here
        assertEquals(DataUrl.BASE_URL + "h5/wallet", web.getLastLoadedUrl());
        call("gotopage", "{url:'" + DataUrl.BASE_URL + "h5/vip'}");
        assertEquals(DataUrl.BASE_URL + "h5/vip", web.getLastLoadedUrl());
        // newtag dynamic opens MomentsDetailActivity with id and type as string extras.
        call("open_new_window", "{newtag:'dynamic',id:'5',type:'1'}");
        Intent detail = shadowOf(page).getNextStartedActivity();
        assertEquals(MomentsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("5", detail.getStringExtra("id"));
        assertEquals("1", detail.getStringExtra("type"));
    }

    @Test
    public void pageStateKeys() {
        open();
        // refresh_window reloads the web view.
        call("refresh_window", "{}");
        assertEquals(1, web.getReloadInvocations());
        boolean[] refreshed = {false};
        LocalBroadcastManager.getInstance(context()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent i) {
                refreshed[0] = true;
            }
        }, new IntentFilter("return_update_flag"));
        // pull_refresh_window sends the return_update_flag broadcast.
        call("pull_refresh_window", "{}");
        assertTrue(refreshed[0]);

        call("gotopage", "{url:'" + DataUrl.BASE_URL + "h5/edit',target:'blank'}");
        IntentForResult child = started(WebActivity.class, 103);
        WebActivity childPage = Robolectric.buildActivity(WebActivity.class, child.intent).setup().get();
        // The child page's close_window with isrefresh '1' finishes it with result code 104.
        appAction(childPage, "{protocol:'close_window',callback:'cb',data:{isrefresh:'1'}}");
        assertTrue(childPage.isFinishing());
        assertEquals(104, shadowOf(childPage).getResultCode());
        // Delivering 104 to the parent makes it reload, the second reload in this test.
        shadowOf(page).receiveResult(child.intent, 104, null);
        assertEquals(2, web.getReloadInvocations());
    }

    @Test
    public void titleBarButtonsAndLoadingKeys() {
        open();
        call("set_page_title", "{title:'我的钱包'}");
        assertEquals("我的钱包", ((TextView) page.findViewById(R.id.tv_topbar_title)).getText().toString());
        // barColor is hex without a leading #, so ff0000 becomes the opaque 0xFFFF0000.
        call("set_bar_color", "{barColor:'ff0000',txtColor:'white'}");
        assertEquals(0xFFFF0000, page.getWindow().getStatusBarColor());
        // Keeps the light-status-bar bit as set for white text, to compare with below.
        int whiteText = page.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        // The older URL form carries its data as query parameters. Without txtColor, the
        // light-status-bar bit differs from the white-text setting.
        appAction(page, "http://dalnoren-app/set_bar_color?barColor=00ff00");   // the old protocol: its own data
        assertEquals(0xFF00FF00, page.getWindow().getStatusBarColor());
        assertNotEquals(whiteText, page.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        // right_button_item takes an array. A text title fills the first text button, and an image
        // URL title shows in the second image slot. Each tap answers JSON carrying its returnTag.
        call("right_button_item", "[{title:'分享',returnTag:'share'},{title:'" + DataUrl.BASE_URL + "img/i.png',returnTag:'more'}]");
        TextView one = page.findViewById(R.id.image_topbar_textview_1);
        assertEquals("分享", one.getText().toString());
        assertEquals(View.VISIBLE, page.findViewById(R.id.image_topbar_rightview_2).getVisibility());
        one.performClick();
        assertEquals("share", json(answer().get(1)).get("returnTag"));
        page.findViewById(R.id.image_topbar_rightview_2).performClick();
        assertEquals("more", json(answer().get(1)).get("returnTag"));
        // An empty array hides the buttons again.
        call("right_button_item", "[]");
        assertEquals(View.GONE, one.getVisibility());

        // coco_loading shows a dialog, and coco_close_loading dismisses that same dialog.
        call("coco_loading", "{}");
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        call("coco_close_loading", "{}");
        assertFalse(loading.isShowing());
    }

    @Test
    public void queryKeysAnswerAndNoOpKeysDoNothing() {
        open();
        // get_version answers the version as a string argument.
        call("get_version", "{}");
        assertEquals(Arrays.asList("cb", "1.0"), answer());
        // get_patt answers day while Global.isNightModel is false.
        Global.isNightModel = false;
        call("get_patt", "{}");
        assertEquals(Arrays.asList("cb", "day"), answer());
        // These keys, like an unknown one, answer nothing, start nothing and leave the page open.
        for (String key : new String[]{"open_tabview", "add_reward", "no_such_key"}) {
            call(key, "{}");
            assertNull(answer());
        }
        assertNull(shadowOf(page).getNextStartedActivity());
        assertFalse(page.isFinishing());
        web.getWebViewClient().shouldOverrideUrlLoading((WebView) myWebView.getCurrWebview().getView(), "https://example.com/");
        call("get_version", "{}");
        assertNull(answer());   // a page of another site has no bridge
    }

    /** The gift i of page p in the gift panel. */
    private static View gift(View panel, int p, int i) {
        // Idling after setCurrentItem lets that page's RecyclerView bind, so the holder at i can
        // be found. It is the gift cell.
        ViewPager pager = panel.findViewById(R.id.viewpager_gift_choose);
        pager.setCurrentItem(p);
        shadowOf(Looper.getMainLooper()).idle();
        return ((RecyclerView) pager.getChildAt(p)).findViewHolderForAdapterPosition(i).itemView;
    }

    private static String coin(View panel) {
        return ((TextView) panel.findViewById(R.id.tv_gift_choose_coin)).getText().toString();
    }

    @Test
    public void aPageSendsAGiftThatLowersTheBalanceRefusesTooFewCoinsAndOpensRecharge() throws Exception {
        // The sender logs in. A second account is logged in through a direct post only to get its
        // id as the receiver.
        logIn("13800000001", "abc12345");
        Map<?, ?> other = (Map<?, ?>) ((Map<?, ?>) post("api/user/login", null, "account", "13800000002", "password", "abc12345")
                .get("response")).get("userinfo");
        open();
        // giveid is the receiver.
        String to = "{giveid:'" + other.get("id") + "',kind:'1'}";
        call("give_gift", to);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        View panel = popup.getContentView();
        ViewPager pager = panel.findViewById(R.id.viewpager_gift_choose);
        // Gifts and balance load in the background. 100 is the sender's starting balance.
        waitFor("gifts and balance", () -> pager.getAdapter() != null && coin(panel).equals("蝶币：100"));
        assertEquals(2, pager.getAdapter().getCount());   // 10 gifts: a full page and one padded with blanks
        View nums = panel.findViewById(R.id.scroll_gift_choose_nums);
        gift(panel, 1, 7).performClick();   // a blank
        assertEquals(View.GONE, nums.getVisibility());
        // The third cell of page 0 is 咖啡, and choosing it shows the amount choices.
        View coffee = gift(panel, 0, 2);
        assertEquals("咖啡", ((TextView) coffee.findViewById(R.id.tv_gift_choose_item_title)).getText().toString());
        coffee.performClick();
        assertEquals(View.VISIBLE, nums.getVisibility());
        panel.findViewById(R.id.tv_gift_choose_num_2).performClick();   // "5"
        // Send answers the gift id and the amount, 3 and 5.
        panel.findViewById(R.id.tv_gift_choose_send).performClick();
        waitFor("the page's answer", () -> answer() != null);
        assertEquals(Arrays.asList("cb", "3", "5"), answer());
        // The balance drops from 100 to 75, so five of this gift cost 25, or 5 each.
        assertEquals("75", ((Map<?, ?>) post("api/user_ext/get_user_info", Global.mAppToken).get("response")).get("all_coin"));
        settle();

        call("give_gift", to);   // the new balance at once
        View again = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The reopened panel shows 75 before anything loads.
        assertEquals("蝶币：75", coin(again));
        waitFor("gifts", () -> ((ViewPager) again.findViewById(R.id.viewpager_gift_choose)).getAdapter() != null);
        gift(again, 1, 1).performClick();   // 火箭, 1000
        // 1000 is more than the 75 balance, so the app refuses with a toast and answers nothing.
        again.findViewById(R.id.tv_gift_choose_send).performClick();
        waitFor("the refusal", () -> "蝶币不足，请先充值".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(answer());
        // The recharge link opens WebActivity on h5/chongzhi and dismisses the panel.
        again.findViewById(R.id.tv_gift_choose_torecharge).performClick();
        assertEquals(DataUrl.BASE_URL + "h5/chongzhi", shadowOf(page).getNextStartedActivity().getStringExtra("url"));
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        // GIFTLIST is static, so it is cleared to keep this list out of later tests.
        Global.GIFTLIST = null;
    }
}
