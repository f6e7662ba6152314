/*
 * Robolectric tests that drive the app's live-class screens against a local stub server, one fresh
 * server per test. Each test logs a user in through Backend.logIn, builds the screens with
 * Robolectric, taps views with Backend.click and then polls with Backend.until until the server's
 * store, its hit counts, a toast or a started intent shows the expected result. The server field
 * and the played list are shared between the setup, the helpers and the tests. start must run
 * before a test and stop after it, and home must run before any check that needs the IM session.
 */
package com.gallevex.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dornenia.framework.activities.StartActivity;
import com.gallevex.R;
import com.gallevex.activity.ChatGroupActivity;
import com.gallevex.activity.ChatOneActivity;
import com.gallevex.activity.InviteClassActivity;
import com.gallevex.activity.MainActivity;
import com.gallevex.activity.PlayBackActivity;
import com.gallevex.activity.VideoOfCourseActivity;
import com.gallevex.testing.Backend;
import com.gallevex.testing.OtherDevice;
import com.gallevex.utils.MD5;
import com.tencent.imsdk.TIMManager;
import com.tencent.trtc.TrtcTestPeer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.List;
import java.util.Map;

import stubserver.BackendServer;

/** One-to-one and large live classes, and replays. */
@RunWith(RobolectricTestRunner.class)
public class LiveTest {
    /**
     * Set in start and closed in stop. Tests read its store tables and hit counts and insert rows
     * into them to set up a case.
     */
    private BackendServer server;
    /** The sound files that a media player was given: Robolectric plays none without being told their length. */
    private final java.util.List<Object> played = new java.util.ArrayList<>();

    @Before
    public void start() throws Exception {
        // Points the app's server address at the new server, so it must run before any screen or
        // login makes a call.
        server = Backend.start();
        // Every source handed to a media player gets a length of 1000 ms and no preparation delay,
        // and is recorded in played, so a test can count the sounds a screen started.
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            return new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(1000, 0);
        });
    }

    @After
    public void stop() throws InterruptedException {
        // Logs out of IM, closes the server and waits up to 2 s for calls in flight, so their
        // replies run now and not during the next test.
        Backend.stop(server);
    }

    /**
     * Saves a login for the phone with the shared password, lets StartActivity route to
     * MainActivity, and returns only once the IM SDK reports a logged-in user. That is needed
     * before a test sends or receives IM messages; the wait fails after 10 s.
     */
    private MainActivity home(String phone) throws Exception {
        Backend.logIn(phone, "123456");
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, Backend.nextStarted(start)).setup().visible().get();
        Backend.until(() -> TIMManager.getInstance().getLoginUser() != null);
        return main;
    }

    /** The view with the text in the dialogs shown, newest first. */
    private static View inDialogs(String text) {
        // Walks the shown dialogs from last to first, so the newest dialog wins when several hold
        // the text. It returns null when none does.
        List<android.app.Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            View v = Backend.withText(shown.get(i).getWindow().getDecorView(), text);
            if (v != null) return v;
        }
        return null;
    }

    private JSONObject lastImText() throws Exception {
        // Parses the first entry of the texts list of the last im_messages row as JSON. With an
        // empty table the index is -1 and the get throws.
        List<?> texts = (List<?>) server.store.all("im_messages").get(server.store.all("im_messages").size() - 1).get("texts");
        return new JSONObject(texts.get(0).toString());
    }

    @Test
    public void aStudentStartsAOneToOneClassFromTheChatAndTheTeacherIsInvited() throws Exception {
        home("13800000001");
        ChatOneActivity chat = Robolectric.buildActivity(ChatOneActivity.class,
                new Intent().putExtra("id", "2").putExtra("name", "teacher1")).setup().visible().get();
        // the course sheet lists the courses once the chat list has landed
        assertTrue(chat.findViewById(R.id.chatone_startClass).isShown());
        // Each pass taps the start button and runs the looper. A tap made before the course list
        // has arrived shows no matching entry, so it is repeated until one does.
        Backend.until(() -> {
            Backend.click(chat.findViewById(R.id.chatone_startClass));
            return inDialogs("数据结构一对一") != null;
        });
        Backend.click(inDialogs("数据结构一对一"));
        // Activity intents with no component are skipped, so room ends up as the first intent that
        // names a screen.
        Intent room = Backend.nextStarted(chat);
        while (room.getComponent() == null) room = Backend.nextStarted(chat); // the permission request comes first
        assertEquals(TRTCMainActivity.class.getName(), room.getComponent().getClassName());
        assertEquals(1001, room.getIntExtra("roomID", 0));
        // Exactly one IM message must reach the server: the invitation to the teacher, whose id
        // "2" is the chat's id extra.
        Backend.until(() -> server.store.all("im_messages").size() == 1);
        JSONObject invite = lastImText();
        assertEquals("INVITE_CLASS", invite.getString("userAction"));
        assertEquals(1001, invite.getInt("roomID"));
        assertEquals("2", server.store.all("im_messages").get(0).str("to"));
    }

    @Test
    public void anInvitationRingsAndAcceptingOpensTheClassRoom() throws Exception {
        // The teacher account receives the invitation. The JSON carries leftMinutes as the string
        // "480.0", while aStudentsClass passes it as a double.
        MainActivity main = home("13800000002");
        JSONObject invite = new JSONObject().put("userAction", "INVITE_CLASS").put("roomID", 1001).put("roomName", "student1")
                .put("courseId", "1").put("headerURL", "").put("targetID", "2").put("userID", "1").put("isGroup", 0)
                .put("isVoice", 1).put("isTeacher", 0).put("leftMinutes", "480.0");
        // A second IM client, logged in as student1 with the MD5 of the password as Backend.logIn
        // also sends it, posts the invitation as a one-to-one message to user "2".
        OtherDevice.logIn(server.baseUrl(), "student1", MD5.encode("123456")).send("C2C", "2", invite.toString());
        Intent ring = Backend.nextStarted(main);
        assertEquals(InviteClassActivity.class.getName(), ring.getComponent().getClassName());
        InviteClassActivity answer = Robolectric.buildActivity(InviteClassActivity.class, ring).setup().visible().get();
        // Exactly one sound was handed to a media player, the ring of the incoming invitation.
        assertEquals(1, played.size());
        assertTrue(answer.findViewById(R.id.inviteClass_open).isShown());
        Backend.click(answer.findViewById(R.id.inviteClass_open));
        // Peeks without consuming, so the intent stays queued for the check that follows. Other
        // started screens pass the wait only if they name the room class.
        Backend.until(() -> {
            Intent next = shadowOf(main).peekNextStartedActivity();
            return next != null && TRTCMainActivity.class.getName().equals(next.getComponent().getClassName());
        });
        // Consumes the room intent; joinRoom must be true for the invited side.
        assertTrue(shadowOf(main).getNextStartedActivity().getBooleanExtra("joinRoom", false));
    }

    /** student1's one-to-one class with teacher1, in room 1001. */
    private static Intent aStudentsClass() {
        // userSig is a fixed "sig"; no test here checks it.
        return new Intent().putExtra("roomID", 1001).putExtra("userID", "1").putExtra("userSig", "sig")
                .putExtra("roomName", "teacher1").putExtra("targetID", "2").putExtra("isTeacher", 0)
                .putExtra("leftMinutes", 480.0).putExtra("courseId", "1");
    }

    @Test
    public void whenTheClassEndsTheUsedHoursReachTheServer() throws Exception {
        Backend.logIn("13800000001", "123456");
        // Only logIn runs here, not home, so the room starts without waiting for the IM login.
        TRTCMainActivity room = Robolectric.buildActivity(TRTCMainActivity.class, aStudentsClass()).setup().visible().get();
        // A test peer enters room 1001 as user "2", the targetID of the class, so the room has its
        // other party.
        TrtcTestPeer.enter(1001, "2");
        // Advances the main looper's clock by 30 minutes, so timers the room posted run as if the
        // class had lasted that long.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(30));
        assertTrue(room.findViewById(R.id.finish_ll).isShown());
        Backend.click(room.findViewById(R.id.finish_ll));
        // Exactly one hit: finishing reports the used hours once.
        Backend.until(() -> server.hits("course/modify_left_hour") == 1);
        Map<?, ?> student = (Map<?, ?>) ((List<?>) server.store.find("courses", "1").get("students")).get(0);
        // The student map is read once, outside the wait, so the check only sees the change if the
        // server updates that same map. String.valueOf lets the value be stored as a number or as
        // a string.
        Backend.until(() -> Double.parseDouble(String.valueOf(student.get("usedHour"))) > 2.0);
        Backend.until(() -> "课时保存成功".equals(Backend.lastToast()));
    }

    @Test
    public void whenTheTeacherLeavesTheUsedHoursReachTheServer() throws Exception {
        Backend.logIn("13800000001", "123456");
        // The activity is built but not kept; here the end comes from the peer, not from a tap.
        Robolectric.buildActivity(TRTCMainActivity.class, aStudentsClass()).setup().visible();
        TrtcTestPeer teacher = TrtcTestPeer.enter(1001, "2");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(30));
        // The peer leaving must by itself trigger the one report of used hours.
        teacher.exit();
        Backend.until(() -> server.hits("course/modify_left_hour") == 1);
    }

    @Test
    public void theTeacherStartsTheLargeClassLiveAndTheGroupIsTold() throws Exception {
        // The pattern must match the date text the course schedule holds.
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Map<String, Object> time = (Map<String, Object>) ((List<?>) server.store.find("courses", "12").get("schedule")).get(0);
        // Moves course 12's first slot to run from 10 minutes ago to 60 minutes ahead, so the
        // class counts as in progress at the time of the test.
        time.put("start", f.format(new Date(System.currentTimeMillis() - 10 * 60_000)));
        time.put("end", f.format(new Date(System.currentTimeMillis() + 60 * 60_000)));
        MainActivity main = home("13800000002");
        ChatGroupActivity group = Robolectric.buildActivity(ChatGroupActivity.class,
                new Intent().putExtra("id", "g_12").putExtra("name", "计算机考研大课")).setup().visible().get();
        Backend.click(group.findViewById(R.id.chatGroup_table));
        RecyclerView table = group.findViewById(R.id.chatGroup_courseList);
        // The table loads from the server; only one slot is expected once it lands.
        Backend.until(() -> table.getChildCount() == 1);
        Backend.click(table.getChildAt(0).findViewById(R.id.adapter_courseTablePlay));
        // Picks the option with that text in the dialog opened by the play button.
        Backend.click(Backend.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "摄像头"));
        Intent live = Backend.nextStarted(group);
        assertEquals(TRTCGroupActivity.class.getName(), live.getComponent().getClassName());
        Robolectric.buildActivity(TRTCGroupActivity.class, live).setup().visible().get();
        // Telling the group means rewriting its introduction, so the test waits for the first
        // group row's introduction to take the prefix followed by a room id.
        Backend.until(() -> server.store.all("im_groups").size() > 0
                && String.valueOf(server.store.all("im_groups").get(0).get("introduction")).startsWith("开始上课_"));
    }

    @Test
    public void aLargeClassListsItsReplaysAndPlaysOne() throws Exception {
        Backend.logIn("13800000001", "123456");
        VideoOfCourseActivity replays = Robolectric.buildActivity(VideoOfCourseActivity.class,
                new Intent().putExtra("id", "12")).setup().visible().get();
        // The replay list has no id in use here, so the first RecyclerView under the window is
        // taken.
        RecyclerView list = Backend.findFirst(replays.getWindow().getDecorView(), RecyclerView.class);
        Backend.until(() -> list.getChildCount() == 1);
        assertTrue(Backend.texts(list.getChildAt(0)).get(0).startsWith("第一讲回放"));
        Backend.click(list.getChildAt(0).findViewById(R.id.adapter_courseTableRelive));
        Intent play = Backend.nextStarted(replays);
        assertEquals(PlayBackActivity.class.getName(), play.getComponent().getClassName());
        // Only setup runs, to check that the player screen opens on the passed intent without
        // throwing.
        Robolectric.buildActivity(PlayBackActivity.class, play).setup().visible();
    }

    @Test
    public void refusingAnInvitationTellsTheInviter() throws Exception {
        MainActivity main = home("13800000002");
        JSONObject invite = new JSONObject().put("userAction", "INVITE_CLASS").put("roomID", 1001).put("roomName", "student1")
                .put("courseId", "1").put("headerURL", "").put("targetID", "2").put("userID", "1").put("isGroup", 0)
                .put("isVoice", 1).put("isTeacher", 0).put("leftMinutes", "480.0");
        OtherDevice.logIn(server.baseUrl(), "student1", MD5.encode("123456")).send("C2C", "2", invite.toString());
        InviteClassActivity answer = Robolectric.buildActivity(InviteClassActivity.class, Backend.nextStarted(main)).setup().visible().get();
        // Declining the invitation must answer the inviter.
        Backend.click(answer.findViewById(R.id.inviteClass_close));
        // Two rows: the invitation sent by the other client, then the reply.
        Backend.until(() -> server.store.all("im_messages").size() == 2);
        JSONObject reply = lastImText();
        assertEquals("ACCEPTANDREFUSE", reply.getString("userAction"));
        assertEquals("4", reply.getString("status"));
        // The reply goes to "1", the userID the invitation came from.
        assertEquals("1", server.store.all("im_messages").get(1).str("to"));
    }

    @Test
    public void aStudentJoinsARunningLargeClassAndChatsInTheRoom() throws Exception {
        MainActivity main = home("13800000001");
        // the teacher's live class is running: its group introduction says so
        stubserver.Store.Row running = new stubserver.Store.Row();
        running.put("groupId", "g_12");
        running.put("introduction", "开始上课_1073742860");
        running.put("members", new java.util.ArrayList<String>());
        server.store.insert("im_groups", running);
        ChatGroupActivity chat = Robolectric.buildActivity(ChatGroupActivity.class,
                new Intent().putExtra("id", "g_12").putExtra("name", "计算机考研大课")).setup().visible().get();
        View living = chat.findViewById(R.id.chatGroup_living);
        Backend.until(() -> living.getVisibility() == View.VISIBLE);
        Backend.click(living);
        Intent join = Backend.nextStarted(chat);
        assertEquals(TRTCGroupActivity.class.getName(), join.getComponent().getClassName());
        // The joining intent's room id equals the digits after the underscore, 1073742860.
        assertEquals(1073742860, join.getIntExtra("roomID", 0));
        TRTCGroupActivity room = Robolectric.buildActivity(TRTCGroupActivity.class, join).setup().visible().get();
        ((android.widget.EditText) room.findViewById(R.id.etMessage)).setText("老师好");
        Backend.click(room.findViewById(R.id.btnSendMsg));
        // The single message is the room chat; it is addressed to the group id, not to a user.
        Backend.until(() -> server.store.all("im_messages").size() == 1);
        JSONObject said = lastImText();
        assertEquals("ROOM_CHAT", said.getString("userAction"));
        assertEquals("老师好", said.getString("content"));
        assertEquals("g_12", server.store.all("im_messages").get(0).str("to"));
    }

    @Test
    public void aClassIsRatedAfterwards() throws Exception {
        Backend.logIn("13800000001", "123456");
        com.gallevex.activity.CourseScoreActivity score = Robolectric.buildActivity(com.gallevex.activity.CourseScoreActivity.class,
                new Intent().putExtra("id", "2").putExtra("name", "teacher1").putExtra("type", "0")).setup().visible().get();
        // Saving before choosing any star only shows a toast and stores nothing.
        Backend.click(score.findViewById(R.id.score_save));
        assertEquals("您还没有进行评分", Backend.lastToast());
        Backend.click(score.findViewById(R.id.iv_star1));
        assertTrue(score.findViewById(R.id.iv_star1).isSelected());
        // Tapping the fourth star after the first makes the stored score 4, so the last star
        // tapped sets the score.
        Backend.click(score.findViewById(R.id.iv_star4));
        Backend.click(score.findViewById(R.id.score_save));
        Backend.until(() -> server.store.all("evaluations").size() == 1);
        assertEquals("4", server.store.all("evaluations").get(0).str("star"));
        // toId is the id extra the rating screen was opened with.
        assertEquals("2", server.store.all("evaluations").get(0).str("toId"));
        Backend.until(() -> "评价成功".equals(Backend.lastToast()));
    }

    @Test
    public void theTeacherForceEndsARunningClass() throws Exception {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Same schedule change as above, so the play row belongs to a class in progress.
        Map<String, Object> time = (Map<String, Object>) ((List<?>) server.store.find("courses", "12").get("schedule")).get(0);
        time.put("start", f.format(new Date(System.currentTimeMillis() - 10 * 60_000)));
        time.put("end", f.format(new Date(System.currentTimeMillis() + 60 * 60_000)));
        home("13800000002");
        ChatGroupActivity group = Robolectric.buildActivity(ChatGroupActivity.class,
                new Intent().putExtra("id", "g_12").putExtra("name", "计算机考研大课")).setup().visible().get();
        Backend.click(group.findViewById(R.id.chatGroup_table));
        RecyclerView table = group.findViewById(R.id.chatGroup_courseList);
        Backend.until(() -> table.getChildCount() == 1);
        // A long press on the play button, not a tap, ends the class. Backend.click is not used,
        // so the looper runs only in the wait that follows.
        table.getChildAt(0).findViewById(R.id.adapter_courseTablePlay).performLongClick();
        Backend.until(() -> "你已强制结束课程".equals(Backend.lastToast()));
        // Ending rewrites the group's introduction to the end text, which no longer carries the
        // prefix that marks a running class.
        assertEquals("结束上课", String.valueOf(server.store.all("im_groups").get(0).get("introduction")));
    }

    @Test
    public void aTeachersOneToOneReplaysAreListed() throws Exception {
        Backend.logIn("13800000001", "123456");
        java.util.Map<?, ?> student = (java.util.Map<?, ?>) ((java.util.List<?>) server.store.find("courses", "1").get("students")).get(0);
        @SuppressWarnings("unchecked")
        java.util.List<Object> kept = (java.util.List<Object>) student.get("replays");
        // Copying into a new LinkedHashMap leaves the first replay unchanged. Both names then
        // start with the same prefix, so the title check later holds whichever replay the list
        // shows first.
        java.util.Map<Object, Object> second = new java.util.LinkedHashMap<>((java.util.Map<?, ?>) kept.get(0));
        second.put("name", "数据结构一对一回放二");
        // The start time is given as epoch milliseconds in a string.
        second.put("startTime", "1766232000000");
        kept.add(second);
        com.gallevex.activity.VideoOfCourseOneActivity replays = Robolectric.buildActivity(
                com.gallevex.activity.VideoOfCourseOneActivity.class, new Intent().putExtra("id", "2")).setup().visible().get();
        RecyclerView list = replays.findViewById(R.id.materialList_recyclerView);
        Backend.until(() -> list.getChildCount() == 2);
        // The second row must be shown and end within the list's height, so both replays fit
        // without scrolling.
        assertTrue(list.getChildAt(1).isShown() && list.getChildAt(1).getBottom() <= list.getHeight());
        assertTrue(Backend.texts(list.getChildAt(0)).get(0).startsWith("数据结构一对一回放"));
        Backend.click(list.getChildAt(0).findViewById(R.id.adapter_courseTableRelive));
        // The one-to-one replay opens its own player screen, not PlayBackActivity.
        assertEquals(com.gallevex.activity.PlayBackOneActivity.class.getName(),
                Backend.nextStarted(replays).getComponent().getClassName());
    }

    @Test
    public void theTeacherStartsTheLargeClassLiveFromAVideoFile() throws Exception {
        home("13800000002");
        java.io.File video = new java.io.File(org.robolectric.RuntimeEnvironment.getApplication().getCacheDir(), "lesson.mp4");
        // Four bytes are enough for the file to exist at the path the room reads.
        java.nio.file.Files.write(video.toPath(), new byte[]{0, 0, 0, 24});
        Intent live = new Intent().putExtra("roomID", 1073742860).putExtra("roomName", "计算机考研大课").putExtra("targetID", "12")
                .putExtra("ownName", "teacher1").putExtra("isTeacher", 1).putExtra("userID", "2").putExtra("userSig", "sig")
                .putExtra("videoFile", video.getAbsolutePath());
        TRTCGroupFileActivity room = Robolectric.buildActivity(TRTCGroupFileActivity.class, live).setup().visible().get();
        // Starting from a file must also mark the group as running, with the introduction carrying
        // this exact room id.
        Backend.until(() -> server.store.all("im_groups").size() > 0
                && "开始上课_1073742860".equals(String.valueOf(server.store.all("im_groups").get(0).get("introduction"))));
        Backend.click(room.findViewById(R.id.video_ll));
        // finishing sends the students the command that takes them out of the room
        TrtcTestPeer student = TrtcTestPeer.enter(1073742860, "1");
        Backend.click(room.findViewById(R.id.finish_ll));
        // Waits until the peer has received command 3.
        Backend.until(() -> student.commands.contains(3));
    }
}
