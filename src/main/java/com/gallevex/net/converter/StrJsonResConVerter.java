/*
 * Retrofit converter that hands back the entire response body as one String by reading it fully
 * with ResponseBody.string().
 */
package com.gallevex.net.converter;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Converter;

@Deprecated //标注这个类过时了
public class StrJsonResConVerter implements Converter<ResponseBody, String> {
    
    @Override
    public String convert(ResponseBody value) throws IOException {
        return value.string();//这个方法将服务器返回的数据的raw body当做string返回。
    }
}
