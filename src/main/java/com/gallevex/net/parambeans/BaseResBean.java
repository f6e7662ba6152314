/*
 * Generic envelope each service reply is parsed into: an int status c, a message i and a payload r
 * exposed through the out_data accessors, with isOK true only when c is 0.
 */
package com.gallevex.net.parambeans;

import com.gallevex.application.KYApplication;

/**
 * 服务返回参数基类
 *
 * @param <K> 返回数据的类型
 */

public class BaseResBean<K> {
    /**
     * Starts at -1 so an envelope whose code was never set does not count as success.
     */
    protected int c = -1;
    protected String i;
    protected K r;

    public int getC() {
        return c;
    }

    public void setC(int c) {
        this.c = c;
    }

    public String getI() {
        return i;
    }

    public void setI(String i) {
        this.i = i;
    }

    public K getOut_data() {
        return r;
    }

    public void setOut_data(K out_data) {
        this.r = out_data;
    }

    /**
     * 判断后台返回的是不是请求成功的数据
     *
     * @return code为0时返回true
     */
    public boolean isOK() {
        return c == 0;
    }

    /**
     * 获取响应带有答案值的错误字符串
     */
    public String getErrorDescFromResponse() {
        if (c != 0) {
            return getI();
        } else {
            return "网络异常";
        }
    }

    /**
     * 通过id获取字符串
     *
     * @param id 字符串资源id
     * @return 对应的字符串
     */
    public static String getContentString(int id) {
        return KYApplication.getInstance().getString(id);
    }
}
