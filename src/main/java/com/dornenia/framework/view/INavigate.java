/*
 * Contract for a top navigation bar: title text, left and right buttons as text or drawable, one
 * listener for all three clicks, reading the title back, and applying a NavigateBarStyle.
 */
package com.dornenia.framework.view;

/**
 * 顶部导航栏的操作，导航栏布局的根 view 实现它
 */
public interface INavigate {

    void setNavigateTitle(String title, int color, int size);

    void setNavigateTitle(int titleResId);

    void setNavLeftBtnDrawable(int drawableRes);

    void setNavLeftBtn(String text, int color, int size);

    void setNavRightBtnDrawable(int drawableRes);

    void setNavRightBtn(String text, int color, int size);

    void setNavigateBarClickListener(QSTNavigateBar.OnNavigatebarClickListener listener);

    String getNavigateTitle();

    void setNavigateStyle(QSTNavigateBar.NavigateBarStyle style);
}
