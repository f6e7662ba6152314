/*
 * Connects the teacher detail screen's view fields to the views in its inflated layout and routes
 * four clickable views to the activity's single onClick handler. bind runs one findRequiredView
 * and castView pair per field. The first finds the view by id and fails if the layout lacks it.
 * The second assigns the view to the field's declared type. unbind later sets the same fields back
 * to null. The quoted description strings only name the field, and where relevant the method, so a
 * lookup or cast error can say which binding failed.
 */
package com.gallevex.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.gallevex.R;

/**
 * Binder for TeacherDetailActivity or a subclass of it, driven through ButterKnife's ViewBinder
 * contract. It owns no state and writes straight into the package-visible fields of the target.
 */
public class TeacherDetailActivity$$ViewBinder<T extends TeacherDetailActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Every lookup is required, so a layout missing any of these ids fails here instead of leaving
     * a null field. One local view variable is reused across all lookups. Each click listener must
     * be attached right after its own lookup, before the variable is reassigned.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.teacherDetail_header, "field 'ivHeader'");
        target.ivHeader = finder.castView(view, R.id.teacherDetail_header, "field 'ivHeader'");
        view = finder.findRequiredView(source, R.id.teacherDetail_name, "field 'tvName'");
        target.tvName = finder.castView(view, R.id.teacherDetail_name, "field 'tvName'");
        view = finder.findRequiredView(source, R.id.teacherDetail_major, "field 'tvMajor'");
        target.tvMajor = finder.castView(view, R.id.teacherDetail_major, "field 'tvMajor'");
        view = finder.findRequiredView(source, R.id.teacherDetail_major2, "field 'tvMajor2'");
        target.tvMajor2 = finder.castView(view, R.id.teacherDetail_major2, "field 'tvMajor2'");
        view = finder.findRequiredView(source, R.id.teacherDetail_score, "field 'tvScore'");
        target.tvScore = finder.castView(view, R.id.teacherDetail_score, "field 'tvScore'");
        view = finder.findRequiredView(source, R.id.teacherDetail_introduction, "field 'tvIntroduction'");
        target.tvIntroduction = finder.castView(view, R.id.teacherDetail_introduction, "field 'tvIntroduction'");
        // The description mentions both the field and the method because this view receives a
        // field and a click listener.
        view = finder.findRequiredView(source, R.id.teacherDetail_tvMoreCourses, "field 'tvMoreCourses' and method 'onClick'");
        target.tvMoreCourses = finder.castView(view, R.id.teacherDetail_tvMoreCourses, "field 'tvMoreCourses'");
        // DebouncingOnClickListener filters rapid repeat taps before calling doClick. The
        // anonymous class captures the final target, so the activity's onClick gets the tapped
        // view and switches on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Second of the four click-wired views; it uses the same debounced forwarding to
        // target.onClick.
        view = finder.findRequiredView(source, R.id.teacherDetail_tvMoreMaterial, "field 'tvMoreMaterial' and method 'onClick'");
        target.tvMoreMaterial = finder.castView(view, R.id.teacherDetail_tvMoreMaterial, "field 'tvMoreMaterial'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.teacherDetail_courseList, "field 'courseList'");
        target.courseList = finder.castView(view, R.id.teacherDetail_courseList, "field 'courseList'");
        view = finder.findRequiredView(source, R.id.teacherDetail_materialList, "field 'materialList'");
        target.materialList = finder.castView(view, R.id.teacherDetail_materialList, "field 'materialList'");
        view = finder.findRequiredView(source, R.id.teacherDetail_price, "field 'tvPrice'");
        target.tvPrice = finder.castView(view, R.id.teacherDetail_price, "field 'tvPrice'");
        // The pay button is also forwarded to onClick, which chooses its action from the button's
        // current text.
        view = finder.findRequiredView(source, R.id.teacherDetail_pay, "field 'tvPay' and method 'onClick'");
        target.tvPay = finder.castView(view, R.id.teacherDetail_pay, "field 'tvPay'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.teacherDetail_MasterYear, "field 'teacherDetailMasterYear'");
        target.teacherDetailMasterYear = finder.castView(view, R.id.teacherDetail_MasterYear, "field 'teacherDetailMasterYear'");
        view = finder.findRequiredView(source, R.id.teacherDetail_school, "field 'teacherDetailSchool'");
        target.teacherDetailSchool = finder.castView(view, R.id.teacherDetail_school, "field 'teacherDetailSchool'");
        view = finder.findRequiredView(source, R.id.teacherDetail_bmajor, "field 'teacherDetailBmajor'");
        target.teacherDetailBmajor = finder.castView(view, R.id.teacherDetail_bmajor, "field 'teacherDetailBmajor'");
        view = finder.findRequiredView(source, R.id.iv_Introduction, "field 'ivIntroduction'");
        target.ivIntroduction = finder.castView(view, R.id.iv_Introduction, "field 'ivIntroduction'");
        // Last click-wired view; it opens the comment dialog in the activity's onClick.
        view = finder.findRequiredView(source, R.id.teacherDetail_sendMsg, "field 'teacherDetailSendMsg' and method 'onClick'");
        target.teacherDetailSendMsg = finder.castView(view, R.id.teacherDetail_sendMsg, "field 'teacherDetailSendMsg'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.teacherDetail_MsgList, "field 'teacherDetailMsgList'");
        target.teacherDetailMsgList = finder.castView(view, R.id.teacherDetail_MsgList, "field 'teacherDetailMsgList'");
        view = finder.findRequiredView(source, R.id.et_teacher_text, "field 'etTeacherText'");
        target.etTeacherText = finder.castView(view, R.id.et_teacher_text, "field 'etTeacherText'");
        view = finder.findRequiredView(source, R.id.teacherDetail_bottom, "field 'teacherDetailBottom'");
        target.teacherDetailBottom = finder.castView(view, R.id.teacherDetail_bottom, "field 'teacherDetailBottom'");
        view = finder.findRequiredView(source, R.id.ll_material, "field 'llMaterial'");
        target.llMaterial = finder.castView(view, R.id.ll_material, "field 'llMaterial'");
        view = finder.findRequiredView(source, R.id.tvPalyer, "field 'tvPalyer'");
        target.tvPalyer = finder.castView(view, R.id.tvPalyer, "field 'tvPalyer'");
    }

    /**
     * Clears every field that bind assigned so the activity no longer refers to the views. The
     * click listeners set in bind are not removed here.
     */
    @Override
    public void unbind(T target) {
        target.ivHeader = null;
        target.tvName = null;
        target.tvMajor = null;
        target.tvMajor2 = null;
        target.tvScore = null;
        target.tvIntroduction = null;
        target.tvMoreCourses = null;
        target.tvMoreMaterial = null;
        target.courseList = null;
        target.materialList = null;
        target.tvPrice = null;
        target.tvPay = null;
        target.teacherDetailMasterYear = null;
        target.teacherDetailSchool = null;
        target.teacherDetailBmajor = null;
        target.ivIntroduction = null;
        target.teacherDetailSendMsg = null;
        target.teacherDetailMsgList = null;
        target.etTeacherText = null;
        target.teacherDetailBottom = null;
        target.llMaterial = null;
        target.tvPalyer = null;
    }
}
