/*
 * Base fragment that wraps subclass content in a fixed layout with an optional error page. It
 * forwards navigation-bar and keyboard calls to the QSTUIController of its QSTBaseActivity host.
 * onAttach records the host, onCreate takes its controller, and onCreateView inflates the shell
 * and asks the subclass to fill the content container. Data is loaded lazily through tryLoadData1,
 * which skips loading while the parent is hidden, calls loadData, and then asks visible
 * QSTBaseFragment children to load. This lets nested fragments load only once the fragments above
 * them are shown.
 */
package com.dornenia.framework.common;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.dornenia.framework.R;
import com.dornenia.framework.view.IErrorPage;
import com.dornenia.framework.view.QSTNavigateBar;

import java.util.List;

/**
 * fragment基类
 * 支持懒加载数据
 */

public abstract class QSTBaseFragment extends Fragment {

    /**
     * Stays null when the host activity is not a QSTBaseActivity, and then qstuiController is
     * never set.
     */
    public QSTBaseActivity mActivity;
    private QSTUIController qstuiController;
    private LinearLayout mqst_fragment_content;
    private LinearLayout qst_fragment_errorpage;
    private View errorpage;
    /**
     * Starts as false, as a fragment added normally is shown. onHiddenChanged keeps it up to date,
     * and while it is true, child fragments skip loading.
     */
    private boolean isHidden = false;
    /**
     * Starts false and becomes true after the first loadData. It blocks reloading only when
     * isNeedReload is overridden to return false.
     */
    private boolean isDataLoaded;

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        isHidden = hidden;
        if (!hidden) {
            // In this class, showing a hidden fragment is what starts a load, through
            // onHiddenChanged(false). Hiding only records the state.
            tryLoadData1();
        }
    }

    // 当有多层嵌套时，通知未隐藏的子Fragment尝试加载数据
    private void dispatchParentHiddenState() {
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        // A fragment with no children ends the chain of loads here.
        if (fragments.isEmpty()) {
            return;
        }
        for (Fragment fragment : fragments) {
            if (fragment instanceof QSTBaseFragment) {
                QSTBaseFragment baseFragment = (QSTBaseFragment) fragment;
                // Children whose own isHidden is true are skipped. They load later through their
                // own onHiddenChanged.
                if (!baseFragment.isHidden) {
                    baseFragment.tryLoadData1();
                }
            }
        }
    }

    // 父fragment不是QSTBaseFragment时视为隐藏
    private boolean isParentHidden() {
        Fragment fragment = getParentFragment();
        if (fragment == null) {
            return false;
        }
        if (fragment instanceof QSTBaseFragment) {
            QSTBaseFragment baseFragment = (QSTBaseFragment) fragment;
            // 父fragment是否隐藏了
            return baseFragment.isHidden;
        } else {
            return true;
        }
    }

    public void tryLoadData1() {
        // 父fragment如果隐藏，那么就不加载数据
        if (isParentHidden()) {
            return;
        }
        // 如果已经加载了数据且不需要重新加载就不再加载了
        if (isNeedReload() || !isDataLoaded) {
            loadData();
            // 设置为true
            isDataLoaded = true;
            // 通知子 Fragment 加载数据
            dispatchParentHiddenState();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        FragmentActivity activity = getActivity();
        if (activity instanceof QSTBaseActivity) {
            mActivity = (QSTBaseActivity) activity;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This relies on onAttach having run first. Without a QSTBaseActivity host, the controller
        // stays null and every navigation method below becomes a no-op or returns a default.
        if (mActivity != null) {
            qstuiController = mActivity.getQstuiController();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base layout is inflated with a null root, so the root's own layout params from XML
        // are not applied against the container.
        View view = inflater.inflate(R.layout.qst_basefragment_layout, null);
        mqst_fragment_content = (LinearLayout) view.findViewById(R.id.qst_fragment_content);
        qst_fragment_errorpage = (LinearLayout) view.findViewById(R.id.qst_fragment_errorpage);
        // An override that returns -1 turns the error page off. errorpage then stays null, so the
        // show, hide and setter methods below do nothing.
        if (-1 != getErrorPagerLayout()) {
            errorpage = inflater.inflate(getErrorPagerLayout(), null);
            // -1 for both sizes is MATCH_PARENT, so the error view fills its container.
            errorpage.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
            qst_fragment_errorpage.addView(errorpage);
        }
        // The subclass builds its views into the content container here, after the error page is
        // added.
        setFragmentContent(inflater, mqst_fragment_content);
        return view;
    }

    /**
     * 是否需要重新加载数据
     *
     * @return
     */
    protected boolean isNeedReload() {
        return true;
    }

    /**
     * 加载数据 在该方法中，才真正去加载请求数据，以实现懒加载功能
     */
    protected abstract void loadData();

    public abstract void setFragmentContent(LayoutInflater inflater, LinearLayout mqst_fragment_content);

    public void otherOperate() {

    }

    protected int getErrorPagerLayout() {
        return R.layout.qst_errorpage;
    }

    public void showErrorPage() {
        if (null != errorpage) {
            qst_fragment_errorpage.setVisibility(View.VISIBLE);
        }
    }

    public void hideErrorPage() {
        if (null != errorpage) {
            qst_fragment_errorpage.setVisibility(View.GONE);
        }
    }

    public QSTBaseFragment setErrorTitle(String errortitle, int color) {
        // These setters change the error view only when the inflated layout's root implements
        // IErrorPage. Otherwise they only return this for chaining.
        if (errorpage instanceof IErrorPage) {
            ((IErrorPage) errorpage).setErrorTitle(errortitle, color);
        }
        return this;
    }

    public QSTBaseFragment setErrorSubTitle(String errorsubtitle, int color) {
        if (errorpage instanceof IErrorPage) {
            ((IErrorPage) errorpage).setErrorSubTitle(errorsubtitle, color);
        }
        return this;
    }

    public QSTBaseFragment setErrorImage(int errorimage) {
        if (errorpage instanceof IErrorPage) {
            ((IErrorPage) errorpage).setErrorImage(errorimage);
        }
        return this;
    }

    public QSTBaseFragment setErrorBtn(String errorbtn, int color, View.OnClickListener onClickListener) {
        if (errorpage instanceof IErrorPage) {
            ((IErrorPage) errorpage).setErrorBtn(errorbtn, color, onClickListener);
        }
        return this;
    }

    /**
     *******************************************************************************************************************
     * ///////////////////////////导航栏操作///////////////////////////////
     *******************************************************************************************************************
     */
    /**
     * 隐藏导航栏
     */
    public final void hideNavigateBar() {
        if (null != qstuiController)
            qstuiController.hideNavigateBar();
    }

    public final void showNavigateBar() {
        if (null != qstuiController)
            qstuiController.showNavigateBar();
    }

    public final boolean isNavigateBarShowing() {
        if (null != qstuiController)
            return qstuiController.isNavigateBarShowing();
        else
            return false;
    }

    /**
     * 在调用此方法之前，请尽量保证activity的状态不要被摧毁
     *
     * @return
     */
    public int getNavigateBarHeight() {
        // Returns 0 when there is no controller, either because the host is not a QSTBaseActivity
        // or because the fragment has been detached.
        if (null != qstuiController)
            return qstuiController.getNavigateBarHeight();
        else
            return 0;
    }

    /**
     * 显示或隐藏软键盘
     */
    public void toggleSoftInput() {
        if (null != qstuiController)
            qstuiController.toggleSoftInput();
    }

    public void hideSoftKeyboard(View view) {
        if (null != qstuiController)
            qstuiController.hideSoftKeyboard(view);
    }

    /**
     * 如果view在子类的布局中不是一个唯一的焦点,可以调用这个方法
     */
    public void hideSoftKeyboard() {
        if (null != qstuiController)
            qstuiController.hideSoftKeyboard();
    }

    /**
     * 获取activity的contentlayout
     *
     * @return
     */
    public View getActivityLayoutView() {
        // Uses the controller's getContentView, not the getContentLayout call that the activity's
        // getContentView makes.
        if (null != qstuiController)
            return qstuiController.getContentView();
        else
            return null;
    }

    // 设置导航栏可见
    public void setNavigateBarVisiable(int show) {
        if (null != qstuiController)
            qstuiController.setNavigateBarVisible(show);
    }

    public QSTBaseFragment setNavigateTitle(String title, int size, int color) {
        if (null != qstuiController)
            qstuiController.setNavigateTitle(title, size, color);
        return this;
    }


    public QSTBaseFragment setNavLeftBtnDrawable(int iconfontRes) {
        if (null != qstuiController)
            qstuiController.setNavLeftBtnDrawable(iconfontRes);
        return this;
    }

    public QSTBaseFragment setNavLeftBtn(String title, int size, int color) {
        if (null != qstuiController)
            qstuiController.setNavLeftBtn(title, size, color);
        return this;
    }

    public QSTBaseFragment setNavigateStyle(QSTNavigateBar.NavigateBarStyle style) {
        if (null != qstuiController)
            qstuiController.setNavigateStyle(style);
        return this;
    }

    public View getNavigateBar() {
        if (null != qstuiController)
            return qstuiController.getNavigateBar();
        else
            return null;
    }


    public QSTBaseFragment setNavRightBtnDrawable(int iconfontRes) {
        if (null != qstuiController)
            qstuiController.setNavRightBtnDrawable(iconfontRes);
        return this;
    }

    public QSTBaseFragment setNavRightBtn(String title, int size, int color) {
        if (null != qstuiController)
            qstuiController.setNavRightBtn(title, size, color);
        return this;
    }

    public QSTBaseFragment setNavigateBarClickListener(QSTNavigateBar.OnNavigatebarClickListener onNavigatebarClickListener) {
        if (null != qstuiController)
            qstuiController.setNavigateBarClickListener(onNavigatebarClickListener);
        return this;
    }

    String getNavigateTitle() {
        if (null != qstuiController)
            return qstuiController.getNavigateTitle();
        else
            return null;
    }
    /**
     *******************************************************************************************************************
     * ///////////////////////////导航栏操作///////////////////////////////
     *******************************************************************************************************************
     */

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the controller on detach makes later navigation calls fall back to their
        // null-controller defaults instead of reaching the old host's controller.
        this.qstuiController = null;
    }
}
