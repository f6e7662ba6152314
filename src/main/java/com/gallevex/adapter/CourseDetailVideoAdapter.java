/*
 * Lists a course's replay videos, each with a fixed icon, its name and its formatted start time.
 * The list can be capped to its first showNum rows. A tap opens PlayBackActivity with the video's
 * fields as extras when the "isHasBuy" preference is true. Without it only the first row plays,
 * and the other rows show a toast asking the user to buy the course.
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

import com.hjq.toast.ToastUtils;
import com.dornenia.framework.utils.PreferencesUtils;
import com.gallevex.R;
import com.gallevex.activity.PlayBackActivity;
import com.gallevex.beans.CourseVideoBean2;
import com.gallevex.views.QSTViewHolder;

import java.text.SimpleDateFormat;
import java.util.Date;

//课程回放
public class CourseDetailVideoAdapter extends QST_LoadMoreAdapter<CourseVideoBean2> {
    private boolean showAll = false;
    private int showNum = 3;
    private OnMaterialLisnter listner;

    public void setShowAll(boolean showAll, int showNum) {
        this.showAll = showAll;
        this.showNum = showNum;
    }

    @Override
    public int getItemCount() {
        // Uses the same cap as the course list; uncapped counts come from the superclass.
        if (!showAll && datas.size() > showNum) {
            return showNum;
        }
        return super.getItemCount();
    }

    @Override
    public View onCreateItemView(Context context, int i) {
        View view = View.inflate(context, R.layout.adapter_material, null);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    @Override
    public void onBindItemViewHolder(QSTViewHolder viewHolder, final int position) {

        final CourseVideoBean2 bean = datas.get(position);
        if (null == bean) return;
        ImageView cover = (ImageView) viewHolder.itemView.findViewById(R.id.adapter_materialCover);
        TextView title = (TextView) viewHolder.itemView.findViewById(R.id.adapter_materialTitle);
        TextView info = (TextView) viewHolder.itemView.findViewById(R.id.adapter_materialInfo);
        ImageView line = (ImageView) viewHolder.itemView.findViewById(R.id.adapter_materialLine);

        cover.setImageResource(R.drawable.icon_openclass);
        title.setText(bean.getName());
        // The start time is read as epoch milliseconds held in a string. A null or non-numeric
        // value lands in the catch and leaves the time blank.
        try {
            SimpleDateFormat spdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            info.setText(spdf.format(new Date(Long.parseLong(bean.getStartTime()))));
        } catch (Exception e) {
            info.setText("");
        }
        // The divider is hidden only for the last item of the full list, because the check uses
        // datas.size() rather than the shown count.
        line.setVisibility(position == datas.size() - 1 ? View.GONE : View.VISIBLE);
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The purchase flag is read on every tap, so a purchase saved after binding
                    // takes effect without rebinding.
                    boolean isHasBuy = PreferencesUtils.getBoolean(mContext, "isHasBuy");
                    if (isHasBuy) {
                        Intent intent = new Intent(v.getContext(), PlayBackActivity.class);
                        Log.d("shuju", "onClick: "+bean.getName());
                        intent.putExtra("EndTime", bean.getEndTime());
                        intent.putExtra("FileSize", bean.getFileSize());
                        intent.putExtra("Name", bean.getName());
                        intent.putExtra("StartTime", bean.getStartTime());
                        intent.putExtra("VideoId", bean.getVideoId());
                        intent.putExtra("VideoUrl", bean.getVideoUrl());
                        v.getContext().startActivity(intent);
                    } else {
                        // position is the bound index captured by this listener, so the row bound
                        // at index 0 is the free preview.
                        if (position == 0) {
                            //第一条回放可以看
                            Intent intent = new Intent(v.getContext(), PlayBackActivity.class);
                            Log.d("shuju", "onClick:1 "+bean.getName());
                            intent.putExtra("EndTime", bean.getEndTime());
                            intent.putExtra("FileSize", bean.getFileSize());
                            intent.putExtra("Name", bean.getName());
                            intent.putExtra("StartTime", bean.getStartTime());
                            intent.putExtra("VideoId", bean.getVideoId());
                            intent.putExtra("VideoUrl", bean.getVideoUrl());
                            v.getContext().startActivity(intent);
                        } else {
                            //无权限
                            ToastUtils.show("请先购买课程");
                        }
                    }
                }catch (Exception e){

                }
            }
        });
    }

    public void setListner(OnMaterialLisnter listner) {
        this.listner = listner;
    }


    public interface OnMaterialLisnter {
        void onMaterial(int videoid,String content);

    }
}
