/*
 * Stand-in for the Tencent IM SDK (see ImCloud): a group's details.
 */
package com.tencent.imsdk.ext.group;

public class TIMGroupDetailInfo {
    private final String groupId;
    private final String groupIntroduction;

    TIMGroupDetailInfo(String groupId, String groupIntroduction) {
        this.groupId = groupId;
        this.groupIntroduction = groupIntroduction;
    }

    public String getGroupIntroduction() {
        return groupIntroduction;
    }
}
