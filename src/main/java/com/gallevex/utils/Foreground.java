/*
 * Decides background status by scanning the running processes for one at foreground importance
 * whose package list holds this app's package name.
 */
package com.gallevex.utils;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/**
 * 应用是否在后台
 */
public class Foreground {

    /**
     * 本应用的进程不在前台时为 true
     */
    public static boolean isAppIsInBackground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        // With no ActivityManager or no process list the app counts as in the background.
        if (processes == null) {
            return true;
        }
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            // Only foreground importance counts; a merely visible process still yields true.
            if (info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                for (String pkg : info.pkgList) {
                    if (pkg.equals(context.getPackageName())) {
                        return false;
                    }
                }
            }
        }
        return true;
    }
}
