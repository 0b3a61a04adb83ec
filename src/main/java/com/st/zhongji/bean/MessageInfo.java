/*
 * Holds a list of the user's messages, each with an id, title, content and creation time.
 */
package com.st.zhongji.bean;

import java.util.List;

/**
 * The user's messages, newest first. createTime is epoch milliseconds.
 */
public class MessageInfo {

    /**
     * Null until assigned, so callers may get null rather than an empty list.
     */
    private List<MessagesBean> messages;

    public List<MessagesBean> getMessages() {
        return messages;
    }

    public static class MessagesBean {

        private int id;
        private String title;
        private String content;
        /**
         * Epoch milliseconds as a string, so it needs parsing to long before it is formatted as a
         * date.
         */
        private String createTime;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}
