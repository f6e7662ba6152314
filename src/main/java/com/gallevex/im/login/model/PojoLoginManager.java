/*
 * Wraps IM SDK login in one shared instance. login passes the user id and signature to TIMManager
 * and turns the SDK's error or success callback into the caller's LoginCallback. Errors are
 * reported under the module "imsdk" with the SDK's own code and text.
 */
package com.gallevex.im.login.model;

import com.gallevex.im.thirdpush.ThirdPushTokenMgr;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMManager;

/**
 * 用服务器签发的 userSig 登录 IM；结果在主线程回调
 */
public class PojoLoginManager {
    private static final PojoLoginManager INSTANCE = new PojoLoginManager();

    public interface LoginCallback {
        void onSuccess(String identifier);

        void onFail(String module, int errCode, String errMsg);
    }

    public static PojoLoginManager getInstance() {
        return INSTANCE;
    }

    public void login(final String userId, String userSig, final LoginCallback callback) {
        TIMManager.getInstance().login(userId, userSig, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                callback.onFail("imsdk", code, desc);
            }

            @Override
            public void onSuccess() {
                // The push token manager is marked logged in before the caller hears of success,
                // so any push work the callback starts already sees the flag set.
                ThirdPushTokenMgr.getInstance().setIsLogin(true);
                callback.onSuccess(userId);
            }
        });
    }
}
