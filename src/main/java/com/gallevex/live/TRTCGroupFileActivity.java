/*
 * Runs a live class room over the TRTC SDK, with group chat and class signalling over the IM SDK.
 * handleContentView reads room id, user id, signature, role and video file from the intent,
 * falling back to stored preferences for the first two. It then builds the enter-room params,
 * wires the views and a weakly held listener, and enters the room in live scene; that listener
 * then reacts to entry, exit, remote video and custom commands. Local video is fed by custom
 * capture from a picked video file and drawn by custom render into a TextureView. The teacher
 * (isTeacher 1) marks class start and end in the group introduction and sends custom commands 1, 2
 * and 3, which receivers turn into hiding the black background, showing it, or leaving; chat goes
 * out as JSON to group "g_"+targetID, and sent and EventBus-delivered messages share chatMsg.
 */
package com.gallevex.live;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.TextureView;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hjq.toast.ToastUtils;
import com.dornenia.framework.utils.PreferencesUtils;
import com.dornenia.framework.utils.StatusBarUtils;
import com.dornenia.framework.utils.StringUtils;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageOfflinePushSettings;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.ext.group.TIMGroupManagerExt;
import com.tencent.qcloud.uikit.business.chat.model.MessageInfo;
import com.tencent.qcloud.uikit.common.utils.FileUtil;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCCloudListener;
import com.gallevex.R;
import com.gallevex.activity.MyBaseActivity;
import com.gallevex.adapter.ChatMsgAdapter;
import com.gallevex.im.login.model.PojoLoginManager;
import com.gallevex.im.view.MsgListView;
import com.gallevex.live.TestCustomVideo.TestRenderVideoFrame;
import com.gallevex.live.TestCustomVideo.TestSendCustomVideoData;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives clicks from every layout passed to initClickableLayout and, as the video layout's
 * listener, its requests to enable remote video or audio and to change fill mode.
 */
public class TRTCGroupFileActivity extends MyBaseActivity implements View.OnClickListener, TRTCVideoViewLayout.ITRTCVideoViewLayoutListener {

    private static final String          TAG = TRTCGroupFileActivity.class.getSimpleName();
    private static final int             SDK_APP_ID = 0;          ///腾讯云 SDKAppID
    private              TRTCCloud       trtcCloud;               ///SDK 核心类
    private              TRTCCloudDef.TRTCParams trtcParams;      ///进房参数
    private              TRTCCloudListenerImpl   trtcListener;    ///SDK 回调监听
    private              TRTCVideoViewLayout     mVideoViewLayout;///多人的视频界面
    private              TestSendCustomVideoData mCustomCapture; ///本地图像数据采集
    private              TestRenderVideoFrame    mCustomRender;  ///本地图像渲染

    private boolean                   bBeautyEnable  = true;       ///美颜开关
    private boolean                   bEnableVideo   = false;      ///摄像头开关
    private boolean                   bEnableAudio   = true;       ///声音开关
    private boolean                   bChatEnable    = false;      ///聊天开关
    private boolean bEnableDanmu = true;//弹幕开关
    private boolean bEnableSuo = true;//锁屏开关

    /**
     * Ids of remote users whose video is currently available: added and removed in
     * onUserVideoAvailable and emptied by enterRoom before each entry.
     */
    private HashSet<String>                 mRoomMembers    = new HashSet<>();

    private TextView tvOpenCamera;     ///打开摄像头文字
    private TextView tvSwitchCamera;  ///切换摄像头文字
    private TextView tvVoice;   ///声音控制文字
    private ImageView ivOpenCamera;
    private ImageView ivSwitchCamera;
    private ImageView iv_danmu;///弹幕图标
    private ImageView iv_suo;///锁屏图标
    private LinearLayout cameraShow;  ///摄像头控制条
    private LinearLayout llSetting;  //设置check菜单条
    private View         background;  //数据黑频页面

    private EditText etMsg;
    private Button   btnSendMsg;
    private MsgListView    lvChatMsg;
    private ChatMsgAdapter msgAdapter;
    private LinearLayout ll_danmu;
    private LinearLayout ll_suo;
    private LinearLayout ll_next;
    private TextView tv_suo;
    private TextView tv_video;

    private boolean      isShowCameraLl      = false; ///摄像头控制条是否在显示
    private boolean      bSwitchCamera       = false; ///是否前置摄像头
    /**
     * Holds the last isVideoAvailable value from onUserVideoAvailable, for whichever remote user
     * reported last; startLocalVideo and onActivityResult read it to decide whether to drop the
     * selfUserId+"0" slot and whether to hide the local view.
     */
    private boolean      flag;//判断视频

    private String roomName;
    private int    roomId;          ///房间号码
    private String targetID;

    private String selfUserId = "";  ///用户Id
    private String userSig;   ///用户签名
    private String ownName;
    private ArrayList<MessageInfo> chatMsg            = new ArrayList<>();//聊天消息集合
    private String                 mVideoFile;//本地视频文件路径
    private TXCloudVideoView       localVideoView;//本地视频View
    /**
     * Set true by the teacher's finish click and by each successful relogin; a failed group-info
     * update only triggers a relogin while it is true, so the start-of-class update sent from
     * onEnterRoom gets no relogin before then.
     */
    private boolean isLogin = false;//Im登陆标识
    /**
     * Counts successful IM relogins made after failed group-info updates; sendGroupMessage stops
     * retrying once it passes 1.
     */
    private int errorSize =0;//Im登陆失败次数
    private int isTeacher = 0;///0 学生; 1老师;
    /**
     * Makes the very first startLocalVideo call run a closing pass right after opening; that call
     * clears it.
     */
    private boolean isFirstJoin = true;

    @Override
    public int setContentLayoutId() {
        return R.layout.main_activity;
    }

    @Override
    public void handleContentView(View contentView) {
        super.handleContentView(contentView);
        hideNavigateBar();
        // Must run before trtcParams is built, because the params take roomId, selfUserId and
        // userSig from the fields it fills.
        initIntentValues();

        mCustomCapture = new TestSendCustomVideoData(this);///自定义数据采集
        mCustomRender = new TestRenderVideoFrame(this);////自定义数据渲染
        //加入trtc房间需要传进去一个TRTCParams
        trtcParams = new TRTCCloudDef.TRTCParams(SDK_APP_ID, selfUserId, userSig, roomId, "", "");
        // initView tags views with trtcParams.userId, so it has to come after the params are
        // built.
        initView();///初始化界面控件
        trtcListener = new TRTCCloudListenerImpl(this);  ///SDK 回调监听事件
        //trtcCloud是关键类，用来管理音视频功能
        trtcCloud = TRTCCloud.sharedInstance(this);      ///SDK 核心类
        // The listener is attached before enterRoom so the onEnterRoom callback has a receiver.
        trtcCloud.setListener(trtcListener);   //设置回调监听
        enterRoom();//进入房间
    }

    ///初始化变量 视情况而定
    private void initIntentValues() {
        // A missing roomID extra, read as 0, falls back to the stored GroupRoomId; if that is also
        // 0 the activity is finished, but finish does not return from this method, so the
        // remaining extras are still read and handleContentView goes on.
        try {
            Intent intent = getIntent();
            roomId = intent.getIntExtra("roomID", 0);
            if (roomId==0){
                roomId = PreferencesUtils.getInt(this, "GroupRoomId", roomId);
                if (roomId ==0){
                    finish();
                    exitRoom();
                }
            }
            roomName = intent.getStringExtra("roomName");
            targetID = intent.getStringExtra("targetID");
            isTeacher = intent.getIntExtra("isTeacher",0);
            selfUserId = intent.getStringExtra("userID");
            mVideoFile = intent.getStringExtra("videoFile");
            // Same fallback for the user id: an empty or missing userID extra is replaced by the
            // stored GroupUserId, and finish is called if that is empty too.
            if (!StringUtils.isNotEmpty(selfUserId)){
                selfUserId = PreferencesUtils.getString(this, "GroupUserId", selfUserId);
                if (!StringUtils.isNotEmpty(selfUserId)){
                    finish();
                    exitRoom();
                }
            }
            userSig = intent.getStringExtra("userSig");
            ownName = intent.getStringExtra("ownName");
            Log.d(TAG, "进入大课直播页面,正在检查数据正确性======roomId:"+roomId+"===selfUserId"+selfUserId+"===targetID:"+targetID);
        } catch (Exception e) {
            return;
        }
    }

    private void initView() {

        // Every one of these layouts routes its click to onClick, which branches on the view id.
        initClickableLayout(R.id.voice_ll);///设置声音静音点击事件
        initClickableLayout(R.id.video_ll);///设置摄像头点击事件
        initClickableLayout(R.id.camera_open_ll);///打开关闭摄像头
        initClickableLayout(R.id.camera_switch_ll);///切换前后摄像头
        initClickableLayout(R.id.beauty_ll);//美颜按钮
        initClickableLayout(R.id.finish_ll);///结束上课点击事件
        initClickableLayout(R.id.bookmark_ll);
        initClickableLayout(R.id.next_ll);///选择本地视频文件
        initClickableLayout(R.id.danmu_ll);//弹幕事件
        initClickableLayout(R.id.ll_suo);// 锁屏事件


        mVideoViewLayout = (TRTCVideoViewLayout) findViewById(R.id.ll_mainview);
        mVideoViewLayout.setUserId(trtcParams.userId);
        mVideoViewLayout.setListener(this);
        // Tags the first video slot with the local user id, the same id that startLocalVideo,
        // enterRoom and onEnterRoom later look up.
        mVideoViewLayout.getCloudVideoViewByIndex(0).setUserId(trtcParams.userId);


        tvOpenCamera = (TextView) findViewById(R.id.camera_open_tv);
        tvSwitchCamera = (TextView) findViewById(R.id.camera_switvh_tv);
        ivOpenCamera = (ImageView) findViewById(R.id.camera_open_iv);
        ivSwitchCamera = (ImageView) findViewById(R.id.camera_switch_iv);
        tvVoice = (TextView) findViewById(R.id.voice_tv);
        cameraShow = (LinearLayout) findViewById(R.id.camera_op_ll);
        llSetting = (LinearLayout) findViewById(R.id.setting_ll);   //老师端 的4个设置check菜单
        background = findViewById(R.id.llBackground);

        TextView tv = (TextView) findViewById(R.id.title_tv);
        findViewById(R.id.time_tv).setVisibility(View.GONE);
        // The concatenation turns a missing roomName extra into the text "null" instead of
        // throwing.
        tv.setText(""+roomName);

        lvChatMsg = (MsgListView) findViewById(R.id.lv_chat_msg);
        etMsg = (EditText) findViewById(R.id.etMessage);
        btnSendMsg = (Button) findViewById(R.id.btnSendMsg);
        ll_danmu = findViewById(R.id.danmu_ll);
        iv_danmu = findViewById(R.id.danmu_iv);
        ll_next = findViewById(R.id.next_ll);
        tv_video = findViewById(R.id.tv_video);
        ll_suo = findViewById(R.id.ll_suo);
        iv_suo = findViewById(R.id.iv_suo);
        tv_suo = findViewById(R.id.tv_suo);
        //老师端和学生端的各不相同

        ll_danmu.setVisibility(View.VISIBLE);
        ll_next.setVisibility(View.VISIBLE);
        // Starts as " 播放" to match bEnableVideo being false; onClick swaps it to " 停止" after each
        // toggle.
        tv_video.setText(" 播放");

        int statusBarHeight = StatusBarUtils.getStatusBarHeight(this);
        //自定义头部高度
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tv.getLayoutParams();
        // The title is pushed down by the status bar height, since onCreate requests a full-screen
        // window.
        layoutParams.topMargin = statusBarHeight;
        tv.setLayoutParams(layoutParams);

        // Students lose the settings, bookmark, video and voice controls, so those actions are
        // teacher-only in the UI.
        if (isTeacher == 0) { //学生
            findViewById(R.id.setting_ll).setVisibility(View.GONE);
            findViewById(R.id.bookmark_ll).setVisibility(View.GONE);
            findViewById(R.id.video_ll).setVisibility(View.GONE);
            findViewById(R.id.voice_ll).setVisibility(View.GONE);
        }


        //回车发消息
        etMsg.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Fires on the IME send or done action, or on an Enter key-down; the handler
                // returns false in every case, so the editor's own handling still runs, and the
                // camera bar is closed first.
                if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_DONE || ((event != null) && (KeyEvent.KEYCODE_ENTER == event.getKeyCode()) && (event.getAction() == KeyEvent.ACTION_DOWN))) {
                    isShowCameraLl = false;
                    cameraShow.setVisibility(View.GONE);
                    // Empty input is dropped after the camera bar has already been closed.
                    if (TextUtils.isEmpty(v.getText().toString())) {
                        return false;
                    }
                    sendGroupMsg(v.getText().toString());
                    v.setText("");
                    // Sent messages still go into the list, but the list is hidden while danmu is
                    // off, hence the hint.
                    if (!bEnableDanmu){
                        ToastUtils.show("打开弹幕才能看到哦");
                    }
                }
                return false;
            }
        });
        //发送消息
        btnSendMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same flow as the editor action, except that an empty field shows a toast instead
                // of doing nothing.
                if (TextUtils.isEmpty(etMsg.getText().toString())) {
                    ToastUtils.show("消息不能为空");
                    return;
                }
                sendGroupMsg(etMsg.getText().toString());
                etMsg.setText("");
                if (!bEnableDanmu){
                    ToastUtils.show("打开弹幕才能看到哦");
                }
            }
        });
        msgAdapter = new ChatMsgAdapter(this, chatMsg);
        lvChatMsg.setAdapter(msgAdapter);
        // Returning false leaves the long press unconsumed, so the regular click on ll_suo still
        // reaches onClick.
        ll_suo.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return false;
            }
        });

    }

    /**
     * Wraps the text as JSON, so msg "hi" with ownName "T1" becomes
     * {"userAction":"ROOM_CHAT","nickName":"T1","content":"hi"}, puts it in a text element with an
     * offline-push description and sends it to IM group "g_"+targetID. Only the success callback
     * adds the sent message to chatMsg; both callbacks hide the keyboard.
     */
    private void sendGroupMsg(String msg) {
        TIMMessage timMessage = new TIMMessage();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userAction","ROOM_CHAT");
            // Prefixing "" means a null ownName is sent as the string "null".
            jsonObject.put("nickName",""+ownName);
            jsonObject.put("content",msg);
            String value = jsonObject.toString();
            TIMTextElem timTextElem = new TIMTextElem();
            timTextElem.setText(value);
            // addElement returns non-zero on failure; the failure is only logged and the message
            // is still sent.
            if (timMessage.addElement(timTextElem) != 0){
                Log.d(TAG, "没有及时处理上课邀请===将自定义数据添加到消息失败");
            }
            TIMMessageOfflinePushSettings settings = new TIMMessageOfflinePushSettings();
            settings.setDescr("收到一条新消息");
            timMessage.setOfflinePushSettings(settings);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        TIMManager.getInstance()
                .getConversation(TIMConversationType.Group, "g_" + targetID)
                .sendMessage(timMessage, new TIMValueCallBack<TIMMessage>() {
                    @Override
                    public void onError(int code, String desc) {
                        Log.d(TAG, "文本消息发送失败===错误码如下:" + code + " errmsg: " + desc);
                        changeChatStatus(false);
                    }
                    @Override
                    public void onSuccess(TIMMessage timMessage) {
                        Log.d(TAG, "文本消息发送成功");
                        MessageInfo messageInfo = new MessageInfo();
                        messageInfo.setTIMMessage(timMessage);
                        chatMsg.add(messageInfo);
                        notifyChatUpdate();
                        changeChatStatus(false);
                    }
                });
    }
    /**
     * bChatEnable records whether the keyboard was last opened here; onBackPressed reads it.
     * Opening focuses etMsg before toggling the soft input, while closing hides it by etMsg's
     * window token and then drops focus.
     */
    private void changeChatStatus(boolean isOpen) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        bChatEnable = isOpen;
        if (bChatEnable) {
            etMsg.requestFocus();
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);//弹出软键盘
        } else {
            imm.hideSoftInputFromWindow(etMsg.getWindowToken(), 0);
            etMsg.clearFocus();
        }
    }
    private void notifyChatUpdate() {
        msgAdapter.notifyDataSetChanged();
    }
    /**
     * The id must belong to a LinearLayout, otherwise the cast throws; callers in this class
     * ignore the returned layout.
     */
    private LinearLayout initClickableLayout(int layId) {
        LinearLayout ll = (LinearLayout) findViewById(layId);
        ll.setOnClickListener(this);
        return ll;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.video_ll) {//开始
            onEnableVideo();
            // The label is set from bEnableVideo after onEnableVideo has flipped it, so it names
            // the next action: " 停止" while video runs.
            tv_video.setText(bEnableVideo ? " 停止" : " 播放");

        } else if (v.getId() == R.id.beauty_ll) {
            onChangeBeauty();
        } else if (v.getId() == R.id.camera_open_ll) {  ///打开关闭摄像头
            onEnableVideo();
        } else if (v.getId() == R.id.voice_ll) {  ///麦克风
            onEnableAudio();
        } else if (v.getId() == R.id.camera_switch_ll) { ///切换前后置摄像头
            // bSwitchCamera is only a local label toggle; it flips on each tap and is never read
            // back from the SDK.
            bSwitchCamera = !bSwitchCamera;
            trtcCloud.switchCamera();
            tvSwitchCamera.setText(bSwitchCamera ? "前置" : "后置");
        } else if (v.getId() == R.id.finish_ll) {///完成
            // Only the teacher signals the end: isLogin is set first so a failed introduction
            // update will relogin, command 3 makes receivers leave, and the introduction is set to
            // "结束上课". Everyone then leaves, and onExitRoom finishes the activity.
            if (1 == isTeacher){
                isLogin = true;
                sendExitGroupRoom();//发送自定义消息==退出房间
                sendGroupMessage(false);
            }
            exitRoom();
        } else if (v.getId() == R.id.next_ll) {
            // The picked video's Uri comes back through onActivityResult, which turns it into a
            // file path for custom capture.
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("video/*");
            startActivityForResult(intent, 1);
        } else if (v.getId() == R.id.danmu_ll) {
            onEnableDanmu();
        } else if (v.getId() == R.id.ll_suo) {
            onEnableSuo();
        }
    }

    /**
     * bEnableSuo true means the overlay is shown: title bar, chat area and controller column, plus
     * the message list for students. Each tap flips it and picks icon and label from the new
     * value, and an open camera bar is closed either way.
     */
    private void onEnableSuo() {
        bEnableSuo = !bEnableSuo;
        iv_suo.setImageResource(bEnableSuo ? R.drawable.live7 : R.drawable.live7_true);
        tv_suo.setText(bEnableSuo ? "锁定" : "解锁");
        findViewById(R.id.ll_titlebar).setVisibility(bEnableSuo ? View.VISIBLE : View.GONE);
        findViewById(R.id.rl_chat).setVisibility(bEnableSuo ? View.VISIBLE : View.GONE);
        findViewById(R.id.vertical_controller_container).setVisibility(bEnableSuo ? View.VISIBLE : View.GONE);
        if (isTeacher==0){
            findViewById(R.id.lv_chat_msg).setVisibility(bEnableSuo ? View.VISIBLE : View.GONE);
        }
        if (isShowCameraLl) {
            findViewById(R.id.camera_op_ll).setVisibility(View.GONE);
            isShowCameraLl = false;
        }
    }
    //进入房间
    private void enterRoom() {
        // Local preview is set up before entering; since isFirstJoin is still true, the first
        // startLocalVideo(true) opens and then closes custom capture and sends the camera-closed
        // command (id 2) twice. The teacher's local slot is then shown, audio capture starts, the
        // member set is cleared and the room is entered; the outcome arrives in onEnterRoom.
        setTRTCCloudParam();///腾讯云SDK 视频和音频的设置
        ///本地预览
        startLocalVideo(true);

        if (1 == isTeacher){
            TXCloudVideoView localView = mVideoViewLayout.getCloudVideoViewByUseId(trtcParams.userId);///腾讯云视频控件
            localView.setUserId(trtcParams.userId);
            localView.setVisibility(View.VISIBLE);
        }
        trtcCloud.setVideoEncoderMirror(true);// 画面镜像
        trtcCloud.startLocalAudio();     ///开启声音采集
        mRoomMembers.clear();///清除房间成员记录
        trtcCloud.enterRoom(trtcParams, TRTCCloudDef.TRTC_APP_SCENE_LIVE);//开始进入房间
        Toast.makeText(this,"开始进房",Toast.LENGTH_SHORT).show();
    }
    //视频和音频的设置
    private void setTRTCCloudParam() {
        TRTCCloudDef.TRTCVideoEncParam encParam = new TRTCCloudDef.TRTCVideoEncParam();
        //分辨率
        encParam.videoResolution = TRTCCloudDef.TRTC_VIDEO_RESOLUTION_1280_720;
        //帧率
        encParam.videoFps = 20;
        //码率
        encParam.videoBitrate = 100;
        //分辨率模式  横或者竖
        encParam.videoResolutionMode = TRTCCloudDef.TRTC_VIDEO_RESOLUTION_MODE_PORTRAIT;
        trtcCloud.setLocalViewFillMode(2);
    }

    private void onChangeBeauty() {
        // bBeautyEnable starts true, so the first tap switches to the second argument set and the
        // next tap restores the first.
        bBeautyEnable = !bBeautyEnable;
        if (bBeautyEnable) {
            trtcCloud.setBeautyStyle(0, 5, 5, 5);
        } else {
            trtcCloud.setBeautyStyle(1, 0, 0, 0);
        }
    }
    //改变视频状态
    private void onEnableVideo() {
        // Flips bEnableVideo before calling startLocalVideo, which reads it for updateVideoStatus;
        // the icon shows the close image while video runs.
        bEnableVideo = !bEnableVideo;
        startLocalVideo(bEnableVideo);
        ivOpenCamera.setImageResource(bEnableVideo ? R.drawable.live_close : R.drawable.live_open);
        tvOpenCamera.setText(bEnableVideo ? "关闭" : "打开");
    }
    //改变声音状态
    private void onEnableAudio() {
        bEnableAudio = !bEnableAudio;
        // muteLocalAudio takes the inverse of the enabled flag, and the label names the next
        // action.
        trtcCloud.muteLocalAudio(!bEnableAudio);
        tvVoice.setText(bEnableAudio ? " 静音" : "麦克风");
    }
    //改变弹幕状态
    private void onEnableDanmu() {
        bEnableDanmu = !bEnableDanmu;
        iv_danmu.setImageResource(bEnableDanmu ? R.drawable.live5_false : R.drawable.live5_true);
        // Only hides the list; incoming and sent messages keep being appended to chatMsg.
        lvChatMsg.setVisibility(bEnableDanmu ?  View.VISIBLE : View.GONE);
    }

    private void exitRoom() {
        // Each object is null-checked because exitRoom can run before they exist, from
        // initIntentValues, or after onDestroy clears trtcCloud. Leaving the room leads to
        // onExitRoom, which finishes the activity.
        if (trtcCloud != null) {
            trtcCloud.exitRoom();
        }
        if (mCustomCapture != null) {
            mCustomCapture.stop();
        }
        if (mCustomRender != null) {
            mCustomRender.stop();
        }
    }
    //本地预览开关
    private void startLocalVideo(boolean isOpen) {
        // Both branches first look up the local slot by the local user id and make it visible.
        localVideoView = mVideoViewLayout.getCloudVideoViewByUseId(trtcParams.userId);///腾讯云视频控件
        localVideoView.setUserId(trtcParams.userId);
        localVideoView.setVisibility(View.VISIBLE);
        if (isOpen) {
            /// 启用外部采集
            trtcCloud.enableCustomVideoCapture(true);
            background.setVisibility(View.GONE);
            // With no remote video reported, the remote slot keyed selfUserId+"0" is removed.
            if (!flag){
                mVideoViewLayout.onMemberLeave(selfUserId+"0");///主播当前是视频异常
            }
            if (mCustomCapture != null) {///采集本地视频文件
                // Capture reads mVideoFile, which is still null when no videoFile extra was given
                // and nothing has been picked.
                mCustomCapture.start(mVideoFile);
            }
            /// 设置本地画面的自定义渲染回调
            trtcCloud.setLocalVideoRenderListener(2, 3, mCustomRender);
            if (mCustomRender != null) {
                // A new TextureView is added to the local slot on every open pass, and render
                // draws into it.
                TextureView textureView = new TextureView(this);
                localVideoView.addVideoView(textureView);
                mCustomRender.start(textureView);
            }
        } else {
            background.setVisibility(View.GONE);
            // When remote video is available the local slot is hidden again; otherwise it stays
            // visible.
            if (flag){
                localVideoView.setVisibility(View.GONE);
            } else {
                localVideoView.setVisibility(View.VISIBLE);
            }
            if (mCustomCapture != null) {
                mCustomCapture.stop();
            }
            if (mCustomRender != null) {
                mCustomRender.stop();
            }
        }
        // Reports bEnableVideo rather than isOpen, so on first join both the opening and the inner
        // closing pass report false.
        mVideoViewLayout.updateVideoStatus(trtcParams.userId, bEnableVideo);
        // Worked case: the first call with isOpen true opens capture, then recurses with false,
        // which stops capture and, with isFirstJoin already cleared, sends command 2; the outer
        // call then sends command 2 again. Later calls send 1 or 2 to match isOpen.
        if (isFirstJoin){
            isFirstJoin = false;
            startLocalVideo(false);
            sendOpenCamera(false);
        }else{
            sendOpenCamera(isOpen);//发送自定义消息==通知相机开关状态
        }
    }
    public void sendGroupMessage(boolean isStartGroup){
        // Marks class state in the introduction of group "g_"+targetID: starting with roomId 1234
        // writes "开始上课_1234", ending writes "结束上课". Success stores startGroupClass as the matching
        // boolean.
        TIMGroupManagerExt.ModifyGroupInfoParam param = new TIMGroupManagerExt.ModifyGroupInfoParam("g_" + targetID);
        if (isStartGroup){
            param.setIntroduction("开始上课_"+roomId);
        } else {
            param.setIntroduction("结束上课");
        }
        TIMGroupManagerExt.getInstance().modifyGroupInfo(param, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                // errorSize grows with each successful relogin. Once it exceeds 1, failures are
                // dropped without relogin or logging.
                if (1 < errorSize){
                    return;
                }
                // Trace: with errorSize 0 a first failure relogs in (count 1) and retries, a
                // second relogs in (count 2) and retries, and a third hits the guard. A relogin
                // retry is always an end-of-class update, whatever isStartGroup was.
                if (isLogin){
                    resetLoginIm();
                }
                if (isStartGroup){
                    Log.d(TAG, "修改群简介开始上课失败==错误码如下:" + code + "|desc:" + desc);
                } else {
                    Log.d(TAG, "修改群简介结束上课失败==错误码如下:" + code + "|desc:" + desc);
                }
            }
            @Override
            public void onSuccess() {
                if (isStartGroup){
                    Log.d(TAG, "修改群简介开始上课成功");
                    PreferencesUtils.putBoolean(TRTCGroupFileActivity.this, "startGroupClass", true);
                }else {
                    Log.d(TAG, "修改群简介结束上课成功");
                    PreferencesUtils.putBoolean(TRTCGroupFileActivity.this, "startGroupClass", false);
                }
            }
        });

    }
    private void resetLoginIm(){
        // Logs in again with the stored userID and userSig preferences, keys other than the
        // GroupUserId used at entry; only a successful login bumps errorSize, sets isLogin and
        // retries sendGroupMessage(false), while a failed login is only logged.
        PojoLoginManager.getInstance().login(PreferencesUtils.getString(this, "userID"),
                PreferencesUtils.getString(this, "userSig"),
                new PojoLoginManager.LoginCallback() {
                    @Override
                    public void onSuccess(String data) {
                        errorSize++;
                        sendGroupMessage(false);
                        isLogin = true;
                        Log.d(TAG, "修改群简介失败重新登陆Im成功Success");
                    }

                    @Override
                    public void onFail(String module, int errorCode, String errMsg) {
                        Log.d(TAG, "修改群简介失败重新登陆Im失败onFail---错误信息---"+errMsg+"-----"+errorCode);
                    }
                });
    }

    public void sendExitGroupRoom(){
        try {
            // UTF-8 is a charset every Java runtime must support, so the catch is not expected to
            // run.
            byte[] cmd = "退出房间".getBytes("UTF-8");
            Log.d(TAG, "sendExitGroupRoom: 正在发送自定义消息");
            // cmd id 3 is the exit signal that receivers handle by leaving the room (the SDK takes
            // ids 1 to 10 only). Both the reliable and ordered flags are set.
            trtcCloud.sendCustomCmdMsg(3, cmd, true, true);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }
    /**
     * 0x1 相机已开启
     * 0x2 相机已关闭
     */
    public void sendOpenCamera(boolean isOpen){
        // These ids pair with onRecvCustomCmdMsg: 1 makes receivers hide their black background
        // and 2 shows it; that handler never reads the text payload.
        int action;
        if (isOpen){
            action = 0x1;
        }else {
            action = 0x2;
        }
        try {
            String message = "";
            if (isOpen){
                message = "开启相机";
            }else {
                message = "关闭相机";
            }
            byte[] cmd = message.getBytes("UTF-8");
            Log.d(TAG, "sendExitGroupRoom: 正在发送自定义消息");
            // Both the reliable and ordered flags are set, as for the exit command.
            trtcCloud.sendCustomCmdMsg(action, cmd, true, true);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMessageEvent(Message msg) {
        // Runs on the main thread, per the Subscribe annotation. Only what 10020 is handled: obj
        // must be a TIMTextElem, which is wrapped in a fresh TIMMessage so the adapter gets the
        // same MessageInfo shape as sent messages; other codes are ignored.
        switch (msg.what){
            case 10020: //文本消息
                TIMTextElem element = (TIMTextElem) msg.obj;
                MessageInfo messageInfo = new MessageInfo();
                TIMMessage timMessage = new TIMMessage();
                timMessage.addElement(element);
                messageInfo.setTIMMessage(timMessage);
                chatMsg.add(messageInfo);
                notifyChatUpdate();
                Log.d(TAG,"getMessageEvent: 接收到消息");
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ///WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON ===保持屏幕常亮
        ///全屏显示
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Keeps the screen on and goes full screen before super.onCreate; swipe-back is turned off
        // afterwards.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setSwipeBackEnable(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The shared SDK instance is destroyed and the field cleared, so a later exitRoom call
        // skips the SDK.
        TRTCCloud.destroySharedInstance();
        trtcCloud = null;
    }

    @Override
    public void onBackPressed() {
        // Back leaves the room, with finishing coming from onExitRoom, and also closes the
        // keyboard if changeChatStatus opened it. super is not called, so back never finishes the
        // activity directly.
        exitRoom();
        if (bChatEnable) {
            changeChatStatus(false);
            return;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A file: Uri uses its path directly, API levels above KitKat go through FileUtil.getPath,
        // and older ones query the MediaStore data column. An empty result leaves the current
        // video untouched.
        if (resultCode == RESULT_OK) {
            Uri uri = data.getData();
            if ("file".equalsIgnoreCase(uri.getScheme())) {
                mVideoFile = uri.getPath();
            } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
                mVideoFile = FileUtil.getPath(this, uri);
            } else {
                mVideoFile = getRealPathFromURI(uri);
            }
            if (TextUtils.isEmpty(mVideoFile))
                return;
            // These steps repeat the open branch of startLocalVideo, adding one TextureView and
            // starting capture; the close and open calls after them then stop both and start them
            // again with the new file, adding another TextureView.
            trtcCloud.enableCustomVideoCapture(true);///启用自定义视频采集
            background.setVisibility(View.GONE);
            if (!flag){
                mVideoViewLayout.onMemberLeave(selfUserId+"0");///主播当前是视频异常
            }
            if (mCustomCapture != null) {
                mCustomCapture.start(mVideoFile);
            }
            ///设置本地画面的自定义渲染回调
            trtcCloud.setLocalVideoRenderListener(2, 3, mCustomRender);
            if (mCustomRender != null) {
                TextureView textureView = new TextureView(this);
                localVideoView.addVideoView(textureView);
                mCustomRender.start(textureView);
            }
            startLocalVideo(false);
            startLocalVideo(true);
        }
    }

    @Override
    public void onEnableRemoteVideo(final String userId, boolean isEnable) {
        if (isEnable) {
            final TXCloudVideoView renderView = mVideoViewLayout.getCloudVideoViewByUseId(userId+"0");
            if (renderView != null) {
                trtcCloud.setRemoteViewFillMode(userId, TRTCCloudDef.TRTC_VIDEO_RENDER_MODE_FIT);
                trtcCloud.startRemoteView(userId, renderView);
                TRTCGroupFileActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        renderView.setUserId(userId+"0");
                        mVideoViewLayout.freshToolbarLayoutOnMemberEnter(userId+"0");
                    }
                });
            }
        } else {
            trtcCloud.stopRemoteView(userId);
        }
    }
    @Override
    public void onEnableRemoteAudio(String userId, boolean isEnable) {
        trtcCloud.muteRemoteAudio(userId, !isEnable);
    }

    @Override
    public void onChangeVideoFillMode(String userId, boolean isFillMode) {
        // true selects FIT and false selects FILL.
        trtcCloud.setRemoteViewFillMode(userId, isFillMode ? TRTCCloudDef.TRTC_VIDEO_RENDER_MODE_FIT : TRTCCloudDef.TRTC_VIDEO_RENDER_MODE_FILL);
    }

    public String getRealPathFromURI(Uri contentUri) {
        // Returns null when the query gives no cursor or no rows; a cursor that was returned is
        // closed either way.
        String result = null;
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = getContentResolver().query(contentUri, proj, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                result = cursor.getString(column_index);
            }
            cursor.close();
        }
        return result;
    }

    ///事件回调 SDKta TRTCCloud 返回的事件回调，一般包括一些错误码的通知等
    static class TRTCCloudListenerImpl extends TRTCCloudListener{
        /**
         * A weak reference, so each callback reaches the activity only after a null check and the
         * listener does not keep it in memory.
         */
        private WeakReference<TRTCGroupFileActivity> mContext;

        public TRTCCloudListenerImpl(TRTCGroupFileActivity context){
            super();
            mContext = new WeakReference<TRTCGroupFileActivity>(context);
        }

        @Override
        public void onEnterRoom(long result) {
            // result is not checked. The teacher announces class start in the group introduction;
            // a student shows the black background, mutes local audio and video and marks the
            // local slot as video-off, until remote video or command 1 hides the background. Both
            // roles then tell the layout the room was entered.
            TRTCGroupFileActivity activity = mContext.get();
            if (activity != null){
                //进房成功
                //设置视频画面的填充模式，fill填充，fit适应
                activity.trtcCloud.setLocalViewFillMode(2);
                Toast.makeText(activity, "加入房间成功", Toast.LENGTH_SHORT).show();
                if (1 == activity.isTeacher){
                    activity.sendGroupMessage(true);
                }else {
                    activity.findViewById(R.id.llBackground).setVisibility(View.VISIBLE);


                    activity.trtcCloud.muteLocalAudio(true);
                    activity.trtcCloud.muteLocalVideo(true);
//设置是摄像头，音频，false开关
                    activity.mVideoViewLayout.updateVideoStatus(activity.trtcParams.userId, false);

                }
                //设置进房状态
                activity.mVideoViewLayout.onRoomEnter();
            }
        }

        @Override
        public void onExitRoom(int reason) {
            // Finishes for any exit reason, which is how exitRoom calls end the screen.
            TRTCGroupFileActivity activity = mContext.get();
            if (activity != null){
                //退房
                activity.finish();
            }
        }

        ///远程用户进入房间会收到这样的回调通知，告知每一个用户
        @Override
        public void onUserEnter(String userId) {
            // Only logs; members are tracked by video availability instead.
            TRTCGroupFileActivity activity = mContext.get();
            if (activity != null){

                Log.d(TAG,"onUserEnter: 有新的用户加入了当前视频房间");
            }
        }

        ///当有用户离开房间，会收到这样的回调通知
        @Override
        public void onUserExit(String userId, int reason) {
            Log.d(TAG, "onUserExit:====有用户退出了房间 ===结束倒计时==下课 ");
        }

        ///远端视频画面可用或不可用时的回调
        @Override
        public void onUserVideoAvailable(String userId, boolean isVideoAvailable) {
            // flag takes the latest value whatever the user, so with several remote users it
            // reflects the last report. When video is available: hide the background, hide a
            // student's own slot, open slot userId+"0" in FILL mode and record the member;
            // otherwise stop that user's view and forget them.
            TRTCGroupFileActivity activity = mContext.get();
            if (activity != null){
                activity.flag = isVideoAvailable;
                if (isVideoAvailable) {
                    Log.d(TAG, "onUserVideoAvailable: "+isVideoAvailable);
                    activity.background.setVisibility(View.GONE);
                    if ( activity.isTeacher == 0){
                        //学生端隐藏本地画面
                        TXCloudVideoView localView = activity.mVideoViewLayout.getCloudVideoViewByUseId(activity.trtcParams.userId);///腾讯云视频控件
                        localView.setUserId(activity.trtcParams.userId);
                        localView.setVisibility(View.GONE);
                    }
                    TXCloudVideoView renderView = activity.mVideoViewLayout.onMemberEnter(userId+"0");
                    if (renderView != null) {
                        activity.trtcCloud.setRemoteViewFillMode(userId, TRTCCloudDef.TRTC_VIDEO_RENDER_MODE_FILL);
                        ///设置远端view到内部的TXCloudVideoView控件，以渲染出来
                        activity.trtcCloud.startRemoteView(userId, renderView);
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                renderView.setUserId(userId+"0");
                            }
                        });
                    }
                    ///保存新加入的用户
                    activity.mRoomMembers.add(userId);
                }else{
                    Log.d(TAG, "onUserVideoAvailable: "+isVideoAvailable);
                    activity.trtcCloud.stopRemoteView(userId);///id
                    activity.mRoomMembers.remove(userId);//删除 set集合用户的Id
                }
            }
        }
        //收到自定义信息
        @Override
        public void onRecvCustomCmdMsg(String userId, int cmdID, int seq, byte[] message) {
            TRTCGroupFileActivity activity = mContext.get();
            // Commands come from any sender: 3 leaves the room, 1 hides the black background, 2
            // shows it, and other ids and the payload are ignored. The log line runs even when the
            // activity is gone.
            switch (cmdID){
                case 3:
                    Log.d(TAG, "onRecvCustomCmdMsg: 收到自定义消息 ===cmdId==="+cmdID);
                    if (activity != null){
                        activity.exitRoom();
                    }
                    break;
                case 1:
                    Log.d(TAG, "onRecvCustomCmdMsg: 收到自定义消息 ===cmdId==="+cmdID);
                    if (activity != null){
                        activity.background.setVisibility(View.GONE);
                    }
                    break;
                    case 2:
                        Log.d(TAG, "onRecvCustomCmdMsg: 收到自定义消息 ===cmdId==="+cmdID);
                    if (activity != null){
                        activity.background.setVisibility(View.VISIBLE);
                    }
                    break;
            }
        }
        ///第一帧远程用户摄像头画面到来这个回调
        public void onFirstVideoFrame(String userId, int width, int height) {
            // Refreshes the toolbar of the remote slot, keyed userId+"0" like the other callbacks.
            TRTCGroupFileActivity activity = mContext.get();
            if (activity != null){
                activity.mVideoViewLayout.freshToolbarLayoutOnMemberEnter(userId+"0");
            }
        }
        ///错误回调，表示 SDK 不可恢复的错误，一定要监听并分情况给用户适当的界面提示
        @Override
        public void onError(int errCode, String errMsg, Bundle extraInfo) {
            Log.d(TAG,"sdk callback onError");
            TRTCGroupFileActivity activity = mContext.get();
            if (activity != null){
                //出现错误 进行退房和相应的提示
                Log.d(TAG, "onError: " + errMsg + "[" + errCode + "]");
                Toast.makeText(activity, "onError: " + errMsg + "[" + errCode + "]", Toast.LENGTH_SHORT).show();
                // Every error is shown as a toast, but only code -3301 also leaves the room.
                if(errCode == -3301){ //进房失败
                    activity.exitRoom();///退出房间
                }
            }
        }
        ///警告回调，用于告知您一些非严重性问题，例如出现卡顿或者可恢复的解码失败
        @Override
        public void onWarning(int warningCode, String warningMsg, Bundle extraInfo) {
            // Only the fact of a warning is logged; its code and text are dropped.
            Log.d(TAG,"sdk callback onWarning");
        }
    }
    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        // The back key is consumed here, and every other key returns false without calling super.
        if (i == KeyEvent.KEYCODE_BACK) {//回退键
            return true;
        }
        return false;
    }
}
