/*
 * Mutable holder for one replay segment in which every field is a String, including startTime,
 * endTime and fileSize. Callers that format times or sizes must parse these themselves, since this
 * class does no conversion. Each field is null until set.
 */
package com.gallevex.beans;

/**
 * 一段回放
 */
public class CourseVideoBean2 {

    private String name;
    /**
     * Times stay as text here, unlike the start time the one-to-one replay adapter passes to a
     * Date as a number.
     */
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
