/*
 * Wires the wish list RecyclerView of WishShowActivity: bind finds the required view with id
 * wishshow_list and casts it into recyclerView, and unbind sets the field back to null.
 */
package com.gallevex.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.gallevex.R;

public class WishShowActivity$$ViewBinder<T extends WishShowActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.wishshow_list, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.wishshow_list, "field 'recyclerView'");
  }

  @Override public void unbind(T target) {
    target.recyclerView = null;
  }
}
