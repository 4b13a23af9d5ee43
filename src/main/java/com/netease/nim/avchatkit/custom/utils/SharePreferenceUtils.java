/*
 * Keeps one comma-joined string per account, under "beauty_" plus the account, in the private
 * avchat_beauty preferences. Reading splits it back into strings; for example, 1, 3, 0.5 are saved
 * as "1,3,0.5" and read back as ["1","3","0.5"].
 */
package com.netease.nim.avchatkit.custom.utils;

import android.content.Context;

/**
 * 按云信账号保存美颜设置：类型、美颜等级、滤镜强度
 */
public class SharePreferenceUtils {
    private static final String PREFS_NAME = "avchat_beauty";

    public static void saveBeautyInfo(Context context, String account, int type, int beautyLevel, float filterLevel) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putString("beauty_" + account, type + "," + beautyLevel + "," + filterLevel).apply();
    }

    /**
     * @return [类型, 美颜等级, 滤镜强度]，没有保存过时为null
     */
    public static String[] getBeautySettingInfo(Context context, String account) {
        String info = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString("beauty_" + account, null);
        return info == null ? null : info.split(",");
    }
}
