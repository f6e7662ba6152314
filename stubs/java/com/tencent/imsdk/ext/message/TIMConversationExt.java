/*
 * Stand-in for the Tencent IM SDK (see ImCloud): unread count and read report of a conversation.
 */
package com.tencent.imsdk.ext.message;

import com.google.gson.JsonObject;
import com.tencent.imsdk.ImCloud;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMMessage;

public class TIMConversationExt {
    private final TIMConversation conversation;

    public TIMConversationExt(TIMConversation conversation) {
        this.conversation = conversation;
    }

    /** As last told by the cloud. */
    public long getUnreadMessageNum() {
        return ImCloud.unreadOf(conversation.getType(), conversation.getPeer());
    }

    /** Marks the whole conversation read. */
    public void setReadMessage(TIMMessage lastRead, final TIMCallBack callBack) {
        JsonObject body = new JsonObject();
        body.addProperty("type", conversation.getType().name());
        body.addProperty("peer", conversation.getPeer());
        ImCloud.call("read", body, new ImCloud.Result() {
            @Override
            public void done(JsonObject reply, String error) {
                if (error != null) callBack.onError(6013, error);
                else callBack.onSuccess();
            }
        });
    }
}
