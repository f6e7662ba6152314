/*
 * Stand-in for the Tencent IM SDK (see ImCloud): a one-to-one or group conversation.
 */
package com.tencent.imsdk;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class TIMConversation {
    private final TIMConversationType type;
    private final String peer;

    TIMConversation(TIMConversationType type, String peer) {
        this.type = type;
        this.peer = peer;
    }

    public TIMConversationType getType() {
        return type;
    }

    public String getPeer() {
        return peer;
    }

    /** Sends the message; the cloud delivers it to the peer (or the group's members). */
    public void sendMessage(final TIMMessage message, final TIMValueCallBack<TIMMessage> callBack) {
        JsonObject body = message.toJson();
        body.addProperty("type", type.name());
        body.addProperty("peer", peer);
        ImCloud.call("send", body, new ImCloud.Result() {
            @Override
            public void done(JsonObject reply, String error) {
                if (error != null) {
                    callBack.onError(6011, error);
                    return;
                }
                message.sent(reply.get("sender").getAsString(), reply.get("time").getAsLong(), type, peer);
                callBack.onSuccess(message);
            }
        });
    }

    /** The conversation's messages, oldest first. */
    public void getMessages(final TIMValueCallBack<List<TIMMessage>> callBack) {
        JsonObject body = new JsonObject();
        body.addProperty("type", type.name());
        body.addProperty("peer", peer);
        ImCloud.call("history", body, new ImCloud.Result() {
            @Override
            public void done(JsonObject reply, String error) {
                if (error != null) {
                    callBack.onError(6012, error);
                    return;
                }
                List<TIMMessage> list = new ArrayList<>();
                for (JsonElement e : reply.getAsJsonArray("messages")) {
                    list.add(TIMMessage.fromJson(e.getAsJsonObject()));
                }
                callBack.onSuccess(list);
            }
        });
    }
}
