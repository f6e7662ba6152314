/*
 * Lists the user's wishes, fetched by school and by major, and lets the user delete them or add
 * new ones. handleContentView sets up the bar and may open WishAddActivity at once, then calls
 * initView to attach the adapter and getData to fill it. Fetches and deletions run asynchronously
 * and change the shared datas list, which is handed to the adapter after every change. When
 * WishAddActivity returns success under request code 43520, this screen closes as well.
 */
package com.gallevex.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.hjq.toast.ToastUtils;
import com.dornenia.framework.utils.StringUtils;
import com.dornenia.framework.view.QSTNavigateBar;
import com.majunbao.KProgressHUD;
import com.gallevex.R;
import com.gallevex.adapter.WishAdapter;
import com.gallevex.beans.WishBean;
import com.gallevex.net.QST_RetrofitApi;
import com.gallevex.net.parambeans.BaseResBean;
import com.gallevex.net.service.MainService;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WishShowActivity extends MyBaseActivity {

    /**
     * Adapter created in initView; the callbacks of getData and del call it, so initView must run
     * before getData.
     */
    private WishAdapter adapter = null;
    /**
     * Working copy of the shown wishes; positions reported by the adapter index into it, and
     * getData replaces it with a new list before refilling.
     */
    private List<WishBean> datas = new ArrayList<>();
    @Bind(R.id.wishshow_list)
    RecyclerView recyclerView;
    private KProgressHUD hud;

    @Override
    public void handleContentView(View contentView) {
        super.handleContentView(contentView);
        ButterKnife.bind(this);
        setNavigateStyle(new QSTNavigateBar.NavigateBarStyle(R.color.color2A97FF, 50, 20, 20));
        setNavigateTitle("查看志愿", R.color.colorFFFFFF, 17);
        setNavLeftBtnDrawable(R.drawable.back_w);
        setNavigateBarClickListener(new QSTNavigateBar.OnNavigatebarClickListener() {

            @Override
            public void onRightBtnClick() {
            }

            @Override
            public void onLeftBtnClick() {
                finish();
            }

            @Override
            public void onTitleClick() {
            }
        });

        Intent i = getIntent();
        if(i!=null)
          {
            String z = i.getStringExtra("tvAddWish");
            // Any non-empty label other than this screen's own title 查看志愿 opens the add form right
            // away; the list below is still loaded behind it.
            if(StringUtils.isNotEmpty(z)&&(!z.equals("查看志愿"))) {
                startActivityForResult(new Intent(WishShowActivity.this, WishAddActivity.class), 43520);
            }

            }
        initView();
        getData();
    }

    private void initView() {
        adapter = new WishAdapter();
        // Only operate code 0 is handled, by deleting the wish at that position; any other code
        // from the adapter is ignored.
        adapter.setCurTab(0);
        adapter.setListner(new WishAdapter.OnWishOperateListner() {
            @Override
            public void onWishOperate(int position, int operate) {
                if (operate == 0) {
                    del(position);
                }
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        // Request code 43520 is shared with the launch in handleContentView, so onActivityResult
        // treats both launches the same way.
        findViewById(R.id.wishshow_add).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                startActivityForResult(new Intent(WishShowActivity.this, WishAddActivity.class), 43520);
            }

        });
    }


    /**
     * 删除心愿
     *
     * @param position
     */
    private void del(final int position) {
        MainService mainService = QST_RetrofitApi.getDefault().create(MainService.class);
        // position must still be a valid index into datas when this runs, because the id sent to
        // the server is read from that entry.
        Call<BaseResBean> call = mainService.delWish(datas.get(position).getId());
        hud = KProgressHUD.create(WishShowActivity.this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Please wait");
        try {
            hud.show();
        } catch (Exception e) {

        }

        call.enqueue(new Callback<BaseResBean>() {
            @Override
            public void onResponse(Call<BaseResBean> call, Response<BaseResBean> response) {
                try {
                    hud.dismiss();
                } catch (Exception ex) {

                }

                String msg = QST_RetrofitApi.judgeResponse(response.body());
                // judgeResponse turns the body into a message, and only the exact text 请求成功 counts
                // as success. On success the item is removed locally at the same position instead
                // of reloading; otherwise the message is shown as a toast.
                if ("请求成功".equals(msg)) {
                    datas.remove(position);
                    adapter.setDatas(datas);
                    adapter.notifyDataSetChanged();
                } else {
                    ToastUtils.show(msg);
                }
            }

            @Override
            public void onFailure(Call<BaseResBean> call, Throwable t) {
                try {
                    hud.dismiss();
                } catch (Exception ex) {

                }
                ToastUtils.show(R.string.tip_server_busy);
            }

        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful add closes this list too, rather than reloading it; cancelling or any other
        // result leaves the list as it is.
        if (requestCode == 43520 && resultCode == RESULT_OK) {
            finish();
        }
    }


    /**
     * 获取志愿
     */
    private void getData() {
        // 先根据就读学校获取志愿
        datas = new ArrayList<>();
        // datas was just replaced with a fresh list, so both replies append to it. The school
        // request is the only one tied to the spinner, and its failure only dismisses the spinner,
        // with no message.
        MainService mainService = QST_RetrofitApi.getDefault().create(MainService.class);
        Call<BaseResBean<List<WishBean>>> call = mainService.getWishesBySchool();
        hud = KProgressHUD.create(WishShowActivity.this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Please wait");
        try {
            hud.show();
        } catch (Exception e) {

        }

        call.enqueue(new Callback<BaseResBean<List<WishBean>>>() {
            @Override
            public void onResponse(Call<BaseResBean<List<WishBean>>> call, Response<BaseResBean<List<WishBean>>> response) {
                try {
                    hud.dismiss();
                } catch (Exception ex) {

                }

                BaseResBean<List<WishBean>> bodyBean = response.body();
                String msg = QST_RetrofitApi.judgeResponse(bodyBean);
                if ("请求成功".equals(msg)) {
                    // Results are appended rather than assigned because the major request below
                    // adds to the same list; which group comes first depends on which reply
                    // arrives first.
                    datas.addAll(bodyBean.getOut_data());
                    adapter.setDatas(datas);
                    adapter.notifyDataSetChanged();
                } else {
                    ToastUtils.show(msg);
                }
            }

            @Override
            public void onFailure(Call<BaseResBean<List<WishBean>>> call, Throwable t) {
                try {
                    hud.dismiss();
                } catch (Exception ex) {

                }
            }

        });

        // 根据专业获取志愿
        QST_RetrofitApi.getDefault().create(MainService.class).getWishesByMajor().enqueue(new Callback<BaseResBean<List<WishBean>>>() {
            @Override
            public void onResponse(Call<BaseResBean<List<WishBean>>> call, Response<BaseResBean<List<WishBean>>> response) {
                // The major request runs in parallel with the school request, has no spinner and
                // ignores network failures; only a server message other than success is shown.
                BaseResBean<List<WishBean>> bodyBean = response.body();
                String msg = QST_RetrofitApi.judgeResponse(bodyBean);
                if ("请求成功".equals(msg)) {
                    datas.addAll(bodyBean.getOut_data());
                    adapter.setDatas(datas);
                    adapter.notifyDataSetChanged();
                } else {
                    ToastUtils.show(msg);
                }
            }

            @Override
            public void onFailure(Call<BaseResBean<List<WishBean>>> call, Throwable t) {
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();


    }

    @Override
    public int setContentLayoutId() {
        return R.layout.activity_wishshow;
    }
}
