/*
 * Stand-in for the Tencent IM SDK (see ImCloud): login, conversations and the offline push token.
 */
package com.tencent.imsdk;

import com.google.gson.JsonObject;

public class TIMManager {
    private static final TIMManager INSTANCE = new TIMManager();

    public static TIMManager getInstance() {
        return INSTANCE;
    }

    public void login(String identifier, String userSig, TIMCallBack callBack) {
        ImCloud.login(identifier, userSig, callBack);
    }

    public void logout(TIMCallBack callBack) {
        ImCloud.logout();
        if (callBack != null) {
            callBack.onSuccess();
        }
    }

    public String getLoginUser() {
        return ImCloud.loginUser();
    }

    public TIMConversation getConversation(TIMConversationType type, String peer) {
        return new TIMConversation(type, peer);
    }

    public void setOfflinePushToken(TIMOfflinePushToken param, final TIMCallBack callBack) {
        JsonObject body = new JsonObject();
        body.addProperty("bussId", param.getBussId());
        body.addProperty("pushToken", param.getToken());
        ImCloud.call("push_token", body, new ImCloud.Result() {
            @Override
            public void done(JsonObject reply, String error) {
                if (error != null) callBack.onError(6014, error);
                else callBack.onSuccess();
            }
        });
    }
}
