/*
 * Holds a course list and a material list side by side. The getters return the stored lists
 * directly, so a list that was never set comes back as null.
 */
package com.gallevex.beans;

import java.io.Serializable;
import java.util.List;

public class StudentListBean implements Serializable {
    private List<CourseBean> userCourseList;
    private List<MaterialBean> userMaterialList;

    public List<CourseBean> getUserCourseList() {
        return userCourseList;
    }

    public void setUserCourseList(List<CourseBean> userCourseList) {
        this.userCourseList = userCourseList;
    }

    public List<MaterialBean> getUserMaterialList() {
        return userMaterialList;
    }

    public void setUserMaterialList(List<MaterialBean> userMaterialList) {
        this.userMaterialList = userMaterialList;
    }
}
