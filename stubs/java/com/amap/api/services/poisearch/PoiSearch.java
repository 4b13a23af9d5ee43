// Stand-in for AMap's POI search: searches the stand-in's place file, answering on the main thread with code 1000.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PlaceFile;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Matches by keyword, category ("|"-list) and city, keeps what lies within the bound's radius sorted by distance,
 * and returns one page (page numbers start at 1).
 */
public class PoiSearch {
    private Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) { this.listener = listener; }
    public void setQuery(Query query) { this.query = query; }
    public Query getQuery() { return query; }
    public void setBound(SearchBound bound) { this.bound = bound; }
    public SearchBound getBound() { return bound; }

    /**
     * The code is always 1000, the success code, even when nothing matches. The AMap search can
     * also answer with error codes when a request fails.
     */
    public void searchPOIAsyn() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.onPoiSearched(searchPOI(), 1000);
        });
    }

    /**
     * Declares no AMapException and never fails, unlike AMap's searchPOI. A place file that cannot
     * be read just gives an empty page.
     */
    public PoiResult searchPOI() {
        List<PoiItem> matches = new ArrayList<>();
        for (PoiItem item : PlaceFile.load()) {
            if (!query.matches(item, bound == null)) continue;
            if (bound != null) {
                item.setDistance(PlaceFile.distance(bound.getCenter(), item.getLatLonPoint()));
                if (item.getDistance() > bound.getRange()) continue;
            }
            matches.add(item);
        }
        if (bound != null && bound.isDistanceSort()) Collections.sort(matches, (a, b) -> a.getDistance() - b.getDistance());
        int size = Math.max(1, query.getPageSize());
        int from = Math.min(matches.size(), Math.max(0, query.getPageNum() - 1) * size);
        ArrayList<PoiItem> page = new ArrayList<>(matches.subList(from, Math.min(matches.size(), from + size)));
        return new PoiResult(query, bound, page, (matches.size() + size - 1) / size);
    }

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {
        private final String query;
        private final String category;
        private final String city;
        private int pageSize = 20;
        private int pageNum = 1;

        public Query(String query, String category, String city) {
            this.query = query;
            this.category = category;
            this.city = city;
        }

        public String getQueryString() { return query; }
        public String getCategory() { return category; }
        public String getCity() { return city; }
        public void setPageSize(int pageSize) { this.pageSize = pageSize; }
        public int getPageSize() { return pageSize; }
        public void setPageNum(int pageNum) { this.pageNum = pageNum; }
        public int getPageNum() { return pageNum; }

        /** Keyword in title or address, category in the list; the city counts only without a bound. */
        boolean matches(PoiItem item, boolean byCity) {
            // Plain substring and exact type matches on the local list, unlike AMap, where keyword
            // and category search happen on the server.
            if (!TextUtils.isEmpty(query) && !item.getTitle().contains(query) && !item.getSnippet().contains(query)) return false;
            if (!TextUtils.isEmpty(category) && !Arrays.asList(category.split("\\|")).contains(item.getTypeDes())) return false;
            if (!byCity || TextUtils.isEmpty(city)) return true;
            if (TextUtils.isDigitsOnly(city)) return city.length() >= 4 && item.getAdCode().startsWith(city.substring(0, 4));
            return item.getCityName().startsWith(city) || city.startsWith(item.getCityName());
        }
    }

    public static class SearchBound {
        private final LatLonPoint center;
        private final int range;
        private final boolean distanceSort;

        public SearchBound(LatLonPoint center, int radiusInMeters) {
            this(center, radiusInMeters, true);
        }

        public SearchBound(LatLonPoint center, int radiusInMeters, boolean isDistanceSort) {
            this.center = center;
            this.range = radiusInMeters;
            this.distanceSort = isDistanceSort;
        }

        public LatLonPoint getCenter() { return center; }
        public int getRange() { return range; }
        public boolean isDistanceSort() { return distanceSort; }
    }
}
