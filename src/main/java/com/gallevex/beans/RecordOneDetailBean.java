/*
 * Mirrors a response made of an int c, a string i and a list r of RBean entries. Each entry holds
 * a name, start and end times, a video id and url, and a file size. Fields are set as received,
 * and no code here validates times or sizes.
 */
package com.gallevex.beans;

import java.util.List;

/**
 * 一对一回放列表（/course/recordListByTeacher 不带外层的应答）
 */
public class RecordOneDetailBean {

    /**
     * c is a primitive int, so it reads 0 when the field is absent, and 0 cannot be told apart
     * from missing.
     */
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
        /**
         * startTime and endTime are longs with no unit stated here, and nothing checks that
         * endTime comes after startTime.
         */
        private long startTime;
        private long endTime;
        private String videoId;
        private String videoUrl;
        /**
         * fileSize is kept as a string, so any size formatting or math needs a parse first.
         */
        private String fileSize;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public long getStartTime() {
            return startTime;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }

        public long getEndTime() {
            return endTime;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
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

        public String getFileSize() {
            return fileSize;
        }

        public void setFileSize(String fileSize) {
            this.fileSize = fileSize;
        }
    }
}
