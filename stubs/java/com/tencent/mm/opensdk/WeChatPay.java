/*
 * Stand-in for WeChat Pay (a billing service, not rebuilt). It answers as a user who did not pay
 * (error code -2, cancelled). A test may set a paid answer (0) by code among the tests.
 */
package com.tencent.mm.opensdk;

import org.json.JSONObject;

public final class WeChatPay {
    /** Set only by tests; null means the user did not pay. */
    static Integer testErrCode;

    private WeChatPay() {
    }

    /** Pays the order that the server prepared; returns WeChat's error code (0 paid). */
    public static int pay(JSONObject order) {
        return testErrCode != null ? testErrCode : -2;
    }
}
