/*
 * Drives the home tab and the screens it opens against a test server restarted for each test. Most
 * tests log in as phone 13800000001 through home(); the logged-out and badge tests build the main
 * screen themselves. Checks read the loaded lists and texts. For taps that open another screen,
 * they take the started intent from Backend.nextStarted and check its target class and extras, and
 * a screen that must load is then built from that intent.
 */
package com.gallevex.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.dornenia.framework.activities.StartActivity;
import com.gallevex.R;
import com.gallevex.activity.LoginActivity;
import com.gallevex.activity.MainActivity;
import com.gallevex.activity.MaterialDetailActivity;
import com.gallevex.activity.MaterialListActivity;
import com.gallevex.activity.SearchActivity;
import com.gallevex.activity.TeacherDetailActivity;
import com.gallevex.activity.TeacherListActivity;
import com.gallevex.testing.Backend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.BackendServer;

/** The home tab: wishes, banners, recommendations, the shortcuts, the lists and search. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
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
     * Logs in, then builds the main screen from the intent the launch screen started, as the app
     * does after start-up.
     */
    private MainActivity home() throws Exception {
        Backend.logIn("13800000001", "123456");
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        return Robolectric.buildActivity(MainActivity.class, Backend.nextStarted(start)).setup().visible().get();
    }

    /**
     * Gives -1 while the list has no adapter, so the waiting checks can compare counts without a
     * null check of their own.
     */
    private static int count(RecyclerView list) {
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    @Test
    public void homeShowsTheWishesTheRecommendationsAndTheBanners() throws Exception {
        MainActivity main = home();
        TextView wishes = main.findViewById(R.id.fhome_tvWishes);
        // The wish text holds the user's school and major once the wishes have loaded.
        Backend.until(() -> wishes.getText().toString().contains("示例大学"));
        assertTrue(wishes.getText().toString().contains("计算机科学与技术"));
        assertEquals("查看志愿", ((TextView) main.findViewById(R.id.fhome_tvAddWish)).getText().toString());
        RecyclerView materials = main.findViewById(R.id.fhome_materialList);
        Backend.until(() -> count(materials) == 2);
        RecyclerView teachers = main.findViewById(R.id.fhome_teachersList);
        // one large class, then the two teachers
        Backend.until(() -> count(teachers) == 3 && teachers.getChildCount() > 0);
        assertTrue(Backend.texts(teachers.getChildAt(0)).contains("计算机考研大课"));
        assertTrue(teachers.isShown());
        Backend.until(() -> Backend.texts(teachers).contains("考研总分 410分"));

        // The banner view's first child is its ViewPager; its first page opens the detail screen
        // of teacher 2.
        ViewPager banner = (ViewPager) ((ViewGroup) main.findViewById(R.id.xbanner)).getChildAt(0);
        // Waits for three pages and at least one laid-out child, since that child is what gets
        // clicked.
        Backend.until(() -> banner.getAdapter() != null && banner.getAdapter().getCount() == 3 && banner.getChildCount() > 0);
        Backend.click(banner.getChildAt(0));
        Intent teacher = Backend.nextStarted(main);
        assertEquals(TeacherDetailActivity.class.getName(), teacher.getComponent().getClassName());
        assertEquals("2", teacher.getStringExtra("id"));
    }

    @Test
    public void theMoreLinksListMaterialsAndTeachers() throws Exception {
        MainActivity main = home();
        // The material list is started from home, and tapping its first row opens material 1.
        Backend.click(main.findViewById(R.id.fhome_tvMoreMaterial));
        MaterialListActivity materials = Robolectric.buildActivity(MaterialListActivity.class, Backend.nextStarted(main)).setup().visible().get();
        RecyclerView list = materials.findViewById(R.id.materialList_recyclerView);
        Backend.until(() -> list.getChildCount() == 2);
        Backend.click(list.getChildAt(0));
        Intent detail = Backend.nextStarted(materials);
        assertEquals(MaterialDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1", detail.getStringExtra("id"));

        // Main is still the screen that starts the teacher list, so its next started intent is the
        // one this tap made.
        Backend.click(main.findViewById(R.id.fhome_tvMoreTeachers));
        TeacherListActivity teachers = Robolectric.buildActivity(TeacherListActivity.class, Backend.nextStarted(main)).setup().visible().get();
        RecyclerView seniors = teachers.findViewById(R.id.materialList_recyclerView);
        Backend.until(() -> count(seniors) >= 2);
    }

    @Test
    public void searchFindsMaterialsAndTeachersAndNeedsAKeyword() throws Exception {
        MainActivity main = home();
        Backend.click(main.findViewById(R.id.fhome_llSearch));
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, Backend.nextStarted(main)).setup().visible().get();
        ViewGroup hot = search.findViewById(R.id.search_hotKeys);
        // Two hot keywords are shown before any search.
        Backend.until(() -> hot.getChildCount() == 2);
        EditText box = search.findViewById(R.id.search_etSearch);
        // Enter on an empty box must be refused with the empty-keyword toast.
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        assertEquals("搜索关键字不能为空", Backend.lastToast());

        box.setText("数据结构");
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        TextView found = search.findViewById(R.id.search_tvMaterialCount);
        // For this keyword the material count reads one result and the teacher count reads zero.
        Backend.until(() -> "资料 1 条结果".equals(found.getText().toString()));
        assertTrue(search.findViewById(R.id.search_materialList).isShown());
        assertEquals("讲师 0 条结果", ((TextView) search.findViewById(R.id.search_tvTeacherCount)).getText().toString());
    }

    @Test
    public void theTeachingAndMessageTabsAskForLoginWhenLoggedOut() throws Exception {
        // Built without logging in, so both tabs must send the user to the login screen.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The result is dropped, so the checks below read only intents started by the tab taps.
        Backend.nextStarted(main);
        Backend.click(main.findViewById(R.id.rl_main_teaching));
        assertEquals(LoginActivity.class.getName(), Backend.nextStarted(main).getComponent().getClassName());
        Backend.click(main.findViewById(R.id.rl_main_message));
        assertEquals(LoginActivity.class.getName(), Backend.nextStarted(main).getComponent().getClassName());
    }

    @Test
    public void aTeachersUnhandledAppointmentsShowOnTheBadgeAndFromWhereSwitchesTab() throws Exception {
        // An unhandled appointment sent to teacher 2 is inserted before login, so the main
        // screen's first load can count it.
        stubserver.Store.Row a = new stubserver.Store.Row();
        a.put("senderId", "1");
        a.put("senderName", "student1");
        a.put("teacherId", "2");
        a.put("courseId", "1");
        a.put("courseName", "数据结构一对一");
        a.put("appointDate", 1893456000000L);
        a.put("sendDate", 1767225600000L);
        a.put("type", "UNHANDLED");
        server.store.insert("appointments", a);
        Backend.logIn("13800000002", "123456");
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        org.robolectric.android.controller.ActivityController<MainActivity> home =
                Robolectric.buildActivity(MainActivity.class, Backend.nextStarted(start)).setup().visible();
        TextView badge = home.get().findViewById(R.id.tv_Msg_Tips);
        // The badge must be visible and read 1, the number of such appointments.
        Backend.until(() -> badge.getVisibility() == View.VISIBLE && "1".equals(badge.getText().toString()));

        // A new intent with fromWhere 3 reaches the running screen through onNewIntent and must
        // select the mine tab.
        home.newIntent(new Intent().putExtra("fromWhere", 3));
        Backend.until(() -> home.get().findViewById(R.id.main_mine).isSelected());
    }
}
