/*
 * Binds the login screen's views into a LoginActivity and releases them again. bind looks up each
 * view by resource id in the source, casts it to the field's type and stores it on the target. Six
 * clickable views also get a listener that sends every tap to the target's single onViewClicked
 * handler, which tells them apart by view id. unbind clears the same sixteen fields, so bind has
 * to run after the layout exists, because a missing view stops binding.
 */
package com.gallevex.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.gallevex.R;

public class LoginActivity$$ViewBinder<T extends com.gallevex.activity.LoginActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup carries a string naming the field and method it serves; ButterKnife puts that
   * string in the error it raises when the id is absent from the source.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // view is reused: it holds the view just looked up for the cast and listener that follow, so
    // each block must set it before using it.
    View view;
    view = finder.findRequiredView(source, R.id.text_login, "field 'textLogin' and method 'onViewClicked'");
    target.textLogin = finder.castView(view, R.id.text_login, "field 'textLogin'");
    // The debouncing listener filters rapid repeat taps before forwarding the click; the same
    // block repeats for each clickable view below.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.editPhone = finder.castView(finder.findRequiredView(source, R.id.edit_phone, "field 'editPhone'"), R.id.edit_phone, "field 'editPhone'");
    view = finder.findRequiredView(source, R.id.text_next, "field 'textNext' and method 'onViewClicked'");
    target.textNext = finder.castView(view, R.id.text_next, "field 'textNext'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.register_llAgreementContainer, "field 'registerLlAgreementContainer' and method 'onViewClicked'");
    target.registerLlAgreementContainer = finder.castView(view, R.id.register_llAgreementContainer, "field 'registerLlAgreementContainer'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.registerIvAgreement = finder.castView(finder.findRequiredView(source, R.id.register_ivAgreement, "field 'registerIvAgreement'"), R.id.register_ivAgreement, "field 'registerIvAgreement'");
    target.textTel = finder.castView(finder.findRequiredView(source, R.id.text_tel, "field 'textTel'"), R.id.text_tel, "field 'textTel'");
    target.editCode = finder.castView(finder.findRequiredView(source, R.id.edit_code, "field 'editCode'"), R.id.edit_code, "field 'editCode'");
    view = finder.findRequiredView(source, R.id.register_tvToAgreement, "field 'registerTvToAgreement' and method 'onViewClicked'");
    target.registerTvToAgreement = finder.castView(view, R.id.register_tvToAgreement, "field 'registerTvToAgreement'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.editUser = finder.castView(finder.findRequiredView(source, R.id.edit_user, "field 'editUser'"), R.id.edit_user, "field 'editUser'");
    target.editPwd = finder.castView(finder.findRequiredView(source, R.id.edit_pwd, "field 'editPwd'"), R.id.edit_pwd, "field 'editPwd'");
    view = finder.findRequiredView(source, R.id.text_login_pwd, "field 'textLoginPwd' and method 'onViewClicked'");
    target.textLoginPwd = finder.castView(view, R.id.text_login_pwd, "field 'textLoginPwd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rl2 = finder.castView(finder.findRequiredView(source, R.id.rl2, "field 'rl2'"), R.id.rl2, "field 'rl2'");
    target.rl1 = finder.castView(finder.findRequiredView(source, R.id.rl1, "field 'rl1'"), R.id.rl1, "field 'rl1'");
    view = finder.findRequiredView(source, R.id.text_Tellogin, "field 'textTellogin' and method 'onViewClicked'");
    target.textTellogin = finder.castView(view, R.id.text_Tellogin, "field 'textTellogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These two fields are typed as plain View, so the found view is stored without a cast.
    target.view1 = finder.findRequiredView(source, R.id.view1, "field 'view1'");
    target.view4 = finder.findRequiredView(source, R.id.view4, "field 'view4'");
  }

  /**
   * Nulls every field that bind set, in the same order; the click listeners are not removed from
   * the views.
   */
  @Override public void unbind(T target) {
    target.textLogin = null;
    target.editPhone = null;
    target.textNext = null;
    target.registerLlAgreementContainer = null;
    target.registerIvAgreement = null;
    target.textTel = null;
    target.editCode = null;
    target.registerTvToAgreement = null;
    target.editUser = null;
    target.editPwd = null;
    target.textLoginPwd = null;
    target.rl2 = null;
    target.rl1 = null;
    target.textTellogin = null;
    target.view1 = null;
    target.view4 = null;
  }
}
