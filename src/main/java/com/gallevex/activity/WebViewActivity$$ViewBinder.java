/*
 * Wires the single WebView of WebViewActivity: bind finds the required view with id webView and
 * casts it into the field, and unbind clears that field to null.
 */
package com.gallevex.activity;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import com.gallevex.R;

public class WebViewActivity$$ViewBinder<T extends WebViewActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.webView, "field 'webView'");
    target.webView = finder.castView(view, R.id.webView, "field 'webView'");
  }

  @Override public void unbind(T target) {
    target.webView = null;
  }
}
