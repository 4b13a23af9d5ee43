/*
 * Holds app-wide static state and helpers. Login data lives in USERINFOMAP and mAppToken and is
 * mirrored, by Java serialization, to the files "userinfo" and "token" in the app's files
 * directory. saveUserInfo writes both. isLogin reloads only the user map from disk when memory is
 * empty and opens LoginActivity when nothing is found. clearAllData wipes memory and both files.
 * The URL helpers split query text without decoding, and the two status-bar helpers read their
 * parsed result.
 */
package com.dalnoren.hongxiu_native.data;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.dalnoren.hongxiu_native.activity.LoginActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 全局数据：登录用户、token、定位、屏幕尺寸和常用方法
 */
public class Global {
    private static final String KEY_TOKEN = "token";
    private static final String KEY_USERINFO = "userinfo";

    public static int screenWidth;
    public static int screenHeight;
    public static String IMEI;
    public static String MODEL;

    // 登录用户信息，未登录为 null
    public static Map<String, String> USERINFOMAP;
    /**
     * Set here only by saveAppToken, directly or through saveUserInfo; isLogin does not reload it.
     * getTokenTimeStampHeader sends an empty string while it is null.
     */
    public static String mAppToken;

    // 定位的位置
    public static double mLocationLat, mLocationLng;
    public static String mLocationCity, mLocationCityAdcode;
    // 首页选择的城市
    public static double mHomeLat, mHomeLng;
    public static String mHomeCity, mHomeCityCode;

    public static boolean isNightModel;
    public static List<Map<String, String>> GIFTLIST;
    // 全部分类(H5)
    public static String CATEGORY_ALL_URL = getH5Url("category");

    /**
     * H5页面地址
     */
    public static String getH5Url(String key) {
        return DataUrl.BASE_URL + "h5/" + key;
    }

    /**
     * 保存登录用户信息(值都存为字符串)，有 token 时一并保存
     */
    public static void saveUserInfo(Context context, Map<String, ?> userInfo) {
        // Null values are dropped and the rest become strings through String.valueOf, e.g. {id=7,
        // vip=true, nick=null} becomes {id="7", vip="true"}. The HashMap type matters because
        // saveSerializeData takes a Serializable.
        HashMap<String, String> map = new HashMap<>();
        for (Map.Entry<String, ?> entry : userInfo.entrySet()) {
            if (entry.getValue() != null) map.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        USERINFOMAP = map;
        saveSerializeData(context, KEY_USERINFO, map);
        // An empty or missing token leaves the previously saved token and mAppToken as they were.
        if (!TextUtils.isEmpty(map.get("token"))) saveAppToken(context, map.get("token"));
    }

    /**
     * 是否登录；内存中没有时读取保存的用户信息，仍未登录则打开登录页
     */
    public static boolean isLogin(Context context) {
        // Disk is read only while memory is empty. A missing file or a failed read leaves the map
        // null, so the login page opens.
        if (USERINFOMAP == null) USERINFOMAP = (Map<String, String>) readSerializeData(context, KEY_USERINFO);
        if (USERINFOMAP != null) return true;
        Intent intent = new Intent(context, LoginActivity.class);
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, or
        // Android throws.
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return false;
    }

    /**
     * 清除登录数据
     */
    public static void clearAllData(Context context) {
        USERINFOMAP = null;
        mAppToken = null;
        // Deleting the files keeps the next isLogin from restoring the user. The delete results
        // are not checked.
        new File(context.getFilesDir(), KEY_USERINFO).delete();
        new File(context.getFilesDir(), KEY_TOKEN).delete();
    }

    public static void saveAppToken(Context context, String token) {
        mAppToken = token;
        saveSerializeData(context, KEY_TOKEN, token);
    }

    /**
     * Overwrites the file named by key. Any exception is printed and swallowed, so memory and disk
     * can differ without the caller knowing.
     */
    private static void saveSerializeData(Context context, String key, Serializable data) {
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(context.getFilesDir(), key)))) {
            out.writeObject(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 读取保存的对象，没有时返回 null
     */
    public static Object readSerializeData(Context context, String key) {
        File file = new File(context.getFilesDir(), key);
        if (!file.exists()) return null;
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            // Returns whatever object was written; callers cast it to the type they expect.
            return in.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 请求头：token 和时间戳
     */
    public static Map<String, String> getTokenTimeStampHeader(Context context) {
        Map<String, String> header = new HashMap<>();
        header.put("token", mAppToken == null ? "" : mAppToken);
        // Milliseconds since the epoch, taken fresh on each call.
        header.put("timestamp", String.valueOf(System.currentTimeMillis()));
        return header;
    }

    /**
     * 地址后加参数
     */
    public static String addUrlParams(String url, String key, String value) {
        // A null or empty url comes back unchanged. Otherwise ("p","a","1") gives "p?a=1",
        // ("p?x=2","a","1") gives "p?x=2&a=1", and ("p?","a","1") gives "p?a=1". key and value are
        // not encoded.
        if (TextUtils.isEmpty(url)) return url;
        if (!url.contains("?")) return url + "?" + key + "=" + value;
        return url + (url.endsWith("?") || url.endsWith("&") ? "" : "&") + key + "=" + value;
    }

    /**
     * 解析地址中的参数(不解码)，如 http://dalnoren-app/page=payonline&payurl=xx 或 xx?a=1&b=2；没有参数返回 null
     */
    public static HashMap<String, String> parseCustomUrl(String url) {
        if (TextUtils.isEmpty(url)) return null;
        int index = url.indexOf('?');
        // With no "?", the text after the last "/" is the query. With no "/" either, lastIndexOf
        // gives -1 and the whole url is used.
        String query = index >= 0 ? url.substring(index + 1) : url.substring(url.lastIndexOf('/') + 1);
        if (!query.contains("=")) return null;
        HashMap<String, String> params = new HashMap<>();
        // For example, "x?a=1&b=c=d&e&=f" gives {a=1, b=c=d}. Splitting at the first "=" keeps
        // later ones in the value, and pairs with no "=" or an empty key are skipped. A repeated
        // key keeps its last value. A query such as "=f" passes the check above but yields an
        // empty map, not null.
        for (String pair : query.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) params.put(pair.substring(0, i), pair.substring(i + 1));
        }
        return params;
    }

    /**
     * 地址参数 barColor 指定的状态栏颜色，没有返回 null
     */
    public static String getStatusBarColorByUrl(String url) {
        HashMap<String, String> params = parseCustomUrl(url);
        String color = params == null ? null : params.get("barColor");
        if (TextUtils.isEmpty(color)) return null;
        // For example, barColor=ff0000 gives "#ff0000". A value already starting with "#" is
        // returned as is, and the value is not otherwise checked.
        return color.startsWith("#") ? color : "#" + color;
    }

    /**
     * 地址参数 txtColor=white 时状态栏文字为白色
     */
    public static boolean isStatusBarTxtColorWhiteByUrl(String url) {
        HashMap<String, String> params = parseCustomUrl(url);
        // The match is case-sensitive, so txtColor=White yields false.
        return params != null && TextUtils.equals(params.get("txtColor"), "white");
    }

    public static String getAppVersion(Context context) {
        try {
            // Any failure, such as a missing package, returns "".
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static void showToast(String msg, Context context) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static int dipTopx(Context context, int dp) {
        // Adding 0.5 before truncating rounds positive values to the nearest pixel, e.g. 10dp at
        // density 2.75 is 27.5 + 0.5 = 28px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static void getScreenWH(Activity activity) {
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
    }

    /**
     * 关闭软键盘
     */
    public static void closeSoftInputMethod(Activity activity) {
        View view = activity.getCurrentFocus();
        // With nothing focused, the decor view still supplies the window token that
        // hideSoftInputFromWindow needs.
        if (view == null) view = activity.getWindow().getDecorView();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
