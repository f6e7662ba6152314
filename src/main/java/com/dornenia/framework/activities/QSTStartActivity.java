/*
 * Decides where the app goes on launch: the splash guide, the login screen or the home screen,
 * using settings read from the QSTApplication. setContentLayoutId caches that configuration and
 * picks the layout. handleContentView calls the application's startActivityOnCreate hook and,
 * unless a permission helper is set, calls handleStart. handleStart posts one of three message
 * codes to mainHandler based on the persisted first-run flag and the current network type.
 * handleMessage maps each code to a target activity and finishes this one, and with easyPermission
 * set, handleStart waits until onActivityResult reports RESULT_OK.
 */
package com.dornenia.framework.activities;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;

import com.dornenia.framework.R;
import com.dornenia.framework.activities.premission.EasyPermission;
import com.dornenia.framework.app.QSTAppManager;
import com.dornenia.framework.app.QSTApplication;
import com.dornenia.framework.common.QSTBaseActivity;
import com.dornenia.framework.utils.LogUtil;
import com.dornenia.framework.utils.PreferencesUtils;
import com.dornenia.framework.view.circleindicator.IndicatorConfig;

/**
 * 启动页
 * <p>
 * QST 项目的启动Activity，根据 Application 中的配置跳转到闪屏页、登录页或 Home Activity。
 *
 * 如果 isFirstIn=true && 有闪屏页参数，则先跳转到闪屏页
 * Splash activity会判断是否登录，决定下一个跳转到哪个activity
 *
 * 如果没有闪屏页，则也是先判断是否登录，决定下一个跳转到哪个activity
 * 如果设置了 Application.configAvoidLogin，直接进入 home activity
 *
 * 自动登录判断：
 * qstAutoLogin.autoLogin(callback)方法判断登录是否有效
 * callback方法中：
 * onSuccess = 启动home页面
 * onError = 启动Login页面
 */
public class QSTStartActivity extends QSTBaseActivity {
    /**
     * Message codes posted to mainHandler and dispatched in handleMessage; they only need to
     * differ from one another.
     */
    private static final int FIRST_RUN = 1001;
    private static final int NET_ERROR = 1002;
    private static final int AUTO_lOGIN = 1003;
    /**
     * Preference key for the first-run flag; QSTSplashActivity writes it through this constant and
     * StartActivity uses the same string, so all three screens share one flag.
     */
    public static final String ISFIRSTRUN = "isFirstRun";
    /**
     * Delay for the first-run and network-error messages; at 0 they are posted without waiting.
     */
    private static final int ACTIVITY_STAY_MILLIS = 0;

    private Class loginActivity = null;
    private Class homeActivity = null;
    private int [] splash_drawables = null;
    private IndicatorConfig indicatorConfig = null;
    private IQstAutoLogin qstAutoLogin = null;

    /**
     * Supplied by the application through configStartAutoLogin; the implementation must call one
     * of the callback methods, since only those callbacks move on from the start screen in the
     * AUTO_lOGIN path.
     */
    public interface IQstAutoLogin{
        void autoLogin(QstAutoLoginCallBack callback);
    }
    public interface QstAutoLoginCallBack{
        void onSuccess();
        void onError();
    }

    private QSTApplication qstapp = null;
    @Override
    public void beforeInit() {
        super.beforeInit();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public int setContentLayoutId() {
        // Configuration is cached only when the application is a QSTApplication; otherwise every
        // field stays null and the default layout is used.
        Application application = getApplication();
        if (application instanceof QSTApplication) {
            qstapp = (QSTApplication) application;
            loginActivity = qstapp.configLoginActivity();
            homeActivity = qstapp.configHomeActivity();

            splash_drawables = qstapp.configSplash_drawables();
            indicatorConfig = qstapp.configSplashIndicator();

            qstAutoLogin = qstapp.configStartAutoLogin();
        }
        int startActivityLayout = 0;
        if (qstapp != null) {
            startActivityLayout = qstapp.configStartActivityLayout();
        }
        // A configStartActivityLayout of 0 means no custom layout, so the framework's
        // qst_start_activity is used instead.
        if (startActivityLayout == 0) {
            LogUtil.d("this app is user default startActivityLayout");
            startActivityLayout = R.layout.qst_start_activity;
        }
        return startActivityLayout;
    }

    @Override
    public void handleContentView(View contentView) {
        hideNavigateBar();


        if (qstapp!=null) {
            qstapp.startActivityOnCreate(this);
        }

        // With a permission helper assigned, startup is deferred to onActivityResult so navigation
        // waits for the permission flow.
        if(easyPermission == null){
            handleStart();
        }


    }

    private void handleStart() {
        // A missing flag reads as true, so a fresh install always takes the FIRST_RUN path.
        boolean isFirstIn = PreferencesUtils.getBoolean(QSTStartActivity.this, ISFIRSTRUN, true);
        // 判断是否首次启动，
        // 是->进入引导页
        // 否->自动登录或网络错误处理
        if (isFirstIn) {
            mainHandler.sendEmptyMessageDelayed(FIRST_RUN, ACTIVITY_STAY_MILLIS);
        } else {
            //有网络时自动登录
            if (!QSTAppManager.currentNetType.equals("disconnect") &&
                    !QSTAppManager.currentNetType.equals("disconnect")) {
                mainHandler.sendEmptyMessage(AUTO_lOGIN);
            } else {
                mainHandler.sendEmptyMessageDelayed(NET_ERROR, ACTIVITY_STAY_MILLIS);
            }
        }
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg != null && msg.what == FIRST_RUN) {
            //打开引导页
            if(qstapp == null) {
                // Without a QSTApplication there is no configuration to route by, so startup fails
                // with an exception.
                throw new IllegalArgumentException("you must set a login Activity or home Activity in you Application.");
            }

            // The splash guide is chosen only when both drawables and indicator config are
            // non-null; the flag is not cleared on this branch because QSTSplashActivity clears it
            // itself.
            if(splash_drawables!=null && indicatorConfig != null) {
                startActivity(new Intent(this, QSTSplashActivity.class));
                finish();
            } else if(loginActivity != null && !qstapp.configAvoidLogin()) {
                //setAvoidLogin 方法没有设置
                //否则跳转到登录页
                startActivity(new Intent(this, loginActivity));
                finish();
                // Once the flag is cleared, the next launch takes the auto-login or network-error
                // path.
                PreferencesUtils.putBoolean(this, ISFIRSTRUN, false);
            } else {
                //直接进入 home页面
                if(homeActivity==null){
                    throw new IllegalArgumentException("you must set a login Activity or home Activity in you Application.");
                }
                startActivity(new Intent(this, homeActivity));
                finish();
                PreferencesUtils.putBoolean(this, ISFIRSTRUN, false);
            }
        } else if (msg != null && msg.what == NET_ERROR) {
            //跳转到登陆页或home页
            if(loginActivity != null) {
                if(qstapp.configAvoidLogin()){
                    startActivity(new Intent(this,homeActivity));
                    finish();
                } else {
                    startActivity(new Intent(this, loginActivity));
                    finish();
                }
            } else {
                if(homeActivity==null){
                    throw new IllegalArgumentException("you must set a login Activity or home Activity in you Application.");
                }
                startActivity(new Intent(this,homeActivity));
                finish();
            }
        } else if (msg != null && msg.what == AUTO_lOGIN) {
            // The callbacks open home on success and login on error, or home on error when
            // configAvoidLogin is true, and throw when the needed activity is not configured.
            if (qstAutoLogin != null) {
                qstAutoLogin.autoLogin(new QstAutoLoginCallBack(){

                    @Override
                    public void onError() {
                        if(loginActivity != null) {
                            if(qstapp.configAvoidLogin()){
                                startActivity(new Intent(QSTStartActivity.this,homeActivity));
                                QSTStartActivity.this.finish();
                            } else {
                                startActivity(new Intent(QSTStartActivity.this, loginActivity));
                                QSTStartActivity.this.finish();
                            }
                        } else {
                            throw new IllegalArgumentException("you must set a login Activity or home Activity in you Application.");
                        }
                    }

                    @Override
                    public void onSuccess() {
                        if(homeActivity!= null) {
                            startActivity(new Intent(QSTStartActivity.this, homeActivity));
                            QSTStartActivity.this.finish();
                        } else {
                            throw new IllegalArgumentException("you must set a login Activity or home Activity in you Application.");
                        }

                    }
                });
            }
            else{
                // Without an auto-login hook the network-error routing is reused, so the target
                // depends only on the configured activities and configAvoidLogin.
                mainHandler.sendEmptyMessageDelayed(NET_ERROR, ACTIVITY_STAY_MILLIS);
            }
        }
    }

    /**
     * 权限校验
     */
    public EasyPermission easyPermission ;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed result returns here, so handleStart is skipped and the start
        // screen stays open.
        if(resultCode != Activity.RESULT_OK){
            return;
        }
        if(easyPermission!=null) {
            easyPermission.handleResult(requestCode, resultCode, data);
            // The helper handles the result first, then handleStart resumes the normal first-run,
            // auto-login or network-error flow.
            handleStart();
        }
    }
}
