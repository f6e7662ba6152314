/*
 * Connects a CourseUpActivity to its inflated layout. bind looks up each view by resource id in
 * source, casts it to the type of the matching field on the target and stores it. For the twelve
 * clickable views it also installs a listener that forwards the click to the target's one
 * onClick(View), which tells them apart by id. unbind sets the same twenty-two fields back to
 * null. bind must run before the activity reads any of these fields, and every field bind fills is
 * one that unbind clears.
 */
package com.gallevex.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.haibin.calendarview.CalendarView;
import com.gallevex.R;

/**
 * The type bound lets the same binder fill a CourseUpActivity or any subclass of it. The fields
 * are written directly, so in the activity they must stay visible to this package and cannot be
 * private.
 */
public class CourseUpActivity$$ViewBinder<T extends CourseUpActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails at once when source has no view with the id, and the quoted description
   * names the field and method in its message. A layout that drops or renames any of these ids
   * therefore breaks at bind time instead of leaving a null field for later code to hit.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each castView converts it to the field's declared
    // type, such as TextView for tvName, and reports a mismatch with the same description.
    View view;
    view = finder.findRequiredView(source, R.id.courseUp_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.courseUp_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.courseUp_nameModify, "field 'llNameModify' and method 'onClick'");
    target.llNameModify = finder.castView(view, R.id.courseUp_nameModify, "field 'llNameModify'");
    // DebouncingOnClickListener ignores clicks that arrive before the previous click's re-enable
    // has been posted back through the view, so a quick double tap on a button such as commit
    // reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The view is passed on as p0, so onClick sees the actual clicked view and branches on its
        // id.
        target.onClick(p0);
      }
    });
    // canSignButton and one2MoreBtn are ImageViews whose selected state the activity toggles on
    // each click, so they need a listener as well as a field.
    view = finder.findRequiredView(source, R.id.courseUp_canSignBtn, "field 'canSignButton' and method 'onClick'");
    target.canSignButton = finder.castView(view, R.id.courseUp_canSignBtn, "field 'canSignButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.courseUp_one2MoreBtn, "field 'one2MoreBtn' and method 'onClick'");
    target.one2MoreBtn = finder.castView(view, R.id.courseUp_one2MoreBtn, "field 'one2MoreBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.courseUp_one2MoreModify, "field 'llOne2MoreModify' and method 'onClick'");
    target.llOne2MoreModify = finder.castView(view, R.id.courseUp_one2MoreModify, "field 'llOne2MoreModify'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views that only display or take input, like this label and the text fields below, get their
    // field set and no listener.
    view = finder.findRequiredView(source, R.id.courseUp_one2MoreMajor, "field 'tvOne2MoreMajor'");
    target.tvOne2MoreMajor = finder.castView(view, R.id.courseUp_one2MoreMajor, "field 'tvOne2MoreMajor'");
    view = finder.findRequiredView(source, R.id.courseUp_introduce, "field 'etIntroduction'");
    target.etIntroduction = finder.castView(view, R.id.courseUp_introduce, "field 'etIntroduction'");
    view = finder.findRequiredView(source, R.id.courseUp_duration0, "field 'tvDuration0'");
    target.tvDuration0 = finder.castView(view, R.id.courseUp_duration0, "field 'tvDuration0'");
    view = finder.findRequiredView(source, R.id.courseUp_durationDel0, "field 'tvDurationDel0' and method 'onClick'");
    target.tvDurationDel0 = finder.castView(view, R.id.courseUp_durationDel0, "field 'tvDurationDel0'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.courseUp_durationAdd0, "field 'tvDurationAdd0' and method 'onClick'");
    target.tvDurationAdd0 = finder.castView(view, R.id.courseUp_durationAdd0, "field 'tvDurationAdd0'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.courseUp_duration1, "field 'tvDuration1'");
    target.tvDuration1 = finder.castView(view, R.id.courseUp_duration1, "field 'tvDuration1'");
    view = finder.findRequiredView(source, R.id.courseUp_durationDel1, "field 'tvDurationDel1' and method 'onClick'");
    target.tvDurationDel1 = finder.castView(view, R.id.courseUp_durationDel1, "field 'tvDurationDel1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.courseUp_durationAdd1, "field 'tvDurationAdd1' and method 'onClick'");
    target.tvDurationAdd1 = finder.castView(view, R.id.courseUp_durationAdd1, "field 'tvDurationAdd1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.courseUp_price, "field 'etPrice'");
    target.etPrice = finder.castView(view, R.id.courseUp_price, "field 'etPrice'");
    view = finder.findRequiredView(source, R.id.courseUp_addMaterial, "field 'tvAddMaterial' and method 'onClick'");
    target.tvAddMaterial = finder.castView(view, R.id.courseUp_addMaterial, "field 'tvAddMaterial'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.courseUp_materialList, "field 'materialList'");
    target.materialList = finder.castView(view, R.id.courseUp_materialList, "field 'materialList'");
    view = finder.findRequiredView(source, R.id.calendarView, "field 'calendarView'");
    target.calendarView = finder.castView(view, R.id.calendarView, "field 'calendarView'");
    view = finder.findRequiredView(source, R.id.courseUp_commit, "field 'tvCommit' and method 'onClick'");
    target.tvCommit = finder.castView(view, R.id.courseUp_commit, "field 'tvCommit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.courseUp_monthPre, "field 'tvPreMonth' and method 'onClick'");
    target.tvPreMonth = finder.castView(view, R.id.courseUp_monthPre, "field 'tvPreMonth'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.courseUp_monthNext, "field 'tvNextMonth' and method 'onClick'");
    target.tvNextMonth = finder.castView(view, R.id.courseUp_monthNext, "field 'tvNextMonth'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.courseUp_month, "field 'tvMonth'");
    target.tvMonth = finder.castView(view, R.id.courseUp_month, "field 'tvMonth'");
    // The id is looked up exactly as spelled in the layout, so renaming it on one side without the
    // other breaks this lookup.
    view = finder.findRequiredView(source, R.id.courseUp_courseItemConteainer, "field 'llContainer'");
    target.llContainer = finder.castView(view, R.id.courseUp_courseItemConteainer, "field 'llContainer'");
  }

  /**
   * Nulls every field bind assigned, so the activity keeps no references to the views of a
   * torn-down layout. After this call any read of these fields in the activity sees null.
   */
  @Override
  public void unbind(T target) {
    target.tvName = null;
    target.llNameModify = null;
    target.canSignButton = null;
    target.one2MoreBtn = null;
    target.llOne2MoreModify = null;
    target.tvOne2MoreMajor = null;
    target.etIntroduction = null;
    target.tvDuration0 = null;
    target.tvDurationDel0 = null;
    target.tvDurationAdd0 = null;
    target.tvDuration1 = null;
    target.tvDurationDel1 = null;
    target.tvDurationAdd1 = null;
    target.etPrice = null;
    target.tvAddMaterial = null;
    target.materialList = null;
    target.calendarView = null;
    target.tvCommit = null;
    target.tvPreMonth = null;
    target.tvNextMonth = null;
    target.tvMonth = null;
    target.llContainer = null;
  }
}
