/*
 * Builds the pages of a ViewPager from a RotationData. Each page is an ImageView filled by Picasso
 * from the image prefix URL plus the image entry, and tapping it passes the image index to the
 * splash click listener. Pages are mapped onto the image list by modulo, so the Integer.MAX_VALUE
 * count the base class gives for type 1 wraps around. When type is 2, the last image's page is
 * wrapped in a RelativeLayout with a start button on top. The button is an ImageView or a
 * TextView, chosen by rotationData.isImageView(), and tapping it calls the start-button listener.
 */
package com.obtevo.viewpager.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obtevo.viewpager.bean.RotationData;
import com.squareup.picasso.Picasso;

public class RotationAdapter extends ViewPagerAdapter {
    /**
     * Taken from the container at the start of each instantiateItem; the private view builders
     * read it, so they must only run after that assignment.
     */
    private Context context;

    /**
     * 点击事件的接口回调
     */
    public interface OnSplashClickListener{
        /**
         * @param postion  当前点击图片的下标
         * @param v  当前点击图片的view
         */
        void onSplashClick(int postion, View v);
    }

    public interface OnStartBtnOnclickListener{
        void onStartBtnOnclick();
    }

    public RotationAdapter(RotationData rotationData) {
        super(rotationData);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        context = container.getContext();
        // With no images getCount returns 1, so this single page shows the default image through
        // setImage at index 0.
        if (images.size() == 0) {
            ImageView imageView = getImageView(position);
            container.addView(imageView);
            return imageView;
        }
        // Example with 3 images: position 7 gives 7 % 3 = 1, the second image.
        int positionImage = position % images.size();
        // Java's % keeps the sign, so -1 % 3 = -1; adding the size turns it into 2.
        if (positionImage < 0) {
            positionImage = images.size() + positionImage;
        }
        View mView;
        // type为2时，最后一页叠加开始按钮
        if (type == 2){
            // Only the page showing the last image, e.g. index 2 of 3, gets the start button.
            if (positionImage == images.size()-1) {
                RelativeLayout mLayout = new RelativeLayout(container.getContext());
                mLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                // The image is added before the button so the button is drawn above it.
                mLayout.addView(getImageView(positionImage));
                if (rotationData.isImageView()) {
                    mLayout.addView(getImageView());
                } else {
                    mLayout.addView(getTextView());
                }
                container.addView(mLayout);
                mView = mLayout;
            }else {
                mView = getImageView(positionImage);
                container.addView(mView);
            }
        } else{
            mView = getImageView(positionImage);
            container.addView(mView);
        }
        return mView;
    }

    private TextView getTextView(){
        TextView mTextView = new TextView(context);
        RelativeLayout.LayoutParams mTextLayout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // -1 is RelativeLayout.TRUE, which switches the rule on; together the rules center the
        // view at the bottom.
        mTextLayout.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,-1);
        mTextLayout.addRule(RelativeLayout.CENTER_HORIZONTAL,-1);
        // The bottom margin comes from getImageViewBottom, the same value the image button uses.
        mTextLayout.setMargins(0, 0, 0, rotationData.getImageViewBottom());
        mTextView.setLayoutParams(mTextLayout);
        // -1 leaves the text button without a background.
        if(rotationData.getTextViewImage()!=-1){
            mTextView.setBackgroundResource(rotationData.getTextViewImage());
        }
        mTextView.setGravity(Gravity.CENTER);
        mTextView.setPadding(rotationData.getPaddingLeft(),rotationData.getPaddingTop(),rotationData.getPaddingRight(),rotationData.getPaddingBottom());
        mTextView.setText(rotationData.getTextView());
        mTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnStartBtnOnclickListener!=null){
                    mOnStartBtnOnclickListener.onStartBtnOnclick();
                }
            }
        });
        return mTextView;
    }

    private  ImageView getImageView(final int position){
        ImageView mImageView = new ImageView(context);
        final int positionImage = position;
        mImageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mImageView.setScaleType(rotationData.getScaleType());
        setImage(positionImage, mImageView);
        return mImageView;
    }

    private ImageView getImageView(){
        ImageView mImageView =new ImageView(context);
        RelativeLayout.LayoutParams mTextLayout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        mTextLayout.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,-1);
        mTextLayout.addRule(RelativeLayout.CENTER_HORIZONTAL,-1);
        mTextLayout.setMargins(0, 0, 0, rotationData.getImageViewBottom());
        setImageButton(mImageView);
        mImageView.setLayoutParams(mTextLayout);
        mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnStartBtnOnclickListener!=null){
                    mOnStartBtnOnclickListener.onStartBtnOnclick();
                }
            }
        });
        return mImageView;
    }

    private void setImage(final int positionImage, ImageView mImageView) {

        // 如果传递进来的图片数组size==0,就设置一张默认的图片
        if (images.size()==0){
            // The default image is loaded as a resource id.
            Picasso.with(context).load(defaultImage).into(mImageView);
        }else{

            // 如果设置了默认图片
            if (defaultImage!=-1){
                Picasso.with(context).load(rotationData.getImagePrefixUrl()+ images.get(positionImage)).error(defaultImage).placeholder(defaultImage).into(mImageView);
            }else{
                Picasso.with(context).load(rotationData.getImagePrefixUrl()+ images.get(positionImage)).into(mImageView);
            }
        }

        // 如果事件监听不为空，调用mOnSplashClickListener
        mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnSplashClickListener!=null){
                    mOnSplashClickListener.onSplashClick(positionImage, v);
                }
            }
        });
    }

    private void setImageButton(ImageView mImageView) {
        // -1 leaves the image button empty.
        if(rotationData.getImageView()!=-1){
            Picasso.with(context).load(rotationData.getImageView()).into(mImageView);
        }
    }

    /**
     * Returns the number of images, not the page count, which can be Integer.MAX_VALUE in type 1.
     */
    public int getList() {
        return images.size();
    }

    /**
     * The listeners are checked for null only when a tap happens, so they can be set after pages
     * are built.
     */
    private OnSplashClickListener mOnSplashClickListener;
    private OnStartBtnOnclickListener mOnStartBtnOnclickListener;

    public void setmOnSplashClickListener(OnSplashClickListener mOnSplashClickListener) {
        this.mOnSplashClickListener = mOnSplashClickListener;
    }

    public void setOnStartBtnOnclickListener(OnStartBtnOnclickListener mOnStartBtnOnclickListener) {
        this.mOnStartBtnOnclickListener = mOnStartBtnOnclickListener;
    }
}
