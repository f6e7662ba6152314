/*
 * Wires the feedback form. bind assigns the title and content EditText fields and sends clicks on
 * the commit button to target.onClick through a debouncing listener. unbind clears the two fields.
 */
package com.gallevex.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.gallevex.R;

// Generated code from Butter Knife. Do not modify!
public class AdvicesActivity$$ViewBinder<T extends AdvicesActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Each required lookup fails when its id is absent from the layout, and the quoted field name
    // is given in the error message.
    target.etTitle = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.advices_title, "field 'etTitle'"), R.id.advices_title, "field 'etTitle'");
    target.etContent = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.advices_content, "field 'etContent'"), R.id.advices_content, "field 'etContent'");
    View view;
    view = (View) finder.findRequiredView(source, R.id.advices_commit, "method 'onClick'");
    // The debouncing listener keeps a rapid second tap from starting a second submit while the
    // first click is being handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override public void unbind(T target) {
    target.etTitle = null;
    target.etContent = null;
  }
}
