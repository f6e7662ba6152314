/*
 * Both share methods send only the link as plain text through the system chooser and differ just
 * in the chooser title.
 */
package com.gallevex.utils;

import android.app.Activity;
import android.content.Intent;

/**
 * 分享邀请链接到微信好友或朋友圈：交给系统分享（微信 SDK 不在本构建中）
 */
public class QST_ShareUtil {

    public static void showWeChatShare(Activity activity, String url, String imageUrl) {
        share(activity, "分享给微信好友", url);
    }

    public static void showCOFShare(Activity activity, String url, String imageUrl) {
        share(activity, "分享到朋友圈", url);
    }

    private static void share(Activity activity, String title, String url) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, url);
        // Wrapping in createChooser shows the picker each time instead of using a remembered
        // default app.
        activity.startActivity(Intent.createChooser(intent, title));
    }
}
