/*
 * Builds Retrofit API proxies over one shared OkHttp client with 5-second connect, read and write
 * timeouts. Callers reach it through a singleton that is created on first use.
 */
package com.tencent.qcloud.uikit;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitUtils {
    private static RetrofitUtils retrofitUtils;

    /**
     * The outer null check skips the lock once the instance exists. The inner check, done under
     * the class lock, creates it on the first call.
     */
    public static RetrofitUtils getInstance() {
        if (retrofitUtils == null) {
            synchronized (RetrofitUtils.class) {
                if (retrofitUtils == null) {
                    retrofitUtils = new RetrofitUtils();
                }
            }
        }
        return retrofitUtils;
    }

    /**
     * All proxies share this one client, so the 5-second limits on connect, read and write apply
     * to every request made through them.
     */
    private final OkHttpClient okHttpClient = new OkHttpClient.Builder().writeTimeout(5, TimeUnit.SECONDS)
            .readTimeout(5, TimeUnit.SECONDS).connectTimeout(5, TimeUnit.SECONDS).build();

    private RetrofitUtils() {
    }

    /**
     * Each call builds a new Retrofit for the given base URL, with RxJava2 return types and Gson
     * JSON conversion. Only the OkHttp client is reused between calls.
     */
    public <T> T createApi(String url, Class<T> t) {
        return new Retrofit.Builder().client(okHttpClient).baseUrl(url)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create()).build().create(t);
    }
}
