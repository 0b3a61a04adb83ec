package com.st.zhongji.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Loads an avatar; the given image shows while it loads and when it fails.
 */
public class MyGlideUtil {

    public static void LoadImage(Context context, String url, ImageView imageView, ImageView.ScaleType scaleType, int placeholder) {
        imageView.setScaleType(scaleType);
        Glide.with(context).load(url).placeholder(placeholder).error(placeholder).into(imageView);
    }
}
