/*
 * Keeps cookies as text in a private SharedPreferences file, one entry per domain, path and name.
 * add writes or deletes entries, getCookies decodes every stored entry and drops expired ones, and
 * get narrows that list to cookies matching a request URL. Every method is synchronized on the
 * store.
 */
package com.dornenia.framework.utils.okHttp.cookie.store;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * 持久化的 cookie：保存在 SharedPreferences 里（按 域名|名称 记一条），应用重启后登录会话仍然有效
 */
public class PersistentCookieStore implements CookieStore {
    private static final String COOKIE_PREFS = "CookiePrefsFile";
    private final SharedPreferences prefs;

    public PersistentCookieStore(Context context) {
        prefs = context.getSharedPreferences(COOKIE_PREFS, Context.MODE_PRIVATE);
    }

    private static String key(Cookie cookie) {
        // Including the path lets two cookies with the same name on different paths of one domain
        // coexist, while a repeat of the same triple overwrites the earlier entry.
        return cookie.domain() + "|" + cookie.path() + "|" + cookie.name();
    }

    /**
     * For a session cookie the Set-Cookie text carries no expiry, so the decoded copy has none
     * either and is kept across app restarts.
     */
    private static String encode(Cookie cookie) {
        // Cookie.toString gives the Set-Cookie form, which Cookie.parse reads back for the same host
        return cookie.domain() + "|" + cookie.toString();
    }

    private static Cookie decode(String value) {
        // The limit of 2 splits only at the first "|", so cookie text that itself contains "|"
        // stays whole in parts[1].
        String[] parts = value.split("\\|", 2);
        if (parts.length < 2) {
            return null;
        }
        // Cookie.parse returns null for text it cannot accept as a cookie for that host, and
        // getCookies skips such entries.
        return Cookie.parse(new HttpUrl.Builder().scheme("http").host(parts[0]).build(), parts[1]);
    }

    @Override
    public synchronized void add(HttpUrl url, List<Cookie> cookies) {
        SharedPreferences.Editor editor = prefs.edit();
        long now = System.currentTimeMillis();
        for (Cookie cookie : cookies) {
            // A cookie that has already expired, as servers send to delete one, removes the stored
            // entry instead of being written.
            if (cookie.expiresAt() < now) {
                editor.remove(key(cookie));
            } else {
                editor.putString(key(cookie), encode(cookie));
            }
        }
        // commit writes synchronously, so the change is on disk before add returns.
        editor.commit();
    }

    @Override
    public synchronized List<Cookie> get(HttpUrl url) {
        List<Cookie> result = new ArrayList<>();
        for (Cookie cookie : getCookies()) {
            if (cookie.matches(url)) {
                result.add(cookie);
            }
        }
        return result;
    }

    @Override
    public synchronized List<Cookie> getCookies() {
        List<Cookie> result = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
            // Values that are not strings, or that do not decode, are skipped. Expired entries
            // stay in the file until add overwrites them or removeAll clears them.
            Cookie cookie = entry.getValue() instanceof String ? decode((String) entry.getValue()) : null;
            if (cookie != null && cookie.expiresAt() >= now) {
                result.add(cookie);
            }
        }
        return result;
    }

    @Override
    public synchronized boolean removeAll() {
        prefs.edit().clear().commit();
        // Returns true whatever commit reported.
        return true;
    }
}
