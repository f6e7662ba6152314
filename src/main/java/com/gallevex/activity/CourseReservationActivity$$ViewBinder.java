/*
 * Connects the reservation screen's layout to CourseReservationActivity. Each view is looked up by
 * id, cast and stored in the matching field. Clicks on the date row, time row and submit button
 * all go to the activity's single onViewClicked handler. bind runs against the inflated layout,
 * and unbind clears every field that bind assigned.
 */
package com.gallevex.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class CourseReservationActivity$$ViewBinder<T extends CourseReservationActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field if the id is missing from the
    // layout, so a renamed or removed view breaks binding at once instead of leaving a null field.
    view = finder.findRequiredView(source, 2131231866, "field 'tvDate'");
    target.tvDate = finder.castView(view, 2131231866, "field 'tvDate'");
    view = finder.findRequiredView(source, 2131231386, "field 'llDate' and method 'onViewClicked'");
    target.llDate = finder.castView(view, 2131231386, "field 'llDate'");
    // ButterKnife's DebouncingOnClickListener ignores repeat clicks that arrive before it
    // re-enables itself on the main thread, so a fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, 2131231884, "field 'tvTime'");
    target.tvTime = finder.castView(view, 2131231884, "field 'tvTime'");
    view = finder.findRequiredView(source, 2131231403, "field 'llTime' and method 'onViewClicked'");
    target.llTime = finder.castView(view, 2131231403, "field 'llTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, 2131231120, "field 'etInput'");
    target.etInput = finder.castView(view, 2131231120, "field 'etInput'");
    view = finder.findRequiredView(source, 2131231039, "field 'ciCover'");
    target.ciCover = finder.castView(view, 2131231039, "field 'ciCover'");
    view = finder.findRequiredView(source, 2131231043, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, 2131231043, "field 'tvTitle'");
    view = finder.findRequiredView(source, 2131231042, "field 'tvTeacher'");
    target.tvTeacher = finder.castView(view, 2131231042, "field 'tvTeacher'");
    view = finder.findRequiredView(source, 2131231040, "field 'tvMajor'");
    target.tvMajor = finder.castView(view, 2131231040, "field 'tvMajor'");
    view = finder.findRequiredView(source, 2131231041, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, 2131231041, "field 'tvPrice'");
    // The submit button shares the same handler, and onViewClicked tells the three views apart by
    // view id.
    view = finder.findRequiredView(source, 2131231038, "field 'tvCommit' and method 'onViewClicked'");
    target.tvCommit = finder.castView(view, 2131231038, "field 'tvCommit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only the fields are cleared; the listeners set in bind stay attached to the views themselves.
   */
  @Override
  public void unbind(T target) {
    target.tvDate = null;
    target.llDate = null;
    target.tvTime = null;
    target.llTime = null;
    target.etInput = null;
    target.ciCover = null;
    target.tvTitle = null;
    target.tvTeacher = null;
    target.tvMajor = null;
    target.tvPrice = null;
    target.tvCommit = null;
  }
}
