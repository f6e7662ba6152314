/*
 * Thin wrappers over android.util.Log that use a fixed tag unless a tag string or a class is
 * given.
 */
package com.dornenia.framework.utils;

import android.util.Log;

/**
 * 日志工具
 */
public class LogUtil {
    private static final String TAG = "QstFrameWork";

    public static void w(String msg) {
        // String.valueOf turns a null message into the text "null" instead of passing null on.
        Log.w(TAG, String.valueOf(msg));
    }

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void d(Class<?> cls, String msg) {
        // getSimpleName is empty for anonymous classes, so those log with an empty tag.
        Log.d(cls.getSimpleName(), String.valueOf(msg));
    }
}
