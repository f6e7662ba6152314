/*
 * Shows a list of postal addresses and lets the user choose one or delete one through a server
 * call. The chosen row is stored in two places: the field selectPos and the preference key "pos".
 * Binding reads only the preference to set each row's check icon. A tap on the choose area writes
 * both and redraws the list. A tap on delete sends the record's id to the server; on a success
 * reply the row is removed locally and both stored positions are moved with shiftPos so they still
 * point at the same address.
 */
package com.gallevex.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hjq.toast.ToastUtils;
import com.dornenia.framework.utils.PreferencesUtils;
import com.gallevex.R;
import com.gallevex.beans.PostBean;
import com.gallevex.net.QST_RetrofitApi;
import com.gallevex.net.parambeans.BaseResBean;
import com.gallevex.net.service.MainService;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddressAdapter extends RecyclerView.Adapter<AddressAdapter.AddressHolder> {
    /**
     * setDatas stores the caller's list reference, so the caller's later changes to that list show
     * up after the next refresh.
     */
    private List<PostBean> datas = new ArrayList<>();
    /**
     * -1 means no row is chosen.
     */
    private int selectPos = -1;
    /**
     * Captured when a row view is created and used later by the delete callback, which has no
     * holder to take a context from. While it is still null the preference is left unchanged after
     * a delete.
     */
    private Context context;


    public void setSelectPos(int selectPos) {
        this.selectPos = selectPos;
    }

    public int getSelectPos() {
        return selectPos;
    }

    public void setDatas(List<PostBean> datas) {
        this.datas = datas;
    }

    @Override
    public AddressHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        context = viewGroup.getContext();
        View inflate = View.inflate(viewGroup.getContext(), R.layout.adapter_address, null);
        inflate.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new AddressHolder(inflate);
    }


    @Override
    public void onBindViewHolder(final AddressHolder holder, final int position) {
        PostBean bean = datas.get(position);
        if (null == bean) return;
        holder.tvName.setText(bean.getPostName());
        holder.tvPhone.setText(bean.getPostPhone());
        holder.tvAddress.setText(bean.getPostAddr());
        // The check state comes from the preference rather than selectPos, so the choice outlives
        // this adapter instance. A stored -1 selects no row.
        int pos = PreferencesUtils.getInt(holder.itemView.getContext(), "pos", -1);
        if (pos == position) {
            holder.ivChoose.setSelected(true);
        } else {
            holder.ivChoose.setSelected(false);
        }

        holder.llChoose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition is read at tap time instead of the bound position, so the
                // row's current place is stored even if the list has shifted since binding.
                selectPos = holder.getAdapterPosition();
                PreferencesUtils.putInt(holder.itemView.getContext(), "pos", selectPos);
                // A full refresh is needed so the previously chosen row is rebound too and loses
                // its check.
                notifyDataSetChanged();
            }
        });
        holder.llDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delAddress(holder.getAdapterPosition());
            }
        });
    }

    private void delAddress(final int pos) {
        // The bean is captured before the request so the callback can find the same object by
        // identity, even if rows moved while the call was in flight.
        final PostBean target = datas.get(pos);
        MainService service = QST_RetrofitApi.getDefault().create(MainService.class);
        Log.d("aaa", "delAddress: "+target.getId());
        service.deleteUserPost(target.getId()).enqueue(new Callback<BaseResBean>() {
            @Override
            public void onResponse(Call<BaseResBean> call, Response<BaseResBean> response) {
                // Only the exact success text returned by judgeResponse counts as success. Any
                // other text is shown to the user as a toast, and the list is left untouched.
                String s = QST_RetrofitApi.judgeResponse(response.body());
                if ("请求成功".equals(s)) {
                    //移除数据，刷新页面
                    int index = datas.indexOf(target);
                    Log.d("aaa", "onResponse: 下表"+index);
                    // If the bean is no longer in the list, for example after setDatas replaced
                    // it, nothing is removed or shifted.
                    if (index < 0) return;
                    datas.remove(index);
                    selectPos = shiftPos(selectPos, index);
                    if (context != null) {
                        PreferencesUtils.putInt(context, "pos",
                                shiftPos(PreferencesUtils.getInt(context, "pos", -1), index));
                    }
                    notifyDataSetChanged();
                } else {
                    ToastUtils.show(s);
                }
            }

            @Override
            public void onFailure(Call<BaseResBean> call, Throwable t) {
                ToastUtils.show(R.string.tip_server_busy);
            }
        });
    }


    /**
     * Returns where a chosen position ends up once the row at removed is taken out. A removal
     * before it moves it up one, removing the chosen row itself clears it to -1, and a removal
     * after it leaves it as is. For example, chosen 3 with removed 1 gives 2, chosen 3 with
     * removed 3 gives -1, and chosen 1 with removed 3 gives 1. A chosen value of -1 stays -1
     * because removed is never negative here.
     */
    private int shiftPos(int chosen, int removed) {
        if (removed < chosen) return chosen - 1;
        return removed == chosen ? -1 : chosen;
    }

    @Override
    public int getItemCount() {
        // setDatas accepts null, and a null list counts as empty.
        return null == datas ? 0 : datas.size();
    }

    class AddressHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        TextView tvPhone;
        TextView tvAddress;

        ImageView ivChoose;
        LinearLayout llChoose;
        LinearLayout llDel;

        public AddressHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.adapter_addressName);
            tvPhone = (TextView) itemView.findViewById(R.id.adapter_addressPhone);
            tvAddress = (TextView) itemView.findViewById(R.id.adapter_addressAddr);
            ivChoose = (ImageView) itemView.findViewById(R.id.adapter_addressChooseIcon);
            llChoose = (LinearLayout) itemView.findViewById(R.id.adapter_addressChoose);
            llDel = (LinearLayout) itemView.findViewById(R.id.adapter_addressDel);
        }
    }
}
