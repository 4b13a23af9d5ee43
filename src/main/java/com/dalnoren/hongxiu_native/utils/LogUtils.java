/*
 * Writes any value to Android's error-level log under one fixed tag.
 */
package com.dalnoren.hongxiu_native.utils;

import android.util.Log;

/**
 * 日志
 */
public class LogUtils {
    private static final String TAG = "日志";

    public static void log(Object msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
