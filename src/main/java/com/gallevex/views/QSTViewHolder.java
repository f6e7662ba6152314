/*
 * Looks up the load-more text and progress views once when the holder is built; in rows without
 * those ids findViewById leaves them null, so binding code must check for that.
 */
package com.gallevex.views;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.gallevex.R;

/**
 * QST_LoadMoreAdapter 的 holder；加载更多一行（layout_loadmore）里的文字与进度，别的行里为 null
 */
public class QSTViewHolder extends RecyclerView.ViewHolder {
    public TextView loadMore;
    public View progress;

    public QSTViewHolder(View itemView) {
        super(itemView);
        loadMore = (TextView) itemView.findViewById(R.id.loadmore_text);
        progress = itemView.findViewById(R.id.loadmore_progress);
    }
}
