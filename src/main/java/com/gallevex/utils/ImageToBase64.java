/*
 * Reads the whole file into memory and encodes it as one Base64 line; NO_WRAP leaves out the line
 * breaks DEFAULT would insert.
 */
package com.gallevex.utils;

import android.util.Base64;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * 图片文件转 Base64 文字（上传头像用）
 */
public class ImageToBase64 {

    /**
     * 读不到文件时返回 null
     */
    public static String imageToBase64(String path) {
        try {
            return Base64.encodeToString(Files.readAllBytes(new File(path).toPath()), Base64.NO_WRAP);
        } catch (IOException e) {
            return null;
        }
    }
}
