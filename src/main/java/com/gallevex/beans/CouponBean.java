/*
 * Mutable holder for one coupon. money and discount are strings, so any arithmetic on them
 * requires the caller to parse them and to handle null or non-numeric text.
 */
package com.gallevex.beans;

/**
 * 优惠券：type 为 Money 时减 money 元，否则打 discount 折
 */
public class CouponBean {

    private String id;
    private String type;
    private String title;
    private String money;
    private String discount;
    /**
     * startTimeS and endTimeS are longs that stay 0 when absent; this class gives them no unit.
     */
    private long startTimeS;
    private long endTimeS;
    /**
     * Uses the name uesd as it stands, read through getUesd rather than an is-prefixed getter; it
     * is false until set.
     */
    private boolean uesd;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public long getStartTimeS() {
        return startTimeS;
    }

    public void setStartTimeS(long startTimeS) {
        this.startTimeS = startTimeS;
    }

    public long getEndTimeS() {
        return endTimeS;
    }

    public void setEndTimeS(long endTimeS) {
        this.endTimeS = endTimeS;
    }

    public boolean getUesd() {
        return uesd;
    }

    public void setUesd(boolean uesd) {
        this.uesd = uesd;
    }
}
