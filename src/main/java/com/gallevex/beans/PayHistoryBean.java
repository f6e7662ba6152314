/*
 * Models one purchase record: the teacher, a date, the product, the total paid and an optional
 * coupon. Product and Coupon are static nested holders of strings, and the outer bean stores
 * references to them as given. hasCoupon is a separate flag, so nothing here keeps it in step with
 * whether coupon is null.
 */
package com.gallevex.beans;

/**
 * 一笔购买记录
 */
public class PayHistoryBean {

    private TeacherBean teacher;
    private String date;
    private Product product;
    /**
     * sumPay is a string and is not derived here from the product's price or count.
     */
    private String sumPay;
    /**
     * hasCoupon defaults to false. Read coupon only when it is true, and still check it for null,
     * since no setter ties the two together.
     */
    private boolean hasCoupon;
    private Coupon coupon;

    public TeacherBean getTeacher() {
        return teacher;
    }

    public void setTeacher(TeacherBean teacher) {
        this.teacher = teacher;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public Product getProduct() {
        return product;
    }

    public void setProduct(Product product) {
        this.product = product;
    }

    public String getSumPay() {
        return sumPay;
    }

    public void setSumPay(String sumPay) {
        this.sumPay = sumPay;
    }

    public boolean isHasCoupon() {
        return hasCoupon;
    }

    public void setHasCoupon(boolean hasCoupon) {
        this.hasCoupon = hasCoupon;
    }

    public Coupon getCoupon() {
        return coupon;
    }

    public void setCoupon(Coupon coupon) {
        this.coupon = coupon;
    }

    /**
     * Every field of Product is a string, including price and count, so callers must parse them
     * before doing any math.
     */
    public static class Product {
        private String price;
        private String type;
        private String count;
        private String name;

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getCount() {
            return count;
        }

        public void setCount(String count) {
            this.count = count;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    public static class Coupon {
        private String type;
        private String value;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
