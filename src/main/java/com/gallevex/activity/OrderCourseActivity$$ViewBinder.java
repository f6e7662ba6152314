/*
 * Puts the order-course screen's views into the activity's fields and sends clicks on three
 * buttons to its onClick. bind finds each required view by id in the source, casts it to the
 * field's declared type and stores it on the target. unbind clears every field that bind set. Each
 * click listener is a DebouncingOnClickListener, which drops a tap that arrives right after
 * another one.
 */
package com.gallevex.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.gallevex.R;

public class OrderCourseActivity$$ViewBinder<T extends OrderCourseActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws when the id is not in the source. The quoted description names the
   * field or method so that error says what was missing. Views are looked up in the same order as
   * the fields are declared.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.orderCourse_cover, "field 'ivCover'");
    target.ivCover = finder.castView(view, R.id.orderCourse_cover, "field 'ivCover'");
    view = finder.findRequiredView(source, R.id.orderCourse_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.orderCourse_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.orderCourse_teacher, "field 'tvTeacher'");
    target.tvTeacher = finder.castView(view, R.id.orderCourse_teacher, "field 'tvTeacher'");
    view = finder.findRequiredView(source, R.id.orderCourse_free, "field 'tvFree'");
    target.tvFree = finder.castView(view, R.id.orderCourse_free, "field 'tvFree'");
    view = finder.findRequiredView(source, R.id.orderCourse_signcount, "field 'tvSigncount'");
    target.tvSigncount = finder.castView(view, R.id.orderCourse_signcount, "field 'tvSigncount'");
    view = finder.findRequiredView(source, R.id.orderCourse_price, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, R.id.orderCourse_price, "field 'tvPrice'");
    view = finder.findRequiredView(source, R.id.orderCourse_totalPrice, "field 'tvTotalPrice'");
    target.tvTotalPrice = finder.castView(view, R.id.orderCourse_totalPrice, "field 'tvTotalPrice'");
    view = finder.findRequiredView(source, R.id.orderCourse_count, "field 'tvCount'");
    target.tvCount = finder.castView(view, R.id.orderCourse_count, "field 'tvCount'");
    view = finder.findRequiredView(source, R.id.orderCourse_payNumber, "field 'tvPayNumber'");
    target.tvPayNumber = finder.castView(view, R.id.orderCourse_payNumber, "field 'tvPayNumber'");
    // The pay view is both stored in a field and given a click listener, so its description names
    // both the field and onClick.
    view = finder.findRequiredView(source, R.id.orderCourse_pay, "field 'tvPay' and method 'onClick'");
    target.tvPay = finder.castView(view, R.id.orderCourse_pay, "field 'tvPay'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        // Each listener forwards the clicked view unchanged, so onClick can tell the buttons apart
        // by id.
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_order_coupon, "field 'tvOrderCoupon'");
    target.tvOrderCoupon = finder.castView(view, R.id.tv_order_coupon, "field 'tvOrderCoupon'");
    view = finder.findRequiredView(source, R.id.recy_order_coupon, "field 'recyOrderCoupon'");
    target.recyOrderCoupon = finder.castView(view, R.id.recy_order_coupon, "field 'recyOrderCoupon'");
    view = finder.findRequiredView(source, R.id.iv_order_coupon, "field 'ivOrderCoupon'");
    target.ivOrderCoupon = finder.castView(view, R.id.iv_order_coupon, "field 'ivOrderCoupon'");
    view = finder.findRequiredView(source, R.id.tv_coupon_text, "field 'tvCouponText'");
    target.tvCouponText = finder.castView(view, R.id.tv_coupon_text, "field 'tvCouponText'");
    // The add and remove buttons only get click listeners and have no field, so unbind has nothing
    // to clear for them.
    view = finder.findRequiredView(source, R.id.orderCourse_countAdd, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.orderCourse_countDel, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Only fields are nulled here. Click listeners set in bind stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.ivCover = null;
    target.tvTitle = null;
    target.tvTeacher = null;
    target.tvFree = null;
    target.tvSigncount = null;
    target.tvPrice = null;
    target.tvTotalPrice = null;
    target.tvCount = null;
    target.tvPayNumber = null;
    target.tvPay = null;
    target.tvOrderCoupon = null;
    target.recyOrderCoupon = null;
    target.ivOrderCoupon = null;
    target.tvCouponText = null;
  }
}
