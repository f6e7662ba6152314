/*
 * A simpler launch screen: on first run it opens the configured login activity after a one-second
 * delay, and on later runs it asks the application's auto-login hook where to go. It uses
 * QSTStartActivity's auto-login interfaces and the same "isFirstRun" preference key string, so
 * both start screens share one first-run flag. Configuration is cached in setContentLayoutId, and
 * handleContentView starts the flow unless easyPermission is set. In that case onActivityResult
 * resumes it after a RESULT_OK.
 */
package com.dornenia.framework.activities;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Message;
import android.view.View;

import com.dornenia.framework.R;
import com.dornenia.framework.activities.premission.EasyPermission;
import com.dornenia.framework.app.QSTApplication;
import com.dornenia.framework.common.QSTBaseActivity;
import com.dornenia.framework.utils.PreferencesUtils;
import com.dornenia.framework.utils.StatusBarUtils;
import com.dornenia.framework.view.circleindicator.IndicatorConfig;

/**
 * 启动页
 * <p>
 * 首次启动时跳转到登录页，否则通过 qstAutoLogin.autoLogin(callback) 判断登录是否有效：
 * onSuccess = 启动home页面
 * onError = 启动Login页面（设置了 configAvoidLogin 时启动home页面）
 */
public class StartActivity extends QSTBaseActivity {
    private static final int FIRST_RUN = 1001;
    private static final int AUTO_lOGIN = 1003;
    public static final String ISFIRSTRUN = "isFirstRun";
    /**
     * The first-run message is delayed 1000 ms, so the start layout stays visible for about one
     * second before the login page opens.
     */
    private static final int ACTIVITY_STAY_MILLIS = 1000;

    private Class loginActivity = null;
    private Class homeActivity = null;
    private int [] splash_drawables = null;
    private IndicatorConfig indicatorConfig = null;
    /**
     * Holds the application's auto-login hook, typed with QSTStartActivity's interface so one
     * implementation serves both start screens.
     */
    private QSTStartActivity.IQstAutoLogin qstAutoLogin = null;

    public interface IQstAutoLogin{
        void autoLogin(QSTStartActivity.QstAutoLoginCallBack callback);
    }
    public interface QstAutoLoginCallBack{
        void onSuccess();
        void onError();
    }

    private QSTApplication qstapp = null;
    @Override
    public int setContentLayoutId() {
        Application application = getApplication();
        if (application instanceof QSTApplication) {
            qstapp = (QSTApplication) application;
            loginActivity = qstapp.configLoginActivity();
            homeActivity = qstapp.configHomeActivity();

            splash_drawables = qstapp.configSplash_drawables();
            indicatorConfig = qstapp.configSplashIndicator();

            qstAutoLogin = qstapp.configStartAutoLogin();
        }
        // Unlike QSTStartActivity, the layout is always activity_start, whatever
        // configStartActivityLayout returns.
        return R.layout.activity_start;
    }

    @Override
    public void handleContentView(View contentView) {
        hideNavigateBar();
        // The status bar is made transparent on top of hiding the navigation bar.
        StatusBarUtils.setTransparent(this);


        if (qstapp!=null) {
            qstapp.startActivityOnCreate(this);
        }

        if(easyPermission == null){
            handleStart();
        }
    }


    private void handleStart() {
        // A missing flag reads as true, so a fresh install takes the FIRST_RUN path.
        boolean isFirstIn = PreferencesUtils.getBoolean(StartActivity.this, ISFIRSTRUN, true);
        // 判断是否首次启动，
        // 是->进入登录页
        // 否->自动登录
        if (isFirstIn) {
            mainHandler.sendEmptyMessageDelayed(FIRST_RUN, ACTIVITY_STAY_MILLIS);
        } else {
            // Later runs go to auto-login at once, with no delay and no network check.
            mainHandler.sendEmptyMessage(AUTO_lOGIN);
        }
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg != null && msg.what == FIRST_RUN) {
            // First run requires a QSTApplication with a login activity, since both branches below
            // open it.
            if(qstapp == null || loginActivity == null) {
                throw new IllegalArgumentException("you must set a login Activity or home Activity in you Application.");
            }

            // Both branches open the login page and clear the first-run flag.
            if(splash_drawables!=null && indicatorConfig != null) {
                startActivity(new Intent(this, loginActivity));
                finish();
                PreferencesUtils.putBoolean(this, ISFIRSTRUN, false);
            } else {
                try {
                    //直接进入 登陆页面
                    startActivity(new Intent(this, loginActivity));
                    finish();
                    PreferencesUtils.putBoolean(this, ISFIRSTRUN, false);
                } catch (Exception e) {

                }
            }
        } else if (msg != null && msg.what == AUTO_lOGIN) {
            if (qstAutoLogin != null) {
                // On error the login page opens unless configAvoidLogin is true, which sends the
                // user home; on success home opens, and a missing target throws instead of
                // navigating.
                qstAutoLogin.autoLogin(new QSTStartActivity.QstAutoLoginCallBack(){

                    @Override
                    public void onError() {
                        if(loginActivity != null) {
                            if(qstapp.configAvoidLogin()){
                                startActivity(new Intent(StartActivity.this,homeActivity));
                                StartActivity.this.finish();
                            } else {
                                startActivity(new Intent(StartActivity.this, loginActivity));
                                StartActivity.this.finish();
                            }
                        } else {
                            throw new IllegalArgumentException("you must set a login Activity or home Activity in you Application.");
                        }
                    }

                    @Override
                    public void onSuccess() {
                        if(homeActivity!= null) {
                            startActivity(new Intent(StartActivity.this, homeActivity));
                            StartActivity.this.finish();
                        } else {
                            throw new IllegalArgumentException("you must set a login Activity or home Activity in you Application.");
                        }

                    }
                });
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
        // Any result other than RESULT_OK returns early, so the startup flow is not resumed.
        if(resultCode != Activity.RESULT_OK){
            return;
        }
        if(easyPermission!=null) {
            // The permission helper handles the result first, then handleStart runs the deferred
            // first-run or auto-login step.
            easyPermission.handleResult(requestCode, resultCode, data);
            handleStart();
        }
    }
}
