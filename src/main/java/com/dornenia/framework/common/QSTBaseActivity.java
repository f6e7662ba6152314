/*
 * Base activity that the framework's screens extend. onCreate hides the support action bar, adds
 * the activity to QSTAppManager, and hands layout and navigation-bar work to a QSTUIController.
 * That controller is shared with fragments through getQstuiController. Subclasses shape the screen
 * through overridable hooks: the content layout, the menu view and the drawer flag. Connectivity
 * broadcasts reach subclasses that implement NetWorkUtils.NetworkListener, through handleMessage.
 * The class also owns one progress HUD at a time and a back-press handler that needs two quick
 * presses on the bottom activity before it kills the process.
 */
package com.dornenia.framework.common;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Message;
import android.os.SystemClock;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.hjq.toast.ToastUtils;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.dornenia.framework.R;
import com.dornenia.framework.app.QSTAppManager;
import com.dornenia.framework.app.QSTApplication;
import com.dornenia.framework.app.QSTWeakReferenceHandler;
import com.dornenia.framework.receiver.NetworkReceiver;
import com.dornenia.framework.utils.LogUtil;
import com.dornenia.framework.utils.NetWorkUtils;
import com.dornenia.framework.utils.StringUtils;
import com.dornenia.framework.view.QSTNavigateBar;
import com.dornenia.framework.view.qstprogresshud.QSTProgressHUD;
import com.dornenia.framework.view.qstprogresshud.listener.OnDismissListener;

/**
 * activity基类
 */

public abstract class QSTBaseActivity extends AppCompatActivity {

    private QSTUIController qstuiController = new QSTUIControllerImpl(this);
    /**
     * Timestamps of the last two back presses at the stack-bottom activity, oldest first, compared
     * in onBackPressed to detect a double press within one second.
     */
    private long[] mHits = new long[2];
    /**
     * Stays null unless afterSetContentView finds a menu view while the drawer flag is false, so
     * getMenu can return null.
     */
    SlidingMenu menu = null;
    public QSTProgressHUD mSVProgressHUD;
    private OnDismissListener listener;
    /**
     * Created with the activity and passed to the superclass as its reference; messages posted to
     * it end up in this activity's handleMessage.
     */
    public MainHandler mainHandler = new MainHandler(this);
    private NetworkReceiver networkReceiver;

    /**
     * The QSTWeakReferenceHandler superclass supplies the activity to the two-argument
     * handleMessage, and this subclass passes the message straight on to the activity's public
     * handleMessage.
     */
    public static class MainHandler extends QSTWeakReferenceHandler<QSTBaseActivity> {

        public MainHandler(QSTBaseActivity reference) {
            super(reference);
        }

        @Override
        protected void handleMessage(QSTBaseActivity activity, Message msg) {
            activity.handleMessage(msg);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null)
            getSupportActionBar().hide();
        QSTAppManager.pushAct(this);
        // The subclass's drawer flag is set before init runs, so the flag is already in place when
        // the controller builds the layout.
        qstuiController.setDrawerLayoutEnable(setDrawerLayoutEnable());
        qstuiController.init(this, savedInstanceState);
        // Registers a connectivity receiver only for subclasses that implement NetworkListener.
        registerNetReceiver();
    }


    /**
     * 须在setContentView之后调用，用于初始化SlidingMenu
     */
    public void afterSetContentView() {
        initSlidingMenu();
    }

    /**
     * 初始化SlidingMenu
     */
    private void initSlidingMenu() {
        View view = setMenuView();
        // A null menu view means the screen has no sliding menu, and nothing below runs.
        if (null != view) {
            // A menu view together with a true drawer flag counts as a conflict: a toast is shown
            // and no SlidingMenu is built, so menu stays null.
            if (setDrawerLayoutEnable()) {
                ToastUtils.show("只可以用DrawLayout和SlidingMenu只能使用一个，不能同时使用");
                return;
            }
            menu = new SlidingMenu(this);
            menu.setMode(SlidingMenu.LEFT);
            // 设置触摸屏幕的模式
            menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
            menu.setBackgroundColor(getResources().getColor(R.color.text_dary_grey));
            menu.setShadowWidthRes(R.dimen.shadow_width);
            menu.setShadowDrawable(R.drawable.qst_shadow);
            // 设置滑动菜单视图的宽度
            menu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
            // 设置渐入渐出效果的值
            menu.setFadeDegree(0.35f);
            /**
             * SLIDING_WINDOW will include the Title/ActionBar in the content
             * section of the SlidingMenu, while SLIDING_CONTENT does not.
             */
            menu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
            // 为侧滑菜单设置布局
            menu.setMenu(view);
        }

    }

    /**
     * 设置基本的activity布局资源ID，如果设置了setContentLayoutView，此方法的返回值可以随意设置一个
     * 但必须要有
     *
     * @return
     */
    public abstract int setContentLayoutId();

    /**
     * 设置基本的activity布局文件，此方法设置为返回自定义的view
     *
     * @return
     */
    public View setContentLayoutView() {
        return null;
    }


    /**
     * 设置导航栏layout的资源文件id
     *
     * @return
     */
    public int setNavigateBarLayout() {
        return R.layout.qst_navbar_layout;
    }

    /**
     * 更新当前的网络类型
     */
    public void beforeInit() {
        // The static QSTAppManager.currentNetType changes only when the reported name is non-empty
        // and differs from the stored one, so repeated calls with the same network log nothing.
        String currentNetType = NetWorkUtils.getNetworkTypeName(this);
        if (StringUtils.isNotEmpty(currentNetType) && !currentNetType.equals(QSTAppManager.currentNetType)) {
            QSTAppManager.currentNetType = currentNetType;
            LogUtil.d("QstFrameWork", currentNetType);
        }

    }

    /**
     * 注册网络事件监听器，子类应该实现NetworkListener接口
     */
    public void registerNetReceiver() {
        if (this instanceof NetWorkUtils.NetworkListener) {
            // networkReceiver stays null for activities that do not implement the listener, which
            // is why onDestroy checks it before unregistering.
            networkReceiver = new NetworkReceiver(this);
            IntentFilter filter = new IntentFilter();
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            this.registerReceiver(networkReceiver, filter);
        }
    }

    /**
     * 若使用了DrawerLayout 子类此方法返回true
     *
     * @return
     */
    public boolean setDrawerLayoutEnable() {
        return false;
    }

    public SlidingMenu getMenu() {
        return menu;
    }

    /**
     * 当slidingmenu在使用状态下，该方法 返回slidingmenu的layout布局，其他情况下返回null
     *
     * @return
     */
    public View setMenuView() {
        return null;
    }

    public void handleMessage(Message msg) {
        if (null != msg) {
            // Only what 1000 is acted on, and only in activities that implement NetworkListener.
            // The branch is chosen from the shared QSTAppManager.currentNetType, not from the
            // message itself.
            switch (msg.what) {
                case 1000:
                    // 处理网络事件
                    if (this instanceof NetWorkUtils.NetworkListener) {
                        switch (QSTAppManager.currentNetType) {
                            // Each connected type ("wifi", and "wap" to "4g" below) reports
                            // onAvailable and then starts the app's launch intent with
                            // FLAG_ACTIVITY_CLEAR_TOP. Any name not in these cases falls through
                            // with no callback.
                            case "wifi":
                                ((NetWorkUtils.NetworkListener) this).onAvailable(QSTAppManager.currentNetType);
                                Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                                break;
                            case "wap":
                            case "2g":
                            case "3g":
                            case "4g":
                                ((NetWorkUtils.NetworkListener) this).onAvailable(QSTAppManager.currentNetType);
                                Intent intebt = getPackageManager().getLaunchIntentForPackage(getPackageName());
                                intebt.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intebt);
                                break;
                            // "disconnect" and "unknown" only report onUnavailable, with no
                            // activity restart.
                            case "disconnect":
                            case "unknown":
                                ((NetWorkUtils.NetworkListener) this).onUnavailable();
                                break;
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Empty hook for subclasses to override. It has no caller in this class.
     */
    public void handleContentState(Bundle savedInstanceState) {
    }

    public void handleContentView(View view) {
    }

    /**
     * Called in onBackPressed after popAllAct and before the process is killed, so an override is
     * the last chance for cleanup on exit.
     */
    public void otherOprate() {

    }

    /**
     * *****************************************************************************************************************
     * ///////////////////////////导航栏操作///////////////////////////////
     * *****************************************************************************************************************
     */

    /**
     * 隐藏导航栏
     */
    public final void hideNavigateBar() {
        qstuiController.hideNavigateBar();
    }

    /**
     * 显示导航栏
     */
    public final void showNavigateBar() {
        qstuiController.showNavigateBar();
    }

    /**
     * 导航栏是否在显示
     *
     * @return
     */
    public final boolean isNavigateBarShowing() {
        return qstuiController.isNavigateBarShowing();
    }


    public View getNavigateBar() {
        return qstuiController.getNavigateBar();
    }


    /**
     * 动态获取导航栏的高度
     *
     * @return
     */
    public final int getNavigateBarHeight() {
        return qstuiController.getNavigateBarHeight();
    }

    /**
     * 显示或隐藏软键盘
     */
    public void toggleSoftInput() {
        qstuiController.toggleSoftInput();
    }

    public void hideSoftKeyboard(View view) {
        qstuiController.hideSoftKeyboard(view);
    }

    /**
     * 如果view在子类的布局中不是一个唯一的焦点,可以调用这个方法
     */
    public void hideSoftKeyboard() {
        qstuiController.hideSoftKeyboard();
    }

    /**
     * 获得内容视图
     *
     * @return
     */
    public View getContentView() {
        // The content view comes from the controller's content layout. The fragment's
        // getActivityLayoutView calls the controller's getContentView instead.
        return qstuiController.getContentLayout();
    }

    // 设置导航栏可见
    public void setNavigateBarVisiable(int show) {
        qstuiController.setNavigateBarVisible(show);
    }

    public QSTBaseActivity setNavigateTitle(String title, int color, int size) {
        qstuiController.setNavigateTitle(title, color, size);
        return this;
    }

    public QSTBaseActivity setNavigateTitle(int title) {
        qstuiController.setNavigateTitle(title);
        return this;
    }

    public QSTBaseActivity setNavLeftBtnDrawable(int iconfontRes) {
        qstuiController.setNavLeftBtnDrawable(iconfontRes);
        return this;
    }

    public QSTBaseActivity setNavLeftBtn(String title, int size, int color) {
        qstuiController.setNavLeftBtn(title, size, color);
        return this;
    }

    public QSTBaseActivity setNavRightBtnDrawable(int iconfontRes) {
        qstuiController.setNavRightBtnDrawable(iconfontRes);
        return this;
    }

    public QSTBaseActivity setNavRightBtn(String title, int size, int color) {
        qstuiController.setNavRightBtn(title, size, color);
        return this;
    }

    public QSTBaseActivity setNavigateBarClickListener(QSTNavigateBar.OnNavigatebarClickListener onNavigatebarClickListener) {
        qstuiController.setNavigateBarClickListener(onNavigatebarClickListener);
        return this;
    }

    public QSTBaseActivity setNavigateStyle(QSTNavigateBar.NavigateBarStyle style) {
        qstuiController.setNavigateStyle(style);
        return this;
    }

    String getNavigateTitle() {
        return qstuiController.getNavigateTitle();
    }

    public QSTUIController getQstuiController() {
        return qstuiController;
    }
    /**
     *******************************************************************************************************************
     * ///////////////////////////导航栏操作///////////////////////////////
     *******************************************************************************************************************
     */

    @Override
    public void onDestroy() {
        // The receiver is unregistered here because onCreate registered it. popAct runs here as
        // well as in finish, so removal from QSTAppManager happens whether the activity ends
        // through finish or is destroyed another way.
        super.onDestroy();
        if (networkReceiver != null)
            unregisterReceiver(networkReceiver);
        QSTAppManager.popAct(this);
    }

    @Override
    public void finish() {
        super.finish();
        QSTAppManager.popAct(this);
    }

    /**
     * 设置进度条消失监听事件, 必须在showProgress前 调用
     *
     * @param mOnDismissListener
     */
    protected void setOnProgressDismissListener(OnDismissListener mOnDismissListener) {
        this.listener = mOnDismissListener;
    }

    /**
     * 显示进度条
     *
     * @param msg
     */

    public void showProgress(String msg) {
        // A new HUD is built only when none is showing, so hideProgress and
        // hideProgressImmediately reach the one on screen.
        if (null == mSVProgressHUD || !mSVProgressHUD.isShowing())
            mSVProgressHUD = new QSTProgressHUD(this);
        if (null != listener) {
            // The stored listener is applied on every call, so a HUD built in this call also gets
            // it, but only if it was set first.
            mSVProgressHUD.setOnDismissListener(listener);
        }
        // When a HUD is already showing, the new msg is dropped and the on-screen text stays as it
        // was.
        if (!mSVProgressHUD.isShowing())
            mSVProgressHUD.showWithStatus(msg);
    }


    /**
     * 隐藏进度条
     */
    public void hideProgress() {
        if (null != mSVProgressHUD) {
            if (mSVProgressHUD.isShowing())
                mSVProgressHUD.dismiss();
        }
    }

    /**
     * 立即隐藏进度条
     */
    public void hideProgressImmediately() {
        if (null != mSVProgressHUD) {
            if (mSVProgressHUD.isShowing())
                mSVProgressHUD.dismissImmediately();
        }
    }

    /**
     * 双击返回键退出程序
     */
    @Override
    public void onBackPressed() {
        //如果正在显示进度条，先隐藏进度条
        if (null != mSVProgressHUD && mSVProgressHUD.isShowing()) {
            // A visible HUD takes the first back press, even on the bottom activity, so that press
            // never counts toward the exit double press.
            this.hideProgress();
        } else if (this == QSTAppManager.getStackBottomAct()) {
            // Shifts the older timestamp into slot 0 and stores the current uptime in the last
            // slot. Example: a press at 5000 ms gives [0, 5000], and 0 ≥ 4000 fails, so a toast
            // appears. A second press at 5600 gives [5000, 5600], and 5000 ≥ 4600 holds, so the
            // app exits.
            System.arraycopy(mHits, 1, mHits, 0, mHits.length - 1);
            mHits[mHits.length - 1] = SystemClock.uptimeMillis();
            if (mHits[0] >= (SystemClock.uptimeMillis() - 1000)) {
                //退出程序之前关闭所有activity
                QSTAppManager.popAllAct();
                //退出之前可以做一些其他的操作可以重写父类方法
                otherOprate();
                // The whole process is killed, not just finished, so nothing after this line runs.
                android.os.Process.killProcess(android.os.Process.myPid());
            } else {
                // The toast falls back to "当前应用" when the app_name string is empty.
                String name = QSTApplication.getInstance().getResources().getString(R.string.app_name);
                String sdf = "再按一次退出" + (StringUtils.isEmpty(name) ? "当前应用" : name);
                ToastUtils.show(sdf);
            }
        } else {
            // Activities above the stack bottom keep the normal back behaviour.
            super.onBackPressed();
        }
    }

}
