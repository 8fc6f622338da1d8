/*
 * Exercises the 研修学习 course screens against the Backend server: filtering the course list, the
 * course detail page, joining or applying, the intro video, and the ll_sett menu entries. Most
 * tests start from course(status), which opens YanXiuDetailsActivity for course yx1. The status
 * extra decides what the detail page allows. Assertions read the rendered screen, the last toast,
 * the current activity and the bodies sent to Backend.
 */
package com.example.lsproject.activity.yxxx;

import static com.example.lsproject.testing.Backend.sent;
import static com.example.lsproject.testing.AppDriver.login;
import static com.example.lsproject.testing.AppDriver.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.AdapterView;
import android.widget.ExpandableListView;

import com.example.lsproject.activity.main.PublicWebActivity;
import com.example.lsproject.activity.ycpx.wdpx.VideoYXActivity;
import com.example.lsproject.testing.AppDriver;
import com.example.lsproject.testing.Backend;
import com.example.lsproject.tools.StarBar;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** 研修学习: filters, course details, join or apply, intro video, description, catalogue, comments. */
@RunWith(RobolectricTestRunner.class)
public class StudyTest {

    @Before
    public void clearRequests() {
        Backend.server().requests.clear();
    }

    /** Picks entry i of the drop-down list that is open. */
    private static AppDriver pick(AppDriver app, int i) {
        // Delegates to AppDriver.pick. A drop-down must already be open, for example after
        // clicking ll_lb, ll_fl or ll_sett.
        return app.pick(i);
    }

    /**
     * The status string selects the course state seen in these tests. "0" shows 立即参加 and joins at
     * once, "1" needs a written application and refuses the catalogue, and "2" lets the catalogue
     * open.
     */
    private static AppDriver course(String status) {
        login("teacher");
        return open(YanXiuDetailsActivity.class, "courseId", "yx1", "status", status);
    }

    /**
     * Reads a string extra from the launch intent of whichever activity is current, for example
     * the video or document url.
     */
    private static String extra(AppDriver app, String key) {
        return app.activity().getIntent().getStringExtra(key);
    }

    @Test
    public void coursesAreFilteredByCategoryThenClassification() {
        login("teacher");
        // Opening the category list ll_lb and picking entry 1 selects typeCode lb2. That choice
        // both loads its classifications and reloads the courses.
        AppDriver app = pick(open(YanXiuStudyActivity.class, "title", "研修学习").click("ll_lb"), 1);
        assertTrue(app.screen(), app.screen().contains("研修学习 | 学科教学 | 分类"));
        assertTrue(sent("/getCourseClassifyByTypeCode.do").contains("\"typeCode\":\"lb2\""));
        assertTrue(sent("/allCourses.do").contains("\"typeCode\":\"lb2\""));
        // Cleared so the following count and body check cover only the classification pick.
        Backend.server().requests.clear();
        pick(app.click("ll_fl"), 0);
        assertTrue(app.screen(), app.screen().contains("学科教学 | 小学语文"));
        // Picking classification entry 0 alone leads to four /allCourses.do requests, and the test
        // pins that number.
        assertEquals(4, Backend.count("/allCourses.do"));
        // The request carries ifyId fl1, the id of classification entry 0.
        assertTrue(sent("/allCourses.do").contains("\"ifyId\":\"fl1\""));
    }

    @Test
    public void courseDetailsShowTheCourse() {
        AppDriver app = course("1");
        assertTrue(sent("/viewCourse.do").contains("\"courseId\":\"yx1\""));
        assertTrue(app.screen(), app.screen().contains("课堂提问的艺术 | 课程期数: 3期 | 累计报名: 128人 | 考核时间: 2024-09-01到2024-12-31 | 学时安排: 单周 | 课程学分: 2分"));
        assertTrue(app.screen(), app.screen().contains("授课教师: 刘老师 | 学习有效提问的方法。 | 申请"));
    }

    @Test
    public void openCourseIsJoinedAtOnce() {
        AppDriver app = course("0");
        assertTrue(app.screen(), app.screen().contains("立即参加"));
        // With status "0", the button joins directly.
        app.click("tv_shenqing");
        String body = sent("/applyJoinCourse.do");
        // The join request carries an empty reason, authorId a1 and type "1".
        assertTrue(body, body.contains("\"reason\":\"\"") && body.contains("\"authorId\":\"a1\"") && body.contains("\"type\":\"1\""));
        // The details activity finishes after joining, so no activity remains.
        assertNull(app.activity());
    }

    @Test
    public void applicationNeedsAReason() {
        // With status "1", the same button opens the application form instead.
        AppDriver app = course("1").click("tv_shenqing");
        assertEquals(ShengQingActivity.class, app.activity().getClass());
        app.click("tv_shenqing");
        // An empty reason is refused with a toast before any request is sent.
        assertEquals("请填写理由", app.lastToast());
        assertEquals(0, Backend.count("/applyJoinCourse.do"));
        app.type("et_yuanyin", "想学习").click("tv_shenqing");
        // The reason arrives percent-encoded in the body.
        assertTrue(sent("/applyJoinCourse.do").contains("\"reason\":\"%E6%83%B3%E5%AD%A6%E4%B9%A0\""));
        assertEquals("申请成功", app.lastToast());
        // After success, the form closes back to the details page.
        assertEquals(YanXiuDetailsActivity.class, app.activity().getClass());
    }

    @Test
    public void introVideoPlaysTheCoursesIntroduction() {
        AppDriver app = course("1").click("ll_top_jianjie");
        assertEquals(VideoYXActivity.class, app.activity().getClass());
        assertTrue(extra(app, "url").endsWith("/video/yx1.mp4"));
    }

    @Test
    public void descriptionShowsNameAndText() {
        // ll_sett opens a menu whose entries are 0 for the description, 1 for the catalogue and 2
        // for comments.
        AppDriver app = pick(course("1").click("ll_sett"), 0);
        assertEquals(MiaoShuActivity.class, app.activity().getClass());
        assertTrue(app.screen(), app.screen().contains("课堂提问的艺术 | 学习有效提问的方法。"));
    }

    @Test
    public void catalogueIsForEnrolledOnlyAndOpensVideoOrDocument() {
        AppDriver app = pick(course("1").click("ll_sett"), 1);
        // With status "1", the catalogue is refused with a toast and the details page stays.
        assertEquals("未报名不能查看", app.lastToast());
        assertEquals(YanXiuDetailsActivity.class, app.activity().getClass());
        app = pick(course("2").click("ll_sett"), 1);
        assertEquals(MuLvActivity.class, app.activity().getClass());
        ((ExpandableListView) app.view("eList")).expandGroup(0);
        assertTrue(app.settle().screen(), app.screen().contains("第一章 提问的类型 | 1.1 视频讲解 | 1.2 阅读材料"));
        // Row 1 is a video and opens in VideoYXActivity.
        app.row("eList", 1);
        assertEquals(VideoYXActivity.class, app.activity().getClass());
        assertTrue(extra(app, "url").endsWith("/video/c1.mp4"));
        // Row 2 is a document and opens in PublicWebActivity.
        app.back().row("eList", 2);
        assertEquals(PublicWebActivity.class, app.activity().getClass());
        assertTrue(extra(app, "url").endsWith("/doc/c1.html"));
    }

    /**
     * Opens the comments page, which is entry 2 of the ll_sett menu, for a course with status "1".
     */
    private static AppDriver comments() {
        return pick(course("1").click("ll_sett"), 2);
    }

    @Test
    public void commentIsPostedWithTextAndScore() {
        AppDriver app = comments();
        assertTrue(app.screen(), app.screen().contains("课堂提问的艺术 | 综合得分:4.5") && app.screen().contains("张老师 | 内容实用"));
        app.click("btn_fabu");
        // Validation checks the text first, then the score.
        assertEquals("请填写文字！", app.lastToast());
        app.type("et_pingjia_content", "受益匪浅").click("btn_fabu");
        assertEquals("请评分！", app.lastToast());
        // No comment is posted until both text and score are present.
        assertEquals(0, Backend.count("/saveCourseComment.do"));
        ((StarBar) app.view("rb_one_start")).setStarMark(5);
        app.click("btn_fabu");
        // The score is sent as the string "5".
        assertTrue(sent("/saveCourseComment.do").contains("\"score\":\"5\""));
        assertEquals("评论成功", app.lastToast());
        // After posting, the comments page closes back to the course details.
        assertEquals(YanXiuDetailsActivity.class, app.activity().getClass());
    }

    @Test
    public void commentIsDeletedAfterConfirming() {
        AppDriver app = comments();
        AdapterView<?> list = (AdapterView<?>) app.view("swipe_target");
        // Clicking comment row 0 opens a confirmation dialog, and the delete request is sent only
        // after "positive" is pressed.
        list.getAdapter().getView(0, null, list).performClick();
        app.settle().dialog("positive");
        // The delete request carries the commentId pj1 of that row.
        assertTrue(sent("/deleteCourseComment.do").contains("\"commentId\":\"pj1\""));
        assertEquals("删除成功", app.lastToast());
    }

    @Test
    public void pullToRefreshReloadsCommentsAndStops() {
        AppDriver app = comments();
        // The count from opening the page is the baseline, so only the refresh's own request is
        // measured.
        long before = Backend.count("/browseCourseComment.do");
        SmartRefreshLayout refresh = (SmartRefreshLayout) app.view("swipeToLoadLayout");
        refresh.autoRefresh();
        app.settle();
        assertEquals(before + 1, Backend.count("/browseCourseComment.do"));
        // The refresh must also end, returning the layout to RefreshState.None instead of leaving
        // the spinner running.
        assertEquals(RefreshState.None, refresh.getState());
    }
}
