/*
 * Holds a teacher's profile as plain fields: identifiers, name, picture url, master school and
 * major, score, and a recommended-postgraduate string. It implements Serializable and its fields
 * are Strings or an int, so it can be written with Java serialization. PayHistoryBean embeds it by
 * reference.
 */
package com.gallevex.beans;

import java.io.Serializable;

/**
 * 老师（师兄师姐）
 */
public class TeacherBean implements Serializable {

    /**
     * The bean has three identifiers of different types: id and teacherId are strings, and userId
     * is an int. Nothing here ties them together, so use the one the receiving code expects.
     */
    private String id;
    private String name;
    private String pictureUrl;
    private String masterSchool;
    private String masterMajor;
    /**
     * score is a string, not a number, so parse it before comparing.
     */
    private String score;
    private String recommendedPostgraduate;
    private int userId;
    private String teacherId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    public String getMasterSchool() {
        return masterSchool;
    }

    public void setMasterSchool(String masterSchool) {
        this.masterSchool = masterSchool;
    }

    public String getMasterMajor() {
        return masterMajor;
    }

    public void setMasterMajor(String masterMajor) {
        this.masterMajor = masterMajor;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getRecommendedPostgraduate() {
        return recommendedPostgraduate;
    }

    public void setRecommendedPostgraduate(String recommendedPostgraduate) {
        this.recommendedPostgraduate = recommendedPostgraduate;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getTeacherId() {
        return teacherId;
    }

    public void setTeacherId(String teacherId) {
        this.teacherId = teacherId;
    }
}
