/*
 * Builds the home tab: an exam countdown, the user's first wish, a horizontal row of recommended
 * materials, a vertical list mixing recommended courses and teachers, and an image banner.
 * setFragmentContent inflates and binds the layout, then initView sets up the countdown and both
 * lists. onResume on tab 0 and loadData each fire six Retrofit calls that run on the io scheduler
 * and answer on the main thread. The replies share one progress HUD that any callback may dismiss,
 * and the course and teacher callbacks each merge with the list the other has stored before
 * filling the teacher adapter.
 */
package com.gallevex.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hjq.toast.ToastUtils;
import com.dornenia.framework.app.QSTApplication;
import com.dornenia.framework.common.QSTBaseFragment;
import com.dornenia.framework.utils.PreferencesUtils;
import com.dornenia.framework.utils.StatusBarUtils;
import com.dornenia.framework.utils.StringUtils;
import com.majunbao.KProgressHUD;
import com.squareup.picasso.Picasso;
import com.stx.xhb.xbanner.XBanner;
import com.gallevex.R;
import com.gallevex.activity.LoginActivity;
import com.gallevex.activity.MainActivity;
import com.gallevex.activity.MaterialDetailActivity;
import com.gallevex.activity.MaterialListActivity;
import com.gallevex.activity.RecommendCourseActivity;
import com.gallevex.activity.SearchActivity;
import com.gallevex.activity.TeacherDetailActivity;
import com.gallevex.activity.TeacherListActivity;
import com.gallevex.activity.WebViewActivity;
import com.gallevex.activity.WishShowActivity;
import com.gallevex.adapter.HomeMaterial2Adapter;
import com.gallevex.adapter.HomeMaterialAdapter;
import com.gallevex.adapter.HomeTeacherAdapter;
import com.gallevex.beans.AppointmentBean;
import com.gallevex.beans.CommandBean;
import com.gallevex.beans.HomeBannerBean;
import com.gallevex.beans.HomePageBean;
import com.gallevex.beans.MaterialBean;
import com.gallevex.beans.TeacherBean;
import com.gallevex.engins.AppEngine;
import com.gallevex.net.QST_RetrofitApi;
import com.gallevex.net.parambeans.BaseResBean;
import com.gallevex.net.service.MainService;
import com.gallevex.utils.DialogUtils;

import io.reactivex.functions.Consumer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class HomeFragment extends QSTBaseFragment{
    @Bind(R.id.fhome_llSearch)
    LinearLayout llSearch;              //搜索
    @Bind(R.id.fhome_tvDays)
    TextView     tvDays;                //剩余日期天数
    @Bind(R.id.fhome_tvWishes)
    TextView     tvWishes;              //志愿填写
    @Bind(R.id.fhome_tvAddWish)
    TextView     tvAddWish;             //添加志愿
    @Bind(R.id.fhome_tvMoreMaterial)
    TextView     tvMoreMaterial;        //更多资料
    @Bind(R.id.fhome_materialList)
    RecyclerView materialList;          //推荐资料列表
    @Bind(R.id.fhome_tvMoreTeachers)
    TextView     tvMoreTeacher;         //更多名师
    @Bind(R.id.fhome_teachersList)
    RecyclerView teacherList;           //名师列表
    @Bind(R.id.xbanner)
    XBanner      xbanner;               //轮播图
    @Bind(R.id.tvSearch)
    TextView     tvSearch;              //搜索之上，留白区
    /**
     * Reused by onClick for the search and wish targets, whose destination depends on login state.
     */
    private Intent                       intent;
    private HomeMaterialAdapter          adapterM    = null;
    /**
     * Replaced by the list from each successful material reply rather than appended to.
     */
    private List<MaterialBean>           datas       = new ArrayList<>();      //推荐资料
    private HomeTeacherAdapter           adapterT    = null;
    /**
     * Teacher and course lists are kept apart because their replies arrive in either order; each
     * callback reads the other's field to build the combined list for the teacher adapter.
     */
    private List<CommandBean>            datasT      = new ArrayList<>();      //推荐名师
    private List<CommandBean>            datasC      = new ArrayList<>();      //推荐课程
    /**
     * Fallback source in getMData when the material reply is empty; cleared and nulled in
     * onDestroyView.
     */
    private List<HomePageBean.MaterialDTOListBean> materialDTOList;
    /**
     * Set from each banner reply and indexed by the banner adapter and click listener with
     * XBanner's position, so it must be the same list passed to setData.
     */
    private List<HomeBannerBean.RBean>   bannerList; //Banner图片链接地址List
    /**
     * Created anew in getBData on each refresh; the first callback of any request to answer
     * dismisses it, and every show or dismiss call is wrapped so its failure is ignored.
     */
    private KProgressHUD hud;
    /**
     * commandBean and itemdatasC hold the single placeholder entry that getCData builds when more
     * than two courses arrive; that entry stands in for all courses in the teacher list.
     */
    private CommandBean commandBean;
    private List<CommandBean> itemdatasC;

    //单例
    private static HomeFragment instance;
    /**
     * Lazily creates one HomeFragment and returns it on every later call, so callers share that
     * instance and all its fields.
     */
    public static HomeFragment getInstance(){
        if (instance==null)
            instance=new HomeFragment();
        return instance;
    }

    //Fragment设置布局
    @Override
    public void setFragmentContent(LayoutInflater inflater, LinearLayout containerLayout) {

        // Because a root is passed, the layout is attached to containerLayout and the returned
        // view is that container, so binding searches the whole content area.
        View view = inflater.inflate(R.layout.fragment_home, containerLayout);
        ButterKnife.bind(this,view);
        hideNavigateBar();
        // Pushes the blank strip above the search bar down by the status bar height. The cast
        // requires tvSearch's parent to be a LinearLayout; any other parent type would throw
        // ClassCastException here.
        int  statusHeight = StatusBarUtils.getStatusBarHeight(QSTApplication.getInstance());
        LinearLayout.LayoutParams statusBarHeightParams = (LinearLayout.LayoutParams) tvSearch.getLayoutParams();
        statusBarHeightParams.topMargin = statusHeight;
        tvSearch.setLayoutParams(statusBarHeightParams);

        // Must run after binding, since initView writes into the bound views.
        initView();

    }

    private void initView(){

        //计算考试剩余天数
        Calendar gaokaoData = Calendar.getInstance(Locale.TRADITIONAL_CHINESE);
        // Calendar months are zero-based constants; set leaves the millisecond field at its
        // current value, which shifts the difference by under a second.
        gaokaoData.set(2021,Calendar.DECEMBER,25,0,0,0);
        Calendar curData    =    Calendar.getInstance(Locale.TRADITIONAL_CHINESE);
        // Long division by the 86,400,000 milliseconds in a day truncates toward zero before floor
        // sees it, so 150,000,000 ms left gives 1 day, a target passed by half a day gives 0, and
        // later ones give negative counts.
        long    diff_time   =   (int)Math.floor((gaokaoData.getTimeInMillis() - curData.getTimeInMillis())/(1000*60*60*24));
        SpannableString spannableString = new SpannableString("剩余"+diff_time+"天");
        // The span runs from index 2 to length minus 1, covering just the number between the
        // two-character prefix and the one-character suffix; for a text of length 6 it covers
        // indexes 2 to 4.
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color2A97FF)),2,spannableString.length()-1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The second argument makes 28 a dp size, so the number scales with screen density.
        spannableString.setSpan(new AbsoluteSizeSpan(28,true),2,spannableString.length()-1,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvDays.setText(spannableString);

        // The material row scrolls horizontally and stays empty until getMData fills the adapter.
        adapterM = new HomeMaterialAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        materialList.setLayoutManager(layoutManager);
        materialList.setAdapter(adapterM);
        // The cast assumes the default item animator; turning off change animations stops rows
        // from cross-fading when their data is replaced.
        DefaultItemAnimator animator = (DefaultItemAnimator) materialList.getItemAnimator();
        animator.setSupportsChangeAnimations(false);

        adapterT = new HomeTeacherAdapter();
        adapterT.setShowFooter(false);

        // This manager refuses vertical scrolling, so the teacher list lays out its rows without
        // scrolling them itself and does not consume vertical drags.
        layoutManager = new LinearLayoutManager(getActivity()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };

        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        teacherList.setNestedScrollingEnabled(true);
        teacherList.setLayoutManager(layoutManager);
        teacherList.setAdapter(adapterT);
        teacherList.setHasFixedSize(true);
        // Keeps the list from taking focus when its rows are filled.
        teacherList.setFocusable(false);
        animator = (DefaultItemAnimator) teacherList.getItemAnimator();
        animator.setSupportsChangeAnimations(false);

        adapterT.setShowFooter(false);

        //推荐名师-推荐课程合集
        adapterT.setOnClickItemOne(new HomeTeacherAdapter.OnClickItemOne() {
            @Override
            public void onItemOneClick() {
                // The collection screen receives datasC as it stands at click time; the
                // Serializable cast needs the runtime list to be serializable, otherwise it
                // throws.
                Intent intent = new Intent(getActivity(), RecommendCourseActivity.class);
                intent.putExtra("CourseList", (Serializable) datasC);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes only while the host's getCurrentIndex returns 0; mActivity must be a
        // MainActivity or the cast throws.
        if (((MainActivity)mActivity).getCurrentIndex() == 0){

            // The six requests are independent and run concurrently, so their callbacks can arrive
            // in any order; getCData and getTData each merge with whatever the other has stored so
            // far.
            getBData();
            getData();
            getMData();
            getTData();
            getCData();
            getAData();

            // Autoplay is restarted on each qualifying resume and stopped in onStop.
            xbanner.startAutoPlay();
            Log.d("fragment", "HomeFragment===onResume===刷新了数据 ");
        }
    }

    //查询教师未处理的预约，通过EventBus通知
    @SuppressLint("CheckResult")
    private void getAData(){

        MainService teacherWordbenchService = QST_RetrofitApi.getDefault().create(MainService.class);
        teacherWordbenchService.getTeacherUnhandledAppointment()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResBean<List<AppointmentBean>>>() {
                    @Override
                    public void accept(BaseResBean<List<AppointmentBean>> respons) throws Exception {

                        // An event is posted only when the status equals the success text; any
                        // other status posts nothing.
                        if (QST_RetrofitApi.judgeResponse(respons).equals("请求成功")){
                            List<AppointmentBean> appointmentBeans = respons.getOut_data();
                            // The pooled Message is used as an EventBus event, not sent to a
                            // Handler.
                            Message msg = Message.obtain();
                            // With three appointments the event carries what 1100 and the text 3;
                            // a null or empty list posts what 1101 with no object.
                            if (StringUtils.isNotEmpty(appointmentBeans)&&appointmentBeans.size()>0){

                                msg.what = 1100;
                                msg.obj  = ""+ appointmentBeans.size();
                                EventBus.getDefault().post(msg);
                            }else {
                                msg.what = 1101;
                                EventBus.getDefault().post(msg);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Network or parsing failures surface only as a toast of the exception
                        // message.
                        ToastUtils.show(throwable.getMessage());
                    }
                });
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops the banner timer while the fragment is not visible; onResume and loadData restart
        // it.
        xbanner.stopAutoPlay();
    }

    @OnClick({R.id.fhome_llSearch,R.id.fhome_tvAddWish,R.id.fhome_tvMoreMaterial,R.id.fhome_tvMoreTeachers})
    public void onClick(View v){
        // Search and add-wish open the login screen when no user is logged in; the two more
        // buttons open their lists without a login check.
        switch (v.getId()){
            case R.id.fhome_llSearch:
                if (AppEngine.isUserLogin()){
                    intent = new Intent(getActivity(),SearchActivity.class);
                }else {
                    intent = new Intent(getActivity(),LoginActivity.class);
                }
                startActivity(intent);
                break;

            case R.id.fhome_tvAddWish:

                if (AppEngine.isUserLogin()){
                    intent  = new Intent(getActivity(), WishShowActivity.class);
                    // Passes the button's current label, which getData switches between the view
                    // and add wording, so the wish screen receives the state getData last showed.
                    intent.putExtra("tvAddWish",tvAddWish.getText().toString());
                }else {
                    intent = new Intent(getActivity(),LoginActivity.class);
                }
                startActivity(intent);
                break;

            case R.id.fhome_tvMoreMaterial:

                startActivity(new Intent(getActivity(), MaterialListActivity.class));
                break;

            case R.id.fhome_tvMoreTeachers:

                startActivity(new Intent(getActivity(),TeacherListActivity.class));
                break;

            default:
                break;
        }
    }

    //获取首页Banner图片
    @SuppressLint("CheckResult")
    private void getBData() {
        MainService mainService = QST_RetrofitApi.getDefault().create(MainService.class);

        // A fresh HUD replaces the field on each refresh; the other request callbacks dismiss
        // whichever HUD the field points to when they answer.
        hud = KProgressHUD.create(getActivity())
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Please wait");
        // Exceptions from show are swallowed so the banner request still starts.
        try{ hud.show();}catch (Exception e){}

        mainService.getBanner()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Consumer<HomeBannerBean>() {
                    @Override
                    public void accept(HomeBannerBean homeBannerBean) throws Exception {
                        // Dismissed before the null check so a null reply still ends the spinner.
                        try{ hud.dismiss(); }catch (Exception e){}
                        if (homeBannerBean!=null){
                            bannerList = homeBannerBean.getR();
                            // bannerList is handed over as the banner's models, so the positions
                            // reported back to the adapter and click listener index into it.
                            xbanner.setData(bannerList,null);
                            xbanner.setmAdapter(new XBanner.XBannerAdapter() {
                                @Override
                                public void loadBanner(XBanner banner, Object model, View view, int position) {

                                    // Any failure while loading a slide, such as an index outside
                                    // bannerList or a view that is not an ImageView, is swallowed
                                    // so the banner keeps running; an empty URL skips loading.
                                    try{
                                        String imgUrl = bannerList.get(position).getPictureUrl();
                                        if (StringUtils.isNotEmpty(imgUrl))
                                            Picasso.with(getActivity()).load(imgUrl).into((ImageView) view);
                                    }catch (Exception e){}
                                }
                            });
                            // Clicks dispatch on the slide's name: Teacher opens teacher detail
                            // with the link URL as id and type 0, Material opens material detail,
                            // and Webview opens the web view with the link. None, Bigclass,
                            // Smallclass and any other name do nothing.
                            xbanner.setOnItemClickListener(new XBanner.OnItemClickListener() {
                                @Override
                                public void onItemClick(XBanner banner, Object model, View view, int position) {
                                    //点击事件

                                    if ("Teacher".equals(bannerList.get(position).getName())){

                                        //跳转老师详情
                                        Intent intent = new Intent(getActivity(), TeacherDetailActivity.class);
                                        intent.putExtra("id",bannerList.get(position).getLinkUrl());
                                        intent.putExtra("type","0");
                                        startActivity(intent);

                                    }else if("Material".equals(bannerList.get(position).getName())){

                                        //跳转资料详情
                                        Intent intent = new Intent(getActivity(), MaterialDetailActivity.class);
                                        intent.putExtra("id", bannerList.get(position).getLinkUrl());
                                        startActivity(intent);

                                    }else if("None".equals(bannerList.get(position).getName())){

                                        return;

                                    }else if ("Webview".equals(bannerList.get(position).getName())){

                                        //跳转H5
                                        Intent intent = new Intent(getActivity(), WebViewActivity.class);
                                        intent.putExtra("id", bannerList.get(position).getLinkUrl());
                                        startActivity(intent);

                                    }else if ("Bigclass".equals(bannerList.get(position).getName())){

                                        return;

                                    }else if ("Smallclass".equals(bannerList.get(position).getName())){

                                        return;

                                    }
                                }
                            });

                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        try{ hud.dismiss(); }catch (Exception e){}
                    }
                });
    }

    //获取个人首页
    @SuppressLint("CheckResult")
    private void getData() {
        //未登录时不请求
        if (!AppEngine.isUserLogin()){
            // Logged-out users skip the request, so the wish text keeps whatever it showed before.
            return;
        }
        MainService mainService = QST_RetrofitApi.getDefault().create(MainService.class);
        Map<String,String> map = new HashMap<>();
        map.put("aspirationCount","1");
        map.put("materialCount","1");
        map.put("teacherCount","1");

        mainService.studentHomepage(map)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResBean<HomePageBean>>() {
                    @Override
                    public void accept(BaseResBean<HomePageBean> homePageBeanBaseResBean) throws Exception {
                        // Dismisses before checking the reply so a failed status still ends the
                        // spinner.
                        try{ hud.dismiss(); }catch (Exception e){}
                        String response = QST_RetrofitApi.judgeResponse(homePageBeanBaseResBean);
                        if ("请求成功".equals(response)){
                            List<HomePageBean.SchoolDTOListBean> schoolDTOList  = homePageBeanBaseResBean.getOut_data().getSchoolDTOList();
                            List<HomePageBean.MajorDTOListBean>  majorDTOList   = homePageBeanBaseResBean.getOut_data().getMajorDTOList();
                            homePageBeanBaseResBean.getOut_data().getTeacherBriefDTOList();
                            try{
                                // If both lists are nonempty, the first school is shown followed
                                // by the first major, so school A and major B give A B. With no
                                // school but a major, the major is shown alone. Anything else,
                                // including schools with no major, prompts to add a wish and
                                // relabels the button. A null list throws inside the try and
                                // leaves both texts unchanged.
                                if (schoolDTOList.size()>0&&majorDTOList.size()>0){
                                    HomePageBean.SchoolDTOListBean schoolDTOListBean = schoolDTOList.get(0);
                                    HomePageBean.MajorDTOListBean  majorDTOListBean = majorDTOList.get(0);
                                    // String concatenation turns a null name into the text null
                                    // instead of throwing.
                                    String schoolName  = ""+schoolDTOListBean.getName();
                                    String majorName   = ""+majorDTOListBean.getName();
                                    tvWishes.setText(schoolName + " " +majorName);
                                    tvAddWish.setText("查看志愿");
                                }else if(schoolDTOList.size()==0&&majorDTOList.size()>0){
                                    HomePageBean.MajorDTOListBean  majorDTOListBean = majorDTOList.get(0);
                                    String majorName  = ""+majorDTOListBean.getName();
                                    tvWishes.setText(majorName);
                                    tvAddWish.setText("查看志愿");
                                }else {
                                    tvWishes.setText("添加志愿后才能找到师兄师姐哦~");
                                    tvAddWish.setText("添加志愿");
                                }
                            }catch (Exception e){ }

                            // A positive unmatched aspiration count triggers a one-time tip
                            // dialog.
                            if (homePageBeanBaseResBean.getOut_data().getUnmatchedAspirationCount()>0){
                                PreferencesUtils.getBoolean(getActivity(), "isFirstUse4", true);
                                // The stored flag isFirstUse4 gates the dialog; it is written
                                // false right after showing, so later refreshes skip it.
                                if (PreferencesUtils.getBoolean(getActivity(), "isFirstUse4")) {
                                    //如果用户是第一次使用提示
                                    DialogUtils tipDialog = new DialogUtils(getActivity());
                                    View view1 = tipDialog.setDialog(R.layout.dialog_volunteer_layout);
                                    TextView tvSubmit = (TextView) view1.findViewById(R.id.submit);
                                    TextView tvCancel = (TextView) view1.findViewById(R.id.cancel);
                                    tvSubmit.setText("我去看看");
                                    // The submit button only closes the dialog; the cancel button
                                    // closes it and then opens a fixed page in WebViewActivity.
                                    tvSubmit.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            tipDialog.dismiss();

                                        }
                                    });
                                    tvCancel.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            tipDialog.dismiss();
                                            Intent intent = new Intent(getActivity(), WebViewActivity.class);
                                            intent.putExtra("id", "http://203.0.113.10/pdf/banner/shenlan.html");
                                            startActivity(intent);
                                        }
                                    });
                                    tipDialog.showDialog(view1);
                                    PreferencesUtils.putBoolean(getActivity(), "isFirstUse4", false);
                                }
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Errors only end the spinner; the wish texts keep their previous values.
                        try{ hud.dismiss(); }catch (Exception e){}
                    }
                });
    }

    //获取资料推荐列表
    @SuppressLint("CheckResult")
    private void getMData() {

        MainService mainService = QST_RetrofitApi.getDefault().create(MainService.class);
        mainService.getCommendMaterail("0","5","")
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResBean<List<MaterialBean>>>() {
                    @Override
                    public void accept(BaseResBean<List<MaterialBean>> listBaseResBean) throws Exception {
                        // Dismissed first so any reply, whether its status succeeded or not, ends
                        // the spinner.
                        try{ hud.dismiss(); }catch (Exception e){}
                        String response = QST_RetrofitApi.judgeResponse(listBaseResBean);
                        if ("请求成功".equals(response)){
                            List<MaterialBean> materialBeans = listBaseResBean.getOut_data();
                            datas = materialBeans;
                            // A nonempty reply refreshes the existing row adapter. An empty or
                            // missing one falls back to materialDTOList through a new
                            // HomeMaterial2Adapter that replaces the attached adapter. With
                            // neither, the row keeps its old items.
                            if (StringUtils.isNotEmpty(datas)){
                                adapterM.setDatas(datas);
                                adapterM.notifyDataSetChanged();
                            }else if(StringUtils.isNotEmpty(materialDTOList)){
                                HomeMaterial2Adapter homeMaterial2Adapter = new HomeMaterial2Adapter(R.layout.adapter_homematerial,materialDTOList);
                                materialList.setAdapter(homeMaterial2Adapter);
                                homeMaterial2Adapter.notifyDataSetChanged();
                            }
                        }else {
                            // A failed status empties the adapter's data and shows the status text
                            // as a toast.
                            adapterM.setDatas(new ArrayList<MaterialBean>());
                            ToastUtils.show(response);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        try{ hud.dismiss(); }catch (Exception e){}
                    }
                });
    }

    //获取名师推荐列表
    @SuppressLint("CheckResult")
    private void getTData() {

        MainService mainService = QST_RetrofitApi.getDefault().create(MainService.class);
        mainService.getCommendTeacher("0","10","")
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResBean<List<CommandBean>>>() {
                    @Override
                    public void accept(BaseResBean<List<CommandBean>> listBaseResBean) throws Exception {
                        String response = QST_RetrofitApi.judgeResponse(listBaseResBean);
                        if ("请求成功".equals(response)){
                            // In this callback the HUD is dismissed only on a success status or an
                            // error, not on other statuses.
                            try{ hud.dismiss(); }catch (Exception e){}
                            List<CommandBean> commandList = listBaseResBean.getOut_data();
                            datasT = commandList;
                            // Merges with the stored course list. More than two courses put the
                            // single placeholder first, so 4 courses and 10 teachers give 11 rows.
                            // One or two courses are listed before the teachers, giving 12 rows
                            // for 2 courses. No stored courses shows the teachers alone.
                            if(StringUtils.isNotEmpty(datasC)&&datasC.size()>2){
                                List<CommandBean> datas = new ArrayList<>();
                                datas.addAll(itemdatasC);
                                datas.addAll(datasT);
                                adapterT.setDatas(datas);
                            }else if (StringUtils.isNotEmpty(datasC)&&datasC.size()<=2){
                                List<CommandBean> datas = new ArrayList<>();
                                datas.addAll(datasC);
                                datas.addAll(datasT);
                                adapterT.setDatas(datas);
                            }else {
                                adapterT.setDatas(datasT);
                            }
                        }else {
                            // A failed status clears the whole list, including any courses, and
                            // shows the status text.
                            adapterT.setDatas(new ArrayList<CommandBean>());
                            ToastUtils.show(response);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        try{ hud.dismiss(); }catch (Exception e){}
                    }
                });
    }

    //获取课程推荐
    @SuppressLint("CheckResult")
    private void getCData() {

        MainService mainService = QST_RetrofitApi.getDefault().create(MainService.class);
        mainService.getCommendCourse()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResBean<List<CommandBean>>>() {
                    @Override
                    public void accept(BaseResBean<List<CommandBean>> listBaseResBean) throws Exception {
                        try{ hud.dismiss();}catch (Exception e){}
                        String response = QST_RetrofitApi.judgeResponse(listBaseResBean);
                        if ("请求成功".equals(response)){
                            List<CommandBean> commandList = listBaseResBean.getOut_data();
                            // Stored so a teacher reply arriving later can merge with it, and so
                            // the collection screen receives the full list.
                            datasC = commandList;
                            // More than two courses collapse into one placeholder entry titled as
                            // a course collection, with an empty TeacherBean and id 0001; the full
                            // list stays in datasC.
                            if (datasC.size()>2){
                                itemdatasC = new ArrayList<>();
                                commandBean = new CommandBean();
                                commandBean.setTitle("推荐课程合集");
                                commandBean.setTeacher(new TeacherBean());
                                commandBean.setId("0001");
                                itemdatasC.add(commandBean);
                            }
                            Log.d("cnm","accept: "+datasC.toString());
                            // This mirrors the teacher merge. Up to two courses with stored
                            // teachers give the courses then the teachers. Up to two courses with
                            // no teachers show the courses alone. More than two give the
                            // placeholder followed by any stored teachers, so 5 courses and 10
                            // teachers give 11 rows.
                            if(StringUtils.isNotEmpty(datasT)&&datasC.size()<=2){
                                Log.d("cnm","size: "+datasC.size());
                                List<CommandBean> datas = new ArrayList<>();
                                datas.addAll(datasC);
                                datas.addAll(datasT);
                                adapterT.setDatas(datas);
                            }else if (datasC.size()<=2){
                                Log.d("cnm","size:2222 "+datasC.size());
                                adapterT.setDatas(datasC);
                            }else if (datasC.size()>2){
                                Log.d("cnm","size:11111 "+datasC.size());
                                List<CommandBean> datas = new ArrayList<>();
                                datas.addAll(itemdatasC);
                                if (StringUtils.isNotEmpty(datasT))
                                    datas.addAll(datasT);
                                adapterT.setDatas(datas);
                            }
                        }else {
                            // A failed status clears the whole teacher list, so stored teachers
                            // disappear until the next teacher reply.
                            adapterT.setDatas(new ArrayList<CommandBean>());
                            ToastUtils.show(response);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        try{ hud.dismiss(); }catch (Exception e){}
                        // Unlike the other requests, a failure here shows the server-busy string
                        // resource.
                        ToastUtils.show(R.string.tip_server_busy);
                    }
                });
    }

    @Override
    protected void loadData() {
        // This is the base-class refresh hook; it runs the same six requests as onResume without
        // checking the host's tab index.
        Log.d("fragment", "HomeFragment可见 进行刷新数据: ");
        getBData();
        getData();
        getMData();
        getTData();
        getCData();
        getAData();
        xbanner.startAutoPlay();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binds the view fields to the view returned by the base class.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields through the generated binder; the two lists are then cleared
        // and dropped so their references go with the view.
        ButterKnife.unbind(this);
        if (materialDTOList!=null){
            materialDTOList.clear();
            materialDTOList=null;
        }
        if (bannerList!=null){
            bannerList.clear();
            bannerList=null;
        }
    }
}
