/*
 * Stand-in for the Tencent IM SDK (not served by Maven Central): the link to the IM cloud, which
 * the backend stand-in keeps (its im/* paths) at com.gallevex.constants.HttpConstants.SERVER_ADDRESS.
 * After login a thread polls for new messages, unread counts and a login elsewhere; what it finds
 * is handed to the listeners on the main thread.
 */
package com.tencent.imsdk;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public final class ImCloud {
    private static final long POLL_MILLIS = 200;
    private static final OkHttpClient HTTP = new OkHttpClient();
    private static final ExecutorService CALLS = Executors.newSingleThreadExecutor();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** What the IM cloud tells the app. */
    public interface Listener {
        void onNewMessages(List<TIMMessage> messages);

        void onForceOffline();

        void onUnreadChanged();
    }

    public interface Result {
        void done(JsonObject reply, String error);
    }

    static final List<Listener> LISTENERS = new CopyOnWriteArrayList<>();
    static volatile String token;
    static volatile String loginUser;
    static final Map<String, Long> UNREAD = new HashMap<>();
    private static Thread poller;

    private ImCloud() {
    }

    public static void addListener(Listener listener) {
        LISTENERS.add(listener);
    }

    public static void removeListener(Listener listener) {
        LISTENERS.remove(listener);
    }

    public static String loginUser() {
        return loginUser;
    }

    static String key(TIMConversationType type, String peer) {
        return type.name() + ":" + peer;
    }

    /** Total unread messages of all conversations. */
    public static synchronized long totalUnread() {
        long total = 0;
        for (long n : UNREAD.values()) total += n;
        return total;
    }

    public static synchronized long unreadOf(TIMConversationType type, String peer) {
        Long n = UNREAD.get(key(type, peer));
        return n == null ? 0 : n;
    }

    private static String base() {
        return com.gallevex.constants.HttpConstants.SERVER_ADDRESS;
    }

    /** Posts the JSON body to im/{path}; blocks; throws with the cloud's message when c != 0. */
    static JsonObject callNow(String path, JsonObject body) throws IOException {
        if (token != null && !body.has("token")) body.addProperty("token", token);
        Request request = new Request.Builder().url(base() + "im/" + path)
                .post(RequestBody.create(MediaType.get("application/json; charset=utf-8"), body.toString())).build();
        try (Response response = HTTP.newCall(request).execute()) {
            JsonObject reply = JsonParser.parseString(response.body().string()).getAsJsonObject();
            if (reply.get("c").getAsInt() != 0) {
                throw new IOException(reply.get("i").getAsString());
            }
            JsonElement r = reply.get("r");
            return r != null && r.isJsonObject() ? r.getAsJsonObject() : new JsonObject();
        }
    }

    /** Posts in the background; the result comes back on the main thread. */
    public static void call(final String path, final JsonObject body, final Result result) {
        CALLS.execute(new Runnable() {
            @Override
            public void run() {
                JsonObject reply = null;
                String error = null;
                try {
                    reply = callNow(path, body);
                } catch (IOException | RuntimeException e) {
                    error = String.valueOf(e.getMessage());
                }
                final JsonObject r = reply;
                final String err = error;
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        if (result != null) result.done(r, err);
                    }
                });
            }
        });
    }

    static void login(final String user, String userSig, final TIMCallBack callBack) {
        JsonObject body = new JsonObject();
        body.addProperty("userID", user);
        body.addProperty("userSig", userSig);
        body.add("token", null);
        call("login", body, new Result() {
            @Override
            public void done(JsonObject reply, String error) {
                if (error != null) {
                    // Every login failure reports this one code with the cloud's message, where
                    // the Tencent IM SDK gives a code for each cause.
                    callBack.onError(6208, error);
                    return;
                }
                token = reply.get("token").getAsString();
                loginUser = user;
                startPolling(token);
                callBack.onSuccess();
            }
        });
    }

    static void logout() {
        if (token != null) {
            call("logout", new JsonObject(), null);
        }
        token = null;
        loginUser = null;
        synchronized (ImCloud.class) {
            UNREAD.clear();
        }
    }

    /**
     * Each login starts its own poller; an older one ends on its next turn because its token no
     * longer matches. Messages, unread counts and logins elsewhere arrive by polling over HTTP
     * every POLL_MILLIS, not over the lasting connection the Tencent IM SDK keeps.
     */
    private static synchronized void startPolling(final String myToken) {
        poller = new Thread(new Runnable() {
            @Override
            public void run() {
                while (myToken.equals(token)) {
                    try {
                        JsonObject body = new JsonObject();
                        body.addProperty("token", myToken);
                        JsonObject reply = callNow("poll", body);
                        handle(myToken, reply);
                    } catch (IOException | RuntimeException e) {
                        // the cloud is unreachable for now: try again on the next turn
                    }
                    try {
                        Thread.sleep(POLL_MILLIS);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
        }, "im-poll");
        poller.setDaemon(true);
        poller.start();
    }

    private static void handle(String myToken, JsonObject reply) {
        if (reply.has("kicked") && reply.get("kicked").getAsBoolean()) {
            if (myToken.equals(token)) {
                token = null;
                loginUser = null;
            }
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    for (Listener l : LISTENERS) l.onForceOffline();
                }
            });
            return;
        }
        final List<TIMMessage> messages = new ArrayList<>();
        for (JsonElement e : reply.getAsJsonArray("messages")) {
            messages.add(TIMMessage.fromJson(e.getAsJsonObject()));
        }
        boolean changed = false;
        synchronized (ImCloud.class) {
            Map<String, Long> fresh = new HashMap<>();
            for (Map.Entry<String, JsonElement> e : reply.getAsJsonObject("unread").entrySet()) {
                fresh.put(e.getKey(), e.getValue().getAsLong());
            }
            if (!fresh.equals(UNREAD)) {
                UNREAD.clear();
                UNREAD.putAll(fresh);
                changed = true;
            }
        }
        final boolean unreadChanged = changed;
        if (messages.isEmpty() && !unreadChanged) {
            return;
        }
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                for (Listener l : LISTENERS) {
                    if (!messages.isEmpty()) l.onNewMessages(messages);
                    if (unreadChanged) l.onUnreadChanged();
                }
            }
        });
    }
}
