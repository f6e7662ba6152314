/*
 * Fills the withdrawal activity's name field, account field and save button from the view source,
 * casting each to its declared type, and sets all three back to null in unbind.
 */
package com.gallevex.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.gallevex.R;

public class CashwithdrawalActivity$$ViewBinder<T extends com.gallevex.activity.CashwithdrawalActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description in its message if the id is absent from
    // the layout, so each of these three ids must exist.
    view = finder.findRequiredView(source, R.id.cashwithdrawal_name, "field 'cashwithdrawalName'");
    target.cashwithdrawalName = finder.castView(view, R.id.cashwithdrawal_name, "field 'cashwithdrawalName'");
    view = finder.findRequiredView(source, R.id.cashwithdrawal_phone, "field 'cashwithdrawalPhone'");
    target.cashwithdrawalPhone = finder.castView(view, R.id.cashwithdrawal_phone, "field 'cashwithdrawalPhone'");
    view = finder.findRequiredView(source, R.id.cashwithdrawal_save, "field 'cashwithdrawalSave'");
    target.cashwithdrawalSave = finder.castView(view, R.id.cashwithdrawal_save, "field 'cashwithdrawalSave'");
  }

  @Override
  public void unbind(T target) {
    target.cashwithdrawalName = null;
    target.cashwithdrawalPhone = null;
    target.cashwithdrawalSave = null;
  }
}
