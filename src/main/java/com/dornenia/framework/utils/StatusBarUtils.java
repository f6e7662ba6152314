/*
 * Makes the status bar see-through so content extends under it. setTitleBar offsets a view by
 * getStatusBarHeight so its content clears a bar made transparent by setTransparent.
 */
package com.dornenia.framework.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * 沉浸式状态栏
 */
public class StatusBarUtils {

    /**
     * 状态栏透明，内容延伸到状态栏下面
     */
    public static void setTransparent(Activity activity) {
        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The translucent flag is cleared because the status bar color set below has no effect
            // while that flag is on. FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must also be added for
            // setStatusBarColor to apply.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else {
            // Before Lollipop only the translucent flag is available, so the bar becomes
            // semi-transparent rather than fully clear.
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * 标题栏下移一个状态栏的高度，避免被状态栏遮住
     */
    public static void setTitleBar(View view) {
        int height = getStatusBarHeight(view.getContext());
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // Only a fixed positive height grows, because MATCH_PARENT and WRAP_CONTENT are negative
        // constants; a wrap-content bar grows through the extra padding alone. Example: a 144px
        // bar with a 72px status bar becomes 216px tall and gains 72px of top padding. Calling the
        // method twice adds the offset twice.
        if (lp != null && lp.height > 0) {
            lp.height += height;
            view.setLayoutParams(lp);
        }
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + height,
                view.getPaddingRight(), view.getPaddingBottom());
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the resource is missing, which gives a height of 0 and
        // leaves the view unchanged.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
