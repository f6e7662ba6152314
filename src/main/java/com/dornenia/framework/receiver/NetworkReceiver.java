/*
 * Broadcast receiver that turns each delivery into a network type name and stores it in
 * QSTAppManager.currentNetType. It posts MSG_NETWORK_CHANGED to the given activity's mainHandler
 * only when the new name differs from the stored one.
 */
package com.dornenia.framework.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dornenia.framework.app.QSTAppManager;
import com.dornenia.framework.common.QSTBaseActivity;
import com.dornenia.framework.utils.NetWorkUtils;

/**
 * 网络变化广播：网络类型改变时记下新类型，并通知 activity 处理（handleMessage 1000）
 */
public class NetworkReceiver extends BroadcastReceiver {
    public static final int MSG_NETWORK_CHANGED = 1000;
    private final QSTBaseActivity activity;

    public NetworkReceiver(QSTBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String type = NetWorkUtils.getNetworkTypeName(context);
        // getNetworkTypeName always returns a non-null literal, so this comparison works even
        // while currentNetType is still null. Repeated broadcasts with the same type send nothing.
        if (!type.equals(QSTAppManager.currentNetType)) {
            QSTAppManager.currentNetType = type;
            activity.mainHandler.sendEmptyMessage(MSG_NETWORK_CHANGED);
        }
    }
}
