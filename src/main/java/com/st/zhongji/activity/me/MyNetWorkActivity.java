/*
 * Shows the details of the user's network point and lets the user share a link. On start it posts
 * the stored token for the network info, then fills the text views, rating bar and creation date,
 * and puts a marker on a Baidu map when coordinates are present. The toolbar share icon asks for
 * share info and opens the Umeng share board. Both replies arrive in onNext and are told apart by
 * the type of their data. The map follows the activity lifecycle, and activity results are passed
 * on to UMShareAPI.
 */
package com.st.zhongji.activity.me;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.widget.RatingBar;
import android.widget.TextView;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.google.gson.Gson;
import com.st.zhongji.R;
import com.st.zhongji.Rxutil.MyDialogProgress;
import com.st.zhongji.Rxutil.RxJavaInterface;
import com.st.zhongji.base.MyBaseTitleActivity;
import com.st.zhongji.bean.HttpResult;
import com.st.zhongji.bean.LngLat;
import com.st.zhongji.bean.NetInfo;
import com.st.zhongji.bean.ShareInfo;
import com.st.zhongji.lisetener.MyUMShareListener;
import com.st.zhongji.util.BaiduiMapUtil;
import com.st.zhongji.util.BottomMapUtil;
import com.st.zhongji.util.HttpUtilCode;
import com.st.zhongji.Rxutil.RequestBodyUtil;
import com.tb.framelibrary.HttpUtil.HttpUtil;
import com.tb.framelibrary.HttpUtil.RetrofitApi;
import com.tb.framelibrary.dialog.ProgressSubscriber;
import com.tb.framelibrary.shareUser.ShareUserInfoUtil;
import com.tb.framelibrary.util.StringUtils;
import com.tb.framelibrary.util.SystemBarUtil;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;

import io.reactivex.Flowable;

import java.text.SimpleDateFormat;
import java.util.Date;

import okhttp3.RequestBody;

/**
 * 功能描述：我的网点
 */
public class MyNetWorkActivity extends MyBaseTitleActivity {
    /**
     * Filled by the generated binder and cleared when it unbinds.
     */
    MapView mapView;
    TextView sendNet;
    /**
     * 负责人
     */
    TextView tvName;
    /**
     * 电话
     */
    TextView tvPhone;
    /**
     * 地址
     */
    TextView tvAddress;

    RatingBar ratingBar;
    /**
     * 建立时间
     */
    TextView createTime;

    private String token;

    private NetInfo info;

    /**
     * latitude and longitude are kept as strings taken from lngLat, so the marker click handler
     * can read them later.
     */
    private String longitude, latitude,address;

    /**
     * Stays false until the share icon is tapped, and nothing sets it back. onNext tells the share
     * response from the network-info response by the type of its data, since the share icon can be
     * tapped before the network info has arrived.
     */
    private boolean rightClick = false;

    private UMImage thumb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        SystemBarUtil.alphaTopBar(R.color.mainTitle, this);
        // The Baidu SDK must be initialised before setContentView inflates a layout that contains
        // a MapView.
        SDKInitializer.initialize(getApplicationContext());
        setContentView(R.layout.activity_my_net_work);
        super.onCreate(savedInstanceState);
        UMShareAPI.get(this);
    }

    @Override
    protected void initData() {
        super.initData();

        toolBarLeftIcon.setImageResource(R.drawable.icon_back_white);
        initRightImageIcon(R.drawable.icon_share);
        initCenterTextView(getResources().getString(R.string.me02)).setTextColor(getResources().getColor(R.color.white));
        toolbarView.setBackgroundColor(ContextCompat.getColor(context, R.color.mainTitle));


        token = ShareUserInfoUtil.getInstance(true).getString("user_token");
        // The info request starts as soon as the toolbar is set up; every field it fills stays
        // empty until its reply arrives.
        getNetInfo();
    }


    /**
     * 初始化百度地图
     */
    private void initBaiduMap(String latude, String longitude) {

        // BaiduiMapUtil is given the coordinate strings and the marker icon, then applied to
        // mapView.
        BaiduiMapUtil mMapUtil = new BaiduiMapUtil(getApplicationContext(), latude, longitude, R.mipmap.icon_collectgoods);
        mMapUtil.initBaiduMap(mapView);
        // The marker exists only after info has arrived, so info and the coordinate fields are
        // already set when this handler runs; Double.valueOf throws NumberFormatException if
        // either part is not numeric.
        mapView.getMap().setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                LngLat data = new LngLat();
                data.setLantitude(Double.valueOf(latitude));
                data.setLongitude(Double.valueOf(MyNetWorkActivity.this.longitude));
                // The bottom dialog shows the network point's address.
                BottomMapUtil util = new BottomMapUtil(MyNetWorkActivity.this, R.layout.include_bottom_map, R.style.bindDialog);
                util.setAddr(info.getAddress());
                util.showDialog();

                // Returning true marks the marker click as handled.
                return true;
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // MapView needs the activity's resume and pause forwarded to it.
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onDestroy() {
        // The map is released before super.onDestroy, which unbinds the mapView field.
        if (mapView != null)
            mapView.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onRightClick() {
        super.onRightClick();
        rightClick=true;
        // Share info is fetched fresh on each tap, and no request body is sent with it.
        Flowable<HttpResult<ShareInfo>> flowable=RetrofitApi.getInstance().getRetrofit(RxJavaInterface.class).appShare();
        HttpUtil.toSubscribe(flowable,new ProgressSubscriber<>(this,context,new MyDialogProgress(context),true));
        flowableList.add(flowable);
    }

    /**
     * 获取网点信息
     */
    private void getNetInfo() {
        Entity data = new Entity(token);
        Gson gson = new Gson();
        String json = gson.toJson(data);
        RequestBody requestBody = RequestBodyUtil.createBody(json);
        Flowable<HttpResult<NetInfo>> flowable = RetrofitApi.getInstance().getRetrofit(RxJavaInterface.class).getNetInfo(requestBody);
        HttpUtil.toSubscribe(flowable, new ProgressSubscriber<>(this, context, false));
        flowableList.add(flowable);
    }

    @Override
    public void onNext(Object obj) {
        super.onNext(obj);

        if (obj instanceof HttpResult) {
            HttpResult result = (HttpResult) obj;
            if (result.getStatus() == 1) {
                // The type of the data, not the rightClick flag, decides which reply this is, so a
                // share tap made before the info arrives cannot be mistaken for it.
                if (result.getData() instanceof NetInfo) {
                    info = (NetInfo) result.getData();
                    if (info != null) {
                        sendNet.setText(info.getStoreName());// 网点名字
                        tvName.setText(info.getManager());//负责人
                        tvPhone.setText(info.getPhone());//电话
                        tvAddress.setText(info.getAddress());//地址
                        address=info.getAddress();
                        // The star count from the server sets how many of the bar's stars are filled.
                        ratingBar.setRating(info.getStar());//星级
                        String lnglat = info.getLngLat();
                        // lngLat is "longitude,latitude". For example, "116.40,39.91" gives
                        // longitude "116.40" and latitude "39.91". A missing or blank value skips
                        // the map.
                        if (lnglat != null && !StringUtils.isEmpty(lnglat.trim())) {
                            latitude = lnglat.split(",")[1];
                            longitude = lnglat.split(",")[0];
                            initBaiduMap(latitude, longitude);
                        }

                        // createDate is read as epoch milliseconds; for example "86400000" becomes
                        // "1970-01-02" when the default time zone is UTC.
                        String date = timeStamp2Date(info.getCreateDate(), "yyyy-MM-dd");
                        createTime.setText(date);//建立时间
                    }
                } else {
                    // Any successful reply whose data is not NetInfo is treated as ShareInfo.
                    ShareInfo data=(ShareInfo)result.getData();
                    if(data!=null){
                        String head=ShareUserInfoUtil.getInstance(true).getString("headUrl");
                        // The thumbnail URL is the stored headUrl prefix followed by the share
                        // link.
                        thumb=new UMImage(this,head+data.getLink());
                        UMWeb web=new UMWeb(data.getLink());
                        web.setTitle(data.getTitle());
                        web.setThumb(thumb);
                        web.setDescription(data.getContent());
                        ShareBoardConfig config=new ShareBoardConfig();

                        config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_CIRCULAR);
                        config.setCancelButtonVisibility(true);
                        config.setIndicatorVisibility(false);
                        config.setTitleText("分享");
                        config.setCancelButtonText("取消");
                        config.setCancelButtonBackground(Color.parseColor("#f0f0f0"));
                        config.setShareboardBackgroundColor(getResources().getColor(R.color.white));
                        // The board offers four platforms, and MyUMShareListener receives the
                        // share result.
                        new ShareAction(this).withMedia(web).setDisplayList(SHARE_MEDIA.SINA,SHARE_MEDIA.QQ,SHARE_MEDIA.WEIXIN,SHARE_MEDIA.WEIXIN_CIRCLE)
                                .setCallback(new MyUMShareListener(this))
                                .open(config);
                    }
                }
            } else {
                // Failed statuses from either request are passed to HttpUtilCode.
                HttpUtilCode.handleCode(this, result);
            }
        }
    }

    /**
     * 把时间戳转为时间格式
     *
     * @param timeStamp 时间戳
     * @param format    格式
     */
    private String timeStamp2Date(String timeStamp, String format) {
        // A null value, an empty value, or the text "null" all give an empty date instead of a
        // parse error.
        if (timeStamp == null || timeStamp.isEmpty() || timeStamp.equals("null")) {
            return "";
        }
        if (format == null || format.isEmpty()) {
            format = "yyyy-MM-dd HH:mm:ss";
        }
        // SimpleDateFormat uses the device's default time zone and locale.
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        // Long.valueOf throws NumberFormatException for text that is not numeric.
        return sdf.format(new Date(Long.valueOf(timeStamp)));
    }

    /**
     * Serialized by Gson as {"token":…}, the whole body of the info request.
     */
    class Entity {
        private String token;

        public Entity(String token) {
            this.token = token;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Umeng needs the activity result to finish a share that returns through another app.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
