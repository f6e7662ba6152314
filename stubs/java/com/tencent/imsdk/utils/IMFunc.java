/*
 * Stand-in for the Tencent IM SDK's device checks (see ImCloud): the phone's brand.
 */
package com.tencent.imsdk.utils;

import android.os.Build;

public class IMFunc {

    private static boolean brand(String... names) {
        for (String n : names) {
            if (n.equalsIgnoreCase(Build.MANUFACTURER) || n.equalsIgnoreCase(Build.BRAND)) return true;
        }
        return false;
    }

    public static boolean isBrandXiaoMi() {
        return brand("xiaomi");
    }

    public static boolean isBrandHuawei() {
        return brand("huawei", "honor");
    }

    public static boolean isBrandMeizu() {
        return brand("meizu");
    }

    public static boolean isBrandOppo() {
        return brand("oppo");
    }

    public static boolean isBrandVivo() {
        return brand("vivo");
    }
}
