/*
 * Runs a payment through the Alipay SDK and reports the outcome as a local broadcast. pay() asks
 * the server for an order string over OkHttp and hands it to PayTask on a new thread. The SDK
 * result is posted to mHandler on the main looper, which asks the server to verify it and then
 * calls payCallback with success or failed. The numeric type goes with every step as a string and
 * selects the broadcast's EVENT_TYPE. Both requests share one OkHttpClient whose cookie jar wraps
 * the QST_RetrofitApi cookie store.
 */
package com.gallevex.rn.bridge;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.alipay.sdk.app.PayTask;
import com.dornenia.framework.utils.okHttp.cookie.CookieJarImpl;
import com.gallevex.application.KYApplication;
import com.gallevex.constants.HttpConstants;
import com.gallevex.net.QST_RetrofitApi;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.CookieJar;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class AlipayBridgeModule{

    private Context mContext;
    /**
     * Message.what value that the handler's switch matches to recognise a forwarded SDK result.
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * The gallevex.payhost system property overrides the server address when it is set. Otherwise
     * a single trailing slash is stripped from SERVER_ADDRESS, so appending "/pay/..." does not
     * produce a double slash.
     */
    private final String HOST_URL = System.getProperty("gallevex.payhost", HttpConstants.SERVER_ADDRESS.replaceAll("/$", ""));
    private OkHttpClient mHttpClient;
    CookieJar cookieJar;


    /**
     * QST_RetrofitApi.getDefault() is called and its return value discarded before its static
     * cookieStore is wrapped, so these requests use that store's cookies.
     */
    private void setCookieJar() {
        QST_RetrofitApi.getDefault();
        cookieJar = new CookieJarImpl(QST_RetrofitApi.cookieStore);
    }

    /**
     * Creates the jar lazily, so the client and any later rebuild reuse the same cookie jar.
     */
    private void setHttpClient(){
        if(cookieJar == null){
            setCookieJar();
        }
        mHttpClient = new OkHttpClient.Builder()
                .cookieJar(cookieJar)
                .build();
    }

    /**
     * Builds the HTTP client at once. The context must be an Activity, because the payment
     * runnable casts it to one.
     */
    public AlipayBridgeModule(Context context){
        mContext = context;
        setHttpClient();
    }

    /**
     * Type 0 broadcasts CourseAlipayCallback and every other value broadcasts
     * MaterialAlipayCallback, both under the IM_EVENT action with the text in the "result" extra.
     * Callers in this class pass "success", "failed" or "login".
     */
    public void payCallback(String s,int type){
        if(type == 0){
            Intent intent = new Intent("IM_EVENT");
            intent.putExtra("EVENT_TYPE", "CourseAlipayCallback");
            intent.putExtra("result", s);
            LocalBroadcastManager.getInstance(KYApplication.getInstance()).sendBroadcast(intent);
        }else{
            Intent intent = new Intent("IM_EVENT");
            intent.putExtra("EVENT_TYPE", "MaterialAlipayCallback");
            intent.putExtra("result", s);
            LocalBroadcastManager.getInstance(KYApplication.getInstance()).sendBroadcast(intent);

        }



    }

    /**
     * The query is built by plain string concatenation without encoding, so a null money or
     * couponId is sent as the text null. The request runs asynchronously and this method returns
     * at once.
     */
    public void pay(Integer type,final String itemId,Double money, final Integer couponId){

        Request request = new Request.Builder()
                .url(HOST_URL + "/pay/alipay/getOrderString?type="+type+"&itemId="+itemId+"&amount="+money+"&couponId="+couponId)
                .build();
        if(mHttpClient == null){
            setHttpClient();
        }

        // Keeps type as a final string so the anonymous callbacks can capture it and later parse
        // it back with Integer.parseInt.
        final String payType = "" + type;
        mHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A connection failure is only logged, and no broadcast is sent for it.
                Log.i("PayDebug", "======connect fail===== "+e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String orderInfo = response.body().string();
                Log.i("PayDebug", "=====orderInfo===== "+orderInfo);
                // Built before the body is inspected but started only for ordinary order strings.
                // It packs the SDK's "result" value and the pay type into a two-element array so
                // mHandler can read both.
                final Runnable payRunnable = new Runnable() {
                    @Override
                    public void run() {
                        // payV2 runs on the dedicated thread started below, and its map comes back
                        // here before being forwarded. The second argument true is passed through
                        // to the SDK unchanged.
                        PayTask alipay = new PayTask((Activity)mContext);
                        Map<String, String> result = alipay.payV2(orderInfo, true);
                        Log.v("PayDebug", "=====resultSize===== "+result.size());
                        // When the map has no "result" key, nothing is forwarded and no broadcast
                        // follows.
                        if (result != null && result.containsKey("result")){
                            Log.v("PayDebug", "=====result====== "+result.get("result"));
                            String[] payMessages = new String[2];
                            payMessages[0] = result.get("result");
                            payMessages[1] = payType;
                            android.os.Message msg = new android.os.Message();
                            msg.what = SDK_PAY_FLAG;
                            msg.obj = payMessages;
                            mHandler.sendMessage(msg);
                        }
                    }
                };
                // Dispatches on the server body. An empty body does nothing. "free" reports
                // success at once without opening the SDK, for example for a zero-cost item.
                // Exactly "error null UserId" reports "login". Any other text starting with
                // "error" produces no broadcast. Everything else is treated as an order string and
                // paid on a new thread.
                if(orderInfo != null && !orderInfo.equals("")){
                    if(orderInfo.equals("free")){
                        payCallback("success", Integer.parseInt(payType));
                    }else if(orderInfo.startsWith("error")){
                        if(orderInfo.equals("error null UserId")){
                            Log.v("PayDebug", "=====error null UserId====== ");
                            payCallback("login", Integer.parseInt(payType));
                        }
                    }else{
                        Thread payThread = new Thread(payRunnable);
                        payThread.start();
                    }
                }
            }
        });


    }

    /**
     * Bound to the main looper, so handleMessage runs on the UI thread whichever thread sent the
     * message.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // msg.obj is the two-element array built by payRunnable: index 0 holds the SDK
                    // result and index 1 holds the pay type.
                    final int payType = Integer.parseInt(((String[]) msg.obj)[1]);
                    String resultStr = ((String[]) msg.obj)[0];
                    Log.i("PayDebug", "=====result in handler===== " + resultStr);

                    // Only a result starting with "{" is sent for verification. A null result, or
                    // any other text, ends here without a broadcast.
                    if (resultStr != null && resultStr.startsWith("{")) {
                        if (mHttpClient == null) {
                            setHttpClient();
                        }

                        // Starts empty, so if encoding throws, the check request is sent with an
                        // empty result parameter.
                        String encodeResult = "";
                        try {
                            encodeResult = URLEncoder.encode(resultStr, "UTF-8");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        final Request request = new Request.Builder()
                                .url(HOST_URL + "/pay/alipay/checkOrderInfo?result=" + encodeResult)
                                .build();
                        mHttpClient.newCall(request).enqueue(new okhttp3.Callback() {
                            @Override
                            public void onFailure(Call call, IOException e) {
                                Log.i("PayDebug", "======check fail===== " + e.toString());
                                payCallback("failed",payType);
                            }

                            @Override
                            public void onResponse(Call call, Response response) throws IOException {
                                String flag = response.body().string();
                                Log.i("PayDebug", "======check res===== " + flag);
                                // Only a body of exactly "true" counts as verified. Any other
                                // body, like a network failure, reports "failed".
                                if (flag != null && flag.equals("true")) {
                                    Log.i("PayDebug", "======flag===== " + flag);
                                    payCallback("success",payType);
                                } else {
                                    Log.i("PayDebug", "======flag false===== " + flag);
                                    payCallback("failed",payType);
                                }
                            }
                        });
                    }

                    break;
                }
                default:
                    break;
            }
        }
    };

}
