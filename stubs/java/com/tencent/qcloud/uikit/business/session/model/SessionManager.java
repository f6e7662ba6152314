/*
 * Stand-in for Tencent's TUIKit (see TUIKit): tells its watchers the total of unread messages
 * whenever the IM cloud reports a change.
 */
package com.tencent.qcloud.uikit.business.session.model;

import com.tencent.imsdk.ImCloud;
import com.tencent.imsdk.TIMMessage;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SessionManager implements ImCloud.Listener {
    private static SessionManager instance;
    private final List<MessageUnreadWatcher> watchers = new CopyOnWriteArrayList<>();

    public interface MessageUnreadWatcher {
        void updateUnread(int count);
    }

    public static synchronized SessionManager getInstance() {
        if (instance == null) {
            instance = new SessionManager();
            ImCloud.addListener(instance);
        }
        return instance;
    }

    public void addUnreadWatcher(MessageUnreadWatcher watcher) {
        watchers.add(watcher);
    }

    public void removeUnreadWatcher(MessageUnreadWatcher watcher) {
        watchers.remove(watcher);
    }

    @Override
    public void onUnreadChanged() {
        int total = (int) ImCloud.totalUnread();
        for (MessageUnreadWatcher w : watchers) w.updateUnread(total);
    }

    @Override
    public void onNewMessages(List<TIMMessage> messages) {
    }

    @Override
    public void onForceOffline() {
    }
}
