/*
 * Stand-in for the Tencent IM SDK (see ImCloud): a message of text elements.
 */
package com.tencent.imsdk;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class TIMMessage {
    private final List<TIMElem> elements = new ArrayList<>();
    private String sender;
    private long timestamp;
    private TIMConversationType type;
    private String peer;

    public int addElement(TIMElem elem) {
        elements.add(elem);
        return 0;
    }

    public long getElementCount() {
        return elements.size();
    }

    public TIMElem getElement(int i) {
        return elements.get(i);
    }

    public void setOfflinePushSettings(TIMMessageOfflinePushSettings settings) {
    }

    public void setPriority(TIMMessagePriority priority) {
    }

    /** The sender's IM identifier. */
    public String getSender() {
        return sender;
    }

    /** The other party: the sender for one-to-one messages, the group id for group messages. */
    public String getConversationPeer() {
        return peer;
    }

    public TIMConversationType getConversationType() {
        return type;
    }

    void sent(String sender, long time, TIMConversationType type, String peer) {
        this.sender = sender;
        this.timestamp = time;
        this.type = type;
        this.peer = peer;
    }

    JsonObject toJson() {
        JsonObject json = new JsonObject();
        JsonArray elems = new JsonArray();
        for (TIMElem e : elements) {
            if (e instanceof TIMTextElem) elems.add(((TIMTextElem) e).getText());
        }
        json.add("texts", elems);
        return json;
    }

    static TIMMessage fromJson(JsonObject json) {
        TIMMessage m = new TIMMessage();
        for (JsonElement e : json.getAsJsonArray("texts")) {
            TIMTextElem text = new TIMTextElem();
            text.setText(e.getAsString());
            m.addElement(text);
        }
        String type = json.get("type").getAsString();
        m.sent(json.get("sender").getAsString(), json.get("time").getAsLong(), TIMConversationType.valueOf(type),
                json.get("peer").getAsString());
        return m;
    }
}
