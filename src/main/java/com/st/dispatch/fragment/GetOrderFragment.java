/*
 * Shows the dispatcher's order list with a banner carousel, loaded from the server using the
 * device's position. initData sets up the views and checks the location permission; once it is
 * granted, the first Baidu location fix starts the first getData, and pull-to-refresh and
 * load-more call getData again with page reset to 1 or advanced. onNext handles every response:
 * order lists fill mainList, which was passed to the adapter, while replies to accept and delivery
 * requests, started by adapter events through onUserEvent, show a toast and reload page 1. Two
 * popups, for real-name verification and for setting a screen lock, share one PopWindowUtil.
 */
package com.st.dispatch.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.devwu.utils.AppUtil;
import com.google.gson.Gson;
import com.liaoinstan.springview.widget.SpringView;
import com.st.dispatch.adapter.GetGoodAdapter;
import com.st.dispatch.bean.MainOrderInfo;
import com.st.zhongji.R;
import com.st.zhongji.Rxutil.MyDialogProgress;
import com.st.zhongji.Rxutil.RequestBodyUtil;
import com.st.zhongji.Rxutil.RxJavaInterface;
import com.st.zhongji.activity.BannerDetailActivity;
import com.st.zhongji.activity.MessageActivity;
import com.st.zhongji.activity.login.RealnameCertificationActivity;
import com.st.zhongji.activity.me.GestureLockSelectActivity;
import com.st.zhongji.bean.HttpResult;
import com.st.zhongji.bean.LoginInfo;
import com.st.zhongji.util.FingerLock.fingerUtil.FingerprintUtils;
import com.st.zhongji.util.HttpUtilCode;
import com.st.zhongji.view.MyListView;
import com.tb.framelibrary.HttpUtil.HttpUtil;
import com.tb.framelibrary.HttpUtil.RetrofitApi;
import com.tb.framelibrary.base.TitleBaseFragment;
import com.tb.framelibrary.dialog.ProgressSubscriber;
import com.tb.framelibrary.eventBus.EventBusInfo;
import com.tb.framelibrary.shareUser.SPUtils;
import com.tb.framelibrary.shareUser.ShareUserInfoUtil;
import com.tb.framelibrary.util.DimensUtil;
import com.tb.framelibrary.util.PopWindowUtil;
import com.tb.framelibrary.util.StringUtils;
import com.tb.framelibrary.util.ToastUtils;

import io.reactivex.Flowable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.RequestBody;

/**
 * title:接单
 */
public class GetOrderFragment extends TitleBaseFragment {
    /**
     * Filled from the layout by GetOrderFragment$$ViewBinder. mainBoss is also the anchor both
     * popups are shown against, and it is handed to the adapter.
     */
    MyListView myListView;
    ConvenientBanner banner;
    RelativeLayout mainBoss;
    SpringView springView;
    RelativeLayout emptyView;

    /**
     * The same list instance is given to the adapter in initData, so onNext edits it in place and
     * calls notifyDataSetChanged instead of replacing it.
     */
    private List<MainOrderInfo.OrdersBean> mainList;
    /**
     * Holds the latest order response. onItemClick reads its banners, and it stays null until the
     * first list arrives.
     */
    private MainOrderInfo mainInfo;
    private GetGoodAdapter adapter;
    //百度定位
    private LocationClient mLocationClient;
    /**
     * Set on the first location callback so that only that fix starts the initial load; later
     * fixes just update the coordinates.
     */
    private boolean isFirstLocationed = false;
    /**
     * getData, getOrder and arriveOrder pass its negation to ProgressSubscriber, so once a pull or
     * load-more sets it they pass false. Nothing in this class sets it back.
     */
    private boolean reFresh = false;
    /**
     * These stay 0.0 until a fix arrives, so a refresh before then sends zero coordinates.
     */
    private double longitude, latitude;
    private PopWindowUtil popWindowUtil;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        setViewLayoutId(R.layout.fragment_dispatch_main);
        return super.onCreateView(inflater, container, savedInstanceState);
    }


    @Override
    protected void initData() {
        super.initData();
        initSpringView(springView);
        toolbarView.setBackgroundColor(ContextCompat.getColor(fActivity,R.color.white));
        toolBarLeftIcon.setVisibility(View.GONE);
        toolbarView.setBackgroundColor(ContextCompat.getColor(fActivity, R.color.mainTitle));
        initRightImageIcon(R.drawable.icon_new_white);
        initCenterTextView(getResources().getString(R.string.mainBt60)).setTextColor(getResources().getColor(R.color.white));
        // Starts location directly when the permission is already held; otherwise the answer comes
        // back through onRequestPermissionsResult.
        checkPermission();
        popWindowUtil = new PopWindowUtil();
        // The carousel is held still here; setBanner starts turning it once the images are known.
        banner.stopTurning();
        setBannerIndicatorLocation();
        initConvenientBanner(banner, ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL, true);
        mainList = new ArrayList<>();
        adapter = new GetGoodAdapter(mainList, fActivity);
        myListView.setAdapter(adapter);
        adapter.setMainBoss(mainBoss);
        // B_Lock is read through getInstance(false), the same store initPopLock clears it in. When
        // it is set and the saved deliverer's approved value is not 1, the real-name prompt is
        // shown.
        boolean b = ShareUserInfoUtil.getInstance(false).getBoolean("B_Lock");
        if(b){
            SPUtils spUtils = new SPUtils("delivererInfo");
            // The deliverer record is kept as Gson JSON under the key delivererInfo and parsed
            // back into LoginInfo.
            LoginInfo loginInfo = new Gson().fromJson(spUtils.getString("delivererInfo"), LoginInfo.class);
            if(loginInfo.getApproved() != 1){
                initPop(loginInfo);
            }
        }
    }

    private void initLocation() {
        mLocationClient = new LocationClient(AppUtil.getApplicationContext());
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        // bd09ll is Baidu's own latitude/longitude system, so the coordinates sent to the server
        // are in it.
        option.setCoorType("bd09ll");
        // A scan span of 0 asks the client for a single fix rather than periodic updates.
        option.setScanSpan(0);
        option.setIsNeedAddress(true);
        option.setOpenGps(true);
        option.setLocationNotify(true);
        option.setIsNeedLocationDescribe(true);
        option.setIsNeedLocationPoiList(true);
        option.setIgnoreKillProcess(false);
        option.setOpenGps(true);
        option.SetIgnoreCacheException(false);
        option.setEnableSimulateGps(false);
        mLocationClient.setLocOption(option);
        MyLocationListener myLocationListener = new MyLocationListener();
        // The listener is registered before start, so the first fix reaches onReceiveLocation.
        mLocationClient.registerLocationListener(myLocationListener);
        mLocationClient.start();
        mLocationClient.requestLocation();
    }

    /**
     * 调整指示器的位置
     */
    private void setBannerIndicatorLocation() {
        // Walks the ViewPager's parent to find the indicator with id loPageTurningPoint, centers
        // it horizontally and raises it from the bottom by the x60 dimension.
        ViewGroup viewGroup = (ViewGroup) banner.getViewPager().getParent();
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View child = viewGroup.getChildAt(i);
            if (child.getId() == R.id.loPageTurningPoint) {
                RelativeLayout.LayoutParams layoutParmas = (RelativeLayout.LayoutParams) child.getLayoutParams();
                layoutParmas.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
                layoutParmas.setMargins(0, 0, 0, DimensUtil.getDimensValue(R.dimen.x60));
                child.setLayoutParams(layoutParmas);
            }
        }
    }

    public class MyLocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {//接收位置改变
            // The coordinates are stored on every callback, so later refreshes send the newest
            // fix.
            latitude = location.getLatitude();
            longitude = location.getLongitude();
            if (isFirstLocationed == false) {
                isFirstLocationed = true;
                // A failed fix reports Double.MIN_VALUE (4.9E-324) for both coordinates.
                if (latitude != Double.MIN_VALUE && longitude != Double.MIN_VALUE) {
                    getData();
                }
            }
        }
    }

    private void setBanner() {
        List<String> bannerList = new ArrayList<>();
        String url = ShareUserInfoUtil.getInstance(true).getString("headUrl");
        // Each URL drops the last character of headUrl before appending the image path. For
        // example, base "srv/" and image "/a.png" give "srv/a.png", with a single slash.
        for (int i = 0; i < mainInfo.getBanners().size(); i++) {
            bannerList.add(url.substring(0, url.length() - 1) + mainInfo.getBanners().get(i).getImage());
        }
        loadCarousel(banner, bannerList, ImageView.ScaleType.FIT_XY);
        // Each page stays for 5000 ms before the carousel turns.
        banner.startTurning(5000);
    }

    private void checkPermission() {
        // Below API 23 the permission is granted at install, so location starts without a request.
        if (Build.VERSION.SDK_INT >= 23) {
            int hasCoarseLocation = ContextCompat.checkSelfPermission(fActivity, Manifest.permission.ACCESS_COARSE_LOCATION);
            if (hasCoarseLocation != PackageManager.PERMISSION_GRANTED) {
                // Request code 100 is what onRequestPermissionsResult matches on.
                requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, 100);
            } else {
                initLocation();
            }
        } else {
            initLocation();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 100) {
            // An empty result array, as when the request is interrupted, counts as a denial and
            // shows the toast.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                initLocation();
            } else {
                Toast.makeText(fActivity, "请打开定位权限", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void loadData() {

    }


    @Override
    protected void getData() {
        // page is the base class's counter, sent as the string pageIndex. For example, after one
        // load-more from the first page it is "2".
        Entity entity = new Entity(ShareUserInfoUtil.getInstance(true).getString("user_token"), longitude, latitude, page + "");
        RequestBody body = RequestBodyUtil.createBody(new Gson().toJson(entity));
        Flowable flowable = RetrofitApi.getInstance().getRetrofit(RxJavaInterface.class).getOrder(body);
        // The last argument is !reFresh: true for the loads before any pull, false after.
        HttpUtil.toSubscribe(flowable, new ProgressSubscriber(this, fActivity, new MyDialogProgress(fActivity), !reFresh));
        flowableList.add(flowable);
        Log.i("st----->", "longitude:" + longitude + "---latitude" + latitude);
    }

    /**
     * One callback serves three requests. MainOrderInfo data is an order list. Any other data with
     * status 1 is a successful accept (clickId 1) or delivery (clickId 2), which reloads from the
     * first page.
     */
    @Override
    public void onNext(Object o) {
        super.onNext(o);
        // The pull animations are finished before any status check, so they stop for failed
        // replies too.
        springView.onFinishFreshAndLoad();
        if (o instanceof HttpResult) {
            HttpResult baseData = (HttpResult) o;
            if (baseData.getStatus() == 1) {
                if (baseData.getData() instanceof MainOrderInfo) {
                    // Page 1 replaces the list, and any other page appends to it. For example, a
                    // load-more to page 2 adds its orders after those of page 1.
                    if (page == 1) {
                        mainList.clear();
                    }
                    mainInfo = (MainOrderInfo) baseData.getData();
                    // The banner is rebuilt on every list response, including load-more pages.
                    setBanner();
                    mainList.addAll(mainInfo.getOrders());
                    adapter.setUnFinishCount(mainInfo.getUnFinishCount());
                    if (mainList.size() == 0) {
                        emptyView.setVisibility(View.VISIBLE);
                    } else {
                        emptyView.setVisibility(View.GONE);
                    }
                    // The empty view and this toast depend on the whole list, so an empty later
                    // page adds nothing and shows neither.
                    if (mainList.size() == 0) {
                        ToastUtils.showToastBottom(getResources().getString(R.string.loadOver));
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    // clickId is 1 after getOrder and 2 after arriveOrder, and any value but 2
                    // gets the accept message. Resetting clickId and page, then reloading, shows
                    // the list from the start with the order's new state.
                    ToastUtils.showToastBottom(clickId == 2 ? "确认送达！" : "接单成功！");
                    clickId = -1;
                    page = 1;
                    getData();
                }
            } else {
                // Any status other than 1 goes to the shared handler, which gets the whole
                // HttpResult.
                HttpUtilCode.handleCode(fActivity, baseData);
            }
        }
    }

    @Override
    public void onRefresh() {
        // Going back to page 1 makes onNext clear the list before adding.
        page = 1;
        reFresh = true;
        getData();
    }

    @Override
    public void onLoadmore() {
        // Advances the page, for example from 1 to 2, so onNext appends instead of clearing.
        page++;
        reFresh = true;
        getData();
    }

    @Override
    public void onItemClick(int position) {
        // position indexes mainInfo's banners. A banner with an empty link does nothing; otherwise
        // BannerDetailActivity opens with that link.
        if(StringUtils.isEmpty(mainInfo.getBanners().get(position).getLink())){
        }else {
            startActivity(new Intent(fActivity, BannerDetailActivity.class).putExtra("link",mainInfo.getBanners().get(position).getLink()));
        }
    }

    @Override
    public void onRightClick() {
        super.onRightClick();
        // The toolbar's right icon opens the message screen.
        startActivity(new Intent(fActivity, MessageActivity.class));
    }

    /**
     * Request body for getData. Gson turns the field names into the JSON keys token, pageIndex,
     * longitude and latitude.
     */
    class Entity implements Serializable {
        private String token;
        private String pageIndex;
        private double longitude;
        private double latitude;

        public Entity(String token, double longitude, double latitude, String pageIndex) {
            this.token = token;
            this.pageIndex = pageIndex;
            this.longitude = longitude;
            this.latitude = latitude;
        }
    }

    /**
     * Body for sureGetOrder. Unlike STOther1, it sends the order number under the key orderSn.
     */
    class STOther implements Serializable {
        private String token;
        private String orderSn;

        public STOther(String token, String orderSn) {
            this.token = token;
            this.orderSn = orderSn;
        }
    }

    /**
     * Accepts an order by number and sets clickId to 1, so onNext shows the accept message when
     * the reply arrives.
     */
    private void getOrder(String orderNum) {
        STOther entity = new STOther(ShareUserInfoUtil.getInstance(true).getString("user_token"), orderNum);
        RequestBody body = RequestBodyUtil.createBody(new Gson().toJson(entity));
        Flowable flowable = RetrofitApi.getInstance().getRetrofit(RxJavaInterface.class).sureGetOrder(body);
        HttpUtil.toSubscribe(flowable, new ProgressSubscriber(this, fActivity, new MyDialogProgress(fActivity), !reFresh));
        flowableList.add(flowable);
        clickId = 1;
    }

    /**
     * Confirms delivery. Like the detail screen, it sends the order number under the key orderNo.
     */
    private void arriveOrder(String orderNo) {
        STOther1 entity = new STOther1(ShareUserInfoUtil.getInstance(true).getString("user_token"), orderNo);
        RequestBody body = RequestBodyUtil.createBody(new Gson().toJson(entity));
        Flowable flowable = RetrofitApi.getInstance().getRetrofit(RxJavaInterface.class).sureArriveOrder(body);
        HttpUtil.toSubscribe(flowable, new ProgressSubscriber(this, fActivity, new MyDialogProgress(fActivity), !reFresh));
        flowableList.add(flowable);
        clickId = 2;
    }

    /**
     * Body for sureArriveOrder. Its field names are the JSON keys.
     */
    class STOther1 implements Serializable {
        private String token;
        private String orderNo;

        public STOther1(String token, String orderNo) {
            this.token = token;
            this.orderNo = orderNo;
        }
    }

    /**
     * Shows the real-name prompt, x600 wide and as tall as its content, centered over mainBoss.
     * The later button only closes it; the go button opens real-name certification as a
     * distributor with the saved phone, then closes it.
     */
    private void initPop(final LoginInfo loginInfo){
        ViewHolder viewHolder;
        View popDefault = LayoutInflater.from(fActivity).inflate(R.layout.pop_real_verify, null);
        viewHolder = new ViewHolder(popDefault);
        popWindowUtil.makePopupWindow(
                fActivity,
                popDefault,
                DimensUtil.getDimensValue(R.dimen.x600),
                ViewGroup.LayoutParams.WRAP_CONTENT,
                R.style.PopupWindow_anim_style,
                R.color.transparent, true);
        popWindowUtil.showAtLocation(mainBoss, 0, 0, Gravity.CENTER);
        viewHolder.tvAfter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindowUtil.dissmiss();
            }
        });
        viewHolder.tvGo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(fActivity, RealnameCertificationActivity.class).putExtra("role", "distributor").putExtra("phone",loginInfo.getPhone()));
                popWindowUtil.dissmiss();
            }
        });
    }

    /**
     * Shows the screen-lock prompt at x500 by x320 and clears B_Lock as soon as it is shown, so
     * initData then skips the real-name check.
     */
    private void initPopLock(){
        ViewHolderLock viewHolderLock;
        View popDefault = LayoutInflater.from(fActivity).inflate(R.layout.pop_lock, null);
        viewHolderLock = new ViewHolderLock(popDefault);
        popWindowUtil.makePopupWindow(
                fActivity,
                popDefault,
                DimensUtil.getDimensValue(R.dimen.x500),
                DimensUtil.getDimensValue(R.dimen.x320),
                R.style.PopupWindow_anim_style,
                R.color.transparent, true);
        popWindowUtil.showAtLocation(mainBoss, 0, 0, Gravity.CENTER);
        ShareUserInfoUtil.getInstance(false).putBoolean("B_Lock",false);
        // The message depends on FingerprintUtils.isFingerPwd(). The go button opens
        // GestureLockSelectActivity.
        if(FingerprintUtils.isFingerPwd()){
            viewHolderLock.content.setText(fActivity.getResources().getString(R.string.user52));
        }else {
            viewHolderLock.content.setText(fActivity.getResources().getString(R.string.user53));
        }
        viewHolderLock.tvAfter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindowUtil.dissmiss();
            }
        });
        viewHolderLock.tvGo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(fActivity, GestureLockSelectActivity.class));
                popWindowUtil.dissmiss();
            }
        });
    }

    @Override
    public void onUserEvent(EventBusInfo userEvent) {
        super.onUserEvent(userEvent);
        // eventBundle is inherited from the base class, and the switch is on its flag string.
        switch (eventBundle.getString("flag")) {
            case "GetGoodAdapter":
                // From the adapter's accept and deliver buttons. orderNo is the order to take or deliver.
                if (eventBundle.getString("type").equals("getOrder")) {
                    getOrder(eventBundle.getString("orderNo"));
                } else if (eventBundle.getString("type").equals("arriveEnd")) {
                    arriveOrder(eventBundle.getString("orderNo"));
                }
                break;

            // Both detail screen flags reload the first page so the list shows changes made there.
            case "DispatchOrderDetailActivity_to_Main":
            case "DispatchOrderDetailActivity_to_MyOrder":
                page = 1;
                getData();
                break;

            case "AuditActivity":
                // An AuditActivity event brings up the lock prompt.
                initPopLock();
                break;

            default:
                break;
        }
    }

    /**
     * Holds the two buttons of pop_real_verify. ButterKnife.bind fills them through
     * GetOrderFragment$ViewHolder$$ViewBinder.
     */
    class ViewHolder {
        TextView tvAfter;
        TextView tvGo;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holds pop_lock's message text and its two buttons, filled through
     * GetOrderFragment$ViewHolderLock$$ViewBinder.
     */
    class ViewHolderLock {
        TextView content;
        TextView tvAfter;
        TextView tvGo;

        ViewHolderLock(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
