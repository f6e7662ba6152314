/*
 * Shows fixed-width material cards in a load-more list, each with a cover and a title, and opens
 * MaterialDetailActivity with the material's id on tap. Covers load from the item's URL. One of
 * three bundled drawables, chosen by position, serves as placeholder and error image, or as the
 * only image when there is no URL.
 */
package com.gallevex.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dornenia.framework.utils.ScreenUtils;
import com.dornenia.framework.utils.StringUtils;
import com.squareup.picasso.Picasso;
import com.gallevex.R;
import com.gallevex.activity.MaterialDetailActivity;
import com.gallevex.beans.MaterialBean;
import com.gallevex.views.QSTViewHolder;

public class HomeMaterialAdapter extends QST_LoadMoreAdapter<MaterialBean> {
    @Override
    public View onCreateItemView(Context context, int viewType) {
        View view = View.inflate(context, R.layout.adapter_homematerial, null);
        // Width is fixed at 145 dp and the height wraps its content.
        view.setLayoutParams(new RecyclerView.LayoutParams(ScreenUtils.Dp2Px(145), -2));
        return view;
    }

    @Override
    public void onBindItemViewHolder(QSTViewHolder holder, int position) {
        MaterialBean bean = datas.get(position);
        if (bean == null) {
            return;
        }

        ImageView imageView = holder.itemView.findViewById(R.id.adapter_homematerialCover);
        TextView title = holder.itemView.findViewById(R.id.adapter_homematerialTitle);
        int id = R.drawable.main3;
        // Example: position 5 gives 5 % 3 = 2, so main19 is the fallback drawable.
        switch (position % 3) {
            case 0:
                id = R.drawable.main3;
                break;
            case 1:
                id = R.drawable.main6;
                break;
            case 2:
                id = R.drawable.main19;
                break;
        }
        if (StringUtils.isNotEmpty(bean.getCoverUrl())) {
            imageView.setTag(bean.getCoverUrl());
            // The tag was just set to this same String object, so the reference comparison passes
            // and Picasso loads the URL.
            if( bean.getCoverUrl() == imageView.getTag()) {

                Picasso.with(holder.itemView.getContext()).load(bean.getCoverUrl()).placeholder(id).error(id).into(imageView);
            }
        } else {
            // Without a URL the position-based drawable is shown directly.
            imageView.setImageResource(id);
        }
        title.setText(bean.getTitle() + "");

        //跳转详情
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //打开资料详情
                Intent intent = new Intent(v.getContext(), MaterialDetailActivity.class);
                // String concatenation passes the id as text, so a null id arrives as "null".
                intent.putExtra("id", "" + bean.getId());
                v.getContext().startActivity(intent);
            }
        });
    }

}
