/*
 * Stand-in for Tencent's TUIKit one-to-one chat panel (see ChatPanel).
 */
package com.tencent.qcloud.uikit.business.chat.c2c.view;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.imsdk.TIMConversationType;
import com.tencent.qcloud.uikit.business.chat.view.ChatPanel;

public class C2CChatPanel extends ChatPanel {

    public C2CChatPanel(Context context, AttributeSet attrs) {
        super(context, attrs, TIMConversationType.C2C);
    }
}
