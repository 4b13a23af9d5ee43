/*
 * Product list screen filtered by an optional category grid, four sort tabs and a page number,
 * loaded from the goods_list endpoint. onCreate reads the title, selected category index and
 * category list from the intent, wires the grid, tabs and pull-to-refresh, then loads page one.
 * Grid clicks, tab changes and refresh all call getHomeList(true), which rebuilds the request from
 * mCurrTabPosition, mTimeOrder, mCategoryIndex and the global city and location; load-more
 * advances mCurrPage and appends. setTabSelected keeps the time tab's icon in step with mTimeOrder
 * and uses isTabSelecting to stop its own select() call from re-entering the listeners.
 */
package com.dalnoren.hongxiu_native.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.androidkun.xtablayout.XTabLayout;
import com.dalnoren.hongxiu_native.R;
import com.dalnoren.hongxiu_native.adapter.GoodsListAdapter;
import com.dalnoren.hongxiu_native.adapter.GridViewAdapter;
import com.dalnoren.hongxiu_native.bean.BaseDataBean;
import com.dalnoren.hongxiu_native.data.DataUrl;
import com.dalnoren.hongxiu_native.data.Global;
import com.dalnoren.hongxiu_native.retrofit.utils.BaseListener;
import com.dalnoren.hongxiu_native.retrofit.utils.MyBasePresenter;
import com.dalnoren.hongxiu_native.view.MyGridView;
import com.dalnoren.hongxiu_native.view.TopBarView;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GoodsListActivity extends BaseActivity {

    @BindView(R.id.refresh_service_list)
    RefreshLayout refreshLayout;
    @BindView(R.id.topbar_goods_list)
    TopBarView mTopbar;
    @BindView(R.id.gridview_goods_list)
    MyGridView mGridView;
    @BindView(R.id.tablayout_goods_list)
    XTabLayout mTabLayout;
    @BindView(R.id.recyclerview_service_list)
    RecyclerView mRecyclerView;
    GoodsListAdapter mGoodsAdapter;
    GridViewAdapter mGridViewAdapter;

    /**
     * Titles double as lookup keys: setTabSelected finds a tab by comparing its displayed text
     * with these, so they must stay unique. Index 2 is the tab whose order toggles.
     */
    private String[] mTabTitles = {"综合", "销量", "时间", "距离"};
    private int mCategoryIndex;
    private int mCurrTabPosition = 0;
    /**
     * Starts at 0; getHomeList turns any value below 1 into 1, so the first request asks for page
     * 1.
     */
    private int mCurrPage;
    private boolean isTabSelecting = false;
    /**
     * Null, "1" or "2"; it is only sent with the request while the tab at index 2 is selected.
     */
    private String mTimeOrder;
    private List<Map<String, String>> mCategoryList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_list);
        ButterKnife.bind(this);
        String title = getIntent().getStringExtra("title");
        mCategoryIndex = getIntent().getIntExtra("position", 0);
        // Each map is expected to carry an "id" entry, read later as cat_id. With a null or empty
        // list the grid is hidden and no category filter is sent.
        mCategoryList = (List<Map<String, String>>) getIntent().getSerializableExtra("value");
        mTopbar.setTitle(title);
        if (mCategoryList != null && mCategoryList.size() != 0) {
            mGridView.setVisibility(View.VISIBLE);
            mGridViewAdapter = new GridViewAdapter(this);
            mGridViewAdapter.setList(mCategoryList);
            mGridViewAdapter.setSelectedPosition(mCategoryIndex);
            mGridView.setAdapter(mGridViewAdapter);
            mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    mCategoryIndex = position;
                    mGridViewAdapter.setSelectedPosition(position);
                    getHomeList(true);
                }
            });
        } else {
            mGridView.setVisibility(View.GONE);
        }
        initTabLayout(mTabLayout);
        mTabLayout.addOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(XTabLayout.Tab tab) {
                RelativeLayout mTabItem = (RelativeLayout) tab.getCustomView();
                TextView tab_title = (TextView) mTabItem.getChildAt(0);
                // Ignored while setTabSelected runs, since its select() call would otherwise fire
                // this listener again and issue a second request. Choosing a different tab clears
                // the time order.
                if (!isTabSelecting) {
                    mTimeOrder = null;
                    setTabSelected(tab_title.getText().toString(), mTabLayout);
                    getHomeList(true);
                }
            }

            @Override
            public void onTabUnselected(XTabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(XTabLayout.Tab tab) {
                RelativeLayout mTabItem = (RelativeLayout) tab.getCustomView();
                TextView tab_title = (TextView) mTabItem.getChildAt(0);
                if (!isTabSelecting) {
                    // Each repeat tap toggles the order: null or "2" becomes "1", and "1" becomes
                    // "2".
                    mTimeOrder = TextUtils.equals(mTimeOrder, "1") ? "2" : "1";
                    setTabSelected(tab_title.getText().toString(), mTabLayout);
                    getHomeList(true);
                }
            }
        });

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mGoodsAdapter = new GoodsListAdapter(this);
        mRecyclerView.setAdapter(mGoodsAdapter);

        // Load-more requests the next page and appends to the list; refresh goes back to page 1
        // and replaces it.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                mCurrPage += 1;
                getHomeList(false);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                mCurrPage = 1;
                getHomeList(true);
            }
        });
        getHomeList(true);
    }


    private void initTabLayout(XTabLayout tabLayout) {
        tabLayout.removeAllTabs();
        for (int i = 0; i < mTabTitles.length; i++) {
            tabLayout.addTab(tabLayout.newTab());
            // Each tab gets a custom view whose first child is the title TextView; both tab
            // listeners and setTabSelected rely on that child order through getChildAt(0).
            RelativeLayout mTabItem = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.a_tab_text, null);
            TextView tab_title = mTabItem.findViewById(R.id.tv_tab_item);
            tab_title.setText(mTabTitles[i]);
            tabLayout.getTabAt(i).setCustomView(mTabItem);
            if (i == 2) {
                Drawable icon_drawable = ContextCompat.getDrawable(this, R.mipmap.pic_order_a);
                // setCompoundDrawables draws nothing without bounds, so the drawable's minimum
                // size is set first; setTabSelected repeats the same step.
                icon_drawable.setBounds(0, 0, icon_drawable.getMinimumWidth(), icon_drawable.getMinimumHeight());
                tab_title.setCompoundDrawables(null, null, icon_drawable, null);
            }
        }
    }

    private void setTabSelected(String title, XTabLayout mTabLayout) {
        isTabSelecting = true;
        TextView tab_title;
        for (int i = 0; i < mTabTitles.length; i++) {
            if (TextUtils.equals(title, mTabTitles[i])) {
                mCurrTabPosition = i;
                mTabLayout.getTabAt(i).select();
                // For the time tab, order "1" shows pic_order_c and anything else shows
                // pic_order_b. Example: a first selection leaves mTimeOrder null, so pic_order_b
                // shows and no timeOrder is sent; a repeat tap sets "1" and switches to
                // pic_order_c.
                if (i == 2) {
                    Drawable icon_drawable;
                    if (TextUtils.equals(mTimeOrder, "1")) {
                        icon_drawable = ContextCompat.getDrawable(this, R.mipmap.pic_order_c);
                    } else {
                        icon_drawable = ContextCompat.getDrawable(this, R.mipmap.pic_order_b);
                    }
                    icon_drawable.setBounds(0, 0, icon_drawable.getMinimumWidth(), icon_drawable.getMinimumHeight());
                    RelativeLayout mTabItem = (RelativeLayout) mTabLayout.getTabAt(2).getCustomView();
                    tab_title = (TextView) mTabItem.getChildAt(0);
                    tab_title.setCompoundDrawables(null, null, icon_drawable, null);
                } else {
                    // For the other tabs, the time tab's icon is reset to pic_order_a, and an
                    // empty order defaults to "2", which a request only uses while the time tab is
                    // selected.
                    if (TextUtils.isEmpty(mTimeOrder)) {
                        mTimeOrder = "2";
                    }

                    Drawable icon_drawable = ContextCompat.getDrawable(this, R.mipmap.pic_order_a);
                    icon_drawable.setBounds(0, 0, icon_drawable.getMinimumWidth(), icon_drawable.getMinimumHeight());
                    RelativeLayout mTabItem = (RelativeLayout) mTabLayout.getTabAt(2).getCustomView();
                    tab_title = (TextView) mTabItem.getChildAt(0);
                    tab_title.setCompoundDrawables(null, null, icon_drawable, null);
                }
            }
        }
        isTabSelecting = false;
    }

    private void getHomeList(final boolean isRefresh) {
        // Example: a refresh, or mCurrPage 0 after a failed first load, sends page 1; a load-more
        // from page 2 sends page 3.
        mCurrPage = isRefresh || mCurrPage < 1 ? 1 : mCurrPage;
        HashMap<String, String> map = new HashMap<>();
        // Each tab position maps to a fixed sort code, and only position 2 adds timeOrder.
        if (mCurrTabPosition == 0) {
            map.put("sort", "4");
        } else if (mCurrTabPosition == 1) {
            map.put("sort", "1");
        } else if (mCurrTabPosition == 2) {
            map.put("sort", "3");
            if (!TextUtils.isEmpty(mTimeOrder)) {
                map.put("timeOrder", mTimeOrder + "");
            }
        } else if (mCurrTabPosition == 3) {
            map.put("sort", "5");
        }
        map.put("page", mCurrPage + "");
        if (!TextUtils.isEmpty(Global.mHomeCityCode)) {
            map.put("city", Global.mHomeCityCode);
        }
        // Location is added only when both coordinates are non-zero.
        if (Global.mHomeLat != 0 && Global.mHomeLng != 0) {

            map.put("lat", Global.mHomeLat + "");
            map.put("lng", Global.mHomeLng + "");
        }
        // cat_id stays null unless mCategoryIndex is within the list's bounds, so an out-of-range
        // position from the intent sends no category filter; a missing or empty id does the same.
        String cat_id = null;
        // the category list is optional in the intent
        if (mCategoryList != null && mCategoryIndex >= 0 && mCategoryIndex < mCategoryList.size()) {
            cat_id = mCategoryList.get(mCategoryIndex).get("id");
        }
        if (!TextUtils.isEmpty(cat_id)) {
            map.put("cat_id", cat_id);
        }
        Log.e("日志", "sort= " + map.get("sort") + "   timeOrder=" + map.get("timeOrder") + "     city= " + Global.mHomeCityCode + " cat_id = " + cat_id);
        MyBasePresenter.getInstance(this).progressShow(false, "加载中...")
                .addRequestParams(map)
                .postNetData(DataUrl.getUrl("goods_list"), new BaseListener() {
                    @Override
                    public void onSuccess(BaseDataBean bean) {
                        if (isRefresh) {
                            // A refresh clears the old rows before the response is added, so an
                            // empty response leaves the list empty.
                            mGoodsAdapter.clearList();
                        }
                        List<Map<String, String>> dataList = (List<Map<String, String>>) ((Map) bean.response).get("data");
                        if (dataList == null || dataList.size() == 0) {
                            // An empty page rolls mCurrPage back so the next load-more asks for
                            // the same page again. For example, if page 4 is empty mCurrPage drops
                            // to 3, and the next load-more requests page 4 again.
                            mCurrPage--;
                            refreshFinished();
                        }
                        // setList fills an empty adapter, including right after a refresh; addList
                        // appends to existing rows.
                        if (mGoodsAdapter.isEmpty()) {
                            mGoodsAdapter.setList(dataList);
                        } else {
                            mGoodsAdapter.addList(dataList);
                        }
                        refreshFinished();
                    }

                    @Override
                    public void onFailure(BaseDataBean bean) {
                        // Failures roll the page back like an empty result, and both callbacks
                        // stop the refresh and load-more indicators so the layout can be pulled
                        // again.
                        mCurrPage--;
                        refreshFinished();
                    }

                    @Override
                    public void onError(String msg) {
                        mCurrPage--;
                        refreshFinished();
                    }
                });

    }

    /**
     * Ends both the refresh and the load-more animation, so one helper serves every callback
     * whichever gesture started the request.
     */
    private void refreshFinished() {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }
}
