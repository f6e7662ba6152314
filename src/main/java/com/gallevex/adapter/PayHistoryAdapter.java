/*
 * Shows payment history rows: teacher avatar and name, date, product details, total paid and an
 * optional coupon line. setDatas swaps the list and refreshes it. The PayHistoryHolder looks up
 * each child view once when it is created, so binding only assigns values.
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
import com.gallevex.beans.PayHistoryBean;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class PayHistoryAdapter extends RecyclerView.Adapter<PayHistoryAdapter.PayHistoryHolder> {
    private List<PayHistoryBean> datas =new ArrayList<>();

    public PayHistoryAdapter() {
    }
    /**
     * A null list is accepted, because getItemCount treats null as zero rows.
     */
    public void setDatas(List<PayHistoryBean> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }
    @Override
    public PayHistoryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = View.inflate(parent.getContext(), R.layout.adapter_payhistory, null);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new PayHistoryHolder(view);
    }

    @Override
    public void onBindViewHolder(PayHistoryHolder holder, int position) {
        // Binding expects getTeacher(), getProduct() and, when hasCoupon is true, getCoupon() to
        // be non-null, since each is dereferenced without a check.
        PayHistoryBean bean =datas.get(position);
        if (bean==null){
            return;
        }
        // When the avatar URL is empty, a null path is passed. Picasso then makes no request and
        // just shows the header placeholder.
        Picasso.with(holder.itemView.getContext()).load(StringUtils.isNotEmpty(bean.getTeacher().getPictureUrl()) ? bean.getTeacher().getPictureUrl() : null).placeholder(R.drawable.header).error(R.drawable.header).into(holder.ciHeader);
        holder.tvTeacherName.setText(bean.getTeacher().getName());
        holder.tvDate.setText(bean.getDate());
        // The cover always shows the bundled default course image, with a grey colour as
        // placeholder and error image.
        Picasso.with(holder.itemView.getContext()).load(R.drawable.course_default).placeholder(R.color.colorCCCCCC).error(R.color.colorCCCCCC).into(holder.ivCover);
        holder.tvPrice.setText("¥"+bean.getProduct().getPrice());
        holder.tvType.setText(bean.getProduct().getType());
        holder.tvCount.setText("×"+bean.getProduct().getCount());
        holder.tvName.setText(bean.getProduct().getName());
        holder.tvSumpay.setText("支付金额:"+"  ¥ "+bean.getSumPay());
        // For either coupon type the value is shown as an amount, and the text reads "¥ 0" when
        // the value is empty.
        if(bean.isHasCoupon()){
            holder.tvCoupon.setVisibility(View.VISIBLE);
            if ("0".equals(bean.getCoupon().getType())){
                if (StringUtils.isNotEmpty(bean.getCoupon().getValue())){
                    holder.tvCoupon.setText("优惠金额:¥ "+bean.getCoupon().getValue());
                }else {
                    holder.tvCoupon.setText("优惠金额:¥ 0");
                }
            }else {
                if (StringUtils.isNotEmpty(bean.getCoupon().getValue())){
                    holder.tvCoupon.setText("优惠金额:¥ "+bean.getCoupon().getValue());
                }else {
                    holder.tvCoupon.setText("优惠金额:¥ 0");
                }
            }
        } else {
            // GONE removes the coupon line's space for payments without a coupon.
            holder.tvCoupon.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of throwing.
        return datas==null?0:datas.size();
    }

    class PayHistoryHolder extends RecyclerView.ViewHolder{
        CircleImageView ciHeader;
        TextView tvTeacherName;
        TextView tvDate;
        ImageView ivCover;
        TextView tvType;
        TextView tvPrice;
        TextView tvName;
        TextView tvCount;
        TextView tvSumpay;
        TextView tvCoupon;
        public PayHistoryHolder(View itemView) {
            super(itemView);
            ciHeader = (CircleImageView) itemView.findViewById(R.id.adapter_payhistoryHeader);
            tvTeacherName = (TextView) itemView.findViewById(R.id.adapter_payhistoryTeaName);
            tvDate = (TextView) itemView.findViewById(R.id.adapter_payhistoryDate);
            ivCover = (ImageView) itemView.findViewById(R.id.adapter_payhistoryCover);
            tvType = (TextView) itemView.findViewById(R.id.adapter_payhistoryType);
            tvPrice = (TextView) itemView.findViewById(R.id.adapter_payhistoryPrice);
            tvName = (TextView) itemView.findViewById(R.id.adapter_payhistoryName);
            tvCount = (TextView) itemView.findViewById(R.id.adapter_payhistoryCount);
            tvSumpay = (TextView) itemView.findViewById(R.id.adapter_payhistorySumpay);
            tvCoupon = (TextView) itemView.findViewById(R.id.adapter_payhistorycoupon);
        }
    }
}
