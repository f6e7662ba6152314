/*
 * Base RecyclerView adapter that wraps the subclass's data rows with an empty placeholder row and
 * a load-more footer. getItemCount and getItemViewType together set the layout: no data gives one
 * zero-size empty row, a list of at least pageCount (10) items gets a trailing footer when
 * showFooter is on, and everything else is a data row. Subclasses supply onCreateItemView and
 * onBindItemViewHolder. The footer's text and spinner follow currentStatus, which changeMoreStatus
 * sets before redrawing the last row.
 */
package com.gallevex.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.dornenia.framework.utils.ScreenUtils;
import com.dornenia.framework.utils.StringUtils;
import com.gallevex.R;
import com.gallevex.views.QSTViewHolder;

import java.util.ArrayList;
import java.util.List;

public abstract class QST_LoadMoreAdapter<T> extends RecyclerView.Adapter<QSTViewHolder> {
    public final static int VIEW_TYPE_EMPTY = 0;
    public final static int VIEW_TYPE_ITEM = 1;
    public final static int VIEW_TYPE_LOADMORE = 2;
    public final static int STATUS_PULLTOLOAD=0;
    public final static int STATUS_LOADING=1;
    public final static int STATUS_NOMORE=2;
    /**
     * Footer state. LOADING is shown once and then drops back to PULLTOLOAD inside bindLoadView.
     */
    private int currentStatus = STATUS_PULLTOLOAD;

    public List<T> datas;

    protected Context mContext;
    private boolean showFooter = true;
    /**
     * Lists shorter than this size count as complete, so they get no footer and changeMoreStatus
     * ignores them.
     */
    private  int pageCount=10;

    public void setShowFooter(boolean showFooter) {
        this.showFooter = showFooter;
    }

    {
        // The instance initializer runs before any constructor body, so datas starts as an empty
        // list even in subclasses.
        datas=new ArrayList<>();
    }

    public void setDatas(List<T> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    @Override
    public QSTViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The Context is cached from the first parent seen. Subclasses receive it in
        // onCreateItemView and can use it later through mContext.
        if (mContext==null){
            mContext = parent.getContext();
        }
        View view=null;
        if (viewType==VIEW_TYPE_EMPTY){
            view= LayoutInflater.from(mContext).inflate(R.layout.layout_empty,null);
            // Zero-by-zero params keep the empty placeholder from taking any visible space.
            view.setLayoutParams(new RecyclerView.LayoutParams(0, 0));
        }else if (viewType==VIEW_TYPE_LOADMORE){
            view = LayoutInflater.from(mContext).inflate(R.layout.layout_loadmore, null);
            // The footer is full width and 40dp high, with its content centred when the layout
            // root is a LinearLayout.
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.Dp2Px(40));
            if (view instanceof LinearLayout){
                LinearLayout loadingcontainer = (LinearLayout) view;
                loadingcontainer.setGravity(Gravity.CENTER);
            }
            view.setLayoutParams(params);
        }else {
            // Every other view type, including any types a subclass adds, is built by the
            // subclass.
            view = onCreateItemView(mContext,viewType);
        }
        return new QSTViewHolder(view);
    }

    @Override
    public void onBindViewHolder(QSTViewHolder holder, int position) {
        int viewType =getItemViewType(position);
        if (viewType == VIEW_TYPE_EMPTY){
            // the empty placeholder has nothing to bind
        }else if (viewType==VIEW_TYPE_LOADMORE){
            bindLoadView(holder);
        }else {
            onBindItemViewHolder(holder,position);
        }
    }

    public abstract View onCreateItemView(Context context,int viewType);

    public abstract void onBindItemViewHolder(QSTViewHolder viewHolder, int position);

    private void bindLoadView(QSTViewHolder holder){
        switch (currentStatus){
            case STATUS_PULLTOLOAD:
                holder.loadMore.setText("上拉加载更多...");
                holder.progress.setVisibility(View.GONE);
                break;
            case STATUS_LOADING:
                holder.loadMore.setText("加载中...");
                holder.progress.setVisibility(View.VISIBLE);
                // Resetting here means that a later rebind shows the pull-to-load text again
                // unless changeMoreStatus sets LOADING once more.
                currentStatus = STATUS_PULLTOLOAD;
                break;
            case STATUS_NOMORE:
                holder.loadMore.setText("没有更多了...");
                currentStatus = STATUS_NOMORE;
                holder.progress.setVisibility(View.GONE);

                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // With no data, position 0 is the placeholder; getItemCount returns 1 in that case, so no
        // other position is asked for.
        if (!StringUtils.isNotEmpty(datas)&&position==0) {
            return VIEW_TYPE_EMPTY;
        }else {
            // Example: with 10 items, positions 0 to 9 are data and position 10 is the footer.
            // With showFooter off, getItemCount stops at 10, so position 10 is never requested.
            if (datas.size()>=pageCount&&position==datas.size()) {
                return VIEW_TYPE_LOADMORE;
            } else {
                return VIEW_TYPE_ITEM;
            }
        }
    }

    @Override
    public int getItemCount() {
        if(!StringUtils.isNotEmpty(datas)){
            return 1;
        }
        // Adds one row for the footer only when the list reaches pageCount and the footer is
        // enabled.
        if (datas.size()>=pageCount &&  showFooter) {
            return datas.size() + 1;
        } else {
            return datas.size();
        }
    }
    public void changeMoreStatus(int status) {
        // Ignored when the list is empty or shorter than pageCount, for example with 7 items,
        // because no footer row exists then.
        if(!StringUtils.isNotEmpty(datas)||datas.size()<pageCount){
            return;
        }
        this.currentStatus = status;
        // The footer is the last row, for example index 10 when there are 10 items plus the
        // footer.
        notifyItemChanged(getItemCount()-1);
    }

}
