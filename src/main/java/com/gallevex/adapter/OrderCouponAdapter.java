/*
 * Lists coupons for an order, with an amount label for money coupons or a discount label
 * otherwise, plus a choose marker. The chosen position is kept in shared preferences under "posi",
 * not in the adapter, and each bind compares it with the row's position. Tapping the choose area
 * saves the adapter position and redraws every row. Every bind also posts a sticky EventBus
 * Message with what 2.
 */
package com.gallevex.adapter;

import android.os.Message;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dornenia.framework.utils.PreferencesUtils;
import com.gallevex.R;
import com.gallevex.beans.CouponBean;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class OrderCouponAdapter extends BaseQuickAdapter<CouponBean, BaseViewHolder> {
    private ImageView iv_coupon_choose;
    private int selectPos;

    public OrderCouponAdapter(@LayoutRes int layoutResId, @Nullable List<CouponBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, CouponBean item) {
        final int position = helper.getLayoutPosition();
        if ("Money".equals(item.getType())) {
            // For money coupons the amount gets a fixed ".00" suffix, for example money 5 gives "
            // 5.00元".
            helper.setText(R.id.tv_coupon_price, "  " + item.getMoney() + ".00元");
        } else {
            // The discount is multiplied by 10 and truncated, for example "0.85" gives 8.5, then
            // 8, then "  8折". parseDouble throws on a null or non-numeric discount.
            helper.setText(R.id.tv_coupon_price, "  " + (int) (Double.parseDouble(item.getDiscount()) * 10) + "折");
        }
        helper.setText(R.id.tv_coupon_title, item.getTitle());
        iv_coupon_choose = helper.getView(R.id.iv_coupon_choose);
        helper.getView(R.id.ll_coupon_choose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the adapter position at click time, which can differ from the layout
                // position captured when the row was bound.
                selectPos = helper.getAdapterPosition();
                Log.d("qwe","getAdapterPosition: "+selectPos);
                Log.d("qwe","getLayoutPosition: "+position);
                PreferencesUtils.putInt(mContext, "posi", selectPos);
                notifyDataSetChanged();
            }
        });
        // The default of -1 matches no row, so no marker is selected until something has been
        // saved.
        if (PreferencesUtils.getInt(mContext, "posi", -1) == position) {
            iv_coupon_choose.setSelected(true);
        } else {
            iv_coupon_choose.setSelected(false);
        }
        // A sticky post keeps the last message for subscribers that register later. It is posted
        // once per bound row on every refresh.
        Message msg = Message.obtain();
        msg.what = 2;
        EventBus.getDefault().postSticky(msg);

    }
}
