/*
 * Exercises teacher profiles and their comment board, ordering and paying, material purchase and
 * refunds, each test logged in as the student from @Before. orderScreen() empties course 1's
 * students so its detail page offers purchase, then follows the pay button into
 * OrderCourseActivity. AlipayTestSwitch decides whether an Alipay payment succeeds and is reset in
 * @After, so a paid setting does not carry into the next test; WeChat orders are left unpaid.
 * Checks read toasts, on-screen text and the store's orders, courses, comments, materials, users
 * and refunds rows.
 */
package com.gallevex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alipay.sdk.app.AlipayTestSwitch;
import com.gallevex.R;
import com.gallevex.testing.Backend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import stubserver.BackendServer;
import stubserver.Store;

/** Teacher profiles and their message board, ordering and paying, refunds. */
@RunWith(RobolectricTestRunner.class)
public class TeacherAndOrderTest {
    private BackendServer server;

    @Before
    public void start() throws Exception {
        server = Backend.start();
        Backend.logIn("13800000001", "123456");
    }

    @After
    public void stop() throws InterruptedException {
        // Reset before the server stops, so every test starts with Alipay unpaid unless it sets it
        // itself.
        AlipayTestSwitch.setPaid(false);
        Backend.stop(server);
    }

    @Test
    public void aTeachersProfileShowsTheBoardAndTakesAComment() throws Exception {
        // The profile is opened for teacher id "2" with type "0".
        TeacherDetailActivity profile = Robolectric.buildActivity(TeacherDetailActivity.class,
                new Intent().putExtra("id", "2").putExtra("type", "0")).setup().visible().get();
        TextView name = profile.findViewById(R.id.teacherDetail_name);
        // Waits for the name and then for the board's seeded comment, so later clicks act on a
        // loaded screen.
        Backend.until(() -> name.getText().toString().contains("teacher1"));
        RecyclerView board = profile.findViewById(R.id.teacherDetail_MsgList);
        Backend.until(() -> Backend.texts(board).contains("讲得很清楚"));

        Backend.click(profile.findViewById(R.id.teacherDetail_sendMsg));
        android.app.Dialog say = ShadowDialog.getLatestDialog();
        ((EditText) say.findViewById(R.id.dialogInput)).setText("请问怎么复习");
        Backend.click(say.findViewById(R.id.dialogSave));
        // One comment is seeded, so a successful post makes two and the new one sits at index 1.
        Backend.until(() -> server.store.all("comments").size() == 2);
        Backend.until(() -> org.robolectric.shadows.ShadowToast.showedToast("评论成功"));
        assertEquals("请问怎么复习", server.store.all("comments").get(1).str("content"));
        Backend.until(() -> Backend.texts(board).contains("请问怎么复习"));
    }

    private OrderCourseActivity orderScreen() throws Exception {
        // With no students on course 1 the student has not bought it, so the detail page's button
        // offers purchase instead of "进入课程".
        server.store.find("courses", "1").put("students", new java.util.ArrayList<>());
        CourseDetailActivity detail = Robolectric.buildActivity(CourseDetailActivity.class,
                new Intent().putExtra("id", "1").putExtra("name", "teacher1")).setup().visible().get();
        TextView pay = detail.findViewById(R.id.courseDetail_pay);
        // Waits until the label is both loaded and not the enrolled label before tapping it.
        Backend.until(() -> pay.getText().length() > 0 && !"进入课程".equals(pay.getText().toString()));
        assertTrue(pay.isShown());
        Backend.click(pay);
        return Robolectric.buildActivity(OrderCourseActivity.class, Backend.nextStarted(detail)).setup().visible().get();
    }

    @Test
    public void anUnpaidAlipayOrderSaysPaymentFailedAndBuysNothing() throws Exception {
        OrderCourseActivity order = orderScreen();
        Backend.click(order.findViewById(R.id.orderCourse_pay));
        // The payment method is picked in the dialog by its visible text.
        Backend.click(Backend.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "支付宝"));
        Backend.until(() -> "支付失败".equals(Backend.lastToast()));
        // A failed payment leaves the order "pending" and adds no student to the course.
        assertEquals("pending", server.store.all("orders").get(0).str("state"));
        assertTrue(server.store.find("courses", "1").get("students").toString().equals("[]"));
    }

    @Test
    public void aPaidAlipayOrderCompletesAndTheCourseCountsAsBought() throws Exception {
        AlipayTestSwitch.setPaid(true);
        OrderCourseActivity order = orderScreen();
        // One tap on add before paying; the paid order's sum and the student's hours below follow
        // the raised count.
        Backend.click(order.findViewById(R.id.orderCourse_countAdd));
        Backend.click(order.findViewById(R.id.orderCourse_pay));
        Backend.click(Backend.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "支付宝"));
        Backend.until(() -> "支付成功".equals(Backend.lastToast()));
        Store.Row paid = server.store.all("orders").get(0);
        assertEquals("paid", paid.str("state"));
        assertEquals("300.00", paid.str("sumPay"));
        // A successful payment adds the student to the course as a map whose allHour matches the
        // ordered count.
        Map<?, ?> student = (Map<?, ?>) ((java.util.List<?>) server.store.find("courses", "1").get("students")).get(0);
        assertEquals("3.0", student.get("allHour"));
    }

    @Test
    public void aWeChatOrderThatIsNotPaidSaysPaymentFailed() throws Exception {
        OrderCourseActivity order = orderScreen();
        Backend.click(order.findViewById(R.id.orderCourse_pay));
        // WeChat payments are never completed in this setup, so the toast reports failure and the
        // order stays pending.
        Backend.click(Backend.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "微信"));
        Backend.until(() -> "支付失败".equals(Backend.lastToast()));
        assertEquals("pending", server.store.all("orders").get(0).str("state"));
    }

    @Test
    public void aRefundNeedsAReasonAndADescription() throws Exception {
        ApplyRefundActivity refund = Robolectric.buildActivity(ApplyRefundActivity.class,
                new Intent().putExtra("userId", "1")).setup().visible().get();
        // With both fields empty, commit is refused for the reason first and then, once the reason
        // is filled, for the description; only with both does a refund row appear.
        Backend.click(refund.findViewById(R.id.etRefundCommit));
        assertEquals("退款原因不能为空", Backend.lastToast());
        ((EditText) refund.findViewById(R.id.etRefundTitle)).setText("时间冲突");
        Backend.click(refund.findViewById(R.id.etRefundCommit));
        assertEquals("退款描述不能为空", Backend.lastToast());
        ((EditText) refund.findViewById(R.id.etRefundContent)).setText("无法按时上课");
        Backend.click(refund.findViewById(R.id.etRefundCommit));
        Backend.until(() -> server.store.all("refunds").size() == 1);
        // The refund is stored with courseId "1", the value passed in the userId extra.
        assertEquals("1", server.store.all("refunds").get(0).str("courseId"));
    }

    @Test
    public void aCommentIsLikedAndUnlikedAndRepliedTo() throws Exception {
        TeacherDetailActivity profile = Robolectric.buildActivity(TeacherDetailActivity.class,
                new Intent().putExtra("id", "2").putExtra("type", "0")).setup().visible().get();
        RecyclerView board = profile.findViewById(R.id.teacherDetail_MsgList);
        Backend.until(() -> Backend.texts(board).contains("讲得很清楚"));
        // The first tap adds the student's id to comment 1's likes and selects the icon; the
        // second tap removes it again.
        Backend.click(board.getChildAt(0).findViewById(R.id.iv_comment_like));
        Backend.until(() -> org.robolectric.shadows.ShadowToast.showedToast("点赞成功"));
        assertEquals("[1]", server.store.find("comments", "1").get("likes").toString());
        Backend.until(() -> board.getChildAt(0).findViewById(R.id.iv_comment_like).isSelected());
        Backend.click(board.getChildAt(0).findViewById(R.id.iv_comment_like));
        Backend.until(() -> org.robolectric.shadows.ShadowToast.showedToast("取消点赞成功"));
        assertEquals("[]", server.store.find("comments", "1").get("likes").toString());

        // Tapping the row itself opens the reply dialog, and the reply is stored with replyTo "1".
        Backend.click(board.getChildAt(0));
        android.app.Dialog reply = ShadowDialog.getLatestDialog();
        ((EditText) reply.findViewById(R.id.dialogInput)).setText("谢谢");
        Backend.click(reply.findViewById(R.id.dialogSave));
        Backend.until(() -> server.store.all("comments").size() == 2);
        assertEquals("1", server.store.all("comments").get(1).str("replyTo"));
        // the reply goes to the comment's author, student1, not to the teacher it was written to
        Backend.until(() -> Backend.texts(board).contains("回复 student1: 谢谢"));
    }

    @Test
    public void aConsultationIsOrderedFromTheTeachersProfile() throws Exception {
        TeacherDetailActivity profile = Robolectric.buildActivity(TeacherDetailActivity.class,
                new Intent().putExtra("id", "2").putExtra("type", "0")).setup().visible().get();
        TextView pay = profile.findViewById(R.id.teacherDetail_pay);
        // Waits for the consultation label before tapping.
        Backend.until(() -> "1V1咨询".equals(pay.getText().toString()));
        assertTrue(pay.isShown());
        // the order takes the number signed up from the consultation's course, once it has landed
        Intent[] next = new Intent[1];
        // Each attempt clicks and takes the next started intent; an intent without userCount is
        // dropped and the loop clicks again.
        Backend.until(() -> {
            Backend.click(pay);
            next[0] = org.robolectric.Shadows.shadowOf(profile).getNextStartedActivity();
            return next[0] != null && next[0].getStringExtra("userCount") != null;
        });
        // The course-missing toast must not be the last one shown.
        assertTrue(!"课程不存在".equals(Backend.lastToast()));
        assertEquals(OrderCourseActivity.class.getName(), next[0].getComponent().getClassName());
        OrderCourseActivity order = Robolectric.buildActivity(OrderCourseActivity.class, next[0]).setup().visible().get();
        // The order screen shows the userCount extra as its sign-up count.
        assertEquals("0人已报名", ((TextView) order.findViewById(R.id.orderCourse_signcount)).getText().toString());
        assertTrue(order.findViewById(R.id.orderCourse_signcount).isShown());
        Backend.click(order.findViewById(R.id.orderCourse_pay));
        Backend.click(Backend.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "支付宝"));
        Backend.until(() -> "支付失败".equals(Backend.lastToast()));
        // The order carries the consultation course's name and a sum of "50.00".
        Store.Row o = server.store.all("orders").get(0);
        assertEquals("咨询课", o.str("name"));
        assertEquals("50.00", o.str("sumPay"));
    }

    @Test
    public void aPaidMaterialBecomesTheBuyers() throws Exception {
        AlipayTestSwitch.setPaid(true);
        MaterialDetailActivity detail = Robolectric.buildActivity(MaterialDetailActivity.class,
                new Intent().putExtra("id", "1")).setup().visible().get();
        TextView pay = detail.findViewById(R.id.materialDetail_pay);
        // Before payment the label offers to pay to see the full text; after it, the label changes
        // to "获取资料".
        Backend.until(() -> "支付查看全文".equals(pay.getText().toString()));
        Backend.click(pay);
        Backend.click(Backend.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "支付宝"));
        // The purchase adds buyer "1" to material 1 and leaves teacher user 2 with a balance of
        // "170.0".
        Backend.until(() -> ((java.util.List<?>) server.store.find("materials", "1").get("buyers")).contains("1"));
        assertEquals("170.0", server.store.find("users", "2").str("balance"));
        Backend.until(() -> "获取资料".equals(pay.getText().toString()));
    }

    @Test
    public void theIntroductionPictureOpensFullScreenAndATapClosesIt() throws Exception {
        // Giving user 2 an intro picture makes the profile show the picture view.
        server.store.find("users", "2").put("introductionPicUrl", "{base}files/intro2.png");
        TeacherDetailActivity profile = Robolectric.buildActivity(TeacherDetailActivity.class,
                new Intent().putExtra("id", "2").putExtra("type", "0")).setup().visible().get();
        View picture = profile.findViewById(R.id.iv_Introduction);
        TextView name = profile.findViewById(R.id.teacherDetail_name);
        Backend.until(() -> name.getText().toString().contains("teacher1") && picture.getVisibility() == View.VISIBLE);
        Backend.click(picture);
        // Tapping the picture opens PhotoActivity with the picture's URL in the introductionUrl
        // extra.
        Intent open = Backend.nextStarted(profile);
        assertEquals(PhotoActivity.class.getName(), open.getComponent().getClassName());
        assertTrue(open.getStringExtra("introductionUrl").endsWith("files/intro2.png"));
        PhotoActivity photo = Robolectric.buildActivity(PhotoActivity.class, open).setup().visible().get();
        // A tap on the image closes the full-screen view.
        Backend.click(photo.findViewById(R.id.iv_img));
        assertTrue(photo.isFinishing());
    }
}
