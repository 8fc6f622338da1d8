/*
 * Walks a teacher through the training screens: plan lists and their paging, course applications
 * behind a confirm dialog, a term's classes and a class's detail, its exam, course materials that
 * must be watched in order, the video player, course evaluations, the study archive and offline
 * trainings. Most tests log in as teacher before opening a screen; two instead put a fixed token
 * in SPTools, under which the backend answers with a longer plan list in one case and an ended
 * session in the other. details(), video() and evaluations() build on each other, starting from
 * the class in progress. The request log is cleared before each test, so counts and last bodies
 * belong to it.
 */
package com.example.lsproject.activity.ycpx;

import static com.example.lsproject.testing.Backend.sent;
import static com.example.lsproject.testing.AppDriver.login;
import static com.example.lsproject.testing.AppDriver.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.AdapterView;

import com.cyf.nfcproject.tools.SPTools;
import com.example.lsproject.activity.gbmain.GBZXKSQuestionActivity;
import com.example.lsproject.activity.main.LoginActivity;
import com.example.lsproject.activity.main.PublicWebActivity;
import com.example.lsproject.activity.ycpx.pxjh.PeiXunjhActivity;
import com.example.lsproject.activity.ycpx.pxjh.PeiXunjhDetailsActivity;
import com.example.lsproject.activity.ycpx.pxsq.PxShengqingActivity;
import com.example.lsproject.activity.ycpx.wdpx.JinRuPeiXActivity;
import com.example.lsproject.activity.ycpx.wdpx.KeChengPJAcrivity;
import com.example.lsproject.activity.ycpx.wdpx.VideoActivity;
import com.example.lsproject.activity.ycpx.wdpx.WodepxActivity;
import com.example.lsproject.activity.ycpx.wdpx.WodepxDetailsActivity;
import com.example.lsproject.activity.ycpx.wdpx.ZXKaoShiActivity;
import com.example.lsproject.activity.ycpx.xxda.XueXiDangAnActivity;
import com.example.lsproject.activity.ycpx.xxpxcx.UnLinePXActivity;
import com.example.lsproject.activity.zxzy.bdzy.BdzyVideoActivity;
import com.example.lsproject.testing.AppDriver;
import com.example.lsproject.testing.Backend;
import com.example.lsproject.testing.ListSteps;
import com.example.lsproject.tools.StarBar;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/** Training plans, course applications, my training (class, courses, video, evaluations), study archive, offline training. */
@RunWith(RobolectricTestRunner.class)
public class TrainingTest {

    @Before
    public void clearRequests() {
        Backend.server().requests.clear();
    }

    /** Taps row i of a list whose adapter puts the click on the row view. */
    static AppDriver tap(AppDriver app, String list, int i) {
        AdapterView<?> l = (AdapterView<?>) app.view(list);
        // The view is built from the adapter with no view to reuse, so any row can be clicked
        // without scrolling.
        l.getAdapter().getView(i, null, l).performClick();
        return app.settle();
    }

    /** Picks entry i of the drop-down list that is open. */
    static AppDriver pick(AppDriver app, int i) {
        // Forwards to the driver's own pick.
        return app.pick(i);
    }

    private static String extra(AppDriver app, String key) {
        return app.activity().getIntent().getStringExtra(key);
    }

    private static AppDriver details() {
        login("teacher");
        // Row 0 of the term's classes is the one in progress, so this lands on its detail screen.
        return tap(open(WodepxActivity.class, "title", "网络培训", "term", "2024年第一学期"), "swipe_target", 0);
    }

    @Test
    public void trainingPlansOpenTheirDetailOrTheirWebPage() {
        login("teacher");
        AppDriver app = open(PeiXunjhActivity.class, "title", "培训计划");
        assertTrue(app.screen(), app.screen().contains("2024年教师培训计划 | 2024"));
        tap(app, "swipe_target", 0);
        assertEquals(PeiXunjhDetailsActivity.class, app.activity().getClass());
        assertTrue(app.screen(), app.screen().contains("2024年教师培训计划 | 2024 | 全年安排三次集中培训。"));
        // Row 0 opens the native detail, while row 1 opens its URL in the web screen instead.
        tap(app.back(), "swipe_target", 1);
        assertEquals(PublicWebActivity.class, app.activity().getClass());
        assertTrue(extra(app, "url").endsWith("/lasamobile/plan/2023.html"));
    }

    @Test
    public void trainingPlansLoadMoreAgainAfterARefresh() {
        // With this token the list holds 21 rows: a full first page of 20, then a page of 1.
        SPTools.INSTANCE.put(RuntimeEnvironment.getApplication(), "token", "token-pages");
        AppDriver app = open(PeiXunjhActivity.class, "title", "培训计划");
        assertEquals(20, ListSteps.rows(app, "swipe_target"));
        assertTrue(ListSteps.loadMore(app));
        assertEquals(21, ListSteps.rows(app, "swipe_target"));
        // The short second page ends paging; after a refresh the first page comes back and
        // load-more must work again, so refresh resets the end-of-list state.
        assertFalse(ListSteps.loadMore(app));
        assertEquals(20, ListSteps.rows(ListSteps.refresh(app), "swipe_target"));
        assertTrue(ListSteps.loadMore(app));
        assertEquals(21, ListSteps.rows(app, "swipe_target"));
    }

    @Test
    public void applyingForACourseAsksFirstThenReloadsTheList() {
        login("teacher");
        AppDriver app = tap(open(PxShengqingActivity.class, "title", "网络课程申请"), "swipe_target", 0);
        // Tapping only opens a confirm dialog; nothing is sent until the positive button is
        // pressed.
        assertEquals(0, Backend.count("/applyClazz.do"));
        app.dialog("positive");
        assertTrue(sent("/applyClazz.do").contains("\"clazzId\":\"c1\""));
        assertEquals("申请成功", app.lastToast());
        // After success the applications list reloads: the first load plus one.
        assertEquals(2, Backend.count("/browseMyAplly.do"));
    }

    @Test
    public void applyingTwiceShowsTheServersMessage() {
        login("teacher");
        AppDriver app = tap(open(PxShengqingActivity.class, "title", "网络课程申请"), "swipe_target", 1).dialog("positive");
        assertEquals("您已申请过该课程", app.lastToast());
        // Row 1's course was already applied for; the server's message is shown and the list is
        // not reloaded.
        assertEquals(1, Backend.count("/browseMyAplly.do"));
    }

    @Test
    public void myClassesOfATermOpenOnlyTheOneInProgress() {
        login("teacher");
        AppDriver app = open(WodepxActivity.class, "title", "网络培训", "term", "2024年第一学期");
        // The term extra is sent percent-encoded.
        assertTrue(sent("/browseMyClazzXYAll1.do").contains("\"term\":\"2024%E5%B9%B4%E7%AC%AC%E4%B8%80%E5%AD%A6%E6%9C%9F\""));
        // Row 1 is not in progress, so tapping it stays on the class list.
        tap(app, "swipe_target", 1);
        assertEquals(WodepxActivity.class, app.activity().getClass());
        tap(app, "swipe_target", 0);
        assertEquals(WodepxDetailsActivity.class, app.activity().getClass());
        // Row 0 opens class k1's home page, showing its dates, tutor and course rows.
        assertTrue(sent("/clazzHomePage.do").contains("\"clazzId\":\"k1\""));
        assertTrue(app.screen(), app.screen().contains("考核时间:2024-08-20至2024-08-31 | 辅导员:王老师"));
        assertTrue(app.screen(), app.screen().contains("信息化教学设计 | 进入学习 | 课程评价 | 课堂评价方法"));
    }

    @Test
    public void classExamStartsTheOnlineExamOfTheClass() {
        AppDriver app = details().click("tv_zaixiankaoshi");
        assertEquals(GBZXKSQuestionActivity.class, app.activity().getClass());
        // The exam screen gets the homework, progress and class ids from the class detail.
        assertEquals("hw1", extra(app, "homeworkId"));
        assertEquals("lp1", extra(app, "learnProgressId"));
        assertEquals("k1", extra(app, "clazzId"));
    }

    @Test
    public void onlineExamShowsTheServersQuestions() {
        // Opened directly with hwId, which the request sends as homeworkId.
        AppDriver app = open(ZXKaoShiActivity.class, "hwId", "hw1");
        assertTrue(sent("/toDoHomework.do").contains("\"homeworkId\":\"hw1\""));
        assertTrue(app.screen(), app.screen().contains("1、拉萨位于哪个省区？ | A. 西藏 | B. 青海"));
    }

    @Test
    public void courseMaterialsOpenInOrder() {
        AppDriver app = details();
        // The enter-study button opens the material list, which is loaded with course id co1.
        app.view("tv_jinru").performClick();
        app.settle();
        assertEquals(JinRuPeiXActivity.class, app.activity().getClass());
        assertTrue(sent("/materialInCourse.do").contains("\"courseId\":\"co1\""));
        // Row 2 is out of order, so only a toast appears and the screen stays; row 0 is first and
        // opens the plain player with its file.
        tap(app, "swipe_target", 2);
        assertEquals("请您按照课程列表页面显示顺序观看学习!", app.lastToast());
        assertEquals(JinRuPeiXActivity.class, app.activity().getClass());
        tap(app, "swipe_target", 0);
        assertEquals(BdzyVideoActivity.class, app.activity().getClass());
        assertTrue(extra(app, "path").endsWith("/video/m1.mp4"));
    }

    private static AppDriver video() {
        AppDriver app = details();
        app.view("tv_jinru").performClick();
        // Row 1 of the materials opens the video screen.
        return tap(app.settle(), "swipe_target", 1);
    }

    @Test
    public void videoReportsProgressOfTheMaterialInViewAndPlaysTheTappedRow() {
        AppDriver app = video();
        assertEquals(VideoActivity.class, app.activity().getClass());
        // Opening reports progress for the material in view, lpm2.
        assertTrue(sent("/studyMaterialOne.do").contains("\"lpmId\":\"lpm2\""));
        // Tapping row 0 of the video list switches to material 1, and going back reports progress
        // for it, so the last report names lpm1 and m1.
        app.row("rv_listvideo", 0).back();
        assertEquals(JinRuPeiXActivity.class, app.activity().getClass());
        String last = sent("/studyMaterialOne.do");
        assertTrue(last, last.contains("\"lpmId\":\"lpm1\"") && last.contains("\"materialId\":\"m1\""));
    }

    @Test
    public void finishedVideoSwitchesToThePlainPlayer() throws Exception {
        AppDriver app = video();
        // Reads the player's private callBack field by reflection so the test can call
        // onAutoComplete, as the player does when a video ends.
        Field f = GSYVideoPlayer.class.getDeclaredField("callBack");
        f.setAccessible(true);
        ((VideoAllCallBack) f.get(app.view("video_player"))).onAutoComplete("", "");
        app.settle();
        // On completion the screen opens the plain player with the same material's file, m2.
        assertEquals(BdzyVideoActivity.class, app.activity().getClass());
        assertTrue(extra(app, "path").endsWith("/video/m2.mp4"));
    }

    private static AppDriver evaluations() {
        AppDriver app = details();
        app.view("tv_pingjia").performClick();
        return app.settle();
    }

    @Test
    public void courseEvaluationIsPostedWithTextAndTwoStars() {
        AppDriver app = evaluations();
        // The header shows the course and its overall score, and the list shows existing
        // evaluations.
        assertTrue(app.screen(), app.screen().contains("信息化教学设计 | 综合得分:4.5"));
        assertTrue(app.screen(), app.screen().contains("张老师 | 内容实用"));
        app.type("et_pingjia_content", "很好");
        ((StarBar) app.view("rb_one_start")).setStarMark(4);
        ((StarBar) app.view("rb_two_start")).setStarMark(5);
        app.click("btn_fabu");
        String body = sent("/appraiseCourse.do");
        assertTrue(body, body.contains("\"appraiseSystem\":\"4\"") && body.contains("\"appraiseContent\":\"5\"") && body.contains("%E5%BE%88%E5%A5%BD"));
        assertEquals("评价成功", app.lastToast());
        // After success the evaluation screen closes back to the class detail.
        assertEquals(WodepxDetailsActivity.class, app.activity().getClass());
    }

    @Test
    public void evaluationWithoutTextOrStarsIsRefusedBeforeAsking() {
        AppDriver app = evaluations().click("btn_fabu");
        // Text is checked first, then stars; with only the first star bar set it is still refused,
        // and no request is sent.
        assertEquals("请填写文字！", app.lastToast());
        ((StarBar) app.type("et_pingjia_content", "很好").view("rb_one_start")).setStarMark(4);
        app.click("btn_fabu");
        assertEquals("请评分！", app.lastToast());
        assertEquals(0, Backend.count("/appraiseCourse.do"));
    }

    @Test
    public void evaluationIsDeletedAfterConfirming() {
        AppDriver app = evaluations();
        // The list count is read before deleting, so the assertion allows exactly one reload after
        // it.
        long lists = Backend.count("/browseCourseAppraise.do");
        // Row 1 is evaluation pj2; tapping asks for confirmation, and the positive button sends
        // the delete.
        tap(app, "swipe_target", 1).dialog("positive");
        assertTrue(sent("/delAppraiseCourse.do").contains("\"pinglunId\":\"pj2\""));
        assertEquals("删除成功", app.lastToast());
        assertEquals(lists + 1, Backend.count("/browseCourseAppraise.do"));
    }

    @Test
    public void studyArchiveShowsTheFirstYearThenThePickedOne() {
        login("teacher");
        AppDriver app = open(XueXiDangAnActivity.class, "title", "学习档案");
        // The archive opens on the first year the server lists, with its totals and its online
        // training.
        assertTrue(app.screen(), app.screen().contains("2024 | 3次 | 20小时 | 10分 | 网络培训 | 2024年暑期网络研修班"));
        // Item 1 of the year drop-down is sent as the year; the totals and the list change, and no
        // online training rows remain.
        pick(app.click("ll_select1"), 1);
        assertTrue(sent("/studyArchives.do").contains("\"year\":\"2023\""));
        assertTrue(app.screen(), app.screen().contains("2023 | 1次 | 6小时 | 2分 | 线下培训 | 市级骨干教师集中培训"));
        assertTrue(app.screen(), !app.screen().contains("网络培训 |"));
    }

    @Test
    public void sessionEndedElsewhereLogsOut() {
        // The backend answers this token as a session ended on another device: the toast, the
        // login screen and an emptied token follow.
        SPTools.INSTANCE.put(RuntimeEnvironment.getApplication(), "token", "token-old");
        AppDriver app = open(XueXiDangAnActivity.class, "title", "学习档案");
        assertEquals("您的账号已在其他设备登录", app.lastToast());
        assertEquals(LoginActivity.class, app.activity().getClass());
        assertEquals("", SPTools.INSTANCE.get(RuntimeEnvironment.getApplication(), "token", ""));
    }

    @Test
    public void offlineTrainingsOfAllYearsThenOfThePickedYear() {
        login("teacher");
        AppDriver app = open(UnLinePXActivity.class, "title", "线下培训查询");
        // With no year chosen the request sends year as an empty string, and trainings from more
        // than one year are listed.
        assertTrue(sent("/browseMyOffLine.do").contains("\"year\":\"\""));
        assertTrue(app.screen(), app.screen().contains("区级学科教研活动") && app.screen().contains("市级骨干教师集中培训"));
        // Item 2 of the drop-down is sent as the year, and only that year's trainings stay.
        pick(app.click("ll_select1"), 2);
        assertTrue(sent("/browseMyOffLine.do").contains("\"year\":\"2023\""));
        assertTrue(app.screen(), !app.screen().contains("区级学科教研活动") && app.screen().contains("市级骨干教师集中培训"));
    }
}
