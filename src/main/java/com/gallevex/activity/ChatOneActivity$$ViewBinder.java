/*
 * Connects ChatOneActivity to its inflated layout. bind looks up each required view by id in the
 * source and casts it into the matching field of the target. Four of those views also get a
 * debouncing click listener that forwards to the activity's onViewClicked. unbind clears the same
 * five fields afterwards.
 */
package com.gallevex.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tencent.qcloud.uikit.business.chat.c2c.view.C2CChatPanel;
import com.gallevex.R;

public class ChatOneActivity$$ViewBinder<T extends com.gallevex.activity.ChatOneActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each findRequiredView call fails with the quoted field
    // description if the id is absent from the layout.
    View view;
    view = finder.findRequiredView(source, R.id.chat_panel, "field 'chatPanel'");
    // The chat panel is bound without a listener; only the four toolbar buttons react to clicks.
    target.chatPanel = finder.castView(view, R.id.chat_panel, "field 'chatPanel'");
    view = finder.findRequiredView(source, R.id.chatone_appointment, "field 'chatoneAppointment' and method 'onViewClicked'");
    target.chatoneAppointment = finder.castView(view, R.id.chatone_appointment, "field 'chatoneAppointment'");
    // The debouncing listener suppresses rapid repeat clicks, so a quick double tap does not open
    // two sheets or screens.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          // All four listeners call the same method, which tells the buttons apart by view id.
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.chatone_coursematerial, "field 'chatoneCoursematerial' and method 'onViewClicked'");
    target.chatoneCoursematerial = finder.castView(view, R.id.chatone_coursematerial, "field 'chatoneCoursematerial'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.chatone_localVideo, "field 'chatoneLocalVideo' and method 'onViewClicked'");
    target.chatoneLocalVideo = finder.castView(view, R.id.chatone_localVideo, "field 'chatoneLocalVideo'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.chatone_startClass, "field 'chatoneStartClass' and method 'onViewClicked'");
    target.chatoneStartClass = finder.castView(view, R.id.chatone_startClass, "field 'chatoneStartClass'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
  }

  /**
   * Only the fields are cleared; the click listeners set in bind stay attached to the views.
   */
  @Override
  public void unbind(T target) {
    target.chatPanel = null;
    target.chatoneAppointment = null;
    target.chatoneCoursematerial = null;
    target.chatoneLocalVideo = null;
    target.chatoneStartClass = null;
  }
}
