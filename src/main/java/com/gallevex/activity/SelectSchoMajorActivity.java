/*
 * Lets the user pick one school, one institute of a school, or one major of an institute from a
 * server list, and returns its id and name. Intent extras choose the level: a non-empty mid lists
 * majors, otherwise a non-empty schoolId lists institutes, otherwise schools are listed. getData
 * loads the list on open and the search key re-runs the same query with the typed keyword. A row
 * tap stores selectBean, and onClick returns that bean.
 */
package com.gallevex.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hjq.toast.ToastUtils;
import com.dornenia.framework.utils.StringUtils;
import com.dornenia.framework.view.QSTNavigateBar;
import com.majunbao.KProgressHUD;
import com.gallevex.R;
import com.gallevex.adapter.WishAddAdapter;
import com.gallevex.beans.TempBean;
import com.gallevex.net.QST_RetrofitApi;
import com.gallevex.net.parambeans.BaseResBean;
import com.gallevex.net.service.MainService;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 学校专业选择
 *
 */
public class SelectSchoMajorActivity extends MyBaseActivity {

    @Bind(R.id.selectSchoolMajor_search)
    EditText etSearch;
    @Bind(R.id.selectSchoolMajor_recycler)
    RecyclerView recyclerView;

    private List<TempBean> datas = new ArrayList<>();
    private WishAddAdapter adapter = null;
    private String schoolId;
    private KProgressHUD hud;
    /**
     * A row tap sets this and onClick reads it, with null meaning nothing has been picked. It
     * keeps its value until another row is tapped.
     */
    private TempBean selectBean = null;
    private String mid;
    private String flag;

    @Override
    public void handleContentView(View contentView) {
        super.handleContentView(contentView);
        ButterKnife.bind(this);
        if (getIntent() != null) {
            schoolId = getIntent().getStringExtra("id");
            mid = getIntent().getStringExtra("mid");
            flag=getIntent().getStringExtra("flag");
            Log.d("aaa", "mid: "+mid);
            Log.d("aaa", "schoolId: "+schoolId);

        }

        setNavigateStyle(new QSTNavigateBar.NavigateBarStyle(R.color.color2A97FF, 50, 20, 20));
        // The title tests schoolId first and then mid, while both request paths below test mid
        // first.
        setNavigateTitle(StringUtils.isNotEmpty(schoolId) ? "选择学院" : ( StringUtils.isNotEmpty(mid)?"选择专业":"选择学校"), R.color.colorFFFFFF, 17);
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
        getData();
    }

    private void initView() {
        adapter = new WishAddAdapter();
        adapter.setListner(new WishAddAdapter.OnWishaddItemClickListner() {
            @Override
            public void onWishaddItemClick(int pos) {
                // The bean is read from the adapter's current list, so pos must index the rows
                // shown at tap time. setSelectPos lets the adapter mark that row.
                selectBean = adapter.datas.get(pos);
                adapter.setSelectPos(pos);
            }
        });


        adapter.setShowFooter(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        etSearch.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        etSearch.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                // Search here asks the server instead of filtering locally. It makes the same
                // three-way choice as getData, with mid first, then schoolId, then schools, and
                // passes the typed text as the keyword.
                if (i == KeyEvent.KEYCODE_ENTER && etSearch.getImeOptions() == EditorInfo.IME_ACTION_SEARCH) {

                    etSearch.clearFocus();
                    MainService mainService = QST_RetrofitApi.getDefault().create(MainService.class);
                    Call<BaseResBean<List<TempBean>>> schoolCall;
                    if (StringUtils.isNotEmpty(mid)) {
                        Log.d("aaa", "专业: ");
                        schoolCall = mainService.getAllMajorByInstitute(mid,etSearch.getText().toString());

                    } else {
                        if (StringUtils.isNotEmpty(schoolId)) {

                            schoolCall = mainService.getAllInstitutes(schoolId,etSearch.getText().toString());
                            Log.d("aaa", "学院: ");

                        } else {
                            schoolCall = mainService.getAllSchools("0", "-1", etSearch.getText().toString());
                            Log.d("aaa", "学校: ");

                        }
                    }

                    // No HUD is shown for search, but hideProgress is still called on both
                    // outcomes. Success replaces datas and the adapter's rows, while failure keeps
                    // the old rows and shows a toast.
                    schoolCall.enqueue(new Callback<BaseResBean<List<TempBean>>>() {

                        @Override
                        public void onResponse(Call<BaseResBean<List<TempBean>>> call, Response<BaseResBean<List<TempBean>>> response) {
                            hideProgress();
                            BaseResBean<List<TempBean>> resBean = response.body();
                            if ("请求成功".equals(QST_RetrofitApi.judgeResponse(resBean))) {
                                datas = resBean.getOut_data();
                                adapter.setDatas(datas);
                                adapter.notifyDataSetChanged();
                            } else {
                                ToastUtils.show("数据获取失败");
                            }
                        }

                        @Override
                        public void onFailure(Call<BaseResBean<List<TempBean>>> call, Throwable t) {
                            hideProgress();
                            ToastUtils.show(R.string.tip_server_busy);
                        }
                    });
                    // Returning true consumes the Enter event after the request is queued. Other
                    // keys return false and are left to the field.
                    return true;
                }
                return false;
            }
        });


    }

    @Override
    public int setContentLayoutId() {
        return R.layout.activity_select_schoolmajor;
    }

    @OnClick({R.id.selectSchoolMajor_done})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.selectSchoolMajor_done:
                // A row must have been tapped. The toast names the level that is listed.
                if (selectBean == null) {
                    ToastUtils.show("您还未选择" + (StringUtils.isNotEmpty(mid) ? "专业" : (StringUtils.isNotEmpty(schoolId) ? "学院" : "学校")));
                    return;
                }
                // Only the single picked bean's id and name are returned, with no separators.
                Intent data = new Intent();
                data.putExtra("id", selectBean.getId());
                data.putExtra("name", selectBean.getName());
                setResult(RESULT_OK, data);
                finish();
                break;
        }
    }

    /**
     * This runs once on open with an empty keyword, so the unfiltered list for the chosen level is
     * fetched. mid takes priority over schoolId, and with neither set all schools are requested.
     */
    private void getData() {
        MainService mainService = QST_RetrofitApi.getDefault().create(MainService.class);
        Call<BaseResBean<List<TempBean>>> schoolCall;
        if (StringUtils.isNotEmpty(mid)) {
            Log.d("aaa", "专业: ");
            schoolCall = mainService.getAllMajorByInstitute(mid,"");

        } else {
            if (StringUtils.isNotEmpty(schoolId)) {
                schoolCall = mainService.getAllInstitutes(schoolId,"");
                Log.d("aaa", "学院: ");

            } else {
                schoolCall = mainService.getAllSchools("0", "-1", "");
                Log.d("aaa", "学校: ");


            }
        }


        hud = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Please wait");
        // Any exception from showing the HUD is swallowed so the request is still sent, and
        // dismiss is guarded the same way.
        try {
            hud.show();
        } catch (Exception e) {
        }
        schoolCall.enqueue(new Callback<BaseResBean<List<TempBean>>>() {
            @Override
            public void onResponse(Call<BaseResBean<List<TempBean>>> call, Response<BaseResBean<List<TempBean>>> response) {
                try {
                    hud.dismiss();
                } catch (Exception e) {
                }
                BaseResBean<List<TempBean>> resBean = response.body();
                // Success is decided by the text judgeResponse returns. On any other result the
                // old list stays and a toast is shown.
                if ("请求成功".equals(QST_RetrofitApi.judgeResponse(resBean))) {
                    datas = resBean.getOut_data();
                    adapter.setDatas(datas);
                    adapter.notifyDataSetChanged();
                } else {
                    ToastUtils.show("数据获取失败");
                }
            }

            @Override
            public void onFailure(Call<BaseResBean<List<TempBean>>> call, Throwable t) {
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

}
