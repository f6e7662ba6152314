/*
 * An abstract Application base. In onCreate it stores itself as the static instance, sets up file
 * access, makes itself the QSTAppManager context and initializes the toast utility. Subclasses
 * must supply the configuration the framework reads: splash drawables and indicator, the enter
 * button's layout and drawable, the home and login activity classes, the auto-login hook and the
 * start activity layout. initAppManager is not called from onCreate here; when called, it fills in
 * QSTAppManager's device, OS and version fields.
 */
package com.dornenia.framework.app;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.widget.RelativeLayout;

import com.hjq.toast.ToastUtils;
import com.dornenia.framework.activities.QSTStartActivity;
import com.dornenia.framework.common.QSTBaseActivity;
import com.dornenia.framework.utils.FileAccessor;
import com.dornenia.framework.utils.LogUtil;
import com.dornenia.framework.utils.StringUtils;
import com.dornenia.framework.view.circleindicator.IndicatorConfig;

/**
 * 配置常用的单例模式类
 */

public abstract class QSTApplication extends Application{
    private static QSTApplication instance;

    public static QSTApplication getInstance() {
        // Before onCreate has run, this logs a warning and returns null.
        if (instance == null) LogUtil.w("[QSTApplication] instance is null.");
        return instance;
    }

    public QSTApplication() {
        super();
    }

    @Override
    public void onCreate() {
        super.onCreate();

        instance = this;
        //初始化文件读写对象
        FileAccessor.initFileAccess();
        // The application context is the default; other code may replace it through setContext.
        QSTAppManager.setContext(this); //Default

        //初始化Toast工具
        ToastUtils.init(this);
    }

    /**
     * 子类Application override此方法进行某些个性化初始化
     */
    public void startActivityOnCreate(QSTBaseActivity activity) {}

    /**
     * 启动页控制
     * @return 返回数组
     *
     *  override this func for custom needs
     */
    public abstract int[] configSplash_drawables();

    public abstract IndicatorConfig configSplashIndicator();

    public abstract RelativeLayout.LayoutParams configEnterBtnLayoutParams();

    public abstract int configEnterBtn_drawable();

    public abstract Class configHomeActivity();

    public abstract Class configLoginActivity();

    /*************************************************************/
    /* 自动登录 */
    /*************************************************************/
    public abstract QSTStartActivity.IQstAutoLogin configStartAutoLogin();

    /*
     * 设置QSTStartActivity的layout
     * */
    public abstract int configStartActivityLayout();

    /***
     * 是否跳过登录，默认返回 false
     *
     * override this method for custom needs
     */
    public boolean configAvoidLogin() {
        // By default, login is not skipped.
        return false;
    }

    /**
     * getPackageInfo is the first call in the try block, so if it throws NameNotFoundException,
     * none of the device, OS or version fields are assigned.
     */
    protected void initAppManager() {
        PackageManager pm = getPackageManager();
        String appPackageName = getPackageName();
        try {
            PackageInfo info = pm.getPackageInfo(appPackageName, 0);

            //Get imei
            QSTAppManager.deviceid = getDeviceId_2();
            QSTAppManager.osVersion = Build.VERSION.RELEASE;
            QSTAppManager.mobileType = Build.MODEL;

            if (info != null) {
                QSTAppManager.version = info.versionName;
                QSTAppManager.versionCode = info.versionCode;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Falls back to SPECIAL_IMEI in three cases: there is no telephony service, reading the id
     * throws SecurityException, or the id comes back null or empty.
     */
    private String getDeviceId_2() {
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        String deviceId = QSTAppManager.SPECIAL_IMEI;
        if (telephonyManager != null) {
            try {
                deviceId = telephonyManager.getDeviceId();
            } catch (SecurityException e) {
                LogUtil.w("[QSTApplication] device id not available.");
            }
        }

        if (StringUtils.isEmpty(deviceId)) {
            deviceId = QSTAppManager.SPECIAL_IMEI;
        }
        return deviceId;
    }

    /**
     * True on API level 23 (Marshmallow) and above.
     */
    public static boolean isMNC() {
        int sysVer = android.os.Build.VERSION.SDK_INT;
        return sysVer >= Build.VERSION_CODES.M;
    }
}
