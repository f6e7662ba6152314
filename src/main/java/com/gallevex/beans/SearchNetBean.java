/*
 * Search result holder with a material list and a teacher list. Both getters return a new empty
 * list when the field is null, so callers can iterate without null checks. Anything added to that
 * fallback list is not kept in the bean.
 */
package com.gallevex.beans;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SearchNetBean implements Serializable {

    private List<MaterialBean> materialList;
    private List<TeacherBean> teacherList;

    public List<MaterialBean> getMaterialList() {
        if (materialList == null) {
            return new ArrayList<>();
        }
        return materialList;
    }

    public void setMaterialList(List<MaterialBean> materialList) {
        this.materialList = materialList;
    }

    public List<TeacherBean> getTeacherList() {
        if (teacherList == null) {
            return new ArrayList<>();
        }
        return teacherList;
    }

    public void setTeacherList(List<TeacherBean> teacherList) {
        this.teacherList = teacherList;
    }

}
