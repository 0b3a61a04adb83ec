/*
 * Keeps up to two coordinate pairs with their marker icons. initBaiduMap then adds one marker for
 * each pair that has both values and centres the map at zoom 15 on the first marker placed.
 */
package com.st.zhongji.util;

import android.content.Context;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;

/**
 * Puts one marker, or a pickup and a delivery marker, on a map and centres it on the first.
 * Coordinates come as text; a missing pair places no marker.
 */
public class BaiduiMapUtil {

    private final String[][] points;
    private final int[] icons;

    public BaiduiMapUtil(Context context, String latitude, String longitude, int icon) {
        // Each pair is stored latitude first, matching the LatLng constructor it feeds.
        points = new String[][]{{latitude, longitude}};
        icons = new int[]{icon};
    }

    public BaiduiMapUtil(Context context, String latitude1, String longitude1, String latitude2, String longitude2,
                         int icon1, int icon2) {
        points = new String[][]{{latitude1, longitude1}, {latitude2, longitude2}};
        icons = new int[]{icon1, icon2};
    }

    public void initBaiduMap(MapView mapView) {
        BaiduMap baiduMap = mapView.getMap();
        LatLng centre = null;
        for (int i = 0; i < points.length; i++) {
            // Only null skips a pair; any non-null value has to parse as a double.
            if (points[i][0] == null || points[i][1] == null) {
                continue;
            }
            LatLng latLng = new LatLng(Double.parseDouble(points[i][0]), Double.parseDouble(points[i][1]));
            baiduMap.addOverlay(new MarkerOptions().position(latLng).icon(BitmapDescriptorFactory.fromResource(icons[i])));
            // The first placed marker wins, so if the first pair is missing the map centres on the
            // second; if no marker is placed, the view is left where it was.
            if (centre == null) {
                centre = latLng;
            }
        }
        if (centre != null) {
            baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(centre, 15));
        }
    }
}
