/*
 * Renders selectable names whose colour follows each bean's own selected flag, and keeps the
 * selection list in step on every tap. In normal mode a tap toggles the bean and adds it to or
 * removes it from selection. In course mode the first item works as an exclusive choice: picking
 * the bean with id "-1" clears every other choice, picking any other bean drops the first item,
 * and deselecting the last choice reselects the first item. Each tap ends with
 * notifyDataSetChanged so that all colours follow the flags.
 */
package com.gallevex.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gallevex.R;
import com.gallevex.beans.TempBean;
import com.gallevex.views.QSTViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Selectable list of names. selection holds the chosen beans themselves.
 */
public class MultiSelectAdapter extends QST_LoadMoreAdapter<TempBean> {
    /**
     * setSelection stores the caller's list itself, so the caller and the adapter share it and see
     * the same changes.
     */
    private List<TempBean> selection =new ArrayList<>();
    /**
     * Switches on the course-mode rules in the click handler. It must be set before the user
     * starts tapping.
     */
    private boolean isCourseUp=false;

    public MultiSelectAdapter() {
    }
    public void setIsCourseUp(boolean isCourseUp) {
        this.isCourseUp = isCourseUp;
    }

    public List<TempBean> getSelection() {
        return selection;
    }

    public void setSelection(List<TempBean> selection) {
        this.selection = selection;
    }

    @Override
    public View onCreateItemView(Context context, int viewType) {
        final View view = View.inflate(context, R.layout.adapter_wishadd, null);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    @Override
    public void onBindItemViewHolder(QSTViewHolder holder, final int position) {
        final TempBean bean = datas.get(position);
        if (bean==null){
            return;
        }
        TextView tvName = (TextView) holder.itemView.findViewById(R.id.adapter_wishaddName);
        tvName.setText(bean.getName());
        tvName.setTextColor(holder.itemView.getResources().getColor(bean.getSelect()? R.color.color2A97FF:R.color.color484848));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is flipped first, so the branches below test the new state.
                bean.setSelected(!bean.getSelect());
                if (isCourseUp){
                    if(bean.getSelect()){
                        // Example: with A and B selected, tapping the "-1" bean clears selection,
                        // unflags indexes 1 and up, and then adds the "-1" bean, leaving [-1].
                        if ("-1".equals(bean.getId())){
                            selection.clear();
                            for (int i=1;datas!=null&&i<datas.size();i++){
                                datas.get(i).setSelected(false);
                            }
                        }else if(selection.contains(datas.get(0))){
                            selection.remove(datas.get(0));
                            datas.get(0).setSelected(false);
                        }
                        selection.add(bean);
                    }else {
                        selection.remove(bean);
                        // Example: with selection [A], tapping A off empties the list, so the
                        // first item is flagged and added again and one choice always remains.
                        if (selection.size()==0){
                            datas.get(0).setSelected(true);
                            selection.add(datas.get(0));
                        }
                    }
                }else {
                    if(bean.getSelect()){
                        selection.add(bean);
                    }else {
                        selection.remove(bean);
                    }
                }
                // The whole list is redrawn because taps here can change the flags of other rows,
                // not only the tapped one.
                notifyDataSetChanged();
            }
        });

    }


}
