/*
 * Holds the editable fields of one material, with the school and major choices as lists of
 * TempBean id-name pairs. Setters store values and references as given, with no checks.
 */
package com.gallevex.beans;

import java.util.List;

/**
 * 资料的编辑信息（material/edit_info）；type 为 0 表示免费
 */
public class MaterialEditBean {

    private String title;
    private String introduction;
    private String price;
    /**
     * type is an int, so it reads 0 until set, which the class comment treats as free; an unset
     * type therefore looks free.
     */
    private int type;
    private String coverUrl;
    /**
     * The setters keep the list reference passed in, so later changes to that list show through
     * the getters; both lists are null until set.
     */
    private List<TempBean> schoolList;
    private List<TempBean> majorList;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public List<TempBean> getSchoolList() {
        return schoolList;
    }

    public void setSchoolList(List<TempBean> schoolList) {
        this.schoolList = schoolList;
    }

    public List<TempBean> getMajorList() {
        return majorList;
    }

    public void setMajorList(List<TempBean> majorList) {
        this.majorList = majorList;
    }
}
