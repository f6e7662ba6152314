/*
 * Lists TeacherBean rows in a RecyclerView through QST_LoadMoreAdapter and can cap how many rows
 * appear. onCreateItemView inflates a full-width row, onBindItemViewHolder fills in the avatar, a
 * two-colour name line, a score line and a divider, and getItemCount applies the cap. A tap on a
 * row opens TeacherDetailActivity for that teacher.
 */
package com.gallevex.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dornenia.framework.utils.StringUtils;
import com.squareup.picasso.Picasso;
import com.gallevex.R;
import com.gallevex.activity.TeacherDetailActivity;
import com.gallevex.beans.TeacherBean;
import com.gallevex.views.QSTViewHolder;

import de.hdodenhof.circleimageview.CircleImageView;

public class TeacherAdapter extends QST_LoadMoreAdapter<TeacherBean> {
    /**
     * Chooses between showing every row and capping the count; for example, setShowAll(false, 5)
     * with 8 items gives a count of 5. The new values are read the next time getItemCount is
     * called.
     */
    public void setShowAll(boolean showAll, int showNum) {
        this.showAll = showAll;
        this.showNum = showNum;
    }

    private boolean showAll = false;
    /**
     * Row cap used while showAll is false; it defaults to 3.
     */
    private int showNum = 3;
    @Override
    public int getItemCount() {
        if (showAll) {
            return super.getItemCount();
        }
        // Example: 10 items with showNum 3 give 3 rows, while 2 items fall back to the base count.
        if (datas.size() > showNum) {
            return showNum;
        } else {
            return super.getItemCount();
        }
    }
    @Override
    public View onCreateItemView(Context context,int viewType) {
        View view = View.inflate(context, R.layout.adapter_searchteachers,null);
        // Inflating with a null parent gives the view no layout params, so they are set here to
        // fill the width and wrap the height.
        view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,RecyclerView.LayoutParams.WRAP_CONTENT));
        return view;
    }

    @Override
    public void onBindItemViewHolder(QSTViewHolder holder, int position) {
         {
            final TeacherBean bean = datas.get(position);

            // A null entry returns early, leaving the recycled view as it was last bound.
            if(bean == null) {
                return ;
            }

            CircleImageView ciAvastar = (CircleImageView) holder.itemView.findViewById(R.id.adapter_hometeacherHeader);
            TextView tvName = (TextView) holder.itemView.findViewById(R.id.adapter_hometeacherName);
            TextView tvInfo = (TextView) holder.itemView.findViewById(R.id.adapter_hometeacherInfo);
            ImageView lin = (ImageView) holder.itemView.findViewById(R.id.adapter_hometeacherLine);


            String pictureUrl = bean.getPictureUrl();
            if(StringUtils.isNotEmpty(pictureUrl)) {
                Picasso.with(holder.itemView.getContext()).load(pictureUrl)
                        .placeholder(R.drawable.header)
                        .error(R.drawable.header).into(ciAvastar);
            }

            // Joins name, school and major with two spaces between each; a null part becomes the
            // text "null".
            SpannableString string=new SpannableString(bean.getName()+"  "+bean.getMasterSchool()+"  "+bean.getMasterMajor());
            ForegroundColorSpan span2=new ForegroundColorSpan(holder.itemView.getResources().getColor(R.color.color999999));//前景色
            // Marks where the grey span starts. Example: name "Li" gives len 4, so in "Li  A  B"
            // the grey covers "A  B" and the name keeps its default colour.
            int len=("  "+bean.getName()).length();
            string.setSpan(span2,len,string.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            tvName.setText(string);
            // Only a recommendedPostgraduate value of exactly "1" shows "保研"; any other value,
            // null included, shows the total score.
            tvInfo.setText("1".equals(bean.getRecommendedPostgraduate())?"保研":"考研总分 "+bean.getScore()+"分");
            // Hides the divider on the last counted row, which under the cap is the last visible
            // row; with 3 rows shown, that is position 2.
            lin.setVisibility(position==getItemCount()-1?View.INVISIBLE:View.VISIBLE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.d("id", "TeacherAdapter----id="+bean.getId()+"===");
                    // 跳转老师详情
                    Intent intent = new Intent(v.getContext(),TeacherDetailActivity.class);
                    // Passes the teacher id and a fixed type of "0" to the detail screen.
                    intent.putExtra("id",bean.getId());
                    intent.putExtra("type","0");
                    v.getContext().startActivity(intent);
                }
            });
        }
    }
}
