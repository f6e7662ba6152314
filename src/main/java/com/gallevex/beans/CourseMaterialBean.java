/*
 * Wraps one list of MaterialBean, stored by reference and null until set, so readers must
 * null-check it.
 */
package com.gallevex.beans;

import java.util.List;

/**
 * 课程的资料
 */
public class CourseMaterialBean {

    private List<MaterialBean> materialList;

    public List<MaterialBean> getMaterialList() {
        return materialList;
    }

    public void setMaterialList(List<MaterialBean> materialList) {
        this.materialList = materialList;
    }
}
