/*
 * Connects the authentication screen's views to an AuthenticateActivity for ButterKnife. bind
 * looks up each view by resource id in the source and casts it into the matching field of the
 * target. For each tappable view it also installs a DebouncingOnClickListener that forwards the
 * tap to the target's single onClick method. unbind sets the same sixteen fields back to null. The
 * field and id list here must stay in step with the @Bind fields and the @OnClick id list in the
 * activity.
 */
package com.gallevex.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.gallevex.R;

/**
 * The binder is generic over T so it also serves subclasses of AuthenticateActivity; it keeps no
 * state of its own, and every result lands in the target's fields.
 */
public class AuthenticateActivity$$ViewBinder<T extends AuthenticateActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each setOnClickListener must stay right after its
    // own lookup or it will attach to the wrong view.
    View view;
    view = finder.findRequiredView(source, R.id.authentication_realname, "field 'etRealname'");
    target.etRealname = finder.castView(view, R.id.authentication_realname, "field 'etRealname'");
    // The description names both the field and the onClick method because this id feeds both; the
    // text only appears in the error raised when the view is missing.
    view = finder.findRequiredView(source, R.id.authentication_recommendPostGraduate, "field 'ivRecommendPostGraduate' and method 'onClick'");
    target.ivRecommendPostGraduate = finder.castView(view, R.id.authentication_recommendPostGraduate, "field 'ivRecommendPostGraduate'");
    // The debouncing listener lets a rapid double tap through once; every clickable view reaches
    // the same target.onClick, which dispatches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.authentication_score, "field 'etScore'");
    target.etScore = finder.castView(view, R.id.authentication_score, "field 'etScore'");
    view = finder.findRequiredView(source, R.id.authentication_rescore, "field 'etRescore'");
    target.etRescore = finder.castView(view, R.id.authentication_rescore, "field 'etRescore'");
    view = finder.findRequiredView(source, R.id.authentication_masterSchool, "field 'tvMasterSchool' and method 'onClick'");
    target.tvMasterSchool = finder.castView(view, R.id.authentication_masterSchool, "field 'tvMasterSchool'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.authentication_masterInstitute, "field 'tvMasterInstitute' and method 'onClick'");
    target.tvMasterInstitute = finder.castView(view, R.id.authentication_masterInstitute, "field 'tvMasterInstitute'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.authentication_masterMajor, "field 'tvMasterMajor' and method 'onClick'");
    target.tvMasterMajor = finder.castView(view, R.id.authentication_masterMajor, "field 'tvMasterMajor'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.authentication_masterPic, "field 'ivMasterPic' and method 'onClick'");
    target.ivMasterPic = finder.castView(view, R.id.authentication_masterPic, "field 'ivMasterPic'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.authentication_bachelorPic, "field 'ivBachelorPic' and method 'onClick'");
    target.ivBachelorPic = finder.castView(view, R.id.authentication_bachelorPic, "field 'ivBachelorPic'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.authentication_introduction, "field 'etIntroduction'");
    target.etIntroduction = finder.castView(view, R.id.authentication_introduction, "field 'etIntroduction'");
    view = finder.findRequiredView(source, R.id.authentication_save, "field 'tvSave' and method 'onClick'");
    target.tvSave = finder.castView(view, R.id.authentication_save, "field 'tvSave'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.authentication_return, "field 'TVReturn' and method 'onClick'");
    target.TVReturn = finder.castView(view, R.id.authentication_return, "field 'TVReturn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.authentication_statusicon, "field 'ivStatus'");
    target.ivStatus = finder.castView(view, R.id.authentication_statusicon, "field 'ivStatus'");
    view = finder.findRequiredView(source, R.id.authentication_statusTxt, "field 'tvStatusTxt'");
    target.tvStatusTxt = finder.castView(view, R.id.authentication_statusTxt, "field 'tvStatusTxt'");
    view = finder.findRequiredView(source, R.id.authentication_masterYear, "field 'tvYear' and method 'onClick'");
    target.tvYear = finder.castView(view, R.id.authentication_masterYear, "field 'tvYear'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This ScrollView holds the form, and the activity switches its visibility against the status
    // panel.
    view = finder.findRequiredView(source, R.id.authentication_container, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.authentication_container, "field 'scrollView'");
  }

  @Override
  public void unbind(T target) {
    target.etRealname = null;
    target.ivRecommendPostGraduate = null;
    target.etScore = null;
    target.etRescore = null;
    target.tvMasterSchool = null;
    target.tvMasterInstitute = null;
    target.tvMasterMajor = null;
    target.ivMasterPic = null;
    target.ivBachelorPic = null;
    target.etIntroduction = null;
    target.tvSave = null;
    target.TVReturn = null;
    target.ivStatus = null;
    target.tvStatusTxt = null;
    target.tvYear = null;
    target.scrollView = null;
  }
}
