/*
 * Mutable holder with an int c, a String i and a list r of replays. RBean adds nothing to
 * CourseVideoBean2, so each list item has exactly the parent's fields.
 */
package com.gallevex.beans;

import java.util.List;

/**
 * 大课回放列表（course/RecordDetail 不带外层的应答）
 */
public class CourseVideoBean {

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

    /** One replay, as CourseVideoBean2 reads it. */
    public static class RBean extends CourseVideoBean2 {
    }
}
