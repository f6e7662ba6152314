/*
 * Storage contract for cookies: add them from a response URL, look them up by request URL, list
 * all of them, and remove all of them.
 */
package com.dornenia.framework.utils.okHttp.cookie.store;

import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * cookie 的保存位置
 */
public interface CookieStore {

    void add(HttpUrl url, List<Cookie> cookies);

    List<Cookie> get(HttpUrl url);

    List<Cookie> getCookies();

    boolean removeAll();
}
