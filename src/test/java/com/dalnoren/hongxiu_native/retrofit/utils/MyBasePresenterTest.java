/*
 * Drives MyBasePresenter end to end through a BaseListener that turns each callback into one entry
 * of the shared answers list, then checks which kind of entry came back. The post helper builds
 * form params from alternating key/value strings, empties the list, sends one request from a fresh
 * activity and waits until an entry appears, so each call returns only its own answer. The first
 * test covers a successful login with its loading dialog, a refused login with its toast, and a
 * host that cannot be reached. The second test uploads two files and reads the second back by its
 * returned URL, then drops the login and expects the next upload to be interrupted.
 */
package com.dalnoren.hongxiu_native.retrofit.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.dalnoren.hongxiu_native.AppTestCase;
import com.dalnoren.hongxiu_native.bean.BaseDataBean;
import com.dalnoren.hongxiu_native.data.DataUrl;
import com.dalnoren.hongxiu_native.data.Global;
import com.dalnoren.hongxiu_native.utils.UploadAttachmentUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The network layer every job rests on: envelope codes, transport errors, the loading dialog, uploads. */
public class MyBasePresenterTest extends AppTestCase {
    /**
     * Shared by record and post: post empties it before each request, so answers.get(0) is always
     * the callback of the request just sent.
     */
    private final List<Object> answers = new ArrayList<>();

    /**
     * Each callback adds exactly one entry, so tests compare against three shapes: the bean itself
     * on success, "failure <code> <msg>" on failure (a refused login with code 0 gives "failure 0
     * 密码错误"), and the bare word "error" when no envelope arrived.
     */
    private BaseListener record() {
        return new BaseListener() {
            @Override
            public void onSuccess(BaseDataBean bean) {
                answers.add(bean);
            }

            @Override
            public void onFailure(BaseDataBean bean) {
                answers.add("failure " + bean.code + " " + bean.msg);
            }

            @Override
            public void onError(String error) {
                answers.add("error");
            }
        };
    }

    /**
     * keyValues is read in pairs, key then value, so it needs an even length. For example
     * ("account", "13800000001", "password", "wrong1") becomes {account=13800000001,
     * password=wrong1}; an odd count throws at keyValues[i + 1].
     */
    private Object post(boolean dialog, String url, String... keyValues) {
        Map<String, String> params = new HashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) params.put(keyValues[i], keyValues[i + 1]);
        // Emptied before sending; otherwise waitFor would return at once on the previous request's
        // answer.
        answers.clear();
        // The first argument of progressShow is the dialog flag that the tests vary; only the
        // first request asks for the loading dialog.
        MyBasePresenter.getInstance(Robolectric.setupActivity(android.app.Activity.class))
                .progressShow(dialog, "登录中...").addRequestParams(params).postNetData(url, record());
        waitFor("an answer", () -> !answers.isEmpty());
        return answers.get(0);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void routesSuccessFailureAndTransportErrors() {
        Object ok = post(true, DataUrl.getUrlPath("api/user/login"), "account", "13800000001", "password", "abc12345");
        // The latest dialog is the loading one opened by the request above. It must exist, and it
        // must already be closed once the answer has arrived.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertNotNull(loading);
        assertFalse(loading.isShowing());
        // The response is decoded into nested maps, and userinfo is read as Map<String, String>,
        // so its values are compared as strings.
        Map<String, String> user = (Map<String, String>) ((Map<String, Object>) ((BaseDataBean) ok).response).get("userinfo");
        assertEquals("13800000001", user.get("mobile"));

        // The same message must reach both onFailure and a toast.
        assertEquals("failure 0 密码错误", post(false, DataUrl.getUrlPath("api/user/login"), "account", "13800000001", "password", "wrong1"));
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());

        // A loopback address on port 1, where the test expects the connection to fail. No envelope
        // arrives, so onError fires rather than onFailure.
        assertEquals("error", post(false, "http://127.0.0.1:1/api/user/login"));
    }

    @Test
    public void uploadsFilesInOrderAndHandsBackTheirUrls() throws Exception {
        // Uploads are expected to need a logged-in account; the second half of the test removes
        // it.
        logIn("13800000002", "abc12345");
        File one = File.createTempFile("one", ".jpg");
        File two = File.createTempFile("two", ".jpg");
        Files.write(one.toPath(), new byte[]{1, 2, 3});
        Files.write(two.toPath(), new byte[]{4, 5});
        // Filled only by onAllSuccess; per-file results from onSingleSuccess are ignored.
        final List<UploadAttachmentUtils.ImageAdapterMode> urls = new ArrayList<>();
        // A one-element array so the anonymous listener can set the flag.
        final boolean[] interrupted = {false};
        IAttachmentUploadListener listener = new IAttachmentUploadListener() {
            @Override
            public void onSingleSuccess(int index, UploadAttachmentUtils.ImageAdapterMode item) {
            }

            @Override
            public void onAllSuccess(ArrayList<UploadAttachmentUtils.ImageAdapterMode> list) {
                urls.addAll(list);
            }

            @Override
            public void onInterrupt() {
                interrupted[0] = true;
            }
        };
        ArrayList<String> paths = new ArrayList<>();
        paths.add(one.getPath());
        paths.add(two.getPath());
        new MyBasePresenter(context()).uploadFile(paths, false, listener);
        waitFor("both uploads", () -> urls.size() == 2);
        // Reading the second URL back and getting {4, 5} shows two things: the returned list keeps
        // the order of paths, and each file's bytes were stored intact.
        try (InputStream in = new URL(urls.get(1).url).openStream()) {
            assertArrayEquals(new byte[]{4, 5}, readAll(in));
        }

        // Clearing the stored data drops the login, so the same upload is refused. onAllSuccess
        // must not fire again, which keeps urls at 2.
        Global.clearAllData(context());
        new MyBasePresenter(context()).uploadFile(paths, false, listener);
        waitFor("the refusal", () -> interrupted[0]);
        assertEquals(2, urls.size());
        assertTrue(interrupted[0]);
    }

    private static byte[] readAll(InputStream in) throws Exception {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buf = new byte[256];
        // Reads until read returns -1 at the end of the stream.
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
