/*
 * Stand-in for Tencent's TUIKit (see TUIKit): a group member's card.
 */
package com.tencent.qcloud.uikit.business.chat.group.model;

public class GroupMemberInfo {
    private String iconUrl;

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }
}
