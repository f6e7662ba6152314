/*
 * Base pager adapter that reads type, image list and default image from a RotationData and decides
 * the page count; subclasses build each page in instantiateItem. Each page object is the view
 * itself, so isViewFromObject compares identity and destroyItem removes that view.
 */
package com.obtevo.viewpager.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.obtevo.viewpager.bean.RotationData;

import java.util.ArrayList;

/**
 * ViewPager的adapter，作用是显示图片
 */
public abstract class ViewPagerAdapter extends PagerAdapter {

    public int type;

    public ArrayList<String> images;

    public int defaultImage;

    public RotationData rotationData;

    public ViewPagerAdapter(RotationData rotationData) {
        this.rotationData = rotationData;
        // These fields are read once, here in the constructor.
        type = rotationData.getType();
        images = rotationData.getImages();
        defaultImage = rotationData.getDefaultImage();
    }


    @Override
    public int getCount() {
        // An empty image list yields one page, which shows the default image.
        int count = 1;
        if (images.size()==0){
            return count;
        }else if (type == 1){
            // 循环模式下页数无限
            return Integer.MAX_VALUE;
        }else if(type == 3) {
            // This line runs only when images is non-empty, so types 3 and others both return the
            // image count.
            return images.size()>0?images.size():count;
        }else {
            return images.size()>0?images.size():count;
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public abstract Object instantiateItem(ViewGroup container, final int position);


}
