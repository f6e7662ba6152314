/*
 * Stand-in for the Tencent IM SDK (see ImCloud): a vendor push token with its business id.
 */
package com.tencent.imsdk;

public class TIMOfflinePushToken {
    private final long bussId;
    private final String token;

    public TIMOfflinePushToken(long bussId, String token) {
        this.bussId = bussId;
        this.token = token;
    }

    public long getBussId() {
        return bussId;
    }

    public String getToken() {
        return token;
    }
}
