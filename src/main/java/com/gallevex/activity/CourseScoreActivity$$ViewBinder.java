/*
 * Connects the rating screen's layout to CourseScoreActivity. The comment box, the five star
 * images and the save button are looked up by R.id, cast and stored in the matching fields. The
 * stars and the save button all report clicks to the activity's onViewClicked. unbind clears each
 * field that bind assigned.
 */
package com.gallevex.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.gallevex.R;

public class CourseScoreActivity$$ViewBinder<T extends CourseScoreActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The comment box gets no listener; its text is read only when the rating is submitted.
    view = finder.findRequiredView(source, R.id.et_courseScore_content, "field 'etCourseScoreContent'");
    target.etCourseScoreContent = finder.castView(view, R.id.et_courseScore_content, "field 'etCourseScoreContent'");
    // findRequiredView fails with an error naming the quoted field if the id is not in the layout,
    // so no bound field is left null after bind returns.
    view = finder.findRequiredView(source, R.id.iv_star1, "field 'ivStar1' and method 'onViewClicked'");
    target.ivStar1 = finder.castView(view, R.id.iv_star1, "field 'ivStar1'");
    // The debouncing listener ignores repeat clicks that arrive before it re-enables itself, so
    // one tap is handled once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_star2, "field 'ivStar2' and method 'onViewClicked'");
    target.ivStar2 = finder.castView(view, R.id.iv_star2, "field 'ivStar2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_star3, "field 'ivStar3' and method 'onViewClicked'");
    target.ivStar3 = finder.castView(view, R.id.iv_star3, "field 'ivStar3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_star4, "field 'ivStar4' and method 'onViewClicked'");
    target.ivStar4 = finder.castView(view, R.id.iv_star4, "field 'ivStar4'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_star5, "field 'ivStar5' and method 'onViewClicked'");
    target.ivStar5 = finder.castView(view, R.id.iv_star5, "field 'ivStar5'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Save uses the same handler as the stars, and onViewClicked separates them by view id.
    view = finder.findRequiredView(source, R.id.score_save, "field 'scoreSave' and method 'onViewClicked'");
    target.scoreSave = finder.castView(view, R.id.score_save, "field 'scoreSave'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Listeners stay attached to the views; only the activity's references are dropped.
   */
  @Override
  public void unbind(T target) {
    target.etCourseScoreContent = null;
    target.ivStar1 = null;
    target.ivStar2 = null;
    target.ivStar3 = null;
    target.ivStar4 = null;
    target.ivStar5 = null;
    target.scoreSave = null;
  }
}
