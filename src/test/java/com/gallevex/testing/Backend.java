package com.gallevex.testing;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dornenia.framework.activities.StartActivity;
import com.dornenia.framework.utils.PreferencesUtils;
import com.gallevex.constants.HttpConstants;
import com.gallevex.engins.AppEngine;
import com.gallevex.net.QST_RetrofitApi;
import com.gallevex.net.parambeans.BaseResBean;
import com.gallevex.net.service.LoginRegisterService;
import com.gallevex.net.service.MainService;
import com.gallevex.utils.MD5;
import com.tencent.imsdk.TIMManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import java.util.function.BooleanSupplier;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import stubserver.BackendServer;

/** The backend stand-in for one test, and the waits that let its replies land on the main thread. */
public final class Backend {
    private Backend() {
    }

    /** Starts the stand-in on a free loopback port and points the app at it. */
    public static BackendServer start() throws Exception {
        BackendServer server = BackendServer.start(0);
        HttpConstants.SERVER_ADDRESS = server.baseUrl();
        return server;
    }

    /**
     * A login saved as the app saves it after the login screen: the session cookie, the user from
     * user/information and the IM credentials from weapp/utils/get_login_info; not the first run.
     */
    public static void logIn(String loginKey, String password) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Map<String, String> body = new HashMap<>();
        body.put("loginKey", loginKey);
        body.put("password", MD5.encode(password));
        LoginRegisterService login = QST_RetrofitApi.getDefault().create(LoginRegisterService.class);
        BaseResBean<String> reply = login.login(body).blockingFirst();
        if (!QST_RetrofitApi.RESPONSE_SUCCESS.equals(QST_RetrofitApi.judgeResponse(reply))) {
            throw new AssertionError(reply.getI());
        }
        MainService main = QST_RetrofitApi.getDefault().create(MainService.class);
        AppEngine.saveOrUpDateUserCertificate(main.getInformation().blockingFirst().getOut_data());
        Map<String, String> im = main.getIMLoinInfo(new HashMap<>()).blockingFirst();
        AppEngine.saveImInfo(context, im.get("userID"), im.get("userSig"), im.get("sdkAppID"), im.get("accType"));
        PreferencesUtils.putBoolean(context, StartActivity.ISFIRSTRUN, false);
    }

    /** The activity that the screen started last, once it has started one. */
    public static Intent nextStarted(Activity activity) throws InterruptedException {
        until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** A tap, then the main looper runs (Butter Knife takes one tap per frame). */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text of the toast shown last. */
    public static String lastToast() {
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Ends a test: the IM poller stops, the stand-in closes, the calls still in flight end, and what
     * they posted to the main thread runs now, not in the next test's setup.
     */
    public static void stop(BackendServer server) throws InterruptedException {
        TIMManager.getInstance().logout(null);
        server.close();
        Dispatcher calls = ((OkHttpClient) QST_RetrofitApi.getDefault().callFactory()).dispatcher();
        long deadline = System.nanoTime() + 2_000_000_000L;
        while (calls.runningCallsCount() > 0 && System.nanoTime() < deadline) Thread.sleep(10);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A new stand-in at the same address, which knows nothing of the old one's sessions. */
    public static BackendServer restart(BackendServer old) throws Exception {
        int port = Integer.parseInt(old.baseUrl().replaceAll(".*:(\\d+)/$", "$1"));
        old.close();
        return BackendServer.start(port);
    }

    /**
     * Runs what the network threads posted to the main looper, the clock moving as it does on a
     * device, until cond holds (10 s at most).
     */
    public static void until(BooleanSupplier cond) throws InterruptedException {
        long deadline = System.nanoTime() + 10_000_000_000L;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (cond.getAsBoolean()) return;
            if (System.nanoTime() > deadline) throw new AssertionError("timed out");
            Thread.sleep(10);
        }
    }

    /** Every text under the view, depth first. */
    public static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(texts(((ViewGroup) v).getChildAt(i)));
        }
        return out;
    }

    /** The first TextView with exactly this text under the view, depth first. */
    public static View withText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = withText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The first view of the type under the view, depth first. */
    public static <T extends View> T findFirst(View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = findFirst(((ViewGroup) v).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
