/*
 * Feeds a BaseAdapter list from a MessageInfo list that the caller owns, turning each row into one
 * white TextView built in code rather than inflated. The list is kept by reference, so the
 * caller's later changes show after a refresh. getView reuses a recycled TextView when it gets one
 * and fills its text through line, which reads the first text element of the IM message and
 * formats it from JSON.
 */
package com.gallevex.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.qcloud.uikit.business.chat.model.MessageInfo;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 直播间聊天：每条消息的 TIMTextElem 是 {"userAction":"ROOM_CHAT","nickName","content"}，显示为"昵称: 内容"
 */
public class ChatMsgAdapter extends BaseAdapter {
    private final Context context;
    private final ArrayList<MessageInfo> list;

    public ChatMsgAdapter(Context context, ArrayList<MessageInfo> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a TextView can be recycled; any other convertView is ignored and a new view is
        // made.
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        view.setTextColor(Color.WHITE);
        // These padding values are raw pixels, not dp.
        view.setPadding(16, 6, 16, 6);
        view.setText(line(list.get(position).getTIMMessage()));
        return view;
    }

    private static String line(TIMMessage message) {
        // A null message, a message with no elements, or one whose first element is not text shows
        // as an empty row; later elements are never read.
        if (message == null || message.getElementCount() == 0 || !(message.getElement(0) instanceof TIMTextElem)) {
            return "";
        }
        String text = ((TIMTextElem) message.getElement(0)).getText();
        try {
            // For {"nickName":"A","content":"hi"} this gives "A: hi"; optString turns a missing
            // key into an empty string, so {"content":"hi"} gives ": hi".
            JSONObject json = new JSONObject(text);
            return json.optString("nickName") + ": " + json.optString("content");
        } catch (Exception e) {
            return text;
        }
    }
}
