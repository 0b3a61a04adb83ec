// Plain stand-in for Umeng share (a share service, not rebuilt): a web page to share. Nothing is ever
// sent anywhere, so it keeps nothing.
package com.umeng.socialize.media;

public class UMWeb {

    public UMWeb(String url) {
    }

    public void setTitle(String title) {
    }

    public void setThumb(UMImage thumb) {
    }

    public void setDescription(String description) {
    }
}
