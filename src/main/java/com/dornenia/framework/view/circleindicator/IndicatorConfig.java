/*
 * Adds two setters to the library's indicator config.
 */
package com.dornenia.framework.view.circleindicator;

/**
 * 闪屏页指示点的配置，即 com.obtevo.viewpager.bean.IndicatorConfig，另加两个设置名
 */
public class IndicatorConfig extends com.obtevo.viewpager.bean.IndicatorConfig {

    /**
     * 指示点之间与上下的间距
     */
    public void setIndicator_off(int off) {
        // One value sets both the left-right and the top-bottom offsets.
        setIndicator_offLR(off);
        setIndicator_offTB(off);
    }

    /**
     * 指示点的位置，如 "bottom"
     */
    public void setIndicator_pos(String pos) {
        // The string is stored as the config's circleVariable, which IndicatorViewPager compares
        // with "top" to place the indicators.
        setCircleVariable(pos);
    }
}
