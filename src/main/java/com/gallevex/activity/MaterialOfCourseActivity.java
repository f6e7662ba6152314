/*
 * Lists the materials of one course, whose id arrives as the "id" extra of the starting Intent.
 * handleContentView hides the search field and closes the screen with a toast when the id is
 * missing or empty. Otherwise it sets up the list and calls getData. getData shows a spinner and
 * enqueues the Retrofit call getCourseMaterials(id, "0", "1000"). On Android, Retrofit delivers
 * onResponse or onFailure on the main thread, where the spinner is dismissed and then either the
 * adapter is filled or a toast is shown.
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
import com.gallevex.beans.CourseMaterialBean;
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

public class MaterialOfCourseActivity extends MyBaseActivity{

    private KProgressHUD hud;
    /**
     * Never filled in this class. The adapter receives the reply's list directly.
     */
    private List<MaterialBean> dataM =new ArrayList<>();
    private MaterialAdapter adapterM =null;
    @Bind(R.id.materialList_recyclerView)
    RecyclerView materialList;

    @Bind(R.id.materialList_etSearch)
    TextView etSearch;

    /**
     * getStringExtra returns null when the extra is absent, so id can be null as well as empty.
     * The check in handleContentView covers both cases.
     */
    private String id="";

    @Override
    public int setContentLayoutId() {
        return R.layout.activity_materiallist;
    }

    @Override
    public void handleContentView(View contentView) {
        super.handleContentView(contentView);
        ButterKnife.bind(this);
        this.setNavigateStyle(new QSTNavigateBar.NavigateBarStyle(R.color.color2A97FF, 50,20, 20));
        this.setNavigateTitle("课程资料", R.color.colorFFFFFF, 17);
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
        // The search box is hidden on this screen, so the user cannot reach the key listener set
        // in initView.
        etSearch.setVisibility(View.GONE);
        if(getIntent()!=null){
            id=getIntent().getStringExtra("id");
        }
        // finish() does not return, so return here to skip initView and getData below.
        if(!StringUtils.isNotEmpty(id)){
            ToastUtils.show("课程不存在");
            finish();
            return;
        }
        initView();
        // getData ignores refresh here. Every successful load replaces the adapter's rows.
        getData(true);
    }

    private void initView() {


        // The option set here is the one that onKey checks below, so the check passes as long as
        // nothing changes it.
        etSearch.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        //搜索框搜索事件监听
        etSearch.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                //这里的keyCode值为66即表示的是回车，keyCode==4表示返回键
                if (keyCode == 66&&etSearch.getImeOptions()==EditorInfo.IME_ACTION_SEARCH) {
                    etSearch.clearFocus();
                    getData(true);
                    // Returning true consumes the Enter key. Other keys fall through to the
                    // field's default handling.
                    return true;
                }
                return false;
            }
        });
        adapterM=new MaterialAdapter();
        adapterM.setShowFooter(false);
        adapterM.setShowAll(true,3);

        materialList.setLayoutManager(new LinearLayoutManager(this,RecyclerView.VERTICAL,false));
        materialList.setAdapter(adapterM);
        materialList.addItemDecoration(new RecycleViewListDivider(this,LinearLayoutManager.VERTICAL, ScreenUtils.Dp2Px(10),getResources().getColor(R.color.colorEEF2F6)));
    }

    private void getData(final boolean refresh) {
        MainService service= QST_RetrofitApi.getDefault().create(MainService.class);
        // A new HUD is built on each load and stored in hud, and the callbacks dismiss whatever
        // hud refers to.
        hud = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Please wait");
        try {
            hud.show();
        } catch (Exception e) {

        }
        // The enqueued call runs on Retrofit's background executor. Its callbacks come back on the
        // main thread, so they can update adapterM directly.
        service.getCourseMaterials(id,"0","1000")
                .enqueue(new Callback<BaseResBean<CourseMaterialBean>>() {
                             @Override
                             public void onResponse(Call<BaseResBean<CourseMaterialBean>> call, Response<BaseResBean<CourseMaterialBean>> response) {
                                 try {
                                     hud.dismiss();
                                 } catch (Exception e) {
                                 }
                                 // body() is null for an unsuccessful HTTP status, and it is
                                 // passed to judgeResponse unchanged.
                                 BaseResBean<CourseMaterialBean> bean=response.body();
                                 String result=QST_RetrofitApi.judgeResponse(bean);
                                 if("请求成功".equals(result)){
                                     // On success, the course's material list from out_data
                                     // replaces the adapter's rows outright. Nothing is paged or
                                     // appended.
                                     adapterM.setDatas(bean.getOut_data().getMaterialList());
                                     adapterM.notifyDataSetChanged();
                                 }else{
                                     ToastUtils.show(result);
                                 }
                             }

                             @Override
                             public void onFailure(Call<BaseResBean<CourseMaterialBean>> call, Throwable t) {
                                 try {
                                     hud.dismiss();
                                 } catch (Exception e) {
                                 }
                                 // onFailure covers transport errors and failed conversions. The
                                 // user sees the busy-server string resource.
                                 ToastUtils.show(R.string.tip_server_busy);
                             }
                         });
    }

    /**
     * This method only delegates to the base class. The enqueued call is not held in a field.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
