package com.st.zhongji.Rxutil;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Wraps a JSON string as a request body.
 */
public class RequestBodyUtil {

    public static RequestBody createBody(String json) {
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
    }
}
