/*
 * Static helpers that run Glide loads into an ImageView from a URL string or a resource id, with
 * plain center-crop, circle or 2 dp rounded-corner shapes.
 */
package com.dalnoren.hongxiu_native.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.dalnoren.hongxiu_native.data.Global;

public class GlideUtils {

    /**
     * 加载原图
     */
    public static void into(Context context, String url, ImageView imageView, int placeholder) {
        // The same drawable serves as placeholder while loading, as the error image, and as
        // fallback when the model is null.
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(placeholder)//等待时的图片
                .error(placeholder)//加载失败时的图片
                .fallback(placeholder)
                .centerCrop();
        Glide.with(context)
                .load(url)
                .apply(requestOptions)
                .into(imageView);
    }

    /**
     * 加载圆形图
     */
    public static void intoCircle(Context context, String url, ImageView imageView, int placeholder) {
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(placeholder)//等待时的图片
                .error(placeholder)//加载失败时的图片
                .fallback(placeholder)
                .centerCrop()
                .transform(new CircleCrop());
        Glide.with(context)
                .load(url)
                .apply(requestOptions)
                .into(imageView);
    }


    /**
     * 加载原图
     */
    public static void into(Context context, int resId, ImageView imageView, int placeholder) {
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(placeholder)//等待时的图片
                .error(placeholder)//加载失败时的图片
                .fallback(placeholder)
                .centerCrop();
        Glide.with(context)
                .load(resId)
                .apply(requestOptions)
                .into(imageView);
    }


    /**
     * 加载圆形图
     */
    public static void intoCircle(Context context, int resId, ImageView imageView, int placeholder) {
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(placeholder)//等待时的图片
                .error(placeholder)//加载失败时的图片
                .fallback(placeholder)
                .centerCrop()
                .transform(new CircleCrop());
        Glide.with(context)
                .load(resId)
                .apply(requestOptions)
                .into(imageView);
    }


    /**
     * 加载圆角图
     */
    public static void intoRadias(Context context, int resId, ImageView imageView, int placeholder) {
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(placeholder)//等待时的图片
                .error(placeholder)//加载失败时的图片
                .fallback(placeholder)
                .transform(new CenterCrop(), new RoundedCorners(Global.dipTopx(context, 2)));
        Glide.with(context)
                .load(resId)
                .apply(requestOptions)
                .into(imageView);
    }


    /**
     * 空实现
     */
    public static void intoApp(Context context, String url, ImageView imageView, int placeholder) {
    }


}
