/*
 * Connects the three inputs of the address form to the activity. bind finds each required view by
 * id and casts it to EditText, and unbind sets each field back to null.
 */
package com.gallevex.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.gallevex.R;

// Generated code from Butter Knife. Do not modify!
public class AddressAddActivity$$ViewBinder<T extends AddressAddActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call fails when its id is missing from the layout, and the quoted field
   * name is put in the error message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.etName = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.addressAdd_name, "field 'etName'"), R.id.addressAdd_name, "field 'etName'");
    target.etPhone = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.addressAdd_phone, "field 'etPhone'"), R.id.addressAdd_phone, "field 'etPhone'");
    target.etDetail = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.addressAdd_detail, "field 'etDetail'"), R.id.addressAdd_detail, "field 'etDetail'");
  }

  @Override public void unbind(T target) {
    target.etName = null;
    target.etPhone = null;
    target.etDetail = null;
  }
}
