/*
 * Covers what happens around the screens: the start-up version check and download, a vendor push
 * token after login, opening the app from a push tap, and a system notification for an IM message
 * while the app is in the background. home() logs in and lets the start screen hand off to
 * MainActivity, but unlike the messages tests it neither makes the screen visible nor waits for
 * the IM login. Robolectric shadows fake the manufacturer, the storage state, the running
 * processes and the notification manager.
 */
package com.gallevex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Environment;

import com.dornenia.framework.activities.StartActivity;
import com.gallevex.R;
import com.gallevex.im.thirdpush.XiaomiMsgReceiver;
import com.gallevex.testing.Backend;
import com.gallevex.testing.OtherDevice;
import com.gallevex.utils.MD5;
import com.tencent.imsdk.TIMManager;
import com.xiaomi.mipush.sdk.MiPushMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.util.Collections;

import stubserver.BackendServer;

/** The update check, vendor push tokens and notifications. */
@RunWith(RobolectricTestRunner.class)
public class PushUpdateNotifyTest {
    private BackendServer server;

    @Before
    public void start() throws Exception {
        server = Backend.start();
    }

    @After
    public void stop() throws InterruptedException {
        Backend.stop(server);
    }

    private MainActivity home() throws Exception {
        Backend.logIn("13800000001", "123456");
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        return Robolectric.buildActivity(MainActivity.class, Backend.nextStarted(start)).setup().get();
    }

    @Test
    public void aNewerVersionOnTheServerAsksToUpdateAndDownloadsIt() throws Exception {
        // The server's version is raised to "2" before launch, so the start-up check finds a newer
        // one.
        server.store.all("app").get(0).put("version", "2");
        // Storage is reported as mounted before the app starts.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        home();
        // The update prompt is recognised as a dialog that has a submit view.
        Backend.until(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.submit) != null);
        Dialog update = ShadowDialog.getLatestDialog();
        Backend.click(update.findViewById(R.id.submit));
        // The server counts downloads on the app row; "1" means one download request arrived.
        Backend.until(() -> "1".equals(server.store.all("app").get(0).str("downloads")));
    }

    @Test
    public void theSameVersionShowsNoUpdate() throws Exception {
        home();
        // Waits for exactly one call to the update endpoint, then sleeps and drains the main
        // looper so that a late prompt would already be up before the check.
        Backend.until(() -> server.hits("user/getNewestDownloadUrl") == 1);
        Thread.sleep(300);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Dialog latest = ShadowDialog.getLatestDialog();
        // Passes when there is no dialog, when the latest one is another dialog, or when it is not
        // showing.
        assertTrue(latest == null || latest.findViewById(R.id.submit) == null || !latest.isShowing());
    }

    @Test
    public void onAVivoPhoneThePushTokenReachesTheImCloudAfterLogin() throws Exception {
        // The faked manufacturer steers login into that vendor's push registration.
        ShadowBuild.setManufacturer("vivo");
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // Nobody is logged in here, so the start screen's next intent leads to the login screen.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, Backend.nextStarted(start)).setup().get();
        Backend.click(login.findViewById(R.id.text_login));
        ((android.widget.EditText) login.findViewById(R.id.edit_user)).setText("student1");
        ((android.widget.EditText) login.findViewById(R.id.edit_pwd)).setText("123456");
        Backend.click(login.findViewById(R.id.text_login_pwd));
        // The token reaches user row 1 after login; the "vivo-" prefix and the stored business id
        // show that the vendor branch ran.
        Backend.until(() -> server.store.find("users", "1").get("pushToken") != null);
        assertTrue(server.store.find("users", "1").str("pushToken").startsWith("vivo-"));
        assertEquals("5559", server.store.find("users", "1").str("pushBussId"));
    }

    @Test
    public void tappingAXiaomiPushNotificationOpensTheApp() {
        Application app = RuntimeEnvironment.getApplication();
        // An empty MiPushMessage is enough; the receiver starts StartActivity from the
        // application.
        new XiaomiMsgReceiver().onNotificationMessageClicked(app, new MiPushMessage());
        assertEquals(StartActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aPlainMessageWhileInTheBackgroundIsNotified() throws Exception {
        home();
        Backend.until(() -> TIMManager.getInstance().getLoginUser() != null);
        Application app = RuntimeEnvironment.getApplication();
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        // The app's own process is reported at background importance, so an incoming message
        // counts as arriving while the app is not in front.
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo(app.getPackageName(), 1, new String[]{app.getPackageName()});
        info.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND;
        shadowOf(am).setProcesses(Collections.singletonList(info));

        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // No notification with id 1 exists beforehand, so the one found afterwards came from this
        // message.
        assertNull(shadowOf(nm).getNotification(1));
        OtherDevice teacher = OtherDevice.logIn(server.baseUrl(), "teacher1", MD5.encode("123456"));
        teacher.send("C2C", "1", "师兄你好");
        Backend.until(() -> shadowOf(nm).getNotification(1) != null);
        assertNotNull(shadowOf(nm).getNotification(1).contentIntent);
    }
}
