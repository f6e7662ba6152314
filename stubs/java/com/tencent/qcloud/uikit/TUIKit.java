/*
 * Stand-in for Tencent's TUIKit chat UI (not served by Maven Central), over the IM stand-in
 * (com.tencent.imsdk.ImCloud): it hands new messages and a login elsewhere to the app's
 * IMEventListener.
 */
package com.tencent.qcloud.uikit;

import android.content.Context;

import com.tencent.imsdk.ImCloud;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;

import java.util.List;

public class TUIKit {
    private static BaseUIKitConfigs configs;

    /** The app's settings: the listener for IM events. */
    public static class BaseUIKitConfigs {
        private IMEventListener imEventListener;

        public IMEventListener getIMEventListener() {
            return imEventListener;
        }

        public void setIMEventListener(IMEventListener listener) {
            this.imEventListener = listener;
        }
    }

    public static void init(Context context) {
        if (configs != null) {
            return;
        }
        configs = new BaseUIKitConfigs();
        ImCloud.addListener(new ImCloud.Listener() {
            @Override
            public void onNewMessages(List<TIMMessage> messages) {
                if (configs.getIMEventListener() != null) configs.getIMEventListener().onNewMessages(messages);
            }

            @Override
            public void onForceOffline() {
                if (configs.getIMEventListener() != null) configs.getIMEventListener().onForceOffline();
            }

            @Override
            public void onUnreadChanged() {
            }
        });
    }

    public static BaseUIKitConfigs getBaseConfigs() {
        return configs;
    }

    public static void logout() {
        TIMManager.getInstance().logout(null);
    }
}
