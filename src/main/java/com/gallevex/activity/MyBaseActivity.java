/*
 * Gives every screen that extends it three things: a swipe-back gesture, a transparent status bar,
 * and listeners for app-exit and IM-event broadcasts plus a keyboard check. handleContentView
 * registers two receivers on the process-local broadcast manager and this activity on the default
 * EventBus, and onDestroy undoes all three. The swipe-back helper is created in onCreate and
 * finished in onPostCreate, and later lookups go through it. When an exit broadcast arrives, a
 * modal dialog is shown whose confirm or dismiss path calls AppEngine.loginout. IM events reach
 * onIMEventMsg only for the activity at the top of QSTAppManager's stack.
 */
package com.gallevex.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;

import com.dornenia.framework.app.QSTAppManager;
import com.dornenia.framework.common.QSTBaseActivity;
import com.dornenia.framework.utils.ScreenUtils;
import com.dornenia.framework.utils.StringUtils;
import com.gallevex.engins.AppEngine;
import com.gallevex.utils.DialogUtils;
import com.gallevex.utils.NetBroadcastReceiver;
import com.gallevex.utils.StatusBarUtils;

import me.imid.swipebacklayout.lib.SwipeBackLayout;
import me.imid.swipebacklayout.lib.Utils;
import me.imid.swipebacklayout.lib.app.SwipeBackActivityBase;
import me.imid.swipebacklayout.lib.app.SwipeBackActivityHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class MyBaseActivity extends QSTBaseActivity implements SwipeBackActivityBase {
    /**
     * Static, so one listener is shared by every instance of every subclass, not held per
     * activity.
     */
    public static NetBroadcastReceiver.NetChangeListener listener;
    private BroadcastReceiver mExitBroadcastReceiver;
    private BroadcastReceiver mEventBroadcastReceiver;
    private EventBroadcastRecevier mNotifyMsgBroadcastReceiver;
    private LocalBroadcastManager mLocalBroadcatManager;
    private DialogUtils diagUtils = null;
    private boolean isShow = false;

    @Override
    public void handleContentView(View view) {
        super.handleContentView(view);
        StatusBarUtils.setTransparent(this);
        EventBus.getDefault().register(this);
        mLocalBroadcatManager = LocalBroadcastManager.getInstance(this);
        mExitBroadcastReceiver = new ExitBroadcastRecevier();
        mEventBroadcastReceiver = new EventBroadcastRecevier();
        // Both receivers go to LocalBroadcastManager, so only broadcasts sent through it inside
        // this process reach them. Each live activity holds its own pair.
        mLocalBroadcatManager.registerReceiver(mExitBroadcastReceiver,
                new IntentFilter("EXIT_APP"));
        mLocalBroadcatManager.registerReceiver(mEventBroadcastReceiver,
                new IntentFilter("IM_EVENT"));

        final View activityRootView = findViewById(android.R.id.content);
        activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                activityRootView.getWindowVisibleDisplayFrame(r);
                int screenHeight = activityRootView.getRootView().getHeight();

                // The root view spans the whole window, while r is the part left visible. For
                // example, a 2000 px root with r.bottom at 1200 gives 800, which is over the 50 dp
                // threshold, so true is passed.
                int heightDifference = screenHeight - r.bottom;
                if (heightDifference > ScreenUtils.Dp2Px(50)) {
                    onKeyboardHidden(true);
                } else {
                    onKeyboardHidden(false);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null checks skip unregistering when handleContentView never created the receivers.
        if (mExitBroadcastReceiver != null) {
            mLocalBroadcatManager.unregisterReceiver(mExitBroadcastReceiver);
        }
        if (mEventBroadcastReceiver != null) {
            mLocalBroadcatManager.unregisterReceiver(mEventBroadcastReceiver);
        }
        EventBus.getDefault().unregister(this);
    }

    public class ExitBroadcastRecevier extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("EXIT_APP")) {
                // The forbidden-account case is shown by every registered activity. Any other exit
                // type is shown only by the activity that QSTAppManager reports at the top of its
                // stack, so the user gets one dialog.
                if (intent != null && "forbidden_app".equals(intent.getStringExtra("EXIT_TYPE"))) {
                    onReceiveExitMsg("您的账号已被禁用");
                } else {
                    if (QSTAppManager.getStackTopAct().equals(MyBaseActivity.this)) {
                        onReceiveExitMsg("");
                    }
                }
            }
        }
    }

    /**
     * The dialog is built on the application context and then attached to this activity through
     * setDialogNoCancel. When StringUtils.isNotEmpty reports msg as empty, the fixed re-login text
     * is shown; the exit receiver passes "" for that case.
     */
    public void onReceiveExitMsg(String msg) {

        diagUtils = new DialogUtils(this.getApplicationContext());
        isShow = true;
        if (!StringUtils.isNotEmpty(msg)) {
            diagUtils.setContent("您的账号在其他设备登录，请重新登录");
        } else {
            diagUtils.setContent(msg);
        }

        diagUtils.setOnClick(new DialogUtils.IDialogListener() {
            @Override
            public void onClickDialog() {
                // isShow is cleared before dismiss so that the dismiss listener below sees false
                // and does not call loginout a second time.
                isShow = false;
                diagUtils.dismiss();
                AppEngine.loginout(MyBaseActivity.this, "");
            }
        });
        diagUtils.setDialogNoCancel(this, new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // This listener logs out only when the dialog is closed without the click path,
                // which is the only path that clears isShow.
                if (isShow) {
                    diagUtils.dismiss();
                    AppEngine.loginout(MyBaseActivity.this, "");
                }
            }
        });
    }

    public void onIMEventMsg(String msgType, Intent intent) {
        Log.d("kk", "onIMEventMsg: "+msgType);
        // This is a reference comparison, so only the current top activity handles the event.
        // Others return after logging.
        if (QSTAppManager.getStackTopAct() != this) {
            return;
        }
        if("inviteClass".equals(msgType)){
        }else if ("APPOINTMENT_CLASS".equals(msgType)) {

        }
    }

    public class EventBroadcastRecevier extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("IM_EVENT")) {
                String msgType = intent.getStringExtra("EVENT_TYPE");
                onIMEventMsg(msgType, intent);
            }
        }
    }

    /**
     * 监听软键盘状态
     */
    public void onKeyboardHidden(boolean visiable) {

    }

    /**
     * This is null until onCreate runs. getSwipeBackLayout, setSwipeBackEnable and
     * scrollToFinishActivity all dereference it.
     */
    private SwipeBackActivityHelper mHelper;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The helper is created after super.onCreate, and its onPostCreate below must run after
        // this onActivityCreate.
        mHelper = new SwipeBackActivityHelper(this);
        mHelper.onActivityCreate();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        mHelper.onPostCreate();
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(int id) {
        View v = super.findViewById(id);
        // A view missing from the activity's own hierarchy is looked up in the helper's swipe-back
        // layout. The null check covers lookups made before onCreate assigns mHelper.
        if (v == null && mHelper != null)
            return (T) mHelper.findViewById(id);
        return (T) v;
    }

    @Override
    public SwipeBackLayout getSwipeBackLayout() {
        return mHelper.getSwipeBackLayout();
    }

    @Override
    public void setSwipeBackEnable(boolean b) {
        getSwipeBackLayout().setEnableGesture(b);
    }

    @Override
    public void scrollToFinishActivity() {
        // The window is made translucent before the slide, so whatever lies beneath can show while
        // this activity scrolls away.
        Utils.convertActivityToTranslucent(this);
        getSwipeBackLayout().scrollToFinishActivity();
    }



    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event12311(Message msg){
    }
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // A message with what == 0 resets all three flags to true. Returning false lets the
            // Handler's own handleMessage run as well.
            if (msg.what == 0) {
                flag = true;
                flag2 = true;
                flag1 = true;
            }
            return false;
        }
    });
    private Bundle bundle = new Bundle();
    private boolean flag = true;
    private boolean flag2 = true;
    private boolean flag1 = true;


}
