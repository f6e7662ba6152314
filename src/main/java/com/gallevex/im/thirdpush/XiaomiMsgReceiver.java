/*
 * Handles Xiaomi push callbacks. Clicking a notification opens StartActivity. A successful
 * register result passes the registration ID to ThirdPushTokenMgr and asks it to upload the token.
 * Pass-through and arrival callbacks only log, and onCommandResult defers to the base class.
 */
package com.gallevex.im.thirdpush;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.dornenia.framework.activities.StartActivity;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.List;

public class XiaomiMsgReceiver extends PushMessageReceiver {
    private static final String TAG = "XiaomiMsgReceiver";
    private String mRegId;

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        Log.d(TAG, "onReceivePassThroughMessage is called. ");
    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        Log.d(TAG, "onNotificationMessageClicked is called. ");

        //点击通知时直接打开应用
        Intent intent = new Intent(context, StartActivity.class);
        // NEW_TASK is needed to start an activity from a receiver's non-Activity context, and
        // CLEAR_TOP drops any activities above an existing StartActivity instance.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
        Log.d(TAG, "onNotificationMessageArrived is called. ");
    }

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        Log.d(TAG, "onReceiveRegisterResult is called. " + message.toString());
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        // Takes the first command argument as the registration ID, or null when the argument list
        // is null or empty.
        String cmdArg = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        Log.d(TAG, "cmd: " + command + " | arg: " + cmdArg + " | result: " + message.getResultCode() + " | reason: " + message.getReason());
        if ("register".equals(command)) {
            // Only a register command with result code 0 stores the argument; any other command or
            // code leaves mRegId as it was.
            if (message.getResultCode() == 0L) {
                mRegId = cmdArg;
            }
        }
        Log.d("regId", "小米regId: "+mRegId);
        // The token is handed over only when set, so a stored token is kept. setPushTokenToTIM
        // then stops at its empty-token check.
        if (mRegId != null) {
            ThirdPushTokenMgr.getInstance().setThirdPushToken(mRegId);
        }
        // An upload is attempted after every register result, whether or not a new regId arrived,
        // and ThirdPushTokenMgr's own checks decide whether anything is sent.
        ThirdPushTokenMgr.getInstance().setPushTokenToTIM();
       }

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {
        super.onCommandResult(context, message);
    }
}
