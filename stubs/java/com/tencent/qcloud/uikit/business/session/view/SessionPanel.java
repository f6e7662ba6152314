/*
 * Stand-in for Tencent's TUIKit conversation list panel (see TUIKit). The app creates it only to
 * start the session manager, which counts the unread messages.
 */
package com.tencent.qcloud.uikit.business.session.view;

import android.content.Context;
import android.widget.LinearLayout;

import com.tencent.qcloud.uikit.business.session.model.SessionManager;

public class SessionPanel extends LinearLayout {

    public SessionPanel(Context context) {
        super(context);
    }

    public void initDefault() {
        SessionManager.getInstance();
    }
}
