/*
 * Shows a map centred on a point passed in the intent and, when its marker is tapped, opens a
 * bottom dialog with the address. The "lnglat" extra is split at the comma into a longitude string
 * and then a latitude string. These go to BaiduiMapUtil for the map setup and are parsed again as
 * doubles in the marker listener. The MapView is driven through the activity's resume, pause and
 * destroy callbacks.
 */
package com.st.zhongji.activity.main;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.st.zhongji.R;
import com.st.zhongji.base.MyBaseTitleActivity;
import com.st.zhongji.bean.LngLat;
import com.st.zhongji.util.BaiduiMapUtil;
import com.st.zhongji.util.BottomMapUtil;
import com.tb.framelibrary.util.SystemBarUtil;

public class LookMapActivity extends MyBaseTitleActivity {

    MapView map;

    private String lnglat;
    private String address;
    private BaiduMap mBaiduMap;
    private String longitude;
    private String latitude;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The Baidu SDK must be initialised before a layout containing a MapView is inflated, so
        // this call comes before setContentView.
        SDKInitializer.initialize(getApplicationContext());

        SystemBarUtil.alphaTopBar(R.color.mainTitle, this);

        setContentView(R.layout.activity_look_map);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData() {
        super.initData();

        toolBarLeftIcon.setImageResource(R.drawable.icon_back_white);
        initCenterTextView(getResources().getString(R.string.mainBt06)).setTextColor(getResources().getColor(R.color.white));
        toolbarView.setBackgroundColor(ContextCompat.getColor(context, R.color.mainTitle));
        address = getIntent().getStringExtra("address");
        lnglat = getIntent().getStringExtra("lnglat");
        // For "120.5,30.2" longitude becomes "120.5" and latitude "30.2"; a value without a comma
        // throws at index 1.
        latitude = lnglat.split(",")[1];
        longitude = lnglat.split(",")[0];
        initBaiduMap(latitude, longitude);
    }

    private void initBaiduMap(String latitude, String longitude) {
        BaiduiMapUtil baiduiMapUtil = new BaiduiMapUtil(getApplicationContext(),latitude,longitude,R.mipmap.icon_coordinate);
        baiduiMapUtil.initBaiduMap(map);
        map.getMap().setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                LngLat lngLat = new LngLat();
                lngLat.setLantitude(Double.valueOf(LookMapActivity.this.latitude));
                lngLat.setLongitude(Double.valueOf(LookMapActivity.this.longitude));
                BottomMapUtil bottomMapUtil = new BottomMapUtil(LookMapActivity.this,R.layout.include_bottom_map, R.style.bindDialog);
                bottomMapUtil.setAddr(address);
                bottomMapUtil.showDialog();
                // Returning true marks the marker tap as handled.
                return true;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The MapView gets its own resume and pause calls alongside the activity's.
        map.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        map.onPause();
    }

    @Override
    protected void onDestroy() {
        // The map is released before super.onDestroy, which unbinds the map field.
        map.onDestroy();
        super.onDestroy();
    }
}
