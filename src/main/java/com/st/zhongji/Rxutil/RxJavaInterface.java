/*
 * Declares the server's calls as Retrofit methods, each returning an RxJava Flowable of HttpResult
 * around a typed payload. The screens here get an implementation from
 * RetrofitApi.getInstance().getRetrofit(RxJavaInterface.class), build the body with
 * RequestBodyUtil.createBody from Gson JSON, and subscribe through HttpUtil.toSubscribe. The paths
 * are relative and resolve against the base address of that Retrofit instance. The only GET calls
 * are advertInfo and appShare, which take no body; every other call is a POST with one
 * RequestBody. Calls typed HttpResult<Object> declare no payload type.
 */
package com.st.zhongji.Rxutil;

import com.st.dispatch.bean.MainOrderInfo;
import com.st.zhongji.bean.AgentInfo;
import com.st.zhongji.bean.AliPayBean;
import com.st.zhongji.bean.BannerBean;
import com.st.zhongji.bean.DelivererInfo;
import com.st.zhongji.bean.GetGoodOrderInfo;
import com.st.zhongji.bean.HttpResult;
import com.st.zhongji.bean.LoginInfo;
import com.st.zhongji.bean.MainInfo;
import com.st.zhongji.bean.MessageInfo;
import com.st.zhongji.bean.NetInfo;
import com.st.zhongji.bean.ParentInfo;
import com.st.zhongji.bean.PayInfo;
import com.st.zhongji.bean.ShareInfo;
import com.st.zhongji.bean.TransportInfo;
import com.st.zhongji.bean.WxBean;

import io.reactivex.Flowable;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * The app server's calls. Business (and role-neutral) calls live under "agent/", deliverer calls under
 * "deliverer/"; each body is JSON carrying the user's "token".
 */
public interface RxJavaInterface {

    // ---- role-neutral ----
    @GET("agent/advertInfo")
    Flowable<HttpResult<BannerBean>> advertInfo();

    /**
     * A GET with no parameters, so no token is sent with it.
     */
    @GET("agent/appShare")
    Flowable<HttpResult<ShareInfo>> appShare();

    @POST("agent/getNetInfo")
    Flowable<HttpResult<NetInfo>> getNetInfo(@Body RequestBody body);

    /**
     * MessageActivity sends {"token", "pageIndex"} with pages counted from 1.
     */
    @POST("agent/getMessageList")
    Flowable<HttpResult<MessageInfo>> getMessageList(@Body RequestBody body);

    // ---- business ----
    @POST("agent/isRegistered")
    Flowable<HttpResult<Object>> isRegistered(@Body RequestBody body);

    /**
     * The business and deliverer log-in and register calls all return the same LoginInfo type.
     */
    @POST("agent/login")
    Flowable<HttpResult<LoginInfo>> login(@Body RequestBody body);

    @POST("agent/register")
    Flowable<HttpResult<LoginInfo>> register(@Body RequestBody body);

    @POST("agent/getCode")
    Flowable<HttpResult<Object>> getCode(@Body RequestBody body);

    @POST("agent/realNameAuth")
    Flowable<HttpResult<Object>> realNameAuth(@Body RequestBody body);

    @POST("agent/updateAgentPhone")
    Flowable<HttpResult<ParentInfo>> updateAgentPhone(@Body RequestBody body);

    @POST("agent/getAgentInfo")
    Flowable<HttpResult<AgentInfo>> getAgentInfo(@Body RequestBody body);

    @POST("agent/bindAccount")
    Flowable<HttpResult<Object>> bindAccount(@Body RequestBody body);

    @POST("agent/unBindAccount")
    Flowable<HttpResult<Object>> unBindAccount(@Body RequestBody body);

    @POST("agent/addCard")
    Flowable<HttpResult<Object>> addCard(@Body RequestBody body);

    @POST("agent/deleteCards")
    Flowable<HttpResult<Object>> deleteCards(@Body RequestBody body);

    @POST("agent/requestFetchMoney")
    Flowable<HttpResult<Object>> requestFetchMoney(@Body RequestBody body);

    /**
     * SearchActivity posts the token and a keyword here. The ParentInfo reply holds catalogs, and
     * each catalog holds products.
     */
    @POST("agent/getGoodList")
    Flowable<HttpResult<ParentInfo>> getGoodList(@Body RequestBody body);

    /**
     * Returns PayInfo; the WeChat and Alipay calls below each return their own payment bean.
     */
    @POST("agent/sureOrder")
    Flowable<HttpResult<PayInfo>> sureOrder(@Body RequestBody body);

    @POST("agent/getWxPayInfo")
    Flowable<HttpResult<WxBean>> getWxPayInfo(@Body RequestBody body);

    @POST("agent/getAliPayInfo")
    Flowable<HttpResult<AliPayBean>> getAliPayInfo(@Body RequestBody body);

    @POST("agent/getGoodOrder")
    Flowable<HttpResult<GetGoodOrderInfo>> getGoodOrder(@Body RequestBody body);

    @POST("agent/meSureGetGood")
    Flowable<HttpResult<Object>> meSureGetGood(@Body RequestBody body);

    @POST("agent/getTransportInfo")
    Flowable<HttpResult<TransportInfo>> getTransportInfo(@Body RequestBody body);

    @POST("agent/getMyOrderInfo")
    Flowable<HttpResult<MainInfo>> getMyOrderInfo(@Body RequestBody body);

    @POST("agent/byMeDispatch")
    Flowable<HttpResult<Object>> byMeDispatch(@Body RequestBody body);

    @POST("agent/sureGetGood")
    Flowable<HttpResult<Object>> sureGetGood(@Body RequestBody body);

    @POST("agent/sureDelivery")
    Flowable<HttpResult<Object>> sureDelivery(@Body RequestBody body);

    @POST("agent/publishReward")
    Flowable<HttpResult<Object>> publishReward(@Body RequestBody body);

    @POST("agent/addPublishReward")
    Flowable<HttpResult<Object>> addPublishReward(@Body RequestBody body);

    @POST("agent/report")
    Flowable<HttpResult<Object>> report(@Body RequestBody body);

    // ---- deliverer ----
    @POST("deliverer/delivererIsRegister")
    Flowable<HttpResult<Object>> delivererIsRegister(@Body RequestBody body);

    @POST("deliverer/login")
    Flowable<HttpResult<LoginInfo>> delivererLogin(@Body RequestBody body);

    @POST("deliverer/register")
    Flowable<HttpResult<LoginInfo>> delivererRegister(@Body RequestBody body);

    @POST("deliverer/getValidateCode")
    Flowable<HttpResult<Object>> getValidateCode(@Body RequestBody body);

    @POST("deliverer/realNameAuth")
    Flowable<HttpResult<Object>> delivererRealNameAuth(@Body RequestBody body);

    @POST("deliverer/updateDelivererPhone")
    Flowable<HttpResult<ParentInfo>> updateDelivererPhone(@Body RequestBody body);

    /**
     * The deliverer's account call returns DelivererInfo, while the business one above returns
     * AgentInfo.
     */
    @POST("deliverer/getDelivererAgentInfo")
    Flowable<HttpResult<DelivererInfo>> getDelivererAgentInfo(@Body RequestBody body);

    @POST("deliverer/bindAccount")
    Flowable<HttpResult<Object>> deliverBindAccount(@Body RequestBody body);

    /**
     * The deliverer paths do not mirror the business ones by name (for example
     * "agent/unBindAccount" against "deliverer/deliverUnBindAccount"). Each string must match the
     * server's path exactly and cannot be derived from its counterpart.
     */
    @POST("deliverer/deliverUnBindAccount")
    Flowable<HttpResult<Object>> deliverUnBindAccount(@Body RequestBody body);

    @POST("deliverer/addCard")
    Flowable<HttpResult<Object>> delivererAddCard(@Body RequestBody body);

    @POST("deliverer/delivererDeleteCards")
    Flowable<HttpResult<Object>> delivererDeleteCards(@Body RequestBody body);

    @POST("deliverer/dispatchRequestFetchMoney")
    Flowable<HttpResult<Object>> dispatchRequestFetchMoney(@Body RequestBody body);

    /**
     * Returns the order-list response that Main2Activity's order page and DispatchOrderAdapter
     * use.
     */
    @POST("deliverer/getOrder")
    Flowable<HttpResult<MainOrderInfo>> getOrder(@Body RequestBody body);

    @POST("deliverer/sureGetOrder")
    Flowable<HttpResult<Object>> sureGetOrder(@Body RequestBody body);

    @POST("deliverer/sureArriveOrder")
    Flowable<HttpResult<Object>> sureArriveOrder(@Body RequestBody body);
}
