/*
 * Drives the messages tab, the one-to-one and group chats and class-time booking under Robolectric
 * against a stub backend. Each test gets its own server from Backend.start, which the im_messages
 * size checks rely on. Most tests go through home(), which logs in, lets the start screen hand off
 * to MainActivity and waits for the IM login; conversations() then opens the tab and waits for its
 * three rows. OtherDevice logs in as the teacher from a second client, so replies, badges and
 * class-time offers reach the app over IM. Assertions check both the screens and the rows the
 * server recorded.
 */
package com.gallevex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dornenia.framework.activities.StartActivity;
import com.gallevex.R;
import com.gallevex.testing.Backend;
import com.gallevex.testing.OtherDevice;
import com.gallevex.utils.MD5;
import com.tencent.imsdk.TIMManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import stubserver.BackendServer;
import stubserver.Store;

/** The messages tab, one-to-one and group chat, and class-time appointments. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {
    private BackendServer server;

    @Before
    public void start() throws Exception {
        // A new server for every test, so store tables such as im_messages and appointments start
        // from the same state.
        server = Backend.start();
    }

    @After
    public void stop() throws InterruptedException {
        // JUnit runs @After after failed tests too, so a server is never left running into the
        // next test.
        Backend.stop(server);
    }

    /** Home after the start screen's auto-login, with the IM login done. */
    private MainActivity home(String phone) throws Exception {
        // Credentials are stored before StartActivity is built, so the start screen's next started
        // intent is the one for MainActivity.
        Backend.logIn(phone, "123456");
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // visible() attaches the window; without it the isShown checks in the tests would fail.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, Backend.nextStarted(start)).setup().visible().get();
        // Chats and incoming messages need the IM SDK to have a login user, so home() does not
        // return before then.
        Backend.until(() -> TIMManager.getInstance().getLoginUser() != null);
        return main;
    }

    private static RecyclerView conversations(MainActivity main) throws InterruptedException {
        // The message tab is opened by clicking its bottom entry, which loads the conversation
        // list.
        Backend.click(main.findViewById(R.id.rl_main_message));
        RecyclerView list = main.findViewById(R.id.fmessage_list);
        // Waits for both the adapter count and the laid-out children to reach 3, because
        // getChildAt only returns rows that are bound, not rows whose data has merely loaded.
        Backend.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3 && list.getChildCount() == 3);
        assertTrue(list.isShown());
        return list;
    }

    @Test
    public void theMessagesTabListsServiceTeacherAndClassAndOpensEachChat() throws Exception {
        MainActivity main = home("13800000001");
        RecyclerView list = conversations(main);
        // The row order is customer service, then the teacher, then the class group; the clicks
        // below depend on it.
        assertTrue(Backend.texts(list.getChildAt(0)).contains("示例客服"));
        assertTrue(Backend.texts(list.getChildAt(1)).contains("teacher1"));
        assertTrue(Backend.texts(list.getChildAt(2)).contains("计算机考研大课"));

        Backend.click(list.getChildAt(0));
        // Each click starts one activity, and nextStarted takes it from main's queue, so every
        // later call reads the intent of the next click.
        assertEquals(CustomerActivity.class.getName(), Backend.nextStarted(main).getComponent().getClassName());
        Backend.click(list.getChildAt(1));
        Intent one = Backend.nextStarted(main);
        assertEquals(ChatOneActivity.class.getName(), one.getComponent().getClassName());
        // The one-to-one chat is given the peer's user id "2", teacher1, while the group chat is
        // given the group id "g_12".
        assertEquals("2", one.getStringExtra("id"));
        Backend.click(list.getChildAt(2));
        Intent group = Backend.nextStarted(main);
        assertEquals(ChatGroupActivity.class.getName(), group.getComponent().getClassName());
        assertEquals("g_12", group.getStringExtra("id"));

        // The system notices entry is a separate view outside the conversation list.
        View notices = main.findViewById(R.id.rlSystem);
        assertTrue(notices.isShown());
        Backend.click(notices);
        assertEquals(SystemActivity.class.getName(), Backend.nextStarted(main).getComponent().getClassName());
    }

    @Test
    public void oneToOneChatSendsTypedTextAndShowsTheReply() throws Exception {
        MainActivity main = home("13800000001");
        Backend.click(conversations(main).getChildAt(1));
        // The chat is built from the intent that the list click produced, so it opens on teacher1
        // with id "2".
        ChatOneActivity chat = Robolectric.buildActivity(ChatOneActivity.class, Backend.nextStarted(main)).setup().visible().get();
        View panel = chat.findViewById(R.id.chat_panel);
        // The input and the send button are found by type inside the panel rather than by id.
        EditText box = Backend.findFirst(panel, EditText.class);
        box.setText("师兄好，想约课");
        Backend.click(Backend.findFirst(panel, Button.class));
        // Each send becomes one im_messages row whose "to" is the peer id and whose "texts" holds
        // the text elements; here there is one element.
        Backend.until(() -> server.store.all("im_messages").size() == 1);
        Store.Row sent = server.store.all("im_messages").get(0);
        assertEquals("2", sent.str("to"));
        assertEquals("[师兄好，想约课]", sent.get("texts").toString());

        // The teacher sends a C2C message to user "1", the student logged in on this device.
        OtherDevice.logIn(server.baseUrl(), "teacher1", MD5.encode("123456")).send("C2C", "1", "好的，周六可以");
        // Incoming lines are labelled with the sender id and the user's own lines with "我".
        Backend.until(() -> Backend.texts(panel).contains("2: 好的，周六可以"));
        assertTrue(Backend.texts(panel).contains("我: 师兄好，想约课"));
    }

    @Test
    public void anUnreadMessageShowsTheBadge() throws Exception {
        MainActivity main = home("13800000001");
        TextView badge = main.findViewById(R.id.tv_Msg_Tips);
        OtherDevice teacher = OtherDevice.logIn(server.baseUrl(), "teacher1", MD5.encode("123456"));
        // One body is JSON-shaped and one is plain text; the badge has to count both, giving "2".
        teacher.send("C2C", "1", "{\"text\":1}");
        teacher.send("C2C", "1", "在吗");
        Backend.until(() -> badge.getVisibility() == View.VISIBLE && "2".equals(badge.getText().toString()));
    }

    @Test
    public void aStudentBooksAClassTimeAndTheTeacherAcceptsIt() throws Exception {
        // Only the login is needed here; the booking screen loads course "1" from the id extra and
        // does not go through home.
        Backend.logIn("13800000001", "123456");
        Intent booking = new Intent().putExtra("id", "1");
        CourseReservatActivity book = Robolectric.buildActivity(CourseReservatActivity.class, booking).setup().get();
        // Commit is pressed only after the course title has loaded, so the refusal below comes
        // from the empty time and not from an unloaded screen.
        Backend.until(() -> "数据结构一对一".equals(((TextView) book.findViewById(R.id.courseReservation_courseTitle)).getText().toString()));
        Backend.click(book.findViewById(R.id.courseReservation_commit));
        // With no time chosen, commit only shows this toast and stores no appointment.
        assertEquals("请输入时间", Backend.lastToast());

        Backend.click(book.findViewById(R.id.ll_date));
        // The date row opens a DatePickerDialog. updateDate takes a zero-based month, so 0 with
        // day 15 shows as "2030-01-15".
        android.app.DatePickerDialog date = (android.app.DatePickerDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        date.updateDate(2030, 0, 15);
        Backend.click(date.getButton(android.content.DialogInterface.BUTTON_POSITIVE));
        Backend.click(book.findViewById(R.id.ll_time));
        android.app.TimePickerDialog time = (android.app.TimePickerDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // Sets 9:30 and confirms; the date and time together satisfy the commit check.
        time.updateTime(9, 30);
        Backend.click(time.getButton(android.content.DialogInterface.BUTTON_POSITIVE));
        assertEquals("2030-01-15", ((TextView) book.findViewById(R.id.tv_date)).getText().toString());
        ((EditText) book.findViewById(R.id.et_input)).setText("讲二叉树");
        Backend.click(book.findViewById(R.id.courseReservation_commit));
        // This time commit stores exactly one appointment, for course "1", whose content contains
        // the typed note.
        Backend.until(() -> server.store.all("appointments").size() == 1);
        Store.Row a = server.store.all("appointments").get(0);
        assertEquals("1", a.str("courseId"));
        assertTrue(a.str("content").contains("讲二叉树"));

        // Switches to the teacher account; with isTeacher "true" the notices screen lists
        // appointment requests, here the single one from student1.
        Backend.logIn("13800000002", "123456");
        SystemActivity notices = Robolectric.buildActivity(SystemActivity.class, new Intent().putExtra("isTeacher", "true")).setup().visible().get();
        RecyclerView list = notices.findViewById(R.id.system_list);
        Backend.until(() -> list.getChildCount() == 1);
        assertTrue(Backend.texts(list.getChildAt(0)).contains("student1"));
        Backend.click(list.getChildAt(0).findViewById(R.id.adapter_appointMentAccept));
        // Accepting takes two taps, the row's accept button and then the confirm button in the
        // dialog; only then does the row's type become ACCEPT.
        Backend.click(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.system_operateAccept));
        Backend.until(() -> "ACCEPT".equals(server.store.all("appointments").get(0).str("type")));
    }

    @Test
    public void aTeacherSendsAClassTimeOverImAndTheStudentAcceptsIt() throws Exception {
        // The teacher's home is opened so the IM login completes, because this offer travels as an
        // IM message rather than through the appointments table.
        home("13800000002");
        // targetId "1" is the student who receives the offer; userId "2" and name identify the
        // teacher sending it.
        Intent extras = new Intent().putExtra("id", "1").putExtra("courseName", "数据结构一对一")
                .putExtra("name", "teacher1").putExtra("userId", "2").putExtra("targetId", "1");
        CourseReservationActivity offer = Robolectric.buildActivity(CourseReservationActivity.class, extras).setup().get();
        Backend.click(offer.findViewById(R.id.tv_commit));
        // Commit without a date is refused with a toast and the screen stays open.
        assertEquals("请输入日期或时间", Backend.lastToast());
        assertTrue(!offer.isFinishing());
        Backend.click(offer.findViewById(R.id.ll_date));
        android.app.DatePickerDialog date = (android.app.DatePickerDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // Zero-based month 1 is February, so the offer carries "2030-02-03".
        date.updateDate(2030, 1, 3);
        Backend.click(date.getButton(android.content.DialogInterface.BUTTON_POSITIVE));
        Backend.click(offer.findViewById(R.id.tv_commit));
        Backend.until(() -> server.store.all("im_messages").size() == 1);
        // The offer is a single IM text element holding JSON; userAction APPOINTMENT_CLASS with
        // status "1" marks a new offer, and it is addressed to user "1".
        JSONObject sent = new JSONObject(((List<?>) server.store.all("im_messages").get(0).get("texts")).get(0).toString());
        assertEquals("APPOINTMENT_CLASS", sent.getString("userAction"));
        assertEquals("1", sent.getString("status"));
        assertEquals("2030-02-03", sent.getString("date"));
        assertEquals("1", server.store.all("im_messages").get(0).str("to"));
    }

    @Test
    public void aClassTimeOfferShowsItsDialogAndAcceptingRepliesOverIm() throws Exception {
        home("13800000001");
        // In this offer JSON, targetID "1" is the logged-in student and userId "2" is the teacher
        // who gets the reply.
        JSONObject offer = new JSONObject().put("userAction", "APPOINTMENT_CLASS").put("status", "1").put("targetID", "1")
                .put("time", "09:30").put("date", "2030-02-03").put("name", "teacher1").put("content", "第一次课")
                .put("courseName", "数据结构一对一").put("userId", "2");
        OtherDevice.logIn(server.baseUrl(), "teacher1", MD5.encode("123456")).send("C2C", "1", offer.toString());
        // The offer dialog is recognised by its tv_submit view, because another dialog may be the
        // latest one.
        Backend.until(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
                && org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tv_submit) != null);
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(((TextView) dialog.findViewById(R.id.tv_tip_title)).getText().toString().startsWith("teacher1向你发起课程预约"));
        Backend.click(dialog.findViewById(R.id.tv_submit));
        assertEquals("已接受课程预约", Backend.lastToast());
        // Accepting sends a second IM message, status "2" back to user "2"; status "1" followed by
        // "2" is offer then acceptance.
        Backend.until(() -> server.store.all("im_messages").size() == 2);
        JSONObject reply = new JSONObject(((List<?>) server.store.all("im_messages").get(1).get("texts")).get(0).toString());
        assertEquals("2", reply.getString("status"));
        assertEquals("2", server.store.all("im_messages").get(1).str("to"));
    }

    @Test
    public void theLargeClassChatSendsToTheGroupAndShowsItsTimetable() throws Exception {
        MainActivity main = home("13800000001");
        Backend.click(conversations(main).getChildAt(2));
        ChatGroupActivity chat = Robolectric.buildActivity(ChatGroupActivity.class, Backend.nextStarted(main)).setup().visible().get();
        View panel = chat.findViewById(R.id.chat_panel);
        Backend.findFirst(panel, EditText.class).setText("大家好");
        Backend.click(Backend.findFirst(panel, Button.class));
        Backend.until(() -> server.store.all("im_messages").size() == 1);
        // Group sends are recorded with type "Group" and the group id as the target, not a user
        // id.
        assertEquals("Group", server.store.all("im_messages").get(0).str("type"));
        assertEquals("g_12", server.store.all("im_messages").get(0).str("to"));

        // The timetable button fills the course list, which holds one entry for this class.
        Backend.click(chat.findViewById(R.id.chatGroup_table));
        RecyclerView table = chat.findViewById(R.id.chatGroup_courseList);
        Backend.until(() -> table.getAdapter() != null && table.getAdapter().getItemCount() == 1);
    }
}
