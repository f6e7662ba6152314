/*
 * Stand-in for the SwipeBackLayout library's helper (see SwipeBackLayout): after the activity's
 * content is set, it wraps the content in a SwipeBackLayout.
 */
package me.imid.swipebacklayout.lib.app;

import android.app.Activity;
import android.view.View;

import me.imid.swipebacklayout.lib.SwipeBackLayout;

public class SwipeBackActivityHelper {
    private final Activity activity;
    private SwipeBackLayout layout;

    public SwipeBackActivityHelper(Activity activity) {
        this.activity = activity;
    }

    public void onActivityCreate() {
        layout = new SwipeBackLayout(activity);
    }

    public void onPostCreate() {
        layout.attachToActivity(activity);
    }

    public View findViewById(int id) {
        return layout == null ? null : layout.findViewById(id);
    }

    public SwipeBackLayout getSwipeBackLayout() {
        return layout;
    }
}
