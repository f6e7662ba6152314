/*
 * Shows the complaint list in a vertical RecyclerView. initView sets up the adapter, layout
 * manager and divider once when the content view is handled, and every onResume sends a fresh
 * request, so the list reloads each time the screen returns to the front. The request runs through
 * Retrofit's enqueue with a spinner shown; on success the adapter receives the user list from the
 * response payload, and otherwise a toast shows the server message or a busy tip.
 */
package com.gallevex.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.hjq.toast.ToastUtils;
import com.dornenia.framework.utils.ScreenUtils;
import com.dornenia.framework.view.QSTNavigateBar;
import com.majunbao.KProgressHUD;
import com.gallevex.R;
import com.gallevex.adapter.ComplaintAdapter;
import com.gallevex.beans.ComplaintNetBean;
import com.gallevex.beans.User;
import com.gallevex.net.QST_RetrofitApi;
import com.gallevex.net.parambeans.BaseResBean;
import com.gallevex.net.service.MainService;
import com.gallevex.views.RecycleViewListDivider;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ComplaintListActivity extends MyBaseActivity {

    @Bind(R.id.complaintList_recyclerView)
    RecyclerView complaintList;
    /**
     * Holds the spinner of the most recent request; each callback dismisses the spinner captured
     * for its own request instead.
     */
    private KProgressHUD hud;
    private List<User> datas = new ArrayList<>();
    private ComplaintAdapter adapter = null;
    private String id = "";

    @Override
    public void handleContentView(View view) {
        super.handleContentView(view);

        ButterKnife.bind(this);
        setNavigateStyle(new QSTNavigateBar.NavigateBarStyle(R.color.color2A97FF, 50, 20, 20));
        setNavigateTitle("投诉列表", R.color.colorFFFFFF, 17);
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
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Called on every resume, including the first one after creation, so the initial load
        // happens here.
        getData(true);
    }

    private void initView(){

        adapter = new ComplaintAdapter();
        // Adapter and layout manager are set before any data arrives, so each response only has to
        // hand over a new list.
        complaintList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        complaintList.setAdapter(adapter);
        // Adds a divider of 10 dp, converted to pixels, using the colorEEF2F6 resource.
        complaintList.addItemDecoration(new RecycleViewListDivider(this, LinearLayoutManager.VERTICAL, ScreenUtils.Dp2Px(10.0F), getResources().getColor(R.color.colorEEF2F6)));

    }

    private void getData(boolean isRefresh) {
        // This local Call shares its name with the RecyclerView field and hides it inside getData,
        // so complaintList below refers to the request.
        Call<BaseResBean<ComplaintNetBean>> complaintList = QST_RetrofitApi.getDefault().create(MainService.class).getComplaintList();

        // The final local lets each callback dismiss the spinner it showed, even if a later resume
        // has replaced hud.
        final KProgressHUD dialog = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Please wait");
        hud = dialog;
        try {
            hud.show();
        } catch (Exception e) {
        }

        complaintList.enqueue(new Callback<BaseResBean<ComplaintNetBean>>() {
            @Override
            public void onResponse(Call<BaseResBean<ComplaintNetBean>> call, Response<BaseResBean<ComplaintNetBean>> response) {
                try {
                    dialog.dismiss();
                } catch (Exception e) {
                }

                BaseResBean<ComplaintNetBean> body = response.body();
                String result = QST_RetrofitApi.judgeResponse(body);
                // On the success text the payload's user list goes to the adapter through
                // setDatas, then a full redraw is requested.
                if("请求成功".equals(result)) {
                    ComplaintNetBean out_data = body.getOut_data();
                    adapter.setDatas(out_data.getUserList());
                    adapter.notifyDataSetChanged();
                }else{
                    ToastUtils.show(result);
                }
            }

            @Override
            public void onFailure(Call<BaseResBean<ComplaintNetBean>> call, Throwable t) {
                try {
                    dialog.dismiss();
                } catch (Exception e) {
                }

                ToastUtils.show(R.string.tip_server_busy);
            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int setContentLayoutId() {
        return R.layout.activity_complaintlist;
    }
}
