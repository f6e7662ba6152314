/*
 * Resolves the app's private files directory once and creates download and image folders inside
 * it. getAppDir returns null until initFileAccess has run with a non-null context.
 */
package com.dornenia.framework.utils;

import android.content.Context;

import com.dornenia.framework.app.QSTAppManager;

import java.io.File;

/**
 * 应用的文件目录
 */
public class FileAccessor {
    private static File appDir;

    /**
     * 创建应用使用的目录（files 下的 download 与 image）
     */
    public static void initFileAccess() {
        Context context = QSTAppManager.getContext();
        // Without a context the method returns early, and appDir keeps its earlier value.
        if (context == null) {
            return;
        }
        appDir = context.getFilesDir();
        new File(appDir, "download").mkdirs();
        new File(appDir, "image").mkdirs();
    }

    public static File getAppDir() {
        return appDir;
    }
}
