package com.gallevex.testing;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import android.content.Context;

import com.dornenia.framework.activities.StartActivity;
import com.dornenia.framework.utils.PreferencesUtils;
import com.gallevex.constants.HttpConstants;
import com.gallevex.engins.AppEngine;
import com.gallevex.net.QST_RetrofitApi;
import com.gallevex.net.parambeans.BaseResBean;
import com.gallevex.net.service.LoginRegisterService;
import com.gallevex.net.service.MainService;
import com.gallevex.utils.MD5;

import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import java.util.function.BooleanSupplier;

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

    /** Runs what the network threads posted to the main looper until cond holds (10 s at most). */
    public static void until(BooleanSupplier cond) throws InterruptedException {
        long deadline = System.nanoTime() + 10_000_000_000L;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (cond.getAsBoolean()) return;
            if (System.nanoTime() > deadline) throw new AssertionError("timed out");
            Thread.sleep(10);
        }
    }
}
