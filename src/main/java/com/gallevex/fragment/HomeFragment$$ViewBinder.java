/*
 * Connects HomeFragment's declared view fields to an inflated layout and clears them again. bind
 * looks up each required view by ID through the ButterKnife Finder and casts it into the matching
 * field on the target. For the four clickable views it also attaches a debounced listener that
 * hands the clicked view to target.onClick, where the view's ID decides the action. unbind nulls
 * the same ten fields, so the fragment drops its view references once it has released its layout.
 */
package com.gallevex.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.stx.xhb.xbanner.XBanner;
import com.gallevex.R;

public class HomeFragment$$ViewBinder<T extends com.gallevex.fragment.HomeFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails at bind time if the ID is absent from the layout; the description
    // text names the field and method, so the error points at the binding that broke.
    view = finder.findRequiredView(source, R.id.fhome_llSearch, "field 'llSearch' and method 'onClick'");
    target.llSearch = finder.castView(view, R.id.fhome_llSearch, "field 'llSearch'");
    // The debounced listener drops a click that arrives while an earlier one is still being
    // delivered, so a quick double tap starts only one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fhome_tvDays, "field 'tvDays'");
    target.tvDays = finder.castView(view, R.id.fhome_tvDays, "field 'tvDays'");
    view = finder.findRequiredView(source, R.id.fhome_tvWishes, "field 'tvWishes'");
    target.tvWishes = finder.castView(view, R.id.fhome_tvWishes, "field 'tvWishes'");
    view = finder.findRequiredView(source, R.id.fhome_tvAddWish, "field 'tvAddWish' and method 'onClick'");
    target.tvAddWish = finder.castView(view, R.id.fhome_tvAddWish, "field 'tvAddWish'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fhome_tvMoreMaterial, "field 'tvMoreMaterial' and method 'onClick'");
    target.tvMoreMaterial = finder.castView(view, R.id.fhome_tvMoreMaterial, "field 'tvMoreMaterial'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fhome_materialList, "field 'materialList'");
    target.materialList = finder.castView(view, R.id.fhome_materialList, "field 'materialList'");
    view = finder.findRequiredView(source, R.id.fhome_tvMoreTeachers, "field 'tvMoreTeacher' and method 'onClick'");
    target.tvMoreTeacher = finder.castView(view, R.id.fhome_tvMoreTeachers, "field 'tvMoreTeacher'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fhome_teachersList, "field 'teacherList'");
    target.teacherList = finder.castView(view, R.id.fhome_teachersList, "field 'teacherList'");
    // The banner and the spacer above the search bar use IDs without the fhome_ prefix, so the
    // layout must define them under exactly these names.
    view = finder.findRequiredView(source, R.id.xbanner, "field 'xbanner'");
    target.xbanner = finder.castView(view, R.id.xbanner, "field 'xbanner'");
    view = finder.findRequiredView(source, R.id.tvSearch, "field 'tvSearch'");
    target.tvSearch = finder.castView(view, R.id.tvSearch, "field 'tvSearch'");
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared here; the listeners set in bind are left on the views.
    target.llSearch = null;
    target.tvDays = null;
    target.tvWishes = null;
    target.tvAddWish = null;
    target.tvMoreMaterial = null;
    target.materialList = null;
    target.tvMoreTeacher = null;
    target.teacherList = null;
    target.xbanner = null;
    target.tvSearch = null;
  }
}
