/*
 * Reads the active network from ConnectivityManager and reports either a connected flag or a
 * coarse type name. Both public methods go through activeNetwork, which returns null when the
 * service is unavailable, and null is treated as disconnected. NetworkListener only declares
 * callbacks here.
 */
package com.dornenia.framework.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * 网络状态工具
 */
public class NetWorkUtils {

    /**
     * 网络状态监听，实现它的 QSTBaseActivity 会收到网络变化
     */
    public interface NetworkListener {
        void onAvailable(String type);

        void onUnavailable();
    }

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    /**
     * @return "wifi", "wap", "2g", "3g", "4g", "disconnect" 或 "unknown"
     */
    public static String getNetworkTypeName(Context context) {
        // Checks run in a fixed order and the first match wins: no connection, Wi-Fi, any
        // non-mobile type, a WAP access point, then the mobile subtype.
        NetworkInfo info = activeNetwork(context);
        if (info == null || !info.isConnected()) {
            return "disconnect";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "wifi";
        }
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return "unknown";
        }
        String extra = info.getExtraInfo();
        // The WAP test comes before the subtype check, so an LTE connection whose extra info
        // contains "wap" in any letter case is reported as "wap", not "4g".
        if (extra != null && extra.toLowerCase().contains("wap")) {
            return "wap";
        }
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return "2g";
            case TelephonyManager.NETWORK_TYPE_LTE:
                return "4g";
            case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                return "unknown";
            // Every mobile subtype not listed above falls through to "3g", including subtypes
            // newer than LTE.
            default:
                return "3g";
        }
    }
}
