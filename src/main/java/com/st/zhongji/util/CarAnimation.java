/*
 * Runs one throwaway ball per call. addCarAnimator adds an ImageView to the root container and
 * drives its translation along a curved path with a 0-to-1 ValueAnimator. It then removes the ball
 * and calls the listener set through setEndListener.
 */
package com.st.zhongji.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.st.zhongji.R;
import com.tb.framelibrary.util.DimensUtil;

/**
 * The "fly into the cart" animation: a ball goes in an arc from the tapped view to the cart icon,
 * then the end listener is told.
 */
public class CarAnimation {

    private CarAnimatorEndListener endListener;

    public interface CarAnimatorEndListener {
        void animationEnd();
    }

    public void setEndListener(CarAnimatorEndListener endListener) {
        this.endListener = endListener;
    }

    public void addCarAnimator(final RelativeLayout rootContainer, View startView, ImageView carView, Context context,
                               int duration, int ballDrawable) {
        final ImageView ball = new ImageView(context);
        ball.setImageResource(ballDrawable);
        int size = DimensUtil.getDimensValue(R.dimen.x40);
        rootContainer.addView(ball, new RelativeLayout.LayoutParams(size, size));
        int[] root = new int[2];
        int[] start = new int[2];
        int[] end = new int[2];
        // All three positions are window coordinates, so subtracting the container's position
        // turns them into offsets from its top-left corner, where the ball is laid out.
        rootContainer.getLocationInWindow(root);
        startView.getLocationInWindow(start);
        carView.getLocationInWindow(end);
        final float startX = start[0] - root[0];
        final float startY = start[1] - root[1];
        // Centres the ball horizontally over the cart: a 100 px wide cart and a 40 px ball add 30,
        // so the ball spans 30 to 70 across it.
        final float endX = end[0] - root[0] + (carView.getWidth() - size) / 2f;
        final float endY = end[1] - root[1];
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // A quadratic curve whose control point lies level with the start, above the cart.
                float t = (float) animation.getAnimatedValue();
                // At t = 0.5, x is 0.25 startX + 0.75 endX and y is 0.75 startY + 0.25 endY, so
                // the ball covers most of the sideways distance before it drops.
                ball.setTranslationX((1 - t) * (1 - t) * startX + 2 * t * (1 - t) * endX + t * t * endX);
                ball.setTranslationY((1 - t) * (1 - t) * startY + 2 * t * (1 - t) * startY + t * t * endY);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The ball is removed before the listener runs, so the listener sees the container
                // without it.
                rootContainer.removeView(ball);
                if (endListener != null) {
                    endListener.animationEnd();
                }
            }
        });
        animator.start();
    }
}
