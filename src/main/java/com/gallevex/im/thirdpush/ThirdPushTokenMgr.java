/*
 * Holds the third-party push token for the process and uploads it to the IM server once per login
 * and per token value. A single instance, created lazily through a holder class, is shared by all
 * callers. Callers store the vendor token with setThirdPushToken, record login with setIsLogin,
 * then call setPushTokenToTIM. The mIsTokenSet flag makes repeated uploads no-ops until login
 * state is set again or a different token arrives.
 */
package com.gallevex.im.thirdpush;

import android.text.TextUtils;
import android.util.Log;

import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMOfflinePushToken;
import com.tencent.imsdk.log.QLog;
import com.tencent.imsdk.utils.IMFunc;

/**
 * 腾讯云第三方推送token管理
 */
public class ThirdPushTokenMgr {

    private static final String TAG = "ThirdPushTokenMgr";

    private String mThirdPushToken;
    /**
     * Becomes true only in the server's onSuccess callback, so after a failed upload the next call
     * tries again.
     */
    private boolean mIsTokenSet = false;
    private boolean mIsLogin = false;

    public static ThirdPushTokenMgr getInstance() {
        return ThirdPushTokenHolder.instance;
    }

    /**
     * Any login change, true or false, clears mIsTokenSet, so the next setPushTokenToTIM uploads
     * again.
     */
    public void setIsLogin(boolean isLogin){
        mIsLogin = isLogin;
        mIsTokenSet = false;
    }

    /**
     * 获取第三方推送token
     */
    public String getThirdPushToken() {
        return mThirdPushToken;
    }

    public void setThirdPushToken(String token) {
        // Only a changed value clears the flag: setting "a" twice keeps it, while "a" then "b"
        // forces a new upload; TextUtils.equals also treats two nulls as equal.
        if (!TextUtils.equals(token, mThirdPushToken)) {
            mIsTokenSet = false;
        }
        mThirdPushToken = token;
    }

    /**
     * imsdk设置token到服务器
     *
     */
    public void setPushTokenToTIM() {
        Log.d("imLogin","1.开始推送配置--请稍后");
        // The checks run in this order: already uploaded, empty token, not logged in, and each one
        // returns without contacting the server.
        if (mIsTokenSet) {
            Log.d("imLogin","推送配置错误mIsTokenSet=="+mIsTokenSet);
            QLog.i(TAG, "setPushTokenToTIM mIsTokenSet true, ignore");
            return;
        }

        String token = getInstance().getThirdPushToken();
        Log.d("imLogin","推送配置toke信息如下=="+token);
        if (TextUtils.isEmpty(token)) {
            QLog.i(TAG, "setPushTokenToTIM third token is empty");
            mIsTokenSet = false;
            Log.d("imLogin","推送配置toke为NULL==推送配置失败");
            return;
        } else {
            if (!mIsLogin) {
                QLog.i(TAG, "setPushTokenToTIM not login, ignore");
                Log.d("imLogin","推送配置失败---用户没有登陆操作");
                return;
            }
        }

        TIMOfflinePushToken param = null;

        //按手机品牌选择对应的推送证书ID
        if (IMFunc.isBrandXiaoMi()) {
            param = new TIMOfflinePushToken(5349, token);
        } else if (IMFunc.isBrandHuawei()) {
            param = new TIMOfflinePushToken(5400, token);
        } else if (IMFunc.isBrandMeizu()) {
            param = new TIMOfflinePushToken(6074, token);
        } else if (IMFunc.isBrandOppo()) {
            param = new TIMOfflinePushToken(6108, token);
        } else if (IMFunc.isBrandVivo()) {
            param = new TIMOfflinePushToken(5559, token);
        } else {
            // Brands not matched above get no upload, and mIsTokenSet stays false.
            return;
        }

        TIMManager.getInstance().setOfflinePushToken(param, new TIMCallBack() {

            @Override
            public void onError(int code, String desc) {
                Log.d("imLogin","推送上报失败err code = " + code);
            }

            @Override
            public void onSuccess() {
                Log.d("imLogin","推送上报成功");
                mIsTokenSet = true;
            }
        });
    }

    /**
     * Holder idiom: the JVM creates instance the first time this class is accessed, giving lazy,
     * thread-safe initialisation without locking.
     */
    private static class ThirdPushTokenHolder{
        private static final ThirdPushTokenMgr instance = new ThirdPushTokenMgr();
    }
}
