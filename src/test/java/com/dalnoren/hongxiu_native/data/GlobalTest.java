/*
 * Checks Global's session and URL helpers and the password rule in VerifyUtils, against the login
 * helpers and context from AppTestCase. A login stores the token both in memory and in serialized
 * data, and the user map can be rebuilt from that stored data. Clearing the data ends the session
 * and sends the app to LoginActivity.
 */
package com.dalnoren.hongxiu_native.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.dalnoren.hongxiu_native.AppTestCase;
import com.dalnoren.hongxiu_native.activity.LoginActivity;
import com.dalnoren.hongxiu_native.utils.VerifyUtils;

import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

/** The session and URL rules that the screens share. */
public class GlobalTest extends AppTestCase {

    @Test
    public void keepsTheSessionUntilItIsCleared() throws Exception {
        Map<String, String> user = logIn("13800000001", "abc12345");
        assertEquals(user.get("token"), Global.mAppToken);
        assertEquals(user.get("token"), Global.readSerializeData(context(), "token"));

        // Nulling the cached user map makes isLogin rebuild it from the stored data, so the id
        // check shows the reload worked. While the user is logged in, no activity is started.
        Global.USERINFOMAP = null;
        assertTrue(Global.isLogin(context()));
        assertEquals(user.get("id"), Global.USERINFOMAP.get("id"));
        assertNull(shadowOf(context()).getNextStartedActivity());

        // After the clear, isLogin both returns false and starts LoginActivity, which the shadow's
        // queue of started activities then shows.
        Global.clearAllData(context());
        assertNull(Global.readSerializeData(context(), "token"));
        assertFalse(Global.isLogin(context()));
        assertEquals(LoginActivity.class.getName(),
                shadowOf(context()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void buildsAndReadsUrls() {
        // The part after the host is split on & and =, and the values keep their percent-encoding.
        // A page under BASE_URL is not a custom URL and gives null.
        HashMap<String, String> params = Global.parseCustomUrl("http://dalnoren-app/page=payonline&payurl=a%3Db");
        assertEquals("payonline", params.get("page"));
        assertEquals("a%3Db", params.get("payurl"));
        assertNull(Global.parseCustomUrl(DataUrl.BASE_URL + "h5/edit"));
        // The barColor value is returned with a leading "#".
        assertEquals("#ff0000", Global.getStatusBarColorByUrl("x/y?barColor=ff0000&txtColor=white"));
        assertTrue(Global.isStatusBarTxtColorWhiteByUrl("x/y?barColor=ff0000&txtColor=white"));

        // A parameter is joined with & when the URL already has a "?", and with "?" otherwise.
        assertEquals("u?a=1&user_id=7", Global.addUrlParams("u?a=1", "user_id", "7"));
        assertEquals("u?user_id=7", Global.addUrlParams("u", "user_id", "7"));
        assertEquals(DataUrl.BASE_URL + "h5/jubao", Global.getH5Url("jubao"));
        // A short key maps to an API path, while a value that is already a path is appended to
        // BASE_URL unchanged.
        assertEquals(DataUrl.BASE_URL + "api/gift/getlist", DataUrl.getUrl("gift_list"));
        assertEquals(DataUrl.BASE_URL + "api/user_ext/get_user_info", DataUrl.getUrl("api/user_ext/get_user_info"));
    }

    @Test
    public void acceptsSixToSixteenLettersOrDigitsAsAPassword() {
        assertTrue(VerifyUtils.isCorrect("abc123"));
        assertTrue(VerifyUtils.isCorrect("abcdefgh12345678"));
        // Five and seventeen characters fall just outside the range, a space is not a letter or
        // digit, and null gives false instead of throwing.
        assertFalse(VerifyUtils.isCorrect("abc12"));
        assertFalse(VerifyUtils.isCorrect("abcdefgh123456789"));
        assertFalse(VerifyUtils.isCorrect("abc 123"));
        assertFalse(VerifyUtils.isCorrect(null));
    }
}
