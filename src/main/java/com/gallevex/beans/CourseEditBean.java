/*
 * Serializable holder of a course's full editable state, passed between screens inside an Intent.
 * Scalar fields sit beside a nested teacher and lists of materials, majors and time slots. Java
 * serialization walks all of them, so every non-null TeacherBean, MaterialBean or TempBean reached
 * from these fields must also be serializable, or writing the extra fails. The nested TimeBean
 * adds toJson, which splits its start and end strings into hour and minute parts.
 */
package com.gallevex.beans;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 课程详情与编辑信息（course/edit_information），作为 extra "detail" 传递
 */
public class CourseEditBean implements Serializable {

    private String id;
    private String title;
    private String introduction;
    /**
     * price and both durations are ints here, unlike the string values in CourseBean; an unset int
     * reads as 0.
     */
    private int price;
    /**
     * Boolean fields are false until set.
     */
    private boolean available;
    private String courseType;
    private int durationMin;
    private int durationMax;
    /**
     * userCount stays a string even though price and the durations are ints.
     */
    private String userCount;
    private boolean hasBuy;
    private TeacherBean teacher;
    /**
     * These lists are stored by reference and may be null, so callers must check them before
     * iterating.
     */
    private List<MaterialBean> materialList;
    private List<TempBean> majorList;
    private List<TimeBean> selectedTimeList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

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

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public boolean isAvailable() {
        return available;
    }

    public void setAvailable(boolean available) {
        this.available = available;
    }

    public String getCourseType() {
        return courseType;
    }

    public void setCourseType(String courseType) {
        this.courseType = courseType;
    }

    public int getDurationMin() {
        return durationMin;
    }

    public void setDurationMin(int durationMin) {
        this.durationMin = durationMin;
    }

    public int getDurationMax() {
        return durationMax;
    }

    public void setDurationMax(int durationMax) {
        this.durationMax = durationMax;
    }

    public String getUserCount() {
        return userCount;
    }

    public void setUserCount(String userCount) {
        this.userCount = userCount;
    }

    public boolean isHasBuy() {
        return hasBuy;
    }

    public void setHasBuy(boolean hasBuy) {
        this.hasBuy = hasBuy;
    }

    public TeacherBean getTeacher() {
        return teacher;
    }

    public void setTeacher(TeacherBean teacher) {
        this.teacher = teacher;
    }

    public List<MaterialBean> getMaterialList() {
        return materialList;
    }

    public void setMaterialList(List<MaterialBean> materialList) {
        this.materialList = materialList;
    }

    public List<TempBean> getMajorList() {
        return majorList;
    }

    public void setMajorList(List<TempBean> majorList) {
        this.majorList = majorList;
    }

    public List<TimeBean> getSelectedTimeList() {
        return selectedTimeList;
    }

    public void setSelectedTimeList(List<TimeBean> selectedTimeList) {
        this.selectedTimeList = selectedTimeList;
    }

    /**
     * Serializable so it can travel inside the parent's selectedTimeList.
     */
    public static class TimeBean implements Serializable {
        /**
         * id is a String here, while the slot type in CourseGroupDetailBean uses an int id.
         */
        private String id;
        private String name;
        private String start;
        private String end;

        public String getId() {
            return id;
        }

        public void setId(String id) {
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

        /**
         * 给课时行 CourseItemView 用的 map：id、name、start、end 与开始、结束的时和分（start/end 为 "yyyy-MM-dd HH:mm"）
         */
        public Map<String, Object> toJson() {
            // A new HashMap is built on each call, so callers may change it freely; key order is
            // not kept.
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("id", id);
            map.put("name", name);
            map.put("start", start);
            map.put("end", end);
            // start and end must be non-null and contain a space followed by an H:M part,
            // otherwise this throws NullPointerException or ArrayIndexOutOfBoundsException; only
            // the token after the first space is split, and any seconds part is ignored.
            String[] s = start.split(" ")[1].split(":");
            String[] e = end.split(" ")[1].split(":");
            // Example: a start ending in " 09:30" gives s = ["09", "30"], so startHour is "09" and
            // startMinute is "30"; the parts stay strings and keep their leading zeros.
            map.put("startHour", s[0]);
            map.put("startMinute", s[1]);
            map.put("endHour", e[0]);
            map.put("endMinute", e[1]);
            return map;
        }
    }
}
