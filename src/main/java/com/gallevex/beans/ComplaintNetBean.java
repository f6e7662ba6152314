/*
 * Wraps a single list of User records, stored as given and null until set.
 */
package com.gallevex.beans;

import java.util.List;

/**
 * 可以投诉的用户
 */
public class ComplaintNetBean {

    private List<User> userList;

    public List<User> getUserList() {
        return userList;
    }

    public void setUserList(List<User> userList) {
        this.userList = userList;
    }
}
