/*
 * Each test starts a stub backend, saves a login with Backend.logIn and builds one screen from its
 * intent extras. It then waits with Backend.until for list rows or toasts, and where a change is
 * expected it reads the server's store. List contents are read through Backend.texts on each
 * screen's RecyclerView. The two edit tests go through MaterialUpActivity, first wait for the
 * loaded material, then check its store row after saving.
 */
package com.gallevex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.dornenia.framework.activities.StartActivity;
import com.gallevex.R;
import com.gallevex.testing.Backend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import stubserver.BackendServer;

/** A student's teaching tab, and a teacher attaching a material to a course. */
@RunWith(RobolectricTestRunner.class)
public class CourseMaterialTest {
    private BackendServer server;

    @Before
    public void start() throws Exception {
        server = Backend.start();
    }

    @After
    public void stop() throws InterruptedException {
        Backend.stop(server);
    }

    @Test
    public void aStudentsTeachingTabListsTheCoursesBought() throws Exception {
        Backend.logIn("13800000001", "123456");
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // Home is reached through the start screen, with the intent it routes to.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, Backend.nextStarted(start)).setup().visible().get();
        Backend.click(main.findViewById(R.id.rl_main_teaching));
        RecyclerView courses = main.findViewById(R.id.fteaching_courseList);
        // The test waits until the adapter exists and holds exactly two courses.
        Backend.until(() -> courses.getAdapter() != null && courses.getAdapter().getItemCount() == 2);
        // For this user the add-course control must not be visible.
        assertTrue(main.findViewById(R.id.fteaching_addCourse).getVisibility() != android.view.View.VISIBLE);
    }

    @Test
    public void aTeacherAttachesAMaterialToACourse() throws Exception {
        Backend.logIn("13800000002", "123456");
        // The "id" extra names course 12, and the pick list must show exactly one material row.
        MaterialOfTeacherActivity pick = Robolectric.buildActivity(MaterialOfTeacherActivity.class,
                new Intent().putExtra("id", "12")).setup().visible().get();
        RecyclerView rows = pick.findViewById(R.id.materialList_recyclerView);
        Backend.until(() -> rows.getChildCount() == 1);
        Backend.click(rows.getChildAt(0));
        // the list's progress dialog may come back over the confirmation when the list reloads
        Backend.click(ShadowDialog.getShownDialogs().stream().filter(d -> d.findViewById(R.id.submit) != null)
                .findFirst().get().findViewById(R.id.submit));
        // The store's material 1 must list course "12" among its courseIds.
        Backend.until(() -> ((List<?>) server.store.find("materials", "1").get("courseIds")).contains("12"));
        Backend.until(() -> "课程添加成功".equals(Backend.lastToast()));
    }

    @Test
    public void aTeachersCoursesAndMaterialsAreListed() throws Exception {
        Backend.logIn("13800000001", "123456");
        // Both screens take the extras id "2" and type "0" as strings.
        TCourseListActivity courses = Robolectric.buildActivity(TCourseListActivity.class,
                new Intent().putExtra("id", "2").putExtra("type", "0")).setup().visible().get();
        RecyclerView courseRows = courses.findViewById(R.id.materialList_recyclerView);
        Backend.until(() -> Backend.texts(courseRows).contains("数据结构一对一"));
        TMaterialListActivity materials = Robolectric.buildActivity(TMaterialListActivity.class,
                new Intent().putExtra("id", "2").putExtra("type", "0")).setup().visible().get();
        RecyclerView materialRows = materials.findViewById(R.id.materialList_recyclerView);
        Backend.until(() -> Backend.texts(materialRows).contains("数据结构真题精讲"));
    }

    @Test
    public void theMoreListsOfTheTeachingTabShowTheWholeList() throws Exception {
        Backend.logIn("13800000002", "123456");
        TeachingActivity mine = Robolectric.buildActivity(TeachingActivity.class,
                new Intent().putExtra("title", "我的课程").putExtra("type", 3)).setup().visible().get();
        // This screen's list uses the id complaintList_recyclerView.
        RecyclerView list = mine.findViewById(R.id.complaintList_recyclerView);
        Backend.until(() -> Backend.texts(list).contains("计算机考研大课"));
    }

    @Test
    public void aTeacherEditsAnUploadedMaterial() throws Exception {
        Backend.logIn("13800000002", "123456");
        MaterialUpActivity up = Robolectric.buildActivity(MaterialUpActivity.class,
                new Intent().putExtra("id", "1")).setup().visible().get();
        android.widget.EditText intro = up.findViewById(R.id.materialUp_introduction);
        // The material's loaded introduction fills the field. The test waits for it before
        // editing, so that the reply cannot overwrite the typed text.
        Backend.until(() -> "历年真题与讲解".equals(intro.getText().toString()));
        intro.setText("");
        // An empty introduction is refused locally, so the toast is checked at once with no wait.
        Backend.click(up.findViewById(R.id.materialUp_commit));
        assertEquals("资料简介不能为空", Backend.lastToast());
        intro.setText("新增 2026 真题");
        // the priced material is made free
        Backend.click(up.findViewById(R.id.materialUp_isFree));
        Backend.click(up.findViewById(R.id.materialUp_commit));
        Backend.until(() -> org.robolectric.shadows.ShadowToast.showedToast("资料设置成功"));
        assertEquals("新增 2026 真题", server.store.find("materials", "1").str("introduction"));
        // Once saved as free, the material's price in the store is "0".
        assertEquals("0", server.store.find("materials", "1").str("price"));
    }
    @Test
    public void aNewCoverIsTheMaterialsCoverAfterSaving() throws Exception {
        Backend.logIn("13800000002", "123456");
        MaterialUpActivity up = Robolectric.buildActivity(MaterialUpActivity.class,
                new Intent().putExtra("id", "1")).setup().visible().get();
        android.widget.EditText intro = up.findViewById(R.id.materialUp_introduction);
        Backend.until(() -> "历年真题与讲解".equals(intro.getText().toString()));
        Backend.click(up.findViewById(R.id.materialUp_cover));
        // The cover button opens a chooser, and the test picks the album entry by its text.
        Backend.click(Backend.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从相册选择"));
        android.app.Dialog uploading = ShadowDialog.getLatestDialog();
        // The test waits for exactly one upload request and for the upload dialog to close before
        // it saves.
        Backend.until(() -> server.hits("user/upload_picture") == 1 && !uploading.isShowing());
        Backend.click(up.findViewById(R.id.materialUp_commit));
        Backend.until(() -> org.robolectric.shadows.ShadowToast.showedToast("资料设置成功"));
        String cover = server.store.find("materials", "1").str("coverUrl");
        // The new cover URL must be served under files/ and must no longer be the old
        // material1.png. The value is passed as the message shown on failure.
        assertTrue(cover, cover.startsWith(server.baseUrl() + "files/") && !cover.endsWith("material1.png"));
    }
}
