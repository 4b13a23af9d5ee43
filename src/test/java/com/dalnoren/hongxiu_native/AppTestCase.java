package com.dalnoren.hongxiu_native;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.dalnoren.hongxiu_native.activity.WebActivity;
import com.dalnoren.hongxiu_native.data.DataUrl;
import com.dalnoren.hongxiu_native.data.Global;
import com.dalnoren.hongxiu_native.nim.NimUtils;
import com.dalnoren.hongxiu_native.retrofit.utils.MyBasePresenter;
import com.dalnoren.hongxiu_native.view.MyWebView;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Proxy;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import backend.BackendServer;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

/**
 * Base of the app's tests: the backend stand-in runs on a free port of 127.0.0.1 and DataUrl points at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    protected static BackendServer backend;

    @Before
    public void pointAtBackend() {
        if (backend == null) backend = BackendServer.start(0);
        DataUrl.BASE_URL = backend.baseUrl();
        // State that outlives a test: the IM helper keeps the Application of the first test, the places are static.
        ReflectionHelpers.setStaticField(NimUtils.class, "instance", null);
        Global.mHomeCity = Global.mHomeCityCode = Global.mLocationCity = Global.mLocationCityAdcode = null;
        Global.mHomeLat = Global.mHomeLng = Global.mLocationLat = Global.mLocationLng = 0;
    }

    /** No answer of this test lands in the next one. */
    @After
    public void settleAnswers() {
        settle();
    }

    /** Waits until no request of the app is in flight and each answer has run on the main looper. */
    protected void settle() {
        do {
            waitFor("requests in flight", () -> runningCalls() == 0);
        } while (runningCalls() > 0);
    }

    private static int runningCalls() {
        Object api = ReflectionHelpers.getStaticField(MyBasePresenter.class, "sApiService");
        if (api == null) return 0;
        Retrofit retrofit = ReflectionHelpers.getField(Proxy.getInvocationHandler(api), "this$0");
        return ((OkHttpClient) retrofit.callFactory()).dispatcher().runningCallsCount();
    }

    protected Application context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper until the condition holds, letting network threads answer; fails after 10 s. */
    protected void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** What a page does: CocoObj.AppAction(json) on the page's web view; then the main looper runs. */
    protected static void appAction(WebActivity page, String json) {
        MyWebView view = page.findViewById(R.id.view_my_webview);
        ((MyWebView.HtmlObject) shadowOf((WebView) view.getCurrWebview().getView()).getJavascriptInterface("CocoObj"))
                .AppAction(json);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The first view under root, breadth first, that matches: for screens and dialogs built in code (no ids). */
    protected static View find(View root, Predicate<View> what) {
        List<View> views = new ArrayList<>(Collections.singletonList(root));
        for (int i = 0; i < views.size(); i++) {
            View v = views.get(i);
            if (what.test(v)) return v;
            for (int c = 0; v instanceof ViewGroup && c < ((ViewGroup) v).getChildCount(); c++) views.add(((ViewGroup) v).getChildAt(c));
        }
        throw new AssertionError("no such view");
    }

    /** The laid-out row of the list whose text view textId shows this text. */
    protected static View row(RecyclerView rv, int textId, String text) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 20000);
        for (int c = 0; c < rv.getChildCount(); c++) {
            TextView tv = rv.getChildAt(c).findViewById(textId);
            if (tv != null && text.equals(tv.getText().toString())) return rv.getChildAt(c);
        }
        throw new AssertionError("no row " + text);
    }

    /** Posts a form to the backend stand-in directly (test set-up, not the app's path) and returns the envelope. */
    @SuppressWarnings("unchecked")
    protected Map<String, Object> post(String path, String token, String... keyValues) throws Exception {
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < keyValues.length; i += 2) {
            if (body.length() > 0) body.append('&');
            body.append(keyValues[i]).append('=').append(URLEncoder.encode(keyValues[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(backend.baseUrl() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        if (token != null) c.setRequestProperty("token", token);
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            return new Gson().fromJson(s.hasNext() ? s.next() : "{}", Map.class);
        }
    }

    /** Logs a seed or registered account in through the stand-in and keeps the session as the app does. */
    @SuppressWarnings("unchecked")
    protected Map<String, String> logIn(String mobile, String password) throws Exception {
        Map<String, Object> answer = post("api/user/login", null, "account", mobile, "password", password);
        Map<String, String> user = (Map<String, String>) ((Map<String, Object>) answer.get("response")).get("userinfo");
        Global.saveUserInfo(context(), user);
        return user;
    }
}
