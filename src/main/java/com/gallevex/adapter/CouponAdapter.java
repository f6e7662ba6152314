/*
 * Shows coupons as either fixed-amount cards or discount cards. curTab selects the card background
 * and the content of the date line. On tab 0 each card shows its validity range. On any other tab
 * a card shows its end date marked as used or expired, according to its used flag.
 */
package com.gallevex.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gallevex.R;
import com.gallevex.beans.CouponBean;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 优惠券列表适配器
 */
public class CouponAdapter extends RecyclerView.Adapter<CouponAdapter.CouponHolder> {
    private List<CouponBean> datas = new ArrayList<>();
    /**
     * 0 selects the first background and the start-to-end date line, and any other value switches
     * both. setCurTab does not refresh the list, so the caller must notify the adapter afterwards.
     */
    private int curTab = 0;

    public void setCurTab(int curTab) {
        this.curTab = curTab;
    }

    public void setDatas(List<CouponBean> datas) {
        this.datas = datas;
    }

    @Override
    public CouponHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate = View.inflate(viewGroup.getContext(), R.layout.adapter_coupon, null);
        inflate.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new CouponHolder(inflate);
    }

    @Override
    public void onBindViewHolder(CouponHolder holder, int position) {
        CouponBean bean = datas.get(position);
        if (null == bean) return;
        ((View)holder.tvType.getParent()).setBackgroundResource(curTab==0?
                R.drawable.mine1_1:R.drawable.mine4_1);
        // Dates are shown as year-month-day. The start and end values are passed to Date as
        // millisecond timestamps.
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        // Only the exact type "Money" is treated as a cash coupon. Any other type, null included,
        // takes the discount branch.
        if ("Money".equals(bean.getType())) {
            holder.tvTitle.setText(bean.getTitle());
            holder.tvType.setVisibility(View.VISIBLE);
            holder.tvType.setText("￥ ");
            holder.tvAmount.setText(bean.getMoney());
            holder.tvTime.setText("");
        } else {
            holder.tvType.setText("折 ");
            // The discount must be numeric text; parseDouble throws on null or non-numeric input.
            double discount = Double.parseDouble(bean.getDiscount());
            // The discount fraction is multiplied by ten and trailing zeros are stripped. For
            // example, 0.85 becomes 8.50 and is shown as 8.5, while 0.8 becomes 8.0 and is shown
            // as 8.
            holder.tvAmount.setText(BigDecimal.valueOf(discount).multiply(BigDecimal.TEN).stripTrailingZeros().toPlainString());
            holder.tvTitle.setText(bean.getTitle());
        }


        if(curTab==0){
            holder.tvTime.setText(sdf.format(new Date(bean.getStartTimeS()))+"至"+
                    sdf.format(new Date(bean.getEndTimeS())));
        }else {
            // Outside tab 0 only the end date is shown, followed by a used or expired label.
            if(bean.getUesd()){
                holder.tvTime.setText(sdf.format(new Date(bean.getEndTimeS()))+"已使用");
            }else {
                holder.tvTime.setText(sdf.format(new Date(bean.getEndTimeS()))+"已过期");

            }
        }
    }


    @Override
    public int getItemCount() {

        return null == datas?0:datas.size();
    }

    class CouponHolder extends RecyclerView.ViewHolder {
        TextView tvType,tvAmount,tvTitle,tvTime;
        public CouponHolder(View itemView) {
            super(itemView);
            tvType = (TextView) itemView.findViewById(R.id.adapter_couponType);
            tvAmount = (TextView) itemView.findViewById(R.id.adapter_couponAmount);
            tvTitle=(TextView)itemView.findViewById(R.id.adapter_couponTitle);
            tvTime=(TextView)itemView.findViewById(R.id.adapter_couponTime);
        }
    }
}
