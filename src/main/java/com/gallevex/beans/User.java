/*
 * Holds a user's profile as received: id, name and picture; role and flag strings; contact fields;
 * bachelor and master school, major and institute entries as TempBean id-name pairs; plain-name
 * copies of the bachelor school and major; two score strings; and an introduction with a picture
 * url. It implements Serializable, and every field is a String or a Serializable TempBean, so the
 * whole object can be written with Java serialization. Setters store values and references as
 * given.
 */
package com.gallevex.beans;

import java.io.Serializable;

/**
 * 用户信息（user/information 等接口的 r），登录后保存在 Cache 里
 */
public class User implements Serializable {

    private String id;
    private String name;
    private String pictureUrl;
    /**
     * teacher, male and hide look like flags but are strings, so compare their text rather than
     * treating them as booleans, and allow for null.
     */
    private String teacher;
    private String userRole;
    private String male;
    private String phone;
    private String mail;
    private String hide;
    /**
     * Each TempBean reference is stored as passed, so changing that TempBean afterwards changes
     * this user too; all of them are null until set.
     */
    private TempBean bachelorSchool;
    private TempBean bachelorMajor;
    private TempBean masterSchool;
    private TempBean masterMajor;
    private TempBean masterInstitute;
    /**
     * bachelorSchoolName and bachelorMajorName are separate from bachelorSchool and bachelorMajor.
     * No setter keeps a name in step with the matching TempBean's name, so update both when one
     * changes.
     */
    private String bachelorSchoolName;
    private String bachelorMajorName;
    /**
     * preScore and reScore are strings, so they may hold any text and must be parsed before
     * comparing or adding.
     */
    private String preScore;
    private String reScore;
    private String introduction;
    /**
     * introductionPicUrl is a single string, not a list of pictures.
     */
    private String introductionPicUrl;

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

    public String getTeacher() {
        return teacher;
    }

    public void setTeacher(String teacher) {
        this.teacher = teacher;
    }

    public String getUserRole() {
        return userRole;
    }

    public void setUserRole(String userRole) {
        this.userRole = userRole;
    }

    public String getMale() {
        return male;
    }

    public void setMale(String male) {
        this.male = male;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getMail() {
        return mail;
    }

    public void setMail(String mail) {
        this.mail = mail;
    }

    public String getHide() {
        return hide;
    }

    public void setHide(String hide) {
        this.hide = hide;
    }

    public TempBean getBachelorSchool() {
        return bachelorSchool;
    }

    public void setBachelorSchool(TempBean bachelorSchool) {
        this.bachelorSchool = bachelorSchool;
    }

    public TempBean getBachelorMajor() {
        return bachelorMajor;
    }

    public void setBachelorMajor(TempBean bachelorMajor) {
        this.bachelorMajor = bachelorMajor;
    }

    public TempBean getMasterSchool() {
        return masterSchool;
    }

    public void setMasterSchool(TempBean masterSchool) {
        this.masterSchool = masterSchool;
    }

    public TempBean getMasterMajor() {
        return masterMajor;
    }

    public void setMasterMajor(TempBean masterMajor) {
        this.masterMajor = masterMajor;
    }

    public TempBean getMasterInstitute() {
        return masterInstitute;
    }

    public void setMasterInstitute(TempBean masterInstitute) {
        this.masterInstitute = masterInstitute;
    }

    public String getBachelorSchoolName() {
        return bachelorSchoolName;
    }

    public void setBachelorSchoolName(String bachelorSchoolName) {
        this.bachelorSchoolName = bachelorSchoolName;
    }

    public String getBachelorMajorName() {
        return bachelorMajorName;
    }

    public void setBachelorMajorName(String bachelorMajorName) {
        this.bachelorMajorName = bachelorMajorName;
    }

    public String getPreScore() {
        return preScore;
    }

    public void setPreScore(String preScore) {
        this.preScore = preScore;
    }

    public String getReScore() {
        return reScore;
    }

    public void setReScore(String reScore) {
        this.reScore = reScore;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getIntroductionPicUrl() {
        return introductionPicUrl;
    }

    public void setIntroductionPicUrl(String introductionPicUrl) {
        this.introductionPicUrl = introductionPicUrl;
    }
}
