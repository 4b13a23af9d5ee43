// Stand-in only (no such class in AMap): the places the location and POI search stand-ins know.
package com.amap.api.services.core;

import android.location.Location;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/** Read from amap/places.json on the class path ("places": title, address, type, lat, lng, city, adcode). */
public final class PlaceFile {
    private static String json;

    /** Every place as a fresh PoiItem; empty if the file can't be read. */
    public static List<PoiItem> load() {
        List<PoiItem> items = new ArrayList<>();
        try {
            JSONArray array = new JSONObject(read()).getJSONArray("places");
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
                PoiItem item = new PoiItem("P" + i, new LatLonPoint(o.getDouble("lat"), o.getDouble("lng")),
                        o.getString("title"), o.optString("address"));
                item.setCityName(o.getString("city"));
                item.setAdCode(o.getString("adcode"));
                item.setTypeDes(o.optString("type"));
                items.add(item);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return items;
    }

    /** Distance in metres. */
    public static int distance(LatLonPoint a, LatLonPoint b) {
        float[] result = new float[1];
        Location.distanceBetween(a.getLatitude(), a.getLongitude(), b.getLatitude(), b.getLongitude(), result);
        return Math.round(result[0]);
    }

    public static PoiItem nearest(LatLonPoint point) {
        PoiItem nearest = null;
        for (PoiItem item : load()) {
            item.setDistance(distance(point, item.getLatLonPoint()));
            if (nearest == null || item.getDistance() < nearest.getDistance()) nearest = item;
        }
        return nearest;
    }

    private static synchronized String read() throws IOException {
        if (json == null) {
            try (InputStream in = PlaceFile.class.getClassLoader().getResourceAsStream("amap/places.json")) {
                if (in == null) throw new IOException("amap/places.json is not on the class path");
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) != -1; ) out.write(buf, 0, n);
                json = out.toString("UTF-8");
            }
        }
        return json;
    }
}
