/*
 * Exercises the goods list screen against the test server: open() builds it from an intent, waits
 * for the first page, then counts the adapter's whole-set changes in answers. Each user action
 * goes through load(), which waits until that count rises, so the assertions after it read the
 * rows of that answer. rows() and picked() measure and lay out their view at a fixed width before
 * reading titles, distances or highlighted category names. tearDown() clears the home position and
 * city code so distance sorting and city filtering start unset in the next test.
 */
package com.dalnoren.hongxiu_native.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.androidkun.xtablayout.XTabLayout;
import com.dalnoren.hongxiu_native.AppTestCase;
import com.dalnoren.hongxiu_native.R;
import com.dalnoren.hongxiu_native.data.Global;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

/** The goods list: category grid, the four sort tabs (time toggles its order and icon), paging. */
public class GoodsListActivityTest extends AppTestCase {
    private GoodsListActivity activity;
    private RecyclerView list;
    /**
     * Count of onChanged() calls since the observer was added; the default observer's item-range
     * methods do not call onChanged(), so only whole-set notifications raise it.
     */
    private int answers;

    @After
    public void tearDown() {
        Global.mHomeLat = 0;
        Global.mHomeLng = 0;
        Global.mHomeCityCode = null;
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void open(Intent intent) {
        activity = Robolectric.buildActivity(GoodsListActivity.class, intent).setup().get();
        list = activity.findViewById(R.id.recyclerview_service_list);
        // The first page is awaited before the observer is added, so the initial load is not
        // counted as an answer.
        waitFor("first page", () -> list.getAdapter().getItemCount() > 0);
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                answers++;
            }
        });
    }

    /** Does what the user does and waits until the answer reached the list. */
    private void load(Runnable action) {
        int before = answers;
        action.run();
        // Each answer must send a whole-set change even when it adds nothing; the empty-page step
        // of the paging test depends on that.
        waitFor("goods", () -> answers > before);
    }

    private static void lay(View v) {
        // Exactly 1080 wide and at most 20000 high, so the list lays out as many rows as fit in
        // that height.
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        v.layout(0, 0, 1080, v.getMeasuredHeight());
    }

    /** The titles of the rows shown, in order; with distances when asked. */
    private String rows(boolean distance) {
        lay(list);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            sb.append(i == 0 ? "" : ",").append(((TextView) row.findViewById(R.id.tv_goods_item_title)).getText());
            // A space separates title and distance, so an empty distance leaves a trailing space,
            // as in "私教体验课 ".
            if (distance) sb.append(' ').append(((TextView) row.findViewById(R.id.tv_goods_item_distance)).getText());
        }
        return sb.toString();
    }

    private String first(int n) {
        String[] all = rows(false).split(",");
        // Math.min keeps copyOf from padding with nulls when fewer than n rows show.
        return String.join(",", Arrays.copyOf(all, Math.min(n, all.length)));
    }

    private void tab(int i) {
        // Clicks child i of the tab layout and waits for the list's next answer.
        load(() -> ((ViewGroup) activity.findViewById(R.id.tablayout_goods_list)).getChildAt(i).performClick());
    }

    private int timeIcon() {
        XTabLayout tabs = activity.findViewById(R.id.tablayout_goods_list);
        TextView title = tabs.getTabAt(2).getCustomView().findViewById(R.id.tv_tab_item);
        // Index 2 of getCompoundDrawables() is the right-hand drawable; its resource id tells
        // which order icon is shown.
        return shadowOf(title.getCompoundDrawables()[2]).getCreatedFromResId();
    }

    /** The names of the highlighted grid cells. */
    private String picked(GridView grid) {
        lay(grid);
        String names = "";
        for (int i = 0; i < grid.getChildCount(); i++) {
            TextView cell = (TextView) grid.getChildAt(i);
            // A cell counts as picked when its text colour equals text_color_1.
            if (cell.getCurrentTextColor() == ContextCompat.getColor(activity, R.color.text_color_1)) names += cell.getText();
        }
        return names;
    }

    private static HashMap<String, String> cat(String id, String name) {
        HashMap<String, String> m = new HashMap<>();
        m.put("id", id);
        m.put("name", name);
        return m;
    }

    @Test
    public void categoryGridSendsThePickedCategory() {
        ArrayList<HashMap<String, String>> cats = new ArrayList<>();
        cats.add(cat("1", "陪玩"));
        cats.add(cat("2", "摄影"));
        cats.add(cat("3", "导游"));
        cats.add(cat("4", "健身"));
        // Position 3 is 健身 in the four-item list, so that cell starts highlighted and its goods
        // load first.
        open(new Intent().putExtra("title", "健身").putExtra("position", 3).putExtra("value", cats));
        assertEquals("健身", ((TextView) activity.findViewById(R.id.tv_topbar_title)).getText().toString());
        GridView grid = activity.findViewById(R.id.gridview_goods_list);
        assertEquals(View.VISIBLE, grid.getVisibility());
        assertEquals("健身", picked(grid));
        assertEquals("私教体验课,夜跑搭子,瑜伽月卡", rows(false));

        // Clicking cell 2 switches to 导游 and waits for its goods.
        load(() -> grid.performItemClick(grid.getChildAt(2), 2, 2));
        assertEquals("导游", picked(grid));
        assertEquals("故宫讲解,深圳一日游,海边徒步", rows(false));
    }

    @Test
    public void tabsSortAndTheTimeTabTogglesItsOrderAndIcon() {
        open(new Intent().putExtra("title", "全部"));
        assertEquals(View.GONE, activity.findViewById(R.id.gridview_goods_list).getVisibility());
        XTabLayout tabs = activity.findViewById(R.id.tablayout_goods_list);
        assertEquals("综合", ((TextView) tabs.getTabAt(0).getCustomView().findViewById(R.id.tv_tab_item)).getText().toString());
        assertEquals("私教体验课,陪玩一小时,人像写真", first(3));
        assertEquals(R.mipmap.pic_order_a, timeIcon());

        tab(1);   // 销量
        assertEquals("私教体验课,夜跑搭子,陪玩一小时", first(3));
        tab(2);   // 时间, first pick: no order sent, newest first
        assertEquals(R.mipmap.pic_order_b, timeIcon());
        assertEquals("瑜伽月卡,海边徒步,夜跑搭子", first(3));
        tab(2);   // again: order 1, newest first
        assertEquals(R.mipmap.pic_order_c, timeIcon());
        assertEquals("瑜伽月卡,海边徒步,夜跑搭子", first(3));
        tab(2);   // again: order 2, oldest first
        // The icon cycles b, c, b after its first change from pic_order_a.
        assertEquals(R.mipmap.pic_order_b, timeIcon());
        assertEquals("私教体验课,人像写真,陪玩一小时", first(3));

        tab(3);   // 距离 without a home position: server order, no distances
        // Picking another tab resets the time tab's icon to pic_order_a.
        assertEquals(R.mipmap.pic_order_a, timeIcon());
        assertEquals("私教体验课 ", rows(true).split(",")[0]);
        Global.mHomeLat = 22.5450;
        Global.mHomeLng = 114.0590;
        tab(3);
        assertEquals("私教体验课 0.0km,陪玩一小时 0.2km,毕业照跟拍 0.6km", String.join(",", Arrays.copyOf(rows(true).split(","), 3)));
    }

    @Test
    public void pagesLoadMoreAndANewSortOrCityStartsAtPageOne() {
        open(new Intent());
        RefreshLayout refresh = activity.findViewById(R.id.refresh_service_list);
        // A first page holds 10 goods.
        assertEquals(10, list.getAdapter().getItemCount());
        load(refresh::autoLoadMore);
        // Page 2 adds 2, for 12.
        assertEquals(12, list.getAdapter().getItemCount());
        load(refresh::autoLoadMore);   // an empty page adds nothing
        assertEquals(12, list.getAdapter().getItemCount());

        tab(1);   // after paging, a new sort shows its first page
        // Back to 10, so the new sort replaces the list rather than appending to it.
        assertEquals(10, list.getAdapter().getItemCount());
        assertEquals("私教体验课", first(1));

        // With a city code set, a refresh returns only that city's goods, one row here.
        Global.mHomeCityCode = "110100";
        load(refresh::autoRefresh);
        assertEquals("故宫讲解", rows(false));
    }
}
