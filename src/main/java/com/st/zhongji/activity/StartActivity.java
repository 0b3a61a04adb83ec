/*
 * Runs the first screen. It builds a three-page guide carousel from inflated layouts and, after a
 * three-second wait, takes one of three paths. On a first run it asks for privacy consent.
 * Otherwise it goes straight to SplashActivity when the first_enter flag is set, or slides the
 * carousel in. Consent is stored as a boolean in the userInfo store, and declining closes the
 * screen. The back key needs two presses within two seconds to exit the app.
 */
package com.st.zhongji.activity;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.ToxicBakery.viewpager.transforms.StackTransformer;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.google.gson.Gson;
import com.st.dispatch.activity.Main2Activity;
import com.st.zhongji.PrivacyDialog;
import com.st.zhongji.R;
import com.st.zhongji.activity.login.HomeActivity;
import com.st.zhongji.bean.LoginInfo;
import com.st.zhongji.constant.StConstant;
import com.st.zhongji.view.MyLocalImageHolderView;
import com.tb.framelibrary.base.BaseActivity;
import com.tb.framelibrary.shareUser.SPUtils;
import com.tb.framelibrary.shareUser.ShareUserInfoUtil;
import com.tb.framelibrary.util.DimensUtil;
import com.tb.framelibrary.util.StringUtils;
import com.tb.framelibrary.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class StartActivity extends BaseActivity {

    ImageView startUpImage;
    ConvenientBanner banner;
    private List<View> views;
    private MyLocalImageHolderView myLocalImageHolderView;
    private String role, json;
    /**
     * The privacy flag is read and written through this field, in the "userInfo" store whatever
     * the role.
     */
    private SPUtils spUtils = new SPUtils("userInfo");
    /**
     * Time of the last back press in milliseconds; 0 means there has been none yet.
     */
    private long exitTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_start);
        super.onCreate(savedInstanceState);
    }


    @Override
    protected void initData() {
        // The list must exist before initLayoutView fills it and loadCarousel hands it to the
        // banner.
        views = new ArrayList<>();
        initLayoutView();
        initConvenientBanner(banner, ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL, true);
        loadCarousel(banner, views, ImageView.ScaleType.CENTER_INSIDE);
        // initConvenientBanner may start auto-turning; it is stopped here until getData decides to
        // show the carousel.
        banner.stopTurning();

        // Same lookup as in SplashActivity: "business" reads userInfo, any other non-empty role
        // reads delivererInfo.
        role = ShareUserInfoUtil.getInstance(true).getString("role");
        if (!StringUtils.isEmpty(role)) {
            if (role.equals("business")) {
                spUtils = new SPUtils("userInfo");
                json = spUtils.getString("userInfo");
            } else {
                json = new SPUtils("delivererInfo").getString("delivererInfo");
            }
        }
        getData();
    }

    private void initLayoutView() {
        // The pages are inflated without a parent; the order they are added is the page order, so
        // page index 2 is activity_start03.
        View start01 = LayoutInflater.from(this).inflate(R.layout.activity_start01, null);
        View start02 = LayoutInflater.from(this).inflate(R.layout.activity_start02, null);
        View start03 = LayoutInflater.from(this).inflate(R.layout.activity_start03, null);
        views.add(start01);
        views.add(start02);
        views.add(start03);
    }

    @Override
    protected void loadCarousel(ConvenientBanner banner, List bannersList, ImageView.ScaleType scaleType) {
        // A new holder is made for each page; the field keeps only the most recently created one.
        banner.setPages(new CBViewHolderCreator<MyLocalImageHolderView>() {
            @Override
            public MyLocalImageHolderView createHolder() {
                myLocalImageHolderView = new MyLocalImageHolderView();
                return myLocalImageHolderView;
            }
        }, bannersList);
    }

    @Override
    protected void initConvenientBanner(ConvenientBanner banner, ConvenientBanner.PageIndicatorAlign pageIndicatorAlign, boolean isPageViewVisibility) {
        // Indicator dots use the normal and selected drawables from StConstant; item clicks and
        // page changes are reported to this activity.
        banner.setPageIndicator(new int[]{StConstant.bannerDrawableNormal, StConstant.bannerDrawableSelect
        }).setPageIndicatorAlign(pageIndicatorAlign)
                .setPointViewVisible(isPageViewVisibility)
                .setOnItemClickListener(this);
        banner.setOnPageChangeListener(this);
        // When the base class supplies no transformer, a StackTransformer is used and turning
        // starts at 1500 ms; a supplied transformer is used without starting.
        if (transformer == null) {
            banner.getViewPager().setPageTransformer(true, new StackTransformer());
            banner.startTurning(1500);
        } else {
            banner.getViewPager().setPageTransformer(true, transformer);
        }

        // Looping is off, so the carousel stops at the last page instead of wrapping to the first.
        banner.setCanLoop(false);
    }


    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);
        // Guards against a page callback that arrives while the banner is not bound.
        if (banner == null) {
            return;
        }

        // The dots are hidden on the last of the three pages and shown on every other page.
        if (position == 2) {
            banner.setPointViewVisible(false);
        } else {
            banner.setPointViewVisible(true);
        }
    }

    private void showPrivacyDialog(Context context) {
        PrivacyDialog privacyDialog = new PrivacyDialog(context);
        privacyDialog.show();
        // Not cancelable, so back or an outside tap cannot dismiss it; the user must confirm or
        // cancel.
        privacyDialog.setCancelable(false);
        privacyDialog.setClickListener(new PrivacyDialog.ClickInterface() {
            @Override
            public void doCofirm() {
                privacyDialog.dismiss();
                // Confirming stores false, so later launches skip the dialog, then takes the same
                // branch as getData.
                spUtils.putBoolean(SP_IS_FIRST_ENTER_APP, false);
                if (ShareUserInfoUtil.getInstance(true).getBoolean("first_enter")) {
                    startActivity(new Intent(context, SplashActivity.class));
                    finish();
                } else {
                    banner.setVisibility(View.VISIBLE);
                    // The banner slides in from the y720 offset to 0 over 500 ms, then turns every
                    // 5000 ms.
                    ObjectAnimator.ofFloat(banner, "translationX", DimensUtil.getDimensValue(R.dimen.y720), 0).setDuration(500).start();
                    banner.startTurning(5000);
                }
            }

            @Override
            public void doCancel() {
                privacyDialog.dismiss();
                // Cancelling stores nothing, so the dialog shows again on the next launch.
                finish();
            }
        });
    }

    private static final String SP_IS_FIRST_ENTER_APP = "SP_IS_FIRST_ENTER_APP";

    @Override
    protected void getData() {
        // The background thread only waits; all UI work is posted back with runOnUiThread.
        new Thread() {
            @Override
            public void run() {
                try {
                    sleep(3000);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The default of true treats a missing flag as a first run, which
                            // shows the privacy dialog.
                            if (spUtils.getBoolean(SP_IS_FIRST_ENTER_APP, true)) {
                                showPrivacyDialog(StartActivity.this);
                            } else {
                                if (ShareUserInfoUtil.getInstance(true).getBoolean("first_enter")) {
                                    startActivity(new Intent(context, SplashActivity.class));
                                    finish();
                                } else {
                                    banner.setVisibility(View.VISIBLE);
                                    ObjectAnimator.ofFloat(banner, "translationX", DimensUtil.getDimensValue(R.dimen.y720), 0).setDuration(500).start();
                                    banner.startTurning(5000);
                                }
                            }

                        }
                    });
                } catch (InterruptedException e) {
                    // If the sleep is interrupted, nothing is posted and the screen stays as it
                    // is.
                    e.printStackTrace();
                }
            }
        }.start();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {

            // The first press, or any press more than 2000 ms after the last one, only shows the
            // "press again to exit" toast and records the time. A second press within 2000 ms
            // removes this activity and ends the process; the back key is consumed in both cases.
            if (System.currentTimeMillis() - exitTime > 2000) {
                ToastUtils.showToastBottom("再按一次退出应用程序");
                exitTime = System.currentTimeMillis();
            } else {
                activityManager.removeActivity(StartActivity.this);
                System.exit(0);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void jump(String json) {
        Gson gson = new Gson();
        LoginInfo loginInfo = gson.fromJson(json, LoginInfo.class);
        // Unlike SplashActivity there is no lock check: a returning user goes straight to the
        // role's main screen, and a first login goes to HomeActivity.
        if (!loginInfo.isFirstLogin()) {
            if (role.equals("business")) {
                startActivity(new Intent(this, MainActivity.class));
            } else {
                startActivity(new Intent(this, Main2Activity.class));
            }
        } else {
            startActivity(new Intent(this, HomeActivity.class));
        }
    }
}
