/*
 * Holds coupon lists split into not-used and used coupons. Each getter returns the stored list
 * itself, or null if it was never set, so callers check for null before iterating.
 */
package com.gallevex.beans;

import java.io.Serializable;
import java.util.List;

public class CouponListBean implements Serializable {

    private List<CouponBean> notUsedCouponList;
    private List<CouponBean> usedCouponList;

    public List<CouponBean> getNotUsedCouponList() {
        return notUsedCouponList;
    }

    public void setNotUsedCouponList(List<CouponBean> notUsedCouponList) {
        this.notUsedCouponList = notUsedCouponList;
    }

    public List<CouponBean> getUsedCouponList() {
        return usedCouponList;
    }

    public void setUsedCouponList(List<CouponBean> usedCouponList) {
        this.usedCouponList = usedCouponList;
    }

}
