/*
 * Mutable holder for one appointment: an int id, the sender's and the course's names, two
 * timestamps held as longs, and a type kept as free text. Every field has a getter and a setter,
 * and nothing is validated or converted.
 */
package com.gallevex.beans;

/**
 * 预约（/appointment/* 接口）
 */
public class AppointmentBean {

    private int id;
    private String senderName;
    private String courseName;
    /**
     * Unset dates stay 0, and this class gives no unit for them.
     */
    private long appointDate;
    private long sendDate;
    private String type;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getSenderName() {
        return senderName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public long getAppointDate() {
        return appointDate;
    }

    public void setAppointDate(long appointDate) {
        this.appointDate = appointDate;
    }

    public long getSendDate() {
        return sendDate;
    }

    public void setSendDate(long sendDate) {
        this.sendDate = sendDate;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
