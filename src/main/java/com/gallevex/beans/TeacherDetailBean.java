/*
 * Serializable profile of one teacher: identity, master's and bachelor's schools and majors, an
 * introduction, scores, an advisory offer with its price, lists of materials and courses, and a
 * sample link with its name. Every member is a plain get/set pair with no defaults or validation,
 * so strings and lists are null and booleans are false until set. The id and teacherId fields are
 * stored separately, and nothing here keeps them equal.
 */
package com.gallevex.beans;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization of this bean also writes the material and course lists, so their element
 * types must be serializable whenever those lists hold items.
 */
public class TeacherDetailBean implements Serializable {

    private String id;
    /**
     * The year is kept as text, like the scores and prices, so any numeric use needs parsing by
     * the caller.
     */
    private String masterYear;
    private String name;
    private String pictureUrl;
    private String masterSchool;
    private String masterMajor;
    private String bachelorSchool;
    private String bachelorMajor;
    private String introduction;
    private String score;
    private String reScore;
    /**
     * Stored exactly as delivered; nothing here ties it to advisoryId or advisoryPrice being
     * present.
     */
    private boolean buyAdvisoryStatus;
    private String recommendedPostgraduate;
    /**
     * Kept separate from id; both are stored as given and may hold different values.
     */
    private String teacherId;
    /**
     * The getter returns this same list, so edits made through it change the bean.
     */
    private List<MaterialBean> materialDTOList;
    /**
     * Stored and returned by reference with no null replacement, unlike the list getters in
     * MaterialDetailBean and SearchNetBean.
     */
    private List<CourseBean> courseDTOList;
    private String introductionPicUrl;  //介绍性图片
    /**
     * Held apart from the advisory price and the buy flag, with no check that they match.
     */
    private String advisoryId;
    private boolean setAspirationHide;  //设置志愿隐藏
    /**
     * The price is kept as text, and no parsed-number helper exists here, so callers convert it
     * themselves.
     */
    private String advisoryPrice;

    private String demoName;   //志愿样例名称
    private String demoUrl;   //志愿样例链接

    public String getDemoName() {
        return demoName;
    }

    public void setDemoName(String demoName) {
        this.demoName = demoName;
    }

    public String getDemoUrl() {
        return demoUrl;
    }

    public void setDemoUrl(String demoUrl) {
        this.demoUrl = demoUrl;
    }

    public String getAdvisoryPrice() {
        return advisoryPrice;
    }

    public void setAdvisoryPrice(String advisoryPrice) {
        this.advisoryPrice = advisoryPrice;
    }

    /**
     * The field name already begins with set, so the bean-style accessor names become
     * isSetAspirationHide and setSetAspirationHide.
     */
    public boolean isSetAspirationHide() {
        return setAspirationHide;
    }

    public void setSetAspirationHide(boolean setAspirationHide) {
        this.setAspirationHide = setAspirationHide;
    }

    public String getAdvisoryId() {
        return advisoryId;
    }

    public void setAdvisoryId(String advisoryId) {
        this.advisoryId = advisoryId;
    }

    public String getIntroductionPicUrl() {
        return introductionPicUrl;
    }

    public void setIntroductionPicUrl(String introductionPicUrl) {
        this.introductionPicUrl = introductionPicUrl;
    }

    public String getBachelorMajor() {
        return bachelorMajor;
    }

    public void setBachelorMajor(String bachelorMajor) {
        this.bachelorMajor = bachelorMajor;
    }

    public String getBachelorSchool() {
        return bachelorSchool;
    }

    public void setBachelorSchool(String bachelorSchool) {
        this.bachelorSchool = bachelorSchool;
    }

    public List<CourseBean> getCourseDTOList() {
        return courseDTOList;
    }

    public void setCourseDTOList(List<CourseBean> courseDTOList) {
        this.courseDTOList = courseDTOList;
    }

    public String getMasterYear() {
        return masterYear;
    }

    public void setMasterYear(String masterYear) {
        this.masterYear = masterYear;
    }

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

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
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

    public List<MaterialBean> getMaterialDTOList() {
        return materialDTOList;
    }

    public void setMaterialDTOList(List<MaterialBean> materialDTOList) {
        this.materialDTOList = materialDTOList;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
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

    public boolean isBuyAdvisoryStatus() {
        return buyAdvisoryStatus;
    }

    public void setBuyAdvisoryStatus(boolean buyAdvisoryStatus) {
        this.buyAdvisoryStatus = buyAdvisoryStatus;
    }

    public String getTeacherId() {
        return teacherId;
    }

    public void setTeacherId(String teacherId) {
        this.teacherId = teacherId;
    }

    @Override
    public String toString() {
        // Lists every field except demoName and demoUrl, so those two never appear in this text.
        return "TeacherDetailBean{" +
                "id='" + id + '\'' +
                ", masterYear='" + masterYear + '\'' +
                ", name='" + name + '\'' +
                ", pictureUrl='" + pictureUrl + '\'' +
                ", masterSchool='" + masterSchool + '\'' +
                ", masterMajor='" + masterMajor + '\'' +
                ", bachelorSchool='" + bachelorSchool + '\'' +
                ", bachelorMajor='" + bachelorMajor + '\'' +
                ", introduction='" + introduction + '\'' +
                ", score='" + score + '\'' +
                ", reScore='" + reScore + '\'' +
                ", buyAdvisoryStatus=" + buyAdvisoryStatus +
                ", recommendedPostgraduate='" + recommendedPostgraduate + '\'' +
                ", teacherId='" + teacherId + '\'' +
                ", materialDTOList=" + materialDTOList +
                ", courseDTOList=" + courseDTOList +
                ", introductionPicUrl='" + introductionPicUrl + '\'' +
                ", advisoryId='" + advisoryId + '\'' +
                ", setAspirationHide=" + setAspirationHide +
                ", advisoryPrice='" + advisoryPrice + '\'' +
                '}';
    }
}
