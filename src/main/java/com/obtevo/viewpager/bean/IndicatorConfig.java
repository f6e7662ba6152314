/*
 * Mutable settings holder for a page indicator. It covers dot colors and size, a hide flag,
 * offsets, a position string, an animation flag, image-based dots, and a page-number text view's
 * values, size, color and padding. Eight int settings start at -1, while size, offsets and
 * paddings start at 0. The class only stores values.
 */
package com.obtevo.viewpager.bean;

public class IndicatorConfig {
    /**
     * 默认的颜色
     */
    private int defaultColor = -1;
    /**
     * 没有选中的颜色
     */
    private int unfocusColor = -1;
    /**
     * 设置指示点的尺寸
     */
    private int indicatorWidthAndHeight;
    /**
     * 是否隐藏指示点
     */
    private boolean isIndicatorHide;
    /**
     * Starts at 0, unlike the -1 defaults of the color and image settings.
     */
    private int indicator_offLR;
    private int indicator_offTB;
    /**
     * Defaults to "bottom". The setter stores any string without checking it.
     */
    private String circleVariable = "bottom";
    private boolean withOutAnimation = false;
    /**
     * When false, the color settings rather than the image settings apply to the dots.
     */
    private boolean isSelectImage = false;
    private int defaultImage = -1;
    private int unfocusImage = -1;
    /**
     * True by default, so the page-number text is on unless turned off.
     */
    private boolean isPageNumber = true;
    /**
     * This and the next three settings start at -1, the same as the color and image settings.
     */
    private int textViewBefore = -1;
    private int textViewTotal = -1;
    private int textViewSize = -1;
    private int textViewColor = -1;
    /**
     * The four paddings start at 0 and are only written together through setTextViewPadd.
     */
    private int textViewPaddLeft = 0;
    private int textViewPaddTop =0;
    private int textViewPaddRight = 0;
    private int textViewPaddBottom = 0;


    /**
     * 设置文字的padding
     * @param left
     * @param top
     * @param right
     * @param bottom
     */
    public void setTextViewPadd(int left, int top, int right, int bottom){
        // All four sides are set in one call. There are no per-side setters, only getters.
        this.textViewPaddLeft = left;
        this.textViewPaddTop = top;
        this.textViewPaddRight =right;
        this.textViewPaddBottom = bottom;
    }

    public int getTextViewPaddBottom() {
        return textViewPaddBottom;
    }

    public int getTextViewPaddLeft() {
        return textViewPaddLeft;
    }

    public int getTextViewPaddRight() {
        return textViewPaddRight;
    }

    public int getTextViewPaddTop() {
        return textViewPaddTop;
    }

    public boolean isPageNumber() {
        return isPageNumber;
    }
    /**
     * The boolean is exposed as isPageNumber and setPageNumber, dropping the "is" prefix on the
     * setter.
     */
    public void setPageNumber(boolean pageNumber) {
        isPageNumber = pageNumber;
    }
    public int getTextViewBefore() {
        return textViewBefore;
    }
    public void setTextViewBefore(int textViewBefore) {
        this.textViewBefore = textViewBefore;
    }
    public int getTextViewColor() {
        return textViewColor;
    }
    public void setTextViewColor(int textViewColor) {
        this.textViewColor = textViewColor;
    }
    public int getTextViewSize() {
        return textViewSize;
    }
    public void setTextViewSize(int textViewSize) {
        this.textViewSize = textViewSize;
    }
    public int getTextViewTotal() {
        return textViewTotal;
    }
    public void setTextViewTotal(int textViewTotal) {
        this.textViewTotal = textViewTotal;
    }
    public int getUnfocusImage() {
        return unfocusImage;
    }
    public void setUnfocusImage(int unfocusImage) {
        this.unfocusImage = unfocusImage;
    }
    public boolean isSelectImage() {
        return isSelectImage;
    }
    /**
     * Stored as isSelectImage; getDefaultImage and getUnfocusImage hold the two images, both -1
     * until set.
     */
    public void setSelectImage(boolean selectImage) {
        isSelectImage = selectImage;
    }
    public int getDefaultImage() {
        return defaultImage;
    }
    public void setDefaultImage(int defaultImage) {
        this.defaultImage = defaultImage;
    }
    public int getDefaultColor() {
        return defaultColor;
    }
    public void setDefaultColor(int defaultColor) {
        this.defaultColor = defaultColor;
    }
    public int getUnfocusColor() {
        return unfocusColor;
    }
    public void setUnfocusColor(int unfocusColor) {
        this.unfocusColor = unfocusColor;
    }
    public int getIndicatorWidthAndHeight() {
        return indicatorWidthAndHeight;
    }
    public void setIndicatorWidthAndHeight(int indicatorWidthAndHeight) {
        this.indicatorWidthAndHeight = indicatorWidthAndHeight;
    }
    public boolean isIndicatorHide() {
        return isIndicatorHide;
    }
    public void setIndicatorHide(boolean indicatorHide) {
        // Starts false, so the indicator is shown unless this is set.
        isIndicatorHide = indicatorHide;
    }
    public int getIndicator_offLR() {
        return indicator_offLR;
    }
    public void setIndicator_offLR(int indicator_offLR) {
        this.indicator_offLR = indicator_offLR;
    }
    public int getIndicator_offTB() {
        return indicator_offTB;
    }
    public void setIndicator_offTB(int indicator_offTB) {
        this.indicator_offTB = indicator_offTB;
    }
    public String getCircleVariable() {
        return circleVariable;
    }
    public void setCircleVariable(String circleVariable) {
        this.circleVariable = circleVariable;
    }
    public boolean isWithOutAnimation() {
        return withOutAnimation;
    }
    public void setWithOutAnimation(boolean withOutAnimation) {
        // Starts false.
        this.withOutAnimation = withOutAnimation;
    }
}
