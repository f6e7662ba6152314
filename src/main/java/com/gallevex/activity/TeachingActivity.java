/*
 * Shows one of five lists from a single teaching-page response, chosen by the integer "type" extra
 * of the launching Intent, with the "title" extra used as the screen title. handleContentView
 * reads the extras and builds one adapter per list in initView. Each onResume then calls getData,
 * which cancels any earlier request and dialog, fetches the page through RxJava and hands the
 * result to showData. showData attaches the adapter that matches type to the shared RecyclerView
 * and fills it. The disposable field ties the pending request to the screen so that onDestroy can
 * cancel it.
 */
package com.gallevex.activity;

import android.annotation.SuppressLint;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.hjq.toast.ToastUtils;
import com.dornenia.framework.view.QSTNavigateBar;
import com.majunbao.KProgressHUD;
import com.gallevex.R;
import com.gallevex.adapter.CourseAdapter;
import com.gallevex.adapter.CourseTpageAdapter;
import com.gallevex.adapter.MaterialAdapter;
import com.gallevex.adapter.TeachingStudentAdapter;
import com.gallevex.beans.TeachingPageBean;
import com.gallevex.net.QST_RetrofitApi;
import com.gallevex.net.parambeans.BaseResBean;
import com.gallevex.net.service.MainService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class TeachingActivity extends MyBaseActivity {


    @Bind(R.id.complaintList_recyclerView)
    RecyclerView courseList;
    private KProgressHUD hud;
    private Disposable disposable;
    private String title="";
    /**
     * -1 marks a missing type; the values 1 to 5 pick a list in showData.
     */
    private int type=-1;
    private CourseTpageAdapter courseAdapter;
    private MaterialAdapter materialAdapter;
    private CourseAdapter myCourseAdapter;
    private MaterialAdapter myMaterialAdapter;
    private TeachingStudentAdapter teacherAdapter;

    @Override
    public void handleContentView(View v) {
        super.handleContentView(v);
        ButterKnife.bind(this);

        setNavigateStyle(new QSTNavigateBar.NavigateBarStyle(R.color.color2A97FF,50,20,20));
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

        // getIntExtra falls back to -1 when the extra is absent, and the check below treats that
        // as an unknown list.
        if(getIntent()!=null){
            title=getIntent().getStringExtra("title");
            type=getIntent().getIntExtra("type",-1);
        }

        // Returning here skips initView, so no adapter is created when type is missing.
        if(type==-1){
            ToastUtils.show("列表不存在");
            finish();
            return;
        }

        setNavigateTitle(title,R.color.colorFFFFFF,17);

        initView();

    }

    private void initView() {

        // Only courseAdapter is attached at first. The other four are built now and attached in
        // showData, so the RecyclerView has an adapter before any data arrives.
        courseAdapter=new CourseTpageAdapter();
        courseList.setLayoutManager(new LinearLayoutManager(TeachingActivity.this, LinearLayoutManager.VERTICAL,false));
        courseList.setNestedScrollingEnabled(true);
        courseList.setAdapter(courseAdapter);
        courseList.setHasFixedSize(true);


        materialAdapter=new MaterialAdapter();
        materialAdapter.setShowAll(true,1000);


        myCourseAdapter=new CourseAdapter();
        myCourseAdapter.setShowFooter(true);
        myCourseAdapter.setShowAll(false,1000);


        myMaterialAdapter=new MaterialAdapter();
        myMaterialAdapter.setShowAll(true,1000);


        teacherAdapter=new TeachingStudentAdapter();
        teacherAdapter.setNotShowAll(false);


    }

    @Override
    public void onResume() {
        super.onResume();
        // Loading from onResume reloads the list each time the screen comes back to the front.
        getData();
    }

    /**
     * The Disposable returned by subscribe is kept so the request can be cancelled when a new one
     * starts or the screen is destroyed.
     */
    @SuppressLint("CheckResult")
    private void getData() {
        MainService mainService= QST_RetrofitApi.getDefault().create(MainService.class);

        // Disposing the earlier subscription first means a slower older response can no longer
        // reach showData after a newer request has started.
        if(disposable!=null){
            disposable.dispose();
        }
        // The previous dialog is dismissed before the field is replaced, so no older dialog stays
        // on screen without a reference that could close it.
        if(hud!=null){
            try {
                hud.dismiss();
            }
            catch (Exception e)
            {

            }
        }

        //loading
        hud = KProgressHUD.create(TeachingActivity.this).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE).setLabel("Please wait");
        try {
            hud.show();
        }
        catch (Exception e)
        {

        }

        // The request runs on the io scheduler, and both consumers run on the Android main thread,
        // which lets them touch hud and the adapters.
        disposable = mainService.getTeachingPage("","500")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResBean<TeachingPageBean>>() {
                    @Override
                    public void accept(BaseResBean<TeachingPageBean> tBean) throws Exception {
                        try {
                            hud.dismiss();
                        }
                        catch (Exception e)
                        {

                        }
                        String res = QST_RetrofitApi.judgeResponse(tBean);
                        // Only the exact success text counts as success. Otherwise the returned
                        // message is shown as a toast and the list is left unchanged.
                        if("请求成功".equals(res)){
                            TeachingPageBean data= tBean.getOut_data();
                            showData(data);
                        }else{
                            ToastUtils.show(res);
                        }
                    }
                }, new Consumer<Throwable>() {
                    // On error the busy message appears and the dialog is dismissed; the current
                    // list stays as it was.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastUtils.show(R.string.tip_server_busy);
                        try {
                            hud.dismiss();
                        }
                        catch (Exception e)
                        {

                        }
                    }
                });

    }

    private void showData(TeachingPageBean data) {

        // Each branch attaches its adapter, replacing whichever one was there, then loads the
        // matching list from the same response. A type outside 1 to 5 changes nothing.
        if(type==1){
            courseList.setAdapter(courseAdapter);
            courseAdapter.setDatas(data.getUserCourseList());
            courseAdapter.notifyDataSetChanged();
            courseAdapter.changeMoreStatus(2);
        }else if(type==2){
            courseList.setAdapter(materialAdapter);
            materialAdapter.setDatas(data.getUserMaterialList());
            materialAdapter.notifyDataSetChanged();
            materialAdapter.changeMoreStatus(2);
        }else if(type==3){
            courseList.setAdapter(myCourseAdapter);
            myCourseAdapter.setDatas(data.getTeacherCourseList());
            myCourseAdapter.notifyDataSetChanged();
            myCourseAdapter.changeMoreStatus(2);
        }else if(type==4){
            courseList.setAdapter(myMaterialAdapter);
            myMaterialAdapter.setDatas(data.getTeacherMaterialList());
            myMaterialAdapter.notifyDataSetChanged();
            myMaterialAdapter.changeMoreStatus(2);
        }else if(type==5){
            courseList.setAdapter(teacherAdapter);
            teacherAdapter.setDatas(data.getTeacherStudentList());
            teacherAdapter.notifyDataSetChanged();
            teacherAdapter.changeMoreStatus(2);
        }


    }

    @Override
    public void onDestroy() {
        // Cancelling before super.onDestroy stops a late response from calling showData on a
        // destroyed screen.
        if(disposable!=null){
            disposable.dispose();
        }
        super.onDestroy();
    }


    @Override
    public int setContentLayoutId() {
        return R.layout.activity_complaintlist;
    }
}
