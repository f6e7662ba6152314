/*
 * Stand-in for the Alipay SDK's PayTask (billing, not rebuilt). It answers as a user who did not
 * pay: the result names the order (out_trade_no of the order string) with Alipay's failure code,
 * which the server's check rejects. A test may set it to paid by code among the tests.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    /** Set only by tests. */
    static boolean testPaid;

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        String tradeNo = "";
        for (String pair : orderInfo.split("&")) {
            if (pair.startsWith("out_trade_no=")) tradeNo = pair.substring("out_trade_no=".length());
        }
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", testPaid ? "9000" : "4000");
        result.put("result", "{\"alipay_trade_app_pay_response\":{\"code\":\"" + (testPaid ? "10000" : "40004")
                + "\",\"out_trade_no\":\"" + tradeNo + "\"}}");
        return result;
    }
}
