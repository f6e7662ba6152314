/*
 * Pairs a list of TeacherDetailBean entries with a count held as text. The count is stored
 * separately and is never computed from the list size.
 */
package com.gallevex.beans;

import java.io.Serializable;
import java.util.List;

public class TeacherListBean implements Serializable {

    private String count;
    private List<TeacherDetailBean> teacherList;

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public List<TeacherDetailBean> getTeacherList() {
        return teacherList;
    }

    public void setTeacherList(List<TeacherDetailBean> teacherList) {
        this.teacherList = teacherList;
    }
}
