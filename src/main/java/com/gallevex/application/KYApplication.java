/*
 * Application subclass that hooks the app into the QSTApplication startup framework and sets up
 * the chat UI kit and the image picker. It keeps a static reference to itself for global access,
 * returns empty values for the splash and start-layout hooks, and names the home and login
 * screens. It also supplies the auto-login routine. That routine checks for a local login, asks
 * the server for the user profile, saves the result, then logs in to IM, and it reports to the
 * start screen's callback only through onSuccess or onError.
 */
package com.gallevex.application;

import android.widget.RelativeLayout;

import com.dornenia.framework.activities.QSTStartActivity;
import com.dornenia.framework.app.QSTApplication;
import com.dornenia.framework.utils.PreferencesUtils;
import com.gallevex.activity.LoginActivity;
import com.gallevex.activity.MainActivity;
import com.gallevex.beans.User;
import com.gallevex.engins.AppEngine;
import com.gallevex.im.login.model.PojoLoginManager;
import com.gallevex.net.QST_RetrofitApi;
import com.gallevex.net.parambeans.BaseResBean;
import com.gallevex.net.service.MainService;
import com.tencent.qcloud.uikit.TUIKit;

import cn.finalteam.galleryfinal.GalleryFinal;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 应用入口：登录页 LoginActivity，首页 MainActivity，没有引导页；自动登录向服务器确认保存的登录
 */
public class KYApplication extends QSTApplication {
    /**
     * Set in onCreate; getInstance returns null until the application has been created.
     */
    private static KYApplication instance;

    public static KYApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before the two init calls, so getInstance already works while they run.
        instance = this;
        TUIKit.init(this);
        GalleryFinal.init(this);
    }

    @Override
    public int[] configSplash_drawables() {
        // The splash hooks return null or 0 and supply no images, indicator, button layout params
        // or enter button.
        return null;
    }

    @Override
    public com.dornenia.framework.view.circleindicator.IndicatorConfig configSplashIndicator() {
        return null;
    }

    @Override
    public RelativeLayout.LayoutParams configEnterBtnLayoutParams() {
        return null;
    }

    @Override
    public int configEnterBtn_drawable() {
        return 0;
    }

    @Override
    public Class configHomeActivity() {
        return MainActivity.class;
    }

    @Override
    public Class configLoginActivity() {
        return LoginActivity.class;
    }

    /**
     * 有保存的登录时向服务器取一次用户信息：会话仍有效则更新用户并重新登录 IM，再进首页；否则去登录页
     */
    @Override
    public QSTStartActivity.IQstAutoLogin configStartAutoLogin() {
        return new QSTStartActivity.IQstAutoLogin() {
            @Override
            public void autoLogin(final QSTStartActivity.QstAutoLoginCallBack callback) {
                // With no saved login the server is never contacted and the start screen is told
                // to fail at once.
                if (!AppEngine.isUserLogin()) {
                    callback.onError();
                    return;
                }
                // The request runs on an IO thread and its result arrives on the main thread,
                // where the callbacks are called.
                QST_RetrofitApi.getDefault().create(MainService.class).getInformation()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<BaseResBean<User>>() {
                            @Override
                            public void accept(BaseResBean<User> bean) {
                                // Any result from judgeResponse other than RESPONSE_SUCCESS counts
                                // as a failure.
                                if (!QST_RetrofitApi.RESPONSE_SUCCESS.equals(QST_RetrofitApi.judgeResponse(bean))) {
                                    callback.onError();
                                    return;
                                }
                                // The refreshed user is saved before the IM login, so it stays
                                // saved even if the IM login then fails.
                                AppEngine.saveOrUpDateUserCertificate(bean.getOut_data());
                                // The IM credentials come from preferences, not from the response;
                                // missing ones default to empty strings and are passed on
                                // unchanged.
                                String userID = PreferencesUtils.getString(KYApplication.this, "userID", "");
                                String userSig = PreferencesUtils.getString(KYApplication.this, "userSig", "");
                                PojoLoginManager.getInstance().login(userID, userSig, new PojoLoginManager.LoginCallback() {
                                    @Override
                                    public void onSuccess(String identifier) {
                                        // onSuccess is reached only when both the profile request
                                        // and the IM login succeed.
                                        callback.onSuccess();
                                    }

                                    @Override
                                    public void onFail(String identifier, int errCode, String errMsg) {
                                        callback.onError();
                                    }
                                });
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                // Any error in the request, including one thrown inside the
                                // success consumer, also ends in onError.
                                callback.onError();
                            }
                        });
            }
        };
    }

    @Override
    public int configStartActivityLayout() {
        // Returns 0, so no start-screen layout resource is supplied.
        return 0;
    }
}
