/*
 * Wires VideoOfCourseActivity's search text view and RecyclerView to the views with the same ids
 * that TeacherListActivity's binder uses, looking up each view by id and casting it. unbind sets
 * both fields back to null.
 */
package com.gallevex.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.gallevex.R;

public class VideoOfCourseActivity$$ViewBinder<T extends VideoOfCourseActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.materialList_etSearch, "field 'etSearch'");
    target.etSearch = finder.castView(view, R.id.materialList_etSearch, "field 'etSearch'");
    view = finder.findRequiredView(source, R.id.materialList_recyclerView, "field 'materialList'");
    target.materialList = finder.castView(view, R.id.materialList_recyclerView, "field 'materialList'");
  }

  @Override public void unbind(T target) {
    target.etSearch = null;
    target.materialList = null;
  }
}
