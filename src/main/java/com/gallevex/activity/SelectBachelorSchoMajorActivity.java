/*
 * Picker that lists schools, or majors when the intent carries an "id" extra, and returns the
 * chosen item's id and name. Setup reads the extra, sets the title and hint, configures the list
 * and search key, then loads the full list once with getData. The search key filters that list
 * locally by name. Tapping a row stores the selection, and done returns it with RESULT_OK.
 * schoolId decides the title, hint, request and no-selection message, so those four always agree.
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
 * Description: 选择大学、
 */
public class SelectBachelorSchoMajorActivity extends MyBaseActivity {

    @Bind(R.id.selectSchoolMajor_recycler)
    RecyclerView recyclerView;
    @Bind(R.id.selectSchoolMajor_search)
    EditText etSearch;
    private KProgressHUD hud;
    private List<TempBean> datas = new ArrayList<>();
    private WishAddAdapter adapter = null;
    private TempBean selectBean = null;
    private String schoolId = null;

    @Override
    public void handleContentView(View contentView) {
        super.handleContentView(contentView);
        ButterKnife.bind(this);
        if (getIntent() != null) {
            // getStringExtra returns null when the extra is absent, so schoolId stays null and the
            // screen runs in school mode.
            schoolId = getIntent().getStringExtra("id");
            Log.d("aaa", "handleContentView: " + schoolId);
        }
        setNavigateStyle(new QSTNavigateBar.NavigateBarStyle(R.color.color2A97FF, 50, 20, 20));
        // A non-empty schoolId selects the major title; null or empty selects the school title.
        setNavigateTitle(StringUtils.isNotEmpty(schoolId) ? "选择专业" : "选择学校", R.color.colorFFFFFF, 17);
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
        if (StringUtils.isNotEmpty(schoolId)) {
            etSearch.setHint("请输入专业名称");
        } else {
            etSearch.setHint("请输入学校名称");
        }
        initView();
        getData();
    }

    private void initView() {
        adapter = new WishAddAdapter();
        adapter.setListner(new WishAddAdapter.OnWishaddItemClickListner() {
            @Override
            public void onWishaddItemClick(int position) {
                //选中一个对象
                selectBean = adapter.datas.get(position);
                adapter.setSelectPos(position);
            }
        });
        adapter.setShowFooter(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        etSearch.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        etSearch.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_ENTER && etSearch.getImeOptions() == EditorInfo.IME_ACTION_SEARCH) {
                etSearch.clearFocus();
                List<TempBean> temps = new ArrayList<>();
                for (TempBean bean : datas) {
                    // This is a case-sensitive substring match, and an empty box matches every
                    // name, so the whole list returns.
                    if (bean.getName().contains(etSearch.getText() + "")) {
                        temps.add(bean);
                    }
                }
                // When nothing matches, the full list is shown instead of an empty one; for
                // example, typing text that is in no name leaves every item visible.
                adapter.setDatas(StringUtils.isNotEmpty(temps) ? temps : datas);
                adapter.notifyDataSetChanged();
                return true;
            }
            return false;
        });
    }

    @OnClick({R.id.selectSchoolMajor_done})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.selectSchoolMajor_done:
                // With nothing picked, the user gets a toast naming the missing kind and the
                // screen stays open.
                if (selectBean == null) {
                    ToastUtils.show("您还未选择" + (StringUtils.isNotEmpty(schoolId) ? "专业" : "学校"));
                    return;
                }
                Intent intent = new Intent();
                // The caller reads the result from the "id" and "name" extras.
                intent.putExtra("id", selectBean.getId());
                intent.putExtra("name", selectBean.getName());
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    private void getData() {
        MainService service = QST_RetrofitApi.getDefault().create(MainService.class);
        // schoolId only decides which endpoint is called; both calls pass the same three
        // arguments.
        Call<BaseResBean<List<TempBean>>> call = StringUtils.isNotEmpty(schoolId) ? service.getAllBachelorMajor("0", "-1", "") : service.getAllBachelorSchool("0", "-1", "");
        hud = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Please wait");
        try {
            hud.show();
        } catch (Exception e) {
        }
        call.enqueue(new Callback<BaseResBean<List<TempBean>>>() {
            @Override
            public void onResponse(Call<BaseResBean<List<TempBean>>> call, Response<BaseResBean<List<TempBean>>> response) {
                try {
                    hud.dismiss();
                } catch (Exception e) {
                }
                BaseResBean<List<TempBean>> bean = response.body();
                String s = QST_RetrofitApi.judgeResponse(bean);
                if ("请求成功".equals(s)) {
                    // Keeping the server list in datas lets later key presses filter the full
                    // list, not a previous filter result.
                    datas = bean.getOut_data();
                    adapter.setDatas(datas);
                    adapter.notifyDataSetChanged();
                } else {
                    // On a failed response a fixed message is shown rather than the message
                    // returned by judgeResponse.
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

    @Override
    public int setContentLayoutId() {
        return R.layout.activity_select_schoolmajor;
    }
}
