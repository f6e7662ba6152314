/*
 * Retrofit declarations for account endpoints resolved against the base URL set in
 * QST_RetrofitApi; requests send a Map as their body and are answered with a BaseResBean, either
 * as a Call to execute or enqueue or as an Observable through the RxJava2 call adapter.
 */
package com.gallevex.net.service;

import com.gallevex.net.parambeans.BaseResBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface LoginRegisterService {

    @Headers({"Content-Type:application/json"})
    @POST("user/verification_code")
    Call<BaseResBean<String>> getRegistSMSCode(@Body Map params);


    @Headers({"Content-Type:application/json"})
    @POST("user/verify_code")
    Call<BaseResBean<String>> checkSMSCode(@Body Map params);


    /**
     * The raw BaseResBean leaves the payload type unspecified, so only c and i are typed for this
     * call.
     */
    @Headers({"Content-Type:application/json"})
    @POST("user/register")
    Call<BaseResBean> register(@Body Map params);

    @Headers({"Content-Type:application/json"})
    @POST("user/login")
    Observable<BaseResBean<String>> login(@Body Map params);
    //未注册登录
    @Headers({"Content-Type:application/json"})
    @POST("user/register_without_password")
    Observable<BaseResBean<String>> regiestWithLogin(@Body Map params);

    //获取登陆验证码
    @Headers({"Content-Type:application/json"})
    @POST("user/login_code_V2")
    Call<BaseResBean<String>> getLoginSMSCode(@Body Map params);
    //通过验证码登录
    @Headers({"Content-Type:application/json"})
    @POST("user/login_phone_V2")
    Observable<BaseResBean<String>> loginByPhone(@Body Map params);


    @POST("user/reset_password")
    Call<BaseResBean> resetPassword(@Body Map params);


    /**
     * Sends no body; stored cookies still go with it through the client's cookie jar.
     */
    @GET("user/logout")
    @Headers({"Content-Type:application/json"})
    Call<BaseResBean<String>> logOut();

}
