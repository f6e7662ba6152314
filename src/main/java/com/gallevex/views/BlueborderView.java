/*
 * Inflates a fixed layout into this container and keeps handles to its text and delete icon.
 * Callers then call setView to fill in the text, its size, the layout parameters, whether the
 * delete icon shows and what tapping it does.
 */
package com.gallevex.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gallevex.R;

/**
 * 引用字样简易封装View
 */

public class BlueborderView extends LinearLayout {

    ImageView ivDel;
    TextView tvTxt;

    public BlueborderView(Context context) {
        this(context,null);
    }

    public BlueborderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BlueborderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    /**
     * 説明：初始化
     */
    private void initView() {
        // Passing this as the root attaches the inflated children directly to this layout, so both
        // lookups below search this view's own tree.
        View inflate = View.inflate(getContext(), R.layout.view_blueborder, this);
        tvTxt = (TextView) inflate.findViewById(R.id.viewBlueborder_txt);
        ivDel = (ImageView) inflate.findViewById(R.id.viewBlueborder_del);
    }

    /**
     * 設置被引用的文字
     * @param txt 被引用的文字内容
     * @param txtSize 被引用的文字大小，单位 sp
     * @param params 布局参数
     * @param showDel true 显示删除按钮 false不显示删除按钮
     * @param click 删除按钮点击事件
     */
    public void setView(String txt, int txtSize, LinearLayout.LayoutParams params,
                        boolean showDel, final OnClickListener click){
        this.setLayoutParams(params);
        tvTxt.setText(txt);
        // The size is read as sp, so it follows the user's font-size setting; for example, 14
        // gives 14sp.
        tvTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, txtSize);
        // GONE rather than INVISIBLE, so a hidden delete icon takes no room in the row.
        ivDel.setVisibility(showDel ? VISIBLE : GONE);
        // A null listener leaves any listener set earlier on the icon in place.
        if (click != null) {
            ivDel.setOnClickListener(click);
        }
    }
}
