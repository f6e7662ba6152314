/*
 * Connects MaterialListActivity's etSearch and materialList fields to the views with ids
 * materialList_etSearch and materialList_recyclerView. bind looks up each view as required and
 * casts it into the target's field, and unbind sets both fields back to null.
 */
package com.gallevex.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.gallevex.R;

public class MaterialListActivity$$ViewBinder<T extends MaterialListActivity> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target,
      Object source) {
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
