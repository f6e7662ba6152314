/*
 * Contract for filling an error page's title, subtitle and image, and an action button with its
 * click handler.
 */
package com.dornenia.framework.view;

import android.view.View;

/**
 * 错误页，fragment 的错误页布局的根 view 实现它
 */
public interface IErrorPage {

    void setErrorTitle(String title, int color);

    void setErrorSubTitle(String subTitle, int color);

    void setErrorImage(int imageRes);

    void setErrorBtn(String text, int color, View.OnClickListener listener);
}
