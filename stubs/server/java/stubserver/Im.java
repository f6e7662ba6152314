/*
 * Part of the backend stand-in (see BackendServer): the IM cloud that the IM SDK stand-in
 * (com.tencent.imsdk.ImCloud) talks to. It signs users in with the userSig that
 * weapp/utils/get_login_info issued, keeps one-to-one and group text messages with their read
 * state, hands each user what is new when polled, tells a user who signed in elsewhere, and keeps
 * group introductions and push tokens.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import stubserver.BackendServer.Bare;
import stubserver.BackendServer.Failure;

final class Im {
    /** im token -> user id */
    private final Map<String, String> tokens = new LinkedHashMap<>();
    /** tokens ended by a login elsewhere, not yet told */
    private final List<String> kicked = new ArrayList<>();
    /** user id -> index of the next message to hand over */
    private final Map<String, Integer> delivered = new LinkedHashMap<>();
    private final Store store;

    private Im(Store store) {
        this.store = store;
    }

    static void register(BackendServer server) {
        Im im = new Im(server.store);
        // a bare map: {userID, userSig, sdkAppID, accType} for the logged-in user
        server.route("weapp/utils/get_login_info", request -> {
            Store.Row u = request.user();
            // The userSig is a random UUID that im/login only compares for equality with the one
            // last stored on the user. In the real IM service a UserSig is a signature made from
            // the app's key, the user ID and an expiry time, and the service checks it
            // cryptographically.
            String sig = UUID.randomUUID().toString();
            u.put("imSig", sig);
            Map<String, String> info = new LinkedHashMap<>();
            info.put("userID", u.id());
            info.put("userSig", sig);
            info.put("sdkAppID", "1400000000");
            info.put("accType", "0");
            return new Bare(info);
        });
        server.route("im/login", im::login);
        server.route("im/logout", request -> {
            im.tokens.remove(request.param("token"));
            return null;
        });
        server.route("im/poll", im::poll);
        server.route("im/send", im::send);
        server.route("im/history", im::history);
        server.route("im/read", im::read);
        server.route("im/group/info", im::groupInfo);
        server.route("im/group/modify", request -> {
            im.user(request);
            Store.Row g = im.group(request.require("groupId"));
            g.put("introduction", request.param("introduction"));
            return null;
        });
        server.route("im/push_token", request -> {
            Store.Row u = server.store.find("users", im.user(request));
            u.put("pushToken", request.require("pushToken"));
            u.put("pushBussId", request.require("bussId"));
            return null;
        });
    }

    private String user(BackendServer.Request request) throws Failure {
        String user = tokens.get(request.param("token"));
        if (user == null) throw new Failure(6208, "IM 未登录");
        return user;
    }

    private Object login(BackendServer.Request request) throws Failure {
        String userId = request.require("userID");
        Store.Row u = store.find("users", userId);
        // Only the most recently issued sig passes here, so each call to get_login_info makes the
        // earlier sig useless. Real UserSigs stay valid until they expire, however many are
        // issued.
        if (u == null || !request.require("userSig").equals(u.str("imSig"))) {
            throw new Failure(70001, "userSig 无效");
        }
        // one device at a time: an earlier login of the same user is told it was pushed off
        for (Map.Entry<String, String> e : new ArrayList<>(tokens.entrySet())) {
            if (e.getValue().equals(userId)) {
                tokens.remove(e.getKey());
                kicked.add(e.getKey());
            }
        }
        String token = UUID.randomUUID().toString();
        tokens.put(token, userId);
        if (!delivered.containsKey(userId)) delivered.put(userId, store.all("im_messages").size());
        Map<String, String> r = new LinkedHashMap<>();
        r.put("token", token);
        return r;
    }

    private Store.Row group(String groupId) {
        for (Store.Row g : store.all("im_groups")) {
            if (groupId.equals(g.str("groupId"))) return g;
        }
        Store.Row g = new Store.Row();
        g.put("groupId", groupId);
        g.put("members", new ArrayList<String>());
        store.insert("im_groups", g);
        return g;
    }

    @SuppressWarnings("unchecked")
    private List<String> members(String groupId) {
        return (List<String>) group(groupId).get("members");
    }

    /** Whether the message belongs to the user's conversations. */
    private boolean mine(Store.Row m, String user) {
        if ("C2C".equals(m.str("type"))) return user.equals(m.str("to"));
        return members(m.str("to")).contains(user) && !user.equals(m.str("sender"));
    }

    /** The message as the user sees it: the peer is the other user, or the group. */
    private static Map<String, Object> view(Store.Row m, String user) {
        Map<String, Object> v = new LinkedHashMap<>();
        v.put("type", m.get("type"));
        v.put("sender", m.get("sender"));
        v.put("peer", "C2C".equals(m.str("type")) ? (user.equals(m.str("sender")) ? m.get("to") : m.get("sender")) : m.get("to"));
        v.put("texts", m.get("texts"));
        v.put("time", m.get("time"));
        return v;
    }

    private Object send(BackendServer.Request request) throws Failure {
        String user = user(request);
        String type = request.require("type");
        String peer = request.require("peer");
        if ("Group".equals(type) && !members(peer).contains(user)) members(peer).add(user);
        List<String> texts = new ArrayList<>();
        JsonArray array = request.json().getAsJsonArray("texts");
        if (array != null) for (JsonElement e : array) texts.add(e.getAsString());
        Store.Row m = new Store.Row();
        m.put("type", type);
        m.put("sender", user);
        m.put("to", peer);
        m.put("texts", texts);
        m.put("time", System.currentTimeMillis() / 1000);
        m.put("readBy", new ArrayList<String>());
        store.insert("im_messages", m);
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("sender", user);
        r.put("time", m.get("time"));
        return r;
    }

    private Object poll(BackendServer.Request request) throws Failure {
        String token = request.param("token");
        if (kicked.remove(token)) {
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("kicked", true);
            return r;
        }
        String user = user(request);
        List<Store.Row> all = store.all("im_messages");
        List<Object> fresh = new ArrayList<>();
        for (int i = delivered.getOrDefault(user, all.size()); i < all.size(); i++) {
            if (mine(all.get(i), user)) fresh.add(view(all.get(i), user));
        }
        delivered.put(user, all.size());
        Map<String, Long> unread = new LinkedHashMap<>();
        for (Store.Row m : all) {
            if (mine(m, user) && !readBy(m).contains(user)) {
                String key = m.str("type") + ":" + view(m, user).get("peer");
                unread.merge(key, 1L, Long::sum);
            }
        }
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("kicked", false);
        r.put("messages", fresh);
        r.put("unread", unread);
        return r;
    }

    @SuppressWarnings("unchecked")
    private static List<String> readBy(Store.Row m) {
        return (List<String>) m.get("readBy");
    }

    private boolean ofConversation(Store.Row m, String user, String type, String peer) {
        if (!type.equals(m.str("type"))) return false;
        if ("C2C".equals(type)) {
            return (user.equals(m.str("sender")) && peer.equals(m.str("to")))
                    || (peer.equals(m.str("sender")) && user.equals(m.str("to")));
        }
        return peer.equals(m.str("to"));
    }

    private Object history(BackendServer.Request request) throws Failure {
        String user = user(request);
        String type = request.require("type");
        String peer = request.require("peer");
        if ("Group".equals(type) && !members(peer).contains(user)) members(peer).add(user);
        List<Object> list = new ArrayList<>();
        for (Store.Row m : store.all("im_messages")) {
            if (ofConversation(m, user, type, peer)) list.add(view(m, user));
        }
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("messages", list);
        return r;
    }

    private Object read(BackendServer.Request request) throws Failure {
        String user = user(request);
        String type = request.require("type");
        String peer = request.require("peer");
        for (Store.Row m : store.all("im_messages")) {
            if (ofConversation(m, user, type, peer) && !readBy(m).contains(user)) readBy(m).add(user);
        }
        return null;
    }

    private Object groupInfo(BackendServer.Request request) throws Failure {
        user(request);
        List<Object> groups = new ArrayList<>();
        JsonArray ids = request.json().getAsJsonArray("groupIds");
        if (ids != null) {
            for (JsonElement e : ids) {
                Store.Row g = group(e.getAsString());
                Map<String, Object> v = new LinkedHashMap<>();
                v.put("groupId", g.get("groupId"));
                v.put("introduction", g.get("introduction"));
                groups.add(v);
            }
        }
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("groups", groups);
        return r;
    }
}
