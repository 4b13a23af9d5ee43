/*
 * Plays one video in full screen, with the URL and thumbnail taken from the "videourl" and
 * "videothumb" extras. The URL is routed through the app's caching proxy and wrapped as the single
 * looping "高清" source of a JzvdStd. Playback starts at once while Glide loads the thumbnail. The
 * lifecycle and back handlers pass resume, pause, back and destroy on to Jzvd's static helpers.
 */
package com.dalnoren.hongxiu_native.activity;

import android.app.Activity;
import android.os.Bundle;

import cn.jzvd.JZDataSource;
import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.bumptech.glide.Glide;
import com.dalnoren.hongxiu_native.R;
import com.dalnoren.hongxiu_native.utils.LogUtils;
import com.gyf.barlibrary.ImmersionBar;

import java.util.LinkedHashMap;

public class VideoPlayActivity extends Activity {

    private JzvdStd mJzvdStd;
    private String mThumbUrl = "";
    private String mVideoUrl = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_play);
        // 设置底部导航栏颜色
        ImmersionBar.with(this)
                .navigationBarColor(R.color.black)
                .fitsSystemWindows(false)
                .init();

        mThumbUrl = getIntent().getStringExtra("videothumb");
        mVideoUrl = getIntent().getStringExtra("videourl");

        mJzvdStd = findViewById(R.id.jc_video);

        LinkedHashMap map = new LinkedHashMap();

        // The player gets the proxy's URL instead of the original, so playback goes through the
        // cache.
        String cacheUrl = App.getProxy(this).getProxyUrl(mVideoUrl);
        map.put("高清",cacheUrl);
        LogUtils.log("视频地址："+mVideoUrl+"    缓存地址 = " + cacheUrl);


        JZDataSource source = new JZDataSource(map);
        source.looping = true;
        // The single "高清" entry is selected with index 0.
        mJzvdStd.setUp(source, 0);

        Glide.with(this).load(mThumbUrl).into(mJzvdStd.thumbImageView);

        mJzvdStd.startVideo();

    }

    @Override
    protected void onResume() {
        super.onResume();
        Jzvd.goOnPlayOnResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Saved playback progress is cleared before the player is paused.
        Jzvd.clearSavedProgress(this, null);
        Jzvd.goOnPlayOnPause();
    }

    @Override
    public void onBackPressed() {
        // When Jzvd.backPress returns true, the player has handled the key and the activity stays
        // open.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        LogUtils.log("video  destory111111111");
        super.onDestroy();
        Jzvd.releaseAllVideos();
    }
}
