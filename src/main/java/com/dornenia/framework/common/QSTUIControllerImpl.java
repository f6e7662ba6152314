/*
 * Adapts a QSTBaseActivity to QSTUIController by forwarding every lifecycle and layout hook to the
 * same-named method on that Activity. The Activity therefore decides the layouts, the navigation
 * bar and the content handling.
 */
package com.dornenia.framework.common;

import android.os.Bundle;
import android.view.View;

public class QSTUIControllerImpl extends QSTUIController{

    private QSTBaseActivity mActivity;

    /**
     * The Activity stored here receives the hook calls. It is separate from the Activity that init
     * later stores in the base class.
     */
    public QSTUIControllerImpl(QSTBaseActivity activity) {
        super();
        this.mActivity = activity;
    }

    @Override
    protected void afterSetContentView() {
        mActivity.afterSetContentView();
    }

    @Override
    public int setNavigateBarLayout() {
        return mActivity.setNavigateBarLayout();
    }

    @Override
    protected void beforeInit() {
        // Runs during init before the base class has its Activity, so the Activity's beforeInit is
        // where setDrawerLayoutEnable can be called.
        mActivity.beforeInit();
    }

    @Override
    protected int setContentLayoutId() {
        return mActivity.setContentLayoutId();
    }

    @Override
    protected View setContentLayoutView() {
        return mActivity.setContentLayoutView();
    }

    @Override
    protected void handleContentView(View contentView) {
        mActivity.handleContentView(contentView);
    }

    @Override
    protected void handleContentState(Bundle savedInstanceState) {
        mActivity.handleContentState(savedInstanceState);
    }
}
