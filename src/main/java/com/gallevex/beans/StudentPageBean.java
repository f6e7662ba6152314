/*
 * Bundles the data for one student page: a count, a notification text, and lists of majors,
 * materials, schools and brief teacher entries. All members are plain accessors with no defaults,
 * so each list is null and the count is 0 until set.
 */
package com.gallevex.beans;

import java.io.Serializable;
import java.util.List;

public class StudentPageBean implements Serializable {
    /**
     * A primitive int, so it reads 0 when no value was ever set.
     */
    private int unmatchedAspirationCount;
    /**
     * Majors, materials and schools all use the TempBean element type, so only the list a value
     * sits in tells which kind it is.
     */
    private List<TempBean> majorDTOList;
    private List<TempBean> materialDTOList;
    private String notification;
    private List<TempBean> schoolDTOList;
    private List<TeacherBean> teacherBriefDTOList;

    public int getUnmatchedAspirationCount() {
        return unmatchedAspirationCount;
    }

    public void setUnmatchedAspirationCount(int unmatchedAspirationCount) {
        this.unmatchedAspirationCount = unmatchedAspirationCount;
    }

    public List<TempBean> getMajorDTOList() {
        return majorDTOList;
    }

    public void setMajorDTOList(List<TempBean> majorDTOList) {
        this.majorDTOList = majorDTOList;
    }

    public List<TempBean> getMaterialDTOList() {
        return materialDTOList;
    }

    public void setMaterialDTOList(List<TempBean> materialDTOList) {
        this.materialDTOList = materialDTOList;
    }

    public String getNotification() {
        return notification;
    }

    public void setNotification(String notification) {
        this.notification = notification;
    }

    public List<TempBean> getSchoolDTOList() {
        return schoolDTOList;
    }

    public void setSchoolDTOList(List<TempBean> schoolDTOList) {
        this.schoolDTOList = schoolDTOList;
    }

    public List<TeacherBean> getTeacherBriefDTOList() {
        return teacherBriefDTOList;
    }

    public void setTeacherBriefDTOList(List<TeacherBean> teacherBriefDTOList) {
        this.teacherBriefDTOList = teacherBriefDTOList;
    }
}
