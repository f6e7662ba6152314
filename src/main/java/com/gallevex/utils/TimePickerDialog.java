/*
 * Shows the platform date and time pickers starting from the last confirmed values, at first the
 * current date and time. A confirmed pick overwrites the stored fields before positiveListener
 * runs, so the getters already return the new value inside that callback. Cancelling either dialog
 * reaches negativeListener through the one shared cancel listener, and the stored values stay
 * unchanged.
 */
package com.gallevex.utils;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.widget.DatePicker;
import android.widget.TimePicker;

import java.util.Calendar;

/**
 * 日期与时间选择框。确定时记下所选值并回调 positiveListener，取消时回调 negativeListener；
 * getMonth 从 1 开始。调用它的 Activity 须实现 TimePickerDialogInterface。
 */
public class TimePickerDialog {

    public interface TimePickerDialogInterface {
        void positiveListener();

        void negativeListener();
    }

    private final Activity activity;
    private final TimePickerDialogInterface listener;
    private int year, month, day, hour, minute;

    public TimePickerDialog(Activity activity) {
        this.activity = activity;
        // If the activity does not implement TimePickerDialogInterface, this cast throws
        // ClassCastException during construction.
        this.listener = (TimePickerDialogInterface) activity;
        Calendar now = Calendar.getInstance();
        year = now.get(Calendar.YEAR);
        // Calendar months count from 0, so January is stored here as 1.
        month = now.get(Calendar.MONTH) + 1;
        day = now.get(Calendar.DAY_OF_MONTH);
        hour = now.get(Calendar.HOUR_OF_DAY);
        minute = now.get(Calendar.MINUTE);
    }

    private final DialogInterface.OnCancelListener cancel = new DialogInterface.OnCancelListener() {
        @Override
        public void onCancel(DialogInterface dialog) {
            listener.negativeListener();
        }
    };

    public void showDatePickerDialog() {
        DatePickerDialog dialog = new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int y, int m, int d) {
                year = y;
                // The picker reports months 0 to 11; June arrives as 5 and is stored as 6.
                month = m + 1;
                day = d;
                listener.positiveListener();
            }
        }, year, month - 1, day);
        dialog.setOnCancelListener(cancel);
        dialog.show();
    }

    public void showTimePickerDialog() {
        android.app.TimePickerDialog dialog = new android.app.TimePickerDialog(activity,
                new android.app.TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int h, int m) {
                        hour = h;
                        minute = m;
                        listener.positiveListener();
                    }
                }, hour, minute, true);
        dialog.setOnCancelListener(cancel);
        dialog.show();
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    public int getHour() {
        return hour;
    }

    public int getMinute() {
        return minute;
    }
}
