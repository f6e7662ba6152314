/*
 * Binds materials in a BaseQuickAdapter list, showing picture, title, price and buy count, and
 * opens MaterialUpActivity with the item's id on tap. The layout id and starting data come through
 * the constructor.
 */
package com.gallevex.adapter;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dornenia.framework.utils.StringUtils;
import com.squareup.picasso.Picasso;
import com.gallevex.R;
import com.gallevex.activity.MaterialUpActivity;
import com.gallevex.beans.MaterialBean;

import java.util.List;

public class MyLoadMaterialAdapter extends BaseQuickAdapter<MaterialBean,BaseViewHolder> {
    public MyLoadMaterialAdapter(int layoutResId, @Nullable List<MaterialBean> data) {
        super(layoutResId, data);
    }
    /**
     * Holds only the ImageView of the row bound most recently; convert overwrites it on every
     * bind.
     */
    private ImageView img;
    @Override
    protected void convert(BaseViewHolder helper, final MaterialBean item) {
        img = helper.getView(R.id.adapter_load_materialCover);
        if (StringUtils.isNotEmpty(item.getPictureUrl())) {
            Picasso.with(mContext).load(item.getPictureUrl()).into(img);
        } else {
            // Cancels any load still pending for this recycled view and clears it, so a late image
            // from a previous row cannot land here.
            Picasso.with(mContext).cancelRequest(img);
            img.setImageDrawable(null);
        }
        helper.setText(R.id.adapter_load_materialTitle,item.getTitle());
        helper.setText(R.id.adapter_load_materialPrice,item.getPrice());
        helper.setText(R.id.adapter_load_materialCount,item.getBuyCount());
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    Intent intent = new Intent(mContext, MaterialUpActivity.class);
                    intent.putExtra("id",item.getId());
                    mContext.startActivity(intent);
            }
        });
    }
}
