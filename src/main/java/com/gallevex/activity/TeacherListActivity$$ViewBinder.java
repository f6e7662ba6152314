/*
 * Wires TeacherListActivity's two annotated fields to views in the given source: the search text
 * view and the teacher RecyclerView. bind looks up each view by id and casts it, and unbind clears
 * both references.
 */
package com.gallevex.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.gallevex.R;

public class TeacherListActivity$$ViewBinder<T extends TeacherListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each field takes two steps: find the view by id, then cast it to the field's declared type.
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
