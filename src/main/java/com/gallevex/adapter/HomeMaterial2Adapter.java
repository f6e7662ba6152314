/*
 * Binds home-page material items through BaseQuickAdapter, showing a cover and title and opening
 * MaterialDetailActivity on tap. Unlike HomeMaterialAdapter, it always falls back to the main3
 * drawable.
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
import com.gallevex.activity.MaterialDetailActivity;
import com.gallevex.beans.HomePageBean;

import java.util.List;

public class HomeMaterial2Adapter extends BaseQuickAdapter<HomePageBean.MaterialDTOListBean, BaseViewHolder> {

    public HomeMaterial2Adapter(int layoutResId, @Nullable List<HomePageBean.MaterialDTOListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomePageBean.MaterialDTOListBean bean) {
        ImageView imageView = helper.getView(R.id.adapter_homematerialCover);
        // A non-empty URL loads through Picasso, with main3 shown while loading and on failure; an
        // empty or missing URL shows main3 directly.
        if (StringUtils.isNotEmpty(bean.getCoverUrl())) {
            Picasso.with(mContext).load(bean.getCoverUrl()).placeholder(R.drawable.main3).error(R.drawable.main3).into(imageView);
        } else {
            imageView.setImageResource(R.drawable.main3);
        }
        // Prefixing "" renders a null title as the text "null".
        helper.setText(R.id.adapter_homematerialTitle, ""+bean.getTitle());
        helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                //打开资料详情
                    Intent intent = new Intent(v.getContext(), MaterialDetailActivity.class);
                    // The detail screen receives the id as a string, so a null id arrives as
                    // "null".
                    intent.putExtra("id", "" + bean.getId());
                    mContext.startActivity(intent);
                }
            });
    }
}
