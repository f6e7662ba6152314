/*
 * Lists the recorded videos of one course, identified by the "id" extra of the launching Intent.
 * handleContentView hides the search box and finishes at once when the id is empty. Otherwise it
 * builds the list in initView and loads it with getData. getData fetches the record details with
 * Retrofit, sorts the returned entries with ChatGroupTimeOrder and hands them to the adapter.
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
import com.gallevex.adapter.CourseVideoAdapter;
import com.gallevex.beans.ChatGroupTimeOrder;
import com.gallevex.beans.CourseVideoBean;
import com.gallevex.net.QST_RetrofitApi;
import com.gallevex.net.service.MainService;
import com.gallevex.views.RecycleViewListDivider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VideoOfCourseActivity extends MyBaseActivity {


    @Bind(R.id.materialList_recyclerView)
    RecyclerView materialList;
    @Bind(R.id.materialList_etSearch)
    TextView etSearch;
    private List<CourseVideoBean> dataM = new ArrayList<>();
    private CourseVideoAdapter adapterM = null;
    private KProgressHUD hud;
    private String id = "";


    @Override
    public void handleContentView(View v) {
        super.handleContentView(v);
        ButterKnife.bind(this);

        setNavigateStyle(new QSTNavigateBar.NavigateBarStyle(R.color.color2A97FF,50,20,20));
        setNavigateTitle("课程回放", R.color.colorFFFFFF,17);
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

        etSearch.setVisibility(View.GONE);
        if(getIntent()!=null){
            id = getIntent().getStringExtra("id");
        }
        // Returning right after finish keeps initView and getData from running without a course
        // id.
        if(!StringUtils.isNotEmpty(id)){
            ToastUtils.show("课程不存在");
            finish();
            return;
        }

        initView();

        getData(true);
    }

    private void initView() {

        // The Enter key reloads only while imeOptions is IME_ACTION_SEARCH, which this line sets.
        // The listener then clears focus, refreshes the list and returns true to consume the key.
        etSearch.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        etSearch.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    if (etSearch.getImeOptions() == EditorInfo.IME_ACTION_SEARCH) {
                        etSearch.clearFocus();
                        getData(true);
                        return true;
                    }
                }
                // Other keys return false, so the text view handles them as usual.
                return false;
            }
        });


        adapterM = new CourseVideoAdapter();
        materialList.setLayoutManager(new LinearLayoutManager(VideoOfCourseActivity.this, LinearLayoutManager.VERTICAL,false));
        materialList.setAdapter(adapterM);
        // Rows are separated by a 10 dp divider drawn in colorEEF2F6.
        materialList.addItemDecoration(new RecycleViewListDivider(this, LinearLayoutManager.VERTICAL, ScreenUtils.Dp2Px(10), getResources().getColor(R.color.colorEEF2F6)));


    }

    private void getData(final boolean isRefresh){

        // The request uses the id with every "g_" removed, so an extra of "g_42" is sent as "42".
        Call<CourseVideoBean> call = QST_RetrofitApi.getDefault().create(MainService.class).getRecordDetail(id.replace("g_",""));

        call.enqueue(new Callback<CourseVideoBean>() {
            @Override
            public void onResponse(Call<CourseVideoBean> call, Response<CourseVideoBean> response) {
                try {
                    hud.dismiss();
                }
                catch (Exception e)
                {

                }

                CourseVideoBean tBean = response.body();
                // A reply with no body leaves the current list unchanged.
                if(tBean!=null) {
                    List t= tBean.getR();
                    // The returned list is sorted in place before the adapter receives it, so the
                    // adapter shows the entries in the comparator's order.
                    Collections.sort(t,new ChatGroupTimeOrder());
                    adapterM.setDatas(t);
                    adapterM.notifyDataSetChanged();
                }
            }

            // Failures are ignored: no message is shown and the list keeps its previous content.
            @Override
            public void onFailure(Call<CourseVideoBean> call, Throwable t) {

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
