/*
 * Top bar view that looks up its left, title and right TextViews by id each time it needs them.
 * onFinishInflate wires their clicks to a single listener field, the setters fill in text or
 * icons, and setNavigateStyle sets the background, padding and height. resolveColor is public and
 * static, and ErrorPageView reuses it for its color arguments.
 */
package com.dornenia.framework.view;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dornenia.framework.R;
import com.dornenia.framework.utils.ScreenUtils;

/**
 * 顶部导航栏：左按钮、标题、右按钮（qst_navbar_layout 的根 view）
 * <p>
 * 颜色参数可以是颜色资源 id，也可以是颜色值。
 */
public class QSTNavigateBar extends RelativeLayout implements INavigate {

    /**
     * 导航栏样式：背景色资源、高度(dp)、左右内边距(dp)
     */
    public static class NavigateBarStyle {
        /**
         * Either a color resource id or a color value; it is passed through resolveColor.
         */
        public final int backgroundColor;
        /**
         * Height and paddings are in dp and are converted with ScreenUtils.Dp2Px when the style is
         * applied.
         */
        public final int heightDp;
        public final int paddingLeftDp;
        public final int paddingRightDp;

        public NavigateBarStyle(int backgroundColor, int heightDp, int paddingLeftDp, int paddingRightDp) {
            this.backgroundColor = backgroundColor;
            this.heightDp = heightDp;
            this.paddingLeftDp = paddingLeftDp;
            this.paddingRightDp = paddingRightDp;
        }
    }

    public interface OnNavigatebarClickListener {
        void onLeftBtnClick();

        void onRightBtnClick();

        void onTitleClick();
    }

    private OnNavigatebarClickListener listener;

    public QSTNavigateBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 颜色资源 id 取其颜色，不是资源 id 时按颜色值使用
     */
    public static int resolveColor(Context context, int color) {
        try {
            // A number getColor cannot find as a resource is returned unchanged as a color value.
            // A number that happens to be a valid color resource id is read as that resource.
            return context.getResources().getColor(color);
        } catch (Resources.NotFoundException e) {
            return color;
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Listeners are set once, after the children exist. Each one reads the listener field at
        // click time, so a listener set or replaced later still receives clicks, and with none set
        // clicks do nothing.
        left().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onLeftBtnClick();
            }
        });
        right().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onRightBtnClick();
            }
        });
        title().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onTitleClick();
            }
        });
    }

    private TextView left() {
        // Returns null if the inflated layout has no view with this id, and callers then fail when
        // they use it.
        return (TextView) findViewById(R.id.qst_nav_left);
    }

    private TextView right() {
        return (TextView) findViewById(R.id.qst_nav_right);
    }

    private TextView title() {
        return (TextView) findViewById(R.id.qst_nav_title);
    }

    private static void setText(TextView view, String text, int color, int size) {
        view.setText(text);
        view.setTextColor(resolveColor(view.getContext(), color));
        // Size is taken as sp.
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        // The view is shown on every set, so a button hidden in the layout becomes visible once it
        // is given text.
        view.setVisibility(VISIBLE);
    }

    private static void setDrawable(TextView view, int drawableRes) {
        // Text is cleared so only the icon shows; passing 0 as drawableRes removes the left
        // drawable.
        view.setText("");
        view.setCompoundDrawablesWithIntrinsicBounds(drawableRes, 0, 0, 0);
        view.setVisibility(VISIBLE);
    }

    @Override
    public void setNavigateTitle(String title, int color, int size) {
        setText(title(), title, color, size);
    }

    @Override
    public void setNavigateTitle(int titleResId) {
        // Unlike the string overload, this keeps the current color, size and visibility.
        title().setText(titleResId);
    }

    @Override
    public void setNavLeftBtnDrawable(int drawableRes) {
        setDrawable(left(), drawableRes);
    }

    @Override
    public void setNavLeftBtn(String text, int color, int size) {
        setText(left(), text, color, size);
    }

    @Override
    public void setNavRightBtnDrawable(int drawableRes) {
        setDrawable(right(), drawableRes);
    }

    @Override
    public void setNavRightBtn(String text, int color, int size) {
        setText(right(), text, color, size);
    }

    @Override
    public void setNavigateBarClickListener(OnNavigatebarClickListener listener) {
        // May be null, which stops click callbacks.
        this.listener = listener;
    }

    @Override
    public String getNavigateTitle() {
        return title().getText().toString();
    }

    @Override
    public void setNavigateStyle(NavigateBarStyle style) {
        setBackgroundColor(resolveColor(getContext(), style.backgroundColor));
        // Top and bottom padding are reset to 0.
        setPadding(ScreenUtils.Dp2Px(style.paddingLeftDp), 0, ScreenUtils.Dp2Px(style.paddingRightDp), 0);
        // Example: heightDp 48 at density 3 gives 144px for the minimum height and, when layout
        // params exist, for the exact height as well.
        setMinimumHeight(ScreenUtils.Dp2Px(style.heightDp));
        // Before the view has layout params, only the minimum height applies.
        if (getLayoutParams() != null) {
            getLayoutParams().height = ScreenUtils.Dp2Px(style.heightDp);
            requestLayout();
        }
    }
}
