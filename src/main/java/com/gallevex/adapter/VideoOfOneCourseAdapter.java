/*
 * Binds each one-to-one replay record into a shared course-table row layout and shows its name and
 * formatted start time. The layout's wait and play controls are hidden, so only the replay control
 * stays active. Tapping it opens the playback screen with the record's name, URL, id and end time
 * as extras.
 */
package com.gallevex.adapter;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gallevex.R;
import com.gallevex.activity.PlayBackOneActivity;
import com.gallevex.beans.RecordOneDetailBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 一对一课的回放列表：名称与开始时间，点回放进入 PlayBackOneActivity
 */
public class VideoOfOneCourseAdapter extends BaseQuickAdapter<RecordOneDetailBean.RBean, BaseViewHolder> {

    public VideoOfOneCourseAdapter(int layoutResId, List<RecordOneDetailBean.RBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final RecordOneDetailBean.RBean bean) {
        // startTime is read as milliseconds since the epoch and formatted in the device's default
        // time zone; a new formatter is created on every bind.
        String start = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(bean.getStartTime()));
        helper.setText(R.id.adapter_courseTableTime, bean.getName() + "  " + start);
        helper.getView(R.id.adapter_courseTableWait).setVisibility(View.GONE);
        helper.getView(R.id.adapter_courseTablePlay).setVisibility(View.GONE);
        helper.getView(R.id.adapter_courseTableRelive).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(v.getContext(), PlayBackOneActivity.class);
                // These extra keys must match what PlayBackOneActivity reads, with itmeName
                // spelled exactly as written.
                intent.putExtra("itmeName", bean.getName());
                intent.putExtra("itemUrl", bean.getVideoUrl());
                intent.putExtra("itemId", bean.getVideoId());
                // The end time is passed as a string, not a number.
                intent.putExtra("itemEndTime", String.valueOf(bean.getEndTime()));
                v.getContext().startActivity(intent);
            }
        });
    }
}
