/*
 * A ViewPager adapter that builds one full-screen, center-cropped ImageView for each drawable id
 * in splash_drawables. The last page is a RelativeLayout that also lays an enter button over its
 * image. The button's layout and background come from the QSTApplication given to the constructor,
 * with built-in defaults for whatever it does not supply. A click on that button is passed to the
 * OnStartBtnOnclickListener, if one is set. Each page view is added to the container when it is
 * created, and the view itself serves as the page key.
 */
package com.dornenia.framework.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dornenia.framework.R;
import com.dornenia.framework.app.QSTApplication;
import com.dornenia.framework.utils.ScreenUtils;

public class QSTSplashAdapter extends PagerAdapter {
    /**
     * The default has a single entry, so getCount is 1 and that only page is also the last page,
     * which carries the button.
     */
    private int[] splash_drawables = {
        R.mipmap.ic_launcher,
    };

    /**
     * getCount and instantiateItem read this array directly, so set it before the adapter is
     * attached, or call notifyDataSetChanged after a later change.
     */
    public void setSplash_drawables(int[] splash_drawables) {
        this.splash_drawables = splash_drawables;
    }

    private OnStartBtnOnclickListener mOnStartBtnOnclickListener;

    public void setOnStartBtnOnclickListener(OnStartBtnOnclickListener mOnStartBtnOnclickListener) {
        this.mOnStartBtnOnclickListener = mOnStartBtnOnclickListener;
    }

    public interface OnStartBtnOnclickListener {
        public void onStartBtnOnclick();
    }

    private QSTApplication qstapp = null;

    public QSTSplashAdapter(QSTApplication qstapp) {
        this.qstapp = qstapp;
    }

    @Override
    public int getCount() {
        return splash_drawables.length;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View item = null;
        // Only the final position gets the button page. For example, with 3 drawables, positions 0
        // and 1 are plain images and position 2 has the button; an empty array gives a count of 0,
        // so no page is built.
        if (position == splash_drawables.length - 1) {
            RelativeLayout frameLayout = new RelativeLayout(container.getContext());
            frameLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            ImageView imgView = new ImageView(container.getContext());

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            imgView.setLayoutParams(params);
            imgView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imgView.setImageResource(splash_drawables[position]);

            //Button
            int btnResDrawable = 0;
            RelativeLayout.LayoutParams btnParams = null;
            // With a null application, both the layout and the drawable keep their defaults below.
            if (qstapp != null) {
                btnParams = qstapp.configEnterBtnLayoutParams();
                btnResDrawable = qstapp.configEnterBtn_drawable();
            }

            // A null from configEnterBtnLayoutParams selects the default: wrap content, centered
            // at the bottom, 45dp above the bottom edge.
            if (btnParams == null) {
                btnParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                btnParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                btnParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                btnParams.setMargins(0, 0, 0, ScreenUtils.Dp2Px(45));
            }
            // A value of 0 from configEnterBtn_drawable means no custom background, so the
            // framework's own enter button drawable is used.
            if (btnResDrawable == 0) btnResDrawable = R.drawable.qst_enter_btn;

            ImageButton imgBtn = new ImageButton(container.getContext());
            imgBtn.setBackgroundResource(btnResDrawable);
            imgBtn.setLayoutParams(btnParams);
            imgBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at click time, so it can be set or changed after the
                    // page has been built.
                    if (mOnStartBtnOnclickListener != null) mOnStartBtnOnclickListener.onStartBtnOnclick();
                }
            });

            frameLayout.addView(imgView);
            frameLayout.addView(imgBtn);

            item = frameLayout;
            // PagerAdapter requires instantiateItem to add the page to the container itself; the
            // returned view is the key later passed to destroyItem and isViewFromObject.
            container.addView(item);
        } else {
            ImageView imgView = new ImageView(container.getContext());
            imgView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            imgView.setScaleType(ImageView.ScaleType.CENTER_CROP);

            imgView.setImageResource(splash_drawables[position]);
            item = imgView;

            container.addView(item);
        }
        return item;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // object is the view that instantiateItem returned, so it can be cast and removed
        // directly.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // This works because each page's key object is its own view.
        return view == object;
    }
}
