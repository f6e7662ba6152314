/*
 * Mutable holder for three separate lists: courses, teachers and materials. Nothing in this class
 * links them. Any list absent from a response stays null, so a reader of one list must null-check
 * it rather than expect an empty list.
 */
package com.gallevex.beans;

import java.util.List;

/**
 * 老师的课程、资料或老师列表
 */
public class CourseListBean {

    private List<CourseBean> courseDTOList;
    private List<TeacherBean> teacherList;
    private List<MaterialBean> materialDTOList;

    public List<CourseBean> getCourseDTOList() {
        return courseDTOList;
    }

    public void setCourseDTOList(List<CourseBean> courseDTOList) {
        this.courseDTOList = courseDTOList;
    }

    public List<TeacherBean> getTeacherList() {
        return teacherList;
    }

    public void setTeacherList(List<TeacherBean> teacherList) {
        this.teacherList = teacherList;
    }

    public List<MaterialBean> getMaterialDTOList() {
        return materialDTOList;
    }

    public void setMaterialDTOList(List<MaterialBean> materialDTOList) {
        this.materialDTOList = materialDTOList;
    }
}
