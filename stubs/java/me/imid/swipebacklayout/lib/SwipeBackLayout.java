/*
 * Stand-in for the SwipeBackLayout library (me.imid.swipebacklayout, not served by Maven Central):
 * wraps an activity's content; a drag that starts at the left edge and goes past a third of the
 * width closes the activity.
 */
package me.imid.swipebacklayout.lib;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SwipeBackLayout extends FrameLayout {
    private Activity activity;
    private boolean enabled = true;
    private float downX = -1;
    private final int edge;

    public SwipeBackLayout(Context context) {
        super(context);
        edge = (int) (20 * context.getResources().getDisplayMetrics().density);
    }

    /** Moves the activity's decor content into this layout. */
    public void attachToActivity(Activity activity) {
        this.activity = activity;
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View content = decor.getChildAt(0);
        decor.removeView(content);
        addView(content);
        decor.addView(this);
    }

    public void setEnableGesture(boolean enable) {
        enabled = enable;
    }

    public void scrollToFinishActivity() {
        if (activity != null) {
            activity.finish();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (enabled && ev.getAction() == MotionEvent.ACTION_DOWN && ev.getX() < edge) {
            downX = ev.getX();
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (downX < 0) {
            return super.onTouchEvent(ev);
        }
        float dx = ev.getX() - downX;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                getChildAt(0).setTranslationX(Math.max(0, dx));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                downX = -1;
                if (dx > getWidth() / 3f) {
                    scrollToFinishActivity();
                } else {
                    getChildAt(0).setTranslationX(0);
                }
                return true;
            default:
                return true;
        }
    }
}
