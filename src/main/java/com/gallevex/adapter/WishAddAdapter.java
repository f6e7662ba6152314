/*
 * Single-choice list built on QST_LoadMoreAdapter, whose inherited datas field holds the items.
 * The selection is kept only as an index. Clicking a row only reports its position, and the
 * highlight moves only when the caller passes that position back through setSelectPos.
 */
package com.gallevex.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gallevex.R;
import com.gallevex.beans.TempBean;
import com.gallevex.views.QSTViewHolder;

/**
 * 单选的名称列表（学校、学院、专业等）：选中的一行显示为蓝色，点一行把位置报给监听者
 */
public class WishAddAdapter extends QST_LoadMoreAdapter<TempBean> {
    /**
     * -1 matches no row, so nothing is highlighted until a position is set.
     */
    private int selectPos = -1;
    private OnWishaddItemClickListner listner;

    public interface OnWishaddItemClickListner {
        void onWishaddItemClick(int pos);
    }

    public void setListner(OnWishaddItemClickListner listner) {
        this.listner = listner;
    }

    public void setSelectPos(int selectPos) {
        this.selectPos = selectPos;
        // A full refresh repaints both the previously selected row and the new one.
        notifyDataSetChanged();
    }

    @Override
    public View onCreateItemView(Context context, int viewType) {
        View view = View.inflate(context, R.layout.adapter_wishadd, null);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    @Override
    public void onBindItemViewHolder(QSTViewHolder holder, final int position) {
        TempBean bean = datas.get(position);
        // A null item leaves the row's views as they were.
        if (bean == null) {
            return;
        }
        TextView tvName = (TextView) holder.itemView.findViewById(R.id.adapter_wishaddName);
        tvName.setText(bean.getName());
        // The colour is set again on every bind of a non-null item, so a recycled row does not
        // keep an old highlight.
        tvName.setTextColor(holder.itemView.getResources().getColor(position == selectPos ? R.color.color2A97FF : R.color.color484848));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listner != null) {
                    listner.onWishaddItemClick(position);
                }
            }
        });
    }
}
