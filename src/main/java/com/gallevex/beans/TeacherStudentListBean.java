/*
 * Groups three lists: TeaStudentBean entries, courses and materials. Each getter returns the
 * stored list unchanged, so a list that was never set comes back as null and callers must check
 * before iterating. SearchNetBean's getters differ here, because they substitute an empty list.
 */
package com.gallevex.beans;

import java.io.Serializable;
import java.util.List;

public class TeacherStudentListBean implements Serializable {
    private List<TeaStudentBean> teacherStudentList;   //学生列表
    private List<CourseBean> teacherCourseList;  //课程列表
    private List<MaterialBean> teacherMaterialList;  //资料列表

    public List<TeaStudentBean> getTeacherStudentList() {
        return teacherStudentList;
    }

    public void setTeacherStudentList(List<TeaStudentBean> teacherStudentList) {
        this.teacherStudentList = teacherStudentList;
    }

    public List<CourseBean> getTeacherCourseList() {
        return teacherCourseList;
    }

    public void setTeacherCourseList(List<CourseBean> teacherCourseList) {
        this.teacherCourseList = teacherCourseList;
    }

    public List<MaterialBean> getTeacherMaterialList() {
        return teacherMaterialList;
    }

    public void setTeacherMaterialList(List<MaterialBean> teacherMaterialList) {
        this.teacherMaterialList = teacherMaterialList;
    }
}
