/*
 * Stand-in for Tencent's TUIKit chat panel (see TUIKit): the conversation's messages, oldest
 * first, a box to type in and a send button. Messages of this conversation that arrive while it
 * shows are added and marked read.
 */
package com.tencent.qcloud.uikit.business.chat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tencent.imsdk.ImCloud;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.ext.message.TIMConversationExt;

import java.util.List;

public abstract class ChatPanel extends LinearLayout implements ImCloud.Listener {
    private final TIMConversationType type;
    private LinearLayout messages;
    private ScrollView scroll;
    private EditText input;
    private TIMConversation conversation;

    protected ChatPanel(Context context, AttributeSet attrs, TIMConversationType type) {
        super(context, attrs);
        this.type = type;
        setOrientation(VERTICAL);
    }

    public void initDefault() {
        removeAllViews();
        scroll = new ScrollView(getContext());
        messages = new LinearLayout(getContext());
        messages.setOrientation(VERTICAL);
        scroll.addView(messages);
        addView(scroll, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        LinearLayout bar = new LinearLayout(getContext());
        input = new EditText(getContext());
        input.setHint("输入消息");
        bar.addView(input, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        Button send = new Button(getContext());
        send.setText("发送");
        send.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                send(input.getText().toString().trim());
            }
        });
        bar.addView(send);
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** Shows the conversation with the user or group of this id. */
    public void setBaseChatId(String chatId) {
        conversation = TIMManager.getInstance().getConversation(type, chatId);
        messages.removeAllViews();
        conversation.getMessages(new TIMValueCallBack<List<TIMMessage>>() {
            @Override
            public void onError(int code, String desc) {
            }

            @Override
            public void onSuccess(List<TIMMessage> list) {
                for (TIMMessage m : list) show(m);
                markRead();
            }
        });
    }

    private void send(String text) {
        if (text.isEmpty() || conversation == null) {
            return;
        }
        TIMTextElem elem = new TIMTextElem();
        elem.setText(text);
        TIMMessage message = new TIMMessage();
        message.addElement(elem);
        conversation.sendMessage(message, new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int code, String desc) {
            }

            @Override
            public void onSuccess(TIMMessage m) {
                input.setText("");
                show(m);
            }
        });
    }

    private void markRead() {
        new TIMConversationExt(conversation).setReadMessage(null, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
            }

            @Override
            public void onSuccess() {
            }
        });
    }

    private void show(TIMMessage m) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < m.getElementCount(); i++) {
            TIMElem e = m.getElement(i);
            if (e instanceof TIMTextElem) text.append(((TIMTextElem) e).getText());
        }
        TextView line = new TextView(getContext());
        boolean mine = m.getSender().equals(TIMManager.getInstance().getLoginUser());
        line.setText((mine ? "我" : m.getSender()) + ": " + text);
        line.setPadding(16, 8, 16, 8);
        messages.addView(line);
        scroll.post(new Runnable() {
            @Override
            public void run() {
                scroll.fullScroll(FOCUS_DOWN);
            }
        });
    }

    private boolean ofThisConversation(TIMMessage m) {
        return conversation != null && m.getConversationType() == type
                && m.getConversationPeer().equals(conversation.getPeer());
    }

    @Override
    public void onNewMessages(List<TIMMessage> list) {
        boolean any = false;
        for (TIMMessage m : list) {
            if (ofThisConversation(m)) {
                show(m);
                any = true;
            }
        }
        if (any) markRead();
    }

    @Override
    public void onForceOffline() {
    }

    @Override
    public void onUnreadChanged() {
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        ImCloud.addListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        ImCloud.removeListener(this);
        super.onDetachedFromWindow();
    }
}
