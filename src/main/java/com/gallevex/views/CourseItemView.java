/*
 * Edits one timed lesson slot for a chosen day. setView seeds a start and an end calendar from a
 * map, or from a 14:30 default, and adds the view to a parent list. The four step buttons move
 * either time by half an hour while keeping the start before the end. isComplete checks that both
 * times and a name are filled in, records the result in preferences and shows a toast.
 * getCourseItem packs the calendars, name and id back into a map, using the same hour and minute
 * keys that setView reads.
 */
package com.gallevex.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hjq.toast.ToastUtils;
import com.dornenia.framework.utils.PreferencesUtils;
import com.dornenia.framework.utils.StringUtils;
import com.gallevex.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 课程上课时间选择界面封装
 */

public class CourseItemView extends LinearLayout implements View.OnClickListener {
    private TextView startTime, /// 上课开始时间选择
            startTimeAdd, /// 上课开始时间增加
            startTimeDel, /// 上课开始时间削除
            endTime, /// 上课结束时间选择
            endTimeAdd, /// 上课结束时间增加
            endTimeDel, /// 上课结束时间削除
            operate,/// 删除上课时间段
            name; /// 课程名称

    /**
     * Used only for the preference writes in isComplete.
     */
    private Context mContext;

    public CourseItemView(Context context) {
        this(context,null);
        mContext = context;
    }

    public CourseItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        mContext = context;
    }

    public CourseItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        initView();
    }

    /**
     * 说明：初始化
     */
    private void initView(){
        View inflate = View.inflate(getContext(), R.layout.view_item_addcourse, this);
        startTimeDel = (TextView) inflate.findViewById(R.id.viewAddCourse_timeStartDel);
        startTime = (TextView) inflate.findViewById(R.id.viewAddCourse_timeStar);
        startTimeAdd = (TextView) inflate.findViewById(R.id.viewAddCourse_timeStartAdd);
        endTimeDel = (TextView) inflate.findViewById(R.id.viewAddCourse_timeEndDel);
        endTime = (TextView) inflate.findViewById(R.id.viewAddCourse_timeEnd);
        endTimeAdd = (TextView) inflate.findViewById(R.id.viewAddCourse_timeEndAdd);
        operate = (TextView) inflate.findViewById(R.id.viewAddCourse_oprate);
        name = (TextView) inflate.findViewById(R.id.viewAddCourse_name);

        // Only the four step buttons route to this view's onClick; the add/delete label gets its
        // listener through setOnClickListener.
        startTimeAdd.setOnClickListener(this);
        startTimeDel.setOnClickListener(this);
        endTimeAdd.setOnClickListener(this);
        endTimeDel.setOnClickListener(this);
    }

    /**
     * 添加（删除）按钮点击事件
     */
    @Override
    public void setOnClickListener(OnClickListener click) {
        // Overridden so that a listener set on this item goes to the add/delete label rather than
        // the whole row, because super is never called.
        operate.setOnClickListener(click);
    }

    /**
     * Hold the slot's start and end as full dates: setView sets their day, and setTime moves them
     * in 30-minute steps.
     */
    private Calendar sCalendar = java.util.Calendar.getInstance();
    private Calendar eCalendar = java.util.Calendar.getInstance();
    /**
     * Stays -1 until setView runs; a map without an id yields 0.
     */
    private int id = -1;
    /**
     * 设置当前item里面的数据
     */
    public void setView(Map<String, Object> map, LinearLayout llCourse, com.haibin.calendarview.Calendar mSelectedCalendar) {
        /// 给定的是默认时间
        sCalendar.set(mSelectedCalendar.getYear(),
                mSelectedCalendar.getMonth() - 1, mSelectedCalendar.getDay(), 14, 30, 0);
        // The picker's month is lowered by one because java.util.Calendar counts months from zero,
        // so picker month 3 becomes index 2.
        eCalendar.set(mSelectedCalendar.getYear(),
                mSelectedCalendar.getMonth() - 1, mSelectedCalendar.getDay(), 14, 30, 0);
        // Both calendars start at 14:30 on the selected day; a stored entry moves them to its times.
        id = Integer.parseInt(StringUtils.isNotEmpty(map.get("id")) ? (map.get("id") + "") : "0" );
        // A stored entry is recognised by a non-empty name or id, and it must then carry numeric
        // startHour, startMinute, endHour and endMinute values, or parseInt throws.
        if (StringUtils.isNotEmpty(map.get("name")) || StringUtils.isNotEmpty(map.get("id"))) {
            name.setText(map.get("name")+"");
            sCalendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(map.get("startHour") + ""));
            sCalendar.set(Calendar.MINUTE, Integer.parseInt(map.get("startMinute") + ""));
            eCalendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(map.get("endHour") + ""));
            eCalendar.set(Calendar.MINUTE, Integer.parseInt(map.get("endMinute") + ""));
            SimpleDateFormat format = new SimpleDateFormat("HH:mm");
            startTime.setText(format.format(sCalendar.getTime()));
            endTime.setText(format.format(eCalendar.getTime()));
        } else {
            name.setText("");
            startTime.setText("14:30");
            endTime.setText("14:30");
        }
        // The item appends itself to the given list, so it must not already have a parent;
        // Android's addView throws in that case.
        llCourse.addView(this);

        // The label reads 删除 only when the map has a name, so an entry with just an id still shows
        // 添加.
        operate.setText(StringUtils.isNotEmpty(map.get("name")) ? "删除" : "添加");
    }

    /**
     * Returns true only when both time texts and the name are non-empty; the preference flags let
     * other code see which check failed.
     */
    public boolean isComplete() {
        if (StringUtils.isNotEmpty(endTime.getText() + "") &&
                StringUtils.isNotEmpty(startTime.getText() + "")) {
            // A missing name clears courseUpName but leaves courseUpTime as it was.
            if (!StringUtils.isNotEmpty(name.getText() + "")) {
                ToastUtils.show("请输入课时名称");
                PreferencesUtils.putBoolean(mContext, "courseUpName", false);
                return false;
            }
            PreferencesUtils.putBoolean(mContext, "courseUpTime", true);
            PreferencesUtils.putBoolean(mContext, "courseUpName", true);
            return true;
        } else {
            // When a time is missing, the name is not checked and courseUpName is left unchanged.
            ToastUtils.show("上课时间不能为空");
            PreferencesUtils.putBoolean(mContext, "courseUpTime", false);
            return false;
        }
    }

    /**
     * Builds a fresh map on each call; the id, name and hour and minute keys match those setView
     * reads, so the result can seed another item.
     */
    public Map<String, Object> getCourseItem() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Map<String, Object> map = new HashMap<>();
        try {
            map.put("start", format.format(sCalendar.getTime()) + "");
            map.put("end", format.format(eCalendar.getTime()) + "");
            map.put("name", name.getText() + "");
            map.put("id", id);
            map.put("year", sCalendar.get(Calendar.YEAR));
            // Year, month and day come from the start calendar only, and month is the zero-based
            // Calendar value, one less than the picker month given to setView.
            map.put("month", sCalendar.get(Calendar.MONTH));
            map.put("day", sCalendar.get(Calendar.DAY_OF_MONTH));
            map.put("startHour", sCalendar.get(Calendar.HOUR_OF_DAY));
            map.put("startMinute", sCalendar.get(Calendar.MINUTE));
            map.put("endHour", eCalendar.get(Calendar.HOUR_OF_DAY));
            map.put("endMinute", eCalendar.get(Calendar.MINUTE));
        }catch (Exception e){}
        return map;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.viewAddCourse_timeStartDel : setTime(true, false); break;
            case R.id.viewAddCourse_timeStartAdd : setTime(true, true); break;
            case R.id.viewAddCourse_timeEndDel : setTime(false, false); break;
            case R.id.viewAddCourse_timeEndAdd : setTime(false, true); break;
        }
    }


    /**
     * Shifts the start or the end by 30 minutes, then restores start before end. For example, with
     * start 14:30 and end 15:00, start + gives 15:00, equal to the end, so the end is pushed to
     * 15:30. End − from 15:00 gives 14:30, equal to the start, so the start is pulled back to
     * 14:00.
     */
    private void setTime(boolean isStartTime, boolean isAdd) {
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        TextView view = isStartTime ? startTime : endTime;
        // With an empty time text no step is taken; both texts are filled from the start calendar
        // instead.
        if (!StringUtils.isNotEmpty(view.getText()+"")) {
            startTime.setText(format.format(sCalendar.getTime()));
            endTime.setText(format.format(sCalendar.getTime()));
            Log.d("courseup", "startTime: " + format.format(sCalendar.getTime()).toString());
        } else {
            /// 调整选中的时间
            (isStartTime ?
                    sCalendar : eCalendar)
                    .setTime(new Date((isStartTime ?
                            sCalendar : eCalendar).getTimeInMillis()
                            + (isAdd ? 1 : -1) * 30 * 60 /**每次增加（減少）半個小時**/ * 1000
                    ));
            view.setText(format.format((isStartTime ? sCalendar : eCalendar).getTime()));
            try {
                // dateToStamp parses both texts on the same base day, so their millisecond values
                // order by clock time alone, not by calendar date.
                String startUpTime = dateToStamp(startTime.getText().toString());
                String endUpTime = dateToStamp(endTime.getText().toString());
                /**开始时间不能晚于结束时间**/
                if ((Long.parseLong(startUpTime) > Long.parseLong(endUpTime) && (isStartTime || isAdd)) ||
                        (Long.parseLong(startUpTime) == Long.parseLong(endUpTime) && isStartTime)) {/**結束時間和開始時間最少保持半個小時**/
                    // The start passed the end, or met it while the start was being edited, so the
                    // end moves to half an hour after the start.
                    eCalendar.setTime(new Date(sCalendar.getTimeInMillis() + 30 * 60 * 1000));
                    endTime.setText(format.format(eCalendar.getTime()));
                } else if (Long.parseLong(endUpTime) < Long.parseLong(startUpTime) ||
                        (Long.parseLong(endUpTime) == Long.parseLong(startUpTime) && !isStartTime)) {
                    /**開始時間和結束時間也是最少保持半個小時**/
                    sCalendar.setTime(new Date(eCalendar.getTimeInMillis() + -30 * 60 * 1000));
                    // Otherwise the end was moved to or below the start, so the start moves to
                    // half an hour before it. For example, with start 14:30, ending at 14:00 sets
                    // the start to 13:30.
                    startTime.setText(format.format(sCalendar.getTime()));
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 时间转时间戳、
     * 日期格式为字符串'HH:mm'
     */
    public static String dateToStamp(String date) throws ParseException {
        // With no date in the pattern, every parse lands on the formatter's one fixed base day in
        // the default time zone, so results are only meaningful compared with each other.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
        Date d = simpleDateFormat.parse(date);
        return String.valueOf(d.getTime());
    }

    /**
     * 时间戳转时间
     * 日期格式为HH:mm
     */
    public static String stampToDate(String stamp) {
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        // Reads the string as epoch milliseconds; a non-numeric string throws
        // NumberFormatException.
        long lt = new Long(stamp);
        return sdf.format(new Date(lt));
    }
}
