/*
 * Serializable description of one purchasable material: text, cover, price, buy flags, teacher,
 * images, a download link and exam-subject details. Most accessors store and return fields
 * unchanged. Two of them add defaults: getPriceD turns the price text into a double and gives 0 on
 * any failure, and getShortImageList returns a new empty list instead of null. toString reads the
 * raw fields, so it can show null where the getter would return an empty list.
 */
package com.gallevex.beans;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MaterialDetailBean implements Serializable {

    private String id;
    private String title;
    private String introduction;
    private String coverUrl;
    /**
     * The price is kept as text; read it through getPriceD when a number is needed, because that
     * method absorbs values that cannot be parsed.
     */
    private String price;
    /**
     * hasBuy and canBuy are independent flags, and nothing in this class keeps them consistent
     * with each other.
     */
    private boolean hasBuy;
    private boolean canBuy;
    private String soldCount;
    private TeacherBean teacher;
    /**
     * This field may be null after deserialization or after a null setter call; reading it through
     * getShortImageList avoids null checks.
     */
    private List<String> shortImageList;
    private boolean media;
    private String downloadUrl;
    private String type;     //类型
    private String examSubjectName;  //考试科目中文名
    private String examSubjectCode;  //考试科目代码
    private String selfSupport;   //是否是自营

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getExamSubjectName() {
        return examSubjectName;
    }

    public void setExamSubjectName(String examSubjectName) {
        this.examSubjectName = examSubjectName;
    }

    public String getExamSubjectCode() {
        return examSubjectCode;
    }

    public void setExamSubjectCode(String examSubjectCode) {
        this.examSubjectCode = examSubjectCode;
    }

    public String getSelfSupport() {
        return selfSupport;
    }

    public void setSelfSupport(String selfSupport) {
        this.selfSupport = selfSupport;
    }

    public boolean isCanBuy() {
        return canBuy;
    }

    public void setCanBuy(boolean canBuy) {
        this.canBuy = canBuy;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public boolean isHasBuy() {
        return hasBuy;
    }

    public void setHasBuy(boolean hasBuy) {
        this.hasBuy = hasBuy;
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

    public boolean isMedia() {
        return media;
    }

    public void setMedia(boolean media) {
        this.media = media;
    }

    public String getPrice() {
        return price;
    }

    /**
     * Parses the stored price, so "12.50" gives 12.5. A null price makes parseDouble throw
     * NullPointerException, and text such as "free" makes it throw NumberFormatException. The
     * broad catch handles both and returns 0, so a failed parse looks the same as a real zero
     * price.
     */
    public double getPriceD() {
        try {
            return Double.parseDouble(price);
        } catch (Exception e) {
            return 0;
        }
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public List<String> getShortImageList() {
        // On null, a fresh empty list is returned but not stored, so items added to it are lost.
        // Once a list is set, the stored instance itself is returned and changes to it are shared.
        if (shortImageList == null) {
            return new ArrayList<>();
        }
        return shortImageList;
    }

    public void setShortImageList(List<String> shortImageList) {
        this.shortImageList = shortImageList;
    }

    public String getSoldCount() {
        return soldCount;
    }

    public void setSoldCount(String soldCount) {
        this.soldCount = soldCount;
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
        // shortImageList is printed from the field, not from the getter, so an unset list shows as
        // null here.
        return "MaterialDetailBean{" +
                "id='" + id + '\'' +
                ", title='" + title + '\'' +
                ", introduction='" + introduction + '\'' +
                ", coverUrl='" + coverUrl + '\'' +
                ", price='" + price + '\'' +
                ", hasBuy=" + hasBuy +
                ", canBuy=" + canBuy +
                ", soldCount='" + soldCount + '\'' +
                ", teacher=" + teacher +
                ", shortImageList=" + shortImageList +
                ", media=" + media +
                ", downloadUrl='" + downloadUrl + '\'' +
                ", type='" + type + '\'' +
                ", examSubjectName='" + examSubjectName + '\'' +
                ", examSubjectCode='" + examSubjectCode + '\'' +
                ", selfSupport='" + selfSupport + '\'' +
                '}';
    }
}
