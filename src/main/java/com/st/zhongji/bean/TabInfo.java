package com.st.zhongji.bean;

/**
 * One entry of an order-status filter pop-up: its title and whether it is the chosen one.
 */
public class TabInfo {

    private String title;
    private boolean selected;

    public TabInfo(String title, boolean selected) {
        this.title = title;
        this.selected = selected;
    }

    public String getTitle() {
        return title;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
