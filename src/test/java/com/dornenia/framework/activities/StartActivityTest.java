/*
 * These tests run StartActivity under Robolectric against a stub backend that is started before
 * each test and stopped after it, and they check which activity it starts next. The first-run case
 * advances the main looper by hand to bound the delay before login opens, and it checks that the
 * first-run flag is stored afterwards. The later-run cases either save a login through
 * Backend.logIn or set the flag directly. They then wait through next for the routed intent, and a
 * restarted server no longer knows a saved session.
 */
package com.dornenia.framework.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.dornenia.framework.utils.PreferencesUtils;
import com.gallevex.activity.LoginActivity;
import com.gallevex.activity.MainActivity;
import com.gallevex.testing.Backend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import stubserver.BackendServer;

/** The start job: the launcher's routing to the login screen or the home screen. */
@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {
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
     * This polls through Backend.until until the shadow has a queued start, then removes that
     * start from the queue. Because the peek leaves the intent in place, the get that follows is
     * always non-null.
     */
    private static Intent next(StartActivity activity) throws InterruptedException {
        Backend.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void firstRunOpensLoginAfterOneSecondAndClearsTheFlag() throws Exception {
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        // At 900 ms of looper time login must not be started yet, and at 1100 ms (200 more) it
        // must be. This places the delay between the two.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
        assertNull(shadowOf(activity).peekNextStartedActivity());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The default passed is true, so reading false proves that the flag was written and is not
        // simply absent.
        assertFalse(PreferencesUtils.getBoolean(RuntimeEnvironment.getApplication(), StartActivity.ISFIRSTRUN, true));
    }

    @Test
    public void laterRunWithALoginTheServerAcceptsOpensHome() throws Exception {
        Backend.logIn("13800000001", "123456");
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        Intent home = next(activity);
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // Setting up home with the routed intent checks that it opens without throwing.
        Robolectric.buildActivity(MainActivity.class, home).setup();
    }

    @Test
    public void laterRunWithALoginTheServerNoLongerKnowsOpensLogin() throws Exception {
        Backend.logIn("13800000001", "123456");
        // The field takes the new server so that @After stops the one that is actually running.
        server = Backend.restart(server);
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        assertEquals(LoginActivity.class.getName(), next(activity).getComponent().getClassName());
    }

    @Test
    public void laterRunWithoutSavedLoginOpensLogin() throws Exception {
        PreferencesUtils.putBoolean(RuntimeEnvironment.getApplication(), StartActivity.ISFIRSTRUN, false);
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        assertEquals(LoginActivity.class.getName(), next(activity).getComponent().getClassName());
    }
}
