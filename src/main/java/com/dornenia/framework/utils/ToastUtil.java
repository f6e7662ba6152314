/*
 * Shows a toast message through the com.hjq.toast ToastUtils library.
 */
package com.dornenia.framework.utils;

import com.hjq.toast.ToastUtils;

/**
 * 提示信息
 */
public class ToastUtil {

    public static void showMessage(String msg) {
        ToastUtils.show(msg);
    }
}
