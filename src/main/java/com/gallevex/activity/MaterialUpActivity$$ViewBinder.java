/*
 * Connects a MaterialUpActivity's views to its fields and sends their clicks to it. bind finds
 * each view by id through the Finder, casts it into the matching field and, for six of the views,
 * sets a DebouncingOnClickListener that calls target.onClick. unbind sets the ten fields back to
 * null. bind has to run before the activity reads any of these fields.
 */
package com.gallevex.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.gallevex.R;

/**
 * T is bounded by MaterialUpActivity so bind and unbind can write the activity's package-private
 * view fields directly.
 */
public class MaterialUpActivity$$ViewBinder<T extends MaterialUpActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView throws when source has no view with this id, and the quoted text names
        // the field in that error. castView then casts the view to the field's type, so a layout
        // view of another type fails here and not later.
        target.tvTitle = finder.castView(finder.findRequiredView(source, R.id.materialUp_name, "field 'tvTitle'"), R.id.materialUp_name, "field 'tvTitle'");
        View view;
        // view is reused for each clickable id so the same instance found here gets both the field
        // assignment and the listener.
        view = finder.findRequiredView(source, R.id.materialUp_nameModify, "field 'llTitleModify' and method 'onClick'");
        target.llTitleModify = finder.castView(view, R.id.materialUp_nameModify, "field 'llTitleModify'");
        // Every listener calls the single target.onClick, which picks its action by view id. The
        // debouncing base class drops repeat clicks that arrive before the first click has been
        // handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.materialUp_cover, "field 'ivCover' and method 'onClick'");
        target.ivCover = finder.castView(view, R.id.materialUp_cover, "field 'ivCover'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.etIntroduction = finder.castView(finder.findRequiredView(source, R.id.materialUp_introduction, "field 'etIntroduction'"), R.id.materialUp_introduction, "field 'etIntroduction'");
        view = finder.findRequiredView(source, R.id.materialUp_isFree, "field 'freeButton' and method 'onClick'");
        target.freeButton = finder.castView(view, R.id.materialUp_isFree, "field 'freeButton'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.etPrice = finder.castView(finder.findRequiredView(source, R.id.materialUp_price, "field 'etPrice'"), R.id.materialUp_price, "field 'etPrice'");
        target.tvSchool = finder.castView(finder.findRequiredView(source, R.id.materialUp_school, "field 'tvSchool'"), R.id.materialUp_school, "field 'tvSchool'");
        view = finder.findRequiredView(source, R.id.materialUp_schoolModify, "field 'llSchoolModify' and method 'onClick'");
        target.llSchoolModify = finder.castView(view, R.id.materialUp_schoolModify, "field 'llSchoolModify'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvMajor = finder.castView(finder.findRequiredView(source, R.id.materialUp_major, "field 'tvMajor'"), R.id.materialUp_major, "field 'tvMajor'");
        view = finder.findRequiredView(source, R.id.materialUp_majorModify, "field 'llMajorModify' and method 'onClick'");
        target.llMajorModify = finder.castView(view, R.id.materialUp_majorModify, "field 'llMajorModify'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The commit button is looked up only to attach the click handler; it has no field, so
        // unbind does not touch it.
        view = finder.findRequiredView(source, R.id.materialUp_commit, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind(T target) {

        // Clearing all ten fields drops the activity's references to the views; the listeners set
        // in bind are not removed from the views.
        target.tvTitle=  null ;
        target.llTitleModify =  null ;
        target.ivCover =  null ;
        target.etIntroduction =  null ;
        target.freeButton =  null ;
        target.etPrice =  null ;
        target.tvSchool =  null ;
        target.llSchoolModify =  null ;
        target.tvMajor =  null ;
        target.llMajorModify =  null ;

    }
}
