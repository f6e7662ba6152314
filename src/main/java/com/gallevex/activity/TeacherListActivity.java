/*
 * Shows a list of teachers that is fetched from the server when the screen's content view is
 * handled. handleContentView binds the views, styles the navigation bar, sets up the search box
 * and RecyclerView in initView, then calls getData with refresh set. getData shows a progress
 * dialog and queues the Retrofit call. When the reply arrives it dismisses the dialog and either
 * pushes the teachers into the shared dataM list and TeacherAdapter, or shows the error text as a
 * toast. initView must run before getData, because the response callback writes to adapterM.
 */
package com.gallevex.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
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
import com.gallevex.adapter.TeacherAdapter;
import com.gallevex.beans.CourseListBean;
import com.gallevex.beans.TeacherBean;
import com.gallevex.engins.AppEngine;
import com.gallevex.net.QST_RetrofitApi;
import com.gallevex.net.parambeans.BaseResBean;
import com.gallevex.net.service.MainService;
import com.gallevex.views.RecycleViewListDivider;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TeacherListActivity extends MyBaseActivity {


    @Bind(R.id.materialList_recyclerView)
    RecyclerView materialList;
    @Bind(R.id.materialList_etSearch)
    TextView etSearch;
    private List<TeacherBean> dataM = new ArrayList<>();
    private TeacherAdapter adapterM = null;
    private Intent intent;
    private KProgressHUD hud;
    private String teacherId = "";//老师id


    @Override
    public void handleContentView(View v) {
        super.handleContentView(v);
        // Binding must come first, because initView dereferences etSearch and materialList, which
        // stay null until ButterKnife fills them.
        ButterKnife.bind(this);

        setNavigateStyle(new QSTNavigateBar.NavigateBarStyle(R.color.color2A97FF,50,20,20));
        setNavigateTitle("师兄师姐列表", R.color.colorFFFFFF,17);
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

        getData(true);
    }

    private void initView() {

        // The search box acts as a button. Tapping it opens the search screen for a logged-in user
        // and the login screen otherwise, and the chosen Intent is kept in the intent field.
        etSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(AppEngine.isUserLogin()) {
                    intent = new Intent(TeacherListActivity.this, SearchActivity.class);
                }else {
                    intent = new Intent(TeacherListActivity.this, LoginActivity.class);
                }
                startActivity(intent);
            }
        });

        adapterM = new TeacherAdapter();
        adapterM.setShowFooter(false);
        materialList.setLayoutManager(new LinearLayoutManager(TeacherListActivity.this, LinearLayoutManager.VERTICAL,false));
        materialList.setAdapter(adapterM);
        // Adds a 10 dp gap between rows, converted to pixels and drawn in colorEEF2F6.
        materialList.addItemDecoration(new RecycleViewListDivider(this, LinearLayoutManager.VERTICAL, ScreenUtils.Dp2Px(10), getResources().getColor(R.color.colorEEF2F6)));


    }

    private void getData(final boolean isRefresh){

        Call<BaseResBean<CourseListBean>> call = QST_RetrofitApi.getDefault().create(MainService.class).getTeacherList("0","300");
        //loading
        hud = KProgressHUD.create(TeacherListActivity.this).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE).setLabel("Please wait");
        // Any exception from showing the dialog is swallowed so that the request is still queued.
        try {
            hud.show();
        }
        catch (Exception e)
        {

        }
        // enqueue runs the request off the main thread. Retrofit delivers both callbacks on the
        // Android main thread, so they can touch the adapter directly.
        call.enqueue(new Callback<BaseResBean<CourseListBean>>() {
            @Override
            public void onResponse(Call<BaseResBean<CourseListBean>> call, Response<BaseResBean<CourseListBean>> response) {
                try {
                    hud.dismiss();
                }
                catch (Exception e)
                {

                }
                BaseResBean<CourseListBean> tBean = response.body();
                String res = QST_RetrofitApi.judgeResponse(tBean);
                // Only the exact success text from judgeResponse counts as success; any other
                // returned text is shown to the user as it is.
                if("请求成功".equals(res)){
                    List<TeacherBean> t= tBean.getOut_data().getTeacherList();

                    Log.d("haha", "onResponse: "+t.toString());
                    // Every call in this class passes isRefresh as true, so the old rows are
                    // dropped by swapping in a new list before appending, and a reload does not
                    // duplicate teachers.
                    if(isRefresh){
                        dataM = new ArrayList<>();
                    }
                    dataM.addAll(t);
                    adapterM.setDatas(dataM);
                    adapterM.setShowAll(true,10);
                    adapterM.notifyDataSetChanged();

                    // The empty-batch toast comes after the adapter update, so an empty reply on
                    // refresh still leaves the list cleared.
                    if(!StringUtils.isNotEmpty(t)){
                        ToastUtils.show("没有更多了");
                    }

                }else{
                    ToastUtils.show(res);
                }
            }

            @Override
            public void onFailure(Call<BaseResBean<CourseListBean>> call, Throwable t) {

                try {
                    hud.dismiss();
                }
                catch (Exception e)
                {

                }
                // A failure only dismisses the dialog and shows the busy message; dataM and the
                // adapter keep whatever they held.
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
        return R.layout.activity_teacherlist;
    }
}
