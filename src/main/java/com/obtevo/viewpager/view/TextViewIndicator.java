/*
 * Shows a one-based page counter for a ViewPager, refreshed on each page selection and once right
 * away when attached. Text color and size come from the config unless it holds -1 for them.
 */
package com.obtevo.viewpager.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.widget.TextView;

import com.obtevo.viewpager.bean.IndicatorConfig;

/**
 * 页码指示："当前页/总页数"
 */
public class TextViewIndicator extends TextView {
    private final IndicatorConfig config;

    public TextViewIndicator(Context context, IndicatorConfig config) {
        super(context);
        // Unlike CircleIndicator, a null config is not replaced, so the reads below need a real
        // one.
        this.config = config;
        if (config.getTextViewColor() != -1) {
            setTextColor(config.getTextViewColor());
        }
        if (config.getTextViewSize() != -1) {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, config.getTextViewSize());
        }
    }

    public void setViewPager(final ViewPager viewPager) {
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                show(position, viewPager);
            }
        });
        show(viewPager.getCurrentItem(), viewPager);
    }

    private void show(int position, ViewPager viewPager) {
        // The count is read on each update; position is zero-based, so the third of five pages
        // shows "3/5", and a pager with no adapter shows "1/0".
        int total = viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
        setText((position + 1) + "/" + total);
    }
}
