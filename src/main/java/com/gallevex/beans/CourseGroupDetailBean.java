/*
 * Mutable holder for a group course's detail: its teacher and its list of scheduled time slots.
 * Each slot keeps its name, start and end as plain strings. Unlike CourseEditBean.TimeBean, this
 * slot is not Serializable, has an int id and offers no map conversion, so the two slot types
 * cannot be swapped for each other.
 */
package com.gallevex.beans;

import java.util.List;

/**
 * 大课详情（/course/detail）
 */
public class CourseGroupDetailBean {

    private TeacherBean teacher;
    private List<SelectedTimeListBean> selectedTimeList;

    public TeacherBean getTeacher() {
        return teacher;
    }

    public void setTeacher(TeacherBean teacher) {
        this.teacher = teacher;
    }

    public List<SelectedTimeListBean> getSelectedTimeList() {
        return selectedTimeList;
    }

    public void setSelectedTimeList(List<SelectedTimeListBean> selectedTimeList) {
        this.selectedTimeList = selectedTimeList;
    }

    public static class SelectedTimeListBean {
        /**
         * An absent id reads as 0.
         */
        private int id;
        private String name;
        /**
         * start and end are kept as given, and no format is checked here.
         */
        private String start;
        private String end;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getStart() {
            return start;
        }

        public void setStart(String start) {
            this.start = start;
        }

        public String getEnd() {
            return end;
        }

        public void setEnd(String end) {
            this.end = end;
        }
    }
}
