package com.st.zhongji.constant;

import com.st.zhongji.R;

/**
 * The app's constants: the indicator dots of the banners (normal, then selected).
 */
public class StConstant {

    public static int bannerDrawableNormal = R.drawable.banner_dot_normal;
    public static int bannerDrawableSelect = R.drawable.banner_dot_select;
}
