/*
 * Parses a decimal string, turning null as well as unparsable text into 0 by catching any runtime
 * exception.
 */
package com.gallevex.utils;

/**
 * 数字解析
 */
public class NumberUtils {

    /**
     * 文字转 double，空或不是数字时为 0
     */
    public static double stod(String text) {
        try {
            return Double.parseDouble(text.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
