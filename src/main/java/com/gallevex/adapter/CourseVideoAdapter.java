/*
 * Lists a course's recorded videos in the course-table row layout and launches PlayBackActivity
 * from the replay icon. Each row shows the video name and its start time, which arrives as epoch
 * milliseconds in text and is formatted for display. Every row plays once the "isHasBuy"
 * preference reads true, and CourseTpageAdapter stores that value on any course tap. Otherwise
 * only the first row plays and the other rows show a purchase prompt.
 */
package com.gallevex.adapter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.hjq.toast.ToastUtils;
import com.dornenia.framework.utils.PreferencesUtils;
import com.dornenia.framework.utils.ScreenUtils;
import com.gallevex.R;
import com.gallevex.activity.PlayBackActivity;
import com.gallevex.application.KYApplication;
import com.gallevex.beans.CourseVideoBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CourseVideoAdapter extends RecyclerView.Adapter<CourseVideoAdapter.CourseTableHolder> {
    private List<CourseVideoBean.RBean> datas = new ArrayList<>();
    private boolean isTeacher = false;

    public void setTeacher(boolean teacher) {
        isTeacher = teacher;
    }

    public void setDatas(List<CourseVideoBean.RBean> datas) {
        this.datas = datas;
    }

    @Override
    public CourseTableHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(parent.getContext(), R.layout.adapter_coursetable, null);
        // Same fixed 46 dp height as CourseTableAdapter, since both inflate the same row layout.
        view.setLayoutParams(new RecyclerView.LayoutParams(-1, ScreenUtils.Dp2Px(46)));
        return new CourseTableHolder(view);
    }

    @Override
    public void onBindViewHolder(CourseTableHolder holder, int position) {
        CourseVideoBean.RBean bean = datas.get(position);
        if (bean == null) {
            return;
        }

        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // The start time is a millisecond count held in a string. A null or non-numeric value
        // makes Long.parseLong throw NumberFormatException, which this method does not catch.
        Date curDate = new     Date(Long.parseLong(bean.getStartTime()));    //开始时间
        // Formatted in the device's default time zone.
        String str = formatter.format(curDate);

        holder.tvTime.setText(bean.getName() + "  " + str);

        holder.ivRelive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any exception from reading the preference or starting the activity is caught and
                // ignored, so the tap then has no visible effect.
                try {
                    //判断是否已购买课程
                    if (PreferencesUtils.getBoolean(KYApplication.getInstance(), "isHasBuy")) {
                        // Both playable paths pass the same six extras, read from the bean at tap
                        // time.
                        Intent videoIntent = new Intent(v.getContext(), PlayBackActivity.class);
                        Log.d("shuju", "onClick:courseVideoadapter " + bean.getName());
                        videoIntent.putExtra("EndTime", bean.getEndTime());
                        videoIntent.putExtra("FileSize", bean.getFileSize());
                        videoIntent.putExtra("Name", bean.getName());
                        videoIntent.putExtra("StartTime", bean.getStartTime());
                        videoIntent.putExtra("VideoId", bean.getVideoId());
                        videoIntent.putExtra("VideoUrl", bean.getVideoUrl());
                        v.getContext().startActivity(videoIntent);
                    } else if (position == 0) {
                        Log.d("shuju", "onClick:courseVideoadapter " + bean.getName());
                        Intent videoIntent = new Intent(v.getContext(), PlayBackActivity.class);
                        videoIntent.putExtra("EndTime", bean.getEndTime());
                        videoIntent.putExtra("FileSize", bean.getFileSize());
                        videoIntent.putExtra("Name", bean.getName());
                        videoIntent.putExtra("StartTime", bean.getStartTime());
                        videoIntent.putExtra("VideoId", bean.getVideoId());
                        videoIntent.putExtra("VideoUrl", bean.getVideoUrl());
                        v.getContext().startActivity(videoIntent);
                    }else {
                        // Any other row shows this purchase prompt while the flag is not set.
                        ToastUtils.show("请先购买课程");
                    }
                } catch (Exception e) {

                }


            }
        });
    }

    class CourseTableHolder extends RecyclerView.ViewHolder {
        TextView tvTime;
        TextView tvWait;
        ImageView ivRelive;
        ImageView ivStart;

        public CourseTableHolder(View itemView) {
            super(itemView);
            tvTime = itemView.findViewById(R.id.adapter_courseTableTime);
            tvWait = itemView.findViewById(R.id.adapter_courseTableWait);
            ivRelive = itemView.findViewById(R.id.adapter_courseTableRelive);
            ivStart = itemView.findViewById(R.id.adapter_courseTablePlay);
        }
    }



    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return datas == null ? 0 : datas.size();
    }
}
