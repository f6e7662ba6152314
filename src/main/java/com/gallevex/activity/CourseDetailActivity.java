/*
 * Shows one course: its details, a list of materials and, for LARGECLASS courses, a sorted list of
 * videos, with a pay button. handleContentView reads the course id from the intent and closes the
 * screen if it is empty. Each onResume starts two independent requests. getData loads the details
 * into the shared detail field, then chains getDataVideos, which needs that field. getMaterials
 * fills the material list. onClick later relies on detail and on the pay button's text, which
 * showData writes, to choose between ordering, a group chat or a one-on-one chat.
 */
package com.gallevex.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hjq.toast.ToastUtils;
import com.dornenia.framework.utils.PreferencesUtils;
import com.dornenia.framework.utils.StringUtils;
import com.dornenia.framework.view.QSTNavigateBar;
import com.majunbao.KProgressHUD;
import com.gallevex.R;
import com.gallevex.adapter.CourseDetailVideoAdapter;
import com.gallevex.adapter.MaterialAdapter;
import com.gallevex.beans.CourseDetailTimeOrder;
import com.gallevex.beans.CourseEditBean;
import com.gallevex.beans.CourseGroupDetailBean;
import com.gallevex.beans.CourseMaterialBean;
import com.gallevex.beans.CourseVideoBean2;
import com.gallevex.engins.AppEngine;
import com.gallevex.net.QST_RetrofitApi;
import com.gallevex.net.parambeans.BaseResBean;
import com.gallevex.net.service.MainService;

import java.util.Collections;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CourseDetailActivity extends MyBaseActivity {
    @Bind(R.id.courseDetail_cover)
    ImageView ivCover;
    @Bind(R.id.courseDetail_title)
    TextView tvTitle;
    @Bind(R.id.courseDetail_teacher)
    TextView tvTeacher;
    @Bind(R.id.courseDetail_free)
    TextView tvFree;
    @Bind(R.id.courseDetail_buycount)
    TextView tvBuycount;
    @Bind(R.id.courseDetail_introduction)
    TextView tvIntroduction;
    @Bind(R.id.courseDetail_duration)
    TextView tvDuration;
    @Bind(R.id.courseDetail_tvMoreMaterial)
    TextView tvMoreMaterial;
    @Bind(R.id.courseDetail_tvMoreVideos)
    TextView tvMoreVideos;
    @Bind(R.id.courseDetail_materialList)
    RecyclerView recyclerView;
    @Bind(R.id.courseDetail_videoList)
    RecyclerView recyclerView1;
    @Bind(R.id.courseDetail_price)
    TextView tvPrice;
    @Bind(R.id.courseDetail_pay)
    TextView tvPay;

    /**
     * Stays null until getData succeeds. showData, getDataVideos and onClick read it afterwards.
     */
    private CourseEditBean detail=null;
    /**
     * Taken from the intent's "id" extra and possibly prefixed with "g_". The video and
     * more-videos paths strip that prefix; the details, materials and getCourseDetail requests
     * send it unchanged.
     */
    private String id ="";
    private String name;

    private MaterialAdapter  adapter=null;
    private CourseDetailVideoAdapter adapter1=null;

    @Override
    public int setContentLayoutId() {
        return R.layout.activity_coursedetail;
    }
    @Override
    public void handleContentView(View contentLayout) {
        super.handleContentView(contentLayout);
        // Binding must come before anything else in this method touches the annotated view fields.
        ButterKnife.bind(this);

        setNavigateStyle(new QSTNavigateBar.NavigateBarStyle(R.color.color2A97FF,50,20,20));
        setNavigateTitle("课程信息",R.color.colorFFFFFF,17);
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

        // A missing extra leaves id null. The emptiness check below then closes the screen, and
        // initView is not reached.
        if(getIntent()!=null){
            id=getIntent().getStringExtra("id");
            name = getIntent().getStringExtra("name");
        }

        if(!StringUtils.isNotEmpty(id)){
            ToastUtils.show("详情获取失败");
            finish();
            return;
        }

        initView();
    }


    @Override
    protected void onResume() {
        super.onResume();


        // Both requests run on every resume, so the details, pay label and lists reload whenever
        // the screen returns to the front, for example after the order screen closes.
        getData();

        getMaterials();

    }

    private void initView(){
        adapter = new MaterialAdapter();
        //列表自身不滚动
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        recyclerView.setAdapter(adapter);
        recyclerView.setNestedScrollingEnabled(true);
        recyclerView.setHasFixedSize(true);
        recyclerView.setFocusable(false);

        adapter1 = new CourseDetailVideoAdapter();
        recyclerView1.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });

        // Configured with false and 3 before any data is set. The adapter receives the full sorted
        // list later in getDataVideos.
        adapter1.setShowAll(false,3);
        recyclerView1.setAdapter(adapter1);
        recyclerView1.setNestedScrollingEnabled(true);
        recyclerView1.setHasFixedSize(true);
        recyclerView1.setFocusable(false);
    }


    //获取录播课程所有视频
    private void getDataVideos(final boolean showMore){
        MainService service= QST_RetrofitApi.getDefault().create(MainService.class);
        // Example: an id of "g_15" is sent as "15".
        Call<BaseResBean<List<CourseVideoBean2>>> result =  service.getRecordDetail2(id.replace("g_",""));
        result.enqueue(new Callback<BaseResBean<List<CourseVideoBean2>>>() {
            @Override
            public void onResponse(Call<BaseResBean<List<CourseVideoBean2>>> call, Response<BaseResBean<List<CourseVideoBean2>>> response) {
                BaseResBean<List<CourseVideoBean2>> result= response.body();
                String code = QST_RetrofitApi.judgeResponse(result);

                // judgeResponse turns the body into a message. Only the success text proceeds; any
                // other message, including errors, is shown as-is in a toast.
                if("请求成功".equals(code)){
                    //录播课程所有视频列表
                    try{
                        // Stores the purchase flag under the preference key "isHasBuy" before the
                        // list is handled, so it is saved even if sorting or display fails below.
                        PreferencesUtils.putBoolean(CourseDetailActivity.this,"isHasBuy",detail.isHasBuy());

                        List<CourseVideoBean2> list=result.getOut_data();
                        // Sorts in place with CourseDetailTimeOrder before the adapter receives
                        // the list. Any exception in this block, such as a null list, is logged,
                        // and the adapter keeps its previous data.
                        Collections.sort(list,new CourseDetailTimeOrder());
                        Log.d("paixu", "onResponse: "+list.toString());
                        adapter1.setDatas(list);
                        adapter1.notifyDataSetChanged();
                        // The background is white when the list has entries and the other color
                        // when it is empty.
                        recyclerView1.setBackgroundColor(getResources().getColor(StringUtils.isNotEmpty(result.getOut_data())? R.color.colorFFFFFF : R.color.colorEEF2F6));

                    }catch (Exception e){

                        Log.d("paixu", "onResponse: "+e.getMessage());
                    }


                }else{
                    ToastUtils.show(code);
                }

            }

            @Override
            public void onFailure(Call<BaseResBean<List<CourseVideoBean2>>> call, Throwable t) {
                ToastUtils.show(R.string.tip_server_busy);
            }
        });

    }

    //获取课程信息
    private void getData(){
        MainService service= QST_RetrofitApi.getDefault().create(MainService.class);
        Call<BaseResBean<CourseEditBean>> result =  service.getCourseEditInfo(id,"3","3");

        // Each call builds a new spinner into the shared hud field. Exceptions from show are
        // ignored.
        hud=KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Please wait");
        try {
            hud.show();
        }catch (Exception e){

        }

        result.enqueue(new Callback<BaseResBean<CourseEditBean>>() {
            @Override
            public void onResponse(Call<BaseResBean<CourseEditBean>> call, Response<BaseResBean<CourseEditBean>> response) {

                try {
                    // The spinner is dismissed first, so it closes whatever the response holds.
                    hud.dismiss();
                }catch (Exception e) {
                }

                BaseResBean<CourseEditBean> result= response.body();
                String code = QST_RetrofitApi.judgeResponse(result);
                if("请求成功".equals(code)){
                    detail= result.getOut_data();
                    try{
                        Log.d("asdasd", "买没买: " + detail.isHasBuy());
                    }catch (Exception e){

                    }
                    // showData finishes the screen if detail came back null. getDataVideos is
                    // still started afterwards.
                    showData();

                    getDataVideos(false);


                }else{
                    ToastUtils.show(code);
                }

            }

            @Override
            public void onFailure(Call<BaseResBean<CourseEditBean>> call, Throwable t) {

                try {
                    hud.dismiss();
                }catch (Exception e) {
                }
            }
        });
    }

    //获取课程资料列表
    private void getMaterials(){
        MainService service= QST_RetrofitApi.getDefault().create(MainService.class);
        Call<BaseResBean<CourseMaterialBean>> result =  service.getCourseMaterials(id,"0","3");
        result.enqueue(new Callback<BaseResBean<CourseMaterialBean>>() {
            @Override
            public void onResponse(Call<BaseResBean<CourseMaterialBean>> call, Response<BaseResBean<CourseMaterialBean>> response) {
                BaseResBean<CourseMaterialBean> result= response.body();
                String code = QST_RetrofitApi.judgeResponse(result);
                if("请求成功".equals(code)){
                    // The same list sets the adapter's data and picks the background: white when
                    // it has entries, the other color when empty.
                    adapter.setDatas(result.getOut_data().getMaterialList());
                    recyclerView.setBackgroundColor(getResources().getColor(StringUtils.isNotEmpty(result.getOut_data().getMaterialList())?R.color.colorFFFFFF:R.color.colorEEF2F6));
                    adapter.notifyDataSetChanged();
                }else{
                    ToastUtils.show(code);
                }
            }

            @Override
            public void onFailure(Call<BaseResBean<CourseMaterialBean>> call, Throwable t) {
            }
        });
    }

    private KProgressHUD hud;
    /**
     * Fills the views from detail. It is the only place that sets the pay button text, which
     * onClick later reads as purchase state.
     */
    private void showData(){
        // A null body from a successful response is reported, and the screen closes.
        if(detail==null){
            ToastUtils.show("课程不存在");
            finish();
            return;
        }

        ((View)tvPay.getParent()).setVisibility(View.VISIBLE);

        tvTitle.setText(detail.getTitle());
        // Html.fromHtml colors the teacher's name inside the label; tvBuycount below does the same
        // for the enrolment count.
        tvTeacher.setText(Html.fromHtml("讲师:<font color='#2A97FF'>"+detail.getTeacher().getName()+"</font>"));
        tvTeacher.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(v.getContext(), TeacherDetailActivity.class);
                i.putExtra("id",detail.getTeacher().getId());
                i.putExtra("type","0");
                v.getContext().startActivity(i);
            }
        });
        tvBuycount.setText(Html.fromHtml("<font color='#2A97FF'>"+detail.getUserCount()+"</font>人已报名"));
        tvIntroduction.setText(detail.getIntroduction());
        // The unit label follows the number. Equal bounds of 2 and 2 give "2课时", while bounds of 2
        // and 5 give "2-5课时".
        if(detail.getDurationMax() == detail.getDurationMin()){
            tvDuration.setText(detail.getDurationMin()+"课时");
        }else{
            tvDuration.setText(detail.getDurationMin()+"-"+detail.getDurationMax()+"课时");
        }
        // A bought course shows no price; otherwise the label reads, for example, "¥ 30/课时".
        tvPrice.setText(detail.isHasBuy()? "" : "¥ "+detail.getPrice()+"/课时");
        // tvFree is hidden when the price is 0 and visible for any other price.
        tvFree.setVisibility(detail.getPrice() == 0? View.GONE:View.VISIBLE);

        if("LARGECLASS".equals(detail.getCourseType())) {
            tvPay.setText(detail.isHasBuy()? "进入课程":"购买");
        }else {
            tvPay.setText(detail.isHasBuy()? "进入课程":"购买");
        }

        // Any type other than LARGECLASS hides the video list and the row holding its "more" link.
        if(!"LARGECLASS".equals(detail.getCourseType())){
            recyclerView1.setVisibility(View.GONE);
            ((View)tvMoreVideos.getParent()).setVisibility(View.GONE);
        }
    }


    @OnClick({R.id.courseDetail_tvMoreMaterial,R.id.courseDetail_tvMoreVideos,R.id.courseDetail_pay})
    public void onClick(View v){
        switch (v.getId()){
            case R.id.courseDetail_tvMoreVideos:{
                Intent i = new Intent(this,VideoOfCourseActivity.class);
                i.putExtra("id",id.replace("g_",""));
                startActivity(i);
            }break;
            case R.id.courseDetail_tvMoreMaterial:{
                if(detail==null) break;
               Intent i = new Intent(this,TMaterialListActivity.class);
                i.putExtra("id",detail.getTeacher().getId());
               startActivity(i);
            }
            break;
            case R.id.courseDetail_pay :{


                    // The label "进入课程" is only set by showData when detail.isHasBuy() is true, so
                    // matching it means the course is owned.
                    if("进入课程".equals(tvPay.getText())){

                        // LARGECLASS or type "0" opens a group chat whose id is "g_" plus the
                        // course id. Other types fetch the teacher's user id first through
                        // getCourseDetail.
                        if("LARGECLASS".equals(detail.getCourseType())|| "0".equals(detail.getCourseType()) ) {
                            Intent i = new Intent(this,ChatGroupActivity.class);
                            i.putExtra("id","g_"+detail.getId());
                            i.putExtra("name",detail.getTitle());
                            i.putExtra("pictureUrl", detail.getTeacher().getPictureUrl());
                            i.putExtra("selfHeader", AppEngine.findUserCertificate().getPictureUrl());
                            i.putExtra("tid", detail.getId() + "");
                            startActivity(i);

                        }else {
                            getCourseDetail();
                        }

                    }else {
                        // Any other label opens the order screen, passing the whole detail object
                        // as an extra.
                        Intent i = new Intent(this,OrderCourseActivity.class);
                        i.putExtra("detail",detail);
                        startActivity(i);
                    }



            } break;
        }

    }



    /**
     * Looks up the course with "1" as the second argument to find the teacher's numeric user id.
     * It then opens a one-on-one chat with that user, titled with the already-loaded detail's
     * title.
     */
    private void getCourseDetail() {
        MainService service = QST_RetrofitApi.getDefault().create(MainService.class);
        service.getCourseDetail(id, "1").enqueue(new Callback<BaseResBean<CourseGroupDetailBean>>() {
            @Override
            public void onResponse(Call<BaseResBean<CourseGroupDetailBean>> call, Response<BaseResBean<CourseGroupDetailBean>> response) {
                BaseResBean<CourseGroupDetailBean> res = response.body();
                String code = QST_RetrofitApi.judgeResponse(res);
                if ("请求成功".equals(code)) {

                    CourseGroupDetailBean baseBean = res.getOut_data();

                    // The chat target is the teacher's userId from this response, not the teacher
                    // id stored in detail.
                    int userid = baseBean.getTeacher().getUserId();
                    Log.d("mmmmm", "onResponse: userid" + userid);
                    Intent i = new Intent(CourseDetailActivity.this, ChatOneActivity.class);
                    i.putExtra("id", userid + "");
                    Log.d("mmmmm", "onClick: " +

                            detail.getId()+"==="+detail.getTeacher().getId()+"==="+id+"===");
                    i.putExtra("name", detail.getTitle());
                    i.putExtra("pictureUrl", baseBean.getTeacher().getPictureUrl());
                    i.putExtra("selfHeader", AppEngine.findUserCertificate().getPictureUrl());

                    // Saves the teacher's and the user's picture URLs in the private "header"
                    // preferences before starting the chat. Each commit writes synchronously, so
                    // both values are stored by the time startActivity runs.
                    SharedPreferences sp = getSharedPreferences("header", Context.MODE_PRIVATE);
                    sp.edit().putString("userHeaderUrl", baseBean.getTeacher().getPictureUrl()).commit();
                    sp.edit().putString("selfUserHeaderUrl", AppEngine.findUserCertificate().getPictureUrl()).commit();

                    startActivity(i);

                } else {
                    ToastUtils.show(code);
                }

            }

            @Override
            public void onFailure(Call<BaseResBean<CourseGroupDetailBean>> call, Throwable t) {
                ToastUtils.show(R.string.tip_server_busy);
            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
