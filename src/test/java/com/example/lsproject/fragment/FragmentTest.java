/*
 * Exercises fragments shared between host screens: the course-state tabs of 研修学习 and the homework,
 * exam and personal tabs of 学生自主学习. The picker screens answer by local broadcast. `pick` sends
 * that broadcast itself and then lets the app settle, which feeds a chosen paper or range straight
 * into the fragments. `in` reaches a view inside a given fragment class when two fragments share
 * an id.
 */
package com.example.lsproject.fragment;

import static com.example.lsproject.activity.zxzy.ZxzyTest.as;
import static com.example.lsproject.activity.zxzy.ZxzyTest.sent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import com.example.lsproject.R;
import com.example.lsproject.activity.jszzxx.JszzxxActivity;
import com.example.lsproject.activity.yxxx.YanXiuDetailsActivity;
import com.example.lsproject.activity.yxxx.YanXiuStudyActivity;
import com.example.lsproject.testing.AppDriver;
import com.example.lsproject.testing.Backend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The shared fragments on their hosts: 研修学习 course lists and the teacher's 学生自主学习 tabs. */
@RunWith(RobolectricTestRunner.class)
public class FragmentTest {
    /**
     * Action of the local broadcast the fragments receive with a picked paper or range.
     */
    private static final String PICKED = "android.intent.action.Jszzxx1Fragment.CART_BROADCAST";

    @Before
    public void clearRequests() {
        Backend.server().requests.clear();
    }

    private static AppDriver courses() {
        return as("teacher", YanXiuStudyActivity.class, "title", "研修学习");
    }

    /** What a picker screen hands back: data "0" a paper, "1" a range, for typeurl "1" (homework) or "0" (exam). */
    private static void pick(AppDriver app, String data, String typeurl, String path, String key, String value) {
        // Sent through LocalBroadcastManager, so only receivers registered there see it. settle
        // lets them run before the test continues.
        Intent intent = new Intent(PICKED).putExtra("data", data).putExtra("typeurl", typeurl).putExtra("path", path).putExtra(key, value);
        LocalBroadcastManager.getInstance(app.activity()).sendBroadcast(intent);
        app.settle();
    }

    /**
     * Returns the view with this id inside the first attached fragment of the given class. It
     * throws an AssertionError naming the class when none is attached.
     */
    private static View in(AppDriver app, Class<?> page, int id) {
        for (Fragment f : ((FragmentActivity) app.activity()).getSupportFragmentManager().getFragments()) {
            if (page.isInstance(f)) return f.getView().findViewById(id);
        }
        throw new AssertionError(page.getSimpleName());
    }

    @Test
    public void courseTabsListByStateAndOpenOnlyOpenCourses() {
        // All four state tabs request page 1 with state 0 to 3. Row 1 is not an open course, so
        // clicking it starts no screen. Row 0 opens course 61 with status 0.
        AppDriver app = courses();
        for (String state : new String[] {"0", "1", "2", "3"}) assertTrue(state, sent("/mooc/allCourses.do", "\"state\":\"" + state + "\"", "\"pageIndex\":\"1\""));
        assertTrue(app.screen(), app.screen().contains("研修课程一"));
        int screens = app.started.size();
        assertEquals(screens, app.row("swipe_target", 1).started.size());
        app.row("swipe_target", 0);
        assertEquals(YanXiuDetailsActivity.class, app.activity().getClass());
        assertEquals("61", app.activity().getIntent().getStringExtra("courseId"));
        assertEquals("0", app.activity().getIntent().getStringExtra("status"));
    }

    @Test
    public void listsReloadAfterAnApplicationAlsoAfterComingBack() {
        // The screen is opened and left once first, so the reload must also work on the second
        // instance. The YXXX broadcast with data "0" must then make all four tabs request their
        // lists again.
        courses().back();
        AppDriver app = courses();
        Backend.server().requests.clear();
        LocalBroadcastManager.getInstance(app.activity()).sendBroadcast(new Intent("android.intent.action.YXXX.CART_BROADCAST").putExtra("data", "0"));
        app.settle();
        for (String state : new String[] {"0", "1", "2", "3"}) assertTrue(state, sent("/mooc/allCourses.do", "\"state\":\"" + state + "\""));
        assertTrue(app.screen(), app.screen().contains("研修课程一"));
    }

    @Test
    public void homeworkNeedsPaperAndRangeThenIsPublished() {
        // Publishing homework is refused without a paper, and the range screen will not open
        // without one either. With a paper but no range, publishing is refused again and nothing
        // is posted. The range screen receives the paperId. With both picked and a title typed,
        // the publish request carries the title, the paper and the range.
        AppDriver app = as("teacher", JszzxxActivity.class, "title", "学生自主学习").click("bt_start_creat");
        assertEquals("请先选择教师作业!", app.lastToast());
        int screens = app.started.size();
        assertEquals("请先选择教师作业!", app.click("tv_chose_homework_area").lastToast());
        assertEquals(screens, app.started.size());
        pick(app, "0", "1", "作业一", "paperId", "7");
        assertEquals("请先选择作业范围!", app.click("bt_start_creat").lastToast());
        assertEquals(0, Backend.count("/study/pubHomeWork.do"));
        assertEquals("JszzxxzyfwEListActivity", app.click("tv_chose_homework_area").activity().getClass().getSimpleName());
        assertEquals("7", app.activity().getIntent().getStringExtra("paperId"));
        app.back();
        pick(app, "1", "1", "一年级1班", "params", "1");
        assertTrue(app.screen(), app.screen().contains("作业一") && app.screen().contains("一年级1班"));
        app.type("et_homework_title", "周末作业").click("bt_start_creat");
        assertEquals("作业布置成功！", app.lastToast());
        assertTrue(sent("/study/pubHomeWork.do", "\"title\":\"周末作业\"", "\"paperId\":\"7\"", "\"params\":\"1\"", "\"yhxlh\":\"2\""));
    }

    @Test
    public void addHomeworkOpensItsScreen() {
        // ll_addpic opens the add-homework screen, checked by simple name.
        AppDriver app = as("teacher", JszzxxActivity.class, "title", "学生自主学习").click("ll_addpic");
        assertEquals("TjzyActivity", app.activity().getClass().getSimpleName());
    }

    @Test
    public void examNeedsPaperThenIsPublished() {
        // The exam fragment has its own bt_start_creat, so `in` clicks the one in
        // Jszzxx1NewFragment. Clicking before any pick posts nothing. The picks here use typeurl
        // "0", and afterwards the homework fragment's tv_homework_list must not show the exam
        // paper, so exam picks do not reach the homework tab.
        AppDriver app = as("teacher", JszzxxActivity.class, "title", "学生自主学习");
        in(app, Jszzxx1NewFragment.class, R.id.bt_start_creat).performClick();
        app.settle();
        assertEquals(0, Backend.count("/study/pubHomeWork.do"));
        pick(app, "0", "0", "试卷一", "paperId", "8");
        pick(app, "1", "0", "一年级1班", "params", "1");
        in(app, Jszzxx1NewFragment.class, R.id.bt_start_creat).performClick();
        app.settle();
        assertTrue(sent("/study/pubHomeWork.do", "\"paperId\":\"8\"", "\"params\":\"1\""));
        assertTrue(!"试卷一".equals(((android.widget.TextView) in(app, Jszzxx1Fragment.class, R.id.tv_homework_list)).getText().toString()));
    }

    @Test
    public void myTabShowsTheTeacherAndOpensEachEntry() {
        // Each entry must open its screen. Going back after each click keeps the next click on the
        // same tab.
        AppDriver app = as("teacher", JszzxxActivity.class, "title", "学生自主学习");
        assertEquals("张老师", ((android.widget.TextView) app.view("tv_name")).getText().toString());
        String[][] entries = {{"tv_class_tab", "XszzxxKcbActivity"}, {"tv_my_teach_class", "JszzxxWdskbjActivity"},
                {"tv_after_school", "JszzxxZxdylistActivity"}, {"tv_my_update_class", "JszzxxWscdkjlistActivity"}};
        for (String[] entry : entries) {
            assertEquals(entry[1], app.click(entry[0]).activity().getClass().getSimpleName());
            app.back();
        }
    }

    @Test
    public void aTeacherWithoutAReportShowsTheWaitingTexts() {
        // Picking teacher row 1 asks searchReport with jsId 5. With no report for that teacher,
        // the waiting text shows and the report sentence is absent.
        AppDriver app = as("student", com.example.lsproject.activity.xszzxx.XszzxxXYBGActivity.class, "title", "学业报告");
        app.click("ll_select1").pick(1);
        assertTrue(sent("searchReport.do", "\"jsId\":\"5\""));
        assertTrue(app.screen(), app.screen().contains("老师还没有对您发布学习报告，请耐心等待。") && !app.screen().contains("本月按时完成全部作业。"));
    }

    @Test
    public void appsWithoutAPictureAreListedForPublishingAndShowing() {
        // Apps without a picture must still be listed, with names joined by " | ", both on the
        // admin publishing screen and on the teacher's display settings.
        AppDriver app = as("admin", com.example.lsproject.activity.gbmain.GByyfbglActivity.class, "title", "应用发布管理");
        assertTrue(app.screen(), app.screen().contains("调查问卷 | 课表"));
        app = as("teacher", com.example.lsproject.activity.gbmain.GBwdyyxsszActivity.class, "title", "我的应用显示设置");
        assertTrue(app.screen(), app.screen().contains("网络培训 | 课表"));
    }
}
