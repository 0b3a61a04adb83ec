/*
 * Builds one shared client lazily, with a 10 s connect timeout and a 20 s read timeout, and
 * getRetrofit turns a service interface into a working implementation.
 */
package com.tb.framelibrary.HttpUtil;

import com.tb.framelibrary.base.Constant;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The one Retrofit of the app, on Constant.baseUrl with Gson and RxJava 2.
 */
public class RetrofitApi {

    private static RetrofitApi instance;
    private final Retrofit retrofit;

    private RetrofitApi() {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .build();
        retrofit = new Retrofit.Builder()
                .baseUrl(Constant.baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    /**
     * Synchronized, so two threads asking for the first time at once cannot build two instances.
     */
    public static synchronized RetrofitApi getInstance() {
        if (instance == null) {
            instance = new RetrofitApi();
        }
        return instance;
    }

    public <T> T getRetrofit(Class<T> service) {
        // Returns a new proxy on each call; they all share the same Retrofit and client.
        return retrofit.create(service);
    }
}
