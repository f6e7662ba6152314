/*
 * Connects each view field of the wish-adding screen to its view in the layout, and sends taps on
 * three of those views to the screen's one onClick handler. bind looks up every view by resource
 * id through the supplied finder, casts it to the field's type and stores it on the target. unbind
 * later sets the same seventeen fields back to null. Every lookup is required, so bind must run
 * after the layout is inflated, and the text passed with each id describes the field in any lookup
 * error.
 */
package com.gallevex.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.gallevex.R;

public class WishAddActivity$$ViewBinder<T extends WishAddActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * One local view variable is reused for every lookup, so each click listener must be attached
   * right after its own view is found and before the variable is overwritten by the next lookup.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description names both the field and the onClick method, because this one view serves as
    // a bound field and as a click source.
    view = finder.findRequiredView(source, R.id.wishadd_byschool, "field 'tvBySchool' and method 'onClick'");
    target.tvBySchool = finder.castView(view, R.id.wishadd_byschool, "field 'tvBySchool'");
    // The debouncing listener ignores a tap that follows too soon after one it has just passed on,
    // so a quick double tap on a tab or on the bottom button reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.wishadd_schoolLine, "field 'ivSchoolLine'");
    target.ivSchoolLine = finder.castView(view, R.id.wishadd_schoolLine, "field 'ivSchoolLine'");
    // The by-major tab gets the same handler as the by-school tab; onClick tells the two apart by
    // view id.
    view = finder.findRequiredView(source, R.id.wishadd_bymajor, "field 'tvByMajor' and method 'onClick'");
    target.tvByMajor = finder.castView(view, R.id.wishadd_bymajor, "field 'tvByMajor'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.wishadd_majorLine, "field 'ivMajorLine'");
    target.ivMajorLine = finder.castView(view, R.id.wishadd_majorLine, "field 'ivMajorLine'");
    view = finder.findRequiredView(source, R.id.wishadd_tabNum1, "field 'tvTabnum1'");
    target.tvTabnum1 = finder.castView(view, R.id.wishadd_tabNum1, "field 'tvTabnum1'");
    view = finder.findRequiredView(source, R.id.wishadd_tabNum2, "field 'tvTabnum2'");
    target.tvTabnum2 = finder.castView(view, R.id.wishadd_tabNum2, "field 'tvTabnum2'");
    view = finder.findRequiredView(source, R.id.wishadd_tabNum3, "field 'tvTabnum3'");
    target.tvTabnum3 = finder.castView(view, R.id.wishadd_tabNum3, "field 'tvTabnum3'");
    view = finder.findRequiredView(source, R.id.wishadd_tabNum4, "field 'tvTabnum4'");
    target.tvTabnum4 = finder.castView(view, R.id.wishadd_tabNum4, "field 'tvTabnum4'");
    view = finder.findRequiredView(source, R.id.wishadd_tabNumline4, "field 'ivTabline4'");
    target.ivTabline4 = finder.castView(view, R.id.wishadd_tabNumline4, "field 'ivTabline4'");
    view = finder.findRequiredView(source, R.id.wishadd_tabTxt1, "field 'tvTabtxt1'");
    target.tvTabtxt1 = finder.castView(view, R.id.wishadd_tabTxt1, "field 'tvTabtxt1'");
    view = finder.findRequiredView(source, R.id.wishadd_tabTxt2, "field 'tvTabtxt2'");
    target.tvTabtxt2 = finder.castView(view, R.id.wishadd_tabTxt2, "field 'tvTabtxt2'");
    view = finder.findRequiredView(source, R.id.wishadd_tabTxt3, "field 'tvTabtxt3'");
    target.tvTabtxt3 = finder.castView(view, R.id.wishadd_tabTxt3, "field 'tvTabtxt3'");
    view = finder.findRequiredView(source, R.id.wishadd_tabTxt4, "field 'tvTabtxt4'");
    target.tvTabtxt4 = finder.castView(view, R.id.wishadd_tabTxt4, "field 'tvTabtxt4'");
    // The bottom button shares the same handler. Its action depends on its current label, which
    // the activity changes from step to step.
    view = finder.findRequiredView(source, R.id.wishadd_next, "field 'tvNext' and method 'onClick'");
    target.tvNext = finder.castView(view, R.id.wishadd_next, "field 'tvNext'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // From here on the views are bound as fields only and get no listener: the search box, the
    // chip container and the list.
    view = finder.findRequiredView(source, R.id.wishadd_search, "field 'etSearch'");
    target.etSearch = finder.castView(view, R.id.wishadd_search, "field 'etSearch'");
    view = finder.findRequiredView(source, R.id.wishadd_districts, "field 'districtsLayout'");
    target.districtsLayout = finder.castView(view, R.id.wishadd_districts, "field 'districtsLayout'");
    view = finder.findRequiredView(source, R.id.wishadd_recycler, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.wishadd_recycler, "field 'recyclerView'");
  }

  /**
   * Drops every reference the target holds to its bound views. After this call any use of these
   * fields on the target throws NullPointerException until bind runs again.
   */
  @Override public void unbind(T target) {
    target.tvBySchool = null;
    target.ivSchoolLine = null;
    target.tvByMajor = null;
    target.ivMajorLine = null;
    target.tvTabnum1 = null;
    target.tvTabnum2 = null;
    target.tvTabnum3 = null;
    target.tvTabnum4 = null;
    target.ivTabline4 = null;
    target.tvTabtxt1 = null;
    target.tvTabtxt2 = null;
    target.tvTabtxt3 = null;
    target.tvTabtxt4 = null;
    target.tvNext = null;
    target.etSearch = null;
    target.districtsLayout = null;
    target.recyclerView = null;
  }
}
