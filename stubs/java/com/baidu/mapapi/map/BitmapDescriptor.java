// Plain stand-in for the Baidu map SDK (a map renderer, not rebuilt): a marker icon, known by its
// resource id (markers with different icons are drawn in different colours).
package com.baidu.mapapi.map;

public class BitmapDescriptor {
    final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
