/*
 * Static, process-wide holder for app state. It keeps a context, device and version fields that
 * QSTApplication.initAppManager fills in, two shared maps, and a list of QSTBaseActivity instances
 * used as a stack, with the most recently added entry on top. pushAct, popAct and popAllAct change
 * or walk the list while holding its lock.
 */
package com.dornenia.framework.app;

import android.content.Context;

import com.dornenia.framework.common.QSTBaseActivity;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

/**
 * 配置常用的单例模式类
 */

public class QSTAppManager {
    private static Context mContext;

    public static final String SPECIAL_IMEI = "000000000000000";// 无法获取设备号时使用的默认值
    public static String deviceid;
    public static String osVersion;
    public static int versionCode;
    public static String version;
    public static String mobileType; // 手机型号

    private static final List<QSTBaseActivity> ACTIVITY_STACK = new LinkedList<QSTBaseActivity>(); // 当前的activity列表

    public static Context getContext() {
        return mContext;
    }

    public static void setContext(Context mContext) {
        QSTAppManager.mContext = mContext;
    }

    /**
     * Returns the live list itself, so callers see later pushes and pops.
     */
    public static List<QSTBaseActivity> getActivityList() {
        return ACTIVITY_STACK;
    }

    public static void pushAct(QSTBaseActivity act) {
        synchronized (ACTIVITY_STACK) {
            ACTIVITY_STACK.add(act);
        }
    }

    public static void popAct(QSTBaseActivity act) {
        synchronized (ACTIVITY_STACK) {
            ACTIVITY_STACK.remove(act);
        }
    }

    public static void popAllAct() {
        synchronized (ACTIVITY_STACK) {
            // Looping over a copy means that if finishing an activity calls back into popAct on
            // this thread, the list changes without disturbing the iteration; the lock is
            // reentrant, so this does not deadlock.
            LinkedList<QSTBaseActivity> temp = new LinkedList<QSTBaseActivity>(ACTIVITY_STACK); // 创建副本，内部每一个元素地址相同
            for (QSTBaseActivity item : temp) {
                item.finish();
            }
        }
    }

    public static QSTBaseActivity getStackTopAct() {
        int len = ACTIVITY_STACK.size();
        if (len > 0) {
            return ACTIVITY_STACK.get(len - 1);
        }
        return null;
    }

    /**
     * Only calls finish on the top activity; this method does not remove it from the list.
     */
    public static void popStackTopAct() {
        int len = ACTIVITY_STACK.size();
        if (len > 0) {
            QSTBaseActivity act = ACTIVITY_STACK.get(len - 1);
            if (act != null) {
                act.finish();
            }
        }
    }

    public static QSTBaseActivity getStackBottomAct() {
        if (ACTIVITY_STACK.size() > 0) {
            return ACTIVITY_STACK.get(0);
        }
        return null;
    }

    /**
     * Offset 0 is the top of the stack. For example, with size 3 and offset 1, this returns index
     * 1. An offset equal to or larger than the size returns null; the offset must not be negative.
     */
    public static QSTBaseActivity getActivityOffset(int offset) {
        int size = ACTIVITY_STACK.size();
        if (size > 0 && size > offset) {
            return ACTIVITY_STACK.get(size - offset - 1);
        }
        return null;
    }

    /*
     * App公共参数
     */
    public static String currentNetType = "unknown";
    /**
     * Returned as the map itself through getAppDataMap, so every caller shares these entries.
     */
    private static final HashMap<String, Object> APP_DATA_MAP = new HashMap<String, Object>();

    public static HashMap<String, Object> getAppDataMap() {
        return APP_DATA_MAP;
    }

    public static HashMap<String, Object> globalObjManager = new HashMap<>();
}
