/*
 * Models an income result as a total plus a list of per-item IncomeBean records, each kept in the
 * form received. The outer bean only stores the list reference. IncomeBean is a static nested
 * class, so it can be created without an outer instance.
 */
package com.gallevex.beans;

import java.util.List;

/**
 * 产品收入：总额与每笔收入
 */
public class PIncomeNetBean {

    /**
     * totalScore is a double and is 0.0 until set; nothing here checks it against the sum of the
     * items.
     */
    private double totalScore;
    private List<IncomeBean> userProductIncomeDTOList;

    public double getTotalScore() {
        return totalScore;
    }

    public void setTotalScore(double totalScore) {
        this.totalScore = totalScore;
    }

    public List<IncomeBean> getUserProductIncomeDTOList() {
        return userProductIncomeDTOList;
    }

    public void setUserProductIncomeDTOList(List<IncomeBean> userProductIncomeDTOList) {
        this.userProductIncomeDTOList = userProductIncomeDTOList;
    }

    public static class IncomeBean {
        private String cover;
        private String courseType;
        private String title;
        private String price;
        /**
         * date is a long, 0 until set, while price, count and pay stay strings with no parsing, so
         * any arithmetic on them must convert first.
         */
        private long date;
        private String count;
        private String pay;

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public String getCourseType() {
            return courseType;
        }

        public void setCourseType(String courseType) {
            this.courseType = courseType;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public long getDate() {
            return date;
        }

        public void setDate(long date) {
            this.date = date;
        }

        public String getCount() {
            return count;
        }

        public void setCount(String count) {
            this.count = count;
        }

        public String getPay() {
            return pay;
        }

        public void setPay(String pay) {
            this.pay = pay;
        }
    }
}
