/*
 * Stand-in for the CalendarView library's month view (com.haibin.calendarview, not served by Maven
 * Central): a grid of the days of one month, Monday first. A tap selects a day and reports it;
 * scrollToNext/scrollToPre change the month and report it; days given to setSchemeDate are marked
 * in their scheme colour.
 */
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Months change only through scrollToNext and scrollToPre, with no swiping between months as the
 * library's paged view allows.
 */
public class CalendarView extends LinearLayout {

    public interface OnDateSelectedListener {
        void onDateSelected(Calendar calendar, boolean isClick);
    }

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    private int year;
    private int month;
    private Calendar selected;
    private List<Calendar> schemes = new ArrayList<>();
    private OnDateSelectedListener dateListener;
    private OnMonthChangeListener monthListener;

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        java.util.Calendar now = java.util.Calendar.getInstance();
        year = now.get(java.util.Calendar.YEAR);
        month = now.get(java.util.Calendar.MONTH) + 1;
        selected = day(year, month, now.get(java.util.Calendar.DAY_OF_MONTH));
        draw();
    }

    private static Calendar day(int year, int month, int day) {
        Calendar c = new Calendar();
        c.setYear(year);
        c.setMonth(month);
        c.setDay(day);
        return c;
    }

    public Calendar getSelectedCalendar() {
        return selected;
    }

    public void setOnDateSelectedListener(OnDateSelectedListener listener) {
        dateListener = listener;
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        monthListener = listener;
    }

    public void setSchemeDate(List<Calendar> list) {
        schemes = list == null ? new ArrayList<Calendar>() : list;
        draw();
    }

    public void scrollToNext() {
        moveMonth(1);
    }

    public void scrollToPre() {
        moveMonth(-1);
    }

    private void moveMonth(int delta) {
        month += delta;
        if (month > 12) {
            month = 1;
            year++;
        } else if (month < 1) {
            month = 12;
            year--;
        }
        draw();
        if (monthListener != null) {
            monthListener.onMonthChange(year, month);
        }
    }

    private void draw() {
        removeAllViews();
        java.util.Calendar first = java.util.Calendar.getInstance();
        first.clear();
        first.set(year, month - 1, 1);
        // Column of the 1st with Monday first: Sunday (DAY_OF_WEEK 1) gives (1+5)%7=6 and Monday
        // (2) gives 0; those leading cells stay blank, where the library by default shows the
        // previous month's days.
        int offset = (first.get(java.util.Calendar.DAY_OF_WEEK) + 5) % 7;
        int days = first.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
        LinearLayout row = null;
        for (int cell = 0; cell < offset + days; cell++) {
            if (cell % 7 == 0) {
                row = new LinearLayout(getContext());
                addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            TextView text = new TextView(getContext());
            text.setGravity(Gravity.CENTER);
            text.setPadding(0, 16, 0, 16);
            if (cell >= offset) {
                final Calendar c = day(year, month, cell - offset + 1);
                text.setText(String.valueOf(c.getDay()));
                for (Calendar s : schemes) {
                    if (s.sameDay(c)) {
                        text.setBackgroundColor(s.getSchemeColor());
                        text.setTextColor(Color.WHITE);
                    }
                }
                if (c.sameDay(selected)) {
                    text.setBackgroundColor(Color.rgb(42, 151, 255));
                    text.setTextColor(Color.WHITE);
                }
                text.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selected = c;
                        draw();
                        if (dateListener != null) {
                            dateListener.onDateSelected(c, true);
                        }
                    }
                });
            }
            row.addView(text, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }
}
