/*
 * Lists TeaStudentBean entries in a RecyclerView through QST_LoadMoreAdapter and opens a group or
 * one-to-one chat when a row is tapped. onBindItemViewHolder collapses large-class rows whose
 * isTeacher flag is false, then fills the avatar, the nickname and the first purchased course, and
 * sets the tap handler. getItemCount takes either the base count or the smaller of the base count
 * and the list size, depending on notShowAll.
 */
package com.gallevex.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dornenia.framework.utils.StringUtils;
import com.squareup.picasso.Picasso;
import com.gallevex.R;
import com.gallevex.activity.ChatGroupActivity;
import com.gallevex.activity.ChatOneActivity;
import com.gallevex.beans.TeaStudentBean;
import com.gallevex.engins.AppEngine;
import com.gallevex.views.QSTViewHolder;

import de.hdodenhof.circleimageview.CircleImageView;

public class TeachingStudentAdapter extends QST_LoadMoreAdapter<TeaStudentBean> {
    int largeClassCount = 0;
    @Override
    public View onCreateItemView(Context context,int viewType) {
        View view = View.inflate(context, R.layout.adapter_searchteachers,null);
        view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,RecyclerView.LayoutParams.WRAP_CONTENT));
        return view;
    }

    /**
     * Set on each bind to 6 plus largeClassCount; for example, after two collapsed binds it is 8.
     */
    private int offset;
    @Override
    public void onBindItemViewHolder(QSTViewHolder holder, int position) {
        {
            final TeaStudentBean bean = datas.get(position);

            if(bean == null) {
                return ;
            }

            CircleImageView ciAvastar = (CircleImageView) holder.itemView.findViewById(R.id.adapter_hometeacherHeader);
            TextView tvName = (TextView) holder.itemView.findViewById(R.id.adapter_hometeacherName);
            TextView tvInfo = (TextView) holder.itemView.findViewById(R.id.adapter_hometeacherInfo);
            final ImageView lin = (ImageView) holder.itemView.findViewById(R.id.adapter_hometeacherLine);

            // The row's layout params are changed in place; the cast relies on onCreateItemView
            // having given every row RecyclerView.LayoutParams.
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();

            // A large class whose isTeacher flag is false is set to GONE with zero width and
            // height, so it takes no space. Because views are recycled, the else branch must
            // restore MATCH_PARENT and WRAP_CONTENT, or a reused view would stay collapsed.
            if (bean.isLargeClass()&&!bean.isTeacher()){// 大课
                params.height = RecyclerView.LayoutParams.WRAP_CONTENT;
                params.width = RecyclerView.LayoutParams.MATCH_PARENT;
                holder.itemView.setVisibility(View.GONE);
                params.width = 0;
                params.height = 0;
                // Incremented on every bind of a collapsed row, so a row that scrolls into view
                // twice is counted twice.
                largeClassCount++;
            } else {
                holder.itemView.setVisibility(View.VISIBLE);
                params.width = RecyclerView.LayoutParams.MATCH_PARENT;
                params.height = RecyclerView.LayoutParams.WRAP_CONTENT;
            }
            offset = 6+largeClassCount;

            Log.d("cnm", "onBindItemViewHolder:jjj "+offset);

            Log.d("zxc", "onBindItemViewHolder: "+position+"------"+datas.get(position).isLargeClass()+"----"+datas.get(position).isTeacher());
            String pictureUrl = bean.getPictureUrl();
            // An empty URL sets the placeholder directly, so a recycled view never keeps a
            // previous student's avatar.
            if(StringUtils.isNotEmpty(pictureUrl)) {
                Picasso.with(holder.itemView.getContext()).load(pictureUrl)
                        .placeholder(R.drawable.main27)
                        .error(R.drawable.main27).into(ciAvastar);
            }else{
                ciAvastar.setImageResource(R.drawable.main27);
            }
            tvName.setText(bean.getNickName());
            // A null or empty course list throws here, and the catch shows the label without a
            // course name.
            try {
                tvInfo.setText("购买课程:"+bean.getCourseBirefList().get(0).getCourseName());
            }catch (Exception e){
                tvInfo.setText("购买课程:");
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Large-class rows open ChatGroupActivity with the id, name and isTeacher
                    // flag; other rows open ChatOneActivity with the peer's id, name and picture.
                    // Both pass the signed-in user's picture as selfHeader.
                    if (bean.isLargeClass()){
                        Intent i = new Intent(v.getContext(), ChatGroupActivity.class);
                        i.putExtra("id",bean.getId());
                        i.putExtra("showTable2",false);
                        i.putExtra("name",bean.getNickName());
                        i.putExtra("isTeacher",bean.isTeacher());
                        i.putExtra("selfHeader", AppEngine.findUserCertificate().getPictureUrl());
                        v.getContext().startActivity(i);
                    }else{
                        Intent intent = new Intent(v.getContext(), ChatOneActivity.class);
                        intent.putExtra("id",bean.getId());
                        intent.putExtra("name",bean.getNickName());
                        intent.putExtra("pictureUrl",bean.getPictureUrl());
                        intent.putExtra("selfHeader", AppEngine.findUserCertificate().getPictureUrl());
                        v.getContext().startActivity(intent);
                    }
                }
            });
            int visibileValue = View.VISIBLE;
            // Hides the divider only on the last counted row.
            lin.setVisibility(position==getItemCount()-1?View.INVISIBLE:visibileValue);


        }
    }

    boolean notShowAll = true;

    /**
     * With true, getItemCount is limited to the size of the data list; with false, it returns the
     * base count.
     */
    public void setNotShowAll(boolean notShowAll) {
        this.notShowAll = notShowAll;
    }

    @Override
    public int getItemCount() {
        if (notShowAll){
            // Example: 5 items with a base count of 6 give 5 rows.
            return Math.min(datas.size(), super.getItemCount());
        }else return super.getItemCount();
    }
}
