/*
 * Carries one list item's fields as strings with plain getters and setters. Nothing is parsed or
 * checked, so number and date formats are kept exactly as received. It implements Serializable,
 * and since every field is a String, the whole object can go through Java serialization.
 */
package com.gallevex.beans;

import java.io.Serializable;

/**
 * 资料列表的一项
 */
public class MaterialBean implements Serializable {

    /**
     * Every field stays null until its setter is called, so callers that display them must handle
     * null.
     */
    private String id;
    private String title;
    private String coverUrl;
    private String pictureUrl;
    /**
     * buyDate, createTime and date are three separate strings, and no setter keeps them in step
     * with each other.
     */
    private String buyDate;
    private String createTime;
    private String date;
    private String price;
    private String buyCount;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    public String getBuyDate() {
        return buyDate;
    }

    public void setBuyDate(String buyDate) {
        this.buyDate = buyDate;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getBuyCount() {
        return buyCount;
    }

    public void setBuyCount(String buyCount) {
        this.buyCount = buyCount;
    }
}
