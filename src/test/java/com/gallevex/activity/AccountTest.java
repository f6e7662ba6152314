/*
 * These tests drive the account screens under Robolectric against a stub backend that is started
 * before each test and stopped after it. They click views with Backend.click and wait for
 * asynchronous replies with Backend.until. loginScreen reaches login the way a first run does,
 * through StartActivity, while other tests save a login with Backend.logIn and build their screen
 * directly. The results are checked on both sides: on the client through toasts, started intents,
 * AppEngine and preferences, and on the server through its store, userByPhone and smsCode.
 */
package com.gallevex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.dornenia.framework.activities.StartActivity;
import com.dornenia.framework.utils.PreferencesUtils;
import com.gallevex.R;
import com.gallevex.engins.AppEngine;
import com.gallevex.net.QST_RetrofitApi;
import com.gallevex.net.service.MainService;
import com.gallevex.testing.Backend;
import com.gallevex.testing.OtherDevice;
import com.gallevex.utils.MD5;

import com.tencent.imsdk.TIMManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stubserver.BackendServer;
import stubserver.Store;

/** Account jobs: SMS and password login, sign-up, forgotten password, role, agreement, log out. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    private BackendServer server;

    @Before
    public void start() throws Exception {
        server = Backend.start();
    }

    @After
    public void stop() throws InterruptedException {
        Backend.stop(server);
    }

    /** The login screen as the start screen opens it on a first run. */
    private LoginActivity loginScreen() throws Exception {
        // With no saved login, the first intent the start screen sends is the login screen.
        // visible() attaches the window so that isShown can return true.
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        return Robolectric.buildActivity(LoginActivity.class, Backend.nextStarted(start)).setup().visible().get();
    }

    /**
     * The text is set directly, with no focus or key events, and any view id can be given.
     */
    private static void type(LoginActivity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * This scans the users table in order and returns the first row whose phone matches, or null
     * when none does.
     */
    private Store.Row userByPhone(String phone) {
        for (Store.Row u : server.store.all("users")) {
            if (phone.equals(u.str("phone"))) return u;
        }
        return null;
    }

    @Test
    public void smsLoginSignsUpANewPhoneThenAsksForTheRole() throws Exception {
        LoginActivity login = loginScreen();
        type(login, R.id.edit_phone, "13900000009");
        Backend.click(login.findViewById(R.id.text_next));
        // The confirmation dialog must name the typed number before any code is sent.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) confirm.findViewById(R.id.tip_title)).getText().toString().contains("13900000009"));
        Backend.click(confirm.findViewById(R.id.submit));
        TextView step = login.findViewById(R.id.text_tel);
        // The step label changes only once the code request has come back, so the test waits for
        // it.
        Backend.until(() -> "验证码".equals(step.getText().toString()));
        assertEquals("短信验证码已发送至您的手机,请注意查收", Backend.lastToast());
        assertTrue(login.findViewById(R.id.edit_code).isShown());

        // The code is read from the server, so the test never depends on a fixed code.
        type(login, R.id.edit_code, server.smsCode("13900000009"));
        Backend.click(login.findViewById(R.id.text_next));
        // home, and on top of it the role screen of a first login
        assertEquals(SelectUserActivity.class.getName(), Backend.nextStarted(login).getComponent().getClassName());
        assertEquals(MainActivity.class.getName(), Backend.nextStarted(login).getComponent().getClassName());
        // The sign-up must have created a user row for the new phone, and its id must match both
        // the saved certificate and the stored userID.
        Store.Row user = userByPhone("13900000009");
        assertNotNull(user);
        // The logged-in state is set asynchronously, so the test waits for it before comparing
        // ids.
        Backend.until(AppEngine::isUserLogin);
        assertEquals(user.id(), AppEngine.findUserCertificate().getId());
        assertEquals(user.id(), PreferencesUtils.getString(login, "userID"));
    }

    @Test
    public void smsLoginChecksTheAgreementThePhoneAndTheCode() throws Exception {
        LoginActivity login = loginScreen();
        // An empty phone is reported first, before the agreement is checked.
        Backend.click(login.findViewById(R.id.text_next));
        assertEquals("手机号码不能为空", Backend.lastToast());
        // This click unticks the agreement, which is shown by the toast that follows. The click
        // further down ticks it again.
        Backend.click(login.findViewById(R.id.register_llAgreementContainer));
        type(login, R.id.edit_phone, "13800000001");
        Backend.click(login.findViewById(R.id.text_next));
        assertEquals("请同意条款", Backend.lastToast());

        Backend.click(login.findViewById(R.id.register_llAgreementContainer));
        Backend.click(login.findViewById(R.id.text_next));
        Backend.click(ShadowDialog.getLatestDialog().findViewById(R.id.submit));
        TextView step = login.findViewById(R.id.text_tel);
        Backend.until(() -> "验证码".equals(step.getText().toString()));
        Backend.click(login.findViewById(R.id.text_next));
        assertEquals("请输入短信验证码", Backend.lastToast());
        String code = server.smsCode("13800000001");
        // This picks a code that cannot be the real one. For example, if the server sent 000000
        // the test types 000001, and otherwise it types 000000.
        type(login, R.id.edit_code, code.equals("000000") ? "000001" : "000000");
        Backend.click(login.findViewById(R.id.text_next));
        Backend.until(() -> "验证码错误,请重新输入".equals(Backend.lastToast()));
        // A rejected code must leave no login behind.
        assertFalse(AppEngine.isUserLogin());
    }

    @Test
    public void passwordLoginSendsTheMd5AndRejectsAWrongPassword() throws Exception {
        LoginActivity login = loginScreen();
        // The first click switches to the password form. The next one submits with an empty user
        // name.
        Backend.click(login.findViewById(R.id.text_login));
        Backend.click(login.findViewById(R.id.text_login_pwd));
        assertEquals("用户名不能为空", Backend.lastToast());
        type(login, R.id.edit_user, "student1");
        type(login, R.id.edit_pwd, "wrong");
        Backend.click(login.findViewById(R.id.text_login_pwd));
        // A wrong password is only refused by the server's reply, so the test waits for the toast.
        Backend.until(() -> "用户名或密码错误".equals(Backend.lastToast()));

        type(login, R.id.edit_pwd, "123456");
        Backend.click(login.findViewById(R.id.text_login_pwd));
        assertEquals(SelectUserActivity.class.getName(), Backend.nextStarted(login).getComponent().getClassName());
        assertEquals(MainActivity.class.getName(), Backend.nextStarted(login).getComponent().getClassName());
        Backend.until(AppEngine::isUserLogin);
        assertEquals("student1", AppEngine.findUserCertificate().getName());
    }

    @Test
    public void forgottenPasswordIsResetWithAnSmsCode() throws Exception {
        LoginActivity login = loginScreen();
        Backend.click(login.findViewById(R.id.text_login));
        Backend.click(login.findViewById(R.id.text_forget));
        ForgetActivity forget = Robolectric.buildActivity(ForgetActivity.class, Backend.nextStarted(login)).setup().visible().get();

        ((EditText) forget.findViewById(R.id.forget_etPhoneInput)).setText("1380000");
        // Seven digits fail the format check locally, so the toast is there at once with no wait.
        Backend.click(forget.findViewById(R.id.forget_tvVerifyGetcode));
        assertEquals("手机号格式不正确", Backend.lastToast());
        ((EditText) forget.findViewById(R.id.forget_etPhoneInput)).setText("13800000001");
        Backend.click(forget.findViewById(R.id.forget_tvVerifyGetcode));
        // The test waits first for the code to reach the server and then for the toast that the
        // reply produces.
        Backend.until(() -> server.smsCode("13800000001") != null);
        Backend.until(() -> "短信验证码已发送至您的手机,请注意查收".equals(Backend.lastToast()));
        // The button turns into a countdown label once the code is sent.
        assertTrue(((TextView) forget.findViewById(R.id.forget_tvVerifyGetcode)).getText().toString().endsWith("秒后重发"));
        assertTrue(forget.findViewById(R.id.forget_tvVerifyGetcode).isShown());

        ((EditText) forget.findViewById(R.id.forget_etPasswordInput)).setText("newpass1");
        ((EditText) forget.findViewById(R.id.forget_etVerifyInput)).setText(server.smsCode("13800000001"));
        Backend.click(forget.findViewById(R.id.forget_tvBtnreset));
        Backend.until(() -> "密码修改成功".equals(Backend.lastToast()));
        // The server must now hold MD5.encode of the new password.
        assertEquals(MD5.encode("newpass1"), userByPhone("13800000001").str("password"));
        // After a successful reset the screen finishes itself.
        assertTrue(forget.isFinishing());
    }

    @Test
    public void roleScreenSendsATeacherToCertificationAndAStudentHome() throws Exception {
        Backend.logIn("13800000001", "123456");
        // The role screen is built with no intent, after a saved login.
        SelectUserActivity role = Robolectric.buildActivity(SelectUserActivity.class).setup().get();
        Backend.click(role.findViewById(R.id.rl_Teacher));
        assertEquals(AuthenticateActivity.class.getName(), Backend.nextStarted(role).getComponent().getClassName());
        // Choosing teacher also stores selectTeacher as true.
        assertTrue(PreferencesUtils.getBoolean(role, "selectTeacher"));

        // The first instance has already navigated away, so the student path uses a new one.
        SelectUserActivity again = Robolectric.buildActivity(SelectUserActivity.class).setup().get();
        Backend.click(again.findViewById(R.id.rl_Student));
        assertEquals(MainActivity.class.getName(), Backend.nextStarted(again).getComponent().getClassName());
    }

    @Test
    public void agreementLinkOpensTheAgreementPage() throws Exception {
        LoginActivity login = loginScreen();
        Backend.click(login.findViewById(R.id.register_tvToAgreement));
        Intent intent = Backend.nextStarted(login);
        AgreementActivity agreement = Robolectric.buildActivity(AgreementActivity.class, intent).setup().get();
        // Without a navigation bar the value compared is null, so the assertion fails rather than
        // the title lookup throwing.
        assertEquals("注册协议", agreement.getQstuiController().getNavigateBar() == null ? null
                : ((TextView) agreement.findViewById(R.id.qst_nav_title)).getText().toString());
        // The web view must load exactly the URL that the intent carried.
        assertEquals(intent.getStringExtra("url"), shadowOf(agreement.webView).getLastLoadedUrl());
    }

    @Test
    public void logOutEndsTheSessionAndTheNextStartGoesToLogin() throws Exception {
        Backend.logIn("13800000001", "123456");
        InformationActivity info = Robolectric.buildActivity(InformationActivity.class).setup().get();
        // On the information screen the right-hand navigation button logs out and opens home.
        Backend.click(info.findViewById(R.id.qst_nav_right));
        assertEquals(MainActivity.class.getName(), Backend.nextStarted(info).getComponent().getClassName());
        assertFalse(AppEngine.isUserLogin());
        // A direct call through the app's own Retrofit client shows that the server session has
        // ended too, not just the local state.
        assertEquals("用户没有登陆", QST_RetrofitApi.getDefault().create(MainService.class).getInformation().blockingFirst().getI());

        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        assertEquals(LoginActivity.class.getName(), Backend.nextStarted(start).getComponent().getClassName());
    }

    @Test
    public void aReplyThatTheSessionExpiredClearsTheSavedLogin() throws Exception {
        Backend.logIn("13800000001", "123456");
        // After the restart the saved session is unknown to the server. judgeResponse turns that
        // reply into the expiry message and clears the saved login, including userSig.
        server = Backend.restart(server);
        String message = QST_RetrofitApi.judgeResponse(
                QST_RetrofitApi.getDefault().create(MainService.class).getInformation().blockingFirst());
        assertEquals("用户身份过期,请重新登录", message);
        assertFalse(AppEngine.isUserLogin());
        assertEquals(null, PreferencesUtils.getString(RuntimeEnvironment.getApplication(), "userSig"));
    }

    @Test
    public void aLoginOnAnotherDeviceSendsThisOneBackToLogin() throws Exception {
        Backend.logIn("13800000001", "123456");
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, Backend.nextStarted(start)).setup().get();
        // The test waits until the chat SDK reports a logged-in user before the second device logs
        // in.
        Backend.until(() -> TIMManager.getInstance().getLoginUser() != null);

        // The other device sends the MD5 of the password, as the app does.
        OtherDevice.logIn(server.baseUrl(), "13800000001", MD5.encode("123456"));
        // The test waits for a showing dialog that has a submit button, so a progress dialog or
        // another dialog without one is not taken.
        Backend.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.submit) != null);
        Backend.click(ShadowDialog.getLatestDialog().findViewById(R.id.submit));
        assertEquals(LoginActivity.class.getName(), Backend.nextStarted(main).getComponent().getClassName());
        assertFalse(AppEngine.isUserLogin());
    }

    @Test
    public void backTwiceOnHomeLeavesTheApp() throws Exception {
        Backend.logIn("13800000001", "123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The first back press only shows the toast. A second press, with no looper time between
        // the two, finishes home.
        main.onBackPressed();
        assertTrue(ShadowToast.showedToast("再按一次退出考研辅导"));
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
