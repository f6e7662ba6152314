/*
 * Links RecommendCourseActivity's list field to its view: bind finds the required
 * recy_recomend_course view in the source and casts it into recyRecomendCourse, and unbind sets
 * that field back to null.
 */
package com.gallevex.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.gallevex.R;

public class RecommendCourseActivity$$ViewBinder<T extends RecommendCourseActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recy_recomend_course, "field 'recyRecomendCourse'");
    target.recyRecomendCourse = (RecyclerView) finder.castView(view, R.id.recy_recomend_course, "field 'recyRecomendCourse'");
  }

  @Override public void unbind(T target) {
    target.recyRecomendCourse = null;
  }
}
