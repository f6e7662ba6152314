/*
 * Shows the user's coupons in two tabs, one for unused and one for used coupons. On setup, the
 * adapter is attached to the list and one Retrofit request fetches both lists together into a
 * cached bean. Tab clicks update the curTab state, swap highlight colors and underlines, and
 * redraw from that cache without fetching again. A progress spinner covers the request, and errors
 * are reported as toasts.
 */
package com.gallevex.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hjq.toast.ToastUtils;
import com.dornenia.framework.utils.StringUtils;
import com.dornenia.framework.view.QSTNavigateBar;
import com.majunbao.KProgressHUD;
import com.gallevex.R;
import com.gallevex.adapter.CouponAdapter;
import com.gallevex.beans.CouponListBean;
import com.gallevex.net.QST_RetrofitApi;
import com.gallevex.net.parambeans.BaseResBean;
import com.gallevex.net.service.MainService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 我的优惠券页面
 */

public class MyCouponActivity extends MyBaseActivity {
    @Bind(R.id.mycoupon_list)
    RecyclerView recyclerView;
    @Bind(R.id.mycoupon_unUse)
    TextView tvUnuse;
    @Bind(R.id.mycoupon_unUseless)
    TextView tvUnuseless;
    @Bind(R.id.mycoupon_unUseline)
    ImageView ivUnuseLine;
    @Bind(R.id.mycoupon_unUselessline)
    ImageView ivUnuselessLine;

    private CouponListBean bean = null;
    private CouponAdapter adapter = null;
    private KProgressHUD hud;
    /**
     * 0 selects the unused-coupon list and 1 the used-coupon list. It starts at 0, matching the
     * initial adapter tab.
     */
    private int curTab = 0;

    @Override
    public int setContentLayoutId() {
        return R.layout.activity_mycoupon;
    }

    @Override
    public void handleContentView(View rootView) {
        super.handleContentView(rootView);
        // Binding must happen before initView, which dereferences recyclerView.
        ButterKnife.bind(this);
        setNavigateStyle(new QSTNavigateBar.NavigateBarStyle(R.color.color2A97FF, 50, 20, 20));
        setNavigateTitle("我的优惠券", R.color.colorFFFFFF, 17);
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
        initView();
        // The adapter is created first, so the response callback always has one to fill.
        getData();
    }

    private void initView() {

        adapter = new CouponAdapter();
        adapter.setCurTab(curTab);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
    }

    private void getData() {
        Call<BaseResBean<CouponListBean>> call = QST_RetrofitApi.getDefault()
                .create(MainService.class)
                .getCouponList();

        hud = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Please wait");
        // Show and dismiss calls on the HUD are wrapped so that a failure there does not stop the
        // request or its result handling.
        try {
            hud.show();
        } catch (Exception e) {
        }
        // Retrofit on Android delivers these callbacks on the main thread, so showData can touch
        // the adapter directly.
        call.enqueue(new Callback<BaseResBean<CouponListBean>>() {
            @Override
            public void onResponse(Call<BaseResBean<CouponListBean>> call, Response<BaseResBean<CouponListBean>> response) {
                try {
                    hud.dismiss();
                } catch (Exception e) {
                }
                BaseResBean<CouponListBean> resBean = response.body();
                String msg = QST_RetrofitApi.judgeResponse(resBean);
                // Success is recognized only by the exact message string that judgeResponse
                // returns. Any other text is shown as a toast.
                if (msg.equals("请求成功")) {
                    CouponListBean couponListBean = resBean.getOut_data();
                    bean = couponListBean;
                    // This reads curTab when the response arrives, not when the request was sent.
                    // For example, if the user taps the used tab during loading, curTab is 1, so
                    // the used list is shown even though the earlier showTabs(1) drew nothing.
                    showData(curTab);
                } else {
                    ToastUtils.show(msg);
                }
            }

            @Override
            public void onFailure(Call<BaseResBean<CouponListBean>> call, Throwable t) {
                try {
                    hud.dismiss();
                } catch (Exception e) {

                }
                ToastUtils.show(R.string.tip_server_busy);
            }
        });
    }

    /**
     * A missing (null) list leaves the adapter as it was, so the previously shown items remain. Exceptions
     * are swallowed, including those raised before any response has set bean.
     */
    private void showData(int tab) {
        try {
            if (tab == 0) {
                if (bean.getNotUsedCouponList() != null) {
                    // The adapter's tab is set before its data and refresh, so rows are drawn for
                    // the tab they belong to.
                    adapter.setCurTab(tab);
                    adapter.setDatas(bean.getNotUsedCouponList());
                    adapter.notifyDataSetChanged();
                }
            } else {
                if (bean.getUsedCouponList() != null) {
                    adapter.setCurTab(tab);
                    adapter.setDatas(bean.getUsedCouponList());
                    adapter.notifyDataSetChanged();
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Both IDs share this handler. A click on any other view is ignored by the switch.
     */
    @OnClick({R.id.mycoupon_unUse, R.id.mycoupon_unUseless})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mycoupon_unUse:
                showTabs(0);
                break;
            case R.id.mycoupon_unUseless:
                showTabs(1);
                break;
        }
    }

    /**
     * For example, index 1 gives the used-tab label the highlight color and the unused label the
     * gray one, and shows only the used underline. INVISIBLE keeps the hidden line's space in the
     * layout.
     */
    private void showTabs(int index) {
        curTab = index;
        tvUnuse.setTextColor(getResources().getColor(index == 0 ? R.color.color2A97FF : R.color.color6C6C6C));
        tvUnuseless.setTextColor(getResources().getColor(index == 1 ? R.color.color2A97FF : R.color.color6C6C6C));
        ivUnuseLine.setVisibility(index == 0 ? View.VISIBLE : View.INVISIBLE);
        ivUnuselessLine.setVisibility(index == 1 ? View.VISIBLE : View.INVISIBLE);
        showData(index);
    }

    /**
     * Only delegates to the base activity, which unregisters the broadcast receivers and the
     * EventBus subscription.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
