/*
 * Callback that receives a tapped map marker together with a list of cluster items.
 */
package com.dalnoren.hongxiu_native.cluster;

import com.amap.api.maps.model.Marker;

import java.util.List;

public interface ClusterClickListener {
    void onClick(Marker marker, List<ClusterItem> clusterItems);
}
