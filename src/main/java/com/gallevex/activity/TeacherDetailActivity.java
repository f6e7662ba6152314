/*
 * Shows one teacher's profile page: the header, scores, schooling, course and material previews,
 * an introduction image, a playable demo audio and a comment board with likes and replies.
 * handleContentView reads the "id" and "type" extras, closes the screen if id is empty, and builds
 * the three lists. onResume calls getData on every visit. On success getData stores detail and
 * teacherId, then starts likeCommentForUserIds, getBriefCourse and showData. likeCommentForUserIds
 * fills itemIds and, whatever its outcome, calls getComment to render the board with liked rows
 * marked. Posting comments, replies, likes and unlikes goes through RxJava requests that reload
 * the board on success.
 */
package com.gallevex.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hjq.toast.ToastUtils;
import com.dornenia.framework.utils.PreferencesUtils;
import com.dornenia.framework.utils.StringUtils;
import com.dornenia.framework.utils.ToastUtil;
import com.dornenia.framework.view.QSTNavigateBar;
import com.majunbao.KProgressHUD;
import com.squareup.picasso.Picasso;
import com.gallevex.R;
import com.gallevex.adapter.CourseAdapter;
import com.gallevex.adapter.MaterialAdapter;
import com.gallevex.adapter.TeacherDetailCommentAdapter;
import com.gallevex.beans.CourseDetailBean;
import com.gallevex.beans.TeacherCommentOrder;
import com.gallevex.beans.TeacherDetailBean;
import com.gallevex.beans.UserCommentBean;
import com.gallevex.engins.AppEngine;
import com.gallevex.net.QST_RetrofitApi;
import com.gallevex.net.parambeans.BaseResBean;
import com.gallevex.net.service.MainService;
import com.gallevex.utils.DialogUtils;
import com.gallevex.views.GuideView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 导 师 详 情
 */
public class TeacherDetailActivity extends MyBaseActivity implements Animation.AnimationListener {

    /**
     * Log tag shared by all debug output in this screen.
     */
    private static final String TAG = "TeacherDetailActivity";
    @Bind(R.id.teacherDetail_header)
    ImageView ivHeader;
    @Bind(R.id.teacherDetail_name)
    TextView tvName;
    @Bind(R.id.teacherDetail_major)
    TextView tvMajor;
    @Bind(R.id.teacherDetail_major2)
    TextView tvMajor2;
    @Bind(R.id.teacherDetail_score)
    TextView tvScore;
    @Bind(R.id.teacherDetail_introduction)
    TextView tvIntroduction;
    @Bind(R.id.teacherDetail_tvMoreCourses)
    TextView tvMoreCourses;
    @Bind(R.id.teacherDetail_tvMoreMaterial)
    TextView tvMoreMaterial;
    @Bind(R.id.teacherDetail_courseList)
    RecyclerView courseList;
    @Bind(R.id.teacherDetail_materialList)
    RecyclerView materialList;
    @Bind(R.id.teacherDetail_price)
    TextView tvPrice;
    @Bind(R.id.teacherDetail_pay)
    TextView tvPay;
    /**
     * Null until getData succeeds. showData, the click handlers and getComment all read fields
     * from it.
     */
    private TeacherDetailBean detail = null;

    /**
     * Teacher profile id from the intent extra. It is the "id" request parameter in getData and is
     * forwarded to the more-courses and more-materials screens.
     */
    private String id = "";

    private CourseAdapter adapterC = null;
    private MaterialAdapter adapterM = null;
    @Bind(R.id.teacherDetail_MasterYear)
    TextView teacherDetailMasterYear;
    @Bind(R.id.teacherDetail_school)
    TextView teacherDetailSchool;
    @Bind(R.id.teacherDetail_bmajor)
    TextView teacherDetailBmajor;
    @Bind(R.id.iv_Introduction)
    ImageView ivIntroduction;
    /**
     * Filled only by getBriefCourse and handed to OrderCourseActivity. It stays null until that
     * request succeeds.
     */
    private String userCount = null;
    private GuideView guideView = null;
    /**
     * Declared but not read or written by any code shown in this class.
     */
    private boolean bChatEnable = false;
    @Bind(R.id.teacherDetail_sendMsg)

    TextView teacherDetailSendMsg;
    @Bind(R.id.teacherDetail_MsgList)
    RecyclerView teacherDetailMsgList;
    private DialogUtils dialog;
    //老师详情的评论列表
    private TeacherDetailCommentAdapter adapterT;
    @Bind(R.id.et_teacher_text)
    EditText etTeacherText;
    @Bind(R.id.teacherDetail_bottom)
    LinearLayout teacherDetailBottom;
    @Bind(R.id.ll_material)
    LinearLayout llMaterial;
    /**
     * Ids of comments the current user has liked, loaded by likeCommentForUserIds. It is null or
     * empty when there are none, and getComment uses it to mark rows as selected.
     */
    private int[] itemIds;
    /**
     * Sized to the comment count each time getComment receives data.
     */
    private Long itemTimes[];
    /**
     * Progress indicator for the detail request. getData replaces it with a new instance on each
     * call.
     */
    private KProgressHUD hud;
    /**
     * Starts as "0", but handleContentView overwrites it with the "type" extra, which is null when
     * the extra is absent. The value "MineFragment" switches the page into the owner's view.
     */
    private String type = "0";
    /**
     * Teacher id from the loaded detail. Comment, like-list and board requests are keyed by it,
     * not by the profile id.
     */
    private String teacherId;
    @Bind(R.id.tvPalyer)
    ImageView tvPalyer;
    /**
     * Created in handleContentView only after the id check passes, so the lifecycle methods guard
     * against null.
     */
    private MediaPlayer mediaplayer;

    @Override
    public int setContentLayoutId() {
        return R.layout.activity_teacherdetail;
    }

    /**
     * Sets up the screen once the content view exists. It binds views, styles the navigation bar
     * with a back button that finishes the activity, reads the extras and then builds the lists.
     */
    @Override
    public void handleContentView(View rootView) {
        super.handleContentView(rootView);
        // Must run before any bound field is used below, such as teacherDetailBottom.
        ButterKnife.bind(this);


        setNavigateStyle(new QSTNavigateBar.NavigateBarStyle(R.color.color2A97FF, 50, 20, 20));


        // 标题
        setNavigateTitle("Ta的主页", R.color.colorFFFFFF, 17);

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

        // getStringExtra returns null for a missing key, so either id or type may end up null
        // here.
        if (getIntent() != null) {
            id = getIntent().getStringExtra("id");
            type = getIntent().getStringExtra("type");

        }
        // A null or empty id closes the screen before the player and lists are created. This is
        // why mediaplayer can still be null later.
        if (!StringUtils.isNotEmpty(id)) {
            ToastUtils.show("详情获取失败");
            finish();
            return;
        }
        mediaplayer = new MediaPlayer();
        // When opened with type "MineFragment" (the owner viewing their own page), the title
        // changes, the bottom bar holding the pay button is hidden and the send button shows the
        // reply label.
        if (StringUtils.isNotEmpty(type)) {
            if (type.equals("MineFragment")) {
                setNavigateTitle("我的主页", R.color.colorFFFFFF, 17);
                teacherDetailBottom.setVisibility(View.GONE);
                teacherDetailSendMsg.setText("回复");
            }

        }
        initView();
    }

    /**
     * Runs on each return to the screen. The full reload in getData means that coming back from
     * ordering or chat refreshes the purchase state and the comment board.
     */
    @Override
    protected void onResume() {
        super.onResume();
        PreferencesUtils.getBoolean(this, "isFirstTeacherDetail", true);

        if (StringUtils.isNotEmpty(type)) {
            // Clears the first-visit flag only when it is still true and type is "0"; any other
            // type leaves it untouched.
            if (PreferencesUtils.getBoolean(this, "isFirstTeacherDetail") && type.equals("0")) {
                PreferencesUtils.putBoolean(this, "isFirstTeacherDetail", false);
            }
        } else {
            // A null or empty type only produces this message; loading still continues below.
            ToastUtil.showMessage("type=null");
        }


        getData();

    }

    /**
     * Builds the course, material and comment lists. Each layout manager refuses vertical
     * scrolling, so the lists do not scroll themselves and the enclosing layout handles scrolling.
     * Footers are turned off on all three adapters.
     */
    private void initView() {
        //课程
        adapterC = new CourseAdapter();
        adapterC.setShowFooter(false);
        // The course adapter gets the same type value that the page received.
        adapterC.setType(type);
        courseList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        courseList.setAdapter(adapterC);
        courseList.setNestedScrollingEnabled(true);
        courseList.setHasFixedSize(true);
        courseList.setFocusable(false);
        //教材
        adapterM = new MaterialAdapter();
        adapterM.setShowFooter(false);
        materialList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        materialList.setAdapter(adapterM);
        materialList.setNestedScrollingEnabled(true);
        materialList.setHasFixedSize(true);
        materialList.setFocusable(false);


        //留言板
        adapterT = new TeacherDetailCommentAdapter();
        adapterT.setShowFooter(false);
        teacherDetailMsgList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        teacherDetailMsgList.setNestedScrollingEnabled(true);
        teacherDetailMsgList.setHasFixedSize(true);
        teacherDetailMsgList.setFocusable(false);
        teacherDetailMsgList.setAdapter(adapterT);


        // action 0 means like and action 1 means unlike; any other value is ignored. For example,
        // unliking comment 7 sends removeLikeComment("7") and at once reloads the like list. The
        // unlike success handler then reloads it again.
        adapterT.setListner(new TeacherDetailCommentAdapter.onTeacherCommentLikeListener() {

            @Override
            public void onCommentLike(int id, int action) {
                if (action == 0) {
                    Log.d(TAG, "onCommentLike:接口回调 点赞");
                    addLikeComment(id + "");
                } else if (action == 1) {
                    Log.d(TAG, "onCommentLike:接口回调 取消点赞");
                    removeLikeComment(id + "");
                    likeCommentForUserIds(teacherId);
                }
            }
        });

        // Tapping a comment opens a reply dialog. The callback's id becomes commentId and
        // id_replyID becomes the second argument of addConmmentReply.
        adapterT.setItemListner(new TeacherDetailCommentAdapter.onItemClickListen() {
            @Override
            public void onItemClick(int id_replyID, int id, String name) {


                // A user name exactly 11 characters long blocks replying and shows the prompt to
                // set a user name first.
                if (AppEngine.findUserCertificate().getName().length() == 11) {
                    ToastUtil.showMessage("请先设置用户名");
                    return;
                } else {

                    dialog = new DialogUtils(TeacherDetailActivity.this);
                    View setChatEnable = dialog.setDialog(R.layout.dialog_teacher_comment);
                    final EditText editNick = (EditText) setChatEnable.findViewById(R.id.dialogInput);
                    TextView tvSave = (TextView) setChatEnable.findViewById(R.id.dialogSave);

                    // Replies are capped at 20 characters by the input filter.
                    editNick.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});

                    editNick.setHint("回复" + name + ":");
                    tvSave.setText("回复");
                    tvSave.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            // The dialog closes before the request is sent. Appending "" turns the
                            // Editable into a String, and empty text is still sent.
                            addConmmentReply(id, id_replyID, editNick.getText().toString() + "");
                        }
                    });
                    dialog.showDialog(setChatEnable);
                }

            }
        });


    }

    /**
     * Loads the profile, asking the server for at most 3 courses and 3 materials for the preview
     * lists. The request is queued asynchronously through Retrofit.
     */
    private void getData() {
        MainService service = QST_RetrofitApi.getDefault().create(MainService.class);
        Map<String, String> param = new HashMap<>();
        param.put("id", id);
        param.put("courseCount", "3");
        param.put("materialCount", "3");

        Call<BaseResBean<TeacherDetailBean>> getTeacherDetail = service.getTeacherInformation(param);
        // The indicator is stored in the field and in a final local, so the callbacks dismiss the
        // instance created by this call. Exceptions from show and dismiss are swallowed so the
        // request goes ahead anyway.
        final KProgressHUD hud = this.hud = KProgressHUD.create(this).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE).setLabel("Please wait");
        try {
            hud.show();
        } catch (Exception e) {
        }
        getTeacherDetail.enqueue(new Callback<BaseResBean<TeacherDetailBean>>() {
            @Override
            public void onResponse(Call<BaseResBean<TeacherDetailBean>> call, Response<BaseResBean<TeacherDetailBean>> response) {
                try {
                    hud.dismiss();
                } catch (Exception e) {
                }

                BaseResBean<TeacherDetailBean> resBean = response.body();
                String judgeResponse = QST_RetrofitApi.judgeResponse(resBean);

                // The success text returned by judgeResponse is the only case treated as success;
                // any other text is shown to the user.
                if ("请求成功".equals(judgeResponse)) {
                    detail = resBean.getOut_data();
                    //可以获取到老师id 开始进行获取留言板
                    teacherId = detail.getTeacherId();
                    likeCommentForUserIds(detail.getTeacherId());
                    Log.d(TAG, "onResponse: id" + id + "====" + "=" + detail.getTeacherId());
                    // Looks up the advisory course only to get userCount for the order screen.
                    getBriefCourse(detail.getAdvisoryId());

                    showData();
                } else {
                    ToastUtils.show(judgeResponse);
                }
            }

            @Override
            public void onFailure(Call<BaseResBean<TeacherDetailBean>> call, Throwable t) {
                try {
                    hud.dismiss();
                } catch (Exception e) {
                }
                // Network failure shows the generic busy message and leaves the previous page
                // content in place.
                ToastUtils.show(R.string.tip_server_busy);
            }
        });
    }

    /**
     * Fills every view from detail. A null detail closes the screen.
     */
    private void showData() {
        if (detail == null) {
            ToastUtils.show("资料不存在");
            finish();
            return;
        }
        // The text set here decides the pay button's action later, because onClick compares the
        // label against the consult text.
        if (detail.isBuyAdvisoryStatus()) {
            tvPay.setText("进入课程");
        } else {
            tvPay.setText("1V1咨询");
        }
        Log.d(TAG, "showData: " + detail.toString());
        try {
            // The price is per half hour, using integer division of the advisory price. For
            // example, "301" gives 150. A price that does not parse as an integer throws, and the
            // catch leaves tvPrice unchanged.
            tvPrice.setText("￥" + Integer.parseInt(detail.getAdvisoryPrice()) / 2 + "/半小时");
        } catch (Exception e) {
        }
        if (StringUtils.isNotEmpty(detail.getPictureUrl())) {
            // Uses the default header image both while loading and when the load fails.
            Picasso.with(this).load("" + detail.getPictureUrl()).placeholder(R.drawable.header).error(R.drawable.header).into(ivHeader);
        } else {
            ivHeader.setImageResource(R.drawable.header);
        }
        tvName.setText("" + detail.getName());
        // 专业
        tvMajor.setText("院校名称：" + detail.getMasterSchool());

        tvMajor2.setText("专业名称：" + detail.getMasterMajor());
        // 总分
        if ("0".equals(detail.getReScore())) {
            tvScore.setText("1".equals(detail.getRecommendedPostgraduate()) ? "" : ("考研总分：" + detail.getScore() + "分"));
        } else {
            tvScore.setText(("1".equals(detail.getRecommendedPostgraduate()) ? "总名次：第" : ("考研总分：" + detail.getScore() + "分   总名次：第")) + detail.getReScore() + "名");
        }


        // When the aspiration is hidden, both bachelor rows are removed. Otherwise a null value
        // keeps whatever text the layout already had.
        if (detail.isSetAspirationHide()) {
            teacherDetailBmajor.setVisibility(View.GONE);
            teacherDetailSchool.setVisibility(View.GONE);
        } else {
            if (detail.getBachelorMajor() != null) {
                teacherDetailBmajor.setText("本科专业: " + detail.getBachelorMajor());
            }
            if (detail.getBachelorSchool() != null) {
                teacherDetailSchool.setText("本科学校: " + detail.getBachelorSchool());
            }
        }
        //个人简介
        tvIntroduction.setText("个人简介: " + detail.getIntroduction());
        //入学年份
        teacherDetailMasterYear.setText("入学年份: " + detail.getMasterYear());
        // 文化课列表
        adapterC.setDatas(detail.getCourseDTOList());

        adapterC.notifyDataSetChanged();
        int itemCount = detail.getCourseDTOList().size();

        // The course list is white when isNotEmpty reports items and gray when it does not. The
        // material list below follows the same rule.
        courseList.setBackgroundColor(getResources().getColor(StringUtils.isNotEmpty((detail.getCourseDTOList())) ? R.color.colorFFFFFF : R.color.colorEEF2F6));

        materialList.setVisibility(View.VISIBLE);
        adapterM.setDatas(detail.getMaterialDTOList());
        adapterM.notifyDataSetChanged();

        materialList.setBackgroundColor(getResources().getColor(StringUtils.isNotEmpty(detail.getMaterialDTOList()) ? R.color.colorFFFFFF : R.color.colorEEF2F6));

        // A missing introduction image hides the view, but the click listener below is attached
        // either way.
        if (StringUtils.isNotEmpty(detail.getIntroductionPicUrl())) {
            Picasso.with(this).load(detail.getIntroductionPicUrl()).into(ivIntroduction);
        } else {
            ivIntroduction.setVisibility(View.GONE);

        }

        ivIntroduction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                //跳转到一个图片的详情页面
                Intent intent = new Intent(TeacherDetailActivity.this, PhotoActivity.class);
                intent.putExtra("introductionUrl", "" + detail.getIntroductionPicUrl());
                startActivity(intent);
            }
        });


        // The play button is shown only when a demo URL exists.
        if (!StringUtils.isNotEmpty(detail.getDemoUrl())) {
            tvPalyer.setVisibility(View.GONE);

        } else {
            tvPalyer.setVisibility(View.VISIBLE);

        }
        tvPalyer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // reset returns the player to its idle state, so setDataSource can be called again
                // on each tap, including a tap during playback.
                mediaplayer.reset();

                try {
                    ToastUtil.showMessage("正在播放...");

                    mediaplayer.setDataSource(detail.getDemoUrl());
                    // prepareAsync() returns at once, and start() runs once the source is ready.
                    mediaplayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            mediaplayer.start();
                            // Duration is in milliseconds, and it is also shown in a toast.
                            int duration = mediaplayer.getDuration();
                            ToastUtils.show("时间" + duration);
                            RotateAnimation animation = new RotateAnimation(0,
                                    359,
                                    Animation.RELATIVE_TO_SELF,//视图绕自身旋转
                                    0.5f,
                                    Animation.RELATIVE_TO_SELF,
                                    0.5f);
                            animation.setDuration(2000);  //执行时间  1/1000秒
                            // A 60000 ms clip gives 30000 repeats of a 2 second spin. This is far
                            // longer than the audio, so the completion listener below stops the
                            // spin.
                            animation.setRepeatCount(duration / 2);


                            tvPalyer.startAnimation(animation);
                        }
                    });
                    mediaplayer.prepareAsync();


                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        });


        // Registered again on each showData call. The new listener replaces the previous one.
        mediaplayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                tvPalyer.clearAnimation();

            }
        });


    }

    /**
     * Single handler for the four views wired by the binder. It dispatches on the view id.
     */
    @OnClick({R.id.teacherDetail_tvMoreCourses, R.id.teacherDetail_tvMoreMaterial, R.id.teacherDetail_pay, R.id.teacherDetail_sendMsg})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.teacherDetail_tvMoreCourses:
                Intent intentCourse = new Intent(this, TCourseListActivity.class);
                intentCourse.putExtra("id", id);
                // The destination screen receives both the profile id and the page type.
                intentCourse.putExtra("type", type);//标志来自哪个界面跳转过来的

                startActivity(intentCourse);
                break;
            case R.id.teacherDetail_tvMoreMaterial:
                Intent intentMaterial = new Intent(this, TMaterialListActivity.class);
                intentMaterial.putExtra("id", id);
                intentMaterial.putExtra("type", type);//标志来自哪个界面跳转过来的
                startActivity(intentMaterial);
                break;
            case R.id.teacherDetail_pay:
                // Compares against the consult label set in showData. Any other text, including
                // the enter-course label, opens the one-to-one chat.
                if ("1V1咨询".equals(tvPay.getText())) {

                    Intent intent = new Intent(TeacherDetailActivity.this, OrderCourseActivity.class);
                    //把整个detail传过去
                    intent.putExtra("detail", detail);
                    intent.putExtra("teacherName", "" + detail.getName());
                    // This extra is null if getBriefCourse has not succeeded yet.
                    intent.putExtra("userCount", userCount);
                    intent.putExtra("defaultPrice", "" + detail.getAdvisoryPrice());
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(TeacherDetailActivity.this, ChatOneActivity.class);

                    intent.putExtra("id", detail.getTeacherId());
                    intent.putExtra("name", detail.getName());
                    //自己头像
                    intent.putExtra("selfHeader", AppEngine.findUserCertificate().getPictureUrl());
                    // The chat receives the teacher id, the detail's own id, the teacher's name
                    // and the current user's picture.
                    intent.putExtra("detailCourseId", "" + detail.getId());

                    Log.d(TAG, "1vs1--NO--onClick:bbbb " + detail.getId() + "===" + detail.getName() + "======" + id + "----" + detail.getTeacherId());
                    startActivity(intent);
                }

                break;


            case R.id.teacherDetail_sendMsg:
                Log.d(TAG, "onClick: 昵称长度:===" + AppEngine.findUserCertificate().getName().length() + "====" + AppEngine.findUserCertificate().getName().toString());
                //调用评论接口
                if (StringUtils.isNotEmpty(AppEngine.findUserCertificate().getName())) {
                    if (AppEngine.findUserCertificate().getName().length() == 11) {
                        ToastUtil.showMessage("请先设置用户名");
                        return;
                    }
                }

                dialog = new DialogUtils(this);
                View setChatEnable = dialog.setDialog(R.layout.dialog_teacher_comment);
                final EditText editNick = (EditText) setChatEnable.findViewById(R.id.dialogInput);
                TextView tvSave = (TextView) setChatEnable.findViewById(R.id.dialogSave);

                editNick.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});

                editNick.setHint("说点什么呢?");
                tvSave.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // New comments are posted against teacherId, which is null until getData
                        // has succeeded.
                        getAddConmment(teacherId, editNick.getText() + "");
                    }
                });
                dialog.showDialog(setChatEnable);
                break;
        }
    }

    /**
     * ButterKnife.bind also runs here after super.onCreate. A second bind only reassigns the same
     * fields.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * Fetches the advisory course and keeps only its user count. Failures are silent, so userCount
     * keeps its previous value.
     */
    public void getBriefCourse(String id) {
        MainService service = QST_RetrofitApi.getDefault().create(MainService.class);
        Call<BaseResBean<CourseDetailBean>> courseIntro = service.getCourseIntro(id);

        courseIntro.enqueue(new Callback<BaseResBean<CourseDetailBean>>() {
            @Override
            public void onResponse(Call<BaseResBean<CourseDetailBean>> call, Response<BaseResBean<CourseDetailBean>> response) {

                BaseResBean<CourseDetailBean> resBean = response.body();
                String judgeResponse = QST_RetrofitApi.judgeResponse(resBean);
                if ("请求成功".equals(judgeResponse)) {
                    CourseDetailBean out_data = resBean.getOut_data();
                    //只获取userCount


                    userCount = out_data.getUserCount();


                } else {
                    ToastUtils.show(judgeResponse);
                }


            }

            @Override
            public void onFailure(Call<BaseResBean<CourseDetailBean>> call, Throwable t) {
            }
        });
    }


    /**
     * Empty AnimationListener callbacks; this class reacts to no animation events.
     */
    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }


    /**
     * Releases the player's native resources. References to the guide view and detail are also
     * dropped.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (guideView != null) {
            guideView = null;
        }
        if (detail != null) {
            detail = null;
        }
        guideView = null;
        if (mediaplayer != null) {
            mediaplayer.release();
        }

    }

    /**
     * Stops playback and the spinning icon when the screen leaves the foreground. onStop repeats
     * the same steps.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (mediaplayer != null) {
            mediaplayer.stop();
            tvPalyer.clearAnimation();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mediaplayer != null) {
            mediaplayer.stop();
            tvPalyer.clearAnimation();

        }
    }

    /**
     * Loads the comment board for the given teacher id and sorts it with TeacherCommentOrder. It
     * marks the comments the user has liked and hands the list to the adapter on the main thread.
     */
    @SuppressLint("CheckResult")
    private void getComment(String id) {
        MainService service = QST_RetrofitApi.getDefault().create(MainService.class);
        Observable<UserCommentBean> userComment = service.getUserComments(id);
        userComment.subscribeOn(Schedulers.io())//在异步线程去执行网络请求
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<UserCommentBean>() {
                    @Override
                    public void accept(final UserCommentBean userCommentBean) throws Exception {
                        final List<UserCommentBean.RBean> r = userCommentBean.getR();
                        Log.d(TAG, "获取留言板accept: " + r.toString());
                        itemTimes = new Long[userCommentBean.getR().size()];
                        Log.d(TAG, "accept: " + r.toString());


                        List<UserCommentBean.RBean> courseList = new ArrayList<>();
                        //添加之前排序一下
                        Collections.sort(r, new TeacherCommentOrder());
                        courseList.addAll(r);

                        Log.d("liuyan", "留言版: " + courseList.toString());
                        // With no liked ids, every row is set unselected. Otherwise only matching
                        // rows are set selected, and the rest keep the value they arrived with.
                        // For example, itemIds {4, 9} with comments 3, 4 and 9 marks 4 and 9.
                        if (null == itemIds || itemIds.length <= 0) {

                            for (int i = 0; i < courseList.size(); i++) {
                                courseList.get(i).setSelected(false);
                                Log.d(TAG, "accept: 设置成false");
                            }
                        } else {
                            for (int i = 0; i < courseList.size(); i++) {
                                int id = courseList.get(i).getId();
                                for (int j = 0; j < itemIds.length; j++) {
                                    if (id == itemIds[j]) {
                                        courseList.get(i).setSelected(true);
                                    }
                                }


                            }
                        }
                        adapterT.setDatas(courseList);
                        // Reads detail, so the board relies on getData having stored the profile
                        // first.
                        adapterT.setName(detail.getName());
                    }


                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastUtils.show(throwable.getMessage());
                        Log.d(TAG, "获取留言板accept: " + throwable.getMessage());
                    }
                });


    }


    //    增加留言板接口
    @SuppressLint("CheckResult")
    public void getAddConmment(String id, String content) {
        // Posts a new comment, sending the teacher id as both of the first two arguments. On
        // success the board reloads with the current itemIds and without a fresh like lookup.
        // Failures are only logged.
        MainService service = QST_RetrofitApi.getDefault().create(MainService.class);
        Observable<BaseResBean> userComment = service.addConmment(id, id, content);
        userComment.subscribeOn(Schedulers.io())//在异步线程去执行网络请求
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResBean>() {
                    @Override
                    public void accept(BaseResBean baseResBean) throws Exception {
                        String judgeResponse = QST_RetrofitApi.judgeResponse(baseResBean);


                        Log.d(TAG, "accept: 评论" + baseResBean.getOut_data());
                        if ("请求成功".equals(judgeResponse)) {
                            ToastUtils.show("评论成功");
                            getComment(id);

                        } else {
                            ToastUtils.show("评论失败");

                        }


                    }


                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.d(TAG, "accept: 评论失败" + throwable.getMessage());

                    }
                });


    }

    //    点赞接口
    @SuppressLint("CheckResult")
    public void addLikeComment(String id) {
        // Likes one comment. On success it reloads the like list, which ends in its own
        // getComment, and also calls getComment directly, so the board loads twice.
        MainService service = QST_RetrofitApi.getDefault().create(MainService.class);
        Observable<BaseResBean> userComment = service.addLikeComment(id);
        userComment.subscribeOn(Schedulers.io())//在异步线程去执行网络请求
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResBean>() {
                    @Override
                    public void accept(BaseResBean baseResBean) throws Exception {
                        String judgeResponse = QST_RetrofitApi.judgeResponse(baseResBean);
                        if ("请求成功".equals(judgeResponse)) {
                            likeCommentForUserIds(teacherId);
                            ToastUtils.show("点赞成功");
                            getComment(teacherId);
                        } else {
                            ToastUtils.show("点赞失败");

                        }

                    }


                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.d(TAG, "accept: 点赞" + throwable.toString());
                        ToastUtils.show(String.valueOf(throwable.getMessage()));

                    }
                });


    }

    //    取消赞
    @SuppressLint("CheckResult")
    public void removeLikeComment(String id) {
        // Removes a like. The success path is the same as liking: a like-list reload plus a direct
        // board reload.
        MainService service = QST_RetrofitApi.getDefault().create(MainService.class);
        Observable<BaseResBean> userComment = service.removeLikeComment(id);
        userComment.subscribeOn(Schedulers.io())//在异步线程去执行网络请求
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResBean>() {
                    @Override
                    public void accept(BaseResBean baseResBean) throws Exception {
                        String judgeResponse = QST_RetrofitApi.judgeResponse(baseResBean);


                        if ("请求成功".equals(judgeResponse)) {
                            ToastUtils.show("取消点赞成功");
                            likeCommentForUserIds(teacherId);

                            getComment(teacherId);

                        } else {
                            ToastUtils.show("取消点赞失败");

                        }


                    }


                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.d(TAG, "accept: 取消点赞" + throwable.getMessage());

                    }
                });


    }

    //获取某人点过的赞
    @SuppressLint("CheckResult")
    public void likeCommentForUserIds(String id) {
        // Loads the ids the user has liked for this teacher into itemIds and then renders the
        // board. Every outcome, including failure, ends in getComment(teacherId), so the comments
        // still appear when this lookup fails.
        MainService service = QST_RetrofitApi.getDefault().create(MainService.class);
        Observable<likeCommentBean> userComment = service.likeCommentForUserIds(id);
        userComment.subscribeOn(Schedulers.io())//在异步线程去执行网络请求
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<likeCommentBean>() {

                    @Override
                    public void accept(likeCommentBean o) throws Exception {
                        // The array is sized from the server list. An element that is not an
                        // Integer throws ClassCastException, which RxJava passes to the error
                        // consumer below, which still loads the comments.
                        itemIds = new int[o.getR().size()];
                        if (o.getR().size() > 0) {


                            Log.d(TAG, "accept: 长度" + itemIds.length);


                            for (int i = 0; i < o.getR().size(); i++) {
                                int ids = (Integer) o.getR().get(i);
                                Log.d(TAG, "accept: ids" + ids);
                                itemIds[i] = ids;
                            }

                            getComment(teacherId);
                        }else{
                            Log.d(TAG, "accept: 长度" + " null");
                            // A null itemIds makes getComment clear the selection on every row.
                            itemIds=null;
                            getComment(teacherId);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.d(TAG, "accept: " + throwable.getMessage());
                        getComment(teacherId);
                    }
                });
    }


    //回复接口
    @SuppressLint("CheckResult")
    public void addConmmentReply(int commentId, int id, String content) {
        // Sends a reply to a comment. On success the board reloads only if teacherId is known, and
        // failures show the error message.
        MainService service = QST_RetrofitApi.getDefault().create(MainService.class);
        Observable<BaseResBean> userComment = service.addConmmentReply(commentId, id, content);
        userComment.subscribeOn(Schedulers.io())//在异步线程去执行网络请求
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResBean>() {
                    @Override
                    public void accept(BaseResBean baseResBean) throws Exception {
                        String judgeResponse = QST_RetrofitApi.judgeResponse(baseResBean);
                        if (judgeResponse.equals("请求成功")) {
                            ToastUtils.show("回复成功");
                            if (StringUtils.isNotEmpty(teacherId)) {
                                getComment(teacherId);
                            }

                        } else {
                            ToastUtils.show("回复失败");

                        }
                    }


                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastUtils.show("错误:" + throwable.getMessage());
                    }
                });


    }


}
