/*
 * Inflates the layout id that a subclass sets before super.onCreateView runs, binds its views and
 * registers for EventBus events. It then calls initData and finally lazyLoad. lazyLoad is reached
 * both from onCreateView and from setUserVisibleHint(true). The isPrepared and isFirst flags
 * ensure that loadData runs only when a view exists and the fragment is visible, and only once for
 * each fragment object. Pull-to-refresh, banners and paging all call back into this class through
 * the listener interfaces it implements. onDestroyView undoes the EventBus registration and the
 * view binding.
 */
package com.tb.framelibrary.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;
import com.tb.framelibrary.R;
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
 * Base of every fragment. Subclasses set their layout with setViewLayoutId before
 * super.onCreateView, which inflates it into mRootView, binds the views, registers for EventBus
 * events, runs initData and then lazyLoad: loadData runs once, the first time the fragment is
 * both prepared and visible.
 */
public class BaseFragment extends Fragment implements SubscriberOnNextListener<Object>,
        SpringView.OnFreshListener, ViewPager.OnPageChangeListener, OnItemClickListener {

    /**
     * Set in onCreateView, so it is null until the view is first created.
     */
    protected Activity fActivity;
    protected View mRootView;
    /**
     * True from the end of onCreateView until onDestroyView; it stops lazyLoad from calling
     * loadData while no view exists.
     */
    protected boolean isPrepared;
    /**
     * Cleared by the first loadData and never set again here, so a view that is created again
     * after onDestroyView does not load twice.
     */
    protected boolean isFirst = true;
    /**
     * The page number for paged requests, starting at 1; onLoadmore increments it, and onRefresh
     * leaves it to subclasses to reset.
     */
    protected int page = 1;
    protected int clickId = -1;
    protected Bundle eventBundle;
    protected List<Flowable> flowableList = new ArrayList<>();
    /**
     * Null until initEmpty runs.
     */
    protected LinearLayout emptyLinear;
    /**
     * Must be set through setViewLayoutId before onCreateView, because the inflater uses it there.
     */
    private int layoutId;

    protected void setViewLayoutId(int layoutId) {
        this.layoutId = layoutId;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        fActivity = getActivity();
        mRootView = inflater.inflate(layoutId, container, false);
        ButterKnife.bind(this, mRootView);
        // EventBus throws if a subscriber registers twice, and onCreateView can run again for the
        // same fragment object.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initData();
        // Set after initData and before lazyLoad, so that lazyLoad sees a ready view.
        isPrepared = true;
        lazyLoad();
        return mRootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            lazyLoad();
        }
    }

    protected void lazyLoad() {
        // Trace for a page that is not shown at first: onCreateView finds the hint false and skips
        // loading. A later swipe calls setUserVisibleHint(true), which finds all three flags true,
        // clears isFirst and calls loadData.
        if (isPrepared && getUserVisibleHint() && isFirst) {
            isFirst = false;
            loadData();
        }
    }

    protected void initData() {
    }

    protected void loadData() {
    }

    protected void getData() {
    }

    protected void onUClick(View v) {
    }

    /**
     * Pull down refreshes and pull up loads more; both call back into this fragment.
     */
    protected void initSpringView(SpringView springView) {
        springView.setListener(this);
        // Only a header is set here, while setGive(BOTH) below enables both pull directions.
        springView.setHeader(new DefaultHeader(fActivity));
        springView.setGive(SpringView.Give.BOTH);
        springView.setType(SpringView.Type.FOLLOW);
    }

    /**
     * Finds the empty-state container of the layout; subclasses add their empty view to it.
     */
    protected void initEmpty() {
        // Works only after onCreateView has inflated mRootView; the cast fails if R.id.emptyLinear
        // is not a LinearLayout.
        emptyLinear = (LinearLayout) mRootView.findViewById(R.id.emptyLinear);
    }

    protected void initTabPager(boolean divider) {
    }

    protected void loadCarousel(ConvenientBanner banner, List bannersList, ImageView.ScaleType scaleType) {
        BannerImageHolder.setPages(banner, bannersList, scaleType);
    }

    protected void initConvenientBanner(ConvenientBanner banner, ConvenientBanner.PageIndicatorAlign pageIndicatorAlign,
                                        boolean isPageViewVisibility) {
        // The this arguments receive item clicks and page changes; the transformer is always null,
        // so fragment banners keep the ViewPager's default animation.
        BannerImageHolder.init(banner, pageIndicatorAlign, isPageViewVisibility, this, this, null);
    }

    @Override
    public void onNext(Object o) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(EventBusInfo info) {
        eventBundle = info.getBundle();
    }

    @Override
    public void onRefresh() {
    }

    /**
     * Pull up: the next page. Fragments that page their own way override it.
     */
    @Override
    public void onLoadmore() {
        // Trace: with page at 1, a pull-up makes it 2, and getData then requests that page.
        page++;
        getData();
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
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering here pairs with the guarded registration in onCreateView, so a recreated
        // view registers again.
        EventBus.getDefault().unregister(this);
        ButterKnife.unbind(this);
        // Keeps lazyLoad from calling loadData while no view exists.
        isPrepared = false;
    }
}
