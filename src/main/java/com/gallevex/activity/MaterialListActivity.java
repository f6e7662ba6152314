/*
 * Shows a list of materials with a search field. handleContentView binds the views, sets up the
 * navigation bar and the list, and then loads once through getData(true). getData uses the search
 * text as the keyword, shows a spinner, and calls getCommendMaterail with "0", "200" and that
 * keyword through RxJava, handling the reply on the main thread. A successful reply that has items
 * replaces or extends dataM and hands it to adapterM. The subscription is kept in disposable so
 * that onDestroy can dispose of it.
 */
package com.gallevex.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.hjq.toast.ToastUtils;
import com.dornenia.framework.utils.ScreenUtils;
import com.dornenia.framework.utils.StringUtils;
import com.dornenia.framework.view.QSTNavigateBar;
import com.majunbao.KProgressHUD;
import com.gallevex.R;
import com.gallevex.adapter.MaterialAdapter;
import com.gallevex.beans.HomePageBean;
import com.gallevex.beans.MaterialBean;
import com.gallevex.engins.AppEngine;
import com.gallevex.net.QST_RetrofitApi;
import com.gallevex.net.parambeans.BaseResBean;
import com.gallevex.net.service.MainService;
import com.gallevex.views.RecycleViewListDivider;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class MaterialListActivity extends MyBaseActivity{

    private KProgressHUD hud;
    /**
     * Holds the rows across loads. A refresh load assigns a new list here instead of clearing the
     * old one.
     */
    private List<MaterialBean> dataM =new ArrayList<>();
    /**
     * Holds only the items of the most recent successful reply.
     */
    private List<MaterialBean> tempData;
    private MaterialAdapter adapterM =null;
    /**
     * Holds the running request so onDestroy can cancel it. Each call to getData overwrites it.
     */
    private Disposable disposable;
    @Bind(R.id.materialList_recyclerView)
    RecyclerView materialList;

    @Bind(R.id.materialList_etSearch)
    TextView etSearch;

    private BaseResBean<HomePageBean> body;
    private Intent intent;

    @Override
    public int setContentLayoutId() {
        return R.layout.activity_materiallist;
    }

    @Override
    public void handleContentView(View contentView) {
        super.handleContentView(contentView);
        // Must run before initView, because etSearch and materialList stay null until binding.
        ButterKnife.bind(this);
        this.setNavigateStyle(new QSTNavigateBar.NavigateBarStyle(R.color.color2A97FF, 50,20, 20));
        this.setNavigateTitle("资料列表", R.color.colorFFFFFF, 17);
        this.setNavLeftBtnDrawable(R.drawable.back_w);
        this.setNavigateBarClickListener(new QSTNavigateBar.OnNavigatebarClickListener() {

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
        // The search field here only launches another screen (see initView), so this first load
        // uses whatever text the field holds.
        getData(true);
    }

    private void initView() {

        // Tapping the field opens SearchActivity for a logged-in user and LoginActivity otherwise.
        // No search runs inside this activity.
        etSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(AppEngine.isUserLogin()){
                    intent=new Intent(MaterialListActivity.this,SearchActivity.class);
                }else{
                    intent=new Intent(MaterialListActivity.this,LoginActivity.class);
                }
                startActivity(intent);
            }
        });

        adapterM=new MaterialAdapter();
        adapterM.setShowFooter(false);
        adapterM.setShowAll(true,3);
        materialList.setLayoutManager(new LinearLayoutManager(this,RecyclerView.VERTICAL,false));
        materialList.setAdapter(adapterM);
        materialList.addItemDecoration(new RecycleViewListDivider(this,LinearLayoutManager.VERTICAL, ScreenUtils.Dp2Px(10),getResources().getColor(R.color.colorEEF2F6)));
    }

    @SuppressLint("CheckResult")
    private void getData(final boolean refresh) {
        // Concatenating with "" yields a String from the CharSequence that getText returns.
        String keyword=""+etSearch.getText();
        MainService service= QST_RetrofitApi.getDefault().create(MainService.class);
        // A new HUD is built on each call and stored in hud. The callbacks dismiss whatever hud
        // refers to when they run.
        hud = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Please wait");
        // The try block keeps an exception from the HUD from stopping the request.
        try {
            hud.show();
        } catch (Exception e) {

        }
        // subscribeOn(Schedulers.io()) runs the network call off the main thread. observeOn moves
        // both consumers back to the main thread so they can update the adapter and show toasts.
        disposable = service.getCommendMaterail("0","200",keyword).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResBean<List<MaterialBean>>>() {
                    @Override
                    public void accept(BaseResBean<List<MaterialBean>> bean) throws Exception {
                        try {
                            hud.dismiss();
                        } catch (Exception e) {
                        }
                        // judgeResponse turns the reply into a message. Only the exact text 请求成功
                        // counts as success, and any other text is shown as a toast.
                        String result=QST_RetrofitApi.judgeResponse(bean);
                        if("请求成功".equals(result)){
                            tempData=bean.getOut_data();
                            // When items are present, refresh true starts dataM over and refresh
                            // false appends to it. When no items come back, dataM and the adapter
                            // keep their old rows.
                            if(StringUtils.isNotEmpty(tempData)){
                                if(refresh){
                                    dataM=new ArrayList<>();
                                }
                                dataM.addAll(tempData);
                                adapterM.setDatas(dataM);
                                adapterM.notifyDataSetChanged();
                            }
                            // This test is the negation of the one above, so on success exactly
                            // one branch runs. A reply with no items only shows the toast.
                            if(!StringUtils.isNotEmpty(tempData)){
                                ToastUtils.show("没有更多了");
                            }
                        }else{
                            ToastUtils.show(result);
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        try {
                            hud.dismiss();
                        } catch (Exception e) {
                        }
                        // Request and parsing errors end here. The user sees the busy-server
                        // string resource, not a server message.
                        ToastUtils.show(R.string.tip_server_busy);
                    }
                });
    }

    @Override
    public void onDestroy() {
        // disposable is null if getData never subscribed. Disposing it keeps a late reply from
        // reaching the consumers after the activity is destroyed.
        if (disposable != null) {
            disposable.dispose();
        }
        super.onDestroy();
    }
}
