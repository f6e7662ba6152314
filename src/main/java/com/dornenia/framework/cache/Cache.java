/*
 * Stores Java-serialized objects, one file per key, in a qst_cache folder under the app's files
 * directory. get hands out one shared instance, and put, getObject and clear are synchronized on
 * it, so within the process a read and a write of the same file do not interleave.
 */
package com.dornenia.framework.cache;

import android.content.Context;

import com.dornenia.framework.utils.LogUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * 对象缓存：每个 key 一个文件，保存在应用的 files 目录下，应用重启后仍然可以读到
 */
public class Cache {
    private static Cache instance;
    private final File dir;

    private Cache(File dir) {
        this.dir = dir;
        dir.mkdirs();
    }

    public static synchronized Cache get(Context context) {
        File dir = new File(context.getApplicationContext().getFilesDir(), "qst_cache");
        // A new instance is made only on first use or when the resolved folder differs from the
        // cached instance's folder; otherwise the same object, and so the same lock, is reused.
        if (instance == null || !instance.dir.equals(dir)) {
            instance = new Cache(dir);
        }
        return instance;
    }

    /**
     * 保存对象，value 为 null 时删除该 key
     */
    public synchronized void put(String key, Serializable value) {
        // The key is used as the file name exactly as given.
        File file = new File(dir, key);
        if (value == null) {
            file.delete();
            return;
        }
        // FileOutputStream truncates any old file first, so a write that fails midway can leave a
        // partial file behind; a later getObject then fails to deserialize it, logs the failure
        // and returns null.
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(value);
        } catch (Exception e) {
            LogUtil.w("[Cache] put " + key + " failed: " + e);
        }
    }

    /**
     * 读取对象，没有或读取失败时返回 null
     */
    public synchronized Object getObject(String key) {
        File file = new File(dir, key);
        if (!file.exists()) {
            return null;
        }
        // Any Exception from opening or deserializing, including a class that can no longer be
        // found, is logged and turned into null, so callers cannot tell a bad file from a missing
        // key.
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return in.readObject();
        } catch (Exception e) {
            LogUtil.w("[Cache] read " + key + " failed: " + e);
            return null;
        }
    }

    /**
     * 清空全部缓存
     */
    public synchronized void clear() {
        // listFiles returns null if the folder is missing or unreadable, and then nothing is
        // deleted.
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                f.delete();
            }
        }
    }
}
