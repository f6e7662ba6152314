/*
 * Adds nothing to ViewPager; the two constructors cover creation in code and inflation from layout
 * XML.
 */
package com.obtevo.viewpager.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 轮播用的 ViewPager
 */
public class QSTViewPager extends ViewPager {

    public QSTViewPager(Context context) {
        super(context);
    }

    public QSTViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
