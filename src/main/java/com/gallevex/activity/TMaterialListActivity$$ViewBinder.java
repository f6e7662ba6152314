/*
 * Binds the search field and the list of a TMaterialListActivity by id, failing if either is
 * missing from the layout. It attaches no click listeners, and unbind nulls both fields.
 */
package com.gallevex.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.gallevex.R;

public class TMaterialListActivity$$ViewBinder<T extends TMaterialListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    // castView assigns the found view to the field's declared type.
    target.etSearch = finder.castView((View) finder.findRequiredView(source, R.id.materialList_etSearch, "field 'etSearch'"), R.id.materialList_etSearch, "field 'etSearch'");
    target.materialList = finder.castView((View) finder.findRequiredView(source, R.id.materialList_recyclerView, "field 'materialList'"), R.id.materialList_recyclerView, "field 'materialList'");
  }

  @Override public void unbind(T target) {
    target.etSearch = null;
    target.materialList = null;
  }
}
