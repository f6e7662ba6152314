/*
 * Holds everything a teaching page shows as one serializable object: a teacher flag, three
 * teacher-side lists (courses, materials, students) and two user-side lists (courses, materials).
 * It only stores and returns what callers set. Nothing here fills, checks or links the lists, and
 * none is created by default, so each list stays null until its setter runs.
 */
package com.gallevex.beans;

import java.io.Serializable;
import java.util.List;

public class TeachingPageBean implements Serializable{

    private boolean teacherFlag;

    private List<CourseBean> teacherCourseList;

    private List<MaterialBean> teacherMaterialList;

    private List<TeaStudentBean> teacherStudentList;

    private List<CourseBean> userCourseList;

    private List<MaterialBean> userMaterialList;

    /**
     * Getters hand back the stored list itself, so changes a caller makes to it are visible
     * through this bean.
     */
    public List<CourseBean> getTeacherCourseList() {
        return teacherCourseList;
    }

    public void setTeacherCourseList(List<CourseBean> teacherCourseList) {
        this.teacherCourseList = teacherCourseList;
    }

    public boolean isTeacherFlag() {
        return teacherFlag;
    }

    public void setTeacherFlag(boolean teacherFlag) {
        this.teacherFlag = teacherFlag;
    }

    public List<MaterialBean> getTeacherMaterialList() {
        return teacherMaterialList;
    }

    public void setTeacherMaterialList(List<MaterialBean> teacherMaterialList) {
        this.teacherMaterialList = teacherMaterialList;
    }

    public List<TeaStudentBean> getTeacherStudentList() {
        return teacherStudentList;
    }

    public void setTeacherStudentList(List<TeaStudentBean> teacherStudentList) {
        this.teacherStudentList = teacherStudentList;
    }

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

    /**
     * String concatenation prints a list that was never set as null and relies on each element's
     * own toString.
     */
    @Override
    public String toString() {
        return "TeachingPageBean{" +
                "teacherFlag=" + teacherFlag +
                ", userCourseList=" + userCourseList +
                ", userMaterialList=" + userMaterialList +
                ", teacherStudentList=" + teacherStudentList +
                ", teacherCourseList=" + teacherCourseList +
                ", teacherMaterialList=" + teacherMaterialList +
                '}';
    }
}
