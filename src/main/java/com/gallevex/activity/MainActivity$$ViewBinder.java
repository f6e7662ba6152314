package com.gallevex.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.gallevex.R;

public class MainActivity$$ViewBinder<T extends com.gallevex.activity.MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.main_home, "field 'tvHome'");
    target.tvHome = finder.castView(view, R.id.main_home, "field 'tvHome'");
    view = finder.findRequiredView(source, R.id.main_teaching, "field 'tvTeaching'");
    target.tvTeaching = finder.castView(view, R.id.main_teaching, "field 'tvTeaching'");
    view = finder.findRequiredView(source, R.id.main_message, "field 'tvMessage'");
    target.tvMessage = finder.castView(view, R.id.main_message, "field 'tvMessage'");
    view = finder.findRequiredView(source, R.id.main_mine, "field 'tvMine'");
    target.tvMine = finder.castView(view, R.id.main_mine, "field 'tvMine'");
    view = finder.findRequiredView(source, R.id.tv_Msg_Tips, "field 'tvMsgTips'");
    target.tvMsgTips = finder.castView(view, R.id.tv_Msg_Tips, "field 'tvMsgTips'");
    view = finder.findRequiredView(source, R.id.rl_main_home, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_main_teaching, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_main_mine, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_main_message, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.tvHome = null;
    target.tvTeaching = null;
    target.tvMessage = null;
    target.tvMine = null;
    target.tvMsgTips = null;
  }
}
