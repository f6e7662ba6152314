/*
 * Looks up the search box, the list and the done button in the source view by id. It stores the
 * first two on the target activity and routes done-button taps to the target's onClick through a
 * debouncing listener. unbind only nulls the two fields and leaves the button listener in place.
 */
package com.gallevex.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.gallevex.R;

public class SelectSchoMajorActivity$$ViewBinder<T extends com.gallevex.activity.SelectSchoMajorActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.selectSchoolMajor_search, "field 'etSearch'");
    target.etSearch = finder.castView(view, R.id.selectSchoolMajor_search, "field 'etSearch'");
    view = finder.findRequiredView(source, R.id.selectSchoolMajor_recycler, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.selectSchoolMajor_recycler, "field 'recyclerView'");
    // The done button is looked up only to attach the listener and is not kept in any field.
    view = finder.findRequiredView(source, R.id.selectSchoolMajor_done, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  @Override
  public void unbind(T target) {
    target.etSearch = null;
    target.recyclerView = null;
  }
}
