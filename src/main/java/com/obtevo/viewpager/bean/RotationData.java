/*
 * Holds what a carousel or splash pager needs: image addresses, a placeholder, a URL prefix, scale
 * type and the start button's look. The constructor sets only type and the image list, and there
 * are no setters, so every other getter returns its field's initial value: -1 for the image
 * resources, an empty prefix and text, CENTER_CROP, false, and 0 for the paddings and
 * imageViewBottom.
 */
package com.obtevo.viewpager.bean;

import android.widget.ImageView;

import java.util.ArrayList;

/**
 * 轮播图与闪屏页的数据：图片地址、默认图、类型（2 为闪屏，最后一页带开始按钮）与开始按钮的样式
 */
public class RotationData {
    private int type;
    private ArrayList<String> images = new ArrayList<>();
    private int defaultImage = -1;
    private String imagePrefixUrl = "";
    private ImageView.ScaleType scaleType = ImageView.ScaleType.CENTER_CROP;
    /**
     * 开始按钮：isImageView 为 true 时用图片 imageView，否则用文字 textView（背景 textViewImage）
     */
    private boolean isImageView;
    private int imageView = -1;
    private int imageViewBottom;
    private CharSequence textView = "";
    private int textViewImage = -1;
    private int paddingLeft, paddingTop, paddingRight, paddingBottom;

    public RotationData(int type, ArrayList<String> images) {
        this.type = type;
        // The list is stored, not copied, so later changes by the caller show through getImages,
        // and a null argument replaces the empty default.
        this.images = images;
    }

    public int getType() {
        return type;
    }

    public ArrayList<String> getImages() {
        return images;
    }

    public int getDefaultImage() {
        return defaultImage;
    }

    public String getImagePrefixUrl() {
        return imagePrefixUrl;
    }

    public ImageView.ScaleType getScaleType() {
        return scaleType;
    }

    public boolean isImageView() {
        return isImageView;
    }

    public int getImageView() {
        return imageView;
    }

    public int getImageViewBottom() {
        return imageViewBottom;
    }

    public CharSequence getTextView() {
        return textView;
    }

    public int getTextViewImage() {
        return textViewImage;
    }

    public int getPaddingLeft() {
        return paddingLeft;
    }

    public int getPaddingTop() {
        return paddingTop;
    }

    public int getPaddingRight() {
        return paddingRight;
    }

    public int getPaddingBottom() {
        return paddingBottom;
    }
}
