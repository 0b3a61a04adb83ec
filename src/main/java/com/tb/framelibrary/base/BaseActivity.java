package com.tb.framelibrary.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.tb.framelibrary.eventBus.EventBusInfo;
import com.tb.framelibrary.listenerInterface.SubscriberOnNextListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import butterknife.ButterKnife;
import io.reactivex.Flowable;

/**
 * Base of every screen. Subclasses call setContentView before super.onCreate; onCreate then binds
 * the views, registers for EventBus events and runs initView and initData. getData is left to the
 * subclasses to call.
 */
public class BaseActivity extends AppCompatActivity implements SubscriberOnNextListener<Object>,
        OnItemClickListener, ViewPager.OnPageChangeListener {

    protected Context context;
    protected ActivityStackManager activityManager = ActivityStackManager.getInstance();
    /**
     * Every request the screen has made.
     */
    protected List<Flowable> flowableList = new ArrayList<>();
    /**
     * Which action request is in flight; the subclasses set and reset it.
     */
    protected int clickId = -1;
    protected Bundle eventBundle;
    /**
     * The page transformer of the banner; null leaves the choice to the subclass.
     */
    protected ViewPager.PageTransformer transformer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        activityManager.addActivity(this);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        initView();
        initData();
    }

    protected void initView() {
    }

    protected void initData() {
    }

    protected void getData() {
    }

    /**
     * The click target of the views bound by the generated ViewBinders.
     */
    protected void onUClick(View v) {
    }

    /**
     * Every network result of this screen's ProgressSubscribers arrives here.
     */
    @Override
    public void onNext(Object o) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(EventBusInfo info) {
        eventBundle = info.getBundle();
    }

    /**
     * Shows the list of image URLs as banner pages.
     */
    protected void loadCarousel(ConvenientBanner banner, List bannersList, ImageView.ScaleType scaleType) {
        BannerImageHolder.setPages(banner, bannersList, scaleType);
    }

    protected void initConvenientBanner(ConvenientBanner banner, ConvenientBanner.PageIndicatorAlign pageIndicatorAlign,
                                        boolean isPageViewVisibility) {
        BannerImageHolder.init(banner, pageIndicatorAlign, isPageViewVisibility, this, this, transformer);
    }

    @Override
    public void onItemClick(int position) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        ButterKnife.unbind(this);
        activityManager.removeActivity(this);
    }
}
