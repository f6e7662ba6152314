/*
 * Holds the current user's id, name and head picture url alongside a list of TeaStudentBean chat
 * partners, storing each value and list reference as given.
 */
package com.gallevex.beans;

import java.util.List;

/**
 * 会话列表（user/chat_user_list）与自己的信息
 */
public class UserChatBean {

    /**
     * selfId is an int, 0 until set, while TeaStudentBean ids are strings, so convert one side
     * before comparing them.
     */
    private int selfId;
    private String selfName;
    private String selfHeadUrl;
    private List<TeaStudentBean> chatUserList;

    public int getSelfId() {
        return selfId;
    }

    public void setSelfId(int selfId) {
        this.selfId = selfId;
    }

    public String getSelfName() {
        return selfName;
    }

    public void setSelfName(String selfName) {
        this.selfName = selfName;
    }

    public String getSelfHeadUrl() {
        return selfHeadUrl;
    }

    public void setSelfHeadUrl(String selfHeadUrl) {
        this.selfHeadUrl = selfHeadUrl;
    }

    public List<TeaStudentBean> getChatUserList() {
        return chatUserList;
    }

    public void setChatUserList(List<TeaStudentBean> chatUserList) {
        this.chatUserList = chatUserList;
    }
}
