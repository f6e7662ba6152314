/*
 * Hands a server-made order to WeChatPay and reports the outcome as a local broadcast, so only
 * receivers registered with LocalBroadcastManager on the application context hear it.
 */
package com.gallevex.rn.bridge;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.gallevex.application.KYApplication;
import com.tencent.mm.opensdk.WeChatPay;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 微信支付：把服务器下的单（pay/buyItem 的 out_data）交给微信，结果以本地广播 "IM_EVENT" 发出，
 * EVENT_TYPE 为 "weChatPay"，extra "info" 为 "success" 或 "failed"
 */
public class PayModule {
    private final Activity activity;

    public PayModule(Activity activity) {
        this.activity = activity;
    }

    public void startWePay(String outData) {
        String info;
        try {
            // Only a return code of 0 counts as success; any other code, or outData that is not
            // valid JSON, gives "failed".
            info = WeChatPay.pay(new JSONObject(outData)) == 0 ? "success" : "failed";
        } catch (JSONException e) {
            info = "failed";
        }
        // The broadcast goes out on both paths, so a receiver hears once per completed call.
        Intent intent = new Intent("IM_EVENT");
        intent.putExtra("EVENT_TYPE", "weChatPay");
        intent.putExtra("info", info);
        LocalBroadcastManager.getInstance(KYApplication.getInstance()).sendBroadcast(intent);
    }
}
