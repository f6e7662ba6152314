/*
 * Holds three integer lists of appointment, available and complete days, with plain accessors. The
 * lists are stored and returned as given, with no copying, sorting or null replacement, so a list
 * that was never set stays null.
 */
package com.gallevex.beans;

import java.io.Serializable;
import java.util.List;

public class CourseTimeListBean implements Serializable {

    private List<Integer> appointmentDay;
    private List<Integer> availableDay;
    private List<Integer> completeDay;

    public List<Integer> getAppointmentDay() {
        return appointmentDay;
    }

    public void setAppointmentDay(List<Integer> appointmentDay) {
        this.appointmentDay = appointmentDay;
    }

    public List<Integer> getAvailableDay() {
        return availableDay;
    }

    public void setAvailableDay(List<Integer> availableDay) {
        this.availableDay = availableDay;
    }

    public List<Integer> getCompleteDay() {
        return completeDay;
    }

    public void setCompleteDay(List<Integer> completeDay) {
        this.completeDay = completeDay;
    }
}
