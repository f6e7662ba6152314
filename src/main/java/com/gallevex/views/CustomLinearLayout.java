/*
 * Drops the left, top and right system-window insets on API 19 and later, so only the bottom inset
 * reaches this layout. It does this on both the older fitSystemWindows path and the newer
 * onApplyWindowInsets path.
 */
package com.gallevex.views;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.WindowInsets;
import android.widget.LinearLayout;

public class CustomLinearLayout extends LinearLayout {
    public CustomLinearLayout(Context context) {
        super(context);
    }

    public CustomLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CustomLinearLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
    @SuppressWarnings("deprecation")
    @Override
    protected boolean fitSystemWindows(Rect insets) {
        // The Rect is zeroed in place before the superclass applies it, so only insets.bottom can
        // become padding.
        if (Build.VERSION.SDK_INT >= 19) {
            insets.left = 0;
            insets.top = 0;
            insets.right = 0;
        }
        return super.fitSystemWindows(insets);
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.KITKAT_WATCH)
    public WindowInsets onApplyWindowInsets(WindowInsets insets) {
        // replaceSystemWindowInsets returns a copy with the left, top and right set to zero,
        // keeping the original bottom value.
        if (Build.VERSION.SDK_INT >= 19) {
            return super.onApplyWindowInsets(insets.replaceSystemWindowInsets(
                    0, 0,
                    0, insets.getSystemWindowInsetBottom()));
        }
        // Below API 19 the insets come back unchanged and the superclass is not called.
        return insets;
    }
}
