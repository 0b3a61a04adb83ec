// Plain stand-in for Umeng share (a share service, not rebuilt): an image to share, by URL. Nothing is
// ever sent anywhere, so it keeps nothing.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    public UMImage(Context context, String url) {
    }
}
