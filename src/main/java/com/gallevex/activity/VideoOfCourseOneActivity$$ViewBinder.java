/*
 * Wires the two views of VideoOfCourseOneActivity: bind looks up the search field and the list by
 * id, each as a required view, and casts it to the field's type, while unbind sets both fields
 * back to null so the activity drops its view references.
 */
package com.gallevex.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.gallevex.R;

public class VideoOfCourseOneActivity$$ViewBinder<T extends VideoOfCourseOneActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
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
