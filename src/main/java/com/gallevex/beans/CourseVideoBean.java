package com.gallevex.beans;

import java.util.List;

/**
 * 大课回放列表（course/RecordDetail 不带外层的应答）
 */
public class CourseVideoBean {

    private int c;
    private String i;
    private List<RBean> r;

    public int getC() {
        return c;
    }

    public void setC(int c) {
        this.c = c;
    }

    public String getI() {
        return i;
    }

    public void setI(String i) {
        this.i = i;
    }

    public List<RBean> getR() {
        return r;
    }

    public void setR(List<RBean> r) {
        this.r = r;
    }

    public static class RBean {
        private String name;
        private String startTime;
        private String endTime;
        private String fileSize;
        private String videoId;
        private String videoUrl;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public String getFileSize() {
            return fileSize;
        }

        public void setFileSize(String fileSize) {
            this.fileSize = fileSize;
        }

        public String getVideoId() {
            return videoId;
        }

        public void setVideoId(String videoId) {
            this.videoId = videoId;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public void setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
        }
    }
}
