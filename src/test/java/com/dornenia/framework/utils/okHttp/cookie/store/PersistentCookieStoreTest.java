/*
 * This test logs into a stub server with plain OkHttp calls. The cookie jar wraps a new
 * PersistentCookieStore on each call, so the session can pass between calls only through what the
 * store keeps in the app's context. It checks that user information is refused before login,
 * served after it, and refused again once a separate store instance's removeAll has cleared the
 * saved cookies. The server is started through BackendServer.start directly, not through
 * Backend.start.
 */
package com.dornenia.framework.utils.okHttp.cookie.store;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.dornenia.framework.utils.okHttp.cookie.CookieJarImpl;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import com.gallevex.testing.Backend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import stubserver.BackendServer;

/** The login session is a cookie: it must outlive the app's restart and end when the store is cleared. */
@RunWith(RobolectricTestRunner.class)
public class PersistentCookieStoreTest {
    private BackendServer server;

    @Before
    public void start() throws Exception {
        server = BackendServer.start(0);
    }

    @After
    public void stop() throws InterruptedException {
        Backend.stop(server);
    }

    /**
     * With no body the call is a GET; otherwise it POSTs the JSON. The whole reply must parse as
     * one JSON object, and try-with-resources closes the response.
     */
    private JsonObject call(String path, String jsonBody) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // a new store each call, as after a restart of the app
        OkHttpClient client = new OkHttpClient.Builder()
                .cookieJar(new CookieJarImpl(new PersistentCookieStore(context))).build();
        Request.Builder request = new Request.Builder().url(server.baseUrl() + path);
        if (jsonBody != null) {
            request.post(RequestBody.create(MediaType.get("application/json"), jsonBody));
        }
        try (okhttp3.Response response = client.newCall(request.build()).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        }
    }

    @Test
    public void sessionCookieIsKeptAcrossStoresUntilCleared() throws Exception {
        assertEquals("用户没有登陆", call("user/information", null).get("i").getAsString());
        JsonObject login = call("user/login",
                "{\"loginKey\":\"13800000001\",\"password\":\"e14fcd72fc01736928c70c08a0328de5\"}");
        // A "c" of 0 is the success code in these replies, while refusals are read from the
        // message in "i".
        assertEquals(0, login.get("c").getAsInt());

        JsonObject info = call("user/information", null);
        assertEquals(0, info.get("c").getAsInt());
        assertEquals("student1", info.getAsJsonObject("r").get("name").getAsString());

        // This store is a fresh instance that no call has used. Its removeAll still ends the
        // session, which shows the cookies live in shared persistent storage and not in any one
        // instance.
        new PersistentCookieStore(RuntimeEnvironment.getApplication()).removeAll();
        assertEquals("用户没有登陆", call("user/information", null).get("i").getAsString());
    }
}
