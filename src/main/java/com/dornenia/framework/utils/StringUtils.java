/*
 * Null-or-empty checks for strings, collections and maps, plus a check against an 11-digit phone
 * pattern.
 */
package com.dornenia.framework.utils;

import java.util.Collection;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * 字符串与空值判断
 */
public class StringUtils {
    private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");

    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    /**
     * 非空：字符串非空、集合或 Map 有元素，其他对象不为 null
     */
    public static boolean isNotEmpty(Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj instanceof CharSequence) {
            // Whitespace-only strings count as non-empty, and arrays of any length fall through to
            // true.
            return ((CharSequence) obj).length() > 0;
        }
        if (obj instanceof Collection) {
            return !((Collection<?>) obj).isEmpty();
        }
        if (obj instanceof Map) {
            return !((Map<?, ?>) obj).isEmpty();
        }
        return true;
    }

    /**
     * 是否为 11 位手机号（1 开头）
     */
    public static boolean phoneFilter(String phone) {
        // The pattern needs exactly 11 ASCII digits starting with 1, so "10000000000" passes while
        // a leading "+" or a space fails.
        return phone != null && PHONE.matcher(phone).matches();
    }
}
