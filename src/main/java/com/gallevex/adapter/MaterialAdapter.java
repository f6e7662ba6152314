/*
 * Shows materials in a load-more list, optionally capped to the first few rows, and sends taps
 * either to a listener or to a detail screen. The base QST_LoadMoreAdapter decides the empty and
 * footer rows and calls onCreateItemView and onBindItemViewHolder for data rows. Binding picks one
 * of three fallback drawables by position, loads the cover or picture image with Picasso, and
 * chooses a time label from the purchase date, creation time or date. A tap goes to the listener
 * with position and id when the top activity is MaterialOfTeacherActivity and a listener is set;
 * otherwise MaterialDetailActivity is started with the id.
 */
package com.gallevex.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dornenia.framework.app.QSTAppManager;
import com.dornenia.framework.common.QSTBaseActivity;
import com.dornenia.framework.utils.StringUtils;
import com.squareup.picasso.Picasso;
import com.gallevex.R;
import com.gallevex.activity.MaterialDetailActivity;
import com.gallevex.activity.MaterialOfTeacherActivity;
import com.gallevex.beans.MaterialBean;
import com.gallevex.views.QSTViewHolder;

public class MaterialAdapter extends QST_LoadMoreAdapter<MaterialBean> {
    /**
     * While false and more than showNum items are loaded, getItemCount reports only showNum rows,
     * so the base class's footer row is not counted either.
     */
    private boolean showAll = false;
    private int showNum =3;

    public MaterialAdapter() {
    }

    /**
     * Both values are set together. For example, setShowAll(false, 2) with 5 items shows 2 rows,
     * while setShowAll(true, n) falls back to the base count. Nothing is refreshed here, so the
     * caller must notify the list.
     */
    public void setShowAll(boolean showAll, int showNum) {
        this.showAll = showAll;
        this.showNum = showNum;
    }
    @Override
    public int getItemCount() {
        if (!showAll&&datas.size()>showNum){
            return showNum;
        }
        return super.getItemCount();
    }
    @Override
    public View onCreateItemView(Context context, int viewType) {
        final View view = View.inflate(context, R.layout.adapter_material, null);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    @Override
    public void onBindItemViewHolder(QSTViewHolder holder, final int position) {
        // The cap only cuts rows off the end, so every bound position still indexes into datas
        // directly.
        final MaterialBean bean = datas.get(position);
        if (bean==null){
            return;
        }
        ImageView ivCover = (ImageView) holder.itemView.findViewById(R.id.adapter_materialCover);
        TextView tvTitle = (TextView) holder.itemView.findViewById(R.id.adapter_materialTitle);
        TextView tvTime = (TextView) holder.itemView.findViewById(R.id.adapter_materialInfo);
        ImageView ivLine = (ImageView) holder.itemView.findViewById(R.id.adapter_materialLine);
        int llayout = R.drawable.main3;
        // Cycles the fallback image by row: positions 0, 3, 6 get main3, positions 1, 4 get main6,
        // and positions 2, 5 get main19. The same drawable serves as placeholder and error image.
        int temp =position%3;
        if (temp == 0){
            llayout = R.drawable.main3;
        }else if (temp == 1){
            llayout = R.drawable.main6;
        }else {
            llayout = R.drawable.main19;
        }
        if(StringUtils.isNotEmpty(bean.getCoverUrl())){
            Picasso.with(holder.itemView.getContext()).load(""+bean.getCoverUrl()).placeholder(llayout).error(llayout).into(ivCover);
        }else {
            ivCover.setImageResource(llayout);
        }
        // When both URLs are present, this second load targets the same ImageView. Picasso
        // replaces the earlier request for that target, so the picture URL wins over the cover
        // URL.
        if(StringUtils.isNotEmpty(bean.getPictureUrl())){
            Picasso.with(holder.itemView.getContext()).load(""+bean.getPictureUrl()).placeholder(llayout).error(llayout).into(ivCover);
        }
        ivCover.setScaleType(ImageView.ScaleType.FIT_XY);
        tvTitle.setText(bean.getTitle());
        if (StringUtils.isNotEmpty(bean.getBuyDate())){
            tvTime.setVisibility(View.VISIBLE);
            tvTime.setText("购买时间:"+bean.getBuyDate());
        } else if (StringUtils.isNotEmpty(bean.getCreateTime())||StringUtils.isNotEmpty(bean.getDate())){
            tvTime.setVisibility(View.VISIBLE);
            tvTime.setText("上传时间:"+(StringUtils.isNotEmpty(bean.getCreateTime())?bean.getCreateTime():bean.getDate()));
        } else {
            // Neither value is present. INVISIBLE keeps the label's space so row heights stay
            // equal.
            tvTime.setText("上传时间:"+bean.getCreateTime()+bean.getDate());
            tvTime.setVisibility(View.INVISIBLE);
        }
        // The divider is hidden only under the last entry of datas.
        ivLine.setVisibility(position==datas.size()-1?View.GONE:View.VISIBLE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Looks at the activity on top of the framework's activity stack to decide where
                // the tap goes.
                QSTBaseActivity act = QSTAppManager.getStackTopAct();
                if (act!=null && act instanceof MaterialOfTeacherActivity && listner!=null){
                    // The bean id is turned into a String by concatenation before it is handed to
                    // the listener.
                    listner.onMaterial(position,bean.getId()+"");
                    return;
                }
                Intent intent =new Intent(v.getContext(),MaterialDetailActivity.class);
                intent.putExtra("id",bean.getId());
                v.getContext().startActivity(intent);
            }
        });
    }

    /**
     * Consulted only when the top activity is MaterialOfTeacherActivity; with no listener set,
     * taps always open the detail screen.
     */
    private OnMaterialLisnter listner;

    public void setListner(OnMaterialLisnter listner) {
        this.listner = listner;
    }

    public interface OnMaterialLisnter{
        void onMaterial(int pos, String filePath);
    }


}
