/*
 * Passes the call straight through to the framework helper and adds no behaviour of its own.
 */
package com.gallevex.utils;

import android.app.Activity;

/**
 * 沉浸式状态栏，即框架的 com.dornenia.framework.utils.StatusBarUtils
 */
public class StatusBarUtils {

    public static void setTransparent(Activity activity) {
        com.dornenia.framework.utils.StatusBarUtils.setTransparent(activity);
    }
}
