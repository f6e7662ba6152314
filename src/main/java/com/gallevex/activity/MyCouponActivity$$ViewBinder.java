/*
 * Wires MyCouponActivity's annotated fields to their views by resource ID. Clicks on the two tab
 * labels go to the activity's onClick through ButterKnife's debouncing listener, which drops rapid
 * repeat clicks. findRequiredView fails with the quoted field description if an ID is absent from
 * the layout. unbind nulls every bound field so the activity stops holding views.
 */
package com.gallevex.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.gallevex.R;

public class MyCouponActivity$$ViewBinder<T extends MyCouponActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mycoupon_list, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.mycoupon_list, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.mycoupon_unUse, "field 'tvUnuse' and method 'onClick'");
    target.tvUnuse = finder.castView(view, R.id.mycoupon_unUse, "field 'tvUnuse'");
    // One listener is attached per tab label. Both forward the clicked view, so onClick tells the
    // tabs apart by its ID.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.mycoupon_unUseless, "field 'tvUnuseless' and method 'onClick'");
    target.tvUnuseless = finder.castView(view, R.id.mycoupon_unUseless, "field 'tvUnuseless'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.mycoupon_unUseline, "field 'ivUnuseLine'");
    target.ivUnuseLine = finder.castView(view, R.id.mycoupon_unUseline, "field 'ivUnuseLine'");
    view = finder.findRequiredView(source, R.id.mycoupon_unUselessline, "field 'ivUnuselessLine'");
    target.ivUnuselessLine = finder.castView(view, R.id.mycoupon_unUselessline, "field 'ivUnuselessLine'");
  }

  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.tvUnuse = null;
    target.tvUnuseless = null;
    target.ivUnuseLine = null;
    target.ivUnuselessLine = null;
  }
}
