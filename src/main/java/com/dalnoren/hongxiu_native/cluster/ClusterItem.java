package com.dalnoren.hongxiu_native.cluster;

import com.amap.api.maps.model.LatLng;

import java.util.Map;

/**
 * 聚合的元素提供接口
 */
public interface ClusterItem {
    /**
     * 获取item元素的经纬度信息
     */
    LatLng getPosition();

    /**
     * 获取item元素的数据信息
     */
    Map<String, Object> getInfoMap();
}
