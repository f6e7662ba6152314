/*
 * Runs a one-to-one live lesson video call through the TRTC SDK. handleContentView reads the room,
 * user and course values from the Intent, falling back to saved preferences, then builds the entry
 * parameters, sets up the listener and enters the room. The nested listener drives the session:
 * entering the room or a remote user arriving starts a one-second countdown, remote video changes
 * attach or detach render views, and most changes re-apply the two-user stream mix. When the used
 * time reaches the booked minutes, or the other user leaves, the used hours are reported to the
 * server; the teacher side also sends a custom command that moves the student to the course rating
 * screen. Fields such as flag, bEnableVideo and usetInter are shared between the click handlers
 * and the listener callbacks, and they decide which local and remote views are shown.
 */
package com.gallevex.live;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hjq.toast.ToastUtils;
import com.dornenia.framework.app.QSTAppManager;
import com.dornenia.framework.utils.PreferencesUtils;
import com.dornenia.framework.utils.StatusBarUtils;
import com.dornenia.framework.utils.StringUtils;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCCloudListener;
import com.gallevex.R;
import com.gallevex.activity.CourseScoreActivity;
import com.gallevex.activity.MyBaseActivity;
import com.gallevex.application.KYApplication;
import com.gallevex.engins.AppEngine;
import com.gallevex.im.message.CustomMessage;
import com.gallevex.net.QST_RetrofitApi;
import com.gallevex.net.parambeans.BaseResBean;
import com.gallevex.net.service.MainService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Handles clicks on the bottom toolbar layouts and receives the video layout's callbacks to
 * enable, mute or set the fill mode of remote streams.
 */
public class TRTCMainActivity extends MyBaseActivity implements View.OnClickListener, TRTCVideoViewLayout.ITRTCVideoViewLayoutListener {
    private static final String TAG = "TRTCMainActivity";
    // 腾讯云服务的应用 ID，需替换为实际值
    private static final int SDK_APP_ID = 0;
    private static final int CDN_APP_ID = 0;
    private static final int CDN_BIZ_ID = 0;
    /**
     * The three toggles start on, which matches the initial beauty style, the started local audio
     * and the "关闭" camera label; each click handler flips its flag before acting on it.
     */
    private boolean bBeautyEnable = true;
    private boolean bEnableVideo = true;
    private boolean bEnableAudio = true;

    /**
     * Holds the ids of users whose remote main video is currently attached. Ids are added when
     * video becomes available, removed when it stops or the user exits, and the set is cleared
     * before entering.
     */
    private HashSet<String> mRoomMembers = new HashSet<>();
    private ImageView ivOpenCamera;
    private ImageView ivSwitchCamera;
    private TextView tvOpenCamera;
    private TextView tvSwitchCamera;
    private TextView tvVoice;
    private LinearLayout cameraShow;
    /**
     * Visibility of the camera options panel; the video_ll click toggles it, but only after a
     * remote user has entered.
     */
    private boolean isShowCameraLl = false;
    private TRTCCloud trtcCloud;
    private TRTCVideoViewLayout mVideoViewLayout;
    private TRTCCloudDef.TRTCParams trtcParams;
    /**
     * True while the "前置" label is shown; each switch click flips it, and startLocalPreview
     * receives its negation.
     */
    private boolean bSwitchCamera = true;
    private LinearLayout llSetting;
    private String selfUserId = "";
    private String userSig;
    private String roomName;
    /**
     * Wall-clock milliseconds at which the countdown started; 0 means not started, and
     * startCalcTime uses that to start the countdown at most once.
     */
    long startTime = 0;
    /**
     * Booked lesson length in whole seconds, derived from leftMinutes; for example 45 minutes
     * gives 2700.
     */
    long leftTimeSconds = 0;
    //widget
    private TextView titleTv;
    private TextView timeTv;
    /**
     * Shared by the countdown. onUserExit and onDestroy cancel it, and onDestroy sets it to null,
     * after which startCalcTime returns early.
     */
    Timer timer = new Timer();
    private LinearLayout background;
    private LinearLayout finishClass;
    private int roomId;
    private String targetID;
    /**
     * 1 for teacher and 0 for student. It picks whose stream fills the mix, which server report is
     * sent, and whether the end of the lesson sends the rating command or opens the rating screen
     * locally.
     */
    private int isTeacher;
    /**
     * When true, the countdown starts as soon as this user enters the room instead of waiting for
     * a remote user to arrive.
     */
    private boolean joinRoom;
    private String courseId;
    /**
     * Booked minutes. getLeftTime ends the lesson once the used seconds reach leftMinutes * 60.
     */
    private double leftMinutes;
    // TRTCCloud 的监听器
    private TRTCCloudListenerImpl trtcListener;
    TimerTask task;
    /**
     * Elapsed milliseconds since startTime, rewritten on every tick. It starts at 1, so a report
     * made before the first tick sends 1 / 3600000 hours.
     */
    double recordmilliSecond = 1;
    /**
     * Used hours captured at the moment the other user leaves.
     */
    private double userTime = 0;
    /**
     * Set once a remote user enters; until then the camera options panel cannot be opened.
     */
    private boolean usetInter = false;
    /**
     * Keeps the end-of-lesson branch in getLeftTime to a single run while the timer keeps ticking.
     */
    private boolean isFirst = false;


    @Override
    public void handleContentView(View rootView) {
        super.handleContentView(rootView);
        hideNavigateBar();
        initIntentValues();
        // 创建 trtcParams
        trtcParams = new TRTCCloudDef.TRTCParams(SDK_APP_ID, selfUserId, userSig, roomId, "", "");

        initView();
        trtcListener = new TRTCCloudListenerImpl(this);
        trtcCloud = TRTCCloud.sharedInstance(this);
        trtcCloud.setListener(trtcListener);
        enterRoom();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //保持屏幕不休眠
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        //隐藏状态栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        //禁止滑动销毁
        setSwipeBackEnable(false);
    }


    private void initIntentValues() {
        // Each value comes from an intent extra; when it is missing, zero or empty, a preference
        // key is read instead. A room id or user id that is still missing calls finish(). finish()
        // only schedules the close, so the rest of the method keeps running.
        Intent intent = getIntent();
        // Any exception in this block is swallowed, and every field not yet assigned keeps its
        // default.
        try {
            roomId = intent.getIntExtra("roomID", 0);
            if (roomId == 0) {
                roomId = PreferencesUtils.getInt(TRTCMainActivity.this, "OneRoomId", roomId);
                if (roomId == 0) {
                    finish();
                    exitRoom();
                }
            }
            selfUserId = intent.getStringExtra("userID");
            if (!StringUtils.isNotEmpty(selfUserId)) {
                selfUserId = PreferencesUtils.getString(TRTCMainActivity.this, "OneUserId", selfUserId);
                if (!StringUtils.isNotEmpty(selfUserId)) {
                    finish();
                    exitRoom();
                }
            }
            // Falls back a second time, to the "userID" preference key.
            if (!StringUtils.isNotEmpty(selfUserId)) {
                selfUserId = PreferencesUtils.getString(TRTCMainActivity.this, "userID", selfUserId);
            }
            userSig = intent.getStringExtra("userSig");
            if (!StringUtils.isNotEmpty(userSig)) {
                userSig = PreferencesUtils.getString(TRTCMainActivity.this, "OneUserSign");
            }
            roomName = intent.getStringExtra("roomName");
            if (!StringUtils.isNotEmpty(roomName)) {
                roomName = PreferencesUtils.getString(TRTCMainActivity.this, "roomName");
            }
            targetID = intent.getStringExtra("targetID");
            if (!StringUtils.isNotEmpty(targetID)) {
                targetID = PreferencesUtils.getString(TRTCMainActivity.this, "targetID");
            }
            // The intent value is overridden to 1 when the stored user certificate's teacher field
            // is "1".
            isTeacher = intent.getIntExtra("isTeacher", 0);
            String teacher = AppEngine.findUserCertificate().getTeacher();
            if (StringUtils.isNotEmpty(teacher) && teacher.equals("1")) {
                if (teacher.equals("1")) {
                    isTeacher = 1;
                } else if (teacher.equals("0")) {
                    isTeacher = 0;
                }
            }
            joinRoom = intent.getBooleanExtra("joinRoom", false);
            leftMinutes = intent.getDoubleExtra("leftMinutes", 0);
            if (leftMinutes == 0) {
                leftMinutes = PreferencesUtils.getFloat(TRTCMainActivity.this, "leftMinutes");
            }
            // The cast drops fractional seconds: 1.01 minutes gives 60.6 and is stored as 60.
            leftTimeSconds = (long) (leftMinutes * 60);
            courseId = intent.getStringExtra("courseId");
            if (!StringUtils.isNotEmpty(courseId)) {
                courseId = PreferencesUtils.getString(TRTCMainActivity.this, "courseId");
            }
            Log.d(TAG, "进入直播页面,正在检查数据正确性===" + "roomId:" + roomId + "===selfUserId" + selfUserId + "===leftMinutes:" + leftMinutes + "===isTeacher:" + isTeacher);
        } catch (Exception e) {

        }
    }

    private void initView() {
        // Six toolbar layouts send their clicks to onClick.
        initClickableLayout(R.id.voice_ll);
        initClickableLayout(R.id.video_ll);
        initClickableLayout(R.id.camera_open_ll);
        initClickableLayout(R.id.camera_switch_ll);
        initClickableLayout(R.id.beauty_ll);
        initClickableLayout(R.id.finish_ll);

        mVideoViewLayout = findViewById(R.id.ll_mainview);
        mVideoViewLayout.setUserId(selfUserId);
        mVideoViewLayout.setListener(this);
        // Tags slot 0 with the local user id, which is the id later used to look up the local
        // view.
        mVideoViewLayout.getCloudVideoViewByIndex(0).setUserId(selfUserId);
        tvOpenCamera = findViewById(R.id.camera_open_tv);
        tvSwitchCamera = findViewById(R.id.camera_switvh_tv);
        ivOpenCamera = findViewById(R.id.camera_open_iv);
        ivSwitchCamera = findViewById(R.id.camera_switch_iv);
        tvVoice = findViewById(R.id.voice_tv);
        cameraShow = findViewById(R.id.camera_op_ll);
        llSetting = findViewById(R.id.setting_ll);
        background = findViewById(R.id.llBackground);
        finishClass = findViewById(R.id.finish_ll);
        titleTv = findViewById(R.id.title_tv);
        timeTv = findViewById(R.id.time_tv);
        titleTv.setText(roomName + "");
        // These initial labels match the defaults bEnableVideo = true and bSwitchCamera = true.
        tvOpenCamera.setText("关闭");
        ivOpenCamera.setImageResource(R.drawable.live_close);
        tvSwitchCamera.setText("前置");

        // The window is full-screen, so the title is pushed down by the status bar height to stay
        // clear of it.
        int statusBarHeight = StatusBarUtils.getStatusBarHeight(KYApplication.getInstance());
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) titleTv.getLayoutParams();
        layoutParams.topMargin = statusBarHeight;
        titleTv.setLayoutParams(layoutParams);

        // 隐藏聊天按钮和聊天消息列表
        findViewById(R.id.rl_chat).setVisibility(View.GONE);
        findViewById(R.id.lv_chat_msg).setVisibility(View.GONE);
        findViewById(R.id.ll_suo).setVisibility(View.GONE);
    }


    private void enterRoom() {
        // The encoder settings are applied before entering. The local preview stays off until a
        // remote user arrives, when onUserEnter starts it, while audio capture starts right away.
        setTRTCCloudParam();
        background.setVisibility(View.VISIBLE);
        // 进房前先关闭本地视频预览
        startLocalVideo(false);
        trtcCloud.stopLocalPreview();
        mVideoViewLayout.updateVideoStatus(selfUserId, false);
        TXCloudVideoView localVideoView = mVideoViewLayout.getCloudVideoViewByUseId(selfUserId);
        localVideoView.setUserId(selfUserId);
        localVideoView.setVisibility(View.VISIBLE);
        // Style 0 with level 5 is the same call used when onChangeBeauty turns beauty on, so the
        // start state matches bBeautyEnable = true.
        trtcCloud.setBeautyStyle(0, 5, 5, 5);
        trtcCloud.startLocalAudio();
        // 进入房间
        mRoomMembers.clear();
        // The second argument is a scene value of 0. Success arrives in the listener's
        // onEnterRoom, and failure arrives in onError.
        trtcCloud.enterRoom(trtcParams, 0);
        Toast.makeText(this, "开始进房", Toast.LENGTH_SHORT).show();
    }

    private void setTRTCCloudParam() {
        // 15 fps and bitrate 100 are set directly. The resolution and resolution-mode numbers are
        // passed to the SDK unchanged.
        TRTCCloudDef.TRTCVideoEncParam encParam = new TRTCCloudDef.TRTCVideoEncParam();
        encParam.videoResolution = 100;
        encParam.videoFps = 15;
        encParam.videoBitrate = 100;
        encParam.videoResolutionMode = 1;
        trtcCloud.setVideoEncoderParam(encParam);
    }

    /**
     * Registers this activity as the layout's click listener. The returned layout is not used by
     * any caller.
     */
    private LinearLayout initClickableLayout(int id) {
        LinearLayout ll = findViewById(id);
        ll.setOnClickListener(this);
        return ll;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.video_ll) {
            if (usetInter) {
                isShowCameraLl = !isShowCameraLl;
                cameraShow.setVisibility(isShowCameraLl ? View.VISIBLE : View.GONE);
            } else {
                ToastUtils.show("对方进入后才能关闭摄像头");
            }
        } else if (v.getId() == R.id.beauty_ll) {
            onChangeBeauty();
        } else if (v.getId() == R.id.camera_open_ll) {
            onEnableVideo();
        } else if (v.getId() == R.id.voice_ll) {
            onEnableAudio();
        } else if (v.getId() == R.id.camera_switch_ll) {
            // The flag is flipped before the SDK call so the label shows the camera now in use.
            bSwitchCamera = !bSwitchCamera;
            trtcCloud.switchCamera();
            tvSwitchCamera.setText(bSwitchCamera ? "前置" : "后置");
        } else if (v.getId() == R.id.finish_ll) {
            // onUserEnter stores RoomPeopleNum as true. If it is set, someone joined and the used
            // hours are reported. If not, the other side is sent an exit message through IM
            // instead. Both paths reset the flag and leave the room, and onExitRoom then finishes
            // the activity.
            boolean isNox = PreferencesUtils.getBoolean(TRTCMainActivity.this, "RoomPeopleNum", false);
            if (isNox) {
                Log.d(TAG, "有用户在房间内 RoomPeopleNum为true===点击下课 调用时间");
                setTSTime();
                PreferencesUtils.putBoolean(TRTCMainActivity.this, "RoomPeopleNum", false);
            } else {
                Log.d(TAG, "没用用户在房间内 RoomPeopleNum为false===点击下课发送消息通知对方");
                PreferencesUtils.putBoolean(TRTCMainActivity.this, "RoomPeopleNum", false);
                //发送监控退出消息
                CustomMessage.exitRoom(targetID);
            }
            exitRoom();

        }

    }

    /*
     ** 上报已用课时（小时）
     */
    private void setTSTime() {
        // Converts elapsed milliseconds to hours and sends the value as a string: 1,800,000 ms /
        // 3,600,000 gives "0.5". The teacher's report also carries targetID as the student id.
        if (isTeacher == 0) {
            Log.d(TAG, "学生点击了下课");
            double v = recordmilliSecond * 1.0 / 3600000;
            setStudentLeftHour(courseId + "", v + "");
        } else {
            Log.d(TAG, "老师点击了下课");
            double v = recordmilliSecond * 1.0 / 3600000;
            setTeacherLeftHour(courseId + "", v + "", targetID);
        }
    }

    private void onChangeBeauty() {
        // Switches between style 0 with smoothing, whitening and ruddiness at 5 and style 1 with
        // all three at 0.
        bBeautyEnable = !bBeautyEnable;
        if (bBeautyEnable) {
            trtcCloud.setBeautyStyle(0, 5, 5, 5);
        } else {
            trtcCloud.setBeautyStyle(1, 0, 0, 0);
        }
    }

    private void onEnableVideo() {

        // The flag flips first because startLocalVideo passes bEnableVideo to updateVideoStatus.
        bEnableVideo = !bEnableVideo;
        startLocalVideo(bEnableVideo);
        // 关闭视频后，其他用户仍然可以收听到我的声音
        ivOpenCamera.setImageResource(bEnableVideo ? R.drawable.live_close : R.drawable.live_open);
        tvOpenCamera.setText(bEnableVideo ? "关闭" : "打开");
    }

    private void onEnableAudio() {
        bEnableAudio = !bEnableAudio;
        // Only mutes the upstream audio; capture keeps running, so unmuting restores sound at
        // once. The label names the action a tap will perform.
        trtcCloud.muteLocalAudio(!bEnableAudio);
        tvVoice.setText(bEnableAudio ? " 静音" : "麦克风");
    }

    private void exitRoom() {
        // The null check covers calls made after onDestroy has cleared trtcCloud. Leaving the room
        // triggers onExitRoom, which finishes the activity.
        if (trtcCloud != null) {
            trtcCloud.exitRoom();
        }
    }

    public void enableTranscoding() {
        // Mixes both users onto a 368x640 canvas at 30 fps with GOP 2, bitrate 1500 and 48 kHz
        // stereo audio at 64. The mix is re-applied after most entry, exit and video changes.
        TRTCCloudDef.TRTCTranscodingConfig config = new TRTCCloudDef.TRTCTranscodingConfig();
        config.appId = CDN_APP_ID;
        config.bizId = CDN_BIZ_ID;
        config.videoWidth = 368;
        config.videoHeight = 640;
        config.videoBitrate = 1500;
        config.videoGOP = 2;
        config.videoFramerate = 30;
        config.audioSampleRate = 48000;
        config.audioBitrate = 64;
        config.audioChannels = 2;

        TRTCCloudDef.TRTCMixUser mainUser = new TRTCCloudDef.TRTCMixUser();
        // The main user fills the whole canvas at zOrder 0: the remote targetID for a student, or
        // the teacher's own stream for a teacher. For any other isTeacher value, both entries keep
        // their defaults.
        if (isTeacher == 0) {
            mainUser.userId = targetID;
            Log.d(TAG, "enableTranscoding:混流 主播UserId" + mainUser.userId);
            mainUser.zOrder = 0;
            mainUser.x = 0;
            mainUser.y = 0;
            mainUser.width = 368;
            mainUser.height = 640;
            Log.d(TAG, "我是学生,对方画面最大");
        } else if (isTeacher == 1) {
            mainUser.userId = selfUserId;
            Log.d(TAG, "enableTranscoding:混流 主播UserId" + mainUser.userId);
            mainUser.zOrder = 0;
            mainUser.x = 0;
            mainUser.y = 0;
            mainUser.width = 368;
            mainUser.height = 640;
            Log.d(TAG, "我是老师,我的画面最大");
        }

        // The sub user is a 120x180 overlay at zOrder 1. x and y are not set, so it keeps the
        // object's default position.
        TRTCCloudDef.TRTCMixUser subUser = new TRTCCloudDef.TRTCMixUser();
        if (isTeacher == 0) {
            subUser.userId = selfUserId;
            subUser.zOrder = 1;
            subUser.width = 120;
            subUser.height = 180;
            Log.d(TAG, "我是学生,我得画面最小");
        } else if (isTeacher == 1) {
            subUser.userId = targetID;
            subUser.zOrder = 1;
            subUser.width = 120;
            subUser.height = 180;
            Log.d(TAG, "我是老师,对方画面最小");
        }

        // The list always holds two entries, main first and then sub.
        config.mixUsers = new ArrayList<TRTCCloudDef.TRTCMixUser>();
        config.mixUsers.add(mainUser);
        config.mixUsers.add(subUser);
        trtcCloud.setMixTranscodingConfig(config);
        Log.d(TAG, "开始混流====自己Id" + selfUserId + "====对方Id" + targetID);
    }

    private void startLocalVideo(boolean enable) {
        // Looks up the local view by selfUserId. An empty id finishes the activity, and exceptions
        // while tagging the view are ignored.
        TXCloudVideoView localVideoView = mVideoViewLayout.getCloudVideoViewByUseId(selfUserId);
        try {
            if (StringUtils.isNotEmpty(selfUserId)) {
                Log.d(TAG, "startLocalVideo: selfUserId" + selfUserId);
                localVideoView.setUserId(selfUserId + "");
            } else {
                finish();
            }
        } catch (Exception e) {

        }
        localVideoView.setVisibility(View.VISIBLE);
        // With the camera on, the background is hidden. If the remote user has no video (flag is
        // false), the layout drops the slot keyed selfUserId + "0" before the preview starts.
        if (enable) {
            background.setVisibility(View.GONE);
            // flag 表示对方画面是否可用
            if (!flag) {
                mVideoViewLayout.onMemberLeave(selfUserId + "" + 0);
            }
            trtcCloud.startLocalPreview(!bSwitchCamera, localVideoView);
        } else {
            background.setVisibility(View.GONE);
            // With the camera off, the local view is hidden while the remote video is showing and
            // kept visible otherwise, so the screen is never empty.
            if (flag) {
                localVideoView.setVisibility(View.GONE);
            } else {
                localVideoView.setVisibility(View.VISIBLE);
            }
            trtcCloud.stopLocalPreview();
        }
        // Status and mix are refreshed on both branches.
        mVideoViewLayout.updateVideoStatus(selfUserId, bEnableVideo);
        enableTranscoding();

    }


    void startCalcTime() {
        // startTime makes this run only once per activity, and a null timer (after onDestroy)
        // stops it. Any earlier task is cancelled before a new one is scheduled every 1000 ms
        // after a 1000 ms delay.
        if (startTime != 0) {
            return;
        }

        startTime = System.currentTimeMillis();
        if (timer == null) {
            return;
        }
        if (task != null) {
            task.cancel();
        }
        task = new TimerTask() {
            @Override
            public void run() {     //任务逻辑
                // getLeftTime writes to a TextView, so each tick posts the elapsed milliseconds to
                // the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getLeftTime(System.currentTimeMillis() - startTime);
                    }
                });
            }
        };
        timer.schedule(task, 1000, 1000);

    }

    public void getLeftTime(long currentTime) {
        // Stores the elapsed time for setTSTime, then shows the remaining time as HH:MM:SS. For
        // example, 45 booked minutes is 2700 s; after 125,400 ms, 125 s have elapsed, nowTime is
        // 2575, and the label reads "00:42:55".
        recordmilliSecond = currentTime;
        currentTime = currentTime / 1000;
        int lefth;
        int leftm;
        int lefts;
        String leftTime;

        // ms / 3600000 * 3600 is the elapsed time in seconds, kept as a double.
        double useTime = (recordmilliSecond * 1.0) / 3600000 * 60 * 60;
        Log.d("livetime", "getLeftTime: " + (useTime) + "----" + leftMinutes * 3600);
        long nowTime = leftTimeSconds - currentTime;
        lefth = (int) (nowTime / 3600);
        leftm = (int) ((nowTime - (lefth * 60 * 60)) / 60);
        lefts = (int) (nowTime % 60);

        leftTime = String.format("%02d", lefth) + ":" + String.format("%02d", leftm) + ":" + String.format("%02d", lefts);
        Log.v("livetime", "left Time:  " + nowTime + " " + leftTime + "=====" + leftTime);
        timeTv.setText(leftTime);
        Log.v("livetime", "课程剩余时间=" + useTime + "===总时间==" + leftMinutes * 3600.0 / 60.0);
        // The lesson ends when the elapsed seconds reach leftMinutes * 60, for example 2700 for 45
        // minutes. The used hours are reported once. The teacher then sends the rating command;
        // the student opens the rating screen with targetID, the title and type "0". Both sides
        // then leave and finish.
        if (!isFirst && useTime >= leftMinutes * 3600.0 / 60.0) {
           setTSTime();
            if (1 == isTeacher) {
                isFirst = true;
                //下课后通知学生进入课程评价
                Log.d(TAG, "我是老师,我要发送消息通知学生 弹出课程评价");
                sendCourseScore();
                exitRoom();
                finish();
            } else {
                isFirst = true;
                Log.d(TAG, "我是学生 直接弹出课程评价");
                Intent intent1 = new Intent(TRTCMainActivity.this, CourseScoreActivity.class);
                intent1.putExtra("id", targetID + "");
                intent1.putExtra("name", titleTv.getText().toString() + "");
                intent1.putExtra("type", "0");
                startActivity(intent1);
                exitRoom();
                finish();
            }
            return;

        }

    }
    @SuppressLint("CheckResult")
    public void setTeacherLeftHour(String courseId, String courseTime, String studentId) {
        HashMap map = new HashMap<>();
        map.put("courseId", courseId);
        map.put("usedHour", courseTime);
        map.put("userId", studentId);

        QST_RetrofitApi.getDefault().create(MainService.class).setTeacherLeftHour(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResBean>() {
                    @Override
                    public void accept(BaseResBean data) throws Exception {
                        String out_data = (String) data.getOut_data();
                        if (!data.isOK()) {
                            ToastUtils.show("课时保存失败");
                            Log.d("liveroom", "老师修改课时失败===" + out_data);
                            return;
                        }
                        ToastUtils.show("课时保存成功");
                        Log.d("liveroom", "老师修改课时成功===" + out_data);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastUtils.show("课时保存失败");
                        Log.d("liveroom", "老师修改课时失败===" + throwable.getMessage());
                    }
                });

    }

    @SuppressLint("CheckResult")
    public void setStudentLeftHour(String courseId, String courseTime) {
        HashMap map = new HashMap<>();
        map.put("courseId", courseId);
        map.put("usedHour", courseTime);
        QST_RetrofitApi.getDefault().create(MainService.class).setStudentLeftHour(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResBean>() {
                    @Override
                    public void accept(BaseResBean data) throws Exception {
                        String out_data = (String) data.getOut_data();
                        data.isOK();
                        String i = data.getI();
                        ToastUtils.show("课时保存成功");
                        Log.d("liveroom", "学生修改课时===" + out_data + "===" + i);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastUtils.show("课时保存失败");
                        Log.d("liveroom", "学生修改课时失败===" + throwable.getMessage());
                    }
                });

    }
    /**
     * Whether the remote user's main video is currently available. onUserVideoAvailable writes it,
     * and startLocalVideo reads it to choose the local view's visibility. It starts as false.
     */
    private boolean flag;

    /**
     * Holds the activity through a weak reference, so the SDK's shared instance, which keeps this
     * listener, does not keep the activity alive. Callbacks that touch the activity first check
     * that the reference is still set.
     */
    static class TRTCCloudListenerImpl extends TRTCCloudListener {

        private WeakReference<TRTCMainActivity> mContext;

        public TRTCCloudListenerImpl(TRTCMainActivity activity) {
            super();
            mContext = new WeakReference<>(activity);
        }

        @Override
        public void onConnectionLost() {
            Log.d(TAG, "onConnectionLost: SDK 跟服务器的连接断开。");
        }

        @Override
        public void onEnterRoom(long result) {
            TRTCMainActivity activity = mContext.get();
            if (activity != null) {
                if (activity.joinRoom) {
                    activity.startCalcTime();
                }
                Toast.makeText(activity, "加入房间成功", Toast.LENGTH_SHORT).show();
                activity.mVideoViewLayout.onRoomEnter();
                activity.enableTranscoding();
            }
        }

        @Override
        public void onExitRoom(int reason) {
            TRTCMainActivity activity = mContext.get();
            if (activity != null) {
                activity.finish();
            }
        }

        @Override
        public void onUserEnter(String userId) {
            Log.d(TAG, "onUserEnter:====有用户加入了房间 ===开始倒计时 ");

            TRTCMainActivity activity = mContext.get();
            if (activity != null) {
                boolean isNox = true;
                PreferencesUtils.putBoolean(activity, "RoomPeopleNum", isNox);
                activity.startCalcTime();
                activity.enableTranscoding();
                activity.usetInter = true;
                boolean isUser = true;
                activity.background.setVisibility(View.GONE);
                activity.startLocalVideo(isUser);
            }
        }

        @Override
        public void onUserExit(String userId, int reason) {
            Log.d(TAG, "onUserExit:====有用户退出了房间 ===结束倒计时==下课 ");
            TRTCMainActivity activity = mContext.get();
            if (activity != null) {
                // The class ends as soon as the other member leaves. userTime keeps the used time
                // in hours; setTSTime reports the same time to the server.
                activity.exitRoom();
                activity.userTime = (activity.recordmilliSecond * 1.0) / 3600000;
                activity.setTSTime();
                // The cleanup runs inside try, so an exception at one step silently skips the
                // remaining steps. Both of the user's slots are removed: id + "0" for the main
                // stream and id + "2" for the sub stream.
                try {
                    activity.timer.cancel();
                    activity.trtcCloud.stopRemoteView(userId);
                    activity.trtcCloud.stopRemoteSubStreamView(userId);
                    activity.mVideoViewLayout.onMemberLeave(userId + "" + 0);
                    activity.mVideoViewLayout.onMemberLeave(userId + "" + 2);
                    activity.mRoomMembers.remove(userId);
                    activity.enableTranscoding();

                } catch (Exception e) {

                }
            }

        }

        @Override
        public void onUserVideoAvailable(String userId, boolean available) {
            Log.d(TAG, "onUserVideoAvailable:====有用户屏蔽了画面 ");
            TRTCMainActivity activity = mContext.get();
            if (activity != null) {
                activity.flag = available;
                if (available) {
                    activity.background.setVisibility(View.GONE);
                    if (activity.bEnableVideo) {
                        TXCloudVideoView localVideoView = activity.mVideoViewLayout.getCloudVideoViewByUseId(activity.selfUserId);
                        localVideoView.setUserId(activity.selfUserId);
                        localVideoView.setVisibility(View.VISIBLE);
                    } else {
                        // 自己的摄像头已关闭，隐藏本地画面
                        TXCloudVideoView localVideoView = activity.mVideoViewLayout.getCloudVideoViewByUseId(activity.selfUserId);
                        localVideoView.setUserId(activity.selfUserId);
                        localVideoView.setVisibility(View.GONE);
                    }
                    // Rendering starts only when onMemberEnter returns a view. The tag is set on
                    // the UI thread because SDK callbacks may arrive on another thread.
                    TXCloudVideoView renderView = activity.mVideoViewLayout.onMemberEnter(userId + "" + 0);
                    if (renderView != null) {
                        //以下两步就让对方开启了画面显示
                        activity.trtcCloud.setRemoteViewFillMode(userId, TRTCCloudDef.TRTC_VIDEO_RENDER_MODE_FILL);
                        activity.trtcCloud.startRemoteView(userId, renderView);
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                renderView.setUserId(userId + "" + 0);
                            }
                        });
                    }
                    activity.mRoomMembers.add(userId);
                    activity.enableTranscoding();
                } else {
                    // 对方关闭了画面，把远程视图隐藏
                    activity.background.setVisibility(View.GONE);
                    activity.trtcCloud.stopRemoteView(userId);
                    activity.mVideoViewLayout.onMemberLeave(userId + "" + 0);
                    activity.mRoomMembers.remove(userId);
                    activity.enableTranscoding();
                }
                activity.mVideoViewLayout.updateVideoStatus(userId, available);
                // 双方都没有画面时显示背景
                if (!available&&!activity.bEnableVideo){
                    activity.background.setVisibility(View.VISIBLE);

                }
            }
        }

        @Override
        public void onUserSubStreamAvailable(String userId, boolean available) {
            TRTCMainActivity activity = mContext.get();
            if (activity != null) {
                if (available) {
                    TXCloudVideoView renderView = activity.mVideoViewLayout.onMemberEnter(userId + "" + 2);
                    if (renderView != null) {
                        activity.trtcCloud.setRemoteSubStreamViewFillMode(userId, TRTCCloudDef.TRTC_VIDEO_RENDER_MODE_FILL);
                        activity.trtcCloud.startRemoteSubStreamView(userId, renderView);
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                renderView.setUserId(userId + "" + 2);
                            }
                        });
                    }
                }
            }
        }

        @Override
        public void onRecvCustomCmdMsg(String userId, int cmdID, int seq, byte[] message) {
            TRTCMainActivity activity = mContext.get();
            if (activity != null) {
                // 9：课程评分消息
                if (9 == cmdID) {
                    activity.finish();
                    Log.d(TAG, "正在接收自定义消息===评分");
                    if (QSTAppManager.getStackTopAct() instanceof CourseScoreActivity) {
                        return;
                    }
                    Intent intent1 = new Intent(activity, CourseScoreActivity.class);
                    intent1.putExtra("id", activity.targetID);
                    intent1.putExtra("name", activity.titleTv.getText().toString() + "");
                    intent1.putExtra("type", "0");
                    activity.startActivity(intent1);
                }
            }
        }


        /**
         * Refreshes the toolbar of slot userId + "0" once the first frame for that user arrives.
         */
        public void onFirstVideoFrame(String userId, int width, int height) {
            TRTCMainActivity activity = mContext.get();
            if (activity != null) {
                activity.mVideoViewLayout.freshToolbarLayoutOnMemberEnter(userId + "" + 0);
            }
        }

        @Override
        public void onStartPublishCDNStream(int err, String errMsg) {
            Log.d(TAG, "onStartPublishCDNStream: " + errMsg + "===" + err);
        }

        @Override
        public void onStopPublishCDNStream(int err, String errMsg) {
            Log.d(TAG, "onStopPublishCDNStream: " + errMsg + "===" + err);

        }


        @Override
        public void onError(int errorCode, String errorMsg, Bundle extraInfo) {
            Log.d(TAG, "sdk callback onError");
            TRTCMainActivity activity = mContext.get();
            if (activity != null) {
                Log.d(TAG, "onError: " + errorMsg + "[" + errorCode + "]");
                Toast.makeText(activity, "onError: " + errorMsg + "[" + errorCode + "]", Toast.LENGTH_SHORT).show();
                // 进房失败
                if (errorCode == -3301) {
                    activity.exitRoom();
                }
            }
        }

        @Override
        public void onWarning(int warningCode, String warningMsg, Bundle extraInfo) {
            Log.d(TAG, "sdk callback onWarning");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void resetOk(Message message) {
        if (message.what == 4) {
            Log.d("liveroom", "接受到EventBus消息===对方拒绝--退出房间");
            ToastUtils.show("对方拒绝您的邀请");
            exitRoom();
        }

    }

    private void sendCourseScore() {
        // Sends command 9, the value that onRecvCustomCmdMsg on the other side matches. The
        // boolean arguments ask for reliable, ordered delivery, and the UTF-8 text payload is not
        // read by the receiver.
        try {
            byte[] byteNumber = "课程结束,进入评分页面".getBytes("UTF-8");
            trtcCloud.sendCustomCmdMsg(9, byteNumber, true, true);
            Log.d(TAG, "发送自定义消息成功===评分页面");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        PreferencesUtils.putBoolean(this, "RoomPeopleNum", false);
        TRTCCloud.destroySharedInstance();
        trtcCloud = null;
        try {
            timer.cancel();
            timer.purge();
            task.cancel();
            timer = null;
        } catch (Exception e) {

        }

    }

    @Override
    public void onBackPressed() {
        exitRoom();
    }

    @Override
    public void onEnableRemoteVideo(final String userId, boolean enable) {
        if (enable) {
            final TXCloudVideoView renderView = mVideoViewLayout.getCloudVideoViewByUseId(userId + "" + 0);
            if (renderView != null) {
                trtcCloud.setRemoteViewFillMode(userId, TRTCCloudDef.TRTC_VIDEO_RENDER_MODE_FILL);
                trtcCloud.startRemoteView(userId, renderView);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        renderView.setUserId(userId + "" + 0);
                        mVideoViewLayout.freshToolbarLayoutOnMemberEnter(userId + "" + 0);
                    }
                });

            }
        } else {
            trtcCloud.stopRemoteView(userId);
        }
    }

    @Override
    public void onEnableRemoteAudio(String userId, boolean enable) {
        // The mute flag is the negation of the enable flag.
        trtcCloud.muteRemoteAudio(userId, !enable);
    }

    @Override
    public void onChangeVideoFillMode(String userId, boolean isFilMode) {
        // Fill mode is always set, whatever value isFilMode has.
        trtcCloud.setRemoteViewFillMode(userId, TRTCCloudDef.TRTC_VIDEO_RENDER_MODE_FILL);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // 拦截返回键
            case KeyEvent.KEYCODE_BACK:
                return true;
        }
        return false;
    }

    @Override
    public int setContentLayoutId() {
        return R.layout.main_activity;
    }



}
