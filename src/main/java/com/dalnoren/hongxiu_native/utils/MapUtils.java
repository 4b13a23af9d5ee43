/*
 * Opens a map at a latitude/longitude with a label, trying three intents in order: the AMap app's
 * viewMap URI, then a generic geo: URI, then the AMap web marker page. If starting the final
 * intent fails, it shows a toast instead.
 */
package com.dalnoren.hongxiu_native.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.dalnoren.hongxiu_native.data.Global;

/**
 * 打开地图导航：装了高德地图用高德，否则交给系统的地图应用(geo:)，都没有时打开高德网页地图
 */
public class MapUtils {

    public void showMap(Context context, String lat, String lng, String title) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("androidamap://viewMap?sourceApplication="
                + context.getPackageName() + "&poiname=" + Uri.encode(title) + "&lat=" + lat + "&lon=" + lng + "&dev=0"));
        intent.setPackage("com.autonavi.minimap");
        // resolveActivity returns null when no installed activity handles the intent, which moves
        // on to the next option.
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:" + lat + "," + lng + "?q=" + lat + "," + lng + "(" + Uri.encode(title) + ")"));
        }
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            // The web URL puts longitude before latitude, unlike the two app URIs.
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://uri.amap.com/marker?position=" + lng + "," + lat + "&name=" + Uri.encode(title)));
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Global.showToast("未找到可用的地图应用", context);
        }
    }
}
