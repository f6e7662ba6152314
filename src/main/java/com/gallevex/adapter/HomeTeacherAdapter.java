/*
 * Binds a mixed home-page list in which each entry is either a teacher or a course, told apart by
 * whether it carries a nested teacher object. Teacher rows show the name, school and major, with
 * the last two greyed, plus a result line, and open TeacherDetailActivity. Course rows show the
 * title and the teacher's name and open CourseDetailActivity. The "推荐课程合集" entry instead passes
 * its tap to the OnClickItemOne callback registered by the caller. The row background depends on
 * whether the entry's id is exactly "0001".
 */
package com.gallevex.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dornenia.framework.utils.ScreenUtils;
import com.dornenia.framework.utils.StringUtils;
import com.squareup.picasso.Picasso;
import com.gallevex.R;
import com.gallevex.activity.CourseDetailActivity;
import com.gallevex.activity.TeacherDetailActivity;
import com.gallevex.beans.CommandBean;
import com.gallevex.views.QSTViewHolder;

import de.hdodenhof.circleimageview.CircleImageView;

public class HomeTeacherAdapter extends QST_LoadMoreAdapter<CommandBean> {


    @Override
    public View onCreateItemView(Context context, int viewType) {
        View view = View.inflate(context, R.layout.adapter_hometeachers, null);
        // The row fills the width at a fixed 80 dp height.
        view.setLayoutParams(new RecyclerView.LayoutParams(-1, ScreenUtils.Dp2Px(80)));
        return view;
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onBindItemViewHolder(QSTViewHolder holder, int position) {

        //没有teacher字段的是老师条目，否则是课程条目（推荐课程合集或具体课程）
        CommandBean bean = datas.get(position);
        if (bean == null) {
            return;
        }

        CircleImageView ivHeader = holder.itemView.findViewById(R.id.adapter_hometeacherHeader);
        TextView tvName = holder.itemView.findViewById(R.id.adapter_hometeacherName);
        TextView tvName2 = holder.itemView.findViewById(R.id.adapter_hometeacherName2);
        TextView tvMore = holder.itemView.findViewById(R.id.adapter_hometeacherInfo);
        LinearLayout ll_home_teacher = holder.itemView.findViewById(R.id.ll_home_teacher);
        // This is an exact string match, so any other id value gets the second background.
        if(bean.getId().equals("0001")){

            ll_home_teacher.setBackground(ContextCompat.getDrawable(mContext,R.drawable.bg_homeitemadapter));
        }else{
            ll_home_teacher.setBackground(ContextCompat.getDrawable(mContext,R.drawable.bg_homeitemadapter2));
        }

        // An entry with no nested teacher is treated as a teacher itself; course entries carry
        // their teacher nested.
        boolean isTeacher = bean.getTeacher() == null;

        //加载头像
        Picasso picasso = Picasso.with(holder.itemView.getContext());
        // The header URL comes from the entry for teachers and from the nested teacher for
        // courses, with login10 as placeholder and fallback.
        String url = isTeacher ? bean.getPictureUrl() : bean.getTeacher().getPictureUrl();
        if (StringUtils.isNotEmpty(url)) {
            ivHeader.setTag(url);
            // The tag was just set to this same object, so the comparison passes and the load
            // runs.
            if( url == ivHeader.getTag()) {

                picasso.load(url).placeholder(R.drawable.login10).error(R.drawable.login10).into(ivHeader);
            }
        } else {
            ivHeader.setImageResource(R.drawable.login10);
        }

        if (isTeacher) {
            SpannableString sss = new SpannableString("" + bean.getName() + "  " + bean.getMasterSchool() + "  " + bean.getMasterMajor());
            Log.d("span", "onBindItemViewHolder: "+sss.toString());
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(holder.itemView.getResources().getColor(R.color.color999999));
            // Grey starts two characters past the name, skipping the separator, so only the name
            // keeps the default color. Example: the name "Li" (length 2) gives a span from index 4
            // to the end, covering school and major. getName().length() requires a non-null name.
            sss.setSpan(colorSpan, bean.getName().length() + 2, sss.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            tvName.setVisibility(View.VISIBLE);
            tvName2.setVisibility(View.GONE);
            tvName.setText(sss);
            // Only the value "1" shows the 保研 label; any other value, null included, shows the
            // score.
            tvMore.setText("1".equals(bean.getRecommendedPostgraduate()) ? "保研" : ("考研总分" + " " + bean.getScore() + "分"));
        } else {
            if("推荐课程合集".equals(""+bean.getTitle())){
                // The collection entry shows the launcher icon as placeholder and on failure
                // instead of a teacher avatar.
                picasso.load("123").placeholder(R.drawable.ic_launcher).error(R.drawable.ic_launcher).into(ivHeader);
                tvName.setVisibility(View.GONE);
                tvName2.setVisibility(View.VISIBLE);
                tvName2.setText(bean.getTitle());
                tvMore.setText("示例考研 智能推荐");
                // The callback must be registered before this row binds; if it is null at bind
                // time, this bind attaches no click listener to the row.
                if(OnClickItemOne!=null){
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //点击跳转
                            OnClickItemOne.onItemOneClick();

                        }
                    });
                }
            }else {
                tvName.setVisibility(View.GONE);
                tvName2.setVisibility(View.VISIBLE);
                tvName2.setText(bean.getTitle());
                // The nested teacher is present on this path, since isTeacher was false.
                tvMore.setText("讲师 " + bean.getTeacher().getName());
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //点击跳转
                        Intent intent = new Intent(v.getContext(), CourseDetailActivity.class);
                        // The detail screen gets the course id and the teacher's name.
                        intent.putExtra("id", bean.getId());
                        intent.putExtra("name", bean.getTeacher().getName());
                        v.getContext().startActivity(intent);
                    }
                });

            }
        }


        //条目点击
        if (isTeacher) {
            // Attached after the branch above; for teacher rows it is the only listener this bind
            // sets.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //点击跳转
                    Intent intent = new Intent(v.getContext(), TeacherDetailActivity.class);
                    intent.putExtra("id", bean.getId());
                    // Every teacher row passes the same constant type "0".
                    intent.putExtra("type", "0");
                    v.getContext().startActivity(intent);
                }
            });
        }
    }

    public interface OnClickItemOne{
        void onItemOneClick();
    }
    /**
     * Read only during binding, so replacing it affects existing rows only after they are bound
     * again.
     */
    private OnClickItemOne OnClickItemOne;
    public void setOnClickItemOne(OnClickItemOne OnClickItemOne){
        this.OnClickItemOne = OnClickItemOne;
    }

}
