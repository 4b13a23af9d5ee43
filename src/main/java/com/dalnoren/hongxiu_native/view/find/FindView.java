/*
 * A pull-to-refresh list that fetches pages from api/dynamic/getlist and shows them in a
 * FindAdapter. mCurrPage is the shared paging state: a refresh resets it to 1, a load-more raises
 * it before the request, and failed or empty loads step it back. mLayoutType picks the request's
 * type value, and the response maps become FindEntity items that either replace the list or are
 * appended to it. Every request path ends in refreshCompleted so the refresh layout stops its
 * spinners.
 */
package com.dalnoren.hongxiu_native.view.find;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.dalnoren.hongxiu_native.R;
import com.dalnoren.hongxiu_native.adapter.FindAdapter;
import com.dalnoren.hongxiu_native.bean.BaseDataBean;
import com.dalnoren.hongxiu_native.bean.FindEntity;
import com.dalnoren.hongxiu_native.data.DataUrl;
import com.dalnoren.hongxiu_native.data.Global;
import com.dalnoren.hongxiu_native.retrofit.utils.BaseListener;
import com.dalnoren.hongxiu_native.retrofit.utils.MyBasePresenter;
import com.dalnoren.hongxiu_native.view.DividerListItemDecoration;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class FindView extends RelativeLayout {
    private Context mContext;
    private View mView;
    private RecyclerView mRecyclerView;
    private FindAdapter mAdapter;
    private RefreshLayout mRefreshLayout;
    /**
     * Page number to request next, starting at 1; getMomentsList raises it to 1 if it has fallen
     * below.
     */
    private int mCurrPage = 1;
    //数据分类类型，决定请求参数 type
    private int mLayoutType = 0;

    /**
     * The only constructor that sets mLayoutType; the XML constructors keep 0, which sends type
     * "2".
     */
    public FindView(Context context, int layoutType) {
        super(context);
        this.mContext = context;
        this.mLayoutType = layoutType;
        initView();
    }

    public FindView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initView();
    }

    public FindView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        initView();
    }

    private void initView() {
        mView = LayoutInflater.from(mContext).inflate(R.layout.view_find_list, this);
        mRecyclerView = mView.findViewById(R.id.recyclerview_find_list);
        mRefreshLayout = mView.findViewById(R.id.refresh_find_list);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.addItemDecoration(new DividerListItemDecoration(mContext, 0, R.drawable.recyclerview_gift_divider_3_bg));
        mAdapter = new FindAdapter(new ArrayList<FindEntity>());
        mRecyclerView.setAdapter(mAdapter);
        // The adapter shows this view whenever it holds no items.
        View emptyView = LayoutInflater.from(mContext).inflate(R.layout.view_moments_empty, null);
        mAdapter.setEmptyView(emptyView);
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is raised before the request: after page 3, a load-more asks for 4, and
                // a failure drops back to 3 so the next load-more asks for 4 again.
                mCurrPage++;
                getMomentsList(false);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mCurrPage = 1;
                getMomentsList(true);
            }
        });
    }

    /**
     * force reloads from page 1; without force a request is made only while the list is empty, so
     * repeated calls do not refetch shown data.
     */
    public void refreshData(boolean force) {
        if (force) {
            mCurrPage = 1;
            getMomentsList(force);
        } else {
            if (mAdapter.getData().isEmpty()) {
                getMomentsList(force);
            }
        }
    }

    private void getMomentsList(final boolean isRefresh) {
        HashMap<String, String> params = new HashMap<>();
        // Clamp: an empty first page drops mCurrPage from 1 to 0 in onSuccess, so the next request
        // sends page 1 again.
        mCurrPage = mCurrPage < 1 ? 1 : mCurrPage;
        params.put("page", mCurrPage + "");
        // Coordinates are sent only when both are non-zero.
        if (Global.mLocationLat != 0 && Global.mLocationLng != 0) {
            params.put("lat", String.valueOf(Global.mLocationLat));
            params.put("lng", String.valueOf(Global.mLocationLng));
        }
        // Type mapping: layout 0 sends "2", 1 sends "0", 2 sends "1", and any other value sends no
        // type.
        if (mLayoutType == 0) {
            params.put("type", "2");
        } else if (mLayoutType == 1) {
            params.put("type", "0");
        } else if (mLayoutType == 2) {
            params.put("type", "1");
        }
        MyBasePresenter.getInstance(mContext).progressShow(false, mContext.getString(R.string.waiting)).addRequestParams(params).postNetData(DataUrl.getUrlPath("api/dynamic/getlist"), new BaseListener() {
            @Override
            public void onSuccess(BaseDataBean baseEntity) {
                if (isRefresh) {
                    // A refresh clears the old items first, so the new first page replaces them
                    // instead of being appended.
                    mAdapter.setNewData(null);
                }
                // The response is cast to a map whose "data" entry is read as a list of maps, one
                // per item.
                Map<String, Object> map = (Map<String, Object>) baseEntity.response;
                if (null != map) {
                    ArrayList<Map<String, Object>> list = (ArrayList<Map<String, Object>>) map.get("data");
                    if (null != list && list.size() > 0) {
                    } else {
                        // An empty page steps the page number back so the next load-more asks for
                        // the same page again.
                        mCurrPage--;
                        refreshCompleted();
                    }
                    // Append when items are already shown, otherwise set the list; after a refresh
                    // the list was just cleared, so setNewData is used, and a null list becomes an
                    // empty one through changeData.
                    if (null != mAdapter.getData() && !mAdapter.getData().isEmpty()) {
                        mAdapter.addData(changeData(list));
                    } else {
                        mAdapter.setNewData(changeData(list));
                    }
                }
                // Reached on every success, including after the empty-page branch has already
                // called it.
                refreshCompleted();
            }

            @Override
            public void onFailure(BaseDataBean baseEntity) {
                // On refresh the page stays at 1; only a failed load-more rolls the page back.
                if (!isRefresh) {
                    mCurrPage--;
                }
                refreshCompleted();
            }

            @Override
            public void onError(String message) {
                // Same rollback as onFailure, so an error and a failed response leave the page the
                // same way.
                if (!isRefresh) {
                    mCurrPage--;
                }
                refreshCompleted();
            }
        });
    }

    /**
     * Each map becomes a FindEntity with first argument 1, in the same order; null input gives an
     * empty list.
     */
    private ArrayList<FindEntity> changeData(ArrayList<Map<String, Object>> data) {
        ArrayList<FindEntity> list = new ArrayList<>();
        if (data == null) {
            return list;
        }
        for (int i = 0; i < data.size(); i++) {
            list.add(new FindEntity(1, data.get(i)));
        }
        return list;
    }

    /**
     * Both finishes are called because the callbacks do not record whether a refresh or a
     * load-more is running.
     */
    private void refreshCompleted() {
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
    }
}
