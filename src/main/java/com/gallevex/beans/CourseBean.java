/*
 * Mutable holder for one course entry in which every field is a String, including number-like
 * values such as price, userCount, durationMin, durationMax and leftHour. Callers that compute
 * with these must parse them and handle null. The teacher's id, name and picture URL are flat
 * fields on the entry rather than a nested TeacherBean.
 */
package com.gallevex.beans;

/**
 * 课程列表的一项
 */
public class CourseBean {

    private String id;
    private String title;
    private String teacherPictureUrl;
    /**
     * durationMin and durationMax are separate strings, and nothing here checks that the minimum
     * is not above the maximum.
     */
    private String durationMin;
    private String durationMax;
    private String price;
    private String userCount;
    private String type;
    private String teacherName;
    /**
     * leftHour is stored as given, and this class does not compute it.
     */
    private String leftHour;
    private String teacherId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTeacherPictureUrl() {
        return teacherPictureUrl;
    }

    public void setTeacherPictureUrl(String teacherPictureUrl) {
        this.teacherPictureUrl = teacherPictureUrl;
    }

    public String getDurationMin() {
        return durationMin;
    }

    public void setDurationMin(String durationMin) {
        this.durationMin = durationMin;
    }

    public String getDurationMax() {
        return durationMax;
    }

    public void setDurationMax(String durationMax) {
        this.durationMax = durationMax;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getUserCount() {
        return userCount;
    }

    public void setUserCount(String userCount) {
        this.userCount = userCount;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public String getLeftHour() {
        return leftHour;
    }

    public void setLeftHour(String leftHour) {
        this.leftHour = leftHour;
    }

    public String getTeacherId() {
        return teacherId;
    }

    public void setTeacherId(String teacherId) {
        this.teacherId = teacherId;
    }
}
