/*
 * Builds one-to-one custom signalling messages over the Tencent IM SDK and sends them: class
 * invitations, accept or refuse replies, appointment or wake-up notices and hang-up notices. It
 * can also mark a conversation as read. Each sending method follows the same path. It puts a
 * userAction key plus its fields into a JSONObject and stores the JSON string as the text of a
 * TIMTextElem. It then adds that element to a new TIMMessage, attaches an offline push description
 * and sends it in the C2C conversation keyed by targetID. All methods are static and keep no
 * state, and outcomes are only logged from the SDK callbacks, never returned to the caller.
 */
package com.gallevex.im.message;

import android.content.Context;
import android.util.Log;

import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageOfflinePushSettings;
import com.tencent.imsdk.TIMMessagePriority;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.ext.message.TIMConversationExt;
import com.tencent.qcloud.uikit.business.chat.model.MessageInfo;
import com.gallevex.engins.AppEngine;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义消息实体
 */
public class CustomMessage {
    /**
     * Log tag used by inviteClass and appointentClass; acceptAndRefuse, isReadMessage and exitRoom
     * log under "chatOne" instead.
     */
    private final static String Tag = "imMessage";

    /**
     * 一对一发起方
     * 邀请上课
     *
     * @param roomID     房间ID
     * @param roomName   房间名称
     * @param userID     邀请者
     * @param targetID   被邀请者
     * @param isGroup    是否组课
     * @param isVoice    是否语音上课
     * @param isTeacher  是否是老师
     * @param leftTime   分钟数
     * @param courseCode 课程ID
     * @param headerUrl  头像地址
     */
    public static void inviteClass(final int roomID, final String roomName, final String userID, final String targetID, final int isGroup, final int isVoice, final int isTeacher, final String leftTime, final String courseCode, final String headerUrl) {

        // msg is the UI-kit model holding display text, type and the TIMMessage; the send call
        // later takes the TIMMessage back out of it.
        final MessageInfo msg = new MessageInfo();
        //创建一个消息对象
        final TIMMessage inviteClassMsg = new TIMMessage();

        //添加自定义数据，客户端之间互定义数据解析
        TIMTextElem customElem = new TIMTextElem();
        // The key names and the userAction string go out verbatim as the element text, so changing
        // any of them changes what the peer receives.
        JSONObject json = new JSONObject();
        try {
            json.put("userAction", "INVITE_CLASS");
            json.put("roomID", roomID);
            json.put("roomName", roomName);
            // courseCode is sent under the key courseId.
            json.put("courseId", courseCode);
            String headerURL = "";
            try{
                headerURL = AppEngine.findUserCertificate().getPictureUrl();
            }catch (Exception e){}
            json.put("headerURL",headerURL);
            json.put("targetID", targetID);
            json.put("userID", userID);
            // isGroup, isVoice and isTeacher go out as JSON numbers rather than booleans, while
            // leftTime stays a string under leftMinutes.
            json.put("isGroup", isGroup);
            json.put("isVoice", isVoice);
            json.put("isTeacher", isTeacher);
            json.put("headerURL", headerUrl);
             json.put("leftMinutes", leftTime);
            customElem.setText(json.toString());
            //设置消息的展示文字和类型
            msg.setExtra(roomName + "邀请你上课~");
            msg.setMsgType(0);

            // addElement signals failure with a nonzero result, and the method then returns before
            // anything is sent.
            if (inviteClassMsg.addElement(customElem) != 0) {
                Log.d(Tag, "将自定义数据添加到消息失败");
                return;
            }

            // The descr text is the short description attached to the message for offline push
            // delivery.
            TIMMessageOfflinePushSettings settings = new TIMMessageOfflinePushSettings();
            settings.setDescr("邀请你上课~");
            inviteClassMsg.setOfflinePushSettings(settings);
            // Only after this call does msg.getTIMMessage() return inviteClassMsg, which the
            // sendMessage call below reads.
            msg.setTIMMessage(inviteClassMsg);
        } catch (JSONException e) {
            Log.d(Tag, "generate json error");
        }
        //设置消息优先级，高优先级的消息在接收方会优先收到
        inviteClassMsg.setPriority(TIMMessagePriority.High);

        //发送消息
        TIMConversation conversation = TIMManager.getInstance().getConversation(
                TIMConversationType.C2C,    //会话类型：单聊
                targetID);                  //用户帐号

        // The callbacks only log, so a failed invitation is never reported back to the caller.
        conversation.sendMessage(msg.getTIMMessage(), new TIMValueCallBack<TIMMessage>() {//发送消息回调
            @Override
            public void onError(int code, String desc) {//发送消息失败
                //错误码 code 和错误描述 desc，可用于定位请求失败原因
                //错误码 code 含义请参见错误码表
                Log.d(Tag, "邀请上课消息发送失败===错误码如下:" + code + " errmsg: " + desc);

            }

            @Override
            public void onSuccess(TIMMessage msg) {//发送消息成功
                Log.d(Tag, "邀请上课消息发送成功");
            }
        });

    }

    /**
     * 一对一接收到邀请上课后接受和拒绝的请求
     *
     * @param targetID 目标用户
     * @param status  是否接收上课邀请
     */
    public static void acceptAndRefuse(final String targetID, final String status, final Context context) {

        //创建一个消息对象
        final TIMMessage inviteClassMsg = new TIMMessage();
        //添加自定义数据，客户端之间互定义数据解析
        JSONObject json = new JSONObject();
        try {
            // Unlike the invitation, this payload carries only the action and the status, with no
            // room or user IDs.
            json.put("userAction", "ACCEPTANDREFUSE");
            //接收时为1，拒绝时为4
            json.put("status", status);
            String e1 = json.toString();
            TIMTextElem acceptElem = new TIMTextElem();
            acceptElem.setText(e1);
            // On failure it logs a message chosen by status and returns, so nothing is sent.
            if (inviteClassMsg.addElement(acceptElem) != 0) {
                //接受上课邀请时
                if("1".equals(status)){
                    Log.d("chatOne", "接受上课邀请===将自定义数据添加到消息失败");
                }else{//拒绝上课邀请时
                    Log.d("chatOne", "拒绝上课邀请===将自定义数据添加到消息失败");
                }

                return;
            }
            TIMMessageOfflinePushSettings setting = new TIMMessageOfflinePushSettings();
            // Any status other than "1" gets the refusal text, so "4" gives "对方已拒绝~" and so would
            // any other value.
            setting.setDescr("1".equals(status) ? "对方已接受~" : "对方已拒绝~");
            inviteClassMsg.setOfflinePushSettings(setting);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        //设置消息优先级，高优先级的消息在接收方会优先收到
        inviteClassMsg.setPriority(TIMMessagePriority.High);

        //发送消息
        TIMConversation conversation = TIMManager.getInstance().getConversation(
                TIMConversationType.C2C,    //会话类型：单聊
                targetID);                  //用户帐号

        // onSuccess logs only for "1" and "4", so other status values send without a log, while
        // onError treats every non-"1" value as a refusal.
        conversation.sendMessage(inviteClassMsg, new TIMValueCallBack<TIMMessage>() {//发送消息回调
            @Override
            public void onError(int code, String desc) {//发送消息失败
                //错误码 code 和错误描述 desc，可用于定位请求失败原因
                //错误码 code 含义请参见错误码表
                //接受上课邀请时
                if("1".equals(status)){
                    Log.d("chatOne", "接受上课消息发送失败===错误码如下:" + code + " errmsg: " + desc);
                }else{//拒绝上课邀请时
                    Log.d("chatOne", "拒绝上课消息发送失败===错误码如下:" + code + " errmsg: " + desc);
                }

            }

            @Override
            public void onSuccess(TIMMessage msg) {//发送消息成功
                //接受上课邀请时
                if("1".equals(status)){
                    Log.d("chatOne", "接受上课消息发送成功");
                }else if("4".equals(status)){
                    Log.d("chatOne", "拒绝上课消息发送成功");
                }
            }
        });
    }

    /**
     * 课表预约和老师唤醒
     * @param targetID  发起预约方被预约方ID
     * @param time 发起时间
     * @param date 上课日期
     * @param teacherName 老师名字
     * @param course  课程内容
     * @param productName    课程名称
     * @param wakeUp 是否是唤醒老师上课
     * @param userName  用户名称
     */
    public static void appointentClass(final String targetID, final String time, final String date, final String teacherName,final String course,final String productName,final String wakeUp,final String userName){
        //创建一个消息对象
        final TIMMessage appointentMsg = new TIMMessage();
        //添加自定义数据，客户端之间互定义数据解析
        JSONObject json = new JSONObject();
        // Declared outside the try because the element and send steps below run after the try
        // block ends.
        String acceptJson = "";
        try {
            json.put("userAction", "APPOINTMENT_CLASS");
            // The wakeUp argument travels under the key status, and userName under userId.
            json.put("status", wakeUp);
            json.put("targetID", targetID);
            json.put("time", time);
            json.put("date", date);
            json.put("name", teacherName);
            json.put("content", course);
            json.put("courseName", productName);
            json.put("userId", userName);
            acceptJson = json.toString();
            // The push settings are set inside the try, so a JSON failure skips them as well.
            TIMMessageOfflinePushSettings setting = new TIMMessageOfflinePushSettings();
            setting.setDescr("向你发起了课程预约~");
            appointentMsg.setOfflinePushSettings(setting);
        } catch (JSONException e) {
            Log.e(Tag, "generate json error");
        }
        // Here the element is added after the try block, and no priority is set for this message.
        TIMTextElem acceptElem = new TIMTextElem();
        acceptElem.setText(acceptJson);
        if (appointentMsg.addElement(acceptElem) != 0) {
            Log.d(Tag, "预约课程自定义数据添加到消息失败");
            return;
        }
        //发送消息
        TIMConversation conversation = TIMManager.getInstance().getConversation(
                TIMConversationType.C2C,    //会话类型：单聊
                targetID);                  //用户帐号

        conversation.sendMessage(appointentMsg, new TIMValueCallBack<TIMMessage>() {//发送消息回调
            @Override
            public void onError(int code, String desc) {//发送消息失败
                //错误码 code 和错误描述 desc，可用于定位请求失败原因
                //错误码 code 含义请参见错误码表
                Log.d(Tag, "预约课程消息发送失败===错误码如下:" + code + " errmsg: " + desc);

            }

            @Override
            public void onSuccess(TIMMessage msg) {//发送消息成功
                    Log.d(Tag, "预约课程消息发送成功");

            }
        });
    }

    /**
     * 将与目标用户的会话消息全部标记为已读
     *
     * @param targetID 目标用户
     */
    public static void isReadMessage(final String targetID) {

        // The conversation is looked up by targetID on each call, then wrapped in
        // TIMConversationExt to reach setReadMessage.
        TIMConversation conversation = TIMManager.getInstance().getConversation(
                TIMConversationType.C2C,    //会话类型：单聊
                targetID);                  //用户帐号

        final TIMConversationExt conExt = new TIMConversationExt(conversation);
        // The outcome is only logged, and nothing is retried on error.
        conExt.setReadMessage(null, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                Log.e("chatOne", "消息已读失败 " + code + "|desc: " + desc);
            }

            @Override
            public void onSuccess() {
                Log.d("chatOne", "消息已读成功 succ");

            }

        });
    }

    /**
     * 用户向对方告知当前已挂断
     *
     * @param targetID 目标用户
     */
    public static void exitRoom(final String targetID) {

        //创建一个消息对象
        final TIMMessage inviteClassMsg = new TIMMessage();
        //添加自定义数据，客户端之间互定义数据解析
        JSONObject json = new JSONObject();
        String e1 = "";
        try {
            json.put("userAction", "EXITROOM");
            e1 = json.toString();
            TIMTextElem acceptElem = new TIMTextElem();
            acceptElem.setText(e1);
            // A failed addElement only logs here; unlike inviteClass and acceptAndRefuse it does
            // not return, so the send below still runs.
            if (inviteClassMsg.addElement(acceptElem) != 0) {
                Log.d("chatOne", "没有及时处理上课邀请===将自定义数据添加到消息失败");
            }
            TIMMessageOfflinePushSettings setting = new TIMMessageOfflinePushSettings();
            setting.setDescr("对方已挂断~");
            inviteClassMsg.setOfflinePushSettings(setting);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        //设置消息优先级，高优先级的消息在接收方会优先收到
        inviteClassMsg.setPriority(TIMMessagePriority.High);
        //发送消息
        TIMConversation conversation = TIMManager.getInstance().getConversation(
                TIMConversationType.C2C,    //会话类型：单聊
                targetID);                  //用户帐号

        // As with the other senders, the result is only logged.
        conversation.sendMessage(inviteClassMsg, new TIMValueCallBack<TIMMessage>() {//发送消息回调
            @Override
            public void onError(int code, String desc) {//发送消息失败
                //错误码 code 和错误描述 desc，可用于定位请求失败原因
                //错误码 code 含义请参见错误码表
                Log.d("chatOne", "没有及时处理上课邀请消息发送失败===错误码如下:" + code + " errmsg: " + desc);

            }

            @Override
            public void onSuccess(TIMMessage msg) {//发送消息成功
                Log.d("chatOne", "没有及时处理上课拒绝上课消息发送成功");
            }


        });

    }
}
