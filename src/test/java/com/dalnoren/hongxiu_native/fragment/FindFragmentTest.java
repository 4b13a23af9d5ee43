/*
 * Hosts FindFragment in a plain activity against the test backend and checks the three feed tabs,
 * how each row lays out its media, the location sent for 附近, the follow filter, paging on 最新,
 * likes and the taps on a row. open builds the host, adds the fragment, selects a tab and returns
 * only once that tab's adapter holds rows. The helpers reach the private page list and FindView's
 * page counter by reflection. Location and session live in static Global fields, so tearDown
 * resets them after each test. Rows are looked up by the content of the backend's seed moments.
 */
package com.dalnoren.hongxiu_native.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.androidkun.xtablayout.XTabLayout;
import com.dalnoren.hongxiu_native.AppTestCase;
import com.dalnoren.hongxiu_native.R;
import com.dalnoren.hongxiu_native.activity.LoginActivity;
import com.dalnoren.hongxiu_native.activity.MomentsDetailActivity;
import com.dalnoren.hongxiu_native.activity.WebActivity;
import com.dalnoren.hongxiu_native.adapter.FindAdapter;
import com.dalnoren.hongxiu_native.bean.FindEntity;
import com.dalnoren.hongxiu_native.data.DataUrl;
import com.dalnoren.hongxiu_native.data.Global;
import com.dalnoren.hongxiu_native.view.find.FindView;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.Map;

/** The feed 附近/最新/关注, a like from the feed, and a row's taps (detail, reward, homepage). */
public class FindFragmentTest extends AppTestCase {
    private AppCompatActivity activity;
    private FindFragment fragment;

    /**
     * Global's fields are static, so a location fix or a login would otherwise carry over into the
     * next test.
     */
    @After
    public void tearDown() {
        Global.mLocationLat = 0;
        Global.mLocationLng = 0;
        Global.clearAllData(context());
    }

    /** In the app FindFragment sits in MainActivity; here a plain AppCompatActivity hosts it. */
    private void open(int tab) {
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        fragment = FindFragment.newInstance();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // Tab 0 is already selected, so only the other tabs are selected by hand before the wait
        // on that tab's rows.
        if (tab > 0) ((XTabLayout) activity.findViewById(R.id.tablayout_find_frag)).getTabAt(tab).select();
        waitFor("feed", () -> !adapter(tab).getData().isEmpty());
    }

    /** A fix at 深圳湾公园: the seed moments come first in 附近 whatever else was posted. */
    private void nearSeed() {
        Global.mLocationLat = 22.5180;
        Global.mLocationLng = 113.9460;
    }

    private View page(int i) {
        // The pages in mViewList follow the tab order: 0 is 附近, 1 is 最新, 2 is 关注.
        return ReflectionHelpers.<List<View>>getField(fragment, "mViewList").get(i);
    }

    private FindAdapter adapter(int i) {
        return (FindAdapter) ((RecyclerView) page(i).findViewById(R.id.recyclerview_find_list)).getAdapter();
    }

    /** The laid-out row of page i showing this content. */
    private View row(int i, String content) {
        return row(page(i).findViewById(R.id.recyclerview_find_list), R.id.tv_find_item_common_content, content);
    }

    /** Pulls up on 最新: true when rows were added, false when an empty page stepped the page number back. */
    private boolean loadMore(RefreshLayout refresh) {
        // The page number and row count are taken before the pull. The wait then ends either when
        // rows arrive or when mCurrPage is back at the number it had before the pull.
        int pageNo = ReflectionHelpers.getField(page(1), "mCurrPage"), before = adapter(1).getData().size();
        refresh.autoLoadMore();
        waitFor("page", () -> adapter(1).getData().size() > before || ReflectionHelpers.<Integer>getField(page(1), "mCurrPage") == pageNo);
        return adapter(1).getData().size() > before;
    }

    @SuppressWarnings("unchecked")
    private Map<String, String> account(String mobile) throws Exception {
        // Logs in by calling the API directly, not through Global, so the app's own session is
        // left untouched. This gives another account's id and token.
        return (Map<String, String>) ((Map<String, Object>) post("api/user/login", null, "account", mobile, "password", "abc12345").get("response")).get("userinfo");
    }

    @SuppressWarnings("unchecked")
    private String zansInStore(String id) throws Exception {
        // Settling first lets any like request started by a click finish before the stored count
        // is read.
        settle();
        return (String) ((Map<String, Object>) ((Map<String, Object>) post("api/dynamic/info", null, "id", id).get("response")).get("dynamic")).get("zans");
    }

    @Test
    public void feedHasThreeTabsAndShowsEachMomentByItsMedia() {
        // With this fix the seed moments come first, so the rows looked up by content are on the
        // first page.
        nearSeed();
        open(0);
        XTabLayout tabs = activity.findViewById(R.id.tablayout_find_frag);
        assertEquals("附近 最新 关注", tabs.getTabAt(0).getText() + " " + tabs.getTabAt(1).getText() + " " + tabs.getTabAt(2).getText());
        View two = row(0, "今天的晚霞真好看");
        GridView grid = two.findViewById(R.id.gridview_find_image_item);
        assertEquals(View.VISIBLE, grid.getVisibility());
        assertEquals(2, grid.getAdapter().getCount());
        assertEquals(View.GONE, two.findViewById(R.id.image_find_item_one_image).getVisibility());
        View one = row(0, "梧桐山登顶");
        assertEquals(View.VISIBLE, one.findViewById(R.id.image_find_item_one_image).getVisibility());
        assertEquals(View.GONE, one.findViewById(R.id.gridview_find_image_item).getVisibility());

        // Detaching and attaching rebuilds the fragment's view, and the pager still counts exactly
        // three pages afterwards.
        activity.getSupportFragmentManager().beginTransaction().detach(fragment).commitNow();
        activity.getSupportFragmentManager().beginTransaction().attach(fragment).commitNow();
        assertEquals(3, ((ViewPager) activity.findViewById(R.id.viewpager_find_frag)).getAdapter().getCount());
    }

    @Test
    public void nearbySendsTheLocationOnlyWhenKnown() {
        open(0);   // no fix: no position sent, no distance shown
        String first = (String) adapter(0).getData().get(0).mItemMap.get("content");
        assertEquals(View.GONE, row(0, first).findViewById(R.id.tv_service_three_distance).getVisibility());

        Global.mLocationLat = 39.9330;
        Global.mLocationLng = 116.4540;
        open(0);
        // With this fix the seed café ranks first. Its distance is shown in km with one decimal,
        // so a fix on the spot reads 0.0km.
        assertEquals("新开的咖啡店", adapter(0).getData().get(0).mItemMap.get("content"));
        TextView distance = row(0, "新开的咖啡店").findViewById(R.id.tv_service_three_distance);
        assertEquals(View.VISIBLE, distance.getVisibility());
        assertEquals("0.0km", distance.getText().toString());
    }

    @Test
    public void followTabListsOnlyFollowedPosters() throws Exception {
        Map<String, String> me = logIn("13800000001", "abc12345");
        String other = account("13800000002").get("id");
        // guanzhu toggles the follow, so the same call in finally undoes it for the tests that run
        // later.
        post("api/friend/guanzhu", me.get("token"), "user_id", other);
        try {
            open(2);
            for (FindEntity e : adapter(2).getData()) assertEquals(other, e.mItemMap.get("user_id"));
        } finally {
            post("api/friend/guanzhu", me.get("token"), "user_id", other);   // 取消关注
        }
    }

    @Test
    public void latestPagesWithLoadMoreAndPullRefreshStartsOver() throws Exception {
        String token = account("13800000002").get("token");
        // Eleven posts are one more than the first page of 10 shown below. The 3 ms pause keeps
        // the newest-first order fixed, which puts 第10条 at the top.
        for (int i = 0; i < 11; i++) {
            post("api/dynamic/add", token, "content", "第" + i + "条");
            Thread.sleep(3);
        }
        open(1);
        assertEquals(10, adapter(1).getData().size());
        assertEquals("第10条", adapter(1).getData().get(0).mItemMap.get("content"));

        RefreshLayout refresh = page(1).findViewById(R.id.refresh_find_list);
        DataUrl.BASE_URL = "http://127.0.0.1:1/";   // nothing answers there: the page number steps back
        assertFalse(loadMore(refresh));
        // Restoring the backend lets the same page be asked again, and it now adds rows.
        DataUrl.BASE_URL = backend.baseUrl();
        assertTrue(loadMore(refresh));
        // Newest first, the eleventh row is the oldest post, 第0条.
        assertEquals("第0条", adapter(1).getData().get(10).mItemMap.get("content"));
        // Pulls again until a load adds nothing.
        while (loadMore(refresh)) {
        }
        int all = adapter(1).getData().size();
        assertFalse(loadMore(refresh));   // the end: the same page is asked again and nothing is added
        assertEquals(all, adapter(1).getData().size());
        ((FindView) page(1)).refreshData(true);
        waitFor("first page", () -> adapter(1).getData().size() != all);
        assertEquals("第10条", adapter(1).getData().get(0).mItemMap.get("content"));

        // The pull-to-refresh gesture reaches the same first-page reload and leaves exactly 10
        // rows.
        refresh.autoRefresh();
        waitFor("refresh", () -> adapter(1).getData().size() == 10);
        assertEquals("第10条", adapter(1).getData().get(0).mItemMap.get("content"));
    }

    @Test
    public void likeTogglesFromTheFeedButNotOnOnesOwnMomentNorLoggedOut() throws Exception {
        logIn("13800000002", "abc12345");   // 梧桐山登顶 is this user's own moment
        nearSeed();
        open(0);
        TextView zan = row(0, "今天的晚霞真好看").findViewById(R.id.tv_find_item_common_zan);
        // The like count is read from the label, so each toggle is checked as n+1 and then back to
        // n.
        int n = Integer.parseInt(zan.getText().toString());
        zan.performClick();
        waitFor("like", () -> zan.getText().toString().equals(String.valueOf(n + 1)));
        // The liked state is shown by pic_zan_b_icon and the unliked state by pic_zan_a_icon,
        // checked by their resource ids.
        assertEquals(R.mipmap.pic_zan_b_icon, shadowOf(zan.getCompoundDrawables()[0]).getCreatedFromResId());
        zan.performClick();
        waitFor("unlike", () -> zan.getText().toString().equals(String.valueOf(n)));
        assertEquals(R.mipmap.pic_zan_a_icon, shadowOf(zan.getCompoundDrawables()[0]).getCreatedFromResId());

        View own = row(0, "梧桐山登顶");
        String ownId = (String) adapter(0).getData().stream().filter(e -> "梧桐山登顶".equals(e.mItemMap.get("content"))).findFirst().get().mItemMap.get("id");
        String before = zansInStore(ownId);
        // A tap on one's own moment leaves the stored count unchanged.
        own.findViewById(R.id.tv_find_item_common_zan).performClick();
        assertEquals(before, zansInStore(ownId));

        Global.clearAllData(context());
        // Logged out, the tap opens LoginActivity. The stored count of moment "1" is still n, the
        // count read before the like test.
        zan.performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(String.valueOf(n), zansInStore("1"));
    }

    @Test
    public void rowOpensTheDetailTheAvatarTheHomepageAndTheRewardIconItsPage() throws Exception {
        logIn("13800000002", "abc12345");
        nearSeed();
        open(0);
        View row = row(0, "今天的晚霞真好看");
        Map<String, Object> item = adapter(0).getData().stream().filter(e -> "今天的晚霞真好看".equals(e.mItemMap.get("content"))).findFirst().get().mItemMap;

        // A tap on the row opens the detail screen with the moment's id, and with type "img" for
        // an image moment.
        row.performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(MomentsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(item.get("id"), detail.getStringExtra("id"));
        assertEquals("img", detail.getStringExtra("type"));
        GridView grid = row.findViewById(R.id.gridview_find_image_item);
        // A tap on the second grid image also opens the detail screen for the same moment.
        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
        assertEquals(item.get("id"), shadowOf(activity).getNextStartedActivity().getStringExtra("id"));

        // The avatar opens WebActivity at h5/homepage, with the poster's user_id added as a
        // parameter.
        row.findViewById(R.id.image_find_image_avatar).performClick();
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(backend.baseUrl() + "h5/homepage?user_id=" + item.get("user_id"), home.getStringExtra("url"));

        // The reward icon opens h5/dashang, with the moment's id as its parameter.
        row.findViewById(R.id.tv_find_item_common_shang).performClick();
        assertEquals(backend.baseUrl() + "h5/dashang?id=" + item.get("id"), shadowOf(activity).getNextStartedActivity().getStringExtra("url"));
    }
}
