/*
 * Sorts RecordOneDetailBean.RBean entries earliest first by their numeric start time.
 */
package com.gallevex.beans;

import java.util.Comparator;

public class ChatOneTimeOrder implements Comparator<RecordOneDetailBean.RBean> {
    @Override
    public int compare(RecordOneDetailBean.RBean f1, RecordOneDetailBean.RBean f2) {
        // The start times are compared directly, without subtracting them, so the result is always
        // -1, 1 or 0.
        return f1.getStartTime() < f2.getStartTime() ? -1 : (f1.getStartTime() > f2.getStartTime() ? 1 : 0);
    }
}
