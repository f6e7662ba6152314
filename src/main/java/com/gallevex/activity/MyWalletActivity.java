/*
 * Shows the user's wallet: an account balance, a product income tab, a promotion income tab, and a
 * share panel for sending an invite link. handleContentView binds the views, sets up the
 * navigation bar, installs the product adapter and fetches income with a Retrofit call. The reply
 * is cached in bean and drawn by showData for the current tab. Tab clicks go through onClick to
 * showTabs, which restyles the headers and calls showData again; the promotion tab is fetched
 * fresh through RxJava each time it is shown. onDestroy cancels the income call and clears the
 * promotion subscriptions.
 */
package com.gallevex.activity;

import android.annotation.SuppressLint;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hjq.toast.ToastUtils;
import com.dornenia.framework.view.QSTNavigateBar;
import com.majunbao.KProgressHUD;
import com.gallevex.R;
import com.gallevex.adapter.PincomeAdapter;
import com.gallevex.adapter.SincomeAdapter;
import com.gallevex.beans.PIncomeNetBean;
import com.gallevex.beans.PromotionalBean;
import com.gallevex.engins.AppEngine;
import com.gallevex.net.QST_RetrofitApi;
import com.gallevex.net.parambeans.BaseResBean;
import com.gallevex.net.service.MainService;
import com.gallevex.utils.QST_ShareUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.math.RoundingMode;
import java.text.NumberFormat;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 说明：我的钱包
 */
public class MyWalletActivity extends MyBaseActivity {

    /**
     * Progress dialog shared by both requests. Each request replaces it with a new dialog, so a
     * later dismiss acts on whichever dialog was created last.
     */
    private KProgressHUD hud;

    @Bind(R.id.mywallet_list)
    RecyclerView recyclerView;

    @Bind(R.id.mywallet_product)
    TextView tvProduct;
    @Bind(R.id.mywallet_share)
    TextView tvShare;
    @Bind(R.id.mywallet_productline)
    ImageView ivProductLine;
    @Bind(R.id.mywallet_shareline)
    ImageView ivShareLine;
    @Bind(R.id.mywallet_goShare)
    TextView tvGoshare;
    //余额
    @Bind(R.id.mywallet_money)
    TextView tvMoney;
    //分享 layout
    @Bind(R.id.mywallet_shareContainer)
    LinearLayout llShareContainer;
    //提现 按钮
    @Bind(R.id.mywallet_withdraw)
    TextView mywalletWithdraw;

    //网络返回的bean
    private PIncomeNetBean bean = null;
    private PromotionalBean beanT = null;
    // 进行中的请求，页面销毁时取消
    private Call<BaseResBean<PIncomeNetBean>> incomeCall = null;
    /**
     * Collects the promotion subscriptions so onDestroy can drop them. clear() disposes them and
     * leaves the container usable.
     */
    private final CompositeDisposable promoDisposables = new CompositeDisposable();
    //我的产品收益 类型的 adapter
    private PincomeAdapter adapter1 = null;
    //促销收益推广收益 类型的 adapter
    private SincomeAdapter adapter2 = null;

    /**
     * Tab used when the income reply arrives, where 0 is product income. This class only reads it
     * and never assigns it, so that render always draws tab 0.
     */
    private int curTab = 0;

    @Override
    public void handleContentView(View view) {
        super.handleContentView(view);
        ButterKnife.bind(this);
        setNavigateStyle(new QSTNavigateBar.NavigateBarStyle(R.color.color2A97FF, 50, 20, 20));
        setNavigateTitle("我的钱包", R.color.colorFFFFFF, 17);
        setNavLeftBtnDrawable(R.drawable.back_w);
        setNavigateBarClickListener(new QSTNavigateBar.OnNavigatebarClickListener() {
            @Override
            public void onTitleClick() {

            }

            @Override
            public void onRightBtnClick() {

            }

            @Override
            public void onLeftBtnClick() {
                finish();
            }
        });
        initView();
        // initView has to run before getData, because the income callback hands its rows to
        // adapter1.
        getData();
    }

    @Override
    public int setContentLayoutId() {
        return R.layout.activity_mywallet;
    }

    /**
     * 初始化收益列表
     */
    private void initView() {
        adapter1 = new PincomeAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter1);
    }

    /**
     * 获取数据
     */
    private void getData() {
        MainService mainService = QST_RetrofitApi.getDefault().create(MainService.class);
        Call<BaseResBean<PIncomeNetBean>> call = mainService.getProductIncome();
        // Kept so onDestroy can cancel the request if the screen closes first.
        incomeCall = call;
        hud = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Please wait");
        // show() and dismiss() are wrapped so that any exception from the dialog is swallowed and
        // does not stop the request or the handling of its reply.
        try {
            hud.show();
        } catch (Exception e) {
        }
        call.enqueue(new retrofit2.Callback<BaseResBean<PIncomeNetBean>>() {
            @Override
            public void onResponse(Call<BaseResBean<PIncomeNetBean>> call, Response<BaseResBean<PIncomeNetBean>> response) {

                try {
                    hud.dismiss();
                } catch (Exception e) {
                }
                BaseResBean<PIncomeNetBean> bean = response.body();
                // judgeResponse turns the body into a message. Only the exact text 请求成功 counts as
                // success; any other text is shown as a toast.
                String msg = QST_RetrofitApi.judgeResponse(bean);

                if ("请求成功".equals(msg)) {
                    PIncomeNetBean pb = bean.getOut_data();
                    MyWalletActivity.this.bean = pb;
                    // Renders with curTab, which is 0, so this fills in the balance and the
                    // product rows.
                    showData(curTab);
                } else {
                    ToastUtils.show(msg);
                }

            }

            @Override
            public void onFailure(Call<BaseResBean<PIncomeNetBean>> call, Throwable t) {

                try {
                    hud.dismiss();
                } catch (Exception e) {
                }
                ToastUtils.show(R.string.tip_server_busy);
            }
        });
    }

    /**
     * 根据标签页渲染数据：
     * 0 显示余额和产品收益，其它请求推广收益
     *
     * @param tab
     */
    private void showData(int tab) {
        // Tab 0 with no cached reply draws nothing, but the go-share button below is still hidden.
        if (tab == 0 && bean == null) {
            // Nothing cached yet, so there is nothing to render.
        } else if (tab == 0) {
            double totalScore = bean.getTotalScore();// 获得账户余额
            //设置保留两位小数
            NumberFormat format=NumberFormat.getNumberInstance(); //获取默认格式化数字格式
            format.setMaximumFractionDigits(2); //设置数几位小数
            format.setRoundingMode(RoundingMode.DOWN);//设置未位处理方式
            tvMoney.setText("" + format.format(totalScore));

            adapter1.setDatas(bean.getUserProductIncomeDTOList());
            // The adapter is set again because the promotion tab may have swapped in a
            // SincomeAdapter.
            recyclerView.setAdapter(adapter1);
            adapter1.notifyDataSetChanged();
        } else {
            // Any tab other than 0 sends a new promotion request each time it is shown; the
            // balance text keeps its last value.
            getTData();

        }

        // The go-share button appears only on the promotion tab.
        tvGoshare.setVisibility(tab == 0 ? View.GONE : View.VISIBLE);

    }

    /**
     * 获取推广收益的数据 利用网络请求 填充数据
     */
    @SuppressLint("CheckResult")
    private void getTData() {

        MainService mainService = QST_RetrofitApi.getDefault().create(MainService.class);

        hud = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Please wait");
        try {
            hud.show();
        } catch (Exception e) {
        }
        // Calls getPromotional with "0" and "100". The request runs on the io scheduler and both
        // consumers run on the main thread, so they can touch views.
        promoDisposables.add(mainService.getPromotional("0", "100")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResBean<PromotionalBean>>() {
                    @Override
                    public void accept(BaseResBean<PromotionalBean> bean) throws Exception {
                        try {
                            hud.dismiss();
                        } catch (Exception e) {
                        }
                        String msg = QST_RetrofitApi.judgeResponse(bean);

                        if ("请求成功".equals(msg)) {
                            List<PromotionalBean.UserInviteDTOListBean> inviteList = bean.getOut_data().getUserInviteDTOList();
                            //促销收益推广收益 类型的 adapter
                            SincomeAdapter adapter2 = new SincomeAdapter(R.layout.adapter_promotional_benefits, inviteList);
                            recyclerView.setAdapter(adapter2);
                        } else {
                            ToastUtils.show(msg);
                        }
                    }
                }, new Consumer<Throwable>() {
                    // Dismisses the HUD and shows the server-busy tip. Supplying an error consumer
                    // keeps RxJava from treating the error as unhandled.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        try {
                            hud.dismiss();
                        } catch (Exception e) {
                        }
                        ToastUtils.show(R.string.tip_server_busy);
                    }
                }));

    }

    /**
     * Single handler for all seven clickable ids; the view binder routes each of them here.
     */
    @OnClick({R.id.mywallet_withdraw, R.id.mywallet_goShare, R.id.mywallet_product, R.id.mywallet_share, R.id.myWallet_copy, R.id.myWallet_wechat, R.id.myWallet_wechat_friend})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mywallet_product://我的产品收益
                showTabs(0);
                break;
            case R.id.mywallet_share://我的销售收益
                showTabs(1);
                break;
            case R.id.mywallet_goShare://去分享
                // Only opens the share panel; each of the three share actions below closes it
                // again.
                llShareContainer.setVisibility(View.VISIBLE);

                break;
            // The invite link is a fixed address with the certificate id from AppEngine appended
            // as the code parameter. The copy case and both share cases build the same link.
            case R.id.myWallet_copy://复制链接
                // 获得粘贴板
                ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // 把分享链接写入粘贴板
                clipboardManager.setText("http://app.wallet-share.example:8080/share/register.html?code=" + AppEngine.findUserCertificate().getId() );
                // 弹出Toast
                ToastUtils.show("复制链接成功");
                llShareContainer.setVisibility(View.GONE);

                break;

            case R.id.myWallet_wechat:
                //微信好友
                QST_ShareUtil.showWeChatShare(MyWalletActivity.this, "http://app.wallet-share.example:8080/share/register.html?code=" + AppEngine.findUserCertificate().getId() , "http://www.baidu.com/img/bd_logo1.png");
                llShareContainer.setVisibility(View.GONE);

                break;
            case R.id.myWallet_wechat_friend:
                //朋友圈
                QST_ShareUtil.showCOFShare(MyWalletActivity.this, "http://app.wallet-share.example:8080/share/register.html?code=" + AppEngine.findUserCertificate().getId() , "http://www.baidu.com/img/bd_logo1.png");
                llShareContainer.setVisibility(View.GONE);

                break;
            case R.id.mywallet_withdraw:
                // Withdrawal needs a loaded income reply with a positive balance. Before the reply
                // arrives bean is null, so the user gets the insufficient-amount toast.
                if (bean != null && bean.getTotalScore() > 0) {
                    startActivity(new Intent(this, CashwithdrawalActivity.class));
                } else {
                    ToastUtils.show("提现金额不足");
                }
                break;

        }
    }

    /**
     * 切换标签页
     */
    private void showTabs(int tab) {
        // Colors the chosen header with the accent color and shows only its underline. INVISIBLE,
        // unlike GONE, keeps the hidden underline's space in the layout.
        tvProduct.setTextColor(getResources().getColor(tab == 0 ? R.color.color2A97FF : R.color.color6C6C6C));
        tvShare.setTextColor(getResources().getColor(tab == 1 ? R.color.color2A97FF : R.color.color6C6C6C));
        ivProductLine.setVisibility(tab == 0 ? View.VISIBLE : View.INVISIBLE);
        ivShareLine.setVisibility(tab == 1 ? View.VISIBLE : View.INVISIBLE);

        showData(tab);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

    }

    @Override
    public void onDestroy() {
        // incomeCall is set only once getData has run, so it can still be null here.
        if (incomeCall != null) {
            incomeCall.cancel();
        }
        promoDisposables.clear();
        super.onDestroy();
    }
}
