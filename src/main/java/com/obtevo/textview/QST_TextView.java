/*
 * A RelativeLayout row that inflates qst_textview into itself, showing a left label, a right value
 * text, an image and a bottom divider. The one- and two-argument constructors chain to the
 * three-argument one, which reads every styled attribute into fields and recycles the TypedArray
 * before initView inflates the layout and applies them. Afterwards the value text is written with
 * setText and read back trimmed with getText, and the divider can be toggled with setLineVisiable.
 */
package com.obtevo.textview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obtevo.R;
import com.dornenia.framework.utils.StringUtils;

public class QST_TextView extends RelativeLayout {

    private Context context;
    /*===== 自定义属性 ======*/
    //左侧字体
    private TextView leftText;
    private String leftTextStr;
    private int leftTextColor;
    private int leftTextSize;

    //右侧字体
    private TextView centerText;
    private int rightTextMargin;
    private String rightTextHint;
    private int rightTextColor;
    private int rightTextSize;
    //判断图片是否显示
    private boolean isImage;
    private ImageView isImageView;
    //判断分隔线是否显示
    private boolean isBottomLine;
    private View line;

    public QST_TextView(Context context) {
        this(context, null);
    }

    public QST_TextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QST_TextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // attrs is null when built from code; every getter below then falls back to its default.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.QST_TextView);
        //左侧
        leftTextStr = ta.getString(R.styleable.QST_TextView_leftText);
        leftTextColor = ta.getColor(R.styleable.QST_TextView_leftTextColor, Color.parseColor("#333333"));
        // Read as a plain integer and later passed to setTextSize, which treats it as sp.
        leftTextSize = ta.getInteger(R.styleable.QST_TextView_leftTextSize, 18);
        //右侧
        rightTextMargin = (int) ta.getDimension(R.styleable.QST_TextView_rightTextMargin,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 108, getResources().getDisplayMetrics()));
        rightTextHint = ta.getString(R.styleable.QST_TextView_rightTextHint);
        rightTextColor = ta.getColor(R.styleable.QST_TextView_rightTextColor, Color.parseColor("#666666"));
        rightTextSize = ta.getInteger(R.styleable.QST_TextView_rightTextSize, 18);
        //底部line
        isBottomLine = ta.getBoolean(R.styleable.QST_TextView_isBottomLine, true);
        //图片
        isImage = ta.getBoolean(R.styleable.QST_TextView_IsImage, true);
        // Must come after the last attribute read, since a recycled TypedArray can no longer be
        // used.
        ta.recycle();

        this.context = context;
        isInEditMode();
        removeAllViews();
        initView();
    }


    private void initView() {
        // Inflating with this as the root adds the layout's children here; the lookups below need
        // those ids to exist in qst_textview.
        inflate(context, R.layout.qst_textview, this);
        leftText = (TextView) findViewById(R.id.leftText);
        centerText = (TextView) findViewById(R.id.centerText);
        isImageView = (ImageView) findViewById(R.id.isImage);
        line = findViewById(R.id.line);
        //初始化控件
        setLeftText();
        // An empty or missing hint attribute clears the hint instead of leaving the layout's own.
        centerText.setHint(StringUtils.isNotEmpty(rightTextHint) ? rightTextHint : "");
        if (isBottomLine) {
            line.setVisibility(VISIBLE);
        } else {
            line.setVisibility(GONE);
        }
        //判断图片是否显示
        if (isImage) {
            isImageView.setVisibility(VISIBLE);
        } else {
            isImageView.setVisibility(GONE);
        }

    }

    private void setLeftText() {
        // Falls back to the placeholder label "测试" when no leftText attribute is set.
        leftText.setText(StringUtils.isNotEmpty(leftTextStr) ? leftTextStr : "测试");
        leftText.setTextColor(leftTextColor);
        leftText.setTextSize(leftTextSize);
        //右侧
        centerText.setTextColor(rightTextColor);
        centerText.setTextSize(rightTextSize);
        // The attribute named a margin is applied as left padding, so the text's box still spans
        // from the left edge.
        centerText.setPadding(rightTextMargin, 0, 0, 0);
    }


    /*=== 对外开放的接口 ==*/
    //右侧Text
    public void setText(String text) {
        centerText.setText(text);
        postInvalidate();
    }

    //设置line是否显示
    public void setLineVisiable(boolean isShow) {
        if (isShow) {
            line.setVisibility(VISIBLE);
            invalidate();
        } else {
            line.setVisibility(GONE);
            invalidate();
        }
    }

    public String getText() {
        String text = centerText.getText().toString().trim();
        // Returns "" whenever StringUtils.isNotEmpty rejects the trimmed text, so callers never
        // get null.
        return !StringUtils.isNotEmpty(text) ? "" : text;
    }

}
