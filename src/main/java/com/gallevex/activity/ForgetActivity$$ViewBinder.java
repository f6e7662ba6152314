/*
 * Wires ForgetActivity's fields and click handling to its layout. bind finds each view by id in
 * the source, casts it to the field's type and assigns it. For the four tappable views (phone
 * clear, password visibility, get-code label and reset button) it also installs a listener that
 * forwards the tap to the activity's single onClick. unbind reverses only the field assignments,
 * by nulling all fourteen fields. bind must run before the activity touches any of these fields,
 * and every id must be present in the inflated layout.
 */
package com.gallevex.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.gallevex.R;

public class ForgetActivity$$ViewBinder<T extends com.gallevex.activity.ForgetActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error quoting the description string when the id is absent
    // from the source. castView does the same if the view is not of the field's type, so a layout
    // change here surfaces at bind time rather than as a null field later.
    view = finder.findRequiredView(source, R.id.forget_llPhoneContainer, "field 'llPhoneContainer'");
    target.llPhoneContainer = finder.castView(view, R.id.forget_llPhoneContainer, "field 'llPhoneContainer'");
    view = finder.findRequiredView(source, R.id.forget_llPasswordContainer, "field 'llPasswordContainer'");
    target.llPasswordContainer = finder.castView(view, R.id.forget_llPasswordContainer, "field 'llPasswordContainer'");
    view = finder.findRequiredView(source, R.id.forget_llVerifyContainer, "field 'llVerifyContainer'");
    target.llVerifyContainer = finder.castView(view, R.id.forget_llVerifyContainer, "field 'llVerifyContainer'");
    view = finder.findRequiredView(source, R.id.forget_ivPhoneIcon, "field 'ivPhoneIcon'");
    target.ivPhoneIcon = finder.castView(view, R.id.forget_ivPhoneIcon, "field 'ivPhoneIcon'");
    view = finder.findRequiredView(source, R.id.forget_ivPasswordIcon, "field 'ivPasswordIcon'");
    target.ivPasswordIcon = finder.castView(view, R.id.forget_ivPasswordIcon, "field 'ivPasswordIcon'");
    view = finder.findRequiredView(source, R.id.forget_ivVerifyIcon, "field 'ivVerifyIcon'");
    target.ivVerifyIcon = finder.castView(view, R.id.forget_ivVerifyIcon, "field 'ivVerifyIcon'");
    view = finder.findRequiredView(source, R.id.forget_etPhoneInput, "field 'etPhoneInput'");
    target.etPhoneInput = finder.castView(view, R.id.forget_etPhoneInput, "field 'etPhoneInput'");
    view = finder.findRequiredView(source, R.id.forget_etPasswordInput, "field 'etPasswordInput'");
    target.etPasswordInput = finder.castView(view, R.id.forget_etPasswordInput, "field 'etPasswordInput'");
    view = finder.findRequiredView(source, R.id.forget_etVerifyInput, "field 'etVerifyInput'");
    target.etVerifyInput = finder.castView(view, R.id.forget_etVerifyInput, "field 'etVerifyInput'");
    view = finder.findRequiredView(source, R.id.forget_ivPhoneClear, "field 'ivPhoneClear' and method 'onClick'");
    target.ivPhoneClear = finder.castView(view, R.id.forget_ivPhoneClear, "field 'ivPhoneClear'");
    // A debouncing listener drops a repeat tap that arrives before it re-arms. All four listeners
    // pass the tapped view on unchanged, and onClick tells them apart by its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.forget_ivPasswordVisible, "field 'ivPasswordVisible' and method 'onClick'");
    target.ivPasswordVisible = finder.castView(view, R.id.forget_ivPasswordVisible, "field 'ivPasswordVisible'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.forget_tvVerifyGetcode, "field 'tvGetCode' and method 'onClick'");
    target.tvGetCode = finder.castView(view, R.id.forget_tvVerifyGetcode, "field 'tvGetCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.forget_tvErrorTip, "field 'tvErrorTip'");
    target.tvErrorTip = finder.castView(view, R.id.forget_tvErrorTip, "field 'tvErrorTip'");
    view = finder.findRequiredView(source, R.id.forget_tvBtnreset, "field 'tvBtnReset' and method 'onClick'");
    target.tvBtnReset = finder.castView(view, R.id.forget_tvBtnreset, "field 'tvBtnReset'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Nulls every field that bind assigned, so the activity holds no view references after
   * unbinding; any of these fields read after this call yields null.
   */
  @Override public void unbind(T target) {
    target.llPhoneContainer = null;
    target.llPasswordContainer = null;
    target.llVerifyContainer = null;
    target.ivPhoneIcon = null;
    target.ivPasswordIcon = null;
    target.ivVerifyIcon = null;
    target.etPhoneInput = null;
    target.etPasswordInput = null;
    target.etVerifyInput = null;
    target.ivPhoneClear = null;
    target.ivPasswordVisible = null;
    target.tvGetCode = null;
    target.tvErrorTip = null;
    target.tvBtnReset = null;
  }
}
