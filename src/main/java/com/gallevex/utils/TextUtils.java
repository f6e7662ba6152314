/*
 * Formats numbers with a DecimalFormat built fresh per call and colors one range of a string with
 * a span.
 */
package com.gallevex.utils;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import java.text.DecimalFormat;

/**
 * 金额格式与彩色文字
 */
public class TextUtils {

    public static String numberFormat(String pattern, double value) {
        // A pattern of "0.00" turns 3.5 into "3.50"; DecimalFormat rounds half-even by default.
        return new DecimalFormat(pattern).format(value);
    }

    /**
     * text 中 [start, end) 一段显示为 color
     */
    public static CharSequence colorText(String text, int color, int start, int end) {
        SpannableString span = new SpannableString(text);
        span.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }
}
