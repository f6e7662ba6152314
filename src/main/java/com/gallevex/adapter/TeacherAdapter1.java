/*
 * Builds the same teacher row as TeacherAdapter, but on BaseQuickAdapter, which inflates the
 * constructor's layout and calls convert once per row, and with no cap on the row count. convert
 * formats the name line, loads the avatar, sets the info text and the divider, and on a tap starts
 * TeacherDetailActivity with the teacher id.
 */
package com.gallevex.adapter;

import android.content.Intent;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dornenia.framework.utils.StringUtils;
import com.squareup.picasso.Picasso;
import com.gallevex.R;
import com.gallevex.activity.TeacherDetailActivity;
import com.gallevex.beans.TeacherBean;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class TeacherAdapter1 extends com.chad.library.adapter.base.BaseQuickAdapter<TeacherBean,BaseViewHolder> {

    public TeacherAdapter1(@LayoutRes int layoutResId, @Nullable List<TeacherBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper,final TeacherBean bean) {
        TextView tvInfo = (TextView) helper.itemView.findViewById(R.id.adapter_hometeacherInfo);
        // Example: name "Li", school "A" and major "B" give "Li  A  B"; len is 4, so the grey span
        // covers "A  B" and the name stays in the default colour.
        SpannableString string=new SpannableString(bean.getName()+"  "+bean.getMasterSchool()+"  "+bean.getMasterMajor());
        ForegroundColorSpan span2=new ForegroundColorSpan(helper.itemView.getResources().getColor(R.color.color999999));//前景色
        int len=("  "+bean.getName()).length();
        string.setSpan(span2,len,string.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        helper.setText(R.id.adapter_hometeacherName,string);

        CircleImageView iv= helper.getView(R.id.adapter_hometeacherHeader);
        String pictureUrl = bean.getPictureUrl();
        // Without a URL no load is started, and the view keeps its current image.
        if(StringUtils.isNotEmpty(pictureUrl)) {
            Picasso.with(mContext).load(pictureUrl)
                    .placeholder(R.drawable.header)
                    .error(R.drawable.header).into(iv);
        }
        helper.setText(R.id.adapter_hometeacherName,string);
        // Only a recommendedPostgraduate value of exactly "1" shows "保研"; any other value, null
        // included, shows the score text.
        helper.setText(R.id.adapter_hometeacherInfo,"1".equals(bean.getRecommendedPostgraduate())?"保研":"考研总分 "+bean.getScore()+"分");
        ImageView lin = helper.getView(R.id.adapter_hometeacherLine);
        // The divider is hidden only when the holder's adapter position equals the last index of
        // getItemCount.
        lin.setVisibility(helper.getAdapterPosition()==getItemCount()-1?View.INVISIBLE:View.VISIBLE);
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("id", "TeacherAdapter----id="+bean.getId());
                // 跳转老师详情
                Intent intent = new Intent(mContext,TeacherDetailActivity.class);
                intent.putExtra("id",bean.getId());
                intent.putExtra("type","0");
                mContext.startActivity(intent);
            }
        });

    }
}
