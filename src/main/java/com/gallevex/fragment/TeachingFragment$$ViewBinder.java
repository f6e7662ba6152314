/*
 * Binds the fragment's view fields to views found by id in a source view, and sends seven
 * clickable views to the fragment's single onClick handler. Each lookup uses findRequiredView, so
 * binding fails at once if an id is absent. The quoted text names the field or method for that
 * failure message. unbind reverses only the field assignments. Each listener is a debouncing
 * wrapper that forwards the clicked view, so target.onClick must tell its sources apart by view
 * id.
 */
package com.gallevex.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.gallevex.R;

/**
 * Generic over TeachingFragment subclasses, so the fields it writes must stay visible from this
 * package.
 */
public class TeachingFragment$$ViewBinder<T extends TeachingFragment> implements ButterKnife.ViewBinder<T> {

  /**
   * Looks up all bound ids in source, the view passed by ButterKnife.bind, and writes them
   * straight into the target's package-visible fields. Fields come first in the order below, then
   * listeners.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // castView checks that the found view is a ScrollView. If it is not, it reports the id and
    // description instead of failing with a bare cast error.
    view = finder.findRequiredView(source, R.id.sv_teaching_layout, "field 'svTeachingLayout'");
    target.svTeachingLayout = (ScrollView) finder.castView(view, R.id.sv_teaching_layout, "field 'svTeachingLayout'");
    view = finder.findRequiredView(source, R.id.ll_teaching_null, "field 'llTeachingNull'");
    target.llTeachingNull = (LinearLayout) finder.castView(view, R.id.ll_teaching_null, "field 'llTeachingNull'");
    view = finder.findRequiredView(source, R.id.ll_myCourse, "field 'llMyCourse'");
    target.llMyCourse = (LinearLayout) finder.castView(view, R.id.ll_myCourse, "field 'llMyCourse'");
    view = finder.findRequiredView(source, R.id.ll_myMaterial, "field 'llMyMaterial'");
    target.llMyMaterial = (LinearLayout) finder.castView(view, R.id.ll_myMaterial, "field 'llMyMaterial'");
    view = finder.findRequiredView(source, R.id.addCourse, "field 'addCourse'");
    target.addCourse = (LinearLayout) finder.castView(view, R.id.addCourse, "field 'addCourse'");
    view = finder.findRequiredView(source, R.id.titleView, "field 'titleView'");
    // titleView is declared as a plain View, so no cast step is needed.
    target.titleView = view;
    view = finder.findRequiredView(source, R.id.fteaching_courseList, "field 'courseList'");
    target.courseList = (RecyclerView) finder.castView(view, R.id.fteaching_courseList, "field 'courseList'");
    view = finder.findRequiredView(source, R.id.fteaching_materialList, "field 'materialList'");
    target.materialList = (RecyclerView) finder.castView(view, R.id.fteaching_materialList, "field 'materialList'");
    view = finder.findRequiredView(source, R.id.fteaching_studentList, "field 'studentList'");
    target.studentList = (RecyclerView) finder.castView(view, R.id.fteaching_studentList, "field 'studentList'");
    view = finder.findRequiredView(source, R.id.fteaching_MyCourseList, "field 'myCourseList'");
    target.myCourseList = (RecyclerView) finder.castView(view, R.id.fteaching_MyCourseList, "field 'myCourseList'");
    view = finder.findRequiredView(source, R.id.fteaching_myMaterialList, "field 'myMaterialList'");
    target.myMaterialList = (RecyclerView) finder.castView(view, R.id.fteaching_myMaterialList, "field 'myMaterialList'");
    view = finder.findRequiredView(source, R.id.fteaching_videoList, "field 'videoList'");
    target.videoList = (RecyclerView) finder.castView(view, R.id.fteaching_videoList, "field 'videoList'");
    // This view is both a field and a click source, so the description names both and a missing id
    // reports both uses.
    view = finder.findRequiredView(source, R.id.fteaching_addCourse, "field 'tvAddCourse' and method 'onClick'");
    target.tvAddCourse = (TextView) finder.castView(view, R.id.fteaching_addCourse, "field 'tvAddCourse'");
    // DebouncingOnClickListener drops a click that arrives while a previous click from any
    // debounced view is still pending. The forwarded view lets onClick branch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The remaining six ids have no field, only a listener, so the local view is reused just to
    // attach the click forwarder.
    view = finder.findRequiredView(source, R.id.fteaching_tvMoreVideos, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.fteaching_tvMoreStudent, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.fteaching_tvMoreCourse, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.fteaching_tvMoreMaterial, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.fteaching_tvMoreMyCourses, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.fteaching_tvMoreMyMaterial, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  /**
   * Clears all thirteen fields assigned in bind, so the fragment no longer references the old view
   * tree. Listeners set on those views are not removed here.
   */
  @Override
  public void unbind(T target) {
    target.svTeachingLayout = null;
    target.llTeachingNull = null;
    target.llMyCourse = null;
    target.llMyMaterial = null;
    target.addCourse = null;
    target.titleView = null;
    target.courseList = null;
    target.materialList = null;
    target.studentList = null;
    target.myCourseList = null;
    target.myMaterialList = null;
    target.videoList = null;
    target.tvAddCourse = null;
  }
}
