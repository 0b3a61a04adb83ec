/*
 * Unwraps a server response envelope as an RxJava mapping step. Status 1 yields the data payload.
 * Any other status yields an HttpFaultInfo that carries the status and message, returned through
 * an unchecked cast to T, so downstream code has to check for that type.
 */
package com.st.zhongji.Rxutil;

import com.google.gson.Gson;
import com.st.zhongji.bean.HttpFaultInfo;
import com.st.zhongji.bean.HttpResult;
import com.tb.framelibrary.util.LogUtils;

import io.reactivex.functions.Function;

public class HttpResultFunc<T> implements Function<HttpResult<T>,T> {
    @Override
    public T apply(HttpResult<T> httpResult) throws Exception {
        LogUtils.i("result---->"+new Gson().toJson(httpResult));
        if (httpResult.getStatus() != 1){
            HttpFaultInfo<T> httpFaultInfo=new HttpFaultInfo<>();
            httpFaultInfo.setMessage(httpResult.getMessage());
            httpFaultInfo.setStatus(httpResult.getStatus());
            return (T)httpFaultInfo;
        }
        return httpResult.getData();
    }
}
