/*
 * Holds only the callback that receives the new network type as a string.
 */
package com.gallevex.utils;

/**
 * 网络变化的监听类型
 */
public class NetBroadcastReceiver {

    public interface NetChangeListener {
        void onNetChange(String netType);
    }
}
