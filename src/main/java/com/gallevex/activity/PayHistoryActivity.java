/*
 * Shows the user's payment history as a paged list with pull-to-refresh and load-more on scroll.
 * getData requests a page of 10 rows, keeps the call in pendingCall, and appends to or replaces
 * datas when the reply returns. The first load and pull-to-refresh pass true; reaching the end of
 * the list passes false. pendingCall lets a refresh cancel an older request and lets each callback
 * drop replies that are no longer current.
 */
package com.gallevex.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.hjq.toast.ToastUtils;
import com.dornenia.framework.view.QSTNavigateBar;
import com.gallevex.R;
import com.gallevex.adapter.PayHistoryAdapter;
import com.gallevex.beans.PayHistoryBean;
import com.gallevex.beans.PayHistoryListBean;
import com.gallevex.net.QST_RetrofitApi;
import com.gallevex.net.parambeans.BaseResBean;
import com.gallevex.net.service.MainService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 说明：消费记录
 *
 */
public class PayHistoryActivity extends MyBaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    @Bind(R.id.recyclerview)
    RecyclerView recyclerView;
    @Bind(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    private PayHistoryAdapter adapter;
    //滑动到底部时加载更多，此变量记录最后一个可见行在集合中的下标
    private int lastVisibleItem = -1;

    /**
     * The list the adapter shows; a refresh replaces it with a new list instead of clearing it.
     */
    private List<PayHistoryBean> datas = new ArrayList<PayHistoryBean>();

    //当前正在进行的请求，没有请求时为null
    private Call<BaseResBean<PayHistoryListBean>> pendingCall;

    @Override
    public void handleContentView(View view) {
        super.handleContentView(view);
        ButterKnife.bind(this);
        setNavigateStyle(new QSTNavigateBar.NavigateBarStyle(R.color.color2A97FF, 50, 20, 20));
        setNavigateTitle("消费记录", R.color.colorFFFFFF, 17);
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
        getData(true);
    }

    @Override
    public int setContentLayoutId() {
        return R.layout.activity_payhistory;
    }

    /**
     * 初始化下拉刷新、列表和上拉加载更多
     */
    private void initView() {
        swipeRefreshLayout.setOnRefreshListener(this);
        adapter = new PayHistoryAdapter();
        final LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        adapter.setDatas(datas);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //如果当前不能再向下滑动视为滑到了底部
                if (newState == RecyclerView.SCROLL_STATE_IDLE && adapter.getItemCount() >= 10 && adapter.getItemCount() % 10 == 0 &&  lastVisibleItem + 1 == adapter.getItemCount()) {
                    // Loads more only when scrolling has stopped, the list holds whole pages of 10
                    // rows (a part page is the last one), and the last visible row is the final item.
                    getData(false);
                }
            }

            // Updated on every scroll, so the idle check above sees the last row the user can see.
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //获取最后一个可见行在集合中的下标
                lastVisibleItem = manager.findLastVisibleItemPosition();
            }

        });
    }

    /**
     * 获取数据
     */
    private void getData(final boolean isRefresh) {
        // A load-more while any request is in flight is dropped. A refresh goes ahead and cancels
        // the older request instead.
        if (!isRefresh && pendingCall != null) {
            return;
        }
        if (pendingCall != null) {
            pendingCall.cancel();
        }
        MainService mainService = QST_RetrofitApi.getDefault().create(MainService.class);

        // Next page from the row count: 20 rows gives 20/10+1 = 3, and 25 rows also gives 3.
        int page=adapter.getItemCount()/10+1;
        Map<String,Object> params=new HashMap<String,Object>();
        if (isRefresh){
            // A refresh asks for page 0, whatever the list holds.
            page=0;
        }
        params.put("page",page);
        params.put("count",10);//每页条数

        Call<BaseResBean<PayHistoryListBean>> call = mainService.getPayHistory(params);
        // Set before enqueue so both callbacks can compare their call against it.
        pendingCall = call;

        // The spinner shows for load-more as well, not only for pull-to-refresh.
        swipeRefreshLayout.setRefreshing(true);
        call.enqueue(new retrofit2.Callback<BaseResBean<PayHistoryListBean>>() {
            @Override
            public void onResponse(Call<BaseResBean<PayHistoryListBean>> call, Response<BaseResBean<PayHistoryListBean>> response) {
                // A reply for a call that a refresh has replaced is ignored, so it neither clears
                // pendingCall nor changes the list.
                if (call != pendingCall) {
                    return;
                }
                pendingCall = null;
                swipeRefreshLayout.setRefreshing(false);

                BaseResBean<PayHistoryListBean> bean = response.body();
                String msg = QST_RetrofitApi.judgeResponse(bean);

                if ("请求成功".equals(msg)) {
                    PayHistoryListBean beans = bean.getOut_data();

                    // A count below 1 shows the empty toast and keeps the current rows, even on
                    // refresh.
                    if (beans.getCount()<1){
                        ToastUtils.show("暂无消费记录");
                    }else{

                        // isRefresh is final so the callback can read it. A refresh starts a new
                        // list; load-more appends to the current one.
                        if (isRefresh){
                            datas = new ArrayList<PayHistoryBean>();//刷新数据时清空数据源
                        }
                        for(PayHistoryBean eb1: beans.getConsumptionList() ){
                            datas.add(eb1);
                        }
                        // The list is passed again so that after a refresh the adapter gets the
                        // new list object.
                        adapter.setDatas(datas);
                    }
                } else {
                    ToastUtils.show(msg);
                }
            }

            @Override
            public void onFailure(Call<BaseResBean<PayHistoryListBean>> call, Throwable t) {
                // Same staleness check as onResponse. A call cancelled by a refresh ends up here,
                // and it is ignored because pendingCall already points at its replacement.
                if (call != pendingCall) {
                    return;
                }
                pendingCall = null;

                swipeRefreshLayout.setRefreshing(false);

                ToastUtils.show(R.string.tip_server_busy);
            }
        });
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads from the start.
        getData(true);
    }
}
