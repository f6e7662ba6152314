/*
 * Binds the views of an InformationActivity layout to the activity's fields by resource id. It
 * also sends clicks on seven of those views to the activity's single onClick(View) method. bind
 * looks up each required view in the source through the ButterKnife Finder, casts it to the
 * field's type and stores it on the target. For a view that is both a field and a click source,
 * the same looked-up instance gets a debouncing listener. unbind nulls the twenty fields that bind
 * filled, so the target stops holding its views once unbinding runs.
 */
package com.gallevex.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.gallevex.R;

/**
 * The type bound T lets one binder serve InformationActivity and any subclass, since bind and
 * unbind only touch the fields declared on InformationActivity.
 */
public class InformationActivity$$ViewBinder<T extends InformationActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup uses findRequiredView, so the layout must contain all twenty ids. The quoted
   * description strings only feed the error that the Finder raises when an id is absent or the
   * view is not of the field's type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused for each view that needs both a field and a listener, so the listener goes on exactly
    // the instance stored in the field.
    View view;
    view = finder.findRequiredView(source, R.id.information_header, "field 'ciHeader' and method 'onClick'");
    target.ciHeader = finder.castView(view, R.id.information_header, "field 'ciHeader'");
    // DebouncingOnClickListener ignores further clicks until its re-enable step has run on the
    // main thread. A fast double tap on save therefore reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // All seven listeners forward to the same onClick, which tells the views apart by getId().
        target.onClick(p0);
      }
    });
    // Views that are only fields, with no click handling, are found and cast in one expression
    // without touching the shared view variable.
    target.etRealname = finder.castView(finder.findRequiredView(source, R.id.information_realname, "field 'etRealname'"), R.id.information_realname, "field 'etRealname'");
    target.etUname = finder.castView(finder.findRequiredView(source, R.id.information_uname, "field 'etUname'"), R.id.information_uname, "field 'etUname'");
    view = finder.findRequiredView(source, R.id.information_gender, "field 'etGender' and method 'onClick'");
    target.etGender = finder.castView(view, R.id.information_gender, "field 'etGender'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etPhone = finder.castView(finder.findRequiredView(source, R.id.information_telphone, "field 'etPhone'"), R.id.information_telphone, "field 'etPhone'");
    target.etEmail = finder.castView(finder.findRequiredView(source, R.id.information_email, "field 'etEmail'"), R.id.information_email, "field 'etEmail'");
    view = finder.findRequiredView(source, R.id.information_hiddenSchool, "field 'ivSchoolHidden' and method 'onClick'");
    target.ivSchoolHidden = finder.castView(view, R.id.information_hiddenSchool, "field 'ivSchoolHidden'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.information_colleagueSchool, "field 'etColleageSchool' and method 'onClick'");
    target.etColleageSchool = finder.castView(view, R.id.information_colleagueSchool, "field 'etColleageSchool'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.information_colleagueMajor, "field 'etColleageMajor' and method 'onClick'");
    target.etColleageMajor = finder.castView(view, R.id.information_colleagueMajor, "field 'etColleageMajor'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etGraduateSchool = finder.castView(finder.findRequiredView(source, R.id.information_graduateSchool, "field 'etGraduateSchool'"), R.id.information_graduateSchool, "field 'etGraduateSchool'");
    target.etGraduateMajor = finder.castView(finder.findRequiredView(source, R.id.information_graduateMajor, "field 'etGraduateMajor'"), R.id.information_graduateMajor, "field 'etGraduateMajor'");
    target.etGraduateSchool1 = finder.castView(finder.findRequiredView(source, R.id.information_graduateSchool1, "field 'etGraduateSchool1'"), R.id.information_graduateSchool1, "field 'etGraduateSchool1'");
    target.etEtGraduateMajor1 = finder.castView(finder.findRequiredView(source, R.id.information_graduateMajor1, "field 'etEtGraduateMajor1'"), R.id.information_graduateMajor1, "field 'etEtGraduateMajor1'");
    target.etIntroduction = finder.castView(finder.findRequiredView(source, R.id.information_introduction, "field 'etIntroduction'"), R.id.information_introduction, "field 'etIntroduction'");
    target.llShowTeacherInfomation = finder.castView(finder.findRequiredView(source, R.id.ll_show_teacher_infomation, "field 'llShowTeacherInfomation'"), R.id.ll_show_teacher_infomation, "field 'llShowTeacherInfomation'");
    // The field keeps its underscore name iv_addPic, unlike its neighbours, because the activity
    // declares it that way.
    view = finder.findRequiredView(source, R.id.iv_addPic, "field 'iv_addPic' and method 'onClick'");
    target.iv_addPic = finder.castView(view, R.id.iv_addPic, "field 'iv_addPic'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivAddPic1 = finder.castView(finder.findRequiredView(source, R.id.iv_addPic_1, "field 'ivAddPic1'"), R.id.iv_addPic_1, "field 'ivAddPic1'");
    target.llAddPic = finder.castView(finder.findRequiredView(source, R.id.ll_addPic, "field 'llAddPic'"), R.id.ll_addPic, "field 'llAddPic'");
    // The save button is bound last among the click sources; its onClick branch reads the fields
    // above, so they must all be set by then.
    view = finder.findRequiredView(source, R.id.information_save, "field 'informationSave' and method 'onClick'");
    target.informationSave = finder.castView(view, R.id.information_save, "field 'informationSave'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llRetestNOUN = finder.castView(finder.findRequiredView(source, R.id.ll_RetestNOUN, "field 'llRetestNOUN'"), R.id.ll_RetestNOUN, "field 'llRetestNOUN'");
  }

  /**
   * Nulls exactly the fields bind assigned. The listeners stay attached to the views themselves,
   * so only the activity's references are dropped.
   */
  @Override public void unbind(T target) {
    target.ciHeader = null;
    target.etRealname = null;
    target.etUname = null;
    target.etGender = null;
    target.etPhone = null;
    target.etEmail = null;
    target.ivSchoolHidden = null;
    target.etColleageSchool = null;
    target.etColleageMajor = null;
    target.etGraduateSchool = null;
    target.etGraduateMajor = null;
    target.etGraduateSchool1 = null;
    target.etEtGraduateMajor1 = null;
    target.etIntroduction = null;
    target.llShowTeacherInfomation = null;
    target.iv_addPic = null;
    target.ivAddPic1 = null;
    target.llAddPic = null;
    target.informationSave = null;
    target.llRetestNOUN = null;
  }
}
