/*
 * Lets the user pick a nearby place from a plain text list and return it to the caller. The screen
 * searches around the location already cached in Global, if there is one. It also starts location
 * updates, and each fix refreshes those Global fields and runs a new search. Results arrive in
 * onPoiSearched, which fills both mPoiItems and the adapter in the same order, so a row's position
 * indexes its PoiItem when tapped.
 */
package com.dalnoren.hongxiu_native.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.dalnoren.hongxiu_native.R;
import com.dalnoren.hongxiu_native.data.Global;
import com.dalnoren.hongxiu_native.utils.LocationUtil;
import com.dalnoren.hongxiu_native.view.TopBarView;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择当前位置附近的地点，返回 1004：address、citycode、lat、lng
 */
public class ChooseAddressActivity extends BaseActivity implements PoiSearch.OnPoiSearchListener {
    /**
     * Holds one "title\nsnippet" string per entry of mPoiItems, in the same order.
     */
    private ArrayAdapter<String> mAdapter;
    private List<PoiItem> mPoiItems = new ArrayList<>();
    /**
     * The most recent query; onPoiSearched compares by reference against it to drop results from
     * older searches.
     */
    private PoiSearch.Query mQuery;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_address);
        TopBarView topBarView = findViewById(R.id.topbar_choose_address);
        topBarView.setTitle("选择位置");
        ListView listView = findViewById(R.id.list_choose_address);
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
        listView.setAdapter(mAdapter);
        // Works only because onPoiSearched replaces mPoiItems before it refills the adapter,
        // keeping positions aligned.
        listView.setOnItemClickListener((parent, view, position, id) -> chooseAddress(mPoiItems.get(position)));

        // 先用已有的定位搜索，定位成功后再按新位置搜索
        if (Global.mLocationLat != 0 && Global.mLocationLng != 0) {
            searchNearby(Global.mLocationLat, Global.mLocationLng);
        }
        // Every time this callback fires it updates the shared Global location fields that other
        // screens read, then searches again; the new search replaces mQuery, so earlier results
        // that arrive late are ignored.
        new LocationUtil(this).initLocationAndStart(true, 1000L, true, null).setAMapLocationChanged(location -> {
            Global.mLocationLat = location.getLatitude();
            Global.mLocationLng = location.getLongitude();
            Global.mLocationCity = location.getCity();
            Global.mLocationCityAdcode = location.getAdCode();
            searchNearby(location.getLatitude(), location.getLongitude());
        });
    }

    /**
     * 搜索附近3公里内的地点，按距离排序
     */
    private void searchNearby(double lat, double lng) {
        mQuery = new PoiSearch.Query("", "", "");
        // Only page 1 of 30 items is fetched; there is no paging, so places beyond the 30 nearest
        // within the bound never appear.
        mQuery.setPageSize(30);
        mQuery.setPageNum(1);
        PoiSearch poiSearch = new PoiSearch(this, mQuery);
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(lat, lng), 3000, true));
        poiSearch.searchPOIAsyn();
    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int code) {
        // 只显示最新一次搜索的结果
        if (code != 1000 || poiResult == null || poiResult.getQuery() != mQuery) return;
        mPoiItems = poiResult.getPois();
        mAdapter.clear();
        for (PoiItem item : mPoiItems) {
            mAdapter.add(item.getTitle() + "\n" + item.getSnippet());
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int code) {
    }

    private void chooseAddress(PoiItem item) {
        Intent intent = new Intent();
        intent.putExtra("address", item.getTitle());
        intent.putExtra("citycode", item.getAdCode());
        // Coordinates are sent as strings, not doubles, so the receiver must read them with
        // getStringExtra and parse them.
        intent.putExtra("lat", item.getLatLonPoint().getLatitude() + "");
        intent.putExtra("lng", item.getLatLonPoint().getLongitude() + "");
        // The result code is 1004 rather than RESULT_OK, and the caller has to check for that
        // value.
        setResult(1004, intent);
        finish();
    }
}
