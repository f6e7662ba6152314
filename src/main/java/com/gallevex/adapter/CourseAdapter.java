/*
 * Lists courses, each with a cover, a title, a line with the lesson-count range and price, and an
 * enrolment count. The list can be capped to its first showNum rows. A tap opens CourseUpActivity
 * when the top activity is MainActivity or TeachingActivity, or when type is "MineFragment";
 * otherwise it opens CourseDetailActivity. Either screen receives the course id. The datas list
 * and mContext come from QST_LoadMoreAdapter.
 */
package com.gallevex.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dornenia.framework.app.QSTAppManager;
import com.dornenia.framework.common.QSTBaseActivity;
import com.dornenia.framework.utils.StringUtils;
import com.squareup.picasso.Picasso;
import com.gallevex.R;
import com.gallevex.activity.CourseDetailActivity;
import com.gallevex.activity.CourseUpActivity;
import com.gallevex.activity.MainActivity;
import com.gallevex.activity.TeachingActivity;
import com.gallevex.beans.CourseBean;
import com.gallevex.utils.TextUtils;
import com.gallevex.views.QSTViewHolder;

public class CourseAdapter extends QST_LoadMoreAdapter<CourseBean> {
    private boolean showAll = false;
    /**
     * The number of rows shown while showAll is false.
     */
    private int showNum = 3;
    private onSwipeListener mOnSwipeListener;

    /**
     * This does not refresh the list; getItemCount reads the new values at the next layout pass.
     */
    public void setShowAll(boolean showAll, int showNum) {
        this.showAll = showAll;
        this.showNum = showNum;
    }

    @Override
    public View onCreateItemView(Context context, int i) {
        View view = View.inflate(context, R.layout.adapter_courses, null);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    @Override
    public int getItemCount() {
        // Caps the count. With showAll false and showNum 3, five courses show 3 rows and two
        // courses show 2.
        if (!showAll && datas.size() > showNum) {
            return showNum;
        }
        return null == datas ? 0 : datas.size();
    }

    @Override
    public void onBindItemViewHolder(QSTViewHolder viewHolder, int position) {

        final CourseBean bean = datas.get(position);
        if (null == bean) return;
        ImageView cover = (ImageView) viewHolder.itemView.findViewById(R.id.adapter_courseCover);
        TextView title = (TextView) viewHolder.itemView.findViewById(R.id.adapter_courseTitle);
        TextView info = (TextView) viewHolder.itemView.findViewById(R.id.adapter_courseInfo);
        TextView buyCount = (TextView) viewHolder.itemView.findViewById(R.id.adapter_courseBuycount);
        ImageView line = (ImageView) viewHolder.itemView.findViewById(R.id.adapter_courseLine);
        int i = position % 3;
        title.setText(bean.getTitle());
        if (StringUtils.isNotEmpty(bean.getTeacherPictureUrl())) {
            Picasso.with(viewHolder.itemView.getContext()).load(bean.getTeacherPictureUrl()).into(cover);
        }
        cover.setScaleType(ImageView.ScaleType.FIT_XY);
        info.setText(bean.getDurationMin() + "-" + bean.getDurationMax() + "课时 | " + bean.getPrice() + "元/课时");
        // The count text ends in a four-character suffix, so the colour range 0 to length-4 covers
        // just the number. For example, "12人已报名" has length 6, so characters 0 to 2 ("12") are
        // coloured.
        String count = bean.getUserCount() + "人已报名";
        buyCount.setText(TextUtils.colorText(count, mContext.getResources().getColor(R.color.color2A97FF), 0, count.length() - 4));
        // The count is hidden only when it is exactly the string "0".
        buyCount.setVisibility(bean.getUserCount().equals("0") ? View.GONE : View.VISIBLE);

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The target screen depends on the activity at the top of the app's stack at tap
                // time, not on the context that created the view.
                QSTBaseActivity act = QSTAppManager.getStackTopAct();
                Log.d("aaa", "onClick: " + act);
                if (act != null && act instanceof MainActivity) {
                    //在首页，进入上传课程
                    Intent intent = new Intent(v.getContext(), CourseUpActivity.class);
                    intent.putExtra("id", bean.getId());
                    v.getContext().startActivity(intent);
                } else if (act != null && act instanceof TeachingActivity) {
                    Intent intent = new Intent(v.getContext(), CourseUpActivity.class);
                    intent.putExtra("id", bean.getId());
                    v.getContext().startActivity(intent);
                } else if (StringUtils.isNotEmpty(type) && type.equals("MineFragment")) {
                    Intent intent = new Intent(v.getContext(), CourseUpActivity.class);
                    intent.putExtra("id", bean.getId());
                    v.getContext().startActivity(intent);
                } else {
                    Intent intent = new Intent(v.getContext(), CourseDetailActivity.class);
                    intent.putExtra("id", bean.getId());
                    v.getContext().startActivity(intent);
                }
            }
        });

    }

    private String type;

    public void setType(String type) {
        // A null or empty type is stored as "0", so it never matches "MineFragment".
        if (!StringUtils.isNotEmpty(type)) {
            this.type = "0";
        } else {
            this.type = type;
        }

    }

    public onSwipeListener getOnDelListener() {
        return mOnSwipeListener;
    }

    public void setOnDelListener(onSwipeListener onSwipeListener) {
        this.mOnSwipeListener = onSwipeListener;
    }

    /**
     * Callbacks that take a row position. In the shown code the adapter only stores this listener
     * and returns it, under the OnDel method names.
     */
    public interface onSwipeListener {
        void onTop(int pos);

        void onDel(int pos);

    }
}
