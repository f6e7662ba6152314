/*
 * Binds each invited-user entry from a PromotionalBean into one BaseQuickAdapter row, showing a
 * nickname, a Picasso-loaded avatar, a status label and a user-type label. The base adapter
 * inflates the layout passed to the constructor and calls convert once for each row it shows.
 */
package com.gallevex.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dornenia.framework.utils.StringUtils;
import com.squareup.picasso.Picasso;
import com.gallevex.R;
import com.gallevex.beans.PromotionalBean;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class SincomeAdapter extends BaseQuickAdapter<PromotionalBean.UserInviteDTOListBean, BaseViewHolder> {

    public SincomeAdapter(@LayoutRes int layoutResId, @Nullable List<PromotionalBean.UserInviteDTOListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PromotionalBean.UserInviteDTOListBean item) {
        // Prefixing with "" means a null nickname is shown as the text "null" rather than being
        // passed on as null.
        helper.setText(R.id.adapter_proFitsName,""+item.getNickName());
        CircleImageView iv= helper.getView(R.id.adapter_proFitsIcon);
        // With an empty URL no load is started, so the view keeps whatever image it already shows.
        if(StringUtils.isNotEmpty(item.getPictureUrl())){
            Picasso.with(mContext).load(item.getPictureUrl())
                    .placeholder(R.drawable.login10)
                    .error(R.drawable.login10)
                    .into(iv);
        }
        // Teacher status is checked first, so a teacher always shows "已认证"; otherwise a set
        // password shows "已登录" and none shows "已绑定".
        if(item.isTeacherStatus()){
            helper.setText(R.id.adapter_proFitsBind,"已认证");
        }else {
            helper.setText(R.id.adapter_proFitsBind,item.isPasswordStatus()?"已登录":"已绑定");
        }
        helper.setText(R.id.adapter_proFitsType,item.isTeacherStatus()?mContext.getString(R.string.select_user1):"普通用户");
    }
}
