/*
 * Carries one wish entry: an id, four TempBean parts (school, district, institute, major), a
 * science flag and an aspiration count. The four TempBean getters never return null; when a part
 * is unset, each call builds a new empty TempBean and does not store it.
 */
package com.gallevex.beans;

import java.io.Serializable;

public class WishBean implements Serializable {

    private String id;
    private TempBean school;
    private TempBean district;
    private TempBean institute;
    private TempBean major;
    private boolean science;
    private int aspirationCount;

    /**
     * The empty substitute is not kept in the field, so edits made to it are lost; call
     * setDistrict to store a value. The institute, major and school getters behave the same way.
     */
    public TempBean getDistrict() {
        if(district==null){
            return new TempBean();
        }
        return district;
    }

    public void setDistrict(TempBean district) {
        this.district = district;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public TempBean getInstitute() {
        if(institute==null){
            return new TempBean();
        }
        return institute;
    }

    public void setInstitute(TempBean institute) {
        this.institute = institute;
    }

    public TempBean getMajor() {
        if(major==null){
            return new TempBean();
        }
        return major;
    }

    public void setMajor(TempBean major) {
        this.major = major;
    }

    public TempBean getSchool() {
        if(school==null){
            return new TempBean();
        }
        return school;
    }

    public void setSchool(TempBean school) {
        this.school = school;
    }

    public boolean isScience() {
        return science;
    }

    public void setScience(boolean science) {
        this.science = science;
    }

    public int getAspirationCount() {
        return aspirationCount;
    }

    public void setAspirationCount(int aspirationCount) {
        this.aspirationCount = aspirationCount;
    }

}
