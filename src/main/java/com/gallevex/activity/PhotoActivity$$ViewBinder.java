/*
 * Finds the image view of PhotoActivity by id, stores it in ivImg and clears it in unbind; the
 * lookup is required, so the layout must contain that id.
 */
package com.gallevex.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.gallevex.R;

public class PhotoActivity$$ViewBinder<T extends PhotoActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.ivImg = ((ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_img, "field 'ivImg'"), R.id.iv_img, "field 'ivImg'"));
    }

    @Override
    public void unbind(T target) {
        target.ivImg = null;
    }
}
