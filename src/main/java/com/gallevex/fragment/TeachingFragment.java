/*
 * Builds a teaching page screen. It fetches one page payload through RxJava, fills RecyclerView
 * adapters, and switches sections between visible and gone based on which lists are empty and
 * whether the teacher flag is set. setFragmentContent inflates, binds and calls initView to attach
 * adapters. loadData, or onResume when the host's current index is 1, then calls getData, whose
 * success callback picks the visibilities and calls showData. hud and teachingDisposable are
 * replaced on each fetch and released in onDestroyView. A second request counts unhandled
 * appointments and posts the result over EventBus. Clicks open TeachingActivity with title and
 * type extras, or CourseUpActivity.
 */
package com.gallevex.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hjq.toast.ToastUtils;
import com.dornenia.framework.common.QSTBaseFragment;
import com.dornenia.framework.utils.StatusBarUtils;
import com.dornenia.framework.utils.StringUtils;
import com.majunbao.KProgressHUD;
import com.gallevex.R;
import com.gallevex.activity.CourseUpActivity;
import com.gallevex.activity.MainActivity;
import com.gallevex.activity.TeachingActivity;
import com.gallevex.adapter.CourseAdapter;
import com.gallevex.adapter.CourseTpageAdapter;
import com.gallevex.adapter.MaterialAdapter;
import com.gallevex.adapter.MyLoadMaterialAdapter;
import com.gallevex.adapter.TeachingStudentAdapter;
import com.gallevex.beans.AppointmentBean;
import com.gallevex.beans.MaterialBean;
import com.gallevex.beans.TeachingPageBean;
import com.gallevex.net.QST_RetrofitApi;
import com.gallevex.net.parambeans.BaseResBean;
import com.gallevex.net.service.MainService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class TeachingFragment extends QSTBaseFragment {

    @Bind(R.id.fteaching_courseList)
    RecyclerView courseList;
    @Bind(R.id.fteaching_materialList)
    RecyclerView materialList;
    @Bind(R.id.fteaching_MyCourseList)
    RecyclerView myCourseList;
    @Bind(R.id.fteaching_myMaterialList)
    RecyclerView myMaterialList;
    @Bind(R.id.fteaching_studentList)
    RecyclerView studentList;
    @Bind(R.id.fteaching_videoList)
    RecyclerView videoList;
    @Bind(R.id.fteaching_addCourse)
    TextView tvAddCourse;
    @Bind(R.id.titleView)
    View titleView;
    @Bind(R.id.ll_myMaterial)
    LinearLayout llMyMaterial;
    @Bind(R.id.ll_myCourse)
    LinearLayout llMyCourse;
    @Bind(R.id.addCourse)
    LinearLayout addCourse;
    @Bind(R.id.ll_teaching_null)
    LinearLayout llTeachingNull;
    @Bind(R.id.sv_teaching_layout)
    ScrollView svTeachingLayout;
    /**
     * Backs courseList and is filled from the user course list, not the teacher list.
     */
    private CourseTpageAdapter courseAdapter;

    /**
     * Backs myCourseList and receives the teacher course list in showData.
     */
    private CourseAdapter myCourseAdapter;
    /**
     * materialAdapter takes the user material list, and teacherAdapter feeds studentList from the
     * teacher student list.
     */
    private MaterialAdapter materialAdapter;
    private TeachingStudentAdapter teacherAdapter;
    /**
     * Holds the most recent non-empty teacher material list that showData passed to a new
     * MyLoadMaterialAdapter.
     */
    private List<MaterialBean> teacherMaterialList;
    /**
     * Holds the shared instance that getInstance returns.
     */
    private static TeachingFragment instance = null;


    /**
     * Creates the fragment on first call and returns that same object on every later call.
     */
    public static TeachingFragment getInstance() {

        if (instance == null) {
            instance = new TeachingFragment();
        }
        return instance;
    }

    /**
     * Builds the page content inside the container the base fragment supplies. Binding must come
     * before initView, because initView dereferences the bound RecyclerViews.
     */
    @Override
    public void setFragmentContent(LayoutInflater inflater, LinearLayout content) {

        // With a non-null root, inflate attaches the layout to content and returns content, so
        // binding searches the whole container.
        View contentView = inflater.inflate(R.layout.fragment_teaching, content);
        ButterKnife.bind(this, contentView);
        StatusBarUtils.setTitleBar(titleView);
        hideNavigateBar();
        initView();
    }

    /**
     * Every list here gets a vertical LinearLayoutManager that refuses vertical scrolling, so the
     * enclosing ScrollView does the scrolling and each list lays out all its rows. Making the
     * lists non-focusable keeps the ScrollView from jumping to a list when it would take focus.
     */
    private void initView() {
        courseAdapter = new CourseTpageAdapter();
        courseList.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        courseList.setNestedScrollingEnabled(true);
        courseList.setAdapter(courseAdapter);
        courseList.setHasFixedSize(true);
        courseList.setFocusable(false);

        materialAdapter = new MaterialAdapter();
        materialList.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        materialList.setNestedScrollingEnabled(true);
        materialList.setAdapter(materialAdapter);
        materialList.setHasFixedSize(true);
        materialList.setFocusable(false);

        myCourseAdapter = new CourseAdapter();
        myCourseList.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        myCourseList.setNestedScrollingEnabled(true);
        myCourseList.setAdapter(myCourseAdapter);
        myCourseList.setHasFixedSize(true);
        myCourseList.setFocusable(false);

        myCourseAdapter.setShowAll(true,3);

        // myMaterialList gets only a layout manager here. Its adapter is created in showData, and
        // only when teacher materials exist.
        myMaterialList.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        List<MaterialBean> materialList1 = teacherMaterialList;

        teacherAdapter = new TeachingStudentAdapter();
        studentList.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        studentList.setNestedScrollingEnabled(true);
        studentList.setAdapter(teacherAdapter);
        studentList.setHasFixedSize(true);
        studentList.setFocusable(false);
    }


    /**
     * Refreshes only when the host's current index is 1. The cast requires the host activity to be
     * a MainActivity.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (((MainActivity)mActivity).getCurrentIndex()==1){
            getData();
            try {
                hud.dismiss();
            } catch (Exception e) {

            }
            Log.d("fragment", "TeachingonResume:刷新了数据 ");
        }

    }

    /**
     * Progress dialog for the current page request. getData creates a new one on each call.
     */
    private KProgressHUD hud;

    /**
     * Subscription of the latest page request. getData disposes the older one before subscribing,
     * so a stale response cannot overwrite the UI after a newer request. It is also disposed in
     * onDestroyView.
     */
    private Disposable teachingDisposable;

    /**
     * Replaces any running page request and progress dialog with new ones, then requests the page
     * with the arguments "" and "3". The work runs on an io thread and the result is delivered on
     * the main thread, because both callbacks touch views.
     */
    @SuppressLint("CheckResult")
    private void getData() {

        MainService service = QST_RetrofitApi.getDefault().create(MainService.class);
        if (teachingDisposable != null) {
            teachingDisposable.dispose();
        }
        // Exceptions from dismiss and show are swallowed, so a failing dialog call never stops the
        // request from being sent.
        if (hud != null) {
            try {
                hud.dismiss();
            } catch (Exception e) {

            }
        }
        hud = KProgressHUD.create(getActivity())
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Please wait");
        try {
            hud.show();
        } catch (Exception e) {

        }
        teachingDisposable = service.getTeachingPage("","3")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResBean<TeachingPageBean>>() {
                    @Override
                    public void accept(BaseResBean<TeachingPageBean> bean) throws Exception {
                        try {
                            hud.dismiss();
                        } catch (Exception e) {

                        }
                        // judgeResponse reduces the response to a message. Only an exact match
                        // with the success string counts as success, and any other message is
                        // shown as a toast.
                        String msg = QST_RetrofitApi.judgeResponse(bean);

                        if ("请求成功".equals(msg)) {
                            TeachingPageBean out_data = bean.getOut_data();
                            // When out_data is empty, the screen keeps its previous state; only
                            // the dialog was dismissed above.
                            if (StringUtils.isNotEmpty(out_data)){
                                Log.d("Teaching", "accept: "+out_data.toString());
                                // The user material list is not among these four checks. If any of
                                // the four lists has items, the page layout is shown and the
                                // placeholder hidden. When both user lists have zero items, the
                                // teacher flag hides the my-course and my-material sections, and a
                                // non-teacher sees them. Example: a teacher with two students and
                                // empty user lists gets the layout with both of those sections
                                // gone.
                                if (StringUtils.isNotEmpty(out_data.getTeacherStudentList())||
                                        StringUtils.isNotEmpty(out_data.getTeacherMaterialList())||
                                        StringUtils.isNotEmpty(out_data.getTeacherCourseList())||
                                        StringUtils.isNotEmpty(out_data.getUserCourseList())){

                                    if (out_data.getUserCourseList().size()==0&&out_data
                                            .getUserMaterialList().size()==0){
                                        if (out_data.isTeacherFlag()){
                                            llMyCourse.setVisibility(View.GONE);
                                            llMyMaterial.setVisibility(View.GONE);
                                        }else{
                                            llMyCourse.setVisibility(View.VISIBLE);
                                            llMyMaterial.setVisibility(View.VISIBLE);
                                        }
                                    }
                                    svTeachingLayout.setVisibility(View.VISIBLE);
                                    llTeachingNull.setVisibility(View.GONE);
                                    showData(out_data);
                                }else {
                                    // With all four lists empty, a teacher still gets the page
                                    // layout (minus the empty my-sections) but no showData call,
                                    // while a non-teacher gets the placeholder.
                                    if (out_data.isTeacherFlag()) {
                                        llTeachingNull.setVisibility(View.GONE);
                                        svTeachingLayout.setVisibility(View.VISIBLE);

                                        if (out_data.getUserCourseList().size()==0 && out_data.getUserMaterialList().size()==0) {
                                            llMyCourse.setVisibility(View.GONE);
                                            llMyMaterial.setVisibility(View.GONE);
                                        }
                                    } else {
                                        llTeachingNull.setVisibility(View.VISIBLE);
                                        svTeachingLayout.setVisibility(View.GONE);
                                    }
                                }


                                // The add-course row follows only the teacher flag, whichever
                                // branch ran above.
                                if (out_data.isTeacherFlag()){
                                    addCourse.setVisibility(View.VISIBLE);
                                }else {
                                    addCourse.setVisibility(View.GONE);
                                }

                                // A non-empty user material list overrides the choices above.
                                // Example: for a non-teacher with only user materials, the else
                                // branch shows the placeholder, and this block hides it again,
                                // shows the layout and my-material section, and runs showData.
                                // When the first branch already ran, showData runs a second time
                                // and sets the same adapters and visibilities again.
                                if (StringUtils.isNotEmpty(out_data.getUserMaterialList())){
                                    llTeachingNull.setVisibility(View.GONE);
                                    llMyMaterial.setVisibility(View.VISIBLE);
                                    svTeachingLayout.setVisibility(View.VISIBLE);
                                    showData(out_data);
                                }
                            }
                        } else {
                            ToastUtils.show(msg);
                        }
                    }
                }, new Consumer<Throwable>() {
                    // On failure, the message is only logged and the dialog dismissed, so the
                    // views keep whatever the last successful response set.
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                        Log.d("caonima", "onFailure: " + throwable.getMessage());
                        try {
                            hud.dismiss();
                        } catch (Exception e) {

                        }
                    }
                });


    }


    /**
     * Fills the adapters and toggles sections for one response. Sections hidden through
     * getParent() are the enclosing containers, so a header and its list appear and disappear
     * together; this requires each list's parent to be a View. The teacher flag decides the
     * add-course button, the student section and the teacher course list's target. A non-teacher
     * also gets the material section forced visible at the end of that branch, even when an empty
     * user material list hid it just before.
     */
    private void showData(TeachingPageBean out_data) {
        if (StringUtils.isNotEmpty(out_data.getUserCourseList())) {
            ((View) courseList.getParent()).setVisibility(View.VISIBLE);
            courseAdapter.setDatas(out_data.getUserCourseList());
        } else {
            ((View) courseList.getParent()).setVisibility(View.GONE);
        }
        if (StringUtils.isNotEmpty(out_data.getUserMaterialList())) {
            ((View) materialList.getParent()).setVisibility(View.VISIBLE);
            materialAdapter.setDatas(out_data.getUserMaterialList());
        } else {
            ((View) materialList.getParent()).setVisibility(View.GONE);
        }

        // For a teacher, the student list is passed to its adapter without an emptiness check, and
        // the video section is shown.
        if (out_data.isTeacherFlag()){
            tvAddCourse.setVisibility(View.VISIBLE);
            if (StringUtils.isNotEmpty(out_data.getTeacherCourseList())){
                myCourseList.setVisibility(View.VISIBLE);
                myCourseAdapter.setDatas(out_data.getTeacherCourseList());

            }else {
                myCourseList.setVisibility(View.GONE);
            }
            studentList.setVisibility(View.VISIBLE);
            teacherAdapter.setDatas(out_data.getTeacherStudentList());
            ((View) videoList.getParent()).setVisibility(View.VISIBLE);

        }else {
            tvAddCourse.setVisibility(View.GONE);
            //没有权限 老师信息
            if (StringUtils.isNotEmpty(out_data.getTeacherCourseList())){
                myCourseList.setVisibility(View.VISIBLE);
                myCourseAdapter.setDatas(out_data.getTeacherCourseList());

            }else {
                myCourseList.setVisibility(View.GONE);
            }
            ((View)studentList.getParent()).setVisibility(View.GONE);
            ((View)videoList.getParent()).setVisibility(View.VISIBLE);
            ((View)tvAddCourse.getParent()).setVisibility(View.GONE);
            ((View)materialList.getParent()).setVisibility(View.VISIBLE);
        }
        // A new MyLoadMaterialAdapter replaces the previous one on each call that has teacher
        // materials. An empty list only hides the section and leaves the old adapter and
        // teacherMaterialList in place.
        if (StringUtils.isNotEmpty(out_data.getTeacherMaterialList())) {

            teacherMaterialList = out_data.getTeacherMaterialList();
            ((View) myMaterialList.getParent()).setVisibility(View.VISIBLE);
            MyLoadMaterialAdapter myMaterialAdapter = new MyLoadMaterialAdapter(R.layout.load_material_adapter,teacherMaterialList);
            myMaterialList.setAdapter(myMaterialAdapter);
        } else {
            ((View) myMaterialList.getParent()).setVisibility(View.GONE);
        }
    }

    /**
     * Dispatches on the clicked view's id. The six "more" views open TeachingActivity with a title
     * string and an integer type from 1 to 6, and the add-course view opens CourseUpActivity. Any
     * other id does nothing.
     */
    @OnClick({R.id.fteaching_tvMoreVideos, R.id.fteaching_tvMoreStudent, R.id.fteaching_tvMoreCourse,
            R.id.fteaching_tvMoreMaterial, R.id.fteaching_tvMoreMyCourses,
            R.id.fteaching_tvMoreMyMaterial, R.id.fteaching_addCourse})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fteaching_tvMoreVideos:
                Intent intentVideos = new Intent(getActivity(), TeachingActivity.class);
                intentVideos.putExtra("title", "一对一视频");
                intentVideos.putExtra("type", 6);
                startActivity(intentVideos);
                break;
            case R.id.fteaching_tvMoreStudent:
                Intent intentStudent = new Intent(getActivity(), TeachingActivity.class);
                intentStudent.putExtra("title", "我的学生");
                intentStudent.putExtra("type", 5);
                startActivity(intentStudent);
                break;
            case R.id.fteaching_tvMoreCourse:
                Intent intentCourse = new Intent(getActivity(), TeachingActivity.class);
                intentCourse.putExtra("title", "课程列表");
                intentCourse.putExtra("type", 1);
                startActivity(intentCourse);
                break;
            case R.id.fteaching_tvMoreMaterial:
                Intent intentMaterial = new Intent(getActivity(), TeachingActivity.class);
                intentMaterial.putExtra("title", "资料列表");
                intentMaterial.putExtra("type", 2);
                startActivity(intentMaterial);
                break;
            case R.id.fteaching_tvMoreMyCourses:
                Intent intentMyCourses = new Intent(getActivity(), TeachingActivity.class);
                intentMyCourses.putExtra("title", "我教授的课程列表");
                intentMyCourses.putExtra("type", 3);
                startActivity(intentMyCourses);
                break;
            case R.id.fteaching_tvMoreMyMaterial:
                Intent intentMyMaterial = new Intent(getActivity(), TeachingActivity.class);
                intentMyMaterial.putExtra("title", "我上传的资料列表");
                intentMyMaterial.putExtra("type", 4);
                startActivity(intentMyMaterial);
                break;
            case R.id.fteaching_addCourse:
                startActivity(new Intent(getActivity(), CourseUpActivity.class));
                break;

        }
    }

    /**
     * Runs both requests: the page payload through getData and the unhandled appointment count
     * through getAData.
     */
    @Override
    protected void loadData() {
        getData();
        getAData();
        Log.d("fragment", "TeachingFragment:可见 进行刷新数据 ");
    }

    /**
     * Fetches unhandled appointments and reports only their count through an EventBus post,
     * without storing a disposable. On success, a non-empty list posts what 1100 with the count as
     * a string in obj, and anything else posts what 1101 with no obj. Example: three appointments
     * post what 1100 and obj "3". A non-success message posts nothing, and an error shows its
     * message as a toast.
     */
    @SuppressLint("CheckResult")
    private void getAData() {
        MainService service = QST_RetrofitApi.getDefault().create(MainService.class);
        service.getTeacherUnhandledAppointment()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResBean<List<AppointmentBean>>>() {
                    @Override
                    public void accept(BaseResBean<List<AppointmentBean>> bean) throws Exception {
                        String msg = QST_RetrofitApi.judgeResponse(bean);
                        if (msg.equals("请求成功")) {
                            List<AppointmentBean> outData = bean.getOut_data();
                            // The Message comes from Android's pool and is posted to EventBus
                            // subscribers rather than sent through a Handler.
                            Message message = Message.obtain();
                            if (StringUtils.isNotEmpty(outData)&&outData.size()>0){
                                message.what = 1100;
                                message.obj=outData.size()+"";
                                EventBus.getDefault().post(message);
                            }else {
                                message.what = 1101;
                                EventBus.getDefault().post(message);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastUtils.show(throwable.getMessage());
                    }
                });
    }

    /**
     * Binds again against the whole view the base fragment creates.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, inflate);
        return inflate;
    }

    /**
     * Disposes the pending page request before unbinding, so its callback cannot reach the views
     * after they are released. The dialog is dismissed, and ButterKnife.unbind runs after super to
     * null the bound fields.
     */
    @Override
    public void onDestroyView() {
        if (teachingDisposable != null) {
            teachingDisposable.dispose();
            teachingDisposable = null;
        }
        if (hud != null) {
            try {
                hud.dismiss();
            } catch (Exception e) {

            }
        }
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
