/*
 * Checks NimUtils' IM login: getNIMToken asks the backend for the user's IM token, logs into the
 * IM service and reports through an OnNimLoginComplete listener. listen installs a listener that
 * records which callback fired, clearing the result first so each wait sees only the new outcome.
 * A known user must end in success with status LOGINED; an unknown id must end in onFailed.
 */
package com.dalnoren.hongxiu_native.nim;

import static org.junit.Assert.assertEquals;

import com.dalnoren.hongxiu_native.AppTestCase;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;

import org.junit.Test;

import java.util.Map;

/** The IM login that every sign-in ends with: the backend's IM token, then the IM service. */
public class NimUtilsTest extends AppTestCase {
    /**
     * Null until a callback fires after listen().
     */
    private String result;

    private void listen(NimUtils nim) {
        result = null;
        nim.setOnNimLoginListener(new NimUtils.OnNimLoginComplete() {
            @Override
            public void onSuccess() {
                result = "success";
            }

            @Override
            public void onFailed() {
                result = "failed";
            }

            @Override
            public void onException() {
                result = "exception";
            }
        });
    }

    @Test
    public void logsInWithTheBackendsTokenAndRefusesAnUnknownUser() throws Exception {
        Map<String, String> user = logIn("13800000001", "abc12345");
        NimUtils nim = NimUtils.getInstance(context());
        listen(nim);
        nim.getNIMToken(user.get("id"));
        waitFor("IM login", () -> result != null);
        assertEquals("success", result);
        assertEquals(StatusCode.LOGINED, NIMClient.getStatus());

        listen(nim);
        nim.getNIMToken("no-such-user");
        waitFor("IM refusal", () -> result != null);
        // The unknown id is refused through onFailed, not onException.
        assertEquals("failed", result);
    }
}
