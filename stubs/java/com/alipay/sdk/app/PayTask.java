/*
 * Stand-in for the Alipay SDK's PayTask. Billing is not rebuilt: payV2 answers as a user who did
 * not pay (resultStatus 6001, cancelled). A test may set paid results by code among the tests.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    /** Set only by tests; null means the user did not pay. */
    static Map<String, String> testResult;

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        if (testResult != null) {
            return new HashMap<>(testResult);
        }
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("memo", "用户中途取消");
        result.put("result", "");
        return result;
    }
}
