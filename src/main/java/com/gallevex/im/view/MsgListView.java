/*
 * Sets transcript mode once, in the constructor used for XML inflation, so the list follows new
 * rows without any scroll calls from adapters.
 */
package com.gallevex.im.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 直播间的聊天列表，新消息出现时滚到最后一条
 */
public class MsgListView extends ListView {

    public MsgListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTranscriptMode(TRANSCRIPT_MODE_ALWAYS_SCROLL);
    }
}
