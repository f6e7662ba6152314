/*
 * Stand-in for Tencent's TUIKit (see TUIKit): a message as the chat UI keeps it.
 */
package com.tencent.qcloud.uikit.business.chat.model;

import com.tencent.imsdk.TIMMessage;

public class MessageInfo {
    private TIMMessage timMessage;
    private Object extra;
    private int msgType;

    public TIMMessage getTIMMessage() {
        return timMessage;
    }

    public void setTIMMessage(TIMMessage timMessage) {
        this.timMessage = timMessage;
    }

    public void setExtra(Object extra) {
        this.extra = extra;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }
}
