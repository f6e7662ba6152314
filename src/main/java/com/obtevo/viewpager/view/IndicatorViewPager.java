/*
 * Wraps a caller-supplied QSTViewPager in a RelativeLayout and pairs it with either a dot
 * indicator (CircleIndicator) or a text indicator (TextViewIndicator), picked from the optional
 * IndicatorConfig. Nothing is laid out until setViewPager runs init(), which detaches the pager
 * and indicator from any earlier parent and re-adds them here. In dot mode the pager is narrowed
 * and centred with clipping off, so neighbouring pages show at the sides, and
 * BannerPageTransformer shrinks and fades them. The page-change listener is read only inside
 * init(), so setOnPageChangeListener must come before setViewPager.
 */
package com.obtevo.viewpager.view;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.obtevo.viewpager.bean.IndicatorConfig;
import com.dornenia.framework.utils.ScreenUtils;

public class IndicatorViewPager extends RelativeLayout {


    /**
     * Created lazily in init() and reused on later calls; refreshIndicator dereferences it, so
     * that call is valid only after setViewPager has run in dot mode.
     */
    private CircleIndicator indicator;

    /**
     * Rebuilt on every text-mode init(), after the previous instance is removed from this layout.
     */
    private TextViewIndicator textView;

    private QSTViewPager viewPager;

    /**
     * Handed to the dot indicator only during init(), so a listener set after setViewPager takes
     * effect at the next setViewPager call.
     */
    private ViewPager.OnPageChangeListener mOnPageChangeListener;

    // 配置类，用于指示器的参数设置
    private IndicatorConfig mConfig;

    /**
     * Kept so init() can build indicator views after construction.
     */
    private Context context;

    public IndicatorViewPager(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * The config is only stored here; the choice between dot and text mode happens later in
     * init().
     */
    public IndicatorViewPager(Context context, IndicatorConfig config) {
        super(context);
        this.context = context;
        this.mConfig = config;
    }

    public IndicatorViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public IndicatorViewPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    /**
     * 加入views的方法
     */
    private void init() {
        LinearLayout.LayoutParams parentParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        setGravity(Gravity.CENTER_HORIZONTAL);
        setLayoutParams(parentParams);

        // A view built without a config (from a layout file) gets the circle indicator, which then
        // uses the default settings.
        if (null == mConfig || mConfig.isPageNumber()) {
            if (null == indicator) {
                indicator = new CircleIndicator(context, this.mConfig);
            }
            ViewParent vp = indicator.getParent();//在添加之前先进行初始化，防止被添加过
            // addView throws if the child already has a parent, so on a repeated call the
            // indicator is first taken out of wherever it sits, including this layout.
            if (vp != null && vp instanceof ViewGroup) {
                // 先将本身移除出去removeView
                ((ViewGroup) vp).removeView(indicator);
            }
            if (null == viewPager) {
                throw new RuntimeException("ViewPager is null,you should transfer your own viewpager,we only add CircleIndicator for you!!");
            }
            ViewParent vp1 = viewPager.getParent();//在添加之前先进行初始化，防止被添加过
            if (vp1 != null && vp1 instanceof ViewGroup) {
                // 将本身移除出去removeView
                ((ViewGroup) vp1).removeView(viewPager);
            }
            indicator.setViewPager(viewPager);
            /**原生的onPageChangeListener*/
            indicator.setOnPageChangeListener(mOnPageChangeListener);
            // Replaces the wrap-content params set above, so in dot mode the container fills its
            // parent.
            setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

            RelativeLayout.LayoutParams viewPagerParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            // ViewPage如果超过了父控件设置切割不显示
            this.setClipChildren(false);
            // 设置ViewPage的大小
            viewPagerParams.width = (int) (ScreenUtils.getWidth() * 0.8);
            // The pager takes 80% of the screen width, e.g. 1080 px gives 864 px, and is centred.
            // With clipping off here and on the pager, neighbouring pages draw into the side gaps.
            viewPagerParams.addRule(CENTER_IN_PARENT);
            viewPager.setLayoutParams(viewPagerParams);
            viewPager.setClipChildren(false);
            viewPager.setPageMargin(ScreenUtils.Dp2Px(15));
            viewPager.setPageTransformer(false, new BannerPageTransformer());
            // Keeps up to five pages on each side attached, so the scaled neighbours visible in
            // the gaps are already laid out.
            viewPager.setOffscreenPageLimit(5);
            // Index 0 puts the pager first in drawing order, beneath the indicator added at index
            // 1.
            addView(viewPager, 0, viewPagerParams);

            RelativeLayout.LayoutParams indicatorParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            indicatorParams.bottomMargin = 10;
            indicator.setLayoutParams(indicatorParams);

            // Indicator strip height: 50 by default; with a config it is the indicator size plus
            // eight times the vertical offset, e.g. 10 + 2 * 8 = 26. A sum of zero or less keeps
            // 50.
            int heights = 50;
            if (null != mConfig){
                int temp = mConfig.getIndicatorWidthAndHeight() + mConfig.getIndicator_offTB() * 8;
                if (temp > 0){
                    heights = temp;
                }
            }
            RelativeLayout.LayoutParams lParams = setLayoutparams(LayoutParams.WRAP_CONTENT, heights);

            // The indicator is still wired to the pager when hidden; it is just not added to the
            // layout.
            if (null == mConfig) {
                addView(indicator, 1, lParams);
            } else if (!mConfig.isIndicatorHide()) {
                addView(indicator, 1, lParams);
            }
        } else {
            // Text mode; mConfig is non-null here because a null config takes the dot branch.
            if (null != textView) {
                removeView(textView);
            }
            textView = new TextViewIndicator(context, this.mConfig);
            if (null == viewPager) {
                throw new RuntimeException("ViewPager is null,you should transfer your own viewpager,we only add CircleIndicator for you!!");
            }
            ViewParent vp1 = viewPager.getParent();//在添加之前先进行初始化，防止被添加过
            if (vp1 != null && vp1 instanceof ViewGroup) {
                // 将本身移除出去removeView
                ((ViewGroup) vp1).removeView(viewPager);
            }
            textView.setViewPager(viewPager);
            RelativeLayout.LayoutParams viewPagerParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            addView(viewPager, 0, viewPagerParams);

            RelativeLayout.LayoutParams lParams = setLayoutparams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            textView.setPadding(mConfig.getTextViewPaddLeft(), mConfig.getTextViewPaddTop(), mConfig.getTextViewPaddRight(), mConfig.getTextViewPaddBottom());
            textView.setLayoutParams(lParams);
            // 不需要判断都加入
            addView(textView);
        }
    }


    /**
     * Maps the config's position string to alignment rules using exact, case-sensitive matches. A
     * null config, null string or unknown value adds no rules, so RelativeLayout places the view
     * at the top-left.
     */
    private RelativeLayout.LayoutParams setLayoutparams(int widht, int height) {

        RelativeLayout.LayoutParams lParams = new RelativeLayout.LayoutParams(widht, height);

        if (null != mConfig && mConfig.getCircleVariable() != null && mConfig.getCircleVariable().equals("top")) {
            // 顶部居中
            lParams.addRule(ALIGN_PARENT_TOP, TRUE);
            lParams.addRule(CENTER_HORIZONTAL, TRUE);
        } else if (null != mConfig && mConfig.getCircleVariable() != null && mConfig.getCircleVariable().equals("topLeft")) {
            // 顶部向左
            lParams.addRule(ALIGN_PARENT_TOP, TRUE);
            lParams.addRule(ALIGN_PARENT_LEFT, TRUE);
        } else if (null != mConfig && mConfig.getCircleVariable() != null && mConfig.getCircleVariable().equals("topRight")) {
            // 顶部向右
            lParams.addRule(ALIGN_PARENT_TOP, TRUE);
            lParams.addRule(ALIGN_PARENT_RIGHT, TRUE);
        } else if (null != mConfig && mConfig.getCircleVariable() != null && mConfig.getCircleVariable().equals("bottom")) {
            // 底部水平居中
            lParams.addRule(ALIGN_PARENT_BOTTOM, TRUE);
            lParams.addRule(CENTER_HORIZONTAL, TRUE);
        } else if (null != mConfig && mConfig.getCircleVariable() != null && mConfig.getCircleVariable().equals("bottomLeft")) {
            // 底部向左
            lParams.addRule(ALIGN_PARENT_LEFT, TRUE);
            lParams.addRule(ALIGN_PARENT_BOTTOM, TRUE);
        } else if (null != mConfig && mConfig.getCircleVariable() != null && mConfig.getCircleVariable().equals("bottomRight")) {
            // 底部向右
            lParams.addRule(ALIGN_PARENT_RIGHT, TRUE);
            lParams.addRule(ALIGN_PARENT_BOTTOM, TRUE);
        }
        return lParams;

    }


    /**
     * Each call rebuilds the layout through init() and throws if vp is null.
     */
    public void setViewPager(QSTViewPager vp) {
        this.viewPager = vp;
        init();
    }

    /**
     * 设置监听
     */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mOnPageChangeListener = listener;
    }

    /**
     * 刷新的方法（接口）
     */
    public void refreshIndicator() {
        // Re-creates the dots, e.g. after the adapter's page count changes.
        indicator.createIndicators();
    }

    /**
     * Pages off centre are scaled and faded in proportion to their offset; the current page
     * (position 0) stays at full size and opacity.
     */
    private class BannerPageTransformer implements ViewPager.PageTransformer {


        @Override
        public void transformPage(View view, float position) {

            Log.d("OkHttpUtils", "transformPage: position=" + position);
            // With factor 0.1, scale is 1 - 0.1 * |position|: the centre page is 1.0 and the pages
            // at -1 and 1 are 0.9.
            float scaleFactor = 1f - .9f;
            float scale = position < 0 ? 1f + scaleFactor
                    * position : 1f - scaleFactor * position;

            // With factor 0.2, alpha is 1 - 0.2 * |position|, e.g. 0.8 at one page away. Past five
            // pages it goes negative, and Math.abs below turns it back into a non-negative value.
            float alphaFactor = 1f - .8f;
            float alpha = position < 0 ? 1f + alphaFactor
                    * position : 1f - alphaFactor * position;

            // The pivot sits on the edge facing the current page: the right edge for pages on the
            // left, the left edge for pages on the right. Shrinking a neighbour then pulls it
            // toward its outer side rather than into the centre page.
            if (position < 0) {
                ViewCompat.setPivotX(view, view.getWidth());
                ViewCompat.setPivotY(view, view.getHeight() / 2);
            } else {
                ViewCompat.setPivotX(view, 0);
                ViewCompat.setPivotY(view, view.getHeight() / 2);
            }
            Log.d("OkHttpUtils", "transformPage: scale=" + scale);
            ViewCompat.setScaleX(view, scale);
            ViewCompat.setScaleY(view, scale);
            ViewCompat.setAlpha(view, Math.abs(alpha));
        }
    }
}
