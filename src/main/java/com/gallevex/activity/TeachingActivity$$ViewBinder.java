/*
 * Wires TeachingActivity's courseList field to the RecyclerView with id complaintList_recyclerView
 * in the given source. unbind clears that reference again.
 */
package com.gallevex.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.gallevex.R;

public class TeachingActivity$$ViewBinder<T extends TeachingActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The id and the field name differ; the lookup goes by id, and the text only labels the field.
    view = finder.findRequiredView(source, R.id.complaintList_recyclerView, "field 'courseList'");
    target.courseList = finder.castView(view, R.id.complaintList_recyclerView, "field 'courseList'");
  }

  @Override public void unbind(T target) {
    target.courseList = null;
  }
}
