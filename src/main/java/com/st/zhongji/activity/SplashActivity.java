/*
 * Shows a splash screen that fades the splash container in over four seconds while a label counts
 * down, and meanwhile fetches an advertising banner and loads its first image. The screen leaves
 * when the fade ends or when the label is tapped. initData reads the stored role and loads the
 * matching saved login JSON. That json field alone decides the destination for both exits. jump
 * parses it and sends a returning user to the fingerprint lock, the gesture lock or the role's
 * main screen, in that order of priority; with no JSON or a first login it goes to HomeActivity.
 */
package com.st.zhongji.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.st.dispatch.activity.Main2Activity;
import com.st.zhongji.R;
import com.st.zhongji.Rxutil.MyDialogProgress;
import com.st.zhongji.Rxutil.RxJavaInterface;
import com.st.zhongji.activity.login.HomeActivity;
import com.st.zhongji.activity.me.FingerprintLockActivity;
import com.st.zhongji.activity.me.GestureActivity;
import com.st.zhongji.bean.BannerBean;
import com.st.zhongji.bean.HttpResult;
import com.st.zhongji.bean.LoginInfo;
import com.st.zhongji.util.FingerLock.fingerUtil.FingerprintUtils;
import com.st.zhongji.util.FingerLock.fingerUtil.SPUtilLocks;
import com.st.zhongji.util.GestureLock.GestureLockViewGroup;
import com.st.zhongji.util.HttpUtilCode;
import com.tb.framelibrary.HttpUtil.HttpUtil;
import com.tb.framelibrary.HttpUtil.RetrofitApi;
import com.tb.framelibrary.base.BaseActivity;
import com.tb.framelibrary.dialog.ProgressSubscriber;
import com.tb.framelibrary.shareUser.SPUtils;
import com.tb.framelibrary.shareUser.ShareUserInfoUtil;
import com.tb.framelibrary.util.SpannableStringUtils;
import com.tb.framelibrary.util.StringUtils;
import com.tb.framelibrary.util.SystemBarUtil;

import io.reactivex.Flowable;

public class SplashActivity extends BaseActivity {
    LinearLayout splash;
    TextView startUpTime;

    ImageView imageView;
    private AlphaAnimation alpha;
    private CountDownTimer countDownTimer;
    private SPUtils spUtils;
    private String json, role;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout and window colours are set before super.onCreate, so they already exist when
        // the base class's onCreate runs.
        setContentView(R.layout.activity_splash);
        getWindow().getDecorView().setBackgroundColor(ContextCompat.getColor(this, R.color.white));
        SystemBarUtil.alphaTopBar(R.color.transparent, this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData() {
        super.initData();
        // The banner request goes out before the timer and the fade start, so the image can arrive
        // while the splash is still visible.
        getData();
        startUpTime.setVisibility(View.VISIBLE);
        // The timer runs 4000 ms in total and ticks every 1000 ms; the value passed in is the time
        // left in milliseconds.
        countDownTimer = new CountDownTimer(4000, 1000) {
            @Override
            public void onTick(long l) {
                // The label reads "跳过 " (skip) in white, followed by the seconds left at 1.2×
                // size; l / 1000 truncates, so 2950 ms left shows 2.
                startUpTime.setText(SpannableStringUtils.getBuilder("跳过 ").setForegroundColor(context.getResources().getColor(R.color.white))
                        .append(l / 1000 + "").setForegroundColor(context.getResources().getColor(R.color.mainTypeLine)).setProportion(1.2f).create());
            }

            @Override
            public void onFinish() {
                // onFinish only shows 0; leaving the screen is left to the end of the fade or to a
                // tap.
                startUpTime.setText(SpannableStringUtils.getBuilder("跳过 ").setForegroundColor(context.getResources().getColor(R.color.white))
                        .append("0").setForegroundColor(context.getResources().getColor(R.color.mainTypeLine)).setProportion(1.2f).create());
            }
        };
        countDownTimer.start();
        startAnim();
        // The role "business" reads the userInfo store and any other non-empty role reads
        // delivererInfo. An empty role leaves json null, which later sends the user to
        // HomeActivity.
        role = ShareUserInfoUtil.getInstance(true).getString("role");
        if (!StringUtils.isEmpty(role)) {
            if (role.equals("business")) {
                spUtils = new SPUtils("userInfo");
                json = spUtils.getString("userInfo");
            } else {
                spUtils = new SPUtils("delivererInfo");
                json = spUtils.getString("delivererInfo");
            }
        }
    }

    @Override
    protected void getData() {
        super.getData();
        Flowable<HttpResult<BannerBean>> bannerFlowable = RetrofitApi.getInstance().getRetrofit(RxJavaInterface.class).advertInfo();
        HttpUtil.toSubscribe(bannerFlowable, new ProgressSubscriber(this, context, new MyDialogProgress(this), false));
        flowableList.add(bannerFlowable);
    }

    @Override
    public void onNext(Object o) {
        super.onNext(o);
        if (o instanceof HttpResult) {
            HttpResult httpResult = (HttpResult) o;
            // Status 1 counts as success; any other status is passed to HttpUtilCode.handleCode.
            if (httpResult.getStatus() == 1) {
                if (httpResult.getData() instanceof BannerBean) {
                    final BannerBean bannerBean = (BannerBean) httpResult.getData();
                    // Only the first banner is shown; an empty list leaves the splash image as it is.
                    // The URL is the image domain followed by the image path.
                    if (!bannerBean.getBanners().isEmpty()) {
                        Glide.with(this)
                                .load(bannerBean.getImg_domain() + bannerBean.getBanners().get(0).getImage())
                                .into(imageView);
                    }
                }
            } else {
                HttpUtilCode.handleCode(this, httpResult);
            }
        }
    }

    private void startAnim() {
        // The fade runs from half to full opacity over 4000 ms, the same length as the countdown,
        // so the label nears 0 when navigation happens.
        alpha = new AlphaAnimation(0.5f, 1.0f);
        alpha.setDuration(4000);
        //设置动画结束之后的状态是否是动画的最终状态，true，表示是保持动画结束时的最后一帧，false，则重置到没有执行动画的状态
        alpha.setFillAfter(true);
        //给动画设置监听
        alpha.setAnimationListener(new Animation.AnimationListener() {
            //动画的开始
            @Override
            public void onAnimationStart(Animation animation) {
            }

            //动画的结束
            @Override
            public void onAnimationEnd(Animation animation) {
                //alpha动画执行结束
                //跳转页面
                if (!StringUtils.isEmpty(json)) {
                    // Both branches call finish, so the splash does not stay on the back stack.
                    jump(json);
                    finish();
                } else {
                    startActivity(new Intent(SplashActivity.this, HomeActivity.class));
                    finish();
                }
            }

            //动画的重复
            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        splash.startAnimation(alpha);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer is null if initData never ran, hence the check before cancelling.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    protected void onUClick(View v) {
        super.onUClick(v);
        // Tapping the countdown label skips the rest of the fade and makes the same choice as the
        // end of the animation.
        if (!StringUtils.isEmpty(json)) {
            jump(json);
            finish();
        } else {
            startActivity(new Intent(SplashActivity.this, HomeActivity.class));
            finish();
        }
    }

    /**
     * Created in jump over the "ST" store; it holds the FP_STATUS and GT_STATUS switches.
     */
    private SPUtilLocks spUtilLock;

    private void jump(String json) {
        Gson gson = new Gson();
        // A first login (isFirstLogin true) goes to HomeActivity; otherwise the lock checks below
        // decide.
        LoginInfo loginInfo = gson.fromJson(json, LoginInfo.class);
        if (!loginInfo.isFirstLogin()) {
            spUtilLock = new SPUtilLocks(getApplicationContext(), "ST");
            Boolean hasPassword = GestureLockViewGroup.getPasswordProvider().hasPassword();
            Boolean gestureStatus = spUtilLock.getBoolean("GT_STATUS");
            // The fingerprint lock needs both FingerprintUtils checks and the FP_STATUS switch,
            // and it takes priority over the gesture lock.
            Boolean isFp = FingerprintUtils.isFingerPwd() && FingerprintUtils.isFingerprint();
            if (isFp && spUtilLock.getBoolean("FP_STATUS")) {
                startActivity(new Intent(this, FingerprintLockActivity.class).putExtra("flag", "noBackFinger"));
            } else if (hasPassword && gestureStatus) {
                startActivity(new Intent(this, GestureActivity.class).putExtra("code_state", 0).putExtra("flag", "noBack"));
            } else if (role.equals("business")) {
                startActivity(new Intent(this, MainActivity.class));
            } else {
                startActivity(new Intent(this, Main2Activity.class));
            }
        } else {
            startActivity(new Intent(this, HomeActivity.class));
        }
    }

}
