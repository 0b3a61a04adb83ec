// Plain stand-in for Umeng share (a share service, not rebuilt): how the share board looks.
package com.umeng.socialize.shareboard;

public class ShareBoardConfig {
    public static final int BG_SHAPE_CIRCULAR = 1;

    public int menuItemBackgroundShape;
    public boolean cancelButtonVisibility = true;
    public String titleText = "";
    public String cancelButtonText = "取消";
    public int cancelButtonBackground = 0xFFF0F0F0;
    public int shareboardBackgroundColor = 0xFFFFFFFF;

    public void setMenuItemBackgroundShape(int shape) {
        menuItemBackgroundShape = shape;
    }

    public void setCancelButtonVisibility(boolean visible) {
        cancelButtonVisibility = visible;
    }

    /** The board has a single page, so there is no page indicator to show. */
    public void setIndicatorVisibility(boolean visible) {
    }

    public void setTitleText(String text) {
        titleText = text;
    }

    public void setCancelButtonText(String text) {
        cancelButtonText = text;
    }

    public void setCancelButtonBackground(int color) {
        cancelButtonBackground = color;
    }

    public void setShareboardBackgroundColor(int color) {
        shareboardBackgroundColor = color;
    }
}
