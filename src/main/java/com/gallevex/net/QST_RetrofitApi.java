/*
 * Lazily builds one process-wide Retrofit and interprets server response envelopes. getDefault
 * configures OkHttp through the shared OKHTTPBUILDER with an 800-second connect timeout, full body
 * logging only in debuggable builds, a disk cache and the cookieStore, then adds Gson and scalar
 * converters and an RxJava2 call adapter. judgeResponse returns the RESPONSE_SUCCESS text for a
 * successful BaseResBean, so callers detect success by comparing its result with that constant.
 */
package com.gallevex.net;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.support.v4.content.LocalBroadcastManager;

import com.dornenia.framework.app.QSTApplication;
import com.dornenia.framework.utils.StringUtils;
import com.dornenia.framework.utils.okHttp.cookie.CookieJarImpl;
import com.dornenia.framework.utils.okHttp.cookie.store.CookieStore;
import com.dornenia.framework.utils.okHttp.cookie.store.PersistentCookieStore;
import com.gallevex.application.KYApplication;
import com.gallevex.constants.HttpConstants;
import com.gallevex.engins.AppEngine;
import com.gallevex.net.parambeans.BaseResBean;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * 定义一些请求工具类方法
 */
public class QST_RetrofitApi {
    /**
     * Stays null until the first getDefault call and is then reused; because getDefault is
     * synchronized, concurrent first calls still build only one instance.
     */
    private static Retrofit mRetrofit;
    public final static String RESPONSE_SUCCESS = "请求成功";//响应成功
    /**
     * Public and static so a store can be assigned before the first getDefault call; getDefault
     * creates a PersistentCookieStore only while this is still null, and that store then backs the
     * cookies of every request.
     */
    public static CookieStore cookieStore;//cookie保存

    /**
     * OkHttpClient.Builder
     */
    public static final OkHttpClient.Builder OKHTTPBUILDER = new OkHttpClient().newBuilder();

    /**
     * 获取默认的Retrofit
     */
    public static synchronized Retrofit getDefault() {
        /**
         * mRetrofit 不为空，直接返回,
         * 为空，则配置okHttpClient
         */
        if (mRetrofit == null) {
            Context context = QSTApplication.getInstance();

            /*
            HttpLoggingInterceptor主要作用就是用来拦截OKHttp的请求和响应，方便了我们调试。
            */
            HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
            // In debuggable builds, BODY level logs the headers and the full request and response bodies of every call.
            boolean debuggable = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
            loggingInterceptor.setLevel(debuggable ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);

            // OKHTTPBUILDER is a single static builder, so this call changes it in place: any
            // client later built from it also carries the 800-second connect timeout and this
            // logging interceptor.
            OkHttpClient.Builder builder = OKHTTPBUILDER.connectTimeout(800, TimeUnit.SECONDS)
                    .addInterceptor(loggingInterceptor);

            /*
            * 设置缓存
            * */
            File httpCacheDirectory = new File(context.getCacheDir().getAbsolutePath(), "okHttpCache");

            new Cache(httpCacheDirectory, 20 * 1024 * 1024);

            if (cookieStore == null) {
                cookieStore = new PersistentCookieStore(KYApplication.getInstance().getApplicationContext());
            }
            // The cache actually attached to the client sits in the external cache directory under
            // okhttpcache, limited to 10240 * 1024 = 10,485,760 bytes; the cookie jar reads and
            // writes cookieStore on each request.
            OkHttpClient okHttpClient = builder
                    .cache(new Cache(new File(context.getExternalCacheDir(), "okhttpcache"), 10240 * 1024))
                    .cookieJar(new CookieJarImpl(cookieStore))
                    .build();
            /*
            ScalarsConverterFactory，
            stringConverter 把ResponseBody转化为String。
            * */
            mRetrofit = new Retrofit.Builder()
                    .baseUrl(HttpConstants.SERVER_ADDRESS)
                    //GsonConverterFactory因为其底层使用的是Gson，因此需要我们在Gradle里面手动添加Gson的依赖。
                    .addConverterFactory(GsonConverterFactory.create())
                    .addConverterFactory(ScalarsConverterFactory.create())
                    //支持RxJava2的Observable返回类型
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .client(okHttpClient)
                    .build();
        }
        return mRetrofit;
    }

    /**
     * Maps a response envelope to one string. Traced: c = 0 gives RESPONSE_SUCCESS; c = 3 with i
     * equal to the not-logged-in text calls AppEngine.clearImInfo and clearUserEvidenceInfo and
     * returns a re-login prompt; c = 3 with any other i returns i itself, which may be null; a
     * null body gives the network-error text.
     */
    public static String judgeResponse(BaseResBean responseBean) {
        if (responseBean != null) {
            /*请求成功*/
            if (responseBean.isOK()) {
                return RESPONSE_SUCCESS;//表示成功
            }
            /*有token时通知退出应用*/
            else if (responseBean.getC() == 0 && StringUtils.isNotEmpty(AppEngine.getToken())) {
                Intent intent = new Intent("EXIT_APP");
                intent.putExtra("EXIT_TYPE", "forbidden_app");
                LocalBroadcastManager.getInstance(KYApplication.getInstance()).sendBroadcast(intent);
                return "";
            } else if ("用户没有登陆".equals(responseBean.getI())) {
                AppEngine.clearImInfo(KYApplication.getInstance());
                AppEngine.clearUserEvidenceInfo();
                return "用户身份过期,请重新登录";
            } else {
                //后台返回的错误提示
                return responseBean.getI();
            }
        } else {
            // Retrofit leaves response.body() null for non-2xx HTTP replies, so those arrive here
            // as a null body.
            return "网络异常,请稍后尝试";
        }
    }
}
