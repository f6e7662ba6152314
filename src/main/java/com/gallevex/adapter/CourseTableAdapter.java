/*
 * Lists course time slots in fixed-height rows. For each row it shows a waiting label, a replay
 * icon or a start button by comparing the slot's parsed start and end times with the clock at bind
 * time. The caller supplies the slots with setDatas, the role with setTeacher and a callback with
 * setListner. Taps on the icons report the bound position, the slot id and an action code through
 * that callback. Status is recomputed only when a row is bound, so a visible row keeps its state
 * until it is bound again.
 */
package com.gallevex.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.hjq.toast.ToastUtils;
import com.dornenia.framework.utils.ScreenUtils;
import com.gallevex.R;
import com.gallevex.beans.CourseGroupDetailBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class CourseTableAdapter extends RecyclerView.Adapter<CourseTableAdapter.CourseTableHolder> {
    private List<CourseGroupDetailBean.SelectedTimeListBean> datas = new ArrayList<>();
    private boolean isTeacher;

    public void setTeacher(boolean teacher) {
        isTeacher = teacher;
    }

    public void setDatas(List<CourseGroupDetailBean.SelectedTimeListBean> datas) {
        // Only the reference is stored; the caller must notify the adapter for rows to refresh.
        this.datas = datas;
    }

    @Override
    public CourseTableHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(parent.getContext(), R.layout.adapter_coursetable, null);
        // Width -1 fills the parent and the height is fixed at 46 dp in pixels; the view is
        // inflated without a parent, so the params are set here.
        view.setLayoutParams(new RecyclerView.LayoutParams(-1, ScreenUtils.Dp2Px(46)));
        return new CourseTableHolder(view);
    }

    @Override
    public void onBindViewHolder(CourseTableHolder holder, int position) {
        CourseGroupDetailBean.SelectedTimeListBean bean = datas.get(position);
        // A null slot returns early and leaves the recycled row as its previous binding left it.
        if (bean == null) {
            return;
        }
        holder.tvTime.setText(bean.getName() + "    " + bean.getStart());

        long sttime = 0;
        long exttime = 0;
        // Start and end must be text in this pattern; they are read in the device's default time
        // zone.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss" );

        try {
            sttime = dateFormat.parse(bean.getStart()).getTime();
            exttime = dateFormat.parse(bean.getEnd()).getTime();

        } catch (Exception e) {
            // Any parse failure, including a missing time, gives a grey row with all three status
            // views hidden.
            holder.tvTime.setTextColor(holder.tvTime.getResources().getColor(R.color.color6C6C6C));
            holder.ivRelive.setVisibility(View.GONE);
            holder.tvWait.setVisibility(View.GONE);
            holder.ivStart.setVisibility(View.GONE);
            return;

        }
        // The logged system value is now plus 30 minutes, the same threshold the waiting check
        // uses.
        Log.d("devtracetime", "课程开始时间: "+sttime+"==="+"课程结束时间:"+exttime+"===系统时间:"+(System.currentTimeMillis()+1800000));
        holder.tvTime.setTextColor(holder.tvTime.getResources().getColor(R.color.color6C6C6C));
        holder.ivStart.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (isTeacher) {
                    listner.onCourseTable(position, bean.getId(),1);
                }

                // Returning false leaves the long press unconsumed, so the framework can still
                // deliver a click on release; on the start icon that click reports action code 0.
                return false;
            }
        });
        holder.ivRelive.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (isTeacher) {
                    listner.onCourseTable(position, bean.getId(),1);
                }

                return false;
            }
        });
        holder.ivStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener a tap does nothing, for students as well.
                if (listner != null) {
                    if (isTeacher) {
                        listner.onCourseTable(position, bean.getId(),0);
                    } else {
                        ToastUtils.show("学生不能开启大课直播");
                    }
                }
            }
        });
        //开始时间晚于当前时间30分钟以上：等待开课
        if (sttime > System.currentTimeMillis() + 30*60*1000) {
            // Example: at 10:00 a slot starting at 10:31 is more than 30 minutes ahead, so only
            // the waiting label shows. Every branch sets all three views because rows are
            // recycled.
            holder.ivRelive.setVisibility(View.GONE);
            holder.tvWait.setVisibility(View.VISIBLE);
            holder.ivStart.setVisibility(View.GONE);
            return;
        }
        //结束时间已过去一小时以上：可回放
        if (exttime < System.currentTimeMillis() -60*60*1000) {
            // Example: at 12:00 a slot that ended at 10:50 ended over an hour ago, so only the
            // replay icon shows.
            holder.ivRelive.setVisibility(View.VISIBLE);
            holder.tvWait.setVisibility(View.GONE);
            holder.ivStart.setVisibility(View.GONE);
            return;
        }
        //大课
        if (Math.abs(sttime - System.currentTimeMillis()) < 2 * 60 * 60 * 1000 || System.currentTimeMillis() - sttime < 2 * 60 * 60 * 1000) {
            // The second test, now minus start under two hours, already covers the first. In
            // effect the blue start button shows for slots that start within the next 30 minutes
            // or started less than two hours ago, and that did not end over an hour ago. Example:
            // at 10:00 a slot starting at 8:30 qualifies.
            holder.ivRelive.setVisibility(View.GONE);
            holder.tvWait.setVisibility(View.GONE);
            holder.tvTime.setTextColor(holder.tvTime.getResources().getColor(R.color.color2A97FF));
            holder.ivStart.setVisibility(View.VISIBLE);
        } else {
            // Example: at 11:00 a slot from 8:00 to 10:30 fails every test, so all status views
            // hide and the time stays grey.
            holder.ivRelive.setVisibility(View.GONE);
            holder.tvWait.setVisibility(View.GONE);
            holder.ivStart.setVisibility(View.GONE);
        }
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

    private OnCourseTableListner listner;

    public void setListner(OnCourseTableListner listner) {
        this.listner = listner;
    }
    public interface OnCourseTableListner {
        /**
         * Receives the bound position, the slot id and an action code: 0 for a teacher's tap on
         * the start icon, 1 for a teacher's long press on the start or replay icon.
         */
        void onCourseTable(int position, int bean, int ma);
    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }
}
