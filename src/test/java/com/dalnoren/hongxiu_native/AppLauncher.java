/*
 * Single Robolectric test that drives the app end to end against a local BackendServer. It points
 * DataUrl at that server, grants storage and coarse-location permissions and sets a last-known GPS
 * fix before any screen opens. Time moves only through run, which idles the main looper while
 * really sleeping so network threads can answer.
 */
package com.dalnoren.hongxiu_native;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;

import com.dalnoren.hongxiu_native.data.DataUrl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import backend.BackendServer;

/**
 * The start command: `mvn test -Dtest=AppLauncher`. Robolectric is the host: with the backend stand-in up it starts
 * the app's launcher activity, opens each activity the app starts, taps the four tabs and writes target/*.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        // Port 0 lets the server take any free port, and baseUrl reports the address it got;
        // BASE_URL is set before any activity starts so the first requests already go there.
        BackendServer backend = BackendServer.start(0);
        DataUrl.BASE_URL = backend.baseUrl();
        Application app = RuntimeEnvironment.getApplication();
        // the device: permissions granted and a location fix (Shenzhen)
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(22.5431);
        fix.setLongitude(114.0579);
        fix.setTime(System.currentTimeMillis());
        shadowOf(app.getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);

        Activity start = open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        run(1000);
        shot(start, "screen-0-start");
        Intent next;
        while ((next = shadowOf(start).getNextStartedActivity()) == null) run(200);
        Activity main = open(next);
        String[] tabs = {"main_bottom_home", "main_bottom_find", "main_bottom_msg", "main_bottom_me"};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(main.getResources().getIdentifier(tabs[i], "id", app.getPackageName())).performClick();
            run(3000);
            // substring(12) cuts the shared 12-character "main_bottom_" prefix, so the first file
            // is screen-1-home.png.
            shot(main, "screen-" + (i + 1) + "-" + tabs[i].substring(12));
        }
        backend.stop();
    }

    /** Starts an activity as the system does for the intent. */
    @SuppressWarnings("unchecked")
    private Activity open(Intent intent) throws Exception {
        // The intent's component class is loaded by name so Robolectric builds exactly that
        // activity, with the intent attached, and setup drives it to a resumed, visible state.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Lets time pass on the main thread while the network answers. */
    private void run(long ms) throws InterruptedException {
        // Example: run(1000) takes 20 steps, advancing the looper clock by 1 s in all while
        // sleeping about 400 ms of real time.
        for (long t = 0; t < ms; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }

    private void shot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        // Needs a laid-out decor view; a width or height of 0 makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The file goes into target relative to the working directory, and FileOutputStream fails
        // if that folder does not exist.
        File file = new File("target", name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + file.getAbsolutePath());
    }
}
