/*
 * Lists per-product income rows with cover, a title prefixed by course type, price, date, sold
 * count and pay amount, using a holder that looks up its views once at creation. setDatas only
 * swaps the list reference. A listener of type OnWishOperateListner can be attached through
 * setListner.
 */
package com.gallevex.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dornenia.framework.utils.StringUtils;
import com.squareup.picasso.Picasso;
import com.gallevex.R;
import com.gallevex.beans.PIncomeNetBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PincomeAdapter extends RecyclerView.Adapter<PincomeAdapter.PincomeHolder> {
    private OnWishOperateListner listner;
    private List<PIncomeNetBean.IncomeBean> datas =new ArrayList<>();
    private int curTab=0;

    public PincomeAdapter() {
    }

    /**
     * No notify call is made here, so the caller must refresh the list after swapping it.
     */
    public void setDatas(List<PIncomeNetBean.IncomeBean> datas) {
        this.datas = datas;
    }

    @Override
    public PincomeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = View.inflate(parent.getContext(), R.layout.adapter_productincome, null);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new PincomeHolder(view);
    }

    @Override
    public void onBindViewHolder(PincomeHolder holder, int position) {
      final PIncomeNetBean.IncomeBean bean = datas.get(position);
        if (bean==null){
            return;
        }
        // An empty cover URL shows the open-class icon directly; otherwise that icon is the
        // placeholder and error image.
        if (StringUtils.isNotEmpty(bean.getCover())){
            Picasso.with(holder.ivCover.getContext()).load(bean.getCover()).placeholder(R.drawable.icon_openclass).error(R.drawable.icon_openclass).into(holder.ivCover);
        } else {
            holder.ivCover.setImageResource(R.drawable.icon_openclass);
        }
        // The course type code picks the title prefix: "2", "1" and "0" each have their own tag,
        // and any other value, including null, gets the generic course tag. For example, type "1"
        // with title "Math" gives "[1V1]Math".
        if ("2".equals(bean.getCourseType())){
            holder.tvTitle.setText("[大课]"+bean.getTitle());
        }else if ("1".equals(bean.getCourseType())){
            holder.tvTitle.setText("[1V1]"+bean.getTitle());
        }else if ("0".equals(bean.getCourseType())){
            holder.tvTitle.setText("[咨询]"+bean.getTitle());
        } else {
            holder.tvTitle.setText("[课程]"+bean.getTitle());
        }
        holder.tvPrice.setText("￥"+bean.getPrice());
        // getDate is treated as epoch milliseconds and formatted in the device's default time
        // zone, for example 0 gives 1970年01月01日 in UTC.
        holder.tvTime.setText(new SimpleDateFormat("yyyy年MM月dd日").format(new Date(bean.getDate())));
        holder.tvCount.setText(bean.getCount()+"份");
        // The total and the received income both show the same pay value.
        holder.tvTotalin.setText(bean.getPay()+"元");
        holder.tvHasin.setText(bean.getPay()+"元");
    }

    public void setListner(OnWishOperateListner listner) {
        this.listner = listner;
    }

    @Override
    public int getItemCount() {
        return datas==null?0:datas.size();
    }

    class PincomeHolder extends RecyclerView.ViewHolder{
        ImageView ivCover;
        TextView tvTitle;
        TextView tvPrice;
        TextView tvTime;
        TextView tvCount;
        TextView tvTotalin;
        TextView tvHasin;
        ImageView ivTip;

        public PincomeHolder(View itemView) {
            super(itemView);
            ivCover = (ImageView) itemView.findViewById(R.id.adapter_pincomeCover);
            tvTitle = (TextView) itemView.findViewById(R.id.adapter_pincomeTitle);
            tvPrice = (TextView) itemView.findViewById(R.id.adapter_pincomePrice);
            tvTime = (TextView) itemView.findViewById(R.id.adapter_pincomeTime);
            tvCount = (TextView) itemView.findViewById(R.id.adapter_pincomeCount);
            tvTotalin = (TextView) itemView.findViewById(R.id.adapter_pincomeTotalIncome);
            tvHasin = (TextView) itemView.findViewById(R.id.adapter_pincomeHasIncome);
            ivTip = (ImageView) itemView.findViewById(R.id.adapter_pincomeTip);
        }
    }

    /**
     * Callback that carries a row position and an int operation type.
     */
    public interface OnWishOperateListner{
        void onWishOperate(int pos,int type);
    }
}
