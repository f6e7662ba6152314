/*
 * Declares a Retrofit GET to user/user_info_by_ids that passes the given string as the ids query
 * parameter.
 */
package com.tencent.qcloud.uikit;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ApiService {
    @GET("user/user_info_by_ids")
    Observable<Bean> getUserbyIdInfo(@Query("ids") String id);
}
