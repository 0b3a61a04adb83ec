// Plain stand-in for the Baidu map SDK (a map renderer, not rebuilt): something drawn on the map.
package com.baidu.mapapi.map;

public abstract class Overlay {
}
