/*
 * Opens VideoPlayActivity with videourl and videothumb extras and checks that its JzvdStd player
 * is set to loop under the 高清 key, plays from the URL App.getProxy gives for the video, and shows
 * the cover in its thumbnail.
 */
package com.dalnoren.hongxiu_native.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.dalnoren.hongxiu_native.AppTestCase;
import com.dalnoren.hongxiu_native.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import cn.jzvd.JzvdStd;

/** The video from the extras plays full screen, looping, with its cover. */
public class VideoPlayActivityTest extends AppTestCase {

    @Test
    public void playsTheVideoOfItsExtrasInALoopWithTheCover() {
        String video = backend.baseUrl() + "uploads/none.mp4";
        Intent intent = new Intent(context(), VideoPlayActivity.class)
                .putExtra("videourl", video)
                .putExtra("videothumb", backend.baseUrl() + "img/cover.png");
        VideoPlayActivity activity = Robolectric.buildActivity(VideoPlayActivity.class, intent).setup().get();

        JzvdStd player = activity.findViewById(R.id.jc_video);
        assertTrue(player.jzDataSource.looping);
        assertEquals("高清", player.jzDataSource.getCurrentKey());
        // The player's current URL must equal what the proxy returns for the video, so playback
        // goes through that proxy.
        assertEquals(App.getProxy(activity).getProxyUrl(video), player.jzDataSource.getCurrentUrl());
        // The cover loads asynchronously, so the check waits until the thumbnail has a drawable.
        waitFor("the cover", () -> player.thumbImageView.getDrawable() != null);
    }
}
