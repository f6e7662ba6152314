/*
 * Orders UserCommentBean.RBean entries newest first by their update time.
 */
package com.gallevex.beans;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;

public class TeacherCommentOrder implements Comparator<UserCommentBean.RBean> {

    @Override
    public int compare(UserCommentBean.RBean f1, UserCommentBean.RBean f2) {
        int flag = 0;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // Each update time becomes a Date, is formatted to whole seconds and is parsed back.
            // Two times in the same second, such as 1000 ms and 1999 ms, therefore compare as
            // equal.
            String str1 = sdf.format(new Date(f1.getUpdateTime()));
            String str2 = sdf.format(new Date(f2.getUpdateTime()));
            if (str1 == null || str1.equals("")) {
                str1 = "1900-00-00";
            }
            if (str2 == null || str2.equals("")) {
                str2 = "1900-00-00";
            }

            long sub = sdf.parse(str1).getTime() - sdf.parse(str2).getTime();

            if (sub > 0) {
                flag = 1;

            } else if (sub < 0) {
                flag = -1;

            } else {
                flag = 0;
            }
            // newest first
            flag = -flag;

        } catch (ParseException e) {

            // When parsing fails, the stack trace is printed and 0 is returned, because the
            // exception stops the method before flag is changed.
            e.printStackTrace();
        }

        return flag;
    }

}
