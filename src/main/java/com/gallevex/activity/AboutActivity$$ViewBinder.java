/*
 * Binds the about screen's version label. bind looks up the required view by id and casts it into
 * the activity's tvVersion field, and unbind clears that field.
 */
package com.gallevex.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.gallevex.R;

// Generated code from Butter Knife. Do not modify!
public class AboutActivity$$ViewBinder<T extends AboutActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.tvVersion = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.about_version, "field 'tvVersion'"), R.id.about_version, "field 'tvVersion'");
  }

  @Override public void unbind(T target) {
    // Clearing the field drops the activity's reference to the bound view after unbinding.
    target.tvVersion = null;
  }
}
