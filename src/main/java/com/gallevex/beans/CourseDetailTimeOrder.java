/*
 * Sorts CourseVideoBean2 items by the natural compareTo order of their start-time values.
 */
package com.gallevex.beans;

import java.util.Comparator;

public class CourseDetailTimeOrder implements Comparator<CourseVideoBean2> {

    private int index;

    @Override
    public int compare(CourseVideoBean2 e1, CourseVideoBean2 e2) {

        return e1.getStartTime().compareTo(e2.getStartTime());

    }

}
