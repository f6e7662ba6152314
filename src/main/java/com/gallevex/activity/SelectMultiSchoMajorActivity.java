/*
 * Lets the user pick several schools or majors from a server list and returns the picks as
 * comma-joined ids and names. handleContentView reads the intent extras and sets up the bar, then
 * initView builds the adapter and search handling, and then getData loads the list. datas holds
 * the full loaded list that search filters, and the adapter holds the selection that onClick
 * reads.
 */
package com.gallevex.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.gallevex.adapter.MultiSelectAdapter;
import com.gallevex.beans.TempBean;
import com.gallevex.net.QST_RetrofitApi;
import com.gallevex.net.parambeans.BaseResBean;
import com.gallevex.net.service.MainService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 多选
 *
 */
public class SelectMultiSchoMajorActivity extends MyBaseActivity {

    @Bind(R.id.selectSchoolMajor_search)
    EditText etSearch;
    @Bind(R.id.selectSchoolMajor_recycler)
    RecyclerView recyclerView;

    private List<TempBean> datas = new ArrayList<>();
    private MultiSelectAdapter adapter = null;
    /**
     * This starts as "-1" but is replaced by the "id" extra whenever an intent exists. A non-empty
     * value lists majors, an empty value lists schools, and "-1" asks for all majors instead of
     * one school's.
     */
    private String schoolId = "-1";
    private KProgressHUD hud;
    /**是否是开课信息*/
    private boolean isCourseUp = false;
    /**
     * These ids are preselected on load and are parsed from the comma-separated "ids" extra; for
     * example, "4,9" gives ["4","9"], which is only read with contains.
     */
    private List<String> ids=new ArrayList<>();

    @Override
    public void handleContentView(View contentView) {
        super.handleContentView(contentView);
        ButterKnife.bind(this);
        if (getIntent() != null) {
            schoolId = getIntent().getStringExtra("id");
            isCourseUp = getIntent().getBooleanExtra("isCourseUp",false);
            ids= Arrays.asList(getIntent().getStringExtra("ids").split(","));
        }
        setNavigateStyle(new QSTNavigateBar.NavigateBarStyle(R.color.color2A97FF, 50, 20, 20));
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

        initView();
        getData();
    }

    private void initView() {
        adapter = new MultiSelectAdapter();
        adapter.setIsCourseUp(isCourseUp);
        adapter.setShowFooter(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        etSearch.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        etSearch.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                // Enter filters only while the IME action is search, which the line above sets.
                // Filtering is local: rows whose names contain the typed text, using
                // case-sensitive String.contains.
                if (i == KeyEvent.KEYCODE_ENTER && etSearch.getImeOptions() == EditorInfo.IME_ACTION_SEARCH) {
                    etSearch.clearFocus();

                    List<TempBean> temDat = new ArrayList<>();
                    for (TempBean bean : datas) {
                        if (bean.getName().contains(etSearch.getText() + "")) {
                            temDat.add(bean);
                        }
                    }
                    // If nothing matches, the whole list is shown again instead of an empty one.
                    // An empty field matches every name.
                    adapter.setDatas(StringUtils.isNotEmpty(temDat) ? temDat : datas);
                    adapter.notifyDataSetChanged();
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
                // With nothing selected, normal mode stops with a toast. Course mode instead adds
                // the "-1" all-majors entry, so the result is never empty.
                if (adapter==null || !StringUtils.isNotEmpty(adapter.getSelection())){
                    if (!isCourseUp){//不是开课信息就必须选择了再发送
                        ToastUtils.show("您还未选择"+(StringUtils.isNotEmpty(schoolId) ? "专业" : "学校"));
                        return;
                    } else {
                        adapter.getSelection().add(new TempBean("-1", "全部专业可见"));
                    }

                }
                Intent data = new Intent();

                // Both strings start with a comma, each entry appends its value plus a comma, and
                // then the first character is cut. For example, ids 3 and 7 give ",3,7," and then
                // "3,7,", so a trailing comma remains.
                String id = ",";
                String name = ",";
                for (TempBean bean : adapter.getSelection()) {
                    id += bean.getId() + ",";
                    name += bean.getName() + ",";
                }
                data.putExtra("id", id.substring(1));
                data.putExtra("name", name.substring(1));
                setResult(RESULT_OK, data);
                finish();
                break;
        }
    }

    /**
     * Chooses one of three requests from schoolId. "-1" calls getAllMajors, another non-empty id
     * asks for that school's majors, and an empty value calls getAllSchools with an empty keyword.
     */
    private void getData() {
        MainService mainService = QST_RetrofitApi.getDefault().create(MainService.class);
        Call<BaseResBean<List<TempBean>>> schoolCall;
        if (StringUtils.isNotEmpty(schoolId)) {
            if ("-1".equals(schoolId)) {
                schoolCall = mainService.getAllMajors("0", "-1");
            } else {
                schoolCall = mainService.getAllMajorBySchool(schoolId);
            }
        } else {
            schoolCall = mainService.getAllSchools("0", "-1", "");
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

                List<TempBean> temDat = new ArrayList<>();
                // Success is decided by the text judgeResponse returns. On any other result datas
                // keeps its old contents and a toast is shown.
                if ("请求成功".equals(QST_RetrofitApi.judgeResponse(resBean))) {
                    datas = resBean.getOut_data();
                    //设置默认选中
                    for (TempBean bean : datas){
                        bean.setSelected(ids.contains(bean.getId()));
                        if (bean.getSelect()){
                            temDat.add(bean);
                        }
                    }
                    adapter.setSelection(temDat);
                    // The all-majors row is inserted at the top after the preselection loop, so
                    // that loop never preselects it.
                    if (isCourseUp){
                        datas.add(0,new TempBean("-1","全部专业可见"));
                    }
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
