/*
 * Shows a paged, vertically scrolling list of service entries fetched from api/user_data/index,
 * with load-more driven by a SmartRefresh layout. initView wires the pull-up listener, which bumps
 * mCurrPage and calls getUserList. refreshData is the public entry and decides whether to reload
 * from page 1, load the current page, or do nothing. getUserList builds page, city, location and
 * mark parameters from Global state and the layout type, and on success either replaces or appends
 * adapter rows. The page counter is shared by these paths and is rolled back when a load fails or
 * comes back empty.
 */
package com.dalnoren.hongxiu_native.view.service;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.dalnoren.hongxiu_native.R;
import com.dalnoren.hongxiu_native.adapter.ServiceAdapter;
import com.dalnoren.hongxiu_native.bean.BaseDataBean;
import com.dalnoren.hongxiu_native.bean.ServiceEntity;
import com.dalnoren.hongxiu_native.data.DataUrl;
import com.dalnoren.hongxiu_native.data.Global;
import com.dalnoren.hongxiu_native.retrofit.utils.BaseListener;
import com.dalnoren.hongxiu_native.retrofit.utils.MyBasePresenter;
import com.dalnoren.hongxiu_native.utils.LogUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ServiceListView extends RelativeLayout {
    private Context mContext;
    private View mView;
    private RecyclerView mRecyclerView;
    private ServiceAdapter mAdapter;
    private RefreshLayout mRefreshLayout;
    /**
     * Next page to request, starting at 1. It is incremented before a load-more and decremented
     * when that page fails or returns nothing, so a later pull asks for the same page again.
     */
    private int mCurrPage = 1;
    /**
     * Set from outside through setChangeCityRefresh. refreshData acts on it and clears it only
     * when the adapter already has rows and no force reload was asked for.
     */
    private boolean isChangeCityRefresh;    //是否切换了城市，刷新
    /**
     * Selects the mark parameter: 0 sends recom, 1 near, 2 new, and any other value sends none.
     * The attribute-set constructors leave it at 0.
     */
    private int mLayoutType;

    public ServiceListView(Context context, int layoutType) {
        super(context);
        mContext = context;
        mLayoutType = layoutType;
        initView();
    }

    public ServiceListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    public ServiceListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        initView();
    }

    private void initView() {
        // Inflates with this view as the attach root, so the returned view is this layout itself
        // and the lookups below search its new children.
        mView = LayoutInflater.from(mContext).inflate(R.layout.view_service_list, this);
        mRecyclerView = mView.findViewById(R.id.recyclerview_service_list);
        mRefreshLayout = mView.findViewById(R.id.refresh_service_list);
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is bumped before the request, and getUserList(false) then appends; its
                // failure and empty paths undo the increment.
                mCurrPage++;
                getUserList(false);
            }
        });

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mAdapter = new ServiceAdapter(new ArrayList<>());
        mRecyclerView.setAdapter(mAdapter);
        // The adapter shows this view whenever its data list is empty, including before the first
        // response arrives.
        View emptyView = LayoutInflater.from(mContext).inflate(R.layout.view_moments_empty, null);
        mAdapter.setEmptyView(emptyView);
    }

    /**
     * With force true, page 1 is always reloaded and the rows are cleared on success. Without
     * force, an empty adapter loads the current page, and a pending city change resets to page 1
     * and reloads. When there are rows and no city change, nothing is requested.
     */
    public void refreshData(boolean force) {
        if (force) {
            mCurrPage = 1;
            getUserList(true);
        } else {
            if (mAdapter.getData().isEmpty()) {
                getUserList(false);
            } else if(isChangeCityRefresh) {
                isChangeCityRefresh = false;
                mCurrPage = 1;
                getUserList(true);
            }
        }
    }

    public void setChangeCityRefresh(boolean changeCityRefresh) {
        isChangeCityRefresh = changeCityRefresh;
    }

    private void getUserList(final boolean isRefresh) {
        // A page of 0 arises when page 1 comes back empty and onSuccess decrements it. The next
        // call raises it back to 1, so the value sent is never below 1.
        if (mCurrPage < 1) {
            mCurrPage = 1;
        }

        Map<String, String> params = new HashMap<>();
        params.put("page", "" + mCurrPage);  //页码

        if (!TextUtils.isEmpty(Global.mHomeCityCode)) {   //定位的城市行政区划代码。与地址地区选择器的code参数格式统一
            params.put("code", Global.mHomeCityCode);
        }

        // Coordinates are sent only when the home city is the located city and both coordinates
        // are non-zero, so zero is treated as no location fix.
        if (TextUtils.equals(Global.mHomeCityCode, Global.mLocationCityAdcode)    //城市是定位的城市
                && (Global.mLocationLat != 0 && Global.mLocationLng != 0)) {
            params.put("lat", "" + Global.mLocationLat);     //纬度
            params.put("lng", "" + Global.mLocationLng);     //经度
        }

        if (mLayoutType == 0) params.put("mark", "recom");
        else if (mLayoutType == 1) params.put("mark", "near");
        else if (mLayoutType == 2) params.put("mark", "new");

        LogUtils.log(params);
        MyBasePresenter.getInstance(mContext)
                .progressShow(false, mContext.getString(R.string.waiting))
                .addRequestParams(params)
                .postNetData(DataUrl.getUrlPath("api/user_data/index"), new BaseListener() {
                    @Override
                    public void onSuccess(BaseDataBean baseData) {
                        // Rows are cleared only once the response is in, so the old list stays
                        // visible while the request runs.
                        if (isRefresh) {
                            mAdapter.setNewData(new ArrayList<ServiceEntity>());
                        }

                        ArrayList<Map<String, Object>> resultList = (ArrayList<Map<String, Object>>) baseData.response;
                        if (resultList == null || resultList.isEmpty()) {
                            // Rolls back the page so the next load-more requests the same page
                            // again.
                            mCurrPage--;
                            mRefreshLayout.finishLoadMore();
                        } else {
                            ArrayList<ServiceEntity> serviceList = new ArrayList<>();
                            for (int i = 0; i < resultList.size(); i++) {
                                serviceList.add(new ServiceEntity(ServiceEntity.TYPE_THREE, resultList.get(i)));
                            }
                            // After a refresh has cleared the list, this branch replaces the data;
                            // otherwise the new page is appended below the existing rows.
                            if (mAdapter.getData().isEmpty()) {
                                mAdapter.setNewData(serviceList);
                            } else {
                                mAdapter.addData(serviceList);
                            }
                        }
                        mRefreshLayout.finishLoadMore();
                    }

                    @Override
                    public void onFailure(BaseDataBean baseData) {
                        // A refresh never bumped the page, so only a load-more attempt is rolled
                        // back.
                        if (!isRefresh) {
                            mCurrPage--;
                        }
                        mRefreshLayout.finishLoadMore();
                    }

                    @Override
                    public void onError(String errStr) {
                        // Applies the same rollback as onFailure, for errors that arrive as a
                        // message string.
                        if (!isRefresh) {
                            mCurrPage--;
                        }
                        mRefreshLayout.finishLoadMore();
                    }
                });
    }

}
