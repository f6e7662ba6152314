/*
 * Runs a group live class screen. It reads room and user values from the intent or from stored
 * preferences, builds TRTC room parameters, enters the room and draws local and remote video
 * through TRTCVideoViewLayout. Teachers send custom commands 1 and 2 for camera state and 3 to end
 * the class, and they rewrite the IM group introduction when the class starts and finishes;
 * students have most controls hidden and start muted. Chat text goes out as JSON inside an IM text
 * element and comes back through the event bus, and both paths append to chatMsg, which
 * ChatMsgAdapter displays. TRTC callbacks reach a static listener that holds the activity only
 * weakly, and trtcCloud lives from handleContentView until onDestroy clears it.
 */
package com.gallevex.live;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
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
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCCloudListener;
import com.gallevex.R;
import com.gallevex.activity.MyBaseActivity;
import com.gallevex.adapter.ChatMsgAdapter;
import com.gallevex.im.login.model.PojoLoginManager;
import com.gallevex.im.view.MsgListView;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as click listener for the control rows registered in initView, and as layout listener whose
 * callbacks are forwarded to the SDK by onEnableRemoteVideo, onEnableRemoteAudio and
 * onChangeVideoFillMode.
 */
public class TRTCGroupActivity extends MyBaseActivity implements View.OnClickListener, TRTCVideoViewLayout.ITRTCVideoViewLayoutListener {
    private static final String TAG = "TRTCGroupActivity";

    // TRTC SDKAppID
    private static final int SDK_APP_ID = 0;

    private TRTCCloud trtcCloud;                     // SDK engine
    private TRTCCloudDef.TRTCParams trtcParams;      // room parameters

    private Button btnSendMsg;
    /**
     * Starts true, so the first tap in onChangeBeauty switches to the NATURE style with all levels
     * at 0.
     */
    private boolean bBeautyEnable = true;
    /**
     * Starts false, so the first tap in onEnableVideo starts the preview. startLocalVideo also
     * passes it to updateVideoStatus, even when its own bVisible argument differs.
     */
    private boolean bEnableVideo = false;
    /**
     * Starts true, so the first tap in onEnableAudio mutes the microphone.
     */
    private boolean bEnableAudio = true;
    /**
     * Written only by changeChatStatus and read by onBackPressed.
     */
    private boolean bChatEnable = false;
    /**
     * Code checks `1 == isTeacher` for teacher actions and `isTeacher == 0` for student hiding, so
     * any other value gets neither.
     */
    private int isTeacher;//1 teacher, 0 student
    private boolean bEnableDanmu = true;//true: chat overlay shown
    private boolean bEnableSuo = true;//true: controls unlocked
    /**
     * Users whose remote video is available. Entries are added and removed in onUserVideoAvailable
     * and cleared in enterRoom, and the set merges repeated adds of the same id.
     */
    private HashSet<String> mRoomMembers = new HashSet<String>();

    private LinearLayout cameraShow;
    /**
     * Flipped by video_ll, and forced to false when a message is sent from the keyboard or the
     * controls are locked.
     */
    private boolean isShowCameraLl = false;//camera controls panel shown
    /**
     * startLocalVideo passes its negation to startLocalPreview. It is flipped by camera_switch_ll
     * and set by the timed sequence in onEnterRoom.
     */
    private boolean bSwitchCamera = false;//true: front camera switched
    private String ownName;//own nickname
    private LinearLayout llSetting;

    private TRTCCloudListenerImpl trtcListener;
    private TRTCVideoViewLayout mVideoViewLayout;
    private MsgListView lvChatMsg;//chat message list
    private EditText etMsg;//input box
    private ChatMsgAdapter msgAdapter;

    // video call control buttons
    private TextView tvOpenCamera;
    private ImageView ivOpenCamera;
    private TextView tvSwitchCamera;
    private ImageView ivSwitchCamera;
    private TextView tvVoice;//mute
    /**
     * Holds the last `available` value from onUserVideoAvailable for whichever user reported last.
     * startLocalVideo reads it to decide whether the own view stays shown.
     */
    private boolean flag;
    private View background;
    /**
     * Replaced in initIntentValues by the intent extra or by the "GroupUserId" preference.
     */
    private String selfUserId = "";

    /**
     * Appended to on a successful send and in getMessageEvent; each append is followed by
     * notifyChatUpdate.
     */
    private ArrayList<MessageInfo> chatMsg = new ArrayList<MessageInfo>();//group chat messages

    private LinearLayout ll_danmu;
    private ImageView iv_danmu;
    private LinearLayout ll_suo;//lock
    private ImageView iv_suo;
    private TextView tv_suo;

    private int roomId;
    private String roomName;
    private String targetID;
    private String userSig;

    // IM re-login state
    private boolean isLogin = false;
    /**
     * Trace: errorSize 0 → a failed reset re-logs in and sets 1 → the retry fails and re-logs in
     * again, setting 2 → the next failure sees 1 < 2 and returns. At most two re-logins happen.
     */
    private int errorSize = 0;//stop re-login after repeated failures

    @Override
    public int setContentLayoutId() {
        return R.layout.main_activity;
    }

    @Override
    public void handleContentView(View rootView) {
        super.handleContentView(rootView);
        hideNavigateBar();
        initIntentValues();
        // Must follow initIntentValues, because the params take selfUserId, userSig and roomId
        // from it.
        trtcParams = new TRTCCloudDef.TRTCParams(SDK_APP_ID, selfUserId, userSig, roomId, "", "");

        // Runs before enterRoom, because startLocalVideo needs mVideoViewLayout and background.
        initView();

        trtcListener = new TRTCCloudListenerImpl(this);
        trtcCloud = TRTCCloud.sharedInstance(this);
        // The listener is set before enterRoom so that the onEnterRoom result reaches it.
        trtcCloud.setListener(trtcListener);
        enterRoom();
    }

    /**
     * Reads room id, user id and other values from the intent, falling back to stored preferences.
     */
    private void initIntentValues() {
        // Any exception inside is caught and ignored. Fields not yet assigned keep their defaults,
        // and setup goes on.
        try {
            final Intent intent = getIntent();
            roomId = intent.getIntExtra("roomID", 0);
            // 0 counts as missing, and the "GroupRoomId" preference is tried next. If it is still
            // 0, finish() is requested, but trtcCloud is not created yet, so exitRoom does nothing
            // and the rest of the method still runs.
            if (roomId == 0) {
                roomId = PreferencesUtils.getInt(TRTCGroupActivity.this, "GroupRoomId", roomId);
                if (roomId == 0) {
                    finish();
                    exitRoom();
                }
            }
            roomName = intent.getStringExtra("roomName");
            targetID = intent.getStringExtra("targetID");
            isTeacher = intent.getIntExtra("isTeacher", 0);
            selfUserId = intent.getStringExtra("userID");
            // Same fallback for the user id: the "GroupUserId" preference is tried, then finish()
            // is requested.
            if (!StringUtils.isNotEmpty(selfUserId)) {
                selfUserId = PreferencesUtils.getString(TRTCGroupActivity.this, "GroupUserId", selfUserId);
                if (!StringUtils.isNotEmpty(selfUserId)) {
                    finish();
                    exitRoom();
                }
            }
            // userSig and ownName have no fallback. A null ownName becomes the text "null" when
            // sendGroupMsg concatenates it.
            userSig = intent.getStringExtra("userSig");
            ownName = intent.getStringExtra("ownName");
            Log.d(TAG, "\u8fdb\u5165\u5927\u8bfe\u76f4\u64ad\u9875\u9762,\u6b63\u5728\u68c0\u67e5\u6570\u636e\u6b63\u786e\u6027======" + "roomId:" + roomId + "===selfUserId" + selfUserId + "===targetID:" + targetID);
        } catch (Exception e) {

        }
    }

    /**
     * Initializes the views.
     */
    private void initView() {
        // Each row gets this activity as its click listener, and onClick dispatches on the view
        // id.
        initClickableLayout(R.id.voice_ll);
        initClickableLayout(R.id.video_ll);
        initClickableLayout(R.id.camera_open_ll);
        initClickableLayout(R.id.camera_switch_ll);
        initClickableLayout(R.id.beauty_ll);
        initClickableLayout(R.id.finish_ll);
        initClickableLayout(R.id.danmu_ll);
        initClickableLayout(R.id.ll_suo);
        mVideoViewLayout = findViewById(R.id.ll_mainview);
        // The own user id is set on the layout and on the view at index 0 before any view is
        // looked up by user id.
        mVideoViewLayout.setUserId(trtcParams.userId);
        mVideoViewLayout.setListener(this);

        mVideoViewLayout.getCloudVideoViewByIndex(0).setUserId(trtcParams.userId);
        tvOpenCamera = findViewById(R.id.camera_open_tv);
        tvSwitchCamera = findViewById(R.id.camera_switvh_tv);
        ivOpenCamera = findViewById(R.id.camera_open_iv);
        ivSwitchCamera = findViewById(R.id.camera_switch_iv);
        tvVoice = findViewById(R.id.voice_tv);
        cameraShow = findViewById(R.id.camera_op_ll);
        llSetting = findViewById(R.id.setting_ll);
        background = findViewById(R.id.llBackground);
        TextView tvTitle = findViewById(R.id.title_tv);
        // Concatenating with "" shows "null" when the extra is absent.
        tvTitle.setText("" + roomName);
        findViewById(R.id.time_tv).setVisibility(View.GONE);
        lvChatMsg = findViewById(R.id.lv_chat_msg);
        etMsg = findViewById(R.id.etMessage);
        btnSendMsg = findViewById(R.id.btnSendMsg);
        ll_danmu = findViewById(R.id.danmu_ll);
        iv_danmu = findViewById(R.id.danmu_iv);
        ll_suo = findViewById(R.id.ll_suo);
        iv_suo = findViewById(R.id.iv_suo);
        tv_suo = findViewById(R.id.tv_suo);

        //push the title below the status bar so it is not covered
        int statusBarHeight = StatusBarUtils.getStatusBarHeight(this);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tvTitle.getLayoutParams();
        // The title's top margin equals the status bar height, so the fullscreen layout does not
        // place the title under it.
        params.topMargin = statusBarHeight;
        tvTitle.setLayoutParams(params);


        //students only keep the chat overlay controls
        if (isTeacher == 0) {
            findViewById(R.id.setting_ll).setVisibility(View.GONE);
            findViewById(R.id.bookmark_ll).setVisibility(View.GONE);
            findViewById(R.id.video_ll).setVisibility(View.GONE);
            findViewById(R.id.voice_ll).setVisibility(View.GONE);
            findViewById(R.id.danmu_ll).setVisibility(View.VISIBLE);
            findViewById(R.id.next_ll).setVisibility(View.GONE);
        }

        //send the group chat text from the keyboard action
        etMsg.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(final TextView v, int actionId, KeyEvent event) {
                // Reacts to the IME send or done action, or to a hardware Enter key-down.
                if (actionId == EditorInfo.IME_ACTION_SEND ||
                        actionId == EditorInfo.IME_ACTION_DONE ||
                        (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && event.getAction() == KeyEvent.ACTION_DOWN)
                ) {
                    // The camera panel is closed even when the text turns out to be empty.
                    isShowCameraLl = false;
                    cameraShow.setVisibility(View.GONE);//hide camera controls when sending
                    // Empty text returns quietly here, while the send button shows a toast.
                    if (TextUtils.isEmpty(v.getText().toString())) {
                        return false;
                    }
                    // The send is asynchronous, and the field is cleared at once, before the
                    // result is known.
                    sendGroupMsg(v.getText().toString());
                    v.setText("");
                    // Each branch returns false, so the editor action is never reported as
                    // consumed.
                    if (!bEnableDanmu) {
                        ToastUtils.show("\u6253\u5f00\u5f39\u5e55\u624d\u80fd\u770b\u5230\u54e6");
                        return false;
                    }
                    return false;
                }
                return false;
            }
        });
        // send button listener
        btnSendMsg.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The button path gives the same send and clear behaviour, but shows a toast on
                // empty input.
                if (TextUtils.isEmpty(etMsg.getText().toString())) {
                    ToastUtils.show("\u6d88\u606f\u4e0d\u80fd\u4e3a\u7a7a");
                    return;
                }
                sendGroupMsg(etMsg.getText().toString());
                etMsg.setText("");
                if (!bEnableDanmu) {
                    ToastUtils.show("\u6253\u5f00\u5f39\u5e55\u624d\u80fd\u770b\u5230\u54e6");
                    return;
                }
            }
        });
        //group chat list
        msgAdapter = new ChatMsgAdapter(this, chatMsg);
        lvChatMsg.setAdapter(msgAdapter);
        // Returns false, leaving the long press unconsumed.
        ll_suo.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return false;
            }
        });
    }

    /**
     * Sends a group chat message.
     *
     * @param msg
     */
    private void sendGroupMsg(String msg) {
        // For ownName "Ann" and msg "hi", the element text is a JSON object with userAction
        // "ROOM_CHAT", nickName "Ann" and content "hi".
        TIMMessage message = new TIMMessage();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userAction", "ROOM_CHAT");
            jsonObject.put("nickName", "" + ownName);
            jsonObject.put("content", msg);
            String json = jsonObject.toString();
            //text element carrying the JSON payload
            TIMTextElem customElem = new TIMTextElem();
            customElem.setText(json);
            // A non-zero return from addElement means failure; it is only logged, and the message
            // is still sent below.
            if (message.addElement(customElem) != 0) {
                Log.d(TAG, "\u6ca1\u6709\u53ca\u65f6\u5904\u7406\u4e0a\u8bfe\u9080\u8bf7===" + "\u5c06\u81ea\u5b9a\u4e49\u6570\u636e\u6dfb\u52a0\u5230\u6d88\u606f\u5931\u8d25");
            }
            // Gives the message a fixed description for offline push.
            TIMMessageOfflinePushSettings offlinePushSettings = new TIMMessageOfflinePushSettings();
            offlinePushSettings.setDescr("\u6536\u5230\u4e00\u6761\u65b0\u6d88\u606f");
            message.setOfflinePushSettings(offlinePushSettings);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        //send through IM
        TIMManager.getInstance().getConversation(TIMConversationType.Group, "g_" + targetID)
                .sendMessage(message, new TIMValueCallBack<TIMMessage>() {
                    @Override
                    public void onError(int i, String s) {
                        Log.d(TAG, "\u6587\u672c\u6d88\u606f\u53d1\u9001\u5931\u8d25===" + "\u9519\u8bef\u7801\u5982\u4e0b:" + i + " errmsg: " + s);
                        changeChatStatus(false);
                    }

                    @Override
                    public void onSuccess(TIMMessage timMessage) {
                        Log.d(TAG, "\u6587\u672c\u6d88\u606f\u53d1\u9001\u6210\u529f");
                        MessageInfo info = new MessageInfo();
                        info.setTIMMessage(timMessage);
                        chatMsg.add(info);
                        notifyChatUpdate();
                        changeChatStatus(false);
                    }
                });
    }

    /**
     * true focuses the field and toggles the soft keyboard, false hides it and clears focus. Every
     * call in this class passes false.
     */
    private void changeChatStatus(boolean bChatEnable) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        this.bChatEnable = bChatEnable;
        if (this.bChatEnable) {
            etMsg.requestFocus();
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        } else {
            imm.hideSoftInputFromWindow(etMsg.getWindowToken(), 0);
            etMsg.clearFocus();
        }
    }

    /**
     * TRTC SDK only captures and transports audio/video; render views are assigned
     * in onUserVideoAvailable or onFirstVideoFrame.
     */
    static class TRTCCloudListenerImpl extends TRTCCloudListener {

        /**
         * Each callback reads get() and stops when the activity has been collected.
         */
        private WeakReference<TRTCGroupActivity> mContext;

        public TRTCCloudListenerImpl(TRTCGroupActivity activity) {
            super();
            mContext = new WeakReference<>(activity);
        }

        @Override
        public void onEnterRoom(long result) {
            TRTCGroupActivity activity = mContext.get();
            if (activity != null) {
                // A negative result is a failed entry: it shows a toast, calls exitRoom and
                // finishes.
                if (result < 0) {
                    Toast.makeText(activity, "onEnterRoom: " + result, Toast.LENGTH_SHORT).show();
                    activity.exitRoom();
                    activity.finish();
                    return;
                }
                Toast.makeText(activity, "\u52a0\u5165\u623f\u95f4\u6210\u529f", Toast.LENGTH_SHORT).show();
                // Teachers mark the group introduction as started. Students show the cover view,
                // mute local audio and video, and mark their own video as off.
                if (1 == activity.isTeacher) {
                    activity.sendGroupMessage(true);//update group introduction
                } else {
                    activity.findViewById(R.id.llBackground).setVisibility(View.VISIBLE);
                    activity.trtcCloud.muteLocalAudio(true);
                    activity.trtcCloud.muteLocalVideo(true);
                    activity.mVideoViewLayout.updateVideoStatus(activity.trtcParams.userId, false);
                }
                activity.mVideoViewLayout.onRoomEnter();

                // Starts the local preview briefly with bSwitchCamera true, so startLocalPreview
                // gets false. After 1000 ms it stops the preview and resets bSwitchCamera to
                // false, so a later startLocalVideo(true) passes true. For teachers, each call
                // also sends command 1 and then 2 to the room.
                activity.bSwitchCamera = true;
                activity.startLocalVideo(true);
                // The runnable checks trtcCloud for null, because onDestroy may have cleared it
                // during the delay.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (activity.trtcCloud == null) return;
                        activity.bSwitchCamera = false;
                        activity.startLocalVideo(false);
                    }
                }, 1000);
            }
        }

        @Override
        public void onExitRoom(int reason) {
            TRTCGroupActivity activity = mContext.get();
            if (activity != null) {
                // exitRoom only asks the SDK to leave; this callback is where the activity
                // finishes.
                activity.finish();
            }
        }

        @Override
        public void onUserEnter(String userId) {
            // Only logs; the userId is not used.
            if (mContext.get() == null) return;
            Log.d(TAG, "onUserEnter: \u6709\u65b0\u7684\u7528\u6237\u52a0\u5165\u4e86\u5f53\u524d\u89c6\u9891\u623f\u95f4");
        }

        @Override
        public void onUserExit(String userId, int reason) {
            // Only logs. mRoomMembers and the video views are left as they are.
            Log.d(TAG, "onUserExit:====\u6709\u7528\u6237\u9000\u51fa\u4e86\u623f\u95f4 ===\u7ed3\u675f\u5012\u8ba1\u65f6==\u4e0b\u8bfe ");
        }

        @Override
        public void onUserVideoAvailable(final String userId, boolean available) {
            TRTCGroupActivity activity = mContext.get();
            if (activity != null) {
                // Every user's update overwrites flag, so it reflects the most recent report only.
                activity.flag = available;
                if (available) {
                    Log.d(TAG, "onUserVideoAvailable: " + available);
                    activity.background.setVisibility(View.GONE);
                    // When a remote stream appears, students hide their own view.
                    if (activity.isTeacher == 0) {
                        TXCloudVideoView videoView = activity.mVideoViewLayout.getCloudVideoViewByUseId(activity.trtcParams.userId);
                        videoView.setUserId(activity.trtcParams.userId);
                        videoView.setVisibility(View.GONE);
                    }
                    //start rendering the remote stream
                    final TXCloudVideoView renderView = activity.mVideoViewLayout.onMemberEnter(userId + "0");
                    // When no view is returned nothing is rendered, but the user is still added to
                    // mRoomMembers.
                    if (renderView != null) {
                        activity.trtcCloud.setRemoteViewFillMode(userId, 0);
                        activity.trtcCloud.startRemoteView(userId, renderView);
                        // setUserId on the render view is posted to the UI thread.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                renderView.setUserId(userId + "0");
                            }
                        });
                    }
                    activity.mRoomMembers.add(userId);
                } else {
                    //camera closed, stop rendering this user
                    Log.d(TAG, "onUserVideoAvailable: " + available);
                    // Stops drawing but does not remove the view from the layout.
                    activity.trtcCloud.stopRemoteView(userId);
                    activity.mRoomMembers.remove(userId);
                }
            }
        }

        @Override
        public void onRecvCustomCmdMsg(String userId, int cmdId, int seq, byte[] message) {
            final TRTCGroupActivity activity = mContext.get();
            // Command ids are 3 to leave the room, 1 for camera opened and 2 for camera closed.
            // They must match sendExitGroupRoom (3) and sendOpenCamera (1 or 2). Only cmdId is
            // read; the payload bytes are ignored.
            switch (cmdId) {
                case 3://exit room
                    Log.d(TAG, "onRecvCustomCmdMsg: \u6536\u5230\u81ea\u5b9a\u4e49\u6d88\u606f ===cmdId===" + cmdId);
                    if (activity != null) {
                        // exitRoom leads to onExitRoom, which finishes this activity on the
                        // receiving side.
                        activity.exitRoom();
                    }
                    break;
                case 1://camera opened
                    Log.d(TAG, "onRecvCustomCmdMsg: \u6536\u5230\u81ea\u5b9a\u4e49\u6d88\u606f ===cmdId===" + cmdId);
                    if (activity != null) {
                        // Command 1 hides the cover view, and command 2 below shows it again.
                        activity.background.setVisibility(View.GONE);
                    }
                    break;
                case 2://camera closed
                    Log.d(TAG, "onRecvCustomCmdMsg: \u6536\u5230\u81ea\u5b9a\u4e49\u6d88\u606f ===cmdId===" + cmdId);
                    if (activity != null) {
                        activity.background.setVisibility(View.VISIBLE);
                    }
                    break;
                default:
                    break;
            }
        }

        public void onFirstVideoFrame(String userId, int width, int height) {
            final TRTCGroupActivity activity = mContext.get();
            if (activity != null) {
                // Uses the same userId + "0" key as onUserVideoAvailable to refresh that member's
                // toolbar.
                activity.mVideoViewLayout.freshToolbarLayoutOnMemberEnter(userId + "0");
            }
        }

        @Override
        public void onError(int errCode, String errMsg, Bundle extraInfo) {
            Log.d(TAG, "sdk callback onError");
            TRTCGroupActivity activity = mContext.get();
            if (activity != null) {
                Log.d(TAG, "onError: " + errMsg + "[" + errCode + "]");
                Toast.makeText(activity, "onError: " + errMsg + "[" + errCode + "]", Toast.LENGTH_SHORT).show();
                // Only error code -3301 leaves the room; every other error shows a toast and
                // nothing more.
                if (errCode == -3301) {
                    activity.exitRoom();
                }
            }
        }

        @Override
        public void onWarning(int warningCode, String warningMsg, Bundle extraInfo) {
            // Warnings are only logged, and their code and text are not used.
            Log.d(TAG, "sdk callback onWarning");
        }

    }

    /**
     * Callers in initView ignore the returned layout.
     */
    private LinearLayout initClickableLayout(int ResId) {
        LinearLayout layout = findViewById(ResId);
        layout.setOnClickListener(this);
        return layout;
    }

    @Override
    public void onClick(View view) {
        // Ids with no matching branch do nothing.
        if (view.getId() == R.id.video_ll) {//toggle camera controls panel
            isShowCameraLl = !isShowCameraLl;
            cameraShow.setVisibility(isShowCameraLl ? View.VISIBLE : View.GONE);
        } else if (view.getId() == R.id.beauty_ll) {
            onChangeBeauty();
        } else if (view.getId() == R.id.camera_open_ll) {
            onEnableVideo();
        } else if (view.getId() == R.id.voice_ll) {
            onEnableAudio();
        } else if (view.getId() == R.id.camera_switch_ll) {
            // The flag flips before switchCamera, and the label picks one of two fixed texts from
            // the new value.
            bSwitchCamera = !bSwitchCamera;
            trtcCloud.switchCamera();
            tvSwitchCamera.setText(bSwitchCamera ? "\u524d\u7f6e" : "\u540e\u7f6e");
        } else if (view.getId() == R.id.finish_ll) {//leave the live class
            // Teachers set isLogin first, so a failed introduction reset triggers re-login
            // retries. Command 3 goes out before leaving, while the engine is still in the room.
            // The introduction reset is asynchronous.
            if (1 == isTeacher) {
                isLogin = true;
                sendExitGroupRoom();
                sendGroupMessage(false);//reset group introduction
            }
            // Leaving is asynchronous; onExitRoom closes the activity.
            exitRoom();
        } else if (view.getId() == R.id.danmu_ll) {
            onEnableDanmu();
        } else if (view.getId() == R.id.ll_suo) {
            onEnableSuo();
        }
    }

    /**
     * Enters the room.
     */
    private void enterRoom() {
        // For teachers, also broadcasts the camera-closed command before the room is entered.
        startLocalVideo(false);
        if (1 == isTeacher) {
            // Teachers show their own view before entering the room.
            TXCloudVideoView videoView = mVideoViewLayout.getCloudVideoViewByUseId(trtcParams.userId);
            videoView.setUserId(trtcParams.userId);
            videoView.setVisibility(View.VISIBLE);
        }
        // Initial beauty setting: style 0 with levels 5, 5, 5. onChangeBeauty replaces it with
        // named styles.
        trtcCloud.setBeautyStyle(0, 5, 5, 5);
        trtcCloud.startLocalAudio();
        // Cleared before entering, so members from an earlier session are not kept.
        mRoomMembers.clear();
        // Entry is asynchronous, and its result arrives in onEnterRoom.
        trtcCloud.enterRoom(trtcParams, 1);
        Toast.makeText(this, "\u5f00\u59cb\u8fdb\u623f", Toast.LENGTH_SHORT).show();
    }

    private void onChangeBeauty() {
        bBeautyEnable = !bBeautyEnable;
        // true applies SMOOTH with levels 5, false applies NATURE with levels 0.
        if (bBeautyEnable) {
            trtcCloud.setBeautyStyle(TRTCCloudDef.TRTC_BEAUTY_STYLE_SMOOTH, 5, 5, 5);
        } else {
            trtcCloud.setBeautyStyle(TRTCCloudDef.TRTC_BEAUTY_STYLE_NATURE, 0, 0, 0);
        }
    }

    private void onEnableVideo() {
        bEnableVideo = !bEnableVideo;
        // The flipped value drives the preview, the icon and the label together.
        startLocalVideo(bEnableVideo);
        ivOpenCamera.setImageResource(bEnableVideo ? R.drawable.live_close : R.drawable.live_open);
        tvOpenCamera.setText(bEnableVideo ? "\u5173\u95ed" : "\u6253\u5f00");
    }

    private void onEnableAudio() {
        bEnableAudio = !bEnableAudio;
        // Mute takes the negation: bEnableAudio false mutes. voice_ll is hidden for students, so
        // the mute from onEnterRoom is not undone through this button.
        trtcCloud.muteLocalAudio(!bEnableAudio);
        tvVoice.setText(bEnableAudio ? " \u9759\u97f3" : "\u9ea6\u514b\u98ce");
    }

    private void onEnableDanmu() {
        bEnableDanmu = !bEnableDanmu;
        iv_danmu.setImageResource(bEnableDanmu ? R.drawable.live5_false : R.drawable.live5_true);
        // Only hides the list. Messages are still appended while it is hidden, which is why the
        // send paths show a toast.
        lvChatMsg.setVisibility(bEnableDanmu ? View.VISIBLE : View.GONE);
    }

    private void onEnableSuo() {//lock or unlock the controls
        bEnableSuo = !bEnableSuo;
        iv_suo.setImageResource(bEnableSuo ? R.drawable.live7 : R.drawable.live7_true);
        tv_suo.setText(bEnableSuo ? "\u9501\u5b9a" : "\u89e3\u9501");
        // Locking (bEnableSuo false) hides the title bar, the chat bar and the vertical controls.
        findViewById(R.id.ll_titlebar).setVisibility(bEnableSuo ? View.VISIBLE : View.GONE);
        findViewById(R.id.rl_chat).setVisibility(bEnableSuo ? View.VISIBLE : View.GONE);
        findViewById(R.id.vertical_controller_container).setVisibility(bEnableSuo ? View.VISIBLE : View.GONE);
        if (isTeacher == 0) {
            // For students, unlocking shows the chat list whatever bEnableDanmu holds.
            findViewById(R.id.lv_chat_msg).setVisibility(bEnableSuo ? View.VISIBLE : View.GONE);
        }
        // Locking or unlocking also closes an open camera panel.
        if (isShowCameraLl) {
            findViewById(R.id.camera_op_ll).setVisibility(View.GONE);
            isShowCameraLl = false;
        }
    }

    /**
     * Exits the room.
     */
    private void exitRoom() {
        // Does nothing before handleContentView creates the engine or after onDestroy clears it.
        if (trtcCloud != null) {
            trtcCloud.exitRoom();
        }
    }

    /**
     * Starts or stops the local preview and notifies the room about the camera state.
     */
    private void startLocalVideo(boolean bVisible) {
        // The own view is looked up by the user id and made visible first. Both branches hide the
        // cover view.
        final TXCloudVideoView selfView = mVideoViewLayout.getCloudVideoViewByUseId(trtcParams.userId);
        selfView.setUserId(trtcParams.userId);
        selfView.setVisibility(View.VISIBLE);
        if (bVisible) {
            background.setVisibility(View.GONE);
            // Without remote video (flag false), the self entry keyed selfUserId + "0" is removed
            // from the layout before the preview starts.
            if (!flag) {
                mVideoViewLayout.onMemberLeave(selfUserId + "0");
            }
            // The first argument is !bSwitchCamera, so bSwitchCamera true passes false.
            trtcCloud.startLocalPreview(!bSwitchCamera, selfView);
        } else {
            background.setVisibility(View.GONE);
            // When remote video is present, the own view is hidden once the preview stops.
            if (flag) {
                selfView.setVisibility(View.GONE);
            } else {
                selfView.setVisibility(View.VISIBLE);
            }
            trtcCloud.stopLocalPreview();
        }
        mVideoViewLayout.updateVideoStatus(trtcParams.userId, bEnableVideo);
        // For teachers, every call broadcasts command 1 or 2, which hides or shows the background
        // cover on every receiver.
        if (1 == isTeacher) {
            sendOpenCamera(bVisible);
        }
    }


    /**
     * Updates the group introduction to mark the class as started or finished.
     */
    public void sendGroupMessage(final boolean isStart) {
        // Targets the same "g_" + targetID group as the chat. The start text ends with "_" and
        // roomId, so roomId 1001 gives a fixed text followed by "_1001".
        TIMGroupManagerExt.ModifyGroupInfoParam modifyGroupInfoParam = new TIMGroupManagerExt.ModifyGroupInfoParam("g_" + targetID);
        if (isStart) {
            modifyGroupInfoParam.setIntroduction("\u5f00\u59cb\u4e0a\u8bfe_" + roomId);
        } else {
            modifyGroupInfoParam.setIntroduction("\u7ed3\u675f\u4e0a\u8bfe");
        }
        TIMGroupManagerExt.getInstance().modifyGroupInfo(modifyGroupInfoParam, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                // After two re-logins (errorSize 2) failures are only ignored. A re-login is
                // attempted only when isLogin is true, which the finish button or an earlier
                // re-login sets.
                if (1 < errorSize) return;
                if (isLogin) {
                    resetLoginIm();
                }
                if (isStart) {
                    Log.d(TAG, "\u4fee\u6539\u7fa4\u7b80\u4ecb\u5f00\u59cb\u4e0a\u8bfe\u5931\u8d25==" + "\u9519\u8bef\u7801\u5982\u4e0b:" + code + "|desc:" + desc);
                } else {
                    Log.d(TAG, "\u4fee\u6539\u7fa4\u7b80\u4ecb\u7ed3\u675f\u4e0a\u8bfe\u5931\u8d25==" + "\u9519\u8bef\u7801\u5982\u4e0b:" + code + "|desc:" + desc);
                }
            }

            @Override
            public void onSuccess() {
                if (isStart) {
                    Log.d(TAG, "\u4fee\u6539\u7fa4\u7b80\u4ecb\u5f00\u59cb\u4e0a\u8bfe\u6210\u529f");
                    // The "startGroupClass" preference records the last successful state: true
                    // after start, false after finish.
                    PreferencesUtils.putBoolean(TRTCGroupActivity.this, "startGroupClass", true);
                } else {
                    Log.d(TAG, "\u4fee\u6539\u7fa4\u7b80\u4ecb\u7ed3\u675f\u4e0a\u8bfe\u6210\u529f");
                    PreferencesUtils.putBoolean(TRTCGroupActivity.this, "startGroupClass", false);
                }
            }
        });
    }

    /**
     * Logs in to IM again and retries resetting the group introduction.
     */
    private void resetLoginIm() {
        // Logs in with the "userID" and "userSig" preferences, which are not the "GroupUserId" key
        // read in initIntentValues.
        PojoLoginManager.getInstance().login(PreferencesUtils.getString(this, "userID"),
                PreferencesUtils.getString(this, "userSig"), new PojoLoginManager.LoginCallback() {
                    @Override
                    public void onSuccess(String userId) {
                        // The retry always passes false, whichever call failed. onFail only logs,
                        // so no further retry follows.
                        errorSize++;
                        sendGroupMessage(false);
                        isLogin = true;
                        Log.d(TAG, "\u4fee\u6539\u7fa4\u7b80\u4ecb\u5931\u8d25\u91cd\u65b0\u767b\u9646Im\u6210\u529fSuccess");
                    }

                    @Override
                    public void onFail(String userId, int code, String error) {
                        Log.d(TAG, "\u4fee\u6539\u7fa4\u7b80\u4ecb\u5931\u8d25\u91cd\u65b0\u767b\u9646Im\u5931\u8d25onFail---\u9519\u8bef\u4fe1\u606f---" + error + "-----" + code);
                    }
                });
    }

    /**
     * Sends the custom "exit room" command to the room members.
     */
    public void sendExitGroupRoom() {
        byte[] query;
        try {
            // Receivers in onRecvCustomCmdMsg read only the cmdId, so these fixed payload bytes
            // are not used.
            query = "\u9000\u51fa\u623f\u95f4".getBytes("UTF-8");
            Log.d(TAG, "sendExitGroupRoom: " + "\u6b63\u5728\u53d1\u9001\u81ea\u5b9a\u4e49\u6d88\u606f");
            // reliable and ordered are both true; receivers leave the room on cmdId 3 (the SDK
            // takes ids 1 to 10 only).
            trtcCloud.sendCustomCmdMsg(3, query, true, true);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps true to command 1 and false to command 2, matching the receiver's switch. Both are sent
     * reliable and ordered.
     */
    public void sendOpenCamera(boolean isOpen) {
        byte[] query;
        int cmdId = isOpen ? 1 : 2;
        try {
            String msg = isOpen ? "\u5f00\u542f\u76f8\u673a" : "\u5173\u95ed\u76f8\u673a";
            query = msg.getBytes("UTF-8");
            Log.d(TAG, "sendExitGroupRoom: " + "\u6b63\u5728\u53d1\u9001\u81ea\u5b9a\u4e49\u6d88\u606f");
            trtcCloud.sendCustomCmdMsg(cmdId, query, true, true);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }


    /**
     * Receives group chat messages posted through the event bus.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMessageEvent(Message msgEvent) {
        // Only what == 10020 is handled. obj is cast to TIMTextElem, so any other object type
        // would throw ClassCastException.
        switch (msgEvent.what) {
            case 10020:
                TIMTextElem text = (TIMTextElem) msgEvent.obj;
                MessageInfo info = new MessageInfo();
                // Wraps the element in a new local TIMMessage so MessageInfo can hold it like a
                // sent message.
                TIMMessage timMessage = new TIMMessage();
                timMessage.addElement(text);
                info.setTIMMessage(timMessage);
                chatMsg.add(info);
                notifyChatUpdate();
                Log.d(TAG, "getMessageEvent: " + "\u63a5\u6536\u5230\u6d88\u606f");
                break;
            default:
                break;
        }
    }

    private void notifyChatUpdate() {
        // Redraws the whole list after each append.
        msgAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Keep-screen-on and fullscreen are set before super.onCreate.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setSwipeBackEnable(false);//disable swipe-back gesture
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The shared engine is destroyed and the field cleared, so exitRoom and the delayed
        // preview runnable see null.
        TRTCCloud.destroySharedInstance();
        trtcCloud = null;
    }


    @Override
    public void onBackPressed() {
        // Always asks to leave the room and does not call super; the activity closes when
        // onExitRoom fires. If chat input is active, the keyboard is hidden as well.
        exitRoom();
        if (bChatEnable) {
            changeChatStatus(false);
            return;
        }
    }

    @Override
    public void onEnableRemoteVideo(final String userId, boolean bEnable) {
        if (bEnable) {
            // Uses the userId + "0" key and fill mode 1. Binding the id and refreshing the toolbar
            // both run on the UI thread.
            final TXCloudVideoView renderView = mVideoViewLayout.getCloudVideoViewByUseId(userId + "0");
            if (renderView != null) {
                trtcCloud.setRemoteViewFillMode(userId, 1);
                trtcCloud.startRemoteView(userId, renderView);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        renderView.setUserId(userId + "0");
                        mVideoViewLayout.freshToolbarLayoutOnMemberEnter(userId + "0");
                    }
                });
            }
        } else {
            // Disabling only stops rendering and leaves the view in the layout.
            trtcCloud.stopRemoteView(userId);
        }
    }

    @Override
    public void onEnableRemoteAudio(String userId, boolean bEnable) {
        // bEnable false mutes the remote user's audio.
        trtcCloud.muteRemoteAudio(userId, !bEnable);
    }

    @Override
    public void onChangeVideoFillMode(String userId, boolean isFill) {
        // isFill true maps to mode 1, false to mode 0.
        trtcCloud.setRemoteViewFillMode(userId, isFill ? 1 : 0);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key-down is consumed by returning true. Other keys return false without calling
        // super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return false;
    }
}
