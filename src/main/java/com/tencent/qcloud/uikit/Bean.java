/*
 * Has no setters, so its values come from whatever fills the private fields directly; each entry
 * of the list from getR is a UserInfo with an id, a name and a picture address.
 */
package com.tencent.qcloud.uikit;

import java.util.List;

/**
 * 按 id 查到的用户（user/user_info_by_ids）：id、昵称与头像
 */
public class Bean {

    private int c;
    private String i;
    private List<UserInfo> r;

    public int getC() {
        return c;
    }

    public String getI() {
        return i;
    }

    public List<UserInfo> getR() {
        return r;
    }

    public static class UserInfo {
        private String id;
        private String name;
        private String pictureUrl;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPictureUrl() {
            return pictureUrl;
        }
    }
}
