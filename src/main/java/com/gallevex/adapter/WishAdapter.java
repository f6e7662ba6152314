/*
 * RecyclerView adapter for the user's wish list, where each row shows one line of text built from
 * a WishBean plus a delete control. The caller supplies the list with setDatas and a listener with
 * setListner. The adapter only reports a row position and an operation code; removing the row and
 * refreshing are left to the listener.
 */
package com.gallevex.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gallevex.R;
import com.gallevex.beans.TempBean;
import com.gallevex.beans.WishBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的志愿：按学校的显示"地区 学校 学院 专业"，按专业的显示"专业（学硕/专硕）"；每行一个删除（operate 0）
 */
public class WishAdapter extends RecyclerView.Adapter<WishAdapter.WishHolder> {
    /**
     * setDatas replaces this list as a whole and may set it to null, which getItemCount treats as
     * empty.
     */
    private List<WishBean> datas = new ArrayList<>();
    private int curTab = 0;
    private OnWishOperateListner listner;

    public interface OnWishOperateListner {
        void onWishOperate(int position, int operate);
    }

    public void setCurTab(int curTab) {
        this.curTab = curTab;
    }

    public void setDatas(List<WishBean> datas) {
        // This does not notify the RecyclerView, so the caller must refresh after replacing the
        // list.
        this.datas = datas;
    }

    public void setListner(OnWishOperateListner listner) {
        this.listner = listner;
    }

    @Override
    public WishHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated without a parent, so explicit layout params are set to make it span
        // the full width.
        View view = View.inflate(parent.getContext(), R.layout.adapter_wish, null);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new WishHolder(view);
    }

    private static String name(TempBean bean) {
        // A null bean and a null name both become empty strings, so the joined text never contains
        // "null".
        return bean == null || bean.getName() == null ? "" : bean.getName();
    }

    @Override
    public void onBindViewHolder(WishHolder holder, final int position) {
        WishBean bean = datas.get(position);
        String text;
        // getSchool() must not be null here; a non-null school id selects the school-based line,
        // otherwise the major-based one.
        if (bean.getSchool().getId() != null) {
            // Example: with no district and school A, institute B, major C, the join gives " A B
            // C", which trim turns into "A B C"; a missing middle part leaves a double space.
            text = (name(bean.getDistrict()) + " " + name(bean.getSchool()) + " " + name(bean.getInstitute()) + " "
                    + name(bean.getMajor())).trim();
        } else {
            // isScience true picks the academic-degree label, false the professional-degree label.
            text = name(bean.getMajor()) + (bean.isScience() ? "（学硕）" : "（专硕）");
        }
        holder.name.setText(text);
        holder.del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listner != null) {
                    // Reports the position captured when the row was bound.
                    listner.onWishOperate(position, 0);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }

    class WishHolder extends RecyclerView.ViewHolder {
        TextView name;
        TextView del;

        WishHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.adapter_wishName);
            del = (TextView) itemView.findViewById(R.id.adapter_wishDel);
        }
    }
}
