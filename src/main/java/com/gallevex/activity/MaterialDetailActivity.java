/*
 * Shows one material's details, loads its document into a WebView and handles paying for it.
 * handleContentView reads the "id" extra and calls getData, whose response stores the bean in
 * detail and runs showData. showData fills the views, downloads the document (for bought items
 * after getMaterialDownUrl fetches the file name) and previews it, and for bought items fetches
 * post info into hasPost and postBean for the pay view's click. Payment results arriving in
 * onIMEventMsg call getData again to redraw the screen, and a single hud field is replaced by each
 * loading step and dismissed by whichever callback ends it.
 */
package com.gallevex.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.util.ArrayMap;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.gallevex.beans.MaterialDetailBean;
import com.gallevex.beans.PostBean;
import com.gallevex.constants.HttpConstants;
import com.gallevex.net.QST_RetrofitApi;
import com.gallevex.net.parambeans.BaseResBean;
import com.gallevex.net.service.MainService;
import com.gallevex.rn.bridge.AlipayBridgeModule;
import com.gallevex.rn.bridge.PayModule;
import com.gallevex.utils.DialogUtils;
import com.gallevex.utils.DownloadUtil;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MaterialDetailActivity extends MyBaseActivity {
    @Bind(R.id.materialDetail_cover)
    ImageView ivCover;
    @Bind(R.id.materialDetail_title)
    TextView tvTitle;
    @Bind(R.id.materialDetail_teacher)
    TextView tvTeacher;
    @Bind(R.id.materialDetail_free)
    TextView tvFree;
    @Bind(R.id.materialDetail_buycount)
    TextView tvBuycount;
    @Bind(R.id.materialDetail_introduction)
    TextView tvIntroduction;
    @Bind(R.id.materialDetail_price)
    TextView tvPrice;
    @Bind(R.id.materialDetail_pay)
    TextView tvPay;
    @Bind(R.id.webView)
    WebView webView;
    @Bind(R.id.tv_guide)
    ImageView tvGuide;

    /**
     * Stays null until a successful detail response; a response with null data makes showData
     * close the screen.
     */
    private MaterialDetailBean detail = null;
    /**
     * Taken from the "id" intent extra and sent with the detail and download requests.
     */
    private String id = "";
    /**
     * Progress indicator shared by all loading steps; each step creates a new one, so a later
     * dismiss only reaches the most recent indicator.
     */
    private KProgressHUD hud;

    private Intent intent1;


    /**
     * Set together with postBean only when the post info request succeeds, and that request is
     * made only for bought materials; onClick needs both to open AddressAddActivity.
     */
    private boolean hasPost = false;

    private PostBean postBean = null;


    @Override
    public void handleContentView(View view) {
        super.handleContentView(view);
        ButterKnife.bind(MaterialDetailActivity.this);
        setNavigateStyle(new QSTNavigateBar.NavigateBarStyle(R.color.color2A97FF, 50, 20, 20));
        setNavigateTitle("资料详情", R.color.colorFFFFFF, 17);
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
        PreferencesUtils.getBoolean(MaterialDetailActivity.this,"isFirstMaterialDetail",true);
        // The guide dialog shows on the first visit only, because the flag is then stored as
        // false.
        if (PreferencesUtils.getBoolean(MaterialDetailActivity.this,"isFirstMaterialDetail")) {
            setGuideView();
            PreferencesUtils.putBoolean(MaterialDetailActivity.this, "isFirstMaterialDetail", false);
        }
        // Without a usable id nothing can be requested, so the screen shows a toast and closes.
        if (getIntent() != null)
            id = getIntent().getStringExtra("id");
        if (StringUtils.isNotEmpty(id))
            getData();
        else {
            ToastUtils.show("详情获取失败");
            finish();
        }
    }

    private void getData() {
        Call<BaseResBean<MaterialDetailBean>> call = QST_RetrofitApi.getDefault().create(MainService.class).getMaterialDetail(id);
        hud = KProgressHUD.create(MaterialDetailActivity.this).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
        // Any exception from showing the indicator is swallowed so the request below is still
        // enqueued.
        try {
            hud.show();
        } catch (Exception ignored) {
        }
        call.enqueue(new Callback<BaseResBean<MaterialDetailBean>>() {
            @Override
            public void onResponse(Call<BaseResBean<MaterialDetailBean>> call, Response<BaseResBean<MaterialDetailBean>> response) {
                try {
                    hud.dismiss();
                } catch (Exception ignored) {
                }
                BaseResBean<MaterialDetailBean> baseResBean = response.body();
                // judgeResponse turns the body into a message string; only its success text leads
                // to showData, and any other message is shown as a toast with detail left as it
                // was.
                String s = QST_RetrofitApi.judgeResponse(baseResBean);
                if ("请求成功".equals(s)) {
                    detail = baseResBean.getOut_data();
                    showData();
                } else ToastUtils.show(s);
            }

            @Override
            public void onFailure(Call<BaseResBean<MaterialDetailBean>> call, Throwable t) {
                try {
                    hud.dismiss();
                } catch (Exception ignored) {
                }
                // A network or parsing failure shows the generic busy message and leaves the
                // screen unchanged.
                ToastUtils.show(R.string.tip_server_busy);
            }
        });
    }

    private void showData() {
        if (detail == null) {
            ToastUtils.show("资料不存在");
            finish();
        } else {
            // Picasso loads the cover asynchronously, using the same drawable while loading and on
            // error; with no cover URL the layout's own image stays.
            if (detail.getCoverUrl() != null)
                Picasso.with(MaterialDetailActivity.this).load(detail.getCoverUrl())
                        .placeholder(R.drawable.main3)
                        .error(R.drawable.main3)
                        .into(ivCover);
            // Appending "" turns a null title into the text "null" instead of throwing.
            tvTitle.setText(detail.getTitle() + "");
            tvTeacher.setText("上传者：" + detail.getTeacher().getName());
            // Opens the uploader's page, passing the teacher id as a string extra.
            tvTeacher.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(v.getContext(), TeacherDetailActivity.class);
                    intent.putExtra("id", detail.getTeacher().getId() + "");
                    v.getContext().startActivity(intent);
                }
            });
            // Both branches prepare the WebView and show a fresh indicator that stays up until the
            // preview loads or the download fails; bought items first ask the server for the file
            // name, others use the name already in the bean.
            if (detail.isHasBuy()) {
                initWebView();
                hud = KProgressHUD.create(MaterialDetailActivity.this).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
                try {
                    hud.show();
                } catch (Exception e) {
                }
                getMaterialDownUrl();
            } else {
                initWebView();
                hud = KProgressHUD.create(MaterialDetailActivity.this).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
                try {
                    hud.show();
                } catch (Exception e) {
                }
                download(HttpConstants.SERVER_ADDRESS + "material/downloadFromAliyun?fileName=" + detail.getDownloadUrl());
            }

            // Example: a soldCount of 12 on an unbought item shows "12" in the accent color
            // followed by the download wording; a bought item gets the purchase wording instead.
            tvBuycount.setText(Html.fromHtml("<font color='#2A97FF'>" + detail.getSoldCount() + "</font>人已" + (!detail.isHasBuy() ? "下载" : "购买")));
            tvIntroduction.setText(detail.getIntroduction() + "");
            // Bought items show no price, and tvFree is hidden only when priceD is exactly 0.
            tvPrice.setText(detail.isHasBuy() ? "" : "¥ " + detail.getPrice());
            tvFree.setVisibility(detail.getPriceD() == 0 ? View.GONE : View.VISIBLE);
            tvPay.setText(detail.isHasBuy() ? "获取资料" : "支付查看全文");
            // The label check holds exactly in the bought case set above; there the bottom bar
            // stays visible only when getSelfSupport is the string "true", so a null value hides
            // it.
            if (tvPay.getText().toString().equals("获取资料")){
                Log.d("ziliao","showData: 自营?"+detail.getSelfSupport());
                if (!"true".equals(detail.getSelfSupport()))
                    materialDetailBottom.setVisibility(View.GONE);
            }
            // Post info is requested only for bought items, and the pay view's click depends on
            // its result.
            if (detail.isHasBuy())
                getUserMaterialPostInfo();
        }
    }

    /**
     * A non-success message or null data dismisses the indicator and shows a load error; otherwise
     * the returned file name is kept in url and passed to download.
     */
    private void getMaterialDownUrl() {
        QST_RetrofitApi.getDefault().create(MainService.class).getMaterialDownLoad(id).enqueue(new Callback<BaseResBean>() {
            @Override
            public void onResponse(Call<BaseResBean> call, Response<BaseResBean> response) {
                BaseResBean res = response.body();
                if (!"请求成功".equals(QST_RetrofitApi.judgeResponse(res)) || res.getOut_data() == null) {
                    try {
                        hud.dismiss();
                    } catch (Exception e) {
                    }
                    ToastUtils.show("资料加载失败");
                    return;
                }
                url = (String) res.getOut_data();
                download(HttpConstants.SERVER_ADDRESS + "material/downloadFromAliyun?fileName=" + url);
            }

            @Override
            public void onFailure(Call<BaseResBean> call, Throwable t) {
                try {
                    hud.dismiss();
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Last file name returned by getMaterialDownUrl.
     */
    private String url;

    /**
     * Only a success message sets the two fields; any other outcome leaves hasPost false, so
     * onClick falls back to AddressesActivity.
     */
    private void getUserMaterialPostInfo() {
        QST_RetrofitApi.getDefault().create(MainService.class).getUserMaterialPostInfo(detail.getId()).enqueue(new Callback<BaseResBean<PostBean>>() {
            @Override
            public void onResponse(Call<BaseResBean<PostBean>> call, Response<BaseResBean<PostBean>> response) {
                BaseResBean<PostBean> bean = response.body();
                if ("请求成功".equals(QST_RetrofitApi.judgeResponse(bean))) {
                    hasPost = true;
                    postBean = bean.getOut_data();
                }
            }

            @Override
            public void onFailure(Call<BaseResBean<PostBean>> call, Throwable t) {

            }
        });
    }

    @OnClick(R.id.materialDetail_pay)
    public void onClick(View view) {
        if (view.getId() == R.id.materialDetail_pay)
            try {
                if (!StringUtils.isNotEmpty(detail.isHasBuy()))
                    return;
                // A bought item opens AddressAddActivity with postBean under "detail" when post
                // info exists, otherwise AddressesActivity with the material id; an unbought item
                // opens the payment sheet.
                if (detail.isHasBuy()) {
                    if (hasPost && postBean != null) {
                        Intent intent2 = new Intent(MaterialDetailActivity.this, AddressAddActivity.class);
                        intent2.putExtra("detail", postBean);
                        startActivity(intent2);
                    } else {
                        intent1 = new Intent(MaterialDetailActivity.this, AddressesActivity.class);
                        intent1.putExtra("id", detail.getId());
                        startActivity(intent1);
                    }
                } else
                    showPayFunction();
            } catch (Exception e) {
                finish();
            }
    }

    /**
     * Kept as a field so a sheet that is still showing is dismissed before a new one replaces it,
     * and so the item listener can dismiss it.
     */
    AlertView alertView = null;

    private void showPayFunction() {
        if (alertView != null && alertView.isShowing())
            alertView.dismiss();
        alertView = new AlertView("选择支付方式", null, "取消", null, new String[]{"支付宝", "微信"}, this, AlertView.Style.ActionSheet, new com.dornenia.framework.view.dialog.AlertView.OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                alertView.dismiss();
                // Position 0 runs aliPay and position 1 runs wxPay; any other position only
                // dismisses the sheet.
                switch (position) {
                    case 0:
                        aliPay();
                        break;
                    case 1:
                        wxPay();
                        break;
                }
            }
        });
        alertView.show();
    }

    /**
     * The payment outcome comes back later as a MaterialAlipayCallback event handled in
     * onIMEventMsg.
     */
    private void aliPay() {
        AlipayBridgeModule mAlipayBridgeModule = new AlipayBridgeModule(MaterialDetailActivity.this);
        mAlipayBridgeModule.pay(1, detail.getId(), 1.0, -1);
    }

    @Override
    public void onIMEventMsg(String event, Intent data) {
        super.onIMEventMsg(event, data);
        // A "success" result reloads the detail so the screen redraws in the bought state, "login"
        // opens LoginActivity, and anything else, including a missing result, is reported as a
        // failure.
        if ("MaterialAlipayCallback".equals(event)) {
            String str = data.getStringExtra("result");
            if ("success".equals(str)) {
                ToastUtils.show("支付成功");
                getData();
            } else if ("login".equals(str)) {
                startActivity(new Intent(MaterialDetailActivity.this, LoginActivity.class));
            } else
                ToastUtils.show("支付失败");
        }
        if ("weChatPay".equals(event)) {
            // This result comes in the "info" extra; on success the screen starts a reload and
            // then finishes.
            String str = data.getExtras().getString("info");
            if ("success".equals(str)) {
                ToastUtils.show("支付成功");
                getData();
                finish();
            } else
                ToastUtils.show("支付失败");
        }
    }

    private void wxPay() {
        MainService service = QST_RetrofitApi.getDefault().create(MainService.class);
        // Order form sent to the server: type "1", couponId "-1" and amount "1" are fixed strings,
        // and the body text includes the current price.
        Map map = new ArrayMap<>();
        map.put("body", "支付资料费用：" + detail.getPrice());
        map.put("tradeType", "APP");
        map.put("type", "1");
        map.put("itemId", detail.getId());
        map.put("couponId", "-1");
        map.put("amount", "1");
        service.payForWx(map).enqueue(new Callback<BaseResBean>() {
            @Override
            public void onResponse(Call<BaseResBean> call, Response<BaseResBean> response) {
                String s = QST_RetrofitApi.judgeResponse(response.body());
                // On success the string form of out_data goes to PayModule.startWePay, whose
                // result returns as a weChatPay event.
                if ("请求成功".equals(s))
                    new PayModule(MaterialDetailActivity.this).startWePay(response.body().getOut_data().toString());
                else {
                    // getData changes detail only when its own response arrives, so the check
                    // below reads the detail loaded earlier; a bought item reports success, "error
                    // null UserId" opens login, and any other message is shown.
                    getData();
                    if (detail.isHasBuy()) {
                        ToastUtils.show("支付成功");
                        getData();
                    } else if ("error null UserId".equals(s))
                        startActivity(new Intent(MaterialDetailActivity.this, LoginActivity.class));
                    else
                        ToastUtils.show(s);
                }
            }

            @Override
            public void onFailure(Call<BaseResBean> call, Throwable t) {
                ToastUtils.show(R.string.tip_server_busy);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        butterknife.ButterKnife.bind(this);
    }

    @Override
    public int setContentLayoutId() {
        return R.layout.activity_materialdetail;
    }

    @Bind(R.id.materialDetail_bottom)
    LinearLayout materialDetailBottom;

    /**
     * JavaScript and file access from file URLs are enabled for the bundled asset page that
     * preView loads with a local file path, while universal access stays off; onPageFinished
     * closes the indicator shown in showData.
     */
    @SuppressLint("SetJavaScriptEnabled")
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void initWebView() {
        WebSettings mWebSettings = webView.getSettings();
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setAllowFileAccess(true);
        mWebSettings.setAllowFileAccessFromFileURLs(true);
        mWebSettings.setAllowUniversalAccessFromFileURLs(false);
        mWebSettings.setSupportZoom(true);
        mWebSettings.setBuiltInZoomControls(true);
        mWebSettings.setUseWideViewPort(true);
        mWebSettings.setDisplayZoomControls(false);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) { //会在webview contet完成后回调
                super.onPageFinished(view, url);
                try {
                    hud.dismiss();
                } catch (Exception e) {
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }
        });
    }

    /**
     * Saves to a fixed temp.pdf in the cache directory, so each download overwrites the previous
     * one; success moves to the UI thread before preView touches the WebView, and failure
     * dismisses the indicator there too.
     */
    private void download(final String path) {
        DownloadUtil.download(path, getCacheDir() + "/temp.pdf", new DownloadUtil.OnDownloadListener() {
            @Override
            public void onDownloadSuccess(final String file) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        preView(file);
                    }
                });
            }

            @Override
            public void onDownloading(int progress) {

            }

            @Override
            public void onDownloadFailed(String error) {
                ToastUtils.show("资料加载失败");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            hud.dismiss();
                        } catch (Exception e) {
                        }
                    }
                });
            }
        });

    }


//  pdf预览显示

    private void preView(String path) {
        // The downloaded file's path becomes the query string of the bundled index.html; the
        // indicator is dismissed here and again in onPageFinished, with any exception ignored.
        webView.loadUrl("file:///android_asset/index.html?" + path);
        try {
            hud.dismiss();
        } catch (Exception e) {
        }
    }

    /**
     * Shows the guide dialog, which closes when its view with id asd is tapped; nothing is shown
     * if the activity is already finishing.
     */
    private void setGuideView() {

        final DialogUtils dialogUtils = new DialogUtils(MaterialDetailActivity.this);
        View inflate = dialogUtils.setDialog(R.layout.dialog_detail_layout);
        inflate.findViewById(R.id.asd).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogUtils.dismiss();
            }
        });
        if (!isFinishing())
            dialogUtils.showDialog(inflate);


    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
