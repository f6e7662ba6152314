/*
 * Shows a group class chat screen with a chat panel, three tabs and, on the second tab, a course
 * schedule list plus entries for joining a live class, course videos and course materials. On open
 * it reads the group id and display data from the intent. On every resume it reloads two things:
 * the group's introduction text through the IM group manager, and the course detail from the
 * server. The introduction decides whether the join-live entries show and gives students the room
 * number; the course detail decides whether the current user is the teacher. A teacher starts a
 * class from a schedule row with camera or a picked video file, which fetches a server value,
 * derives a room number and opens the matching live activity; ending a class rewrites the
 * introduction to "结束上课".
 */
package com.gallevex.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hjq.toast.ToastUtils;
import com.dornenia.framework.app.QSTApplication;
import com.dornenia.framework.utils.PreferencesUtils;
import com.dornenia.framework.utils.StatusBarUtils;
import com.dornenia.framework.utils.StringUtils;
import com.dornenia.framework.view.dialog.AlertView;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.ext.group.TIMGroupDetailInfo;
import com.tencent.imsdk.ext.group.TIMGroupManagerExt;
import com.tencent.qcloud.uikit.business.chat.group.view.GroupChatPanel;
import com.tencent.qcloud.uikit.common.utils.FileUtil;
import com.gallevex.R;
import com.gallevex.adapter.CourseTableAdapter;
import com.gallevex.beans.BaseBean;
import com.gallevex.beans.CourseGroupDetailBean;
import com.gallevex.beans.UserChatBean;
import com.gallevex.engins.AppEngine;
import com.gallevex.live.TRTCGroupActivity;
import com.gallevex.live.TRTCGroupFileActivity;
import com.gallevex.net.QST_RetrofitApi;
import com.gallevex.net.parambeans.BaseResBean;
import com.gallevex.net.service.MainService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Response;

public class ChatGroupActivity extends MyBaseActivity {
    private static final String TAG = "ChatGroupActivity";
    @Bind(R.id.titleView)
    View titleView;
    @Bind(R.id.chatGroup_title)
    TextView chatGroupTitle;
    @Bind(R.id.chat_panel)
    GroupChatPanel chatPanel;
    @Bind(R.id.chatGroup_back)
    ImageView chatGroupBack;
    @Bind(R.id.chatGroup_conversation)
    RelativeLayout chatGroupConversation;
    @Bind(R.id.chatGroup_table)
    RelativeLayout chatGroupTable;
    @Bind(R.id.chatGroup_info)
    RelativeLayout chatGroupInfo;
    @Bind(R.id.chatgroup_title)
    LinearLayout chatgroupTitle;
    @Bind(R.id.chatGroup_living)
    LinearLayout chatGroupLiving;
    @Bind(R.id.chatGroup_living2)
    LinearLayout chatGroupLiving2;
    @Bind(R.id.chatGroup_courseTable)
    LinearLayout chatGroupCourseTable;
    @Bind(R.id.chatGroup_courseVideos)
    LinearLayout chatGroupCourseVideos;
    @Bind(R.id.chatGroup_courseMaterials)
    LinearLayout chatGroupCourseMaterials;
    @Bind(R.id.chatGroup_courseList)
    RecyclerView chatGroupCourseList;
    @Bind(R.id.chatGroup_container2)
    LinearLayout chatGroupContainer2;
    private CourseTableAdapter courseListAdapter;
    private String pictureUrl;
    private String name;
    /**
     * Group id from the intent, expected as "g_" followed by digits. Each place that needs a
     * number strips the prefix and parses the rest, so "g_1234" becomes 1234, and any other shape
     * throws NumberFormatException at that point.
     */
    private String id;
    private boolean showTable2;
    /**
     * Used only by the course videos entry, and only when ma is not 1 and this value is non-empty.
     */
    private String tid;

    /**
     * Read from the intent with default 0. Only the value 1 changes behaviour: it makes the videos
     * entry always use id.
     */
    private int ma;
    /**
     * False until getCourseDetail gets a response whose teacher id equals the signed-in user's id.
     * It sets the adapter's teacher mode and makes the live entries do nothing for the teacher.
     */
    private boolean isTeacher;
    private String[] itemMode;
    /**
     * Schedule row id remembered while the video picker is open, because onActivityResult needs it
     * to fetch the room value once the file comes back.
     */
    private int itemCourseId;
    private boolean isStartClass = false;

    /**
     * Last introduction read by checkLivingState. It stays "" until that asynchronous lookup
     * succeeds, and the student live entry parses the room number from it.
     */
    private String groupIntroduction = "";
    /**
     * Path of the picked video, passed to both teacher launches. It stays "" for camera mode
     * unless a file was picked earlier on this screen.
     */
    private String mVideoFile = "";
    private boolean isCustomVideoCapture;
    private String selfHeader;
    /**
     * Own user id from the conversation list request. It is 0 until that response arrives and is
     * sent as the live userID string.
     */
    private int selfId;
    /**
     * Kept so that a second tap on a start row dismisses the sheet still showing before a new one
     * is built.
     */
    private AlertView alertView;

    @Override
    public int setContentLayoutId() {
        return R.layout.activity_chat_group;
    }

    @Override
    public void handleContentView(View parentView) {
        super.handleContentView(parentView);
        ButterKnife.bind(this);
        hideNavigateBar();
        // The status bar height is copied into titleView's height so the content starts below the
        // status bar. The cast assumes titleView sits inside a LinearLayout.
        int statusBarHeight = StatusBarUtils.getStatusBarHeight(QSTApplication.getInstance());
        LinearLayout.LayoutParams titleLayoutParams = (LinearLayout.LayoutParams) titleView.getLayoutParams();
        titleLayoutParams.height = statusBarHeight;
        titleView.setLayoutParams(titleLayoutParams);

        if (getIntent() != null) {
            id = getIntent().getStringExtra("id");
            tid = getIntent().getStringExtra("tid");
            name = getIntent().getStringExtra("name");
            pictureUrl = getIntent().getStringExtra("pictureUrl");
            selfHeader = getIntent().getStringExtra("selfHeader");
            // Defaults to true, so without the extra the schedule tab starts selected. When false,
            // no tab selection is made here and the layout's own initial state stays.
            showTable2 = getIntent().getBooleanExtra("showTable2", true);

            ma = getIntent().getIntExtra("ma", 0);
        }

        if (showTable2) {
            show(1);
        }

        chatGroupTitle.setText("[大课]" + name);
        initView();
        //通过会话列表获取自己的id
        getUserChatList();

        // Written on every open of this screen.
        PreferencesUtils.putBoolean(this, "isHasBuy", true);
    }

    private void initView() {
        courseListAdapter = new CourseTableAdapter();
        // isTeacher is still false at this point. The real value is pushed into the adapter when
        // getCourseDetail's response arrives.
        courseListAdapter.setTeacher(isTeacher);
        chatGroupCourseList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        chatGroupCourseList.setAdapter(courseListAdapter);

        courseListAdapter.setListner(new CourseTableAdapter.OnCourseTableListner() {
            @Override
            public void onCourseTable(int position, final int itemId, int status) {
                // 0:开始上课(选择直播模式) 1:结束上课
                final int groupId = Integer.parseInt(id.replace("g_", ""));

                if (0 == status) {
                    if (alertView != null && alertView.isShowing()) {
                        alertView.dismiss();
                    }

                    // The labels are stored in itemMode so the click handler can treat the last
                    // index as the file option. With two items, index 0 is camera and index 1 is
                    // video file.
                    itemMode = new String[]{"摄像头", "视频文件"};
                    alertView = new AlertView("选择直播模式", null, "取消", null, itemMode, ChatGroupActivity.this, AlertView.Style.ActionSheet, new AlertView.OnItemClickListener() {
                        @Override
                        public void onItemClick(Object o, int position) {
                            alertView.dismiss();
                            if (position == 0) {
                                // Camera mode passes state 0, so getCourseIndex opens
                                // TRTCGroupActivity directly, with whatever mVideoFile currently
                                // holds.
                                getCourseIndex(itemId + "", groupId + "", 0);
                            } else if (itemMode.length - 1 == position) {
                                // File mode stops here and resumes in onActivityResult after the
                                // picker returns. There, itemCourseId is read and getCourseIndex
                                // is called with state 1.
                                itemCourseId = itemId;

                                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                                intent.setType("video/*");
                                startActivityForResult(intent, 1);
                            }
                        }
                    });
                    alertView.show();
                } else if (1 == status) {
                    // Ending from a row writes "结束上课", the text checkLivingState treats as not
                    // started. Unlike sendGroupMessage, this path leaves the "startGroupClass"
                    // preference as it is.
                    TIMGroupManagerExt.ModifyGroupInfoParam param = new TIMGroupManagerExt.ModifyGroupInfoParam(id);
                    param.setIntroduction("结束上课");

                    TIMGroupManagerExt.getInstance().modifyGroupInfo(param, new TIMCallBack() {
                        @Override
                        public void onError(int i, String s) {
                            Log.e("liveGroup", "修改群简介结束上课失败==错误码如下:" + i + "|desc:" + s);
                        }

                        @Override
                        public void onSuccess() {
                            ToastUtils.show("你已强制结束课程");
                            Log.e("liveGroup", "修改群简介结束上课成功");
                        }
                    });
                }
            }
        });


    }

    /**
     * 获取大课详情
     */
    private void getCourseDetail() {
        QST_RetrofitApi.getDefault()
                .create(MainService.class)
                .getCourseDetail(id.replace("g_", ""), "5")
                .enqueue(new retrofit2.Callback<BaseResBean<CourseGroupDetailBean>>() {
                    @Override
                    public void onResponse(Call<BaseResBean<CourseGroupDetailBean>> call, Response<BaseResBean<CourseGroupDetailBean>> response) {
                        BaseResBean<CourseGroupDetailBean> baseResBean = response.body();
                        // judgeResponse turns the body into a message. Only the exact text "请求成功"
                        // counts as success; any other text is shown as a toast.
                        String responseCode = QST_RetrofitApi.judgeResponse(baseResBean);

                        if ("请求成功".equals(responseCode)) {
                            CourseGroupDetailBean courseGroupDetailBean = baseResBean.getOut_data();

                            // Exceptions inside this block, such as a null teacher or certificate,
                            // are swallowed. In that case isTeacher keeps its previous value and
                            // the list update below still runs.
                            try {
                                Log.d(TAG, "获取大课数据如下:" + courseGroupDetailBean.toString());
                                Log.d(TAG, "对比Id:" + courseGroupDetailBean.getTeacher().getUserId() + "=====自己的Id:" + AppEngine.findUserCertificate().getId() +
                                        "====" + courseGroupDetailBean.getTeacher().getId() + "====" + courseGroupDetailBean.getTeacher().getTeacherId());

                                Log.d(TAG, "onResponse: userId" + AppEngine.findUserCertificate().getId() + "======" + "teacherId" + courseGroupDetailBean.getTeacher().getTeacherId() );
                                // The ids are compared as strings, so a teacher id of 42 matches
                                // only a certificate id of exactly "42".
                                isTeacher = AppEngine.findUserCertificate().getId().equals(courseGroupDetailBean.getTeacher().getTeacherId() + "");

                                Log.d(TAG, "课程是我创建的嘛?: " + isTeacher);

                                // When a teacher opens the group while the "startGroupClass" flag
                                // is still true, the introduction is reset to "结束上课".
                                // sendGroupMessage clears the flag once that succeeds.
                                if (isTeacher) {
                                    //是否开课中
                                    boolean startOfClass = PreferencesUtils.getBoolean(ChatGroupActivity.this, "startGroupClass", false);
                                    if (startOfClass) {
                                        Log.d(TAG, "老师下课异常---老师修改下课状态");
                                        sendGroupMessage();
                                    }
                                }

                            } catch (Exception e) {
                            }

                            // The role is set before the new rows are handed over, so the refresh
                            // below uses the updated teacher mode.
                            courseListAdapter.setTeacher(isTeacher);
                            courseListAdapter.setDatas(courseGroupDetailBean.getSelectedTimeList());
                            courseListAdapter.notifyDataSetChanged();
                        } else {
                            ToastUtils.show(responseCode);
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResBean<CourseGroupDetailBean>> call, Throwable t) {
                        ToastUtils.show(R.string.tip_server_busy);
                    }
                });
    }


    /**
     * Writes "结束上课" as this group's introduction. The flag is cleared only in onSuccess, so after
     * an error it stays true and the next teacher load of getCourseDetail tries again.
     */
    public void sendGroupMessage() {
        TIMGroupManagerExt.ModifyGroupInfoParam param = new TIMGroupManagerExt.ModifyGroupInfoParam("" + id);
        param.setIntroduction("结束上课");

        TIMGroupManagerExt.getInstance().modifyGroupInfo(param, new TIMCallBack() {
            @Override
            public void onError(int i, String s) {
                Log.d(TAG, "修改群简介开始上课失败==错误码如下:" + i + "|desc:" + s);
            }

            @Override
            public void onSuccess() {
                Log.d(TAG, "修改群简介结束上课成功");
                PreferencesUtils.putBoolean(ChatGroupActivity.this, "startGroupClass", false);

            }
        });
    }


    /**
     * Fetches the conversation list only to learn the own user id. The request runs on the io
     * scheduler and its result is handled on the main thread, and the returned subscription is not
     * stored.
     */
    @SuppressLint("CheckResult")
    private void getUserChatList() {
        QST_RetrofitApi.getDefault().create(MainService.class)
                .getConversationList("")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResBean<UserChatBean>>() {
                    @Override
                    public void accept(BaseResBean<UserChatBean> baseResBean) throws Exception {
                        String s = QST_RetrofitApi.judgeResponse(baseResBean);
                        if ("请求成功".equals(s)) {
                            UserChatBean userChatBean = baseResBean.getOut_data();
                            // Only selfId is taken from the response.
                            selfId = userChatBean.getSelfId();

                            Log.d(TAG, "accept: selfId" + selfId);
                        } else {
                            ToastUtils.show(s);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastUtils.show(R.string.tip_server_busy);
                    }
                });
    }

    @OnClick({R.id.chatGroup_back, R.id.chatGroup_conversation, R.id.chatGroup_living, R.id.chatGroup_living2,
            R.id.chatGroup_courseVideos, R.id.chatGroup_courseMaterials, R.id.chatGroup_table, R.id.chatGroup_info})
    public void onViewClicked(View view) {
        // Every bound tappable view lands here, and the view id alone picks the action.
        switch (view.getId()) {
            case R.id.chatGroup_back:
                finish();
                break;
            case R.id.chatGroup_conversation:
                // show indexes the tabs as 0 conversation, 1 schedule and 2 info.
                show(0);
                break;

            case R.id.chatGroup_table:
                show(1);
                break;
            case R.id.chatGroup_info:
                show(2);
                break;
            case R.id.chatGroup_living:
            case R.id.chatGroup_living2:
                //老师自己不处理
                if (isTeacher) {
                } else {
                    Intent intent = new Intent(ChatGroupActivity.this, TRTCGroupActivity.class);
                    // groupIntroduction must be "开始上课_" followed by an int. Any other text,
                    // including "" before checkLivingState returns, shows the empty-room toast.
                    int roomID;
                    try {
                        // replace removes the prefix wherever it appears, so "开始上课_123" parses to
                        // 123. "结束上课" leaves non-numeric text, which leaves through the catch with
                        // no launch.
                        roomID = Integer.parseInt(groupIntroduction.replace("开始上课_", ""));
                    } catch (NumberFormatException e) {
                        ToastUtils.show("房间号为空,请刷新界面");
                        break;
                    }

                    // The parsed room number is saved under "GroupRoomId" before launching.
                    PreferencesUtils.putInt(ChatGroupActivity.this, "GroupRoomId", roomID);
                    // A zero room number only adds the toast; the launch below still goes ahead.
                    if (0 == roomID) {
                        ToastUtils.show("房间号为空,请刷新界面");
                    }

                    intent.putExtra("roomID", roomID);
                    intent.putExtra("roomName", name);
                    intent.putExtra("accType", PreferencesUtils.getString(ChatGroupActivity.this, "accType"));
                    intent.putExtra("targetID", id.replace("g_", ""));
                    intent.putExtra("ownName", AppEngine.findUserCertificate().getName());
                    // 0 marks the student side. No capture flags or video file are added on this
                    // path.
                    intent.putExtra("isTeacher", 0);
                    intent.putExtra("sdkAppID", PreferencesUtils.getString(ChatGroupActivity.this, "sdkAppID"));
                    intent.putExtra("userSig", PreferencesUtils.getString(ChatGroupActivity.this, "userSig"));
                    intent.putExtra("userID", selfId + "");
                    // The own id is also saved under "GroupUserId".
                    PreferencesUtils.putString(this, "GroupUserId", selfId + "");

                    Log.d(TAG, "学生开始上课传值如下====:roomID:" + groupIntroduction.replace("开始上课_", "") + "===targetID:" + id.replace("g_", "") + "===userID:" + selfId + "===isTeacher:" + 0
                            + "===ownName:" + AppEngine.findUserCertificate().getName() + "===roomName" + name);
                    startActivity(intent);
                }
                break;
            case R.id.chatGroup_courseVideos:
                Intent intentVideos=new Intent(ChatGroupActivity.this,VideoOfCourseActivity.class);
                // ma 1 always uses id. Otherwise a non-empty tid wins, so tid "g_77" sends "77",
                // and an empty tid falls back to id.
                if (ma==1) {
                    intentVideos.putExtra("id", id.replace("g_", ""));
                    startActivity(intentVideos);
                } else {
                    if (StringUtils.isNotEmpty(tid)) {
                        intentVideos.putExtra("id", tid.replace("g_", ""));
                        startActivity(intentVideos);
                    }else {
                        intentVideos.putExtra("id", id.replace("g_", ""));
                        startActivity(intentVideos);
                    }
                }
                break;
            case R.id.chatGroup_courseMaterials:
                Intent intentFiles = new Intent(ChatGroupActivity.this, MaterialOfCourseActivity.class);
                // Materials always use id, regardless of ma or tid.
                intentFiles.putExtra("id", id.replace("g_", ""));
                startActivity(intentFiles);
                break;
        }
    }

    /**
     * Asks the server for a value r for one schedule row and group, derives the room number from
     * it and opens the teacher's live screen. state 0 picks TRTCGroupActivity with custom capture
     * flags; any other value picks TRTCGroupFileActivity.
     */
    private void getCourseIndex(String courseId, String groupId, int state) {
        QST_RetrofitApi.getDefault().create(MainService.class)
                .getCourseIndex(courseId, groupId)
                .enqueue(new retrofit2.Callback<BaseBean>() {
                    @Override
                    public void onResponse(Call<BaseBean> call, Response<BaseBean> response) {
                        // A null body or a bad id is caught here, so nothing launches and a
                        // server-busy message is shown.
                        try {

                            BaseBean baseBean = response.body();
                            int r = baseBean.getR();
                            // The room number is 0x40000000 plus r shifted left by 25 plus the
                            // group number. For r = 1 and id "g_1234" that is 1073741824 +
                            // 33554432 + 1234 = 1107297490. In int arithmetic the sum wraps
                            // negative once it passes Integer.MAX_VALUE, which happens for example
                            // when r reaches 32.
                            int roomID = (0x40000000 + (r << 25)) + +Integer.parseInt(id.replace("g_", ""));

                            if (0 == state) {
                                Intent intent = new Intent(ChatGroupActivity.this, TRTCGroupActivity.class);
                                intent.putExtra("roomID", roomID);
                                intent.putExtra("roomName", name);
                                intent.putExtra("targetID", id.replace("g_", ""));
                                intent.putExtra("ownName", AppEngine.findUserCertificate().getName());
                                intent.putExtra("isTeacher", 1);
                                intent.putExtra("sdkAppID", PreferencesUtils.getString(ChatGroupActivity.this, "sdkAppID"));
                                intent.putExtra("userSig", PreferencesUtils.getString(ChatGroupActivity.this, "userSig"));
                                intent.putExtra("userID", selfId + "");
                                // Camera mode also sets the custom audio and video capture flags.
                                intent.putExtra("customAudioCapture", true);
                                intent.putExtra("customVideoCapture", true);
                                intent.putExtra("videoFile", mVideoFile);
                                Log.d(TAG, "开始上课传值如下====:roomID:" + roomID + "===targetID:" + id + "===userID:" + selfId + "===isTeacher:" + (isTeacher ? 1 : 0)
                                        + "===ownName:" + AppEngine.findUserCertificate().getName() + "===roomName" + name);
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(ChatGroupActivity.this, TRTCGroupFileActivity.class);
                                intent.putExtra("roomID", roomID);
                                intent.putExtra("roomName", name);
                                intent.putExtra("targetID", id.replace("g_", ""));
                                intent.putExtra("ownName", AppEngine.findUserCertificate().getName());
                                intent.putExtra("isTeacher", 1);
                                intent.putExtra("sdkAppID", PreferencesUtils.getString(ChatGroupActivity.this, "sdkAppID"));
                                intent.putExtra("userSig", PreferencesUtils.getString(ChatGroupActivity.this, "userSig"));
                                intent.putExtra("userID", selfId + "");
                                intent.putExtra("videoFile", mVideoFile);
                                Log.d(TAG, "开始上课文件直播传值如下====:roomID:" + roomID + "===targetID:" + id + "===userID:" + selfId + "===isTeacher:" + (isTeacher ? 1 : 0)
                                        + "===ownName:" + AppEngine.findUserCertificate().getName() + "===roomName" + name);
                                startActivity(intent);
                            }
                        } catch (Exception e) {
                            ToastUtils.show(R.string.tip_server_busy);
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseBean> call, Throwable t) {
                        // A failed call is only logged, so the user sees no message.
                        Log.d(TAG, "onFailure: " + t.getMessage());
                    }
                });
    }


    /**
     * 根据大课群id查询是否开课
     */
    private void checkLivingState() {
        // The query list holds only this group's id.
        List<String> strings = new ArrayList<>();
        strings.add(id);
        TIMGroupManagerExt.getInstance().getGroupDetailInfo(strings, new TIMValueCallBack<List<TIMGroupDetailInfo>>() {
            @Override
            public void onError(int i, String s) {
                Log.d(TAG, "查看群简介onError: 错误码如下:" + i + "===" + s);
            }

            @Override
            public void onSuccess(List<TIMGroupDetailInfo> timGroupDetailInfos) {
                //每个群的详细信息
                for (int index = 0; index < timGroupDetailInfos.size(); index++) {
                    TIMGroupDetailInfo timGroupDetailInfo = timGroupDetailInfos.get(index);
                    // The field is overwritten with each result, so a later live entry click
                    // parses the room number from the latest text.
                    groupIntroduction = timGroupDetailInfo.getGroupIntroduction();

                    Pattern pattern = Pattern.compile("开始上课_");
                    // lookingAt anchors the match at the start but not at the end, so "开始上课_9"
                    // matches while "x开始上课_9" does not.
                    boolean started = pattern.matcher(groupIntroduction).lookingAt();
                    // "结束上课" hides both entries. Text starting with "开始上课_" and longer than 5 chars shows them;
                    // "开始上课_" alone is 5 chars, so something must follow it. Shorter text leaves
                    // visibility unchanged.
                    if ("结束上课".equals(groupIntroduction)) {
                        // This is the only place isStartClass is assigned.
                        isStartClass = false;
                        Log.d(TAG, "群简介为" + groupIntroduction + "===状态:未开课");
                        chatGroupLiving.setVisibility(View.GONE);
                        chatGroupLiving2.setVisibility(View.GONE);
                    } else {
                        if (started && 5 < groupIntroduction.length()) {
                            Log.d(TAG, "群简介为" + groupIntroduction + "===状态:开课");
                            chatGroupLiving.setVisibility(View.VISIBLE);
                            chatGroupLiving2.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        });
    }

    /**
     * Marks one of the three tabs as selected by showing child 1 of that tab and making child 1 of
     * the others INVISIBLE, so they keep their space. The second container shows only for tag 1.
     * For example, show(2) shows the info tab's indicator and sets the container to GONE. Each tab
     * layout needs at least two children.
     */
    private void show(int tag) {
        RelativeLayout[] tabs = {chatGroupConversation, chatGroupTable, chatGroupInfo};

        for (int index = 0; index < tabs.length; index++) {
            tabs[index].getChildAt(1).setVisibility(tag == index ? View.VISIBLE : View.INVISIBLE);
        }

        chatGroupContainer2.setVisibility(tag == 1 ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Swipe-back is turned off for this screen.
        setSwipeBackEnable(false);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The chat panel is re-initialised and pointed at the group id on every resume. The
        // introduction and course detail are then reloaded, so returning from a live screen
        // refreshes the live entries and the teacher role.
        chatPanel.initDefault();
        chatPanel.setBaseChatId(id);

        //先检测
        checkLivingState();
        getCourseDetail();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any RESULT_OK is handled as the video picker's answer, the only request this class
        // starts.
        if (resultCode == RESULT_OK) {
            Uri uri = data.getData();
            // A file URI gives its path directly. Above SDK 19 FileUtil resolves the path; at 19
            // and below the "_data" column is queried.
            if ("file".equalsIgnoreCase(uri.getScheme())) {
                mVideoFile = uri.getPath();
            } else if (Build.VERSION.SDK_INT > 19) {
                mVideoFile = FileUtil.getPath(this, uri);
            } else {//4.4及以下系统调用方法
                mVideoFile = getRealPathFromURI(uri);
            }
            // When no path can be resolved, nothing launches, and itemCourseId stays set for a
            // later pick.
            if (TextUtils.isEmpty(mVideoFile)) {
                return;
            }

            int groupId = Integer.parseInt(id.replace("g_", ""));
            // state 1 sends getCourseIndex to the file live screen.
            getCourseIndex(itemCourseId + "", groupId + "", 1);
        }
    }

    /**
     * Returns the "_data" column of the first row for the URI, or null when the query gives no
     * cursor or no rows. The cursor is closed in both the found and the empty case.
     */
    public String getRealPathFromURI(Uri contentUri) {
        String res = null;
        String[] proj = {"_data"};
        Cursor cursor = getContentResolver().query(contentUri, proj, null, null, null);
        if (cursor != null && cursor.moveToFirst()) {
            int column_index = cursor.getColumnIndexOrThrow("_data");
            res = cursor.getString(column_index);
        }
        if (cursor != null) {
            cursor.close();
        }
        return res;
    }

}
