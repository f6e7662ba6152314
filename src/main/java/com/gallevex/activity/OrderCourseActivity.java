/*
 * Runs the checkout screen for either a course or a consultation, chosen by the type of the
 * "detail" extra. The user can change a course's hours, apply a coupon, and pay by Alipay or
 * WeChat. handleContentView reads the intent extras, fills the views in initView, then loads the
 * unused coupons in getData. The coupon list stored in bean and the coupon index saved in
 * preferences under "posi" drive the discounted total in refreshDiscount and the coupon id sent by
 * both payment paths. Payment results come back through onIMEventMsg, and the screen closes when a
 * payment succeeds.
 */
package com.gallevex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hjq.toast.ToastUtils;
import com.dornenia.framework.utils.PreferencesUtils;
import com.dornenia.framework.utils.StringUtils;
import com.dornenia.framework.view.QSTNavigateBar;
import com.dornenia.framework.view.dialog.AlertView;
import com.majunbao.KProgressHUD;
import com.squareup.picasso.Picasso;
import com.gallevex.R;
import com.gallevex.adapter.OrderCouponAdapter;
import com.gallevex.beans.CouponBean;
import com.gallevex.beans.CouponListBean;
import com.gallevex.beans.CourseEditBean;
import com.gallevex.beans.TeacherDetailBean;
import com.gallevex.engins.AppEngine;
import com.gallevex.net.QST_RetrofitApi;
import com.gallevex.net.parambeans.BaseResBean;
import com.gallevex.net.service.MainService;
import com.gallevex.rn.bridge.AlipayBridgeModule;
import com.gallevex.rn.bridge.PayModule;
import com.gallevex.utils.TextUtils;

import java.io.Serializable;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OrderCourseActivity extends MyBaseActivity {

    /**
     * The course being ordered. It is null in consultation mode, and most methods branch on it.
     */
    private CourseEditBean detail = null;
    /**
     * Set only when the extra is a TeacherDetailBean. changeCount treats a non-null value as
     * consultation mode and does nothing.
     */
    private TeacherDetailBean tDetail = null;
    /**
     * Total text for a course, set only in initView's course branch.
     */
    private String txt1;
    @Bind(R.id.orderCourse_cover)
    ImageView ivCover;
    @Bind(R.id.orderCourse_title)
    TextView tvTitle;
    @Bind(R.id.orderCourse_teacher)
    TextView tvTeacher;
    @Bind(R.id.orderCourse_free)
    TextView tvFree;
    @Bind(R.id.orderCourse_signcount)
    TextView tvSigncount;
    @Bind(R.id.orderCourse_price)
    TextView tvPrice;
    @Bind(R.id.orderCourse_totalPrice)
    TextView tvTotalPrice;
    @Bind(R.id.orderCourse_count)
    TextView tvCount;
    @Bind(R.id.orderCourse_payNumber)
    TextView tvPayNumber;
    @Bind(R.id.orderCourse_pay)
    TextView tvPay;
    @Bind(R.id.iv_order_coupon)
    ImageView ivOrderCoupon;
    @Bind(R.id.tv_order_coupon)
    TextView tvOrderCoupon;
    @Bind(R.id.recy_order_coupon)
    RecyclerView recyOrderCoupon;
    @Bind(R.id.tv_coupon_text)
    TextView tvCouponText;
    /**
     * Replaced by the "teacherName" extra in handleContentView, so it holds null when that extra
     * is absent.
     */
    private String teacherName = "***";
    private String userCount;
    /**
     * Coupon index into the unused coupon list. It is copied from the "posi" preference only in
     * refreshDiscount, and a stored -1 is handled by both payment methods as no coupon.
     */
    private int posi;
    private CouponBean couponBean;
    /**
     * Number of hours parsed from tvCount for the Alipay request, for example 0.5 for a
     * consultation.
     */
    private double amount;
    /**
     * Coupon list response. It stays null until getData succeeds, and refreshDiscount returns
     * early while it is null.
     */
    private CouponListBean bean;
    private KProgressHUD hud;
    /**
     * Hourly consultation price from the "defaultPrice" extra. It stays 0 when the extra is empty.
     */
    private int defautPrice;
    private int sumPrice;
    /**
     * Last hour count computed by changeCount.
     */
    private int count;


    @Override
    public int setContentLayoutId() {
        return R.layout.activity_ordercourse;
    }

    /**
     * Sets up the navigation bar, reads the intent extras, then fills the views and starts the
     * coupon request.
     */
    @Override
    public void handleContentView(final View contentView) {
        super.handleContentView(contentView);
        ButterKnife.bind(this);

        setNavigateStyle(new QSTNavigateBar.NavigateBarStyle(R.color.color2A97FF, 50, 20, 20));
        setNavigateTitle("课程订单", R.color.colorFFFFFF, 17);
        setNavLeftBtnDrawable(R.drawable.back_w);
        setNavigateBarClickListener(new QSTNavigateBar.OnNavigatebarClickListener() {
            @Override
            public void onLeftBtnClick() {
                finish();
            }

            @Override
            public void onRightBtnClick() {

            }

            @Override
            public void onTitleClick() {

            }
        });

        // The runtime type of the "detail" extra chooses the mode: CourseEditBean for a course,
        // TeacherDetailBean for a consultation.
        if (getIntent() != null) {
            Serializable extra = getIntent().getSerializableExtra("detail");
            if (extra instanceof CourseEditBean) {
                detail = (CourseEditBean) getIntent().getSerializableExtra("detail");
            } else if (extra instanceof TeacherDetailBean) {//咨询课
                tDetail = (TeacherDetailBean) getIntent().getSerializableExtra("detail");
            }
        }
        teacherName = getIntent().getStringExtra("teacherName");
        userCount = getIntent().getStringExtra("userCount");
        String price = getIntent().getStringExtra("defaultPrice");
        if (StringUtils.isNotEmpty(price)) {
            // Integer.parseInt needs a whole-number string here. A value like "25.5" throws.
            defautPrice = Integer.parseInt(price);
        }
        Log.d("name", "handleContentView: " + teacherName);

        // When the StringUtils check reports both beans empty, the screen shows a toast and closes
        // before any view is filled.
        if (!StringUtils.isNotEmpty(detail) && !StringUtils.isNotEmpty(tDetail)) {
            ToastUtils.show("订单获取失败");
            finish();
            return;
        }

        // Views are filled from the extras first. The coupon list arrives later and asynchronously
        // from getData.
        initView();

        getData();

    }

    /**
     * Shows a spinner and requests the coupon list. When unused coupons come back, they are listed
     * in the RecyclerView through OrderCouponAdapter. Otherwise the coupon arrow is hidden and a
     * text view is shown in its place.
     */
    private void getData() {

        MainService serve = QST_RetrofitApi.getDefault().create(MainService.class);

        Call<BaseResBean<CouponListBean>> couponList = serve.getCouponList();
        hud = KProgressHUD.create(this).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE).setLabel("Please wait");
        // Errors from showing or dismissing the spinner are swallowed so they cannot stop the
        // request or its handling.
        try {
            hud.show();
        } catch (Exception ignored) {
        }
        couponList.enqueue(new Callback<BaseResBean<CouponListBean>>() {
            @Override
            public void onResponse(Call<BaseResBean<CouponListBean>> call, Response<BaseResBean<CouponListBean>> response) {
                try {
                    hud.dismiss();
                } catch (Exception ignored) {

                }
                BaseResBean<CouponListBean> body = response.body();

                String rest = QST_RetrofitApi.judgeResponse(body);
                // Only the exact success text returned by judgeResponse loads coupons. Any other
                // text is shown to the user as a toast.
                if ("请求成功".equals(rest)) {
                    // Kept so refreshDiscount, aliPay and wxPay can look up the coupon at index
                    // posi.
                    bean = body.getOut_data();
                    if (StringUtils.isNotEmpty(bean.getNotUsedCouponList())) {
                        recyOrderCoupon.setLayoutManager(new LinearLayoutManager(OrderCourseActivity.this));
                        OrderCouponAdapter orderCouponAdapter = new OrderCouponAdapter(R.layout.adapter_ordercoupon, bean.getNotUsedCouponList());
                        recyOrderCoupon.setAdapter(orderCouponAdapter);


                    } else {
                        ivOrderCoupon.setVisibility(View.GONE);
                        tvCouponText.setVisibility(View.VISIBLE);
                    }


                } else {
                    ToastUtils.show(rest);
                }

            }

            @Override
            public void onFailure(Call<BaseResBean<CouponListBean>> call, Throwable t) {
                try {
                    hud.dismiss();
                } catch (Exception ignored) {

                }
                ToastUtils.show(R.string.tip_server_busy);
            }
        });

    }

    /**
     * Fills the header, price and totals for the current mode.
     */
    private void initView() {


        if (detail == null && tDetail == null) {
            ToastUtils.show("课程不存在");
            finish();
            return;
        }
        // In course mode the count starts at the minimum hours. For example, a price of 30 and a
        // minimum of 2 show "合计:60.00元" and "￥60.00".
        if (detail != null) {
            Log.d("order", "initView: " + detail.toString());

            ((View) tvPayNumber.getParent()).setVisibility(detail.isHasBuy()?View.GONE:View.VISIBLE);


            tvTitle.setText(detail.getTitle());
            tvCount.setText(detail.getDurationMin() + "");
            tvTeacher.setText("讲师：" + detail.getTeacher().getName());
            tvSigncount.setText(Html.fromHtml("<font color='#2A97FF'>" + detail.getUserCount() + "</font>人已报名"));
            String txt0 = TextUtils.numberFormat("#0.00", detail.getPrice()) + "元/每课时";
            // The colour span runs from 0 to length-5, so it covers the number but not the
            // five-character per-hour suffix.
            tvPrice.setText(TextUtils.colorText(txt0, getResources().getColor(R.color.color2A97FF), 0, txt0.length() - 5));
            txt1 = "合计:" + (TextUtils.numberFormat("#0.00", detail.getPrice() * detail.getDurationMin())) + "元";
            // The span starts at 3 to skip the "合计:" prefix and ends before the final "元".
            tvTotalPrice.setText(TextUtils.colorText(txt1, getResources().getColor(R.color.color2A97FF), 3, txt1.length() - 1));
            tvPayNumber.setText("￥" + TextUtils.numberFormat("#0.00", detail.getPrice() * detail.getDurationMin()));
            // The "free" tag is visible only when the price is non-zero.
            tvFree.setVisibility(detail.getPrice() == 0 ? View.GONE : View.VISIBLE);

        } else {
            ((View) tvPayNumber.getParent()).setVisibility(View.VISIBLE);
            try {
                // The cover is loaded only in consultation mode. main27 is used both as the
                // placeholder and on error, and any exception leaves the cover as it was.
                if (StringUtils.isNotEmpty(tDetail.getPictureUrl()))
                    Picasso.with(this).load(tDetail.getPictureUrl()).placeholder(R.drawable.main27).error(R.drawable.main27).into(ivCover);
            } catch (Exception e) {
            }
            tvTitle.setText("咨询课");
            tvTeacher.setText("讲师：" + teacherName);
            if (userCount != null) {
                tvSigncount.setText(Html.fromHtml("<font color='#2A97FF'>" + userCount + "</font>人已报名"));
            }
            // A consultation is shown as 0.5 hours at defaultPrice per hour. The charged total is
            // half of defaultPrice.
            String txt0 = TextUtils.numberFormat("#0.00", defautPrice) + "元/每课时";
            // The count is fixed text that changeCount never changes. aliPay parses it as the
            // amount and wxPay sends it unchanged.
            tvCount.setText("0.5");
            tvPrice.setText(TextUtils.colorText(txt0, getResources().getColor(R.color.color2A97FF), 0, txt0.length() - 5));
            try {
                // Halving is done in double, so defaultPrice "201" shows 100.50.
                String totalText = "合计:" + TextUtils.numberFormat("#0.00", defautPrice / 2.0) + "元";
                tvTotalPrice.setText(TextUtils.colorText(totalText, getResources().getColor(R.color.color2A97FF), 3, totalText.length() - 1));
                tvPayNumber.setText("￥" + TextUtils.numberFormat("#0.00", defautPrice / 2.0));
                tvFree.setVisibility(View.VISIBLE);
            } catch (Exception ignored) {
            }

        }


    }

    /**
     * Runs on the main thread. Because it is sticky, it also receives the last Message posted
     * before this subscriber registered. Only what == 2 triggers a discount refresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void Event1(Message message) {
        if (message.what == 2)
            refreshDiscount();
    }

    /**
     * Held so that opening the sheet again first dismisses one that is still showing.
     */
    AlertView alertView = null;

    /**
     * Add and remove change the hour count. The pay button opens the payment sheet.
     */
    @OnClick({R.id.orderCourse_countAdd, R.id.orderCourse_countDel, R.id.orderCourse_pay})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.orderCourse_countAdd:
                changeCount(true);
                break;
            case R.id.orderCourse_countDel:
                changeCount(false);
                break;
            case R.id.orderCourse_pay:
                // Users whose certificate reports teacher as "true" cannot buy, and the sheet is
                // never shown for them.
                if ("true".equals(AppEngine.findUserCertificate().getTeacher())) {
                    ToastUtils.show("暂不支持老师购买老师");
                    return;
                }
                showPayFunction();
                break;
            default:
                break;
        }

    }

    /**
     * Item position 0 starts Alipay and position 1 starts WeChat. Any other position only closes
     * the sheet.
     */
    private void showPayFunction() {
        if (alertView != null && alertView.isShowing()) alertView.dismiss();
        alertView = new AlertView("选择支付方式", null, "取消", null,
                new String[]{"支付宝", "微信"},
                this, AlertView.Style.ActionSheet, new AlertView.OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                alertView.dismiss();
                switch (position) {
                    case 0://支付宝
                        aliPay();
                        break;
                    case 1://微信
                        wxPay();
                        break;
                    default:
                        break;
                }
            }
        });
        alertView.show();
    }

    /**
     * The amount is the current hour text. A stored "posi" of -1 pays with coupon id -1. Otherwise
     * the coupon at posi must have a non-empty numeric id, and when that id is empty no payment
     * starts.
     */
    private void aliPay() {
        try {
            amount = Double.parseDouble("" + tvCount.getText());
            if (PreferencesUtils.getInt(this, "posi") == -1) {
                new AlipayBridgeModule(this).pay(0, "" + (detail == null ? tDetail.getId() : detail.getId()), amount
                        , -1);
            } else {


                if (StringUtils.isNotEmpty(bean.getNotUsedCouponList().get(posi).getId())) {
                    int CouponId = Integer.parseInt(bean.getNotUsedCouponList().get(posi).getId());
                    new AlipayBridgeModule(this).pay(0, "" + (detail == null ? tDetail.getId() : detail.getId()), amount
                            , CouponId);
                }
            }
        } catch (Exception e) {
            // Any exception above, such as an unparsable count or a missing coupon list, is
            // handled here. This check uses the posi field, not the stored preference: at -1 it
            // pays without a coupon, otherwise it reports failure.
            if (posi == -1) {
                new AlipayBridgeModule(this).pay(0, "" + (detail == null ? tDetail.getId() : detail.getId()), amount
                        , -1);
            } else {
                ToastUtils.show("支付失败");
            }
        }
    }

    /**
     * Builds the WeChat order form and posts it.
     */
    private void wxPay() {

        MainService serve = QST_RetrofitApi.getDefault().create(MainService.class);
        Map<String, String> map = new ArrayMap<>();
        // The description holds the course price, or "25.00" for a consultation.
        map.put("body", "支付课程费用：" + (detail != null ? detail.getPrice() : "25.00"));
        map.put("tradeType", "APP");
        map.put("type", "0");
        map.put("itemId", detail != null ? detail.getId() + "" : tDetail.getId() + "");//课程id或者老师id
        if (PreferencesUtils.getInt(OrderCourseActivity.this, "posi") == -1) {
            Log.d("aaa", "wxPay: posi=-1");
            map.put("couponId", -1 + "");
        } else {
            // When the chosen coupon's id is empty, the form is sent without a couponId key.
            if (StringUtils.isNotEmpty(bean.getNotUsedCouponList().get(posi).getId())) {
                int CouponId = Integer.parseInt(bean.getNotUsedCouponList().get(posi).getId());
                map.put("couponId", CouponId + "");
                Log.d("aaa", "wxPay: " + CouponId + "posi=" + posi);
            }
        }
        map.put("amount", tvCount.getText() + "");//课程时长
        Call<BaseResBean> call = serve.payForWx(map);
        call.enqueue(new Callback<BaseResBean>() {
            @Override
            public void onResponse(Call<BaseResBean> call, Response<BaseResBean> response) {
                BaseResBean body = response.body();
                String rsp = QST_RetrofitApi.judgeResponse(body);
                // On success the returned payload's string form goes to PayModule.startWePay. A
                // "free" result counts as paid and closes the screen. "error null UserId" opens
                // the login screen.
                if ("请求成功".equals(rsp)) {
                    Log.e("==================", response.body().getOut_data().toString());
                    new PayModule(OrderCourseActivity.this).startWePay(response.body().getOut_data().toString());
                } else if (rsp.equals("free")) {
                    ToastUtils.show("支付成功");
                    finish();
                } else if ("error null UserId".equals(rsp)) {
                    startActivity(new Intent(OrderCourseActivity.this, LoginActivity.class));
                } else {
                    ToastUtils.show(rsp);
                }
            }

            @Override
            public void onFailure(Call<BaseResBean> call, Throwable t) {
                ToastUtils.show(R.string.tip_server_busy);
            }
        });
    }

    /**
     * Steps the course hours by one in either direction and recomputes both totals, then
     * refreshDiscount applies any coupon.
     */
    private void changeCount(boolean isIncrease) {
        if (tDetail != null) {//咨询课
            return;
        }
        String countStr = "" + tvCount.getText();
        try {
            count = Integer.parseInt(countStr);
            count += isIncrease ? 1 : -1;
            // The count is clamped to the range 0 to the maximum, then raised to the minimum, so
            // the minimum wins if it exceeds the maximum. With a minimum of 2 and a maximum of 5,
            // adding to 5 gives 6 and stays at 5, and removing from 2 gives 1 and returns to 2.
            if (count < 0) count = 0;
            if (count > detail.getDurationMax()) count = detail.getDurationMax();
            if (count < detail.getDurationMin()) count = detail.getDurationMin();


            tvCount.setText(count + "");
            String totalText = "合计:" + TextUtils.numberFormat("#0.00", detail.getPrice() * count) + "元";
            tvTotalPrice.setText(TextUtils.colorText(totalText, getResources().getColor(R.color.color2A97FF), 3, totalText.length() - 1));
            tvPayNumber.setText("￥" + TextUtils.numberFormat("#0.00", detail.getPrice() * count));
            refreshDiscount();
        } catch (Exception e) {
        }
    }

    /**
     * Handles two result channels. "CourseAlipayCallback" reads the "result" extra, where
     * "success" closes the screen and "login" opens the login screen. "weChatPay" reads "info"
     * from the extras bundle.
     */
    @Override
    public void onIMEventMsg(String method, Intent intent) {
        super.onIMEventMsg(method, intent);

        if ("CourseAlipayCallback".equals(method)) {
            String string = intent.getStringExtra("result");
            if ("success".equals(string)) {
                ToastUtils.show("支付成功");
                finish();
            } else if ("login".equals(string)) {
                startActivity(new Intent(this, LoginActivity.class));
            } else {
                ToastUtils.show("支付失败");
            }
        }
        if ("weChatPay".equals(method)) {//微信支付
            Bundle bundle = intent.getExtras();
            String infoStr = bundle.getString("info");
            if ("success".equals(infoStr)) {
                ToastUtils.show("支付成功");
                finish();
            } else {
                ToastUtils.show("支付失败");
            }
        }
    }

    /**
     * ButterKnife.bind runs after super.onCreate, and handleContentView also binds the same
     * fields.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Recomputes the payable amount for the coupon index stored under "posi". This only changes
     * tvPayNumber, while the total text keeps the undiscounted price.
     */
    public void refreshDiscount() {
        posi = PreferencesUtils.getInt(this, "posi");
        Log.d("qwe", "position:posi " + posi);
        if (bean == null) return;
        if (detail != null) {
            // The base is an integer: price × hours, which needs tvCount to hold a whole number.
            int i = detail.getPrice() * Integer.parseInt(tvCount.getText().toString());
            if (bean.getNotUsedCouponList() != null) {
                CouponBean couponBean = (CouponBean) bean.getNotUsedCouponList().get(posi);

                // When the base is zero or negative, tvPayNumber is left as initView or
                // changeCount set it.
                if (i > 0) {
                    // A "Money" coupon subtracts its amount and floors the result at 0. For
                    // example, 60 with money "20" shows "￥40.00". Any other type multiplies by its
                    // discount, so discount "0.8" gives 48.00.
                    if ("Money".equals(couponBean.getType())) {
                        int i1 = i - Integer.parseInt(couponBean.getMoney());
                        if (i1 < 0) i1 = 0;
                        tvPayNumber.setText("￥" + i1 + ".00");
                    } else {
                        double v = Double.parseDouble(couponBean.getDiscount());
                        double v1 = i * v;
                        if (v1 < 0) v1 = 0;
                        tvPayNumber.setText("￥" + TextUtils.numberFormat("#0.00", v1));

                    }
                }
            }
        } else {
            posi = PreferencesUtils.getInt(OrderCourseActivity.this, "posi");
            if (bean.getNotUsedCouponList() != null) {
                try {
                    CouponBean couponBean = (CouponBean) bean.getNotUsedCouponList().get(posi);

                    if ("Money".equals(couponBean.getType())) {
                        String money = couponBean.getMoney();
                        // The money branch halves with integer division, while the discount branch
                        // halves with 2.0. With defaultPrice 201, money "20" gives 100-20 =
                        // "￥80.00", and discount "0.8" gives 100.5×0.8 = "￥80.40".
                        int i1 = defautPrice / 2 - Integer.parseInt(money);
                        if (i1 < 0) i1 = 0;
                        tvPayNumber.setText("￥" + i1 + ".00");
                    } else {
                        double v = Double.parseDouble(couponBean.getDiscount());
                        double v1 = defautPrice / 2.0;
                        v1 = v1 * v;
                        if (v1 < 0) v1 = 0;
                        tvPayNumber.setText("￥" + TextUtils.numberFormat("#0.00", v1));

                    }

                } catch (Exception ignored) {

                }
            }

        }

    }
}
