/*
 * Binds CustomerActivity's chatPanel field to the view with id chat_panel when bind runs, and
 * nulls that field again in unbind so the activity stops holding the view.
 */
package com.gallevex.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.gallevex.R;

public class CustomerActivity$$ViewBinder<T extends com.gallevex.activity.CustomerActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.chat_panel, "field 'chatPanel'");
    target.chatPanel = finder.castView(view, R.id.chat_panel, "field 'chatPanel'");
  }

  @Override public void unbind(T target) {
    target.chatPanel = null;
  }
}
