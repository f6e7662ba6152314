/*
 * Read-only response holder with no setters or constructor, so c, i and r keep their defaults of
 * 0, null and null unless filled reflectively.
 */
package com.gallevex.activity;

import java.util.List;

/**
 * 当前用户点过赞的留言 id（/comment/likeCommentForUserIds 不带外层的应答）
 */
public class likeCommentBean {

    private int c;
    private String i;
    private List<Integer> r;

    public int getC() {
        return c;
    }

    public String getI() {
        return i;
    }

    public List<Integer> getR() {
        return r;
    }
}
