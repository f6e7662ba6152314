/*
 * Lists the user's shipping addresses and attaches the chosen one to a material record, whose id
 * arrives as the "id" intent extra. The list is reloaded in onResume, so coming back from
 * AddressAddActivity (opened by the nav bar's add button) shows new entries. Confirm reads the
 * selected index from preferences and maps it to an address id in datas. It sends that id with
 * setUserMaterialPostInfo, and a success message closes the screen.
 */
package com.gallevex.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hjq.toast.ToastUtils;
import com.dornenia.framework.utils.PreferencesUtils;
import com.dornenia.framework.utils.StringUtils;
import com.dornenia.framework.view.QSTNavigateBar;
import com.majunbao.KProgressHUD;
import com.gallevex.R;
import com.gallevex.adapter.AddressAdapter;
import com.gallevex.beans.PostBean;
import com.gallevex.beans.PostNetBean;
import com.gallevex.net.QST_RetrofitApi;
import com.gallevex.net.parambeans.BaseResBean;
import com.gallevex.net.service.MainService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddressesActivity extends MyBaseActivity {

    @Bind(R.id.addresses_recycler) RecyclerView recyclerView;

    /**
     * Created in initView and used by both getData and onClick.
     */
    private AddressAdapter adapter = null;
    /**
     * Holds the last list returned by the server. onClick indexes into it, so it is null until the
     * first successful load.
     */
    private List<PostBean> datas = null;
    /**
     * Id of the material record to update. The screen closes at once when it is empty.
     */
    private String mid = "";
    private KProgressHUD hud;



    @Override
    public void handleContentView(View contentView) {
        super.handleContentView(contentView);
        ButterKnife.bind(this);

        setNavigateStyle(new QSTNavigateBar.NavigateBarStyle(R.color.color2A97FF, 50, 20, 20));
        setNavigateTitle("收货地址", R.color.colorFFFFFF, 17);
        setNavRightBtn("添加", R.color.colorFFFFFF, 14);
        setNavLeftBtnDrawable(R.drawable.back_w);
        setNavigateBarClickListener(new QSTNavigateBar.OnNavigatebarClickListener() {

            @Override
            public void onLeftBtnClick() {
                finish();
            }

            @Override
            public void onRightBtnClick() {
                startActivity(new Intent(AddressesActivity.this, AddressAddActivity.class));
            }

            @Override
            public void onTitleClick() {

            }
        });

        if(getIntent() != null){
            mid = getIntent().getStringExtra("id");
        }
        if(!StringUtils.isNotEmpty(mid)){
            ToastUtils.show("资料不存在");
            finish();
            return;
        }
        initView();
    }

    private void initView(){
        recyclerView.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        adapter = new AddressAdapter();
        // -1 means no row is selected, and the confirm check treats that as nothing chosen.
        adapter.setSelectPos(-1);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Loading here, not once at creation, refreshes the list every time the screen comes back to
     * the front.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getData();
    }

    @SuppressLint("CheckResult")
    private void getData() {
        MainService service = QST_RetrofitApi.getDefault().create(MainService.class);

        hud = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Please wait");
        try {
            hud.show();
        } catch (Exception e) {
        }

        // The request runs on an IO thread and the callbacks run on the main thread, where the
        // adapter and toasts can be touched.
        service.getUserPosts().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<BaseResBean<PostNetBean>>() {
            @Override
            public void accept(BaseResBean<PostNetBean> bean) throws Exception {
                try {
                    hud.dismiss();
                } catch (Exception e) {
                }
                String msg = QST_RetrofitApi.judgeResponse(bean);

                if ("请求成功".equals(msg)) {
                    datas = bean.getOut_data().getUserPostDTOList();
                    // A null or empty list leaves the adapter showing whatever rows it had before.
                    if (StringUtils.isNotEmpty(datas)) {
                        adapter.setDatas(datas);
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    ToastUtils.show(msg);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) throws Exception {
                try {
                    hud.dismiss();
                } catch (Exception e1) {
                }
                ToastUtils.show(R.string.tip_server_busy);
            }
        });
    }

    @OnClick({ R.id.addresses_confirm})
    public void onClick(View v) {
        if (v.getId() == R.id.addresses_confirm) {
            //完成选择
            ToastUtils.show(adapter.getSelectPos()+"");
            if (adapter == null || adapter.getSelectPos() < 0) {
                ToastUtils.show("请选择地址");
            } else {
                // The index comes from the "pos" preference, with -1 as the default. The bounds
                // test makes a missing or out-of-range value do nothing. For example, pos 3 with
                // two loaded addresses sends no request.
                int pos = PreferencesUtils.getInt(this, "pos",-1);
                if(pos > -1 && datas != null && pos < datas.size()){
                    setMaterialPostInfo(datas.get(pos).getId());
                }

            }
        }
    }

    /**
     * Uses a plain Retrofit Callback instead of RxJava. On Android, Retrofit delivers onResponse
     * and onFailure on the main thread, so the toasts and finish run on the UI thread.
     */
    private void setMaterialPostInfo(String postId) {
        MainService service = QST_RetrofitApi.getDefault().create(MainService.class);
        service.setUserMaterialPostInfo(mid,postId).enqueue(new Callback<BaseResBean>() {
            @Override
            public void onResponse(Call<BaseResBean> call, Response<BaseResBean> response) {

                // onResponse also runs for HTTP error statuses, so the outcome rests only on the
                // message that judgeResponse derives from the body.
                String msg = QST_RetrofitApi.judgeResponse(response.body());
                if ("请求成功".equals(msg)) {
                    ToastUtils.show("资料邮寄地址设置成功");
                    finish();
                } else {
                    ToastUtils.show(msg);
                }
            }

            // Network failures show a busy tip, and the screen stays open.
            @Override
            public void onFailure(Call<BaseResBean> call, Throwable t) {
                ToastUtils.show(R.string.tip_server_busy);
            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Layout that the base activity inflates for the list screen.
     */
    @Override
    public int setContentLayoutId() {
        return R.layout.activity_addresses;
    }
}
