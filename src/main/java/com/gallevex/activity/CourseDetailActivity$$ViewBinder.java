/*
 * Binds the course detail screen's views to fields of a CourseDetailActivity, and clears them
 * again. bind looks up each view id in the source, casts it to the field's declared type and
 * stores it. Three of those views also get a click listener that forwards to the target's onClick.
 * unbind sets the same thirteen fields back to null, so the two methods must be edited together
 * when a bound view is added or removed.
 */
package com.gallevex.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.gallevex.R;

public class CourseDetailActivity$$ViewBinder<T extends CourseDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws with the quoted description if the id is absent from the source, so
    // binding stops at the first missing view and later fields stay unset.
    view = finder.findRequiredView(source, R.id.courseDetail_cover, "field 'ivCover'");
    target.ivCover = finder.castView(view, R.id.courseDetail_cover, "field 'ivCover'");
    view = finder.findRequiredView(source, R.id.courseDetail_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.courseDetail_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.courseDetail_teacher, "field 'tvTeacher'");
    target.tvTeacher = finder.castView(view, R.id.courseDetail_teacher, "field 'tvTeacher'");
    view = finder.findRequiredView(source, R.id.courseDetail_free, "field 'tvFree'");
    target.tvFree = finder.castView(view, R.id.courseDetail_free, "field 'tvFree'");
    view = finder.findRequiredView(source, R.id.courseDetail_buycount, "field 'tvBuycount'");
    target.tvBuycount = finder.castView(view, R.id.courseDetail_buycount, "field 'tvBuycount'");
    view = finder.findRequiredView(source, R.id.courseDetail_introduction, "field 'tvIntroduction'");
    target.tvIntroduction = finder.castView(view, R.id.courseDetail_introduction, "field 'tvIntroduction'");
    view = finder.findRequiredView(source, R.id.courseDetail_duration, "field 'tvDuration'");
    target.tvDuration = finder.castView(view, R.id.courseDetail_duration, "field 'tvDuration'");
    // The description names both the field and the method because this view feeds the
    // tvMoreMaterial field and also the onClick handler.
    view = finder.findRequiredView(source, R.id.courseDetail_tvMoreMaterial, "field 'tvMoreMaterial' and method 'onClick'");
    target.tvMoreMaterial = finder.castView(view, R.id.courseDetail_tvMoreMaterial, "field 'tvMoreMaterial'");
    // DebouncingOnClickListener ignores further clicks until the current one has been handled.
    // Each of the three clickable views shares the single target.onClick, which must tell them
    // apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.courseDetail_tvMoreVideos, "field 'tvMoreVideos' and method 'onClick'");
    target.tvMoreVideos = finder.castView(view, R.id.courseDetail_tvMoreVideos, "field 'tvMoreVideos'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // Both lists are RecyclerViews bound by id: the material list goes to recyclerView and the
    // video list to recyclerView1.
    view = finder.findRequiredView(source, R.id.courseDetail_materialList, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.courseDetail_materialList, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.courseDetail_videoList, "field 'recyclerView1'");
    target.recyclerView1 = finder.castView(view, R.id.courseDetail_videoList, "field 'recyclerView1'");
    view = finder.findRequiredView(source, R.id.courseDetail_price, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, R.id.courseDetail_price, "field 'tvPrice'");
    view = finder.findRequiredView(source, R.id.courseDetail_pay, "field 'tvPay' and method 'onClick'");
    target.tvPay = finder.castView(view, R.id.courseDetail_pay, "field 'tvPay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  /**
   * Releases every reference stored by bind so the target no longer holds the views. Listeners set
   * on the views are left in place.
   */
  @Override public void unbind(T target) {
    target.ivCover = null;
    target.tvTitle = null;
    target.tvTeacher = null;
    target.tvFree = null;
    target.tvBuycount = null;
    target.tvIntroduction = null;
    target.tvDuration = null;
    target.tvMoreMaterial = null;
    target.tvMoreVideos = null;
    target.recyclerView = null;
    target.recyclerView1 = null;
    target.tvPrice = null;
    target.tvPay = null;
  }
}
