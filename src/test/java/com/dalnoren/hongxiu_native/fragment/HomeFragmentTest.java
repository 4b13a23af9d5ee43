/*
 * Drives HomeFragment inside a bare AppCompatActivity under Robolectric and checks what it shows
 * and opens: the header with city, banner, categories and ad, the three tab lists,
 * pull-to-refresh, load-more paging, choosing a city and the shortcut links. Each test calls
 * open(), which commits the fragment and blocks until the first list has rows. Helpers then reach
 * the fragment's private mViewList pages and their ServiceAdapter through reflection, so renaming
 * that field or a view id breaks them. Taps go through tapOpens, which idles the main looper and
 * reads the next started intent. tearDown resets the static Global city and coordinate fields.
 */
package com.dalnoren.hongxiu_native.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.androidkun.xtablayout.XTabLayout;
import com.dalnoren.hongxiu_native.AppTestCase;
import com.dalnoren.hongxiu_native.R;
import com.dalnoren.hongxiu_native.activity.RegisterAddressActivity;
import com.dalnoren.hongxiu_native.activity.WebActivity;
import com.dalnoren.hongxiu_native.adapter.ServiceAdapter;
import com.dalnoren.hongxiu_native.bean.ServiceEntity;
import com.dalnoren.hongxiu_native.data.DataUrl;
import com.dalnoren.hongxiu_native.data.Global;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** The home header, the lists 推荐/附近/新鲜, a row's page, the home city and the shortcuts. */
public class HomeFragmentTest extends AppTestCase {
    /**
     * Both fields are null until open() runs, so every helper below needs open() first.
     */
    private AppCompatActivity activity;
    private HomeFragment fragment;

    @After
    public void tearDown() {
        shadowOf(Looper.getMainLooper()).idle();   // ButterKnife's click debounce
        // These Global fields are static and outlive the fragment, so nulling and zeroing them
        // stops a city chosen or located in one test from steering the requests of the next.
        Global.mHomeCity = Global.mHomeCityCode = Global.mLocationCity = Global.mLocationCityAdcode = null;
        Global.mHomeLat = Global.mHomeLng = Global.mLocationLat = Global.mLocationLng = 0;
    }

    /** The device stands at 小林's place in 深圳 (Robolectric's LocationManager, read by the AMap stand-in). */
    private void fixAtXiaoLin() {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(22.5330);
        fix.setLongitude(113.9300);
        fix.setTime(System.currentTimeMillis());
        // Only the last known GPS location is set and no updates follow, so every read in the test
        // gets this one position.
        shadowOf(context().getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    /** In the app HomeFragment sits in MainActivity; here a plain AppCompatActivity hosts it. */
    private void open() {
        // setup() takes the activity through create, start and resume, so the fragment added next
        // is brought to the resumed state at once.
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        fragment = HomeFragment.newInstance();
        // commitNow runs the transaction synchronously, so the fragment's view exists when this
        // returns; a plain commit would leave it queued on the looper.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // Every helper below assumes this wait has passed, since the pages and their adapters are
        // only read once page 0 holds rows.
        waitFor("header and 推荐", () -> !adapter(0).getData().isEmpty());
    }

    private View page(int i) {
        // Index 0, 1 and 2 are the pages of the tabs 推荐, 附近 and 新鲜, in the order the tab titles
        // are asserted.
        return ReflectionHelpers.<List<View>>getField(fragment, "mViewList").get(i);
    }

    private ServiceAdapter adapter(int i) {
        // Each page has its own RecyclerView with the same id, so the lookup is scoped to page i;
        // the activity's findViewById would return only the first match.
        return (ServiceAdapter) ((RecyclerView) page(i).findViewById(R.id.recyclerview_service_list)).getAdapter();
    }

    private List<String> names(int i) {
        List<String> names = new ArrayList<>();
        // Names are read from each entity's raw item map under "username", so the order of this
        // list is the adapter's order.
        for (ServiceEntity e : adapter(i).getData()) names.add((String) e.mItemMap.get("username"));
        return names;
    }

    private void showTab(int i, String first) {
        ((XTabLayout) activity.findViewById(R.id.tablayout_home_frag)).getTabAt(i).select();
        // Non-empty data alone could pass on rows from an earlier load, so the wait also demands
        // the expected first name on that tab.
        waitFor("tab " + i, () -> !adapter(i).getData().isEmpty() && first.equals(names(i).get(0)));
    }

    /** The laid-out row of page i for this name. */
    private View row(int i, String name) {
        // Scoped to page i's list, so the same name on another page is not matched.
        return row(page(i).findViewById(R.id.recyclerview_service_list), R.id.tv_service_three_name, name);
    }

    private String title(int slotId) {
        // Child 1 of the category slot is read as its title; reordering the slot's children breaks
        // this lookup.
        return ((TextView) ((ViewGroup) activity.findViewById(slotId)).getChildAt(1)).getText().toString();
    }

    /** Taps a view and returns the url of the WebActivity it opened (null when none). */
    private String tapOpens(View view) {
        view.performClick();
        // Idling runs the work the click posted, so an activity it starts is recorded before it is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        // A null return covers taps that start nothing, as with the slide whose link is "#".
        if (next == null) return null;
        assertEquals(WebActivity.class.getName(), next.getComponent().getClassName());
        return next.getStringExtra("url");
    }

    /** A finger pulls the header down by 600px and lets go: the spinner shows and the refresh starts. */
    private void pullDown(SwipeRefreshLayout swipe) {
        long t = SystemClock.uptimeMillis();
        // Moves run from y 150 to 700 in 50px steps, each stamped y ms after t, then the up at
        // t+800 ends a steady 600px drag from y 100.
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 500, 100, 0));
        for (int y = 150; y <= 700; y += 50) swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 500, y, 0));
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + 800, MotionEvent.ACTION_UP, 500, 700, 0));
        // The layout reports refreshing as soon as the release passes its trigger distance, before
        // any listener runs.
        assertTrue(swipe.isRefreshing());
        // the spinner's settle animation (not run here) ends by calling the refresh listener
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(swipe, "mListener").onRefresh();
    }

    @Test
    public void headerShowsCityBannerCategoriesAndAdThenTheList() {
        // The location must be set before open(), since the first list is requested during open().
        fixAtXiaoLin();
        open();
        assertEquals("深圳市", ((TextView) activity.findViewById(R.id.tv_home_frag_city)).getText().toString());
        // The banner's first child is taken as its ViewPager; three slides are expected.
        ViewPager slides = (ViewPager) ((ViewGroup) activity.findViewById(R.id.banner_home_frag)).getChildAt(0);
        assertEquals(3, slides.getAdapter().getCount());
        assertEquals(Arrays.asList("陪玩", "摄影", "导游", "健身", "全部分类"), Arrays.asList(title(R.id.it_home_category_1),
                title(R.id.it_home_category_2), title(R.id.it_home_category_3), title(R.id.it_home_category_4), title(R.id.it_home_category_5)));
        // Glide keeps its request as the view's tag, and the request's private field model holds
        // what it loads, here the ad image url.
        Object adRequest = activity.findViewById(R.id.image_home_guanggao).getTag();   // Glide's request
        assertEquals(backend.baseUrl() + "img/ad_1.png", ReflectionHelpers.getField(adRequest, "model"));
        // The latest dialog must exist and be dismissed by now, so the loading state has ended
        // with the data shown.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(((SwipeRefreshLayout) activity.findViewById(R.id.refreshlayout_home_frag)).isRefreshing());

        // 推荐 of the located city, with the distance from the fix
        assertEquals(Arrays.asList("阿珂", "大壮", "小林", "陈老师", "云朵"), names(0));
        View row = row(0, "小林");
        assertEquals("摄影", ((TextView) row.findViewById(R.id.tv_service_three_services)).getText().toString());
        assertEquals("120元/小时", ((TextView) row.findViewById(R.id.tv_service_three_charge)).getText().toString());
        // The distance is printed with one decimal, so 0.0km means the row's position rounds to
        // zero km from the location set above.
        assertEquals("0.0km", ((TextView) row.findViewById(R.id.tv_service_three_distance)).getText().toString());
    }

    @Test
    public void pullToRefreshReloadsAndAFailureEndsTheSpinner() {
        open();
        SwipeRefreshLayout swipe = activity.findViewById(R.id.refreshlayout_home_frag);
        // Emptying the list first means the size check below can only pass on rows the reload
        // brought.
        adapter(0).setNewData(new ArrayList<ServiceEntity>());
        pullDown(swipe);
        // Seven rows come back here without a located position, against the five of the first test
        // where a location was set.
        waitFor("reload", () -> !swipe.isRefreshing() && adapter(0).getData().size() == 7);

        // The backend's private store is reached through reflection; its ads map is keyed by zone.
        Map<String, Object> ads = ReflectionHelpers.getField(ReflectionHelpers.getField(backend, "store"), "ads");
        Object ad = ads.remove("index_img");   // a zone without an ad answers an empty list
        // The finally block puts the ad back even when the wait fails, so the rest of the test
        // sees the store as it was.
        try {
            adapter(0).setNewData(new ArrayList<ServiceEntity>());
            pullDown(swipe);
            waitFor("reload without the ad", () -> !swipe.isRefreshing() && adapter(0).getData().size() == 7);
        } finally {
            ads.put("index_img", ad);
        }

        // A connection to port 1 on loopback is refused straight away, so the next pull fails
        // quickly instead of timing out.
        DataUrl.BASE_URL = "http://127.0.0.1:1/";   // nothing answers there
        pullDown(swipe);
        waitFor("spinner ends", () -> !swipe.isRefreshing());
        assertEquals(7, adapter(0).getData().size());   // the old rows stay
    }

    @Test
    public void tabsListByMarkAndAnEmptyPageKeepsThePage() {
        fixAtXiaoLin();
        open();
        XTabLayout tabs = activity.findViewById(R.id.tablayout_home_frag);
        // The three tab texts are joined so one assertion checks both their order and their
        // wording.
        assertEquals("推荐 附近 新鲜", tabs.getTabAt(0).getText() + " " + tabs.getTabAt(1).getText() + " " + tabs.getTabAt(2).getText());
        showTab(1, "小林");
        assertEquals(Arrays.asList("小林", "阿珂", "大壮", "云朵", "陈老师"), names(1));
        showTab(2, "陈老师");
        assertEquals(Arrays.asList("陈老师", "云朵", "小林", "阿珂", "大壮"), names(2));

        RefreshLayout refresh = page(2).findViewById(R.id.refresh_service_list);
        refresh.autoLoadMore();   // page 2 is empty: nothing added, the next pull asks page 2 again
        // The counter moves to 2 synchronously when load-more starts, before any answer comes.
        assertEquals(2, (int) ReflectionHelpers.getField(page(2), "mCurrPage"));
        // After the empty answer the counter is back at 1 and the five rows are unchanged.
        waitFor("page 2", () -> ReflectionHelpers.<Integer>getField(page(2), "mCurrPage") == 1);
        assertEquals(5, adapter(2).getData().size());
        DataUrl.BASE_URL = "http://127.0.0.1:1/";   // a failed page is asked again too
        refresh.autoLoadMore();
        // The failed request rolls the counter back to 1 in the same way.
        waitFor("failed page 2", () -> ReflectionHelpers.<Integer>getField(page(2), "mCurrPage") == 1);
    }

    @Test
    public void aRowOpensItsPage() {
        open();
        // The page url carries the row's id as its query parameter.
        assertEquals(backend.baseUrl() + "h5/provider?id=1", tapOpens(row(0, "阿珂").findViewById(R.id.relative_service_three_root)));
        FragmentManager fm = activity.getSupportFragmentManager();
        // Detaching destroys the fragment's view and attaching builds it anew, which is what sends
        // the header request again.
        fm.beginTransaction().detach(fragment).commitNow();
        fm.beginTransaction().attach(fragment).commitNow();   // the header is asked again
        fm.beginTransaction().detach(fragment).commitNow();   // and the view goes before the answer
        settle();
        fm.beginTransaction().attach(fragment).commitNow();
        // The rebuilt view must still show three tab pages, so an answer arriving while no view
        // existed did not break the fragment.
        assertEquals(3, ((ViewPager) activity.findViewById(R.id.viewpager_home_frag)).getAdapter().getCount());
    }

    @Test
    public void choosingACityReloadsTheListsForIt() {
        fixAtXiaoLin();
        open();
        // Loading 新鲜 and going back to 推荐 leaves one hidden page and one shown page holding rows
        // of the old city, and both must reload.
        showTab(2, "陈老师");
        showTab(0, "阿珂");
        ReflectionHelpers.setField(page(2), "mCurrPage", 2);   // as after a second page of 新鲜

        activity.findViewById(R.id.tv_home_frag_city).performClick();
        // The city row starts the chooser for a result, so it is read from the result-start
        // records and not from getNextStartedActivity.
        ShadowActivity.IntentForResult chooser = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(RegisterAddressActivity.class.getName(), chooser.intent.getComponent().getClassName());
        assertEquals(1003, chooser.requestCode);
        // The chooser is built from the very intent the fragment sent, so its extras take effect.
        RegisterAddressActivity cities = Robolectric.buildActivity(RegisterAddressActivity.class, chooser.intent).setup().get();
        RecyclerView list = cities.findViewById(R.id.recycler_register_choose_address);
        // The province level is ready when the adapter holds the six provinces the backend lists.
        waitFor("provinces", () -> list.getAdapter().getItemCount() == 6);
        for (int i = 0; i < 2; i++) {   // 北京市, then its city 北京市
            // A RecyclerView creates no view holders until it is measured and laid out, so each
            // pass lays it out at 1080x1920 before tapping position 0; the first tap replaces the
            // list with the cities, which need a new layout.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            list.findViewHolderForAdapterPosition(0).itemView.performClick();
        }
        // The toolbar's right button confirms the choice and sets the result intent read next.
        cities.optionOfToolBar.rightView.performClick();
        Intent result = shadowOf(cities).getResultIntent();

        // what the main screen does with the chooser's result
        fragment.setChoosedCity(result.getStringExtra("city"), result.getStringExtra("citycode"), true);
        assertEquals("北京市", ((TextView) activity.findViewById(R.id.tv_home_frag_city)).getText().toString());
        // Only the two rows of the chosen city may remain, in this order, once the reload lands.
        waitFor("推荐 in 北京", () -> names(0).equals(Arrays.asList("北北", "京京")));
        // not the located city: no position sent, no distance shown
        assertEquals(View.INVISIBLE, row(0, "北北").findViewById(R.id.tv_service_three_distance).getVisibility());
        showTab(2, "京京");
        // The 新鲜 page also reloads for the new city, with the order reversed from 推荐.
        assertEquals(Arrays.asList("京京", "北北"), names(2));
    }

    @Test
    public void shortcutsOpenTheirPages() {
        open();
        String base = backend.baseUrl();
        assertEquals(base + "h5/search", tapOpens(activity.findViewById(R.id.tv_home_frag_search)));
        assertEquals(base + "h5/category?id=2", tapOpens(activity.findViewById(R.id.it_home_category_2)));
        // The all-categories slot is checked only by its suffix, since it carries no id.
        assertTrue(tapOpens(activity.findViewById(R.id.it_home_category_5)).endsWith("h5/category"));
        assertEquals(base + "h5/banner", tapOpens(activity.findViewById(R.id.image_home_guanggao)));
        ViewPager slides = (ViewPager) ((ViewGroup) activity.findViewById(R.id.banner_home_frag)).getChildAt(0);
        // Before any scroll the pager's child 0 is the first slide.
        assertEquals(base + "h5/banner?id=1", tapOpens(slides.getChildAt(0)));
        // Jumping without animation and idling leaves the pager scrolled to slide index 2 with its
        // children laid out.
        slides.setCurrentItem(2, false);
        shadowOf(Looper.getMainLooper()).idle();
        View third = null;
        // ViewPager's child order need not follow page order, so the shown slide is the child
        // whose left edge equals the pager's scroll offset.
        for (int c = 0; c < slides.getChildCount(); c++) {
            if (slides.getChildAt(c).getLeft() == slides.getScrollX()) third = slides.getChildAt(c);
        }
        assertNull(tapOpens(third));   // its link is "#"
    }
}
