/*
 * Mutable holder with an int c, a String i and a CouponListBean r, each with a getter and a
 * setter; r is stored by reference and is null until set.
 */
package com.gallevex.beans;

/**
 * 优惠券列表（user/coupon_list 不带外层的应答）
 */
public class CounponGetListBean {

    private int c;
    private String i;
    private CouponListBean r;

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

    public CouponListBean getR() {
        return r;
    }

    public void setR(CouponListBean r) {
        this.r = r;
    }
}
