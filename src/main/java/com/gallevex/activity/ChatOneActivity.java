/*
 * Runs a one-to-one chat screen between the user and one partner, whose id and display name arrive
 * as intent extras. On every resume it fetches the conversation list from the server and finds the
 * entry whose id matches the partner. From that entry it fills the course list and three parallel
 * arrays of course ids, names and remaining hours, which the toolbar buttons read. The buttons
 * open action sheets for booking a time, requesting a refund or starting a class; starting a class
 * asks the server for a room id, opens the call screen and sends an invite message. A delayed
 * handler message shows a tip dialog one second after setup.
 */
package com.gallevex.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hjq.toast.ToastUtils;
import com.dornenia.framework.utils.PreferencesUtils;
import com.dornenia.framework.utils.StringUtils;
import com.dornenia.framework.view.QSTNavigateBar;
import com.dornenia.framework.view.dialog.AlertView;
import com.tencent.qcloud.uikit.business.chat.c2c.view.C2CChatPanel;
import com.gallevex.R;
import com.gallevex.beans.BaseBean;
import com.gallevex.beans.TeaStudentBean;
import com.gallevex.beans.UserChatBean;
import com.gallevex.engins.AppEngine;
import com.gallevex.im.message.CustomMessage;
import com.gallevex.live.TRTCMainActivity;
import com.gallevex.net.QST_RetrofitApi;
import com.gallevex.net.parambeans.BaseResBean;
import com.gallevex.net.service.MainService;
import com.gallevex.utils.DialogUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class ChatOneActivity extends MyBaseActivity {

    /**
     * Filled by the generated view binder when handleContentView runs, and cleared again by its
     * unbind.
     */
    @Bind(R.id.chat_panel)
    C2CChatPanel chatPanel;

    /**
     * Partner's user id from the intent. It is compared with each conversation entry's id, passed
     * to the panel as its chat id, and used as the target of invites and bookings.
     */
    private String id;
    private String pictureUrl;
    /**
     * Partner's display name as passed in. Only the navigation title appends the "[1V1]" suffix;
     * the field itself stays without it.
     */
    private String name;
    private String selfHeader;

    private DialogUtils diagUtils;
    /**
     * One shared sheet for every toolbar action. Each action dismisses or replaces the previous
     * sheet before showing its own, and the item listeners dismiss through this field.
     */
    private AlertView alertView = null;
    /**
     * Holds the remaining hours of whichever course the parse loop handled last; the per-course
     * values live in itemLeftHours.
     */
    private float leftHour = 0;
    /**
     * Courses shared with the partner, null until a matching conversation entry arrives. The
     * booking and refund sheets do not open while it is null or empty.
     */
    private List<TeaStudentBean.CourseBiref> birefList;
    /**
     * itemIds, itemNames and itemLeftHours are parallel arrays: index j in each describes entry j
     * of birefList, so one start-class sheet position picks all three.
     */
    private String[] itemIds;
    private String[] itemNames;
    private Float[] itemLeftHours;
    /**
     * Own user id and profile from the server response; they stay 0 and empty strings until the
     * first successful fetch.
     */
    private int selfId = 0;
    private String selfName = "";
    private String selfHeadUrl = "";
    private static final int REQ_PERMISSION_CODE = 0x1000;
    /**
     * Copied from the matching conversation entry's isTeacher value, and false until the response
     * arrives. It decides which booking screen opens, whether refund and local video are offered,
     * which id requests a room, and which tip text shows.
     */
    private boolean isTeacher;

    @Bind(R.id.chatone_appointment)
    LinearLayout chatoneAppointment;
    @Bind(R.id.chatone_coursematerial)
    LinearLayout chatoneCoursematerial;
    @Bind(R.id.chatone_localVideo)
    LinearLayout chatoneLocalVideo;
    @Bind(R.id.chatone_startClass)
    LinearLayout chatoneStartClass;
    private String detailCourseId;

    @Override
    public void handleContentView(View contentView) {
        super.handleContentView(contentView);
        // ButterKnife.bind(this) looks views up in the activity window, so the bound fields stay
        // null until this call.
        ButterKnife.bind(this);

        // Each extra is read as a string, and an absent key yields null.
        if (getIntent() != null) {
            id = getIntent().getStringExtra("id");
            name = getIntent().getStringExtra("name");
            pictureUrl = getIntent().getStringExtra("pictureUrl");
            selfHeader = getIntent().getStringExtra("selfHeader");
            detailCourseId = getIntent().getStringExtra("detailCourseId");
        }

        // 配置导航栏样式
        setNavigateStyle(new QSTNavigateBar.NavigateBarStyle(R.color.color2A97FF, 50, 20, 20));
        setNavigateTitle(name + "[1V1]", R.color.colorFFFFFF, 17);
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
        // The panel is initialised before it receives the partner id as its chat id.
        chatPanel.initDefault();
        chatPanel.setBaseChatId(id);
        // The permission request is started without waiting for it; its answer only triggers
        // warnings in onRequestPermissionsResult.
        checkPermission();//检查权限
        // The tip dialog is built when this message runs, one second later. isTeacher is read at
        // that moment, so it reflects the chat list response only if that response has already
        // arrived.
        handler.sendEmptyMessageDelayed(0, 1000);

        // Records true under isHasBuy in preferences each time this screen is set up.
        PreferencesUtils.putBoolean(this, "isHasBuy", true);
    }

    @Override
    public int setContentLayoutId() {
        return R.layout.activity_chat_one;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("smzq", "onCreate: ");
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d("smzq", "onResume: ");
        // The chat list is fetched again on every resume, so returning from the class, booking or
        // refund screens reloads the course hours. Swipe-back is also turned off each time.
        setSwipeBackEnable(false);
        getUserChatList();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.d("smzq", "onPause: ");
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.d("smzq", "onStop: ");
    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.d("smzq", "onStart: ");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Log.d("smzq", "onRestart: ");
    }

    /**
     * 获取会话列表,读取本人信息及与对方相关的课程
     */
    @SuppressLint("CheckResult")
    private void getUserChatList() {
        // The request runs on the io scheduler and both callbacks run on the main thread, so the
        // fields they set are read by the click handlers on the same thread.
        QST_RetrofitApi.getDefault()
                .create(MainService.class)
                .getConversationList("")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResBean<UserChatBean>>() {
                    @Override
                    public void accept(BaseResBean<UserChatBean> baseResBean) throws Exception {
                        // judgeResponse turns the response into a message. Only the success text
                        // continues; any other message is shown as a toast.
                        String msg = QST_RetrofitApi.judgeResponse(baseResBean);
                        if ("请求成功".equals(msg)) {
                            // An exception here, for example from a null user list or an hour
                            // string that Float.parseFloat rejects, ends the parse and keeps
                            // whatever was assigned before it.
                            try {
                                UserChatBean bean = baseResBean.getOut_data();
                                selfId = bean.getSelfId();
                                selfName = bean.getSelfName();
                                selfHeadUrl = bean.getSelfHeadUrl();
                                Log.d("chatOne", "本人信息如下===名字:" + selfName + "===用户id:" + selfId + "===用户头像地址:" + selfHeadUrl);
                                List<TeaStudentBean> chatUserList = bean.getChatUserList();
                                for (int i = 0; i < chatUserList.size(); i++) {
                                    TeaStudentBean teaStudentBean = chatUserList.get(i);
                                    // Only the entry for the current partner is used. If several
                                    // entries share the id, the last one wins, because each
                                    // overwrites the same fields.
                                    if (id.equals(teaStudentBean.getId())) {
                                        isTeacher = teaStudentBean.isTeacher();
                                        Log.d("chatOne", "我是老师么?" + isTeacher);
                                        leftHour = 0;
                                        birefList = teaStudentBean.getCourseBirefList();
                                        // A null course list gives zero-length arrays, so the
                                        // start-class sheet gets no items rather than stale ones.
                                        int count = birefList == null ? 0 : birefList.size();
                                        itemIds = new String[count];
                                        itemNames = new String[count];
                                        itemLeftHours = new Float[count];
                                        for (int j = 0; birefList != null && j < birefList.size(); j++) {
                                            // Remaining hours are total minus used, parsed from
                                            // strings: allHour "10" and usedHour "2.5" give 7.5.
                                            leftHour = Float.parseFloat(birefList.get(j).getAllHour()) - Float.parseFloat(birefList.get(j).getUsedHour());

                                            itemIds[j] = birefList.get(j).getCourseId();
                                            itemNames[j] = birefList.get(j).getCourseName();
                                            itemLeftHours[j] = leftHour;

                                            Log.d("chatOne", "循环遍历该老师的全部课程===课程名称:" + itemNames[j] + "===课程ID:" + itemIds[j] + "===课程时间:" + itemLeftHours[j]);
                                        }
                                    }
                                }
                            } catch (Exception e) {
                            }
                        } else {
                            ToastUtils.show(msg);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failed request only shows a toast, and the course fields keep their
                        // previous values.
                        ToastUtils.show(R.string.tip_server_busy);
                    }
                });
    }

    /**
     * Clicks from all four buttons arrive here through the generated binder.
     */
    @OnClick({R.id.chatone_appointment, R.id.chatone_coursematerial, R.id.chatone_localVideo, R.id.chatone_startClass})
    public void onViewClicked(View view) {
        switch (view.getId()){
            case R.id.chatone_appointment://时间预约
                // Booking needs at least one course; with none, the click does nothing.
                if(birefList != null && birefList.size() > 0) {
                    showAppointAlert(birefList);
                }
                break;
            case R.id.chatone_coursematerial://申请退款
                if(birefList != null && birefList.size() > 0) {
                    // Refund is offered to students only; for a teacher the click does nothing.
                    if (!isTeacher) {
                        showRefundAlert(birefList);
                    }
                }
                break;
            case R.id.chatone_localVideo://本地视频
                // The intent is built in both branches but started only for students, who pass the
                // partner id as a string extra.
                Intent intent = new Intent(this, VideoOfCourseOneActivity.class);
                if (isTeacher){
                    ToastUtils.show("暂未开放,敬请期待");
                }else {
                    intent.putExtra("id", id + "");
                    startActivity(intent);
                }

                break;
            case R.id.chatone_startClass://开始上课

                // Any sheet still showing is dismissed before the new one replaces it in the
                // shared field.
                if(alertView != null && alertView.isShowing()){
                    alertView.dismiss();
                }
                // Items come straight from itemNames, so the sheet lists every course, including
                // ones with blank names. The picked position therefore indexes the parallel arrays
                // directly.
                alertView = new AlertView("选择课程",null,"取消",null,itemNames,this, AlertView.Style.ActionSheet, new AlertView.OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        alertView.dismiss();
                        //开始1对1音频上课
                        try{
                            String courseName = itemNames[position];
                            String courseId = itemIds[position];
                            Float courseHour = itemLeftHours[position];
                            Log.d("chatOne","本课程名称:" + courseName +"===剩余课时:"+ courseHour+ "===课程ID:" + courseId);
                            // A missing, zero or negative remainder stops here with a toast, so no
                            // room is requested for a spent course.
                            if(!StringUtils.isNotEmpty(courseHour)||courseHour==0||courseHour<0){
                                ToastUtils.show("该课时已用完");
                                return;
                            }
                            //发起房间id请求
                            Log.d("chatOne", "onItemClick: "+id);
                            // With isTeacher set, the partner id goes to the room request;
                            // otherwise selfId does. Both cases pass the picked course id.
                            if(isTeacher){
                                getOneRoomId(""+id, courseId,courseName,courseHour);
                            }else {
                                getOneRoomId(""+selfId, courseId,courseName,courseHour);
                            }
                        }catch (Exception e){
                            // An index outside the arrays, or arrays still null before the chat
                            // list loads, makes the click end without any message.
                            return;
                        }
                    }
                });
                alertView.show();
                break;
        }
    }

    /**
     * Builds a sheet of only the courses that have names, with shown kept in sheet order. For
     * courses A, blank, B the sheet shows A and B, and position 1 picks B.
     */
    private void showRefundAlert(List<TeaStudentBean.CourseBiref> courseId) {
        // Any open sheet is dismissed and dropped first, and a failure while dismissing is
        // ignored.
        if(alertView != null){
            try{
                alertView.dismiss();
                alertView = null;
            }catch (Exception e){

            }
        }
        String name = "";
        final List<TeaStudentBean.CourseBiref> shown = new ArrayList<>();
        List<String> names = new ArrayList<>();
        // Courses with non-empty names become sheet items, kept in the same order as shown.
        for (int i = 0; i < birefList.size(); i++) {
            if (StringUtils.isNotEmpty(birefList.get(i).getCourseName())) {
                name += birefList.get(i).getCourseName() + ",";
                names.add(birefList.get(i).getCourseName());
                shown.add(birefList.get(i));
            }
        }
        // With no named course, no sheet is shown at all.
        if (name.length() > 0) {
            name = name.substring(0, name.length() - 1);
            alertView = new AlertView("申请退款", null, "取消", null, names.toArray(new String[0]), this, AlertView.Style.ActionSheet, new AlertView.OnItemClickListener() {
                @Override
                public void onItemClick(Object o, int position) {
                    alertView.dismiss();
                    TeaStudentBean.CourseBiref courseBiref = null;
                    try {
                        // The picked position indexes the courses listed in the sheet. An
                        // out-of-range position leaves courseBiref null, and the click does
                        // nothing.
                        courseBiref = shown.get(position);
                    } catch (Exception e) {

                    }
                    if (courseBiref != null) {
                        Intent intent = new Intent(ChatOneActivity.this, ApplyRefundActivity.class);
                        // The refund screen receives the course id under the key userId.
                        intent.putExtra("userId", courseBiref.getCourseId());
                        startActivity(intent);
                    }
                }
            });
            alertView.show();
        }
    }

    /**
     * Uses the same filtering and position mapping as the refund sheet but is offered to both
     * roles. The chosen course opens one of two booking screens, depending on isTeacher.
     */
    private void showAppointAlert(List<TeaStudentBean.CourseBiref> course) {
        if(alertView != null){
            try{
                alertView.dismiss();
                alertView = null;
            }catch (Exception e){

            }
        }
        String name = "";
        final List<TeaStudentBean.CourseBiref> shown = new ArrayList<>();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < birefList.size(); i++) {
            if (StringUtils.isNotEmpty(birefList.get(i).getCourseName())) {
                name += birefList.get(i).getCourseName() + ",";
                names.add(birefList.get(i).getCourseName());
                shown.add(birefList.get(i));
                Log.d("appointent", "课程预约得课程id: "+birefList.get(i).getCourseId() );
            }
        }
        if (name.length() > 0) {
            name = name.substring(0, name.length() - 1);
            alertView = new AlertView("预约课程", null, "取消", null, names.toArray(new String[0]), this, AlertView.Style.ActionSheet, new AlertView.OnItemClickListener() {
                @Override
                public void onItemClick(Object o, int position) {
                    alertView.dismiss();
                    TeaStudentBean.CourseBiref courseBiref = null;
                    try {
                        // Same position-to-course rule as the refund sheet. An index outside
                        // the list makes the click do nothing.
                        courseBiref = shown.get(position);
                    } catch (Exception e) {

                    }
                    if (courseBiref != null) {

                        // The teacher and student branches send identical extras and differ only
                        // in the activity they start.
                        if (isTeacher) {
                            Intent intent = new Intent(ChatOneActivity.this, CourseReservationActivity.class);
                            intent.putExtra("id", courseBiref.getCourseId());
                            // A course with no name would fall back to a fixed default label, but
                            // the filter above admits only named courses into shown.
                            if(StringUtils.isNotEmpty(courseBiref.getCourseName())){
                                intent.putExtra("courseName", courseBiref.getCourseName());
                            }else {
                                intent.putExtra("courseName", "咨询课");
                            }
                            // The own name comes from the stored user certificate; the ids come
                            // from selfId and the partner id, each turned into a string.
                            intent.putExtra("name", ""+ AppEngine.findUserCertificate().getName());
                            intent.putExtra("userId", ""+ selfId);
                            intent.putExtra("targetId", ""+ id);
                            startActivity(intent);

                        } else {
                            Intent intent = new Intent(ChatOneActivity.this, CourseReservatActivity.class);
                            intent.putExtra("id", courseBiref.getCourseId());
                            if(StringUtils.isNotEmpty(courseBiref.getCourseName())){
                                intent.putExtra("courseName", courseBiref.getCourseName());
                            }else {
                                intent.putExtra("courseName", "咨询课");
                            }
                            intent.putExtra("name", ""+ AppEngine.findUserCertificate().getName());
                            intent.putExtra("userId", ""+ selfId);
                            intent.putExtra("targetId", ""+ id);
                            startActivity(intent);

                        }
                    }
                }
            });
            alertView.show();
        }
    }

    /**
     * Asks the server for a room for this user id and course, then opens the voice call screen and
     * sends the invite, in that order.
     */
    @SuppressLint("CheckResult")
    private void getOneRoomId(final String userid, final String courseId,final String courseName, final Float courseHour) {

        QST_RetrofitApi.getDefault().create(MainService.class).getCourseId(userid,courseId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(BaseBean baseBean) throws Exception {
                        Log.d("chatOne", "正在获取房间id");
                        try {
                            int classTime = baseBean.getR();

                            // The room id equals the response's r value, since adding zeros leaves
                            // it unchanged: r = 1234 gives room 1234.
                            int roomID = 0 + classTime + 0;//房间id
                            Log.d("chatOne", "onResponse: 计算"+classTime+"-------"+0+"---------"+0);
                            Intent intent = new Intent(ChatOneActivity.this, TRTCMainActivity.class);

                            intent.putExtra("roomID", roomID);
                            // A teacher sees the course name as the room name; a student sees the
                            // partner's name with any "[1V1]" text removed.
                            intent.putExtra("roomName",isTeacher ? courseName : name.replace("[1V1]", ""));
                            // The account type, SDK app id and user signature are read from shared
                            // preferences by key.
                            intent.putExtra("accType", PreferencesUtils.getString(ChatOneActivity.this,"accType"));
                            intent.putExtra("targetID", id);
                            intent.putExtra("isVoice", 1);
                            intent.putExtra("isGroup", 0);
                            intent.putExtra("ownName", AppEngine.findUserCertificate().getName());//自己的名字
                            intent.putExtra("isTeacher", isTeacher?1:0);
                            // Remaining hours become minutes for the call screen: 7.5 hours gives
                            // 450.0.
                            double minute = courseHour * 60.0;//剩余课时转为分钟
                            intent.putExtra("leftMinutes", minute);
                            intent.putExtra("sdkAppID", PreferencesUtils.getString(ChatOneActivity.this,"sdkAppID"));
                            intent.putExtra("userSig", PreferencesUtils.getString(ChatOneActivity.this,"userSig"));
                            intent.putExtra("userID", selfId+"");
                            intent.putExtra("courseId", courseId);//开课的课程id
                            intent.putExtra("HeadUrl",selfHeadUrl);
                            // The own id and room id are saved in preferences as OneUserId and
                            // OneRoomId before the call screen starts.
                            PreferencesUtils.putString(ChatOneActivity.this, "OneUserId", "" + selfId);
                            PreferencesUtils.putInt(ChatOneActivity.this, "OneRoomId", roomID);
                            Log.d("chatOne", "开始上课传值如下====:roomID:"+roomID+"===targetID:"+id+"===leftMinutes:"+minute+"===userID:"+ selfId +"===courseId:"+ courseId+"===isTeacher:"+(isTeacher?1:0));
                            // startActivity only queues the launch, so the invite below is sent
                            // while this activity is still running.
                            ChatOneActivity.this.startActivity(intent);
                            //邀请对方语音聊天
                            inviteClass(roomID, AppEngine.findUserCertificate().getName(), selfId+"", id, 0, 1, isTeacher?1:0, minute + "", courseId,selfHeadUrl);
                        } catch (Exception e) {

                        }


                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failed room request is only logged; no screen opens and no invite is
                        // sent.
                        Log.d("chatOne", "房间id获取失败===错误码:"+throwable.getMessage());
                    }
                });
    }

    /**
     * 发出自定义邀请上课的消息
     */
    private void inviteClass(int roomId, String roomName, String userId, String targetId, int isGroupChat, int isVoice,int isTeacher, String leftHour,String courseId,String headUrl) {
        // Logs, then forwards every argument unchanged to CustomMessage.inviteClass. The caller
        // passes isGroupChat 0 and isVoice 1, and puts the remaining minutes as text, such as
        // "450.0", in the leftHour slot.
        Log.d("chatOne", roomName+"====: 邀请上课 ===roomID:" + roomId + "===roomName:" + roomName + "===targetID:" + targetId + "===roomID:" + userId + "===leftHour:" + leftHour);
        CustomMessage.inviteClass(roomId, roomName, userId, targetId, isGroupChat, isVoice, isTeacher, leftHour,courseId,headUrl);
    }

    /**
     * Created on the main thread together with the activity, so it runs on the main looper. Only
     * message 0 is acted on; it inflates dialog_chattip and fills its tip lines.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 0) {
                diagUtils = new DialogUtils(ChatOneActivity.this);
                View view = diagUtils.setDialog(false, R.layout.dialog_chattip, Gravity.CENTER, 50, 0, 50, 0);
                TextView submit = view.findViewById(R.id.submit);
                TextView tip_title1 = view.findViewById(R.id.tip_title1);
                TextView tip_title2 = view.findViewById(R.id.tip_title2);
                TextView tip_title3 = view.findViewById(R.id.tip_title3);
                TextView tip_title4 = view.findViewById(R.id.tip_title4);
                TextView tip_title5 = view.findViewById(R.id.tip_title5);
                // The teacher branch replaces only the third line, while the student branch fills
                // all five lines.
                if (isTeacher){
                    // Characters 82 to 129 of this literal are coloured red. The indices count
                    // characters of the text, so editing it shifts the highlighted part.
                    SpannableString sp = new SpannableString("3.咸冰考研实行全自动化计时与实时计费，考生的课时费将暂由平台保管，随后按师兄师姐已讲授课时占考生购买总课时的比例向师兄师姐打款，以确保双方不会产生相应纠纷。因此，请一定要通过APP语音或视频进行授课，千万不要用打字的形式完成咨询，否则无法记录课时并获得收入。");
                    //设置要改变的文字
                    sp.setSpan(new ForegroundColorSpan(Color.parseColor("#F00000")), 82, 129, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    //设置要显示的textview上即可
                    tip_title3.setText(sp);
                }else {
                    SpannableString sp = new SpannableString("1.请确保已经给予APP麦克风权限，否则将出现无法语音的情况。");
                    // Indices 0 to 31 are coloured red; setSpan throws if the end is past the text
                    // length.
                    sp.setSpan(new ForegroundColorSpan(Color.parseColor("#F00000")), 0, 31, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tip_title1.setText(sp);
                    tip_title2.setText("2.左上方的“时间预约”按钮可以帮助你更好地和学长学姐预约语音咨询或上课的时间。");
                    tip_title3.setText("3.到了双方提前约定好的时间，请点击右上方按钮“开始上课”邀请对方进入语音通话，双方都进入房间后倒计时将启动，课时用尽后则自动退出。");
                    tip_title4.setText("4.咸冰考研实行全自动化计时与实时计费，考生的课时费将暂由平台保管，随后按师兄师姐已讲授课时占考生购买总课时的比例向师兄师姐打款，以确保双方不会产生相应纠纷。如考生购买某一师兄10课时共1000元的课程，师兄已完成课时为1小时，那么平台会转移支付该师兄100元的收益（总课时的1/10），依此类推师兄若讲了6分钟则获得10元收益，如果师兄想获取全部课时费，那么他必须讲完所有课时。");
                    tip_title5.setText("5.如遇问题可在APP消息页面中联系客服，或添加客服小助手的微信号：example_helper01");
                }
                submit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        diagUtils.dismiss();
                    }
                });
                // The dialog is skipped when the activity is already finishing, because showing it
                // then would attach a window to a closing screen.
                if (!isFinishing()) {
                    diagUtils.showDialog(view);

                }
            }
            // Returning false lets the Handler pass the message on to its own handleMessage, which
            // does nothing here.
            return false;
        }
    });


    /**
     * 检查存储、相机和麦克风权限
     */
    private boolean checkPermission() {

        // Below API 23 permissions are granted at install time, so the method returns true
        // straight away.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> permissions = new ArrayList<>();
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.CAMERA);
            }
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.RECORD_AUDIO);
            }
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }
            // All missing permissions go in one request. False means the system dialog was started
            // and the answer arrives in onRequestPermissionsResult.
            if (0 != permissions.size()) {
                ActivityCompat.requestPermissions(this,
                        permissions.toArray(new String[0]),
                        REQ_PERMISSION_CODE);
                return false;
            }
        }


        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQ_PERMISSION_CODE) {
            // A toast is shown for every denied entry, so two denials show the toast twice.
            for (int ret : grantResults) {
                if (ret != PackageManager.PERMISSION_GRANTED) {
                    // 缺少权限时提示用户
                    Toast.makeText(this, "用户没有允许需要的权限，使用可能会受到限制！", Toast.LENGTH_SHORT).show();
                }

            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d("smzq", "onDestroy: ");
        // Removing callbacks cancels the delayed tip message if the screen closes within its first
        // second; the field is cleared after that.
        handler.removeCallbacksAndMessages(null);
        handler = null;
    }
}
