package com.st.zhongji.bean;

/**
 * What sharing the app sends: link, title and description text.
 */
public class ShareInfo {

    private String link;
    private String title;
    private String content;

    public String getLink() {
        return link;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
