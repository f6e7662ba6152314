/*
 * Binds the address list and the confirm button for AddressesActivity. bind assigns the
 * RecyclerView field and routes confirm clicks to target.onClick, while unbind clears only the
 * list field.
 */
package com.gallevex.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.gallevex.R;

// Generated code from Butter Knife. Do not modify!
public class AddressesActivity$$ViewBinder<T extends AddressesActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.recyclerView = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.addresses_recycler, "field 'recyclerView'"), R.id.addresses_recycler, "field 'recyclerView'");
    View view;
    view = (View) finder.findRequiredView(source, R.id.addresses_confirm, "method 'onClick'");
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap runs onClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override public void unbind(T target) {
    target.recyclerView = null;
  }
}
