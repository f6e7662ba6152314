/*
 * Adapts OkHttp's CookieJar callbacks to a CookieStore: cookies from a response go to add, and
 * cookies for a request come from get. Both calls are synchronized on the jar.
 */
package com.dornenia.framework.utils.okHttp.cookie;

import com.dornenia.framework.utils.okHttp.cookie.store.CookieStore;

import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * 把 OkHttp 的 cookie 交给 CookieStore 保存与读取
 */
public class CookieJarImpl implements CookieJar {
    private final CookieStore cookieStore;

    public CookieJarImpl(CookieStore cookieStore) {
        // Rejecting null here means saveFromResponse and loadForRequest never need their own null
        // check.
        if (cookieStore == null) {
            throw new IllegalArgumentException("cookieStore can not be null.");
        }
        this.cookieStore = cookieStore;
    }

    @Override
    public synchronized void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        cookieStore.add(url, cookies);
    }

    @Override
    public synchronized List<Cookie> loadForRequest(HttpUrl url) {
        // OkHttp attaches whatever list the store returns.
        return cookieStore.get(url);
    }

    public CookieStore getCookieStore() {
        return cookieStore;
    }
}
