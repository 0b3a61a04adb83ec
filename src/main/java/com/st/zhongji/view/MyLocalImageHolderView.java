package com.st.zhongji.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bigkoo.convenientbanner.holder.Holder;
import com.st.zhongji.R;
import com.st.zhongji.activity.SplashActivity;
import com.tb.framelibrary.shareUser.ShareUserInfoUtil;

/**
 * One page of the start guide: shows the guide view it is given. The last page's button
 * (tv_guide_go) ends the guide: "first_enter" is stored, so later starts skip the guide, and
 * SplashActivity opens in place of the start screen.
 */
public class MyLocalImageHolderView implements Holder<View> {

    private FrameLayout page;

    @Override
    public View createView(Context context) {
        page = new FrameLayout(context);
        return page;
    }

    @Override
    public void UpdateUI(final Context context, int position, View data) {
        if (data.getParent() != null) {
            ((ViewGroup) data.getParent()).removeView(data);
        }
        page.addView(data, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        View go = data.findViewById(R.id.tv_guide_go);
        if (go != null) {
            go.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ShareUserInfoUtil.getInstance(true).putBoolean("first_enter", true);
                    context.startActivity(new Intent(context, SplashActivity.class));
                    ((Activity) context).finish();
                }
            });
        }
    }
}
