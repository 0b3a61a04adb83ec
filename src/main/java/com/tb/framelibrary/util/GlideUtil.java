/*
 * Wraps Glide so that one call loads an image into a view.
 */
package com.tb.framelibrary.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Image loading with Glide.
 */
public class GlideUtil {

    public static void LoadGif(Context context, int resId, ImageView imageView) {
        // asGif makes Glide decode the resource as an animated GIF, not as a still bitmap.
        Glide.with(context).load(resId).asGif().into(imageView);
    }
}
