/*
 * Banner image loader that takes each banner item as a map and loads its "imageurl" entry through
 * GlideUtils.
 */
package com.dalnoren.hongxiu_native.utils;

import android.content.Context;
import android.widget.ImageView;

import com.dalnoren.hongxiu_native.R;
import com.youth.banner.loader.ImageLoader;

import java.util.Map;

public class GlideBannerImageLoader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // The item must be a Map; any other type throws ClassCastException, and a missing key
        // gives a null URL, which Glide handles with the fallback image.
        Map<String, Object> map = (Map<String, Object>) path;
        String url = (String) map.get("imageurl");
        // The application context is used, so the request is not tied to an activity's lifecycle.
        GlideUtils.into(context.getApplicationContext(), url, imageView, R.mipmap.pic_default_icon);
    }
}
