/*
 * Stand-in for the SlidingMenu library (not served by Maven Central): the members that
 * QSTBaseActivity calls. It puts the activity's content and a menu view side by side in a
 * horizontal scroller; the menu starts hidden and is dragged into view.
 */
package com.jeremyfeinstein.slidingmenu.lib;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

public class SlidingMenu extends FrameLayout {
    public static final int LEFT = 0;
    public static final int TOUCHMODE_FULLSCREEN = 1;
    public static final int SLIDING_CONTENT = 1;

    private final HorizontalScrollView scroller;
    private final LinearLayout row;
    private final FrameLayout menuFrame;
    private final FrameLayout contentFrame;
    private int behindOffset;

    public SlidingMenu(Activity activity) {
        super(activity);
        scroller = new HorizontalScrollView(activity);
        scroller.setHorizontalScrollBarEnabled(false);
        row = new LinearLayout(activity);
        menuFrame = new FrameLayout(activity);
        contentFrame = new FrameLayout(activity);
        row.addView(menuFrame);
        row.addView(contentFrame);
        scroller.addView(row);
        addView(scroller);
    }

    public void setMode(int mode) {
    }

    public void setTouchModeAbove(int mode) {
    }

    public void setShadowWidthRes(int resId) {
    }

    public void setShadowDrawable(int resId) {
    }

    public void setBehindOffsetRes(int resId) {
        behindOffset = getResources().getDimensionPixelSize(resId);
    }

    public void setFadeDegree(float degree) {
    }

    /**
     * Moves the activity's content view into this menu's content frame.
     */
    public void attachToActivity(Activity activity, int slideStyle) {
        ViewGroup parent = (ViewGroup) activity.findViewById(android.R.id.content);
        View content = parent.getChildAt(0);
        parent.removeView(content);
        contentFrame.addView(content);
        parent.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        post(new Runnable() {
            @Override
            public void run() {
                int width = getWidth();
                menuFrame.getLayoutParams().width = Math.max(0, width - behindOffset);
                contentFrame.getLayoutParams().width = width;
                row.requestLayout();
                scroller.scrollTo(menuFrame.getLayoutParams().width, 0);
            }
        });
    }

    public void setMenu(View menu) {
        menuFrame.removeAllViews();
        menuFrame.addView(menu);
    }
}
