/*
 * Connects InviteClassActivity's four view fields to views in its layout and sends clicks on the
 * close and open rows to its onClick. bind looks up each view by id as required, casts it into the
 * target field, and gives each of the two rows a debouncing click listener. unbind clears the same
 * four fields so the activity no longer holds the views.
 */
package com.gallevex.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.gallevex.R;

public class InviteClassActivity$$ViewBinder<T extends InviteClassActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.inviteClass_userHeader, "field 'ciHeader'");
    target.ciHeader = finder.castView(view, R.id.inviteClass_userHeader, "field 'ciHeader'");
    view = finder.findRequiredView(source, R.id.inviteClass_username, "field 'tvUsername'");
    target.tvUsername = finder.castView(view, R.id.inviteClass_username, "field 'tvUsername'");
    // This row is both a field and a click source, so the same view is cast into llClose and then
    // given a listener.
    view = finder.findRequiredView(source, R.id.inviteClass_close, "field 'llClose' and method 'onClick'");
    target.llClose = finder.castView(view, R.id.inviteClass_close, "field 'llClose'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.inviteClass_open, "field 'llOpen' and method 'onClick'");
    target.llOpen = finder.castView(view, R.id.inviteClass_open, "field 'llOpen'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.ciHeader = null;
    target.tvUsername = null;
    target.llClose = null;
    target.llOpen = null;
  }
}
