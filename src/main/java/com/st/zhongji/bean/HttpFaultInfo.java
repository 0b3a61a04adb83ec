package com.st.zhongji.bean;

/**
 * A failed reply (status other than 1) handed on by HttpResultFunc in place of the data.
 */
public class HttpFaultInfo<T> {

    private int status;
    private String message;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
