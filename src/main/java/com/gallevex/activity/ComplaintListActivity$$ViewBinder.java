/*
 * Finds the RecyclerView with id complaintList_recyclerView in the source and stores it in the
 * complaint list activity's complaintList field, failing if the id is missing; unbind sets the
 * field back to null.
 */
package com.gallevex.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.gallevex.R;

public class ComplaintListActivity$$ViewBinder<T extends com.gallevex.activity.ComplaintListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.complaintList_recyclerView, "field 'complaintList'");
    target.complaintList = finder.castView(view, R.id.complaintList_recyclerView, "field 'complaintList'");
  }

  @Override
  public void unbind(T target) {
    target.complaintList = null;
  }
}
