package com.gallevex.testing;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/** The same account on a second phone: its own session and its own IM login, as the other app does them. */
public final class OtherDevice {
    private final OkHttpClient http;
    private final String base;
    private String imToken;

    private OtherDevice(String base) {
        this.base = base;
        List<Cookie> jar = new ArrayList<>();
        http = new OkHttpClient.Builder().cookieJar(new CookieJar() {
            @Override
            public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
                jar.addAll(cookies);
            }

            @Override
            public List<Cookie> loadForRequest(HttpUrl url) {
                return jar;
            }
        }).build();
    }

    /** Logs in with the password's MD5, then to IM with the signature the server issues. */
    public static OtherDevice logIn(String base, String loginKey, String passwordMd5) throws IOException {
        OtherDevice d = new OtherDevice(base);
        JsonObject body = new JsonObject();
        body.addProperty("loginKey", loginKey);
        body.addProperty("password", passwordMd5);
        d.post("user/login", body);
        JsonObject info = d.post("weapp/utils/get_login_info", new JsonObject());
        JsonObject im = new JsonObject();
        im.addProperty("userID", info.get("userID").getAsString());
        im.addProperty("userSig", info.get("userSig").getAsString());
        d.imToken = d.post("im/login", im).getAsJsonObject("r").get("token").getAsString();
        return d;
    }

    /** Sends a text to a user or a group, as the IM SDK of that phone would. */
    public void send(String type, String peer, String text) throws IOException {
        JsonObject body = new JsonObject();
        body.addProperty("token", imToken);
        body.addProperty("type", type);
        body.addProperty("peer", peer);
        com.google.gson.JsonArray texts = new com.google.gson.JsonArray();
        texts.add(text);
        body.add("texts", texts);
        post("im/send", body);
    }

    private JsonObject post(String path, JsonObject body) throws IOException {
        Request request = new Request.Builder().url(base + path)
                .post(RequestBody.create(MediaType.get("application/json"), body.toString())).build();
        try (okhttp3.Response response = http.newCall(request).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        }
    }
}
