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
    public void stop() {
        server.close();
    }

    @Test
    public void aStudentsTeachingTabListsTheCoursesBought() throws Exception {
        Backend.logIn("13800000001", "123456");
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, Backend.nextStarted(start)).setup().visible().get();
        Backend.click(main.findViewById(R.id.rl_main_teaching));
        RecyclerView courses = main.findViewById(R.id.fteaching_courseList);
        Backend.until(() -> courses.getAdapter() != null && courses.getAdapter().getItemCount() == 2);
        assertTrue(main.findViewById(R.id.fteaching_addCourse).getVisibility() != android.view.View.VISIBLE);
    }

    @Test
    public void aTeacherAttachesAMaterialToACourse() throws Exception {
        Backend.logIn("13800000002", "123456");
        MaterialOfTeacherActivity pick = Robolectric.buildActivity(MaterialOfTeacherActivity.class,
                new Intent().putExtra("id", "12")).setup().visible().get();
        RecyclerView rows = pick.findViewById(R.id.materialList_recyclerView);
        Backend.until(() -> rows.getChildCount() == 1);
        Backend.click(rows.getChildAt(0));
        Backend.click(ShadowDialog.getLatestDialog().findViewById(R.id.submit));
        Backend.until(() -> ((List<?>) server.store.find("materials", "1").get("courseIds")).contains("12"));
        Backend.until(() -> "课程添加成功".equals(Backend.lastToast()));
    }
}
