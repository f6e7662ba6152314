/*
 * Stand-in for Tencent's TUIKit (see TUIKit): IM events for the app. Each does nothing unless the
 * app overrides it.
 */
package com.tencent.qcloud.uikit;

import com.tencent.imsdk.TIMMessage;

import java.util.List;

public abstract class IMEventListener {

    public void onForceOffline() {
    }

    public void onNewMessages(List<TIMMessage> msgs) {
    }
}
