/*
 * Error-page view that fills in its child image, title, subtitle and button, each found by id. The
 * layout it is inflated from must contain those ids, because each setter casts and uses the found
 * view directly. Colors go through QSTNavigateBar.resolveColor, so either a color resource id or a
 * color value works.
 */
package com.dornenia.framework.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dornenia.framework.R;

/**
 * qst_errorpage 的根 view：图片、标题、副标题和一个按钮
 */
public class ErrorPageView extends LinearLayout implements IErrorPage {

    public ErrorPageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setErrorTitle(String title, int color) {
        // The child is looked up on every call rather than cached, so the setters work only after
        // inflation has added the children.
        TextView view = (TextView) findViewById(R.id.qst_error_title);
        view.setText(title);
        view.setTextColor(QSTNavigateBar.resolveColor(getContext(), color));
    }

    @Override
    public void setErrorSubTitle(String subTitle, int color) {
        TextView view = (TextView) findViewById(R.id.qst_error_subtitle);
        view.setText(subTitle);
        view.setTextColor(QSTNavigateBar.resolveColor(getContext(), color));
    }

    @Override
    public void setErrorImage(int imageRes) {
        ((ImageView) findViewById(R.id.qst_error_image)).setImageResource(imageRes);
    }

    @Override
    public void setErrorBtn(String text, int color, View.OnClickListener listener) {
        Button button = (Button) findViewById(R.id.qst_error_btn);
        // setErrorBtn is the only method here that changes the button's visibility, and it makes
        // the button visible each time it is called.
        button.setVisibility(VISIBLE);
        button.setText(text);
        button.setTextColor(QSTNavigateBar.resolveColor(getContext(), color));
        button.setOnClickListener(listener);
    }
}
