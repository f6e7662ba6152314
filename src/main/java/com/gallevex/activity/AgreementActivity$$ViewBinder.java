/*
 * Looks up the view with id webView in the given source, casts it and stores it in the activity's
 * webView field; unbind sets that field back to null.
 */
package com.gallevex.activity;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import com.gallevex.R;

public class AgreementActivity$$ViewBinder<T extends com.gallevex.activity.AgreementActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.webView, "field 'webView'");
    target.webView = finder.castView(view, R.id.webView, "field 'webView'");
  }

  @Override
  public void unbind(T target) {
    target.webView = null;
  }
}
