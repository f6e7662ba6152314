/*
 * Mutable holder for the home page data: wished schools and majors, recommended materials, brief
 * teacher entries and a count of unmatched wishes. Schools and majors share one shape, since
 * MajorDTOListBean only extends SchoolDTOListBean, so code written for the base type can take
 * either. Materials use their own nested type with an id, a cover URL and a title, while teachers
 * reuse TeacherBean.
 */
package com.gallevex.beans;

import java.util.List;

/**
 * 首页（user/homepage）：志愿的学校与专业、推荐资料、未匹配的志愿数
 */
public class HomePageBean {

    /**
     * Each list is stored by reference and stays null when absent, so callers must check it before
     * iterating.
     */
    private List<SchoolDTOListBean> schoolDTOList;
    private List<MajorDTOListBean> majorDTOList;
    private List<MaterialDTOListBean> materialDTOList;
    private List<TeacherBean> teacherBriefDTOList;
    /**
     * Stays 0 when the field is absent, which cannot be told apart from a real zero.
     */
    private int unmatchedAspirationCount;

    public List<SchoolDTOListBean> getSchoolDTOList() {
        return schoolDTOList;
    }

    public void setSchoolDTOList(List<SchoolDTOListBean> schoolDTOList) {
        this.schoolDTOList = schoolDTOList;
    }

    public List<MajorDTOListBean> getMajorDTOList() {
        return majorDTOList;
    }

    public void setMajorDTOList(List<MajorDTOListBean> majorDTOList) {
        this.majorDTOList = majorDTOList;
    }

    public List<MaterialDTOListBean> getMaterialDTOList() {
        return materialDTOList;
    }

    public void setMaterialDTOList(List<MaterialDTOListBean> materialDTOList) {
        this.materialDTOList = materialDTOList;
    }

    public List<TeacherBean> getTeacherBriefDTOList() {
        return teacherBriefDTOList;
    }

    public void setTeacherBriefDTOList(List<TeacherBean> teacherBriefDTOList) {
        this.teacherBriefDTOList = teacherBriefDTOList;
    }

    public int getUnmatchedAspirationCount() {
        return unmatchedAspirationCount;
    }

    public void setUnmatchedAspirationCount(int unmatchedAspirationCount) {
        this.unmatchedAspirationCount = unmatchedAspirationCount;
    }

    public static class SchoolDTOListBean {
        /**
         * Ids are strings here, unlike the int ids in AppointmentBean and in the group-course time
         * slot.
         */
        private String id;
        private String name;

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
    }

    /** A wished major: id and name, as a wished school. */
    public static class MajorDTOListBean extends SchoolDTOListBean {
    }

    public static class MaterialDTOListBean {
        private String id;
        /**
         * coverUrl is kept as given, with no check that it points to an image.
         */
        private String coverUrl;
        private String title;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCoverUrl() {
            return coverUrl;
        }

        public void setCoverUrl(String coverUrl) {
            this.coverUrl = coverUrl;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
