/*
 * Binds the detail screen's views onto the activity. bind looks up each required view by id in the
 * source, casts it to the type of the matching field and assigns it, and attaches the activity's
 * onClick to the pay view; unbind clears the same fields. bind must run before the activity reads
 * any of these fields.
 */
package com.gallevex.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.gallevex.R;

public class MaterialDetailActivity$$ViewBinder<T extends MaterialDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the given description when an id is missing from the layout, so a
   * layout that drops one of these ids breaks binding here rather than leaving a null field;
   * castView then checks the view against the field's type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.materialDetail_cover, "field 'ivCover'");
    target.ivCover = finder.castView(view, R.id.materialDetail_cover, "field 'ivCover'");
    view = finder.findRequiredView(source, R.id.materialDetail_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.materialDetail_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.materialDetail_teacher, "field 'tvTeacher'");
    target.tvTeacher = finder.castView(view, R.id.materialDetail_teacher, "field 'tvTeacher'");
    view = finder.findRequiredView(source, R.id.materialDetail_free, "field 'tvFree'");
    target.tvFree = finder.castView(view, R.id.materialDetail_free, "field 'tvFree'");
    view = finder.findRequiredView(source, R.id.materialDetail_buycount, "field 'tvBuycount'");
    target.tvBuycount = finder.castView(view, R.id.materialDetail_buycount, "field 'tvBuycount'");
    view = finder.findRequiredView(source, R.id.materialDetail_introduction, "field 'tvIntroduction'");
    target.tvIntroduction = finder.castView(view, R.id.materialDetail_introduction, "field 'tvIntroduction'");
    view = finder.findRequiredView(source, R.id.materialDetail_price, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, R.id.materialDetail_price, "field 'tvPrice'");
    // The pay view backs both a field and a click method, so its lookup description names both,
    // and the same view reference gets the listener below.
    view = finder.findRequiredView(source, R.id.materialDetail_pay, "field 'tvPay' and method 'onClick'");
    target.tvPay = finder.castView(view, R.id.materialDetail_pay, "field 'tvPay'");
    // The debouncing listener drops rapid repeat taps, so a burst of taps reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.webView, "field 'webView'");
    target.webView = finder.castView(view, R.id.webView, "field 'webView'");
    view = finder.findRequiredView(source, R.id.tv_guide, "field 'tvGuide'");
    target.tvGuide = finder.castView(view, R.id.tv_guide, "field 'tvGuide'");
    view = finder.findRequiredView(source, R.id.materialDetail_bottom, "field 'materialDetailBottom'");
    target.materialDetailBottom = finder.castView(view, R.id.materialDetail_bottom, "field 'materialDetailBottom'");
  }

  /**
   * Nulls all eleven bound references so the activity stops holding views; the listener set on the
   * pay view is not removed here.
   */
  @Override public void unbind(T target) {
    target.ivCover = null;
    target.tvTitle = null;
    target.tvTeacher = null;
    target.tvFree = null;
    target.tvBuycount = null;
    target.tvIntroduction = null;
    target.tvPrice = null;
    target.tvPay = null;
    target.webView = null;
    target.tvGuide = null;
    target.materialDetailBottom = null;
  }
}
