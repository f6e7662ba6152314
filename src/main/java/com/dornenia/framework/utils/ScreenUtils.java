/*
 * Converts dp to pixels and reads the screen width, both from the system display metrics rather
 * than from an activity's resources.
 */
package com.dornenia.framework.utils;

import android.content.res.Resources;

/**
 * 屏幕尺寸工具
 */
public class ScreenUtils {

    public static int Dp2Px(float dp) {
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel: 15dp at
        // density 1.5 gives 22.5 + 0.5 = 23.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 屏幕宽度（px）
     */
    public static int getWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }
}
