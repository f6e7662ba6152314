/*
 * Drives the teaching screens in Robolectric against a local test server that is started before
 * each test and stopped after it, so each test begins from the server's initial store. Each test
 * logs a phone number in and builds the screen it needs: either the main screen, from the intent
 * the launch screen started, or the course editor directly, with an id extra when an existing
 * course is edited. It then taps and types through the Backend helpers and checks both the views
 * and the rows the server stored. The editor tests share toDecember2026, which pages the editor's
 * calendar to the month that holds course 12's class time.
 */
package com.gallevex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.dornenia.framework.activities.StartActivity;
import com.gallevex.R;
import com.gallevex.testing.Backend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import stubserver.BackendServer;
import stubserver.Store;

/** The teaching tab, and courses that teachers publish and students then see. */
@RunWith(RobolectricTestRunner.class)
public class TeachingTest {
    /**
     * Recreated in start for each test, so rows that one test adds or changes are never seen by
     * the next; tests read server.store to check what the screens sent.
     */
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
     * Returns the controller rather than the activity so a test can drive lifecycle steps later.
     * The main screen is built from the intent the launch screen started after the login, as it
     * opens after app start-up.
     */
    private ActivityController<MainActivity> home(String phone) throws Exception {
        Backend.logIn(phone, "123456");
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        return Robolectric.buildActivity(MainActivity.class, Backend.nextStarted(start)).setup().visible();
    }

    @Test
    public void aTeacherPublishesAOneToOneCourseThatThenShowsOnTheTeachingTab() throws Exception {
        // Phone 13800000002 is the teacher account here; the checks below expect it to own two
        // courses and to have one buyer shown on the teaching tab.
        ActivityController<MainActivity> controller = home("13800000002");
        MainActivity main = controller.get();
        Backend.click(main.findViewById(R.id.rl_main_teaching));
        RecyclerView mine = main.findViewById(R.id.fteaching_MyCourseList);
        // Guards a null adapter before counting, since the list may have no adapter yet when the
        // tab is first shown.
        Backend.until(() -> mine.getAdapter() != null && mine.getAdapter().getItemCount() == 2);
        RecyclerView students = main.findViewById(R.id.fteaching_studentList);
        Backend.until(() -> Backend.texts(students).contains("购买课程:数据结构一对一"));
        // Counts exact matches, so a buyer listed twice in the student list fails the test.
        assertEquals(1, Backend.texts(students).stream().filter("student1"::equals).count());
        assertTrue(students.isShown() && mine.isShown());
        Backend.click(main.findViewById(R.id.fteaching_addCourse));
        // The add button starts the editor; building it from that started intent runs the editor
        // as the tap would have opened it.
        CourseUpActivity up = Robolectric.buildActivity(CourseUpActivity.class, Backend.nextStarted(main)).setup().visible().get();

        // Commit is first tried with nothing filled in, to check the order of the checks: a
        // missing name is reported before a missing introduction.
        Backend.click(up.findViewById(R.id.courseUp_commit));
        assertEquals("课程名称不能为空", Backend.lastToast());
        // The name is not typed into the screen but set through a dialog; the latest shown dialog
        // is the one this tap opened.
        Backend.click(up.findViewById(R.id.courseUp_nameModify));
        Dialog name = ShadowDialog.getLatestDialog();
        ((EditText) name.findViewById(R.id.dialogInput)).setText("操作系统一对一");
        Backend.click(name.findViewById(R.id.dialogSave));
        Backend.click(up.findViewById(R.id.courseUp_commit));
        assertEquals("课程简介不能为空", Backend.lastToast());
        ((EditText) up.findViewById(R.id.courseUp_introduce)).setText("进程与内存管理");
        ((EditText) up.findViewById(R.id.courseUp_price)).setText("120");
        // One tap on the duration plus button; the stored durationMax of 3 below is what the
        // editor sends after this single step.
        Backend.click(up.findViewById(R.id.courseUp_durationAdd1));
        Backend.click(up.findViewById(R.id.courseUp_commit));
        // The store starts with two courses, so a third row means the commit reached the server,
        // and index 2 is that new row.
        Backend.until(() -> server.store.all("courses").size() == 3);
        Backend.until(() -> "课程设置成功".equals(Backend.lastToast()));
        Store.Row course = server.store.all("courses").get(2);
        assertEquals("操作系统一对一", course.str("title"));
        assertEquals("TUTOR", course.str("courseType"));
        assertEquals("120", course.str("price"));
        assertEquals("3", course.str("durationMax"));
        assertEquals("2", course.str("teacherId"));

        // Pausing and resuming the main screen must reload the teaching list, which then shows the
        // new course as its third item.
        controller.pause().resume();
        Backend.until(() -> mine.getAdapter().getItemCount() == 3);
    }

    @Test
    public void editingACourseLoadsWhatWasSaved() throws Exception {
        Backend.logIn("13800000002", "123456");
        // The id extra 1 opens the editor on existing course 1, whose fields are filled from the
        // server's answer.
        CourseUpActivity up = Robolectric.buildActivity(CourseUpActivity.class,
                new android.content.Intent().putExtra("id", "1")).setup().visible().get();
        TextView name = up.findViewById(R.id.courseUp_name);
        // The field checks wait on the name first, because the loaded values arrive after setup
        // returns.
        Backend.until(() -> "数据结构一对一".equals(name.getText().toString()));
        assertTrue(up.findViewById(R.id.courseUp_introduce).isShown());
        assertEquals("一对一辅导数据结构", ((EditText) up.findViewById(R.id.courseUp_introduce)).getText().toString());
        assertEquals("10", ((TextView) up.findViewById(R.id.courseUp_duration1)).getText().toString());
        ((EditText) up.findViewById(R.id.courseUp_introduce)).setText("树与图专项");
        // Saving an edit must update row 1 in place; the size check below shows that no second row
        // was added.
        Backend.click(up.findViewById(R.id.courseUp_commit));
        Backend.until(() -> "树与图专项".equals(server.store.find("courses", "1").str("introduction")));
        assertTrue(server.store.all("courses").size() == 2);
    }

    @Test
    public void aLargeClassIsPublishedWithAClassTimeOnTheChosenDay() throws Exception {
        Backend.logIn("13800000002", "123456");
        // Built with no extras, so the editor starts on a new course.
        CourseUpActivity up = Robolectric.buildActivity(CourseUpActivity.class).setup().visible().get();
        Backend.click(up.findViewById(R.id.courseUp_nameModify));
        Dialog name = ShadowDialog.getLatestDialog();
        ((EditText) name.findViewById(R.id.dialogInput)).setText("数学大课");
        Backend.click(name.findViewById(R.id.dialogSave));
        ((EditText) up.findViewById(R.id.courseUp_introduce)).setText("高数串讲");
        // Switches the editor to the large-class type, which uses the calendar to pick class days.
        Backend.click(up.findViewById(R.id.courseUp_one2MoreBtn));
        // today, in the calendar
        String day = String.valueOf(java.util.Calendar.getInstance().get(java.util.Calendar.DAY_OF_MONTH));
        android.view.View calendar = up.findViewById(R.id.calendarView);
        // Tapping a day adds one class-time row for that day to the row container checked next.
        Backend.click(Backend.withText(calendar, day));
        android.view.ViewGroup rows = up.findViewById(R.id.courseUp_courseItemConteainer);
        Backend.until(() -> rows.getChildCount() == 1);
        assertTrue(rows.isShown());
        ((TextView) rows.getChildAt(0).findViewById(R.id.viewAddCourse_name)).setText("第一讲");
        // One step up on the row's end time; the saved times asserted below are what the row holds
        // after this single step.
        Backend.click(rows.getChildAt(0).findViewById(R.id.viewAddCourse_timeEndAdd));
        Backend.click(up.findViewById(R.id.courseUp_commit));
        Backend.until(() -> server.store.all("courses").size() == 3);
        Store.Row course = server.store.all("courses").get(2);
        assertEquals("LARGECLASS", course.str("courseType"));
        // The schedule is stored as a list of maps; its first entry is the row added above.
        java.util.Map<?, ?> time = (java.util.Map<?, ?>) ((java.util.List<?>) course.get("schedule")).get(0);
        // The expected date is formatted from the current clock, as is the tapped day, and the
        // stored values are that date followed by the time with seconds.
        String today = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
        assertEquals("第一讲", time.get("name"));
        assertEquals(today + " 14:30:00", time.get("start"));
        assertEquals(today + " 15:00:00", time.get("end"));
    }

    @Test
    public void aLargeClassWhosePriceAloneIsEditedKeepsItsClassTimes() throws Exception {
        Backend.logIn("13800000002", "123456");
        // Course 12 is a large class priced 300 with one class time on day 20 of December 2026.
        CourseUpActivity up = Robolectric.buildActivity(CourseUpActivity.class,
                new android.content.Intent().putExtra("id", "12")).setup().visible().get();
        EditText price = up.findViewById(R.id.courseUp_price);
        Backend.until(() -> "300".equals(price.getText().toString()));
        // Only the price changes; the schedule checks below show that a commit made without
        // opening any day still sends the stored class time unchanged.
        price.setText("350");
        Backend.click(up.findViewById(R.id.courseUp_commit));
        Backend.until(() -> "350".equals(server.store.find("courses", "12").str("price")));
        java.util.Map<?, ?> time = (java.util.Map<?, ?>) ((java.util.List<?>) server.store.find("courses", "12").get("schedule")).get(0);
        assertEquals("2026-12-20 19:00:00", time.get("start"));
        assertEquals("2026-12-20 21:00:00", time.get("end"));
    }
    private static android.view.View toDecember2026(CourseUpActivity up) {
        java.util.Calendar now = java.util.Calendar.getInstance();
        // Months are counted as year times 12 plus the zero-based month, so the target is
        // 2026*12+11. A clock three months earlier gives 3 taps on next, a later clock gives a
        // negative count and that many taps on previous, and the same month gives none.
        int months = 2026 * 12 + 11 - (now.get(java.util.Calendar.YEAR) * 12 + now.get(java.util.Calendar.MONTH));
        for (int i = 0; i < Math.abs(months); i++) {
            Backend.click(up.findViewById(months > 0 ? R.id.courseUp_monthNext : R.id.courseUp_monthPre));
        }
        // The calendar view is returned so Backend.withText can find a day cell inside it.
        return up.findViewById(R.id.calendarView);
    }

    @Test
    public void classTimesShownAgainKeepTheirTimes() throws Exception {
        Backend.logIn("13800000002", "123456");
        @SuppressWarnings("unchecked")
        java.util.List<Object> schedule = (java.util.List<Object>) server.store.find("courses", "12").get("schedule");
        java.util.Map<String, Object> fifth = new java.util.LinkedHashMap<>();
        fifth.put("id", "22");
        fifth.put("name", "第二讲");
        fifth.put("start", "2026-12-05 08:00:00");
        fifth.put("end", "2026-12-05 09:30:00");
        schedule.add(fifth);
        CourseUpActivity up = Robolectric.buildActivity(CourseUpActivity.class,
                new android.content.Intent().putExtra("id", "12")).setup().visible().get();
        Backend.until(() -> "300".equals(((EditText) up.findViewById(R.id.courseUp_price)).getText().toString()));
        android.view.View calendar = toDecember2026(up);
        android.view.ViewGroup rows = up.findViewById(R.id.courseUp_courseItemConteainer);
        // Day 20 holds the 19:00 to 21:00 time, which the row shows when that day is tapped.
        Backend.click(Backend.withText(calendar, "20"));
        assertEquals("19:00", ((TextView) rows.getChildAt(0).findViewById(R.id.viewAddCourse_timeStar)).getText().toString());
        assertEquals("21:00", ((TextView) rows.getChildAt(0).findViewById(R.id.viewAddCourse_timeEnd)).getText().toString());
        // Extends the day-20 end by one step before switching to another day.
        Backend.click(rows.getChildAt(0).findViewById(R.id.viewAddCourse_timeEndAdd));
        // Switching to day 5 shows the added second time in the same row slot.
        Backend.click(Backend.withText(calendar, "5"));
        assertEquals("第二讲", ((TextView) rows.getChildAt(0).findViewById(R.id.viewAddCourse_name)).getText().toString());
        assertEquals("08:00", ((TextView) rows.getChildAt(0).findViewById(R.id.viewAddCourse_timeStar)).getText().toString());
        // Coming back to day 20 must show the edited end, 21:30, and not the loaded 21:00.
        Backend.click(Backend.withText(calendar, "20"));
        assertEquals("21:30", ((TextView) rows.getChildAt(0).findViewById(R.id.viewAddCourse_timeEnd)).getText().toString());
        Backend.click(up.findViewById(R.id.courseUp_commit));
        // The editor finishing is the signal that the save has answered.
        Backend.until(() -> up.isFinishing());
        java.util.Map<String, String> saved = new java.util.HashMap<>();
        // Maps each saved start to its end so each time can be checked by its start; concatenating
        // with an empty string turns a null into text instead of throwing.
        for (Object t : schedule) saved.put(((java.util.Map<?, ?>) t).get("start") + "", ((java.util.Map<?, ?>) t).get("end") + "");
        // Two entries mean the edit replaced the day-20 time instead of adding a third.
        assertEquals(2, schedule.size());
        assertEquals("2026-12-20 21:30:00", saved.get("2026-12-20 19:00:00"));
        assertEquals("2026-12-05 09:30:00", saved.get("2026-12-05 08:00:00"));
    }

    @Test
    public void aDeletedClassTimeIsGoneAfterSaving() throws Exception {
        Backend.logIn("13800000002", "123456");
        CourseUpActivity up = Robolectric.buildActivity(CourseUpActivity.class,
                new android.content.Intent().putExtra("id", "12")).setup().visible().get();
        Backend.until(() -> "300".equals(((EditText) up.findViewById(R.id.courseUp_price)).getText().toString()));
        android.view.ViewGroup rows = up.findViewById(R.id.courseUp_courseItemConteainer);
        Backend.click(Backend.withText(toDecember2026(up), "20"));
        // For a time loaded from the server, the row's operate button reads delete.
        TextView operate = rows.getChildAt(0).findViewById(R.id.viewAddCourse_oprate);
        assertEquals("删除", operate.getText().toString());
        Backend.click(operate);
        Backend.click(up.findViewById(R.id.courseUp_commit));
        Backend.until(() -> up.isFinishing());
        // Course 12's only class time was deleted, so the saved schedule list is empty.
        assertTrue(((java.util.List<?>) server.store.find("courses", "12").get("schedule")).isEmpty());
    }

    @Test
    public void loweringAClassTimesEndMovesItsStartBefore() throws Exception {
        Backend.logIn("13800000002", "123456");
        CourseUpActivity up = Robolectric.buildActivity(CourseUpActivity.class).setup().visible().get();
        Backend.click(up.findViewById(R.id.courseUp_one2MoreBtn));
        String day = String.valueOf(java.util.Calendar.getInstance().get(java.util.Calendar.DAY_OF_MONTH));
        Backend.click(Backend.withText(up.findViewById(R.id.calendarView), day));
        android.view.View row = ((android.view.ViewGroup) up.findViewById(R.id.courseUp_courseItemConteainer)).getChildAt(0);
        // One step down on the end time; the expected start of 13:30, before the end of 14:00,
        // shows that the start moves along with the end.
        Backend.click(row.findViewById(R.id.viewAddCourse_timeEndDel));
        assertEquals("13:30", ((TextView) row.findViewById(R.id.viewAddCourse_timeStar)).getText().toString());
        assertEquals("14:00", ((TextView) row.findViewById(R.id.viewAddCourse_timeEnd)).getText().toString());
    }
}
