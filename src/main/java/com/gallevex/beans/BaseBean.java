/*
 * Mutable response holder with an int c, a String i and an int r, each with a getter and a setter;
 * ints that are never set stay 0.
 */
package com.gallevex.beans;

/**
 * 只带一个整数结果的应答
 */
public class BaseBean {

    private int c;
    private String i;
    private int r;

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

    public int getR() {
        return r;
    }

    public void setR(int r) {
        this.r = r;
    }
}
