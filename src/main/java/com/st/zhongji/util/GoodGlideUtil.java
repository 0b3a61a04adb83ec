/*
 * Sets the scale type on the view, then starts a Glide load of the url into it with the given
 * error image.
 */
package com.st.zhongji.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;

/**
 * Loads a product image; a placeholder of -1 shows none.
 */
public class GoodGlideUtil {

    public static void LoadImage(Context context, String url, ImageView imageView, ImageView.ScaleType scaleType,
                                 int placeholder, int error) {
        imageView.setScaleType(scaleType);
        DrawableRequestBuilder<String> request = Glide.with(context).load(url).error(error);
        // -1 means no placeholder, so the view keeps what it showed until the load ends; any other
        // value is passed to Glide as the resource.
        if (placeholder != -1) {
            request = request.placeholder(placeholder);
        }
        request.into(imageView);
    }
}
