/*
 * Sorts CourseVideoBean.RBean entries earliest first by their start-time text, parsed as long
 * numbers.
 */
package com.gallevex.beans;

import java.util.Comparator;

public class ChatGroupTimeOrder implements Comparator<CourseVideoBean.RBean> {
    @Override
    public int compare(CourseVideoBean.RBean f1, CourseVideoBean.RBean f2) {
        // A null or non-numeric start time makes Long.parseLong throw NumberFormatException, which
        // ends the sort.
        return Long.compare(Long.parseLong(f1.getStartTime()), Long.parseLong(f2.getStartTime()));
    }
}
