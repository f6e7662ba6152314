/*
 * Lists users with an avatar and a name. Tapping a row opens ComplaintSaveActivity and passes that
 * user's id, name and picture URL as extras. The list is supplied through setDatas, and each row
 * is bound straight from its User.
 */
package com.gallevex.adapter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dornenia.framework.utils.StringUtils;
import com.squareup.picasso.Picasso;
import com.gallevex.R;
import com.gallevex.activity.ComplaintSaveActivity;
import com.gallevex.beans.User;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class ComplaintAdapter extends RecyclerView.Adapter<ComplaintAdapter.ComplaintHolder> {
    private List<User> datas = new ArrayList<>();

    public void setDatas(List<User> datas) {
        this.datas = datas;
    }

    @Override
    public ComplaintHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate = View.inflate(viewGroup.getContext(), R.layout.adapter_complaint, null);
        inflate.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ComplaintHolder(inflate);
    }

    @Override
    public void onBindViewHolder(ComplaintHolder holder, int position) {
        final User bean = datas.get(position);
        if (null == bean) return;
        // With no URL the placeholder is set explicitly, because a recycled view would otherwise
        // keep the previous user's avatar. Picasso uses the same icon while loading and when a
        // load fails.
        if (StringUtils.isNotEmpty(bean.getPictureUrl())) {
            Picasso.with(holder.itemView.getContext()).load(bean.getPictureUrl()).placeholder(R.drawable.icon_photograph).error(R.drawable.icon_photograph).into(holder.ciAvastar);
        } else {
            holder.ciAvastar.setImageResource(R.drawable.icon_photograph);
        }
        // Concatenating with "" gives setText a String even when the name is null; a null name
        // then shows as the text "null".
        holder.tvName.setText("" + bean.getName());
        // The listener captures this bean, and binding again replaces the listener, so a recycled
        // row always opens the user it currently shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(v.getContext(), ComplaintSaveActivity.class);
                intent.putExtra("id", bean.getId());
                intent.putExtra("name", bean.getName());
                intent.putExtra("pictureUrl", bean.getPictureUrl());
                v.getContext().startActivity(intent);
            }
        });
    }


    @Override
    public int getItemCount() {
        return null == datas?0:datas.size();
    }

    class ComplaintHolder extends RecyclerView.ViewHolder {
        CircleImageView ciAvastar;
        TextView tvName;
        TextView btnComplaint;
        public ComplaintHolder(View itemView) {
            super(itemView);
            ciAvastar = (CircleImageView) itemView.findViewById(R.id.adapter_complaintAvastar);
            tvName = (TextView) itemView.findViewById(R.id.adapter_complaintName);
            btnComplaint = (TextView) itemView.findViewById(R.id.adapter_complaintBtn);
        }
    }
}
