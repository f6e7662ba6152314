package com.gallevex.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hjq.toast.ToastUtils;
import com.dornenia.framework.app.QSTAppManager;
import com.dornenia.framework.app.QSTApplication;
import com.dornenia.framework.common.QSTBaseActivity;
import com.dornenia.framework.common.QSTBaseFragment;
import com.dornenia.framework.utils.PreferencesUtils;
import com.dornenia.framework.utils.StringUtils;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMElemType;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.qcloud.uikit.IMEventListener;
import com.tencent.qcloud.uikit.TUIKit;
import com.tencent.qcloud.uikit.business.session.model.SessionManager;
import com.tencent.qcloud.uikit.business.session.view.SessionPanel;
import com.gallevex.R;
import com.gallevex.beans.AppointmentBean;
import com.gallevex.engins.AppEngine;
import com.gallevex.fragment.HomeFragment;
import com.gallevex.fragment.MessageFragment;
import com.gallevex.fragment.MineFragment;
import com.gallevex.fragment.TeachingFragment;
import com.gallevex.im.message.CustomMessage;
import com.gallevex.live.TRTCGroupActivity;
import com.gallevex.live.TRTCMainActivity;
import com.gallevex.net.QST_RetrofitApi;
import com.gallevex.net.VersionChecker;
import com.gallevex.net.parambeans.BaseResBean;
import com.gallevex.net.service.MainService;
import com.gallevex.utils.DialogUtils;
import com.gallevex.utils.Foreground;
import com.gallevex.utils.NotificationUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends MyBaseActivity implements View.OnClickListener, SessionManager.MessageUnreadWatcher {
    @Bind(R.id.main_home)
    TextView tvHome;
    @Bind(R.id.main_teaching)
    TextView tvTeaching;
    @Bind(R.id.main_message)
    TextView tvMessage;
    @Bind(R.id.main_mine)
    TextView tvMine;
    @Bind(R.id.tv_Msg_Tips)
    TextView tvMsgTips;
    private Fragment homeFragment;
    private Fragment teachingFragment;
    private Fragment messageFragment;
    private Fragment mineFragment;
    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;
    private int currentIndex = 0;
    private boolean flag = true;
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 0) {
                flag = true;

            }
            return false;
        }
    });

    public int getCurrentIndex() {
        return currentIndex;
    }

    @Override
    public void handleContentView(View contentView) {
        super.handleContentView(contentView);
        ButterKnife.bind(this);
        hideNavigateBar();
        if (!AppEngine.isUserLogin()) {
            startActivity(new Intent(MainActivity.this, LoginActivity.class));
        }

        initView();
        switchFragment(0);
        versionChecker();

        //会话收发消息未读总数监听
        SessionManager.getInstance().addUnreadWatcher(this);
        new SessionPanel(this).initDefault();

        customConfig();

    }


    @Override
    public int setContentLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        int fromWhere = -1;
        if (getIntent() != null) {
            fromWhere = intent.getIntExtra("fromWhere", -1);
        }
        if (fromWhere > -1) {
            switchFragment(fromWhere);
        } else {
            switchFragment(currentIndex);
        }
    }

    private void initView() {
        homeFragment = HomeFragment.instantiate(MainActivity.this, HomeFragment.class.getName());
        teachingFragment = TeachingFragment.instantiate(MainActivity.this, TeachingFragment.class.getName());
        messageFragment = MessageFragment.instantiate(MainActivity.this, MessageFragment.class.getName());
        mineFragment = MineFragment.instantiate(MainActivity.this, MineFragment.class.getName());
        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.main_container, homeFragment, "fragment0");
        fragmentTransaction.add(R.id.main_container, teachingFragment, "fragment1");
        fragmentTransaction.add(R.id.main_container, messageFragment, "fragment2");
        fragmentTransaction.add(R.id.main_container, mineFragment, "fragment3");
        fragmentTransaction.hide(teachingFragment);
        fragmentTransaction.hide(messageFragment);
        fragmentTransaction.hide(mineFragment);
        fragmentTransaction.commit();
    }

    @OnClick({R.id.rl_main_home, R.id.rl_main_teaching, R.id.rl_main_message, R.id.rl_main_mine})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_main_home:
                switchFragment(0);
                break;
            case R.id.rl_main_teaching:
                switchFragment(1);
                break;
            case R.id.rl_main_message:
                switchFragment(2);
                break;
            case R.id.rl_main_mine:
                switchFragment(3);
                break;
        }
    }


    public void switchFragment(int index) {
        if ((index == 1 || index == 2) && !AppEngine.isUserLogin()) {
            startActivity(new Intent(this, LoginActivity.class));
            return;
        }
        currentIndex = index;
        tvHome.setSelected(index == 0);
        tvHome.setTextColor(getResources().getColor(index == 0 ? R.color.color2A97FF : R.color.color999999));
        tvTeaching.setSelected(index == 1);
        tvTeaching.setTextColor(getResources().getColor(index == 1 ? R.color.color2A97FF : R.color.color999999));
        tvMessage.setSelected(index == 2);
        tvMessage.setTextColor(getResources().getColor(index == 2 ? R.color.color2A97FF : R.color.color999999));
        tvMine.setSelected(index == 3);
        tvMine.setTextColor(getResources().getColor(index == 3 ? R.color.color2A97FF : R.color.color999999));

        if (fragmentManager != null) {
            Fragment newfragment = fragmentManager.findFragmentByTag("fragment" + index);

            fragmentTransaction = fragmentManager.beginTransaction();
            if (newfragment != null && newfragment instanceof QSTBaseFragment) {
                Fragment fragment;
                if (index == 0) {
                    fragment = homeFragment;
                } else if (index == 1) {
                    fragment = teachingFragment;
                } else if (index == 2) {
                    fragment = messageFragment;
                } else {
                    fragment = mineFragment;
                }
                if (newfragment == fragment) {
                    Fragment allFragment[] = {homeFragment, teachingFragment, messageFragment, mineFragment};
                    for (int i = 0; i < allFragment.length; i++) {
                        if (index != i) {
                            fragmentTransaction.hide(allFragment[i]);
                        }
                    }
                    fragmentTransaction.show(fragment);
                }
            }
        }
        fragmentTransaction.commit();
    }


    private int mCount = 0;
    private long[] mHits = new long[2];

    @Override
    public void onBackPressed() {
        System.arraycopy(mHits, 1, mHits, 0, mHits.length - 1);
        mHits[mHits.length - 1] = SystemClock.uptimeMillis();
        if (mHits[0] >= SystemClock.uptimeMillis() - 1000) {
            QSTAppManager.popAllAct();
            otherOprate();
            android.os.Process.killProcess(android.os.Process.myPid());
        } else {
            String appName = QSTApplication.getInstance().getResources().getString(R.string.app_name);
            ToastUtils.show("再按一次退出" + (StringUtils.isEmpty(appName) ? "当前应用" : appName));
        }
    }


    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        setSwipeBackEnable(false);
    }


    @Override
    public void onDestroy() {
        SessionManager.getInstance().removeUnreadWatcher(this);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        PreferencesUtils.putInt(MainActivity.this, "posi", -1);
        getAData();

    }

    @SuppressLint("CheckResult")
    private void getAData() {
        QST_RetrofitApi.getDefault()
                .create(MainService.class)
                .getTeacherUnhandledAppointment()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResBean<List<AppointmentBean>>>() {
                    @Override
                    public void accept(BaseResBean<List<AppointmentBean>> listBaseResBean) throws Exception {
                        if (QST_RetrofitApi.judgeResponse(listBaseResBean).equals("请求成功")) {
                            List<AppointmentBean> appointmentBeans = listBaseResBean.getOut_data();
                            Message message = Message.obtain();

                            if (StringUtils.isNotEmpty(appointmentBeans) && appointmentBeans.size() > 0) {
                                message.what = 1100;
                                message.obj = appointmentBeans.size() + "";
                                EventBus.getDefault().post(message);

                            } else {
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

    @Override
    public void updateUnread(int count) {
        mCount = count;
        if (count > 0) {
            tvMsgTips.setVisibility(View.VISIBLE);
            Message message = Message.obtain();
            message.what = 1002;
            EventBus.getDefault().post(message);

            PreferencesUtils.putBoolean(MainActivity.this, "hasMessage", true);
        } else {
            tvMsgTips.setVisibility(View.GONE);
            PreferencesUtils.putBoolean(MainActivity.this, "hasMessage", false);
        }

        String unread = (count > 99) ? "99+" : count + "";
        tvMsgTips.setText(unread);
    }

    private DialogUtils diagUtils;

    private void customConfig() {
        try {
            if (TUIKit.getBaseConfigs() != null) {
                TUIKit.getBaseConfigs().setIMEventListener(new IMEventListener() {

                    @Override
                    public void onForceOffline() {
                        try {

                            QSTBaseActivity topAct = QSTAppManager.getStackTopAct();

                            diagUtils = new DialogUtils(topAct);
                            View dialogExit = diagUtils.setDialog(false, R.layout.dialog_loginout, Gravity.CENTER, 50, 0, 50, 0);
                            TextView tvNegatice = (TextView) dialogExit.findViewById(R.id.submit);
                            tvNegatice.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    AppEngine.saveOrUpDateUserCertificate(null);
                                    AppEngine.clearUserEvidenceInfo();
                                    AppEngine.clearImInfo(MainActivity.this);

                                    AppEngine.loginout(MainActivity.this, "");
                                    QSTAppManager.popAllAct();
                                    diagUtils.dismiss();
                                }
                            });
                            diagUtils.showDialog(dialogExit);

                        } catch (Exception e) {
                        }
                    }


                    /**
                     * 新消息回调
                     */
                    @Override
                    public void onNewMessages(List<TIMMessage> msgs) {

                        if (TUIKit.getBaseConfigs().getIMEventListener() != null) {

                            for (int i = 0; msgs != null && i < msgs.size(); ++i) {
                                TIMMessage timMessage = msgs.get(i);
                                for (int j = 0; j < timMessage.getElementCount(); j++) {
                                    TIMElem elem = timMessage.getElement(j);
                                    //获取当前元素的类型
                                    TIMElemType elemType = elem.getType();
                                    boolean back = Foreground.isAppIsInBackground(MainActivity.this);

                                    if (elemType == TIMElemType.Text) {
                                        Log.d("chatOne", "MyBaseActivity接受到文本消息 ");

                                        //后台收到的普通消息改为通知栏提示
                                        if (back) {
                                            Log.d("forget", "后台: ");
                                            try {

                                                TIMTextElem text = (TIMTextElem) elem;
                                                TIMElemType type = elem.getType();
                                                if (text.getText().contains("content") && text.getText().contains("nickName")) {
                                                    Message message = Message.obtain();
                                                    message.what = 10020;
                                                    message.obj = text;
                                                    EventBus.getDefault().post(message);
                                                }
                                                String textMsg = new String(text.getText());
                                                boolean b = textMsg.contains("userAction");
                                                if (b) {
                                                    Log.d("chatOne", "elem type: " + elemType.name() + "===" + type + "====" + textMsg);
                                                    JSONObject jsonObject = new JSONObject(textMsg);
                                                    String data = jsonObject.optString("userAction");

                                                    inviteClass(jsonObject, data);

                                                } else {

                                                    NotificationUtils notificationUtils = new NotificationUtils(MainActivity.this, R.drawable.ic_launcher, "示例应用", "您收到一条新消息!");
                                                    notificationUtils.notifyed();
                                                    notificationUtils.notify(new Intent(MainActivity.this, MainActivity.class));
                                                    notificationUtils.cancel(1);
                                                    notificationUtils.notifyed();
                                                }


                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }

                                        } else {

                                            Log.d("forget", "前台: ");
                                            Log.d("chatOne", "MyBaseActivity接受到自定义消息 ");
                                            try {
                                                TIMTextElem text = (TIMTextElem) elem;
                                                TIMElemType type = elem.getType();

                                                if (text.getText().contains("content") && text.getText().contains("nickName")) {
                                                    Message message = Message.obtain();
                                                    message.what = 10020;
                                                    message.obj = text;
                                                    EventBus.getDefault().post(message);
                                                }
                                                String textMsg = new String(text.getText());
                                                Log.d("chatOne", "elem type: " + elemType.name() + "===" + type + "====" + textMsg);
                                                JSONObject jsonObject = new JSONObject(textMsg);
                                                String data = jsonObject.optString("userAction");

                                                inviteClass(jsonObject, data);

                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }


                                        }
                                    } else if (elemType == TIMElemType.Image) {
                                        Log.d("chatOne", "MyBaseActivity接受到图片消息 ");
                                    }
                                }


                            }


                        }
                    }
                });
            }
        } catch (Exception e) {

        }

    }

    private void inviteClass(JSONObject jsonObject, String data) {


        if ("INVITE_CLASS".equals(data)) {
            boolean bol = QSTAppManager.getStackTopAct() instanceof TRTCMainActivity;
            if (bol) return;
            boolean b = QSTAppManager.getStackTopAct() instanceof TRTCGroupActivity;
            if (b) return;


            int roomID = jsonObject.optInt("roomID");
            String roomName = jsonObject.optString("roomName");
            String userID = jsonObject.optString("userID");
            String targetID = jsonObject.optString("targetID");
            int isGroup = jsonObject.optInt("isGroup");
            int isVoice = jsonObject.optInt("isVoice");
            int isTeacher = jsonObject.optInt("isTeacher");
            double leftMinutes = jsonObject.optDouble("leftMinutes");
            String courseId = jsonObject.optString("courseId");
            String headerURL = jsonObject.optString("headerURL");
            if (!StringUtils.isNotEmpty(roomID)) {
                ToastUtils.show("房间号为空");
                return;
            }

            String userSign = PreferencesUtils.getString(MainActivity.this, "userSig");
            String appId = PreferencesUtils.getString(MainActivity.this, "sdkAppID");
            String accType = PreferencesUtils.getString(MainActivity.this, "accType");


            bundle.putInt("roomID", roomID);
            bundle.putString("roomName", roomName);
            bundle.putString("userID", targetID);
            bundle.putString("targetID", userID);
            bundle.putInt("isGroup", isGroup);
            bundle.putInt("isVoice", isVoice);
            bundle.putInt("isTeacher", 1 - isTeacher);
            bundle.putDouble("leftMinutes", leftMinutes);
            bundle.putString("courseId", courseId);
            bundle.putString("sdkAppID", appId);
            bundle.putString("userSig", userSign);
            bundle.putString("ownName", AppEngine.findUserCertificate().getName());
            bundle.putString("headerURL", headerURL);


            PreferencesUtils.putString(MainActivity.this, "OneUserId", targetID + "");
            PreferencesUtils.putInt(MainActivity.this, "OneRoomId", roomID);
            PreferencesUtils.putString(MainActivity.this, "OneUserSign", userSign);

            PreferencesUtils.putString(MainActivity.this, "roomName", roomName);
            PreferencesUtils.putString(MainActivity.this, "targetID", targetID);
            PreferencesUtils.putInt(MainActivity.this, "isTeacher", 1 - isTeacher);
            PreferencesUtils.putFloat(MainActivity.this, "leftMinutes", (float) leftMinutes);
            PreferencesUtils.putString(MainActivity.this, "courseId", courseId);
            PreferencesUtils.putString(MainActivity.this, "headerURL", headerURL);


            Log.d("chatOne", "onNewMessages:收到自定义消息 " + "内容如下:" + "roomID:" + roomID + "===" + "roomName:" + roomName + "===" + "userID:" + userID + "===" + "targetID:" + targetID + "===" + "isTeacher:" + isTeacher + "===" + "leftMinutes" + leftMinutes + "===" + "courseId:" + courseId + "===" + "sdkAppID:" + appId);

            Intent intent = new Intent(MainActivity.this, InviteClassActivity.class);
            intent.putExtra("username", roomName);
            intent.putExtra("avastar", headerURL);
            intent.putExtra("userID", targetID);
            intent.putExtra("targetID", userID);
            intent.putExtra("bundle", bundle);
            startActivity(intent);

        }
        if ("ACCEPTANDREFUSE".equals(data)) {
            String status = jsonObject.optString("status");
            if ("4".equals(status)) {
                Log.d("chatOne", "收到拒绝上课的请求");
                Message message = Message.obtain();
                message.what = 4;
                EventBus.getDefault().postSticky(message);
            }
        }
        if ("EXITROOM".equals(data)) {
            Log.d("chatOne", "onNewMessages:收到自定义消息 " + "====" + data);
            Message message = Message.obtain();
            message.what = 8;
            EventBus.getDefault().postSticky(message);
        }

        if ("APPOINTMENT_CLASS".equals(data)) {
            String status = jsonObject.optString("status");
            if ("1".equals(status)) {
                Message message = Message.obtain();
                message.what = 101;
                message.obj = jsonObject;
                EventBus.getDefault().post(message);
            }
            if ("2".equals(status)) {
                Message message = Message.obtain();
                message.what = 102;
                message.obj = jsonObject;
                EventBus.getDefault().post(message);
            }
            if ("3".equals(status)) {
                Message message = Message.obtain();
                message.what = 103;
                message.obj = jsonObject;
                EventBus.getDefault().post(message);
            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void appentClass(Message message) {

        if (101 == (message.what)) {
            JSONObject jsonObject = (JSONObject) message.obj;
            boolean ok = isOk(jsonObject);

        }
        if (102 == (message.what)) {
            JSONObject jsonObject = (JSONObject) message.obj;
            boolean ok = isSure(jsonObject);

        }
        if (103 == (message.what)) {
            JSONObject jsonObject = (JSONObject) message.obj;
            boolean ok = isNone(jsonObject);

        }
    }

    /**
     * 预约被拒绝弹窗
     */
    private boolean isNone(JSONObject jsonObject) {
        String name = jsonObject.optString("name");
        String time = jsonObject.optString("time");
        String date = jsonObject.optString("date");
        String courseName = jsonObject.optString("courseName");
        String content = jsonObject.optString("content");
        String targetID = jsonObject.optString("targetID");
        String userId = jsonObject.optString("userId");

        QSTBaseActivity topAct = QSTAppManager.getStackTopAct();
        DialogUtils dialogUtils = new DialogUtils(topAct);
        View inflate = dialogUtils.setDialog(false, R.layout.dialog_appoinment_layout, Gravity.CENTER, 23, 0, 23, 0);
        TextView tvTitle = (TextView) inflate.findViewById(R.id.tv_tip_title);
        TextView tvCancle = (TextView) inflate.findViewById(R.id.tv_cancel);
        TextView tvSubmit = (TextView) inflate.findViewById(R.id.tv_submit);
        tvCancle.setVisibility(View.GONE);
        tvSubmit.setText("我知道了");
        Log.d("kk", "课程预约: " + name + "向你发起课程预约" + "\n" + "日期:" + date + "\n" + "时间:" + time + "\n" + "内容:" + content);
        tvTitle.setText(name + "拒绝了你发起课程预约" + "\n" + "课程名称：" + courseName + "\n" + "时间:" + date + "-" + time + "\n" + "备注:" + content);
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtils.show("我知道了");
                dialogUtils.dismiss();
            }
        });
        if (flag) {
            dialogUtils.showDialog(inflate);
            flag = false;
        }
        handler.sendEmptyMessageDelayed(0, 2000);

        return true;
    }

    /**
     * 被邀请弹窗
     */
    private boolean isOk(JSONObject jsonObject) {

        String name = jsonObject.optString("name");
        String time = jsonObject.optString("time");
        String date = jsonObject.optString("date");
        String courseName = jsonObject.optString("courseName");
        String content = jsonObject.optString("content");
        String targetID = jsonObject.optString("targetID");
        String userId = jsonObject.optString("userId");

        QSTBaseActivity topAct = QSTAppManager.getStackTopAct();

        DialogUtils dialogUtils = new DialogUtils(topAct);
        View inflate = dialogUtils.setDialog(false, R.layout.dialog_appoinment_layout, Gravity.CENTER, 23, 0, 23, 0);
        TextView tvTitle = (TextView) inflate.findViewById(R.id.tv_tip_title);
        TextView tvCancle = (TextView) inflate.findViewById(R.id.tv_cancel);
        TextView tvSubmit = (TextView) inflate.findViewById(R.id.tv_submit);
        CustomMessage.isReadMessage(userId);

        Log.d("kk", "课程预约: " + name + "向你发起课程预约" + "\n" + "日期:" + date + "\n" + "时间:" + time + "\n" + "内容:" + content);
        tvTitle.setText(name + "向你发起课程预约" + "\n" + "课程名称：" + courseName + "\n" + "时间:" + date + "-" + time + "\n" + "备注:" + content);
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ToastUtils.show("已接受课程预约");
                dialogUtils.dismiss();
                CustomMessage.appointentClass(userId, time, date, AppEngine.findUserCertificate().getName() + "", content, courseName, "2", targetID);


            }
        });

        tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ToastUtils.show("已拒绝课程预约");
                dialogUtils.dismiss();
                CustomMessage.appointentClass(userId, time, date, AppEngine.findUserCertificate().getName() + "", content, courseName, "3", targetID);

            }
        });

        if (flag) {
            dialogUtils.showDialog(inflate);
            flag = false;
        }
        handler.sendEmptyMessageDelayed(0, 2500);


        return true;
    }

    /**
     * 接受预约
     */
    private boolean isSure(JSONObject jsonObject) {

        String name = jsonObject.optString("name");
        String time = jsonObject.optString("time");
        String date = jsonObject.optString("date");
        String courseName = jsonObject.optString("courseName");
        String content = jsonObject.optString("content");
        String targetID = jsonObject.optString("targetID");
        String userId = jsonObject.optString("userId");

        QSTBaseActivity topAct = QSTAppManager.getStackTopAct();
        DialogUtils dialogUtils = new DialogUtils(topAct);
        View inflate = dialogUtils.setDialog(false, R.layout.dialog_appoinment_layout, Gravity.CENTER, 23, 0, 23, 0);
        TextView tvTitle = (TextView) inflate.findViewById(R.id.tv_tip_title);
        TextView tvCancle = (TextView) inflate.findViewById(R.id.tv_cancel);
        TextView tvSubmit = (TextView) inflate.findViewById(R.id.tv_submit);

        tvCancle.setVisibility(View.GONE);
        tvSubmit.setText("我知道了");
        Log.d("kk", "课程预约: " + name + "向你发起课程预约" + "\n" + "日期:" + date + "\n" + "时间:" + time + "\n" + "内容:" + content);
        tvTitle.setText(name + "接受了你发起课程预约" + "\n" + "课程名称：" + courseName + "\n" + "时间:" + date + "-" + time + "\n" + "备注:" + content);
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtils.show("课程预约成功");
                dialogUtils.dismiss();


                String[] split = date.split("-");
                String s = split.toString();
                int length = split.length;

                String year = split[0];
                String month = split[1];
                String day = split[2];
                Log.d("chatOne", "onClick: " + time + "===" + date + "=======" + year + "===" + month + "====" + "year" + day);
                String[] split1 = time.split(":");
                String s1 = split1[0];
                String s2 = split1[1];
                Log.d("chatOne", "onClick: " + s1 + "----" + s2);

                Log.d("chatOne", "时间: " + Integer.parseInt(year) + Integer.parseInt(month) + Integer.parseInt(day) + Integer.parseInt(s1) + Integer.parseInt(s2));


            }
        });

        if (flag) {
            dialogUtils.showDialog(inflate);
            flag = false;
        }
        handler.sendEmptyMessageDelayed(0, 2500);

        Log.d("kk", "onNewMessages: 对方接受你的课程预约");


        return true;
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event1(Message message) {

        if (-1 == (message.what)) {
            Log.d("chatOne", "接受上课消息发送成功");
            Intent intent = new Intent(MainActivity.this, TRTCMainActivity.class);
            if (!StringUtils.isNotEmpty(bundle))
                intent.putExtras(bundle);

            intent.putExtra("roomID", bundle.getString("roomID"));
            intent.putExtra("roomName", bundle.getString("roomName"));
            intent.putExtra("userID", bundle.getString("userID"));
            intent.putExtra("targetID", bundle.getString("targetID"));
            intent.putExtra("isGroup", bundle.getInt("isGroup"));
            intent.putExtra("isVoice", bundle.getInt("isVoice"));
            intent.putExtra("isTeacher", bundle.getInt("isTeacher"));
            intent.putExtra("leftMinutes", bundle.getDouble("leftMinutes"));
            intent.putExtra("courseId", bundle.getString("courseId"));
            intent.putExtra("sdkAppID", bundle.getString("sdkAppID"));
            intent.putExtra("userSig", bundle.getString("userSig"));
            intent.putExtra("ownName", bundle.getString("ownName"));
            intent.putExtra("headerURL", bundle.getString("headerURL"));


            intent.putExtra("bundle", bundle);
            intent.putExtra("joinRoom", true);
            startActivity(intent);


        } else if (message.what == 0) {
            ToastUtils.show("拒绝");
        }


    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void TipAppointment(Message message) {

        int what = message.what;
        if (1100 == (what)) {
            Log.d("appointment", "TipAppointment: 11111");
            String msg = (String) message.obj;

            tvMsgTips.setVisibility(View.VISIBLE);
            tvMsgTips.setText(msg + "");
        } else if (1101 == (what)) {
            if (mCount == 0) {
                Log.d("appointment", "TipAppointment: 0000");
                tvMsgTips.setVisibility(View.GONE);
            }

        }
    }

    Bundle bundle = new Bundle();

    private void versionChecker() {
        VersionChecker.requestCheck(this, "user/getNewestDownloadUrl");
    }


}
