/*
 * Mirrors a response made of an int c, a string i and a list r of RBean comments. Each comment has
 * int ids for itself and both ends, the two names, its content, a like count, an update time and a
 * selection flag. All fields are plain holders, and RBean is a static nested class.
 */
package com.gallevex.beans;

import java.util.List;

/**
 * 留言板（/comment/userComments 不带外层的应答）；selected 只在客户端记录
 */
public class UserCommentBean {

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
        private int id;
        private int toId;
        /**
         * fromId has a getter but no setter, so Java callers cannot change it through this class's
         * methods, and it stays 0 unless filled by other means.
         */
        private int fromId;
        private String toName;
        private String fromName;
        private String content;
        private int likeCount;
        /**
         * updateTime is a long with no unit stated here.
         */
        private long updateTime;
        /**
         * selected starts false for every new RBean and changes only through setSelected.
         */
        private boolean selected;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getToId() {
            return toId;
        }

        public void setToId(int toId) {
            this.toId = toId;
        }

        public int getFromId() {
            return fromId;
        }

        public String getToName() {
            return toName;
        }

        public void setToName(String toName) {
            this.toName = toName;
        }

        public String getFromName() {
            return fromName;
        }

        public void setFromName(String fromName) {
            this.fromName = fromName;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public int getLikeCount() {
            return likeCount;
        }

        public void setLikeCount(int likeCount) {
            this.likeCount = likeCount;
        }

        public long getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(long updateTime) {
            this.updateTime = updateTime;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
