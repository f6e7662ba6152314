/*
 * Covers the mine tab and each screen it reaches, against a test server started fresh for each
 * test. Most tests log in as phone 13800000001, user 1, a student, or as 13800000002, user 2, a
 * teacher. They build the screen directly, then type, tap and wait on server hit counts or store
 * rows. clickable finds a labelled view in the latest dialog, and pick runs the school and major
 * picker and returns its result to the certification form. paidOrder inserts the orders that the
 * purchase history tests read.
 */
package com.gallevex.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dornenia.framework.activities.StartActivity;
import com.gallevex.R;
import com.gallevex.activity.AdvicesActivity;
import com.gallevex.activity.AuthenticateActivity;
import com.gallevex.activity.CashwithdrawalActivity;
import com.gallevex.activity.InformationActivity;
import com.gallevex.activity.MainActivity;
import com.gallevex.activity.MyCouponActivity;
import com.gallevex.activity.ShareActivity;
import com.gallevex.testing.Backend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.BackendServer;

/** The mine tab and the screens its rows open. */
@RunWith(RobolectricTestRunner.class)
public class MineTest {
    private BackendServer server;

    @Before
    public void start() throws Exception {
        server = Backend.start();
    }

    @After
    public void stop() throws InterruptedException {
        Backend.stop(server);
    }

    /**
     * Logs in, opens the main screen the way the launch screen starts it, and switches to the mine
     * tab before returning.
     */
    private MainActivity mineTab(String phone) throws Exception {
        Backend.logIn(phone, "123456");
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, Backend.nextStarted(start)).setup().visible().get();
        Backend.click(main.findViewById(R.id.rl_main_mine));
        return main;
    }

    @Test
    public void aTeacherSeesTheTeacherRowsAndTheRowsOpenTheirScreens() throws Exception {
        MainActivity main = mineTab("13800000002");
        View wallet = main.findViewById(R.id.mine_wallet);
        // The wallet row becomes visible for the teacher once the tab has loaded the user.
        Backend.until(() -> wallet.getVisibility() == View.VISIBLE);
        assertTrue(wallet.isShown());
        Backend.click(main.findViewById(R.id.mine_mycoupon));
        assertEquals(MyCouponActivity.class.getName(), Backend.nextStarted(main).getComponent().getClassName());
        Backend.click(main.findViewById(R.id.mine_advices));
        assertEquals(AdvicesActivity.class.getName(), Backend.nextStarted(main).getComponent().getClassName());
        Backend.click(main.findViewById(R.id.mine_header));
        assertEquals(InformationActivity.class.getName(), Backend.nextStarted(main).getComponent().getClassName());
    }

    @Test
    public void aStudentDoesNotSeeTheTeacherRows() throws Exception {
        MainActivity main = mineTab("13800000001");
        // Waits for at least two information requests before the check, so the tab has applied the
        // loaded user; checking GONE before any load could pass for the wrong reason.
        Backend.until(() -> server.hits("user/information") >= 2);
        Backend.until(() -> main.findViewById(R.id.mine_wallet).getVisibility() == View.GONE);
    }

    @Test
    public void theProfileSavesAPictureAndANameThatComeBackOnTheNextVisit() throws Exception {
        Backend.logIn("13800000001", "123456");
        InformationActivity info = Robolectric.buildActivity(InformationActivity.class).setup().visible().get();
        EditText name = info.findViewById(R.id.information_uname);
        Backend.until(() -> "student1".equals(name.getText().toString()));
        assertTrue(name.isShown());
        // Tapping the avatar opens a dialog, and its gallery option is tapped through clickable.
        Backend.click(info.findViewById(R.id.information_header));
        Backend.click(clickable("从相册选择"));
        // the upload's answer has landed once its progress dialog is gone
        Backend.until(() -> server.hits("user/upload_picture") >= 1 && org.robolectric.shadows.ShadowDialog.getShownDialogs()
                .stream().noneMatch(d -> d.isShowing() && Backend.texts(d.getWindow().getDecorView()).contains("正在上传...")));
        name.setText("小明");
        Backend.click(info.findViewById(R.id.information_save));
        // Saving sends the new name; the picture url must point at an uploaded png whose name is
        // made of hex digits and dashes.
        Backend.until(() -> "小明".equals(server.store.find("users", "1").str("name")));
        Backend.until(() -> server.store.find("users", "1").str("pictureUrl").matches(".*/files/[0-9a-f-]+\\.png"));

        // A second screen loads the user from the server again, so the saved name showing here
        // proves the round trip.
        InformationActivity again = Robolectric.buildActivity(InformationActivity.class).setup().visible().get();
        EditText name2 = again.findViewById(R.id.information_uname);
        Backend.until(() -> "小明".equals(name2.getText().toString()));
        // no bachelor major was picked, so its row opens the picker
        Backend.click(again.findViewById(R.id.information_colleagueMajor));
        // The picker is started for a result, so its intent is read through
        // getNextStartedActivityForResult.
        assertEquals("-1", org.robolectric.Shadows.shadowOf(again).getNextStartedActivityForResult().intent.getStringExtra("id"));
    }

    @Test
    public void theIntroductionPictureIsUploadedAndTheAvatarKept() throws Exception {
        Backend.logIn("13800000002", "123456");
        InformationActivity info = Robolectric.buildActivity(InformationActivity.class).setup().visible().get();
        Backend.until(() -> "teacher1".equals(((EditText) info.findViewById(R.id.information_uname)).getText().toString()));
        Backend.click(info.findViewById(R.id.iv_addPic));
        Backend.click(clickable("从相册选择"));
        // The introduction picture goes through upload_base64 exactly once.
        Backend.until(() -> server.hits("user/upload_base64") == 1);
        // The avatar url keeps the value asserted here, so the introduction upload did not
        // overwrite it.
        assertEquals("{base}files/user2.png", server.store.find("users", "2").str("pictureUrl"));
    }

    /**
     * Finds the view showing the text inside the most recently shown dialog.
     */
    private static View clickable(String text) {
        View root = org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView();
        return Backend.withText(root, text);
    }

    @Test
    public void couponsAreListedUnusedFirst() throws Exception {
        Backend.logIn("13800000001", "123456");
        // Coupon 3 is moved to user 2, which leaves user 1 with the two coupons counted next.
        server.store.find("coupons", "3").put("userId", "2");
        MyCouponActivity coupons = Robolectric.buildActivity(MyCouponActivity.class).setup().visible().get();
        RecyclerView list = Backend.findFirst(coupons.getWindow().getDecorView(), RecyclerView.class);
        Backend.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        Backend.click(coupons.findViewById(R.id.mycoupon_unUseless));
        // Neither of those two coupons is listed in the other tab.
        assertEquals(0, list.getAdapter().getItemCount());

        stubserver.Store.Row expired = new stubserver.Store.Row();
        // A copy of coupon 1 with a changed end time gives user 1 three coupons. The first tab
        // still lists two, and the other tab must list exactly one marked expired.
        expired.putAll(server.store.find("coupons", "1"));
        expired.put("endTimeS", 1767225600000L);
        server.store.insert("coupons", expired);
        MyCouponActivity again = Robolectric.buildActivity(MyCouponActivity.class).setup().visible().get();
        RecyclerView list2 = Backend.findFirst(again.getWindow().getDecorView(), RecyclerView.class);
        Backend.until(() -> list2.getAdapter() != null && list2.getAdapter().getItemCount() == 2);
        Backend.click(again.findViewById(R.id.mycoupon_unUseless));
        Backend.until(() -> Backend.texts(list2).stream().filter(t -> t.endsWith("已过期")).count() == 1);
        assertTrue(list2.isShown());
    }

    @Test
    public void aSuggestionNeedsATitleAndContentAndIsKept() throws Exception {
        Backend.logIn("13800000001", "123456");
        AdvicesActivity advices = Robolectric.buildActivity(AdvicesActivity.class).setup().visible().get();
        // Commit checks the title before the content, so each empty field gives its own prompt in
        // turn.
        Backend.click(advices.findViewById(R.id.advices_commit));
        assertEquals("请输入主题", Backend.lastToast());
        ((EditText) advices.findViewById(R.id.advices_title)).setText("建议");
        Backend.click(advices.findViewById(R.id.advices_commit));
        assertEquals("请输入建议内容", Backend.lastToast());
        ((EditText) advices.findViewById(R.id.advices_content)).setText("希望增加夜间模式");
        Backend.click(advices.findViewById(R.id.advices_commit));
        // One stored row shows the suggestion was sent once.
        Backend.until(() -> server.store.all("suggestions").size() == 1);
        assertEquals("希望增加夜间模式", server.store.all("suggestions").get(0).str("content"));
    }

    @Test
    public void aTeacherWithdrawsTheBalanceAfterTheChecks() throws Exception {
        Backend.logIn("13800000002", "123456");
        com.gallevex.activity.MyWalletActivity before = Robolectric.buildActivity(com.gallevex.activity.MyWalletActivity.class).setup().visible().get();
        TextView balance = before.findViewById(R.id.mywallet_money);
        // The balance starts at 150 before the withdrawal.
        Backend.until(() -> balance.getText().toString().startsWith("150"));
        CashwithdrawalActivity cash = Robolectric.buildActivity(CashwithdrawalActivity.class).setup().visible().get();
        // The checks run in order: real name first, then the account field.
        Backend.click(cash.findViewById(R.id.cashwithdrawal_save));
        assertEquals("请输入真实姓名", Backend.lastToast());
        ((EditText) cash.findViewById(R.id.cashwithdrawal_name)).setText("张老师");
        Backend.click(cash.findViewById(R.id.cashwithdrawal_save));
        assertEquals("请输入支付宝账号", Backend.lastToast());
        ((EditText) cash.findViewById(R.id.cashwithdrawal_phone)).setText("zhang@example.com");
        Backend.click(cash.findViewById(R.id.cashwithdrawal_save));
        Backend.until(() -> "提交成功".equals(Backend.lastToast()));
        // The whole balance of 150 is withdrawn as 150.0, and the user's balance becomes 0.0.
        assertEquals("150.0", server.store.all("withdrawals").get(0).str("amount"));
        assertEquals("0.0", server.store.find("users", "2").str("balance"));
        // A new wallet screen reloads the balance, which now starts with 0.
        com.gallevex.activity.MyWalletActivity wallet = Robolectric.buildActivity(com.gallevex.activity.MyWalletActivity.class).setup().visible().get();
        TextView money = wallet.findViewById(R.id.mywallet_money);
        Backend.until(() -> money.getText().toString().startsWith("0"));
        assertTrue(money.isShown());
    }

    @Test
    public void theInviteLinkIsCopied() throws Exception {
        Backend.logIn("13800000002", "123456");
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class).setup().visible().get();
        // The save button reveals the copy button.
        Backend.click(share.findViewById(R.id.tv_mine_save));
        assertTrue(share.findViewById(R.id.myShare_copy).isShown());
        Backend.click(share.findViewById(R.id.myShare_copy));
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied invite link ends with user 2's id as its code.
        assertTrue(clipboard.getText().toString().endsWith("code=2"));
    }

    @Test
    public void certificationShowsTheStatusOrTheFormWithItsChecks() throws Exception {
        Backend.logIn("13800000002", "123456");
        // The certified teacher sees the success status text.
        AuthenticateActivity done = Robolectric.buildActivity(AuthenticateActivity.class).setup().visible().get();
        TextView status = done.findViewById(R.id.authentication_statusTxt);
        Backend.until(() -> "恭喜您已成功认证教师身份".equals(status.getText().toString()));
        assertTrue(status.isShown());

        // User 1 without a full profile gets a prompt and is sent to the information screen.
        Backend.logIn("13800000001", "123456");
        AuthenticateActivity unfinished = Robolectric.buildActivity(AuthenticateActivity.class).setup().visible().get();
        Backend.until(() -> "请先完善个人信息".equals(Backend.lastToast()));
        assertEquals(InformationActivity.class.getName(), Backend.nextStarted(unfinished).getComponent().getClassName());

        // Giving user 1 a bachelor school and major completes the profile, so the third screen
        // shows the form.
        server.store.find("users", "1").put("bachelorSchool", java.util.Map.of("id", "501", "name", "本科示例学院"));
        server.store.find("users", "1").put("bachelorMajor", java.util.Map.of("id", "601", "name", "软件工程"));
        Backend.logIn("13800000001", "123456");
        AuthenticateActivity form = Robolectric.buildActivity(AuthenticateActivity.class).setup().visible().get();
        // Three status requests, one for each screen built in this test.
        Backend.until(() -> server.hits("user/certificateStatus") == 3);
        // A short real-time wait lets the form's views settle after the status answer.
        Thread.sleep(200);
        assertTrue(form.findViewById(R.id.authentication_save).isShown());
        // Saving the empty form is stopped first by the real-name check.
        Backend.click(form.findViewById(R.id.authentication_save));
        assertEquals("真实姓名不能为空", Backend.lastToast());
    }

    @Test
    public void aStudentComplainsAboutATeacher() throws Exception {
        Backend.logIn("13800000001", "123456");
        com.gallevex.activity.ComplaintListActivity list = Robolectric.buildActivity(com.gallevex.activity.ComplaintListActivity.class).setup().visible().get();
        RecyclerView rows = list.findViewById(R.id.complaintList_recyclerView);
        // User 1's complaint list holds one row, for teacher1.
        Backend.until(() -> rows.getChildCount() == 1 && Backend.texts(rows.getChildAt(0)).contains("teacher1"));
        Backend.click(rows.getChildAt(0));
        com.gallevex.activity.ComplaintSaveActivity save = Robolectric.buildActivity(com.gallevex.activity.ComplaintSaveActivity.class,
                Backend.nextStarted(list)).setup().visible().get();
        Backend.click(save.findViewById(R.id.complaintSave_save));
        // An empty complaint is refused before anything is sent.
        assertEquals("请输入投诉内容", Backend.lastToast());
        ((EditText) save.findViewById(R.id.complaintSave_content)).setText("上课迟到");
        Backend.click(save.findViewById(R.id.complaintSave_save));
        Backend.until(() -> server.store.all("complaints").size() == 1);
        // The stored complaint carries user 2, the teacher complained about.
        assertEquals("2", server.store.all("complaints").get(0).str("userId"));
    }

    @Test
    public void purchasesAreListedAndAnEmptyHistorySaysSo() throws Exception {
        Backend.logIn("13800000001", "123456");
        // With no orders the screen reports an empty history by toast.
        com.gallevex.activity.PayHistoryActivity empty = Robolectric.buildActivity(com.gallevex.activity.PayHistoryActivity.class).setup().visible().get();
        Backend.until(() -> "暂无消费记录".equals(Backend.lastToast()));

        // An unpaid copy is added beside a paid order; the list must show only the paid one.
        stubserver.Store.Row order = paidOrder("数据结构一对一");
        stubserver.Store.Row unpaid = new stubserver.Store.Row();
        unpaid.putAll(order);
        unpaid.put("name", "未付款课程");
        unpaid.put("state", "pending");
        server.store.insert("orders", unpaid);
        com.gallevex.activity.PayHistoryActivity history = Robolectric.buildActivity(com.gallevex.activity.PayHistoryActivity.class).setup().visible().get();
        RecyclerView list = history.findViewById(R.id.recyclerview);
        Backend.until(() -> list.getChildCount() >= 1 && Backend.texts(list).contains("数据结构一对一"));
        assertTrue(list.isShown());
        assertTrue(!Backend.texts(list).contains("未付款课程"));
    }

    @Test
    public void purchaseHistoryLoadsTheNextPageAtTheEnd() throws Exception {
        Backend.logIn("13800000001", "123456");
        // Twelve paid orders make a full first page of 10 and a second page of 2.
        for (int i = 1; i <= 12; i++) paidOrder("课程" + i);
        com.gallevex.activity.PayHistoryActivity history = Robolectric.buildActivity(com.gallevex.activity.PayHistoryActivity.class).setup().visible().get();
        RecyclerView list = history.findViewById(R.id.recyclerview);
        Backend.until(() -> list.getAdapter().getItemCount() == 10);
        // Scrolling to the last loaded row triggers the second page.
        list.smoothScrollToPosition(9);
        Backend.until(() -> list.getAdapter().getItemCount() == 12);
        list.smoothScrollToPosition(11);
        Backend.until(() -> Backend.texts(list).contains("课程12"));
        // Real time and main-looper time both pass after the last page, so an extra request would
        // show in the hit count.
        Thread.sleep(500);
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        // Two requests only: reaching the end of a short last page asks for no more.
        assertEquals(2, server.hits("user/pay_history"));
        assertEquals(12, list.getAdapter().getItemCount());
    }

    /** Student 1's paid order of two hours with teacher 2, kept by the stand-in. */
    private stubserver.Store.Row paidOrder(String name) {
        stubserver.Store.Row order = new stubserver.Store.Row();
        order.put("userId", "1");
        order.put("teacherId", "2");
        order.put("name", name);
        order.put("type", "0");
        order.put("count", "2");
        order.put("price", "100");
        order.put("sumPay", "200.00");
        order.put("date", "2026-12-01 10:00");
        order.put("time", "1764554400000");
        order.put("state", "paid");
        order.put("courseType", "1");
        server.store.insert("orders", order);
        return order;
    }

    /** Opens the picker that the form starts, taps the row and hands its answer back to the form. */
    private static void pick(AuthenticateActivity form, int field, String row) throws Exception {
        Backend.click(form.findViewById(field));
        // The form starts the picker for a result, so its intent is taken and used to build the
        // picker.
        Intent asked = org.robolectric.Shadows.shadowOf(form).getNextStartedActivityForResult().intent;
        com.gallevex.activity.SelectSchoMajorActivity picker =
                Robolectric.buildActivity(com.gallevex.activity.SelectSchoMajorActivity.class, asked).setup().visible().get();
        RecyclerView rows = picker.findViewById(R.id.selectSchoolMajor_recycler);
        Backend.until(() -> Backend.texts(rows).contains(row));
        // Every row containing the text is clicked, not only the first one.
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (Backend.texts(rows.getChildAt(i)).contains(row)) Backend.click(rows.getChildAt(i));
        }
        Backend.click(picker.findViewById(R.id.selectSchoolMajor_done));
        // Hands the picker's result intent back to the form with RESULT_OK, as the system would
        // after the picker finishes.
        org.robolectric.Shadows.shadowOf(form).receiveResult(asked, android.app.Activity.RESULT_OK,
                org.robolectric.Shadows.shadowOf(picker).getResultIntent());
    }

    @Test
    public void aCertificationIsSubmittedAndTheStatusMovesToApplying() throws Exception {
        // A bachelor school and major complete the profile, so the form opens instead of the
        // information prompt.
        server.store.find("users", "1").put("bachelorSchool", java.util.Map.of("id", "501", "name", "本科示例学院"));
        server.store.find("users", "1").put("bachelorMajor", java.util.Map.of("id", "601", "name", "软件工程"));
        Backend.logIn("13800000001", "123456");
        AuthenticateActivity form = Robolectric.buildActivity(AuthenticateActivity.class).setup().visible().get();
        // Waits for the status answer and the profile load before typing anything into the form.
        Backend.until(() -> server.hits("user/certificateStatus") == 1 && server.hits("user/information") >= 2);
        Thread.sleep(200);
        ((EditText) form.findViewById(R.id.authentication_realname)).setText("王同学");
        ((EditText) form.findViewById(R.id.authentication_score)).setText("400");
        pick(form, R.id.authentication_masterSchool, "示例大学");
        pick(form, R.id.authentication_masterInstitute, "计算机学院");
        pick(form, R.id.authentication_masterMajor, "计算机科学与技术");
        // The year is picked from a dialog row.
        Backend.click(form.findViewById(R.id.authentication_masterYear));
        Backend.click(clickable("2023"));
        Backend.click(form.findViewById(R.id.authentication_save));
        // Without the graduate certificate picture, saving is stopped.
        assertEquals("请上传研究生证件", Backend.lastToast());
        Backend.click(form.findViewById(R.id.authentication_masterPic));
        Backend.click(clickable("从相册选择"));
        // once the picture's upload has answered, saving sends the form
        Backend.until(() -> {
            // Save is tapped again on each check until an authenticate request has been counted.
            if (server.hits("user/authenticate") == 0) Backend.click(form.findViewById(R.id.authentication_save));
            return "APPLYING".equals(server.store.find("users", "1").str("teacherStatus"));
        });
        // The stored master major is a map whose name is the picked major.
        assertEquals("计算机科学与技术", String.valueOf(((java.util.Map<?, ?>) server.store.find("users", "1").get("masterMajor")).get("name")));
    }
}
