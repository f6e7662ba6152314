/*
 * Draws one dot per adapter page and recolors all dots whenever the attached ViewPager selects a
 * page. setViewPager registers a page listener and builds the dots; the outside listener is read
 * at event time, so it may be set before or after. Dots are rebuilt only by createIndicators, so
 * it must be called again when the page count changes.
 */
package com.obtevo.viewpager.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.obtevo.viewpager.bean.IndicatorConfig;

/**
 * 一排圆点，当前页的点用 defaultColor（或 defaultImage），其余用 unfocusColor（或 unfocusImage）
 */
public class CircleIndicator extends LinearLayout {
    private final IndicatorConfig config;
    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener listener;

    public CircleIndicator(Context context, IndicatorConfig config) {
        super(context);
        // Without a config the default settings apply.
        this.config = config == null ? new IndicatorConfig() : config;
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Dots update before the outside listener hears of the page.
                select(position);
                if (listener != null) {
                    listener.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrolled(int position, float offset, int offsetPixels) {
                if (listener != null) {
                    listener.onPageScrolled(position, offset, offsetPixels);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (listener != null) {
                    listener.onPageScrollStateChanged(state);
                }
            }
        });
        createIndicators();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.listener = listener;
    }

    /**
     * 按 adapter 的页数重建圆点
     */
    public void createIndicators() {
        // Old dots are cleared first, so with no pager or adapter the indicator stays empty.
        removeAllViews();
        if (viewPager == null || viewPager.getAdapter() == null) {
            return;
        }
        // A configured size of 0 or less falls back to 20 px dots.
        int size = config.getIndicatorWidthAndHeight() > 0 ? config.getIndicatorWidthAndHeight() : 20;
        for (int i = 0; i < viewPager.getAdapter().getCount(); i++) {
            View dot = new View(getContext());
            LayoutParams lp = new LayoutParams(size, size);
            // The same margin on both sides puts neighbouring dots two margins apart.
            lp.leftMargin = lp.rightMargin = config.getIndicator_offLR();
            addView(dot, lp);
        }
        // New dots have no background until select colors them.
        select(viewPager.getCurrentItem());
    }

    private void select(int position) {
        // A position beyond the dot count leaves every dot in the unfocused look.
        for (int i = 0; i < getChildCount(); i++) {
            View dot = getChildAt(i);
            boolean current = i == position;
            if (config.isSelectImage()) {
                dot.setBackgroundResource(current ? config.getDefaultImage() : config.getUnfocusImage());
            } else {
                // A fresh oval per dot, so coloring one never changes another.
                GradientDrawable circle = new GradientDrawable();
                circle.setShape(GradientDrawable.OVAL);
                int color = current ? config.getDefaultColor() : config.getUnfocusColor();
                // -1 means no color was configured: the current dot then falls back to white and
                // the rest to gray.
                circle.setColor(color == -1 ? (current ? Color.WHITE : Color.GRAY) : color);
                dot.setBackground(circle);
            }
        }
    }
}
