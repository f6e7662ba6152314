/*
 * Lazily creates one shared holder whose OkHttpClient is built with default settings. Every caller
 * therefore shares one connection pool, and no cookie jar is attached here.
 */
package com.dornenia.framework.utils.okHttp;

import okhttp3.OkHttpClient;

/**
 * 共用的 OkHttpClient
 */
public class OkHttpUtils {
    private static OkHttpUtils instance;
    private final OkHttpClient okHttpClient = new OkHttpClient();

    /**
     * Synchronized so that two threads cannot each create an instance on first use.
     */
    public static synchronized OkHttpUtils getInstance() {
        if (instance == null) {
            instance = new OkHttpUtils();
        }
        return instance;
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }
}
