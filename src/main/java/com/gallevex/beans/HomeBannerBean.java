/*
 * Mutable holder with an int c, a String i and a list r of banner entries. Each RBean has a
 * picture URL, a name and a link URL, all strings that stay null when absent. The class itself
 * does not interpret name or linkUrl.
 */
package com.gallevex.beans;

import java.util.List;

/**
 * 首页轮播图（/weapp/utils/all_banner 不带外层的应答）；name 为跳转类型
 */
public class HomeBannerBean {

    private int c;
    private String i;
    private List<RBean> r;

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

    public List<RBean> getR() {
        return r;
    }

    public void setR(List<RBean> r) {
        this.r = r;
    }

    public static class RBean {
        private String pictureUrl;
        private String name;
        /**
         * linkUrl is stored as given, and nothing here checks that it is a valid URL.
         */
        private String linkUrl;

        public String getPictureUrl() {
            return pictureUrl;
        }

        public void setPictureUrl(String pictureUrl) {
            this.pictureUrl = pictureUrl;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        public void setLinkUrl(String linkUrl) {
            this.linkUrl = linkUrl;
        }
    }
}
