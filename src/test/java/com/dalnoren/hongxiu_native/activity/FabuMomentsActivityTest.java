/*
 * Drives the publish screen end to end under Robolectric: each test grants permissions, may place
 * a location fix, opens the screen with optional media in the "data" extra, acts through taps and
 * through the screens it starts for a result, then reads the server's feed to check what was
 * stored. answer() runs each started screen as a real activity and feeds its result back, so the
 * grid and the address label change only through the publish screen's onActivityResult. Global
 * location and stored data are reset after every test, and token carries the session from logIn to
 * newest().
 */
package com.dalnoren.hongxiu_native.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.cjt2325.cameralibrary.activity.CameraActivity;
import com.dalnoren.hongxiu_native.AppTestCase;
import com.dalnoren.hongxiu_native.R;
import com.dalnoren.hongxiu_native.data.Global;
import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerPreviewActivity;
import cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout;

/** Publishing a moment: text only, photos (camera, gallery, delete, reorder, preview) or a video; the checks' order. */
public class FabuMomentsActivityTest extends AppTestCase {
    /**
     * Reassigned by each open(); a second open() in one test leaves the earlier screen behind and
     * works on the new one.
     */
    private FabuMomentsActivity activity;
    /**
     * Session token from logIn(); newest() sends it to read the feed, so a test must log in before
     * it calls newest().
     */
    private String token;

    @Before
    public void permissions() {
        // Granted before every test, so each screen opened here, the camera screen included, finds
        // these permissions already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @After
    public void tearDown() {
        // Runs work still posted on the main looper before the shared state below is reset under
        // it.
        shadowOf(Looper.getMainLooper()).idle();
        // Zeroed so the next test starts without a last fix; the place-choice test relies on this
        // to reach its "no place" check.
        Global.mLocationLat = 0;
        Global.mLocationLng = 0;
        Global.clearAllData(context());
    }

    /** The device's position (Robolectric's LocationManager), which the AMap stand-in reads. */
    private void fixAt(double lat, double lng) {
        LocationManager manager = (LocationManager) context().getSystemService(Context.LOCATION_SERVICE);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        // Stamped with the current time, so the fix's age is near zero for any reader that checks
        // it.
        location.setTime(System.currentTimeMillis());
        // The provider is enabled and given the fix together, so a query by provider finds both
        // the provider and its last location.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
    }

    private void open(LocalMedia... media) {
        Intent intent = new Intent(context(), FabuMomentsActivity.class);
        // Without media no extra is sent at all, which opens the text-only layout; the ArrayList
        // goes through putExtra's Serializable overload.
        if (media.length > 0) intent.putExtra("data", new ArrayList<>(Arrays.asList(media)));
        // setup() takes the screen through create, start and resume; the idle then lets its posted
        // startup work run.
        activity = Robolectric.buildActivity(FabuMomentsActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private File file(String name, String content) throws Exception {
        // Files go under external storage, which WRITE_EXTERNAL_STORAGE covers; a second call with
        // the same name overwrites the file.
        File f = new File(Environment.getExternalStorageDirectory(), name);
        Files.write(f.toPath(), content.getBytes("UTF-8"));
        return f;
    }

    private View view(int id) {
        return activity.findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    private void tap(View v) {
        v.performClick();
        // Idling after the click lets posted work such as toasts, popups and started screens land
        // before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void publish(String content) {
        ((EditText) view(R.id.edit_fabu_moments)).setText(content);
        tap(view(R.id.tv_fabu_moments_fabu));
    }

    private BGASortableNinePhotoLayout grid() {
        return (BGASortableNinePhotoLayout) view(R.id.snpl_moment_add_photos);
    }

    /** The photo cell i of the grid: child 0 the photo, child 1 its delete mark. */
    private ViewGroup cell(int i) {
        // Cells follow the grid's data order; the last child is the add cell, which addThrough()
        // taps instead.
        return (ViewGroup) grid().getChildAt(i);
    }

    /** "+" of the grid, then a choice of PicChoosePopup. */
    private void addThrough(int choice) {
        tap(grid().getChildAt(grid().getChildCount() - 1));
        // The latest popup window is the one the add cell just opened, so the choice id is looked
        // up in its content view.
        tap(shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView().findViewById(choice));
    }

    /** Runs the screen the publish screen started for a result as the user would, and hands its answer back. */
    private <T extends Activity> void answer(Class<T> screenClass, Consumer<T> user) {
        // Consumes the started-for-result intent, so each answer() must follow one start, and the
        // next call sees the next start.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(screenClass.getName(), started.intent.getComponent().getClassName());
        // Built from the same intent, so the screen sees every extra the publish screen passed,
        // such as the photos already chosen.
        ActivityController<T> controller = Robolectric.buildActivity(screenClass, started.intent).setup();
        T screen = controller.get();
        user.accept(screen);
        shadowOf(Looper.getMainLooper()).idle();
        // The user's action must have ended the screen; a screen still open means no result was
        // set.
        assertTrue(screen.isFinishing());
        controller.pause().stop().destroy();   // gone before the result arrives, as on a device
        // receiveResult matches the intent to its request code and calls the publish screen's
        // onActivityResult with the code and data the screen set.
        shadowOf(activity).receiveResult(started.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void tapLabel(Activity screen, String prefix) {
        // Clicks the first view find() yields whose text starts with the prefix, so the prefix
        // must pick out one label on that screen.
        find(screen.getWindow().getDecorView(), v -> v instanceof TextView && ((TextView) v).getText().toString().startsWith(prefix)).performClick();
    }

    private void publishedAndClosed() {
        // Publishing reaches the server asynchronously, so the toast is polled for rather than
        // read once.
        waitFor("发布成功", () -> "发布成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(activity.isFinishing());
    }

    /** The newest moment of the feed. */
    @SuppressWarnings("unchecked")
    private Map<String, Object> newest() throws Exception {
        // Page 1 of feed type "0", read with the test's token; element 0 is taken as the newest
        // moment.
        Map<String, Object> answer = (Map<String, Object>) post("api/dynamic/getlist", token, "type", "0", "page", "1").get("response");
        return ((List<Map<String, Object>>) answer.get("data")).get(0);
    }

    private static byte[] fetch(Object url) throws Exception {
        try (InputStream in = new URL((String) url).openStream()) {
            return in.readAllBytes();
        }
    }

    @Test
    public void textOnlyMomentTakesTheNearestPlaceAndNeedsASession() throws Exception {
        // Cleared here so the first publish is sent without a session.
        Global.clearAllData(context());
        fixAt(39.9160, 116.3970);
        open();
        assertEquals(View.GONE, grid().getVisibility());
        waitFor("nearest place", () -> text(R.id.tv_fabu_moments_address).equals("故宫博物院"));
        publish("");
        assertEquals("请说点什么吧", ShadowToast.getTextOfLatestToast());
        publish("午后的故宫");   // logged out: the server refuses, the screen stays with its input
        waitFor("refusal", () -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        token = logIn("13800000001", "abc12345").get("token");
        tap(view(R.id.tv_fabu_moments_fabu));
        publishedAndClosed();
        Map<String, Object> moment = newest();
        assertEquals("午后的故宫", moment.get("content"));
        assertEquals("故宫博物院", moment.get("address"));
        // Expects 39.9163 rather than the fix's 39.9160, within 1e-6: the stored position is the
        // chosen place's.
        assertEquals(39.9163, Double.parseDouble(String.valueOf(moment.get("lat"))), 1e-6);
        assertEquals(0, ((List<?>) moment.get("images")).size());
    }

    @Test
    public void photosFromCameraAndGalleryAreDeletedReorderedPreviewedAndUploadedInOrder() throws Exception {
        token = logIn("13800000001", "abc12345").get("token");
        fixAt(39.9160, 116.3970);
        File a = file("a.jpg", "photo a"), b = file("b.jpg", "photo b"), c = file("c.jpg", "photo c");
        open(new LocalMedia(a.getPath(), "image/jpeg"));
        assertEquals(Arrays.asList(a.getPath()), grid().getData());

        addThrough(R.id.tv_picture_choose_take_pic);   // 拍照: the camera answers 100 with the file
        answer(CameraActivity.class, camera -> tapLabel(camera, "拍照"));
        assertEquals(2, grid().getData().size());
        // Index 1: the camera photo goes after a; its path is read from the grid because the
        // camera screen names the file.
        String photo = grid().getData().get(1);

        addThrough(R.id.tv_picture_choose_choose_pic);   // 从相册选择: the two already chosen come pre-selected, add b and c
        // b is made 20 s and c 10 s newer than a and the camera photo, so a newest-first gallery
        // lists b at 0 and c at 1.
        b.setLastModified(System.currentTimeMillis() + 20000);
        c.setLastModified(System.currentTimeMillis() + 10000);
        answer(PictureSelectorActivity.class, picker -> {
            GridView list = (GridView) find(picker.getWindow().getDecorView(), v -> v instanceof GridView);
            for (int i = 0; i < 2; i++) list.performItemClick(null, i, i);   // newest first: b, c
            tapLabel(picker, "完成");
        });
        // Gallery picks are appended after the two already in the grid: a, photo, b, c.
        assertEquals(Arrays.asList(a.getPath(), photo, b.getPath(), c.getPath()), grid().getData());

        tap(cell(3).getChildAt(1));   // delete c
        // After c's removal the grid is a, photo, b; the long press on b at index 2 moves it ahead
        // of the photo.
        cell(2).getChildAt(0).performLongClick();   // b one place forward
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(a.getPath(), b.getPath(), photo), grid().getData());
        tap(cell(0).getChildAt(0));   // preview a, un-check it, done
        answer(BGAPhotoPickerPreviewActivity.class, preview -> {
            tapLabel(preview, "☑");
            tapLabel(preview, "完成");
        });
        // Un-checking a in the preview removes it from the grid, leaving b then the photo.
        assertEquals(Arrays.asList(b.getPath(), photo), grid().getData());

        waitFor("nearest place", () -> text(R.id.tv_fabu_moments_address).equals("故宫博物院"));
        publish("两张照片");
        publishedAndClosed();
        Map<String, Object> moment = newest();
        assertEquals("两张照片", moment.get("content"));
        List<?> images = (List<?>) moment.get("images");
        assertEquals(2, images.size());   // the uploads in the grid's order, kept by the server
        // Each image URL is fetched and compared byte for byte, which checks both upload order and
        // content.
        assertArrayEquals(Files.readAllBytes(b.toPath()), fetch(images.get(0)));
        assertArrayEquals(Files.readAllBytes(new File(photo).toPath()), fetch(images.get(1)));
    }

    @Test
    public void videoUploadsWithItsFirstFrameAndTheRotatedSize() throws Exception {
        token = logIn("13800000002", "abc12345").get("token");
        fixAt(39.9160, 116.3970);
        File video = file("v.mp4", "a short clip");
        ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "1920");
        ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "1080");
        ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION, "90");
        // A frame at time 0 gives the screen a first-frame bitmap to upload as the thumbnail.
        ShadowMediaMetadataRetriever.addFrame(video.getPath(), 0, Bitmap.createBitmap(64, 36, Bitmap.Config.ARGB_8888));
        open(new LocalMedia(video.getPath(), "video/mp4"));
        tap(view(R.id.image_fabu_video_del));   // deleted: nothing to publish
        assertEquals(View.GONE, view(R.id.relative_fabu_moments_video).getVisibility());
        publish("一段视频");
        // Content passes, so the media check is the one that fails once the video is gone.
        assertEquals("请选择要发布的视频", ShadowToast.getTextOfLatestToast());

        open(new LocalMedia(video.getPath(), "video/mp4"));
        assertEquals(View.VISIBLE, view(R.id.relative_fabu_moments_video).getVisibility());
        assertEquals(View.GONE, grid().getVisibility());
        tap(view(R.id.relative_fabu_moments_video));   // plays it
        // Started without a result, so it shows up in getNextStartedActivity() rather than in the
        // for-result queue.
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(PictureSelectorActivity.class.getName(), play.getComponent().getClassName());

        waitFor("nearest place", () -> text(R.id.tv_fabu_moments_address).equals("故宫博物院"));
        publish("一段视频");
        publishedAndClosed();
        Map<String, Object> moment = newest();
        assertEquals("video", moment.get("type"));
        // With a 90-degree rotation the sides swap: 1920 wide by 1080 high is stored as
        // "1080*1920".
        assertEquals("1080*1920", moment.get("scale"));
        assertArrayEquals("a short clip".getBytes("UTF-8"), fetch(moment.get("videourl")));
        // Only a non-empty thumbnail is checked, not its pixels.
        assertTrue(fetch(moment.get("videothumb")).length > 0);
    }

    @Test
    public void checksRunInOrderContentMediaPlaceAndThePlaceCanBeChosen() throws Exception {
        token = logIn("13800000001", "abc12345").get("token");
        File a = file("a.jpg", "photo a");
        // No fixAt() here and Global's position still zeroed by tearDown(), so no place is filled
        // in.
        open(new LocalMedia(a.getPath(), "image/jpeg"));   // no fix: no place
        tap(cell(0).getChildAt(1));   // the only photo deleted
        assertTrue(grid().getData().isEmpty());
        // Empty content fails first even though media and place are missing too.
        publish("");
        assertEquals("请说点什么吧", ShadowToast.getTextOfLatestToast());
        // Content present but the grid empty: the media check answers before the place check.
        publish("没有图");
        assertEquals("请选择要发布的图片", ShadowToast.getTextOfLatestToast());
        addThrough(R.id.tv_picture_choose_take_pic);
        answer(CameraActivity.class, camera -> tapLabel(camera, "拍照"));
        // Content and a photo present, no place: only the last check is left to fail.
        publish("没有位置");
        assertEquals("请选择您要发布的位置", ShadowToast.getTextOfLatestToast());

        Global.mLocationLat = 39.9147;   // the place list searches around the last fix
        Global.mLocationLng = 116.4108;
        tap(view(R.id.tv_fabu_moments_address));
        answer(ChooseAddressActivity.class, choose -> {
            ListView list = choose.findViewById(R.id.list_choose_address);
            // The place list fills asynchronously, so the test waits for at least one row before
            // picking row 0.
            waitFor("places", () -> list.getAdapter().getCount() > 0);
            list.performItemClick(null, 0, 0);
        });
        assertEquals("王府井百货大楼", text(R.id.tv_fabu_moments_address));
        publish("选好的位置");
        publishedAndClosed();
        Map<String, Object> moment = newest();
        assertEquals("王府井百货大楼", moment.get("address"));
        // The single camera photo is the one uploaded.
        assertEquals(1, ((List<?>) moment.get("images")).size());
    }
}
