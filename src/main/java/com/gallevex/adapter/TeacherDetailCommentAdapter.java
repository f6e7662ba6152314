/*
 * Shows the comments on a teacher detail screen, each row with its author, content, like count and
 * like icon. Like taps and row taps go to two optional listeners set by the host. setName must be
 * called with a non-null name before any bind, because each bind calls equals on that name. The
 * adapter only reports taps and never changes its own like state.
 */
package com.gallevex.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gallevex.R;
import com.gallevex.beans.UserCommentBean;
import com.gallevex.views.QSTViewHolder;

public class TeacherDetailCommentAdapter  extends QST_LoadMoreAdapter<UserCommentBean.RBean>{

    /**
     * Receives like taps; while it is null, like taps do nothing.
     */
    private onTeacherCommentLikeListener listner;
    /**
     * Name compared with each comment's toName to decide whether the content gets a reply prefix.
     */
    private String mName;

    @Override
    public View onCreateItemView(Context context,int viewType) {
        View view = View.inflate(context, R.layout.adapter_teachercomments,null);
        view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,RecyclerView.LayoutParams.WRAP_CONTENT));
        return view;
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

    @Override
    public void onBindItemViewHolder(QSTViewHolder holder, int position) {
        final UserCommentBean.RBean bean = datas.get(position);
        if(bean == null ){return;}
        TextView content = (TextView) holder.itemView.findViewById(R.id.tv_comment_content);
        TextView name = (TextView) holder.itemView.findViewById(R.id.tv_comment_name);
        TextView likeCount = (TextView) holder.itemView.findViewById(R.id.tv_comment_likeCount);
        final ImageView ivLike = (ImageView) holder.itemView.findViewById(R.id.iv_comment_like );
        // Example: with mName "Wang", a comment to "Li" reads "回复 Li: text", while a comment to
        // "Wang" shows only its text.
        if (mName.equals(bean.getToName())){
            content.setText(bean.getContent());
        }else {
            content.setText("回复 "+bean.getToName() + ": " + bean.getContent());
        }

        likeCount.setText(""+bean.getLikeCount());
        name.setText(""+bean.getFromName());
        // The icon's selected state is copied from the bean on every bind, so a recycled view
        // shows the correct state.
        ivLike.setSelected(bean.isSelected());


        ivLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listner!=null){
                    // Sends 1 if the icon was already selected before the tap and 0 otherwise;
                    // nothing here changes the icon or the bean after reporting.
                    listner.onCommentLike(bean.getId(),ivLike.isSelected()?1:0);
                }

            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemListner == null) return;
                // The comment's author, id and name, becomes the reply target. A null author name
                // becomes the text "null".
                itemListner.onItemClick(bean.getId(),bean.getFromId(),bean.getFromName()+"");
            }
        });
    }

    public void setListner(onTeacherCommentLikeListener listner) {
        this.listner = listner;
    }

    /**
     * Callback for like taps, carrying the comment id and the icon's selected state as 1 or 0.
     */
    public interface onTeacherCommentLikeListener{
        void onCommentLike(int id,int selected);
    }

    public void setName(String toName) {
        this.mName = toName;
    }

    public void setItemListner(onItemClickListen itemListner) {
        this.itemListner = itemListner;
    }

    private onItemClickListen itemListner;

    /**
     * Callback for row taps, carrying the comment id and the author's id and name to reply to.
     */
    public interface onItemClickListen{
        void onItemClick(int commentId,int toId,String toName);
    }
}
