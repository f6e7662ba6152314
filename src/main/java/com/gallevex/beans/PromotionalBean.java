/*
 * Carries a total score as text together with a list of invited-user entries. Each entry is a
 * nested serializable bean holding a nickname, password text, two status flags, a picture link and
 * a numeric user id. Both levels are plain get/set holders: nothing computes totalScore from the
 * list, and lists and fields are stored and returned unchanged.
 */
package com.gallevex.beans;

import java.io.Serializable;
import java.util.List;

public class PromotionalBean implements Serializable {

    /**
     * Held as a string rather than summed from the invite entries, so callers parse it if they
     * need arithmetic.
     */
    private String totalScore;
    /**
     * Stays null until it is set; its elements are the nested type declared below.
     */
    private List<UserInviteDTOListBean> userInviteDTOList;

    public String getTotalScore() {
        return totalScore;
    }

    public void setTotalScore(String totalScore) {
        this.totalScore = totalScore;
    }

    public List<UserInviteDTOListBean> getUserInviteDTOList() {
        return userInviteDTOList;
    }

    public void setUserInviteDTOList(List<UserInviteDTOListBean> userInviteDTOList) {
        this.userInviteDTOList = userInviteDTOList;
    }

    /**
     * Static nested, so it can be created without an outer instance. Like the outer class, it
     * implements Serializable. Java serialization of the outer bean requires its list
     * elements to be serializable.
     */
    public static class UserInviteDTOListBean implements Serializable {

        private String nickName;
        private String password;
        /**
         * A separate boolean flag, not derived from whether the password field is null or empty.
         */
        private boolean passwordStatus;
        private String pictureUrl;
        private boolean teacherStatus;
        /**
         * A primitive int, so an entry whose id was never set reads as 0 rather than null.
         */
        private int userId;

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getPassword() {
            return password;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        public boolean isPasswordStatus() {
            return passwordStatus;
        }

        public void setPasswordStatus(boolean passwordStatus) {
            this.passwordStatus = passwordStatus;
        }

        public String getPictureUrl() {
            return pictureUrl;
        }

        public void setPictureUrl(String pictureUrl) {
            this.pictureUrl = pictureUrl;
        }

        public boolean isTeacherStatus() {
            return teacherStatus;
        }

        public void setTeacherStatus(boolean teacherStatus) {
            this.teacherStatus = teacherStatus;
        }

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }
    }
}
