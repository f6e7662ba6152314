/*
 * Serializable data holder that pairs a title, a price and a picture link with one teacher's
 * academic profile: school, major and scores. Every field is a plain get/set pair with no
 * validation, so any field stays null until it is set. toString lists all eleven fields and
 * includes the nested TeacherBean's own text.
 */
package com.gallevex.beans;

import java.io.Serializable;

/**
 * Java serialization of this bean also writes the teacher field, so a non-null TeacherBean must
 * itself be serializable or writing fails.
 */
public class CommandBean implements Serializable {

    private String id;
    private String pictureUrl;
    private String masterSchool;
    private String masterMajor;
    /**
     * Scores are held as strings, so a caller must parse them before comparing or doing
     * arithmetic.
     */
    private String score;
    private String reScore;
    private String recommendedPostgraduate;
    private String title;
    /**
     * The price is kept as text, and no parsed-number accessor exists here, unlike getPriceD in
     * MaterialDetailBean.
     */
    private String price;
    /**
     * The getter and setter hand over the same object reference, so changes made through either
     * one are visible in the bean.
     */
    private TeacherBean teacher;
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMasterMajor() {
        return masterMajor;
    }

    public void setMasterMajor(String masterMajor) {
        this.masterMajor = masterMajor;
    }

    public String getMasterSchool() {
        return masterSchool;
    }

    public void setMasterSchool(String masterSchool) {
        this.masterSchool = masterSchool;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getRecommendedPostgraduate() {
        return recommendedPostgraduate;
    }

    public void setRecommendedPostgraduate(String recommendedPostgraduate) {
        this.recommendedPostgraduate = recommendedPostgraduate;
    }

    public String getReScore() {
        return reScore;
    }

    public void setReScore(String reScore) {
        this.reScore = reScore;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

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

    @Override
    public String toString() {
        // String concatenation renders a null field as the text null rather than failing, so this
        // is safe to call on a partly filled bean.
        return "CommandBean{" +
                "id='" + id + '\'' +
                ", pictureUrl='" + pictureUrl + '\'' +
                ", masterSchool='" + masterSchool + '\'' +
                ", masterMajor='" + masterMajor + '\'' +
                ", score='" + score + '\'' +
                ", reScore='" + reScore + '\'' +
                ", recommendedPostgraduate='" + recommendedPostgraduate + '\'' +
                ", title='" + title + '\'' +
                ", price='" + price + '\'' +
                ", teacher=" + teacher +
                ", name='" + name + '\'' +
                '}';
    }
}
