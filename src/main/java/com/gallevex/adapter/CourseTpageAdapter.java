/*
 * Shows the user's courses as cards in a load-more list and opens a chat screen when a card is
 * tapped. Group courses open a group chat keyed by the course id, and all others open a one-to-one
 * chat keyed by the teacher id. Either tap also stores the "isHasBuy" preference as true.
 * CourseVideoAdapter reads that preference before it lets rows other than the first play.
 */
package com.gallevex.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dornenia.framework.utils.PreferencesUtils;
import com.squareup.picasso.Picasso;
import com.gallevex.R;
import com.gallevex.activity.ChatGroupActivity;
import com.gallevex.activity.ChatOneActivity;
import com.gallevex.application.KYApplication;
import com.gallevex.beans.CourseBean;
import com.gallevex.engins.AppEngine;
import com.gallevex.views.QSTViewHolder;

public class CourseTpageAdapter extends QST_LoadMoreAdapter<CourseBean> {
    @Override
    public View onCreateItemView(Context context, int viewType) {
        View view = View.inflate(context, R.layout.adapter_courses_tpage, null);
        // The card fills the width and wraps its height.
        view.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
        return view;
    }

    @Override
    public void onBindItemViewHolder(QSTViewHolder holder, int position) {
        CourseBean bean = datas.get(position);
        if (bean == null) {
            return;
        }

        ImageView ivCover = holder.itemView.findViewById(R.id.adapter_courseCover);
        TextView tvTitle = holder.itemView.findViewById(R.id.adapter_courseTitle);
        TextView tvTeacher = holder.itemView.findViewById(R.id.adapter_courseTeacher);
        TextView tvHour = holder.itemView.findViewById(R.id.adapter_courseLeftHour);
        ImageView ivLine = holder.itemView.findViewById(R.id.adapter_courseLine);

        //加载图片
        int imgId = R.drawable.main3;
        // The cover cycles through three bundled drawables by position, and the course itself
        // supplies no image. Example: position 4 gives 4 % 3 = 1, so main6.
        switch (position % 3) {
            case 0:
                imgId = R.drawable.main3;
                break;
            case 1:
                imgId = R.drawable.main6;
                break;
            case 2:
                imgId = R.drawable.main19;
                break;
        }

        // String concatenation renders a null type or title as "null".
        tvTitle.setText("[" + bean.getType() + "]" + bean.getTitle());
        tvTeacher.setText("讲师:" + bean.getTeacherName());
        tvHour.setText("剩余课时:" + bean.getLeftHour() + "小时");
        Picasso.with(holder.itemView.getContext()).load(imgId).into(ivCover);
        ivCover.setScaleType(ImageView.ScaleType.FIT_XY);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击跳转对话
                //去大课
                if ("大课".equals(bean.getType())) {
                    // Comparing against the constant first sends a course with a null type to the
                    // one-to-one branch instead of throwing.
                    Intent bigIntent = new Intent(v.getContext(), ChatGroupActivity.class);
                    // The group chat gets the course id with a "g_" prefix, and only this path
                    // passes "ma" as 1.
                    bigIntent.putExtra("id", "g_" + bean.getId());
                    bigIntent.putExtra("tid", bean.getTeacherId());//老师id
                    bigIntent.putExtra("name", bean.getTitle());//课程标题
                    bigIntent.putExtra("pictureUrl", bean.getTeacherPictureUrl());//老师头像

                    // The user's own avatar is read from the stored certificate at tap time, not
                    // at bind time.
                    bigIntent.putExtra("selfHeader", AppEngine.findUserCertificate().getPictureUrl());
                    bigIntent.putExtra("ma", 1);
                    Log.d("devtrace", "大课--NO--onClick: "+ bigIntent.getStringExtra("id") +"==="
                            + bigIntent.getStringExtra("name") + "===" + bean.getTitle()+"==="
                            +  bigIntent.getStringExtra("selfHeader") + "===");
                    // Set on every card tap whatever the course, so after any course is opened
                    // CourseVideoAdapter lets every replay row play.
                    PreferencesUtils.putBoolean(KYApplication.getInstance(), "isHasBuy", true);
                    v.getContext().startActivity(bigIntent);
                } else {
                    //去1对1
                    Intent oneintent = new Intent(v.getContext(), ChatOneActivity.class);
                    // Here "id" carries the teacher id, while the group branch puts the prefixed
                    // course id under the same key.
                    oneintent.putExtra("id", bean.getTeacherId());//老师id
                    oneintent.putExtra("name", bean.getTitle());//课程标题
                    oneintent.putExtra("pictureUrl", bean.getTeacherPictureUrl());//老师头像

                    oneintent.putExtra("selfHeader", AppEngine.findUserCertificate().getPictureUrl());
                    Log.d("devtrace", "1VS1--NO---onClick:abcd "+ oneintent.getStringExtra("id") +"==="
                            + oneintent.getStringExtra("name") + "===" + bean.getTitle()+"==="
                            +  oneintent.getStringExtra("selfHeader") + "===");
                    PreferencesUtils.putBoolean(KYApplication.getInstance(), "isHasBuy", true);
                    v.getContext().startActivity(oneintent);

                }
            }
        });
    }
}
