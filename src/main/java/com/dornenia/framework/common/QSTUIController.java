/*
 * Builds an Activity's screen from subclass hooks, then exposes helpers for the navigation bar and
 * the soft keyboard. init runs beforeInit, inflates either the drawer shell or the plain shell,
 * adds an optional navigation bar and then the content view to the shell's root LinearLayout, and
 * installs the shell with setContentView. After that it calls afterSetContentView,
 * handleContentState and handleContentView in that order. Navigation bar calls reach the bar only
 * when it implements INavigate. The keyboard helpers use the Activity stored by init, so they need
 * init to have run first.
 */
package com.dornenia.framework.common;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.dornenia.framework.R;
import com.dornenia.framework.utils.LogUtil;
import com.dornenia.framework.view.INavigate;
import com.dornenia.framework.view.QSTNavigateBar;

public abstract class QSTUIController {
    private Activity mActivity;
    private LayoutInflater mLayoutInflater;

    private View mNavigateBarView;

    private View mContentView;
    public View mContentLayout;
    /**
     * Read only once, inside init, to pick the shell layout, so changing it after init has no
     * effect.
     */
    private boolean isDrawerLayoutEnable;
    private FrameLayout mDrawerContentView;
    private FrameLayout mRootFrameLayout;

    /**
     * 子类实现此方法在确定请求界面之前调用，如果为true，表示展示drawerLayout布局,false则不展示
     * @param b
     */
    public void setDrawerLayoutEnable(Boolean b){
        // The flag is read after beforeInit returns, so calling this from beforeInit still takes
        // effect. A null argument fails on unboxing.
        this.isDrawerLayoutEnable = b;
    }

    /**
     * 在init流程之前调用此方法
     */
    protected abstract void beforeInit();
    /**
     * Must run once per Activity before any other method here except setDrawerLayoutEnable,
     * because it assigns mActivity and every view field.
     */
    public void init(Activity activity, Bundle savedInstanceState) {
        // Runs before mActivity is assigned, so the hook cannot use this controller's Activity or
        // views yet.
        beforeInit();
        mActivity = activity;
        mLayoutInflater = LayoutInflater.from(mActivity);

        int layoutResId = setContentLayoutId();

        /*
        初始化内容布局
         */
        if(isDrawerLayoutEnable){
            // The drawer shell also gives access to its drawer container through
            // getDrawerContentView. In the plain branch that field stays null.
            mContentLayout = mLayoutInflater.inflate(R.layout.qst_draweractivity,null);
            mDrawerContentView = (FrameLayout)mContentLayout.findViewById(R.id.drawerContent_View);
        }else {
            mContentLayout = mLayoutInflater.inflate(R.layout.qst_activity,null);
        }

        // Both shell layouts must contain a LinearLayout with id qst_root_view and a FrameLayout
        // with id qst_content_fl, or these casts and the addView calls below fail.
        LinearLayout rootLayout = (LinearLayout) mContentLayout.findViewById(R.id.qst_root_view);
        mRootFrameLayout = (FrameLayout)mContentLayout.findViewById(R.id.qst_content_fl);

        /*
        初始化顶部导航Bar
         */
        if(setNavigateBarLayout() != -1){
            // setNavigateBarLayout is called a second time here, so it must return the same id it
            // returned for the check above. The bar is added first, so it sits above the content
            // in the root layout.
            mNavigateBarView = mLayoutInflater.inflate(setNavigateBarLayout(),null);
            rootLayout.addView(mNavigateBarView,LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        }

        /*
        初始化content
         */
        mContentView = setContentLayoutView();
        // A view from setContentLayoutView takes priority. For example, a null view with layout id
        // 5 inflates layout 5, while a returned view ignores the id entirely. The result fills the
        // rest of the root layout.
        if(mContentView==null && layoutResId != -1) {
            mContentView = mLayoutInflater.inflate(layoutResId, null);
        }
        rootLayout.addView(mContentView, LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);

        mActivity.setContentView(mContentLayout);

        // The hooks run only after the shell is attached, so they can find views through the
        // Activity as well as through the shell passed to handleContentView.
        afterSetContentView();

        handleContentState(savedInstanceState);

        handleContentView(mContentLayout);

    }
    /**
     * 解析界面
     * @param contentView
     */
    protected abstract void handleContentView(View contentView);

    protected abstract void afterSetContentView();

    /**
     * 处理界面数据
     * @param savedInstanceState
     */
    protected abstract void handleContentState(Bundle savedInstanceState);

    /**
     * 返回顶部导航栏的布局id
     * @return 返回-1表示不展示导航栏
     */
    public abstract int setNavigateBarLayout();

    /**
     * 设置子View的布局
     * @return
     */
    protected abstract int setContentLayoutId();

    /**
     * 设置布局layout，与setContentLayoutId二选一
     * 优先使用
     * @return
     */
    protected abstract View setContentLayoutView();

    //----------------------------NavigateBar相关-----------------------------begin

    /**
     * 隐藏顶部NavigateBar
     */
    public final void hideNavigateBar() {
        // When the bar layout was -1 or init has not run, mNavigateBarView is null and this does
        // nothing but log.
        LogUtil.d(QSTUIController.class, "hideNavigateBar hasTitle :" + (null != mNavigateBarView));
        if (null != mNavigateBarView) {
            mNavigateBarView.setVisibility(View.GONE);
        }
    }

    /**
     * 展示顶部navigateBar
     */
    public final void showNavigateBar() {
        LogUtil.d(QSTUIController.class, "showTitleView hasTitle :" + (null != mNavigateBarView));
        if (null != mNavigateBarView)
            mNavigateBarView.setVisibility(View.VISIBLE);
    }

    /**
     * 是否显示顶部navigateBar
     */
    public final boolean isNavigateBarShowing() {
        LogUtil.d(QSTUIController.class, "isTitleShowing hasTitle :" + (null != mNavigateBarView));
        // Returns false when there is no bar, and false for both GONE and INVISIBLE.
        return null != mNavigateBarView && View.VISIBLE == mNavigateBarView.getVisibility();
    }

    /**
     * 返回TitleBar的高度
     */
    public final int getNavigateBarHeight() {
        // Reports 0 when there is no bar, and also before the first layout pass has measured the
        // bar.
        return null == mNavigateBarView ? 0 : mNavigateBarView.getHeight();
    }

    /**
     * 切换软键盘，on --> off  or off --> on
     */
    public void toggleSoftInput() {
        InputMethodManager imm = (InputMethodManager) mActivity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            View v = mActivity.getCurrentFocus();
            // Toggles only while some view holds focus and is attached to a window. Otherwise the
            // keyboard state is left unchanged.
            if (v != null && v.getWindowToken() != null)
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 隐藏软键盘
     */
    public void hideSoftKeyboard(View editText) {
        if (null == editText) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) mActivity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Uses the window token of the given view, so the view only needs to be attached, not
            // focused.
            IBinder v = editText.getWindowToken();
            if (v != null) {
                imm.hideSoftInputFromWindow(v, 0);
            }
        }
    }

    /**
     * 隐藏软键盘
     */
    public void hideSoftKeyboard() {
        InputMethodManager imm = (InputMethodManager) mActivity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            View v = mActivity.getCurrentFocus();
            // Unlike the overload above, this acts only on the currently focused view and does
            // nothing when no view has focus.
            if (v != null && v.getWindowToken() != null)
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    public View getContentView(){
        return mContentView;
    }
    public View getContentLayout(){
        return mContentLayout;
    }
    public View getNavigateBar(){
        return mNavigateBarView;
    }
    public FrameLayout getDrawerContentView(){
        return mDrawerContentView;
    }


    /**
     * 设置顶部oNavigateBar的可见性
     */
    public void setNavigateBarVisible(int visibility) {
        // Any value other than VISIBLE hides the bar, so passing INVISIBLE ends with the bar GONE.
        if (null == mNavigateBarView) {
            return;
        }
        if (View.VISIBLE == visibility) {
            showNavigateBar();
        } else {
            hideNavigateBar();
        }
    }

    /**
     * 修改标题，同时可以修改颜色与字体
     */
    public void setNavigateTitle(String title, int color, int textSize) {
        // instanceof is false for a null bar, so this and the other forwarding setters are no-ops
        // when there is no bar or the bar does not implement INavigate.
        if(mNavigateBarView instanceof INavigate)
            ((INavigate)mNavigateBarView).setNavigateTitle(title,color,textSize);
    }
    /**
     * 通过资源id修改标题
     */
    public void setNavigateTitle(int titleResId) {
        if(mNavigateBarView instanceof INavigate)
            ((INavigate)mNavigateBarView).setNavigateTitle(titleResId);
    }

    /**
     * 修改navigate左边按钮的icon
     *
     * @param leftDrawable
     */
    public void setNavLeftBtnDrawable(int leftDrawable) {
        if(mNavigateBarView instanceof INavigate)
            ((INavigate)mNavigateBarView).setNavLeftBtnDrawable(leftDrawable);
    }

    /**
     * 修改navigate左边按钮
     */
    public void setNavLeftBtn(String leftBtnText, int leftBtnTextColor,
                              int leftBtnTextSize) {
        if(mNavigateBarView instanceof INavigate)
            ((INavigate)mNavigateBarView).setNavLeftBtn(leftBtnText,leftBtnTextColor,leftBtnTextSize);
    }

    /**
     * 修改navigate右边按钮的icon
     *
     * @param rightDrawable
     */
    public void setNavRightBtnDrawable(int rightDrawable) {
        if(mNavigateBarView instanceof INavigate)
            ((INavigate)mNavigateBarView).setNavRightBtnDrawable(rightDrawable);
    }

    /**
     * 修改navigate右边按钮
     */
    public void setNavRightBtn(String rightBtnText, int rightBtnTextColor,
                               int rightBtnTextSize) {
        if(mNavigateBarView instanceof INavigate)
            ((INavigate)mNavigateBarView).setNavRightBtn(rightBtnText,rightBtnTextColor,rightBtnTextSize);
    }

    /**
     * 设置标题栏点击监听
     */
    public void setNavigateBarClickListener(QSTNavigateBar.OnNavigatebarClickListener listener) {
        if(mNavigateBarView instanceof INavigate)
            ((INavigate)mNavigateBarView).setNavigateBarClickListener(listener);
    }
    /**
     * 获取标题内容
     */
    String getNavigateTitle() {
        // Package-private, and returns null when there is no INavigate bar.
        return mNavigateBarView instanceof INavigate?((INavigate)mNavigateBarView).getNavigateTitle():null;
    }

    public void setNavigateStyle(QSTNavigateBar.NavigateBarStyle style) {
        if(mNavigateBarView instanceof INavigate)
            ((INavigate)mNavigateBarView).setNavigateStyle(style);
    }
    //----------------------------NavigateBar相关-----------------------------end
}
