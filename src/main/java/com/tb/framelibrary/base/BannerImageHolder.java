/*
 * Creates one ImageView per banner page and loads that page's URL into it with Glide. setPages
 * hands the banner a creator, so the banner makes a fresh holder for each page, each with the same
 * scale type. init applies the dot indicator, alignment, click and page-change listeners, and an
 * optional page transformer. BaseActivity and BaseFragment both call these two static methods, so
 * any screen with a banner gets the same setup. The banner itself calls createView before UpdateUI
 * on a holder.
 */
package com.tb.framelibrary.base;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.bumptech.glide.Glide;
import com.tb.framelibrary.R;

import java.util.List;

/**
 * A banner page that shows one image URL, and the banner setup that BaseActivity and
 * BaseFragment share.
 */
public class BannerImageHolder implements Holder<String> {

    private final ImageView.ScaleType scaleType;
    /**
     * Set only by createView; UpdateUI loads into this view, so it must follow createView on the
     * same holder.
     */
    private ImageView imageView;

    BannerImageHolder(ImageView.ScaleType scaleType) {
        this.scaleType = scaleType;
    }

    @Override
    public ImageView createView(Context context) {
        imageView = new ImageView(context);
        imageView.setScaleType(scaleType);
        return imageView;
    }

    @Override
    public void UpdateUI(Context context, int position, String url) {
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * The urls list is raw, so any element that is not a String only fails when UpdateUI receives
     * it.
     */
    static void setPages(ConvenientBanner banner, List urls, final ImageView.ScaleType scaleType) {
        banner.setPages(new CBViewHolderCreator<BannerImageHolder>() {
            @Override
            public BannerImageHolder createHolder() {
                return new BannerImageHolder(scaleType);
            }
        }, urls);
    }

    static void init(ConvenientBanner banner, ConvenientBanner.PageIndicatorAlign align, boolean pointVisible,
                     OnItemClickListener itemClickListener, ViewPager.OnPageChangeListener pageChangeListener,
                     ViewPager.PageTransformer transformer) {
        // The first drawable marks the pages that are not selected, and the second marks the
        // current page.
        banner.setPageIndicator(new int[]{R.drawable.banner_dot_normal, R.drawable.banner_dot_select})
                .setPageIndicatorAlign(align)
                .setPointViewVisible(pointVisible)
                .setOnItemClickListener(itemClickListener);
        banner.setOnPageChangeListener(pageChangeListener);
        // With a null transformer the ViewPager keeps its default animation; the fragment path
        // always passes null here.
        if (transformer != null) {
            // The true argument reverses the drawing order, so later pages are drawn beneath
            // earlier ones while the transform runs.
            banner.getViewPager().setPageTransformer(true, transformer);
        }
    }
}
