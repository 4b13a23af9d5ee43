/*
 * Opens WebActivity with a url extra and plays the browser engine's part by calling the WebView's
 * chrome and view clients directly, then checks how the activity reacts. open digs the platform
 * WebView out of MyWebView and keeps its ShadowWebView, whose recorded loads, headers, goBack and
 * reload counts the assertions read. Each open replaces page, view and web, so later checks in a
 * test see only the newest activity. One test covers loading and navigation, one the header and
 * refresh options, and one outbound links.
 */
package com.dalnoren.hongxiu_native.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.dalnoren.hongxiu_native.AppTestCase;
import com.dalnoren.hongxiu_native.R;
import com.dalnoren.hongxiu_native.data.DataUrl;
import com.dalnoren.hongxiu_native.data.Global;
import com.dalnoren.hongxiu_native.view.MyWebView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/**
 * The in-app browser: loading with the token, title, back through history, error view, header and refresh settings,
 * links to the dialer and QQ.
 */
public class WebActivityTest extends AppTestCase {
    private WebActivity page;
    private WebView view;
    private ShadowWebView web;

    private void open(Intent intent) {
        page = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        // The platform WebView sits inside MyWebView's current web view object, and getView
        // returns it. Only that view's shadow records loads.
        view = (WebView) ((MyWebView) page.findViewById(R.id.view_my_webview)).getCurrWebview().getView();
        web = shadowOf(view);
    }

    private Intent intent(String url) {
        // WebActivity reads the page address from the url extra.
        return new Intent(context(), WebActivity.class).putExtra("url", url);
    }

    @Test
    public void pageLoadsWithTokenShowsTitleGoesBackAndRetriesAfterAnError() throws Exception {
        String token = logIn("13800000001", "abc12345").get("token");
        String url = DataUrl.BASE_URL + "h5/edit";
        open(intent(url));
        // The token goes in two places. It is appended as ?token= to a URL that has no query, and
        // it is also sent as a token header.
        assertEquals(url + "?token=" + token, web.getLastLoadedUrl());
        assertEquals(token, web.getLastAdditionalHttpHeaders().get("token"));
        // Progress 100 marks the end of loading, which hides the progress bar.
        web.getWebChromeClient().onProgressChanged(view, 100);
        assertEquals(View.GONE, page.findViewById(R.id.progressbar_webview).getVisibility());
        web.getWebChromeClient().onReceivedTitle(view, "编辑资料");
        assertEquals("编辑资料", ((TextView) page.findViewById(R.id.tv_topbar_title)).getText().toString());

        // canGoBack is read when a page finishes. With history present, the close button shows
        // beside back.
        web.setCanGoBack(true);
        web.getWebViewClient().onPageFinished(view, url);
        assertEquals(View.VISIBLE, page.findViewById(R.id.image_topbar_close).getVisibility());
        // The left top-bar button goes back through the web history while there is any, and
        // finishes the activity only once canGoBack is false.
        page.findViewById(R.id.relative_topbar_left).performClick();
        assertEquals(1, web.getGoBackInvocations());
        assertFalse(page.isFinishing());
        web.setCanGoBack(false);
        page.findViewById(R.id.relative_topbar_left).performClick();
        assertTrue(page.isFinishing());

        // A fresh activity for the error path. -2 is WebViewClient.ERROR_HOST_LOOKUP.
        open(intent(url));
        // A load error swaps the web content frame for the error view.
        web.getWebViewClient().onReceivedError(view, -2, "host lookup", url);
        assertEquals(View.VISIBLE, page.findViewById(R.id.error_webview).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.frame_webview_root).getVisibility());
        // The error view's retry reloads the page, and only the next onPageFinished restores the
        // content frame.
        page.findViewById(R.id.tv_webview_error_view).performClick();
        assertEquals(1, web.getReloadInvocations());
        web.getWebViewClient().onPageFinished(view, url);
        assertEquals(View.GONE, page.findViewById(R.id.error_webview).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.frame_webview_root).getVisibility());
    }

    @Test
    public void headerAndRefreshFollowTheUrlAndExtras() {
        // noheader=1 in the URL hides the title row. BAN_REFRESH_TAG set to true, with no
        // ban_refresh in the query, leaves pull-to-refresh working: autoRefresh succeeds and
        // causes one reload.
        open(intent(DataUrl.BASE_URL + "h5/vvset?noheader=1").putExtra(WebActivity.BAN_REFRESH_TAG, true));
        assertEquals(View.GONE, page.findViewById(R.id.linear_webview_title).getVisibility());
        assertTrue(((SmartRefreshLayout) page.findViewById(R.id.refreshlayout_view_webview)).autoRefresh());
        assertEquals(1, web.getReloadInvocations());

        // ban_refresh=1 in the query turns refresh off despite the extra, and NO_HEADER_TAG hides
        // the whole top bar.
        open(intent(DataUrl.BASE_URL + "h5/vvset?ban_refresh=1").putExtra(WebActivity.BAN_REFRESH_TAG, true)
                .putExtra(WebActivity.NO_HEADER_TAG, true));
        assertEquals(View.GONE, page.findViewById(R.id.topbar_my_webview).getVisibility());
        assertFalse(((SmartRefreshLayout) page.findViewById(R.id.refreshlayout_view_webview)).autoRefresh());

        // noheader=2 leaves the header but makes the status bar transparent.
        open(intent(DataUrl.BASE_URL + "h5/vvset?noheader=2"));
        assertEquals(Color.TRANSPARENT, page.getWindow().getStatusBarColor());

        // With neither extra nor any query option, the top bar shows and refresh stays off.
        open(intent(DataUrl.BASE_URL + "h5/vvset"));
        assertEquals(View.VISIBLE, page.findViewById(R.id.topbar_my_webview).getVisibility());
        assertFalse(((SmartRefreshLayout) page.findViewById(R.id.refreshlayout_view_webview)).autoRefresh());
    }

    @Test
    public void linksOpenTheDialerAndQqChat() {
        Global.mAppToken = null;
        open(intent(DataUrl.BASE_URL + "h5/kefuurl"));
        // tel links are taken over, with shouldOverrideUrlLoading returning true, and started as
        // an activity with the same URI.
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(view, "tel:4001234567"));
        assertEquals("tel:4001234567", shadowOf(page).getNextStartedActivity().getDataString());

        // The QQ web chat link becomes a QQ chat URI. While nothing resolves that URI, the app
        // only shows a toast asking to check that QQ is installed.
        web.getWebViewClient().shouldOverrideUrlLoading(view, "http://wpa.qq.com/msgrd?v=3&uin=123456&site=qq");
        assertEquals("请检查是否安装了QQ", ShadowToast.getTextOfLatestToast());
        String qqChat = "mqqwpa://im/chat?chat_type=wpa&uin=123456";
        ResolveInfo qq = new ResolveInfo();
        qq.activityInfo = new ActivityInfo();
        qq.activityInfo.packageName = "com.tencent.mobileqq";
        qq.activityInfo.name = "com.tencent.mobileqq.activity.JumpActivity";
        // Registering an activity for the converted chat URI lets the package manager resolve it,
        // as if QQ were installed.
        shadowOf(page.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW).setData(Uri.parse(qqChat)), qq);
        // The tencent message link is rewritten to the same chat URI with its uin kept, and
        // started now that it resolves.
        web.getWebViewClient().shouldOverrideUrlLoading(view, "tencent://message/?uin=123456&Site=kefu");
        assertEquals(qqChat, shadowOf(page).getNextStartedActivity().getDataString());

        // A link on the app's own server is loaded in place.
        web.getWebViewClient().shouldOverrideUrlLoading(view, DataUrl.BASE_URL + "h5/fans");
        assertEquals(DataUrl.BASE_URL + "h5/fans", web.getLastLoadedUrl());
    }
}
