/*
 * Mutable holder that pairs a nested TeacherBean with the course title, price and userCount, the
 * last two held as strings. The teacher is stored by reference and is null until set, so readers
 * must check it before use.
 */
package com.gallevex.beans;

/**
 * 课程简介（course/brief）
 */
public class CourseDetailBean {

    private TeacherBean teacher;
    private String title;
    private String price;
    private String userCount;

    public TeacherBean getTeacher() {
        return teacher;
    }

    public void setTeacher(TeacherBean teacher) {
        this.teacher = teacher;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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
}
