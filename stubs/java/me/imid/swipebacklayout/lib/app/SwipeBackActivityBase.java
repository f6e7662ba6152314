/*
 * Stand-in for the SwipeBackLayout library (me.imid.swipebacklayout, not served by Maven Central):
 * what an activity that closes on an edge swipe offers.
 */
package me.imid.swipebacklayout.lib.app;

import me.imid.swipebacklayout.lib.SwipeBackLayout;

public interface SwipeBackActivityBase {
    SwipeBackLayout getSwipeBackLayout();

    void setSwipeBackEnable(boolean enable);

    void scrollToFinishActivity();
}
