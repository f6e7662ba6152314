/*
 * Wires the five views of the share screen into a ShareActivity target. bind looks up each
 * required view by id in the source, casts it into the matching field and attaches a debouncing
 * click listener that forwards the click to target.onViewClicked. unbind clears the same five
 * fields. bind must run before the fields or the click handler are used. unbind clears only the
 * fields and leaves the listeners on the views.
 */
package com.gallevex.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.gallevex.R;

public class ShareActivity$$ViewBinder<T extends ShareActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for each lookup; each field is assigned before the next lookup
    // overwrites it.
    View view;
    // findRequiredView fails with an error built from the description string when the layout has
    // no view with this id, so the layout must contain every bound id.
    view = finder.findRequiredView(source, R.id.tv_mine_save, "field 'tvMineSave' and method 'onViewClicked'");
    target.tvMineSave = finder.castView(view, R.id.tv_mine_save, "field 'tvMineSave'");
    // The debouncing listener drops a click that arrives while an earlier one is still being
    // handled, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.myShare_copy, "field 'myShareCopy' and method 'onViewClicked'");
    target.myShareCopy = finder.castView(view, R.id.myShare_copy, "field 'myShareCopy'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.myShare_wechat, "field 'myShareWechat' and method 'onViewClicked'");
    target.myShareWechat = finder.castView(view, R.id.myShare_wechat, "field 'myShareWechat'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.myShare_wechat_friend, "field 'myShareWechatFriend' and method 'onViewClicked'");
    target.myShareWechatFriend = finder.castView(view, R.id.myShare_wechat_friend, "field 'myShareWechatFriend'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The container is routed to the same handler, but onViewClicked has no case for its id, so a
    // tap on it changes nothing there.
    view = finder.findRequiredView(source, R.id.myShare_shareContainer, "field 'myShareShareContainer' and method 'onViewClicked'");
    target.myShareShareContainer = finder.castView(view, R.id.myShare_shareContainer, "field 'myShareShareContainer'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Nulling the fields stops the activity from holding the views after unbind.
   */
  @Override public void unbind(T target) {
    target.tvMineSave = null;
    target.myShareCopy = null;
    target.myShareWechat = null;
    target.myShareWechatFriend = null;
    target.myShareShareContainer = null;
  }
}
