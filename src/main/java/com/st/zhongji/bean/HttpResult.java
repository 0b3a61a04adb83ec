package com.st.zhongji.bean;

/**
 * Reply envelope of every server call: status 1 is success, message explains a failure, data holds the reply.
 */
public class HttpResult<T> {

    private int status;
    private String message;
    private T data;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
