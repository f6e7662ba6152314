/*
 * Shows the teaching materials of one teacher. handleContentView reads the teacher id from the
 * launching intent and closes the screen with a toast when the id is empty. Otherwise it sets up
 * the RecyclerView with a MaterialAdapter and loads the data. getData calls
 * MainService.getTeacherMaterials asynchronously through Retrofit, shows a spinner while it waits,
 * and on success refills dataM from the reply's material list. The reply is typed as
 * CourseListBean, and dataM, adapterM and hud are shared between the setup code and the network
 * callbacks.
 */
package com.gallevex.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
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
import com.gallevex.beans.CourseListBean;
import com.gallevex.beans.MaterialBean;
import com.gallevex.net.QST_RetrofitApi;
import com.gallevex.net.parambeans.BaseResBean;
import com.gallevex.net.service.MainService;
import com.gallevex.views.RecycleViewListDivider;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TMaterialListActivity extends MyBaseActivity {

    @Bind(R.id.materialList_recyclerView)
    RecyclerView materialList;
    @Bind(R.id.materialList_etSearch)
    TextView etSearch;
    /**
     * The list given to the adapter; a refresh replaces this object, so the callback passes it to
     * setDatas again each time.
     */
    private List<MaterialBean> dataM = new ArrayList<>();
    private MaterialAdapter adapterM = null;
    private KProgressHUD hud;
    /**
     * getStringExtra returns null when the intent has no "id" extra, so this can end up null
     * rather than empty.
     */
    private String teacherId = "";

    @Override
    public void handleContentView(View view) {
        super.handleContentView(view);
        ButterKnife.bind(this);
        setNavigateStyle(new QSTNavigateBar.NavigateBarStyle(R.color.color2A97FF, 50, 20, 20));
        setNavigateTitle("资料列表", R.color.colorFFFFFF, 17);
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
        // The search field is hidden here, though initView still gives it an Enter-key listener.
        etSearch.setVisibility(View.GONE);
        if (getIntent() != null) {
            teacherId = getIntent().getStringExtra("id");
        }
        // The return keeps initView and getData from running after finish, so no request goes out
        // without a teacher id that passes this check.
        if (!StringUtils.isNotEmpty(teacherId)) {
            ToastUtils.show("教师资料获取失败");
            finish();
            return;
        }
        // initView must come first because the response callback uses adapterM.
        initView();
        getData(true);
    }

    private void initView() {
        etSearch.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        // An Enter key press while the search IME action is set reloads the whole list. The
        // request sends only teacherId, so typed text does not change the result.
        etSearch.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View view, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    if (etSearch.getImeOptions() == EditorInfo.IME_ACTION_SEARCH) {
                        etSearch.clearFocus();
                        getData(true);
                        return true;
                    }
                }
                return false;
            }
        });
        adapterM = new MaterialAdapter();
        adapterM.setShowFooter(false);
        materialList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        materialList.setAdapter(adapterM);
        // Draws a 10 dp divider, converted to pixels, between rows.
        materialList.addItemDecoration(new RecycleViewListDivider(this, LinearLayoutManager.VERTICAL, ScreenUtils.Dp2Px(10), getResources().getColor(R.color.colorEEF2F6)));
    }


    /**
     * Every caller passes true, so each load replaces the list instead of appending.
     */
    private void getData(final boolean isRefresh) {
        Call<BaseResBean<CourseListBean>> call = QST_RetrofitApi.getDefault().create(MainService.class).getTeacherMaterials(teacherId);
        // A new spinner is created per call and kept in hud so the callbacks can dismiss it.
        hud = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Please wait");
        // Errors from showing or dismissing the spinner are swallowed so the request and result
        // handling go on.
        try {
            hud.show();
        } catch (Exception e) {
        }
        // Retrofit runs the call off the main thread and delivers these callbacks on the Android
        // main thread.
        call.enqueue(new Callback<BaseResBean<CourseListBean>>() {
            @Override
            public void onResponse(Call<BaseResBean<CourseListBean>> call, Response<BaseResBean<CourseListBean>> response) {
                try {
                    hud.dismiss();
                } catch (Exception e) {
                }
                // body() is null for an unsuccessful HTTP status and is passed to judgeResponse
                // unchanged.
                BaseResBean<CourseListBean> t = response.body();
                String tip = QST_RetrofitApi.judgeResponse(t);
                // Only the exact success text from judgeResponse loads data; any other text is
                // shown as the message.
                if ("请求成功".equals(tip)) {
                    // Materials come from the material list of the course-list reply, not from its
                    // course list.
                    List<MaterialBean> newDataDtos = t.getOut_data().getMaterialDTOList();
                    if (isRefresh) {
                        dataM = new ArrayList<>();
                    }
                    dataM.addAll(newDataDtos);
                    adapterM.setDatas(dataM);
                    adapterM.notifyDataSetChanged();
                    // An empty batch still clears the list on refresh and then shows the no-more
                    // toast, e.g. a teacher with zero materials sees an empty list and the toast.
                    if (!StringUtils.isNotEmpty(newDataDtos)) {
                        ToastUtils.show("没有更多了");
                    }
                } else {
                    ToastUtils.show(tip);
                }
            }

            @Override
            public void onFailure(Call<BaseResBean<CourseListBean>> call, Throwable t) {
                try {
                    hud.dismiss();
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
        return R.layout.activity_materiallist;
    }
}
