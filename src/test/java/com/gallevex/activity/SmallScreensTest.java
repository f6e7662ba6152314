/*
 * Checks screens that need little setup, each built from an intent or from none after @Before has
 * logged in against a fresh stub server. Assertions read views or the WebView shadow directly; the
 * last test only checks that each listed screen builds and has a content view.
 */
package com.gallevex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.gallevex.R;
import com.gallevex.beans.CommandBean;
import com.gallevex.beans.TeacherBean;
import com.gallevex.testing.Backend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import stubserver.BackendServer;

/** Screens that show little: about, the web page, the course collection, and the screens nothing starts. */
@RunWith(RobolectricTestRunner.class)
public class SmallScreensTest {
    private BackendServer server;

    @Before
    public void start() throws Exception {
        server = Backend.start();
        // Every test starts logged in, so screens that read the current user find one.
        Backend.logIn("13800000001", "123456");
    }

    @After
    public void stop() throws InterruptedException {
        Backend.stop(server);
    }

    @Test
    public void aboutShowsTheVersionAndTheWebPageLoadsItsAddress() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().visible().get();
        assertEquals("版本:1.0", ((TextView) about.findViewById(R.id.about_version)).getText().toString());
        assertTrue(about.findViewById(R.id.about_version).isShown());
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class,
                new Intent().putExtra("id", "http://127.0.0.1/page.html")).setup().get();
        // The web screen loads the "id" extra as its URL, and the shadow records the last URL
        // loaded.
        assertEquals("http://127.0.0.1/page.html", shadowOf(web.webView).getLastLoadedUrl());
    }

    @Test
    public void theCourseCollectionListsTheCoursesItIsGiven() throws Exception {
        // All three beans share id "12" and differ only in title, so the rows are told apart by
        // text; each gets an empty TeacherBean.
        ArrayList<CommandBean> courses = new ArrayList<>();
        for (String title : new String[]{"甲课", "乙课", "丙课"}) {
            CommandBean c = new CommandBean();
            c.setId("12");
            c.setTitle(title);
            c.setTeacher(new TeacherBean());
            courses.add(c);
        }
        // The screen builds its rows only from the CourseList extra.
        RecommendCourseActivity list = Robolectric.buildActivity(RecommendCourseActivity.class,
                new Intent().putExtra("CourseList", courses)).setup().visible().get();
        // The list has no id lookup here; it is the first RecyclerView in the window.
        RecyclerView rows = Backend.findFirst(list.getWindow().getDecorView(), RecyclerView.class);
        Backend.until(() -> rows.getChildCount() == 3);
        // Row 1 shows the second title, so rows keep the order of the list that was passed in.
        assertTrue(Backend.texts(rows.getChildAt(1)).contains("乙课"));
    }

    @Test
    public void theScreensNothingStartsOpenWithTheirLayouts() {
        // Each screen is built with no extras; a throw in setup fails the test, and the simple
        // name labels a failed assertion.
        for (Class<? extends Activity> screen : java.util.List.of(LivePlayerActivity.class, VideoPlayActivity.class,
                MvideoDetailActivity.class, MLVBGroupPlayerActivity.class, WelecomeActivity.class, ContactUsActivity.class)) {
            Activity a = Robolectric.buildActivity(screen).setup().get();
            assertTrue(screen.getSimpleName(), a.getWindow().getDecorView().findViewById(android.R.id.content) != null);
        }
    }
}
