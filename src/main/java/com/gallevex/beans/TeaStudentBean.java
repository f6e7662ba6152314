/*
 * Describes one chat partner or student with an id, a nickname, a picture url, two boolean flags
 * and a list of CourseBiref entries. Each entry holds a course id and name plus total and used
 * hour counts as strings. The outer bean stores the list reference as given, and CourseBiref is a
 * static nested class.
 */
package com.gallevex.beans;

import java.util.List;

/**
 * 聊天对象或学生：是否老师、是否大课群，以及一起的课程
 */
public class TeaStudentBean {

    private String id;
    private String nickName;
    private String pictureUrl;
    /**
     * teacher and largeClass are primitive booleans, so both read false when not set.
     */
    private boolean teacher;
    private boolean largeClass;
    /**
     * The list is null until set, so callers that iterate over it must check for null.
     */
    private List<CourseBiref> courseBirefList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    public boolean isTeacher() {
        return teacher;
    }

    public void setTeacher(boolean teacher) {
        this.teacher = teacher;
    }

    public boolean isLargeClass() {
        return largeClass;
    }

    public void setLargeClass(boolean largeClass) {
        this.largeClass = largeClass;
    }

    public List<CourseBiref> getCourseBirefList() {
        return courseBirefList;
    }

    public void setCourseBirefList(List<CourseBiref> courseBirefList) {
        this.courseBirefList = courseBirefList;
    }

    public static class CourseBiref {
        private String courseId;
        private String courseName;
        /**
         * allHour and usedHour are strings. To show remaining hours a caller must parse both, for
         * example "10" and "3" give 7, and must also handle null or non-numeric text.
         */
        private String allHour;
        private String usedHour;

        public String getCourseId() {
            return courseId;
        }

        public void setCourseId(String courseId) {
            this.courseId = courseId;
        }

        public String getCourseName() {
            return courseName;
        }

        public void setCourseName(String courseName) {
            this.courseName = courseName;
        }

        public String getAllHour() {
            return allHour;
        }

        public void setAllHour(String allHour) {
            this.allHour = allHour;
        }

        public String getUsedHour() {
            return usedHour;
        }

        public void setUsedHour(String usedHour) {
            this.usedHour = usedHour;
        }
    }
}
