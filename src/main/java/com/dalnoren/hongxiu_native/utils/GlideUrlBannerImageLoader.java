/*
 * A banner image loader that treats each banner item as a URL string and loads it through
 * GlideUtils into the ImageView, using the application context and passing the default picture
 * resource. An item that is not a String fails the cast with ClassCastException.
 */
package com.dalnoren.hongxiu_native.utils;

import android.content.Context;
import android.widget.ImageView;

import com.dalnoren.hongxiu_native.R;
import com.youth.banner.loader.ImageLoader;

public class GlideUrlBannerImageLoader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // Unlike GlideBannerImageLoader, each item here is the URL string itself.
        String url = (String) path;
        GlideUtils.into(context.getApplicationContext(), url, imageView, R.mipmap.pic_default_icon);
    }
}
