// Plain stand-in for Umeng share (a share service, not rebuilt): the platforms, with the names the
// share board shows.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    SINA("新浪微博"), QQ("QQ"), WEIXIN("微信"), WEIXIN_CIRCLE("朋友圈");

    private final String label;

    SHARE_MEDIA(String label) {
        this.label = label;
    }

    @Override
    public String toString() {
        return label;
    }
}
