/*
 * Finds the student and teacher rows by id, stores both on the target, and sends taps on either
 * row to the target's single onViewClicked, which tells them apart by view id. Each tap goes
 * through a debouncing listener. unbind nulls both fields but leaves the listeners attached.
 */
package com.gallevex.activity;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.gallevex.R;

public class SelectUserActivity$$ViewBinder<T extends com.gallevex.activity.SelectUserActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_Student, "field 'rlStudent' and method 'onViewClicked'");
    target.rlStudent = finder.castView(view, R.id.rl_Student, "field 'rlStudent'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    // The same handler is attached to the second row, so both rows' taps meet in one switch.
    view = finder.findRequiredView(source, R.id.rl_Teacher, "field 'rlTeacher' and method 'onViewClicked'");
    target.rlTeacher = finder.castView(view, R.id.rl_Teacher, "field 'rlTeacher'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
  }

  @Override
  public void unbind(T target) {
    target.rlStudent = null;
    target.rlTeacher = null;
  }
}
