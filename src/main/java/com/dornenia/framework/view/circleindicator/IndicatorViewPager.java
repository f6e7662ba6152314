/*
 * Layout that holds a full-size ViewPager and, unless the config hides it, a CircleIndicator strip
 * bound to that pager at the top or bottom. setViewPager does all the work, and a second call adds
 * the views again.
 */
package com.dornenia.framework.view.circleindicator;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.widget.RelativeLayout;

import com.obtevo.viewpager.view.CircleIndicator;

/**
 * 闪屏页：铺满的 ViewPager，底部一排指示点（com.obtevo 的 CircleIndicator）
 */
public class IndicatorViewPager extends RelativeLayout {
    private final IndicatorConfig config;

    public IndicatorViewPager(Context context, IndicatorConfig config) {
        super(context);
        this.config = config;
    }

    public void setViewPager(ViewPager viewPager) {
        // The pager is added first, so the indicator added after it is drawn above it.
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        CircleIndicator indicator = new CircleIndicator(getContext(), config);
        indicator.setViewPager(viewPager);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,
                config.getIndicatorWidthAndHeight() + config.getIndicator_offTB() * 2);
        // Only the exact string "top" puts the strip at the top; null, "bottom" or any other value
        // puts it at the bottom.
        lp.addRule("top".equals(config.getCircleVariable()) ? ALIGN_PARENT_TOP : ALIGN_PARENT_BOTTOM);
        if (!config.isIndicatorHide()) {
            addView(indicator, lp);
        }
    }
}
